/*
 * Entry-set view over a fastjson AntiCollisionHashMap: contains, iterator, remove, size and clear
 * are all forwarded to the map, so changes made through the set act on the map itself.
 */
package unnamed;

import com.alibaba.fastjson.util.AntiCollisionHashMap;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet
{
    private MapEntrySet(AntiCollisionHashMap anticollisionhashmap)
    {
        super();
        map = anticollisionhashmap;
    }

    public MapEntrySet(AntiCollisionHashMap anticollisionhashmap, HashMapIteratorFactory hashmapiteratorfactory)
    {
        this(anticollisionhashmap);
    }

    @Override
    public boolean contains(Object obj)
    {
        boolean flag = false;
        // True only for a Map.Entry for which map.a(key) returns a non-null HashEntry that equals
        // it; any other object gives false.
        if(obj instanceof Map.Entry)
        {
            Map.Entry entry = (Map.Entry)obj;
            HashEntry hashentry1 = map.a(entry.getKey());
            if(hashentry1 != null && hashentry1.equals(entry))
                flag = true;
        }
        return flag;
    }

    @Override
    public Iterator iterator()
    {
        return map.d();
    }

    @Override
    public boolean remove(Object obj)
    {
        // Reports true exactly when map.c returns a non-null entry.
        HashEntry hashentry1 = map.c(obj);
        boolean flag;
        if(hashentry1 != null)
            flag = true;
        else
            flag = false;
        return flag;
    }

    @Override
    public int size()
    {
        return map.d;
    }

    @Override
    public void clear()
    {
        // Empties the whole backing map, not just this view.
        map.clear();
    }

    final AntiCollisionHashMap map;
}
