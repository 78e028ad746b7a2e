/*
 * Entry on HtmlWriter's open-tag stack; closed records whether the start tag's ">" has been
 * written.
 */
package com.LorraLix.html;

class HtmlTag {
	public String name = null;
	public boolean closed = false;
	final HtmlWriter owner;

	public HtmlTag(HtmlWriter writer, String _name) {
		super();

		owner=writer;

		name = _name;
		closed = false;
	}
}
