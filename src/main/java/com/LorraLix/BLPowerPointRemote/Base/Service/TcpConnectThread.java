/*
 * Opens a TCP connection to an IP and port given as strings on a daemon thread and reports the
 * result to the service. create starts the thread. run checks the port, opens a SocketChannel,
 * connects its socket with a 10-second timeout, turns on keep-alive, and closes the channel if it
 * ends up unconnected. Unless an abort was requested, the service then gets notify id 4 with 0
 * when a connected channel remains and -1 otherwise. getChannel returns that channel or null. An
 * abort clears the service reference and closes the channel.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import com.LorraLix.log.Logger;
import com.LorraLix.thread.BaseThread;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class TcpConnectThread  extends BaseThread {

    private PowerPointRemoteService service = null;
    private SocketChannel channel = null;
    private String ipAddress = null;
    private String port = null;

    /**
     * Returns null and starts nothing when service is null; port stays a decimal string until run
     * parses it.
     */
    public static TcpConnectThread create(PowerPointRemoteService service, String ip, String port) {
        Logger.debugIf(false, "connect");
        TcpConnectThread tcpConnectThread = null;

        if (service != null) {
            tcpConnectThread = new TcpConnectThread();
            tcpConnectThread.service = service;
            tcpConnectThread.ipAddress = ip;
            tcpConnectThread.port = port;
            tcpConnectThread.setDaemon(true);
            tcpConnectThread.start();
        }

        return tcpConnectThread;
    }

    /**
     * Closes the channel's socket before the channel itself; channel is set to null even when a
     * close throws.
     */
    private void closeChannel() {
        try {
            if (channel != null) {
                Logger.debugIf(false, "ready to close SocketChannel");

                if (channel.socket() != null) {
                    channel.socket().close();
                }
                channel.close();
            }
        } catch (IOException e) {
            Logger.debugIf(false, "close socket failed");
            e.printStackTrace();
        }

        channel = null;
    }

    @Override
    public void onAbortStart() {
        Logger.debugIf(false, "enableUserAbortBefore");
        service = null;
    }

    @Override
    public void onAbortEnd() {
        Logger.debugIf(false, "enableUserAbortAfter");
        closeChannel();
    }

    public SocketChannel getChannel() {
        Logger.debugIf(false, "getSocket");
        return channel;
    }

    @Override
    public void run() {
        InetSocketAddress addr = null;

        if (ipAddress != null && ipAddress.length() > 0
                && port != null && port.length() > 0) {
            int portNum = 0;
            try {
                portNum = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                // Left at 0, so the check below fails and the connect is reported as failed.
                Logger.debugIf(false, "Port is not a number");
            }
            // Only 1 through 65534 pass: "8080" connects, while "0" or "65535" skips straight to
            // the failure report.
            if (portNum > 0 && portNum < 0xFFFF) {

                try {
                    channel = SocketChannel.open();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.debugIf(false, "fail to call SocketChannel.open");
                    channel = null;
                }

                if (channel != null) {
                    // A host name is resolved here; when it cannot be resolved, connect throws and
                    // the error is logged below.
                    addr = new InetSocketAddress(ipAddress, portNum);
                    try {
                        // Blocks up to 10000 ms. On timeout or refusal the exception is caught and
                        // setKeepAlive is skipped, leaving an unconnected channel for the check
                        // below.
                        channel.socket().connect(addr, 10000);
                        channel.socket().setKeepAlive(true);
                    } catch (java.lang.IllegalArgumentException e) {
                        Logger.debugIf(false, "Connect network device failed");
                        e.printStackTrace();
                    } catch (IOException e) {
                        Logger.debugIf(false, "Connect network device failed");
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Logger.debugIf(false, "IP addr / Port is empty");
        }

        // Reduces every failure to channel == null, so the notify code depends on this one check.
        if (channel != null && channel.isConnected() == false) {
            closeChannel();
        }

        // An aborted connect sends no notification; otherwise 0 means a connected channel is held
        // for getChannel and -1 means none is.
        if (!isAbortRequested()) {
            PowerPointRemoteService.notifyService(service, 4, channel == null ? -1 : 0);
        }
    }

}
