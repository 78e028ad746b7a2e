/*
 * Shows the current slide in a drawing view and lets the user switch the remote presentation
 * pointer between arrow and pen, pick the pen color, and show or hide the footer panels.
 * initContent adds the footer buttons and the slide view, starts arrow mode, and sends the saved
 * pen color. Taps send commands through doPointerControl to the activity's service. The result
 * comes back through dispatchMessage as message 12, and onPointerControlNotify then updates the
 * buttons and slide view or leaves the screen. releaseResources sends command 0. All methods share
 * contentView, activity, the cached pen icon bitmap and four panel backgrounds.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.AnimResources;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.colorpicker.ColorPickListener;
import com.LorraLix.BLPowerPointRemote.Base.colorpicker.ColorPickerDialog;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;
import com.LorraLix.BLPowerPointRemote.Base.widget.SlideDrawView;
import com.LorraLix.log.Logger;
import com.LorraLix.toast.ToastHelper;
import com.LorraLix.common.library.utils.ActivityUtils;
import com.LorraLix.common.library.utils.SystemUtils;

/**
 * Acts as the click and long-click listener for the pointer buttons, the pen color button and the
 * slide view, and as the listener for the color picker dialog's result.
 */
public class PointerControl extends ScreenOptionsActivity implements ColorPickListener {
	
	/**
	 * Holds the last composited pen color icon so it can be recycled when replaced; it is null
	 * until updatePenColorIcon first builds one.
	 */
	private Bitmap penColorBitmap = null;
	
	/**
	 * Remembers the overlay mode last applied so applyOverlayMode can skip repeats. Because it
	 * starts false, a first call with false returns early without touching the backgrounds.
	 */
	private boolean backgroundTranslucent = false;
	/**
	 * The four drawables are loaded in initContent, chosen in pairs by applyOverlayMode and
	 * recycled in releaseResources.
	 */
	private Drawable bottomTranslucentBackground = null;
	private Drawable bottomTransparentBackground = null;
	private Drawable rightTranslucentBackground = null;
	private Drawable rightTransparentBackground = null;
	
	/**
	 * The slide view fills its parent and routes clicks and long clicks back to onClick and
	 * onLongClick, which recognise it by id 4352.
	 */
	private void addSlideView(ViewGroup parent, int slideIndex) {
		SlideDrawView slide;
		
		slide = new SlideDrawView(activity, this, slideIndex);
		// 4352: id of the pointer slide view
		slide.setId(4352);
		slide.setOnClickListener(this);
		slide.setOnLongClickListener(this);
		parent.addView(slide, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);		
	}
	
	/**
	 * Disables the button of the active mode so only the other mode can be chosen. Type 1 disables
	 * the arrow button, type 2 disables the pen button, and any other value enables both. Both
	 * footer containers are searched and missing containers or buttons are skipped. The pen color
	 * button is shown only in pen mode. Always returns true.
	 */
	private boolean updatePointerButtons(int pointerType, int penColor) {
		Logger.debugIf(false, "updatePointerButton");
		
		int[] pointerButtonParents = {
		    ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER,
		    ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER
		};

		// 263: arrow button, 264: pen button
		int[] pointerButtons = {
			263,
			264
		};

		for (int i = 0; i < pointerButtonParents.length; i ++) {
			ViewGroup parent = (ViewGroup)contentView.findViewById(pointerButtonParents[i]);
			if (parent != null) {
				for (int j = 0; j < pointerButtons.length; j ++) {
					ImageView button = (ImageView)parent.findViewById(pointerButtons[j]);
					if (button != null) {
						switch (pointerButtons[j]) {
						case 263:
							button.setEnabled(pointerType != 1);
							break;
	
						case 264:
							button.setEnabled(pointerType != 2);
							break;
	
						}
					}
				}				
			}
		}

		updatePointerTypeAndColor(pointerType, penColor);

		View ivPenColor = contentView.findViewById(ControlIds.IDIV_PEN_COLOR);
		if (ivPenColor != null) {
			ivPenColor.setVisibility(pointerType == 2 ? View.VISIBLE : View.GONE);
		}

		return true;
	}
	
