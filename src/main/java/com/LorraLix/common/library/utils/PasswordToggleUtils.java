/*
 * Wires a CheckBox to a password EditText: checking the box shows the text and unchecking masks
 * it. Returns false unless both ids are positive and both views exist. The field's current masking
 * is not changed until the box is toggled.
 */
package com.LorraLix.common.library.utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

public class PasswordToggleUtils
{
  public static boolean bindPasswordToggle (View parentView, int editTextId, int checkBoxId)
  {
    boolean success = false;

    if (parentView != null && editTextId > 0 && checkBoxId > 0)
    {
      EditText passwordEditText = (EditText) parentView.findViewById (editTextId);
      CheckBox passwordCheck = (CheckBox) parentView.findViewById (checkBoxId);

      if (passwordEditText != null && passwordCheck != null)
      {
        passwordCheck.setOnCheckedChangeListener (new PasswordToggleListener (passwordEditText));

        success = true;
      }
    }

    return success;
  }
}
