/*
 * Shows one slide image, loaded at half size, scaled in steps of 0.20 and centred in the view, and
 * turns touches into remote pointer commands. In finger mode each touch point is sent to the
 * controller as a position in bitmap coordinates. In pen mode a stroke is kept twice: screenPath
 * in view coordinates is drawn live, and bitmapPath in bitmap coordinates is drawn into the bitmap
 * when the finger lifts. Each pen segment is also sent to the controller. A delayed message gives
 * long-press detection alongside the drawing.
 */
package com.LorraLix.BLPowerPointRemote.Base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.LorraLix.BLPowerPointRemote.Base.common.AppUtil;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PointerControl;
import com.LorraLix.handler.MessageHandler;
import com.LorraLix.handler.MessageListener;
import com.LorraLix.log.Logger;
import com.LorraLix.common.library.utils.HandlerUtils;

public class SlideDrawView extends View implements MessageListener {

    private PointerControl controller = null;
    /**
     * Mutable copy of the decoded slide that finished strokes are painted into. It is null if
     * decoding failed or the view was detached.
     */
    private Bitmap bitmap = null;
    private Canvas canvas = null;
    /**
     * The same stroke as screenPath, in bitmap pixels: bitmap = (screen - screenRect origin) /
     * scale.
     */
    private Path bitmapPath = null;
    private Path screenPath = null;
    private Paint paint = null;
    private float bitmapX;
    private float bitmapY;
    private float prevBitmapX;
    private float prevBitmapY;
    private float screenX;
    private float screenY;
    /**
     * Screen pixels per bitmap pixel. It stays 1 until onSizeChanged sees a bitmap.
     */
    private float scale = 1;
    /**
     * Where the bitmap is drawn on screen. It stays empty when there is no bitmap, so every touch
     * then fails the contains check in addDrawPoint.
     */
    private Rect screenRect = null;

    // pointer type: 0: not use; 1: finger; 2: pen
    private int pointerType = 0;
    /**
     * Applied only when a stroke is committed; while the finger is down the live stroke uses the
     * paint's blue.
     */
    private int penColor = Color.RED;

    private MessageHandler longPressHelper = null;
    private boolean longPressed = false;
    private int touchSlop = 5;
    private int longPressTimeout = 250;
    private float downX = 0;
    private float downY = 0;
    private long downTime = 0;

    /**
     * True from the first accepted pen point until stopDraw.
     */
    private boolean drawing = false;

