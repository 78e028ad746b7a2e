/*
 * Supplies the fixed content of the app's about dialog to AboutDialogBase: the name and title from
 * the app_name string, the launcher icon, package id, description, website and contact address,
 * plus the list of change notes. The base class reads these through the overridden getters. The
 * getters that return null leave the note and every section color unset.
 */
package com.LorraLix.BLPowerPointRemote.Base.colorpicker;

import android.content.Context;

import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.common.Config;
import com.LorraLix.dialog.AboutDialogBase;

public class AppConfig extends AboutDialogBase {

	public AppConfig(Context context) {
		super(context);
	}
	
	/**
	 * Static so that code without an AppConfig instance can read the name; the instance override
	 * delegates here with the context held by the base class.
	 */
	public static String getAppName(Context context)
	{
		return context.getString(StringIds.app_name);
	}
	
	@Override
	public String getAppName()
	{
		return getAppName(context);
	}

	@Override
	public boolean hasBuyButton() {
		return Config.secondaryEnabled;
	}
	
	@Override
	public String getPackageId() {
		return "com.LorraLix.BLPowerPointRemote.Release";
	}
	
	@Override
	public String getTitle() {
		return context.getString(StringIds.app_name);
	}
	
	@Override
	public int getIconResId() {
		return DrawableResources.ic_launcher;
	}
	
	@Override
	public String getDescription() {
		return "Example Developer & Example Software";
	}
	
	@Override
	public String getNote() {
		return null;
	}
	
	@Override
	public int[] getChangeResIds() {
		return new int[] {
			StringIds.WhatsNew1,
			StringIds.WhatsNew2,
			StringIds.WhatsNew3,
			StringIds.PCClientVersion
		};
	}
	
	@Override
	public boolean[] getChangeHighlights() {
		// Runs parallel to getChangeResIds, so only the PC client version entry at index 3 is
		// highlighted, because new boolean arrays default to false.
		boolean[] changeHighlights = new boolean[4];
		changeHighlights[3] = true;
		return changeHighlights;
	}
	
	@Override
	public String getWebsite() {
		return "http://developer.example/powerpoint-remote.html";
	}

	@Override
	public String getEmail() {
		return "developer@mail.example";
	}
	
	@Override
	public String getHeaderColor() {
		return null;
	}

	@Override
	public String getIntroColor() {
		return null;
	}

	@Override
	public String getNoteColor() {
		return null;
	}
	
	@Override
	public String getSectionColor() {
		return null;
	}
	
	@Override
	public String getContactColor() {
		return null;
	}
}
