// Stand-in for the com.jjyf.ipc Mars wrapper, not the real library: only what the app calls.
package com.jjyf.ipc;

import android.os.Binder;

/** Receives messages the server pushes, by command id. */
public interface PushMessageFilter {

    /** Returns true when the message was taken. */
    boolean onPushMessage(int cmdId, byte[] data);

    abstract class Stub extends Binder implements PushMessageFilter {
    }
}
