// Stand-in for the Maps SDK's CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        // Width, height and padding are ignored here; the Maps SDK fits the bounds into that area
        // with the padding.
        return new CameraUpdate(bounds);
    }
}
