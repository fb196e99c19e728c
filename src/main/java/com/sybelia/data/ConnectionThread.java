/*
 * Runs the reading loop on its own thread. Each pass opens either a file on external storage or a
 * socket to a fixed host and port, feeds the stream to a new XmlParser whose QueueListener hands
 * parsed messages to the owning manager, then closes what it opened. After a pass ends or fails it
 * sleeps two seconds and tries again, until the manager's stopped flag is set. The local branch
 * instead returns once the file has been parsed without an exception. The manager reaches the
 * current parser through the xmlReader field.
 */
package com.sybelia.data;

import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class ConnectionThread extends Thread {
    /**
     * Shared with the manager: run reads its stopped and localMode flags on each pass, and the
     * listener built here adds to its queue.
     */
    final ConnectionManager owner;
    /**
     * Null until the first pass reaches parsing, then replaced with a new parser on every such
     * pass.
     */
    XmlParser xmlReader = null;

    public ConnectionThread(ConnectionManager connectionManager) {
        this.owner = connectionManager;
    }

    public void disconnect() {
        // The null check lets stop run before any parser exists; after that it stops whichever
        // parser was assigned last.
        if (xmlReader != null) {
            xmlReader.stop();
        }
    }

    public void pauseReading() {
        // Requires a parser to exist; xmlReader stays null until run reaches its first parse, and
        // the same holds for resumeReading.
        xmlReader.pause();
    }

    public void resumeReading() {
        xmlReader.resume();
    }

    @Override
    public void run() {
        // stopped is volatile on the manager, so a stop called from another thread is seen at the
        // next check.
        while (!owner.stopped) {
            // Declared outside the try so every catch below can close whichever of them was
            // opened; in the file branch all three stay null.
            DataInputStream disIn = null;
            DataOutputStream dos = null;
            Socket socket = null;
            try {
                if (owner.localMode) {
                    boolean mExternalStorageWriteable;

                    String state = Environment.getExternalStorageState();

                    // Read-only mounting also counts as usable because the file is only read. Any
                    // other state skips the branch, closes nothing and waits, so the thread checks
                    // storage every two seconds until it is mounted.
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        mExternalStorageWriteable = true;
                    } else {
                        mExternalStorageWriteable = Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
                    }
                    if (mExternalStorageWriteable) {
                        String path = Environment.getExternalStorageDirectory().getPath();
                        String s = path +
                                "/Android/data/com.fennovex.sybelia/files/data.xml";
                        // A missing file throws FileNotFoundException, an IOException, which the
                        // catch below handles by retrying after the wait.
                        FileInputStream disIn2 = new FileInputStream(s);
                        // The finally closes the file even when parsing throws, before the
                        // exception reaches the outer catches.
                        try {
                            xmlReader = new XmlParser(
                                    new XmlDataParser(new QueueListener(
                                            owner)));
                            xmlReader.parse(disIn2);
                        } finally {
                            try {
                                disIn2.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The local file is read only once; no retry afterwards.
                        return;
                    }
                } else {
                    // The Socket constructor connects at once, so lookup and connect failures
                    // arrive as exceptions in the catches below.
                    socket = new Socket("live-timing.example", 2001);
                    if (socket.isConnected()) {
                        Log.d("RipConnection", "Connected to server....");
                        disIn = new DataInputStream(socket.getInputStream());
                        dos = new DataOutputStream(socket.getOutputStream());
                        // The login element is written before parsing starts; parse then reads the
                        // input stream until it returns or throws.
                        dos.write("<log u=\"demo_user\" v=\"401\" sid=\"YOUR_APP_ID\"/>".getBytes());
                        xmlReader = new XmlParser(
                                new XmlDataParser(new QueueListener(
                                        owner)));
                        xmlReader.parse(disIn);
                    } else {
                        Log.w("RipConnection", "Can not connect to server....");
                    }
                }

                // Normal end of a pass: input, output and socket are closed in that order, and any
                // error is printed and ignored so the loop still reaches the retry wait.
                try {
                    if (disIn != null) {
                        disIn.close();
                    }
                    if (dos != null) {
                        dos.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (UnknownHostException e2) {
                // Each catch repeats the same close sequence and then falls through to the retry
                // wait.
                e2.printStackTrace();
                try {
                    if (disIn != null) {
                        disIn.close();
                    }
                    if (dos != null) {
                        dos.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e3) {
                // Covers connect and read failures and a missing local file; the pass counts as
                // over and the loop retries.
                e3.printStackTrace();
                try {
                    if (disIn != null) {
                        disIn.close();
                    }
                    if (dos != null) {
                        dos.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                // Any other error or runtime exception closes what was opened and is then
                // rethrown, which ends run and the thread with no retry.
                try {
                    if (disIn != null) {
                        disIn.close();
                    }
                    if (dos != null) {
                        dos.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                throw th;
            }
            // Checked again so a stop that arrives during parsing ends the loop without the
            // two-second wait.
            if (!owner.stopped) {
                try {
                    Log.d("RipConnection", "Waiting to retry connection");
                    sleep(2000);
                    Log.d("RipConnection", "Retrying connection....");
                } catch (InterruptedException e12) {
                    // An interrupt is only printed and the loop goes on, so it does not end the
                    // thread; the stopped flag does.
                    e12.printStackTrace();
                }
            }
        }
    }
}
