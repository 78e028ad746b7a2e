package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.os.Bundle;

public interface ServiceCallback {
    /**
     * Receives a notify id, its return code and an optional Bundle from the service.
     */
    public boolean onServiceMessage(int notifyId, int returnCode, Bundle extras);
}
