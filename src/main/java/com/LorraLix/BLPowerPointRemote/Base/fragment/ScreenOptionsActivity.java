/*
 * Drives the settings options popup for a remote control screen, with screen mode, orientation,
 * slide view layout, action bar mode, full screen and control pad. The first popup shows icons for
 * the current state and leaves out items that do not apply. Picking one of the first four items
 * opens a second popup. A choice made there is applied and, when persist is true, committed to
 * AppSettings. In overlay mode the action bar hides itself through delayed messages on the
 * activity's notifier, which handleMessage receives, and menu taps, dismissals and the pause and
 * resume calls cancel or restart that timer. An about request made while not resumed is stored and
 * shown from onResume.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.OptionsMenuIds;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.common.AppUtil;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;
import com.LorraLix.common.library.utils.ActivityUtils;
import com.LorraLix.common.library.utils.HandlerUtils;
import com.LorraLix.log.Logger;
import com.LorraLix.toast.ToastHelper;

public abstract class ScreenOptionsActivity extends FooterActionFragment {
	/**
	 * Set when a menu click opens a second popup, so that the next onDismiss only clears it and
	 * does not start the hide timer.
	 */
	private boolean suppressNextDismiss = false;
	/**
	 * True between a first menu tap and either a second tap or message 6, which onMenuTap posts
	 * with the double-tap timeout.
	 */
	private boolean pendingDoubleTap = false;
	/**
	 * Overlay mode flag, read by the hide timer, by the menu builder and by the dismiss, pause and
	 * resume handlers; changeActionBarMode sets it.
	 */
	protected boolean actionBarOverlay = false;
	private boolean pendingAboutOnResume = false;
	/**
	 * Applies the orientation without writing it to settings.
	 */
	protected void setScreenOrientation(int orientation) {
		changeScreenOrientation(orientation, false);
	}
	@Override
	public void handleMessage(Message msg) {
		// Handles the codes this class posts and passes any other code to the superclass.
		switch (msg.what) {
		// hide the action bar
		case 7:
			setActionBarVisible(false);
			break;
		// show the about screen
		case 8:
			showAboutScreen();
			break;
		// double tap timed out
		case 6:
			pendingDoubleTap = false;
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	protected void setKeepScreenOn(boolean keepScreenOn) {
		changeScreenMode(keepScreenOn, false);
	}
	/**
	 * Applies the flag to the window at once, but writes it to settings only when persist is true
	 * and settings exist.
	 */
	protected void changeScreenMode(boolean keepScreenOn, boolean persist) {
		Logger.debugIf(false, "changeScreenMode: keepScreenOn=" + keepScreenOn);
		ActivityUtils.setKeepScreenOn(activity, keepScreenOn);
		AppSettings settings = activity.getSettings();
		if (persist && (settings != null)) {
			settings.setKeepScreenOn(keepScreenOn);
			settings.commit();
		}
	}
	/**
	 * Returns true only when both the popup and its menu exist. Each listed item that is present
	 * gets an icon for its current state, or is removed when it does not apply.
	 */
	protected boolean showSettingOptionsPopupMenu(View anchor) {
		boolean show = false;
		Logger.debugIf(false, "showSettingOptionsPopupMenu");
		PopupMenu popup = showPopupMenu(anchor, OptionsMenuIds.setting_options, true);
		if (popup != null) {
			Menu menu = popup.getMenu();
			if (menu != null) {
				int[] ids = new int[] {
					ControlIds.IDACTION_SCREEN_MODE,
					ControlIds.IDACTION_SCREEN_ORIENTATION,
					ControlIds.IDACTION_SLIDE_VIEW_LAYOUT,
					ControlIds.IDACTION_ACTIONBAR_MODE,
					ControlIds.IDACTION_FULL_SCREEN,
					ControlIds.IDACTION_CONTROL_PAD
				};
				AppSettings settings = activity.getSettings();
				MenuItem item;
				for (int i=0; i<ids.length; i++) {
					item = menu.findItem(ids[i]);
					if (item != null) {
						int iconId = 0;
						if (ids[i] == ControlIds.IDACTION_SCREEN_MODE) {
							iconId = settings.isKeepScreenOn() ? DrawableResources.ic_action_dock : DrawableResources.ic_action_sleep;
						} else if (ids[i] == ControlIds.IDACTION_SCREEN_ORIENTATION) {
							iconId = AppUtil.orientationIcon(settings.getScreenOrientation());
						} else if (ids[i] == ControlIds.IDACTION_SLIDE_VIEW_LAYOUT) {
							if (!isSlideViewLayoutHidden()) {
								iconId = settings.isScrollSlideViewLayout() ? DrawableResources.ic_action_slide_scroll : DrawableResources.ic_action_slide_view_pager;
							} else {
								// The item is removed rather than given an icon, and continue
								// skips the setIcon step.
								menu.removeItem(ControlIds.IDACTION_SLIDE_VIEW_LAYOUT);
								continue;
							}
						} else if (ids[i] == ControlIds.IDACTION_ACTIONBAR_MODE) {
							iconId = actionBarOverlay ? DrawableResources.ic_action_phone : DrawableResources.ic_action_phone_actionbar;
						} else if (ids[i] == ControlIds.IDACTION_FULL_SCREEN) {
							if (!actionBarOverlay) {
								// 0 means no icon is set, so the item keeps the icon from the menu
								// resource.
								iconId = 0;
							} else {
								menu.removeItem(ControlIds.IDACTION_FULL_SCREEN);
								continue;
							}
						} else if (ids[i] == ControlIds.IDACTION_CONTROL_PAD) {
							// The control pad item is dropped in overlay mode, and also when the
							// subclass reports no control pad.
							if (actionBarOverlay || !isControlPadAvailable()) {
								menu.removeItem(ControlIds.IDACTION_CONTROL_PAD);
								continue;
							}
							boolean controlPadShown = isControlPadShown();
							iconId = controlPadShown ? DrawableResources.ic_action_hide_control_pad : DrawableResources.ic_action_show_control_pad;
							item.setTitle(controlPadShown ? StringIds.Action_Hide_Control_Pad : StringIds.Action_Show_Control_Pad);
						}
						// Only a positive id is applied; cases that leave iconId at 0 keep their
						// existing icon.
						if (iconId > 0) {
							item.setIcon(iconId);
						}
					}
				}
				show = true;
			}
		}
		return show;
	}
	protected void changeScreenOrientation(int orientation, boolean persist) {
		Logger.debugIf(false, "changeScreenOrientation: screenOrientation=" + orientation);
		// The stored orientation code goes through AppUtil before it is requested, and the raw
		// code is what gets persisted.
		activity.setRequestedOrientation(AppUtil.orientationToSetting(orientation));
		AppSettings settings = activity.getSettings();
		if (persist && (settings != null)) {
			settings.setScreenOrientation(orientation);
			settings.commit();
		}
	}
	protected void scheduleHideActionBar(boolean schedule) {
		// Any pending hide is always cancelled first, so calling again restarts the 5 second
		// countdown instead of adding a second message, and calling with false only cancels.
		HandlerUtils.removeMessages(activity.getNotifier(), 7);
		if (actionBarOverlay && schedule) {
			// hide the action bar after 5 seconds
			HandlerUtils.sendEmptyMessageDelayed(activity.getNotifier(), 7, 5000L);
		}
	}
	protected void changeActionBarMode(boolean overlay, boolean persist) {
		Logger.debugIf(false, "changeActionBarMode: overlayScreen=" + overlay);
		// Set before setActionBarVisible(true) below, because scheduleHideActionBar reads this
		// field. Switching to overlay therefore starts the hide countdown, and switching to
		// standard cancels it.
		actionBarOverlay = overlay;
		ActivityUtils.setFullscreen(activity, overlay);
		View background = activity.findViewById(ControlIds.IDVIEW_ACTIONBAR_BACKGROUND);
		if (background != null) {
			background.setVisibility(overlay ? View.GONE : View.VISIBLE);
		}
		activity.setDarkActionBar(overlay);
		// Subclass hooks run after the window, background view and dark style are updated.
		applyOverlayMode(overlay);
		applyActionBarStyle(overlay);
		setActionBarVisible(true);
		AppSettings settings = activity.getSettings();
		if (persist && (settings != null)) {
			settings.setOverlayScreen(overlay);
			settings.commit();
		}
	}
	
	@Override
	protected boolean shouldShowOptionsMenu() {
		return true;
	}
	@Override
	protected int getOptionsMenuRes() {
		return OptionsMenuIds.actionbar_menu_setting_options;
	}
	
	/**
	 * Showing the bar in overlay mode restarts the hide countdown, and hiding it cancels any
	 * pending hide.
	 */
	protected void setActionBarVisible(boolean visible) {
		if (visible) {
			actionBar.show();
		} else {
			actionBar.hide();
		}
		setMenuVisible(visible);
		scheduleHideActionBar(visible);
	}
	protected abstract boolean applyOverlayMode(boolean overlay);
	protected void toggleActionBar() {
		setActionBarVisible(!actionBar.isShowing());
	}
	protected void toggleFullScreen() {
		// The state is read before toggling, so the branches below test the old value: fullscreen
		// true means leaving full screen, so the bar and its background view are shown.
		boolean fullscreen = ActivityUtils.isFullscreen(activity);
		ActivityUtils.setFullscreen(activity, !fullscreen);
		if (actionBar != null) {
			if (fullscreen) {
				actionBar.show();
			} else {
				actionBar.hide();
			}
			View background = activity.findViewById(ControlIds.IDVIEW_ACTIONBAR_BACKGROUND);
			if (background != null) {
				background.setVisibility(!fullscreen ? View.GONE : View.VISIBLE);
			}
		}
	}
	protected abstract void applyActionBarStyle(boolean overlay);
	/**
	 * Double-tap trace: the first tap posts 6 and sets pendingDoubleTap to true. A second tap
	 * within the timeout removes 6, toggles full screen and sets the flag back to false. With no
	 * second tap, message 6 clears the flag, and the next tap starts over.
	 */
	protected void onMenuTap() {
		HandlerUtils.removeMessages(activity.getNotifier(), 6);
		if (pendingDoubleTap) {
			toggleFullScreen();
		} else {
			HandlerUtils.sendEmptyMessageDelayed(activity.getNotifier(), 6, ViewConfiguration.getDoubleTapTimeout());
		}
		pendingDoubleTap = !pendingDoubleTap;
	}
	protected abstract boolean setMenuVisible(boolean visible);
	protected void showAboutScreen() {
		// resumed comes from the superclass, and onResume handles the deferred request.
		if (!resumed) {
			pendingAboutOnResume = true;
		} else {
			// Back stack entries named after these two classes are popped inclusively before the
			// about action runs.
			getFragmentManager().popBackStack(PointerControl.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getFragmentManager().popBackStack(PPSlideControl.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			handleMenuAction(activity, activity, ControlIds.IDACTION_ABOUT);
		}
	}

	protected abstract boolean isSlideViewLayoutHidden();
	protected abstract boolean isControlPadAvailable();
	protected abstract boolean isControlPadShown();
	protected abstract void toggleControlPad();
	@Override
	public void onDismiss(PopupMenu menu) {
		super.onDismiss(menu);
		Logger.debugIf(false, "onMenuItemClick");
		// Consumes the single skip set by onMenuItemClick, and the hide timer is left alone this
		// time.
		if (suppressNextDismiss) {
			suppressNextDismiss = false;
		} else {
			if (actionBarOverlay) {
				scheduleHideActionBar(true);
			}
		}
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = true;
		Logger.debugIf(false, "onMenuItemClick");
		AppSettings settings = activity.getSettings();
		int itemId = item.getItemId();
		// These four items open a second popup at the settings options view, passing the group and
		// the id that matches the current setting.
		if (
			(itemId == ControlIds.IDACTION_SCREEN_MODE) ||
			(itemId == ControlIds.IDACTION_SCREEN_ORIENTATION) ||
			(itemId == ControlIds.IDACTION_SLIDE_VIEW_LAYOUT) ||
			(itemId == ControlIds.IDACTION_ACTIONBAR_MODE)
		) {
			View anchor = activity.findViewById(ControlIds.IDACTION_SETTING_OPTIONS);
			int layoutId = 0;
			int groupId = 0;
			int currentId = 0;
			if (itemId == ControlIds.IDACTION_SCREEN_MODE) {
				layoutId = OptionsMenuIds.screen_mode_options;
				groupId = ControlIds.IDGROUP_SCREEN_MODE;
				currentId = settings.isKeepScreenOn() ? ControlIds.IDACTION_KEEP_SCREEN_ON : ControlIds.IDACTION_ALLOW_SCREEN_SLEEP; 
			} else if (itemId == ControlIds.IDACTION_SCREEN_ORIENTATION) {
				layoutId = OptionsMenuIds.screen_orientation_options;
				groupId = ControlIds.IDGROUP_SCREEN_ORIENTATION;
				// The setting holds a code; codeToOrientation gives its menu id, and
				// orientationToCode below maps a picked id back to the code.
				currentId = AppUtil.codeToOrientation(settings.getScreenOrientation());
			} else if (itemId == ControlIds.IDACTION_SLIDE_VIEW_LAYOUT) {
				layoutId = OptionsMenuIds.slide_view_layout_options;
				groupId = ControlIds.IDGROUP_SLIDE_VIEW_LAYOUT;
				currentId = settings.isScrollSlideViewLayout() ? ControlIds.IDACTION_SCROLL_SLIDE_VIEW : ControlIds.IDACTION_SWIPE_SLIDE_VIEW; 
			} else if (itemId == ControlIds.IDACTION_ACTIONBAR_MODE) {
				layoutId = OptionsMenuIds.actionbar_mode_options;
				groupId = ControlIds.IDGROUP_ACTIONBAR_MODE;
				currentId = actionBarOverlay ? ControlIds.IDACTION_ACTIONBAR_OVERLAY :  ControlIds.IDACTION_ACTIONBAR_STANDARD; 
			}
			showPopupMenu(anchor, layoutId, true, groupId, currentId);
			// Set after the second popup is shown, so the following onDismiss does not restart the
			// hide timer.
			suppressNextDismiss = true;
		} else if ((itemId == ControlIds.IDACTION_KEEP_SCREEN_ON) || (itemId == ControlIds.IDACTION_ALLOW_SCREEN_SLEEP)) {
			changeScreenMode(itemId == ControlIds.IDACTION_KEEP_SCREEN_ON, true);
		} else if ((itemId == ControlIds.IDACTION_ORIENTATION_SENSOR) || (itemId == ControlIds.IDACTION_ORIENTATION_PORTRAIT) || (itemId == ControlIds.IDACTION_ORIENTATION_LANDSCAPE)) {
			// The chosen menu id is turned back into an orientation code before it is applied and
			// persisted.
			changeScreenOrientation(AppUtil.orientationToCode(itemId), true);
		} else if ((itemId == ControlIds.IDACTION_ACTIONBAR_OVERLAY) || (itemId == ControlIds.IDACTION_ACTIONBAR_STANDARD)) {
			changeActionBarMode(itemId == ControlIds.IDACTION_ACTIONBAR_OVERLAY, true);
		} else if (itemId == ControlIds.IDACTION_FULL_SCREEN) {
			toggleFullScreen();
			// Shown each time full screen is toggled from the menu, in either direction.
			ToastHelper.getInstance().showResource(activity, StringIds.TipFullScreen, Toast.LENGTH_LONG);
		} else if (itemId == ControlIds.IDACTION_CONTROL_PAD) {
			toggleControlPad();
			ToastHelper.getInstance().showResource(activity, StringIds.TipControlPad, Toast.LENGTH_LONG);
		} else {
			handled = super.onMenuItemClick(item);
		}
		return handled;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Logger.debugIf(false, "onOptionsItemSelected");
		// Cancels the auto-hide while the popup is open, and onDismiss starts it again.
		if (actionBarOverlay) {
			scheduleHideActionBar(false);
		}
		boolean handled = true;
		int itemId = item.getItemId();
		if (itemId == ControlIds.IDACTION_SETTING_OPTIONS) {
			showSettingOptionsPopupMenu(activity.findViewById(itemId));
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops a pending hide from firing while paused, and onResume starts it again.
		if (actionBarOverlay) {
			scheduleHideActionBar(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (actionBarOverlay) {
			scheduleHideActionBar(true);
		}
		// Show the about screen that was requested while the fragment was not resumed.
		if (!pendingDisconnectNotify && pendingAboutOnResume) {
			pendingAboutOnResume = false;
			// The flag is cleared before posting, so a second resume within the 100 ms does not
			// post again.
			new Handler().postDelayed(new DelayedAboutRunnable(this), 100);
		}
	}

}
