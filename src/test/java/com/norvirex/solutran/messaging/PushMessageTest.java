/*
 * Calls BnftFirebaseMessagingService's onMessageReceived directly with data maps and reads the
 * notifications posted through Robolectric's NotificationManager shadow. The first test checks
 * that the notification text comes from "alert". It also checks that sending the content intent
 * goes through SplashActivity to MainActivity, which receives route, cardNumber, programType and
 * cardholderID under SplashActivity's push extra keys. The second test checks that two
 * notifications each keep their own card number.
 */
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
        // The service is created through Robolectric and fed a RemoteMessage built from the map,
        // with no Firebase delivery in between.
        Robolectric.buildService(BnftFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your SNAP benefits were deposited.", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent starts the chain that a tap on the notification would start.
        posted.get(0).contentIntent.send();
        next(SplashActivity.class);
        MainActivity main = next(MainActivity.class);
        // Each data key reaches MainActivity under a different extra name, for example "route"
        // under EXTRA_PUSH_ROUTE.
        assertEquals("BNFTDASH", main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_ROUTE));
        assertEquals("6004000000011001", main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_CARD_NUMBER));
        assertEquals("s", main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_PROGRAM_TYPE));
        assertEquals("1001", main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_CARDHOLDER_ID));
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() throws Exception {
        signIn("ann@example.com", "Annpass1");
        BnftFirebaseMessagingService service = Robolectric.buildService(BnftFirebaseMessagingService.class).create().get();
        Map<String, String> snap = new HashMap<>();
        snap.put("alert", "Your SNAP benefits were deposited.");
        snap.put("route", "BNFTDASH");
        snap.put("cardNumber", "6004000000011001");
        snap.put("programType", "s");
        // This message has no cardholderID, so the second test checks only the card number.
        service.onMessageReceived(new RemoteMessage(snap));
        // Messages come apart in time; the service takes each notification's id from the clock.
        Thread.sleep(5);
        Map<String, String> wic = new HashMap<>();
        wic.put("alert", "Your WIC benefits were issued.");
        wic.put("route", "BNFTDASH");
        wic.put("cardNumber", "6004000000022001");
        wic.put("programType", "e");
        service.onMessageReceived(new RemoteMessage(wic));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // NotificationManager replaces a notification posted with the same id, so two entries show
        // that the ids differed.
        assertEquals(2, posted.size());
        // The list order is not relied on; the text tells which message each notification carries.
        for (Notification n : posted) {
            boolean isWic = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("WIC");
            n.contentIntent.send();
            next(SplashActivity.class);
            MainActivity main = next(MainActivity.class);
            // If both content intents carried the same extras, one of the two notifications would
            // open the other's card.
            assertEquals(isWic ? "6004000000022001" : "6004000000011001",
                    main.getIntent().getStringExtra(SplashActivity.EXTRA_PUSH_CARD_NUMBER));
        }
    }
}
