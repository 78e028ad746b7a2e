/*
 * Binder that carries the owning PowerPointRemoteService and hands it back through getService.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.os.Binder;

public class ServiceBinder extends Binder {

    final PowerPointRemoteService service;

    public ServiceBinder(PowerPointRemoteService owner) {
        service = owner;
    }

    public PowerPointRemoteService getService() {
        return service;
    }
}
