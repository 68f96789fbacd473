// Stand-in for the JPush SDK (cn.jpush.android.service.JCommonService), not the real library.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's long-running service; with no push server it has nothing to bind. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
