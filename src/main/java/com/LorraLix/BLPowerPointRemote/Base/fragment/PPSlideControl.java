/*
 * Runs a remote control screen for a slide show, combining a local preview of slide images with
 * numbered commands sent through the activity's service. initContent must succeed first, because
 * it reads the slide count from the file list screen and builds the image adapter and the
 * SlideViewLayout helper that most other methods use. Buttons, volume keys and pager or list picks
 * become slide control commands. Picks are debounced through the activity's notifier handler as
 * message 3. Notification 11 reports the remote state back; it updates the selection and the
 * started flag, and that flag drives a one-second timer loop through message 5.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.AnimResources;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.common.AppUtil;
import com.LorraLix.BLPowerPointRemote.Base.common.SlideAdapter;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;
import com.LorraLix.BLPowerPointRemote.Base.widget.SlideViewLayout;
import com.LorraLix.log.Logger;
import com.LorraLix.toast.ToastHelper;
import com.LorraLix.common.library.utils.ActivityUtils;
import com.LorraLix.common.library.utils.HandlerUtils;
import com.LorraLix.common.library.utils.SystemUtils;

/**
 * Listens for both pager and list events; onPageSelected and onItemClick feed the same delayed
 * message 3, so both kinds of pick reach the remote the same way.
 */
public class PPSlideControl extends ScreenOptionsActivity implements ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener
{
	/**
	 * Set in initContent from the file list screen; it fixes how many image paths are loaded and
	 * bounds volume key navigation.
	 */
	private int slideCount = 0;
	private SlideAdapter slides = null;

	private SlideViewLayout slideViewHelper = null;

	private boolean presentationStarted = false;
	/**
	 * Last index reported by the remote while the show is running; orientation changes use it to
	 * restore the view.
	 */
	private int currentSlide = 0;

	/**
	 * Set when a start is detected; each timer tick derives elapsedSeconds from it.
	 */
	private long startTimeMillis = 0;
	private long elapsedSeconds = 0;
	/**
	 * Marks a first back press; message 2 clears it after two seconds.
	 */
	private boolean backPressedOnce = false;

	/**
	 * Caches the current overlay mode so applyOverlayMode can skip repeated calls.
	 */
	private boolean backgroundTranslucent = false;
	private Drawable translucentBackground = null;
	private Drawable transparentBackground = null;

	/**
	 * Only returnCode 0 with a bundle changes anything, but the result is always true, so the
	 * notification counts as handled. Example: PresentationDone=false, index 3 while not started
	 * sets currentSlide=3 and selects 3. Because false==false, it then calls
	 * presentationStateChanged(true), which starts the timer.
	 */
	private boolean handleSlideControlResult(int returnCode, Bundle bundle)
	{

		Logger.debugIf(false, "slideControlNotify: returnCode=" + returnCode);

		if (returnCode == 0 && bundle != null) {
			boolean presentationDone = bundle.getBoolean("PresentationDone");
			int slideIndex = bundle.getInt("PPFileSlideIndex");
			Logger.debugIf(false, "presentationDone=" + presentationDone + ", " + "slideIndex=" + slideIndex);

			if (presentationDone) {
				ToastHelper.getInstance().showResource(activity, StringIds.PresentationIsDone, Toast.LENGTH_SHORT);
			} else {
				currentSlide = slideIndex;
			}

			// Runs even when the show is done, so the preview follows the last index the remote
			// reported.
			this.selectSlide(slideIndex);

			// Equal values mean the local flag disagrees with the remote, so the state flips to
			// the opposite of done.
			if (presentationDone == presentationStarted) {
				presentationStateChanged(!presentationDone);
			}
		}

		return true;
	}

	private boolean sendSlideCommand(int command, int slideIndex)
	{
		// -1 fills the unused second slide argument.
		return doSlideControl(command, slideIndex, -1);
	}

	private boolean doSlideControl(int command, int slide1Index, int slide2Index)
	{
		Logger.debugIf(false, "doSlideControl: " + "command=" + command + ", " + "slide1Index=" + slide1Index + ", "
				+ "slide2Index=" + slide2Index);

		// Yields false when no service is available, and the command is dropped.
		return activity.getService() != null && activity.getService().slideControl(command, slide1Index, slide2Index);
	}

