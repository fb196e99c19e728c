/*
 * Plays an audio stream in a started service and mirrors its state in an ongoing notification
 * whose one button sends the stop action back to this service. onStartCommand routes each intent:
 * no action means a new stream URL with an optional title, the stop action toggles between stop
 * and start, and the update-title action changes the shown text. startPlayback and stopPlayback
 * set the playing flag, queue a prepare or reset task, redraw the button and notify the static
 * listeners. The notification must exist before either of them runs, since both write into its
 * content view.
 */
package com.fennovex.sybelia2015;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class MediaPlayerService extends Service {
	/**
	 * Static, so listeners registered by any component outlive a single service instance; each
	 * gets true on start and false on stop, in registration order, unless the caller passes
	 * fireListeners false.
	 */
	private static ArrayList<OnChangedListener> listeners = new ArrayList<OnChangedListener>();

	Notification notification;
	String streamingUrl;
	private String title;

	MediaPlayer mediaPlayer;
	boolean playing;

	/**
	 * Builds the notification with a play or stop icon chosen by playing, but sets no title, which
	 * appears only through updateTitle. Every notify and cancel uses the same id, so each redraw
	 * replaces this one notification.
	 */
	private void showNotification() {
		@SuppressWarnings("deprecation")
		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.audio_widget);

		if (playing) {
			// SDK_INT above 19 (API 20 and up) picks the XML drawables and lower versions the
			// bitmaps; startPlayback and stopPlayback repeat the same split.
			if (Build.VERSION.SDK_INT > 19)
				remoteView.setImageViewResource(R.id.btnAudio, R.drawable.button_stop_xml);
			else
				remoteView.setImageViewResource(R.id.btnAudio, R.drawable.button_stop);
		}
		else {
			if (Build.VERSION.SDK_INT > 19)
				remoteView.setImageViewResource(R.id.btnAudio, R.drawable.button_play_xml);
			else
				remoteView.setImageViewResource(R.id.btnAudio, R.drawable.button_play);
		}

		// Add player controls.
		Intent stopIntent = new Intent(this, MediaPlayerService.class);
		stopIntent.setAction(getString(R.string.action_stop));
		// The button sends the stop action to this service, which onStartCommand treats as a
		// toggle; FLAG_UPDATE_CURRENT reuses one pending intent for the fixed request code.
		PendingIntent pendingIntent = PendingIntent.getService(this, 78787878, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteView.setOnClickPendingIntent(R.id.btnAudio, pendingIntent);

		// Build the notification.
		notification = new android.support.v4.app.NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_notification).setWhen(0L).setShowWhen(false).setOngoing(true).setContent(remoteView).build();

		// Push the notification.
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		notificationManager.notify(35353535, notification);
	}

	@SuppressWarnings("deprecation")
	private void dismissNotification() {
		Log.i("MediaPlayerService", "DISMISS NOTIFICATION!!!!");
		// Dismiss the notification.
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		notificationManager.cancel(35353535);

		// Nulling lets the next new stream build a fresh notification in onStartCommand.
		notification = null;
	}

	private void setPlayingState() {
		new MediaPlayerPrepareTask(this).execute();
	}

	private void setPausedState() {
		new MediaPlayerResetTask(this).execute();
	}

	public static void addListener(OnChangedListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(OnChangedListener listener) {
		listeners.remove(listener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	private void startPlayback(boolean fireListeners) {
		playing = true;
		setPlayingState();

		if (Build.VERSION.SDK_INT > 19)
			notification.contentView.setImageViewResource(R.id.btnAudio, R.drawable.button_stop_xml);
		else
			notification.contentView.setImageViewResource(R.id.btnAudio, R.drawable.button_stop);

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		notificationManager.notify(35353535, notification);

		if (fireListeners) {
			for (OnChangedListener l : listeners) {
				l.onChanged(true);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void stopPlayback(boolean fireListeners) {
		playing = false;
		setPausedState();

		if (Build.VERSION.SDK_INT > 19)
			notification.contentView.setImageViewResource(R.id.btnAudio, R.drawable.button_play_xml);
		else
			notification.contentView.setImageViewResource(R.id.btnAudio, R.drawable.button_play);

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		notificationManager.notify(35353535, notification);

		if (fireListeners) {
			for (OnChangedListener l : listeners) {
				l.onChanged(false);
			}
		}
	}

	private void updateTitle() {
		notification.contentView.setTextViewText(R.id.notification_title, title);

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		notificationManager.notify(35353535, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();

		if (action == null) {
			Log.i("MediaPlayerService", "action is null");
			if (mediaPlayer == null) {
				Log.i("MediaPlayerService", "mMediaPlayer is null");
				mediaPlayer = new MediaPlayer();
				Log.i("MediaPlayerService", "mMediaPlayer created");
			}

			String newStreamingUrl = intent.getStringExtra(getString(R.string.extra_streaming_url));
			Log.i("MediaPlayerService", "streamingUrl: " + newStreamingUrl);

			// If this is a new stream
			if (streamingUrl == null || !streamingUrl.equals(newStreamingUrl)) {
				streamingUrl = newStreamingUrl;

				// If it's a valid url
				if (streamingUrl != null && !streamingUrl.equals("")) {
					Log.i("MediaPlayerService", "mStreamingUrl != null && !mStreamingUrl.equals(\"\")");
					// Must happen before stopPlayback and startPlayback, which both write into
					// notification.contentView.
					if (notification == null) {
						Log.i("MediaPlayerService", "mNotification is null");
						showNotification();
						Log.i("MediaPlayerService", "mNotification created");
					}

					// Switching from stream A to stream B stops without firing and then starts
					// with firing, so listeners see only one onChanged(true).
					if (playing) {
						Log.i("MediaPlayerService", "Player was playing");
						stopPlayback(false);
						Log.i("MediaPlayerService", "Player stopped");
					}

					startPlayback(true);
					Log.i("MediaPlayerService", "Player playing");

					String newTitle = intent.getStringExtra(getString(R.string.extra_title));
					Log.i("MediaPlayerService", "Title: " + newTitle);

					if (newTitle != null) {
						Log.i("MediaPlayerService", "Title is not null");
						title = newTitle;

						updateTitle();
						Log.i("MediaPlayerService", "Title updated");
					}
				}
				else {
					// A null or empty URL ends playback; when no notification is shown there is
					// nothing to stop, and streamingUrl keeps the null or empty value set above.
					if (notification != null) {
						Log.i("MediaPlayerService", "Notification is not null");
						streamingUrl = null;

						// As in onDestroy, stopping comes first: stopPlayback writes to notification.
						if (playing) {
							stopPlayback(true);
							Log.i("MediaPlayerService", "Player stopped");
						}

						dismissNotification();
						Log.i("MediaPlayerService", "Notification dissmissed");
					}
				}
			}
			else {
				Log.i("MediaPlayerService", "mStreamingUrl != null && mStreamingUrl.equals(streamingUrl)");
			}
		}
		else {
			if (action.equals(getString(R.string.action_stop))) {
				Log.i("MediaPlayerService", "Action stop received");
				// Acts only once a stream has been set; each press flips between stop and start
				// and fires the listeners.
				if (mediaPlayer != null && streamingUrl != null) {
					Log.i("MediaPlayerService", "mMediaPlayer != null && mStreamingUrl != null");
					if (playing) {
						Log.i("MediaPlayerService", "Is playing");
						stopPlayback(true);
						Log.i("MediaPlayerService", "Player stopped");
					}
					else {
						Log.i("MediaPlayerService", "Is not playing");
						startPlayback(true);
						Log.i("MediaPlayerService", "Player playing");
					}
				}
			}
			else {
				if (action.equals(getString(R.string.action_update_title))) {
					Log.i("MediaPlayerService", "Action update title received");
					String newTitle = intent.getStringExtra(getString(R.string.extra_title));
					Log.i("MediaPlayerService", "Title: " + newTitle);
					if (!newTitle.equals(title)) {
						Log.i("MediaPlayerService", "Title is not the same");
						title = newTitle;

						// With no notification, only the field changes, and the stored title is
						// not drawn until a later updateTitle call.
						if (notification != null) {
							Log.i("MediaPlayerService", "Notification is not null");
							updateTitle();
							Log.i("MediaPlayerService", "Title updated");
						}
					}
				}
			}
		}

		// If the process is killed, the system does not recreate the service unless new start
		// intents are pending.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i("MediaPlayerService", "DESTROY RECEIVED!!!!!!!");
		if (playing) {
			Log.i("MediaPlayerService", "Player is playing");
			stopPlayback(true);
			Log.i("MediaPlayerService", "Player stopped");
		}

		// Runs even if no notification was ever shown; it only cancels by id and clears the field.
		dismissNotification();
		Log.i("MediaPlayerService", "Notification dismissed");

		if (mediaPlayer != null) {
			// Released after any reset still queued, as AsyncTask runs its tasks one at a time.
			final MediaPlayer player = mediaPlayer;
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
				public void run() {
					player.release();
				}
			});
		}

		super.onDestroy();
	}
}
