/*
 * Keeps one lazily created connection to a remote task service in the app's own package, bound by
 * class name, and feeds it queued tasks from a background thread. Callers run init, assign
 * accountInfo, then call start, which launches a worker that every 50 ms either requests a bind or
 * sends the next queued task. onServiceConnected stores the binder, registers the push filter and
 * a state listener, and sends the account and long-link flag; onServiceDisconnected clears it so
 * the worker rebinds. Pushed data goes to handlers by task id, and connection states go out as
 * broadcasts on the package's .conn action.
 */
package app.adt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.jjyf.ipc.LongStateFilter;
import com.jjyf.ipc.PushMessageFilter;
import com.jjyf.ipc.RemoteService;
import com.jjyf.ipc.TaskWrapper;
import com.tencent.mars.app.AppLogic;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import remote.DataListener;
import remote.HandlerFactory;

import connection.ConnectionCallback;
import app.connection.ListenerRegistry;

public class AdtConnection implements ServiceConnection {


    /**
     * Maps task id to DataListener; key -1 holds the default handler that init registers, used for
     * pushes whose id has no handler of its own.
     */
    private final ConcurrentHashMap taskHandlers = new ConcurrentHashMap();
    private String serviceClassName;
    /**
     * Volatile so the double-checked locking in getInstance publishes the built object to other
     * threads, including the worker that reads it on each pass.
     */
    private static volatile AdtConnection instance;
    private static String packageName;
    private static String connectAction;
    private WorkerThread workerThread;

    // Routes pushed data to the handler registered for the task id, falling back to the default handler (-1)
    private final PushMessageFilter statusCallback = new PushMessageFilter.Stub() {
        @Override
        public boolean onPushMessage(int taskId, byte[] data) {
            DataListener handler = (DataListener) taskHandlers.get(taskId);
            if (handler != null) {
                handler.onData(taskId, data);
                return true;
            } else {
                handler = (DataListener) taskHandlers.get(-1);
                if (handler != null) {
                    handler.onData(taskId, data);
                    return true;
                }
            }
            // False tells the remote side the push went unhandled: there is no handler for the id
            // and no default under -1, as happens before init.
            return false;
        }
    };

    private Context context;
    private RemoteService remoteService = null;
    private final LinkedBlockingQueue pendingTasks = new LinkedBlockingQueue();
    private ListenerRegistry listeners;
    private boolean enabled;
    public AppLogic.AccountInfo accountInfo;

    private AdtConnection() {

    }


    /**
     * Registration is dropped silently until init has created the registry; the singleton is
     * returned either way so calls can be chained.
     */
    public static AdtConnection addListener(ConnectionCallback connCallback) {
        if (getInstance().listeners != null) {
            getInstance().listeners.add(connCallback);
        }
        return getInstance();
    }

