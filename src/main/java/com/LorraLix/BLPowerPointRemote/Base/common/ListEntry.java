package com.LorraLix.BLPowerPointRemote.Base.common;

/**
 * @description Entry for ListView.
 */
public class ListEntry {
	
	/**
	 * Index of entry item.
	 * Default is -1.
	 */
	public int index = -1;
	
	/**
	 * Title of entry item.
	 * Default is null.
	 */
	public	String title = null;
	
	/**
	 * URL of entry item.
	 * Default is null.
	 */
	public String url = null;
	
	/**
	 * Description of entry item.
	 * Default is null.
	 */
	public String description = null;
	
	/**
	 * Make ListEntry default.
	 */
	public ListEntry() {
		// -1 and null mark an entry with no data. Both constructors must keep these defaults in
		// line with the field initializers.
		this.index = -1;
		this.title = null;
		this.url = null;
		this.description = null;
	}
	
	/**
	 * Construct ListEntry object.
	 * @param index
	 * @param title
	 * @param url
	 * @param description
	 */
	public ListEntry(int index, String title, String url, String description) {
		this.index = index;
		this.title = title;
		this.url = url;
		this.description = description;
	}
}
