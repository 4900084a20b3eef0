/*
 * Shows a swipeable preview of the image URLs passed in the launching Intent, starting at a given
 * index, and can save the current image to storage. onCreate reads the extras, builds the pager
 * and the "n/total" counter, and then attaches a page-change listener and a long-press listener to
 * the adapter. Saving goes through requestStoragePermission. That method either asks the system
 * for write access or calls onRequestPermissionsResult directly with a granted result. In both
 * cases a granted result ends in saveImage(currentUrl), which downloads the image into a
 * timestamped .png under an "h5img" folder.
 */
package com.welvodex.dongle.sports.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.HackyViewPager;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.util.ImageFileUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class H5ImgPreviewActivity extends BaseActivity {
    private HackyViewPager viewPager;
    TextView countText;
    private ImagePagerAdapter adapter;
    List<String> imageUrls;
    private int index;
    String currentUrl;

    /**
     * The extra keys here must match the ones readIntentExtras reads back.
     */
    public static Intent newIntent(Context context, ArrayList<String> imgUrlList, int index) {
        Intent intent = new Intent(context, H5ImgPreviewActivity.class);
        intent.putExtra("intent_imgurl_list", imgUrlList);
        intent.putExtra("intent_index", index);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_img_preview);
        readIntentExtras();
        initViews();
        setListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            imageUrls = intent.getStringArrayListExtra("intent_imgurl_list");
            // If the extra is missing the index defaults to 1, and initViews uses it unchecked. It
            // must lie in 0..size-1. For example, 3 URLs with index 2 shows "3/3".
            index = intent.getIntExtra("intent_index", 1);
        }
    }

    /**
     * When the permission is already held, this reuses the result path by calling
     * onRequestPermissionsResult with a granted result. The save logic therefore lives in one
     * place.
     */
    void requestStoragePermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 268435465);
        } else {
            onRequestPermissionsResult(268435465, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    private void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.vp_img);
        countText = (TextView) findViewById(R.id.tv_count);
        adapter = new ImagePagerAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        // The counter is 1-based while index is 0-based. imageUrls must be non-null here, because
        // both this line and the next dereference it.
        countText.setText(index + 1 + "/" + imageUrls.size());
        // currentUrl starts at the opening page, so a save before any swipe targets the first
        // image shown.
        currentUrl = imageUrls.get(index);
        viewPager.setCurrentItem(index);
    }

    private void saveImage(String url) {
        com.loopj.android.http.AsyncHttpClient downloadClient = NetworkHttpClient.getInstance();
        File dir;
        // If no app root directory is available, nothing is downloaded and no message is shown.
        if ((dir = ImageFileUtils.getAppRootDirectory()) != null) {
            File h5ImgDir = new File(dir, "h5img");
            if (!h5ImgDir.exists()) {
                h5ImgDir.mkdirs();
            }
            // A millisecond timestamp gives each save its own file name, so earlier saves are not
            // overwritten.
            String fileName = System.currentTimeMillis() + ".png";
            File savedFile = new File(h5ImgDir, fileName);
            // The download is asynchronous. ImageSaveCallback receives the target file to write
            // the response into.
            downloadClient.get(this, url, new ImageSaveCallback(this, savedFile));
        }
    }

    private void setListeners() {
        viewPager.setOnPageChangeListener(new ImagePreviewPageListener(this));
        adapter.setLongPressListener(new PreviewLongPressHandler(this));
    }

    final void showDownloadPopup() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_download_img, null);
        PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll_download_img);
        layout.setOnClickListener(new PreviewPopupClickListener(this, popupWindow));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // With focusable set, giving PopupWindow a background drawable lets outside touches and
        // the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This request code must match the one used in requestStoragePermission.
        if (requestCode == 268435465) {
            // The loop checks every returned permission. A save or a toast happens for each entry
            // equal to the storage permission.
            for (int i = 0; i < permissions.length; ++i) {
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        saveImage(currentUrl);
                    } else {
                        Toast.makeText(this, R.string.permission_request_file, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
