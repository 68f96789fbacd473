// Stand-in for the JPush SDK (cn.jpush.android.service.JPushMessageReceiver), not the real library.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** The SDK's receiver of push events; the stand-in only logs what reaches it. */
public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("JPush", "event " + (intent == null ? null : intent.getAction()));
    }
}
