// Stand-in for the com.jjyf.ipc Mars wrapper, not the real library: only what the app calls.
package com.jjyf.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/** The face of the Mars service that a bound client talks to. */
public interface RemoteService {

    /** Queues the task and returns its id. */
    int startTask(TaskWrapper task, Bundle properties) throws RemoteException;

    /** 1 when the app is in front, 0 when not. */
    void setPriority(int priority) throws RemoteException;

    void registerFilter(PushMessageFilter filter) throws RemoteException;

    void unregisterFilter(PushMessageFilter filter) throws RemoteException;

    /** Tells the service which account it works for. */
    void sendEvent(long uin, String userName) throws RemoteException;

    void registerListener(LongStateFilter listener) throws RemoteException;

    abstract class Stub extends Binder implements RemoteService {
        /** The service in this process, or null when the binder is not one of ours. */
        public static RemoteService asInterface(IBinder binder) {
            return binder instanceof RemoteService ? (RemoteService) binder : null;
        }
    }
}
