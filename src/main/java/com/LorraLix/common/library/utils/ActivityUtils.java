/*
 * Static helpers around an Activity. They detect a launcher start that landed on a task which
 * already holds other activities, attach one click listener to many view ids, and read the screen
 * size from the default display. They also toggle the fullscreen and keep-screen-on window flags.
 * Most methods use the activity directly and need it non-null; setKeepScreenOn ignores a null
 * activity.
 */
package com.LorraLix.common.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.LorraLix.log.Logger;

public class ActivityUtils
{
  public static boolean isInstanceExist (Activity activity)
  {
    // A launcher MAIN intent arriving at an activity that is not the task root means the task
    // already had an activity below this one.
    if (activity.isTaskRoot () == false)
    {
      final Intent intent = activity.getIntent ();

      final String action = intent.getAction ();

      if (intent.hasCategory (Intent.CATEGORY_LAUNCHER) && action != null && action.equals (Intent.ACTION_MAIN))
      {
        Logger.debug ("CommonLibrary", "isInstanceExist: true");
        return true;
      }
    }

    Logger.debug ("CommonLibrary", "isInstanceExist: false");

    return false;
  }

  public static boolean setClickListeners (Activity activity, View view, int [] ids, View.OnClickListener listener)
  {
    if ((activity != null || view != null) && listener != null && ids != null && ids.length > 0)
    {
      for (int i = 0 ; i < ids.length ; ++i)
      {
        View v = null;

        // A non-null view wins over the activity, so ids are searched only in that view's subtree.
        if (view == null)
        {
        	v = activity.findViewById (ids[i]);
        }
        else
        {
        	v = view.findViewById (ids[i]);
        }
                
        if (v != null)
        {
          v.setOnClickListener (listener);
        }
      }

      // Returns true once the inputs are valid, even if no id matched a view.
      return true;
    }

    return false;
  }

  //
  // Screen related.
  //
  private static int getDisplayWidth (Display display)
  {
    DisplayMetrics displayMetrics = new DisplayMetrics ();
    
    display.getMetrics (displayMetrics);
    
    return displayMetrics.widthPixels;
  }

  private static int getDisplayHeight (Display display)
  {
    DisplayMetrics displayMetrics = new DisplayMetrics ();
    
    display.getMetrics (displayMetrics);
    
    return displayMetrics.heightPixels;
  }

  public static boolean isPortrait (Activity activity)
  {
    // Equal width and height count as portrait; e.g. 1080 by 1920 gives true, and 1920 by 1080
    // gives false.
    if (ActivityUtils.getScreenWidth (activity) <= ActivityUtils.getScreenHeight (activity))
    {
      return true;
    }
    
    return false;
  }

  public static int getScreenWidth (Activity activity)
  {
    WindowManager windowManager = activity.getWindowManager ();
    
    return ActivityUtils.getDisplayWidth (windowManager.getDefaultDisplay ());
  }

  public static int getScreenHeight (Activity activity)
  {
    WindowManager windowManager = activity.getWindowManager ();
    
    return ActivityUtils.getDisplayHeight (windowManager.getDefaultDisplay ());
  }

  public static void setFullscreen (Activity activity, boolean enabled)
  {
    // Read-modify-write: the other flags in the attributes are kept, and setAttributes must be
    // called for the change to take effect.
    WindowManager.LayoutParams layoutParams = activity.getWindow ().getAttributes ();

    if (enabled)
    {
      layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
    else
    {
      // Clears only the fullscreen bit by masking with its complement.
      layoutParams.flags &= ( ~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    activity.getWindow ().setAttributes (layoutParams);
  }

  public static boolean isFullscreen (Activity activity)
  {
    WindowManager.LayoutParams layoutParams = activity.getWindow ().getAttributes ();

    return ((layoutParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
  }

  public static void setKeepScreenOn (Activity activity, boolean enabled)
  {
    if (activity != null)
    {
      if (enabled)
      {
        activity.getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
      else
      {
        activity.getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
    }
  }
}
