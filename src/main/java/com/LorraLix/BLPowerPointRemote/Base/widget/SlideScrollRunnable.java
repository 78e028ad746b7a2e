/*
 * Scrolls a ListView so the given row is at the top. When not forced, it skips the scroll if the
 * row already lies strictly between the first and last visible rows.
 */
package com.LorraLix.BLPowerPointRemote.Base.widget;

import android.widget.ListView;

class SlideScrollRunnable implements Runnable {
    private final boolean forceScroll;
    private final ListView listView;
    private final int position;

    SlideScrollRunnable(boolean forceScroll, ListView listView, int position) {
        this.forceScroll = forceScroll;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        if (!forceScroll) {
            int firstVisibleItem = listView.getFirstVisiblePosition();
            int lastVisibleItem = listView.getLastVisiblePosition();
            // The strict comparisons mean that a row which is the first or last visible one, and
            // may be partly cut off, is still scrolled to the top.
            if (firstVisibleItem < position && position < lastVisibleItem) {
                return;
            }
        }
        listView.setSelectionFromTop(position, 0);
    }
}
