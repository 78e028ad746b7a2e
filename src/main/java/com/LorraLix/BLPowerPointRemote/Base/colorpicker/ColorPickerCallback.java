/*
 * Forwards a pick from the color wheel to the caller's listener, then dismisses the dialog so that
 * it closes after each pick.
 */
package com.LorraLix.BLPowerPointRemote.Base.colorpicker;

class ColorPickerCallback implements ColorPickListener {
	
	final ColorPickerDialog dialog;
	ColorPickerCallback(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onColorPicked(int color, boolean drawByMouse) {
		dialog.listener.onColorPicked(color, drawByMouse);
		dialog.dismiss();
	}
}
