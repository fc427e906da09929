/*
 * Checks the map and store list in StoreLocatorActivity for a card with benefits, first near the
 * device and then near a place picked in UpdateLocationActivity. ShadowPlaces replaces Geocoder in
 * the tests that name it in @Config. Its static places list answers name searches, and noBackend
 * makes both lookups return null. knowNoPlaces resets both before each test, because static fields
 * outlive a test. The device position and the card come from WicBenefitsTest helpers.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.model.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class StoreLocatorTest extends BackendTestBase {

    /** Geocoder that knows a few places: Robolectric's own answers a name search only in its listener form. */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * Shared by every call in a test; getFromLocationName hands back a copy, so callers cannot
         * change the shared list.
         */
        static List<Address> places = new ArrayList<>();
        /** Null answers as a geocoder with no backend does. */
        static boolean noBackend;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Reverse lookups find nothing here: an empty list normally, or null when noBackend is
            // set.
            return noBackend ? null : new ArrayList<>();
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            return noBackend ? null : new ArrayList<>(places);
        }
    }

    @Before
    public void knowNoPlaces() {
        ShadowPlaces.places = new ArrayList<>();
        ShadowPlaces.noBackend = false;
    }

    private static List<String> storeNames(GoogleMap map) {
        List<String> names = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Each marker's tag holds the Store it was drawn for, and the names keep the order
            // that getMarkers returns.
            names.add(((Store) marker.getTag()).getName());
        }
        return names;
    }

    @Test
    @Config(qualifiers = "h1000dp", shadows = ShadowPlaces.class)
    public void findsWicStoresNearTheDeviceAndNearASearchedPlace() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // Places the device at a fixed point; the stores expected around it come from the
        // backend's data.
        WicBenefitsTest.deviceAt(app, 37.4231, -122.0851);

        StoreLocatorActivity locator = Robolectric.buildActivity(StoreLocatorActivity.class,
                StoreLocatorActivity.newIntent(app, WicBenefitsTest.card(app, 2001))).setup().get();
        // getMapAsync hands the map to a callback. The array lets the lambda store it, and the
        // wait polls until both the map and the listed store are present.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) locator.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && screenText(locator).contains("Castro Street Grocery"));
        // Exactly these two markers are drawn, in this order, and El Camino Foods must not appear
        // in the text either.
        assertEquals(List.of("Green Valley Market", "Castro Street Grocery"), storeNames(map[0]));
        String screen = screenText(locator);
        assertTrue(screen, screen.contains("Green Valley Market") && screen.contains("Castro Street Grocery"));
        assertFalse(screen, screen.contains("El Camino Foods"));

        locator.findViewById(R.id.search_et).performClick();
        UpdateLocationActivity search = next(UpdateLocationActivity.class);
        Address fresno = new Address(Locale.US);
        fresno.setAddressLine(0, "Fresno, CA");
        fresno.setPostalCode("93721");
        fresno.setLatitude(36.7378);
        fresno.setLongitude(-119.7871);
        // From here on, the geocoder answers any name search with this one Fresno address.
        ShadowPlaces.places = List.of(fresno);
        EditText query = search.findViewById(R.id.search_et);
        query.setText("Fr");
        // A two-letter query shows no results and no toast, even after 1.5 seconds of real time
        // and a round of queued work; the full name below does bring results.
        Thread.sleep(1500);
        waitFor(() -> true);
        assertFalse(search.findViewById(R.id.locations_layout).isShown());
        assertNull(ShadowToast.getTextOfLatestToast());

        query.setText("Fresno");
        RecyclerView results = search.findViewById(R.id.locations_rv);
        waitFor(() -> results.getChildCount() == 1);
        // The results header counts the single match.
        assertTrue(screenText(search).contains("1 results"));
        results.getChildAt(0).performClick();
        // Picking the row finishes the search with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // The search result is handed to the locator directly. The locator then shows only the
        // store near Fresno, along with the place name.
        shadowOf(locator).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitFor(() -> map[0].getMarkers().size() == 1);
        assertEquals(List.of("Valley Farm Stand"), storeNames(map[0]));
        screen = screenText(locator);
        assertTrue(screen, screen.contains("Fresno, CA") && screen.contains("Valley Farm Stand"));
        assertFalse(screen, screen.contains("Castro Street Grocery"));
    }

    @Test
    @Config(qualifiers = "h1000dp", shadows = ShadowPlaces.class)
    public void findsStoresWhenTheGeocoderHasNoBackend() throws Exception {
        // Set before sign-in and launch, so every geocoder call in this test returns null.
        ShadowPlaces.noBackend = true;
        signIn("ann@example.com", "Annpass1");
        WicBenefitsTest.deviceAt(app, 37.4231, -122.0851);

        StoreLocatorActivity locator = Robolectric.buildActivity(StoreLocatorActivity.class,
                StoreLocatorActivity.newIntent(app, WicBenefitsTest.card(app, 2001))).setup().get();
        // Stores near the device still load without a geocoder.
        waitFor(() -> screenText(locator).contains("Castro Street Grocery"));

        locator.findViewById(R.id.search_et).performClick();
        UpdateLocationActivity search = next(UpdateLocationActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("Fresno");
        // A null answer to the name search shows the not-found toast and keeps the results hidden.
        waitFor(() -> "Location not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(search.findViewById(R.id.locations_layout).isShown());

        // Choosing my location returns the device's own coordinates and no place name.
        click(search, R.id.my_location_tv);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        LatLng here = result.getParcelableExtra(UpdateLocationActivity.EXTRA_LAT_LNG);
        assertEquals(37.4231, here.latitude, 1e-9);
        assertEquals(-122.0851, here.longitude, 1e-9);
        assertNull(result.getStringExtra(UpdateLocationActivity.EXTRA_LOCATION_NAME));
    }
}
