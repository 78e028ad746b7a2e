/*
 * Announces this device over UDP broadcast and turns announcements received on the same socket
 * into service notifications. start closes any earlier transmitter, opens a UDPSocketTransmitter
 * bound to the given address and port, and queues one broadcast of a quoted, newline-separated
 * announcement. onDataReceived pulls every quoted field out of a datagram and accepts only
 * six-field messages whose first field is BLPPR in any case. It decodes the hex IP and port and
 * sends notify id 3 with a Bundle of name, dotted IP and port. stop closes the transmitter and
 * drops it, so start can run again.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.os.Bundle;

import com.LorraLix.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// UDPブロードキャストで自端末を告知し、受信した告知をサービスに通知する
public class NetworkBroadcaster   implements UDPSocketListener {
    private PowerPointRemoteService service = null;
    /**
     * Non-null only between a successful start and the next stop or start.
     */
    private UDPSocketTransmitter transmitter = null;

    public NetworkBroadcaster(PowerPointRemoteService owner) {
        Logger.debugIf(false, "NetworkBroadcast");
        service = owner;
    }

    public void stop() {
        if (transmitter != null) {
            Logger.debugIf(false, "stop");

            transmitter.close();

            transmitter = null;
        }
    }

    @Override
    public void onSendingFinished(UDPSocketTransmitter transmitter) {
        Logger.debugIf(false, "onUDPSocketTransmitterSendingFinished");
    }

    @Override
    public void onDataReceived(UDPSocketTransmitter transmitter, InetAddress sender, byte[] data, int length) {
        Logger.debugIf(false, "onUDPSocketTransmitterReceived");

        String text = null;
        try {
            // Only the first length bytes are decoded, because the receive buffer is reused and
            // may still hold bytes from a longer earlier packet.
            text = new String(data, 0, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        Logger.debugIf(false, "onUDPSocketTransmitterReceived: text=" + text);

        List<String> fields = new ArrayList<String>();
        // The lazy group takes each quoted run in turn, and since . does not match a newline, no
        // field spans two lines of the message.
        Pattern p = Pattern.compile("\"(.+?)\"");
        Matcher m = p.matcher(text);
        while(m.find()) {
            fields.add(m.group(1));
        }

        // Field order is tag, version, name, os, ip, port; a message with any other count or tag
        // is dropped without a log.
        if (fields.size() == 6 && "BLPPR".equalsIgnoreCase(fields.get(0))) {
            String version = fields.get(1);
            String name = fields.get(2);
            String os = fields.get(3);
            String ip = fields.get(4);
            String port = fields.get(5);

            long ipValue;
            int portNum;
            try {
                // Both fields are hex: C0A80102 gives 0xC0A80102, and port 1F90 is rewritten as
                // the decimal string "8080" before parseInt.
                ipValue = Long.valueOf(ip, 16);
                port = "" + Long.valueOf(port, 16);
                portNum = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                Logger.debugIf(false, "invalid ipAddr / port in received data");
                return;
            }
            ip = "" + ((ipValue & 0xff000000) >> 24) + "." + ((ipValue & 0xff0000) >> 16) + "." + ((ipValue & 0xff00) >> 8) + "." + (ipValue & 0xff);

            Logger.debugIf(false, "version=" + version + ", deviceName=" + name + ", osName=" + os
                    + ", ipAddr=" + ip + ", port=" + port);

            Bundle bundle = new Bundle();
            bundle.putString("DeviceName", name);
            bundle.putString("DeviceIPAddr", ip);
            bundle.putInt("DevicePortNum", portNum);
            // The service receives code 0 and the keys DeviceName, DeviceIPAddr and DevicePortNum.
            PowerPointRemoteService.notifyService(service, 3, 0, bundle);
        }
    }

    /**
     * Returns false when ip has fewer than four dot-separated parts, the transmitter cannot open,
     * or encoding fails; a non-numeric octet makes Integer.parseInt throw out of start.
     */
    public boolean start(String name, String ip, int port, String broadcastIp, int broadcastPort) {
        boolean ok = false;

        Logger.debugIf(false, "start: deviceName=" + name + ", ipAddr=" + ip + ", port=" + port + ", broadcastIPAddr=" + broadcastIp + ", broadcastPort=" + broadcastPort);

        String[] ipParts = ip.split(Pattern.quote("."));
        if (ipParts != null && ipParts.length >= 4) {
            stop();

            String announcement = String.format("\"%s\"\n\"%s\"\n\"%s\"\n\"%02X%02X%02X%02X\"\n\"%04X\"",
                    "BLPPR", "2.0", name,
                    Integer.parseInt(ipParts[0], 10), Integer.parseInt(ipParts[1], 10), Integer.parseInt(ipParts[2], 10), Integer.parseInt(ipParts[3], 10),
                    port);

            // Datagrams arriving on this socket come back through onDataReceived and
            // onSendingFinished on the transmitter's threads.
            transmitter = UDPSocketTransmitter.start(ip, port, this);
            if (transmitter != null) {
                try {
                    // The announcement is only queued on the send thread, so true means queued,
                    // not delivered.
                    transmitter.sendToHost(true, announcement.getBytes("UTF-8"), broadcastIp, broadcastPort);
                    ok = true;
                } catch (UnsupportedEncodingException e) {
                    Logger.debugIf(false, "fail to getBytes for startBroadcast !!");
                    e.printStackTrace();
                }
            }
        }

        return ok;
    }
}