    /**
     * The early return keeps a bound service from being bound again; while unbound, each worker
     * pass calls this again, so startService and bindService repeat every 50 ms until
     * onServiceConnected arrives.
     */
    private void bindRemoteService() {
        if (remoteService != null) {
            return;
        }

        Log.d("AdtSdk", "hq bindService 尝试绑定adt远程服务, 包名: %s, 服务class: %s" + packageName + serviceClassName);
        try {
            Intent intent = new Intent().setClassName(packageName, serviceClassName);
            context.startService(intent);
            // A false return is only logged; the worker tries again on its next pass.
            boolean ret = context.bindService(intent, instance, Context.BIND_AUTO_CREATE);
            if (!ret) {
                Log.e("AdtSdk", "hq 绑定adt服务失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AdtSdk", "hq bindService e=" + e);
        }
    }

    /**
     * Called only from the worker. When unbound it asks for a bind and returns without touching
     * the queue; otherwise take blocks until a task arrives, so the worker waits on an empty queue
     * instead of polling it.
     */
    private void processNextTask() {
        TaskWrapper task;
        try {
            if (remoteService == null) {
                bindRemoteService();
                return;
            }
            // An interrupt during take falls through to the outer catch and is ignored.
            task = (TaskWrapper) pendingTasks.take();
            try {
                int taskId = remoteService.startTask(task, task.getProperties());
                // The id assigned by the remote service is written back into the task's properties
                // under task_id; if startTask throws, the task has already left the queue and is
                // not queued again.
                task.getProperties().putInt("task_id", taskId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    public static AdtConnection getInstance() {
        if (instance == null) {
            synchronized (AdtConnection.class) {
                if (instance == null) {
                    instance = new AdtConnection();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless startWorker has run, since packageName is set only there. It stops the
     * service by its fixed class name, unbinds, and clears the singleton so the next getInstance
     * builds a fresh, uninitialised one; the worker thread keeps running.
     */
    public static void destroy() {
        Log.d("RDTest", "[AdtSdk]hq onDestroy ");
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        final Intent intent = new Intent().setClassName(packageName, "com.jjyf.adt.service.MarsServiceNative");
        getInstance().context.stopService(intent);
        getInstance().context.unbindService(instance);
        getInstance().context.stopService(intent);
        instance = null;
    }


    public static AdtConnection removeListener(ConnectionCallback connCallback) {
        if (getInstance().listeners != null) {
            getInstance().listeners.remove(connCallback);
        }
        return getInstance();
    }

    /**
     * Replaces any handler already stored for the id; a null handler throws NullPointerException
     * because ConcurrentHashMap rejects null values.
     */
    public void registerHandler(int taskId, DataListener futureTaskHandler) {
        taskHandlers.put(taskId, futureTaskHandler);
    }

    /**
     * Cached in a static on the first call, so the package of the first context wins; for package
     * a.b the action is a.b.conn.
     */
    public String getConnectAction(Context context) {
        if (connectAction == null) {
            connectAction = String.format("%s.conn", context.getPackageName());
        }
        return connectAction;
    }

    private void startWorker() {
        // A running worker is reused and only a bind is requested, so repeated start calls do not
        // spawn more threads.
        if (workerThread == null || !workerThread.isAlive()) {
            packageName = context.getPackageName();
            serviceClassName = "com.jjyf.adt.service.MarsServiceNative";

            workerThread = new WorkerThread();
            workerThread.start();
        } else {
            if (remoteService == null) {
                bindRemoteService();
            }
        }
    }

    public AdtConnection init(Context ctx) {
        // Keeps the application context so the singleton does not hold on to a shorter-lived
        // context.
        this.context = ctx.getApplicationContext();
        listeners = new ListenerRegistry(context, getConnectAction(context));

        // The factory handler becomes the fallback for pushes whose task id has no handler of its
        // own.
        registerHandler(-1, HandlerFactory.getInstance(context));
        return this;
    }

    public AdtConnection enqueue(TaskWrapper task) {
        // offer on this unbounded queue does not block; tasks are sent in FIFO order once the
        // service is bound.
        pendingTasks.offer(task);
        return this;
    }

    public AdtConnection setLongLinkEnabled(boolean enabled) {
        this.enabled = enabled;
        try {
            if (remoteService == null) {
                bindRemoteService();
            } else {
                // Priority 1 when enabled, else 0. While unbound, the flag is stored, a bind is
                // requested, and onServiceConnected sends it.
                remoteService.setPriority(getInstance().enabled ? 1 : 0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void onServiceConnected(ComponentName cn, IBinder bnd) {
        try {
            // Any exception in this sequence, including one from a null accountInfo, resets
            // remoteService to null so the worker binds again.
            remoteService = RemoteService.Stub.asInterface(bnd);
            remoteService.registerFilter(statusCallback);
            remoteService.sendEvent(accountInfo.uin, accountInfo.userName);
            // A long-link flag set while unbound takes effect here.
            remoteService.setPriority(enabled ? 1 : 0);
            // Each state report from the service is rebroadcast with status and longlinkstatus
            // extras on the same action that init passed to the listener registry.
            remoteService.registerListener(new LongStateFilter.Stub() {
                @Override
                public void reportConnectInfo(int status, int longlinkstatus) {
                    Log.d("AdtSdk", "hq 连接状态 onServiceConnected-" + status + "  " + longlinkstatus);
                    Intent intent = new Intent();
                    intent.putExtra("status", status);
                    intent.putExtra("longlinkstatus", longlinkstatus);
                    intent.setAction(getConnectAction(context));
                    context.sendBroadcast(intent);
                }
            });
        } catch (Exception e) {
            Log.e("RDTest", "hq [AdtSdk]onServiceConnected, e=" + e);
            remoteService = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        try {
            if (remoteService != null) {
                remoteService.unregisterFilter(statusCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("RDTest", "hq [AdtSdk]onServiceDisconnected, e=" + e);
        }
        Log.e("AdtSdk", "hq 连接状态 onServiceDisconnected");
        Intent intent = new Intent();
        // On disconnect, both status values are broadcast as 2, on the same action used for
        // connect reports, even when unregistering on the dead binder fails.
        intent.putExtra("status", 2);
        intent.putExtra("longlinkstatus", 2);
        intent.setAction(getConnectAction(context));
        context.sendBroadcast(intent);
        // Cleared even if unregistering fails, so the worker's next pass rebinds.
        remoteService = null;
    }

    /**
     * init must have run and accountInfo must be assigned by the caller; either being null throws
     * before any thread starts.
     */
    public void start() {
        if (context == null) {
            throw new NullPointerException("启动Adt服务失败 没有初始化数据");
        }
        if (accountInfo == null) {
            throw new NullPointerException("启动Adt服务失败 没有初始化用户数据");
        }
        startWorker();
    }


    // Polls the pending task queue every 50 ms, binding the remote service when needed
    private static class WorkerThread extends Thread {

        @Override
        public void run() {
            // Loops for the life of the process; interrupts are swallowed, so the thread never
            // exits once started.
            while (true) {
                // instance is read again on each pass, so after destroy the loop idles until a new
                // instance exists.
                if (instance != null) {
                    instance.processNextTask();
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
        }
    }

}
