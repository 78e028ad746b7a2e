/*
 * Connects the service binding of PowerPointRemoteActivity to its service field. On connect it
 * unwraps the ServiceBinder, stores the service on the activity and registers the activity as the
 * service's listener. On disconnect it clears the field, so getService returns null.
 */
package com.LorraLix.BLPowerPointRemote.Base.Activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.LorraLix.BLPowerPointRemote.Base.Service.ServiceBinder;
import com.LorraLix.log.Logger;

class RemoteServiceConnection implements ServiceConnection {
    final PowerPointRemoteActivity activity;

    RemoteServiceConnection(PowerPointRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.debugIf(false, "ServiceConnection: onServiceConnected");
        // The cast relies on the binder being the ServiceBinder that
        // PowerPointRemoteService.onBind returns.
        activity.service = ((ServiceBinder)service).getService();
        if (activity.service != null) {
            activity.service.setOnServiceListener(activity);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debugIf(false, "ServiceConnection: onServiceDisconnected");
        activity.service = null;
    }
}
