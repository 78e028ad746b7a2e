/*
 * Opens a URL in whichever app handles ACTION_VIEW, optionally through a chooser with the caller's
 * title. Reports false instead of throwing when no app can handle it.
 */
package com.LorraLix.common.library.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils
{
  public static boolean openUrl (Context context, String url)
  {
    return IntentUtils.openUrlWithChooser (context, url, null);
  }
  
  public static boolean openUrlWithChooser (Context context, String url, String title)
  {
    boolean success = false;

    if (context != null && url != null && url.length () > 0)
    {
      String fullUrl = url;

      if (fullUrl.startsWith ("https://") == false && fullUrl.startsWith ("http://") == false)
      {
        fullUrl = "http://" + fullUrl;
      }

      final Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse (fullUrl));

      try
      {
        if (title == null || title.length () <= 0)
        {
          context.startActivity (intent);
        }
        else
        {
          context.startActivity (Intent.createChooser (intent, title));
        }
        
        success = true;
      }
      catch (ActivityNotFoundException e)
      {
        // Swallowed so the method returns false; other exceptions from startActivity still
        // propagate.
        e.printStackTrace ();
      }
    }

    return success;
  }
}
