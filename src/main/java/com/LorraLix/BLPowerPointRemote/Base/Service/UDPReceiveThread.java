/*
 * Receives datagrams on the socket it shares with the send thread and hands each one, with the
 * owning transmitter, to the listener. The loop runs until an interruption, an abort, or any
 * IOException, such as the one receive throws when the transmitter closes the socket. One buffer
 * of transmitter.packetSize bytes is reused for every packet. Once an abort starts, the listener
 * is dropped, and each packet received after that is discarded followed by a 100 ms pause.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import com.LorraLix.log.Logger;
import com.LorraLix.thread.BaseThread;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

// UDPソケットで受信したパケットをリスナーに渡すスレッド
class UDPReceiveThread extends BaseThread {

    private DatagramSocket socket = null;
    private UDPSocketListener listener = null;
    final UDPSocketTransmitter transmitter;

    public UDPReceiveThread(UDPSocketTransmitter transmitter, DatagramSocket socket, UDPSocketListener listener) {
        this.transmitter = transmitter;

        this.socket = socket;
        this.listener = listener;
    }

    private void receiveLoop() {
        Logger.debugIf(false, "doRecv");

        try {
            // The buffer is sized once from packetSize (1024 unless changed), so a longer datagram
            // is truncated to that length.
            byte[] recvBuf = new byte[transmitter.packetSize];
            DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);

            // receive blocks, so these flags are checked only between packets; closing the socket
            // is what ends a blocked receive.
            while (isInterrupted() == false && isAbortRequested() == false) {
                socket.receive(packet);
                Logger.debugIf(false, "packet received");

                if (listener == null) {
                    // リスナーがない場合は100ms待ってから受信を続ける
                    sleep(100);
                }
                else {
                    // The data array is the shared buffer, valid only up to getLength and
                    // overwritten by the next receive.
                    listener.onDataReceived(transmitter, packet.getAddress(), packet.getData(), packet.getLength());
                }
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAbortStart() {
        listener = null;
    }

    @Override
    public void onAbortEnd() {
    }

    @Override
    public void run() {
        // スレッド実行の本体はこれだけ。
        // ソケットから受信し続ける。
        receiveLoop();
    }
}