	/**
	 * The flag is sent as 1 or -1; the positions are -1 because this command does not use them.
	 */
	private boolean setPointerCommandByFlag(int pointerCommand, int penColor, boolean flag) {
		// The pen color travels in the imageWidth position of doPointerControl.
		return doPointerControl(
			pointerCommand,
			penColor,
			flag ? 1 : -1,
			-1,
			-1,
			-1,
			-1
		);
	}
	
	/**
	 * A null bundle is ignored. Missing keys read as false or 0, which gives pointer type 0 and
	 * therefore the default branch. Always returns true.
	 */
	private boolean onPointerControlNotify(int returnCode, Bundle bundle) {
		Logger.debugIf(false, "pointerControlNotify: returnCode=" + returnCode);
		
		if (bundle == null) {
			return true;
		}
		
		boolean presentationDone = bundle.getBoolean("PresentationDone");
		int pointerCommand = bundle.getInt("PPFilePointerCommand");
		int pointerType = bundle.getInt("PPFilePointerType");
		int penPointerColor = bundle.getInt("PPFilePenPointerColor");

		Logger.debugIf(false, "presentationDone=" + presentationDone + ", pointerCommand=" + pointerCommand + ", pointerType=" + pointerType + ", penPointerColor=" + String.format("0x%X", penPointerColor));
		
		// The presentation has finished: tell the user, leave this screen, and tell the slide
		// control fragment that the presentation stopped.
		if (presentationDone) {
			ToastHelper.getInstance().showResource(activity, StringIds.PresentationIsDone, Toast.LENGTH_SHORT);
			navigateBack();

			PPSlideControl slideControl = (PPSlideControl)activity.findFragmentByName(PPSlideControl.class.getName());
			if (slideControl != null) {
				slideControl.presentationStateChanged(false);
			}
			
		}
		else {
		
			// A nonzero return code is only logged and the UI is left as it is.
			if (returnCode != 0) {
				Logger.debugIf(false, "RETURN_CODE_FAILE!!! , pointerCommand=" + pointerCommand);
			}
			else {
				
				switch(pointerType) {
				case 1:
				case 2: {
					ImageView pointerArrow = (ImageView)contentView.findViewById(263);
					boolean arrow = pointerArrow.isEnabled();
					// An enabled arrow button means the UI is not in arrow mode. For example,
					// arrow enabled with reported type 1, or arrow disabled with reported type 2,
					// means the UI disagrees and the buttons must be redone. Otherwise only the
					// slide view's type and color are refreshed.
					if ((arrow && pointerType == 1) ||
						(!arrow && pointerType == 2)) {
						// OR-ing with 0xff000000 forces the alpha byte to fully opaque, so
						// 0x0000FF00 becomes 0xFF00FF00.
						updatePointerButtons(pointerType, penPointerColor | 0xff000000);
					}
					else {
						updatePointerTypeAndColor(pointerType, penPointerColor | 0xff000000);
					}
					break;
				}
				// Any other pointer type leaves the screen when the command was nonzero. Command
				// 0, as sent by releaseResources, causes no navigation.
				default:
					if (pointerCommand != 0) {
						navigateBack();
					}
					break;
					
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Builds a new ARGB_8888 bitmap the size of the edit icon. It fills a circle of the pen color
	 * whose radius is half the icon width, centred, and draws the icon on top. For a 48x48 icon
	 * the circle is centred at (24,24) with radius 24. Nothing happens if the pen color view is
	 * absent.
	 */
	private void updatePenColorIcon(int penColor) {
		ImageView ivPenColor = (ImageView)contentView.findViewById(ControlIds.IDIV_PEN_COLOR);
		
		if (ivPenColor != null) {
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableResources.ic_action_edit);
			Bitmap newPenColorBitmap = null;
			
			if (bitmap == null) {
				newPenColorBitmap = null;
			}
			else { 
				newPenColorBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				if (newPenColorBitmap != null) {
					Paint paint = new Paint();
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(penColor);

					Canvas canvas = new Canvas(newPenColorBitmap);
					canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawBitmap(bitmap, 0, 0, paint);

					ivPenColor.setImageBitmap(newPenColorBitmap);
				}
			}

			// The decoded source can be recycled here because its pixels have already been drawn
			// into the new bitmap.
			if (bitmap != null)
				bitmap.recycle();
			
			// Recycle the previous bitmap.
			if (penColorBitmap != null) {
				penColorBitmap.recycle();
			}

			// The previous icon is recycled only after the view has been given the new one.
			penColorBitmap = newPenColorBitmap;
		}
	}

	private boolean updatePointerTypeAndColor(int pointerType, int penColor) {
		Logger.debugIf(false, "updatePointerTypeAndColor");
		
		// Returns false until addSlideView has added the slide view with id 4352.
		SlideDrawView slideView = (SlideDrawView)contentView.findViewById(4352);
		if (slideView == null) {
			return false;
		}
		
		slideView.setPointerType(pointerType, penColor);
		
		return true;
	}
	
	/**
	 * Sends a bare command with -1 in all six size and position slots.
	 */
	private boolean sendPointerCommand(int pointerCommand) {
		return doPointerControl(
			pointerCommand,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1
		);
	}
	
	/**
	 * Runs only if the layout has a pen color button. It restores the saved color into the icon,
	 * then sends command 5 with that color and the mouse simulation flag so the remote side
	 * matches the saved settings.
	 */
	private void setupPenColorButton() {
		View button = contentView.findViewById(ControlIds.IDIV_PEN_COLOR);
		
		if (button != null) {
			// Load saved pen color
			AppSettings settings = activity.getSettings();
			int penColor = settings.getPenColor();

			updatePenColorIcon(penColor);
			
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			
			// Send saved pen color to PowerPoint
			boolean drawByMouse = settings.isDrawByMouseSimulation();
			setPointerCommandByFlag(5, penColor, drawByMouse);
		}
	}
	
	/**
	 * The button states change only when the service reports back through message 12, not here.
	 */
	private void onPointerArrowClick() {
		Logger.debugIf(false, "onPointerArrowClick");
		sendPointerCommand(1);
	}
	
	private void onPointerPenClick() {
		Logger.debugIf(false, "onPointerPenClick");
		sendPointerCommand(2);
	}
	
	/**
	 * Seeds the dialog with the saved color and flag. The choice comes back through onColorPicked.
	 */
	private void showColorPicker() {
		AppSettings settings = activity.getSettings();
		int penColor = settings.getPenColor();
		boolean drawByMouse = settings.isDrawByMouseSimulation();
		ColorPickerDialog dialog = new ColorPickerDialog(activity, penColor, drawByMouse, this);
		dialog.show();
	}

	/**
	 * Does nothing when settings are null or when neither the color nor the flag changed.
	 * Otherwise it saves both, redraws the icon and resends command 5. For example, picking the
	 * same color with the same flag sends nothing.
	 */
	@Override
	public void onColorPicked(int newColor, boolean drawByMouse) {
		Logger.debugIf(false, "onColorChanged: " + newColor);
		
		AppSettings settings = activity.getSettings();
		if (settings != null) {
			int penColor = settings.getPenColor();
			boolean oldDrawByMouse = settings.isDrawByMouseSimulation();

			if (newColor != penColor || drawByMouse != oldDrawByMouse) {
				settings.setPenColor(newColor);
				settings.setDrawByMouseSimulation(drawByMouse);
				settings.commit();

				// Update button icon.
				updatePenColorIcon(newColor);

				setPointerCommandByFlag(5, newColor, drawByMouse);
			}
		}
	}
	
	/**
	 * Passes all seven values on to the task manager unchanged; false while there is no service.
	 */
	public boolean doPointerControl(
		int pointerCommand, int imageWidth, int imageHeight,
		int startX, int startY, int endX, int endY) {
		Logger.debugIf(false,
			"doPointerControl: command=" + pointerCommand + ", imageWidth=" + imageWidth + ", imageHeight=" + imageHeight + ", startX=" + startX + ", startY=" + startY + ", endX=" + endX + ", endY=" + endY);
		
		return activity.getService() != null && activity.getService().pointerControl(pointerCommand, imageWidth, imageHeight, startX, startY, endX, endY);
	}

	/**
	 * Message 12 is handled here and always reported as dispatched. Every other message goes to
	 * the superclass, whose result is returned.
	 */
	@Override
	protected boolean dispatchMessage(int messageId, int returnCode, Bundle bundle) {
		boolean dispatched = true;
		
		switch (messageId) {
		// Pointer control result
		case 12:
			onPointerControlNotify(returnCode, bundle);
			break;

		default:
			dispatched = super.dispatchMessage(messageId, returnCode, bundle);
			break;
		}
	

		return dispatched;
	}
			
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Do not handle volume key event, so that the user can control the volume of the media content.
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        	return true;
        }
    	
    	return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Volume keys are consumed on key up just as on key down, without reaching the superclass.
	 */
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		}
		
    	return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * When the mode changes, swaps each footer panel's background between the translucent and
	 * transparent drawables. setBackground needs API 16, so older versions use the deprecated
	 * setter. Returns false only when the bottom container is missing; a missing right container
	 * does not affect the result.
	 */
	@SuppressLint("NewApi")
	@Override
	protected boolean applyOverlayMode(boolean overlay)
	{
		if (backgroundTranslucent == overlay) {
			return true;
		}
		backgroundTranslucent = overlay;
		
		boolean fullscreen = true;
		
		final View rightMenuView = contentView.findViewById(ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER);
        if (rightMenuView != null) {
			Drawable rightBG = backgroundTranslucent ? rightTranslucentBackground : rightTransparentBackground;
            if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
			    rightMenuView.setBackground(rightBG);
            }
            else {
                rightMenuView.setBackgroundDrawable(rightBG);
            }
		}

		final View bottomMenuView = contentView.findViewById(ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER);
        if (bottomMenuView != null) {
			Drawable bottomBG = backgroundTranslucent ? bottomTranslucentBackground : bottomTransparentBackground;
            if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
			    bottomMenuView.setBackground(bottomBG);
            }
            else {
                bottomMenuView.setBackgroundDrawable(bottomBG);
            }
		}
		else {
			fullscreen = false;
		}
		
