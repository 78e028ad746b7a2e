package com.LorraLix.BLPowerPointRemote.Base.Service;

import java.net.InetAddress;

public interface UDPSocketListener {
    public void onSendingFinished(UDPSocketTransmitter transmitter);
    /**
     * Only the first length bytes of data are valid, and the array is overwritten by the next receive,
     * so copy it before returning.
     */
    public void onDataReceived(UDPSocketTransmitter transmitter, InetAddress sender, byte[] data, int length);
}
