// Stand-in for the com.jjyf.ipc Mars wrapper, not the real library: only what the app calls.
package com.jjyf.ipc;

import android.os.Bundle;

/**
 * One task for the Mars service: its properties (command id, host, path, channels), the request
 * bytes, the decoding of the reply and the end callback.
 */
public interface TaskWrapper {

    Bundle getProperties();

    /** Encodes the request. */
    byte[] req2Buf();

    /** Decodes the reply into the task; 0 when it decoded. */
    int buf2Resp(byte[] buf);

    /** errType 0 means the round trip worked; errCode then is 0 too. */
    void onTaskEnd(int errType, int errCode);
}
