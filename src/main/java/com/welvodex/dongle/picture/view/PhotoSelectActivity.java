/*
 * Lets the user pick a photo from the camera or the gallery, optionally crops it square, and
 * uploads it as an avatar, cover or background, according to the upload type in the intent. Each
 * choice first checks its permission, and the grant path launches the picker or the camera.
 * onActivityResult sends the returned image either to cropping or to a compressed copy, and
 * uploadPhoto then uploads it with a PhotoUploadCallback. returnUrl and returnWithoutUrl put ret 1
 * or 2 into the result and finish the screen.
 */
package com.welvodex.dongle.picture.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mylibrary.crop.ImageCrop;
import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LogUtils;

import java.io.File;

/**
 * 选择照片类型(相机还是相册)
 */
public class PhotoSelectActivity extends BaseActivity {
    @BindView(R.id.v_null)
    View nullView;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_gallery)
    TextView tvGallery;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Created before the camera permission check and read again in onActivityResult. Because it is
     * static, it holds the URI of the most recent camera request.
     */
    public static Uri cameraPhotoUri;
    String photoPath;

    /**
     * When true, the chosen image goes through the square crop before upload. It defaults to false
     * when the intent lacks the flag.
     */
    private boolean needSquareCut = false;
    /**
     * Selects the endpoint in uploadPhoto: 0 for avatar, 5 for cover, 6 for background. Any other
     * value matches no case and uploads nothing.
     */
    private int uploadType = 0;

    public static Intent createIntent(Context context, boolean needSquareCut, int uploadType) {
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra("need_square_cut", needSquareCut);
        intent.putExtra("photo_upload_type", uploadType);
        return intent;
    }

    /**
     * On success the cropped output URI is uploaded. A cancel without data does nothing, and
     * otherwise the crop error's message is shown as a toast.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri url = ImageCrop.getOutput(result);
            LogUtils.logDebug(tag, "select pic url:" + url);
            uploadPhoto(url);
        } else if (result != null) {
            AppUtils.showToast(this, ImageCrop.getError(result).getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result carries the picked URI in data. A camera result uses cameraPhotoUri,
        // since the capture was told to write there. A crop result is passed on whatever its
        // resultCode, and cancelled gallery or camera results do nothing.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // load from gallery
            handleSelectedUri(data.getData());
        } else if (requestCode == 8192 && resultCode == RESULT_OK) {
            handleSelectedUri(cameraPhotoUri);
        } else if (requestCode == 6709) {
            handleCropResult(resultCode, data);
        }
    }

    /**
     * 需要裁剪时裁剪结果输出到新的临时文件;如果不需要裁剪,我们会压缩一份到固定目录
     *
     * @param sourceUri 相机或相册中的文件
     */
    private void handleSelectedUri(Uri sourceUri) {
        // The crop writes to a new temporary URI with a maximum size of 600, and its result
        // returns later through onActivityResult. Without cropping, the upload starts at once from
        // a compressed copy.
        if (needSquareCut) {
            Uri out = ImageFileUtils.createTempImageUri(this);
            new ImageCrop(sourceUri).output(out).asSquare().withMaxSize(600).withOption(true).start(this);
        } else {
            uploadPhoto(saveCompressedCopy(sourceUri));
        }
    }

    /**
     * Writes a compressed JPEG named small_ plus the current milliseconds into the app's image
     * directory, and returns the URI that compressImageToFile gives back.
     */
    public Uri saveCompressedCopy(Uri srcUri) {
        String outName = "/small_" + System.currentTimeMillis() + ".jpg";
        File imageDir = ImageFileUtils.getImageDir(this);
        Uri out = ImageFileUtils.compressImageToFile(this, imageDir.getPath() + outName, srcUri);
        return out;
    }

    /**
     * When already granted, the result handler is called directly with a synthetic grant, so a
     * single path opens the picker. The runtime request exists only from Android M; below it,
     * permissions are granted at install time, so the first branch applies.
     */
    private void requestGalleryPermission() {
        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(268435465, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 268435465);
        }
    }

    /**
     * The temporary URI is made before the check, so it is ready for both the immediate path and a
     * later grant.
     */
    private void requestCameraPermission() {
        cameraPhotoUri = ImageFileUtils.createTempImageUri(this);
        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(268435458, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 268435458);
        }
    }

    /**
     * Clicks arrive through the listeners that PhotoSelectBinder sets on each view. v_null and
     * cancel both finish without setting a result.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera: {
                requestCameraPermission();
                break;
            }
            case R.id.tv_gallery: {
                requestGalleryPermission();
                break;
            }
            case R.id.v_null:
            case R.id.tv_cancel: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        // Reads the flags during onCreate, so they are set before any click can reach uploadPhoto
        // or handleSelectedUri.
        readArguments();
        ButterKnife.bind(this);
    }

    private void readArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            needSquareCut = intent.getBooleanExtra("need_square_cut", false);
            uploadType = intent.getIntExtra("photo_upload_type", 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Each entry is judged by its permission name. Acting also needs the request code of the
        // matching request, so a grant under another code opens neither the picker nor the camera,
        // while a denial shows its toast whatever the code.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 268435465) {
                        ImageCrop.pickImage(this);
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.perimiss_note_storage));
                }
            } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 268435458) {
                        ImageCrop.takePhoto(this, cameraPhotoUri);
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.perimiss_note_camera));
                }
            }
        }
    }

    private void uploadPhoto(Uri select) {
        LogUtils.logDebug("sss", "select pic is :" + select);
        UserApi client = new UserApi(this);
        String[] strings = select.toString().split("/");
        String name = strings[strings.length - 1];
        switch (uploadType) {
            case 0:
                client.uploadAvatar(new PhotoUploadCallback(this, this), select, name);
                break;
            case 5:
                client.uploadCover(new PhotoUploadCallback(this, this), select, name);
                break;
            case 6:
                client.uploadBackground(new PhotoUploadCallback(this, this), select, name);
                break;
        }
    }

    /**
     * Both results use RESULT_OK, so callers must read ret: 1 comes with the uploaded url, and 2
     * from returnWithoutUrl comes without one.
     */
    void returnUrl(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("ret", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void returnWithoutUrl() {
        Intent intent = new Intent();
        intent.putExtra("ret", 2);
        setResult(RESULT_OK, intent);
        finish();
    }
}
