/*
 * Reads the platform SDK level and the app's version name, which is null if the package lookup
 * fails. Picks a cache directory path, preferring internal or external storage as asked.
 */
package com.LorraLix.common.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

public class SystemUtils
{
  public static int getSdkVersion ()
  {
    return Build.VERSION.SDK_INT;
  }

  public static String getAppVersionName (Context context)
  {
    String appVersionName = null;
    
    try
    {
      PackageInfo packageInfo = context.getPackageManager ().getPackageInfo (context.getPackageName (), 0);

      appVersionName = packageInfo.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace ();
    }

    return appVersionName;
  }

  /**
   * With external false, internal storage is used and external is the fallback. With external
   * true, external storage is tried, and ignoreError chooses between returning null and falling
   * back to internal; this includes systems before API 8. Returns null when no directory resolves.
   */
  @SuppressLint ("NewApi")
  public static String getCacheDirPath (Context context, boolean external, boolean ignoreError)
  {
    File cacheDir = null;

    if (external == false)
    {
      // Try internal storage first.
      cacheDir = context.getCacheDir ();
      if (cacheDir == null)
      {
        cacheDir = context.getExternalCacheDir ();
      }
    }
    else if (SystemUtils.getSdkVersion () < Build.VERSION_CODES.FROYO)
    {
      // External storage <-> API level >= 8.
      if (ignoreError == true)
      {
        return null;
      }

      cacheDir = context.getCacheDir ();
    }
    else
    {
      cacheDir = context.getExternalCacheDir ();
      if (cacheDir == null)
      {
        if (ignoreError == true)
        {
          return null;
        }
        
        cacheDir = context.getCacheDir ();
      }
    }
    
    return cacheDir != null ? cacheDir.getAbsolutePath () : null;
  }
}
