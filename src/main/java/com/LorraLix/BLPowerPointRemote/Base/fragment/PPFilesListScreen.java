/*
 * Lists the presentation files that the connected device reports and opens the chosen one,
 * following its slide transfer in a progress dialog. initContent adds a refresh button (258), sets
 * up the list and requests the file list. Each message 8 adds one file until the adapter holds the
 * count that message reports, and then finishRefresh restores the UI. Clicking an entry shows a
 * wait dialog with OpenFileCancelListener and asks the service to open it. Message 9 then gives
 * the slide count and opens the progress dialog, and each message 10 updates it until the slide
 * index reaches the count, when the activity switches to mode 5. Button 258 being disabled marks a
 * refresh in progress, and progressDialog is shared with ProgressCancelListener, which clears it
 * on cancel.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.adapter.PPFileInfoAdapter;
import com.LorraLix.BLPowerPointRemote.Base.common.ListEntry;
import com.LorraLix.log.Logger;
import com.LorraLix.toast.ToastHelper;
import com.LorraLix.dialog.WaitDialog;
import com.LorraLix.dialog.WaitListener;

public class PPFilesListScreen extends BaseListFragment
{     		
	/**
	 * Set by initFileListView and reset to null by deinitFileListView.
	 */
	private PPFileInfoAdapter pptFileAdapter = null;		
	/**
	 * Title of the last clicked entry without its extension, returned by getFileBaseName.
	 */
	private String fileBaseName = null;
	private int slideCount = 0;
	/**
	 * Package-private so ProgressCancelListener can set it to null when the dialog is cancelled.
	 */
	AlertDialog progressDialog = null;	
	private WaitListener openFileListener = new OpenFileCancelListener( this );
									
	/**
	 * The dialog can be cancelled with back but not by a touch outside it. Its cancel listener
	 * stops the file opening. It starts at slide 0.
	 */
	private void showProgressDialog( int slideCount )
	{
		Logger.debugIf( false, "showAppProfileProgressInfoDialog" );		
		
		LayoutInflater inflater = LayoutInflater.from( activity );
		View view = inflater.inflate( Layouts.custom_progress_info, contentView, false );
		
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );		
		builder.setView( view );		
		builder.setCancelable( true );
		
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside( false );		
		progressDialog.show();
		progressDialog.setOnCancelListener(
				new ProgressCancelListener( this ));
		
		updateProgressDialog( 0, slideCount );									
	} 
	
	/**
	 * Each view is looked up and skipped if missing. Example: index 3 of 12 shows "slide 4",
	 * "3/12" and 25%. Index 12 of 12 leaves the message unchanged and shows "12/12" and 100%. A
	 * count of 0 gives 0% without dividing.
	 */
	private void updateProgressDialog( int slideIndex, int slideCount )
	{
		Logger.debugIf( false, "updateSlidesProgressInfoDialog: index=" + 
				slideIndex + ", count=" + slideCount );		
		
		if ( progressDialog != null )
		{								
			String text = null;			
			
			TextView tv = (TextView) progressDialog.findViewById( ControlIds.IDTV_PROGRESS_MESSAGE );	
			if ( tv != null && slideIndex < slideCount )
			{
				text = String.format( getString( StringIds.ReceivingSlideFormat ), slideIndex + 1 );
				tv.setText( text );									
			}
			
			tv = (TextView) progressDialog.findViewById( ControlIds.IDTV_PROGRESS_SIZE );	
			if ( tv != null )
			{
				text = slideIndex + "/" + slideCount;
				tv.setText( text );									
			}
			
			int percent = slideCount > 0 ? slideIndex * 100 / slideCount : 0;
			tv = (TextView) progressDialog.findViewById( ControlIds.IDTV_PROGRESS_PERCENT );
			if ( tv != null )
			{		
				text = percent + "%";
				tv.setText( text );									
			}
		
			ProgressBar pb = (ProgressBar) progressDialog.findViewById( ControlIds.IDPB_PROCESS );
			if ( pb != null )
			{
				pb.setProgress( percent );
			}
		}		
	}
    
	/**
	 * The service sends one message per file. With a count of 5, the first four messages return
	 * early, and the fifth brings the adapter to 5 and ends the refresh. A non-zero code or a null
	 * bundle ends the refresh at once.
	 */
	private boolean onPPFileInfoNotify( int returnCode, Bundle bundle )
	{
		Logger.debugIf( false, "ppFileInfoNotify: returnCode=" + returnCode );			
		if ( returnCode == 0 && bundle != null )
		{
			int index = bundle.getInt( "PPFileIndex" );
			String name = bundle.getString( "PPFileName" );
			String size = bundle.getString( "PPFileSize" );
			String date = bundle.getString( "PPFileDate" );
			int count = bundle.getInt( "PPFileCount" );
			
			Logger.debugIf( false, index + "\n" + name + "\n" + size + "\n" + date );
			pptFileAdapter.addFile( index, name, date, size );
			
			if ( pptFileAdapter.getCount() < count )
			{
				return true;
			}
		}			
		finishRefresh();
		return true;
	}
		
	/**
	 * Returns without acting if there is no adapter, no entry or a negative index. Any running
	 * refresh ends before the wait dialog appears. The base name of "talk.v2.pptx" is "talk.v2", a
	 * title without a dot is kept whole, and an empty title leaves the previous name.
	 */
	private void onFileItemClick( int pos )
	{		
		Logger.debugIf( false, "onPPFileInfoItemClick: position=" + pos );			
		if ( pptFileAdapter == null )
		{			
			return;
		}			
		ListEntry entry = (ListEntry) pptFileAdapter.getItem( pos );
		if ( entry == null || entry.index < 0 )
		{
			return;
		}				
		
		finishRefresh();			
		WaitDialog.getInstance().show( activity, true, openFileListener );
		activity.getService().startToOpenPPFile( entry.index );
		
		if ( entry.title != null && entry.title.length() > 0 )
		{
			int extensionIndex = entry.title.lastIndexOf( "." );			
			fileBaseName = extensionIndex < 0 ? entry.title : entry.title.substring( 0, extensionIndex );			
		}		
	}
	
	/**
	 * The wait dialog is dismissed first in every case. A count of 0 or more is stored and opens
	 * the progress dialog. A failing code, a null bundle or a negative count shows the failure
	 * toast instead.
	 */
	private boolean onOpenFileNotify( int returnCode, Bundle bundle )
	{
		Logger.debugIf( false, "openPPFileNotify: returnCode=" + returnCode );
		
		WaitDialog.getInstance().dismiss();						
		if ( returnCode == 0 && bundle != null )
		{
			int slideCount = bundle.getInt( "PPFileSlideCount" );										
			Logger.debugIf( false, "slideCount = " + slideCount + "\n" );
			
			if ( slideCount >= 0 )
			{
				this.slideCount = slideCount;
				showProgressDialog( slideCount );
				return true;				
			}			
		} 
		ToastHelper.getInstance().showResource( activity, StringIds.FailToOpenFile, Toast.LENGTH_LONG );
		return true;	
	}
	
	/**
	 * With a count of 12, index 12 dismisses the dialog and switches the activity to mode 5, while
	 * lower indexes only update it. A failing code or a null bundle shows a toast and closes the
	 * dialog.
	 */
	private boolean onSlideInfoNotify( int returnCode, Bundle bundle )
	{
		Logger.debugIf( false, "slideInfoNotify: returnCode=" + returnCode );			
		if ( returnCode == 0 && bundle != null )
		{
			int slideCount = bundle.getInt( "PPFileSlideCount" );				
			int slideIndex = bundle.getInt( "PPFileSlideIndex" );
			
			Logger.debugIf( false, "slideIndex=" + slideIndex + ", slideCount=" + slideCount );							
			updateProgressDialog( slideIndex, slideCount );
			
			// all slides received
			if ( slideIndex >= slideCount )
			{
				dismissProgressDialog();
				activity.switchMode( 5 );								
			}
		}
		else
		{
			ToastHelper.getInstance().showResource( activity, StringIds.FailToReceivieSlide, Toast.LENGTH_LONG );
			dismissProgressDialog();					
		}
		return true;	
	}
	

	/**
	 * Returns false when the list view is missing, so initContent then skips the file request. The
	 * fragment itself receives item clicks.
	 */
	private boolean initFileListView()
	{	
		Logger.debugIf( false, "initPPFileInfoListView" );
		
		pptFileAdapter = new PPFileInfoAdapter( activity );				
		if ( pptFileAdapter == null )
		{
			return false;
		} 
		ListView listView = (ListView) contentView.findViewById( ControlIds.IDLV_ITEM_INFO );
		if ( listView == null )
		{
			return false;
		}
		listView.setAdapter( pptFileAdapter );
		listView.setOnItemClickListener( this );
				
		TextView empty = (TextView) contentView.findViewById( ControlIds.IDTV_NO_ITEM_FOUND );
		if ( empty != null )
		{
			empty.setText( StringIds.NoneReceived );
		}
		return true;	
		
	}
	
	private void deinitFileListView()
	{					
		Logger.debugIf( false, "deinitPPFileInfoListView" );
		
		if ( pptFileAdapter != null )
		{
			pptFileAdapter.removeAll();
			pptFileAdapter = null;			
		}
	}	
	
	/**
	 * Returns false before changing the UI when there is no service. Disabling button 258 marks
	 * the refresh as running, and if the service does not start it, finishRefresh undoes the UI
	 * changes at once.
	 */
	private boolean requestFileInfoRefresh()
	{		
		Logger.debugIf( false, "doPPFileInfoRefresh" );
		if ( activity.getService() == null )
		{
			return false;
		}	
		setButtonVisible( ControlIds.IDTV_NO_ITEM_FOUND, false );
		// disable the refresh button while receiving
		setButtonEnabled( 258, false );							
		pptFileAdapter.removeAll();
		showListProgressBar( true );
		setListTitle( StringIds.Receiving ); 	
		boolean started = activity.getService().startGetFileInfo();
		if ( !started )
		{
			finishRefresh();
		}
		return started;		
	}		
	
	private boolean stopFileInfoRefresh()
	{		
		Logger.debugIf( false, "stopToDoPPFileInfoRefresh" );			
		if ( activity.getService() == null )
		{
			return false;
		}
		activity.getService().stopGetFileInfo();	
		return true;		
	}
	
	/**
	 * Acts only while button 258 is disabled. Repeated calls, such as from an item click after the
	 * last file message, therefore restore the UI once. The empty label shows when no file
	 * arrived.
	 */
	private void finishRefresh()
	{			
		Logger.debugIf( false, "finishedToRefresh" );
		
		if ( isButtonEnabled( 258 ) == false )
		{				
			stopFileInfoRefresh();
			showListProgressBar( false );			
			setListTitle( StringIds.SelectPPFileToControl );				
			setButtonVisible( ControlIds.IDTV_NO_ITEM_FOUND, pptFileAdapter.getCount() <= 0 );
			setButtonEnabled( 258, true );			
		}
	}
	private void dismissProgressDialog()
	{
		Logger.debugIf( false, "dismissSlidesProgressInfoDialog" );		
		if ( progressDialog != null )
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}			
			
	private void onRefreshClick()
	{
		Logger.debugIf( false, "onRefreshClick" );			
		requestFileInfoRefresh();
	} 
	
	/**
	 * Ids 8, 9 and 10 are the file list, the open result and slide progress. Other ids go to the
	 * superclass.
	 */
	@Override
	protected boolean dispatchMessage( int msgId, int returnCode, Bundle bundle )
	{
		boolean result = true;
		switch ( msgId )
		{
			case 8:
			{		
				result = onPPFileInfoNotify( returnCode, bundle ); 						
				break;
			}
			case 9:
			{
				result = onOpenFileNotify( returnCode, bundle );
				break;
			}
			case 10:
			{
				result = onSlideInfoNotify( returnCode, bundle );
				break;
			}
			default:
			{
				result = super.dispatchMessage( msgId, returnCode, bundle );
				break;
			}			
		}
		return result;
	}
	
	/**
	 * Null until an entry with a non-empty title has been clicked.
	 */
	public String getFileBaseName()
	{		
		return fileBaseName;
	}
	
	public int getSlideCount()
	{
		return slideCount;
	}

	/**
	 * Only the refresh button is handled, and clicks are ignored while there is no activity.
	 */
	@Override
	public void onClick( View view )
	{		
		if ( activity != null )
		{
			switch( view.getId() )
			{				
				case 258:
				{								
					onRefreshClick();									
					break;
				}
			}
		}
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		onFileItemClick( position );
	}
	
	@Override
	public void loadData()
	{				
	}
	
	/**
	 * The file list is requested only if the list view was set up.
	 */
	@Override
	protected boolean initContent()
	{				
		Logger.debugIf( false, "init" );
		
		// footer button: refresh
		int[] buttonIds = 
		{
			258			
		};
		int[] iconResIds = 
    	{
			DrawableResources.btn_ic_action_refresh    			
    	};
		int[] textIds = 
    	{
			StringIds.Refresh 			
    	};		
		addDefaultFooterButtons( contentView, buttonIds, iconResIds, textIds );
		
		return initFileListView() && requestFileInfoRefresh();	
	}
	
	@Override
	protected void releaseResources()
	{		
		Logger.debugIf( false, "deinit" );
		// Order: stop the transfer, clear the adapter, dismiss the progress dialog, then close the
		// file list on the client.
		stopFileInfoRefresh();
		deinitFileListView();
		dismissProgressDialog();
		if ( activity.getService() != null )
		{
			activity.getService().stopToCommunicateDevice();
		}
	}
	
	@Override
	protected void setupActionBar()
	{
		actionBar.setDisplayOptions( 
				ActionBar.DISPLAY_SHOW_HOME 
				| ActionBar.DISPLAY_SHOW_TITLE 
				| ActionBar.DISPLAY_HOME_AS_UP );
		
		actionBar.setTitle( StringIds.PowerPoointFilesList );
		actionBar.setHomeButtonEnabled( true );	
		actionBar.setDisplayShowHomeEnabled( true );
		actionBar.setDisplayHomeAsUpEnabled( true );
	} 
}
