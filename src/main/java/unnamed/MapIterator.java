/*
 * Walks a hash map's bucket array in index order and follows each bucket's chain before moving on.
 * It throws ConcurrentModificationException when the map's g field differs from the value captured
 * at construction or after its own last remove.
 */
package unnamed;

import com.alibaba.fastjson.util.AntiCollisionHashMap;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/*
 * Base class for AntiCollisionHashMap iterators
 */
public abstract class MapIterator<E> implements Iterator<E> {
	/**
	 * index stays one past the bucket that next came from, so scanning resumes from there.
	 */
	int index;
	HashEntry next;
	HashEntry lastReturned;
	final AntiCollisionHashMap map;
	int expectedModCount;

	MapIterator(AntiCollisionHashMap m) {
		map = m;
		expectedModCount = m.g;
		if (m.d > 0) { // advance to first entry
			HashEntry[] t = m.c;
			while (index < t.length && (next = t[index++]) == null);
		}
	}

	@Override
	public final boolean hasNext() {
		return next != null;
	}

	final HashEntry nextNode() {
		if (map.g != expectedModCount) {
			throw new ConcurrentModificationException();
		}
		HashEntry p = next;
		if (p == null) {
			throw new NoSuchElementException();
		}
		// When a chain ends, empty buckets are skipped. If none remain, next stays null, which is
		// what hasNext reports.
		if ((next = p.next) == null) {
			HashEntry[] t = map.c;
			while (index < t.length && (next = t[index++]) == null);
		}
		lastReturned = p;
		return p;
	}

	@Override
	public void remove() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		if (map.g != expectedModCount) {
			throw new ConcurrentModificationException();
		}
		Object key = lastReturned.key;
		lastReturned = null;
		map.b(key);
		// Taking g again after map.b lets this iterator's own removals pass the next check.
		expectedModCount = map.g;
	}
}
