/*
 * Shows a menu of icon-and-text items passed in by intent and gives each item a click listener
 * that knows its index. onCreate sets the layout, reads the two parallel lists and the callback
 * string, and fills the H5MenuView while keeping it invisible. It then posts a MenuShowTask to run
 * 200 ms later. The back key asks the view to close before the default key handling runs.
 */
package com.welvodex.dongle.sports.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.H5MenuView;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class H5MenuActivity extends BaseActivity{
    H5MenuView menuView;

    private String title = "";
    private ArrayList<Integer> menuIcons = new ArrayList<>();
    private ArrayList<String> menuTexts = new ArrayList<>();
    String callback = "";

    public static Intent createIntent(Context context, ArrayList<Integer> menuIcons,
                                      ArrayList<String> menuTexts,
                                      String callback) {
        Intent intent = new Intent(context, H5MenuActivity.class);
        intent.putIntegerArrayListExtra("menu_icon", menuIcons);
        intent.putStringArrayListExtra("menu_txt", menuTexts);
        intent.putExtra("callback", callback);
        return intent;
    }

    /**
     * Without an intent, the fields keep their defaults of empty lists and an empty callback. An
     * intent that lacks a list yields null for that list, which leads to the null branch in
     * initMenuView.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        if(intent!=null){
            menuIcons = intent.getIntegerArrayListExtra("menu_icon");
            menuTexts = intent.getStringArrayListExtra("menu_txt");
            callback = intent.getStringExtra("callback");
        }
    }

    private void initMenuView(){
        menuView = (H5MenuView) findViewById(R.id.view_h5_menu);
        if(menuIcons!=null && menuTexts!=null){
            // Icons and texts are paired by index. An empty icon list, or lists of different
            // lengths such as 3 icons and 2 texts, only logs and leaves the menu unfilled.
            if(menuIcons.size()==0 || menuIcons.size()!=menuTexts.size()) {
                LogUtils.logInfo(tag, "menuview data is abnormal");
                return;
            }
            List<View.OnClickListener> clickListeners = new ArrayList<>();
            for(int i = 0; i < menuIcons.size(); i++){
                // Each listener gets its item's position i, running from 0 to size - 1.
                clickListeners.add(new MenuItemClickListener(this, i));
            }
            menuView.setMenus(menuIcons, menuTexts, clickListeners);
            menuView.setOnCloseListener(new MenuCloseListener(this));
            menuView.setVisibility(View.INVISIBLE);
        } else {
            LogUtils.logInfo(tag, "menuview data can not is null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        readIntentExtras();
        initMenuView();
        new Handler().postDelayed(new MenuShowTask(H5MenuActivity.this), 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode==KeyEvent.KEYCODE_BACK){
            // The key is not consumed here, so super.onKeyDown still handles it afterwards.
            menuView.close();
        }
        return super.onKeyDown(keyCode, event);
    }
}
