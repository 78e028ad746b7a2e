/*
 * Gives each required EditText found under parentView a watcher that enables target only when
 * every listed field is non-empty. Ids with no view get no watcher, and target is left untouched
 * until the first edit.
 */
package com.LorraLix.common.library.utils;

import android.view.View;
import android.widget.EditText;

public class EditTextUtils
{
  public static boolean bindRequiredFields (View parentView, int [] requiredIds, View target)
  {
    boolean bSuccess = false;

    if (parentView != null && requiredIds != null && requiredIds.length > 0 && target != null)
    {
      for (int i = 0 ; i < requiredIds.length ; ++i)
      {
        EditText required = (EditText) parentView.findViewById (requiredIds[i]);

        if (required != null)
        {
          required.addTextChangedListener (new RequiredFieldsWatcher (requiredIds, parentView, target));
        }
      }

      bSuccess = true;
    }

    return bSuccess;
  }
}
