// Stand-in for Mobile Vision's MultiProcessor: makes a Tracker for each item id that comes into
// view, and drops it when a frame no longer holds that id.
package com.google.android.gms.vision;

import android.util.SparseArray;

public final class MultiProcessor<T> implements Detector.Processor<T> {

    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = trackers.size() - 1; i >= 0; i--) {
            // Unlike Mobile Vision, which calls onMissing and later onDone before dropping a
            // tracker, this stub drops it at once without telling it.
            if (items.indexOfKey(trackers.keyAt(i)) < 0) trackers.removeAt(i);
        }
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            if (trackers.get(id) != null) continue;
            Tracker<T> tracker = factory.create(items.valueAt(i));
            trackers.put(id, tracker);
            tracker.onNewItem(id, items.valueAt(i));
        }
    }

    @Override
    public void release() {
        trackers.clear();
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static final class Builder<T> {

        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }
}
