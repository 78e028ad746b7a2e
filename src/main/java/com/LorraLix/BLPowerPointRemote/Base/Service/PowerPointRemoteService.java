/*
 * Bound service that owns the connection threads. A TCP or Bluetooth connect thread opens a link;
 * startToCommunicateDevice then hands the resulting channel or socket to a PowerPointCommThread.
 * The file, slide, pointer and login methods forward to that thread and return false when there is
 * none. Results flow back through sendServiceNotify to a single ServiceCallback, which the
 * activity registers on connect. A NetworkBroadcaster can run alongside. Apart from onDestroy, the
 * methods that replace thread fields are synchronized on the service.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.LorraLix.log.Logger;
import com.LorraLix.thread.BaseThread;

import java.nio.channels.SocketChannel;
import java.util.regex.Pattern;

public class PowerPointRemoteService extends Service {

    /**
     * Returned from onBind; it wraps this instance so a bound client can call getService.
     */
    private final IBinder                       binder = new ServiceBinder(this);
    private ServiceCallback listener = null;

    private NetworkBroadcaster                  broadcaster = null;
    private TcpConnectThread connectThread = null;
    private BluetoothConnectThread              bluetoothConnectThread = null;
    private PowerPointCommThread communicateThread = null;

    /**
     * Aborts a thread when one is given; callers clear their own field afterwards.
     */
    private void stopThread(BaseThread thread) {

        Logger.debugIf(false, "stopThread");

        if (thread != null) {
            thread.abort();
        }
    }

    /**
     * Lets worker threads notify through a reference that may be null; returns false for a null
     * service, otherwise the listener's result.
     */
    public static boolean notifyService(PowerPointRemoteService service,
                                        int notifyId, int returnCode, Bundle extras) {
        return (service == null ? false :
                service.sendServiceNotify(notifyId, returnCode, extras));
    }

    public static boolean notifyService(PowerPointRemoteService service,
                                        int notifyId, int returnCode) {
        return notifyService(service, notifyId, returnCode, null);
    }

    public synchronized void stopNetworkBroadcast() {
        if (broadcaster != null) {

            Logger.debugIf(false, "stopNetworkBroadcast");

            broadcaster.stop();
            broadcaster = null;
        }
    }

    /**
     * Holds a single listener, so a new one replaces the previous and null detaches it; it uses
     * the same lock as sendServiceNotify.
     */
    public void setOnServiceListener(ServiceCallback listener) {
        Logger.debugIf(false, "setOnServiceListenser");
        synchronized (this) {
            this.listener = listener;
        }
    }

    public synchronized boolean startToOpenPPFile(int fileIndex) {

        Logger.debugIf(false, "startToOpenPPFile");

        return (communicateThread != null ?
                communicateThread
                        .startToOpenPPFile(fileIndex) : false);
    }

    public synchronized boolean slideControl(int command, int slide1Index, int slide2Index) {

        Logger.debugIf(false,
                "slideControl: command=" + command +
                        ", slide1Index=" + slide1Index +
                        ", slide2Index=" + slide2Index);

        return (communicateThread != null ?
                communicateThread
                        .slideControl(command, slide1Index, slide2Index) : false);
    }

    public synchronized boolean pointerControl(int command,
                                               int imageWidth, int imageHeight,
                                               int startX, int startY, int endX, int endY) {

        Logger.debugIf(false,
                "pointerControl: command=" + command +
                        ", imageWidth=" + imageWidth +
                        ", imageHeight=" + imageHeight +
                        ", startX=" + startX +
                        ", startY=" + startY +
                        ", endX=" + endX +
                        ", endY=" + endY);

        return (communicateThread != null ?
                communicateThread
                        .pointerControl(command,
                                imageWidth,
                                imageHeight,
                                startX, startY,
                                endX, endY) : false);
    }

    /**
     * The listener runs on the calling thread while the service lock is held, so other
     * synchronized service calls wait until it returns. Returns false when no listener is set.
     */
    public boolean sendServiceNotify(int notifyId, int returnCode, Bundle extras) {
        boolean bResult = false;

        Logger.debugIf(false,
                "sendServiceNotify: notifyId=" + notifyId +
                        ", returnCode=" + returnCode);

        synchronized (this) {
            if (listener != null) {

                bResult = listener.onServiceMessage(
                        notifyId, returnCode, extras);
            }
        }

        return bResult;
    }

    /**
     * Aborts any pending Bluetooth connect and the current communication thread first; a pending
     * TCP connect thread is left running. Returns true when create produced a thread.
     */
    public synchronized boolean connectBluetooth(BluetoothDevice device) {

        disconnectBluetooth();

        stopToCommunicateDevice();

        Logger.debugIf(false, "connectBluetooth");

        bluetoothConnectThread = BluetoothConnectThread.create(
                this, device);

        return (bluetoothConnectThread != null);
    }

    /**
     * Mirrors connectBluetooth: clears the pending TCP connect and the communication thread, but
     * leaves a Bluetooth connect thread alone.
     */
    public synchronized boolean connectNetwork(String ipAddr, String port) {

        stopToConnectNetwork();

        stopToCommunicateDevice();

        Logger.debugIf(false, "connectNetwork");

        connectThread = TcpConnectThread.create(this, ipAddr, port);

        return (connectThread != null);
    }

    public synchronized boolean startNetworkBroadcast(
            String deviceName, String ipAddr, int tcpPort,
            String broadcastIPAddr, int broadcastPort) {
        boolean bResult = false;

        Logger.debugIf(false,
                "startNetworkBroadcast: deviceName=" + deviceName +
                        ", ipAddr=" + ipAddr + ", port=" + tcpPort +
                        ", broadcastIPAddr=" + broadcastIPAddr +
                        ", broadcastPort=" + broadcastPort);

        // Pattern.quote is needed because split takes a regex, in which a bare "." matches any
        // character. An address of the form a.b.c.d gives four segments; only the segment count is
        // checked.
        String[] ipSegments = ipAddr.split(Pattern.quote("."));
        if (ipSegments != null && ipSegments.length >= 4) {
            // The old broadcaster is stopped only after the new address passes the check, so a
            // rejected address leaves the previous broadcast running.
            stopNetworkBroadcast();
            broadcaster = new NetworkBroadcaster(this);
            bResult = broadcaster.start(
                    deviceName, ipAddr, tcpPort,
                    broadcastIPAddr, broadcastPort);
        }

        return bResult;
    }

    public synchronized boolean doLogin(String server,
                                        String user, String password) {

        Logger.debugIf(false,
                "doLogin: serverName=" + server +
                        ", userName=" + user +
                        ", password=***");

        return (communicateThread != null ?
                communicateThread
                        .doLogin(server, user, password) : false);
    }

    /**
     * Call after the matching connect method has finished. The connect thread's field is cleared
     * without aborting it, so the socket or channel now belongs to the communication thread and
     * later disconnect calls leave it alone. Returns false when the chosen connect thread is
     * missing or has no socket or channel yet.
     */
    public synchronized boolean startToCommunicateDevice(boolean bBluetooth) {
        boolean bResult = false;

        stopToCommunicateDevice();

        Logger.debugIf(false, "startToCommunicateDevice");

        if (bBluetooth) {
            if (bluetoothConnectThread != null &&
                    bluetoothConnectThread.getSocket() != null) {
                BluetoothSocket socket = bluetoothConnectThread.getSocket();
                bluetoothConnectThread = null;
                communicateThread = new PowerPointCommThread(this, socket);
            }
        } else if (connectThread != null &&
                connectThread.getChannel() != null) {
            SocketChannel channel = connectThread.getChannel();
            connectThread = null;
            communicateThread =
                    new PowerPointCommThread(this, channel);
        }

        if (communicateThread != null) {
            communicateThread.start();
            bResult = true;
        }

        return bResult;
    }

    public synchronized void stopToConnectNetwork() {
        if (connectThread != null) {

            Logger.debugIf(false, "stopToConnectNetwork");

            stopThread(connectThread);
            connectThread = null;
        }
    }

    public synchronized void disconnectBluetooth() {
        if (bluetoothConnectThread != null) {

            Logger.debugIf(false, "disconnectBluetooth");

            stopThread(bluetoothConnectThread);
            bluetoothConnectThread = null;
        }
    }

    public synchronized void stopToCommunicateDevice() {
        if (communicateThread != null) {

            Logger.debugIf(false, "stopToCommunicateDevice");

            if (communicateThread != null) {
                communicateThread.abort();
            }
            communicateThread = null;
        }
    }

    public synchronized boolean startGetFileInfo() {

        Logger.debugIf(false, "startToGetPPFileInfo");

        return (communicateThread != null ?
                communicateThread
                        .startToGetPPFileInfo() : false);
    }

    public synchronized boolean stopGetFileInfo() {

        Logger.debugIf(false, "stopToGetPPFileInfo");

        return (communicateThread != null ?
                communicateThread
                        .stopToGetPPFileInfo() : false);
    }

    public synchronized boolean stopOpenPPFile() {

        Logger.debugIf(false, "stopToOpenPPFile");

        return (communicateThread != null ?
                communicateThread
                        .stopToOpenPPFile() : false);
    }

    @Override
    public IBinder onBind(Intent intent) {

        Logger.debugIf(false, "onBind");

        return binder;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        Logger.debugIf(false, "onCreate");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        Logger.debugIf(false, "onDestroy");

        stopNetworkBroadcast();

        if (communicateThread != null) {
            communicateThread.abort();
        }
        communicateThread = null;

        stopThread(connectThread);
        connectThread = null;

        stopThread(bluetoothConnectThread);
        bluetoothConnectThread = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        Logger.debugIf(false, "onUnbind");

        return super.onUnbind(intent);
    }

}
