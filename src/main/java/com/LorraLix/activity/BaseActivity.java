/*
 * Calls the subclass's onLicenseDenied when ActivityUtils.isInstanceExist returns false on
 * creation, then finishes the activity in every case.
 */
package com.LorraLix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.LorraLix.common.library.utils.ActivityUtils;

public abstract class BaseActivity extends Activity {
	public abstract void onLicenseDenied();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!ActivityUtils.isInstanceExist(this)) {
			onLicenseDenied();
		}

		finish();
	}
}
