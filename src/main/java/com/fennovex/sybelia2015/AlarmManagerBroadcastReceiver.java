/*
 * Schedules one wake-up alarm for the nearest upcoming reminder and turns it into a notification.
 * scheduleNextAlarm picks the earliest future lap time minus its gap and sets the alarm 15 minutes
 * before that. setAlarm tags the broadcast with the lap's own time. onReceive reloads the
 * reminders, finds the lap with that exact time, notifies, removes it and schedules the next one,
 * so each alarm sets up the following one.
 */
package com.fennovex.sybelia2015;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.sybelia.model.Lap;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver
{
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static void scheduleNextAlarm(Context context)
    {
        Date smallestTime = null;
        Lap nextLap = null;

        // Reminders are loaded from storage only when DataManager holds none in memory yet.
        ArrayList<Lap> reminders = DataManager.getInstance().getReminders();
        if (reminders == null)
        {
            DataManager.getInstance().loadReminders(context);
            reminders = DataManager.getInstance().getReminders();
        }

        Date now = new Date();

        for (Lap lap : reminders)
        {
            // Example: a lap at 14:00 with a gap of 10 minutes gives 13:50. Only times after now
            // compete to be the earliest.
            Date lapTime = new Date(lap.getTime().getTime() - lap.getGap());
            if (lapTime.after(now)) {
                if (nextLap == null || lapTime.before(smallestTime))
                {
                    smallestTime = lapTime;
                    nextLap = lap;
                }
            }
        }

        if (smallestTime != null)
        {
            // 15 minutes in milliseconds; with 13:50 from above, the alarm fires at 13:35.
            long reminderTime = 15*60*1000;
            setAlarm(context, smallestTime.getTime() - reminderTime, nextLap);
        }
    }

    public static void setAlarm(Context context, long when, Lap lap)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        intent.putExtra(context.getString(R.string.sybelia_alarm_time), lap.getTime().getTime());
        // Request code 0 with FLAG_CANCEL_CURRENT makes each new alarm replace the previous one,
        // so this receiver has at most one alarm pending.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, when, pi);
    }

    private static void showNotification(Context context, Lap lap)
    {
        android.support.v4.app.NotificationCompat.Builder mBuilder =
                new android.support.v4.app.NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle(lap.getComment())
                        .setContentText(DataManager.categoryName(lap.getSector()) + " " + lap.getTag() + " at " + timeFormat.format(lap.getTime()));
        Intent resultIntent = new Intent(context, SplashActivity.class);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        resultIntent,
                        0
                );

        android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(resultPendingIntent);
        Notification notification = mBuilder.build();

        // Auto cancel removes the notification when it is tapped; sound and vibration use the
        // user's defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // The id is fixed at 0, so a new reminder notification replaces any earlier one.
        mNotificationManager.notify(0, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) 
    {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running until the reminder work below finishes.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SYBELIA_ALARM_RECEIVED");
        wl.acquire();

        DataManager dm = DataManager.getInstance();
        dm.loadReminders(context);

        // The extra holds the lap's own time, not the alarm time, so it can match a stored lap
        // exactly; it is 0 if missing.
        long alarmTime = intent.getLongExtra(context.getString(R.string.sybelia_alarm_time), 0);
        Lap lap = null;

        for (Lap r : dm.getReminders())
        {
            if (r.getTime().getTime() == alarmTime)
            {
                lap = r;
                break;
            }
        }

        if (lap != null)
            showNotification(context, lap);

        // Removal and rescheduling run whether or not a lap matched.
        dm.removeReminder(context, lap);
        AlarmManagerBroadcastReceiver.scheduleNextAlarm(context);

        wl.release();
    }
}
