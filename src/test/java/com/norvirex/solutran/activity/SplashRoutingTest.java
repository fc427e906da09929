/*
 * Checks where SplashActivity sends the user, based on the stored session: to login when there is
 * no token or the token has expired, and to MainActivity when the token is still valid. expiry
 * formats a time in the HTTP-date style, with English day and month names and a GMT label, as the
 * string that saveAuth receives. launch builds the splash screen and returns the intent it
 * started, without building that activity.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.fragment.AppServices;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

public class SplashRoutingTest extends BackendTestBase {

    private static String expiry(DateTime when) {
        // Locale.US keeps the day and month names in English whatever the JVM's default locale is.
        return DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'").withLocale(Locale.US).print(when);
    }

    private Intent launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutTokenOpensLogin() {
        Intent intent = launch();
        assertEquals(UnauthenticatedLoginActivity.class.getName(), intent.getComponent().getClassName());
        // With nothing stored, no username extra is passed on to login.
        assertNull(intent.getStringExtra(UnauthenticatedLoginActivity.EXTRA_USERNAME));
    }

    @Test
    public void expiredTokenOpensLoginWithStoredUsername() {
        AuthService auth = AppServices.of(app).auth();
        // A token that expired an hour ago counts as no session. The saved username is still
        // handed to login, which fills its username field with it.
        auth.saveAuth("old-token", expiry(DateTime.now().minusHours(1)));
        auth.saveUsername("maria@example.com");
        Robolectric.buildActivity(SplashActivity.class).setup();
        UnauthenticatedLoginActivity login = next(UnauthenticatedLoginActivity.class);
        assertEquals("maria@example.com",
                ((EditText) login.findViewById(R.id.username_et)).getText().toString());
    }

    @Test
    public void validTokenOpensMainWithPushRoute() {
        AppServices.of(app).auth().saveAuth("token", expiry(DateTime.now().plusHours(1)));
        // EXTRA_PUSH_ROUTE carries a route from a notification. With a valid token, the splash
        // screen passes it unchanged to MainActivity.
        Intent push = new Intent(app, SplashActivity.class).putExtra(SplashActivity.EXTRA_PUSH_ROUTE, "BNFTDASH");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("BNFTDASH", intent.getStringExtra(SplashActivity.EXTRA_PUSH_ROUTE));
    }
}
