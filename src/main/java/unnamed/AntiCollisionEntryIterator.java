/*
 * Iterates the entries of an AntiCollisionHashMap. next() returns nextEntry(), which returns the
 * node produced by the inherited nextNode(), so both calls advance the same position.
 */
package unnamed;

import com.alibaba.fastjson.util.AntiCollisionHashMap;

import java.util.Map;

public final class AntiCollisionEntryIterator extends MapIterator {
    final AntiCollisionHashMap map;

    private AntiCollisionEntryIterator(AntiCollisionHashMap hashMap) {
        super(hashMap);
        this.map = hashMap;
    }

    public AntiCollisionEntryIterator(AntiCollisionHashMap hashMap, IteratorAccess access) {
        this(hashMap);
    }

    public Map.Entry nextEntry() {
        return nextNode();
    }

    @Override
    public Object next() {
        return nextEntry();
    }
}