    public SlideDrawView(Context context, PointerControl controller, int slideIndex) {
        super(context);
        Logger.debugIf(false, "slideIndex=" + slideIndex);
        this.controller = controller;
        this.screenRect = new Rect();

        String slideDir = AppUtil.getSlideDir(context);
        String imgFilePath = AppUtil.imagePath(slideDir, slideIndex);

        // read bitmap from file
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, so all coordinates sent to the controller are
        // relative to this reduced size.
        options.inSampleSize = 2;
        Bitmap bmpTemp = BitmapFactory.decodeFile(imgFilePath, options);

        // handle bitmap
        if (bmpTemp == null) {
            bitmap = null;
        } else {
            // The decoded bitmap is copied into a new ARGB_8888 bitmap because a Canvas can only
            // draw into a mutable bitmap, which decodeFile does not return by default.
            bitmap = Bitmap.createBitmap(bmpTemp.getWidth(), bmpTemp.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        // prepare canvas for drawing
        if (bitmap == null) {
            // A canvas with no bitmap keeps the field non-null, though no stroke can start without
            // a bitmap.
            canvas = new Canvas();
        } else {
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(bmpTemp, 0, 0, null);
            bmpTemp.recycle();
        }

        bitmapPath = new Path();
        screenPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF0000FF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);

        // Built with this view as its listener. Message 1 arrives in handleMessage after the
        // long-press timeout.
        longPressHelper = new MessageHandler(this);
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Replaces the fallback values 5 and 250 with the device's scaled touch slop and
        // long-press timeout.
        touchSlop = vc.getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.debugIf(false, "onSizeChanged => w=" + w + ", h=" + h);
        // convert bitmap to real screen size
        if (bitmap != null) {
            // calculate scale
            float scale1 = (float) w / bitmap.getWidth();
            float scale2 = (float) h / bitmap.getHeight();
            float minScale = (scale1 > scale2) ? scale2 : scale1;

            // fix scale as unit of 0.20
            int times = ((int) (minScale / 0.20f));
            // Example: a 1080x1920 view and a 512x384 bitmap give scale1 2.109 and scale2 5.0, so
            // minScale is 2.109, times is 10 and scale is 2.0. If minScale is below 0.20, scale
            // becomes 0 and the rectangle comes out empty.
            scale = 0.20f * times;

            // calculate draw area
            int drawWidth = (int) (scale * bitmap.getWidth());
            int drawHeight = (int) (scale * bitmap.getHeight());

            // calculate draw rectangle
            screenRect.left = (w - drawWidth) / 2;
            screenRect.top = (h - drawHeight) / 2;
            screenRect.right = screenRect.left + drawWidth - 1;
            screenRect.bottom = screenRect.top + drawHeight - 1;

            Logger.debugIf(false, "Scale=" + scale);
            Logger.debugIf(false, "ScreenRect => (" + screenRect.left + ","
                    + screenRect.top + ")-(" + screenRect.right + ", " + screenRect.bottom + ")");
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debugIf(false, "onDetachedFromWindow");
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.debugIf(false, "onDraw");
        // fill black bg firstly
        canvas.drawColor(0xFF000000);

        // draw bitmap
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, null, screenRect, null);
        }

        // draw path
        canvas.drawPath(this.screenPath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debugIf(false, "onTouchEvent: event.getAction" + event.getAction());
        float x = event.getX();
        float y = event.getY();

        // getAction() is not masked, so secondary-pointer actions match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                longPressed = false;
                // If the finger stays within the slop for longPressTimeout ms, handleMessage fires
                // a long click.
                HandlerUtils.sendEmptyMessageDelayed(longPressHelper, 1, longPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                // Moving beyond the slop cancels a pending long press. After a long press has
                // fired, movement is ignored here.
                if (!longPressed && (Math.abs(downX - x) > touchSlop || Math
                        .abs(downY - y) > touchSlop)) {
                    HandlerUtils.removeMessages(longPressHelper, 1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancelled before touchUp so a long press cannot fire after the finger lifts.
                HandlerUtils.removeMessages(longPressHelper, 1);
                touchUp();
                // A click needs all of the following: an ACTION_UP rather than a cancel, no long
                // press, an end within the slop of the down point, and no more than
                // longPressTimeout ms elapsed.
                if (!longPressed && event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(downX - x) <= touchSlop && Math.abs(downY - y) <= touchSlop
                        && System.currentTimeMillis() - downTime <= longPressTimeout) {
                    performClick();
                }
                break;
        }
        // Always consumes the event so that the move and up events for the gesture keep arriving.
        return true;
    }

    /**
     * A type of 0 ignores touches, 1 sends finger positions and 2 draws with the pen. The color is
     * used for pen strokes committed after this call.
     */
    public void setPointerType(int type, int color) {
        Logger.debugIf(false, "setPointerType: pointerType=" + type
                + ", penColor=" + color);
        if (pointerType != type) {
            pointerType = type;
        }
        if (penColor != color) {
            penColor = color;
        }
    }

    private void touchStart(float x, float y) {
        Logger.debugIf(false, "touch_start: x=" + x + ", y=" + y);
        addDrawPoint(x, y);
    }

    private void touchMove(float x, float y) {
        Logger.debugIf(false, "touch_move: x=" + x + ", y=" + y);
        addDrawPoint(x, y);
    }

    private void touchUp() {
        Logger.debugIf(false, "touch_up");
        stopDraw();
    }

    private void stopDraw() {
        Logger.debugIf(false, "stopDraw");
        if (drawing && pointerType == 2) {
            // quadTo only reaches the midpoint toward the last point, so lineTo closes the
            // remaining half before the path is committed.
            screenPath.lineTo(screenX, screenY);
            bitmapPath.lineTo(bitmapX, bitmapY);
            paint.setColor(penColor);
            // The stroke is painted into the bitmap in penColor, then the paint goes back to blue
            // for the next live stroke.
            canvas.drawPath(bitmapPath, paint);
            paint.setColor(0xFF0000FF);

            screenPath.reset();
            bitmapPath.reset();
            invalidate();
        }
        // Cleared even in finger mode so that the next down starts a fresh stroke.
        drawing = false;
    }

    private void addDrawPoint(float x, float y) {
        Logger.debugIf(false, "addDrawPoint: x=" + x + ", y=" + y);
        // Points outside screenRect are dropped. A stroke that leaves the image pauses and resumes
        // when the finger comes back, without starting a new path.
        if (pointerType == 0 || !screenRect.contains((int) x, (int) y)) {
            return;
        }
        if (pointerType == 1) {
            // convert (x, y) to (x1, y1) in bitmap scale
            int x1 = (int) ((x - screenRect.left) / scale);
            // With scale 2.0 and left 28, a touch at x = 228 maps to x1 = 100. The -1 values below
            // mark an unused second point.
            int y1 = (int) ((y - screenRect.top) / scale);

            // mouse simulation
            controller.doPointerControl(3, bitmap.getWidth(), bitmap.getHeight(), x1, y1, -1, -1);

        } else { // pen
            // moveTo
            if (!drawing) {
                // First accepted point: both paths start here, and nothing is sent to the
                // controller until the finger moves.
                screenPath.reset();
                screenPath.moveTo(x, y);
                screenX = x;
                screenY = y;
                bitmapX = (x - screenRect.left) / scale;
                bitmapY = (y - screenRect.top) / scale;

                bitmapPath.reset();
                bitmapPath.moveTo(bitmapX, bitmapY);
                Logger.debugIf(false, "moveTo => (" + screenX + "," + screenY + ")-(" + bitmapX + ", " + bitmapY + ")");

                drawing = true;
                invalidate();
                return;
            }

            // quadTo
            float dx = Math.abs(x - screenX);
            float dy = Math.abs(y - screenY);
            // Moves under 4 px on both axes are skipped, which lowers the number of segments and
            // controller calls.
            if (dx < 4 && dy < 4) {
                return;
            }

            // The previous point is used as the control point and the midpoint as the end, which
            // gives a smooth curve through the sampled points.
            screenPath.quadTo(screenX, screenY, (x + screenX) / 2, (y + screenY) / 2);
            screenX = x;
            screenY = y;

            float bx = (x - screenRect.left) / scale;
            float by = (y - screenRect.top) / scale;
            bitmapPath.quadTo(bitmapX, bitmapY, (bx + bitmapX) / 2, (by + bitmapY) / 2);
            // The previous point is saved before the update so that the command carries the
            // segment from the previous point to the new one.
            prevBitmapX = bitmapX;
            prevBitmapY = bitmapY;
            bitmapX = bx;
            bitmapY = by;

            Logger.debugIf(false, "quadTo => (" + screenX + "," + screenY + ")-(" + bitmapX + ", " + bitmapY + ")");
            controller.doPointerControl(4, bitmap.getWidth(), bitmap.getHeight(), (int) prevBitmapX, (int) prevBitmapY,
                    (int) bitmapX, (int) bitmapY);
            Logger.debugIf(false, "doPointerControl => " + bitmap.getWidth() + "," + bitmap.getHeight() + "," + prevBitmapX + "," + prevBitmapY + "," + bitmapX + "," + bitmapY);

            invalidate();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Setting longPressed after the long click stops the later ACTION_UP from also performing
        // a click.
        if (msg.what == 1) {
            this.performLongClick();
            longPressed = true;
        }
    }

    public int getPenColor() {
        Logger.debugIf(false, "getPenColor: mPenColor=" + penColor);
        return penColor;
    }

    public int getPointerType() {
        Logger.debugIf(false, "getPointerType: mPointerType=" + pointerType);
        return pointerType;
    }

}
