/*
 * Sends a feedback report off the UI thread and reports the outcome on it. doInBackground zips the
 * given files and streams the zip as the body of one POST. It returns true only for an HTTP 200
 * reply, and any exception gives false. onPostExecute clears the activity's sending flag. On
 * success it empties the shared report and closes the activity.
 */
package com.melsarex.blitfeedback;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melsarex.blitfeedback.files.FileHelper;
import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ReportItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Zips the report files into report.zip and posts it to the feedback service named by the
 * blit_feedback_upload_url string.
 */
class UploadFeedbackTask extends AsyncTask<Void, Void, Boolean> {
    final SendFeedbackActivity activity;
    private final ArrayList<String> files;
    private final String url;

    UploadFeedbackTask(SendFeedbackActivity activity, ArrayList<String> files) {
        this.activity = activity;
        this.files = files;
        // The URL is read from resources when the task is built, before any background work.
        this.url = activity.getString(R.string.blit_feedback_upload_url);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            FileHelper.zipFiles(this.activity, "report.zip", this.files);
            // The zip is read back under the same name given to zipFiles, from the app's external
            // files directory.
            File zip = new File(this.activity.getExternalFilesDir(null), "report.zip");
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/zip");
            // Fixed-length mode sends the body without buffering it all, so exactly zip.length()
            // bytes must be written.
            connection.setFixedLengthStreamingMode(zip.length());
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    InputStream in = new FileInputStream(zip);
                    try {
                        byte[] buf = new byte[4096];
                        int len;
                        // Copies in 4096-byte chunks until read returns -1 at end of file.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    // Closing the output stream ends the request body before the response code is
                    // read.
                    out.close();
                }
                int code = connection.getResponseCode();
                // Only 200 counts as sent; 201 or 204, for example, give false.
                return code == HttpURLConnection.HTTP_OK;
            } finally {
                // Runs on every path once the connection exists, including a thrown exception.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Failures in zipping, connecting or copying all become false instead of ending the
            // task.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        // Cleared in both branches so the activity can start another send.
        this.activity.isSending = false;
        if (sent) {
            Toast.makeText(this.activity, "Data sent successfully", Toast.LENGTH_LONG).show();
            // The summary and items are reset before finish, so the next report starts empty.
            FeedbackSession.getInstance().getReport().setSummary("");
            FeedbackSession.getInstance().getReport().setItems(new ArrayList<ReportItem>());
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "Upload Failed", Toast.LENGTH_LONG).show();
        }
    }
}
