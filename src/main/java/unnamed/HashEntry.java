/*
 * Map entry for a chained hash table. Each entry stores its key, a mutable value, a precomputed
 * hash and the next entry in the same bucket. Equality and hash code follow the Map.Entry
 * contract, so it equals any entry with an equal key and value. recordAccess and recordRemoval are
 * empty hooks that take the owning map.
 */
package unnamed;

import com.alibaba.fastjson.util.AntiCollisionHashMap;

import java.util.Map;

public class HashEntry<K, V> implements Map.Entry<K, V> {
    public final K key;
    public V value;
    public final int hash;
    /**
     * Singly linked bucket chain; null ends the chain.
     */
    public HashEntry<K, V> next;

    public HashEntry(int hash, K key, V value, HashEntry<K, V> next) {
        this.value = value;
        this.next = next;
        this.key = key;
        this.hash = hash;
    }

    @Override
    final public K getKey() {
        return this.key;
    }

    @Override
    final public V getValue() {
        return this.value;
    }

    @Override
    final public V setValue(V newValue) {
        V oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    final public boolean equals(Object o) {
        boolean z = false;
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry e = (Map.Entry) o;
        K k1 = getKey();
        Object k2 = e.getKey();
        if (k1 == k2 || (k1 != null && k1.equals(k2))) {
            Object v1 = getValue();
            Object v2 = e.getValue();
            if (v1 == v2 || (v1 != null && v1.equals(v2))) {
                z = true;
            }
        }
        return z;
    }

    @Override
    final public int hashCode() {
        // XORs the key and value hashes, with null counting as 0. For example, a key hash of 5 and
        // a null value give 5.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    final public String toString() {
        return getKey() + "=" + getValue();
    }

    public void recordAccess(AntiCollisionHashMap<K, V> map) {
    }

    public void recordRemoval(AntiCollisionHashMap<K, V> antiCollisionHashMap) {
    }
}
