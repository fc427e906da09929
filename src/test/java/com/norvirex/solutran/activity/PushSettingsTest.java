/*
 * Checks SettingsActivity's push switches against the backend's push flags for ann, the first
 * user. push() rereads that node from server.state() on every call, so each wait sees fresh
 * values. One test edits a switch and saves it. The other blocks notifications through the system
 * NotificationManager shadow and expects the screen to turn every flag off and refuse to switch
 * any back on.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PushSettingsTest extends BackendTestBase {

    private JsonNode push() {
        return server.state().get("users").get(0).path("push");
    }

    @Test
    public void savesEditedPushSettings() throws Exception {
        signIn("ann@example.com", "Annpass1");
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.notifications_layout).performClick();
        SettingsActivity settings = next(SettingsActivity.class);
        SwitchCompat transaction = settings.findViewById(R.id.card_transactions_switch);
        // The wait ends once the loaded settings have checked the switch, so the click turns it
        // off rather than on.
        waitFor(transaction::isChecked);
        transaction.performClick();
        settings.findViewById(R.id.settings_btn).performClick();
        waitFor(() -> !push().path("Transaction").asBoolean());
        // Only Transaction changes; the other two flags keep their true values.
        assertTrue(push().path("AccountChange").asBoolean() && push().path("BenefitChange").asBoolean());
        // A finished save disables the button and shows the updated message on screen.
        waitFor(() -> !settings.findViewById(R.id.settings_btn).isEnabled());
        assertTrue(screenText(settings).contains(settings.getString(R.string.settings_updated_message)));
    }

    @Test
    public void blockedNotificationsTurnAllOffAndKeepSwitchesOff() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // With notifications blocked at system level, simply opening settings pushes every flag
        // off to the backend, without any save.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitFor(() -> !push().path("AccountChange").asBoolean());
        assertFalse(push().path("Transaction").asBoolean() || push().path("BenefitChange").asBoolean());
        SwitchCompat benefits = settings.findViewById(R.id.card_benefits_switch);
        // Tapping a switch while notifications are blocked leaves it unchecked and shows a dialog
        // with the disable message instead.
        benefits.performClick();
        assertFalse(benefits.isChecked());
        assertEquals(settings.getString(R.string.settings_notification_disable_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
