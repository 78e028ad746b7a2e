/*
 * Starts PowerPointRemoteActivity when BaseActivity reports onLicenseDenied; all other behavior is
 * inherited.
 */
package com.LorraLix.BLPowerPointRemote.Base.Activity;

import android.content.Intent;

import com.LorraLix.activity.BaseActivity;

public class SingleInstanceActivity extends BaseActivity {

    @Override
    public void onLicenseDenied() {
        Intent intent = new Intent();
        intent.setClass(this, PowerPointRemoteActivity.class);
        startActivity(intent);
    }
}
