/*
 * Runs subclass message handling on its own HandlerThread. start creates the thread and a
 * MessageThreadHandler on its looper, then posts message 1, which reaches onMessage there. quit
 * sets quitRequested and posts message 0, which stops the looper; after the flag is set, no
 * message reaches onMessage. abort calls quit between the onBeforeAbort and onAfterAbort hooks and
 * marks the instance aborted.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.LorraLix.log.Logger;

public abstract class BaseMessageThread {

    protected abstract void onMessage(Message msg);

    private String      threadName = null;
    HandlerThread       handlerThread = null;
    private MessageThreadHandler   handler = null;
    boolean             quitRequested = false;
    private boolean     aborted = false;

    public BaseMessageThread(String name) {
        Logger.debugIf(false, "BaseMessageThread: name="+name);
        threadName = name;
    }

    /**
     * A second call does nothing, because both the thread and the handler already exist;
     * getHandler returns null until the first call.
     */
    public void start() {
        Logger.debugIf(false, "BaseMessageThread: start");
        if (handlerThread == null && handler == null) {
            handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            handler = new MessageThreadHandler(this, handlerThread.getLooper());
            handler.sendEmptyMessage(0x01);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The flag is set before message 0 is posted, so messages still queued are skipped rather than
     * handled during shutdown.
     */
    public void quit() {
        Logger.debugIf(false, "BaseMessageThread: sendQuitMessage");
        quitRequested = true;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    public void abort() {
        Logger.debugIf(false, "BaseMessageThread: enableUserAbort");
        onBeforeAbort();
        aborted = true;
        quit();
        onAfterAbort();
    }

    public boolean isAborted() {
        return aborted;
    }

    protected abstract void onBeforeAbort();
    protected abstract void onAfterAbort();
}
