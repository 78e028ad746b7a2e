/*
 * Encodes and decodes big-endian 16- and 32-bit integers in byte arrays, and builds framed packets
 * from them. buildPacket lays out a 4-byte length header, then a 2-byte action code, then the
 * optional payload, using the write helpers. The header holds the size of everything after it. The
 * read methods return -1, and the write methods return false, when fewer bytes than needed remain
 * after the offset.
 */
package com.LorraLix.BLPowerPointRemote.Base.common;

import java.util.UUID;

/**
 * Utilities of packet.
 */
public class PacketUtil {
	/**
	 * SPP UUID
	 */
	final static public UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	static public int readShortAt(byte[] bytes, int offset) {
		int n = -1;
		
		if ((bytes.length - offset) < 2)
			;
		else {
			// Masking after each shift strips the sign extension of Java's signed bytes; e.g.
			// bytes 0x01,0xFF give 0x0100 + 0xFF = 511, not a negative value.
			n = (bytes[offset + 0] << 8 & 0xFF00) +
				(bytes[offset + 1] & 0xFF);
		}
		
		return n;
	}

	static public int readShort(byte[] bytes) {
		return readShortAt(bytes, 0);
	}

	static public boolean writeShortAt(byte[] bytes, int n, int offset) {
		boolean done = true;
		
		if ((bytes.length - offset) < 2)
			done = false;
		else {
			bytes[offset + 0] = (byte)((n >> 8) & 0xFF);
			bytes[offset + 1] = (byte)(n & 0xFF);
		}
		
		return done;
	}
	
	static public boolean writeShort(byte[] bytes, int n) {
		return writeShortAt(bytes, n, 0);
	}
	
	static public int readIntAt(byte[] bytes, int offset) {
		int n = -1;
		
		if ((bytes.length - offset) < 4)
			;
		else {
			n = (bytes[offset + 0] << 24 & 0xFF000000) +
				(bytes[offset + 1] << 16 & 0x00FF0000) +
				(bytes[offset + 2] << 8 & 0x0000FF00) +
				(bytes[offset + 3] & 0x000000FF);
		}
		
		return n;
	}

	static public int readInt(byte[] bytes) {
		return readIntAt(bytes, 0);
	}

	static public boolean writeIntAt(byte[] bytes, int n, int offset) {
		boolean done = true;
		
		if ((bytes.length - offset) < 4)
			done = false;
		else {
			bytes[offset + 0] = (byte)((n >> 24) & 0xFF);
			bytes[offset + 1] = (byte)((n >> 16) & 0xFF);
			bytes[offset + 2] = (byte)((n >> 8) & 0xFF);
			bytes[offset + 3] = (byte)(n & 0xFF);
		}
		
		return done;
	}
	
	static public boolean writeInt(byte[] bytes, int n) {
		return writeIntAt(bytes, n, 0);
	}
	
	static public byte[] buildPacket(int action) {
		return buildPacket(action, null);
	}
	
	static public byte[] buildPacket(int action, byte[] data)
	{
		int actionSize = 2;
		int dataSize = (data == null) ? 0 : data.length;
		// Size is the 4-byte header plus the 2-byte action plus the payload; for a 3-byte payload
		// the array is 9 bytes and the header stores 5.
		byte[] packet = new byte[actionSize + dataSize + 4];

		if (packet == null);
		else {
			switch(4) {
			case 2:
				if (!writeShort(packet, packet.length - 4));
				break;
			case 4:
				if (!writeInt(packet, packet.length - 4));
				break;
			default: packet = null;
			}

			if (packet == null);
			else {
				switch (actionSize) {
				case 2:
					// The action goes at offset 4, right after the length header, and only its low
					// 16 bits are kept.
					writeShortAt(packet, action, 4);
					break;
				case 4:
					writeIntAt(packet, action, 4);
					break;
				default: packet = null;
				}

				if (packet == null);
				else {
					// Copy user data
					if (dataSize > 0)
						System.arraycopy(data, 0, packet, actionSize + 4, dataSize);
				}
			}
		}

		return packet;
	}
}
