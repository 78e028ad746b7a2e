/*
 * Receives responses for a PowerPointCommThread on a separate Java thread. run reads a 4-byte size
 * header, then reads a body of that many bytes, and passes each body to dispatchResponse.
 * dispatchResponse reads a leading short as the type and calls the matching notify method on the
 * owner. Reads use the SocketChannel when one is set, otherwise the InputStream. The public
 * closedByApp flag lets whoever closes the link suppress the closing notification.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import com.LorraLix.BLPowerPointRemote.Base.common.PacketUtil;
import com.LorraLix.log.Logger;

/**
 * Reads length-prefixed packets from a SocketChannel or an InputStream until reading fails. It
 * then sends notify 13 unless closedByApp is set.
 */
class ReadThread extends Thread {
    final PowerPointCommThread owner;
    private PowerPointRemoteService service = null;
    private InputStream inputStream = null;
    private SocketChannel socketChannel = null;
    public boolean closedByApp = false;

    public ReadThread(PowerPointCommThread owner,
                      PowerPointRemoteService service,
                      InputStream inputStream,
                      SocketChannel socketChannel) {
        super();
        this.owner = owner;

        Logger.debugIf(false, "ReadThread");

        this.service = service;
        this.inputStream = inputStream;
        this.socketChannel = socketChannel;
    }

    // Fills the whole buffer; false on end of stream or read error
    private boolean readBytes(byte[] buffer) {
        boolean success = false;

        Logger.debugIf(false, "readBytes");

        if (buffer != null) {
            int size = buffer.length;
            if (size > 0) {
                try {
                    int positionRead = 0;
                    int numBytesRead = 0;
                    for (; ; ) {
                        if (size == positionRead) {
                            success = true;
                            break;
                        }

                        if (socketChannel != null) {
                            ByteBuffer bb = ByteBuffer.allocate(size - positionRead);
                            numBytesRead = socketChannel.read(bb);
                            if (numBytesRead < 0) {
                                break;
                            } else if (numBytesRead == 0) {
                                continue;
                            }
                            // The read advanced the ByteBuffer's position, so it is reset to 0 to
                            // copy out exactly the bytes just received.
                            bb.position(0);
                            bb.get(buffer, positionRead, numBytesRead);
                        } else if (inputStream != null) {
                            numBytesRead = inputStream.read(buffer,
                                    positionRead, size - positionRead);
                            if (numBytesRead < 0) {
                                break;
                            }
                        }

                        positionRead += numBytesRead;
                    }
                } catch (IOException e) {
                    Logger.debugIf(false, "socket read failed");
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    Logger.debugIf(false, "socket read failed: OutOfMemoryError");
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    // Reads a packet of size bytes, growing the result only as data arrives
    private byte[] readPacket(int size) {
        final int CHUNK_SIZE = 8192;
        try {
            ByteArrayOutputStream packet =
                    new ByteArrayOutputStream(Math.min(size, CHUNK_SIZE));
            byte[] chunk = new byte[Math.min(size, CHUNK_SIZE)];
            int remaining = size;
            while (remaining > 0) {
                if (chunk.length > remaining) {
                    chunk = new byte[remaining];
                }
                if (!readBytes(chunk)) {
                    return null;
                }
                packet.write(chunk, 0, chunk.length);
                remaining -= chunk.length;
            }
            return packet.toByteArray();
        } catch (OutOfMemoryError e) {
            Logger.debugIf(false, "socket read failed: OutOfMemoryError");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Types 1, 2 and 4 to 9 each go to one notify method on the owner; any other type, including
     * 3, is ignored. The return value is always false and run does not use it.
     */
    private boolean dispatchResponse(byte[] respBuffer) {

        Logger.debugIf(false, "doServerRespond");

        if (respBuffer != null) {
            final int type = PacketUtil.readShort(respBuffer);
            switch (type) {
                case 1:
                    owner.onHandshakeNotify(respBuffer);
                    break;
                case 2:
                    owner.onLoginNotify(respBuffer);
                    break;
                case 4:
                    owner.getFileInfoFromDeviceNotify(respBuffer);
                    break;
                case 5:
                    owner.getPPFileInfoByIndexNotify(respBuffer);
                    break;
                case 6:
                    owner.openPPFileFromDeviceNotify(respBuffer);
                    break;
                case 7:
                    owner.getPPFileSlideByIndexNotify(respBuffer);
                    break;
                case 8:
                    owner.slideControlFromDeviceNotify(respBuffer);
                    break;
                case 9:
                    owner.pointerControlFromDeviceNotify(respBuffer);
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    @Override
    public void run() {
        super.run();

        final int HEADER_SIZE = 4;

        byte[] headerBuffer = new byte[HEADER_SIZE];
        if (headerBuffer != null) {

            for (; ; ) {

                if (!readBytes(headerBuffer)) {

                    break;
                } else {

                    // A size of zero or less ends the loop just like a read failure.
                    int packetSize = PacketUtil.readInt(headerBuffer);
                    if (packetSize <= 0) {
                        break;
                    }

                    byte[] responseBuffer = readPacket(packetSize);
                    if (responseBuffer == null) {

                        break;
                    }

                    dispatchResponse(responseBuffer);
                }
            }
        }

        // Checked once, after the loop has ended for any reason.
        if (!closedByApp) {
            PowerPointRemoteService.notifyService(service,
                    13,
                    0);
        }
    }
}
