/*
 * Second profile step: shows the avatar for the chosen gender and lets the user fill in nickname,
 * height and weight through one overlay panel that switches between a text box and a wheel picker.
 * Each saved edit goes into both userInfo and changedFields, and the confirm button sends
 * changedFields to the presenter, whose onWarning and onComplete callbacks close the loading
 * dialog. currentIndex selects the infoItems entry being edited (0 nickname, 1 height, 2 weight in
 * showEditPanel), and the next button walks it forward. initData must run before initViews, which
 * reads the gender and userInfo it sets.
 */
package com.welvodex.dongle.userinfo.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.DraweeHierarchyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基本信息2页Activity
 * 昵称、身高、体重及相关操作
 *
 */
public class BaseInfoTwoActivity extends BaseActivity implements View.OnClickListener,BaseInfoOneView {

    //top bar
    private RelativeLayout topBar;
    private LinearLayout leftLayout;
    private TextView titleView;

    //content
    private ZmDrawee headView;//头像
    private ImageView genderIcon;//性别图标
    private LinearLayout nicknameLayout;//昵称
    private TextView nicknameTitle,nicknameContent;
    private LinearLayout heightLayout;//身高
    private TextView heightTitle,heightContent;
    private LinearLayout weightLayout;//体重
    private TextView weightTitle,weightContent;
    private Button confirmButton;//确认提交按钮

    //edit layout
    private RelativeLayout editLayout;//覆盖层
    private LinearLayout editTopBar;
    private TextView editConfirm;
    private TextView editTitle,editNext;
    EditText editText;
    LinearLayout optionsPickerLayout;//显示框
    com.bigkoo.pickerview.view.WheelOptions optionsPicker;//身高体重选择器

    /**
     * Read in initData with a default of 1, so a missing extra counts as male; initViews picks the
     * avatar and gender icon from it.
     */
    private int gender;//接收传递过来的性别参数 1-男 2-女
    private UserInfo userInfo = new UserInfo();//用户个人信息

    /**
     * Form data sent as-is by the confirm button: seeded with "sex" and, if one already exists,
     * "nickname", then it grows with each saved edit whose value differs from oriValue.
     * refreshSummary also reads it to decide which rows show a value.
     */
    private HashMap<String,String> changedFields = new HashMap<>();//需要更新的个人信息map
    private List<FormField> infoItems = new ArrayList<>();
    /**
     * Picker labels where index i stands for base + i, so showEditPanel and saveEditValue convert
     * between index and value with the same base.
     */
    private ArrayList<String> weightValues = new ArrayList<>();//体重selector
    private ArrayList<String> heightValues = new ArrayList<>();//身高selector
    private UserProfilePresenter presenter;
    /**
     * Index into infoItems of the field open in the edit panel; showEditPanel and saveEditValue
     * both read it.
     */
    private int currentIndex = 0;
    /**
     * Value of the field when its row was tapped; saveEditValue compares the new value against it
     * to leave unchanged entries out of changedFields.
     */
    private String oriValue = "";

    /**
     * Lowest height and weight the pickers offer; showEditPanel subtracts these from a stored
     * value to get a picker index.
     */
    private int heightBase = 30;
    private int weightBase = 5;

    /**
     * Applied to the nickname box together with a 20-character LengthFilter in initViews;
     * validateNickname checks the trimmed length again.
     */
    private InputFilter textFilter = new BaseInfoTwoNameFilter(this);

