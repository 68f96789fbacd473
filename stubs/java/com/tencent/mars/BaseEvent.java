// Stand-in for Tencent Mars (com.tencent.mars.BaseEvent), not the real library: only what the app calls.
package com.tencent.mars;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jjyf.adt.service.MarsServiceNative;

/**
 * Network events for the Mars service. The stand-in has no long link, so a network change only
 * resets the service's record of the link state; the next short-link task reports it afresh.
 */
public class BaseEvent {

    public static void onNetworkChange() {
        MarsServiceNative.onNetworkChange();
    }

    /** Registered by the app for android.net.conn.CONNECTIVITY_CHANGE. */
    public static class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                onNetworkChange();
            }
        }
    }
}
