// Stand-in for the com.jjyf.ipc Mars wrapper, not the real library: only what the app calls.
package com.jjyf.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/** Parses pushed messages and hands each to the callback registered for its type. */
public interface ParserService {

    void parse(int type, byte[] payload) throws RemoteException;

    void registerCallback(int type, PushMessageFilter callback) throws RemoteException;

    /** Hands on what is still queued and forgets the callbacks. */
    void flush() throws RemoteException;

    abstract class Stub extends Binder implements ParserService {
        public static ParserService asInterface(IBinder binder) {
            return binder instanceof ParserService ? (ParserService) binder : null;
        }
    }
}
