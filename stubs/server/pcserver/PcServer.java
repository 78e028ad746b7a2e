// Stand-in for the PC program the app drives (not rebuilt here): it answers the app's discovery
// broadcast and its packets (see PacketUtil, PowerPointCommThread, ReadThread), and serves the
// presentations it finds in a folder. A presentation is a sub-folder such as "Deck.pptx" holding
// 1.jpg, 2.jpg, ... and optional 1.txt, 2.txt notes; it renders and shows nothing.
package pcserver;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PcServer {
	public static final int DISCOVERY_PORT = 48558;

	private final File folder;
	private final String name;
	private final String user;
	private final String password;
	private final InetAddress address;
	private final ServerSocket tcp;
	private final DatagramSocket udp;

	private File[] slides = new File[0];
	private volatile int currentSlide = 0;
	private volatile boolean showing = false;
	private volatile int pointerType = 0;
	private volatile int penColor = 0xFF0000;
	private final List<int[]> strokes = new ArrayList<int[]>();
	private final List<Socket> connections = new ArrayList<Socket>();

	public PcServer(File folder, String bindAddress, int port, String name, String user, String password) throws IOException {
		this.folder = folder;
		this.name = name;
		this.user = user;
		this.password = password;
		address = InetAddress.getByName(bindAddress);
		tcp = new ServerSocket();
		tcp.setReuseAddress(true);
		tcp.bind(new InetSocketAddress(address, port));
		udp = new DatagramSocket(null);
		udp.setReuseAddress(true);
		udp.bind(new InetSocketAddress(address, DISCOVERY_PORT));
		daemon(this::discover);
		daemon(this::accept);
	}

	public int port() {
		return tcp.getLocalPort();
	}

	public int currentSlide() {
		return currentSlide;
	}

	public boolean showing() {
		return showing;
	}

	public int pointerType() {
		return pointerType;
	}

	public int penColor() {
		return penColor;
	}

	/** Each stroke point as {command, x, y, imageWidth, imageHeight}. */
	public synchronized List<int[]> strokes() {
		return new ArrayList<int[]>(strokes);
	}

	/** Stops listening and drops every connection. */
	public synchronized void close() {
		udp.close();
		try {
			tcp.close();
			for (Socket socket : connections) {
				socket.close();
			}
		} catch (IOException e) {
			// already closed
		}
	}

	private static void daemon(Runnable body) {
		Thread thread = new Thread(body);
		thread.setDaemon(true);
		thread.start();
	}

	private void discover() {
		byte[] buffer = new byte[1024];
		while (!udp.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				udp.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
				if (!text.startsWith("\"BLPPR\"")) {
					continue;
				}
				byte[] ip = address.getAddress();
				String reply = String.format("\"BLPPR\"\n\"2.0\"\n\"%s\"\n\"%s\"\n\"%02X%02X%02X%02X\"\n\"%04X\"", name,
						System.getProperty("os.name"), ip[0] & 0xFF, ip[1] & 0xFF, ip[2] & 0xFF, ip[3] & 0xFF, port());
				byte[] data = reply.getBytes(StandardCharsets.UTF_8);
				udp.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
			} catch (IOException e) {
				// closed, or one bad datagram
			}
		}
	}

	private void accept() {
		while (!tcp.isClosed()) {
			try {
				Socket socket = tcp.accept();
				synchronized (this) {
					connections.add(socket);
				}
				daemon(() -> serve(socket));
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			boolean loggedIn = user == null;
			while (true) {
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				ByteBuffer request = ByteBuffer.wrap(body);
				int action = request.getShort() & 0xFFFF;
				ByteBuffer reply;
				if (action == 1) {
					String hello = new String(body, 2, body.length - 2, StandardCharsets.UTF_8);
					reply = answer(1, hello.startsWith("BLPPR:") ? (user == null ? 0 : 1) : 2, name.getBytes(StandardCharsets.UTF_8));
				} else if (action == 2) {
					String login = new String(body, 2, body.length - 2, StandardCharsets.UTF_8);
					loggedIn = login.equals(user + ":" + password);
					reply = answer(2, loggedIn ? 0 : 2, new byte[0]);
				} else if (!loggedIn) {
					reply = answer(action, 2, new byte[0]);
				} else {
					reply = handle(action, request);
				}
				byte[] packet = Arrays.copyOf(reply.array(), reply.position());
				out.write(ByteBuffer.allocate(4).putInt(packet.length).array());
				out.write(packet);
				out.flush();
			}
		} catch (IOException e) {
			// the app closed the connection
		}
	}

	private static ByteBuffer answer(int action, int respondCode, byte[] data) {
		return ByteBuffer.allocate(4 + data.length).putShort((short) action).putShort((short) respondCode).put(data);
	}

	private File[] presentations() {
		File[] found = folder.listFiles(File::isDirectory);
		found = found == null ? new File[0] : found;
		Arrays.sort(found);
		return found;
	}

	private synchronized ByteBuffer handle(int action, ByteBuffer request) throws IOException {
		File[] files = presentations();
		switch (action) {
		case 4:
			return answer(4, 0, ByteBuffer.allocate(4).putInt(files.length).array());
		case 5: {
			int index = request.getInt();
			if (index < 0 || index >= files.length) {
				return answer(5, 2, new byte[0]);
			}
			long size = 0;
			for (File file : files[index].listFiles()) {
				size += file.length();
			}
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(files[index].lastModified()));
			String info = index + "|" + files[index].getName() + "|" + date + "|" + size;
			return answer(5, 0, info.getBytes(StandardCharsets.UTF_8));
		}
		case 6: {
			int index = request.getInt();
			List<File> images = new ArrayList<File>();
			for (int i = 1; index >= 0 && index < files.length && new File(files[index], i + ".jpg").isFile(); i++) {
				images.add(new File(files[index], i + ".jpg"));
			}
			if (images.isEmpty()) {
				return answer(6, 2, new byte[0]);
			}
			slides = images.toArray(new File[0]);
			currentSlide = 0;
			showing = false;
			return answer(6, 0, ByteBuffer.allocate(4).putInt(slides.length).array());
		}
		case 7: {
			int index = request.getInt();
			if (index < 0 || index >= slides.length) {
				return answer(7, 2, new byte[0]);
			}
			byte[] image = Files.readAllBytes(slides[index].toPath());
			File notesFile = new File(slides[index].getParentFile(), (index + 1) + ".txt");
			byte[] notes = notesFile.isFile() ? Files.readAllBytes(notesFile.toPath()) : new byte[0];
			ByteBuffer data = ByteBuffer.allocate(12 + image.length + notes.length);
			data.putInt(index).putInt(image.length).put(image).putInt(notes.length).put(notes);
			return answer(7, 0, data.array());
		}
		case 8:
			slideControl(request.getInt(), request.getInt());
			return answer(8, 0, ByteBuffer.allocate(6).putShort((short) (showing ? 0 : 1)).putInt(currentSlide).array());
		case 9: {
			int command = request.getInt();
			int width = request.getInt();
			int height = request.getInt();
			int x = request.getInt();
			int y = request.getInt();
			if (command == 0 || command == 1 || command == 2) {
				pointerType = command;
			} else if (command == 5) {
				penColor = width & 0xFFFFFF;
			} else if (command == 3 || command == 4) {
				strokes.add(new int[] { command, x, y, width, height });
			}
			ByteBuffer data = ByteBuffer.allocate(14).putShort((short) (showing ? 0 : 1)).putInt(command).putInt(pointerType).putInt(penColor);
			return answer(9, 0, data.array());
		}
		default:
			return answer(action, 2, new byte[0]);
		}
	}

	/** 0 release, 1 start, 2 stop, 3 previous, 4 next (past the last slide ends the show), 5 select. */
	private void slideControl(int command, int slide) {
		switch (command) {
		case 0:
		case 2:
			showing = false;
			break;
		case 1:
			showing = slides.length > 0;
			break;
		case 3:
			currentSlide = Math.max(0, currentSlide - 1);
			break;
		case 4:
			if (currentSlide + 1 < slides.length) {
				currentSlide++;
			} else {
				showing = false;
			}
			break;
		case 5:
			if (slide >= 0 && slide < slides.length) {
				currentSlide = slide;
			}
			break;
		default:
			break;
		}
	}

	/** Arguments: folder bind-address [port] [name] [user password]. */
	public static void main(String[] args) throws IOException, InterruptedException {
		if (args.length < 2) {
			System.err.println("usage: PcServer <folder> <bind-address> [port] [name] [user password]");
			System.exit(2);
		}
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 3840;
		String name = args.length > 3 ? args[3] : "PC";
		PcServer server = new PcServer(new File(args[0]), args[1], port, name, args.length > 5 ? args[4] : null,
				args.length > 5 ? args[5] : null);
		System.out.println("PC server " + name + " on " + args[1] + ":" + server.port() + ", discovery on UDP " + DISCOVERY_PORT);
		Thread.sleep(Long.MAX_VALUE);
	}
}
