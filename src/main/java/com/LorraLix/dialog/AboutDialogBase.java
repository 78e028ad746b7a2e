/*
 * Builds an About dialog whose body is an HTML page assembled with HtmlWriter and shown in a
 * WebView. Subclasses supply text, links and colours through the abstract getters, and
 * showWithTheme calls the private section writers in a fixed order: version, intro, note, what's
 * new, website, contact, more apps. Each section opens and closes the same number of tags, so the
 * next section starts at the same nesting level. The public static writers take their Context and
 * colour as arguments and need no instance. For the intro, section, contact and more-apps colours
 * a null value falls back to a fixed default, while an empty one writes no style attribute.
 */
package com.LorraLix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import com.LorraLix.html.HtmlWriter;
import com.LorraLix.log.Logger;
import com.LorraLix.common.library.utils.SystemUtils;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;

import java.util.Locale;

public abstract class AboutDialogBase {
	/**
	 * Used for string lookups and to create the WebView; BuyListener reads it through its owner
	 * reference, and showWithTheme returns at once while it is null.
	 */
	protected Context context = null;

	public AboutDialogBase(Context context) {
		super();

		this.context = context;
	}

	public abstract String getAppName();

	/**
	 * A null or empty title and an icon id of 0 are skipped, so the builder keeps its defaults for
	 * whichever is missing.
	 */
	private void setTitleAndIcon(AlertDialog.Builder builder) {
		String title = getTitle();
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		int icon = getIconResId();
		if (icon != 0) {
			builder.setIcon(icon);
		}
	}

	/**
	 * Only ampersands are escaped before writing, e.g. "A & B" becomes "A &amp; B"; other markup
	 * characters pass through. The description must not be null because replaceAll is called on
	 * it. The result is one paragraph of prefix, description and suffix joined by spaces.
	 */
	public static void writeCopyright(Context context, HtmlWriter htmlWriter,
			String description, String fontColor) {
		description = description.replaceAll("&", "&amp;");

		String copyright = context
				.getString(StringIds.About_Copyright_Prefix)
				+ " "
				+ description
				+ " "
				+ context.getString(StringIds.About_Copyright_Suffix);

		htmlWriter.openTag("p");
		writeColor(htmlWriter, fontColor);
		htmlWriter.addText(copyright);
		htmlWriter.closeTag();
	}

	/**
	 * After the bold heading, the br tag stays open until after the link, so the app name, the
	 * visit text and the anchor are written inside it. The url must not be null, since startsWith
	 * is called on it.
	 */
	public static void writeWebsite(Context context, HtmlWriter htmlWriter,
			String appName, String url, String fontColor) {
		htmlWriter.openTag("p");

		htmlWriter.openTag("b");
		writeColor(htmlWriter, fontColor);
		htmlWriter.addText(context.getString(StringIds.About_Website));
		htmlWriter.closeTag();

		htmlWriter.openTag("br");
		htmlWriter.addText(context
				.getString(StringIds.About_For_More) + ' ');

		htmlWriter.openTag("span");
		writeColor(htmlWriter, fontColor);
		htmlWriter.addText(appName);
		htmlWriter.closeTag();

		htmlWriter.addText(context
				.getString(StringIds.About_Visit_Website) + ' ');

		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		htmlWriter.openTag("a");
		htmlWriter.addAttribute("href", url);
		htmlWriter.addAttribute("target", "_blank");
		htmlWriter.addText(url);
		htmlWriter.closeTag();

		// These two calls pop the br and then the p; dropping either one leaves a tag open for the
		// next section.
		htmlWriter.closeTag();

		htmlWriter.closeTag();
	}

	/**
	 * Entries are numbered from 1 in the order of changeResIds, each after a self-closing br, and
	 * fontColor applies only to the heading. changeHighlights may be null; when given it must be
	 * at least as long as changeResIds, and a true entry puts that change in a coloured span while
	 * its number stays plain.
	 */
	private void writeWhatsNew(Context context, HtmlWriter htmlWriter,
			int[] changeResIds, boolean[] changeHighlights, String fontColor) {
		htmlWriter.openTag("p");

		htmlWriter.openTag("b");
		writeColor(htmlWriter, fontColor);
		htmlWriter.addText(context.getString(StringIds.About_Whats_New));
		htmlWriter.closeTag();

		for (int i = 0; i < changeResIds.length; i++) {
			// Opened and closed with no content in between, so closeTag writes it as "<br />".
			htmlWriter.openTag("br");
			htmlWriter.closeTag();

			String change = context.getString(changeResIds[i]);

			if (changeHighlights != null && changeHighlights[i]) {
				htmlWriter.addText(String.valueOf(i + 1) + ". ");

				htmlWriter.openTag("span");
				writeColor(htmlWriter, "#993333");
				htmlWriter.addText(change);
				htmlWriter.closeTag();
			} else {
				htmlWriter.addText(String.valueOf(i + 1) + ". " + change);
			}
		}

		htmlWriter.closeTag();
	}

