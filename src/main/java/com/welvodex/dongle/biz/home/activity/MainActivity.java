/*
 * Runs the home screen. It shows a server-driven auto-scrolling banner with page dots, the user's
 * total distance and time, and two tappable entries: race sign-up and training plan. On create it
 * registers the device with JPush, sends the registration id to the backend, and registers a
 * broadcast receiver for forwarded push events. It then builds the views and requests home data,
 * and clears the local step table. The home data reply comes back through the Handler, which fills
 * the banner and totals and stores the plan count that the training-plan entry reads later.
 */
package com.welvodex.dongle.biz.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.home.adapter.MainBannerPagerAdapter;
import com.welvodex.dongle.biz.person.PersonActivity;
import com.welvodex.dongle.biz.signup.activity.MatchApplay;
import com.welvodex.dongle.biz.trainplan.activity.RunningActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanMineActivity;
import com.welvodex.dongle.biz.trainplan.dao.Step;
import com.welvodex.dongle.biz.trainplan.utils.SharePreferenceUtils;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.AppManager;
import com.welvodex.dongle.common.utils.BitmapUtils;
import com.welvodex.dongle.common.utils.EncryptUtil;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.ScreenUtils;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.AutoScrollViewPager;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;
import com.welvodex.dongle.common.widget.PostDetailDialog;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.receive.MyJPushReceive;
import com.welvodex.dongle.service.model.MainDataBannerArrayModel;
import com.welvodex.dongle.service.model.MainDataModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;



