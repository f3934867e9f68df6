/*
 * A HashMap that mirrors every entry in reverseMap so a key can be found from its value with
 * getKey; values are expected to be unique.
 */
package com.evdenor.call.utils;

import java.util.HashMap;

/**
 * 支持键值对互相查找，也就是既可以根据key -> value 也可以根据value -> key查找的Map。
 * 注：map中的value不能重复。
 *
 */
public class KeyValueHashMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = -379366838982692805L;

    public HashMap<V, K> reverseMap = new HashMap<V, K>();

    @Override
    public void clear() {
        reverseMap.clear();
        super.clear();
    }

    public K getKey(Object value) {
        return reverseMap.get(value);
    }

    @Override
    public V put(K key, V value) {
        V oldValue = this.get(key);
        if (oldValue != null) {
            K oldKey = reverseMap.get(oldValue);
            // The old value's reverse entry is dropped only while it still points to this key, so
            // changing k1 from v1 to v2 removes v1 and maps v2 to k1. Putting a value that another
            // key already holds repoints the reverse entry to the newest key.
            if (oldKey == null ? key == null : oldKey.equals(key)) {
                reverseMap.remove(oldValue);
            }
        }
        reverseMap.put(value, key);
        return super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        V value = this.get(key);
        if (value != null) {
            reverseMap.remove(value);
        }
        return super.remove(key);
    }

    /**
     * Removes by value through the reverse map; an unknown value returns null and changes nothing.
     */
    public V removeValue(Object value) {
        K key = reverseMap.get(value);
        if (null != key) {
            reverseMap.remove(value);
            return super.remove(key);
        } else {
            return null;
        }
    }

}
