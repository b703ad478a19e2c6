/*
 * Key-set view over an AntiCollisionHashMap. contains and clear go straight to the map, and remove
 * reports whether the map's b(Object) returned non-null. iterator and size come from the map's b()
 * and d.
 */
package unnamed;

import com.alibaba.fastjson.util.AntiCollisionHashMap;

import java.util.AbstractSet;
import java.util.Iterator;

public final class KeySet extends AbstractSet
{
    final AntiCollisionHashMap map;

    private KeySet(AntiCollisionHashMap map)
    {
        this.map = map;
    }

    public Iterator iterator()
    {
        return map.b();
    }

    public int size()
    {
        return map.d;
    }

    public boolean contains(Object o)
    {
        return map.containsKey(o);
    }

    public boolean remove(Object o)
    {
        return map.b(o) != null;
    }

    public void clear()
    {
        map.clear();
    }

    /**
     * The second argument is ignored; this constructor only hands the map to the private one.
     */
    public KeySet(AntiCollisionHashMap antiCollisionHashMap, HashMapIteratorFactory hashMapIteratorFactory)
    {
        this(antiCollisionHashMap);
    }
}
