/*
 * Drives the PIN screens that open from the dashboard's Manage Card option against the test
 * server. It first changes the PIN of the card at pager position 0 (cardholder 1001), then unlocks
 * the PIN of the card at position 2 (cardholder 2001). Each step is checked both on screen and in
 * the server's stored card record.
 */
package com.norvirex.solutran.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.MainActivity;
import com.norvirex.solutran.activity.UnauthenticatedLoginActivity;

import org.junit.Test;

public class ChangePINFragmentTest extends DashboardTestBase {

    /**
     * Sets both fields, then idles the main looper so that work posted by the text changes runs
     * before the caller reads the error label or the button state.
     */
    private static void enterPin(CardManagementActivity manage, String pin, String confirm) {
        ((EditText) manage.findViewById(R.id.pin_edittext)).setText(pin);
        ((EditText) manage.findViewById(R.id.pin_confirm_edittext)).setText(confirm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changesASnapPinAndUnlocksAWicPin() throws Exception {
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        CardManagementActivity snap = manage(main, 0, R.string.dashboard_manage_card);
        snap.findViewById(R.id.card_management_change_pin_linearlayout).performClick();
        waitFor(() -> snap.findViewById(R.id.pin_edittext) != null);

        // The two values differ in their last two digits, so the confirm error shows and the
        // submit button stays disabled until a matching pair is entered.
        enterPin(snap, "1234", "1243");
        assertEquals(View.VISIBLE, snap.findViewById(R.id.pin_confirm_error_textview).getVisibility());
        assertFalse(snap.findViewById(R.id.card_change_pin_button_textview).isEnabled());
        enterPin(snap, "1234", "1234");
        assertEquals(View.GONE, snap.findViewById(R.id.pin_confirm_error_textview).getVisibility());
        snap.findViewById(R.id.card_change_pin_button_textview).performClick();
        waitFor(() -> screenText(snap).contains("Your PIN was changed."));
        // This reads the server's record and not the screen, so it proves the new PIN reached the
        // backend.
        assertEquals("1234", card(1001).get("Pin").asText());

        CardManagementActivity wic = manage(main, 2, R.string.dashboard_manage_card);
        wic.findViewById(R.id.card_management_unlock_pin_linearlayout).performClick();
        waitFor(() -> wic.findViewById(R.id.pin_edittext) != null);
        // The same PIN screen serves the unlock row, and its title text tells which mode it is in.
        assertTrue(screenText(wic), screenText(wic).contains("Unlock PIN"));
        enterPin(wic, "2468", "2468");
        wic.findViewById(R.id.card_change_pin_button_textview).performClick();
        // An unlock is not ended by a message on this screen; it moves on to the login screen and
        // finishes the manage activity, and the server marks the card status "A".
        next(UnauthenticatedLoginActivity.class);
        assertTrue(wic.isFinishing());
        assertEquals("A", card(2001).get("PinStatusCode").asText());
        assertEquals("2468", card(2001).get("Pin").asText());
    }
}
