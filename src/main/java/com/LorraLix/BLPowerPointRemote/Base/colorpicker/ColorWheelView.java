/*
 * Custom view that draws a hue ring around a filled center circle showing the current color.
 * Touching or dragging on the ring turns the angle into a color through colorAt and repaints the
 * center. Pressing the center and releasing inside it reports that color, together with the
 * dialog's drawByMouse flag. onSizeChanged sets the center and the selector radius that drawing
 * and hit testing share.
 */
package com.LorraLix.BLPowerPointRemote.Base.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View {

	/**
	 * Placeholder geometry used until onSizeChanged supplies real values.
	 */
	private int centerX = 100;
	private int centerY = 100;
	private ColorPickListener listener;
	private Paint colorPaint;
	private Paint ringPaint;
	private final int[] colors;
	private int selectorRadius = 32;
	private boolean pressedInside;
	private boolean highlighted;
	ColorPickerDialog dialog = null;

	ColorWheelView(ColorPickerDialog dialog, Context context, int initialColor,
			ColorPickListener listener) {
		super(context);
		this.dialog = dialog;
		this.listener = listener;
		// The stops are spaced evenly around the ring, and the first and last are equal so the
		// sweep closes without a seam. colorAt samples this same array, so a touched angle yields
		// the color drawn at that spot.
		this.colors = new int[] { 0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFFFFFFFF,
				0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
				0xFF00FF00, 0xFF000000 };
		SweepGradient shader = new SweepGradient(0, 0, colors, null);

		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setShader(shader);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(32);

		colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPaint.setColor(initialColor);
		colorPaint.setStrokeWidth(5);
	}
	
	private int interpolate(int a, int b, float proportion) {
		// Rounds by adding 0.5 and then truncating; for example, 0 to 255 at 0.4 gives 102.5,
		// stored as 102.
		return (int) (a + (b - a) * proportion + 0.5f);
	}

	private int colorAt(int[] colors, float unit) {
		if (unit <= 0)
			return colors[0];
		if (unit >= 1)
			return colors[colors.length - 1];

		// Scales unit to the segment count (8 for 9 stops), then splits it into an index and a
		// fraction; for example, unit 0.3 gives 2.4, so stops 2 and 3 are blended at 0.4 in each
		// channel.
		float p = unit * (colors.length - 1);
		int i = (int) p;
		p -= i;

		int c0 = colors[i];
		int c1 = colors[i + 1];
		int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
		int r = interpolate(Color.red(c0), Color.red(c1), p);
		int g = interpolate(Color.green(c0), Color.green(c1), p);
		int b = interpolate(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Keeps the 32-pixel stroke inside the view: a width of 400 gives centerX 200 and r 184,
		// so the stroke's outer edge lands at 200.
		float r = centerX - ringPaint.getStrokeWidth() * 0.5f;

		canvas.translate(centerX, centerX);

		canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
		canvas.drawCircle(0, 0, selectorRadius, colorPaint);

		// While a press that began in the center is held, an outline is drawn around the center:
		// fully opaque while the finger is inside, half alpha once it is dragged out. The saved
		// color then undoes the alpha change.
		if (pressedInside) {
			int c = colorPaint.getColor();
			colorPaint.setStyle(Paint.Style.STROKE);
			if (highlighted)
				colorPaint.setAlpha(0xFF);
			else
				colorPaint.setAlpha(0x80);
			canvas.drawCircle(0, 0, selectorRadius
					+ colorPaint.getStrokeWidth(), colorPaint);
			colorPaint.setStyle(Paint.Style.FILL);
			colorPaint.setColor(c);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		// Squares the view to its smaller side; for example, 600 by 400 becomes 400 by 400, so the
		// ring stays circular.
		int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
		widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(min,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w / 2;
		centerY = h / 2;

		// The center selector is a third of the widget's radius
		selectorRadius = centerX / 3;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - centerX;
		float y = event.getY() - centerY;
		boolean inCenter = Math.sqrt(x * x + y * y) <= selectorRadius;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedInside = inCenter;
			if (inCenter) {
				highlighted = true;
				invalidate();
				break;
			}
			// a press outside the center picks a color right away
		case MotionEvent.ACTION_MOVE:
			if (pressedInside) {
				if (highlighted != inCenter) {
					highlighted = inCenter;
					invalidate();
				}
			} else {
				// atan2 returns an angle in (-pi, pi]; dividing by 2pi and wrapping negatives maps
				// a full turn onto [0, 1). For example, straight left (x < 0, y = 0) gives 0.5.
				float a = (float) Math.atan2(y, x) / 6.283185f;
				if (a < 0)
					a += 1.0f;
				colorPaint.setColor(colorAt(colors, a));
				invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
			// A pick is reported only when the press both started and ended inside the center; a
			// release anywhere else just clears the outline.
			if (pressedInside) {
				if (inCenter)
					listener.onColorPicked(colorPaint.getColor(), dialog.drawByMouse);
				pressedInside = false;
				invalidate();
			}
			break;
		}
		return true;
	}
}
