/*
 * Feedback screen with two tabs: a form for feedback text, an optional contact and up to three
 * photos, and an FAQ page in a WebView. onCreate binds views through ButterKnife, then initData
 * builds the presenter and image adapter before initViews wires the widgets and loads the draft.
 * Adding a photo runs through these steps in order: the dialog, the permission check, the camera
 * or gallery via Crop, then onActivityResult. selectedPosition is shared across those steps to
 * pick the grid cell that receives the result. The draft is saved through the presenter on pause
 * and when leaving by back, and feedSend validates the input before calling presenter.send.
 */
package com.welvodex.dongle.feedback.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.example.mylibrary.crop.Crop;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ScrollEditText;
import com.welvodex.dongle.common.customview.BottomListDialog;
import com.welvodex.dongle.feedback.presenter.FeedbackContract;
import com.welvodex.dongle.feedback.presenter.FeedbackPresenter;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈页
 */

public class FeedbackActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, FeedbackView {

    @BindView(R.id.edt_feedback)
    ScrollEditText edtFeedback;
    @BindView(R.id.edt_contacts)
    EditText edtContacts;
    @BindView(R.id.gv_images)
    GridView gvImages;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_photo_pick_tip)
    TextView tvPhotoPickTip;
    @BindView(R.id.rg_tabs)
    RadioGroup rgTabs;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.ll_feedback_content)
    LinearLayout llFeedbackContent;

    /**
     * Passed to the adapter, which uses this same list as its backing store and appends the
     * add-icon entry to it, so it holds that entry as well as photos.
     */
    private List<String> imagePaths = new ArrayList<>();
    private ImageGridAdapter imageAdapter;
    private FeedbackContract presenter;
    /**
     * Resource URI of the add-photo icon. The adapter treats the list entry equal to it as the add
     * button rather than as a photo.
     */
    private String addIconUri = null;
    /**
     * Set on each grid tap and read later by updatePhoto and updatePickTipVisibility, so it must
     * still hold the tapped cell when the camera, gallery or delete step returns.
     */
    private int selectedPosition; // 获取的照片或本地相册的照片存放的位置, 一直变化
    /**
     * Created in requestCameraPermission, passed to Crop.takePicture as the output target, and
     * read back in onActivityResult when a camera result arrives.
     */
    public static Uri cameraPhotoUri;
    /**
     * Strips emoji from typed or pasted feedback text; see SensitiveWordFilter.
     */
    private InputFilter contentFilter = new SensitiveWordFilter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Views must be injected before initViews touches them. initData runs first because
        // initViews sets the adapter and calls the presenter that initData creates.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
        presenter = new FeedbackPresenter(ZmApplication.getInstance().getUserInfo(), this);
        addIconUri = AppUtils.getResourceUri(this, R.mipmap.icon_add_pic);
        // The adapter appends the add-icon entry to imagePaths, so the grid starts with a single
        // add cell.
        imageAdapter = new ImageGridAdapter(this, imagePaths, addIconUri);
    }

    private void initViews() {
        // The left tab is checked before the listener is registered, so this initial selection
        // does not fire onCheckedChanged or its tracking event.
        rgTabs.check(R.id.rb_left);
        rgTabs.setOnCheckedChangeListener(this);
        // Caps feedback at 1200 characters. Filters run in array order, so the length limit is
        // applied before emoji are removed.
        edtFeedback.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1200), contentFilter});
        presenter.loadDraft(this);
        gvImages.setAdapter(imageAdapter);
        gvImages.setOnItemClickListener(this);
        initWebView();
        // After the form is laid out, this listener pushes the send button down; see
        // SendButtonLayoutListener.
        llFeedbackContent.getViewTreeObserver().addOnGlobalLayoutListener(new SendButtonLayoutListener(this));
        // Any touch on the scrolling form hides the keyboard.
        findViewById(R.id.sv_feedback).setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    /**
     * 隐藏键盘
     */
    final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is dismissed only when a focused view with a window token exists; otherwise
        // nothing happens.
        if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true); // 支持缩放
        // Both the app cache and the HTTP cache are off, so each FAQ load goes to the network.
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // Link handling goes to FaqWebViewClient; console logging and file choosing go to
        // MyWebChromeClient.
        webView.setWebViewClient(new FaqWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    private void showPhotoPickDialog(boolean isDeletable) {
        // Option 0 is the camera and option 1 is the gallery, matching the index switch in
        // PhotoSourceListener.
        List<String> optionList = new ArrayList<>();
        optionList.add(getString(R.string.select_from_camera));
        optionList.add(getString(R.string.select_from_gallery));
        BottomListDialog dialog;
        // Tapping an existing photo adds a delete action to the dialog. Its cancel callback
        // removes the photo at selectedPosition.
        if (isDeletable) {
            dialog = new BottomListDialog(this, optionList, this.getString(R.string.delete));
        } else {
            dialog = new BottomListDialog(this, optionList, null);
        }
        dialog.setSelectListener(new PhotoSourceListener(this));
        if (isDeletable) {
            dialog.setCancelListener(new PhotoDeleteListener(this));
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimationStyle);
        dialog.show();
    }

    /**
     * 启动拍照
     */
    final void requestCameraPermission() {
        // A new temp URI is created on each camera request, before the permission check, so it
        // already exists when onRequestPermissionsResult starts the camera.
        cameraPhotoUri = ImageFileUtils.createTempImageUri(FeedbackActivity.this);

        // When permission is already granted, the result handler is called directly with a made-up
        // grant, so both paths start the camera from one place. The same request code is checked
        // there.
        if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(268435458, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
            return;
        }

        // Runtime requests exist only from API 23. On older versions a failed check ends here with
        // no prompt.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[] {Manifest.permission.CAMERA}, 268435458);
        }
    }

    /**
     * 启动相册选择
     */
    final void requestStoragePermission() {
        // Same pattern as the camera request: a grant already held goes straight to the result
        // handler, and the gallery opens under this request code.
        if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(268435465, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
            return;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 268435465);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Both photo results go to the cell remembered in selectedPosition. A canceled result or a
        // missing URI leaves the grid unchanged.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // 获取本地相册图片
            Uri uri = data.getData();
            if (uri != null) {
                updatePhoto(selectedPosition, uri.toString());
            }
        } else if (requestCode == 8192 && resultCode == RESULT_OK) {
            // 拍照得到一张图片
            if (cameraPhotoUri != null) {
                updatePhoto(selectedPosition, cameraPhotoUri.toString());
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 0x100) {
                if (null != fileChooserCallback) {
                    // parseResult turns the chooser result into a Uri array, or null when
                    // canceled. The callback is then cleared so it is answered only once.
                    fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    fileChooserCallback = null;
                }
            }
        } else if (requestCode == 0x101) {
            if (null != filePathCallback) {
                // The legacy callback receives null when the pick was canceled or returned no
                // data.
                Uri uri = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                filePathCallback.onReceiveValue(uri);
                filePathCallback = null;
            }
        }
    }

    /**
     * Tapping the add cell appends a photo and hides the pick tip; tapping a photo replaces it in
     * place. E.g. with [a, +], a pick made from index 1 gives [a, b, +], while one made from index
     * 0 gives [b, +].
     */
    private void updatePhoto(int index, String uri) {
        if (imageAdapter.isAddIconAt(index)) {
            tvPhotoPickTip.setVisibility(View.GONE);
            imageAdapter.addImage(uri);
        } else {
            imageAdapter.setImageAt(index, uri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view before the reference is dropped.
        presenter.detach();
        presenter = null;
    }

    @OnClick(R.id.iv_back)
    void doFinish() {
        // The draft is saved here even when both fields are empty, unlike in onPause.
        String content = edtFeedback.getText().toString();
        String contacts = edtContacts.getText().toString();
        presenter.saveDraft(content, contacts);
        finish();
    }

    @OnLongClick(R.id.tv_qq)
    boolean copyQq() {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the QQ string resource to the clipboard as plain text with no label, then
        // confirms with a toast.
        cm.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.feedback_qq)));
        Toast.makeText(this, getString(R.string.feedback_qq_copty_tip), Toast.LENGTH_SHORT).show();
        return true;
    }

    @OnClick(R.id.btn_send)
    void feedSend() {
        // The send event is tracked before validation, so rejected attempts are counted too.
        EventTracker.trackSendFeedback(this);

        String contact = edtContacts.getText().toString();
        // A non-empty contact must pass the email or numeric check. An empty contact is allowed
        // and is sent as the literal string "null".
        if (!TextUtils.isEmpty(contact) && !AppUtils.isValidEmail(contact) && !AppUtils.isNumericCode(contact)) {
            AppUtils.showToast(this, getString(R.string.err_contacts));
            edtContacts.setError(getString(R.string.err_contacts));
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            contact = "null";
        }

        String feedback = edtFeedback.getText().toString();
        if (TextUtils.isEmpty(feedback)) {//反馈为空
            AppUtils.showToast(this, getString(R.string.feedback_not_empty));
            return;
        }

        // The empty check runs before trimming so that empty and spaces-only input get different
        // messages; the trimmed text is what gets sent.
        feedback = feedback.trim();
        if (TextUtils.isEmpty(feedback)) {//反馈只有空格
            AppUtils.showToast(this, getString(R.string.feedback_not_space));
            return;
        }

        // Only real photo URIs are sent, because getImagePaths leaves out the add-icon entry.
        presenter.send(this, contact, feedback, imageAdapter.getImagePaths());
    }

    @Override
    public void setFeedbackContent(String content, String contact) {
        // Moves the cursor to the end of each restored field. Both arguments must be non-null,
        // since their lengths are read.
        edtFeedback.setText(content);
        edtFeedback.setSelection(content.length());
        edtContacts.setText(contact);
        edtContacts.setSelection(contact.length());
    }

    @Override
    public void showLoading(String msg) {
        // The loading dialog cannot be dismissed by touching outside it while a send is in
        // progress.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setTitle(msg);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onSubmitSuccess(String msg) {
        Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
        // A successful send closes the screen after the toast.
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // Only a photo cell, not the add cell, gets the delete option.
        showPhotoPickDialog(!imageAdapter.isAddIconAt(position));
    }

    /**
     * 删除照片后, 更新提示请添加照片的可见性
     */
    final void updatePickTipVisibility() {
        // Removes the photo at selectedPosition first, then shows the tip when no photos remain.
        // E.g. [a, +] minus index 0 leaves [+], the count is 0, and the tip shows.
        int size = imageAdapter.removeImageAt(selectedPosition);
        if (size == 0) {
            tvPhotoPickTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through doFinish so the draft is saved. Returning true keeps the default back
        // handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doFinish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String content = edtFeedback.getText().toString();
        String contacts = edtContacts.getText().toString();
        // A draft is saved only when either field has text.
        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(contacts)) {
            presenter.saveDraft(content, contacts);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles both real system results and the made-up grants passed from the request methods.
        // A granted permission opens its picker only under its own request code, and a denial
        // shows a toast.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 268435465) {
                        Crop.pickFromGallery(this); // 从相册选择图片
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.perimiss_note_storage));
                }
            } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 268435458) {
                        Crop.takePicture(this, cameraPhotoUri); // 从相机选择图片
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.perimiss_note_camera));
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The right tab shows the FAQ web view and hides the form; any other tab shows the form
        // and hides the web view.
        final boolean checkQa = (checkedId == R.id.rb_right);
        findViewById(R.id.sv_feedback).setVisibility(checkQa ? View.GONE : View.VISIBLE);
        webView.setVisibility(checkQa ? View.VISIBLE : View.GONE);
        if (checkedId == R.id.rb_right) {
            EventTracker.trackFaqTab(this);
            // The FAQ page is reloaded from the base URL each time the tab is chosen while online.
            // Offline, a toast is shown and nothing is loaded.
            if (AppUtils.isNetworkAvailable(this)) {
                LogUtils.logInfo("bad-boy", UrlRouter.getBaseUrl() + "/wisdomtmt/faq.html");
                webView.loadUrl(UrlRouter.getBaseUrl() + "/wisdomtmt/faq.html");
            } else {
                AppUtils.showToast(this, getString(R.string.net_disconnect));
            }
        } else {
            EventTracker.trackFeedbackTab(this);
        }
    }

    /**
     * 处理网页的控制台日志和文件选择
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.logInfo(tag, "consoleMessage: " + consoleMessage.message());
            // Each console message from the page is logged under the activity's tag before default
            // handling.
            return super.onConsoleMessage(consoleMessage);
        }

        // progrees 0~100
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A chooser still pending is answered with null first, so the earlier request does not
            // stay unanswered.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            fileChooserCallback = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            boolean result = true;
            // If no activity can handle the chooser intent, the callback is dropped, and returning
            // false tells the WebView that no chooser was opened.
            try {
                startActivityForResult(intent, 0x100);
            } catch (ActivityNotFoundException e) {
                fileChooserCallback = null;
                AppUtils.showToast(FeedbackActivity.this, "Cannot Open File Chooser");
                result = false;
            }
            return result;
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            FeedbackActivity.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            FeedbackActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 0x101);
        }

        @Keep
        public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
            FeedbackActivity.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            FeedbackActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), 0x101);
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            FeedbackActivity.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            FeedbackActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), 0x101);
        }
    }

    /**
     * Pending chooser callback for Lollipop and later; it is answered and cleared in
     * onActivityResult for 0x100.
     */
    ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Pending pre-Lollipop chooser callback; it is answered and cleared for 0x101.
     */
    ValueCallback<Uri> filePathCallback;
}
