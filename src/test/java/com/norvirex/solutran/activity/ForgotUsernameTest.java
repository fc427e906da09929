/*
 * Drives username recovery from the login screen. The user enters a card number, then a birthday
 * and zip. The server's answer is shown in a dialog and, once confirmed, fills the login screen's
 * username field. The second test checks that an unregistered card and a wrong zip are each
 * refused without leaving the screen.
 */
package com.norvirex.solutran.activity;

import static com.norvirex.solutran.activity.RegistrationTest.clickEnabled;
import static com.norvirex.solutran.activity.RegistrationTest.page;
import static com.norvirex.solutran.activity.RegistrationTest.pickBirthday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgotUsernameTest extends BackendTestBase {

    /**
     * Kept so the forgot screen's result can be handed back to the login screen that opened it.
     */
    private UnauthenticatedLoginActivity login;

    private ForgotUsernameActivity open(String cardNumber) {
        login = Robolectric.buildActivity(UnauthenticatedLoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_username_btn).performClick();
        ForgotUsernameActivity forgot = next(ForgotUsernameActivity.class);
        type(forgot, R.id.card_number_et, cardNumber);
        clickEnabled(forgot, R.id.card_number_btn);
        return forgot;
    }

    @Test
    public void recoveredUsernameFillsLoginField() {
        ForgotUsernameActivity forgot = open("6004000000011001");
        // Page 1 appears only after the server accepts the card number.
        waitFor(() -> page(forgot) == 1);
        // Both tests pick the same birthday, so only the zip differs between the accepted and
        // refused attempts.
        pickBirthday(forgot, 1985, 1, 14);
        type(forgot, R.id.zipcode_et, "94043");
        clickEnabled(forgot, R.id.continue_step3_btn);
        // The recovered username appears in an AlertDialog, and the screen finishes only after its
        // positive button is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("ann@example.com"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(forgot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        // Separately built activities are not linked, so the forgot screen's result is handed to
        // login directly.
        shadowOf(login).receiveResult(forgot.getIntent(), Activity.RESULT_OK, shadowOf(forgot).getResultIntent());
        assertEquals("ann@example.com", ((TextView) login.findViewById(R.id.username_et)).getText().toString());
    }

    @Test
    public void refusesUnregisteredCardAndWrongZip() {
        ForgotUsernameActivity forgot = open("6004000000011004");
        // This card is refused with a toast because it is not registered yet, and the flow stays
        // on page 0 so another number can be entered.
        waitFor(() -> "This card is not registered yet.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, page(forgot));
        type(forgot, R.id.card_number_et, "6004000000011001");
        clickEnabled(forgot, R.id.card_number_btn);
        waitFor(() -> page(forgot) == 1);
        pickBirthday(forgot, 1985, 1, 14);
        type(forgot, R.id.zipcode_et, "94040");
        clickEnabled(forgot, R.id.continue_step3_btn);
        TextView error = forgot.findViewById(R.id.zip_dob_error_textview);
        // The error text is waited for because it is set when the server's answer arrives.
        waitFor(() -> error.length() > 0);
        assertEquals("The details you entered do not match our records.", error.getText().toString());
        assertFalse(forgot.isFinishing());
    }
}
