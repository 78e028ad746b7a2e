/*
 * Turns a one-shot AlarmManager alarm into a Handler message. register builds a receiver bound to
 * an action string, a handler and a message code, and registers it for broadcasts of that action.
 * It returns null if the context or handler is null, or if the action is null or empty.
 * enableExpireTime schedules a broadcast of the action after a delay, and onReceive forwards it to
 * the handler as an empty message carrying the stored code. unregister cancels any pending alarm
 * before unregistering.
 */
package com.LorraLix.BLPowerPointRemote.Base.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.LorraLix.log.Logger;
import com.LorraLix.common.library.utils.HandlerUtils;

public class ExpireReceiver extends BroadcastReceiver {
	private String action = null;
	private Handler handler = null;
	private int msgWhat = 0;

	public ExpireReceiver() {
		Logger.debugIf(false, "ExpireReceiver");
	}

	public void unregister(Context context) {
		Logger.debugIf(false, "unregister");

		if (context != null) {
			this.enableExpireTime(context, false, 0);
			context.unregisterReceiver(this);
		}
	}

	public static ExpireReceiver register(Context context, String action, Handler handler, int what) {
		Logger.debugIf(false, "register");

		ExpireReceiver receiver = null;

		if (context != null
				&& (action != null && action.length() > 0)
				&& handler != null) {
			receiver = new ExpireReceiver();
			receiver.action = action;
			receiver.handler = handler;
			receiver.msgWhat = what;

			context.registerReceiver(receiver, new IntentFilter(action));
		}

		return receiver;
	}

	public boolean enableExpireTime(Context context, boolean enabled, int millis) {
		Logger.debugIf(false, "enableExpireTime: enable=" + enabled);

		boolean done = true;
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		if (alarmMgr == null)
			done = false;
		else {
			Intent intent = new Intent(action);
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			if (pendIntent == null)
				done = false;
			else {
				// Cancelling first makes each call replace any earlier alarm for this action; with
				// enabled false the call only cancels.
				alarmMgr.cancel(pendIntent);

				if (!enabled)
					Logger.debugIf(false, "***** disable Expire Time");
				else {
					Logger.debugIf(false, "***** enable Expire Time");
					// RTC counts wall-clock time and does not wake the device; e.g. millis 5000
					// fires about five seconds from now.
					alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + millis, pendIntent);
				}
			}
		}

		return done;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debugIf(false, "onReceive");
		HandlerUtils.sendEmptyMessage(handler, msgWhat);
	}
}
