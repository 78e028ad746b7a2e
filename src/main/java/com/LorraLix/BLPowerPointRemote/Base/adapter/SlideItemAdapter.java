/*
 * Exposes a SlideAdapter to an AdapterView: the row count comes from it, and each row view is
 * built by its getView together with the portrait flag fixed at construction. getItem always
 * returns null, so rows carry no data object and their ids are their positions.
 */
package com.LorraLix.BLPowerPointRemote.Base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.LorraLix.BLPowerPointRemote.Base.common.SlideAdapter;
import com.LorraLix.log.Logger;

/**
 * @description: SlideItemAdapter
 */
public class SlideItemAdapter extends BaseAdapter {

    private SlideAdapter slides = null; //SlideAdapter
    /**
     * Passed unchanged to every SlideAdapter.getView call.
     */
    private boolean portrait = false; //boolean

    /**
     * constructor - initialization
     */
    public SlideItemAdapter(SlideAdapter slides, boolean portrait) {
        Logger.debugIf(false, "SlideItemAdapter");
        this.slides = slides;
        this.portrait = portrait;
    }

    /**
     * Get counts
     */
    @Override
    public int getCount() {
        Logger.debugIf(false, "getCount");
        // A null SlideAdapter reports zero rows.
        return (this.slides == null ? 0 : this.slides.getCount());
    }

    /**
     * Get item
     */
    @Override
    public Object getItem(int position) {
        Logger.debugIf(false, "getItem: position=" + position);
        // No data object is exposed per row; callers must use the position.
        return null;
    }

    /**
     * Get item id
     */
    @Override
    public long getItemId(int position) {
        Logger.debugIf(false, "getItemId: position=" + position);
        return position;
    }

    /**
     * Get view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.debugIf(false, "getView: position=" + position);
        // Row creation and recycling are left wholly to SlideAdapter.
        return this.slides.getView(position, convertView, parent, this.portrait);
    }

}
