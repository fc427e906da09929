package com.norvirex.solutran.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.activity.MainActivity;
import com.norvirex.solutran.activity.SplashActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushMessageTest extends BackendTestBase {

    @Test
    public void notificationOpensMainThroughSplashWithRoute() throws Exception {
        signIn("ann@example.com", "Annpass1");
        Map<String, String> data = new HashMap<>();
        data.put("alert", "Your SNAP benefits were deposited.");
        data.put("route", "BNFTDASH");
        data.put("cardNumber", "6004000000011001");
        data.put("programType", "s");
        data.put("cardholderID", "1001");
        Robolectric.buildService(BnftFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your SNAP benefits were deposited.", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        posted.get(0).contentIntent.send();
        next(SplashActivity.class);
        MainActivity main = next(MainActivity.class);
        assertEquals("BNFTDASH", main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_ROUTE));
        assertEquals("6004000000011001", main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_CARD_NUMBER));
        assertEquals("s", main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_PROGRAM_TYPE));
        assertEquals("1001", main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_CARDHOLDER_ID));
    }
}
