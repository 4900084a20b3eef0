/*
 * Inflates its layout once and reuses the same view tree each time the fragment's view is
 * recreated, detaching it from any previous parent first. Subclasses supply the layout id and
 * initView, with optional hooks that run before the first inflation, after every creation, and for
 * listeners. It also shows a cancelable loading dialog and offers a findViewById scoped to its
 * root view.
 */
package com.welvodex.dongle.app.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.widget.TitleBar;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected TitleBar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle args) {
        // On the first call only, it runs doCreateViewOnce, inflates without attaching because the
        // fragment manager adds the view, then calls initView and addListener. Those two can use
        // findViewById because rootView is already set.
        if (rootView == null) {
            doCreateViewOnce();
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView();
            addListener();
        }
        // A reused rootView may still be attached to the container from an earlier creation. A
        // View can have only one parent, so it is removed before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        doCreateView();
        return rootView;
    }

    protected abstract int getLayoutId();

    /**
     * 每次执行
     */
    protected void doCreateView() {

    }

    /**
     * 只initView 前执行一次
     */
    protected void doCreateViewOnce() {
    }

    private ProgressDialog mProgressDialog;


    /**
     * Unlike the activity version, this uses the given context for the inflater, the animation and
     * the dialog, and the dialog can be cancelled with the back key.
     */
    public void showProgressDialog(String title, Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //得到加载view
        View v = inflater.inflate(R.layout.custom_dialog, null);
        //加载布局
        TextView tv_title = (TextView) v.findViewById(R.id.dialog_title);
        ImageView iv_dialog = (ImageView) v.findViewById(R.id.iv_dialog);
        tv_title.setText(title);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.load_animation);
        // 使用ImageView显示动画
        iv_dialog.startAnimation(hyperspaceJumpAnimation);
        hideDialog();
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    private Dialog loadingDialog;

    public void hideDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置监听器
     */
    protected void addListener() {

    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 获取view
     *
     * @param id
     * @return
     */
    protected View findViewById(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }


    /**
     * 更新 删除评论状态
     *
     * @param postsId 文章id
     */
    public void refreshPostsDetailDelete(String postsId) {


    }


}
