/*
 * Points a callback task at the host configured for the given URL key plus a path, then puts it on
 * the shared AdtConnection queue; the address is set before the task is queued.
 */
package app.network;

import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper;
import com.garvorix.guoxin.app.android.task.CallBackTask;

import app.adt.AdtConnection;

public abstract class RequestLauncher {

    public static void submitTask(String urlKey, String path, CallBackTask callBackTask) {
        callBackTask.setHttpRequest(new UrlConfigWrapper().getUrlConfig().getHost(urlKey), path);
        AdtConnection.getInstance().enqueue(callBackTask);
    }

}
