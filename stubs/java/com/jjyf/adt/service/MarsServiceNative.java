// Stand-in for the com.jjyf.adt Mars service, not the real library: only what the app calls.
package com.jjyf.adt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.jjyf.adt.task.BaseTask;
import com.jjyf.ipc.LongStateFilter;
import com.jjyf.ipc.PushMessageFilter;
import com.jjyf.ipc.RemoteService;
import com.jjyf.ipc.TaskWrapper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.jalriro.ServerConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Carries each task over the short link only: an HTTP POST of the encoded request to
 * host + path (the host from the task, the port from the server config when the host names
 * none), whose body is the encoded reply. There is no long link and no push.
 */
public class MarsServiceNative extends Service {

    /** Mars error types passed to onTaskEnd. */
    public static final int ERR_OK = 0;
    public static final int ERR_HTTP = 5;
    public static final int ERR_DECODE = 7;
    public static final int ERR_LOCAL = 9;

    /** Mars connection states reported to LongStateFilter. */
    public static final int STATE_SERVER_FAILED = 2;
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_CONNECTED = 4;

    public interface ServerConfigProvider {
        ServerConfig provide();
    }

    private static volatile ServerConfigProvider configProvider;
    private static final List<MarsServiceNative> running = new CopyOnWriteArrayList<>();

    private static final MediaType OCTET = MediaType.get("application/octet-stream");

    private final AtomicInteger taskIds = new AtomicInteger();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<PushMessageFilter> filters = new CopyOnWriteArrayList<>();
    private final List<LongStateFilter> listeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private volatile int state = STATE_CONNECTING;
    private volatile int priority;
    private volatile long uin;
    private volatile String userName = "";

    public static void setServerConfigProvider(ServerConfigProvider provider) {
        configProvider = provider;
    }

    /** The network changed: the link state is unknown until the next task. */
    public static void onNetworkChange() {
        for (MarsServiceNative service : running) {
            service.report(STATE_CONNECTING);
        }
    }

    private final RemoteService.Stub binder = new RemoteService.Stub() {
        @Override
        public int startTask(TaskWrapper task, Bundle properties) {
            int id = taskIds.incrementAndGet();
            worker.execute(() -> send(task, properties));
            return id;
        }

        @Override
        public void setPriority(int priority) {
            MarsServiceNative.this.priority = priority;
        }

        @Override
        public void registerFilter(PushMessageFilter filter) {
            if (!filters.contains(filter)) {
                filters.add(filter);
            }
        }

        @Override
        public void unregisterFilter(PushMessageFilter filter) {
            filters.remove(filter);
        }

        @Override
        public void sendEvent(long uin, String userName) {
            MarsServiceNative.this.uin = uin;
            MarsServiceNative.this.userName = userName;
        }

        @Override
        public void registerListener(LongStateFilter listener) {
            listeners.add(listener);
            listener.reportConnectInfo(state, state);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        running.add(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        running.remove(this);
        worker.shutdownNow();
        super.onDestroy();
    }

    String url(Bundle properties) {
        String host = properties.getString(BaseTask.KEY_HOST, "");
        String path = properties.getString(BaseTask.KEY_PATH, "");
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            ServerConfigProvider provider = configProvider;
            boolean hasPort = host.contains(":");
            host = "http://" + host + (hasPort || provider == null ? "" : ":" + provider.provide().getPort());
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + path;
    }

    private void send(TaskWrapper task, Bundle properties) {
        int errType;
        int errCode = 0;
        byte[] body;
        try {
            body = task.req2Buf();
        } catch (RuntimeException e) {
            Log.e("MarsServiceNative", "task could not be encoded: " + e);
            task.onTaskEnd(ERR_DECODE, 0);
            return;
        }
        try {
            Request request = new Request.Builder()
                    .url(url(properties))
                    .post(RequestBody.create(body, OCTET))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    errType = ERR_HTTP;
                    errCode = response.code();
                } else {
                    errType = task.buf2Resp(responseBody.bytes()) == 0 ? ERR_OK : ERR_DECODE;
                }
            }
            report(errType == ERR_HTTP ? STATE_SERVER_FAILED : STATE_CONNECTED);
        } catch (IOException | IllegalArgumentException e) {
            Log.e("MarsServiceNative", "task failed: " + e);
            errType = ERR_LOCAL;
            report(STATE_SERVER_FAILED);
        }
        task.onTaskEnd(errType, errCode);
    }

    private void report(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        main.post(() -> {
            for (LongStateFilter listener : listeners) {
                listener.reportConnectInfo(newState, newState);
            }
        });
    }
}
