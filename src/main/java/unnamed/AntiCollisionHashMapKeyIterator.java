/*
 * Iterates the keys of an AntiCollisionHashMap by taking each node from the inherited MapIterator
 * traversal and returning only that node's key.
 */
package unnamed;

import com.alibaba.fastjson.util.AntiCollisionHashMap;

public final class AntiCollisionHashMapKeyIterator extends MapIterator {
	final AntiCollisionHashMap map3;

	private AntiCollisionHashMapKeyIterator(AntiCollisionHashMap map) {
		super(map);
		this.map3 = map;
	}

	public AntiCollisionHashMapKeyIterator(AntiCollisionHashMap map,
			HashMapIteratorFactory factory) {
		this(map);
	}

	@Override
	public Object next() {
		return nextNode().getKey();
	}
}