	/**
	 * The header colour is used as given with no fallback; null or empty simply omits the style.
	 */
	private void writeVersion(HtmlWriter htmlWriter) {
		String fontColor = getHeaderColor();

		htmlWriter.openTag("p");

		htmlWriter.openTag("b");
		writeColor(htmlWriter, fontColor);
		htmlWriter.addText(context
				.getString(StringIds.About_Version)
				+ " "
				+ SystemUtils.getAppVersionName(context));
		htmlWriter.closeTag();

		htmlWriter.closeTag();
	}

	/**
	 * The style attribute goes to the most recently opened tag, so this must run right after
	 * openTag and before any text, because addText writes the ">" that ends the start tag. For
	 * example "#339933" yields style="color:#339933;".
	 */
	private static void writeColor(HtmlWriter htmlWriter, String fontColor) {
		if (fontColor != null && fontColor.length() > 0) {
			htmlWriter.addAttribute("style", "color:" + fontColor + ";");
		}
	}

	/**
	 * Like writeWebsite, the br stays open around the prompt text and the link, and the last two
	 * closeTag calls end the br and then the paragraph.
	 */
	public static void writeMoreApps(Context context, HtmlWriter htmlWriter,
			String url, String fontColor) {
		htmlWriter.openTag("p");

		htmlWriter.openTag("b");
		writeColor(htmlWriter, fontColor);
		htmlWriter.addText(context
				.getString(StringIds.About_More_Apps));
		htmlWriter.closeTag();

		htmlWriter.openTag("br");
		htmlWriter.addText(context
				.getString(StringIds.About_Directly_Visit_Website)
				+ " ");

		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		htmlWriter.openTag("a");
		htmlWriter.addAttribute("href", url);
		htmlWriter.addAttribute("target", "_blank");
		htmlWriter.addText(url);
		htmlWriter.closeTag();

		htmlWriter.closeTag();

		htmlWriter.closeTag();
	}

	/**
	 * The mailto link's body lists the feedback label with the version, the device brand and
	 * model, the display language and code, and the Android release, each in brackets. The
	 * feedback argument also starts the subject.
	 */
	public static void writeContact(Context context, HtmlWriter htmlWriter,
			String feedback, String destAddress, String fontColor) {
		htmlWriter.openTag("p");

		htmlWriter.openTag("b");
		writeColor(htmlWriter, fontColor);
		htmlWriter.addText(context.getString(StringIds.About_Mailbox));
		htmlWriter.closeTag();

		//
		// 当前版本信息
		//
		String ver = "[" + feedback
				+ " " + context.getString(StringIds.About_Version) + " "
				+ SystemUtils.getAppVersionName(context) + "]";

		//
		// 设备信息
		//
		String device = "["
				+ context.getString(StringIds.About_Device_Info) + " "
				+ android.os.Build.BRAND + " " + android.os.Build.MODEL + "]";

		// Holds both the language name in the default locale and its code, e.g. "English, en".
		String language = "["
				+ context.getString(StringIds.About_Android_Language)
				+ " " + Locale.getDefault().getDisplayLanguage() + ", "
				+ Locale.getDefault().getLanguage() + "]";

		//
		// 系统版本
		//
		String sysVer = "["
				+ context.getString(StringIds.About_Android_Version)
				+ " " + android.os.Build.VERSION.RELEASE + "]";

		// %0D%0A is a percent-encoded CRLF, so each bracketed item starts its own line in the mail
		// body.
		String body = ver + "%0D%0A" + device + "%0D%0A" + language + "%0D%0A"
				+ sysVer + "%0D%0A";

		// The subject is feedback plus " v" and the version name, e.g. feedback "App" with version
		// 1.2 gives "App v1.2", which becomes "App%20v1.2" after the replacement below.
		String strUri = "mailto:" + destAddress + "?subject=" + feedback + " v"
				+ SystemUtils.getAppVersionName(context) + "&body=" + body;
		// Only spaces are percent-encoded; every other character stays in the href as built.
		strUri = strUri.replaceAll(" ", "%20");

		// This br is closed only after the mail link, by the second-to-last closeTag below.
		htmlWriter.openTag("br");
		htmlWriter.addText(context
				.getString(StringIds.About_Welcome_Email) + ' ');

		htmlWriter.openTag("a");
		htmlWriter.addAttribute("href", strUri);
		htmlWriter.addText(destAddress);
		htmlWriter.closeTag();

		htmlWriter.closeTag();

		htmlWriter.closeTag();
	}

	/**
	 * Falls back to #333399 only when getIntroColor returns null; an empty string leaves the text
	 * uncoloured.
	 */
	private void writeIntro(HtmlWriter htmlWriter) {
		String fontColor = getIntroColor();
		if (fontColor == null) {
			fontColor = "#333399";
		}

		writeCopyright(context, htmlWriter, getDescription(), fontColor);
	}