		return fullscreen;
	}
	
	/**
	 * In overlay mode the rules use anchor 0, so the slide container fills the whole layout under
	 * the panels. Otherwise it sits above the bottom footer and to the left of the right footer.
	 */
	@Override
	protected void applyActionBarStyle(boolean overlay) {

		final View v = contentView.findViewById(ControlIds.IDRELATIVELAYOUT_POINTER_SLIDE_CONTAINER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ABOVE, overlay ? 0 : ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER);
		params.addRule(RelativeLayout.LEFT_OF, overlay ? 0 : ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER);
		v.setLayoutParams(params);
		
    }
	
	/**
	 * Acts on the bottom footer in portrait and the right footer in landscape. If the panel's
	 * shown state already matches, it counts as success without animating. The bottom panel slides
	 * vertically and the right panel horizontally. Returns false only when the panel is missing.
	 */
	@Override
	protected boolean setMenuVisible(boolean visible) {
		boolean succeed = false;
		View content = contentView.findViewById(
			ActivityUtils.isPortrait(activity) ? ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER : ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER
		);
		if (content != null) {
			if (visible == content.isShown()) {
				succeed = true;
			}
			else {
	            int animationType = visible ? AnimResources.abc_slide_in_bottom : AnimResources.abc_slide_out_bottom;
				if (content.getId() == ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER) {
        	        animationType = visible ? AnimResources.abc_slide_in_right  :  AnimResources.abc_slide_out_right;
				}
				Animation animation = AnimationUtils.loadAnimation(activity, animationType);
				content.startAnimation(animation);

				content.setVisibility(visible ? View.VISIBLE : View.GONE);
				succeed = true;
			}
		}
		return succeed;
	}
	
	/**
	 * Carries the visibility of the old orientation's panel over to the new one and hides the old
	 * panel; a missing panel counts as shown. For example, if the right panel was hidden by a long
	 * press in landscape, rotating to portrait keeps the bottom panel gone.
	 */
	@Override
	public boolean onOrientationChanged(boolean portrait) {
		View bottomPanel = contentView.findViewById(ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER);
		View rightPanel = contentView.findViewById(ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER);
		if (portrait) {
			boolean isRightPanelVisible = true;
			if (rightPanel != null) {
				isRightPanelVisible = rightPanel.isShown();
				rightPanel.setVisibility(View.GONE);
			}
			if (bottomPanel != null) {
				bottomPanel.setVisibility(isRightPanelVisible ? View.VISIBLE : View.GONE);
			}
		}
		else {
			boolean isBottomPanelVisible = true;
			if (bottomPanel != null) {
				isBottomPanelVisible = bottomPanel.isShown();
				bottomPanel.setVisibility(View.GONE);
			}
			if (rightPanel != null) {
				rightPanel.setVisibility(isBottomPanelVisible ? View.VISIBLE : View.GONE);
			}
		}

		return true;
	}
	
	@Override
	protected boolean isSlideViewLayoutHidden() {
		return true;
	}
		
	/**
	 * Reports whether the current orientation's footer exists in the layout.
	 */
	@Override
	protected boolean isControlPadAvailable() {
		View v = contentView.findViewById(
			ActivityUtils.isPortrait(activity) ? ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER : ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER
		);
		return (v != null);
	}
	
	@Override
	protected boolean isControlPadShown() {
		View footer = contentView.findViewById(
			ActivityUtils.isPortrait(activity) ? ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER : ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER
		);
		return (footer != null) ? footer.isShown() : false;
	}
	
	/**
	 * Flips the footer through setMenuVisible so the slide animation plays.
	 */
	@Override
	protected void toggleControlPad() {
		Logger.debugIf(false, "toggleControlPad");
		View footer = contentView.findViewById(
			ActivityUtils.isPortrait(activity) ? ControlIds.IDLINEARLAYOUT_FOOTER_CONTAINER : ControlIds.IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER
		);
		if (footer != null) {
			boolean show = !footer.isShown();
			setMenuVisible(show);
		}
	}
	
	/**
	 * In overlay mode, every click first reschedules hiding the action bar. A tap on the slide
	 * view toggles the action bar in overlay mode and otherwise calls onMenuTap.
	 */
	@Override
	public void onClick(View v) {
		
		if (actionBarOverlay) {
	    	scheduleHideActionBar(true);
		}
		
		int id = v.getId();
		if (id == 263) {
			onPointerArrowClick();
		}
		else if (id == 264) {
			onPointerPenClick();
		}
		else if (id == ControlIds.IDIV_PEN_COLOR) {
			showColorPicker();
		}
		else if (id == 4352) {
			if (actionBarOverlay) {
				toggleActionBar();
			}
			else {
	        	onMenuTap();
			}
		}
	}
	
	/**
	 * A long press on the slide view toggles the control pad only outside overlay mode, but it is
	 * consumed in both modes. Long presses on other views go to the superclass.
	 */
	@Override
	public boolean onLongClick(View v) {
		
		if (actionBarOverlay) {
	    	scheduleHideActionBar(true);
		}
		
		int id = v.getId();
		if (id == 4352) {
        	if (!actionBarOverlay) {
        	    toggleControlPad();
        	}
			return true;
		}
    	return super.onLongClick(v);
	}

	/**
	 * Resets to arrow mode and applies the saved overlay setting with true as the second argument,
	 * where initContent passes false.
	 */
	@Override
	protected void loadData() {
		updatePointerButtons(1, 0xffff0000);
		sendPointerCommand(1);
		changeActionBarMode(activity.getSettings().isOverlayScreen(), true);
	}
	
	@Override
	protected int getLayoutResId() {
		return Layouts.content_powerpoint_pointer;
	}
	
	/**
	 * Fails before adding any views if the slide control fragment is missing or the current slide
	 * index is negative. The order of steps matters. Footer buttons must exist before
	 * updatePointerButtons looks them up. The slide view must exist before a pointer type is set,
	 * or updatePointerTypeAndColor returns false. Command 1 goes out before the pen color command
	 * 5.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected boolean initContent() {
		
		// Initialize
		Logger.debugIf(false, "initPPPointerCotrol");

		PPSlideControl slideControl = (PPSlideControl)activity.findFragmentByName(PPSlideControl.class.getName());
		if (slideControl == null) {
			return false;
		}
		
		// Get current slide.
		int currentSlide = slideControl.getCurrentSlideIndex();
		if (currentSlide < 0) {
			return false;
		}

		bottomTranslucentBackground = activity.getResources().getDrawable(DrawableResources.abc_ab_bottom_translucent_dark_holo);
		bottomTransparentBackground = activity.getResources().getDrawable(DrawableResources.abc_ab_bottom_transparent_dark_holo);
		rightTranslucentBackground = activity.getResources().getDrawable(DrawableResources.abc_ab_right_translucent_dark_holo);
		rightTransparentBackground = activity.getResources().getDrawable(DrawableResources.abc_ab_right_transparent_dark_holo);
		
		// Add pointer buttons.
		int[] buttonIds = new int[] { 263, 264 };
		
		int[] iconResIds = new int[] {
        	DrawableResources.btn_ic_action_pointer_arrow,
        	DrawableResources.btn_ic_action_pointer_pen
        };
		
		int[] titleResIds = new int[] {
                StringIds.PointerArrow,
                StringIds.PointerPen
        };
		
		addDefaultFooterButtons(contentView, buttonIds, iconResIds, titleResIds);

		// Add slide view.
		ViewGroup parent = (ViewGroup)contentView.findViewById(ControlIds.IDRELATIVELAYOUT_POINTER_SLIDE_CONTAINER);
		if (parent == null) {
			return false;
		}
		addSlideView(parent, currentSlide);

		// update buttons
		updatePointerButtons(1, 0xffff0000);

		// Start in arrow mode
		sendPointerCommand(1);

		setupPenColorButton();
		
		onOrientationChanged(ActivityUtils.isPortrait(activity));
		
		changeActionBarMode(activity.getSettings().isOverlayScreen(), false);
		
		return true;	
	}
	
	/**
	 * The pointer reset is sent before the panel backgrounds are recycled.
	 */
	@Override
	protected void releaseResources() {
		Logger.debugIf(false, "deinitPPPointerControl");
		
		// Reset the pointer.
		sendPointerCommand(0);
		
		BaseFragment.recycleDrawable(bottomTranslucentBackground);
		BaseFragment.recycleDrawable(bottomTransparentBackground);
		BaseFragment.recycleDrawable(rightTranslucentBackground);
		BaseFragment.recycleDrawable(rightTransparentBackground);
	}
	
	/**
	 * Shows the pointer mode title with an up arrow on the home button.
	 */
	@Override
	protected void setupActionBar() {
		actionBar.setDisplayOptions(
			ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
		);
		
		actionBar.setTitle(StringIds.PointerMode);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
}
