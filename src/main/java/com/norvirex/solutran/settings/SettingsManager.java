/*
 * Persists a few app flags and values in one private SharedPreferences file: the last dashboard
 * update time, whether the camera and location permission dialogs were shown, a launch count, a
 * notification-dialog flag and push enrollment. Each getter reads through getPrefs and supplies a
 * default when the key is absent. Each setter writes one key with apply, so the in-memory value
 * changes at once while the disk write is queued.
 */
package com.norvirex.solutran.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.joda.time.DateTime;

public final class SettingsManager {
    public static final String LAUNCH_COUNT = "LAUNCH_COUNT";

    private static final String DASHBOARD_LAST_UPDATE_TIME_KEY = "DASHBOARD_LAST_UPDATE_TIME";
    private static final String SETTINGS_PREFS_NAME = "SETTINGS_PREFS_NAME";
    private static final String CAMERA_PERMISSION_DIALOG_SHOWN = "CAMERA_PERMISSION_DIALOG_SHOWN";
    private static final String LOCATION_PERMISSION_DIALOG_SHOWN = "LOCATION_PERMISSION_DIALOG_SHOWN";
    public static final String NOTIFICATION_PERMISSION_DIALOG_SHOW = "NOTIFICATION_PERMISSION_DIALOG_SHOW";
    public static final String DEVICE_ENROLLED_IN_PUSH_NOTIFICATION = "DEVICE_ENROLLED_IN_PUSH_NOTIFICATION";

    private Context context;

    /**
     * Package-private, so only code in this package, such as SettingsModule, can construct it; the
     * stored context serves every preference lookup.
     */
    SettingsManager(Context context) {
        this.context = context;
    }

    /**
     * Stores the current time as epoch milliseconds; clearJustUpdatedDashboard removes the key
     * again.
     */
    public void setJustUpdatedDashboard() {
        getPrefs()
                .edit()
                .putLong(DASHBOARD_LAST_UPDATE_TIME_KEY, DateTime.now().getMillis())
                .apply();
    }

    public void clearJustUpdatedDashboard() {
        getPrefs()
                .edit()
                .remove(DASHBOARD_LAST_UPDATE_TIME_KEY)
                .apply();
    }

    /**
     * A missing key and a stored 0 both read as 0, and then the current time is returned, so after
     * clearing, callers see now rather than the epoch; a stored 1000 gives a DateTime one second
     * past the epoch.
     */
    public DateTime getLastUpdatedDashboard() {
        long dateTime = getPrefs().getLong(DASHBOARD_LAST_UPDATE_TIME_KEY, 0);
        return (dateTime != 0) ? new DateTime(dateTime) : DateTime.now();
    }

    /**
     * Looked up on every call rather than cached; MODE_PRIVATE keeps the file to this app.
     */
    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(SETTINGS_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setCameraPermissionDialogShown() {
        getPrefs().edit().putBoolean(CAMERA_PERMISSION_DIALOG_SHOWN, true).apply();
    }

    public boolean isCameraPermissionDialogShown() {
        return getPrefs().getBoolean(CAMERA_PERMISSION_DIALOG_SHOWN, false);
    }

    public void setLocationPermissionDialogShown() {
        getPrefs().edit().putBoolean(LOCATION_PERMISSION_DIALOG_SHOWN, true).apply();
    }

    public boolean isLocationPermissionDialogShown() {
        return getPrefs().getBoolean(LOCATION_PERMISSION_DIALOG_SHOWN, false);
    }

    /**
     * Stores the given value as is; counting is left to callers, for example
     * setLaunchCount(getLaunchCount() + 1), which starts from the default 0.
     */
    public void setLaunchCount(int count) {
        getPrefs().edit().putInt(LAUNCH_COUNT, count).apply();
    }

    public int getLaunchCount() {
        return getPrefs().getInt(LAUNCH_COUNT, 0);
    }
    
    public void setShouldShowNotificationPermissionsDialog(boolean value) {
        getPrefs().edit().putBoolean(NOTIFICATION_PERMISSION_DIALOG_SHOW, value).apply();
    }
    
    public boolean getShouldShowNotificationPermissionsDialog() {
        return getPrefs().getBoolean(NOTIFICATION_PERMISSION_DIALOG_SHOW, false);
    }

    public void setIsDeviceEnrolledInPushNotification(boolean enrolled) {
        getPrefs().edit().putBoolean(DEVICE_ENROLLED_IN_PUSH_NOTIFICATION, enrolled).apply();
    }

    public boolean getIsDeviceEnrolledInPushNotification() {
        return getPrefs().getBoolean(DEVICE_ENROLLED_IN_PUSH_NOTIFICATION, false);
    }
}
