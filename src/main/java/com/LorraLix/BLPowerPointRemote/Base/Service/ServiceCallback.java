package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.os.Bundle;

public interface ServiceCallback {
    /**
     * Receives a message id, an int argument and a Bundle from the service.
     */
    public boolean onServiceMessage(int msgID, int arg, Bundle tag);
}
