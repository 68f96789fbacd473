// Stand-in for the com.jjyf.ipc Mars wrapper, not the real library: only what the app calls.
package com.jjyf.ipc;

import android.os.Binder;

/**
 * Told of the connection state: status and longlinkstatus use the Mars values (0 unavailable,
 * 2 server failed, 3 connecting, 4 connected).
 */
public interface LongStateFilter {

    void reportConnectInfo(int status, int longlinkstatus);

    abstract class Stub extends Binder implements LongStateFilter {
    }
}
