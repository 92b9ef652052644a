package com.fennevex.sheenlac.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.ui.GcmMessageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Receives FCM data messages, stores each one in the local message table, posts a notification and
 * opens GcmMessageActivity.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    Context context;

    @Override
    public void onNewToken(String s) {
        SoloApplication app = (SoloApplication) getApplication();
        // The refreshed token is only stored on the application object here.
        app.setRegistrationId(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Stored because generateNotification and the activity launch use this field as their
        // context.
        context = this;
        handleNotification(remoteMessage);
    }

    private String m_messageId;
    private String m_salesmanId;
    private String m_date;
    private String m_time;
    private String m_takePhotoOfSampleBagStatus;
    private String m_subject;
    private String m_message;

    /**
     * Expects at least seven "|@|"-separated fields: id, salesman id, date, time, photo status,
     * subject, message. Pattern.quote is needed because "|" is regex alternation. Extra fields are
     * ignored. Fewer fields throw ArrayIndexOutOfBoundsException.
     */
    void splitMessageString(String receivedData) {
        String[] arr = receivedData.split(Pattern.quote("|@|"), -1);

        m_messageId = arr[0];
        m_salesmanId = arr[1];
        m_date = arr[2];
        m_time = arr[3];
        m_takePhotoOfSampleBagStatus = arr[4];
        m_subject = arr[5];
        m_message = arr[6];
    }

    private void handleNotification(RemoteMessage message) {
        // The push carries the "|@|"-separated fields in its "message" entry, as for GCM.
        String messageBody = message.getData().get("message");
        if (messageBody != null) {
            try {
                splitMessageString(messageBody);
            } catch (ArrayIndexOutOfBoundsException e) {
                com.fennevex.sheenlac.log.Log.printStackTrack(e);
                return;
            }

            // A failed database insert is only logged. The notification and activity launch still
            // happen.
            try {
                SoloApplication app = (SoloApplication)this.getApplication();
                DBManager db = app.getDbManager();

                List<GcmMessageDAO> results = new ArrayList<GcmMessageDAO>(1);
                GcmMessageDAO v = new GcmMessageDAO();
                v.setMessageId(m_messageId);
                v.setSalesmanId(m_salesmanId);
                v.setDate(m_date);
                v.setTime(m_time);
                v.setSubject(m_subject);
                v.setMessage(m_message);
                v.setTakePhotoOfSampleBagStatus(m_takePhotoOfSampleBagStatus);
                v.setStatus("");
                v.setReplyMessage("");
                results.add(v);

                db.insertIntoGcmMessageTable(results);
            } catch (Exception ex) {
                ex.printStackTrace();
                com.fennevex.sheenlac.log.Log.printStackTrack(ex);
            }

            generateNotification(context, m_messageId, m_subject, m_message, m_takePhotoOfSampleBagStatus, message);

            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            Intent searchIntent = new Intent(context, GcmMessageActivity.class);
            searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            searchIntent.putExtra("GCM_MESSAGE_ID", m_messageId);
            searchIntent.putExtra("GCM_SUBJECT", m_subject);
            searchIntent.putExtra("GCM_MESSAGE", m_message);
            searchIntent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS",
                m_takePhotoOfSampleBagStatus);
            startActivity(searchIntent);
        }
    }

    //This method is only generating push notification
    NotificationManager manager;
    Notification myNotication;
    public static final String MESSAGE_CHANNEL_ID = "gcm_messages";
    private void generateNotification(Context context,String messageId,String subject,String message, String takePhotoOfSampleBagStatus, RemoteMessage remoteMessage) {
        System.out.print("remoteMessage..."+remoteMessage);
        manager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        JSONObject deviceObject;
        Notification.Builder builder ;

            if (remoteMessage != null) {
                Map data = remoteMessage.getData();
                deviceObject = new JSONObject(data);
            }

            try {
                int icon = R.drawable.app_icon;
                long when = System.currentTimeMillis();
                NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

                String NewsAlertMsg = "Subject:"+subject+"\t"+"Message:"+message;
                Notification notification = new Notification(icon, NewsAlertMsg, when);
                Context mContext = context;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(MESSAGE_CHANNEL_ID,
                        mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                    builder = new Notification.Builder(mContext, MESSAGE_CHANNEL_ID);
                } else {
                    builder = new Notification.Builder(mContext);
                }
                String title = mContext.getString(R.string.app_name);

                Intent notificationIntent = new Intent(mContext, GcmMessageActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                notificationIntent.putExtra("GCM_MESSAGE_ID", messageId);
                notificationIntent.putExtra("GCM_SUBJECT", subject);
                notificationIntent.putExtra("GCM_MESSAGE", message);
                notificationIntent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS",
                    takePhotoOfSampleBagStatus);

                // Request code 0 with FLAG_UPDATE_CURRENT means every message shares one
                // PendingIntent, and its extras are replaced by the latest message. FLAG_ONE_SHOT
                // lets it be used only once. Android 12 and later require IMMUTABLE or MUTABLE.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                builder.setAutoCancel(true);
                builder.setContentTitle(title);
                builder.setContentText(NewsAlertMsg);
                builder.setSmallIcon(R.drawable.app_icon);
                builder.setContentIntent(pendingIntent);
                builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                builder.setLights(Color.RED, 3000, 3000);
                builder.setSound(Uri.parse("android.resource://"+ context.getPackageName() + "your_sound_file_name.mp3"));
                builder.build();
                myNotication = builder.getNotification();

                // Fixed id 0, so each new message replaces the previous notification.
                manager.notify(0, myNotication);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
