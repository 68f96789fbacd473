// Stand-in for the com.jjyf.adt Mars wrapper, not the real library: only what the app calls.
package com.jjyf.adt.task;

import android.os.Bundle;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.jjyf.ipc.TaskWrapper;

/**
 * A task whose request and reply are protobuf-nano messages. The command id and channels come
 * from the class's TaskAnnotation (or setCmdID); host and path from setHttpRequest.
 */
public abstract class BaseTask<T extends MessageNano, R extends MessageNano> implements TaskWrapper {

    public static final String KEY_CMD_ID = "cmd_id";
    public static final String KEY_HOST = "host";
    public static final String KEY_PATH = "cgi_path";
    public static final String KEY_LONG_SUPPORT = "long_support";
    public static final String KEY_SHORT_SUPPORT = "short_support";

    protected T request;
    protected R response;
    private final Bundle properties = new Bundle();

    public BaseTask(T request, R response) {
        this.request = request;
        this.response = response;
        TaskAnnotation annotation = getClass().getAnnotation(TaskAnnotation.class);
        if (annotation != null) {
            properties.putInt(KEY_CMD_ID, annotation.cmdID());
            properties.putBoolean(KEY_LONG_SUPPORT, annotation.longChannelSupport());
            properties.putBoolean(KEY_SHORT_SUPPORT, annotation.shortChannelSupport());
        }
    }

    public abstract void onPreEncode(T request);

    public abstract void onPostDecode(R response);

    @Override
    public abstract void onTaskEnd(int errType, int errCode);

    public void setCmdID(int cmdID) {
        properties.putInt(KEY_CMD_ID, cmdID);
    }

    /** host without or with a scheme, path starting with "/". */
    public void setHttpRequest(String host, String path) {
        properties.putString(KEY_HOST, host);
        properties.putString(KEY_PATH, path);
    }

    @Override
    public Bundle getProperties() {
        return properties;
    }

    @Override
    public byte[] req2Buf() {
        onPreEncode(request);
        return MessageNano.toByteArray(request);
    }

    @Override
    public int buf2Resp(byte[] buf) {
        try {
            MessageNano.mergeFrom(response, buf);
            onPostDecode(response);
            return 0;
        } catch (InvalidProtocolBufferNanoException e) {
            return -1;
        }
    }
}
