/*
 * Static helpers that frame a GoogleMap camera, open turn-by-turn directions to a store and turn
 * map readiness into an Observable. centerMapOnLatLng turns a point and radius into bounds through
 * calculateBounds and computeOffset, then hands them to mapBounds, which every camera helper ends
 * in. mapBounds sizes the camera update from the full screen size, so it can be called before the
 * map view has been laid out.
 */
package com.norvirex.solutran.util.camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.norvirex.solutran.model.Store;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

public final class LocationUtils {

    private LocationUtils() {}

    /**
     * Takes the points radius metres due north, east, south and west of center, so the box spans
     * twice radius in each direction.
     */
    private static LatLngBounds calculateBounds(LatLng center, double radius) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(computeOffset(center, radius, 0));
        builder.include(computeOffset(center, radius, 90));
        builder.include(computeOffset(center, radius, 180));
        builder.include(computeOffset(center, radius, 270));
        return builder.build();
    }

    // Destination point at the given distance (metres) and heading (degrees) from center on a spherical earth
    private static LatLng computeOffset(LatLng center, double radius, double heading) {
        // Dividing the distance by the sphere radius in metres gives the angular distance d in
        // radians.
        double d = radius / 6371009;
        double rotation = toRadians(heading);
        double initialLatitude = toRadians(center.latitude);
        double initialLongitude = toRadians(center.longitude);

        // Spherical destination-point formula. At heading 0, cos(rotation) is 1 and sin(rotation)
        // is 0, so latitude grows by d and longitude stays unchanged.
        double latitude = asin(sin(initialLatitude) * cos(d) + cos(initialLatitude) * sin(d) * cos(rotation));
        double longitude = initialLongitude + atan2(sin(rotation) * sin(d) * cos(initialLatitude), cos(d) - sin(initialLatitude) * sin(latitude));

        return new LatLng(toDegrees(latitude), toDegrees(longitude));
    }

    public static void centerMapOnLatLng(GoogleMap map, LatLng latLng, float radius) {
        if (map == null || latLng == null) return;
        // Doubling the radius puts the box edges 2 × radius from the point. For radius 500 the
        // offsets are 1000 m away and the box is 2000 m across.
        mapBounds(map, calculateBounds(latLng, radius * 2));
    }

    public static void mapBounds(GoogleMap map, LatLngBounds bounds) {
        if (map == null || bounds == null) return;
        // Uses the whole display size, not the map view's size. Padding is 12% of the width,
        // truncated: 1080 px wide gives (int) 129.6 = 129 px.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int padding = (int) (width * 0.12);
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
    }

    /**
     * Centers the map on the given marker(s). For example for a single marker, the map will be centered on that marker. If there are
     * two or more markers, the map will be centered so as to include all the markers.
     */
    public static void centerMapOnMarkers(GoogleMap map, List<Marker> markers) {
        // A single marker gives zero-size bounds centred on it. An empty list makes
        // LatLngBounds.Builder.build() throw IllegalStateException before mapBounds' null check is
        // reached.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) builder.include(marker.getPosition());
        mapBounds(map, builder.build());
    }

    public static void showDirections(Context context, LatLng currLatLng, Store store) {
        String locationUrl = "http://maps.google.com/maps?f=d&hl=en&saddr=" + currLatLng.latitude + "," + currLatLng.longitude + "&daddr=" +
                store.getLatitude() + "," + store.getLongitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(locationUrl));
        // Pinning the package makes only the Maps app handle the URL. If it isn't installed,
        // resolveActivity returns null and the method does nothing.
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
    }

    public static Observable<GoogleMap> mapReadyObservable(SupportMapFragment mapFragment) {
        // Each subscription calls getMapAsync again. The subscriber gets the map once, followed by
        // completion.
        return Observable.create(new ObservableOnSubscribe<GoogleMap>() {
            @Override
            public void subscribe(final ObservableEmitter<GoogleMap> emitter) throws Exception {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        emitter.onNext(map);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
