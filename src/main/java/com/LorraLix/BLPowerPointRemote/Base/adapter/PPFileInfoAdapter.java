/*
 * Backs a list view of file entries. addFile wraps each index, name, date and size in a ListEntry
 * and appends it, and removeAll clears the list; both call notifyDataSetChanged so the view
 * redraws. getView reuses a recycled row when one is given, inflating one otherwise, and
 * resetConvertView fills it from the entry at that position. Entries keep the order in which
 * addFile was called, with no check for duplicates.
 */
package com.LorraLix.BLPowerPointRemote.Base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.common.ListEntry;
import com.LorraLix.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: PPFileInfoAdapter
 */
public class PPFileInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater = null; //LayoutInflater
    /**
     * ListEntry objects in display order; created in the constructor and changed only by addFile
     * and removeAll.
     */
    private List items = null; //List

    /**
     * constructor - initialization
     */
    public PPFileInfoAdapter(Context context) {
        Logger.debugIf(false, "PPFileInfoAdapter: PPFileInfoAdapter");
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
    }

    /**
     * Reset convert view
     *
     * @param convertView - view
     */
    private void resetConvertView(int position, View convertView) {
        Logger.debugIf(false, "PPFileInfoAdapter: resetConvertView");
        // set view[convertView]
        final ListEntry item = (ListEntry)getItem(position);
        // Null for an out-of-range position, in which case the row keeps whatever it showed
        // before.
        if (item != null) {
            TextView nameView = (TextView)convertView.findViewById(ControlIds.IDTV_ITEM_NAME);
            // The entry's title, url and description fields fill the name, date and size views in
            // that order.
            if (nameView != null) nameView.setText(item.title);
            TextView dateView = (TextView)convertView.findViewById(ControlIds.IDTV_ITEM_DATE);
            if (dateView != null) dateView.setText(item.url);
            TextView sizeView = (TextView)convertView.findViewById(ControlIds.IDTV_ITEM_SIZE);
            if (sizeView != null) sizeView.setText(item.description);
        }
    }

    /**
     * Remove all items
     */
    public void removeAll() {
        Logger.debugIf(false, "removeAll");
        this.items.clear();
        // invalidate observers
        super.notifyDataSetChanged();
    }

    /**
     * Add a new record to files
     *
     * @param fileIndex - file index
     * @param fileName  - file name
     * @param fileDate  - file date
     * @param fileSize  - file size
     */
    public void addFile(int fileIndex, String fileName, String fileDate, String fileSize) {
        Logger.debugIf(false, "add: fileIndex=" + fileIndex + ", fileName=" + fileName);
        // Each call appends one entry, even when the same index or name was added before.
        if (this.items != null) {
            // add a new file entry
            ListEntry item = new ListEntry(fileIndex, fileName, fileDate, fileSize);
            this.items.add(item);
            // invalidate observers
            super.notifyDataSetChanged();
        }
    }

    /**
     * Get counts
     */
    @Override
    public int getCount() {
        Logger.debugIf(false, "PPFileInfoAdapter: getCount");
        return (this.items == null ? 0 : this.items.size());
    }

    /**
     * Get item
     */
    @Override
    public Object getItem(int position) {
        Logger.debugIf(false, "PPFileInfoAdapter: getItem");
        // Positions outside 0..count-1 give null instead of throwing.
        return (position < 0 || position >= this.getCount() ? null : this.items.get(position));
    }

    /**
     * Get item id
     */
    @Override
    public long getItemId(int position) {
        Logger.debugIf(false, "PPFileInfoAdapter: getItemId");
        // Ids equal positions, so they shift only when removeAll clears the list.
        return position;
    }

    /**
     * Get view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.debugIf(false, "PPFileInfoAdapter: getView");
        // check count
        if (this.getCount() == 0)
            return null;
        else {
            // create new view
            if (convertView == null) convertView = this.inflater.inflate(Layouts.list_item_pp_file_info, parent, false);
            // reset convert view
            this.resetConvertView(position, convertView);
            return convertView;
        }
    }

}
