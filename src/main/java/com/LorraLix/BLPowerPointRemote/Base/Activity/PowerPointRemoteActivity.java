/*
 * Hosts a stack of fragments in one container, binds to PowerPointRemoteService and routes input
 * and service events to whichever fragment is visible. Service callbacks arrive in
 * onServiceMessage and are passed to the notifier MessageHandler. They come back through
 * handleMessage and go to the visible BaseFragment. Key, back, orientation and back-stack events
 * reach that fragment the same way. initialize, run from onCreate, sets up the action bar
 * drawables, settings, the expire receiver, the service binding and the first fragment;
 * deinitialize, run from onDestroy, undoes them. Fragments reach shared state through getSettings,
 * getNotifier and getService; getService returns null until RemoteServiceConnection sets the
 * service field.
 */
package com.LorraLix.BLPowerPointRemote.Base.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.LorraLix.ads.AdBanner;
import com.LorraLix.common.library.utils.ActivityUtils;
import com.LorraLix.common.library.utils.HandlerUtils;
import com.LorraLix.BLPowerPointRemote.Base.AttrResources;
import com.LorraLix.BLPowerPointRemote.Base.Service.PowerPointRemoteService;
import com.LorraLix.BLPowerPointRemote.Base.Service.ServiceCallback;
import com.LorraLix.BLPowerPointRemote.Base.common.Config;
import com.LorraLix.BLPowerPointRemote.Base.fragment.BaseFragment;
import com.LorraLix.BLPowerPointRemote.Base.fragment.BluetoothScanFragment;
import com.LorraLix.BLPowerPointRemote.Base.fragment.ConnectionSelectFragment;
import com.LorraLix.BLPowerPointRemote.Base.fragment.DevicesListScreen;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PPFilesListScreen;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PPSlideControl;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PointerControl;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.receiver.ExpireReceiver;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;
import com.LorraLix.handler.MessageHandler;
import com.LorraLix.handler.MessageListener;
import com.LorraLix.log.Logger;
import com.LorraLix.toast.ToastHelper;

import java.util.List;

public class PowerPointRemoteActivity extends ActionBarActivity implements FragmentManager.OnBackStackChangedListener, ServiceCallback, MessageListener {

    /**
     * Last known orientation; onConfigurationChanged compares against it so layout work runs only
     * when portrait and landscape actually swap.
     */
    private boolean                 isPortrait = false;
    private ActionBar               actionBar = null;
    private AppSettings settings = null;
    private MessageHandler          notifier = null;
    /**
     * Set before bindService is called; deinitialize unbinds only when this is true, so an
     * activity that failed before the bind step never calls unbindService.
     */
    private boolean                 serviceBound = false;
    /**
     * Package-private so RemoteServiceConnection can assign it on connect and clear it on
     * disconnect; null in between.
     */
    PowerPointRemoteService service = null;
    private ExpireReceiver          expireBroadcast = null;

    // Starts true so that initialize's setDarkActionBar(false) applies the transparent background.
    private boolean                 actionBarDark = true;
    private Drawable                darkBackground = null;
    private Drawable                transparentBackground = null;
    private AdBanner                adBanner = null;
    private ServiceConnection connection = new RemoteServiceConnection(this);

    /**
     * Returns true once settings and the notifier exist and the first fragment has been added;
     * onCreate finishes the activity on false.
     */
    private boolean initialize() {
        boolean bResult = false;

        Logger.debugIf(false, "init");
        setContentView(Layouts.activity_main);

        // Both drawables must be loaded before setDarkActionBar runs below, since that method
        // installs one of them.
        darkBackground = getResources().getDrawable(
                DrawableResources.abc_ab_translucent_dark_holo);
        transparentBackground = getResources().getDrawable(
                DrawableResources.abc_ab_transparent_dark_holo);

        isPortrait = ActivityUtils.isPortrait(this);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            setDarkActionBar(false);
            getSupportActionBar().show();
        }

