/*
 * Serves as a portrait-only, title-less base screen that wraps each subclass layout in a shared
 * frame holding a title bar, an empty-state view and a sliding prompt banner. onCreate fixes the
 * setup order: window feature, frame layout, view lookup, title and content building, animations,
 * then the subclass's doCreate hook and registration with AppManager. Prompt messages go into a
 * first-in, first-out list drained by a Handler. Banners therefore show one at a time, each
 * sliding in, holding for 1.5 seconds and sliding out. It also offers a blocking loading dialog
 * and reports resume and pause to the Umeng analytics agent.
 */
package com.welvodex.dongle.app.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.utils.AppManager;
import com.welvodex.dongle.common.widget.EmptyView;
import com.welvodex.dongle.common.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * 提示框
     */
    LinearLayout mPromptParent;
    private ProgressDialog mProgressDialog;
    public boolean isonline=false;
    /**
     * 错误信息背景
     */
    private int backgroundBlack;


    /**
     * Hook called after each prompt banner finishes sliding out and the next queued message has
     * been requested; empty here, so subclasses override it only when they need to react.
     */
    public void onPromptDismiss() {
    }

    ;


    protected Animation animMessageIn;

    protected Animation animMessageOut;

    /**
     * Loads both banner animations and chains them: the end of the slide-in schedules the
     * slide-out 1500 ms later, and the end of the slide-out hides the banner, clears the busy flag
     * and asks the handler for the next message. It also sets the default banner background that
     * showPromptMessage uses.
     */
    private void initAnim() {
        backgroundBlack = R.drawable.bg_baocuo_kuang;
        animMessageIn = AnimationUtils.loadAnimation(this,
                R.anim.push_up_in);
        animMessageOut = AnimationUtils.loadAnimation(this,
                R.anim.push_up_out);
        animMessageIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the banner on screen for 1500 ms after it has fully slid in, then starts
                // the exit animation.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        mPromptMessage.startAnimation(
                                animMessageOut);
                    }


                }, 1500);

            }
        });
        animMessageOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPromptMessage.setVisibility(View.GONE);
                // Clearing the flag and then sending 0 lets the handler dequeue the next waiting
                // message, so queued prompts play back to back.
                isPromptShowing = false;
                handlerPrompt.sendEmptyMessage(0);
                onPromptDismiss();
            }
        });
    }

    /**
     * Pairs a message with the drawable resource id used as the banner background; despite the
     * field name, the handler passes it to setBackgroundResource.
     */
    private class PromptMessageMode {
        CharSequence message;
        int backgroundColor;

        public PromptMessageMode(CharSequence message, int backgroundColor) {
            super();
            this.message = message;
            this.backgroundColor = backgroundColor;
        }

    }

    /**
     * True from when a banner starts sliding in until its slide-out ends; it guards the handler so
     * that only one banner is shown at a time.
     */
    private boolean isPromptShowing;
    /**
     * Pending banners in arrival order; the handler removes from index 0, so messages show first
     * in, first out.
     */
    private ArrayList<PromptMessageMode> promptMessageQueue = new ArrayList<PromptMessageMode>();

    /**
     * 提示消息
     *
     * @param message
     */
    public void showPromptMessage(CharSequence message) {
        PromptMessageMode model = new PromptMessageMode(message,
                backgroundBlack);
        showPromptWithMode(model);
    }

    /**
     * 显示单次消息
     *
     * @param message
     */
    public void showPromptMessageOnce(CharSequence message) {

        // Checks only the banner's visibility, not the queue. While a banner is on screen, the
        // message is dropped; otherwise it is queued like showPromptMessage.
        if (mPromptMessage.getVisibility() != View.VISIBLE) {
            PromptMessageMode model = new PromptMessageMode(message,
                    backgroundBlack);
            showPromptWithMode(model);

        }
    }

    /**
     * A call made while a banner is showing just waits in the list, because the handler skips it
     * until the current banner's slide-out sends another 0.
     */
    private void showPromptWithMode(PromptMessageMode model) {
        promptMessageQueue.add(model);
        handlerPrompt.sendEmptyMessage(0);
    }

    /**
     * Created without a looper argument, so it is bound to the thread that constructs the
     * activity, and all dequeuing and view updates run there. Only message code 0 is handled; it
     * shows the head of the queue when no banner is active.
     */
    private Handler handlerPrompt = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (!isPromptShowing && promptMessageQueue.size() > 0) {
                        PromptMessageMode promptMessage = promptMessageQueue.remove(0);
                        mPromptMessage
                                .setBackgroundResource(promptMessage.backgroundColor);
                        mPromptMessage.setTextColor(getResources().getColor(R.color.white));
                        mPromptMessage.setText(promptMessage.message);
                        mPromptMessage.setVisibility(View.VISIBLE);

                        mPromptMessage.startAnimation(
                                animMessageIn);
                        isPromptShowing = true;
                    }
                    break;
                }
            }
        }
    };

    /**
     * 根布局
     */
    protected ViewGroup mRootView;
    /**
     * 内容根布局
     */
    protected RelativeLayout mContentRootView;
    /**
     * 标题栏
     */
    protected TitleBar mTitleBar;
    /**
     * 空着view
     */
    private EmptyView mEmptyView;
    /**
     * 提示信息
     */
    private TextView mPromptMessage;


    /**
     * Order matters: requestWindowFeature in configuration must run before setContentView or
     * Android throws. doCreate runs last so that subclasses find the title bar, the inflated
     * content and the animations ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration();
        setContentView(R.layout.ac_base);

        basicInitialize();
        prebuild();
        doCreate();
        AppManager.getAppManager().addActivity(this);

    }

    /**
     * Sets or clears the translucent status bar flag on the window's current attributes with a
     * bitwise OR or AND-NOT, leaving other flags untouched; the flag needs API 19.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * 获取布局
     *
     * @return
     */
    protected abstract int getLayoutId();


    /**
     * Views must be found first, because buildTitle and addContent use mTitleBar and
     * mContentRootView.
     */
    private void basicInitialize() {
        basicFindViews();
        basicSetting();
        initAnim();
    }

    /**
     * 预处理
     */
    private void prebuild() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 实现初始化数据,监听等
     */
    protected abstract void doCreate();


    /**
     * Looks up the fixed children of ac_base; the subclass content is not yet inflated at this
     * point.
     */
    private void basicFindViews() {
        mRootView = (ViewGroup) findViewById(R.id.rootview_baseactivity);
        mContentRootView = (RelativeLayout) findViewById(R.id.content);
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        mEmptyView = (EmptyView) findViewById(R.id.emptyView);
        mPromptMessage = (TextView) findViewById(R.id.textview_prompt_base);
        mPromptParent = (LinearLayout) findViewById(R.id.linearlayout_prompt_base);
    }


    /**
     * 配置信息
     */
    private void basicSetting() {
        buildTitle();
        addContent();
    }

    /**
     * 添加内容view
     */
    private void addContent() {
        // A zero or negative id skips inflation and leaves only the frame. A positive id is
        // inflated with attachToRoot true, so its views become children of mContentRootView.
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            inflater.inflate(layoutId, mContentRootView, true);
        }
    }

    /**
     * 设置标题栏
     */
    private void buildTitle() {
        // Gives the title bar the activity, then lets the subclass fill it. A false return from
        // the abstract overload hides the bar with GONE, so it takes no space.
        if (mTitleBar != null) {
            mTitleBar.setActivity(this);
            if (!buildTitle(mTitleBar)) {
                mTitleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建标题
     *
     * @param mTitleBar
     * @return
     */
    protected abstract boolean buildTitle(TitleBar mTitleBar);

    /**
     * 配置
     */
    private void configuration() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    /**
     * Reports the screen's resume to the Umeng analytics agent, paired with the call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);  //友盟
    }


    /**
     * Builds a loading dialog from custom_dialog, sets its title, and spins its icon at constant
     * speed using load_animation with a LinearInterpolator. The dialog is not cancelable, so the
     * back key cannot close it and callers must call hideDialog when the work ends.
     */
    public void showProgressDialog(String title, Context context) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //得到加载view
        View v = inflater.inflate(R.layout.custom_dialog, null);
        //加载布局
        TextView tv_title = (TextView) v.findViewById(R.id.dialog_title);
        ImageView iv_dialog = (ImageView) v.findViewById(R.id.iv_dialog);
        tv_title.setText(title);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                this, R.anim.load_animation);
        //匀速旋转
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        // 使用ImageView显示动画
        iv_dialog.startAnimation(hyperspaceJumpAnimation);
        // Each call dismisses the previous dialog before creating a new one.
        hideDialog();
        loadingDialog = new Dialog(this, R.style.loading_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }


    /**
     * Null until the first showProgressDialog call; hideDialog does nothing while it is null.
     */
    private Dialog loadingDialog;


    public void hideDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();

    }

    /**
     * 构建空布局
     *
     * @param resText       描述文本
     * @param resDrawableId 图片资源id
     */
    protected void establishEmtpyView(int resText, int resDrawableId) {
        mEmptyView.setEmptyIcon(resDrawableId);
        mEmptyView.setEmptyText(resText);
    }

    /**
     * 显示空界面
     */
    protected void showEmptyView() {
        setEmptyViewVisible(true, true);
    }

    /**
     * 隐藏空界面
     */
    protected void hideEmptyView() {
        setEmptyViewVisible(false, true);
    }

    /**
     * 显示空界面不影响内容
     */
    protected void showEmptyViewConcern() {
        setEmptyViewVisible(true, false);
    }

    /**
     * 隐藏空界面不影响内容
     */
    protected void hideEmptyViewConcern() {
        setEmptyViewVisible(false, false);
    }

    /**
     * 设置空白界面是否显示，空白界面和内容界面同时只能显示一个
     *
     * @param visible
     * @param concern 是否影响原来内容显示
     */
    private void setEmptyViewVisible(boolean visible, boolean concern) {
        if (mContentRootView == null || mEmptyView == null) {
            return;
        }
        if (concern) {
            mContentRootView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs the default back handling first, then calls AppManager.finishActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
