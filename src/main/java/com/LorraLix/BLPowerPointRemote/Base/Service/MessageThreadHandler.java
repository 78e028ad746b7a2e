/*
 * Delivers messages on a BaseMessageThread's looper. Message 0 quits that looper, and a message
 * reaches onMessage only while the thread's quitRequested flag is false.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.LorraLix.log.Logger;

class MessageThreadHandler extends Handler {
    final BaseMessageThread thread;

    public MessageThreadHandler(BaseMessageThread aThread, Looper looper) {
        super(looper);
        thread = aThread;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Logger.debugIf(false, "BaseMessageThread: msg.what" + msg.what);

        // Message 0 stops the looper of the handler thread
        if (msg.what == 0 && thread.handlerThread != null &&
                thread.handlerThread.getLooper() != null) {

            thread.handlerThread.getLooper().quit();
        }

        // Because quit sets the flag before posting 0, its own quit message never reaches
        // onMessage.
        if (!thread.quitRequested) {
            thread.onMessage(msg);
        }
    }
}
