package com.LorraLix.BLPowerPointRemote.Base.Service;

import java.net.InetAddress;

public interface UDPSocketListener {
    public void onSendingFinished(UDPSocketTransmitter fired);
    /**
     * Only the first sz bytes of dat are valid, and the array is overwritten by the next receive,
     * so copy it before returning.
     */
    public void onDataReceived(UDPSocketTransmitter fired, InetAddress expeditor, byte[] dat, int sz);
}
