/*
 * Runs a worker thread that drives a presentation server over either a Bluetooth socket or a
 * socket channel. Requests are turned into framed packets, and every outcome is reported to the
 * service through notifyService, with 0 for success, -1 for failure and -2 for a user abort.
 * Public start/stop methods post messages to this thread's handler, and onMessage dispatches them
 * to synchronized send methods. Replies come in through the package-visible Notify methods. These
 * parse a short id at offset 0 and a short respond code at offset 2, where 2 means refused. For
 * file listings and slide downloads, each parsed reply sends the request for the next index. The
 * two abort flags are shared between callers and the worker, and abort closes the socket after
 * flagging the reader.
 */
package com.LorraLix.BLPowerPointRemote.Base.Service;

import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.common.AppUtil;
import com.LorraLix.BLPowerPointRemote.Base.common.PacketUtil;
import com.LorraLix.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class PowerPointCommThread extends BaseMessageThread {

	/**
	 * Every send and parse outcome is reported to this service.
	 */
	private PowerPointRemoteService service = null;
	/**
	 * Exactly one of bluetoothSocket and socketChannel is set by a constructor. write prefers the
	 * channel and falls back to outputStream.
	 */
	private BluetoothSocket bluetoothSocket = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	private SocketChannel socketChannel = null;
	/**
	 * Reader started by a constructor. closeSocket flags it and drops this reference.
	 */
	private ReadThread readThread = null;

	// Volatile: the stop calls set them from other threads while the worker reads them.
	private volatile boolean fileInfoAborted = false;
	private volatile boolean openFileAborted = false;

	/**
	 * Login request kept from send until its reply, so onLoginNotify can hand the same bundle back
	 * to the service.
	 */
	Bundle pendingLogin = null;

	/**
	 * Total files announced by the server. It bounds the chain of per-index file info requests.
	 */
	int fileInfoCount = 0;
	/**
	 * Total slides announced for the opened file. It bounds the chain of per-slide downloads.
	 */
	int slideCount = 0;

	public PowerPointCommThread(PowerPointRemoteService service,
			BluetoothSocket socket) {
		super("CommunicateThread");
		Logger.debugIf(false, "CommunicateThread");
		this.service = service;
		this.bluetoothSocket = socket;
		this.socketChannel = null;
		// If either stream cannot be obtained, both are nulled and no reader is started, so every
		// later write returns false.
		try {
			this.inputStream = this.bluetoothSocket.getInputStream();
			this.outputStream = this.bluetoothSocket.getOutputStream();
			createReadThread();
		} catch (IOException e) {
			Logger.debugIf(false, "failed to get Input/Output stream");
			e.printStackTrace();
			this.inputStream = null;
			this.outputStream = null;
		}
	}

	public PowerPointCommThread(PowerPointRemoteService service,
			SocketChannel socketChannel) {
		super("CommunicateThread");
		Logger.debugIf(false, "CommunicateThread");
		this.service = service;
		this.bluetoothSocket = null;
		this.socketChannel = socketChannel;
		// inputStream stays null here, so the reader gets only the channel.
		createReadThread();
	}

	@Override
	protected void onBeforeAbort() {
	}

	@Override
	protected void onAfterAbort() {
		Logger.debugIf(false, "enableUserAbortAfter");
		// Runs after the base class has marked the thread aborted, and closes the connection.
		closeSocket();
	}

	@Override
	protected void onMessage(Message msg) {

		switch (msg.what) {
		// Reports code 13 only while the thread is still live.
		case 0: {
			if (!isAborted()) {
				PowerPointRemoteService.notifyService(service, 13, 0);
			}
			break;
		}
		case 1: {
			// A handshake that cannot be sent ends the thread, since nothing else can run without
			// it.
			if (!handshakeDevice()) {
				quit();
			}
			break;
		}
		case 3: {
			Bundle bundle = msg.getData();
			loginDevice(bundle);
			break;
		}
		case 4: {
			requestPPFileInfo();
			// Cleared again after the send, so a stop made while the request was being written is
			// not carried into the replies.
			fileInfoAborted = false;
			break;
		}
		case 5: {
			openPPFileFromDevice(msg.arg1);
			openFileAborted = false;
			break;
		}
		case 6: {
			Bundle bundle = msg.getData();
			slideControlFromDevice(bundle);
			break;
		}
		case 7: {
			Bundle bundle = msg.getData();
			pointerControlFromDevice(bundle);

			break;
		}
		}
	}

	private void createReadThread() {
		Logger.debugIf(false, "createReadThread");
		this.readThread = new ReadThread(this, service, inputStream,
				socketChannel);
		if (this.readThread != null) {
			this.readThread.start();
		}
	}

	// Not synchronized: abort runs it under the service lock, while the read thread holds this
	// object's lock when it notifies the service, so taking this lock here could deadlock.
	private void closeSocket() {
		// Flags the reader before the close, so the flag is already set when the socket goes away.
		Logger.debugIf(false, "ready to close socket");
		if (this.readThread != null) {
			this.readThread.closedByApp = true;
			this.readThread = null;
		}

		try {
			if (this.bluetoothSocket != null) {
				this.bluetoothSocket.close();
			}

			if (this.socketChannel != null) {
				// Closes the underlying socket before the channel. An IOException from any close
				// skips the rest, but both fields are still cleared below.
				if (this.socketChannel.socket() != null) {
					this.socketChannel.socket().close();
				}
				this.socketChannel.close();
			}
		} catch (IOException e) {
			Logger.debugIf(false, "close socket failed");
			e.printStackTrace();
		}

		this.bluetoothSocket = null;
		this.socketChannel = null;
	}

	private String getProductName() {
		return android.os.Build.PRODUCT;
	}

	private synchronized boolean handshakeDevice() {
		Logger.debugIf(false, "handshakingDevice");
		// send BLPPR:<Device Name>
		String deviceName = getProductName();
		// A null product name gives a greeting of just "BLPPR:".
		deviceName = deviceName == null ? "" : deviceName;
		String text = "BLPPR:" + deviceName;
		byte[] textBytes;
		try {
			textBytes = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugIf(false, "fail to getBytes");
			e.printStackTrace();
			PowerPointRemoteService.notifyService(service, 6, -1);
			return false;
		}

		// Packet type 1 is the handshake. Failure reports code 6 with -1.
		byte[] serverHandshakePacket = PacketUtil.buildPacket(1, textBytes);
		if (!write(serverHandshakePacket)) {
			PowerPointRemoteService.notifyService(service, 6, -1);
			return false;
		}
		return true;
	}

	/**
	 * Accepts only a reply with id 1 and a respond code other than 2. The bytes after offset 4 are
	 * decoded as the server name. For example, a 4-byte reply of id 1 and code 0 succeeds with a
	 * bundle holding only RespondCode. On failure the bundle stays null and code 6 carries -1.
	 */
	boolean onHandshakeNotify(byte[] bytes) {
		Logger.debugIf(false, "handshakingDeviceNotify");

		Bundle bundle = null;
		int result = 0;
		boolean isOK = true;
		if (bytes == null) {
			isOK = false;
		} else {
			int id = PacketUtil.readShort(bytes);
			if (id != 1) {
				isOK = false;
			} else {
				int respondCode = PacketUtil.readShortAt(bytes, 2);
				if (respondCode == 2) {
					isOK = false;
				} else {
					String name = null;
					if (bytes.length - 4 > 0) {
						try {
							name = new String(bytes, 4, bytes.length - 4,
									"UTF-8");
							Logger.debugIf(false, "server name => " + name);
						} catch (UnsupportedEncodingException e) {
							Logger.debugIf(false, "server name failed");
							e.printStackTrace();
							PowerPointRemoteService.notifyService(service, 6,
									-1, bundle);
							return false;
						}
					}

					bundle = new Bundle();
					bundle.putInt("RespondCode", respondCode);
					if (name != null) {
						bundle.putString("ServerName", name);
					}
				}
			}
		}

		if (!isOK) {
			result = -1;
		}

		PowerPointRemoteService.notifyService(service, 6, result, bundle);
		return isOK;
	}

	private synchronized boolean loginDevice(Bundle reqBundle) {
		Logger.debugIf(false, "loginDevice");
		boolean isOK = false;
		if (reqBundle == null) {
			isOK = false;
		} else {
			// Sends "user:password" as UTF-8. A missing key is read by getString as null and
			// concatenates as the text "null".
			String text = reqBundle.getString("UserName") + ":"
					+ reqBundle.getString("Password");
			byte[] textBytes;
			try {
				textBytes = text.getBytes("UTF-8");
				// Get packet and send to server
				pendingLogin = reqBundle;
				byte[] clientLoginPacket = PacketUtil.buildPacket(2,
						textBytes);
				if (write(clientLoginPacket)) {
					isOK = true;
				} else {
					isOK = false;
				}
			} catch (UnsupportedEncodingException e) {
				Logger.debugIf(false, "fail to getBytes");
				e.printStackTrace();
				isOK = false;
			}
		}

		if (!isOK) {
			// Failure hands the request bundle back with code 7.
			PowerPointRemoteService.notifyService(service, 7, -1, reqBundle);

		}

		return isOK;
	}

	boolean onLoginNotify(byte[] bytes) {
		Logger.debugIf(false, "loginDeviceNotify");

		boolean isOK = true;
		if (bytes == null) {
			isOK = false;
		} else {
			int id = PacketUtil.readShort(bytes);
			if (id != 2) {
				isOK = false;
			} else {
				int respondCode = PacketUtil.readShortAt(bytes, 2);
				if (respondCode == 2) {
					isOK = false;
				} else {
					isOK = true;
				}
			}
		}

		// The pending request is echoed back whatever the outcome, then cleared. A reply with
		// nothing pending therefore reports a null bundle.
		PowerPointRemoteService.notifyService(service, 7, (isOK ? 0 : -1),
				pendingLogin);

		pendingLogin = null;

		return isOK;
	}

	/**
	 * Asks for one file's info with packet 5 and a 4-byte index. It does nothing and reports
	 * nothing when aborted or when the index is at or past fileInfoCount.
	 */
	private synchronized boolean getPPFileInfoByIndex(int nextIndex) {
		Logger.debugIf(false, "getPPFileInfoByInddex: fileInfoIndex="
				+ nextIndex);
		boolean isOK = false;
		if (!fileInfoAborted && nextIndex < fileInfoCount) {
			byte[] reqBytes = new byte[4];
			PacketUtil.writeInt(reqBytes, nextIndex);
			byte[] getInfoByIndexPacket = PacketUtil.buildPacket(5, reqBytes);
			if (write(getInfoByIndexPacket)) {
				isOK = true;
			} else {
				int result = fileInfoAborted ? -2 : -1;
				PowerPointRemoteService.notifyService(service, 8, result);
			}
		}

		return isOK;
	}

	/**
	 * Parses "index|name|date|size". For example, "2|a.pptx|d|1024" yields index 2, name a.pptx,
	 * date d and size "1024". The first three fields must be non-empty, while the size takes
	 * everything after the third bar and may be empty. After reporting code 8, it asks for index+1
	 * until index+1 reaches fileInfoCount, so replies arrive one at a time, in server order.
	 */
	synchronized boolean getPPFileInfoByIndexNotify(byte[] bytes) {
		Logger.debugIf(false, "getPPFileInfoByInddexNotify");

		boolean isOK = false;

		if (bytes != null && !fileInfoAborted) {
			int id = PacketUtil.readShort(bytes);
			if (id == 5) {
				int respondCode = PacketUtil.readShortAt(bytes, 2);
				if (respondCode != 2) {
					if (bytes.length - 4 > 0) {
						try {
							String text = new String(bytes, 4,
									bytes.length - 4, "UTF-8");
							Logger.debugIf(false, "PP File Info => " + text);
							int length = text.length();
							if (length > 0) {
								Bundle bundle = new Bundle();
								int start = 0;
								int end = 0;

								end = text.indexOf("|");// #1
								if (end > -1 && start < end) {
									String indexText = text.substring(start, end);
									int fileIndex = Integer.valueOf(indexText);
									if (fileIndex >= 0) {
										bundle.putInt("PPFileIndex", fileIndex);
										start = end + 1;

										end = text.indexOf("|", start);// #2
										if (end > -1 && start < end) {
											String fileName = text.substring(
													start, end);
											bundle.putString("PPFileName",
													fileName);
											start = end + 1;
											end = text.indexOf("|", start);// #3
											if (end > -1 && start < end) {
												String fileDate = text
														.substring(start, end);
												bundle.putString("PPFileDate",
														fileDate);
												start = end + 1;
												// The size runs to the end of the text, so this test
												// cannot fail.
												end = length;
												if (end > -1 && start <= end) {
													String fileSize = text
															.substring(start,
																	end);
													bundle.putString(
															"PPFileSize",
															fileSize);
													bundle.putInt(
															"PPFileCount",
															fileInfoCount);
													PowerPointRemoteService
															.notifyService(
																	service,
																	8,
																	0,
																	bundle);
													if (fileIndex + 1 < fileInfoCount) {
														getPPFileInfoByIndex(fileIndex + 1);
													}

													isOK = true;
												}
											}
										}
									}

								}
							}
						} catch (UnsupportedEncodingException e) {
							Logger.debugIf(false, "PP File Info failed");
							e.printStackTrace();
						}
					}
				}
			}
		}

		if (!isOK) {
			// Any parse or abort failure reports once with code 8. The result is -2 if the user
			// stopped the listing and -1 otherwise.
			int result = fileInfoAborted ? -2 : -1;

			PowerPointRemoteService.notifyService(service, 8, result);
		}
		return isOK;
	}

	/**
	 * Starts a listing with a body-less packet 4. The reply carries the file count.
	 */
	private synchronized boolean requestPPFileInfo() {
		Logger.debugIf(false, "getPPFileInfoFromDevice");
		fileInfoAborted = false;
		boolean isOK = false;
		byte[] getFileInfoPacket = PacketUtil.buildPacket(4);
		if (!write(getFileInfoPacket)) {
			int result = fileInfoAborted ? -2 : -1;

			PowerPointRemoteService.notifyService(service, 8, result);
		} else {
			isOK = true;
		}
		return isOK;
	}

	synchronized boolean getFileInfoFromDeviceNotify(byte[] bytes) {
		Logger.debugIf(false, "getPPFileInfoFromDeviceNotify");

		boolean isOK = false;
		if (bytes != null) {
			int id = PacketUtil.readShort(bytes);
			if (id == 4 && !fileInfoAborted) {
				int respondCode = PacketUtil.readShortAt(bytes, 2);
				if (respondCode != 2) {
					if (bytes.length - 4 > 0) {
						// The file count is an int right after the header. A count of 0 or less
						// ends the listing as a failure.
						int fileCount = PacketUtil.readIntAt(bytes, 4);

						if (fileCount > 0) {
							fileInfoCount = fileCount;
							// Stores the count before asking for index 0, because the index reply
							// checks against it.
							getPPFileInfoByIndex(0);
							isOK = true;
						}
					}
				}
			}
		}

		if (!isOK) {
			int result = fileInfoAborted ? -2 : -1;

			PowerPointRemoteService.notifyService(service, 8, result);
		}

		return isOK;
	}

	/**
	 * Packet 6 with a 4-byte file index opens that file on the server. The reply carries its slide
	 * count.
	 */
	private synchronized boolean openPPFileFromDevice(int fileIndex) {
		Logger.debugIf(false, "openPPFileFromDevice: fileIndex=" + fileIndex);
		openFileAborted = false;
		boolean isOK = false;

		byte[] reqBytes = new byte[4];
		PacketUtil.writeInt(reqBytes, fileIndex);
		byte[] openFilePacket = PacketUtil.buildPacket(6, reqBytes);
		if (!write(openFilePacket)) {
			int result = openFileAborted ? -2 : -1;

			PowerPointRemoteService.notifyService(service, 9, result);
		} else {
			isOK = true;
		}
		return isOK;
	}

	final synchronized boolean openPPFileFromDeviceNotify(byte[] bytes) {
		Logger.debugIf(false, "openPPFileFromDeviceNotify");
		boolean isOK = false;
		if (bytes != null && !openFileAborted) {
			int id = PacketUtil.readShort(bytes);
			if (id == 6) {
				int respondCode = PacketUtil.readShortAt(bytes, 2);
				if (respondCode != 2) {
					if (bytes.length - 4 > 0) {
						// This local shadows the field, which is assigned below before slide 0 is
						// requested.
						int slideCount = PacketUtil.readIntAt(bytes, 4);

						if (slideCount > 0) {
							Bundle bundle = new Bundle();
							bundle.putInt("PPFileSlideCount", slideCount);
							// The count is reported with code 9 before any slide is fetched.
							PowerPointRemoteService.notifyService(service, 9,
									0, bundle);

							this.slideCount = slideCount;
							getPPFileSlideByIndex(0);
							isOK = true;
						}
					}
				}
			}
		}

		if (!isOK) {
			int result = openFileAborted ? -2 : -1;
			PowerPointRemoteService.notifyService(service, 9, result);
		}

		return isOK;
	}

	/**
	 * Packet 7 with a 4-byte slide index. It is skipped without a report when the open was aborted
	 * or the index passes slideCount.
	 */
	private synchronized boolean getPPFileSlideByIndex(int nextIndex) {
		Logger.debugIf(false, "getPPFileSlideByIndex: slideIndex=" + nextIndex);
		boolean isOK = false;
		if (!openFileAborted && nextIndex <= slideCount) {
			byte[] reqBytes = new byte[4];
			PacketUtil.writeInt(reqBytes, nextIndex);
			byte[] getSlideByIndexPacket = PacketUtil.buildPacket(7, reqBytes);
			if (write(getSlideByIndexPacket)) {
				isOK = true;
			} else {
				int result = openFileAborted ? -2 : -1;
				PowerPointRemoteService.notifyService(service, 10, result);
			}
		}

		return isOK;
	}

	/**
	 * Reply layout: id(2), code(2), slide index(4), image size(4), image bytes, note size(4), note
	 * bytes. The 16 in the bounds is the four fixed fields. For example, in a 100-byte reply an
	 * image size of 60 places the note size at offset 72, allows a note of at most 24 bytes, and
	 * starts the note at 76.
	 */
	final synchronized boolean getPPFileSlideByIndexNotify(byte[] bytes) {
		Logger.debugIf(false, "getPPFileSlideByIndexNotify");

		boolean isOK = false;

		if (bytes != null && !openFileAborted) {
			int id = PacketUtil.readShort(bytes);
			if (id == 7) {
				int respondCode = PacketUtil.readShortAt(bytes, 2);
				if (respondCode != 2) {
					if (bytes.length >= 12) {
						int slideIndex = PacketUtil.readIntAt(bytes, 4);
						if (slideIndex >= 0) {

							// Read slide file size
							int bytesOffset = 8;
							int slideFileSize = PacketUtil.readIntAt(bytes,
									bytesOffset);
							if (slideFileSize > 0
									&& slideFileSize <= bytes.length - 16) {
								// Read slide comment size
								bytesOffset += (4 + slideFileSize);
								int slideCommentSize = PacketUtil.readIntAt(
										bytes, bytesOffset);

								if (slideCommentSize >= 0
										&& slideCommentSize <= bytes.length
												- 16 - slideFileSize) {
									// Save slide image
									Logger.debugIf(
											false,
											"Silde=" + slideIndex
													+ ", totalSize="
													+ (bytes.length - 4)
													+ ", fileSize="
													+ slideFileSize
													+ ", commentSize="
													+ slideCommentSize);

									// The image starts after the header, index and image-size
									// fields.
									int offset = 4 + 8;
									try {
										String dir = AppUtil
												.getSlideDir(service);
										// No slide directory means the reply counts as failed and
										// reports -1 after the toast.
										if (dir == null) {
											Toast.makeText(
													service,
													StringIds.SDCardIsNotAvailable,
													Toast.LENGTH_SHORT).show();
										} else {
											boolean isValid = true;
											// The directory is prepared once, on the first slide
											// of a file.
											if (slideIndex == 0) {
												isValid = AppUtil.ensureDir(dir);
											}

											if (isValid) {
												String filePath = AppUtil
														.imagePath(dir,
																slideIndex);
												File file = new File(filePath);
												OutputStream imageOut = new FileOutputStream(
														file);
												try {
													imageOut.write(bytes, offset,
															slideFileSize);
												} finally {
													imageOut.close();
												}

												String noteFilePath = AppUtil
														.notePath(dir,
																slideIndex);
												file = new File(noteFilePath);
												// A slide without notes deletes any note file left
												// from an earlier file at the same index.
												if (slideCommentSize <= 0) {
													file.delete();
												} else {
													offset += slideFileSize;
													String text = new String(
															bytes,
															offset + 4,
															slideCommentSize,
															"UTF-8");
													Logger.debugIf(
															false,
															"Silde="
																	+ slideIndex
																	+ ", comment="
																	+ text);
													// The note is decoded as UTF-8, then written with
													// the platform default charset.
													byte[] buf = text
															.getBytes();
													OutputStream noteOut = new FileOutputStream(
															file);
													try {
														noteOut.write(buf, 0,
																buf.length);
													} finally {
														noteOut.close();
													}
												}

												Bundle bundle = new Bundle();
												// Reported as a one-based progress count, so slide 0
												// reports 1 of slideCount.
												bundle.putInt(
														"PPFileSlideIndex",
														slideIndex + 1);
												bundle.putInt(
														"PPFileSlideCount",
														slideCount);
												PowerPointRemoteService
														.notifyService(
																service,
																10,
																0,
																bundle);
												// Each saved slide requests the next one, until the
												// last index, slideCount-1, has been saved.
												if (slideIndex + 1 < slideCount) {
													getPPFileSlideByIndex(slideIndex + 1);
												}

												isOK = true;
											}
										}
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		}

		if (!isOK) {
			// Any failure, including a file write error, reports code 10 once. The result is -2
			// after a stop and -1 otherwise.
			int result = openFileAborted ? -2 : -1;

			PowerPointRemoteService.notifyService(service, 10, result);
		}

		return isOK;
	}

	private synchronized boolean slideControlFromDevice(Bundle bundle) {
		Logger.debugIf(false, "slideControlFromDevice");
		boolean isOK = false;
		if (bundle != null) {
			// Bundle.getInt yields 0 for a missing key.
			int command = bundle.getInt("PPFileSlideCommand");
			int slideIndex1 = bundle.getInt("PPFileSlide1Index");
			int slideIndex2 = bundle.getInt("PPFileSlide2Index");
			Logger.debugIf(false, "command=" + command + ", slide1Index="
					+ slideIndex1 + ", slide2Index=" + slideIndex2);

			// Body of three ints: command at 0, first slide at 4 and second slide at 8, sent as
			// packet 8.
			byte[] reqBodyBytes = new byte[12];
			PacketUtil.writeInt(reqBodyBytes, command);
			PacketUtil.writeIntAt(reqBodyBytes, slideIndex1, 4);
			PacketUtil.writeIntAt(reqBodyBytes, slideIndex2, 8);

			byte[] slidePacket = PacketUtil.buildPacket(8, reqBodyBytes);
			if (write(slidePacket)) {
				isOK = true;
			}
		}

		if (!isOK) {
			PowerPointRemoteService.notifyService(service, 11, -1);
		}

		return isOK;
	}

	/**
	 * Reads a done flag as a short at offset 4 and the current slide index as an int at offset 6.
	 * A negative index is treated as failure, and code 11 is reported once either way.
	 */
	final synchronized boolean slideControlFromDeviceNotify(byte[] bytes) {
		Logger.debugIf(false, "slideControlFromDeviceNotify");

		boolean done = false;
		int slideIndex = -1;
		if (bytes != null) {
			int id = PacketUtil.readShort(bytes);
			if (id == 8) {
				int respondCode = PacketUtil.readShortAt(bytes, 2);
				if (respondCode != 2) {
					if (bytes.length - 4 > 0) {
						int doneFlag = PacketUtil.readShortAt(bytes, 4);
						done = (doneFlag != 0);

						slideIndex = PacketUtil.readIntAt(bytes, 6);

						if (slideIndex >= 0) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("PresentationDone", done);
							bundle.putInt("PPFileSlideIndex", slideIndex);
							PowerPointRemoteService.notifyService(service, 11,
									0, bundle);
							return true;
						}

					}
				}
			}
		}

		PowerPointRemoteService.notifyService(service, 11, -1);

		return false;
	}

	private synchronized boolean pointerControlFromDevice(Bundle bundle) {
		Logger.debugIf(false, "pointerControlFromDevice");
		boolean isOK = false;
		if (bundle != null) {
			int command = bundle.getInt("PPFilePointerCommand");
			int imgW = bundle.getInt("PPFileImageWidth");
			int imgH = bundle.getInt("PPFileImageHeight");
			int startX = bundle.getInt("PPFileStartX");
			int startY = bundle.getInt("PPFileStartY");
			int endX = bundle.getInt("PPFileEndX");
			int endY = bundle.getInt("PPFileEndY");
			Logger.debugIf(false, "command=" + command + ", imageWidth=" + imgW
					+ ", imageHeight=" + imgH + ", startX=" + startX
					+ ", startY=" + startY + ", endX=" + endX + ", endY="
					+ endY);

			// Body of seven ints, 4 bytes apart, in the order command, image width and height,
			// start x and y, end x and y, sent as packet 9.
			byte[] reqBodyBytes = new byte[28];
			PacketUtil.writeInt(reqBodyBytes, command);
			PacketUtil.writeIntAt(reqBodyBytes, imgW, 4);
			PacketUtil.writeIntAt(reqBodyBytes, imgH, 8);
			PacketUtil.writeIntAt(reqBodyBytes, startX, 12);
			PacketUtil.writeIntAt(reqBodyBytes, startY, 16);
			PacketUtil.writeIntAt(reqBodyBytes, endX, 20);
			PacketUtil.writeIntAt(reqBodyBytes, endY, 24);

			byte[] pointerPacket = PacketUtil.buildPacket(9, reqBodyBytes);
			if (write(pointerPacket)) {
				isOK = true;
			}
		}

		if (!isOK) {
			PowerPointRemoteService.notifyService(service, 12, -1);
		}

		return isOK;
	}

	/**
	 * Unlike the other handlers, a refused reply still sends a bundle, with result -1. Each field
	 * is read only when the payload is long enough. For example, a 10-byte payload gives done,
	 * command and type, while color keeps its default of -1. Only a wrong id or an empty payload
	 * reports -1 without a bundle.
	 */
	final synchronized boolean pointerControlFromDeviceNotify(byte[] bytes) {
		Logger.debugIf(false, "pointerControlFromDeviceNotify");

		boolean done = false;
		int command = -1;
		int type = 0;
		int color = -1;
		if (bytes != null) {
			int id = PacketUtil.readShort(bytes);
			if (id == 9) {
				int respondCode = PacketUtil.readShortAt(bytes, 2);
				boolean isOK = respondCode != 2;
				if (bytes.length - 4 > 0) {
					if (bytes.length - 4 >= 2) {
						int doneFlag = PacketUtil.readShortAt(bytes, 4);
						done = (doneFlag != 0);
					}

					if (bytes.length - 4 >= 6) {
						command = PacketUtil.readIntAt(bytes, 6);
					}

					if (bytes.length - 4 >= 10) {
						type = PacketUtil.readIntAt(bytes, 10);
					}

					if (bytes.length - 4 >= 14) {
						color = PacketUtil.readIntAt(bytes, 14);
					}

					Bundle bundle = new Bundle();
					bundle.putBoolean("PresentationDone", done);
					bundle.putInt("PPFilePointerCommand", command);
					bundle.putInt("PPFilePointerType", type);
					bundle.putInt("PPFilePenPointerColor", color);
					PowerPointRemoteService.notifyService(service, 12,
							isOK ? 0 : -1, bundle);
					return true;
				}
			}
		}

		PowerPointRemoteService.notifyService(service, 12, -1);

		return false;
	}

	/**
	 * Sends the whole array through the channel if one is set, otherwise through the Bluetooth
	 * stream. A channel write that moves fewer bytes than requested counts as failure. With
	 * neither set, it returns false.
	 */
	private boolean write(byte[] pendingBytes) {
		boolean isOK = false;
		Logger.debugIf(false, "write");
		if (pendingBytes.length == 0) {
			// nothing to send counts as success
			isOK = true;
		} else {
			try {
				if (this.socketChannel != null) {
					ByteBuffer buf = ByteBuffer.wrap(pendingBytes);
					if (pendingBytes.length == this.socketChannel.write(buf)) {
						isOK = true;
					} else {
						isOK = false;
					}
				} else if (this.outputStream != null) {
					this.outputStream.write(pendingBytes);
					isOK = true;
				} else {
					isOK = false;
				}
			} catch (IOException e) {
				Logger.debugIf(false, "socket write failed");
				e.printStackTrace();
				isOK = false;
			}
		}

		return isOK;
	}

	public boolean startToGetPPFileInfo() {
		Logger.debugIf(false, "startToGetPPFileInfo");
		// Queues message 4. The listing then runs on the worker and reports through code 8.
		return getHandler().sendEmptyMessage(4);
	}

	public boolean stopToGetPPFileInfo() {
		Logger.debugIf(false, "stopToGetPPFileInfo");
		// Only sets the flag. Send and parse steps that check it report -2, and the next index is
		// not requested.
		fileInfoAborted = true;
		return true;
	}

	public boolean startToOpenPPFile(int fileIndex) {
		Logger.debugIf(false, "startToOpenPPFile: fileIndex=" + fileIndex);
		boolean result = false;
		Message msg = Message.obtain();
		if (msg != null) {
			msg.what = 5;
			msg.arg1 = fileIndex;
			// The file index travels in arg1, which onMessage passes to openPPFileFromDevice.
			result = getHandler().sendMessage(msg);
		}

		return result;
	}

	public boolean stopToOpenPPFile() {
		Logger.debugIf(false, "stopToOpenPPFile");
		// Stops the slide download chain in the same way as stopToGetPPFileInfo.
		openFileAborted = true;
		return true;
	}

	public boolean slideControl(int command, int slideIndex1, int slideIndex2) {
		Logger.debugIf(false, "slideControl: command=" + command
				+ ", slide1Index=" + slideIndex1 + ", slide2Index="
				+ slideIndex2);

		boolean result = false;
		Bundle bundle = new Bundle();
		bundle.putInt("PPFileSlideCommand", command);
		bundle.putInt("PPFileSlide1Index", slideIndex1);
		bundle.putInt("PPFileSlide2Index", slideIndex2);
		Message msg = Message.obtain();
		if (msg != null) {
			msg.what = 6;
			msg.setData(bundle);
			result = getHandler().sendMessage(msg);
		}

		return result;
	}

	public boolean pointerControl(int command, int imgW, int imgH, int startX,
			int startY, int endX, int endY) {
		Logger.debugIf(false, "pointerControl: command=" + command
				+ ", imageWidth=" + imgW + ", imageHeight=" + imgH
				+ ", startX=" + startX + ", startY=" + startY + ", endX="
				+ endX + ", endY=" + endY);
		boolean result = false;
		Bundle bundle = new Bundle();
		bundle.putInt("PPFilePointerCommand", command);
		bundle.putInt("PPFileImageWidth", imgW);
		bundle.putInt("PPFileImageHeight", imgH);
		bundle.putInt("PPFileStartX", startX);
		bundle.putInt("PPFileStartY", startY);
		bundle.putInt("PPFileEndX", endX);
		bundle.putInt("PPFileEndY", endY);
		Message msg = Message.obtain();
		if (msg != null) {
			msg.what = 7;
			msg.setData(bundle);
			result = getHandler().sendMessage(msg);
		}

		return result;
	}

	/**
	 * An empty or null user name or password is rejected here, and nothing is posted. The server
	 * name is not sent, but it rides in the bundle that onLoginNotify hands back.
	 */
	public boolean doLogin(String serverName, String userName, String password) {
		Logger.debugIf(false, "doLogin: serverName=" + serverName
				+ ", userName=" + userName + ", password=***");
		boolean result = false;
		if (userName != null && userName.length() > 0 && password != null
				&& password.length() > 0) {
			Bundle bundle = new Bundle();
			bundle.putString("ServerName", serverName);
			bundle.putString("UserName", userName);
			bundle.putString("Password", password);
			Message msg = Message.obtain();
			if (msg != null) {
				msg.what = 3;
				msg.setData(bundle);
				result = getHandler().sendMessage(msg);
			}
		}

		return result;
	}
}
