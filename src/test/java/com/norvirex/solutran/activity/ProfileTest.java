/*
 * Opens ProfileActivity the way a user reaches it, through MainActivity's drawer, then checks that
 * username and password changes reach both the backend and the app's stored session. open signs
 * ann in, waits for the default card, taps the toolbar menu, draws frames until the drawer is open
 * and taps the profile row; next then yields the started ProfileActivity. toast polls for the
 * latest toast text because backend replies arrive asynchronously.
 */
package com.norvirex.solutran.activity;

import static com.norvirex.solutran.activity.RegistrationTest.clickEnabled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.fragment.AppServices;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends BackendTestBase {

    private ProfileActivity open() throws Exception {
        signIn("ann@example.com", "Annpass1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default card arrives after sign-in, so waiting for it means the main screen has
        // finished its first load before the menu is touched.
        waitFor(() -> AppServices.of(app).auth().getDefaultCard() != null);
        // The toolbar's menu button opens the drawer that holds the profile row. The toolbar takes
        // the tap once a frame has prepared its menu, and the drawer moves only as the screen is
        // drawn, so frames are drawn while the clock runs.
        ArrayList<View> menu = new ArrayList<>();
        // The menu button is found by its content description, Menu; menu.get(0) assumes at least
        // one match.
        main.findViewById(R.id.toolbar).findViewsWithText(menu, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.get(0).performClick();
        View screen = main.getWindow().getDecorView();
        // The ARGB_8888 bitmap matches the decor view's size, so each draw has a real canvas.
        // Sixty frames at 16 ms each advance the clock by about one second, and the assert below
        // shows this is enough for the drawer to open.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            screen.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        main.findViewById(R.id.profile_layout).performClick();
        return next(ProfileActivity.class);
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changesUsername() throws Exception {
        ProfileActivity profile = open();
        // ann is the first user in the backend. Her node is polled again in a later wait, so the
        // test relies on it reflecting changes the backend makes.
        JsonNode ann = server.state().get("users").get(0);
        // ben's address is already registered, so the first attempt must fail with the taken-name
        // toast and leave the form open for a retry.
        type(profile, R.id.email_et, "ben@example.com");
        clickEnabled(profile, R.id.profile_button_btn);
        toast("This user name is already taken.");
        type(profile, R.id.email_et, "ann.new@example.com");
        clickEnabled(profile, R.id.profile_button_btn);
        waitFor(() -> ann.path("username").asText().equals("ann.new@example.com"));
        AuthService auth = AppServices.of(app).auth();
        // Besides the backend record, the app's AuthService must also hold the new name.
        waitFor(() -> "ann.new@example.com".equals(auth.getUsername()));
        assertTrue(screenText(profile).contains(profile.getString(R.string.profile_change_username_message)));
    }

    @Test
    public void changesPasswordThenOpensLogin() throws Exception {
        ProfileActivity profile = open();
        profile.findViewById(R.id.change_password_layout).performClick();
        // A wrong current password must be refused first. The new-password fields keep their
        // values, so the retry only retypes the old password.
        type(profile, R.id.old_password_et, "Wrongpass1");
        type(profile, R.id.password_et, "Newpass9");
        type(profile, R.id.password_confirm_et, "Newpass9");
        clickEnabled(profile, R.id.set_password_btn);
        toast("The current password is incorrect.");
        type(profile, R.id.old_password_et, "Annpass1");
        clickEnabled(profile, R.id.set_password_btn);
        // A successful change sends the user to UnauthenticatedLoginActivity, finishes the profile
        // screen and stores the new password in the backend.
        next(UnauthenticatedLoginActivity.class);
        assertEquals("Newpass9", server.state().get("users").get(0).path("password").asText());
        assertTrue(profile.isFinishing());
    }
}
