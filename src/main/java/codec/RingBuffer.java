/*
 * Fixed array used as a circular queue: start marks the oldest element and size counts those held.
 */
package codec;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last capacity elements; adding to a full buffer drops the oldest.
 */
public class RingBuffer<E> {

    private final Object[] items;
    private int start;
    private int size;

    public RingBuffer(int capacity) {
        items = new Object[capacity];
    }

    public int size() {
        return size;
    }

    public void add(E item) {
        // Writes at the slot after the newest; with capacity 3 holding 1, 2, 3, adding 4
        // overwrites index 0 and moves start to 1, so toList gives 2, 3, 4.
        items[(start + size) % items.length] = item;
        if (size < items.length) {
            size++;
        } else {
            start = (start + 1) % items.length;
        }
    }

    @SuppressWarnings("unchecked")
    public List<E> toList() {
        List<E> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add((E) items[(start + i) % items.length]);
        }
        return list;
    }
}
