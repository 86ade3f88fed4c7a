/*
 * Turns incoming push messages into system notifications that open the activity named by the
 * YingOS_FCM_Activity manifest meta-data. A data payload is expected to carry title and body as
 * JSON strings keyed by language code, and the entry for the device language is shown. A
 * notification payload goes through the two-argument sendNotification, which translates
 * JSON-formatted titles the same way. Each received message also enqueues a RenrenoWorker job. New
 * tokens are saved through OverseaSP and the default topic is subscribed again.
 */
package com.renreno.ying.firebase.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.utils.InfoUtil;
import com.renreno.ying.base.utils.JsonUtil;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.PhoneUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMService extends FirebaseMessagingService {

    private static final String TAG = "YingOS_FCMService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom() + message.getMessageType() + "getNotification is " + message.getNotification());
        if (message.getMessageType() != null) {
            Log.d(TAG, "message type is" + message.getMessageType());
        }
        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
            try {
                // The data map becomes a JSONObject whose title and body values are themselves
                // JSON strings. For example, title "{\"en\":\"Hi\",\"fr\":\"Salut\"}" with
                // language "en" yields "Hi". A missing key or bad JSON throws, is caught below,
                // and this branch then posts nothing.
                JSONObject json = new JSONObject(message.getData());
                Log.d(TAG, "json : " + json.toString());
                String language = PhoneUtils.getLaguage(getApplicationContext());
                // Only the part before the first hyphen is kept, so "en-US" becomes "en" and can
                // match the per-language keys.
                if (language.contains("-")) {
                    language = language.split("-")[0];
                }
                Log.d(TAG, "language is " + language);
                String titleJsonStr = json.getString("title");
                String bodyJsonStr = json.getString("body");
                String title = new JSONObject(titleJsonStr).getString(language);
                String body = new JSONObject(bodyJsonStr).getString(language);
                Log.d(TAG, "body : " + body + "title:" + title);
                // The "json" argument only selects the three-argument overload, which takes title
                // before body.
                sendNotification("json", title, body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs for every message, whether or not it has a payload, after the data branch and
        // before the notification branch.
        scheduleJob();
        // Check if message contains a notification payload.
        if (message.getNotification() != null && !TextUtils.isEmpty(message.getNotification().getBody()) && !TextUtils.isEmpty(message.getNotification().getTitle())) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
            Log.d(TAG, "Message getNotification getTitle : " + message.getNotification().getTitle());
            // The order is body first, then title, to match the two-argument overload. A message
            // with both a data and a notification payload can post twice under the same id, so the
            // second notification replaces the first.
            sendNotification(message.getNotification().getBody(),message.getNotification().getTitle());
        }
    }

    /**
     * Translates only when the title is valid JSON, and then also parses the body as JSON. A
     * plain-text title leaves both strings as received. On a JSONException, text already replaced
     * stays replaced. For example, the title gets translated but the body stays raw when the body
     * is not JSON; if the language key is missing, both stay raw.
     */
    private void sendNotification(String body, String title) {
        if (body != null && title != null) {
            Log.d(TAG, "notification 过来 =======");
            String language = PhoneUtils.getLaguage(this.getApplicationContext());
            if (language.contains("-")) {
                language = language.split("-")[0];
            }
            Log.d(TAG, "language is " + language);
            //判断是否是 json 数据
            Log.d(TAG, "title  过来 =======");
            boolean isJson = JsonUtil.validateJson(title);
            if (isJson) {
                Log.d(TAG, "json 解析成功 =======");
                try {
                    JSONObject json = new JSONObject(title);
                    Log.d(TAG, "title is " + json);
                    title = json.get(language).toString();
                    Log.d(TAG, "title is " + title);
                    JSONObject bodyjson = new JSONObject(body);
                    body = bodyjson.get(language).toString();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        Intent intent = null;
        try {
            Log.d(TAG, "activity:" + InfoUtil.getMetaData(this.getApplicationContext(), "YingOS_FCM_Activity"));
            // The target activity's class name comes from the YingOS_FCM_Activity meta-data entry
            // and is loaded by reflection.
            intent = new Intent().setClass(this.getApplicationContext(), Class.forName(InfoUtil.getMetaData(this.getApplicationContext(), "YingOS_FCM_Activity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // NEW_TASK is required to start an activity from a service context. CLEAR_TASK makes the
        // opened activity the only one in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With FLAG_ONE_SHOT, the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);

        // On API 26 and above, this registers the channel and returns "main_channel_id". Below
        // that it returns null, since channels do not exist there.
        String channelId = createNoti("main_channel_id", "main_channel_name", NotificationManager.IMPORTANCE_HIGH);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // These are the same meta-data keys the Firebase SDK reads for its own default
        // notifications. A missing key makes getIntMetaData return 0, which the colour check below
        // treats as absent.
        int icon = getIntMetaData(getApplicationContext(), "com.google.firebase.messaging.default_notification_icon");
        int iconColor = getIntMetaData(getApplicationContext(), "com.google.firebase.messaging.default_notification_color");
        Log.d(TAG, "icon" + icon);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        Log.e(TAG, "messageBody" + body + "//defaultSoundUri" + defaultSoundUri);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && iconColor != 0) {
            // iconColor is a color resource id, resolved here. Below API 21, or without the
            // colour key, no accent color is set.
            notificationBuilder.setColor(getResources().getColor(iconColor));
        }
        notificationBuilder.setSmallIcon(icon);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering an existing channel id again updates its name. After this the channel is
        // named "Channel human readable title" rather than "main_channel_name".
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // With a fixed id, each new notification replaces the previous one instead of stacking.
        int notificationId = 1056;
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(token);
        FCMApi.getInstance().subscribeToTopic("default");
    }

    /**
     * The work carries no input and no constraints. It only runs RenrenoWorker.
     */
    private void scheduleJob() {
        OneTimeWorkRequest work =
                new OneTimeWorkRequest.Builder(RenrenoWorker.class)
                        .build();
        WorkManager.getInstance(this)
                .beginWith(work)
                .enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        //保存token到sp中
        OverseaSP.setFcmTokenBind(token);
        Log.d(TAG, "OverseaSP setFcmTokenBind");
    }

    /**
     * Builds and posts from already-translated text. It shares the channel, icon, colour, sound,
     * target activity and fixed id with the two-argument overload, but takes title before body.
     */
    private void sendNotification(String tag, String title, String body) {
        Intent intent = null;
        try {
            Log.d(TAG, "activity:" + InfoUtil.getMetaData(this.getApplicationContext(), "YingOS_FCM_Activity"));
            intent = new Intent().setClass(this.getApplicationContext(), Class.forName(InfoUtil.getMetaData(this.getApplicationContext(), "YingOS_FCM_Activity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = createNoti("main_channel_id", "main_channel_name", NotificationManager.IMPORTANCE_HIGH);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int icon = getIntMetaData(getApplicationContext(), "com.google.firebase.messaging.default_notification_icon");
        int iconColor = getIntMetaData(getApplicationContext(), "com.google.firebase.messaging.default_notification_color");
        Log.d(TAG, "icon" + icon);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        Log.e(TAG, "messageBody" + body + "//defaultSoundUri" + defaultSoundUri);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && iconColor != 0) {
            notificationBuilder.setColor(getResources().getColor(iconColor));
        }
        notificationBuilder.setSmallIcon(icon);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        int notificationId = 1056;
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    // 获取 Metadata int类型数据
    public static int getIntMetaData(Context context, String metadataKey) {
        int value = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = (int) appInfo.metaData.get(metadataKey);
            YLog.d(TAG, (metadataKey + ":" + value));
        } catch (Exception e) {
            Log.d(TAG, "e:" + e);
            e.printStackTrace();
        }
        return value;
    }

    /**
     * On API 26 and above, registers a channel with the given id, name and importance and returns
     * the id. Older versions have no channels, so it returns null.
     */
    private String createNoti(String myId, String myName, int importance) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(myId,
                    myName, importance);
            notificationManager.createNotificationChannel(channel);
            return myId;
        }
        return null;
    }

}
