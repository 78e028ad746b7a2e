/*
 * Lists devices that answer a broadcast on the Wi-Fi network and reports the result of connecting
 * to one. When Wi-Fi is ready, initContent adds scan (256) and manual (257) footer buttons, sets
 * up the list and starts a broadcast through the activity's service. Each service message 3 with
 * return code 0 adds one reply to the adapter. A non-zero code, or the delayed handler message 1
 * sent 5000 ms after the start, ends the scan. Message 4 carries the connection result, and
 * messages this screen does not handle go to the superclass. releaseResources stops the broadcast
 * and drops the pending timeout before the list view is torn down.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.log.Logger;
import com.LorraLix.common.library.utils.HandlerUtils;
import com.LorraLix.common.library.utils.NetworkAddress;
import com.LorraLix.common.library.utils.NetworkUtils;
import com.LorraLix.toast.ToastHelper;
import com.LorraLix.dialog.WaitDialog;

public class DevicesListScreen extends ServerListController 
{
	/**
	 * Return code 0 means one device replied: its name, address and port are read from the bundle
	 * and added to the adapter with a false flag. Any other code ends the scan. Returns true in
	 * both cases.
	 */
	private boolean onBroadcastResult( int returnCode, Bundle bundle )
	{
		Logger.debugIf( false, "networkBroadcastNotify: returnCode=" + returnCode );
		
		if ( returnCode == 0 )
		{							
			String name = bundle.getString( "DeviceName" );
			String ip = bundle.getString( "DeviceIPAddr" );
			int port = bundle.getInt( "DevicePortNum" );								
			ConnectionInfo info = new ConnectionInfo( name, ip, port );
			adapter.addItem( info, false );
		} 
		else
		{	
			onScanFinished();
		}
		return true;	
	}		
	
	/**
	 * Success needs three things in turn: code 0, a service, and startToCommunicateDevice(false)
	 * returning true. Short-circuiting means that call is only made when the first two hold. On
	 * failure the wait dialog is cancelled, while on success it is left open here. In both cases a
	 * long toast is shown.
	 */
	private boolean onConnectingDeviceResult( int returnCode )
	{
		Logger.debugIf( false, "networkConnectingDeviceNotify: returnCode=" + returnCode );
		
		int stringId = StringIds.SucceedToConnectDevice;
		if ( returnCode != 0 || activity.getService() == null || activity.getService().startToCommunicateDevice( false ) == false )
		{
			stringId = StringIds.UnableToConnectDevice;					
			WaitDialog.getInstance().cancel();
		} 
		ToastHelper.getInstance().showResource( activity, stringId, Toast.LENGTH_LONG );
		return true;
	}	
	

	/**
	 * The list is cleared and refilled from the profile, and the screen enters the scanning state,
	 * before the Wi-Fi address check, and leaves it again when there is no address. Returns false if
	 * there is no client or no address.
	 */
	private boolean startNetworkBroadcast()
	{
		Logger.debugIf( false, "doNetworkBroadcast" );		
		if ( activity.getService() == null )
		{
			return false;
		}	
		setButtonVisible( ControlIds.IDTV_NO_ITEM_FOUND, false );
		// disable the scan button while scanning
		setButtonEnabled( 256, false );					
		adapter.removeAll();
		loadDeviceInfoFromProfile( 1 );
		showListProgressBar( true );
		setListTitle( StringIds.Scanning );
						
		NetworkAddress addr = NetworkUtils.getWifiAddress( activity );
		if ( addr == null )
		{
			onScanFinished();
			return false;
		}				
		// broadcast on the local network and stop scanning after a timeout
		activity.getService().startNetworkBroadcast( 
				Build.PRODUCT, addr.ipAddress, 48558, activity.getSettings().getBroadcastAddress(), 48558 );	
		// The message goes to the activity's notifier with what = 1, which handleMessage treats as
		// the end of the scan. stopNetworkBroadcast removes it again.
		HandlerUtils.sendEmptyMessageDelayed( activity.getNotifier(), 1, 5000L );	
		return true;		
	}
	
	private boolean stopNetworkBroadcast()
	{
		Logger.debugIf( false, "stopToDoNetworkBroadcast" );
		// The pending timeout is removed before the service check, so it is dropped even when
		// there is no service.
		HandlerUtils.removeMessages( activity.getNotifier(), 1 );
		if ( activity.getService() == null )
		{
			return false;
		}	
		activity.getService().stopNetworkBroadcast();	
		return true;
	}
	
	private void handleScanClick()
	{
		Logger.debugIf( false, "onScanClicked" );
		startNetworkBroadcast();
	}
	
	private void handleManualClick()
	{
		Logger.debugIf( false, "onManualClicked" );
		showModifyServerDialog( null );
	}
	
	@Override
	public void handleMessage( Message msg )
	{
		switch ( msg.what )
		{
			// scan timeout
			case 1:
			{
				onScanFinished();
				break;
			}
			default:
			{
				super.handleMessage( msg );
				break;
			}
		}
	}	
				
	/**
	 * Routes service notifications by id: 3 is a broadcast reply or the end of the broadcast, and
	 * 4 is a connection result. The return value of the chosen handler is passed back.
	 */
	@Override
	protected boolean dispatchMessage( int msgId, int returnCode, Bundle bundle )
	{
		Logger.debugIf( false, "onServerNotify: notifyId=" + msgId + ", returnCode=" + returnCode );	
		boolean result = true;
		switch ( msgId )
		{
			case 3:
			{
				result = onBroadcastResult( returnCode, bundle );
				break;
			}
			case 4:
			{
				result = onConnectingDeviceResult( returnCode );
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
	 * Stopping a scan stops the service broadcast and removes the pending 5000 ms timeout.
	 */
	@Override
	protected void stopScan()
	{
		Logger.debugIf( false, "stopToScan" );
		stopNetworkBroadcast();
	}

	/**
	 * Ids other than 256 and 257 are ignored.
	 */
	@Override
	public void onClick( View view )
	{
		int id = view.getId();			
		Logger.debugIf( false, "onClick: v.getId()=" + id );
				
		switch ( id )
		{
			case 256:
			{
				handleScanClick();
				break;
			}		
			case 257:
			{
				handleManualClick();
				break;
			}
			default:
			{
				break;
			}
		}
	}	
		
	/**
	 * If Wi-Fi is not ready, the screen navigates back and nothing is loaded.
	 */
	@Override
	public void loadData()
	{		
		if ( !isWiFiReady() )
		{
			navigateBack();		
		}
	}
		
	/**
	 * Returns false without adding buttons when Wi-Fi is not ready. With short-circuiting,
	 * startNetworkBroadcast is skipped when the list view setup fails, and a failed start also
	 * makes the result false.
	 */
	@Override
	protected boolean initContent()
	{
		Logger.debugIf( false, "init" );
		
		boolean done = false;		
		if ( isWiFiReady() )
		{		
			// footer buttons: scan and manual connection
			int[] buttonIds = 
			{
				256,     			
				257			
			};
			int[] iconResIds = 
			{
				DrawableResources.btn_ic_action_refresh,
				DrawableResources.ic_action_new
			};
			int[] textIds = 
			{
				StringIds.Scan,
				StringIds.Manual
			};						
			addDefaultFooterButtons( contentView, buttonIds, iconResIds, textIds );		
						
			done = true;
			if ( !initDeviceInfoListView() || !startNetworkBroadcast() )
			{
				done = false;
			} 
		}					
		return done;
	}
	
	/**
	 * The broadcast and its timeout are stopped before the list view is released.
	 */
	@Override
	protected void releaseResources()
	{
		Logger.debugIf( false, "deinit" );		
		stopNetworkBroadcast();
		deinitDeviceInfoListView();
	}
		
	@Override
	protected void setupActionBar()
	{
		actionBar.setDisplayOptions( 
				ActionBar.DISPLAY_SHOW_HOME 
				| ActionBar.DISPLAY_SHOW_TITLE 
				| ActionBar.DISPLAY_HOME_AS_UP );
		
		actionBar.setTitle( StringIds.DevicesList );
		actionBar.setHomeButtonEnabled( true );	
		actionBar.setDisplayShowHomeEnabled( true );
		actionBar.setDisplayHomeAsUpEnabled( true );
	}	 
}
