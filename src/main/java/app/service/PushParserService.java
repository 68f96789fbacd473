/*
 * Dispatches pushed messages by type inside a bound service. The binder only forwards to the three
 * synchronized methods, so calls from binder threads run one at a time on this instance.
 */
package app.service;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import com.jjyf.ipc.ParserService;
import com.jjyf.ipc.PushMessageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ParserService that HandlerFactory binds: hands each pushed message to the callback
 * registered for its type, and keeps a message whose type has no callback yet until one is
 * registered or flush is called.
 */
public class PushParserService extends BaseService {

    /**
     * One callback per type; registering a type again replaces the old one.
     */
    private final SparseArray<PushMessageFilter> callbacks = new SparseArray<>();
    /**
     * Each entry is {type, payload} in arrival order, type boxed as an Integer.
     */
    private final List<Object[]> waiting = new ArrayList<>();

    private final ParserService.Stub binder = new ParserService.Stub() {
        @Override
        public void parse(int type, byte[] payload) {
            PushParserService.this.parse(type, payload);
        }

        @Override
        public void registerCallback(int type, PushMessageFilter callback) {
            PushParserService.this.registerCallback(type, callback);
        }

        @Override
        public void flush() {
            PushParserService.this.flush();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public synchronized void parse(int type, byte[] payload) {
        PushMessageFilter callback = callbacks.get(type);
        if (callback != null) {
            callback.onPushMessage(type, payload);
        } else {
            waiting.add(new Object[]{type, payload});
        }
    }

    /** A null callback only reserves the type. */
    @Override
    public synchronized void registerCallback(int type, PushMessageFilter callback) {
        callbacks.put(type, callback);
        // The null stays in the table, so get still returns null and later pushes of this type
        // keep waiting.
        if (callback == null) {
            return;
        }
        // i advances only when nothing was removed, since remove(i) shifts the next entry into
        // slot i: waiting [5, 7, 5] and type 5 deliver both 5s and leave [7].
        for (int i = 0; i < waiting.size(); ) {
            Object[] message = waiting.get(i);
            if ((int) message[0] == type) {
                waiting.remove(i);
                callback.onPushMessage(type, (byte[]) message[1]);
            } else {
                i++;
            }
        }
    }

    @Override
    public synchronized void flush() {
        for (Object[] message : waiting) {
            Log.d("PushParserService", "dropped push of type " + message[0]);
        }
        // After this every type must register again; until then its pushes queue.
        waiting.clear();
        callbacks.clear();
    }
}
