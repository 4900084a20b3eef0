/*
 * Collects the user's sex, birthday, height and weight for the training plan and submits them to
 * the server, or submits empty values when skipped. doCreate binds the views and listeners, then
 * initData fetches the stored profile, and the handler, under REQUEST_SUCCESS_WHAT, pre-fills
 * birthday and sex and keeps the birthday parts to seed the date picker. Each row opens a chooser
 * dialog that writes its choice into the row's text view, adding a unit suffix for height and
 * weight, and submit reads the values back from those views. Submit, skip, the back icon and the
 * system back key all call sumbitUserInfo, and a successful reply with flag "0" stores the weight
 * and moves on to the add-plan screen.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.trainplan.utils.SharePreferenceUtils;
import com.welvodex.dongle.biz.trainplan.view.SelectPicPopupWindow;
import com.welvodex.dongle.biz.trainplan.wheel.ChangeBirthDialog;
import com.welvodex.dongle.biz.trainplan.wheel.ChangeShenGaoDialog;
import com.welvodex.dongle.biz.trainplan.wheel.TiZhongDialog;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.SubmitUserModel;
import com.welvodex.dongle.service.model.TrainPlanUserInfoJsonModel;
import com.welvodex.dongle.service.model.TrainPlanUserInfoModel;
import com.loopj.android.http.RequestParams;

public class TrainPlanMyApplyActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imageView_back;
    private ImageView iamgeView_more;

    private RelativeLayout relativeLayout_trainplan_Sex;
    private TextView textView_sex;

    private RelativeLayout relativeLayout_trainplan_birthday;
    private TextView textView_birthday;


    private RelativeLayout relativeLayout_trainplan_height;
    private TextView textView_height;

    private RelativeLayout relativeLayout_trainplan_weight;
    private TextView textView_weight;

    private LinearLayout myapply_btn_ll;
    private Button myapply_skip;
    private Button myapply_submit;

    SelectPicPopupWindow picPopupWindow;
    /**
     * Holds the sex highlighted in the dialog; it is copied to textView_sex only when the positive
     * button is pressed.
     */
    private String selecteName = "";
    private int selectedFruitIndex = 0;

    /**
     * Message codes that route handler callbacks: REQUEST_SUCCESS_WHAT for the profile fetch,
     * NET_SUCCESS for the submit.
     */
    private int REQUEST_SUCCESS_WHAT=8888;
    private int NET_SUCCESS=99;


    /**
     * Birthday parts split from the fetched profile; when all three are present they seed the
     * birthday picker, otherwise the picker opens on a fixed default date.
     */
    private String yearInit;
    private String mouthInit;
    private String dayInit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trainplan_myapply;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void doCreate() {
        TitleBarColorUtils.setTitleBarSystemBg(this, 0, R.id.ac_myApply_titlebar);
        // Views must be bound before initData, because the profile response writes into
        // textView_birthday and textView_sex.
        findViewId();
        initData();
    }

    private void initData() {
        // The profile comes from the main host while submissions go to the run host; uid carries
        // the current user's id.
        String getUserInfo= UrlHosts.getHttpMainAddress()+ InterfaceRoute.GETUSERINFO;
        RequestParams params=new RequestParams();
        params.put("uid", UserInfoConfig.getId(TrainPlanMyApplyActivity.this));
        RequestDataFeng.autoParseRequestFeng(UserInfoConfig.getId(TrainPlanMyApplyActivity.this), params, getUserInfo, TrainPlanUserInfoModel.class, handler, REQUEST_SUCCESS_WHAT);
    }

    private void findViewId() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        iamgeView_more = (ImageView) findViewById(R.id.iamgeView_more);

        myapply_btn_ll = (LinearLayout) findViewById(R.id.myapply_btn_ll);
        myapply_skip = (Button) findViewById(R.id.myapply_skip);
        myapply_submit = (Button) findViewById(R.id.myapply_submit);


        relativeLayout_trainplan_Sex = (RelativeLayout) findViewById(R.id.relativeLayout_trainplan_Sex);
        textView_sex = (TextView) findViewById(R.id.textView_sex);


        relativeLayout_trainplan_birthday = (RelativeLayout) findViewById(R.id.relativeLayout_trainplan_birthday);
        textView_birthday = (TextView) findViewById(R.id.textView_birthday);


        relativeLayout_trainplan_height = (RelativeLayout) findViewById(R.id.relativeLayout_trainplan_height);
        textView_height = (TextView) findViewById(R.id.textView_height);

        relativeLayout_trainplan_weight = (RelativeLayout) findViewById(R.id.relativeLayout_trainplan_weight);
        textView_weight = (TextView) findViewById(R.id.textView_weight);

        imageView_back.setOnClickListener(this);
        iamgeView_more.setOnClickListener(this);
        relativeLayout_trainplan_Sex.setOnClickListener(this);
        relativeLayout_trainplan_birthday.setOnClickListener(this);
        relativeLayout_trainplan_height.setOnClickListener(this);
        relativeLayout_trainplan_weight.setOnClickListener(this);
        myapply_skip.setOnClickListener(this);
        myapply_submit.setOnClickListener(this);


    }
    private void initView() {
    }

    /**
     * Entry point for other screens; it passes no extras because the form loads its own data.
     */
    public static void launch(Activity act){
        Intent intent = new Intent(act, TrainPlanMyApplyActivity.class);
        act.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_back:
                // The back icon submits an empty profile instead of closing; the screen only moves
                // on when that reply arrives.
                showProgressDialog("正在上传",TrainPlanMyApplyActivity.this);
                sumbitUserInfo("", "", "", "");
                break;


            case R.id.relativeLayout_trainplan_Sex:
                final String[] names={"男","女"};
                // Reset to the first option each time the dialog opens, to match the preselected
                // index 0 when the user confirms without tapping.
                selecteName = names[0];
                new AlertDialog.Builder(TrainPlanMyApplyActivity.this)
                        .setSingleChoiceItems(names, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selecteName = names[which];
                            }
                        })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Cancel leaves the text view unchanged, though
                                        // selecteName may already hold the tapped option.
                                        textView_sex.setText(selecteName);
                                    }
                                }).setNegativeButton("取消", null).show();

                break;
            case R.id.relativeLayout_trainplan_birthday:
                // 出生日期填写
                ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(TrainPlanMyApplyActivity.this);
                // The stored parts must be digits, because Integer.parseInt throws otherwise;
                // "1990-07-15" seeds 1990, 7 and 15.
                if (!TextUtils.isEmpty(yearInit)&&!TextUtils.isEmpty(mouthInit)&&!TextUtils.isEmpty(dayInit)){
                    int yearInitTwo=Integer.parseInt(yearInit);
                    int mouthInitTwo=Integer.parseInt(mouthInit);
                    int dayInitTwo=Integer.parseInt(dayInit);

                    mChangeBirthDialog.setDate(yearInitTwo, mouthInitTwo, dayInitTwo);
                }else{
                    mChangeBirthDialog.setDate(2015, 3, 29);
                }

                mChangeBirthDialog.show();
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        if (!TextUtils.isEmpty(year)
                                && !TextUtils.isEmpty(month)
                                && !TextUtils.isEmpty(day)) {
                            // The birthday is shown as year-month-day joined by hyphens, the form
                            // the submit branch strips back to digits.
                            textView_birthday.setText(year + "-"
                                    + month + "-" + day);
                        }
                    }
                });
                break;
            case R.id.relativeLayout_trainplan_height:
                //身高
                ChangeShenGaoDialog changeShenGaoDialog=new ChangeShenGaoDialog(TrainPlanMyApplyActivity.this);
                changeShenGaoDialog.show();
                changeShenGaoDialog.setShenGaoListener(new ChangeShenGaoDialog.onChangShenGaoListener() {
                    @Override
                    public void onClick(String content) {
                        if (!TextUtils.isEmpty(content)){
                            // The cm suffix is for display only; the submit branch removes it
                            // before sending.
                            textView_height.setText(content+"cm");
                        }
                    }
                });
                break;
            case R.id.relativeLayout_trainplan_weight:
                TiZhongDialog tiZhongDialog=new TiZhongDialog(TrainPlanMyApplyActivity.this);
                tiZhongDialog.show();
                tiZhongDialog.setWeightListener(new TiZhongDialog.onChangShenGaoListener() {
                    @Override
                    public void onClick(String content) {
                        if (!TextUtils.isEmpty(content)){
                            // The kg suffix is removed before sending and is also the marker the
                            // reply handler looks for when saving the weight.
                            textView_weight.setText(content+"kg");
                        }
                    }
                });
                break;
            case R.id.myapply_skip:
                showProgressDialog("正在上传",TrainPlanMyApplyActivity.this);

                // Skip sends every field as an empty string, and the server reply then decides
                // whether the screen moves on.
                sumbitUserInfo("","","","");


                // Highlights skip and dims submit to show which choice was made.
                myapply_skip.setBackgroundResource(R.drawable.activity_running_goon_selected);
                myapply_submit.setBackgroundResource(R.drawable.activity_running_end_unselected);
                break;
            case R.id.myapply_submit:
                myapply_submit.setBackgroundResource(R.drawable.activity_running_end_selected);
                myapply_skip.setBackgroundResource(R.drawable.activity_running_goon_unselected);

                String sex = textView_sex.getText().toString().trim();
                String birth = textView_birthday.getText().toString().trim();
                String height = textView_height.getText().toString().trim();
                String weight = textView_weight.getText().toString().trim();

                // All four rows must be non-empty; otherwise a toast asks the user to finish the
                // form and nothing is sent.
                if(!TextUtils.isEmpty(sex)&&!TextUtils.isEmpty(birth)&&!TextUtils.isEmpty(height)&&!TextUtils.isEmpty(weight)){

                    showProgressDialog("正在保存",TrainPlanMyApplyActivity.this);
                    // Units are stripped so only the numbers are posted: "175cm" becomes "175" and
                    // "60kg" becomes "60".
                    if (height.contains("cm")){
                        height=height.replace("cm","");
                    }
                    if (weight.contains("kg")){
                        weight=weight.replace("kg","");
                    }
                    System.out.println("--------->"+height+"weight"+weight);
                    // Hyphens are removed from the birthday, so "1990-07-15" is sent as
                    // "19900715".
                    String birthday=birth.replace("-","");
                    sumbitUserInfo(sex,birthday,height,weight);

                }else{
                    Toast.makeText(TrainPlanMyApplyActivity.this,"请先完成信息，再点击完成",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the four fields with the user id, and isSkip is 1 on every call, including a full
     * submit; the parsed SubmitUserModel reaches handler under NET_SUCCESS.
     */
    private void sumbitUserInfo(String sex, String birth, String height, String weight) {
        String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.SUBMIT_USER_INFO;
        System.out.println("url"+url);
        RequestParams params=new RequestParams();
        params.put("userId",UserInfoConfig.getId(TrainPlanMyApplyActivity.this));
        params.put("sex",sex);
        params.put("birthday",birth);
        params.put("stature",height);
        params.put("weigth",weight);
        params.put("isSkip",1);
        RequestDataFeng.autoParseRequestFeng(UserInfoConfig.getId(TrainPlanMyApplyActivity.this), params,url,SubmitUserModel.class,handler,NET_SUCCESS);
    }

    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is hidden before the reply is inspected, so it closes even when the reply
            // is null or failed.
            if (msg.what==NET_SUCCESS){
                hideDialog();
                SubmitUserModel model=(SubmitUserModel) msg.obj;
                if (model!=null){
                    String status=model.getStatus();
                    System.out.println("上传成功了吗--》");
                    if (Config.REQUEST_SUCCESS.equals(status)){
                        String flag=model.getData().getFlag();
                        // The screen moves on only when the reply's flag is "0"; any other flag or
                        // status leaves the user here.
                        if("0".equals(flag)){

                            String weightEnd = textView_weight.getText().toString().trim();
                            if(!TextUtils.isEmpty(weightEnd)){
                                // The weight is saved only when the text carries the kg suffix,
                                // and the rest must parse as a whole number: "60kg" stores 60.
                                if(weightEnd.contains("kg")){
                                    int weightInt=Integer.parseInt(weightEnd.replace("kg",""));
                                    SharePreferenceUtils.setWeight(weightInt, UserInfoConfig.getId(TrainPlanMyApplyActivity.this));
                                }
                            }

                            // The add-plan screen is started and this one finished, so going back
                            // from it does not return here.
                            TrainPlanAddActivity.lanunch(TrainPlanMyApplyActivity.this);
                            TrainPlanMyApplyActivity.this.finish();
                            AnimationUtils.jumpActivity(TrainPlanMyApplyActivity.this);
                        }
                    }
                }
            }else if (msg.what==0){
                hideDialog();
            }else if (msg.what==REQUEST_SUCCESS_WHAT){
                TrainPlanUserInfoModel model=(TrainPlanUserInfoModel) msg.obj;
                // Only the birthday and sex are pre-filled from the profile; the height and weight
                // rows are not touched.
                if (Config.REQUEST_SUCCESS.equals(model.getStatus())){
                    TrainPlanUserInfoJsonModel dataUser=model.getData();
                    if (dataUser!=null){
                        String birth=dataUser.getBirthDayStr();
                        if (!TextUtils.isEmpty(birth)){
                            textView_birthday.setText(birth);
                            String[] birthStr=birth.split("-");
                            // With fewer than three parts the picker seeds stay unset, and the
                            // dialog falls back to its default date.
                            if (birthStr.length>2){
                                yearInit=birthStr[0];
                                mouthInit=birthStr[1];
                                dayInit=birthStr[2];
                            }
                        }

                        String gender=dataUser.getGender();
                        if (!TextUtils.isEmpty(gender)){
                            textView_sex.setText(gender);
                        }
                    }



                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still open when the screen goes away, for example after
        // finish in the submit reply.
        hideDialog();
    }

    @Override
    public void onBackPressed() {
        // System back behaves like skip: it uploads empty values and waits for the reply instead
        // of closing at once.
        showProgressDialog("正在上传",TrainPlanMyApplyActivity.this);
        sumbitUserInfo("", "", "", "");
    }
}
