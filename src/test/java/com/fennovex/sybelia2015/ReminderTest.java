/*
 * Robolectric tests for session reminders, run against the Grand Prix screen at the WEEKEND clock.
 * The first test drives the favourite toggle and the overlay for choosing how long before the
 * session to be reminded. The second stores a reminder directly in the DataManager singleton and
 * follows its alarm through a simulated boot, then rings it and checks the notification it posts.
 * The second test relies on DataManager keeping reminders in storage, since it clears the
 * in-memory list before the boot.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.sybelia.model.Results;
import com.sybelia.model.Session3;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@Test
	public void theReminderToggleOpensTheAdvanceChoiceAndClosingItUnchecksTheToggle() throws Exception {
		// Page 2 of the Grand Prix pager holds the FP1 row for Moto3, whose favourite toggle
		// starts unchecked.
		MainMenuActivity menu = GrandPrixTest.grandPrix(ShellTest.WEEKEND);
		View page = GrandPrixTest.page(menu, 2);
		View overlay = menu.findViewById(R.id.gp_overlay);
		ToggleButton toggle = (ToggleButton) GrandPrixTest.row(page, "FP1", "Moto3").findViewById(R.id.toggle_favorite);
		assertFalse(toggle.isChecked());
		// A click on an unchecked toggle only shows the overlay with its advance icons; the toggle
		// is checked once an advance such as 15 minutes is picked.
		toggle.performClick();
		assertTrue(overlay.isShown());
		assertTrue(overlay.findViewById(R.id.gp_overlay_icon_0min).isShown() && overlay.findViewById(R.id.gp_overlay_icon_45min).isShown());
		overlay.findViewById(R.id.gp_overlay_icon_15min).performClick();
		assertFalse(overlay.isShown());
		assertTrue(toggle.isChecked());
		// A checked toggle is unchecked by a single click, with no overlay.
		toggle.performClick();
		assertFalse(toggle.isChecked());
		toggle.performClick();
		// Closing the overlay through its retry button without picking an advance leaves the
		// toggle unchecked, so the click before it did not check it.
		overlay.findViewById(R.id.gp_overlay_retry_button).performClick();
		assertFalse(overlay.isShown());
		assertFalse(toggle.isChecked());
	}

	@Test
	public void aStoredReminderRingsPostsTheNotificationThatOpensTheAppAndIsRescheduledAfterBoot() throws Exception {
		GrandPrixTest.grandPrix(ShellTest.WEEKEND);
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// the season is past for the host's clock: a session two hours ahead of it, at round 3
		Results event = (Results) DataManager.getInstance().getNews().get(2);
		// The session starts 7,200,000 ms, two hours, after the real clock, so its alarm still
		// lies in the future.
		Date start = new Date(System.currentTimeMillis() + 2 * 3600000);
		// The session ends 2,700,000 ms, 45 minutes, after it starts.
		Session3 race = new Session3(99, start, new Date(start.getTime() + 2700000), "Race", "RAC", "-3", 22,
				false, false, false, 3, false, "");
		// The advance is 900,000 ms, 15 minutes.
		DataManager.getInstance().addReminder(app, race, event, 15 * 60 * 1000);
		assertTrue(DataManager.getInstance().hasReminder(app, race, event));
		// the alarm goes 15 minutes before the advance chosen
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The expected trigger is start minus 1,800,000 ms. For a start at 14:00, that is 13:30.
		assertEquals(start.getTime() - 30 * 60 * 1000, alarm.getTriggerAtMs());

		// after a boot the reminders are read again and the alarm set anew
		alarms.getScheduledAlarms().clear();
		// Both the shadow's alarms and DataManager's in-memory reminders are emptied, so any alarm
		// found afterwards must come from reminders the receiver reloads.
		DataManager.getInstance().getReminders().clear();
		new AutoStartBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Gives the boot receiver's work two seconds of real time and looper time to set the alarm
		// again.
		ShellTest.run(2000);
		alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(start.getTime() - 30 * 60 * 1000, alarm.getTriggerAtMs());

		// The intent saved in the alarm's PendingIntent is handed to
		// AlarmManagerBroadcastReceiver, as the system would do when the alarm fires.
		Intent ring = shadowOf(alarm.operation).getSavedIntent();
		new AlarmManagerBroadcastReceiver().onReceive(app, ring);
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Grand Prix of Argentina", shadowOf(notification).getContentTitle());
		// The time is formatted as HH:mm in the default time zone, the same way the expected text
		// is built here.
		assertEquals("SybeLia Race at " + new SimpleDateFormat("HH:mm").format(start), shadowOf(notification).getContentText());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// After ringing, the reminder is gone and no alarm is left scheduled.
		assertFalse(DataManager.getInstance().hasReminder(app, race, event));
		assertEquals(null, alarms.getNextScheduledAlarm());
	}
}
