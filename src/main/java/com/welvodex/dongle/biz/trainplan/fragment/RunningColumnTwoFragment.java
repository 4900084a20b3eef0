/*
 * Shows a running-history bar chart, with totals for the selected bar. onCreateView requests page
 * 1 of seven entries for the user id read in onAttach. The handler receives the parsed reply, puts
 * the last entry's totals in the five TextViews, scales the km values into bar heights and makes a
 * fresh ChartView the only page of the ViewPager. Touches on the pager go to a GestureDetector,
 * where a fling can move pageNumber and request that page; an empty reply rolls the number back.
 */
package com.welvodex.dongle.biz.trainplan.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.trainplan.adapter.RunningHistoryColumnAdapter;
import com.welvodex.dongle.biz.trainplan.view.ChartView;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.RpColumnFragmentDataModel;
import com.welvodex.dongle.service.model.RpColumnFragmentModel;
import com.welvodex.dongle.service.model.RpColumnFragmentOneModel;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 跑步历史柱状图
 */
public class RunningColumnTwoFragment extends Fragment implements View.OnTouchListener,
		GestureDetector.OnGestureListener, ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private RunningHistoryColumnAdapter pagerAdapter;
	private List<View> listView = new ArrayList<View>();
	private int index = 0;
	private TextView allKm;// 总公里数
	private TextView allTime;// 跑步总时间
	private TextView junsu;// 平均速度
	private TextView peisu;// 平均配速
	private TextView kaluli;// 跑步总卡路里
	private ChartView chartView; // 画柱状图的view
	private int height;
	private int width;
	private Activity activityColumn;
	private double[] data_screen = null;
	private String[] strWeek = null;
	private String[] strTime = null;
	private String[] strKm = null;
	private double[] data_screen02 = null;
	private GestureDetector detector = new GestureDetector(this);
	private int nanwenjie = 0;//第一次要删除原先柱状图

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read here because onAttach runs before onCreateView, whose first request sends this id.
		activityColumn = activity;

		// 初始化
		ursrId = UserInfoConfig.getId(activityColumn);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_running_column, null);

		viewPager = (ViewPager) view
				.findViewById(R.id.viewpager_history_column);
		allKm = (TextView) view
				.findViewById(R.id.textView_runninghistory_column_allKm);
		allTime = (TextView) view
				.findViewById(R.id.textView_runninghistory_column_allTime);
		junsu = (TextView) view
				.findViewById(R.id.textView_runninghistory_column_avg_sudu);
		peisu = (TextView) view
				.findViewById(R.id.textView_runninghistory_column__peisu);
		kaluli = (TextView) view
				.findViewById(R.id.textView_runninghistory_column__calories);
	
		
		viewPager.setOnTouchListener(this);
		viewPager.setLongClickable(true);
		detector.setIsLongpressEnabled(true); 
		
		// Chart height and width come from the arguments "gao" and "kuan"; without arguments both
		// stay 0 and are still passed to ChartView.
		if (getArguments() != null) {
			height = getArguments().getInt("gao");
			width = getArguments().getInt("kuan");
		}
	

		pagerAdapter = new RunningHistoryColumnAdapter(listView);
		viewPager.setAdapter(pagerAdapter);

		
		initData(ursrId, "7","1");
		
		return view;
	}

	private List<RpColumnFragmentOneModel> listModel = new ArrayList<RpColumnFragmentOneModel>();
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply arriving after the fragment has left its activity is dropped, so no detached
			// view is touched.
			if (getActivity() == null) {
				return;
			}
			
			if (msg.what == SUCCESS_DATA_WAHT) {
				
				RpColumnFragmentDataModel mData = (RpColumnFragmentDataModel) msg.obj;
				
				// A null model or a status other than Config.REQUEST_SUCCESS is ignored, and the
				// chart already shown stays.
				if(mData!=null&&Config.REQUEST_SUCCESS.equals(mData.getStatus())){
					
					RpColumnFragmentModel rpColumnFragmentModel = mData.getData();
					
					if(rpColumnFragmentModel!=null){
					
						List<RpColumnFragmentOneModel> listOneModel = rpColumnFragmentModel.getList();
						if(listOneModel!=null&&listOneModel.size()>0){
							
							// listModel is replaced, not appended, so bar positions map onto this
							// page's entries only.
							listModel.clear();
							listModel.addAll(listOneModel);
							
							// The last entry's totals are shown first; tapping a bar later
							// replaces them.
							allKm.setText(listModel.get(listModel.size()-1).getTotalKm());
							allTime.setText(listModel.get(listModel.size()-1).getMoveTimes());
							junsu.setText(listModel.get(listModel.size()-1).getSpeed());
							peisu.setText(listModel.get(listModel.size()-1).getPace());
							kaluli.setText(listModel.get(listModel.size()-1).getCalories());
							
							 //记录总公里数 
								strWeek = new String[listModel.size()];
								strKm = new String[listModel.size()];
								strTime = new String[listModel.size()];
								data_screen02 = new double[listModel.size()];
								
								//转化数据
								for (int i = 0; i < listModel.size(); i++) {
									RpColumnFragmentOneModel rpModel = listModel.get(i);
									strWeek[i] = rpModel.getWeek();
									// kmtodouble rounds to two decimals before the value goes back
									// into a string: "3.456" becomes 3.46 and then "3.46".
									strKm[i] = kmtodouble(rpModel.getTotalKm())+ "";
									strTime[i] = rpModel.getRunTimes();
								}

								// 按最大值换算柱高
								zhuzifuzhi(strKm);

								// 实际数据给柱状图赋值
								data_screen02 = data_screen;

								// 柱状图
								chartView = new ChartView(
										getActivity(),
										data_screen02,
										strWeek, 
										strTime, 
										height,
										width,
										strKm,
										new ChartView.OnDownActionListener() {

											// The chart's position is treated as one-based:
											// position 1 shows listModel entry 0, and position
											// listModel.size() shows the last entry.
											@Override
											public void OnDown(int position) {
												
												allKm.setText(listModel.get(position-1).getTotalKm());
												allTime.setText(listModel.get(position-1).getMoveTimes());
												junsu.setText(listModel.get(position-1).getSpeed());
												peisu.setText(listModel.get(position-1).getPace());
												kaluli.setText(listModel.get(position-1).getCalories());
												
											}
										});
								
					
								//数据获取回来了后在删除原来的柱状图
								if (listView.size() > 0) {
									// After this removal and the clear below, listView holds only
									// the new chart, so the pager shows a single page.
									listView.remove(0);
									pagerAdapter.notifyDataSetChanged();
									nanwenjie = 1;
								}
								
								
								listView.clear();
								listView.add(chartView);
								pagerAdapter.notifyDataSetChanged();
							
						}else{
							
							// After a forward fling that finds no data, this returns pageNumber to
							// the page still on screen. For example, with page 3 shown a fling
							// asks for 4, and the empty reply sets the counter back to 3.
							pageNumber = pageNumber - 1;
							
						}
					}

				}
			}
		}

	};

	/**
	 * Message code passed to RequestDataFeng in initData and matched against msg.what in
	 * handleMessage.
	 */
	private int SUCCESS_DATA_WAHT = 50;
	/**
	 * Page counter moved by onFling; it starts at 1, the page onCreateView requests first.
	 */
	private int pageNumber = 1;
	private String ursrId = "";
	
	
	/**
	 * 给柱状图1赋值
	 */
	private void zhuzifuzhi(String[] data1) {
		// Bar height is 130 / max × km. For km [2, 5], max is 5, giving heights [52, 130]. If
		// every value is 0, each height is 0.
		double[] src1 = paixu(data1);
		data_screen = new double[src1.length];
		// paixu sorts ascending, so the last element is the largest km value.
		double heigh = src1[src1.length - 1];
		for (int i = 0; i < data1.length; i++) {
			data_screen[i] = heigh == 0 ? 0 : 130 / heigh * Double.parseDouble(data1[i]);
		}
	}

	/**
	 * 排序
	 */
	private double[] paixu(String[] yuanshi) {
		double[] paixu = new double[yuanshi.length];
		for (int j = 0; j < yuanshi.length; j++) {
			paixu[j] = Double.parseDouble(yuanshi[j]);
		}
		// The strings are parsed into a new array, so sorting leaves the caller's order unchanged.
		Arrays.sort(paixu);
		return paixu;
	}
	
	private double kmtodouble(String data) {
		// Locale.US fixes the decimal separator as a dot, so the formatted string parses back with
		// Double.parseDouble in any device locale.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		double aa = Double.parseDouble(data);
		double bb = Double.parseDouble(df.format(aa));
		return bb;
	}
	
	
	private void initData(String userId, String limit, String pageNumber) {
		
		String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.RP_COLUMN_FRAGMENT;
		
		System.out.println("url"+url);
		
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("limit", limit);
		params.put("pageNumber", pageNumber);

		RequestDataFeng.autoParseRequestFeng(userId, params, url, RpColumnFragmentDataModel.class,
				handler, SUCCESS_DATA_WAHT);
		
	}
	
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// A negative horizontal velocity steps back one page but never below 1. A positive one
		// steps forward with no upper limit, and only an empty reply moves it back.
		if(velocityX < 0f){
			
			if(pageNumber>1){
				
				pageNumber--;
				
				initData(""+ursrId, "7", ""+pageNumber);
				
			}

		}
		
		if(velocityX > 0f){
				
				pageNumber++;
				
				initData(""+ursrId, "7", ""+pageNumber);

		} 
		
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning true consumes every touch on the pager, so it does not scroll on its own; the
		// shown page changes only through the requests started in onFling.
		return true;
	}

	@Override
	public void onPageScrolled(int pos, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
	}

	@Override
	public void onPageScrollStateChanged(int pos) {
	}
}
