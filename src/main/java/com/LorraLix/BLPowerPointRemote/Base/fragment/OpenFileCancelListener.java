/*
 * Wait-dialog listener for opening a file: cancelling asks the owner's service to stop opening the
 * file and dismisses the dialog, while dismissal alone does nothing.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;

import com.LorraLix.log.Logger;
import com.LorraLix.dialog.WaitListener;

class OpenFileCancelListener implements WaitListener
{    
	final PPFilesListScreen owner;
	OpenFileCancelListener( PPFilesListScreen owner ) 
	{
		this.owner = owner;
	}	
	
    @Override
	public void onCancel( DialogInterface dialog )
	{
    	Logger.debugIf( false, "cancel to Open PP-File !" );
    	owner.activity.getService().stopOpenPPFile();
    	dialog.dismiss();
	}

	@Override
	public void onDismiss( DialogInterface dialog )
	{
	}
}
