package com.LorraLix.BLPowerPointRemote.Base.common;

import android.content.Context;

import com.LorraLix.BLPowerPointRemote.Base.StringIds;

/**
 * @description Connection information.
 */
public class ConnectionInfo {
	// 0: Bluetooth connection, 1: network connection
	public int type = 0;
	/**
	 * Type 0 uses address, name and paired. Type 1 uses address, host, port, user, password and
	 * secure.
	 */
	public String address = null;
	public String name = null;
	public boolean paired = false;
	public String host = null;
	public int port = 0;
	public String user = null;
	public String password = null;
	public boolean secure = false;
	
	/**
	 * Gets display text.
	 * @param context
	 * @return the text to be displayed for this connection.
	 */
	public String getDisplayText(Context context) {
		// Any type other than 0 or 1 returns null.
		String text = null;
		
		switch(this.type) {
		case 0:
			text = this.name +
					(this.paired ? (" [" + context.getString(StringIds.PairedDevice) + "]") : "");
			break;
		case 1:
			// For example, port 22 gives "<host> : 22".
			text = this.host + " : " + String.valueOf(this.port);
			break;
		}
		
		return text;
	}
	
	/**
	 * Copies another instance.
	 * @param other The other instance object.
	 */
	public void copyFrom(ConnectionInfo other) {
		// A null source leaves this object unchanged. Fields are copied by reference, so string
		// values are shared.
		if (other != null) {
			this.type = other.type;
			this.address = other.address;
			this.name = other.name;
			this.paired = other.paired;
			this.host = other.host;
			this.port = other.port;
			this.user = other.user;
			this.password = other.password;
			this.secure = other.secure;
		}
	}
	
	/**
	 * Constructs a ConnectionInfo object.
	 * @param type The connection type.
	 */
	public ConnectionInfo(int type) {
		this.type = type;
	}
	
	public ConnectionInfo(String address, String host, int port) {
		this(address, host, port, null, null, false);
	}
	
	/**
	 * This constructor always sets the network type (1). The three-argument overload leaves user
	 * and password null and secure false.
	 */
	public ConnectionInfo(String address, String host, int port, String user, String password, boolean secure) {
		this.type = 1;
		
		this.address = address;
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.secure = secure;
	}
	
	/**
	 * This constructor always sets the Bluetooth type (0).
	 */
	public ConnectionInfo(String address, String name, boolean paired) {
		this.type = 0;
		
		this.address = address;
		this.name = name;
		this.paired = paired;
	}
	
	/**
	 * Copies a ConnectionInfo object.
	 * @param connectInfo The ConnectionInfo object to be copied.
	 * @return A copy of the ConnectionInfo.
	 */
	static public ConnectionInfo copy(ConnectionInfo connectInfo) {
		ConnectionInfo newInfo = null;
		
		// A null input gives null rather than an empty instance.
		if (connectInfo == null)
			newInfo = null;
		else {
			newInfo = new ConnectionInfo(connectInfo.type);
			newInfo.type = connectInfo.type;
			newInfo.address = connectInfo.address;
			newInfo.name = connectInfo.name;
			newInfo.paired = connectInfo.paired;
			newInfo.host = connectInfo.host;
			newInfo.port = connectInfo.port;
			newInfo.user = connectInfo.user;
			newInfo.password = connectInfo.password;
			newInfo.secure = connectInfo.secure;
		}
		
		return newInfo;
	}
}
