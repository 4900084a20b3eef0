/*
 * Drop-down popup that lists the given strings and, on a tap, hands the chosen string to the
 * callback and then closes itself. The constructor builds the list and window settings; start
 * anchors the popup below the view passed to it.
 */
package com.welvodex.dongle.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.trainplan.adapter.PopupWindowAdapter;
import com.welvodex.dongle.net.content.AppCallback;

import java.util.List;

/**
 * 菜单弹出框
 */
public class MenuPopupWindows extends PopupWindow {

	public MenuPopupWindows(Context mContext, View parent, final List<String> listpopupwindow, final AppCallback<String> callback) {
		View view = View.inflate(mContext, R.layout.item_popupwindow, null);
		ListView listViewPopupWindow =(ListView) view.findViewById(R.id.listview_popupwindow);
		PopupWindowAdapter popupWindowAdapter = new PopupWindowAdapter(mContext, listpopupwindow);
		listViewPopupWindow.setAdapter(popupWindowAdapter);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, together with the focusable and outside-touchable settings, lets
		// a touch outside the popup or the back key dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		update();

		listViewPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,int position, long id) 
			{

				// Reads from the same list the adapter was built from, so the tapped position maps
				// straight to the string shown in that row.
				callback.callback( listpopupwindow.get(position));
				MenuPopupWindows.this.dismiss();
			}
		});
	}

	public void start(View view) {
		this.showAsDropDown(view);
	}

}
