/*
 * Screen that shows one message's title, creation time and content. It takes the message id from
 * its launching intent, asks DetailPresenter to load that message and fills its text views when
 * showNotice is called back. onCreate runs readIntent before initViews, since initViews sends the
 * request with the id it read.
 */
package com.welvodex.dongle.message.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.message.model.Notice;
import com.welvodex.dongle.message.presenter.DetailPresenter;

public class MsgDetailActivity extends BaseActivity implements View.OnClickListener,NoticeDetailView {

    // 左边布局
    private LinearLayout leftLayout;
    // 左边图标
    private ImageView leftIcon;
    // 标题
    private TextView titleView;
    // 标题
    private TextView middleTitleView;
    // 时间
    private TextView dateView;
    // 内容
    private TextView contentView;
    // 消息ID
    private int noticeId;

    private DetailPresenter presenter;

    /**
     * Starting the screen through this puts the id under the key readIntent expects.
     */
    public static Intent createIntent(Context context,int noticeId){
        Intent intent = new Intent(context,MsgDetailActivity.class);
        intent.putExtra("intent_notice_id",noticeId);
        return intent;
    }

    private void readIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // Falls back to 0 when the extra is missing.
            this.noticeId = intent.getIntExtra("intent_notice_id",0);
        }
    }

    private void initViews(){
        // 拿到控件
        leftLayout  = (LinearLayout) findViewById(R.id.ll_top_layout_left);
        leftIcon = (ImageView) findViewById(R.id.iv_top_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        dateView = (TextView) findViewById(R.id.tv_date);
        middleTitleView = (TextView) findViewById(R.id.tv_top_middle);
        contentView = (TextView) findViewById(R.id.tv_content);
        // 初始化Presenter
        presenter = new DetailPresenter(this,this);
        // The request is sent only after all text views are assigned, since showNotice writes to
        // them.
        presenter.loadNotice(this.noticeId);
        middleTitleView.setText(R.string.msg);
    }

    private void bindListeners(){
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_top_layout_left:
                finish();
                break;
        }
    }

    @Override
    public void showNotice(Notice notice) {
        this.titleView.setText(notice.getTitle());
        this.dateView.setText(notice.getCreateTime());
        this.contentView.setText(notice.getContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        readIntent();
        initViews();
        bindListeners();
    }
}
