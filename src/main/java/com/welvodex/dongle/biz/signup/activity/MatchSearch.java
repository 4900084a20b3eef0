/*
 * Runs a match search screen. On start it fetches hot matches and lays their names out as wrapped
 * rows of tappable tags, and a search submitted from the keyboard sends a paged query for the
 * typed name. Both replies arrive on the one Handler, which fills the shared list behind the
 * adapter and shows one of three panels: the hot tags, the result count or the no-result notice.
 * PAGECOUNT and isLoadMore are shared by the keyboard action, the pull-to-refresh callbacks and
 * the Handler, and the Handler reads them to decide whether a page replaces or extends the list.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.adapter.AdapterMatchApply;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshBase;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.HotMatchEntity;
import com.welvodex.dongle.biz.signup.entity.RegistrationListEntity;
import com.welvodex.dongle.biz.signup.entity.SearchMatchEntity;
import com.welvodex.dongle.biz.signup.entity.TabEntity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MatchSearch extends SignUpBaseActicity implements View.OnClickListener,AdapterView.OnItemClickListener ,AbsListView.OnScrollListener,TextView.OnEditorActionListener{

	private ImageView imgBack;// 返回
	private EditText edtSearchInfo;//编辑框
	private LinearLayout container;//container 容器
	private LinearLayout linearRecommandMatch;// 推荐赛事
	private LinearLayout linearHaveMatch;// 获取到相应内容
	private PullToRefreshListView pull;
	private ListView listView;
	private LinearLayout hotSearchLinear;//热门搜索的线性布局
	private AdapterMatchApply adapter;//适配
	/**
	 * Backs the adapter directly, so the Handler edits this list in place and then calls
	 * notifyDataSetChanged; onItemClick also indexes it by list position.
	 */
	private List<RegistrationListEntity> list = new ArrayList<RegistrationListEntity>();
	private HotMatchEntity hotMatch;
	private SearchMatchEntity entity = new SearchMatchEntity();
	private TextView txtHaveMatch;//搜索出的记录数
	private TextView txtRecommandMatch;//基于搜索条件推荐热门赛事
	private int ScreenWidth = 0;//屏幕宽度
	
	/**
	 * Width left in the current row of hot tags; insertContainer subtracts each placed tag plus
	 * margin and resets it to ScreenWidth when it starts a new row.
	 */
	private int remainingWidth = 0;//屏幕剩余宽度
	/**
	 * Kept index-aligned with widgetWidth: entry i of both lists describes the same hot tag, and
	 * insertContainer relies on this when placing tags.
	 */
	private List<TextView> tvListContainer = new ArrayList<TextView>();//textview 容器
	private List<Integer> widgetWidth = new ArrayList<Integer>();//控件的宽度
	/**
	 * Rows of hot tags in creation order; insertContainer addresses the current row by its index
	 * sum.
	 */
	private List<LinearLayout> LinearContainerList = new ArrayList<LinearLayout>();;//线性布局容器
	private List<TabEntity> hotMatchList = new ArrayList<TabEntity>();//热门赛事
	
	private int margin = 20;//两个Textview之间的间距
	/**
	 * Page number of the latest search request; 1 means a fresh search, whose results replace the
	 * list instead of extending it.
	 */
	private int PAGECOUNT = 1;//加载更多的页数
	
	/**
	 * True while the latest request came from the footer pull, so an empty reply keeps the rows
	 * already shown.
	 */
	private boolean isLoadMore = false;//是否是加载更多
	
	@Override
	protected int getContentViewId() {

		return R.layout.registration_matchsearch;
	}

	@Override
	protected void findViewById() {
		initWidgets();;
	}
	@Override
	protected void init() {
		// Sets ScreenWidth and remainingWidth before the hot-match request goes out, since
		// insertContainer wraps tags against them when the reply comes back.
		getScreenWidth();
		
		String url = new StringBuffer()
		.append(UrlHosts.getHttpMainAddress())
		.append(InterfaceRoute.HOTMATCH).toString();	
		RequestParams parms = new RequestParams();
		// The handler treats what == 5 as this reply and casts its object to HotMatchEntity.
		RequestData.hotMatchRequest(this, parms, url, HotMatchEntity.class, handler);
		
		
		
	}

	
	@Override
	protected void setListeners() {
		super.setListeners();
		pull.setOnRefreshHeaderListener(new PullToRefreshBase.OnRefreshHeaderListener() {

			@Override
			public void onRefreshHeader() {
				// A pull from the top re-runs the current query from page 1, so the handler
				// replaces the list.
				PAGECOUNT = 1;
				isLoadMore = false;
				rquestData(edtSearchInfo.getText().toString(),PAGECOUNT);
				
			}
		});
		pull.setOnRefreshFooterListener(new PullToRefreshBase.OnRefreshFooterListener() {
			
			@Override
			public void onRefreshFooter() {
				// Marks the request as load-more before bumping the page, so the handler appends
				// the next page (page 2 after the first) and keeps the rows when that page is
				// empty.
				isLoadMore = true;
				PAGECOUNT++;
				rquestData(edtSearchInfo.getText().toString(),PAGECOUNT);
			}
		});

	}
	
	private void initWidgets(){
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		
		edtSearchInfo = (EditText) findViewById(R.id.edtSearchInfo);
		edtSearchInfo.setOnEditorActionListener(this);

		container = (LinearLayout) findViewById(R.id.container);
		
		linearRecommandMatch = (LinearLayout) findViewById(R.id.linearRecommandMatch);
		linearHaveMatch = (LinearLayout) findViewById(R.id.linearHaveMatch);
		
		txtHaveMatch = (TextView) findViewById(R.id.txtHaveMatch);
		txtRecommandMatch = (TextView) findViewById(R.id.txtRecommandMatch);
		
		pull = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listView = pull.getPullableView();
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		pull.setCurrentMode(PullToRefreshBase.PullModeEnum.BOTH);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		hotSearchLinear = (LinearLayout) findViewById(R.id.hotSearchLinear);
		
		initAdapter();
	}
	
	/**
	 * Sends the typed name and page number through the unencrypted request helper to the search
	 * route; the handler reads the reply as a SearchMatchEntity under what == 10000.
	 */
	private void rquestData(String matchName,int pageNumber){
		Log.i("MatchSearch", "matchName :"+matchName);
		Log.i("MatchSearch", "pageNumber :"+pageNumber);
		RequestParams params = new RequestParams();
		params.put("matchName", matchName);
		params.put("pageNum", pageNumber);
		String url = new StringBuffer()
		.append(UrlHosts.getHttpMainAddress())
		.append(InterfaceRoute.SEARCHMATCH).toString();
		RequestData.notEncryptRequest(this, params, url, SearchMatchEntity.class, handler);
	}
	
	private void initAdapter(){
		adapter = new AdapterMatchApply(this,list);
		listView.setAdapter(adapter);
	}
	
	
	Handler handler = new Handler() {

		@SuppressWarnings({ "unchecked", "deprecation" })
		public void handleMessage(Message msg) {
			// Search reply: stops the refresh animation first, whatever the result, then branches
			// on getIsHasMatch, where 1 and 0 are the only handled values.
			if (msg.what == 10000) {
				pull.onRefreshComplete();
				entity = (SearchMatchEntity) msg.obj;
				
				pull.setVisibility(View.VISIBLE);
				
				if (entity.getIsHasMatch() == 1) {// 有数据返回
					// Only the first page clears old rows; later pages are appended, e.g. page 2
					// adds its rows after those of page 1.
					if (PAGECOUNT == 1) {
						list.clear();
					}
					list.addAll(entity.getMatchListMap());

					hotSearchLinear.setVisibility(View.GONE);
					linearHaveMatch.setVisibility(View.VISIBLE);
					linearRecommandMatch.setVisibility(View.GONE);
					String info = String.valueOf(entity.getMatchCount());
					informationState(info, true);
					
					adapter.notifyDataSetChanged();
				} else if (entity.getIsHasMatch()==0) {
					
					if(!isLoadMore){
						// A fresh search with no match resets the page to 0, so the next footer
						// pull increments it to 1 and that reply is treated as a first page that
						// clears the list.
						PAGECOUNT = 0;
						list.clear();
						list.addAll(entity.getMatchListMap());
					}
					
					hotSearchLinear.setVisibility(View.GONE);
					
					if(isLoadMore){
						linearHaveMatch.setVisibility(View.VISIBLE);
						linearRecommandMatch.setVisibility(View.GONE);
						// On an empty load-more page the count shown is the number of rows already
						// loaded, not a count from the server.
						String info = list.size()+"";
						informationState(info,true);
					}else{
						linearHaveMatch.setVisibility(View.GONE);
						linearRecommandMatch.setVisibility(View.VISIBLE);
						String info = edtSearchInfo.getText().toString();
						informationState(info,false);
					}
					
					adapter.notifyDataSetChanged();
				}
			}else if(msg.what == 5){
				// Hot-match reply: shows only the tag panel and builds the tag rows from
				// getHotMatch.
				hotMatch = (HotMatchEntity) msg.obj;
				hotMatchList = hotMatch.getHotMatch();
				hotSearchLinear.setVisibility(View.VISIBLE);
				linearHaveMatch.setVisibility(View.GONE);
				linearRecommandMatch.setVisibility(View.GONE);
				insertContainer(hotMatchList);
				
			}
		};

	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list, the same list the adapter shows, so the row's short name, id and
		// matched count are passed to MatchDetail.
		Intent intent = new Intent();
		intent.setClass(MatchSearch.this, MatchDetail.class);
		intent.putExtra("title", list.get(position).getShortName());
		intent.putExtra("macthId", list.get(position).getId());
		intent.putExtra("registratitionCount", list.get(position)
				.getMatchedCount());
		startActivity(intent);
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	// 动态获取屏幕宽度
	@SuppressWarnings("deprecation")
	private void getScreenWidth() {
		WindowManager vm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Display width in pixels; the first row of tags also starts with this full width
		// available.
		ScreenWidth = vm.getDefaultDisplay().getWidth();
		remainingWidth = ScreenWidth;
	}

	private void insertContainer(List<TabEntity> hotMatchList) {

		// calculateWidth is evaluated as an argument before dynamicCreateTextView runs, so each
		// pass appends to widgetWidth and tvListContainer in step.
		for (int i = 0; i < hotMatchList.size(); i++) {
			// 创建对应个数的TextView
			dynamicCreateTextView(
					calculateWidth(hotMatchList.get(i).getName()),
					hotMatchList.get(i).getName(),i);
		}

		// 计数器控制添加进那个layout
		int sum = 0;
		// 创建第一个LinearLayout

		dynamicCreateLinearLayout(ScreenWidth);

		for (int i = 0; i < widgetWidth.size(); i++) {

			// Greedy packing, e.g. with ScreenWidth 720 and margin 20: a 143-pixel tag needs 163 <
			// 720, so it joins row 0 and leaves 557; a 600-pixel tag then needs 620, which is not
			// less than 557, so row 1 is created and remainingWidth resets to 720 and drops to
			// 100.
			if (widgetWidth.get(i)+margin < remainingWidth) {

				// 把Textview添加进当前的LinearLayout
				LinearContainerList.get(sum).addView(tvListContainer.get(i));
				// 获取改变之后的宽度
				remainingWidth -= (widgetWidth.get(i)+margin);

			} else {
				// sum always points at the last row created, since it starts at 0 with one row and
				// each overflow adds exactly one row.
				sum += 1;
				// 恢复默认宽度
				remainingWidth = ScreenWidth;
				// 创建新的LinearLayout
				dynamicCreateLinearLayout(ScreenWidth);
				// 添加进新的LinearLayout
				LinearContainerList.get(sum).addView(tvListContainer.get(i));
				remainingWidth -= (widgetWidth.get(i)+margin);

			}
		}
	}

	// 创建横向的LinearLayout 容器
	private LinearLayout dynamicCreateLinearLayout(int width) {

		// Each row is a fixed 80-pixel-tall horizontal layout as wide as the screen, registered in
		// LinearContainerList, whose index insertContainer uses as the row number, and attached to
		// container below earlier rows.
		LinearLayout linear = new LinearLayout(this);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				80);
		lp.setMargins(10, 20, 10, 5);

		linear.setLayoutParams(lp);
		// 设置方向
		linear.setOrientation(LinearLayout.HORIZONTAL);

		// 添加进List
		LinearContainerList.add(linear);

		// 把LinearLayout 添加进container 容器
		container.addView(linear);

		return linear;
	}

	// 动态创建 Textview
	private TextView dynamicCreateTextView(int width, String conent,final int i) {

		// Builds a 60-pixel-tall single-line tag of the measured width; the 14 size matches the
		// one calculateWidth measures with.
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				60);
		lp.setMargins(10, 3, 10, 3);
		tv.setLayoutParams(lp);
		tv.setText(conent);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setPadding(5, 0, 5, 0);
		tv.setTextSize(14);
		tv.setBackgroundResource(R.drawable.grayrectangle);
		tv.setTextColor(Color.WHITE);
		
		// 添加进集合
		tvListContainer.add(tv);
		// The listener captures the tag's index i and looks the match id up in hotMatch at click
		// time, so the tags must stay in the same order as getHotMatch.
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MatchSearch.this, MatchDetail.class);
				intent.putExtra("macthId", hotMatch.getHotMatch().get(i).getId());
				startActivity(intent);
			}
		});
		return tv;
	}
	
	
	// 计算添加进去的Widget的宽度
	private int calculateWidth(String itemContent) {
		
		// 设置字体大小
		TextView tv = new TextView(this);
		
		// Measures with a throwaway TextView at the same text size the tags use, then stores the
		// result in widgetWidth at the same index as the tag's TextView.
		tv.setTextSize(14);
		// 获取需要显示的文字的宽度
		Rect bounds = new Rect();
		TextPaint paint = tv.getPaint();
		paint.getTextBounds(itemContent, 0, itemContent.length(), bounds);
		// Adds 43 pixels to the measured text bounds, e.g. text 100 pixels wide gives a 143-pixel
		// tag.
		int width = bounds.width()+3+ 10 + 30;
		
		// 将textView的宽度保存进list集合当中
		widgetWidth.add((Integer) width);

		return width;

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Accepts the keyboard's search action or an Enter key event; event can be null for IME
		// actions, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
			// Whitespace-only input only shows a toast and falls through to return false, leaving
			// the action unconsumed.
			if (!edtSearchInfo.getText().toString().trim().equals("")){
				// A new search starts at page 1, so the handler clears the old list.
				PAGECOUNT = 1;
				isLoadMore = false;
				rquestData(edtSearchInfo.getText().toString(), PAGECOUNT);

				// Any view in the window supplies the token that hideSoftInputFromWindow needs to
				// close the keyboard.
				View view = getWindow().peekDecorView();// 或者getCurrentFoucs
				if (view != null) {
					// 隐藏键盘
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
				// Returning true consumes the action so the editor does not handle it again.
				return true;
			}else{
				Toast.makeText(MatchSearch.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}
        }
		return false;
	}
	
	//搜索到的是携带样式的信息展示
	private void informationState(String info,boolean result){
		
		// With result true, info is coloured inside the count sentence: the prefix is 5 chars
		// long, so for info "12" the yellow span covers indices 5 to 7.
		if(result){
			String result1 = "搜索到: ";
			String result2 = "项赛事";
			String newTest = result1.concat(info).concat(result2);
			SpannableString value=new SpannableString(newTest);
			
			int length1 = result1.length();
			int length2 = info.length();
			
			int start = length1;
			int end = start+length2;
			value.setSpan(new ForegroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtHaveMatch.setText(value);
		}else{
			// With result false the query is read from the edit box rather than from info; the
			// 6-char prefix puts a two-character query at indices 6 to 8.
			String result1 = "未能找到与“";
			String result2 = "”相关的赛事信息";
			String newTest = result1.concat(edtSearchInfo.getText().toString()).concat(result2);
			SpannableString value=new SpannableString(newTest);
			
			int length1 = result1.length();
			int length2 = edtSearchInfo.getText().toString().length();
			int start = length1;
			int end = start+length2;
			value.setSpan(new ForegroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtRecommandMatch.setText(value);
		}	
	}
	
}
