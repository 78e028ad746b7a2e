/*
 * Android Handler that hands each message to a replaceable MessageListener, dropping messages
 * while it is null; the no-argument super constructor binds it to the creating thread's Looper.
 */
package com.LorraLix.handler;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {
	private MessageListener listener = null;

	public MessageHandler(MessageListener _listener) {
		super();
		listener = _listener;
	}

	public void setListener(MessageListener _listener) {
		listener = _listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (listener != null) {
			listener.handleMessage(msg);
		}
	}
}
