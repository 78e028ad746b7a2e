/*
 * Array adapter for the option names in a server's long-press menu. It reuses the default row view
 * and, before Honeycomb, forces black text; later versions keep the platform colour.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.LorraLix.common.library.utils.SystemUtils;

class ServerNameAdapter extends ArrayAdapter{

	final ServerListController owner;
	
	ServerNameAdapter(ServerListController owner,Context context, int textViewResourceId, String[] objects) {
		
		super(context, textViewResourceId, objects);
		this.owner = owner;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = super.getView(position, convertView, parent);
		
		// The controller passes simple_list_item_1, whose root view is a TextView, which is why
		// this cast holds.
		TextView textView = (TextView) view;
		if(SystemUtils.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
			
			textView.setTextColor(Color.BLACK);
		}
		
		return textView;
	}
}
