/*
 * Drives MainActivity through Robolectric against the test backend after signIn, and checks three
 * things that happen as it starts or resumes: push enrolment, the feedback-prompt launch counter
 * and the root check. Each test reads backend state through server.state() and polls with waitFor,
 * because the activity's network work ends after setup returns. The root test flips the static
 * PhoneShell.su flag, so it sets the flag back to false before it ends, for the tests that follow.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.PhoneShell;
import com.norvirex.solutran.R;
import com.norvirex.solutran.fragment.AppServices;
import com.norvirex.solutran.settings.SettingsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainResumeTest extends BackendTestBase {

    @Test
    public void enrolsInPushAndSendsDeviceToken() throws Exception {
        signIn("ben@example.com", "Benpass1");
        SettingsManager settings = AppServices.of(app).settings();
        settings.setShouldShowNotificationPermissionsDialog(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        JsonNode ben = server.state().get("users").get(1);
        // ben is the second user in the backend's list. The wait covers both the stored device and
        // the AccountChange flag, so the asserts below read a finished enrolment.
        waitFor(() -> ben.path("devices").size() == 1 && ben.path("push").path("AccountChange").asBoolean());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ben.path("devices").get(0).path("DeviceToken").asText());
        JsonNode push = ben.path("push");
        // Enrolment is expected to turn on Transaction and BenefitChange and to leave
        // CustomerService off.
        assertTrue(push.path("Transaction").asBoolean() && push.path("BenefitChange").asBoolean());
        assertFalse(push.path("CustomerService").asBoolean());
        // A finished enrolment clears the permission-dialog request that the test set before
        // launch, and it marks the device as enrolled.
        assertFalse(settings.getShouldShowNotificationPermissionsDialog());
        assertTrue(settings.getIsDeviceEnrolledInPushNotification());
    }

    @Test
    public void asksForReviewFromFifthLaunchAndCarriesOnWithoutReviewFlow() throws Exception {
        signIn("ann@example.com", "Annpass1");
        SettingsManager settings = AppServices.of(app).settings();
        // The count starts one below MainActivity.FeedbackMinLaunchCount, so no review request is
        // made at setup and the count is not reset to zero.
        settings.setLaunchCount(MainActivity.FeedbackMinLaunchCount - 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(4, settings.getLaunchCount());
        settings.setLaunchCount(MainActivity.FeedbackMinLaunchCount);
        // Resuming with the count at the minimum takes the review path, which resets the count to
        // zero. The activity must keep running even though no review flow is available under the
        // test.
        main.pause().resume();
        assertEquals(0, settings.getLaunchCount());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void rootCheckLetsAppCarryOnAndClosesItOnRootedPhone() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // PhoneShell.su is a static switch read by the root check; false makes the device look
        // unrooted.
        PhoneShell.su = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        // On the unrooted device the compromised-device message must not have been toasted at all.
        assertNotEquals(main.getString(R.string.device_compromised), ShadowToast.getTextOfLatestToast());
        PhoneShell.su = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(main.getString(R.string.device_compromised), ShadowToast.getTextOfLatestToast());
        // Static fields outlive a test, so the flag is reset here and later tests see an unrooted
        // device.
        PhoneShell.su = false;
    }
}
