/*
 * Builds an HTML string step by step in a StringWriter while keeping a stack of open tags. openTag
 * writes only "<name", leaving the start tag open so addAttribute can append to it. The next
 * openTag or addText writes the ">" and marks the tag, and closeTag pops the top tag and writes
 * either " />" or a matching end tag. Every call must come after start, which creates the buffer
 * and the stack; the body and html markers are written directly and are not on the stack.
 */
package com.LorraLix.html;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class HtmlWriter {
	private StringWriter writer = null;
	private List tags = null;

	public HtmlWriter() {
		super();

		writer = null;
	}

	/**
	 * Drops the content and returns false when start has not been called.
	 */
	private boolean write(String content) {
		boolean result = false;

		if (writer == null) {
			result = false;
		} else {
			writer.write(content);

			result = true;
		}

		return result;
	}

	public boolean start() {
		boolean result = false;

		writer = new StringWriter();
		if (writer == null) {
			result = false;
		} else {
			writer.write("<!DOCTYPE html>");

			writer.write("<html>");

			tags = new ArrayList();

			result = true;
		}

		return result;
	}

	public boolean openTag(String tagName) {
		boolean result = false;

		if (tagName == null || tagName.length() <= 0) {
			result = false;
		} else {
			// Finishes the parent's start tag before nesting, e.g. openTag("p") then openTag("b")
			// yields "<p><b".
			if (tags.size() > 0) {
				HtmlTag tag = (HtmlTag) tags.get(tags.size() - 1);
				if (!tag.closed) {
					write(">");

					tag.closed = true;
				}
			}

			tags.add(new HtmlTag(this, tagName));

			result = write("<" + tagName);
		}

		return result;
	}

	/**
	 * Appends to whatever is being written, so it must follow openTag before any text or child
	 * tag; once ">" is out, the attribute ends up as text. A null or empty name or value is
	 * skipped, and values are not escaped.
	 */
	public boolean addAttribute(String name, String value) {
		boolean result = false;

		if (name == null || name.length() <= 0 || value == null
				|| value.length() <= 0) {
			result = false;
		} else {
			result = write(" " + name + "=\"" + value + "\"");
		}

		return result;
	}

	public boolean endHtml() {
		boolean result = false;

		result = write("</html>");

		return result;
	}

	public boolean addText(String text) {
		boolean result = false;

		if (text == null || text.length() <= 0) {
			result = false;
		} else {
			// Text needs an open tag; with an empty stack it is dropped and false is returned.
			if (tags.size() <= 0) {
				result = false;
			} else {
				HtmlTag tag = (HtmlTag) tags.get(tags.size() - 1);
				if (!tag.closed) {
					write(">");

					tag.closed = true;
				}

				result = write(text);
			}
		}

		return result;
	}

	public boolean startBody() {
		boolean result = false;

		result = write("<body>");

		return result;
	}

	public boolean endBody() {
		boolean result = false;

		result = write("</body>");

		return result;
	}

	public boolean closeTag() {
		boolean result = false;

		if (tags.size() <= 0) {
			result = false;
		} else {
			HtmlTag tag = (HtmlTag) tags.get(tags.size() - 1);
			tags.remove(tags.size() - 1);

			// A tag without content is written self-closing
			if (!tag.closed) {
				result = write(" />");
			} else {
				// For example openTag("a"), addText("x") and closeTag() give "<a>x</a>".
				result = write("</" + tag.name + ">");
			}
		}

		return result;
	}

	/**
	 * Throws NullPointerException if start was never called, since the writer is still null.
	 */
	public String toHtml() {
		return writer.toString();
	}
}
