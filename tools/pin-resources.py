#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: each resource that res/ defines and the
given R classes (src/main/java/com/torlavia/client/R*.java, com/drabero/framework/R*.java) name
keeps its given id, so that the code's numeric id literals still find it. Pins that the given R
lacks (ids that only the code writes as numbers) stand by hand in res/values/public_literals.xml.
Run from the project's root after adding resources: python3 tools/pin-resources.py"""
import glob, os, re
import xml.etree.ElementTree as ET

JAVA = 'src/main/java'
RES = 'src/main/res'
FIELD = re.compile(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')


def given():
    """(type, name) -> id from the given R files; the app's own R first."""
    ids = {}
    for pkg in ('com/torlavia/client', 'com/drabero/framework'):
        for path in sorted(glob.glob(f'{JAVA}/{pkg}/R*.java')):
            src = open(path, encoding='utf-8').read()
            outer = re.search(r'R\$(\w+)\.java$', path)
            if outer:
                blocks = [(outer.group(1), src)]
            else:
                blocks = re.findall(r'static\s+final\s+class\s+(\w+)\s*\{(.*?)\n\s*\}', src, re.S)
            for typ, body in blocks:
                if typ == 'styleable' or (pkg != 'com/torlavia/client' and typ == 'id'):
                    continue
                for name, value in FIELD.findall(body):
                    ids.setdefault((typ, name), int(value, 0))
    return ids


def defined():
    """(type, name) of every resource that res/ holds, but public pins."""
    found = set()
    for path in glob.glob(f'{RES}/*/*'):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        name = os.path.basename(path).split('.')[0]
        if folder != 'values':
            found.add((folder, name))
        if path.endswith('.xml'):
            text = open(path, encoding='utf-8').read()
            found.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
            if folder == 'values' and not os.path.basename(path).startswith(('public', 'ids.xml')):
                for el in ET.parse(path).getroot().iter():
                    name = el.get('name')
                    if el.tag in ('declare-styleable', 'public') or not name or name.startswith('android:'):
                        continue
                    typ = el.get('type') if el.tag == 'item' else el.tag
                    typ = {'string-array': 'array', 'integer-array': 'array'}.get(typ, typ)
                    found.add((typ, name))
    return found


def main():
    ids, have = given(), defined()
    manual = f'{RES}/values/public_literals.xml'
    handpinned = set()
    if os.path.exists(manual):
        handpinned = {(p.get('type'), p.get('name')) for p in ET.parse(manual).getroot()}
    pins = sorted((k for k in have if k in ids and k not in handpinned), key=lambda k: ids[k])
    with open(f'{RES}/values/public.xml', 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-resources.py -->\n<resources>\n')
        for typ, name in pins:
            f.write(f'    <public type="{typ}" name="{name}" id="0x{ids[(typ, name)]:08x}"/>\n')
        f.write('</resources>\n')
    pinned_ids = sorted(n for t, n in set(pins) | handpinned if t == 'id')
    with open(f'{RES}/values/ids.xml', 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-resources.py -->\n<resources>\n')
        for name in pinned_ids:
            f.write(f'    <item type="id" name="{name}"/>\n')
        f.write('</resources>\n')
    print(f'{len(pins)} pins, {len(pinned_ids)} ids')


if __name__ == '__main__':
    main()
