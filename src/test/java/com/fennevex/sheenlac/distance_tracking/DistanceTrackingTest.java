package com.fennevex.sheenlac.distance_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.sheenlac.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.sheenlac.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.sheenlac.service.UploadTest;
import com.fennevex.sheenlac.ui.Dashboard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

/**
 * Distance tracking, started and stopped at the times of the tracking settings that the sync
 * downloads, and real-time location tracking, started with the day; the next sync sends both.
 */
public class DistanceTrackingTest extends AppTestCase {

	ScheduledAlarm alarmOf(AlarmManager alarmManager, Class<?> receiver) {
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent().getClassName().equals(receiver.getName()))
				return alarm;
		}
		throw new AssertionError("no alarm for " + receiver.getName());
	}

	/** The alarm goes off: its broadcast reaches the receiver that it names. */
	void fire(ScheduledAlarm alarm) throws Exception {
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance())
				.onReceive(app, intent);
	}

	static int hourOf(ScheduledAlarm alarm) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		return at.get(Calendar.HOUR_OF_DAY);
	}

	@Test
	public void theReceiversAndTheStartedDayTrackDistanceAndPointsThatTheSyncSends() throws Exception {
		Dashboard dashboard = UploadTest.openDashboard("sales1", "sales1pass");

		// the sync stored the settings: distance tracking from 09:00 to 19:00, location tracking with the day
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("time", sp.getString("attendance_or_time", ""));
		assertEquals("attendance", sp.getString("time_or_attendance", ""));
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm start = alarmOf(alarmManager, DistanceTrackingServiceStartReceiverTimeBased.class);
		ScheduledAlarm stop = alarmOf(alarmManager, DistanceTrackingServiceStopReceiverTimeBased.class);
		assertEquals(9, hourOf(start));
		assertEquals(19, hourOf(stop));
		assertEquals(AlarmManager.INTERVAL_DAY, start.getIntervalMs());

		// 09:00: the start receiver starts distance tracking with the interval of the settings
		fire(start);
		Intent started = nextStarted(DistanceTrackingService.class);
		assertEquals("15", started.getStringExtra("distance_submittimg_interval_time"));
		ServiceController<DistanceTrackingService> distance = Robolectric.buildService(DistanceTrackingService.class, started)
				.create().startCommand(0, 1);
		UploadTest.gpsFix(12.97, 77.59);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		UploadTest.gpsFix(12.98, 77.59);

		// 19:00: the stop receiver stops the running service, which writes the day's distance
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, DistanceTrackingService.class);
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setServices(Collections.singletonList(running));
		fire(stop);
		assertEquals(DistanceTrackingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		distance.destroy();
		shadowOf(activityManager).setServices(Collections.emptyList());
		assertEquals(1, UploadTest.count("distance_tracking"));

		// the start of the day starts real-time location tracking, based on attendance, and not the time-based
		// distance tracking; the location timer records a point
		UploadTest.startDay(dashboard);
		Intent locationStart = nextStarted(RealTimeLocationTrackingService.class);
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;)
			assertNotEquals(DistanceTrackingService.class.getName(), next.getComponent().getClassName());
		ServiceController<RealTimeLocationTrackingService> location = Robolectric.buildService(RealTimeLocationTrackingService.class,
				locationStart).create().startCommand(0, 1);
		UploadTest.gpsFix(12.99, 77.60);
		Method tick = RealTimeLocationTrackingService.class.getDeclaredMethod("insertLocationIntoLocalDatabase");
		tick.setAccessible(true);
		tick.invoke(location.get());
		assertEquals(1, UploadTest.count("location_tracking"));

		// the manual sync sends both
		ShadowToast.reset();
		dashboard.findViewById(R.id.manual_sync).performClick();
		waitFor(() -> "Sync completed successfully.".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, String> day = server.rows("distanceTrack").get(0);
		assertEquals("101", day.get("salesman_id"));
		assertEquals("1", day.get("tracking_type"));
		double km = Double.parseDouble(day.get("distance_traveled"));
		assertTrue("1.1 km, was " + km, km > 1.0 && km < 1.2);
		Map<String, String> point = server.rows("locationTrack").get(0);
		assertEquals("2", point.get("tracking_type"));
		assertEquals("12.99", point.get("lat"));
		assertEquals(0, UploadTest.count("location_tracking"));
	}
}
