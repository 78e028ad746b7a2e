/*
 * Owns one UDP socket shared by two daemon threads: UDPReceiveThread passes incoming datagrams to
 * the listener, and UDPSendThread sends queued batches. start builds the transmitter, which
 * resolves the local address. open creates the socket bound to that address and port and starts
 * both threads; when open fails, start returns null. Every send method funnels into
 * sendToAddressesWithPorts, which builds one DatagramPacket per destination from the same data
 * array and enqueues them as a single batch, so they go out in order on the send thread. close
 * shuts the socket, which ends a blocked receive, and then aborts both threads.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

// UDPソケットでデータを送受信するクラス。
public class UDPSocketTransmitter {
    /**
     * Size of the buffer UDPReceiveThread allocates once when it starts receiving; package-private
     * so that thread can read it.
     */
    int packetSize = 1024;

    private DatagramSocket socket;
    /**
     * Null means the socket binds to the wildcard address, which is also what happens when the
     * given name fails to resolve.
     */
    private InetAddress address = null;
    private int port = 0;
    private UDPSendThread sendThread = null;
    private UDPReceiveThread receiveThread = null;

    public UDPSocketTransmitter(String ip, int portNum) {
        try {
            address = ip == null ? null : InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            address = null;
        }
        port = portNum;
    }

    /**
     * Returns null when the socket cannot be created, for example when the port is already bound.
     */
    public static UDPSocketTransmitter start(String ip, int portNum, UDPSocketListener listener) {
        UDPSocketTransmitter transmitter = null;

        transmitter = new UDPSocketTransmitter(ip, portNum);
        if (transmitter != null) {
            if (!transmitter.open(listener)) {
                transmitter = null;
            }
        }

        return transmitter;
    }

    /**
     * With addr null, the socket binds port on every local interface; port 0 lets the system
     * choose one. Returns null on SocketException.
     */
    private DatagramSocket createSocket(InetAddress addr, int port) {
        DatagramSocket sock = null;

        try {
            if (addr == null) {
                sock = new DatagramSocket(port);
            }
            else {
                sock = new DatagramSocket(port, addr);
            }
            sock.setReuseAddress(true);
        } catch (SocketException e) {
            e.printStackTrace();
            sock = null;
        }

        return sock;
    }

    /**
     * Closing the socket first makes a receive blocked in UDPReceiveThread throw, which ends its
     * loop before the aborts are issued.
     */
    public void close() {
        if (socket != null) {
            socket.close();
        }

        if (sendThread != null) {
            sendThread.abort();
        }

        if (receiveThread != null) {
            receiveThread.abort();
        }
    }

    /**
     * The threads are created only after the socket exists; on failure, close releases whatever
     * was made.
     */
    public boolean open(UDPSocketListener listener) {
        boolean ok = true;

        // ソケットを生成する
        socket = createSocket(this.address, this.port);
        if (socket == null) {
            ok = false;
        }
        else {
            // 受信スレッド（実体はBaseThreadクラス）の生成
            receiveThread = new UDPReceiveThread(this, socket, listener);
            if (receiveThread == null) {
                ok = false;
            }
            else {
                // 送信スレッド（実体はBaseThreadクラス）の生成
                sendThread = new UDPSendThread(this, socket, listener);
                if (sendThread == null) {
                    ok = false;
                }
            }
        }

        // The receive thread is started first; both are daemons, so neither keeps the process
        // alive.
        if (ok) {
            // 送受信スレッドをデーモンとして開始する
            receiveThread.setDaemon(true);
            receiveThread.start();

            sendThread.setDaemon(true);
            sendThread.start();
        }
        else {
            close();
        }

        return ok;
    }

    /**
     * Returns false for a null ip; a name that fails to resolve also gives false, through
     * sendToAddress.
     */
    public boolean sendToHost(boolean broadcast, byte[] data, String ip, int portNum) {
        boolean ok = false;
        InetAddress addr = null;

        if (ip != null) {
            try {
                addr = ip == null ? null : InetAddress.getByName(ip);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                addr = null;
            }

            ok = sendToAddress(broadcast, data, addr, portNum);
        }

        return ok;
    }

    public boolean sendToAddress(boolean broadcast, byte[] data, InetAddress ip, int portNum) {
        boolean ok = ip == null ? false : sendToAddresses(broadcast, data, new InetAddress[] { ip }, portNum);
        return ok;
    }

    public boolean sendToAddresses(boolean broadcast, byte[] data, InetAddress[] ips, int portNum) {
        boolean ok = false;

        // Every address gets the same port: three addresses and port 9000 give {9000, 9000, 9000}.
        int[] ports = new int[ips == null ? 0 : ips.length];
        java.util.Arrays.fill(ports, portNum);
        ok = ips == null || ips.length <= 0 ? false : sendToAddressesWithPorts(broadcast, data, ips, ports);

        return ok;
    }

    /**
     * Needs an opened transmitter and non-empty arrays of equal length. DatagramPacket keeps a
     * reference to data rather than a copy, so callers must leave data unchanged until the batch
     * is sent.
     */
    public boolean sendToAddressesWithPorts(boolean broadcast, byte[] data, InetAddress[] ips, int[] ports) {
        boolean ok = false;

        if (sendThread != null && ips != null && ips.length > 0 && ports != null && ports.length > 0 && ips.length == ports.length) {
            DatagramPacket[] packets = new DatagramPacket[ips.length];
            for (int i = 0; i < ips.length; i++) {
                packets[i] = new DatagramPacket(data, data.length, ips[i], ports[i]);
            }

            // The result says whether enqueue accepted the batch, not whether any packet was sent.
            ok = sendThread.enqueue(broadcast, packets);
        }

        return ok;
    }
}
