package com.norvirex.solutran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.norvirex.solutran.fragment.AppServices;
import com.norvirex.solutran.model.request.LoginRequest;
import com.norvirex.solutran.model.request.MFACodeRequest;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.networking.NetworkingService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the backend stand-in at the address the app's setting names, and helps a test wait for
 * the app's io work and read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected Application app;
    protected BackendServer server;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(app.getString(R.string.base_url));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in through the app's own services, as the login and MFA screens do, and saves the session. */
    protected void signIn(String username, String password) throws Exception {
        AppServices services = AppServices.of(app);
        NetworkingService net = services.networking();
        net.login(new LoginRequest(username, password)).blockingFirst().close();
        net.dispatchMFACode(new MFACodeRequest(username, "sms", "", "")).blockingFirst();
        LoginResponse response = net.verifyMFACode(
                new MFACodeRequest(username, "sms", password, server.lastMfaCode(username))).blockingFirst();
        services.auth().saveAuth(response, username);
    }

    /** Idles the main looper until the condition holds, while io threads do their work. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for about a second, or until what should not happen does. */
    protected static void idleAWhile(BooleanSupplier stop) throws Exception {
        for (int i = 0; i < 50 && !stop.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Types text into a field, as a person would, and lets the screen react. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the screen react. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts, and starts it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        return controller.get();
    }

    /** Every text a person sees on the screen, joined by new lines. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
