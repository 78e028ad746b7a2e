/*
 * Opens an RFCOMM Bluetooth connection to one device on a daemon thread and reports the result to
 * the service. create stores the service and device and starts the thread. run builds the socket
 * from PacketUtil.SPP_UUID, stops any discovery in progress, connects, and closes the socket on
 * every failure, so getSocket returns either a connected socket or null. When run ends without an
 * abort, the service gets notify id 5. An abort first clears the service reference and then closes
 * the socket.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.LorraLix.BLPowerPointRemote.Base.common.PacketUtil;
import com.LorraLix.log.Logger;
import com.LorraLix.thread.BaseThread;

import java.io.IOException;

public class BluetoothConnectThread  extends BaseThread {

    private PowerPointRemoteService service = null;
    private BluetoothSocket socket = null;
    private BluetoothDevice device = null;

    /**
     * Returns null and starts nothing when service is null; a null device still starts the thread,
     * which then reports failure with -1.
     */
    public static BluetoothConnectThread create(PowerPointRemoteService service, BluetoothDevice device) {
        Logger.debugIf(false, "connect");
        BluetoothConnectThread thread = null;

        if (service != null) {
            thread = new BluetoothConnectThread();
            thread.service = service;
            thread.device = device;
            thread.setDaemon(true);
            thread.start();
        }

        return thread;
    }

    /**
     * Sets socket to null even when close throws, so getSocket and the final notify both see the
     * connection as gone.
     */
    private void closeSocket() {
        Logger.debugIf(false, "closeBluetoothSocket");

        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Logger.debugIf(false, "close socket failed");
            e.printStackTrace();
        }

        socket = null;
    }

    @Override
    public void onAbortStart() {
        Logger.debugIf(false, "enableUserAbortBefore");
        service = null;
    }

    @Override
    public void onAbortEnd() {
        // Closing here ends a connect in progress and keeps a connection made during the abort
        // from being left open.
        closeSocket();
    }

    /**
     * Returns null before run has connected, after a failed connect, and after an abort has closed
     * the socket.
     */
    public BluetoothSocket getSocket() {
        Logger.debugIf(false, "getSocket");
        return socket;
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = null;

        if (device == null) {
            Logger.debugIf(false, "device is NULL");
        } else {
            boolean created = true;
            try {
                socket = device.createRfcommSocketToServiceRecord(PacketUtil.SPP_UUID);
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debugIf(false, "faled to call BluetoothDevice.createRfcommSocketToServiceRecord");
                socket = null;
                created = false;
            }

            if (created) {
                adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    closeSocket();
                } else {
                    // Discovery is stopped before connect(), which blocks until the connection
                    // succeeds or throws.
                    if (adapter.isDiscovering()) {
                        adapter.cancelDiscovery();
                    }

                    try {
                        socket.connect();
                    } catch (IOException e) {
                        Logger.debugIf(false, "Connect bluetooth device failed");
                        e.printStackTrace();

                        closeSocket();
                    }
                }
            }
        }

        // An aborted connect sends no notification; otherwise the code is 0 when a socket survived
        // and -1 when it was never created or was closed.
        if (!isAbortRequested()) {
            PowerPointRemoteService.notifyService(service, 5, socket == null ? -1 : 0);
        }
    }

}
