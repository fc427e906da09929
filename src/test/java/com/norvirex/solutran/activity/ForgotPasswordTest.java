/*
 * Drives the forgot-password flow from the login screen through the passcode, the new password and
 * MFA sign-in, using the passcodes and MFA codes the test server issued. open and setPassword step
 * through the screen's three pages. resetAndSignIn hands each result to the login screen by hand,
 * because separately built activities are not linked. The tests check the stored password, the
 * saved token, where the login screen goes next, and the message shown when the login after a
 * reset fails.
 */
package com.norvirex.solutran.activity;

import static com.norvirex.solutran.activity.RegistrationTest.clickEnabled;
import static com.norvirex.solutran.activity.RegistrationTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.fragment.AppServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends BackendTestBase {

    /**
     * Kept so that resetAndSignIn and the tests can hand results to the login screen that started
     * the flow.
     */
    private UnauthenticatedLoginActivity login;

    private ForgotPasswordActivity open(String username) {
        login = Robolectric.buildActivity(UnauthenticatedLoginActivity.class).setup().get();
        // The username typed here is carried into the forgot screen, and its passcode is read from
        // the server later.
        type(login, R.id.username_et, username);
        login.findViewById(R.id.forgot_pwd_btn).performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        clickEnabled(forgot, R.id.send_passcode_btn);
        // Page 1 is waited for because the page changes only after the server answers the send
        // request.
        waitFor(() -> page(forgot) == 1);
        return forgot;
    }

    private void setPassword(ForgotPasswordActivity forgot, String username, String password) {
        // The passcode is the one the server last issued for this user, so this must follow the
        // send in open.
        type(forgot, R.id.passcode_et, server.lastResetPasscode(username));
        clickEnabled(forgot, R.id.reset_password_btn);
        waitFor(() -> page(forgot) == 2);
        type(forgot, R.id.password_et, password);
        type(forgot, R.id.password_confirm_et, password);
        clickEnabled(forgot, R.id.set_password_btn);
        waitFor(forgot::isFinishing);
    }

    /** Resets the password and signs in through the MFA screens; returns what the login screen then opens. */
    private Intent resetAndSignIn(String username, String phone) {
        ForgotPasswordActivity forgot = open(username);
        setPassword(forgot, username, "Newpass9");
        // The MFA screens hand their result on to the login screen, which waits for it.
        assertTrue((shadowOf(app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        ChooseMFATypeActivity choose = next(ChooseMFATypeActivity.class);
        assertEquals(phone, choose.getIntent().getStringExtra("mfaPhoneNumber"));
        assertFalse(login.isFinishing());
        // Built activities have no caller of their own, so each MFA screen is given the login
        // screen as its caller to give its result a target.
        shadowOf(choose).setCallingActivity(login.getComponentName());
        clickEnabled(choose, R.id.send_mfa_action);
        MFAActivity mfa = next(MFAActivity.class);
        shadowOf(mfa).setCallingActivity(login.getComponentName());
        type(mfa, R.id.confirmationcode_et, server.lastMfaCode(username));
        clickEnabled(mfa, R.id.select_confirmation_type_button);
        waitFor(mfa::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mfa).getResultCode());
        // The MFA result reaches login as the reply to its request for the forgot screen, which is
        // what FORWARD_RESULT arranges. Login must then finish and have started the next screen.
        shadowOf(login).receiveResult(forgot.getIntent(), Activity.RESULT_OK, shadowOf(mfa).getResultIntent());
        assertTrue(login.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void resetPasswordSignsInAndReportsSuccess() {
        Intent main = resetAndSignIn("ann@example.com", "5555550101");
        JsonNode ann = server.state().get("users").get(0);
        // The first user in server state is the account reset here and must hold the new password.
        assertEquals("Newpass9", ann.path("password").asText());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(login.getString(R.string.msg_reset_password_successful),
                main.getStringExtra(MainActivity.EXTRA_SHOW_MESSAGE));
        // The access token the app saved must be a key in the server's tokens map.
        assertTrue(server.state().get("tokens").has(AppServices.of(app).auth().getAccessToken()));
        // A passcode card's holder is asked for the passcode first, as after a plain login.
        Intent passcode = resetAndSignIn("ben@example.com", "5555550102");
        // The second reset uses a different account and phone, and login opens the passcode screen
        // instead of the main screen.
        assertEquals(PasscodeVerificationActivity.class.getName(), passcode.getComponent().getClassName());
    }

    @Test
    public void wrongPasscodeIsRefusedAndFailedLoginIsReported() {
        // For this account the reset itself succeeds, but the sign-in that follows reports
        // RESULT_LOGIN_FAILED.
        ForgotPasswordActivity forgot = open("cara@example.com");
        // A wrong passcode brings a toast and keeps the screen on page 1, and the flow then still
        // completes with the right one.
        type(forgot, R.id.passcode_et, "abcdef");
        clickEnabled(forgot, R.id.reset_password_btn);
        waitFor(() -> "The passcode is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, page(forgot));
        setPassword(forgot, "cara@example.com", "Newpass9");
        assertEquals(ForgotPasswordActivity.RESULT_LOGIN_FAILED, shadowOf(forgot).getResultCode());
        // Only the result code is handed on, with no data intent, and login must still show its
        // failure toast.
        shadowOf(login).receiveResult(forgot.getIntent(), shadowOf(forgot).getResultCode(), null);
        assertEquals(login.getString(R.string.msg_reset_password_login_failed), ShadowToast.getTextOfLatestToast());
    }
}
