/*
 * Sends queued batches of datagrams in order over the socket it shares with the receive thread.
 * enqueue appends a broadcast flag and a packet array to two parallel lists under this thread's
 * monitor and notifies. sendLoop waits on the same monitor, takes the head of both lists together,
 * sets the socket's broadcast option for the batch, and sends each packet with a 150 ms pause
 * after it. The listener hears onSendingFinished after each batch. The loop ends on an interrupt
 * while waiting, an abort or interrupt between packets, or a socket error from setBroadcast.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import com.LorraLix.log.Logger;
import com.LorraLix.thread.BaseThread;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

// キューに入れたデータをUDPで順次送信するスレッド。
class UDPSendThread extends BaseThread {

    private DatagramSocket socket = null;
    private UDPSocketListener listener = null;
    /**
     * Parallel to packetQueue: index i holds the broadcast flag for batch i, and both lists change
     * only inside synchronized(this).
     */
    private List broadcastFlags = null;
    private List packetQueue = null;
    final UDPSocketTransmitter transmitter;

    public UDPSendThread(UDPSocketTransmitter transmitter, DatagramSocket socket, UDPSocketListener listener) {
        this.transmitter = transmitter;

        this.socket = socket;
        this.listener = listener;
        broadcastFlags = new ArrayList();
        packetQueue = new ArrayList();
    }

    private boolean sendLoop() {
        boolean ok = false;
        Logger.debugIf(false, "doSend");

        try {
            // this == wait用オブジェクト
            while (isInterrupted() == false && isAbortRequested() == false) {
                boolean broadcast = false;
                DatagramPacket[] packets = null;

                // 送信データがキューに入るまで待つ
                synchronized (this) {
                    try {
                        // The condition is rechecked after every wake, so a wakeup with an empty
                        // queue waits again.
                        while (packetQueue.size() <= 0) {
                            wait();
                        }
                        // The head flag and head batch are removed together, so the two lists stay
                        // aligned.
                        broadcast = ((Boolean)broadcastFlags.get(0)).booleanValue();
                        broadcastFlags.remove(0);
                        packets = (DatagramPacket[])packetQueue.get(0);
                        packetQueue.remove(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                        // 送信を終了する
                        return false;
                    }
                }

                // One setting covers the whole batch; on a closed socket this throws and ends the
                // loop.
                socket.setBroadcast(broadcast);

                for (int i = 0; i < packets.length; i++) {
                    if (isInterrupted() || isAbortRequested()) {
                        // 中断されたら送信を終了する
                        return false;
                    }
                    try {
                        socket.send(packets[i]);
                        Logger.debugIf(false, "packet sent");
                    } catch (IOException e) {
                        // A failed send drops only this packet; the loop keeps serving the queue.
                        e.printStackTrace();
                    }

                    try {
                        // パケットごとに150ms待つ
                        sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // 一回分のパケットを送り終えたら送信完了を通知する
                if (listener != null) {
                    // Called after every batch, including batches in which some sends failed.
                    listener.onSendingFinished(transmitter);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ok;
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
        sendLoop();
    }

    /**
     * Returns false and queues nothing for a null array; an empty array is still queued and
     * produces only onSendingFinished.
     */
    public boolean enqueue(boolean broadcast, DatagramPacket[] packets) {
        boolean ok = packets == null ? false : true;

        // sendLoopと同時にキューを触らないよう同期する
        synchronized (this) {
            if (ok) {
                broadcastFlags.add(broadcast);
                packetQueue.add(packets);

                // 送信データをキューに入れたら、送信部分をnotifyする
                notify();
            }
        }

        return ok;
    }
}
