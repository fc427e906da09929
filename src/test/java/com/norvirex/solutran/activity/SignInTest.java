/*
 * Follows the sign-in path end to end against the test backend. The path runs through
 * UnauthenticatedLoginActivity, CollectPhoneNumberActivity for a user without a phone,
 * ChooseMFATypeActivity and MFAActivity, then PasscodeVerificationActivity for a passcode card,
 * before reaching MainActivity. Each screen passes the username and password on in intent extras,
 * which the tests read back. logIn and sendCode chain the first steps so later tests start at code
 * entry, and server.lastMfaCode supplies the code the backend issued. Field errors are checked
 * through the drawable resource a field's background came from.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.fragment.AppServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends BackendTestBase {

    private static int background(Activity activity, int id) {
        // Returns the drawable resource id the view's background was created from, so the error
        // style and the normal style can be told apart by id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The class of the next activity the app starts, without starting it. */
    String started() {
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the intent from the queue, so the poll and the read must be the same call.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    private ChooseMFATypeActivity logIn(String username, String password) {
        UnauthenticatedLoginActivity login = Robolectric.buildActivity(UnauthenticatedLoginActivity.class).setup().get();
        type(login, R.id.username_et, username);
        type(login, R.id.password_et, password);
        click(login, R.id.sign_in_btn);
        return next(ChooseMFATypeActivity.class);
    }

    private MFAActivity sendCode(ChooseMFATypeActivity choose) {
        click(choose, R.id.send_mfa_action);
        return next(MFAActivity.class);
    }

    @Test
    public void logInOpensMfaChoiceWithPhone() {
        ChooseMFATypeActivity choose = logIn("ann@example.com", "Annpass1");
        // The chooser shows ann's phone number as bare digits and receives her username in its
        // extras.
        assertEquals("5555550101", ((TextView) choose.findViewById(R.id.phone_number_tv)).getText().toString());
        assertEquals("ann@example.com", choose.getIntent().getStringExtra("userName"));
    }

    @Test
    public void loginMarksEmptyFieldsAndRejectedPassword() {
        UnauthenticatedLoginActivity login = Robolectric.buildActivity(UnauthenticatedLoginActivity.class).setup().get();
        // Only the password is filled, so the click marks the username field with the error
        // background and leaves the password field normal.
        type(login, R.id.password_et, "Annpass1");
        click(login, R.id.sign_in_btn);
        assertEquals(R.drawable.bg_input_field_error, background(login, R.id.username_et));
        assertEquals(R.drawable.bg_input_field, background(login, R.id.password_et));

        type(login, R.id.username_et, "ann@example.com");
        type(login, R.id.password_et, "Wrongpass1");
        // A condition that is already true is used only to let queued work run before the second
        // click.
        waitFor(() -> true);
        click(login, R.id.sign_in_btn);
        // The backend's refusal marks the password field, the username field keeps its error
        // style, and no screen is started.
        waitFor(() -> background(login, R.id.password_et) == R.drawable.bg_input_field_error);
        assertEquals(R.drawable.bg_input_field_error, background(login, R.id.username_et));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void userWithoutPhoneStoresOneAndContinues() {
        UnauthenticatedLoginActivity login = Robolectric.buildActivity(UnauthenticatedLoginActivity.class).setup().get();
        type(login, R.id.username_et, "cara@example.com");
        type(login, R.id.password_et, "Carapass1");
        click(login, R.id.sign_in_btn);
        CollectPhoneNumberActivity collect = next(CollectPhoneNumberActivity.class);
        click(collect, R.id.update_number);
        // Tapping update with an empty number marks the field instead of sending anything.
        assertEquals(R.drawable.bg_input_field_error, background(collect, R.id.phone_number_et));

        type(collect, R.id.phone_number_et, "(555) 555-0103");
        click(collect, R.id.update_number);
        ChooseMFATypeActivity choose = next(ChooseMFATypeActivity.class);
        // The formatted number is stored as bare digits on cara, the third user, and the chooser
        // receives her credentials in its extras.
        assertEquals("5555550103", server.state().get("users").get(2).get("phone").asText());
        assertEquals("cara@example.com", choose.getIntent().getStringExtra("userName"));
        assertEquals("Carapass1", choose.getIntent().getStringExtra("password"));
    }

    @Test
    public void chosenChannelSendsCodeAndOpensCodeEntry() {
        // Index 1 of the channel spinner, selected next, picks a voice call, which reaches
        // MFAActivity as the mfaChannelType extra call.
        ChooseMFATypeActivity choose = logIn("ann@example.com", "Annpass1");
        ((Spinner) choose.findViewById(R.id.confirmationType_spinner)).setSelection(1);
        MFAActivity mfa = sendCode(choose);
        assertNotNull(server.lastMfaCode("ann@example.com"));
        assertEquals("call", mfa.getIntent().getStringExtra("mfaChannelType"));
        assertEquals("ann@example.com", mfa.getIntent().getStringExtra("userName"));
        assertEquals("Annpass1", mfa.getIntent().getStringExtra("password"));
        // The chooser finishes once it hands over to code entry.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void codeEntryRejectsWrongCodeResendsAndSignsIn() {
        AuthService auth = AppServices.of(app).auth();
        MFAActivity mfa = sendCode(logIn("ann@example.com", "Annpass1"));
        String first = server.lastMfaCode("ann@example.com");
        // Prefixing x makes a code that cannot match the issued one, so the refusal toast appears
        // and no access token is stored.
        type(mfa, R.id.confirmationcode_et, "x" + first);
        click(mfa, R.id.select_confirmation_type_button);
        waitFor(() -> "The code is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(auth.getAccessToken());

        // Each resend makes the backend issue a new code. Waiting for lastMfaCode to change shows
        // that both the text and the call reached the backend, and the final entry uses the newest
        // code.
        click(mfa, R.id.text_me_again);
        waitFor(() -> !first.equals(server.lastMfaCode("ann@example.com")));
        String second = server.lastMfaCode("ann@example.com");
        click(mfa, R.id.call_me_again);
        waitFor(() -> !second.equals(server.lastMfaCode("ann@example.com")));

        type(mfa, R.id.confirmationcode_et, server.lastMfaCode("ann@example.com"));
        click(mfa, R.id.select_confirmation_type_button);
        // A correct code starts MainActivity and stores both the username and a token that the
        // backend lists.
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(server.state().get("tokens").has(auth.getAccessToken()));
        assertEquals("ann@example.com", auth.getUsername());
    }

    @Test
    public void passcodeCardIsVerifiedBeforeMain() {
        MFAActivity mfa = sendCode(logIn("ben@example.com", "Benpass1"));
        type(mfa, R.id.confirmationcode_et, server.lastMfaCode("ben@example.com"));
        click(mfa, R.id.select_confirmation_type_button);
        PasscodeVerificationActivity passcode = next(PasscodeVerificationActivity.class);
        // ben's card has a passcode, so a token is already stored when
        // PasscodeVerificationActivity opens, while MainActivity waits on the passcode.
        assertNotNull(AppServices.of(app).auth().getAccessToken());

        typePasscode(passcode, "1111");
        // A wrong passcode shows the error toast and starts nothing, and the same screen takes the
        // retry.
        click(passcode, R.id.login_btn);
        String error = passcode.getString(R.string.log_in_passcode_error, "1002");
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(passcode.isFinishing());

        typePasscode(passcode, "1234");
        click(passcode, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(passcode.isFinishing());
    }

    /** Types digits one at a time as a keyboard does: each extra digit spills into the next field. */
    private static void typePasscode(Activity activity, String digits) {
        // The first digit is set in the first field. Each later digit is appended to the field
        // before its own slot, which relies on the screen to move the overflow into the next
        // field. With four digits, the fourth is appended to the third field. The login button
        // must be enabled once all the digits are in.
        int[] ids = {R.id.passcode_1_et, R.id.passcode_2_et, R.id.passcode_3_et, R.id.passcode_4_et};
        ((EditText) activity.findViewById(ids[0])).setText(digits.substring(0, 1));
        for (int i = 1; i < digits.length(); i++) {
            ((EditText) activity.findViewById(ids[i - 1])).append(digits.substring(i, i + 1));
        }
        assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void logOutFromDrawerEndsSessionAndShowsLogin() throws Exception {
        signIn("ann@example.com", "Annpass1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's startup work run before the drawer's log-out text is tapped.
        waitFor(() -> true);
        click(main, R.id.log_out_tv);
        UnauthenticatedLoginActivity login = next(UnauthenticatedLoginActivity.class);
        // Logging out clears the access token, finishes MainActivity and opens a login screen that
        // shows its sign-in button.
        assertNull(AppServices.of(app).auth().getAccessToken());
        assertTrue(main.isFinishing());
        assertTrue(login.findViewById(R.id.sign_in_btn).isShown());
    }
}
