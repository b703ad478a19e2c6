/*
 * Iterator over an AntiCollisionHashMap that yields each node's element, taking the nodes from the
 * base class's nextNode.
 */
package unnamed;

import com.alibaba.fastjson.util.AntiCollisionHashMap;

public final class CollisionMapIterator extends CollisionMapBaseIterator {
    private CollisionMapIterator(AntiCollisionHashMap hashMap) {
        super(hashMap);
    }

    @Override
    public Object next() {
        return nextNode().element;
    }
}