        settings = new AppSettings(this);
        if (settings != null) {
            notifier = new MessageHandler(this);
            if (notifier != null) {
                // The expire receiver exists only when Config.extraEnabled is false; otherwise
                // setExpireTimer does nothing.
                if (!Config.extraEnabled) {
                    expireBroadcast = ExpireReceiver.register(
                            this, "ACTION_POWER_POINT_REMOTE_EXPIRE_BROADCAST",
                            notifier, 8);
                }

                serviceBound = true;
                bindService(
                        new Intent(this, PowerPointRemoteService.class),
                        connection, Context.BIND_AUTO_CREATE);

                // Registered before the first fragment is added, so every later pop of the back
                // stack refreshes the fragment it reveals.
                getSupportFragmentManager().addOnBackStackChangedListener(
                        this);

                // Mode 1 adds ConnectionSelectFragment; because nothing is visible yet, switchMode
                // does not put this first fragment on the back stack.
                if (switchMode(1)) {

                    if (settings
                            .isFirstStartOfVersion(this)) {

                        // The about dialog shows once per version: the flag is cleared and
                        // committed right away so the next start skips it.
                        BaseFragment.showAboutDialog(this);

                        settings.setFirstStartOfVersion(
                                this, false);
                        settings.commit();
                    }

                    bResult = true;
                }
            }
        }

