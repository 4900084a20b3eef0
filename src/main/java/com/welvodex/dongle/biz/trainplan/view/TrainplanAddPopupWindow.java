/*
 * A focusable, full-width popup that shows a list of strings; tapping a row passes its position to
 * the listener. The adapter is built from the constructor's list, and shuaxin only notifies that
 * adapter, so new rows must be written into that same list before it is called. The popup sits
 * over a black backdrop at alpha 0xe0.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.trainplan.adapter.PopupWindowAdapter;
import com.welvodex.dongle.common.widget.CallBackPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TrainplanAddPopupWindow extends PopupWindow {
    private ListView listView;
    private Context context;
    private View view;
    List<String> list = new ArrayList<String>();
    PopupWindowAdapter adapter;
    boolean ispopup = false;
    CallBackPopupWindow listener;

    /**
     * listener is final so that the anonymous item-click listener can read the parameter.
     */
    public TrainplanAddPopupWindow(Activity context, List<String> list, final CallBackPopupWindow listener) {
        this.listener = listener;
        this.context = context;
        this.list = list;
        //获取视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.item_popupwindow, null);

        //初始化适配器
        listView = (ListView) view.findViewById(R.id.listview_popupwindow);
        // The adapter gets the caller's list itself, not a copy made here.
        adapter = new PopupWindowAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the zero-based row position, matching the index in list.
                listener.onClick(i);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        //屏蔽点击事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only touches that the children leave unhandled reach the root view, so list rows
                // still get their clicks and everything else is consumed.
                return true;
            }
        });
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xe0000000);
        //设置TrainplanAddPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void setListener() {

    }

    public void shuaxin(List<String> listf) {
        // listf is not read; the call only tells the adapter that its data changed.
        adapter.notifyDataSetChanged();
    }

}
