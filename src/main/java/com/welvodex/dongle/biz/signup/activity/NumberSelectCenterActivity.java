/*
 * Lets the user browse recommended race numbers for one match and project, search for a particular
 * number, and then buy and pay for the one they pick. initData sends the current page and search
 * text, and the shared handler receives the parsed results. For message 10000 the handler appends
 * a page to the list behind the adapter. For NUMBER_SELECT_SUCCESS it stores the order and starts
 * the payment chosen in the pay-method dialog. Tapping the footer asks for the next page, while a
 * search action clears the list and starts again at page 1. After a successful payment,
 * NumberSelectSuccessActivity opens with the chosen number and this screen closes.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.person.MyApplicationFormActivity;
import com.welvodex.dongle.biz.signup.adapter.RecommendNumberAdapter;
import com.welvodex.dongle.biz.signup.entity.HotNumberEntity;
import com.welvodex.dongle.biz.signup.entity.MatchHotNumberEntity;
import com.welvodex.dongle.biz.signup.entity.SelectNumberOrderInfoEntity;
import com.welvodex.dongle.biz.signup.pay.wxpay.Constants;
import com.welvodex.dongle.biz.signup.pay.wxpay.Pay;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选号中心
 */
public class NumberSelectCenterActivity extends SignUpBaseActicity implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener {
    /**
     * The what code that onPurchase gives to autoParseRequest, so that the handler can tell the
     * purchase response apart from the 10000 list response.
     */
    private final static int NUMBER_SELECT_SUCCESS = 10;
    private EditText etSearchNumber;
    private ListView lvRecommendNum;
    private RecommendNumberAdapter adapter;
    /**
     * The page that initData requests next, counted from 1. A footer tap raises it and a search
     * resets it to 1.
     */
    private int pageNum = 1;
    private String matchId = "";
    private String projectId = "";
    private String orderSignUpId = "";
    /**
     * Compared with "-1" in onItemClick. When it matches, picking a number only sends the user to
     * the application form and no payment is offered.
     */
    private String is_Channel_Num = "";
    private TextView tvMatchName;
    /**
     * The list that the adapter reads from, shared with it. Pages are appended to it and it is
     * cleared only on a new search, so every change must be followed by notifyDataSetChanged.
     */
    private List<HotNumberEntity> list = new ArrayList<HotNumberEntity>();
    private TextView tvProjectName;
    /**
     * Set to 0 when the last request had no search text and to 1 when it sent a number. The
     * handler uses it to choose which empty-result toast to show.
     */
    private int flag;
    private String number;
    private TextView txtFooter;
    /**
     * The item tapped last. onPurchase reads its id, number and price, and both payment success
     * callbacks read its number, so it has to stay set until payment finishes.
     */
    private HotNumberEntity hotNumberEntity;
    /**
     * 0 means Alipay and 1 means WeChat Pay. A dialog callback sets it before onPurchase, and the
     * handler reads it when the order arrives.
     */
    private int payMethod;
    private SelectNumberOrderInfoEntity orderEntity;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    MatchHotNumberEntity matchHotNumberEntity = (MatchHotNumberEntity) msg.obj;
                    // A null or empty page marks the footer as finished and keeps the items
                    // already shown. The toast depends on flag and page: flag 0 with pageNum 1
                    // says there are no recommended numbers, and flag 1 with pageNum 3 says there
                    // are no more matching numbers.
                    if (matchHotNumberEntity.getSuNumberListMap() == null || matchHotNumberEntity.getSuNumberListMap().size() == 0) {
                        txtFooter.setText("加载完成");
                        if (flag == 0) {
                            if (pageNum > 1)
                                Toast.makeText(NumberSelectCenterActivity.this, "没有更多推荐号码了", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(NumberSelectCenterActivity.this, "没有推荐号码", Toast.LENGTH_SHORT).show();
                        } else if (flag == 1) {
                            if (pageNum > 1)
                                Toast.makeText(NumberSelectCenterActivity.this, "没有更多相关号码了", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(NumberSelectCenterActivity.this, "没有搜索到相关号码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        list.addAll(matchHotNumberEntity.getSuNumberListMap());
                        adapter.notifyDataSetChanged();
                    }
                    // The match and project names are refreshed from every list response,
                    // including an empty one.
                    tvMatchName.setText(matchHotNumberEntity.getMatchName());
                    tvProjectName.setText(matchHotNumberEntity.getProjectName());
                    break;
                case NUMBER_SELECT_SUCCESS:
                    orderEntity = (SelectNumberOrderInfoEntity) msg.obj;
                    // Any payMethod other than 0 or 1 stores the order but starts no payment.
                    switch (payMethod) {
                        case 0:
                            alipay();
                            break;
                        case 1:
                            weixinpay();
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_number_select_center;
    }

    @Override
    protected void findViewById() {
        lvRecommendNum = (ListView) findViewById(R.id.lv_recommend_number);
        etSearchNumber = (EditText) findViewById(R.id.et_search);
        tvMatchName = (TextView) findViewById(R.id.tv_match_name);
        tvProjectName = (TextView) findViewById(R.id.tv_project_name);
        // The footer is inflated with no parent, so its list layout params are set here: full
        // width and 80 pixels high. Its text view is added as the footer, and its clicks go to
        // onClick under the txtFooter id.
        View footView = LayoutInflater.from(this).inflate(R.layout.registration_footer, null);
        txtFooter = (TextView) footView.findViewById(R.id.txtFooter);
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
        txtFooter.setLayoutParams(p);
        txtFooter.setOnClickListener(this);
        lvRecommendNum.addFooterView(txtFooter);
    }

    @Override
    protected void init() {
        initTitle("选号中心");
        try {
            // If the intent carries no extras, the exception is caught and all four ids keep their
            // empty-string defaults.
            projectId = getIntent().getExtras().getString("projectId");
            matchId = getIntent().getExtras().getString("matchId");
            orderSignUpId = getIntent().getExtras().getString("orderSignUpId");
            is_Channel_Num = getIntent().getExtras().getString("is_Channel_Num");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new RecommendNumberAdapter(this, list);
        lvRecommendNum.setAdapter(adapter);
        // The first page is requested as soon as the adapter is attached.
        initData();
    }

    private void initData() {
        String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.HOT_NUMBER_URL;
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("matchId", matchId);
        params.put("projectId", projectId);
        // The search text is read again on every request, so paging after a search keeps filtering
        // by whatever is in the field. When the field is empty, "number" is left out and flag is
        // 0.
        number = etSearchNumber.getText().toString().trim();
        if (StringUtil.isEmpty(number)) {
            flag = 0;
        } else {
            flag = 1;
            params.put("number", number);
        }
        params.put("flag", flag);
        // The result arrives later on the handler. Unlike onPurchase, this request passes no what
        // code here.
        RequestData.notEncryptRequest(this, params, url, MatchHotNumberEntity.class, handler);
    }

    @Override
    protected void setListeners() {
        etSearchNumber.setOnEditorActionListener(this);
        lvRecommendNum.setOnItemClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the keyboard search action and a hardware Enter start a search. For key events only
        // ACTION_DOWN goes on, and the key-up is consumed, so one press runs one search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 如果打开
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // The footer, the list and the page are reset before the request so that the results
            // replace the old ones instead of being added to them. The adapter is not notified
            // until the response comes in.
            txtFooter.setText("加载更多");
            list.clear();
            pageNum = 1;
            initData();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        hotNumberEntity = (HotNumberEntity) lvRecommendNum.getItemAtPosition(position);
        // Only items whose user status is "0" react to a tap; taps on any other item do nothing.
        if (hotNumberEntity.getUserStatus().equals("0")) {
            if (is_Channel_Num.equals("-1")) {
                DialogUtils.alertTip(this, "您已经选过号码,请前去支付！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtil.startActivity(NumberSelectCenterActivity.this, MyApplicationFormActivity.class);
                        finish();
                    }
                });
            } else {
                // The chosen number is copied into the search field, so any later paging request
                // searches for that number.
                etSearchNumber.setText(hotNumberEntity.getNumber());
                DialogUtils.alertPayMethod(this, new DialogUtils.PayCallBack() {
                    @Override
                    public void onWXPay() {
                        payMethod = 1;
                        onPurchase();
                    }

                    @Override
                    public void onAlipay() {
                        payMethod = 0;
                        onPurchase();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtFooter:
                // Every footer tap asks for the next page, even after the footer shows that
                // loading has finished.
                pageNum++;
                initData();
                break;
        }
    }

    private void onPurchase() {
        // The sign-up order id joined with the user id, passed to autoParseRequest as its first
        // argument together with the params.
        String encryptValue = orderSignUpId + AppCtx.uid;
        String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.BUY_NUMBER_URL;
        RequestParams params = new RequestParams();
        params.put("matchId", matchId);
        params.put("orderSignUpId", orderSignUpId);
        params.put("projectId", projectId);
        params.put("uid", AppCtx.uid);
        params.put("numberId", hotNumberEntity.getId());
        params.put("number", hotNumberEntity.getNumber());
        params.put("price", hotNumberEntity.getPrice());
        params.put("moneyType", hotNumberEntity.getPrice());
        // The parsed order comes back to the handler as NUMBER_SELECT_SUCCESS, and that is where
        // the chosen payment starts.
        RequestData.autoParseRequest(this, encryptValue, params, url, SelectNumberOrderInfoEntity.class, handler,
                NUMBER_SELECT_SUCCESS);
    }

    private void weixinpay() {
        Constants.APP_ID = "YOUR_WX_APP_ID";
        Constants.MCH_ID = "YOUR_WX_MCH_ID";
        Constants.API_KEY = "YOUR_WX_API_KEY";
        // Only onSuccess does anything. After a failure or a confirm the user stays on this screen
        // and can pick again.
        Pay.getInstance(this).pay(orderEntity, new Pay.IPayCallback() {
            @Override
            public void onSuccess() {
                Bundle bundle = new Bundle();
                bundle.putString("number", hotNumberEntity.getNumber());
                ActivityUtil.startActivity(NumberSelectCenterActivity.this, NumberSelectSuccessActivity.class, bundle);
                finish();
            }

            @Override
            public void onFailure(String string) {
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    private void alipay() {
        // Uses the same success path as weixinpay: open the success screen with the number and
        // finish.
        com.welvodex.dongle.biz.signup.pay.alipay.Pay.getInstance().start(this, orderEntity,
                new com.welvodex.dongle.biz.signup.pay.alipay.Pay.IPayCallback() {
                    @Override
                    public void onSuccess() {
                        Bundle bundle = new Bundle();
                        bundle.putString("number", hotNumberEntity.getNumber());
                        ActivityUtil.startActivity(NumberSelectCenterActivity.this, NumberSelectSuccessActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onFailure(String string) {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }
}
