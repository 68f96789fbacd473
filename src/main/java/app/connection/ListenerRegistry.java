/*
 * Turns connection-status broadcasts into calls on the added callbacks. The constructor registers
 * the receiver at once, and each broadcast makes onReceive call every callback in the list exactly
 * once.
 */
package app.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import connection.ConnectionCallback;

/**
 * Hands the connection state that AdtConnection broadcasts on its action ("status": 4 connected,
 * 3 connecting, any other value failed) to the callbacks added here.
 */
public class ListenerRegistry extends BroadcastReceiver {

    private static final int CONNECTING = 3;
    private static final int CONNECTED = 4;

    /**
     * A copy-on-write list lets add or remove run from inside a callback: the loop in onReceive
     * keeps the snapshot it started with.
     */
    private final List<ConnectionCallback> callbacks = new CopyOnWriteArrayList<>();

    public ListenerRegistry(Context context, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void add(ConnectionCallback callback) {
        // Adding a callback that is already present does nothing, so it is held once and gets one
        // call per broadcast.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void remove(ConnectionCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1, which is neither status and so reaches
        // onFailure.
        int status = intent.getIntExtra("status", -1);
        for (ConnectionCallback callback : callbacks) {
            if (status == CONNECTED) {
                callback.onConnected();
            } else if (status == CONNECTING) {
                callback.onConnecting();
            } else {
                callback.onFailure();
            }
        }
    }
}
