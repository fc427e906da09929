/*
 * Static helpers that check whether device location is switched on and read the last known
 * location. isLocationEnabled reads the secure location mode on KitKat and later, and the
 * allowed-providers list before that. getLocationLatLng and getLocation share one lookup: with
 * fine-location permission they ask the best provider, then the network, GPS and passive providers
 * in turn, and keep the first non-null cached fix. Neither requests a fresh fix, and without the
 * permission both return null.
 */
package com.norvirex.solutran.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

public class LocationServiceUtils {

    /**
     * Method to verify that location is enabled on device
     */
    public static boolean isLocationEnabled(Context context) {
        // Any mode other than off counts as enabled; if the setting cannot be found, the error is
        // printed and location is reported as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Before KitKat the setting is a list of provider names, and an empty or null string
            // means no provider is allowed.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Method to get the last known device location
     */
    public static LatLng getLocationLatLng(Context context) {
        // Only fine-location permission is checked, so an app holding just coarse permission gets
        // null.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            Location location = null;

            // Empty Criteria and false let any provider be chosen, including a disabled one, so it
            // may hold no cached fix; the fallbacks below cover that case.
            String bestProvider = locationManager.getBestProvider(criteria, false);

            if (bestProvider != null) {
                location = locationManager.getLastKnownLocation(bestProvider);
            }

            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }

            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                return new LatLng(latitude, longitude);
            } else {
                // Reached when no provider has a cached fix; null goes back to the caller, who
                // must handle it.
                Log.e("MAJOR LOCATION ERROR", "This shouldn't have happened but we have no location at this time.");
                return null;
            }
        } else
            return null;
    }

    /**
     * Same lookup as getLocationLatLng, but returns the Location itself, which keeps its accuracy
     * and time, and logs nothing when no fix exists.
     */
    public static Location getLocation(Context context) {
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            Location location = null;

            String bestProvider = locationManager.getBestProvider(criteria, false);

            if (bestProvider != null) {
                location = locationManager.getLastKnownLocation(bestProvider);
            }

            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }

            return location;

        } else
            return null;
    }
}
