/*
 * Records microphone audio as raw 16-bit stereo PCM at 8000 Hz into a temp file under the app's
 * external files directory, and plays it back from there. startRecording and startPlayback create
 * the audio object on the calling thread. Each then starts a worker thread with an InvokeORunnable
 * or InvokeNRunnable built on this object. recordToTempFile and playTempFile loop while recording
 * or playing is true, and the stop methods clear that flag before releasing the audio object.
 * playbackPosition and recordedLength count bytes; startOffset is taken from playbackPosition when
 * either session starts.
 */
package com.melsarex.blitfeedback;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
    private AudioTrack audioTrack;
    private String baseName;
    private int bufferSize;
    private Context context;
    private String fileName;
    private boolean playing;
    private Thread playbackThread;
    private int playbackPosition;
    private AudioRecord audioRecord;
    private boolean recording;
    private boolean recordingStopped;
    private Thread recordingThread;
    private int recordedLength;
    private int startOffset;
    private String tempFileName;

    public AudioRecorder(String name, Context context) {
        this.audioTrack = null;
        this.playbackThread = null;
        this.audioRecord = null;
        this.bufferSize = 0;
        this.recordingThread = null;
        this.recording = false;
        this.playing = false;
        this.recordingStopped = false;
        // This minimum buffer size is reused for every read, every file write and the AudioTrack
        // buffer.
        this.bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        this.baseName = name;
        this.tempFileName = new StringBuilder(String.valueOf(this.baseName)).append(".tmp").toString();
        this.fileName = new StringBuilder(String.valueOf(this.baseName)).append(".wav").toString();
        this.context = context;
        this.playbackPosition = 0;
        this.recordedLength = 0;
        this.startOffset = 0;
    }

    /**
     * Returns the tempFileName path inside an AudioRecorder folder of the external files
     * directory, creating the folder if needed.
     */
    private String getTempFilePath() {
        String path = this.context.getExternalFilesDir(null).getPath();
        File file = new File(path, "AudioRecorder");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(path, this.tempFileName);
        if (file2.exists()) {
            file2.delete();
        }
        return new StringBuilder(String.valueOf(file.getAbsolutePath())).append("/").append(this.tempFileName).toString();
    }

    final void playTempFile() {
        byte[] buffer = new byte[this.bufferSize];
        String tempFilePath = getTempFilePath();
        FileInputStream fileInputStream = null;
        // Kept here, as stopPlayback may clear the field while this thread still writes.
        AudioTrack track = this.audioTrack;
        try {
            fileInputStream = new FileInputStream(tempFilePath);
            // Playback resumes startOffset bytes into the file.
            fileInputStream.getChannel().position((long) this.startOffset);
        } catch (FileNotFoundException e) {
            showError("File not found error");
        } catch (IOException e2) {
            showError("I/O error");
        }
        if (fileInputStream != null) {
            while (this.playing) {
                try {
                    int read = fileInputStream.read(buffer, 0, this.bufferSize);
                    // A read of 0 or less ends playback on its own and moves the position to the
                    // end of the recording, so the next startPlayback starts again from 0.
                    if (read > 0) {
                        track.write(buffer, 0, read);
                        this.playbackPosition += read;
                    } else {
                        this.playing = false;
                        this.playbackPosition = this.recordedLength;
                    }
                } catch (IOException e3) {
                    this.playing = false;
                    this.playbackPosition = this.recordedLength;
                }
            }
            try {
                fileInputStream.close();
            } catch (IOException e4) {
            }
        }
    }

    final void recordToTempFile() {
        byte[] buffer = new byte[this.bufferSize];
        String tempFilePath = getTempFilePath();
        FileOutputStream fileOutputStream = null;
        // Kept here, as stopRecording may clear the field while this thread still reads.
        AudioRecord recorder = this.audioRecord;
        try {
            // Append mode sends each write to the end of the file, which after truncation is
            // startOffset.
            fileOutputStream = new FileOutputStream(tempFilePath, true);
            // Writing starts at startOffset, the position captured in startRecording, and what
            // lay after it is recorded over.
            fileOutputStream.getChannel().truncate((long) this.startOffset);
        } catch (FileNotFoundException e) {
            showError("File not found error");
        } catch (IOException e2) {
            showError("I/O error");
        }
        if (fileOutputStream != null) {
            while (this.recording) {
                int read = recorder.read(buffer, 0, this.bufferSize);
                if (read != -3) {
                    try {
                        fileOutputStream.write(buffer);
                        // recordedLength started at startOffset, so 64000 bytes recorded from
                        // offset 32000 give 96000, which getRecordedSeconds reports as 3; the
                        // position follows it.
                        this.recordedLength += read;
                        this.playbackPosition = this.recordedLength;
                    } catch (IOException e3) {
                        this.recording = false;
                    }
                }
            }
            try {
                fileOutputStream.close();
            } catch (IOException e4) {
            }
        }
    }

    /**
     * The playback and recording threads have no looper, so the toast is shown from the main one.
     */
    private void showError(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deleteTempFile() {
        new File(getTempFilePath()).delete();
    }

    // 8000 Hz, 16-bit stereo: 32000 bytes per second.
    public int bytesToSeconds(int i) {
        // Integer division truncates, so 47999 bytes give 1 second.
        return (int) (((long) i) / 32000);
    }

    public void rewindPlayback() {
        this.playbackPosition = 0;
    }

    public void seekToRecordedEnd() {
        this.playbackPosition = this.recordedLength;
    }

    public int getPlaybackSeconds() {
        return bytesToSeconds(this.playbackPosition);
    }

    public int getRecordedSeconds() {
        return bytesToSeconds(this.recordedLength);
    }

    public void startPlayback() {
        // The track uses the same rate, channels and 16-bit format as recording, so the raw bytes
        // play back as written.
        this.audioTrack = new AudioTrack(AudioManager.STREAM_SYSTEM, 8000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize, AudioTrack.MODE_STREAM);
        this.audioTrack.play();
        this.playing = true;
	// A position at the very end, left by finished playback or by recording, makes playback start
	// over from 0.
	if (this.playbackPosition == this.recordedLength) {
	    this.playbackPosition = 0;
	}
	this.startOffset = this.playbackPosition;
        this.playbackThread = new Thread(new InvokeNRunnable(this));
        this.playbackThread.start();
    }

    public void stopPlayback() {
        // Nothing happens unless playing; clearing the flag ends the loop in playTempFile after
        // its current read.
        if (this.playing) {
            this.playing = false;
            if (this.audioTrack != null) {
                this.audioTrack.stop();
                this.audioTrack.release();
                this.audioTrack = null;
                this.playbackThread = null;
            }
        }
    }

    public void startRecording() {
        if (!this.recording) {
            this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
            this.audioRecord.startRecording();
            this.recording = true;
	    // Recording overwrites from the current position, so recordedLength restarts there and
	    // grows as bytes are written.
	    this.startOffset = this.playbackPosition;
	    this.recordedLength = this.playbackPosition;
            this.recordingThread = new Thread(new InvokeORunnable(this));
            this.recordingThread.start();
        }
    }

    public void stopRecording() {
        if (this.recording) {
            this.recording = false;
            if (this.audioRecord != null) {
                this.audioRecord.stop();
                this.audioRecord.release();
                this.audioRecord = null;
                this.recordingThread = null;
                // recordingStopped stays true until reset clears it.
                this.recordingStopped = true;
            }
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isRecording() {
        return this.recording;
    }

    public boolean isRecordingStopped() {
        return this.recordingStopped;
    }

    public void reset()
    {
        // A running recording is stopped before the file is deleted, then position and length go
        // back to 0; playback is not stopped here.
        if (this.recording) {
            stopRecording();
        }
        deleteTempFile();
        this.recordingStopped = false;
        this.playbackPosition = 0;
        this.recordedLength = 0;
    }
}
