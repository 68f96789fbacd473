/*
 * Forwards byte payloads to a remote parsing service bound over Android IPC. onData queues each
 * payload with its type, and one worker thread started by the constructor passes them in arrival
 * order to the bound ParserService. While no service is connected, the worker starts and binds
 * PushParserService, pausing a second per try. The binding callbacks set or clear the remote
 * reference the worker reads.
 */
package remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.service.PushParserService;

import com.jjyf.ipc.MessagePacket;
import com.jjyf.ipc.ParserService;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Define send data to service package
 */
public class HandlerFactory implements DataListener, ServiceConnection {
    /**
     * Static map keyed by message type; its keys are registered with the remote service on each
     * connection.
     */
    private static final ConcurrentHashMap pendingRequests = new ConcurrentHashMap<Integer, DataListener>();
    private final Context context;
    /**
     * Unbounded, so onData never blocks and packets pile up while disconnected.
     */
    private final LinkedBlockingQueue queue = new LinkedBlockingQueue<MessagePacket>();
    int receivedCount = 0;
    private volatile static HandlerFactory instance = null;
    /**
     * Volatile because binding callbacks write it while the worker thread reads it.
     */
    private volatile ParserService m_remote;

    private HandlerFactory(Context context) {
        this.context = context;
        QueueWorker worker = new QueueWorker();
        worker.start();
    }

    private void flushPending() {
        for (Object key : HandlerFactory.pendingRequests.keySet()) {
            try {
                int type = (Integer) key;
                DataListener listener = (DataListener) HandlerFactory.pendingRequests.get(key);
                m_remote.registerCallback(type, null);
            } catch (Exception e) {
            }
        }
    }

    private void bindRemoteService() {
        //建立连接
        if (m_remote == null) {
            try {
                Intent intent = new Intent(context, PushParserService.class);
                // Starting before binding keeps the service alive beyond the binding; the
                // connection arrives later through onServiceConnected.
                context.startService(intent);
                context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("RDTest", " hq DefaultHandler]尝试绑定adt远程服务, e=" + e);
            }
        }

        try {
            // Binding completes asynchronously, so this pause makes the disconnected worker retry
            // about once a second instead of spinning.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on a volatile field; only the first caller's Context is kept.
     */
    public static HandlerFactory getInstance(Context context) {
        if (instance == null)
            synchronized (HandlerFactory.class) {
                if (instance == null)
                    instance = new HandlerFactory(context);
            }
        return instance;
    }

    private void dispatchNext() {
        if (m_remote == null) {
            bindRemoteService();
        } else {
            try {
                MessagePacket packet = (MessagePacket) this.queue.take();
                if (packet == null) {
                    return;
                }
                // Copied to a local because a disconnect may clear the field after the earlier
                // check.
                ParserService remote = this.m_remote;
                if (remote == null) {
                    return;
                }
                remote.parse(packet.type, packet.payload);
            } catch (InterruptedException e) {
            } catch (RemoteException e2) {
                e2.printStackTrace();
                Log.d("RDTest", "hq parserData e=" + e2);
            }
        }
    }

    @Override
    public void onData(int type, byte[] yjMsg) {
        this.queue.offer(new MessagePacket(type, yjMsg));
        this.receivedCount++;
    }


    @Override
    public void onServiceConnected(ComponentName cls, IBinder arg2) {
        try {
            // If conversion throws, the field stays null and the worker keeps trying to bind.
            this.m_remote = ParserService.Stub.asInterface(arg2);
            Log.d("RDTest", "hq DefaultHandler 连接成功");
        } catch (Exception e) {
            this.m_remote = null;
        }
        if (this.m_remote != null) {
            flushPending();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        try {
            // Failures are swallowed so the reference below is always cleared.
            this.m_remote.flush();
        } catch (Exception e) {

        }
        this.m_remote = null;
    }

    //队列中取出消息后,交给远程服务解析;未连接时先尝试绑定服务
    private class QueueWorker extends Thread {
        @Override
        public void run() {
            super.run();
            // Never exits; each pass either binds or dispatches one packet.
            while (true) {
                dispatchNext();
            }
        }
    }
}
