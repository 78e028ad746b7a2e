/*
 * Copies the checkbox state into the dialog's drawByMouse field on each toggle, so the wheel sends
 * the latest choice when a color is picked.
 */
package com.LorraLix.BLPowerPointRemote.Base.colorpicker;

import android.widget.CompoundButton;

class DrawByMouseListener implements CompoundButton.OnCheckedChangeListener {

	final ColorPickerDialog dialog;
	DrawByMouseListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		dialog.drawByMouse = isChecked;
	}
}
