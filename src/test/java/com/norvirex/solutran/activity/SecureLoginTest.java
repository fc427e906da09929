/*
 * Covers SecureLoginActivity, the repeated sign-in a protected action demands, and how its login
 * result travels back to the screen that asked for it. After the test sets secureSeconds to 0 in
 * the backend, a PIN change in CardManagementActivity starts SecureLoginActivity for a result.
 * Secure login and the MFA choice start their next screens with FLAG_ACTIVITY_FORWARD_RESULT, so
 * MFAActivity answers the host directly. Under Robolectric each started activity is built on its
 * own, so the test sets every calling activity and hands the final result to the host itself.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.fragment.AppServices;
import com.norvirex.solutran.fragment.CardManagementFragment;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.response.LoginResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SecureLoginTest extends BackendTestBase {

    /** The next screen, which must be started to forward the result to the caller. */
    private <T extends Activity> T nextForwarding(Class<T> type, ComponentName caller) {
        // Waits until the app has started something, then checks that the intent carries
        // FLAG_ACTIVITY_FORWARD_RESULT before next builds the activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue((shadowOf(app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        T activity = next(type);
        // With forwarding, the new screen answers the original caller, so its calling activity is
        // set to that caller rather than to the screen that started it.
        shadowOf(activity).setCallingActivity(caller);
        return activity;
    }

    private Card card(int index) {
        // blockingFirst waits for the first card-info reply from the app's networking layer and
        // takes the card at the given index.
        return AppServices.of(app).networking().cardInfo().blockingFirst().getCards().get(index);
    }

    @Test
    public void protectedActionSignsInAgainAndHandsTheLoginBack() throws Exception {
        signIn("ann@example.com", "Annpass1");
        AuthService auth = AppServices.of(app).auth();
        String oldToken = auth.getAccessToken();
        // With secureSeconds at 0, the PIN change below demands a fresh login instead of going
        // straight through.
        server.state().put("secureSeconds", 0);
        CardManagementActivity host = Robolectric.buildActivity(CardManagementActivity.class,
                CardManagementActivity.newIntent(app, card(0))).setup().get();
        waitFor(() -> ((TextView) host.findViewById(R.id.card_management_status_textview)).length() > 0);
        click(host, R.id.card_management_change_pin_linearlayout);
        // The PIN form appears only after the tap, so its field is polled for before typing.
        waitFor(() -> host.findViewById(R.id.pin_edittext) != null);
        type(host, R.id.pin_edittext, "9999");
        type(host, R.id.pin_confirm_edittext, "9999");
        click(host, R.id.card_change_pin_button_textview);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, because the support library tags requests started
        // from a fragment in the upper bits.
        assertEquals(888, request.requestCode & 0xffff);

        SecureLoginActivity secure = next(SecureLoginActivity.class);
        // host started the secure login for a result, so it is set as the caller; the screen
        // prefills the signed-in username.
        shadowOf(secure).setCallingActivity(host.getComponentName());
        assertEquals("ann@example.com", ((TextView) secure.findViewById(R.id.username_et)).getText().toString());
        type(secure, R.id.password_et, "Annpass1");
        waitFor(() -> secure.findViewById(R.id.secure_login_btn).isEnabled());
        click(secure, R.id.secure_login_btn);
        ChooseMFATypeActivity choose = nextForwarding(ChooseMFATypeActivity.class, host.getComponentName());
        // Secure login finishes as soon as it hands on to the MFA choice, which now carries the
        // pending result.
        assertTrue(secure.isFinishing());
        click(choose, R.id.send_mfa_action);
        MFAActivity mfa = nextForwarding(MFAActivity.class, host.getComponentName());
        type(mfa, R.id.confirmationcode_et, server.lastMfaCode("ann@example.com"));
        click(mfa, R.id.select_confirmation_type_button);
        waitFor(mfa::isFinishing);
        // No further screen starts after the code is accepted; MFAActivity ends the chain by
        // finishing with RESULT_OK.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(mfa).getResultCode());
        Intent result = shadowOf(mfa).getResultIntent();
        LoginResponse login = (LoginResponse) result.getSerializableExtra(SecureLoginActivity.EXTRA_LOGIN_RESPONSE);
        // The returned token is the one AuthService now holds. It differs from the token issued at
        // signIn, and the backend knows it.
        assertEquals(auth.getAccessToken(), login.getAccessToken());
        assertNotEquals(oldToken, auth.getAccessToken());
        assertTrue(server.state().get("tokens").has(auth.getAccessToken()));

        // Delivering the result to host's original request must let host show
        // CardManagementFragment instead of closing.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.card_management_fragment_container)
                instanceof CardManagementFragment);
        assertFalse(host.isFinishing());
    }

    @Test
    public void passcodeCardNeedsTheRightPasscode() throws Exception {
        signIn("ben@example.com", "Benpass1");
        // Built directly with newIntent for ben's first card, without the protected action used in
        // the first test.
        SecureLoginActivity secure = Robolectric.buildActivity(SecureLoginActivity.class,
                SecureLoginActivity.newIntent(app, "Card", card(0))).setup().get();
        type(secure, R.id.password_et, "Benpass1");
        type(secure, R.id.passcode_et, "9999");
        click(secure, R.id.secure_login_btn);
        String error = secure.getString(R.string.log_in_passcode_error, "1002");
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A wrong passcode keeps the screen open and starts nothing, and the same activity accepts
        // the corrected passcode without being rebuilt.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(secure.isFinishing());

        type(secure, R.id.passcode_et, "1234");
        click(secure, R.id.secure_login_btn);
        // The right passcode leads on to the MFA choice, and the secure screen finishes.
        next(ChooseMFATypeActivity.class);
        assertTrue(secure.isFinishing());
    }
}
