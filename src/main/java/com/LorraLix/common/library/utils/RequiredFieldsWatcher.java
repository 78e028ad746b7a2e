/*
 * TextWatcher that runs after any edit in one watched field. It rescans every required id under
 * parentView and enables target only if each field is found and non-empty.
 */
package com.LorraLix.common.library.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class RequiredFieldsWatcher implements TextWatcher
{
  private final int []   requiredIds;
  private final View  parentView;
  private final View  target;

  RequiredFieldsWatcher (int [] ids, View parentView, View target)
  {
    this.requiredIds = ids;
    this.parentView = parentView;
    this.target = target;
  }

  @Override
  public void afterTextChanged (Editable s)
  {
    boolean allFieldsFilled = true;

    // Stops at the first empty or missing field; e.g. fields holding "x" and "" leave target
    // disabled.
    for (int i = 0 ; i < this.requiredIds.length ; ++i)
    {
      EditText required = (EditText) parentView.findViewById (this.requiredIds[i]);

      // A missing field counts as not filled.
      if (required == null || required.getText ().toString ().length () <= 0)
      {
        allFieldsFilled = false;

        break;
      }
    }

    // A null target is tolerated; the scan still runs.
    if (this.target != null)
    {
      this.target.setEnabled (allFieldsFilled);		
    }
  }

  @Override
  public void beforeTextChanged (CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged (CharSequence s, int start, int before, int count)
  {
  }
}
