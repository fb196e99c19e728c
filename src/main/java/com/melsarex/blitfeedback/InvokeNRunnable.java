/*
 * Delegates run to the recorder's playTempFile, so that call happens on whichever thread executes
 * this runnable.
 */
package com.melsarex.blitfeedback;

/**
 * Body of the playback thread.
 */
class InvokeNRunnable implements Runnable {
    private final AudioRecorder recorder;

    InvokeNRunnable(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.playTempFile();
    }
}
