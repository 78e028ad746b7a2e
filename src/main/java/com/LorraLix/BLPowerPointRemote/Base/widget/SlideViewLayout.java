/*
 * Binds one SlideAdapter to a gallery, a list and a view pager found in a container by their ids,
 * and keeps all three on the same slide. build returns null unless all three views exist.
 * selectSlide moves each view to the chosen slide. setMixed attaches one of two pager adapters. In
 * the non-mixed layout each slide takes two pager positions.
 */
package com.LorraLix.BLPowerPointRemote.Base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.adapter.SlideItemAdapter;
import com.LorraLix.BLPowerPointRemote.Base.adapter.SlidePagerAdapter;
import com.LorraLix.BLPowerPointRemote.Base.common.SlideAdapter;
import com.LorraLix.log.Logger;

public class SlideViewLayout {

    /**
     * Views are looked up here again on every call, so they must stay inside this container.
     */
    private ViewGroup container = null;

    private SlideItemAdapter galleryAdapter = null;

    private SlideItemAdapter listAdapter = null;

    private SlidePagerAdapter mixedPagerAdapter = null;

    private SlidePagerAdapter singlePagerAdapter = null;

    /**
     * build attaches no adapter to the pager, so setMixed must be called before the pager shows
     * any slides.
     */
    private boolean mixed = false;

    public SlideViewLayout() {
        Logger.debugIf(false, "SlideViewLayout");
    }

    public static SlideViewLayout build(Context context, ViewGroup container,
            SlideAdapter adapter, AdapterView.OnItemClickListener slideItemClickListener,
            ViewPager.OnPageChangeListener onPageChangeListener, View.OnClickListener onClickListener,
            View.OnLongClickListener onLongClickListener) {
        Logger.debugIf(false, "SlideViewLayout.build");

        // An adapter with no slides returns null, as does any missing argument.
        if (context == null || container == null || adapter == null || adapter.getCount() <= 0) {
            return null;
        }

        SlideViewLayout svl = new SlideViewLayout();
        svl.container = container;

        Gallery gallery = (Gallery) container.findViewById(ControlIds.IDGALLERY_SLIDE);
        if (gallery != null) {
            svl.galleryAdapter = new SlideItemAdapter(adapter, true);
            if (svl.galleryAdapter != null) {
                gallery.setAdapter(svl.galleryAdapter);
            } else {
                return null;
            }
            if (slideItemClickListener != null)
                gallery.setOnItemClickListener(slideItemClickListener);
        } else {
            return null;
        }

        ListView lv = (ListView) container.findViewById(ControlIds.IDLV_SLIDE);
        if (lv != null) {
            svl.listAdapter = new SlideItemAdapter(adapter, false);
            if (svl.listAdapter != null) {
                lv.setAdapter(svl.listAdapter);
            } else {
                return null;
            }
            if (slideItemClickListener != null)
                lv.setOnItemClickListener(slideItemClickListener);
        } else {
            return null;
        }

        ViewPager vp = (ViewPager) container.findViewById(ControlIds.IDVP_SLIDE_CONTAINER);
        if (vp != null) {
            if (onPageChangeListener != null)
                vp.setOnPageChangeListener(onPageChangeListener);

            // Both pager adapters are built against the same pager, and setMixed decides which one
            // is attached.
            svl.mixedPagerAdapter = new SlidePagerAdapter(context, vp, adapter, true,
                                                          onClickListener, onLongClickListener);
            if (svl.mixedPagerAdapter == null) {
                return null;
            }

            svl.singlePagerAdapter = new SlidePagerAdapter(context, vp, adapter, false,
                                                           onClickListener, onLongClickListener);
            if (svl.singlePagerAdapter == null) {
                return null;
            }

        } else {
            return null;
        }

        return svl;
    }

    /**
     * Runs after the delay, even a delay of 0, so the list can finish its pending layout first.
     * The index is checked against the list's count at call time, and false means nothing was
     * posted.
     */
    public static boolean scrollListTo(ListView lv, int index, long time, boolean forceScroll) {
        if (lv != null && index >= 0 && index < lv.getCount()) {
            lv.postDelayed(new SlideScrollRunnable(forceScroll, lv, index), time);
            return true;
        }
        return false;
    }

    public void selectSlide(SlideAdapter adapter, int index) {
        Logger.debugIf(false, "slideChanged: slideIndex=" + index);
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        // The selection is stored on the shared adapter before the views are moved and refreshed.
        adapter.setSelectedIndex(index);

        ViewPager vp = (ViewPager) container.findViewById(ControlIds.IDVP_SLIDE_CONTAINER);
        if (vp != null) {
            int indexOld = vp.getCurrentItem();
            // In mixed mode the pager item equals the slide index; otherwise the slide index is
            // item / 2. For example, with item 7, selecting slide 3 leaves the pager where it is,
            // and selecting slide 4 jumps to item 8.
            if ((mixed && index != indexOld) || (!mixed && index != indexOld / 2)) {
                vp.setCurrentItem(index * (mixed ? 1 : 2));
            }
        }

        Gallery gallery = (Gallery) container.findViewById(ControlIds.IDGALLERY_SLIDE);
        if (gallery != null) {
            if (index != gallery.getSelectedItemPosition()) {
                gallery.setSelection(index);
            }
            // Refreshed even when the position did not change, so the item views are rebuilt from
            // the adapter's new selection.
            galleryAdapter.notifyDataSetChanged();
        }

        ListView lv = (ListView) container.findViewById(ControlIds.IDLV_SLIDE);
        if (lv != null) {
            if (index != lv.getSelectedItemPosition()) {
                lv.setSelection(index);
                // Only scrolls a list that is on screen, and without forcing, so a row already
                // well inside the visible range stays where it is.
                if (lv.isShown()) {
                    SlideViewLayout.scrollListTo(lv, index, 0, false);
                }
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    public void setMixed(boolean value) {
        Logger.debugIf(false, "showMixedSlideViewLayout");
        ViewPager vp = (ViewPager) container.findViewById(ControlIds.IDVP_SLIDE_CONTAINER);
        // Swapping the adapter rebuilds the pager's pages; the pager was found in the container
        // when build ran.
        vp.setAdapter(value ? mixedPagerAdapter : singlePagerAdapter);
        mixed = value;
    }

    public boolean isMixed() {
        return mixed;
    }
}
