/*
 * Receives messages passed on by MessageHandler on the handler's thread.
 */
package com.LorraLix.handler;

import android.os.Message;

public interface MessageListener {
	public void handleMessage(Message msg); 
}
