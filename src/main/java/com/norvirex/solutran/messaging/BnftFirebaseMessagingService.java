/*
 * Handles incoming Firebase Cloud Messaging messages. When a message has a data payload, nine of
 * its string values are read and passed to sendNotification. That method posts a notification
 * which, when tapped, opens SplashActivity with those values attached as extras, while a
 * notification body is only logged.
 */
package com.norvirex.solutran.messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

public class BnftFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = BnftFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Only data payloads create a notification, and a message that has only a notification
        // part is just logged.
        if(remoteMessage.getData().size() > 0) {
            // Only the keys are logged; the values carry card and account data
            Log.d(TAG, "Message data payload keys: " + remoteMessage.getData().keySet());
            // A missing key gives null, so the matching extra is left out, and the "alert" value
            // becomes the text shown.
            sendNotification(remoteMessage.getData().get("alert"),remoteMessage.getData().get("route"),remoteMessage.getData().get("cardholderID"),remoteMessage.getData().get("cardNumber"),remoteMessage.getData().get("programType"),remoteMessage.getData().get("accountId"),remoteMessage.getData().get("transactionId"),remoteMessage.getData().get("grantId"),remoteMessage.getData().get("haspasscode"));
        }
        if(remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(String messageBody,String route,String cardHolderId,String cardNumber,String programType,String accountID,String transactionId,String grantId,String haspasscode) {
        Intent intent = new Intent(this, SplashActivity.class);
        // Starts SplashActivity in a new task and clears any existing one, so opening the app from
        // the notification starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Extras are added only when a value is present, so the receiving activity must treat a
        // missing extra as absent.
        if(route != null){
            intent.putExtra("EXTRA_PUSH_ROUTE",route);
        }
        if(cardHolderId != null){
            intent.putExtra("EXTRA_PUSH_CARDHOLDER_ID",cardHolderId);
        }
        if(cardNumber != null){
            intent.putExtra("EXTRA_PUSH_CARD_NUMBER",cardNumber);
        }
        if(programType != null){
            intent.putExtra("EXTRA_PUSH_PROGRAM_TYPE",programType);
        }
        if(accountID != null){
            intent.putExtra("EXTRA_PUSH_ACCOUNT_ID",accountID);
        }
        if(transactionId != null){
            intent.putExtra("EXTRA_PUSH_TRANSACTION_ID",transactionId);
        }
        if(grantId != null){
            intent.putExtra("EXTRA_PUSH_GRANT_ID",grantId);
        }
        if(haspasscode != null){
            intent.putExtra("EXTRA_PUSH_HAS_PASSCODE",haspasscode);
        }

        String millisSinceEpoch = String.valueOf(new Date().getTime());
        // The last five digits of the current millisecond count give an id from 0 to 99999. A
        // count ending in 00042 gives the string "00042" and the id 42. Ids repeat every 100000
        // ms.
        int notificationId = Integer.valueOf(millisSinceEpoch.substring(millisSinceEpoch.length() - 5));
        // The notification's id is also its intent's request code, so each intent keeps its own
        // extras. ONE_SHOT lets this intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // BigTextStyle lets a long alert expand, and setAutoCancel removes the notification once
        // it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_push)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }
}