	/**
	 * Writes nothing when the note is null or empty, and the note colour has no fallback.
	 */
	private void writeNote(HtmlWriter htmlWriter) {
		String note = getNote();

		if (note == null || note.length() <= 0) {
			return;
		}

		String fontColor = getNoteColor();

		htmlWriter.openTag("p");
		writeColor(htmlWriter, fontColor);
		htmlWriter.addText(note);
		htmlWriter.closeTag();
	}

	/**
	 * The whole section, heading included, is skipped when the change id array is null or empty.
	 */
	private void writeWhatsNewSection(HtmlWriter htmlWriter) {
		String fontColor = getSectionColor();
		if (fontColor == null) {
			fontColor = "#339933";
		}

		int[] changeResIds = getChangeResIds();
		if (changeResIds != null && changeResIds.length > 0) {
			writeWhatsNew(context, htmlWriter, changeResIds,
					getChangeHighlights(), fontColor);
		}
	}

	/**
	 * getWebsite must return non-null, since writeWebsite calls startsWith on it.
	 */
	private void writeWebsiteSection(HtmlWriter htmlWriter) {
		String fontColor = getSectionColor();
		if (fontColor == null) {
			fontColor = "#339933";
		}

		writeWebsite(context, htmlWriter, getAppName(), getWebsite(), fontColor);
	}

	/**
	 * The app name serves as the feedback label in the mail subject and body.
	 */
	private void writeContactSection(HtmlWriter htmlWriter) {
		String fontColor = getContactColor();
		if (fontColor == null) {
			fontColor = "#339933";
		}

		writeContact(context, htmlWriter, getAppName(), getEmail(), fontColor);
	}

	private void writeMoreAppsSection(HtmlWriter htmlWriter) {
		String fontColor = getMoreAppsColor();
		if (fontColor == null) {
			fontColor = "#339933";
		}

		writeMoreApps(context, htmlWriter, getMoreAppsUrl(), fontColor);
	}

	public abstract int getIconResId();

	public abstract String getTitle();

	public abstract String getDescription();

	public abstract String getNote();

	public abstract int[] getChangeResIds();

	public abstract boolean[] getChangeHighlights();

	public abstract String getWebsite();

	public abstract String getEmail();

	/**
	 * When true, showWithTheme adds a Buy button whose BuyListener opens the store page for
	 * getPackageId.
	 */
	public abstract boolean hasBuyButton();

	public abstract String getPackageId();

	public abstract String getHeaderColor();

	public abstract String getIntroColor();

	public abstract String getNoteColor();

	public abstract String getSectionColor();

	public abstract String getContactColor();

	/**
	 * The null default makes writeMoreAppsSection use its own fallback colour.
	 */
	public String getMoreAppsColor() {
		return null;
	}

	public String getMoreAppsUrl() {
		return "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
	}

	/**
	 * -1 is not above 0, so showWithTheme uses the context unthemed.
	 */
	public void show() {
		showWithTheme(-1);
	}

	/**
	 * Only the dialog builder is themed: a themeId above 0 wraps the context, while the WebView is
	 * created from the unwrapped context. The HTML is built in full, passed to Logger.debug and
	 * loaded with a null base URL before the builder receives the view.
	 */
	public void showWithTheme(int themeId) {
		if (context == null) {
			return;
		}

		Context ctx = null;
		if (themeId <= 0) {
			ctx = context;
		} else {
			ctx = new ContextThemeWrapper(context, themeId);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		setTitleAndIcon(builder);

		WebView webView = new WebView(context);

		HtmlWriter htmlWriter = new HtmlWriter();
		// Must come first: it creates the buffer and tag stack that every later writer call uses.
		htmlWriter.start();
		{
			htmlWriter.startBody();
			writeVersion(htmlWriter);
			writeIntro(htmlWriter);
			writeNote(htmlWriter);
			writeWhatsNewSection(htmlWriter);
			writeWebsiteSection(htmlWriter);
			writeContactSection(htmlWriter);
			writeMoreAppsSection(htmlWriter);
			htmlWriter.endBody();
		}
		htmlWriter.endHtml();

		Logger.debug("CustomViewLibrary", "htmlGenerator.getHtml()="
				+ htmlWriter.toHtml());

		webView.loadDataWithBaseURL(null, htmlWriter.toHtml(), "text/html",
				"UTF-8", null);

		builder.setView(webView);

		builder.setCancelable(true);
		// OK only dismisses through DismissListener; Buy, when enabled, sits in the negative slot.
		builder.setPositiveButton(StringIds.About_OK,
				new DismissListener(this));

		if (hasBuyButton()) {
			builder.setNegativeButton(StringIds.About_Buy,
					new BuyListener(this));
		}

		AlertDialog dialog = builder.create();

		// Back still closes the dialog because it is cancelable, but touches outside it do not.
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}
}
