package com.sybelia.data;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the saved data file once to learn how long the recorded session runs (its last clock),
 * then hands the time to the listener and starts the local playback.
 */
class DataLoadTask extends AsyncTask<Void, Void, Void> {

    final DataLoader owner;

    DataLoadTask(DataLoader owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.fennovex.sybelia/files/data.xml";
        try {
            FileInputStream input = new FileInputStream(path);
            try {
                new XmlParser(new ClockLineParser(new LoaderTimeListener(owner))).parse(input);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (owner.started && !owner.listener.isCancelled()) {
            owner.listener.onTimeSet(owner.getLoadedTime());
            owner.initLoader();
        }
    }
}
