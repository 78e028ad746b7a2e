/*
 * Progress-dialog cancel handler: it stops the file opening, clears the owner's field so later
 * updates skip the dialog, and then dismisses it.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener
{    
	final PPFilesListScreen owner;
	ProgressCancelListener( PPFilesListScreen owner ) 
	{
		this.owner = owner;
	}
    
	@Override
	public void onCancel( DialogInterface dialog )
	{
		owner.activity.getService().stopOpenPPFile();
		owner.progressDialog = null;
		dialog.dismiss();	
	}	
}