    private void initData() {
        //获取传递过来的gender -- 1-男 2-女
        gender = getIntent().getIntExtra("gender",1);

        userInfo = ZmApplication.getInstance().getUserInfo();
        // Writes the chosen gender into the application's user info and stores that object back on
        // the application.
        userInfo.sex = gender;
        ZmApplication.getInstance().setUserInfo(userInfo);//存入全局变量

        //初始化数据
        this.infoItems = UserInfo.getBaseInfoItems(this,userInfo);

        //身高、体重数据
        for (int i=0; i<250-heightBase; i++) {
            heightValues.add("" + (heightBase + i));
        }
        // The height loop runs 250 - 30 = 220 times, giving labels "30" to "249"; this one runs
        // 245 times, giving "5" to "249".
        for (int i=0; i<250-weightBase; i++) {
            weightValues.add("" + (weightBase + i));
        }
        changedFields.put("sex",gender+"");//设置性别
        // A nickname that already exists is sent with the update even if the user never edits it.
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            changedFields.put("nickname", userInfo.nickName);
        }
    }

    private void initViews() {
        //Top bar
        topBar = (RelativeLayout) findViewById(R.id.abt_layout_topbar);
        leftLayout = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
        titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);
        //头像
        headView = (ZmDrawee) findViewById(R.id.abt_head);
        // A default center-cropped hierarchy; the gender branch below replaces it with a rounded
        // one whose border is 3sp converted to pixels.
        headView.setHierarchy(DraweeHierarchyUtils.buildCenterCropHierarchy(getResources(), R.mipmap.icon_default_head));
        genderIcon = (ImageView) findViewById(R.id.abt_img_gender);
        //昵称
        nicknameLayout = (LinearLayout) findViewById(R.id.abt_layout_nickname);
        nicknameTitle = (TextView) nicknameLayout.findViewById(R.id.lbii_title);
        nicknameContent = (TextView) nicknameLayout.findViewById(R.id.lbii_content);
        //身高
        heightLayout = (LinearLayout) findViewById(R.id.abt_layout_height);
        heightTitle = (TextView) heightLayout.findViewById(R.id.lbii_title);
        heightContent = (TextView) heightLayout.findViewById(R.id.lbii_content);
        //体重
        weightLayout = (LinearLayout) findViewById(R.id.abt_layout_weight);
        weightTitle = (TextView) weightLayout.findViewById(R.id.lbii_title);
        weightContent = (TextView) weightLayout.findViewById(R.id.lbii_content);
        //确认按钮
        confirmButton = (Button) findViewById(R.id.abt_btn_confirm);

        //edit layout
        editLayout = (RelativeLayout) findViewById(R.id.abt_layout_edit);
        editTopBar = (LinearLayout) findViewById(R.id.abt_layout_option_topbar);
        editConfirm = (TextView) findViewById(R.id.abt_tv_edit_confirm);
        editTitle = (TextView) findViewById(R.id.abt_tv_edit_title);
        editNext = (TextView) findViewById(R.id.abt_tv_edit_next);
        editText = (EditText) findViewById(R.id.abt_edittext);

        //头像展示
        if (gender==1) {
            // Any gender other than 1 falls into the female branch.
            ZmApplication.getInstance().getUserInfo().sex=1;
            genderIcon.setImageResource(R.mipmap.ic_male_small_selected);
            headView.setHierarchy(DraweeHierarchyUtils.buildHierarchyWithRounding(getResources(), R.mipmap.icon_avator_man, R.color.split_line_gray, AppUtils.spToPx(this,3.0F)));
        } else {
            ZmApplication.getInstance().getUserInfo().sex=2;
            genderIcon.setImageResource(R.mipmap.ic_female_small_selected);
            headView.setHierarchy(DraweeHierarchyUtils.buildHierarchyWithRounding(getResources(), R.mipmap.icon_avator_woman, R.color.split_line_gray, AppUtils.spToPx(this,3.0F)));
        }
        // A stored head URL replaces the default avatar picture.
        if (!TextUtils.isEmpty(userInfo.headUrl)) {
            headView.setImageURI(Uri.parse(userInfo.headUrl));
        }
        //基础信息初始化
        titleView.setText(getString(R.string.personal_info_2));
        nicknameTitle.setText(getString(R.string.nickname));
        heightTitle.setText(getString(R.string.height));
        weightTitle.setText(getString(R.string.weight));
        int nicknameTextColor, heightTextColor, weightTextColor;

        //昵称
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            // An existing nickname also prefills the edit box and enables the confirm button in
            // orange; without one a placeholder is shown in the lighter color and the button keeps
            // the state the layout gave it.
            nicknameContent.setText(userInfo.nickName);
            editText.setText(userInfo.nickName);
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(getResources().getColor(R.color.color_orange));
            nicknameTextColor = ContextCompat.getColor(this, R.color.color_66);
        } else {
            nicknameContent.setText(getString(R.string.please_enter_nickname));
            nicknameTextColor = ContextCompat.getColor(this, R.color.color_99);
        }
        nicknameContent.setTextColor(nicknameTextColor);
        //身高
        if (userInfo.height != 0) {
            // A height or weight of 0 counts as unset and shows a hint in the lighter color.
            heightContent.setText(userInfo.height + "CM");
            heightTextColor = ContextCompat.getColor(this, R.color.color_66);
        } else {
            heightContent.setText(getString(R.string.enter_height_tip));
            heightTextColor = ContextCompat.getColor(this, R.color.color_99);
        }
        heightContent.setTextColor(heightTextColor);
        //体重
        if (userInfo.weight != 0) {
            weightContent.setText(userInfo.weight + "KG");
            weightTextColor = ContextCompat.getColor(this, R.color.color_66);
        } else {
            weightContent.setText(getString(R.string.enter_weight_tip));
            weightTextColor = ContextCompat.getColor(this, R.color.color_99);
        }
        weightContent.setTextColor(weightTextColor);

        //OptionsPicker
        optionsPickerLayout = (LinearLayout) findViewById(R.id.abt_optionspicker);
        optionsPicker = new com.bigkoo.pickerview.view.WheelOptions<>(optionsPickerLayout);

        //昵称字数控制
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),textFilter});
    }

    private void bindListeners() {
        //top bar
        leftLayout.setOnClickListener(this);
        //head
        headView.setOnClickListener(this);
        //nickname、height、weight layout
        nicknameLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        //save and next cancel
        editConfirm.setOnClickListener(this);
        // Tapping the dimmed overlay closes the panel without saving: it refreshes the rows, hides
        // the keyboard and hides the overlay.
        editLayout.setOnClickListener(this);//消除datepicker
        confirmButton.setOnClickListener(this);
        editNext.setOnClickListener(this);
        // The panel's top bar has no case in onClick; being clickable keeps its taps from reaching
        // the overlay listener, which would close the panel.
        editTopBar.setOnClickListener(this);
    }

    /**
     * 回到页面时刷新头像
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Copies a non-empty head URL from the application's user info each time the page comes
        // back, so a URL set while another screen was in front is shown.
        if (!TextUtils.isEmpty(ZmApplication.getInstance().getUserInfo().headUrl)) {
            userInfo.headUrl = ZmApplication.getInstance().getUserInfo().headUrl;
            headView.setImageURI(Uri.parse(userInfo.headUrl));
        }
    }

    /**
     * backKey
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCancel() {
        loadingDialog.show();
    }

    @Override
    public void onUserUpdated(UserInfo userInfo) {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onComplete() {
        // Dismisses the dialog opened by onCancel before the exit broadcast and finish.
        loadingDialog.dismiss();
        AppUtils.showToast(this, getString(R.string.modify_success));
        broadcastAppExit();
        finish();
    }

    @Override
    public void onWarning(String msg) {
        // A warning closes the loading dialog and shows the message but keeps the page open.
        loadingDialog.dismiss();
        AppUtils.showToast(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_layout_left:
                this.finish();
                break;
            case R.id.abt_head:
                Intent intent = new Intent(this, HeadActivity.class);
                startActivity(intent);
                break;
            case R.id.abt_layout_nickname:
                // Each row records which field is being edited and its current value as oriValue
                // before opening the panel; height and weight become text such as "170".
                currentIndex = 0;
                oriValue = userInfo.nickName;
                showEditPanel();
                break;
            case R.id.abt_layout_height:
                currentIndex = 1;//改变的height
                oriValue = userInfo.height + "";
                showEditPanel();
                break;
            case R.id.abt_layout_weight:
                currentIndex = 2;//改变的weight
                oriValue = userInfo.weight + "";
                showEditPanel();
                break;
            case R.id.abt_btn_confirm:
                // The update goes out only when userInfo holds a nickname; changedFields always
                // holds at least "sex".
                if (TextUtils.isEmpty(userInfo.nickName)) {
                    AppUtils.showToast(this, getString(R.string.please_enter_nickname));
                } else {
                    presenter.updateProfile(changedFields);
                }
                break;
            case R.id.abt_layout_edit:
                refreshSummary();
                hideKeyboard();
                editLayout.setVisibility(View.GONE);
                break;
            case R.id.abt_tv_edit_confirm:
                // An invalid nickname skips the save but still closes the panel; the toast from
                // validateNickname tells the user why.
                if (validateNickname()) {
                    saveEditValue();
                    refreshSummary();
                }
                hideKeyboard();
                editLayout.setVisibility(View.GONE);
                break;
            case R.id.abt_tv_edit_next:
                if (validateNickname()) {
                    saveEditValue();
                    refreshSummary();
                    // Moves to the following field only after a valid save; the weight panel hides
                    // this button, so the index does not go past 2 through it.
                    currentIndex++;
                    showEditPanel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseinfo_two);
        presenter = new UserProfilePresenter(this, this);

        initData();
        initViews();
        bindListeners();
    }

    /**
     * 编辑框弹起
     */
    private void showEditPanel() {
        editLayout.setVisibility(View.VISIBLE);

        // Index 0 shows the text box and keyboard; other indexes hide the keyboard and post a
        // BaseInfoTwoVisibilityUpdater to the text box's message queue, so it runs after the
        // current UI work.
        FormField item = infoItems.get(currentIndex);
        editTitle.setText(item.title);
        if (0 == currentIndex) {
            editText.setVisibility(View.VISIBLE);
            editText.setHint(item.placeholder);
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                editText.setText(userInfo.nickName);
                // Puts the cursor after the last character.
                editText.setSelection(userInfo.nickName.length());
            }
            optionsPickerLayout.setVisibility(View.GONE);
            editText.requestFocus();
            applyStatusBarOffset(editText);
        } else {
            hideKeyboard();
            editText.post(new BaseInfoTwoVisibilityUpdater(this));
        }

        // Shown again for every field because the weight case hides it.
        editNext.setVisibility(View.VISIBLE);
        switch (currentIndex) {
            case 1:
                setPickerData(heightValues, null, null, false);
                int height = 0;
                try {
                    // Example: "175" gives index 175 - 30 = 145. If the value does not parse,
                    // height stays 0, and any index of 0 or less falls back to 170, index 140.
                    height = Integer.parseInt(item.value) - heightBase;
                } catch (Exception e) {
                }
                if (height <= 0) {
                    height = 170 - heightBase;
                }
                setPickerPosition(height, 0, 0);
                // None of the wheels wrap around.
                setPickerOptions(false, false, false);
                break;
            case 2:
                editNext.setVisibility(View.INVISIBLE);
                setPickerData(weightValues, null, null, false);
                int weight = 0;
                try {
                    // Same mapping with base 5: "60" gives index 55; a failed parse or an index of
                    // 0 or less falls back to 70, index 65.
                    weight = Integer.parseInt(item.value) - weightBase;
                } catch (Exception e) {
                }
                if (weight <= 0) {
                    weight = 70 - weightBase;
                }
                setPickerPosition(weight, 0, 0);
                setPickerOptions(false, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出软键盘
     */
    private void applyStatusBarOffset(final View view) {
        //键盘显示
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is closed explicitly, as hideKeyboard does.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 保存输入数据
     */
    private void saveEditValue() {
        FormField item = infoItems.get(currentIndex);
        String value = "";
        // The field is picked by the item's key, not by currentIndex; picker fields take the
        // selected label and parse it back to an int, so the label and the stored number agree.
        if (item.key.equals("nickname")) {
            value = editText.getText().toString().trim();
            userInfo.nickName = value;
        } else if (item.key.equals("height")) {
            value = heightValues.get(getPickerIndex());
            userInfo.height = Integer.parseInt(value);
        } else if (item.key.equals("weight")) {
            value = weightValues.get(getPickerIndex());
            userInfo.weight = Integer.parseInt(value);
        }
        // The item keeps the new value, so reopening the panel positions the picker from it.
        item.value = value;

        //未修改，不提交
        if (!this.oriValue.equals(value)) {
            // An earlier entry for the same key is overwritten; a value that returns to oriValue
            // leaves the older entry in place rather than removing it.
            changedFields.put(item.key, value);
        }
    }

    /**
     * 更新昵称、身高、体重显示
     */
    private void refreshSummary() {
        // A row shows its value in the darker color only when changedFields has a non-empty entry
        // for it; for height and weight the else branch only changes the color and leaves the
        // current text.
        int nicknameTextColor;
        int heightTextColor;
        int weightTextColor;

        //昵称
        if (!TextUtils.isEmpty(changedFields.get("nickname"))) {
            nicknameContent.setText(userInfo.nickName);
            nicknameTextColor = ContextCompat.getColor(this, R.color.color_66);
        } else {
            nicknameContent.setText(getString(R.string.please_enter_nickname));
            nicknameTextColor = ContextCompat.getColor(this, R.color.color_99);
        }
        nicknameContent.setTextColor(nicknameTextColor);
        //身高
        if (!TextUtils.isEmpty(changedFields.get("height"))) {
            heightContent.setText(userInfo.height + "CM");
            heightTextColor = ContextCompat.getColor(this, R.color.color_66);
        } else {
            heightTextColor = ContextCompat.getColor(this, R.color.color_99);
        }
        heightContent.setTextColor(heightTextColor);
        //体重
        if (!TextUtils.isEmpty(changedFields.get("weight"))) {
            weightContent.setText(userInfo.weight + "KG");
            weightTextColor = ContextCompat.getColor(this, R.color.color_66);
        } else {
            weightTextColor = ContextCompat.getColor(this, R.color.color_99);
        }
        weightContent.setTextColor(weightTextColor);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // Nothing to hide when no view has focus.
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 设置默认选择项
     */
    private void setPickerPosition(int option1, int option2, int option3) {
        optionsPicker.setCurrentItems(option1,  option2, option3);
    }

    /**
     * 获取选择项索引
     */
    private int getPickerIndex() {
        // Only the first wheel carries data; setPickerData passes null for the second and third.
        return optionsPicker.getCurrentItems()[0];
    }

    /**
     * 设置选择器Data
     */
    private void setPickerData(ArrayList<String> heightValues, ArrayList<ArrayList<String>> options2Items,
            ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean b) {
        optionsPicker.setPicker(heightValues, options2Items, options3Items, b);
    }

    /**
     * 设置选择器Options
     */
    private void setPickerOptions(boolean b, boolean b1, boolean b2) {
        optionsPicker.setCyclic(b, b1, b2);
    }

    /**
     * Returns true only for a trimmed nickname of 1 to 20 characters, setting the confirm button
     * enabled and orange or disabled and gray to match, and showing a toast on failure.
     */
    private boolean validateNickname() {
        String nickname = editText.getText().toString().trim();
        boolean result = false;
        if (TextUtils.isEmpty(nickname)) {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(getResources().getColor(R.color.color_99));
            //不符合要求消息提示
            AppUtils.showToast(this, getString(R.string.nick_can_not_null));
        } else if (nickname.length() > 20) {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(getResources().getColor(R.color.color_99));
            //不符合要求消息提示
            AppUtils.showToast(this, getString(R.string.nick_name_error_note));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(getResources().getColor(R.color.color_orange));
            result = true;
        }
        return result;
    }

    private void broadcastAppExit() {
        // The extra carries the simple name of the first step under "delete_activitys" for
        // receivers of this action.
        String[] deletedActivitys = {"BaseInfoOneActivity"};
        Intent intent = new Intent("com.welvodex.dongle.action.APP_EXIT");
        intent.putExtra("delete_activitys", deletedActivitys);
        sendBroadcast(intent);
    }

}
