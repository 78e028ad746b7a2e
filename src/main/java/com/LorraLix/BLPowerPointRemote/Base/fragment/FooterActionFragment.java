/*
 * Base for screens that have a footer of icon buttons and react to device disconnection.
 * Subclasses pass parallel arrays of ids, images and content descriptions. Each footer container
 * found in the view gets the full set of buttons, and a long press on a button shows its
 * description as a toast. A disconnect notice that arrives while the fragment is paused is held in
 * pendingDisconnectNotify and replayed from onResume.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.handler.MessageListener;
import com.LorraLix.log.Logger;
import com.LorraLix.toast.ToastHelper;

public abstract class FooterActionFragment extends BaseFragment implements OnClickListener, OnLongClickListener, MessageListener {

	protected boolean resumed = false;
	protected boolean pendingDisconnectNotify = false;
	
	private void addFooterActionImages(final LinearLayout containerLayout,
			final int[] imageViewIds, final int[] imageResources,
			final int[] contentDescriptions, 
			final LayoutInflater layoutInflater, 
			final OnClickListener onClickListener, 
			final OnLongClickListener onLongClickListener) {
		Logger.debugIf(false, "addActionImageViewToFooter");
		// The arrays must be non-null, non-empty and of equal length; otherwise nothing is added
		// and no error is raised.
		if (activity == null || containerLayout == null || imageViewIds == null || imageViewIds.length <= 0 || layoutInflater == null
				|| imageResources == null || imageResources.length != imageViewIds.length
				|| contentDescriptions == null || contentDescriptions.length != imageViewIds.length) {
			return;
		}
		// The main footer container gets its own item layout; any other container gets the
		// right-side variant.
		int resId = Layouts.footer_right_action_imageview;
		if (containerLayout.getId() == ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER) {
			resId = Layouts.footer_action_imageview;
		}
		for (int i = 0; i < imageViewIds.length; ++i) {
			// The view is inflated with the container as parent but not attached, so its layout
			// params come from the container; it is added after its id, image and listeners are
			// set.
			ImageView imageView = (ImageView) layoutInflater.inflate(resId, containerLayout, false);
			imageView.setId(imageViewIds[i]);
			imageView.setImageResource(imageResources[i]);
			imageView.setContentDescription(activity.getString(contentDescriptions[i]));
			if (onClickListener != null) {
				imageView.setOnClickListener(onClickListener);
			}
			if (onLongClickListener != null) {
				imageView.setOnLongClickListener(onLongClickListener);
			}
			containerLayout.addView(imageView);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 0 is handled: arg1 is the message id, arg2 its argument, and obj must be a
		// Bundle or null, or the cast throws.
		case 0: // message carrying a Bundle
			dispatchMessage(msg.arg1, msg.arg2, (Bundle)msg.obj);
			break;
		}
	}	
	
	protected void addDefaultFooterButtons(final View view,
			final int[] imageViewIds, final int[] imageResources,
			final int[] contentDescriptions) {
		addFooterButtons(view, imageViewIds, imageResources, contentDescriptions, this, this);
	}

	protected void addFooterButtons(final View view,
			final int[] imageViewIds, final int[] imageResources,
			final int[] contentDescriptions,
			final OnClickListener onClickListener,
			final OnLongClickListener onLongClickListener) {
		Logger.debugIf(false, "addActionButtonsToFooter");
		if (activity == null || view == null || imageViewIds == null || imageViewIds.length <= 0
				|| imageResources == null || imageResources.length != imageViewIds.length
				|| contentDescriptions == null || contentDescriptions.length != imageViewIds.length) {
			return;
		}
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		if (layoutInflater == null) {
			return;
		}
		final int[] containerLinearLayoutIds = new int[] { 
				ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER,
				ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER
		};
		// Both containers are looked up; each one that is present receives the whole set of
		// buttons, and a missing one is skipped.
		for (int i = 0; i < containerLinearLayoutIds.length; ++i) {
			LinearLayout containerLayout = (LinearLayout)view.findViewById(containerLinearLayoutIds[i]);
			if (containerLayout != null) {
				containerLayout.setWeightSum(imageViewIds.length);
				addFooterActionImages(containerLayout, imageViewIds, imageResources, contentDescriptions, 
						layoutInflater, onClickListener, onLongClickListener);
			}
		}
	}
	
	protected boolean handleDeviceDisconnected() {
		Logger.debugIf(false, "DeviceDisconnectedNotify");
		// While paused, the notice is only recorded; onResume then posts a DisconnectRunnable that
		// calls back here after 100 ms. If the fragment pauses again before the runnable runs, the
		// flag is set again and the next resume retries.
		if (!resumed) {
			pendingDisconnectNotify = true;
		} else{
			pendingDisconnectNotify = false;
			ToastHelper.getInstance().showResource(activity, StringIds.DeviceHasDisconnected, Toast.LENGTH_LONG);
			// Each pop removes the named entry and everything above it; a name not on the back
			// stack leaves the stack unchanged.
			getFragmentManager().popBackStack(PointerControl.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getFragmentManager().popBackStack(PPSlideControl.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getFragmentManager().popBackStack(PPFilesListScreen.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		return true;
	}

	protected boolean dispatchMessage(final int messageId, final int messageArg, final Bundle data) {
		boolean rc = false;
		// Only id 13 is handled; every other id returns false.
		switch (messageId) {
		case 13: // device disconnected notification
			rc = handleDeviceDisconnected();
			break;
		}
		return rc;
	}

	@Override
	public boolean onLongClick(View view) {
		// The long press is consumed even when the view has no description.
		if (view.getContentDescription() != null) {
			String title = view.getContentDescription().toString();
			if (title != null && title.length() > 0) {
				ToastHelper.getInstance().showText(activity, title, Toast.LENGTH_SHORT);
			}
		}
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if (pendingDisconnectNotify) {
			// A Handler created here binds to the looper of the calling thread, which is the main
			// thread for onResume, so the runnable runs on the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new DisconnectRunnable(this), 100);
		}
	}
}
