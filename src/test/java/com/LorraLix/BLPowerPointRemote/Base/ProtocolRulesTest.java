/*
 * Checks the app's wire rules in plain JVM tests under Robolectric. It covers how PacketUtil lays
 * out and reads packets, and how NetworkBroadcaster turns a server's discovery reply into a report
 * to the service's listener. It also covers how UDPSocketTransmitter sends datagrams and how the
 * service reports a bad port on connect. The discovery and connect tests only catch what the
 * service hands its listener, so they see reports, not the network. The UDP test binds real
 * loopback sockets and closes them in a finally block.
 */
package com.LorraLix.BLPowerPointRemote.Base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.LorraLix.BLPowerPointRemote.Base.Service.NetworkBroadcaster;
import com.LorraLix.BLPowerPointRemote.Base.Service.PowerPointRemoteService;
import com.LorraLix.BLPowerPointRemote.Base.Service.UDPSocketTransmitter;
import com.LorraLix.BLPowerPointRemote.Base.common.PacketUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The wire rules: packet layout and reads, the server's discovery reply, UDP sends and the TCP connect's report. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

	@Test
	public void packetHasLengthActionAndData() {
		// The length field counts the two-byte action plus the data, but not its own four bytes: 2
		// + 3 = 5. That is written big-endian as 0,0,0,5, followed by action 7 as 0,7 and then the
		// data; readShortAt at offset 4 reads the action back from just after the length.
		byte[] packet = PacketUtil.buildPacket(7, new byte[] { 9, 8, 7 });
		assertArrayEquals(new byte[] { 0, 0, 0, 5, 0, 7, 9, 8, 7 }, packet);
		assertEquals(5, PacketUtil.readInt(packet));
		assertEquals(7, PacketUtil.readShortAt(packet, 4));
		// With no data the length is just the action's two bytes, so buildPacket(4) gives 0,0,0,2
		// followed by 0,4.
		assertArrayEquals(new byte[] { 0, 0, 0, 2, 0, 4 }, PacketUtil.buildPacket(4));
	}

	@Test
	public void readsAreBigEndianUnsignedAndShortBuffersGiveMinusOne() {
		byte[] bytes = new byte[6];
		// The value goes into bytes 2 to 5 of the six-byte buffer, most significant byte first.
		// The int literal is negative in Java and still reads back equal.
		PacketUtil.writeIntAt(bytes, 0xC0A80105, 2);
		assertEquals(0xC0A80105, PacketUtil.readIntAt(bytes, 2));
		// 0xFFFE fills bytes 0 and 1 and reads back as 65534, so shorts come out unsigned rather
		// than as -2.
		PacketUtil.writeShort(bytes, 0xFFFE);
		assertEquals(0xFFFE, PacketUtil.readShort(bytes));
		// Offset 3 would need bytes 3 to 6, and offset 5 would need bytes 5 and 6, both past the
		// end of six bytes. So both reads give -1, and the write at offset 3 returns false instead
		// of throwing.
		assertEquals(-1, PacketUtil.readIntAt(bytes, 3));
		assertEquals(-1, PacketUtil.readShortAt(bytes, 5));
		assertFalse(PacketUtil.writeIntAt(bytes, 1, 3));
	}

	/**
	 * Feeds one reply as UTF-8 bytes, with null for the sender arguments, straight into
	 * NetworkBroadcaster. It returns the extras of every report the service passes to its
	 * listener, so an empty list means the reply was dropped.
	 */
	private static List<Bundle> discover(String reply) {
		final List<Bundle> found = new ArrayList<Bundle>();
		PowerPointRemoteService service = new PowerPointRemoteService();
		service.setOnServiceListener((id, code, extras) -> found.add(extras));
		byte[] data = reply.getBytes(StandardCharsets.UTF_8);
		new NetworkBroadcaster(service).onDataReceived(null, null, data, data.length);
		return found;
	}

	@Test
	public void serverReplyGivesNameAddressAndPort() {
		// Six quoted fields on separate lines. The third becomes DeviceName. The fifth, read as
		// hex, becomes the address: C0 A8 01 05 is 192.168.1.5. The sixth is the port: 0x0F00 is
		// 15 × 256 = 3840.
		List<Bundle> found = discover("\"BLPPR\"\n\"2.0\"\n\"Office PC\"\n\"Linux\"\n\"C0A80105\"\n\"0F00\"");
		assertEquals(1, found.size());
		assertEquals("Office PC", found.get(0).getString("DeviceName"));
		assertEquals("192.168.1.5", found.get(0).getString("DeviceIPAddr"));
		assertEquals(3840, found.get(0).getInt("DevicePortNum"));
	}

	@Test
	public void malformedRepliesAreDropped() {
		// The app's own five-field announcement, a wrong tag and a bad hex address.
		assertEquals(0, discover("\"BLPPR\"\n\"2.0\"\n\"Phone\"\n\"7F000001\"\n\"BDAE\"").size());
		assertEquals(0, discover("\"OTHER\"\n\"2.0\"\n\"PC\"\n\"Linux\"\n\"7F000001\"\n\"0F00\"").size());
		assertEquals(0, discover("\"BLPPR\"\n\"2.0\"\n\"PC\"\n\"Linux\"\n\"XYZ\"\n\"0F00\"").size());
	}

	/**
	 * Blocks until one datagram arrives or the socket timeout runs out, in which case receive
	 * throws. It returns the first byte, which is all each send here carries to tell the sends
	 * apart.
	 */
	private static int receive(DatagramSocket socket) throws IOException {
		DatagramPacket packet = new DatagramPacket(new byte[16], 16);
		socket.receive(packet);
		return packet.getData()[0];
	}

	@Test
	public void oneSendReachesEveryAddressAndAFailedSendLeavesLaterOnesGoing() throws Exception {
		// The second socket binds the port the system picked for the first, on another loopback
		// address, so one port number given to the transmitter reaches both.
		DatagramSocket first = new DatagramSocket(0, InetAddress.getByName("127.0.0.3"));
		DatagramSocket second = new DatagramSocket(first.getLocalPort(), InetAddress.getByName("127.0.0.4"));
		// Five-second timeouts turn a lost datagram into a failing SocketTimeoutException rather
		// than a hung test.
		first.setSoTimeout(5000);
		second.setSoTimeout(5000);
		UDPSocketTransmitter transmitter = UDPSocketTransmitter.start("127.0.0.1", 0, null);
		try {
			InetAddress[] both = { InetAddress.getByName("127.0.0.3"), InetAddress.getByName("127.0.0.4") };
			// One call sends the one-byte payload to each address in the array and reports
			// success, so each socket must then receive byte 1.
			assertTrue(transmitter.sendToAddresses(false, new byte[] { 1 }, both, first.getLocalPort()));
			assertEquals(1, receive(first));
			assertEquals(1, receive(second));
			// Too long for one datagram, so this send fails; the next one still goes out.
			transmitter.sendToHost(false, new byte[70000], "127.0.0.3", first.getLocalPort());
			transmitter.sendToHost(false, new byte[] { 2 }, "127.0.0.3", first.getLocalPort());
			assertEquals(2, receive(first));
		} finally {
			// Closed in finally so that a failed assertion still frees the ports for later tests.
			transmitter.close();
			first.close();
			second.close();
		}
	}

	@Test
	public void aPortThatIsNotANumberIsReportedAsAFailedConnect() throws Exception {
		PowerPointRemoteService service = new PowerPointRemoteService();
		BlockingQueue<int[]> reports = new LinkedBlockingQueue<int[]>();
		// Reports can arrive from whatever thread runs the connect, so they go into a blocking
		// queue the test thread can wait on.
		service.setOnServiceListener((id, code, extras) -> reports.add(new int[] { id, code }));
		// 38a0 is not a decimal number, so the port never parses. poll waits up to five seconds
		// and returns null if no report comes, which fails the assert.
		service.connectNetwork("127.0.0.2", "38a0");
		assertArrayEquals(new int[] { 4, -1 }, reports.poll(5, TimeUnit.SECONDS));
	}
}