	/**
	 * Out-of-range indices return false without touching the view. force redraws even when the
	 * index is already selected. The label is 1-based, so index 0 of 12 shows "1/12".
	 */
	private boolean changeSlide(int slideIndex, boolean force)
	{
		Logger.debugIf(false, "changeSlideForPPSlideControl: slideIndex=" + slideIndex + ", forceUpdate=" + force);

		if (slides != null && slideIndex >= 0 && slideIndex < slides.getCount()) {
			if (force || slideIndex != slides.getSelectedIndex()) {
				slideViewHelper.selectSlide(slides, slideIndex);

				TextView tvSlideIndex = (TextView) contentView.findViewById(ControlIds.IDTV_SLIDE_DESC);

				if (tvSlideIndex != null) {
					tvSlideIndex.setText(String.format("%d/%d", (slideIndex + 1),
							slides.getCount()));
				}
			}

			return true;
		}

		return false;
	}

	private boolean selectSlide(int slideIndex)
	{
		return changeSlide(slideIndex, false);
	}

	/**
	 * Reselects the current index after switching mode so the helper redraws at the same slide.
	 * The choice is stored only when updateSettings is set.
	 */
	private void changeSlideViewLayout(boolean mixed, boolean updateSettings)
	{
		Logger.debugIf(false, "changeSlideViewLayout: mixedSlideViewLayout=" + mixed);

		slideViewHelper.setMixed(mixed);
		slideViewHelper.selectSlide(slides, slides.getSelectedIndex());

		AppSettings settings = activity.getSettings();

		if (updateSettings && settings != null) {
			settings.setScrollSlideViewLayout(mixed);
			settings.commit();
		}
	}

	private boolean sendPresentationCommand(int command)
	{
		// -1 in both slide arguments marks a command that applies to the whole presentation.
		return doSlideControl(command, -1, -1);
	}

