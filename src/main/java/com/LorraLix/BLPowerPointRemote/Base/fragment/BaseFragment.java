/*
 * Base for the app's screens hosted in a PowerPointRemoteActivity. Subclasses supply the layout,
 * options menu, action-bar setup, content setup, data loading and cleanup through abstract hooks,
 * and the lifecycle overrides call them in order. onAttach caches the activity and action bar,
 * onCreateView inflates contentView, onActivityCreated runs setupActionBar and initContent, and
 * onDestroy calls releaseResources. Items from both the options menu and popup menus go to one
 * dispatcher for help, share, rating, email, about and exit. Helpers toggle buttons inside
 * contentView and check Bluetooth and Wi-Fi, showing a toast when either is not ready.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import static com.LorraLix.BLPowerPointRemote.Base.ControlIds.*;
import static com.LorraLix.BLPowerPointRemote.Base.DrawableResources.*;
import static com.LorraLix.BLPowerPointRemote.Base.StringIds.*;
import static com.LorraLix.log.Logger.debugIf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.PopupMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.Activity.PowerPointRemoteActivity;
import com.LorraLix.BLPowerPointRemote.Base.OptionsMenuIds;
import com.LorraLix.BLPowerPointRemote.Base.colorpicker.AppConfig;
import com.LorraLix.toast.ToastHelper;
import com.LorraLix.common.library.utils.IntentUtils;
import com.LorraLix.common.library.utils.NetworkUtils;
import com.LorraLix.common.library.utils.SystemUtils;
import com.LorraLix.dialog.ConfirmDialog;
import com.LorraLix.dialog.WaitDialog;

import java.lang.reflect.Field;
import java.util.Locale;

public abstract class BaseFragment extends Fragment implements PopupMenu.OnDismissListener, PopupMenu.OnMenuItemClickListener {
	/**
	 * Set in onAttach only when the host is a PowerPointRemoteActivity, and cleared in onDetach;
	 * most helpers dereference it, so they work only while the fragment is attached.
	 */
	protected PowerPointRemoteActivity	activity		= null;
	protected ActionBar					actionBar		= null;
	protected ViewGroup					contentView		= null;
	/**
	 * While true, the next refreshView call only clears this flag; onAttach sets it to the
	 * negation of shouldSkipFirstRefresh, so with the default false the first refresh after
	 * attaching does nothing.
	 */
	private boolean						skipNextRefresh	= true;

	/**
	 * Runs once the view exists; returning false makes onActivityCreated pop this fragment off the
	 * back stack.
	 */
	protected abstract boolean initContent();

	/**
	 * Called from onDestroy to release what initContent acquired.
	 */
	protected abstract void releaseResources();

	protected abstract void setupActionBar();

	protected abstract void loadData();

	/**
	 * A value of zero or less makes onCreateView return no view.
	 */
	protected abstract int getLayoutResId();

	protected abstract boolean shouldShowOptionsMenu();

	protected abstract int getOptionsMenuRes();

	public abstract void handleMessage(Message msg);

	public static void showAboutDialog(Context context) {
		final AppConfig aboutDialog = new AppConfig(context);
		aboutDialog.show();
	}

	/**
	 * Clears the view callback and, for bitmap drawables, frees the bitmap's pixels, so the
	 * drawable must not be drawn again afterwards.
	 */
	public static void recycleDrawable(Drawable d) {
		if (d != null) {
			d.setCallback(null);
			if (d instanceof BitmapDrawable) {
				((BitmapDrawable) d).getBitmap().recycle();
			}
		}
	}

	protected PopupMenu showPopupMenu(View v, int popupMenuId, boolean allowIcons) {
		return showPopupMenu(v, popupMenuId, allowIcons, 0, 0);
	}

	/**
	 * Returns null and shows nothing when the fragment is detached or the anchor is null. A
	 * checked item needs both ids positive: groupId 3 with checkableItemId 0 leaves every item
	 * unchecked.
	 */
	protected PopupMenu showPopupMenu(View v, int popupMenuId, boolean allowIcons, int groupId, int checkableItemId) {
		debugIf(false, "showPopupMenu");
		PopupMenu popupMenu = null;
		if (activity != null && v != null) {
			popupMenu = new PopupMenu(activity, v);
			if (allowIcons) {
				// Force the popup to show item icons through its private helper
				try {
					// Finds the private mPopup field by name and calls its setForceShowIcon(true)
					// by reflection; if any step throws, the trace is printed and the menu still
					// opens, only without icons.
					Field[] fields = popupMenu.getClass().getDeclaredFields();
					if (fields != null && fields.length > 0) {
						Object mPopup = null;
						for (Field field : fields) {
							if ("mPopup".equals(field.getName())) {
								field.setAccessible(true);
								mPopup = field.get(popupMenu);
								Class.forName(mPopup.getClass().getName())
										.getMethod("setForceShowIcon", new Class[]{Boolean.TYPE})
										.invoke(mPopup, new Object[]{Boolean.valueOf(true)});
								break;
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			popupMenu.inflate(popupMenuId);
			if (groupId > 0 && checkableItemId > 0) {
				final Menu menu = popupMenu.getMenu();
				if (menu != null) {
					// An exclusive checkable group behaves like radio buttons, so only the item
					// matching checkableItemId shows as selected.
					menu.setGroupCheckable(groupId, true, true);
					final MenuItem checkedItem = menu.findItem(checkableItemId);
					if (checkedItem != null) {
						checkedItem.setChecked(true);
					}
				}
			}
			// Dismiss and click events return to this fragment, where onMenuItemClick passes the
			// shared ids to handleMenuAction.
			popupMenu.setOnDismissListener(this);
			popupMenu.setOnMenuItemClickListener(this);
			popupMenu.show();
		}
		return popupMenu;
	}

	/**
	 * Unknown ids do nothing. The Activity argument is used only by the exit branch; every other
	 * branch needs only the context.
	 */
	protected void handleMenuAction(final Activity activity, final Context context, int menuId) {
		String url = null;
		if (menuId == IDACTION_HELP) {
			url = "http://blog.example/2012/06/powerpoint-remote.html";
			IntentUtils.openUrl(context, url);
		} else if (menuId == IDACTION_SHARE) {
			final String title = context.getString(Action_Share) + " " + context.getString(app_name);
			final String message = context.getString(app_name) + "\r\n" + "https://play.google.com/store/apps/details?id="
					+ context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, message);
			intent.setType("text/plain");
			context.startActivity(Intent.createChooser(intent, title));

		} else if (menuId == IDACTION_RATING) {
			url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
			IntentUtils.openUrl(context, url);
		} else if (menuId == IDACTION_MORE_APPS) {
			url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
			IntentUtils.openUrl(context, url);
		} else if (menuId == IDACTION_EMAIL) {
			final String space = " ";
			// The email body has four bracketed lines separated by CRLF: app name and version,
			// device brand and model, system language by display name and code, and the Android
			// release.
			String appInfo = "[" + context.getString(app_name) + space + context.getString(About_Version) + space
					+ SystemUtils.getAppVersionName(context) + "]";
			String deviceInfo = "[" + context.getString(About_Device_Info) + space + Build.BRAND + space + Build.MODEL + "]";
			String androidLangInfo = "[" + context.getString(About_Android_Language) + space
					+ Locale.getDefault().getDisplayLanguage() + ", " + Locale.getDefault().getLanguage() + "]";
			String androidInfo = "[" + context.getString(About_Android_Version) + space + Build.VERSION.RELEASE + "]";
			final String receiver = "developer@mail.example";
			final String title = context.getString(app_name);
			final String message = appInfo + "\r\n" + deviceInfo + "\r\n" + androidLangInfo + "\r\n" + androidInfo + "\r\n";
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, message);
			// The message/rfc822 type limits the chooser to apps that handle email.
			intent.setType("message/rfc822");
			context.startActivity(Intent.createChooser(intent, context.getString(SendMeAnEmail)));
		} else if (menuId == IDACTION_ABOUT) {
			showAboutDialog(context);
		} else if (menuId == IDACTION_EXIT) {
			// Exit is not immediate: the dialog calls ExitConfirmListener, which finishes the
			// activity only on confirmation.
			ConfirmDialog.show(context, ic_launcher, app_name, ConfirmToExit, true, new ExitConfirmListener(this, activity));
		}
	}

	/**
	 * Both key hooks return false by default; subclasses override them to react to keys.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	protected void setButtonVisible(int btnId, boolean show) {
		debugIf(false, "showButton: btnId=" + btnId + ", show=" + show);
		View v = contentView.findViewById(btnId);
		if (v != null) {
			// INVISIBLE keeps the button's space in the layout, so hiding it does not shift the
			// neighbouring views.
			v.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

	protected void setButtonEnabled(int btnId, boolean enable) {
		debugIf(false, "showButton: btnId=" + btnId + ", enable=" + enable);
		View v = contentView.findViewById(btnId);
		if (v != null) {
			v.setEnabled(enable);
		}
	}

	protected boolean isButtonEnabled(int btnId) {
		View v = contentView.findViewById(btnId);
		// A view that is not found counts as disabled.
		return v != null && v.isEnabled();
	}

	public boolean onOrientationChanged(boolean portrait) {
		return false;
	}

	/**
	 * Always reports true after popping the top back-stack entry; used for the Up button and when
	 * setup fails.
	 */
	public boolean navigateBack() {
		getFragmentManager().popBackStack();
		return true;
	}

	public void refreshView() {
		if (skipNextRefresh) {
			skipNextRefresh = false;
		} else {
			if (actionBar != null) {
				setupActionBar();
			}
			loadData();
			if (shouldShowOptionsMenu()) {
				activity.supportInvalidateOptionsMenu();
			}
			contentView.requestFocus();
		}
	}

	protected boolean shouldSkipFirstRefresh() {
		return false;
	}

	/**
	 * Returns false with no message when the device has no Bluetooth adapter, and false with a
	 * toast when it is switched off.
	 */
	protected boolean isBluetoothReady() {
		debugIf(false, "isBluetoothReady");
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			if (!bluetoothAdapter.isEnabled()) {
				ToastHelper.getInstance().showResource(activity, BluetoothWasNotEnabled, Toast.LENGTH_LONG);
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		debugIf(false, "onActivityCreated");
		// Runs after onAttach and onCreateView, so activity, actionBar and contentView are already
		// set; a host of another type or a failed initContent falls through to navigateBack.
		if (activity != null) {
			setHasOptionsMenu(shouldShowOptionsMenu());
			if (actionBar != null) {
				setupActionBar();
			}
			if (initContent()) {
				contentView.requestFocus();
				return;
			}
		}
		navigateBack();
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		debugIf(false, "onAttach");
		this.activity = (activity instanceof PowerPointRemoteActivity) ? (PowerPointRemoteActivity) activity : null;
		this.actionBar = ((ActionBarActivity) activity).getSupportActionBar();
		skipNextRefresh = !shouldSkipFirstRefresh();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		debugIf(false, "onCreateOptionsMenu");
		final int menuResId = getOptionsMenuRes();
		if (menuResId > 0) {
			inflater.inflate(menuResId, menu);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		debugIf(false, "onCreateView");
		final int layoutRes = getLayoutResId();
		if (layoutRes > 0) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			contentView = (ViewGroup) inflater.inflate(layoutRes, container, false);
			return contentView;
		}
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		debugIf(false, "onDestroy");
		releaseResources();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		debugIf(false, "onDetach");
		// Dismisses the shared wait dialog so it does not outlive this screen, then drops the
		// activity reference.
		WaitDialog.getInstance().dismiss();
		activity = null;
	}

	@Override
	public void onDismiss(PopupMenu menu) {
	}

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		final int id = item.getItemId();
		if (id == IDACTION_HELP || id == IDACTION_SHARE || id == IDACTION_RATING || id == IDACTION_MORE_APPS
				|| id == IDACTION_EMAIL || id == IDACTION_ABOUT || id == IDACTION_EXIT) {
			// The activity serves as both Activity and Context; any other id returns false and
			// stays unhandled here.
			handleMenuAction(activity, activity, id);
			return true;
		}

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		debugIf(false, "onOptionsItemSelected");
		final int id = item.getItemId();
		// The Up arrow enabled by setupActionBar arrives as android.R.id.home and pops this
		// screen.
		if (id == android.R.id.home) {
			navigateBack();
		} else if (id == IDACTION_MORE_OPTIONS) {
			// The popup is anchored on the action-bar item's own view and forces icons on.
			showPopupMenu(activity.findViewById(id), OptionsMenuIds.more_options, true);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	protected boolean isWiFiReady() {
		debugIf(false, "isWiFiReady");
		WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// A null WifiManager skips the enabled check and goes straight to the connection test; a
		// disabled radio and a missing connection get different toasts.
		if (wifiManager != null && !wifiManager.isWifiEnabled()) {
			ToastHelper.getInstance().showResource(activity, WiFiWasNotEnabled, Toast.LENGTH_LONG);
		} else {
			if (NetworkUtils.isWifiConnected(activity)) {
				return true;
			} else {
				ToastHelper.getInstance().showResource(activity, WiFiWasNotConnected, Toast.LENGTH_LONG);
			}
		}
		return false;
	}
}
