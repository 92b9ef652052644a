/*
 * Handles GCM callbacks for the app. On a message, it splits the "message" extra on "|@|" into
 * seven fields kept in instance fields, stores them as one row in the message table, posts a
 * notification and opens the message screen with the same fields as extras. The registration,
 * unregistration and error callbacks broadcast a status text through
 * CommonUtilities.displayMessage; registration also keeps the id on the application object.
 * splitMessageString must run before the fields are read, because they hold whatever the last
 * split produced.
 */
package com.fennevex.sheenlac;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.MyFirebaseInstanceIDService;
import com.fennevex.sheenlac.ui.GcmMessageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * {@link IntentService}responsible for showing notifications when messages are received
 * from the GCM server.
 */
public class GCMIntentService extends GCMBaseIntentService
{

    /**
     * Log tag, used to uniquely identify the service on the logs.
     */
    private static final String TAG = "GCMIntentService";

	/**
	 * These hold the fields of the last split message.
	 */
	private String  m_messageId;
	private String  m_salesmanId;
	private String  m_date;
	private String  m_time;
	private String  m_takePhotoOfSampleBagStatus;
	private String  m_subject;
	private String  m_message;

	public GCMIntentService()
	{
		// The sender id is handed to the base class, which uses it when registering the device.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// The status text goes out as a broadcast to any receiver of DISPLAY_MESSAGE_ACTION, and
		// the new id is then stored on the application object for later use.
		CommonUtilities.displayMessage(context, "Your device registred with GCM");
		((SoloApplication) getApplication()).setRegistrationId(registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		Log.i(TAG, "Received message");
		
		// Only the "message" extra is read; when it is absent, nothing is stored, notified or
		// shown.
		String message = intent.getExtras().getString("message");

		if(message != null)
		{
			try
			{
				splitMessageString(message);
			} catch (ArrayIndexOutOfBoundsException e)
			{
				// A message with fewer than seven fields stops here, so no row, notification or
				// screen is produced for it.
				Log.printStackTrack(e);
				return;
			}
			// Insert received Message into the database
			try 
			{
				// A failed insert is only logged, so the notification and the message screen below
				// still appear for that message.
				DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
				List<GcmMessageDAO> gcmMessageDAOList = new ArrayList<GcmMessageDAO>(1);
				GcmMessageDAO gcmMessageDAO = new GcmMessageDAO();
				gcmMessageDAO.setMessageId(m_messageId);
				gcmMessageDAO.setSalesmanId(m_salesmanId);
				gcmMessageDAO.setDate(m_date);
				gcmMessageDAO.setTime(m_time);
				gcmMessageDAO.setSubject(m_subject);
				gcmMessageDAO.setMessage(m_message);
				gcmMessageDAO.setTakePhotoOfSampleBagStatus(m_takePhotoOfSampleBagStatus);
				// A newly received message is stored with an empty status and an empty reply.
				gcmMessageDAO.setStatus("");
				gcmMessageDAO.setReplyMessage("");
				gcmMessageDAOList.add(gcmMessageDAO);
				dbManager.insertIntoGcmMessageTable(gcmMessageDAOList);
			} catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			generateNotification(context, m_messageId, m_subject, m_message, m_takePhotoOfSampleBagStatus);
			// open the message screen right away
			Intent intent_gcm_messageActivity = new Intent(context,
			GcmMessageActivity.class);
			// CLEAR_TOP drops activities above an existing GcmMessageActivity. NEW_TASK is needed
			// because the start comes from a service context rather than from an activity.
			intent_gcm_messageActivity
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent_gcm_messageActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent_gcm_messageActivity.putExtra("GCM_MESSAGE_ID", m_messageId);
			intent_gcm_messageActivity.putExtra("GCM_SUBJECT", m_subject);
			intent_gcm_messageActivity.putExtra("GCM_MESSAGE", m_message);
			intent_gcm_messageActivity.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", m_takePhotoOfSampleBagStatus);
			startActivity(intent_gcm_messageActivity);
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total)
	{
		Log.i(TAG, "Received deleted messages notification");
		// The resource string is formatted with the deleted count. Passing no id, an empty subject
		// and a null photo status means a tap opens the message screen with those empty extras.
		String nilBody = getString(R.string.gcm_deleted, total);
		// This shows the deleted count as the notification message.
		generateNotification(context, null, "", nilBody, null);
	}

	@Override
	public void onError(Context context, String errorId)
	{
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
		// The base class decides whether the operation is retried, so its answer is passed back
		// unchanged.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String messageId, String subject, String message, String takePhotoOfSampleBagStatus)
	{
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ticker joins subject and message with a tab; for example, subject "Sub" and message
		// "Hi" give "Subject:Sub\tMessage:Hi".
		String titleText = "Subject:" + subject + "\t" + "Message:" + message;
			
		 Notification notification = new Notification(R.drawable.app_icon, titleText, when);
		
		String title = context.getString(R.string.app_name);
		
		Intent notificationIntent = new Intent(context, GcmMessageActivity.class);
		
		
		// SINGLE_TOP reuses a GcmMessageActivity already on top instead of stacking a second one,
		// and CLEAR_TOP removes any activities above it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtra("GCM_MESSAGE_ID", messageId);
		notificationIntent.putExtra("GCM_SUBJECT", subject);
		notificationIntent.putExtra("GCM_MESSAGE", message);
		notificationIntent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", takePhotoOfSampleBagStatus);
		
		// Request code 0 with FLAG_UPDATE_CURRENT means every new notification overwrites the
		// extras of the previous pending intent. ONE_SHOT lets it fire once. Android 12 and later
		// require IMMUTABLE or MUTABLE.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = intent;
		
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// From Android 8 a notification needs a channel. Creating a channel that already exists
		// adds no second channel. recoverBuilder rebuilds the legacy notification so the channel
		// id can be set on it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(MyFirebaseInstanceIDService.MESSAGE_CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(MyFirebaseInstanceIDService.MESSAGE_CHANNEL_ID).build();
		}
		// The id is always 0, so each new message notification replaces the one shown before it.
		notificationManager.notify(0, notification);

	}
	
	/**
	 * Expects at least seven fields in this order: id, salesman, date, time, photo status,
	 * subject, message. Fewer throws ArrayIndexOutOfBoundsException. Trailing empty fields are
	 * kept by split, so an empty final message gives an empty string. For example,
	 * "7|@|3|@|d|@|t|@|Y|@|Sub|@|Hi" gives seven tokens.
	 */
	void splitMessageString(String messageString)
	{
		// The pipes are escaped because a bare | is alternation in a regex; the literal separator
		// is "|@|".
		String regExp = "\\|@\\|";
		Pattern reSeparator = Pattern.compile(regExp);
		// Tokens after the seventh are ignored, so any separator inside the message text cuts off
		// everything that follows it.
		String[] tokens = reSeparator.split(messageString, -1);
		
		m_messageId   		= tokens[0];
		m_salesmanId  		= tokens[1];
		m_date        		= tokens[2]; 
		m_time        		= tokens[3];
		m_takePhotoOfSampleBagStatus = tokens[4]; 
		m_subject     		= tokens[5]; 
		m_message     		= tokens[6];
	}
	
	
}
