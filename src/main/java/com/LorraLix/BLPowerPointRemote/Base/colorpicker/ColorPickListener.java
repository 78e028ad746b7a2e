/*
 * Callback that receives a picked ARGB color and the draw-by-mouse choice.
 */
package com.LorraLix.BLPowerPointRemote.Base.colorpicker;

public interface ColorPickListener {
	public void onColorPicked(int color, boolean drawByMouse);
}
