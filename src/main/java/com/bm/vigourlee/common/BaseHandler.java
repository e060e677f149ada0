/*
 * Handler that holds its target object only through a soft reference, so queued messages do not by
 * themselves keep that object alive. Each constructor mirrors a Handler constructor and wraps the
 * given object. The final handleMessage looks the object up and forwards to the two-argument
 * overload that subclasses override.
 */
package com.bm.vigourlee.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;

public class BaseHandler<T> extends Handler {

    private final SoftReference<T> reference;

    public BaseHandler(T activity) {
        super();
        reference = new SoftReference<T>(activity);
    }

    public BaseHandler(T activity, Callback callback) {
        super(callback);
        reference = new SoftReference<T>(activity);
    }

    public BaseHandler(T activity, Looper looper) {
        super(looper);
        reference = new SoftReference<T>(activity);
    }

    public BaseHandler(T activity, Looper looper, Callback callback) {
        super(looper, callback);
        reference = new SoftReference<T>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        T activity = reference.get();
        // Once the garbage collector has cleared the soft reference, get returns null and the
        // message is dropped without any call.
        if (activity != null) {
            handleMessage(activity, msg);
        }
    }

    /**
     * 实际需要使用的方法
     *
     * @param msg
     */
    public void handleMessage(T activity, Message msg) {

    }
}