        return bResult;
    }

    /**
     * Undoes initialize. The notifier is detached and dropped, the expire receiver is
     * unregistered, the service is unbound if it was bound, and the drawables loaded in initialize
     * are recycled.
     */
    private void deinitialize() {

        Logger.debugIf(false, "deinit");

        getSupportFragmentManager()
                .removeOnBackStackChangedListener(this);

        if (notifier != null) {
            notifier.setListener(null);
            notifier = null;
        }

        if (expireBroadcast != null) {
            expireBroadcast.unregister(this);
            expireBroadcast = null;
        }

        if (serviceBound) {
            unbindService(connection);
        }

        ToastHelper.getInstance().cancel();

        BaseFragment.recycleDrawable(darkBackground);
        BaseFragment.recycleDrawable(transparentBackground);
    }

    /**
     * Returns the first non-null fragment that reports isVisible, in the manager's list order, or
     * null. Every routing method in this class depends on it.
     */
    private Fragment getVisibleFragment() {
        List<Fragment> fragments =
                getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Matches on the fragment class name, either ending with fragmentName (case-sensitive) or
     * equal to it ignoring case. For example, "PPSlideControl" matches the fully qualified
     * PPSlideControl class. The first match in list order wins; a null name or no match gives
     * null.
     */
    public Fragment findFragmentByName(String fragmentName) {
        Fragment foundFragment = null;

        if (fragmentName != null) {

            List<Fragment> fragments =
                    getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null
                            && (fragment.getClass().getName()
                            .endsWith(fragmentName) ||
                            fragment.getClass().getName()
                                    .equalsIgnoreCase(fragmentName))) {
                        return fragment;
                    }
                }
            }
        }

        return foundFragment;
    }

    public AppSettings getSettings() {
        return settings;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.debugIf(false,
                "onHandlerMessage: msg.what=" + msg.what);

        Fragment fragment = getVisibleFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).handleMessage(msg);
        }
    }

    /**
     * Does nothing when Config.extraEnabled is true, because the receiver is then never
     * registered.
     */
    public void setExpireTimer(boolean bEnabled) {
        if (expireBroadcast != null) {
            expireBroadcast.enableExpireTime(this, bEnabled,
                    600000);
        }
    }

    /**
     * Modes 1 to 6 map to the six fragments in the switch. Any other value returns false before
     * anything is committed. The visible fragment is hidden, not removed. The new one is added
     * with its class name as tag, and a back-stack entry is recorded only when a fragment was
     * hidden. For example, switchMode(2) from ConnectionSelectFragment hides it and adds
     * DevicesListScreen; Back pops the entry and shows ConnectionSelectFragment again.
     */
    public boolean switchMode(int newMode) {
        boolean bResult = false;

        Logger.debugIf(false, "switchMode="+newMode);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        final BaseFragment newFragment;
        switch (newMode) {
            default:
                return bResult;

            case 1:
                newFragment = new ConnectionSelectFragment();
                break;

            case 2:
                newFragment = new DevicesListScreen();
                break;

            case 3:
                newFragment = new BluetoothScanFragment();
                break;

            case 4:
                newFragment = new PPFilesListScreen();
                break;

            case 5:
                newFragment = new PPSlideControl();
                break;

            case 6:
                newFragment = new PointerControl();
                break;
        }

        Fragment currentFragment = getVisibleFragment();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        // The class name is used as the tag, which is the same string findFragmentByName compares
        // against.
        String tag = newFragment.getClass().getName();

        ft.add(ControlIds.IDFRAMELAYOUT_CONTAINER, newFragment, tag);
        if (currentFragment != null) {
            ft.addToBackStack(tag);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

        bResult = true;

        return bResult;
    }

    @Override
    public boolean onServiceMessage(int notifyId, int returnCode, Bundle extras) {

        Logger.debugIf(false, "onPowerPointRemoteServiceNotify: notifyId=" + notifyId + ", returnCode=" + returnCode);

        HandlerUtils.sendMessage(notifier,
                0,
                notifyId, returnCode, extras);

        return false;
    }

    @Override
    public void onBackStackChanged() {
        Logger.debugIf(false, "onBackStackChanged");

        Fragment fragment = getVisibleFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment)fragment).refreshView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.debugIf(false, "onConfigurationChanged");

        boolean isPortraitNow = true;
        switch (newConfig.orientation) {
            default:
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                isPortraitNow = false;
                break;
        }
        Logger.debugIf(false, "Orientation changed: " +
                (isPortraitNow ? "Portrait" : "Landscape"));

        if (isPortrait != isPortraitNow) {
            isPortrait = isPortraitNow;

            View actionBarContainer = findViewById(
                    ControlIds.IDVIEW_ACTIONBAR_BACKGROUND);
            if (actionBarContainer != null) {
                // Uses the platform actionBarSize attribute from Honeycomb on, and the
                // support-library attribute on older releases.
                final TypedArray styledAttributes = obtainStyledAttributes(
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ?
                                new int[] { android.R.attr.actionBarSize } :
                                new int[] { AttrResources.actionBarSize });
                int actionBarHeight =
                        styledAttributes.getDimensionPixelSize(0, -1);
                styledAttributes.recycle();
                LinearLayout.LayoutParams linearParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                actionBarHeight);
                actionBarContainer.setLayoutParams(linearParams);
            }

            if (adBanner != null) {
                adBanner.reload();
            }

            Fragment fragment = getVisibleFragment();
            if (fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment)fragment).onOrientationChanged(isPortrait);
            }
        }
    }

    /**
     * Ads are created only after a successful initialize; on failure the activity finishes without
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debugIf(false, "onCreate");

        if (!initialize()) {
            finish();
        } else {
            showAds(true);
        }
    }

    @Override
    protected void onDestroy() {

        if (adBanner != null) {
            adBanner.destroy();
        }

        super.onDestroy();
        Logger.debugIf(false, "onDestroy");

        deinitialize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debugIf(false, "onKeyDown: keyCode="+keyCode);
        Fragment fragment = getVisibleFragment();
        if (fragment != null && fragment instanceof BaseFragment &&
                ((BaseFragment) fragment).onKeyDown(keyCode, event)) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.debugIf(false, "onKeyUp: keyCode="+keyCode);
        Fragment fragment = getVisibleFragment();
        if (fragment != null && fragment instanceof BaseFragment &&
                ((BaseFragment) fragment).onKeyUp(keyCode, event)) {

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (adBanner != null) {
            adBanner.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adBanner != null) {
            adBanner.resume();
        }
    }

    public MessageHandler getNotifier() {
        return notifier;
    }

    /**
     * No-op without an action bar or when the requested state is already applied; dark uses the
     * translucent drawable, light uses the transparent one.
     */
    public void setDarkActionBar(boolean isDark) {
        if (actionBar != null && actionBarDark != isDark) {
            actionBarDark = isDark;
            actionBar.setBackgroundDrawable(isDark ? darkBackground : transparentBackground);
        }
    }

    public PowerPointRemoteService getService() {
        return service;
    }

    @Override
    public void onBackPressed() {
        Logger.debugIf(false, "onBackPressed");

        Fragment fragment = getVisibleFragment();
        if (fragment == null || !(fragment instanceof BaseFragment) ||
                !((BaseFragment)fragment).navigateBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing unless Config.adsEnabled. Showing creates the banner in the ads container only
     * if none exists, and hiding destroys it and clears the field.
     */
    private void showAds(boolean bShow) {
        Logger.debugIf(false, "showAds="+bShow);
        if (Config.adsEnabled) {
            if (!bShow) {
                if (adBanner != null) {
                    adBanner.destroy();
                    adBanner = null;
                }
            } else if (adBanner == null) {
                String adId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                Logger.debugIf(false, "AdMob Id: " + adId);
                adBanner = AdBanner.create(this, (ViewGroup)findViewById(
                        ControlIds.IDLINEARLAYOUT_ADS_CONTAINER), adId);
            }
        }
    }
}
