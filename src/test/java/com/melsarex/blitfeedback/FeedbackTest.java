/*
 * Exercises the feedback screens under Robolectric: picking an image, marking it up in the editor,
 * sending the report through an email chooser or as an upload to a local receiver, recording and
 * playing voice notes, and refusing to send without a title. Each test starts from an emptied
 * report in the FeedbackSession singleton, because its state would otherwise carry over between
 * tests. The send helper opens the sending screen on a given image, confirms it first opens the
 * editor, then fills the title and presses send. Tests then check the intents started, the files
 * written, the toasts shown or whether the activity finishes.
 */
package com.melsarex.blitfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ReportItem;
import com.melsarex.views.EditView;
import com.melsarex.views.RectStroke;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.FeedbackReceiver;

/**
 * The extra shadow lets file-based image decoding work for every activity built in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = FileImageDecoderShadow.class)
public class FeedbackTest {
    /**
     * Each test gets a fresh directory, which is removed afterwards; the PNGs, the edited copies
     * and the upload target folder are created in it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void emptyReport() {
        // Without this, the annotation test's getItems().get(0) could read an item left by an
        // earlier test instead of the one it just added.
        FeedbackSession.getInstance().setReport(null);
    }

    /**
     * Writes a 100 x 100 opaque white PNG so that tests have a real, non-empty image; the quality
     * argument has no effect on lossless PNG.
     */
    private File png(String name) throws Exception {
        File file = tmp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * setup() runs the activity through create and resume, which must start EditActivity on the
     * image, as asserted. The helper then sets the title and triggers send, and returns the
     * activity so callers can inspect what send started.
     */
    private SendFeedbackActivity send(File image, String title, boolean byEmail) {
        Intent intent = new Intent().putExtra("com.melsarex.blitfeedback.imageFile", image.getPath())
                .putExtra("com.melsarex.blitfeedback.sendByEmail", byEmail);
        SendFeedbackActivity activity = Robolectric.buildActivity(SendFeedbackActivity.class, intent).setup().get();
        // Reading the next started activity removes the editor intent from the queue, so the
        // caller's next read gets the intent started by send.
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((EditText) activity.findViewById(R.id.title_edit_text)).setText(title);
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        return activity;
    }

    @Test
    public void aPickedImageIsAnnotatedAndSaved() throws Exception {
        File image = png("shot.png");
        // With this extra, the screen first asks the system for content to pick rather than taking
        // a file path.
        Intent start = new Intent().putExtra("com.melsarex.blitfeedback.startImageSelector", true);
        SendFeedbackActivity report = Robolectric.buildActivity(SendFeedbackActivity.class, start).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returns a file URI with RESULT_OK as if the picker had answered, which makes the screen
        // start the editor on that image.
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        Intent edit = shadowOf(report).getNextStartedActivity();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        // Picks the rectangle tool before the drag, so the stroke that the drag makes is a
        // RectStroke.
        editor.findViewById(R.id.square_toolbar_button).performClick();
        EditView view = editor.findViewById(R.id.edit_view);
        // Down, move and up form one gesture, so the view must end up with exactly one stroke, as
        // checked below.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 200, 0));
        // Next saves the edited image and closes the editor, which is why isFinishing is true
        // afterwards.
        shadowOf(editor).clickMenuItem(R.id.menu_next);

        ReportItem item = FeedbackSession.getInstance().getReport().getItems().get(0);
        assertEquals(image.getPath(), item.getFilePath());
        assertTrue(view.getStrokes().get(0) instanceof RectStroke);
        // The edited copy is saved next to the source with the item id after "_edited". For
        // example, shot.png with id 3 becomes shot_edited3.png.
        assertTrue(new File(tmp.getRoot(), "shot_edited" + item.getId() + ".png").length() > 0);
        assertEquals(1, view.getStrokes().size());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void byEmailTheChooserGetsTheReportAndItsImages() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone makes the time in the mail body predictable; finally restores the JVM
        // default so that later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            File image = png("mail.png");
            // With the zone set to GMT+02:00, this 12:00 UTC mark has to appear as 14:00 with the
            // UTC+02:00 suffix in the body.
            image.setLastModified(1428840000000L); // 2015-04-12 12:00:00 UTC
            SendFeedbackActivity activity = send(image, "Crash on start", true);

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual SEND_MULTIPLE mail intent inside EXTRA_INTENT.
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
            assertEquals("Blit Feedback report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
            assertTrue(body, body.contains("Crash on start"));
            assertTrue(body, body.contains("Screenshot (2015-04-12 14:00:00 UTC+02:00)"));
            ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(1, files.size());
            // The single attachment has the source image's byte length.
            assertEquals(image.length(), new File(files.get(0).getPath()).length());
            assertTrue(activity.isFinishing());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anUploadReachesTheFeedbackServiceWithTheReportFiles() throws Exception {
        // The receiver writes each report it receives into a numbered subfolder of this directory;
        // the first one is expected at "1".
        File received = tmp.newFolder();
        FeedbackReceiver receiver = new FeedbackReceiver(received);
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            SendFeedbackActivity activity = send(png("upload.png"), "Slow list", false);
            // The upload completes off the main thread. The loop polls for up to 200 x 50 ms = 10
            // s and idles the main looper each time, so that posted callbacks can run and finish
            // the activity.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            File report = new File(received, "1");
            // Comparing sets checks that exactly these four files exist, whatever order list()
            // returns them in.
            assertEquals(new HashSet<>(Arrays.asList("system_info.json", "app_info.json", "report.json", "upload.png")),
                    new HashSet<>(Arrays.asList(report.list())));
            String json = new String(Files.readAllBytes(new File(report, "report.json").toPath()));
            assertTrue(json, json.contains("\"reportSummary\":\"Slow list\"") && json.contains("\"screenshotFileName\":\"upload.png\""));
        } finally {
            receiver.stop();
        }
    }

    @Test
    public void aVoiceNoteRecordedOnFromItsEndKeepsWhatCameBefore() throws Exception {
        // the microphone gives a steady tone, a little at a time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Every read sleeps 5 ms, so data arrives in small pieces, and fills only the
            // requested range with 7, reporting the full size as read.
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                }
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AudioRecorder note = new AudioRecorder("note0", activity);
            note.startRecording();
            // Two sessions of 200 ms, each followed by a 100 ms pause, give the recording thread
            // time to write before the next start and before the file is read.
            Thread.sleep(200);
            note.stopRecording();
            Thread.sleep(100);
            note.startRecording();
            Thread.sleep(200);
            note.stopRecording();
            Thread.sleep(100);

            // The recording is kept under the app's external files dir as
            // AudioRecorder/<name>.tmp.
            byte[] audio = Files.readAllBytes(new File(activity.getExternalFilesDir(null), "AudioRecorder/note0.tmp").toPath());
            assertTrue(audio.length > 0);
            // Every byte being 7 shows the file holds only samples from the source, with nothing
            // else written where the second session joined the first.
            for (byte b : audio) {
                assertEquals(7, b);
            }
        } finally {
            // Resets the microphone source so that other tests do not read the fake tone.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void aVoiceNoteWithoutItsFileReportsItWhenPlayed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No recording was ever made for note1, so playback has no file.
        new AudioRecorder("note1", activity).startPlayback();
        // The toast arrives through the main looper. The loop polls for up to 500 x 10 ms = 5 s
        // and idles the looper each time.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("File not found error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTitleIsAskedForBeforeSending() {
        // The intent has no extras, and the title field is left empty.
        SendFeedbackActivity activity = Robolectric.buildActivity(SendFeedbackActivity.class, new Intent()).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        assertEquals(activity.getString(R.string.blit_feedback_fill_title_field),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A missing title must only show the dialog: nothing starts, the activity does not finish,
        // and isSending stays false.
        assertFalse(activity.isFinishing() || activity.isSending);
    }
}