	/**
	 * Returns true while visible, so the key is consumed and does not change the volume.
	 */
	private boolean doVolumeKey(int keyCode, KeyEvent event)
	{
		Logger.debugIf(false, "doVolumeKey");

		if (this.isVisible()) {
			// Auto-repeat events are ignored, so holding the key moves one step only.
			if (event.getRepeatCount() == 0) {
				if (presentationStarted) {
					if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
						onPreviousClick();
					} else {
						onNextClick();
					}
				} else {
					// Before the show starts, the keys move the local selection by one. Example:
					// from index 0, volume up gives -1, which the bounds check rejects.
					int selectedIndex = slides.getSelectedIndex() + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? -1 : 1);

					if (selectedIndex >= 0 && selectedIndex < slideCount) {
						this.selectSlide(selectedIndex);
						// command 5: select slide
						this.sendSlideCommand(5, selectedIndex);
					}
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Recomputes elapsedSeconds only when forced; otherwise it shows the stored value. Example:
	 * 3725 s gives 1, 62%60=2 and 5, shown as "01:02:05". It returns false without the control pad
	 * or the time view, and that ends the tick loop in handleMessage.
	 */
	private boolean updatePresentationTime(boolean forceUpdate)
	{
		Logger.debugIf(false, "updatePresentationTime: recalc=" + forceUpdate);

		if (contentView.findViewById(ControlIds.IDRELATIVELAYOUT_CONTROL_PAD) != null) {
			TextView tvTime = (TextView) contentView.findViewById(ControlIds.IDTV_SLIDE_TIME);

			if (tvTime != null) {
				if (forceUpdate) {
					elapsedSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000;
				}

				tvTime.setText(String.format("%02d:%02d:%02d", (elapsedSeconds / 60 / 60),
						(elapsedSeconds / 60 % 60), (elapsedSeconds % 60)));

				return true;
			}
		}

		return false;
	}

	/**
	 * Builds the adapter only once, with one path per index from 0 to slideCount-1. An existing
	 * adapter is reused as is.
	 */
	private boolean initSlidesInfo()
	{
		Logger.debugIf(false, "initSlidesInfo");

		if (slides == null) {
			String slideDir = AppUtil.getSlideDir(activity);

			slides = new SlideAdapter(activity);

			for (int index = 0; index < slideCount; index++) {
				String slidePath = AppUtil.imagePath(slideDir, index);

				slides.addImage(slidePath);
			}

			return true;
		}

		return true;
	}

	/**
	 * Nulls the adapter so the next initSlidesInfo builds a new one.
	 */
	private void deinitSlidesInfo()
	{
		Logger.debugIf(false, "deinitSlidesInfo");

		if (slides != null) {
			slides.clear();
			slides = null;
		}
	}

	private void onNextClick()
	{
		Logger.debugIf(false, "onNextClick");
		// command 4: next slide
		sendPresentationCommand(4);
	}

	private void onPlayStopClick()
	{
		Logger.debugIf(false, "onPlayStopClick");
		// command 2 stops, command 1 starts the slide show
		sendPresentationCommand((presentationStarted ? 2 : 1));
	}

	private void onPointerClick()
	{
		Logger.debugIf(false, "onPointerClick");
		// content 6: pointer control
		activity.switchMode(6);
	}

	private void onPreviousClick()
	{
		Logger.debugIf(false, "onPreviousClick");
		// command 3: previous slide
		sendPresentationCommand(3);
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 2: // back key hint expired
			backPressedOnce = false;
			break;
		case 3: // slide picked in the gallery or pager
			// Updates the local view first, then tells the remote to show the same slide.
			selectSlide(msg.arg1);
			sendSlideCommand(5, msg.arg1);
			break;
		case 4: // scroll the slide list to the selection
			ListView listView = (ListView) contentView.findViewById(ControlIds.IDLV_SLIDE);
			SlideViewLayout.scrollListTo(listView, slides.getSelectedIndex(), 0, false);
			break;
		case 5: // presentation timer tick
			// The tick reposts itself only while the time view exists.
			// presentationStateChanged(false) removes the pending tick to end the loop.
			if (updatePresentationTime(true)) {
				HandlerUtils.sendEmptyMessageDelayed(activity.getNotifier(), 5, 1000L);
			}

			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	@Override
	protected boolean dispatchMessage(int messageId, int returnCode, Bundle bundle)
	{
		switch (messageId) {
		case 11: // slide control notification
			return handleSlideControlResult(returnCode, bundle);
		default:
			break;
		}

		return super.dispatchMessage(messageId, returnCode, bundle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume keys are consumed only when doVolumeKey accepts them; otherwise the default
			// handling applies.
			if (doVolumeKey(keyCode, event)) {
				return true;
			}

			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume key releases return true on both paths, so super.onKeyUp never sees them.
			if (this.isVisible()) {
				return true;
			}

			return true;
		default:
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean applyOverlayMode(boolean overlay)
	{
		// The flag is updated before the control pad lookup, so a repeat call with the same value
		// returns true.
		if (backgroundTranslucent == overlay) {
			return true;
		}

		backgroundTranslucent = overlay;
		View controlView = contentView.findViewById(ControlIds.IDRELATIVELAYOUT_CONTROL_PAD);

		if (controlView == null) {
			return false;
		}

		final Drawable background = (overlay ? translucentBackground : transparentBackground);

		// setBackground needs API 16; older versions use setBackgroundDrawable.
		if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN)
			controlView.setBackground(background);
		else
			controlView.setBackgroundDrawable(background);

		return true;
	}

	@Override
	protected void applyActionBarStyle(boolean overlay)
	{
		View slideContainer = contentView.findViewById(ControlIds.IDVP_SLIDE_CONTAINER);

		RelativeLayout.LayoutParams navParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		// An anchor of 0 clears the ABOVE rule, so in overlay mode the slide container extends
		// beneath the control pad. Otherwise it stops above the pad.
		navParams.addRule(RelativeLayout.ABOVE, (overlay ? 0 : ControlIds.IDRELATIVELAYOUT_CONTROL_PAD));

		slideContainer.setLayoutParams(navParams);
	}

	@Override
	protected boolean setMenuVisible(boolean visible)
	{
		View controlView = contentView.findViewById(ControlIds.IDRELATIVELAYOUT_CONTROL_PAD);

		if (controlView != null) {
			// Returns true with no animation when the pad is already in the requested state, and
			// false when there is no pad.
			if (visible == controlView.isShown()) {
				return true;
			}

			Animation animation = AnimationUtils.loadAnimation(activity, (visible ? AnimResources.abc_slide_in_bottom
					: AnimResources.abc_slide_out_bottom));

			controlView.startAnimation(animation);
			controlView.setVisibility(visible ? View.VISIBLE : View.GONE);

			return true;
		}

		return false;
	}

	@Override
	public boolean onOrientationChanged(boolean portrait)
	{
		slideViewHelper.setMixed(activity.getSettings().isScrollSlideViewLayout());

		View vSlides = contentView.findViewById(ControlIds.IDGALLERY_SLIDE);

		if (vSlides != null) {
			vSlides.setVisibility(portrait ? View.VISIBLE : View.GONE);
		}

		View vLineVertical = contentView.findViewById(ControlIds.IDIV_LINE_VERTICAL);

		if (vLineVertical != null) {
			vLineVertical.setVisibility(portrait ? View.GONE : View.VISIBLE);
		}

		LinearLayout.LayoutParams landscapeLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, portrait ? 4.0F : 5.0F);

		contentView.findViewById(ControlIds.IDLINEARLAYOUT_LANDSCAPE_CONTAINER).setLayoutParams(landscapeLayoutParams);

		View vSlideListView = contentView.findViewById(ControlIds.IDLV_SLIDE);

		if (vSlideListView != null) {
			if (portrait) {
				vSlideListView.setVisibility(View.GONE);
				HandlerUtils.removeMessages(activity.getNotifier(), 4);
			} else {
				vSlideListView.setVisibility(View.VISIBLE);
				// The scroll to the selection is delayed 250 ms, letting the newly shown list lay
				// out first. Any pending scroll is cancelled in portrait.
				HandlerUtils.sendEmptyMessageDelayed(activity.getNotifier(), 4, 250L);
			}
		}

		LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.FILL_PARENT, portrait ? 5.0F : 4.0F);

		View vContainer = contentView.findViewById(ControlIds.IDRELATIVELAYOUT_CONTAINER);

		vContainer.setLayoutParams(containerLayoutParams);

		View vLineHorizontal = contentView.findViewById(ControlIds.IDIV_LINE_HORIZONTAL);

		if (vLineHorizontal != null) {
			vLineHorizontal.setVisibility(portrait ? View.VISIBLE : View.GONE);
		}

		vLineVertical = contentView.findViewById(ControlIds.IDIV_LINE_VERTICAL);

		if (vLineVertical != null) {
			vLineVertical.setVisibility(portrait ? View.GONE : View.VISIBLE);
		}

		// Passing the current value starts no timer, but it refreshes the time label and the
		// button icons for the rebuilt layout.
		presentationStateChanged(presentationStarted);

		// A running show restores the remote's index. Otherwise the local selection is shown, or
		// slide 0 when none exists, and in that case the expire timer is armed.
		if (presentationStarted) {
			changeSlide(currentSlide, true);
		} else {
			int selectedIndex = slides.getSelectedIndex();
			changeSlide((selectedIndex >= 0 ? selectedIndex : 0), true);

			if (selectedIndex < 0) {
				activity.setExpireTimer(true);
			}
		}

		this.setKeepScreenOn(activity.getSettings().isKeepScreenOn());
		this.setScreenOrientation(activity.getSettings().getScreenOrientation());

		return true;
	}

	public void presentationStateChanged(boolean presentationStarted)
	{
		Logger.debugIf(false, "presentationStateChanged: start=" + presentationStarted);

		View controlView = contentView.findViewById(ControlIds.IDRELATIVELAYOUT_CONTROL_PAD);

		if (controlView != null) {
			// The timer starts or stops only on a real change. A start resets the clock and posts
			// the first tick after one second.
			if (this.presentationStarted != presentationStarted) {
				if (!presentationStarted) {
					HandlerUtils.removeMessages(activity.getNotifier(), 5);
				} else {
					startTimeMillis = System.currentTimeMillis();

					elapsedSeconds = 0;

					HandlerUtils
							.sendEmptyMessageDelayed(activity.getNotifier(), 5, 1000L);
				}
			}

			updatePresentationTime(false);

			this.presentationStarted = presentationStarted;

			// Play/stop swaps its icon and description. Previous, next and pointer are enabled
			// only while the show runs.
			int[] resourceItemIds = new int[] { ControlIds.IDTV_ITEM_PLAY_OR_STOP, ControlIds.IDTV_ITEM_PREVIOUS,
					ControlIds.IDTV_ITEM_NEXT, ControlIds.IDTV_ITEM_POINTER };

			for (int index = 0; index < resourceItemIds.length; index++) {
				ImageView ivItem = (ImageView) controlView.findViewById(resourceItemIds[index]);

				if (ivItem != null) {
					switch (resourceItemIds[index]) {
					case ControlIds.IDTV_ITEM_PLAY_OR_STOP:
						ivItem.setImageResource(presentationStarted ? DrawableResources.ic_action_stop
								: DrawableResources.ic_action_play);

						ivItem.setContentDescription(activity
								.getString(presentationStarted ? StringIds.Stop : StringIds.Play));

						break;
					case ControlIds.IDTV_ITEM_NEXT:
					case ControlIds.IDTV_ITEM_PREVIOUS:
					case ControlIds.IDTV_ITEM_POINTER:
						ivItem.setEnabled(presentationStarted);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@Override
	protected int getLayoutResId()
	{
		return Layouts.content_powerpoint_slide;
	}

	@Override
	protected boolean isSlideViewLayoutHidden()
	{
		return false;
	}

	@Override
	protected boolean isControlPadAvailable()
	{
		return (contentView.findViewById(ControlIds.IDRELATIVELAYOUT_CONTROL_PAD) != null);
	}

	@Override
	protected boolean isControlPadShown()
	{
		View controlView = contentView.findViewById(ControlIds.IDRELATIVELAYOUT_CONTROL_PAD);

		return (controlView == null ? false : controlView.isShown());
	}

	@Override
	protected void toggleControlPad()
	{
		Logger.debugIf(false, "toggleControlPad");

		View controlView = contentView.findViewById(ControlIds.IDRELATIVELAYOUT_CONTROL_PAD);

		if (controlView != null) {
			setMenuVisible(!controlView.isShown());
		}
	}

	@Override
	public void onClick(View view)
	{
		// Any click in overlay mode pushes back the automatic hiding of the action bar.
		if (actionBarOverlay) {
			scheduleHideActionBar(true);
		}

		if (view.getId() == ControlIds.IDTV_ITEM_PLAY_OR_STOP) {
			onPlayStopClick();
		} else if (view.getId() == ControlIds.IDTV_ITEM_PREVIOUS) {
			onPreviousClick();
		} else if (view.getId() == ControlIds.IDTV_ITEM_NEXT) {
			onNextClick();
		} else if (view.getId() == ControlIds.IDTV_ITEM_POINTER) {
			onPointerClick();
		} else if (view.getId() == ControlIds.IDIV_SLIDE_IMAGE || view.getId() == ControlIds.IDTV_SLIDE_NOTES
				|| view.getId() == ControlIds.IDFRAMELAYOUT_SLIDE_CONTAINER) {
			if (actionBarOverlay) {
				toggleActionBar();
			} else {
				onMenuTap();
			}
		}
	}

	@Override
	public boolean onLongClick(View view)
	{
		if (actionBarOverlay) {
			scheduleHideActionBar(true);
		}

		// A long press on the slide area toggles the control pad only outside overlay mode, but it
		// is consumed either way.
		if (view.getId() == ControlIds.IDIV_SLIDE_IMAGE || view.getId() == ControlIds.IDTV_SLIDE_NOTES
				|| view.getId() == ControlIds.IDFRAMELAYOUT_SLIDE_CONTAINER) {
			if (!actionBarOverlay) {
				toggleControlPad();
			}
		} else {
			return super.onLongClick(view);
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The pending pick is replaced and reposted after 250 ms, so a fast run of picks sends
		// only the last one.
		if (slides.getSelectedIndex() != position) {
			HandlerUtils.removeMessages(activity.getNotifier(), 3);
			HandlerUtils.sendMessageWithDelay(activity.getNotifier(), 3, position, 0, null, 250L);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem)
	{
		int itemId = menuItem.getItemId();

		// The scroll item selects mixed mode and swipe selects unmixed, and the choice is saved to
		// settings.
		if (itemId == ControlIds.IDACTION_SCROLL_SLIDE_VIEW || itemId == ControlIds.IDACTION_SWIPE_SLIDE_VIEW) {
			changeSlideViewLayout((itemId == ControlIds.IDACTION_SCROLL_SLIDE_VIEW), true);
		} else {
			return super.onMenuItemClick(menuItem);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		Logger.debugIf(false, "onOptionsItemSelected");

		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Calls the superclass navigateBack directly, so the Up button skips the double-press
			// confirmation.
			super.navigateBack();
			return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		Logger.debugIf(false, "onPageSelected: position=" + position);

		// Outside mixed mode the pager has two pages per slide. Example: page 7 maps to slide 3.
		if (!slideViewHelper.isMixed()) {
			position /= 2;
		}

		if (slides.getSelectedIndex() != position) {
			HandlerUtils.removeMessages(activity.getNotifier(), 3);
			HandlerUtils.sendMessageWithDelay(activity.getNotifier(), 3, position, 0, null, 250L);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public boolean navigateBack()
	{
		// A second press within two seconds cancels the hint and its reset message, then leaves
		// the screen.
		if (backPressedOnce) {
			backPressedOnce = false;

			HandlerUtils.removeMessages(activity.getNotifier(), 2);
			ToastHelper.getInstance().cancel();

			return super.navigateBack();
		}

		backPressedOnce = true;

		ToastHelper.getInstance().showResource(activity, StringIds.PressBackButtonAgain, Toast.LENGTH_SHORT);
		HandlerUtils.sendEmptyMessageDelayed(activity.getNotifier(), 2, 2000L);

		return true;
	}

	@Override
	protected void loadData()
	{
		// Re-applies the orientation layout, and sends a tick at once if the show is already
		// running.
		onOrientationChanged(ActivityUtils.isPortrait(activity));

		if (presentationStarted) {
			HandlerUtils.sendEmptyMessage(activity.getNotifier(), 5);
		}

		changeActionBarMode(activity.getSettings().isOverlayScreen(), true);
	}

	@Override
	protected boolean initContent()
	{
		// Fails when the file list screen is missing, has no slides, or the helper cannot be
		// built.
		PPFilesListScreen ppFilesScreen = (PPFilesListScreen) activity.findFragmentByName(PPFilesListScreen.class.getName());

		if (ppFilesScreen == null) {
			return false;
		}

		slideCount = ppFilesScreen.getSlideCount();

		if (slideCount <= 0) {
			return false;
		}

		if (!initSlidesInfo()) {
			return false;
		}

		slideViewHelper = SlideViewLayout.build(activity, contentView, slides, this, this, this, this);

		if (slideViewHelper == null) {
			return false;
		}

		// applyOverlayMode swaps between these two backgrounds.
		translucentBackground = activity.getResources()
				.getDrawable(DrawableResources.abc_ab_bottom_translucent_dark_holo);

		transparentBackground = activity.getResources()
				.getDrawable(DrawableResources.abc_ab_bottom_transparent_dark_holo);

		// The three arrays line up by position: button id, icon and description.
		addDefaultFooterButtons(
				contentView,
				new int[] { ControlIds.IDTV_ITEM_PLAY_OR_STOP, ControlIds.IDTV_ITEM_PREVIOUS,
						ControlIds.IDTV_ITEM_NEXT, ControlIds.IDTV_ITEM_POINTER },
				new int[] { DrawableResources.ic_action_play, DrawableResources.btn_ic_action_previous,
						DrawableResources.btn_ic_action_next, DrawableResources.btn_ic_action_pointer },
				new int[] { StringIds.Play, StringIds.Previous, StringIds.Next, StringIds.PointerMode }
				);

		onOrientationChanged(ActivityUtils.isPortrait(activity));
		changeActionBarMode(activity.getSettings().isOverlayScreen(), false);

		return true;
	}

	@Override
	protected void releaseResources()
	{
		Logger.debugIf(false, "deinitPPSlideControl");

		// In overlay mode, the action bar background view and the dark style are restored before
		// leaving.
		if (activity.getSettings().isOverlayScreen()) {
			View backgroundView = activity.findViewById(ControlIds.IDVIEW_ACTIONBAR_BACKGROUND);

			if (backgroundView != null) {
				if (!backgroundView.isShown()) {
					backgroundView.setVisibility(View.VISIBLE);
				}
			}

			activity.setDarkActionBar(false);
		}

		// command 0: release the presentation
		this.sendPresentationCommand(0);

		this.deinitSlidesInfo();

		this.setKeepScreenOn(false);
		// Resets the screen orientation to 0 and cancels the expire timer that
		// onOrientationChanged may have armed.
		this.setScreenOrientation(0);

		activity.setExpireTimer(false);

		if (ActivityUtils.isFullscreen(activity)) {
			toggleFullScreen();
		}

		BaseFragment.recycleDrawable(translucentBackground);
		BaseFragment.recycleDrawable(transparentBackground);
	}

	@Override
	protected void setupActionBar()
	{
		// show home, home as up and title
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Uses the base name of the chosen file as the title when the file list screen is present.
		PPFilesListScreen ppFilesScreen = (PPFilesListScreen) activity.findFragmentByName(PPFilesListScreen.class.getName());

		if (ppFilesScreen != null) {
			actionBar.setTitle(ppFilesScreen.getFileBaseName());
		}
	}

	/**
	 * Returns the remote's last reported index, not the local preview selection.
	 */
	public int getCurrentSlideIndex()
	{
		return currentSlide;
	}
}
