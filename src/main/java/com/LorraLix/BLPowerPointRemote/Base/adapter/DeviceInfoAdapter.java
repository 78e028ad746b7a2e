/*
 * Backs a list view of remote connection entries. addItem either merges a new entry into a
 * matching existing one or inserts it at an ordered position, and removeAll clears the list. Each
 * change calls notifyDataSetChanged so the attached view redraws. getView inflates a row only when
 * no recycled view is given, then fills it from getItem through resetConvertView, which shows the
 * address, the display text and a mark for secure entries. The items list is created in the
 * constructor and is the state all these methods share.
 */
package com.LorraLix.BLPowerPointRemote.Base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: DeviceInfoAdapter
 */
public class DeviceInfoAdapter extends BaseAdapter {

    /**
     * Kept for ConnectionInfo.getDisplayText when rows are filled.
     */
    private Context context = null; //Context
    private LayoutInflater inflater = null; //LayoutInflater
    /**
     * Raw list of ConnectionInfo entries; its order is the on-screen order, set by the insertion
     * rule in addItem.
     */
    private List items = null; //List

    /**
     * constructor - initialization
     */
    public DeviceInfoAdapter(Context context) {
        Logger.debugIf(false, "DeviceInfoAdapter");
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
    }

    /**
     * Reset convert view
     *
     * @param convertView - view
     */
    private void resetConvertView(int position, View convertView) {
        Logger.debugIf(false, "resetConvertView: position=" + position);
        // set view[convertView]
        ConnectionInfo connectionInfo = (ConnectionInfo)getItem(position);
        // getItem returns null for positions outside the list, and then the recycled row keeps its
        // old contents untouched.
        if (connectionInfo != null) {
            TextView titleView = (TextView)convertView.findViewById(ControlIds.IDTV_ITEM_TITLE);
            if (titleView != null) titleView.setText(connectionInfo.address);
            TextView shortcutView = (TextView)convertView.findViewById(ControlIds.IDTV_ITEM_SHORTCUT);
            if (shortcutView != null) {
                shortcutView.setVisibility(View.VISIBLE);
                shortcutView.setText(connectionInfo.getDisplayText(this.context));
            }
            ImageView imageView = (ImageView)convertView.findViewById(ControlIds.IDIV_ITEM_MARK);
            if (imageView != null) {
                // Both branches set the visibility because a recycled row may still show the mark
                // from a secure entry it displayed before; INVISIBLE keeps the mark's space in the
                // layout.
                if (!connectionInfo.secure)
                    imageView.setVisibility(View.INVISIBLE);
                else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(DrawableResources.ic_action_new);
                }
            }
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
     * Add a new item, or update the matching existing item
     *
     * @param newItem - connection information
     */
    public void addItem(ConnectionInfo newItem, boolean updateAuth) {
        Logger.debugIf(false, "add");
        // check variables
        if (this.items != null && newItem != null && newItem.address != null) {
            // get index
            int index = -1;
            // One pass finds a matching entry to merge into and also remembers the first insertion
            // point in case no match exists.
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                ConnectionInfo item = (ConnectionInfo)this.items.get(i);
                if (item != null) {
                    // type 0 matches by name, type 1 matches by address
                    if ((item.type == 0 && item.name.equalsIgnoreCase(newItem.name))
                            || (item.type == 1 && item.address.equalsIgnoreCase(newItem.address))) {
                        // store values
                        boolean secure = item.secure;
                        // The auth fields are saved before copyFrom so that, with updateAuth
                        // false, the entry takes the new data but keeps its own secure flag, user
                        // and password.
                        String user = item.user;
                        String password = item.password;
                        // update values
                        item.copyFrom(newItem);
                        // restore values
                        if (!updateAuth) {
                            item.secure = secure;
                            item.user = user;
                            item.password = password;
                        }
                        // invalidate observers
                        super.notifyDataSetChanged();
                        // A merge adds no entry and changes no order, so the method ends here.
                        return;
                    } else {
                        // The insert point is the first entry whose address sorts after the new
                        // one, ignoring case, provided the new entry is paired or secure or the
                        // existing one is neither. Example: list [B paired, D plain] and a new
                        // plain A: at B, A sorts first but B is paired, so it is skipped; at D, A
                        // sorts first and D is plain, so index 1 and A lands between B and D. With
                        // no such entry it is appended.
                        if (index == -1 && newItem.address.compareToIgnoreCase(item.address) < 0
                                && (newItem.paired || newItem.secure || (!item.paired && !item.secure)))
                            index = i;
                    }
                }
            }
            // add new entry
            if (index == -1)
                this.items.add(newItem);
            else
                this.items.add(index, newItem);
            // invalidate observers
            super.notifyDataSetChanged();
        }
    }

    /**
     * Get counts
     */
    @Override
    public int getCount() {
        // Zero when the list is missing; getItem and getView use this as their bound.
        int counts = (this.items == null ? 0 : this.items.size());
        Logger.debugIf(false, "getCount=" + counts);
        return counts;
    }

    /**
     * Get item
     */
    @Override
    public Object getItem(int position) {
        Logger.debugIf(false, "getItem: position=" + position);
        // Positions outside 0..count-1 give null instead of throwing.
        return (position < 0 || position >= this.getCount() ? null : this.items.get(position));
    }

    /**
     * Get item id
     */
    @Override
    public long getItemId(int position) {
        Logger.debugIf(false, "getItemId=" + position);
        // Ids are only positions, so a row's id changes when addItem inserts before it.
        return position;
    }

    /**
     * Get view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.debugIf(false, "getView: position=" + position);
        // An empty list yields no row view at all.
        if (getCount() == 0)
            return null;
        else {
            // create new view
            if (convertView == null) convertView = this.inflater.inflate(Layouts.list_item_device_info, parent, false);
            // reset convert view
            this.resetConvertView(position, convertView);
            return convertView;
        }
    }

}
