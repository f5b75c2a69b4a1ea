/*
 * Receives Firebase Cloud Messaging callbacks. onMessageReceived logs the sender and data payload
 * and, only when the message carries a notification part, hands it to sendNotification. That
 * method stores any book id from the data under FM_BOOKID_POP and posts a system notification that
 * opens MainActivity. onNewToken stores the new registration token in shared preferences and posts
 * EVENT_RIGISTER_MESSAGE_TOKEN.
 */
package com.peltarel.reader.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peltarel.reader.R;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Map;

public class AppFirebaseMsgService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.d("AppFirebaseMsgService", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            LogUtils.d("AppFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        // Messages with only a data payload are logged but produce no notification.
        if (remoteMessage.getNotification() != null) {
            LogUtils.d("AppFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        LogUtils.d("AppFirebaseMsgService", "Refreshed token");

        // The token is saved before the event is posted, so a listener can read it from
        // FIREBASE_MESSAGE_TOKEN; the event itself carries an empty string.
        SharedUtil.getInstance().putString("FIREBASE_MESSAGE_TOKEN", token);

        LiveEventBus.get("EVENT_RIGISTER_MESSAGE_TOKEN").post("");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        Map<String, String> push_datas = remoteMessage.getData();

        /*存储 bookId*/
        String bookId = push_datas.get(AppConstant.FM_BOOKID);
        // The book id is stored only when present; otherwise any earlier stored value stays.
        if (bookId != null) {
            SharedUtil.getInstance().putString(AppConstant.FM_BOOKID_POP, bookId);
        }


        PendingIntent pendingIntent;
        // Both branches build MainActivity with FLAG_ACTIVITY_CLEAR_TOP, wrapped in a one-shot
        // PendingIntent with request code 0.
        if (push_datas.size() > 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        // The app name serves as both the channel id and the channel name.
        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the channel must exist before notify; creating it again with the
            // same id does not add a second one.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
