/*
 * Dialog that hosts a color wheel and a draw-by-mouse checkbox. The wheel reports a pick through a
 * ColorPickerCallback, which passes it to the caller's listener and then closes the dialog. The
 * checkbox writes its state into drawByMouse, and the wheel reads that field at the moment of a
 * pick.
 */
package com.LorraLix.BLPowerPointRemote.Base.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;

public class ColorPickerDialog extends Dialog {

	private int initialColor;
	ColorPickListener listener;
	/**
	 * Shared state: DrawByMouseListener writes it on each toggle, and ColorWheelView sends its
	 * current value along with the picked color.
	 */
	boolean drawByMouse;
	
	public ColorPickerDialog(Context context, int color, boolean drawByMouse, ColorPickListener listener) {
		super(context);
		this.initialColor = color;
		this.drawByMouse = drawByMouse;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ColorPickerCallback callback = new ColorPickerCallback(this);
		// The layout must be set before findViewById, because the container and the checkbox come
		// from it.
		setContentView(Layouts.dialog_container_color_picker);
		RelativeLayout containerLayout = (RelativeLayout)findViewById(ControlIds.IDRELATIVEAYOUT_CONTAINER);
		ColorWheelView colorWheelView = new ColorWheelView(this, getContext(), initialColor, callback);		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
				);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		containerLayout.addView(colorWheelView, layoutParams);
		CheckBox drawByMouseCheckBox = (CheckBox) findViewById(ControlIds.IDCB_DRAW_BY_MOUSE_SIMULATION);
		// The checkbox may be absent from the layout; in that case every pick carries the value
		// passed to the constructor.
		if (drawByMouseCheckBox != null) {
			drawByMouseCheckBox.setChecked(drawByMouse);
			drawByMouseCheckBox.setOnCheckedChangeListener(new DrawByMouseListener(this));
		}
		setTitle(StringIds.PenColor);
	}

}
