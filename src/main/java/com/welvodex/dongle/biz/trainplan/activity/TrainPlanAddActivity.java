/*
 * Shows a paged list of training plans that the user can add, loaded from a server and filtered by
 * one of two dropdowns: type or difficulty. doCreate calls initView, which wires the views and
 * list and sends the first request. initData hands its parameters to RequestDataFeng together with
 * handler and ADD_DATA_WAHT, so each parsed TPaddDataModel comes back in handleMessage. The pull
 * listeners and the popup callback set page, isMore, leixingSeclect and nanduValue before each
 * request, and the handler reads isMore to decide whether to append or replace. Tapping a row
 * opens TrainPlanAddChooseActivity for a result, and an OK result reloads the list.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.trainplan.adapter.TrainPlanAddAdapter;
import com.welvodex.dongle.biz.trainplan.view.TrainplanAddPopupWindow;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.CallBackPopupWindow;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.common.widget.XListView;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.TPaddDataModel;
import com.welvodex.dongle.service.model.TPaddJSONModel;
import com.welvodex.dongle.service.model.TPaddLeiXingModel;
import com.welvodex.dongle.service.model.TPaddModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanAddActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout hide;
    // 1 = type filter popup, 2 = difficulty filter popup
    private int leixingBiaoshi;
    /**
     * A new popup is built on every tab tap, and its callback dismisses it once a choice is
     * handled.
     */
    private TrainplanAddPopupWindow pw;
    private TrainPlanAddAdapter adapter;
    /**
     * Rows shown by the adapter; the handler changes this list in place and never reassigns it.
     */
    private List<TPaddModel> list = new ArrayList<>();
    /**
     * Type categories from the last response that carried a non-empty type list; popup index i
     * maps to entry i here.
     */
    private List<TPaddLeiXingModel> listleixing = new ArrayList<>();
    private XListView listView;

    Drawable nandu_dianji;
    Drawable nandu_moren;
    private TextView leixing;
    Drawable leixing_dianji;
    Drawable leixing_moren;
    private LinearLayout back;
    /**
     * Request code for the choose screen, checked in onActivityResult to trigger a reload.
     */
    private static final int REQUEST_ADD_TO_ADDCHOOSE = 2000;


    /**
     * Sends no extra, so islistAdd reads as false in the new screen.
     */
    public static void lanunch(Activity activity) {
        Intent intent = new Intent(activity, TrainPlanAddActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The flag is stored in islistAdd and later passed to the choose screen as "islistTwoAdd".
     */
    public static void fromMineToAdd(Activity activity, boolean islistAdd) {
        Intent intent = new Intent(activity, TrainPlanAddActivity.class);
        intent.putExtra("islistAdd", islistAdd);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trainplan_add;
    }


    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void doCreate() {
        TitleBarColorUtils.setTitleBarSystemBg(this, 0, R.id.rl_add_trainplan);
        islistAdd = getIntent().getBooleanExtra("islistAdd", false);
        initView();

    }


    /**
     * 1-based number of the last requested page; refresh and filter choices reset it to 1, and
     * load-more increments it before requesting.
     */
    int page = 1;
    /**
     * When true the next response is appended to list; when false it replaces list.
     */
    private boolean isMore = false;
    /**
     * Total item count reported by the server, compared with list.size() to decide whether
     * load-more stays enabled.
     */
    private int countTotal = 0;
    /**
     * Difficulty filter as sent to the server; an empty string means no difficulty filter, and
     * load-more reuses it.
     */
    private String nanduValue = "";
    private TextView nandu;
    private boolean islistAdd = false;


    /**
     * Puts the five values into RequestParams for the TP_ADD_LIST route; callers pass empty
     * strings for values they do not use, and the result arrives asynchronously in handler under
     * ADD_DATA_WAHT.
     */
    private void initData(String userId, String limit, String pageNumber, String totalType, String trainDifficulty) {
        String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.TP_ADD_LIST;
        System.out.println("url" + url);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("limit", limit);
        params.put("pageNumber", pageNumber);
        params.put("totalType", totalType);
        params.put("trainDifficulty", trainDifficulty);
        RequestDataFeng.autoParseRequestFeng(userId, params, url, TPaddDataModel.class, handler, ADD_DATA_WAHT);
    }

    /**
     * After the choose screen returns OK, the list is reloaded with no filters or page number, and
     * isMore is false so the response replaces the list; the page field is left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_TO_ADDCHOOSE:
                    isMore = false;
                    countTotal = 0;
                    initData(UserInfoConfig.getId(this), "", "", "", "");
                    break;

                default:
                    break;
            }
        }
    }


    private void initView() {
        hide = (RelativeLayout) findViewById(R.id.relativeLayout_trainplan_hide);
        leixing = (TextView) this.findViewById(R.id.textView_trainplan_add_leixing);
        nandu = (TextView) this.findViewById(R.id.textView_trainplan_add_nandu);
        back = (LinearLayout) findViewById(R.id.back_trainplan_add);


        // The drawables must be loaded before any tab tap, because onClick passes them to
        // setCompoundDrawables.
        dianji();
        listView = (XListView) findViewById(R.id.listView_trainplan_add);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until the handler sees fewer rows loaded than countTotal.
        listView.setPullLoadEnable(false);
        adapter = new TrainPlanAddAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(TrainPlanAddActivity.this, TrainPlanAddChooseActivity.class);
                // Item positions are one ahead of list indexes, so position 1 reads list.get(0).
                intent.putExtra("playId", list.get(position - 1).getPlayId());
                intent.putExtra("myId", list.get(position - 1).getMyId());
                intent.putExtra("islistTwoAdd", islistAdd);
                // Started for a result so that onActivityResult can reload after a plan is added.
                startActivityForResult(intent, REQUEST_ADD_TO_ADDCHOOSE);

            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh clears both filters and goes back to page 1.
                isMore = false;
                page = 1;
                nanduValue = "";
                leixingSeclect = "";
                initData(UserInfoConfig.getId(TrainPlanAddActivity.this), "", page + "", "", "");
                // Refresh and load-more indicators are stopped right after sending, not when the
                // response arrives.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps the current type and difficulty filters, so the appended page
                // matches the rows already shown.
                isMore = true;
                page++;
                initData(UserInfoConfig.getId(TrainPlanAddActivity.this), "", page + "", leixingSeclect, nanduValue);
                listView.stopLoadMore();
            }
        });
        setListener();
        // The dialog is closed in handleMessage, which hides it for every message it receives.
        showProgressDialog("正在加载", this);
        initData(UserInfoConfig.getId(this), "", "1", "", "");

    }

    private void setListener() {
        leixing.setOnClickListener(this);
        nandu.setOnClickListener(this);
        hide.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    /**
     * setCompoundDrawables uses each drawable's bounds, so the bounds are set here to the
     * drawable's minimum size once, up front.
     */
    private void dianji() {
        leixing_dianji = this.getResources().getDrawable(R.drawable.leixing_dianji);
        leixing_dianji.setBounds(0, 0, leixing_dianji.getMinimumWidth(), leixing_dianji.getMinimumHeight());
        leixing_moren = this.getResources().getDrawable(R.drawable.leixing_trainplanadd);
        leixing_moren.setBounds(0, 0, leixing_moren.getMinimumWidth(), leixing_moren.getMinimumHeight());
        nandu_dianji = this.getResources().getDrawable(R.drawable.nandu_dianji);
        nandu_dianji.setBounds(0, 0, nandu_dianji.getMinimumWidth(), nandu_dianji.getMinimumHeight());
        nandu_moren = this.getResources().getDrawable(R.drawable.trainplanadd_nandu);
        nandu_moren.setBounds(0, 0, nandu_moren.getMinimumWidth(), nandu_moren.getMinimumHeight());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_trainplan_add://返回
                finish();
                AnimationUtils.endActivityAnim(this);
                break;
            case R.id.textView_trainplan_add_leixing://分类标签
                // Labels come from listleixing, with "全部" added last; with 3 types, indexes 0 to 2
                // are types and index 3 is "全部".
                leixingBiaoshi = 1;
                listString.clear();
                for (int i = 0; i < listleixing.size(); i++) {
                    listString.add(listleixing.get(i).getCName());
                }
                listString.add("全部");
                // Highlights the tapped tab and resets the other, both in text colour and icon.
                leixing.setTextColor(this.getResources().getColor(R.color.yellow));
                nandu.setTextColor(this.getResources().getColor(R.color.white));
                leixing.setCompoundDrawables(leixing_dianji, null, null, null);
                nandu.setCompoundDrawables(nandu_moren, null, null, null);
                initPopupWindow(listString);//分类标签
                pw.showAsDropDown(hide);
                break;
            case R.id.textView_trainplan_add_nandu://难度标识
                // Label indexes 0 to 2 are sent directly as the difficulty value, so "初级" sends
                // "0"; index 3 clears the filter.
                leixingBiaoshi = 2;
                listString.clear();
                listString.add("初级");
                listString.add("中级");
                listString.add("高级");
                listString.add("全部");
                nandu.setTextColor(this.getResources().getColor(R.color.yellow));
                leixing.setTextColor(this.getResources().getColor(R.color.white));
                leixing.setCompoundDrawables(leixing_moren, null, null, null);
                nandu.setCompoundDrawables(nandu_dianji, null, null, null);
                initPopupWindow(listString);
                pw.showAsDropDown(hide);
                break;

        }
    }


    private int count = 0;
    private boolean ispopup = false;

    /**
     * The callback reads leixingBiaoshi at tap time to interpret count, the zero-based index of
     * the tapped label.
     */
    private void initPopupWindow(final List<String> listString) {
        pw = new TrainplanAddPopupWindow(this, listString, new CallBackPopupWindow() {

            @Override
            public void onClick(int count) {
                switch (leixingBiaoshi) {
                    case 1:
                        isMore = false;
                        // If no type categories are loaded yet, no request is sent and the popup
                        // only closes.
                        if (listleixing != null && listleixing.size() > 0) {
                            page = 1;
                            // Choosing a type clears the difficulty filter, and choosing a
                            // difficulty clears the type, so at most one filter is active at a
                            // time.
                            nanduValue = "";
                            // the last entry is "all"
                            if (count == listleixing.size()) {
                                leixingSeclect = "";
                                initData(UserInfoConfig.getId(TrainPlanAddActivity.this), "", "1", "", "");
                            } else {
                                leixingSeclect = listleixing.get(count).getClassCode();
                                initData(UserInfoConfig.getId(TrainPlanAddActivity.this), "", "1", leixingSeclect, "");
                            }
                        }
                        pw.dismiss();
                        break;
                    case 2:
                        isMore = false;
                        page = 1;
                        leixingSeclect = "";
                        if (count == 3) {
                            nanduValue = "";
                            initData(UserInfoConfig.getId(TrainPlanAddActivity.this), "", "1", "", "");
                        } else {
                            nanduSeclect = count;
                            nanduValue = nanduSeclect + "";
                            initData(UserInfoConfig.getId(TrainPlanAddActivity.this), "", "1", "", nanduSeclect + "");
                        }
                        pw.dismiss();
                        break;
                    default:
                        break;
                }
                // After any choice, both tabs return to their default icon and white text.
                leixing.setCompoundDrawables(leixing_moren, null, null, null);
                nandu.setCompoundDrawables(nandu_moren, null, null, null);
                nandu.setTextColor(TrainPlanAddActivity.this.getResources().getColor(R.color.white));
                leixing.setTextColor(TrainPlanAddActivity.this.getResources().getColor(R.color.white));

            }
        });
    }

    private List<String> listString = new ArrayList<String>();



    private String leixingSeclect = "";
    private int nanduSeclect;


    /**
     * Message code shared by initData and handleMessage, linking each request to its response.
     */
    private int ADD_DATA_WAHT = 8800;

    /**
     * Created in a field initializer without a Looper argument, so messages are handled on the
     * thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_DATA_WAHT) {
                TPaddDataModel listdata = (TPaddDataModel) msg.obj;
                System.out.print(listdata);
                if (listdata != null) {
                    // Only a success status updates the list; any other status, or a null model,
                    // falls through to refresh the adapter and hide the dialog.
                    if (Config.REQUEST_SUCCESS.equals(listdata.getStatus())) {
                        TPaddJSONModel data = listdata.getData();
                        List<TPaddModel> data2 = data.getUserMap();
                        List<TPaddLeiXingModel> dataleixing = data.getTypeList();
                        // An empty page on load-more leaves the list unchanged, while an empty
                        // fresh load clears it.
                        if (data2 != null && data2.size() > 0) {
                            if (isMore) {
                                list.addAll(list.size(), data2);
                            } else {
                                list.clear();
                                list.addAll(data2);
                            }
                        } else if (!isMore) {
                            list.clear();
                        }
                        // The type list is replaced only when the response carries a non-empty
                        // one, so earlier categories remain otherwise.
                        if (dataleixing != null && dataleixing.size() > 0) {
                            listleixing.clear();
                            listleixing.addAll(dataleixing);
                        }
                        System.out.print("url==========================" + list.toString());
                        countTotal = data.getCount();
                        // The filter bar is shown only when the total exceeds 20; a total of 15
                        // hides it.
                        if (countTotal <= 20) {
                            hide.setVisibility(View.GONE);
                        } else {
                            hide.setVisibility(View.VISIBLE);
                        }
                        // With countTotal 45 and 20 rows loaded, load-more is enabled, and it
                        // turns off once 45 rows are loaded; if the list grows larger than
                        // countTotal, no branch runs and the setting stays as it was.
                        if (countTotal == 0) {
                            listView.setPullLoadEnable(false);
                        } else if (list.size() == countTotal) {
                            listView.setPullLoadEnable(false);
                        } else if (list.size() < countTotal) {
                            listView.setPullLoadEnable(true);
                        }


                    }
                }

            }

            // Runs for every message, including failures, so the progress dialog is always
            // dismissed.
            adapter.notifyDataSetChanged();
            hideDialog();

        }

    };


}
