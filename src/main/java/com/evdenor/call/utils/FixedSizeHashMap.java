package com.evdenor.call.utils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class FixedSizeHashMap<K, V> extends ConcurrentHashMap<K, V> {

    private static final long serialVersionUID = 495057441453391532L;
    public final int defaultCapacity = 10;

    public int maxSize = defaultCapacity;

    public ArrayList<K> insertionOrder = new ArrayList<K>();

    public FixedSizeHashMap() {
        super();
    }

    public FixedSizeHashMap(int maxSize) {
        // maxSize is also the initial capacity of the table.
        super(maxSize);
        this.maxSize = maxSize;
    }

    @Override
    public void clear() {
        insertionOrder.clear();
        super.clear();
    }

    @Override
    public V put(K key, V value) {
        // When full, the earliest recorded key is evicted first. With maxSize 10, the 11th put
        // removes the first key. A key already in the map keeps its place and evicts nothing;
        // keys removed since they were recorded are passed over.
        if (!containsKey(key)) {
            insertionOrder.remove(key);
            while (this.size() >= maxSize) {
                this.remove(insertionOrder.remove(0));
            }
            // remember insertion order so the oldest key can be evicted
            insertionOrder.add(key);
        }
        return super.put(key, value);
    }
}
