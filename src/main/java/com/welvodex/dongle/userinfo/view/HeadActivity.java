/*
 * Displays a full-width square image and lets the user replace it: the signed-in user's avatar
 * when type is 1, another picture when type is 2. The top-right button opens a camera/gallery
 * dialog. Permission checks then launch CropHelper's picker or camera, and onActivityResult routes
 * the returned image into handlePickedImage. Avatars go through a square crop capped at 600 pixels
 * before upload; other pictures are compressed to a local file and uploaded directly, with type
 * and feedback choosing the UserApi endpoint. Of the BaseInfoOneView methods, onComplete shows the
 * new image and stores it on the application's UserInfo, and onWarning shows the message.
 */
package com.welvodex.dongle.userinfo.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.crop.CropHelper;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.BottomListDialog;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HeadActivity extends BaseActivity
        implements View.OnClickListener, BaseInfoOneView {
    ZmDrawee headImage;
    UserProfilePresenter presenter;
    /**
     * Package-private; onComplete displays it and writes it to the shared UserInfo, so it must
     * hold the uploaded URL before that runs.
     */
    String newHeadUrl;

    int type = 1;//1个人头像，2其他图片
    private String headUrl;
    private String title = "";
    /**
     * Only consulted for type 2, where true uploads through uploadBackground and false through
     * uploadCover. It comes from the optional "feedback" extra, which createIntent does not set.
     */
    private boolean feedback = false;

    private RelativeLayout topBar;
    private LinearLayout leftButton;
    private TextView titleView;
    private ImageView rightIcon;
    private LinearLayout rightButton;
    private ImageView defaultHead;
    /**
     * Static, so the camera target chosen in requestCameraPermission is still reachable when
     * onActivityResult reads it, even from a new instance of this activity in the same process.
     */
    public static Uri cameraImageUri;

    /**
     * For type 1, readIntent discards the title and URL passed here and uses the head string and
     * the current user's head URL instead.
     */
    public static Intent createIntent(Context context, int type, String title, String headUrl) {
        Intent i = new Intent(context, HeadActivity.class);
        i.putExtra("type", type);
        i.putExtra("title", title);
        i.putExtra("url", headUrl);
        return i;
    }

    /**
     * With RESULT_OK the cropped file URI is uploaded. Any other result shows the crop error as a
     * toast, and a non-OK result with no data is ignored silently.
     */
    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri cropUrl = CropHelper.getOutput(data);
            LogUtils.logDebug(tag, "select pic url:" + cropUrl);
            uploadImage(cropUrl);
        } else if (data != null) {
            Throwable error = CropHelper.getError(data);
            AppUtils.showToast(this, error.getMessage());
        }
    }

    /**
     * Type 1 sends the picked image to a square crop, capped at 600 pixels, written into a fresh
     * temp URI; that result comes back with request code 6709. Type 2 skips cropping and uploads a
     * compressed copy, and other types do nothing.
     */
    private void handlePickedImage(Uri uri) {
        Uri fileUri;
        switch (type) {
            case 1:
                fileUri = ImageFileUtils.createTempImageUri(this);
                new CropHelper(uri).withOutput(fileUri).asSquare()
                        .withMaxSize(600).withCompress(true).start(HeadActivity.this);
                break;
            case 2:
                uploadImage(makeSmallFileUri(uri));
                break;
            default:
                break;
        }
    }

    private void uploadImage(final Uri uri) {

        LogUtils.logDebug("sss","select pic is :" + uri);
        final UserApi userApi = new UserApi(this);
        String[] strs = uri.toString().split("/");
        String uploadPicName = strs[strs.length - 1];
        // Each request gets its own HeadUploadCallback; types other than 1 and 2 upload nothing.
        if (type == 1) {
            userApi.uploadAvatar(new HeadUploadCallback(this, this), uri, uploadPicName);
        } else if (type == 2) {
            if (feedback) {
                userApi.uploadBackground(new HeadUploadCallback(this, this), uri, uploadPicName);
            } else {
                userApi.uploadCover(new HeadUploadCallback(this, this), uri, uploadPicName);
            }
        }

    }

    /**
     * Both this and sendSuccessResult report RESULT_OK, and callers tell them apart by "ret": 1
     * with a "url" extra here, 2 without one there.
     */
    void setResultUrl(String url) {
        Intent i = new Intent();
        i.putExtra("url", url);
        i.putExtra("ret", 1);
        setResult(RESULT_OK, i);
    }

    /**
     * Falls back to type 1 when the extra is missing or the intent is null. Type 1 always
     * overrides title and headUrl, so the avatar screen reflects the cached user info rather than
     * the caller's arguments.
     */
    private void readIntent() {
        Intent i = getIntent();
        if (i != null) {
            type = i.getIntExtra("type", 1);
            title = i.getStringExtra("title");
            headUrl = i.getStringExtra("url");
            feedback = i.getBooleanExtra("feedback", false);
            if (type == 1) {
                title = getString(R.string.head);
                headUrl = ZmApplication.getInstance().getUserInfo().headUrl;
            }
        } else {
            type = 1;
            title = getString(R.string.head);
            headUrl = ZmApplication.getInstance().getUserInfo().headUrl;
        }
    }

    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.ah_layout_topbar);
        leftButton = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
        titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);
        rightIcon = (ImageView) topBar.findViewById(R.id.iv_top_right);
        rightButton = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_right);
        defaultHead = (ImageView) findViewById(R.id.ah_default_head);
        headImage = (ZmDrawee) findViewById(R.id.ah_image_head);
        // Must run after headImage is found, since it resizes that view.
        adjustImageSize();
    }

    private void setListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Relies on readIntent having set type, title and headUrl. Any sex value other than 1 gets the
     * woman icon.
     */
    private void refreshView() {
        if (type == 1) {
            defaultHead.setVisibility(View.VISIBLE);
            if (ZmApplication.getInstance().getUserInfo().sex == 1) {
                defaultHead.setImageResource(R.mipmap.icon_avator_man);
            } else {
                defaultHead.setImageResource(R.mipmap.icon_avator_woman);
            }
        } else {
            defaultHead.setVisibility(View.GONE);
        }
        // The camera placeholder is centred without scaling, while a loaded image is stretched to
        // fill the square view.
        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources());
        builder.setPlaceholderImage(getResources().getDrawable(R.mipmap.icon_camera), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY);
        headImage.setHierarchy(builder.build());
        // When an image already exists, the default avatar is hidden and the top-right button is
        // shown through showHeadImage.
        if (!TextUtils.isEmpty(headUrl)) {
            headImage.setImageURI(Uri.parse(headUrl));
            defaultHead.setVisibility(View.GONE);
            showHeadImage();
        }
        titleView.setText(title);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.icon_nav_more);
    }

    private void showPickDialog() {
        List<String> content = new ArrayList<>();
        content.add(getString(R.string.select_from_camera));
        content.add(getString(R.string.select_from_gallery));
        BottomListDialog dialog = new BottomListDialog(this, content);
        dialog.setSelectListener(new HeadTabListener(this));
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.DialogAnimationStyle);
        dialog.show();
    }

    /**
     * When permission is already granted, it calls onRequestPermissionsResult directly with a
     * synthesized grant, so the picker launches through the same path as after the system dialog.
     * Below API 23 an ungranted check takes no action.
     */
    final void requestStoragePermission() {
        int permissionCheck = android.support.v4.app.ActivityCompat.checkSelfPermission((Context) this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(268435465, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 268435465);
            }
        }
    }

    final void requestCameraPermission() {
        // The capture target is created before the permission check, so it exists whether the
        // camera launches right away or after the dialog.
        cameraImageUri = ImageFileUtils.createTempImageUri(this);
        int permissionCheck = android.support.v4.app.ActivityCompat.checkSelfPermission((Context) this, Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(268435458, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 268435458);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each returned permission is handled on its own. A grant launches only when the request
        // code matches that permission's own code, while a denial shows a permission toast
        // whatever the code.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 268435465) {
                        CropHelper.pickImage(this);
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.perimiss_note_storage));
                }
            } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 268435458) {
                        CropHelper.takePhoto(HeadActivity.this, cameraImageUri);
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.perimiss_note_camera));
                }
            }
        }
    }

    /**
     * Width and height are both set to the screen width, so a 1080 px screen gives a 1080×1080
     * view. The cast requires headImage's parent to be a RelativeLayout.
     */
    private void adjustImageSize() {
        Point point = AppUtils.getScreenSize(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
        params.width = point.x;
        params.height = point.x;
        headImage.setLayoutParams(params);
    }

    /**
     * Removes any click listener from the image, so picking is reachable only through the
     * top-right button.
     */
    final void showHeadImage() {
        rightButton.setVisibility(View.VISIBLE);
        headImage.setOnClickListener(null);
        defaultHead.setVisibility(View.GONE);
    }

    public Uri makeSmallFileUri(final Uri url) {
        // The current millisecond makes each name distinct, in the form "/small_<millis>.jpg"
        // inside the image directory.
        String smallCoverName = "/small_" + System.currentTimeMillis() + ".jpg";
        Uri localUri = ImageFileUtils.compressImageToFile(this, ImageFileUtils.getImageDir(this).getPath() + smallCoverName, url);
        return localUri;
    }

    /**
     * Required by BaseInfoOneView; this and the next two callbacks do nothing here.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onUserUpdated(UserInfo userInfo) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onComplete() {
        // Dismisses the loading dialog, then displays newHeadUrl and updates the application's
        // UserInfo, the same object that readIntent reads the avatar URL from.
        loadingDialog.dismiss();
        AppUtils.showToast(this, getString(R.string.modify_success));
        headImage.setImageURI(Uri.parse(newHeadUrl));
        showHeadImage();
        ZmApplication.getInstance().getUserInfo().headUrl = newHeadUrl;
    }

    @Override
    public void onWarning(String message) {
        // Dismisses the loading dialog and shows the message as given.
        loadingDialog.dismiss();
        AppUtils.showToast(this, message);
    }

    public void sendSuccessResult(){
        Intent intent = new Intent();
        intent.putExtra("ret",2);
        setResult(RESULT_OK,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9162 returns a picked image in data. Request 8192 is the camera, whose photo is
        // read from cameraImageUri because takePhoto was given that URI. Crop results (6709) are
        // forwarded for every result code so that failures can be reported.
        if (requestCode == 9162
                && resultCode == RESULT_OK) {
            handlePickedImage(data.getData());
        } else if (requestCode == 8192
                && resultCode == RESULT_OK) {
            handlePickedImage(cameraImageUri);
        } else if (requestCode == 6709) {
            handleCropResult(resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_layout_left:
                finish();
                break;
            case R.id.ll_top_layout_right:
                showPickDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head);
        // readIntent must come before refreshView, which reads type, title and headUrl. initViews
        // must come before setListeners and refreshView, which use the views it finds.
        readIntent();
        presenter = new UserProfilePresenter(this, this);
        initViews();
        setListeners();
        refreshView();
    }

}
