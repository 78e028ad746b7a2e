/*
 * Base for list screens built on FooterActionFragment: it fixes the list layout and the
 * more-options action-bar menu, and adds helpers for the list title and its progress indicator.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import static com.LorraLix.BLPowerPointRemote.Base.ControlIds.*;
import static com.LorraLix.log.Logger.debugIf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.OptionsMenuIds;

public abstract class BaseListFragment extends FooterActionFragment implements AdapterView.OnItemClickListener {

	protected void showListProgressBar(boolean show) {
		debugIf(false, "showProgressBarOnListTitle: show=" + show);
		View v = contentView.findViewById(IDPB_LIST_TITLE_WAIT);
		if (v != null) {
			// GONE frees the indicator's space in the layout, unlike the INVISIBLE used by
			// setButtonVisible.
			v.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected boolean shouldShowOptionsMenu() {
		// Returning true makes onActivityCreated enable the options menu and lets refreshView
		// invalidate it.
		return true;
	}

	@Override
	protected int getOptionsMenuRes() {
		return OptionsMenuIds.actionbar_menu_more_options;
	}

	protected void setListTitle(int strId) {
		debugIf(false, "setListTitle: strId=" + strId);
		TextView tv = (TextView) contentView.findViewById(IDTV_LIST_TITLE);
		if (tv != null) {
			tv.setText(strId);
		}
	}

	@Override
	protected int getLayoutResId() {
		return Layouts.content_list_items_info;
	}
}
