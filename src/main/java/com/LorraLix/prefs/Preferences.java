/*
 * Base for typed settings stored in the default SharedPreferences. Writes are batched: every put
 * reuses one pending Editor kept in a field, and nothing is saved until commit, which commits it
 * synchronously and drops it so the next put starts a fresh one. Reads go straight to the
 * preferences and so do not see puts that have not been committed.
 */
package com.LorraLix.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
	private SharedPreferences preferences = null;

	private SharedPreferences.Editor editor = null;

	public Preferences(Context context) {
		super();

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns the pending editor if there is one, else a fresh one; each put stores the result
	 * back in the field.
	 */
	private SharedPreferences.Editor getEditor() {
		if (editor != null) {
			return editor;
		}

		SharedPreferences.Editor result = null;

		if (preferences == null) {
			result = null;
		} else {
			result = preferences.edit();
		}

		return result;
	}

	protected boolean putInt(String key, int value) {
		boolean result = false;

		editor = getEditor();
		if (editor == null) {
			result = false;
		} else {
			// The editor returns itself, so reassigning keeps the same pending batch.
			editor = editor.putInt(key, value);

			result = true;
		}

		return result;
	}

	protected boolean putString(String key, String value) {
		boolean result = false;

		editor = getEditor();
		if (editor == null) {
			result = false;
		} else {
			editor = editor.putString(key, value);

			result = true;
		}

		return result;
	}

	protected boolean putBoolean(String key, boolean value) {
		boolean result = false;

		editor = getEditor();
		if (editor == null) {
			result = false;
		} else {
			editor = editor.putBoolean(key, value);

			result = true;
		}

		return result;
	}

	/**
	 * Returns defVal when preferences is null or the key is absent.
	 */
	protected int getInt(String key, int defVal) {
		int result = 0;

		if (preferences == null) {
			result = defVal;
		} else {
			result = preferences.getInt(key, defVal);
		}

		return result;
	}

	protected String getString(String key, String defVal) {
		String result = null;

		if (preferences == null) {
			result = defVal;
		} else {
			result = preferences.getString(key, defVal);
		}

		return result;
	}

	protected boolean getBoolean(String key, boolean defVal) {
		boolean result = false;

		if (preferences == null) {
			result = defVal;
		} else {
			result = preferences.getBoolean(key, defVal);
		}

		return result;
	}

	/**
	 * Does nothing when no put is pending; otherwise saves synchronously and clears the editor so
	 * later puts start a new batch.
	 */
	public void commit() {
		if (editor != null) {
			editor.commit();

			editor = null;
		}
	}
}
