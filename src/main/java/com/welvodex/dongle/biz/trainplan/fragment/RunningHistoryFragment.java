/*
 * Shows the signed-in user's run history as a paged list that grows downward and opens a detail
 * screen when a row is tapped. onAttach reads the user id, and initView builds the XListView and
 * its adapter over list, then requests page 1. Pull-to-refresh and load-more both go through
 * initData, which hands the request and handler to RequestDataFeng. handler receives the parsed
 * page under SUCCESS_DATA_WAHT and either replaces or extends list. It then turns load-more on or
 * off by comparing list.size() with the server's total.
 */
package com.welvodex.dongle.biz.trainplan.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.trainplan.activity.JiluActivity;
import com.welvodex.dongle.biz.trainplan.adapter.RunningHistoryFragmentAdapter;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.XListView;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.RpHistoryFragmentDataModel;
import com.welvodex.dongle.service.model.RpHistoryFragmentModel;
import com.welvodex.dongle.service.model.RpHistoryFragmentOneModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步历史记录列表
 */
public class RunningHistoryFragment extends Fragment
{
    /**
     * Host activity saved in onAttach; the user id is read from it there.
     */
    private Activity                              activityhistory;
    private RunningHistoryFragmentAdapter         adapter;
    private XListView                             listView;
    /**
     * handler edits this list in place and then notifies the adapter that initView built from it,
     * so rows shown and rows indexed on tap come from the same list.
     */
    private List<RpHistoryFragmentOneModel>       list            = new ArrayList<RpHistoryFragmentOneModel>();
    /**
     * Starts at 1. Refresh resets it to 1 and load-more increments it once the requested page
     * has arrived with rows.
     */
    int                                           pageNumber      = 1;                                     //页数
    /**
     * Set before each request: true makes handler append the arriving page, false makes it replace
     * all rows.
     */
    private boolean                               isMore          = false;                                 //是不是加载更多
    /**
     * Page size, sent as a string request parameter alongside userId and pageNumber.
     */
    private String                                limit           = "10";
    private String                                userId          = "";
    /**
     * Row total the server reports through data.getSize(); handler compares it with list.size() to
     * decide whether load-more stays enabled.
     */
    private long                                  countTotal      = 0;                                     //总的条数
    /**
     * Message code passed to RequestDataFeng and matched in handler; messages with any other code
     * only trigger notifyDataSetChanged.
     */
    private int                                   SUCCESS_DATA_WAHT = 0x3c;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    

   

    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        activityhistory = activity;
        // Read once on attach; every request this fragment sends uses this id.
        userId = UserInfoConfig.getId(activityhistory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fragment_running_history, null) ;
        initView(view);
        return view;
    }

    private void initView(View view)
    {
        listView = (XListView) view.findViewById(R.id.listView_public);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is enabled only by handler, once the server reports more rows
        // than are loaded.
        listView.setPullLoadEnable(false);
        adapter = new RunningHistoryFragmentAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            // The tapped position is offset by one against list, so position 1 opens list.get(0);
            // a row with an empty or null runId ignores the tap.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //跳转详情页

                    String runId=list.get(position-1).getRunId();
                    if(!TextUtils.isEmpty(runId))
                    {
                         // A runId that is not a decimal long makes Long.parseLong throw
                         // NumberFormatException here.
                         long idRun=Long.parseLong(runId);
                        
                        Intent intent = new Intent(getActivity(), JiluActivity.class);
                        // The detail screen receives the run id as a long under the key "runid".
                        intent.putExtra("runid", idRun);
                        startActivity(intent);
                        AnimationUtils.endActivityAnim(getActivity());
                    }
                    
                
            }

        });
        listView.setXListViewListener(new XListView.IXListViewListener()
        {

            @Override
            public void onRefresh()
            {
                isMore = false;
                // Going back to page 1 with isMore false makes handler replace the whole list with
                // the first page.
                pageNumber = 1;
                initData(userId, limit, pageNumber + "");
                // The rows arrive later through handler; the refresh indicator is stopped as soon
                // as the request is sent.
                listView.stopRefresh();

            }

            @Override
            public void onLoadMore()
            {
                isMore = true;
                // The next page is requested and the page number is advanced when it arrives.
                // With limit 10, the first load-more asks for page 2, which is rows 11 to 20.
                initData(userId, limit, (pageNumber + 1) + "");
                listView.stopLoadMore();
            }

        });
       
        // First load after the view is built: page 1 with isMore still false, so the result
        // replaces list.
        initData(userId, limit, pageNumber + "");
    }

    /**
     * Builds the history URL from the run host and route, then sends userId, limit and pageNumber
     * as string parameters.
     */
    private void initData(String userId, String limit, String pageNumber)
    {
        String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.RP_FRAGMENT;
        System.out.println("url" + url);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("limit", limit);
        params.put("pageNumber", pageNumber);
        // The parsed RpHistoryFragmentDataModel comes back to handler as msg.obj under
        // SUCCESS_DATA_WAHT.
        RequestDataFeng.autoParseRequestFeng(userId, params, url, RpHistoryFragmentDataModel.class, handler, SUCCESS_DATA_WAHT);
    }

    private Handler handler = new Handler()
                            {

                                @Override
                                public void handleMessage(Message msg)
                                {
                                    super.handleMessage(msg);
                                    if (msg.what == SUCCESS_DATA_WAHT)
                                    {

                                        RpHistoryFragmentDataModel form = (RpHistoryFragmentDataModel) msg.obj;

                                        if (form != null)
                                        {
                                            // Only a status equal to Config.REQUEST_SUCCESS
                                            // changes the rows; any other status leaves list and
                                            // the load-more setting as they were.
                                            if (Config.REQUEST_SUCCESS.equals(form.getStatus()))
                                            {
                                                RpHistoryFragmentModel data = form.getData();
                                                if (data != null)
                                                {
                                                    List<RpHistoryFragmentOneModel> ListOneModel = data.getList();
                                                    // An empty or missing page leaves list as it was
                                                    // on load-more and empties it on a refresh.
                                                    if (ListOneModel != null && ListOneModel.size() > 0)
                                                    {
                                                        if (isMore)
                                                        {
                                                            // New rows go after the existing ones, and
                                                            // pageNumber advances only when a load-more page
                                                            // actually brought rows.
                                                            list.addAll(list.size(), ListOneModel);
                                                            pageNumber++;
                                                        }
                                                        else
                                                        {
                                                            list.clear();
                                                            list.addAll(ListOneModel);
                                                        }
                                                    }
                                                    else if (!isMore)
                                                        list.clear();
                                                    // Updated even when the page was empty, so the
                                                    // load-more decision below always uses the latest
                                                    // total.
                                                    countTotal =data.getSize();

                                                    // With a total of 25 and 10 rows per page: after
                                                    // page 1, 10 < 25 enables load-more; after page 3,
                                                    // 25 == 25 disables it. If list.size() exceeds the
                                                    // total, neither branch runs and the setting stays
                                                    // as it was.
                                                    if (countTotal ==0)
                                                    {
                                                        listView.setPullLoadEnable(false);
                                                    }
                                                    else {
                                                        if (list.size() == countTotal)
                                                        {
                                                            listView.setPullLoadEnable(false);
                                                        }
                                                        else if (list.size() < countTotal)
                                                        {
                                                            listView.setPullLoadEnable(true);
                                                        }
                                                    }

                                                }

                                            }

                                        }

                                    }
                                    // Runs for every message, whatever its code or outcome, so the
                                    // list view always redraws from the current list.
                                    adapter.notifyDataSetChanged();
                                }

                            };

}
