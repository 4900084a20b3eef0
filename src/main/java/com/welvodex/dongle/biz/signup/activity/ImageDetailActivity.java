/*
 * Shows the images whose paths arrive joined by ';' in a pager, starting at the page given by
 * "index", with a "position/count" title. The title-right button deletes the page being viewed. It
 * rejoins the remaining paths with ';' and returns them, together with the untouched "itemTitle",
 * as an OK result.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.adapter.PhotoAlbumAdapter;
import com.welvodex.dongle.common.utils.StringUtil;

import java.util.ArrayList;

/**
 * 照片详情页面
 * 
 */
public class ImageDetailActivity extends SignUpBaseActicity {

    private ViewPager pager;
    /**
     * The order of this list matches the pager pages, so a page index is also a list index.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private String itemTitle;
    private int index;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_detail;
    }

    @Override
    protected void findViewById() {
        pager = (ViewPager) findViewById(R.id.vp_pager);
    }

    @Override
    protected void init() {
        TextView tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvRight.setTextColor(Color.parseColor("#E9CA17"));
        String imagePath = this.getIntent().getExtras().getString("imagePath");
        if (!StringUtil.isEmpty(imagePath)) {
            // Splits the string again for every entry. For example, "a.jpg;b.jpg" adds two paths
            // in order.
            int length = imagePath.split(";").length;
            for (int i = 0; i < length; i++) {
                imagePaths.add(imagePath.split(";")[i]);
            }
        }
        itemTitle = this.getIntent().getExtras().getString("itemTitle");
        // Defaults to -1 when the extra is absent, which makes the title read "0/n".
        index = this.getIntent().getIntExtra("index", -1);
        initTitle(true, (index + 1) + "/" + imagePaths.size(), 0, "删除");
        pager.setAdapter(new PhotoAlbumAdapter(null, ImageDetailActivity.this, imagePaths));
        // Sets the limit to the image count so every page stays loaded.
        pager.setOffscreenPageLimit(imagePaths.size());
        pager.setCurrentItem(index);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int arg0) {
                // Keeps index equal to the visible page so that delete removes the image on
                // screen.
                index = arg0;
                initTitle(true, (index + 1) + "/" + imagePaths.size(), 0, "删除");
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    @Override
    protected void onClickTitleRight(View v) {
        String path = "";
        // Removes by int position, not by value.
        imagePaths.remove(index);
        // Rejoins with ';'. The remaining list ["a","c"] gives "a;c", and an empty list gives "".
        for (int i = 0; i < imagePaths.size(); i++) {
            if (StringUtil.isEmpty(path)) {
                path = imagePaths.get(i);
            } else {
                path = path + ";" + imagePaths.get(i);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("itemTitle", itemTitle);
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
