// Stand-in for the Maps SDK's BitmapDescriptor: the drawable resource a marker icon comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** For tests: which drawable a marker shows. */
    public int getResourceId() {
        return resourceId;
    }
}
