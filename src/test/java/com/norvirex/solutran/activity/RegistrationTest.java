/*
 * Walks the four-page ViewFlipper sign-up in RegistrationActivity, reached from the login screen's
 * no-account button, against the test backend. page() numbers the pages 0 to 3. Each step types
 * into fields, waits for the step's button to enable, clicks it and waits for the flipper to
 * advance. clickEnabled, page and pickBirthday are package-visible, and ProfileTest reuses
 * clickEnabled. The second test covers a card that is already registered, then a card that asks
 * for a passcode with answers the backend rejects.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.fragment.AppServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends BackendTestBase {

    /** Taps a button once the screen has enabled it. */
    static void clickEnabled(Activity a, int id) {
        // performClick on a disabled view does nothing, so the click waits until the screen's own
        // checks have enabled the button.
        waitFor(() -> a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
    }

    static int page(Activity a) {
        return ((ViewFlipper) a.findViewById(R.id.view_flipper)).getDisplayedChild();
    }

    static void pickBirthday(Activity a, int year, int month, int day) {
        a.findViewById(R.id.birthday_layout).performClick();
        // The birthday row opens a DatePickerDialog. Its month argument is zero-based as in
        // DatePicker, so 0 means January.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with the positive button fills birthday_tv, and the wait ends once that field
        // shows any text.
        waitFor(() -> ((TextView) a.findViewById(R.id.birthday_tv)).length() > 0);
    }

    private RegistrationActivity open() {
        Robolectric.buildActivity(UnauthenticatedLoginActivity.class).setup().get()
                .findViewById(R.id.no_account_button).performClick();
        return next(RegistrationActivity.class);
    }

    @Test
    public void registersCardThroughFourPages() {
        RegistrationActivity reg = open();
        type(reg, R.id.card_number_et, "6004000000011004");
        clickEnabled(reg, R.id.card_number_btn);
        waitFor(() -> page(reg) == 1);
        // This card needs no passcode, so the passcode field stays hidden on the details page.
        assertEquals(View.GONE, reg.findViewById(R.id.passcode_layout).getVisibility());
        pickBirthday(reg, 1990, 0, 1);
        type(reg, R.id.zipcode_et, "94040");
        clickEnabled(reg, R.id.continue_step3_btn);
        waitFor(() -> page(reg) == 2);
        type(reg, R.id.email_et, "dan@example.com");
        // Danpass has no digit. With it, the sign-up button stays disabled even though every other
        // field and the terms box are filled; Danpass1 then enables it.
        type(reg, R.id.password_et, "Danpass");
        type(reg, R.id.password_confirm_et, "Danpass");
        ((CheckBox) reg.findViewById(R.id.checkbox_terms)).setChecked(true);
        assertFalse(reg.findViewById(R.id.complete_signup_btn).isEnabled());
        type(reg, R.id.password_et, "Danpass1");
        type(reg, R.id.password_confirm_et, "Danpass1");
        clickEnabled(reg, R.id.complete_signup_btn);
        waitFor(() -> page(reg) == 3);
        assertTrue(screenText(reg).contains(reg.getString(R.string.registration_permission_title)));
        JsonNode users = server.state().get("users");
        // The newly registered user is expected last in the backend's user list.
        JsonNode dan = users.get(users.size() - 1);
        assertEquals("dan@example.com", dan.path("username").asText());
        assertEquals("Danpass1", dan.path("password").asText());
        // The card is linked through its cardholder id, expected to be 1004 for the number typed
        // above.
        assertEquals(1004, dan.path("cardholderIds").get(0).asInt());
        reg.findViewById(R.id.set_permissions_btn).performClick();
        next(UnauthenticatedLoginActivity.class);
        // Finishing the permission page sends the user to login and leaves the
        // notification-permission flag set, for MainActivity to act on later.
        assertTrue(AppServices.of(app).settings().getShouldShowNotificationPermissionsDialog());
    }

    @Test
    public void refusesRegisteredCardAndWrongAnswers() {
        RegistrationActivity reg = open();
        type(reg, R.id.card_number_et, "6004000000011001");
        clickEnabled(reg, R.id.card_number_btn);
        // A card the backend already knows is refused with a toast, and the flipper stays on the
        // first page.
        waitFor(() -> "This card is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, page(reg));
        type(reg, R.id.card_number_et, "6004000000022002");
        clickEnabled(reg, R.id.card_number_btn);
        waitFor(() -> page(reg) == 1);
        // This card needs a passcode, so the details page shows the passcode field and keeps
        // continue disabled until a passcode is typed.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.passcode_layout).getVisibility());
        pickBirthday(reg, 1990, 0, 1);
        type(reg, R.id.zipcode_et, "94040");
        assertFalse(reg.findViewById(R.id.continue_step3_btn).isEnabled());
        type(reg, R.id.passcode_et, "1111");
        clickEnabled(reg, R.id.continue_step3_btn);
        TextView error = reg.findViewById(R.id.zip_dob_error_textview);
        // Wrong answers show an error text on the details page rather than a toast, and the
        // flipper stays on page 1.
        waitFor(() -> error.length() > 0);
        assertEquals("The details you entered do not match our records.", error.getText().toString());
        assertEquals(1, page(reg));
    }
}
