/*
 * Collection view over the values of an AntiCollisionHashMap. Iteration, size, contains and clear
 * all go straight to the map, and any other operation falls back to AbstractCollection.
 */
package unnamed;

import com.alibaba.fastjson.util.AntiCollisionHashMap;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class AntiCollisionValues extends AbstractCollection {
	/**
	 * Private, so instances can only be created from inside this class.
	 */
	private AntiCollisionValues(AntiCollisionHashMap map) {
		this.map = map;
	}

	public Iterator iterator() {
		return this.map.c();
	}

	public int size() {
		return this.map.d;
	}

	public boolean contains(Object v) {
		return this.map.containsValue(v);
	}

	public void clear() {
		this.map.clear();
	}

	private final AntiCollisionHashMap map;

}
