/*
 * Downloads the data XML from the owner's dataUrl into a fixed data.xml under external storage on
 * a background thread, then decides on the UI thread what happens next. The three AsyncTask
 * overrides only delegate: doInBackground to downloadFile, onProgressUpdate to reportProgress and
 * onPostExecute to onDownloadFinished. downloadFile records any failure in failed and errorResId.
 * onDownloadFinished reads them to report the error to the owner's listener, or, when the loader
 * is still started and not cancelled, stores the URL and starts a DataLoadTask.
 */
package com.sybelia.data;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

class DataDownloadTask extends AsyncTask<Void, Integer, Void> {

    final DataLoader owner;
    private boolean failed = false;
    private int errorResId;

    DataDownloadTask(DataLoader owner) {
        this.owner = owner;
    }

    protected Void downloadFile(Void... unused) {
        String filePath;
        File toDirectory;
        boolean mExternalStorageWriteable = false;

        try {
            URL url = new URL(owner.dataUrl);
            URLConnection conexion = url.openConnection();
            conexion.addRequestProperty("Accept-Encoding", "gzip, deflate");
            conexion.connect();

            // Lectura
            InputStream input = new BufferedInputStream(url.openStream());
            try {

            String currentStorage = Environment.getExternalStorageState();
            // Any storage state other than MEDIA_MOUNTED, read-only included, leaves the flag
            // false and takes the failure branch below.
            if (Environment.MEDIA_MOUNTED.equals(currentStorage)) {
                // We can read and write the media
                mExternalStorageWriteable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(currentStorage)) {
                // We can only read the media
                mExternalStorageWriteable = false;
            }

            if (mExternalStorageWriteable) {
                String toDirectoryPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.fennovex.sybelia/files";

                toDirectory = new File(toDirectoryPath);
                if (!toDirectory.exists()) {
                    toDirectory.mkdirs();
                }

                filePath = toDirectoryPath + "/data.xml";
                // The stored URL is set to an empty string before the file is overwritten. It is
                // set back to dataUrl only in onDownloadFinished, after a run that neither failed
                // nor was cancelled.
                owner.saveDataUrl("");

                OutputStream output = new FileOutputStream(filePath);
                try {

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                // Reads in 4096-byte chunks and checks the listener's cancel flag before each
                // chunk, so a cancel leaves only the bytes written so far in the file. Progress
                // carries the running total: 4096, then 8192, and so on.
                while ((count = input.read(data)) != -1 && !owner.listener.isCancelled()) {
                    total += count;
                    publishProgress((int) total);
                    output.write(data, 0, count);
                }
                output.flush();
                } finally {
                output.close();
                }
            } else {
                failed = true;
                errorResId = 2131296474;
            }

            } finally {
            input.close();
            }
        } catch (MalformedURLException e) {
            failed = true;
            errorResId = 2131296474;
        } catch (SocketException e) {
            failed = true;
            errorResId = 2131296325;
        } catch (IOException e) {
            failed = true;
            errorResId = 2131296474;
        }

        return null;
    }

    protected void onDownloadFinished(Void result) {
        if (failed) {
            // On failure the owner is still marked loaded, and the error resource id goes to the
            // listener through onProgress.
            owner.loaded = true;
            owner.listener.onProgress(errorResId);
        } else if (owner.started && !owner.listener.isCancelled()) {
            // Reached only when nothing failed, the loader is still started and nothing was
            // cancelled; this is the only path that stores the URL again and chains to
            // DataLoadTask.
            owner.saveDataUrl(owner.dataUrl);
            new DataLoadTask(owner).execute((Void) null);
        }
        super.onPostExecute(result);
    }

    protected void reportProgress(Integer... values) {
        // Hands the values to AsyncTask's own onProgressUpdate; the listener is not notified from
        // here.
        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDownloadFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }
}
