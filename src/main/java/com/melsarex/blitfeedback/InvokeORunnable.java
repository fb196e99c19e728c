/*
 * Delegates run to the recorder's recordToTempFile, so that call happens on whichever thread
 * executes this runnable.
 */
package com.melsarex.blitfeedback;

/**
 * Body of the recording thread.
 */
class InvokeORunnable implements Runnable {
    private final AudioRecorder recorder;

    InvokeORunnable(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.recordToTempFile();
    }
}
