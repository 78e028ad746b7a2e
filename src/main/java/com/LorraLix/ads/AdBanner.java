/*
 * Builds a Google Mobile Ads banner inside a container the caller supplies, and drives the
 * banner's lifecycle. create checks its inputs and passes a fresh instance to initBanner.
 * initBanner makes the AdView, adds it to the container and requests an ad; the emulator and the
 * ids in AdTestDevices get test ads. Only after that does it record the context, container and
 * unit id. pause and resume forward to the AdView, destroy empties the container and drops the
 * AdView, and reload runs destroy and then initBanner with the recorded fields.
 */
package com.LorraLix.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBanner
{
  private Context      context     = null;
  private ViewGroup    container   = null;
  private String       adUnitId    = null;
  private AdView       adView      = null;

  /**
   * Returns null when the container or unit id is null, or when initBanner fails; context is
   * checked only inside initBanner.
   */
  public static AdBanner create (Context context, ViewGroup container, String unitId)
  {
    AdBanner adBanner = null;

    if (container != null && unitId != null)
    {
      AdBanner bannerInstance = new AdBanner();

      if (AdBanner.initBanner(bannerInstance, context, container, unitId) == true)
      {
        adBanner = bannerInstance;
      }
    }

    return adBanner;
  }

  private static boolean initBanner (AdBanner bannerInstance, Context context, ViewGroup container, String bannerId)
  {
    boolean success = false;

    if (bannerInstance != null && context != null && container != null && bannerId != null && bannerId.length() > 0)
    {
      try
      {
        // Create an ad.
        AdView adView = new AdView (context);
        // Stored before loading so that destroy can tear the view down.
        bannerInstance.adView = adView;

        AdSize adSize = AdSize.SMART_BANNER;
        
        adView.setAdSize (adSize);
        adView.setAdUnitId (bannerId);

        // Add the AdView to the view hierarchy.
        container.addView (adView);
        
        // Create an ad request; the emulator and the listed devices get test ads.
        AdRequest.Builder builder = new AdRequest.Builder ();
        
        builder.addTestDevice (AdRequest.DEVICE_ID_EMULATOR);
        
		for (int i = 0; i < AdTestDevices.TEST_DEVICE_IDS.length; ++i)
		{
        	builder.addTestDevice (AdTestDevices.TEST_DEVICE_IDS[i]);		
		}

        AdRequest adRequest = builder.build ();

        // Start loading the ad in the background.
        adView.loadAd (adRequest);

        container.setVisibility (View.VISIBLE);

        // reload reads these back, so they must keep the values from the last successful init.
        bannerInstance.context = context;
        bannerInstance.container = container;
        bannerInstance.adUnitId = bannerId;

        success = true;
      }
      catch (IllegalStateException e)
      {
        e.printStackTrace ();
      }
    }

    return success;
  }

  private void resetContainer ()
  {
    if (this.container != null)
    {
      this.container.removeAllViews ();

      ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams ();

      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

      this.container.setLayoutParams (layoutParams);
    }
  }

  public void resume ()
  {
    if (this.adView != null)
    {
      this.adView.resume ();
    }
  }

  public void pause ()
  {
    if (this.adView != null)
    {
      this.adView.pause ();
    }
  }

  /**
   * The result of initBanner is ignored, so after a failed reload adView stays null and pause,
   * resume and destroy do nothing.
   */
  public void reload ()
  {
    this.destroy ();

    AdBanner.initBanner (this, this.context, this.container, this.adUnitId);
  }

  public void destroy ()
  {
    if (this.adView != null)
    {
      // The container is emptied first, so it no longer holds the AdView when that view is
      // destroyed.
      this.resetContainer ();

      // Destroy the AdView.
      this.adView.destroy ();
      this.adView = null;
    }
  }
}
