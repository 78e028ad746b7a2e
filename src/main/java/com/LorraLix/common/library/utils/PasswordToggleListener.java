package com.LorraLix.common.library.utils;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener
{
  private final EditText editText;

  PasswordToggleListener (EditText editText)
  {
    this.editText = editText;
  }

  @Override
  public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
  {
    // The whole input type is replaced, so any other type flags set on the field are dropped.
    int inputType = InputType.TYPE_CLASS_TEXT;
    
    // Checked shows the text in plain form; unchecked masks it as a password.
    if (isChecked == false)
    {
      inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
    
    editText.setInputType (inputType);
  }
}