public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private AutoScrollViewPager ac_main_asvp;
    private LinearLayout ac_main_ll_points;
    private LinearLayout viewgroup_one;//第一列内容的容器
    private LinearLayout viewgroup_two;//第二列内容的容器
    private Button share;
    private Button send_http_btn;
    /**
     * Banner page views. The Handler rebuilds this list on each reply, and initDot makes one dot
     * per entry, so dot indexes line up with pager positions.
     */
    private List<View> listBanner = new ArrayList<>();
    /**
     * Index of the dot that is currently enabled. onPageSelected disables this one before enabling
     * the new one, so it must stay a valid dot index.
     */
    private int prePosition = 0; //先前的位置 默认是0
    /**
     * Title and icon entries for the two-column content grid. loadContentData appends to it, and
     * addInfoToTextView compares indexes against its size to decide where to put dividers.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private TextView main_total_km;
    private ImageView main_running_iv;
    private TextView main_total_time;
    private ImageButton person_center;
    private LinearLayout main_bottom_ll;
    private ImageView tv_saishi;//虽然是tv,其实是图片
    private TextView tv_xunlian;
    private Intent intent;
    /**
     * Training plan count as a string from the home data reply. It stays null until the first
     * successful reply, and until then tapping the training-plan entry does nothing.
     */
    private String count;
    private PostDetailDialog dialog;
    private MessageReceiver mMessageReceiver;
    /**
     * Message code passed to RequestDataFeng in initData; handleMessage acts only on messages
     * carrying this code.
     */
    private int MAIN_DATA_WAHT = 88;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the parsed MainDataModel delivered by RequestDataFeng. The reply is used
            // only when its status equals Config.REQUEST_SUCCESS and it carries data.
            if (msg.what == MAIN_DATA_WAHT) {
                MainDataModel mainDataModel = (MainDataModel) msg.obj;
                if (mainDataModel != null && Config.REQUEST_SUCCESS.equals(mainDataModel.getStatus())) {

                    if (mainDataModel.getData() != null) {
                        count=mainDataModel.getData().getCount();
                        String km = mainDataModel.getData().getKm();
                        String time = mainDataModel.getData().getMoveTime();
                        int weight = mainDataModel.getData().getWeight();
                        // A weight of 0 is skipped, so a reply without a weight does not overwrite
                        // the weight already stored for this user.
                        if (weight !=0) {
                            //获取最新的体重
                            SharePreferenceUtils.setWeight(weight, UserInfoConfig.getId(MainActivity.this));
                        }

                        List<MainDataBannerArrayModel> listbanner = mainDataModel.getData().getImgPath();
                        if (listbanner != null) {
                            // Old banner views are cleared and prePosition is reset before
                            // rebuilding. Otherwise new views would be appended after the old
                            // ones, and onPageSelected could try to disable a dot index that no
                            // longer exists.
                            listBanner.clear();
                            prePosition = 0;
                            initViewPager(listbanner);
                            List<View> listBanner2 = listBanner;
                            ac_main_asvp.startAutoScroll();
                            // The adapter gets the rebuilt view list (the same list object as
                            // listBanner) plus the model list from the reply.
                            MainBannerPagerAdapter mainBannerPagerAdapter = new MainBannerPagerAdapter(listBanner2, MainActivity.this);
                            mainBannerPagerAdapter.setData(listbanner);
                            ac_main_asvp.setAdapter(mainBannerPagerAdapter);
                        }
                        main_total_km.setText(km);// 运动公里数
                        main_total_time.setText(time); // 运动时间

                    }

                }
            }
        }

    };

    /**
     * Builds one FIT_XY ImageView per banner model, loading Config.main_add plus the model's image
     * path. It then rebuilds the dots. For an empty list nothing is added and the dot row is left
     * as it was.
     */
    private void initViewPager(List<MainDataBannerArrayModel> listbanner) {
        if (listbanner.size() > 0) {
            for (int i = 0; i < listbanner.size(); i++) {
                ImageView view = new ImageView(getApplicationContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                String imgUrl = Config.main_add + listbanner.get(i).getImgPath();
                ImageLoader.getInstance().displayImage(imgUrl, view);
                listBanner.add(view);
            }

            initDot();
        }
    }

    /**
     * 启动Activity
     *
     * @param act
     */
    public static void launch(Activity act) {
        // Opens the home screen, finishes the calling activity so back does not return to it, and
        // applies the shared exit animation.
        Intent intent = new Intent(act, MainActivity.class);
        act.startActivity(intent);
        act.finish();
        AnimationUtils.endActivityAnim(act);
    }

    @Override
    protected int getLayoutId() {
        // activity_main is the main version's home screen; this version's home has its own layout.
        return R.layout.activity_main_biz;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // Returning false tells BaseActivity that this screen builds no TitleBar of its own.
        return false;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void doCreate() {
        try {
            // Reads the "data" query parameter of the launch URI; the value is not kept. getData()
            // is null when the activity starts without a URI, and the catch absorbs the resulting
            // exception.
            getIntent().getData().getQueryParameter("data");
        }catch (Exception e){
            e.printStackTrace();
        }



        TitleBarColorUtils.setTitleBarSystemBg(this, 0, R.id.rl);
        //注册极光
        initJPust();
        registerMessageReceiver();
        //注册前期代码
        initView();
        //将运动数据库表删除
        deleteDb();


    }

    //注册极光
    private void initJPust() {
        // The registration id is used both as the push alias and as the token sent to the backend
        // in JPushToken. The callback only logs the result, with code 0 meaning success.
        String JPushId = JPushInterface.getRegistrationID(this);
        Log.e("zjg", "JPushId ："+JPushId);
        JPushInterface.setAlias(this, JPushId, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String arg1, Set<String> arg2) {
                if (code == 0) {
                    Log.i("zjg", "注册别名成功");
                    Log.i("zjg", "arg1 :" + arg1);
                    Log.i("zjg", "arg2 :" + arg2);
                } else {
                    Log.i("zjg", "注册别名失败");
                }
            }
        });
        JPushToken(JPushId);
    }

    /**
     * Posts uid and push token to the backend. The "encryptValue" header is the 3DES-ECB
     * encryption of uid followed by the token. If encryption throws, the request is still sent,
     * just without that header. Both response callbacks are empty, so the outcome is ignored.
     */
    private void JPushToken(String registrationID ) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("uid", AppCtx.uid);
        params.put("token",registrationID);
        String encryptValue = "";
        encryptValue = AppCtx.uid.concat(registrationID);
        String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.JPUSHTOKEN);
        try {
            client.addHeader("encryptValue", EncryptUtil.encryptThreeDESECB(encryptValue, "YOUR_3DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    /**
     * Requests home data for the current user id. RequestDataFeng parses the reply into
     * MainDataModel and posts it to the handler with MAIN_DATA_WAHT.
     */
    private void initData() {
        String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.Main_GAIN_DATA;
        System.out.println("url" + url + UserInfoConfig.getId(this));
        RequestParams mrequestParams = new RequestParams();
        mrequestParams.put("userId", UserInfoConfig.getId(this));
        RequestDataFeng.autoParseRequestFeng(UserInfoConfig.getId(this), mrequestParams, url, MainDataModel.class, handler, MAIN_DATA_WAHT);
    }


    /**
     * Step.deleteAll runs on a plain background thread so the database work stays off the UI
     * thread. Nothing waits for it to finish.
     */
    private void deleteDb() {
        //删除运动数据库
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<Step> le = Step.deleteAll();
                if (le == null) {
                    System.out.println("删除了le-》");
                }
            }
        }.start();
    }

    /**
     * Receives broadcasts sent with the MyJPushReceive.jPush action. The original JPush action
     * travels as a string extra and selects the branch. Every branch only logs.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            String msg_action = intent.getStringExtra(MyJPushReceive.action);

            System.out.println("--------->行为" + msg_action);
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(msg_action)) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                System.out.println("main[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(msg_action)) {
                System.out.println("main[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(msg_action)) {


                System.out.println("main[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

                System.out.println("main[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            }

        }
    }

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // System-high priority puts this receiver ahead of lower-priority receivers for ordered
        // broadcasts of this action. It is registered in doCreate and unregistered in onDestroy,
        // so the two must stay paired.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MyJPushReceive.jPush);
        registerReceiver(mMessageReceiver, filter);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the highlight from the previous dot to the selected one. This relies on the dot
        // count matching the pager's page count.
        ac_main_ll_points.getChildAt(prePosition).setEnabled(false);
        ac_main_ll_points.getChildAt(position).setEnabled(true);
        prePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the screen is in the foreground: it starts here and stops in
        // onPause.
        ac_main_asvp.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ac_main_asvp.stopAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
        // Dismisses the exit dialog so it is not left attached to a destroyed window.
        hideDialog();
    }

    private void initView() {
        send_http_btn = (Button) findViewById(R.id.ac_splash_send_http);
        share = (Button) findViewById(R.id.share);
        ac_main_asvp = (AutoScrollViewPager) findViewById(R.id.ac_main_asvp);
        ac_main_ll_points = (LinearLayout) findViewById(R.id.ac_main_ll_points);
        viewgroup_one = (LinearLayout) findViewById(R.id.viewgroup_one);
        viewgroup_two = (LinearLayout) findViewById(R.id.viewgroup_two);
        main_bottom_ll = (LinearLayout) findViewById(R.id.main_bottom_ll);
        person_center = (ImageButton) findViewById(R.id.person_center);
        main_running_iv = (ImageView) findViewById(R.id.main_running_iv);
        main_total_km = (TextView) findViewById(R.id.main_total_km);
        main_total_time = (TextView) findViewById(R.id.main_total_time);
        tv_saishi = (ImageView) findViewById(R.id.tv_saishi);

        // Sizing the race image needs only the screen and bottom bar measurements, so it runs
        // before the data request and content grid are built.
        setImageMiddle(main_bottom_ll);
        initData();
        loadContentData();
        setListener();
    }

    /**
     * Sizes the race sign-up image to fill the space left between the top block and the bottom
     * bar. The bottom bar is measured with UNSPECIFIED specs to get its natural height. Example:
     * screen 1920 px, bar 300 px, 253 dp at density 3 = 759 px, status bar 72 px, giving 1920 -
     * 300 - 759 - 72 = 789 px. That value is passed as both width and height to
     * BitmapUtils.getBitmapCompressed.
     */
    private void setImageMiddle(LinearLayout view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int heightViewBottom = view.getMeasuredHeight();
        view.getMeasuredWidth();
        int heightScrren = ScreenUtils.getScreenHeight(this);
        int heigheStatu = TitleBarColorUtils.getStastusBarHeight(this);
        int firstHeight=(int) ScreenUtils.dp2px(this,253);
        int heightMiddle = heightScrren - heightViewBottom - firstHeight - heigheStatu;

        Bitmap race_baoming_bg = BitmapFactory.decodeResource(getResources(), R.drawable.saishibaoming);
        race_baoming_bg = BitmapUtils.getBitmapCompressed(race_baoming_bg, heightMiddle, heightMiddle);
        tv_saishi.setImageBitmap(race_baoming_bg);
    }


    private void setListener() {
        send_http_btn.setOnClickListener(this);
        share.setOnClickListener(this);
        ac_main_asvp.setOnPageChangeListener(this);
        person_center.setOnClickListener(this);
        main_running_iv.setOnClickListener(this);
        tv_saishi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The send-http and share buttons have click listeners but no action.
            case R.id.ac_splash_send_http:
                break;
            case R.id.share:
                break;
            case R.id.person_center:
                PersonActivity.launch(MainActivity.this);
                break;
            case R.id.main_running_iv:
                RunningActivity.launch(MainActivity.this);
                break;
            case R.id.tv_saishi:
                intent=new Intent(this,MatchApplay.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载content数据
     */
    private void loadContentData() {

        String[] titlesContent = getTitlesContent();
        Drawable[] imageContent = getImageContent();

        for (int i = 0; i < titlesContent.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", titlesContent[i]);
            map.put("img", imageContent[i]);
            list.add(map);
        }

        // Entries alternate between columns: even indexes go to column 0, odd ones to column 1.
        // With the two current entries, index 0 goes to the first column and index 1 to the
        // second.
        int column = 0;
        for (int i = 0; i < list.size(); i++) {
            addInfoToTextView(list.get(i), i, column);

            column++;
            if (column >= 2) {
                column = 0;
            }
        }


    }

    /**
     * 添加信息到viewgroup上,两列,交错显示
     *
     * @param map
     * @param i
     */
    private void addInfoToTextView(Map<String, Object> map, final int i, int column) {
        final TextView tv = addTextView(map, i);
        View divideLine = addDivideLine();
        //如果是第一列
        if (column == 0) {
            viewgroup_one.addView(tv);
            //如果不是最后一个
            if (i != list.size() - 2) {
                viewgroup_one.addView(divideLine);
            }
        } else if (column == 1) {
            viewgroup_two.addView(tv);
            //如果不是最后一个
            if (i != list.size() - 1) {
                viewgroup_two.addView(divideLine);
            }
        }

    }

    /**
     * 创建显示标题和图标的TextView
     *
     * @return
     */
    private TextView addTextView(Map<String, Object> map, final int i) {
        // Inflated without a parent, then only the inner TextView is kept and added to the column.
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.main_content_viewgroup_item, null)
                .findViewById(R.id.tv);
        tv.setText((String) map.get("title"));
        // setCompoundDrawables uses the bounds set in getImageContent; without bounds the icon
        // would not be drawn.
        tv.setCompoundDrawables((Drawable) map.get("img"), null, null, null);
        tv.setTag(i);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 opens race sign-up. Index 1 needs count from the home data reply: a
                // parsed value above 0, such as "2", opens the user's own plans, while "0" opens
                // the plan list.
                if (i == 0) {
                    intent = new Intent(MainActivity.this, MatchApplay.class);
                    startActivity(intent);
                } else if (i == 1 && !TextUtils.isEmpty(count)) {
                    //已有训练计划则进入我的计划,否则进入计划列表
                    if (Integer.parseInt(count) > 0) {
                        startActivity(new Intent(MainActivity.this, TrainPlanMineActivity.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, TrainPlanActivity.class));
                    }
                }
            }
        });
        return tv;
    }

    /**
     * 添加分割线
     *
     * @return
     */
    private View addDivideLine() {
        View v = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(layoutParams);
        v.setBackgroundColor(getResources().getColor(R.color.ac_main_line));

        return v;
    }

    /**
     * 返回图片内容
     *
     * @return
     */
    private Drawable[] getImageContent() {
        Drawable imgOneDrawable = getResources().getDrawable(
                R.drawable.main_content_one);
        Drawable imgTwoDrawable = getResources().getDrawable(
                R.drawable.main_content_two);
        // Bounds are set to each drawable's minimum size because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, draws with the bounds it is given.
        imgOneDrawable.setBounds(0, 0, imgOneDrawable.getMinimumWidth(),
                imgOneDrawable.getMinimumHeight());
        imgTwoDrawable.setBounds(0, 0, imgTwoDrawable.getMinimumWidth(),
                imgTwoDrawable.getMinimumHeight());
        return new Drawable[]{imgOneDrawable, imgTwoDrawable};
    }

    /**
     * 返回txtview显示的内容
     *
     * @return
     */
    private String[] getTitlesContent() {


        // Titles and icons are paired by index with getImageContent, so both arrays must keep the
        // same length and order.
        return new String[]{"赛事报名", "训练计划"};
    }

    /**
     * 加载本地图片
     */
    private void loadBannerData() {

        // Builds banner views from the local resources in loadImage and appends them to the same
        // list the pager uses.
        int[] loadLocalImage = loadImage();
        for (int i = 0; i < loadLocalImage.length; i++) {
            ImageView view = new ImageView(getApplicationContext());
            view.setBackgroundResource(loadLocalImage[i]);
            listBanner.add(view);
        }
    }


    /**
     * 加载小圆点
     */
    private void initDot() {
        //移除所有的小圆点
        ac_main_ll_points.removeAllViews();

        // Makes one 10 dp dot per banner view, all disabled, with a 5 px left margin (raw pixels,
        // not dp). The selector background shows the enabled state. The first dot is then enabled
        // to match page 0, which assumes at least one banner view.
        for (int i = 0; i < listBanner.size(); i++) {
            View view = new View(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(10), dp2px(10));
            layoutParams.leftMargin = 5;
            view.setLayoutParams(layoutParams);
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.select_dots_enable_splash);
            ac_main_ll_points.addView(view);
        }

        ac_main_ll_points.getChildAt(0).setEnabled(true);
    }

    /**
     * 本地图片资源
     *
     * @return drawable资源id
     */
    private int[] loadImage() {
        return new int[]{R.drawable.icon_dongle, R.drawable.icon_dongle,
                R.drawable.icon_dongle};
    }


    @Override
    public void onBackPressed() {

        // Back does not call super. It asks for confirmation, and only on submit stops the app's
        // request queue and finishes every activity tracked by AppManager.
        dialog = new PostDetailDialog(this, R.style.MyDialog, new CallBackPostDetailListener() {
            @Override
            public void onclick(View v) {
                int i = v.getId();
                if (i == R.id.tv_cancel) {
                    dialog.dismiss();

                } else if (i == R.id.tv_submit) {
                    AppCtx.getInstance().getRequestQueue().stop();
                    AppManager.getAppManager().finishAllActivity();

                }
            }
        });

        dialog.setTitle("您确定要退出吗？");
        dialog.show();
    }


    /**
     * 根据手机分辨率dp转成px
     *
     * @param dp
     * @return
     */
    private int dp2px(int dp) {
        // Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncation.
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. An int extra "skipmain" equal to 1
        // reloads the home data; otherwise the screen is left as it is.
        setIntent(intent);
        Intent intent1 = getIntent();
        if (intent1 != null && intent1.getIntExtra("skipmain",0) == 1) {
            initData();
        }
    }
}
