/*
 * Shows the signed-in user's profile as a vertical list of form rows, one per FormField from
 * UserInfo.getSocialInfoItems, with a bottom edit panel. The panel switches between a text box,
 * one to three wheel pickers, a region picker and a date picker according to each field's
 * valueType. Each row is tagged with its index in items and gets a UserInfoTabClickListener built
 * with this activity; showCurrentItem then opens the item at currentIndex. "Done" and "next" call
 * saveCurrentItem, which writes the picker state back into the FormField, records it in
 * modifiedValues and refreshes that row's text. Save validates modifiedValues and sends them
 * through UserProfilePresenter, whose callbacks dismiss the loading dialog, show toasts and
 * rebuild the list.
 */
package com.welvodex.dongle.userinfo.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;





import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.AreaData;
import com.welvodex.dongle.util.DraweeHierarchyUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.ProfileUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, BaseInfoOneView{
	private RelativeLayout topBarLayout;//标题栏整体区域
	private LinearLayout topLeftLayout;//标题栏左布局
	LinearLayout topRightLayout;//标题栏右布局
	private TextView topRightText,topMiddleText;//标题栏右边按钮、中间文字
	private LoadingTipDialog loadingDialog9;//进度提示对话框
	
	private LinearLayout userInfoLayout;//整体区域
	private LinearLayout headLayout;//个人资料头像区域
	private ZmDrawee headImage;	//头像图片区域
	
	private RelativeLayout editLayout;//编辑区域整体布局
    private LinearLayout buttonLayout;//编辑区域上层单击事件响应
    private EditText editText;//文本编辑
    
    private LinearLayout optionsPickerLayout;//二级联动选择器布局
	private LinearLayout singlePickerLayout;	//单项选择布局
	private LinearLayout timePickerLayout; //时间选择布局
	private WheelView optionsWheel1,optionsWheel2,optionsWheel3;// 三级联动滚轮
	private com.bigkoo.pickerview.view.WheelOptions provincePicker;// 地区选择控件
	private com.bigkoo.pickerview.view.WheelTime timePicker;// 时间选择控件
    
	private TextView editLeftText,editTitleText,editRightText;//联动滚轮时的左右显示按钮
    
    /**
     * Replaced in reloadItems; positions in this list are the tags stored on the row views, so
     * they must stay in the order the rows were built.
     */
    private List<FormField> items = new ArrayList<FormField>();	//表单项列表,用于存放显示的每个项的数据	
	private UserInfo userInfo = new UserInfo();	//保存和提交的用户信息
	/**
	 * Keyed by FormField.key, or by key1 and key2 for two-part fields; a non-empty map is what
	 * lets the save button submit anything.
	 */
	private HashMap<String, String> modifiedValues = new HashMap<String, String>(); //修改后待提交的用户信息
	/**
	 * Filled by putOriginalValue while rows are built, using the same keys as modifiedValues so
	 * hasModifiedValues can compare entry by entry.
	 */
	private HashMap<String, String> originalValues = new HashMap<String, String>(); //原始的用户信息
	
    private UserProfilePresenter presenter;	//个人信息实现类
    
    //点击每个item对应的位置currentIndex，从0开始，第几个就是几
    int currentIndex;//currentIndex为当前的位置
    
	/**
	 * The marker icon uses INVISIBLE rather than GONE when the field is not required, so it still
	 * takes up its space. The divider is only switched to visible when the row is not the last
	 * one; otherwise it keeps the visibility the layout gives it.
	 */
	private View createItemView(FormField item,boolean isLast){		
		View itemView = LayoutInflater.from(this).inflate(R.layout.layout_editor_tab, null);	
		
		//向打开的列表项的左侧添加图标
		ImageView imgTitle = (ImageView) itemView.findViewById(R.id.let_img);
		imgTitle.setImageResource(R.mipmap.icon_snow);
		if(item.required){
			imgTitle.setVisibility(View.VISIBLE);
		}else{
			imgTitle.setVisibility(View.INVISIBLE);
		}
		
		TextView tvName = (TextView) itemView.findViewById(R.id.let_tv_name);
		tvName.setText(item.title);
		TextView tvRight = (TextView) itemView.findViewById(R.id.let_tv_right);
		tvRight.setVisibility(View.VISIBLE);
		
		setValueText(tvRight, item, false);
				
		//分隔线设置
		View viewsplit = itemView.findViewById(R.id.let_view);
		if(isLast == false){
			viewsplit.setVisibility(View.VISIBLE);
		}
		return itemView;
	}
	
	/**
	 * Only asks the input method to show the soft keyboard for the given view; the flag value 2
	 * equals InputMethodManager.SHOW_FORCED.
	 */
	private void applyStatusBarOffset(View view) {
		//显示软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 2);
	}
	
	/**设置显示文本和选中效果*/
	private void setValueText(TextView tv,FormField item,boolean isRefresh){	
		//有值时文字颜色为color_66；没有值时显示提示文字，颜色为color_99
		int color_66 = getResources().getColor(R.color.color_66);
		// An empty or unmatched value shows the placeholder in color_99 and a real value shows in
		// color_66; a valueType outside 1 to 6 leaves the TextView unchanged.
		switch(item.valueType){
			case 1:
			case 3:
			  //先判断是不是为空	
				if(TextUtils.isEmpty(item.value)){
					tv.setText(item.placeholder);
					tv.setTextColor(getResources().getColor(R.color.color_99));
				}else{
					//match_history_record	比赛记录
					if(item.key.equals("match_history_record")){
						String timeString = formatDuration(item);
						tv.setText(timeString);
					}else{
						tv.setText(item.value);
					}				
					tv.setTextColor(color_66);
				}
				break;
			//单选项
			case 2:
				if(TextUtils.isEmpty(item.value)){
					tv.setText(item.placeholder);
					tv.setTextColor(getResources().getColor(R.color.color_99));
				}else{
					String genderTxt = "";
					String optionValue;
					//性别
					if(item.key.equals("sex")){//性别
						// The stored value is a code that ProfileUtils turns into display text;
						// when there is no text for the code, the placeholder is shown and break
						// leaves the switch at once.
						genderTxt = ProfileUtils.getGenderTextFromString(this, item.value);
						if(TextUtils.isEmpty(genderTxt)){					
							tv.setText(item.placeholder);
							tv.setTextColor(getResources().getColor(R.color.color_99));
							break;
						}else{
							optionValue = genderTxt;
							tv.setText(optionValue);
						}	
						tv.setTextColor(color_66);
					}else{					
						//在选项中查找当前值的位置
						//位置为-1，说明value不在选项中
						int selPos = FormField.indexOf(item.options, item.value);						
						if(selPos == -1){	
							//未标记选中
							tv.setText(item.placeholder);
							tv.setTextColor(getResources().getColor(R.color.color_99));
						}else{		
							optionValue = item.value;	
							//设置tv现实的内容为选中的内容
							tv.setText(optionValue);
							tv.setTextColor(color_66);
						}
					}	
				}
				break;				
			case 4://两级选项
				// Both halves must be present; a field with only one part set shows the
				// placeholder.
				if ( TextUtils.isEmpty(item.value1) || TextUtils.isEmpty(item.value2)){
					tv.setText(item.placeholder);
					tv.setTextColor(getResources().getColor(R.color.color_99));
				}else{
					//所在地区
					if(item.key.equals("province_city")){
						String str = item.value1 + item.value2;
						//相同就只取
						if(item.value1.equals(item.value2)){
							str = item.value1;
						}
						tv.setText(str);
					}else{
						String birthPlace = formatRegion(item);
						tv.setText(birthPlace);
					}
					tv.setTextColor(color_66);
				}
				break;
			case 5:
			case 6:
				// The value is placed into keyTemplate at "%d", or at "%D" when there is no
				// lowercase marker, and then a unit suffix is added by key. For example, height
				// "175" with template "%d" becomes "175CM".
				String prifix = item.value;
				//按模板生成显示的文字
				if(item.keyTemplate.contains("%d")){
					prifix = item.keyTemplate.replace("%d", prifix);
				}else if(item.keyTemplate.contains("%D")){
					prifix = item.keyTemplate.replace("%D", prifix);
				}
				if(item.key.equals("height")){
					prifix += "CM";
				}else if(item.key.equals("weight")){
					prifix += "KG";
				}else if(item.key.equals("run_year")){
					prifix += this.getString(R.string.year);
				}
				//如果你没有输入身高和体重，上面的信息无需显示
				if((item.key.equals("height") || item.key.equals("weight"))){
					//没有输入身高和体重，返回的身高和体重的value值为“0”
					if(TextUtils.isEmpty(item.value) || "0".equals(item.value)){
						prifix = "";
					}
				}
				//如果身高和体重没有设置，就显示默认的显示
				if(TextUtils.isEmpty(prifix)){
					tv.setText(item.placeholder);
					tv.setTextColor(getResources().getColor(R.color.color_99));
				}else{
					tv.setText(prifix);
					tv.setTextColor(color_66);
				}
				break;
		}
	}
	
	/**
	 * Shows only the text box. It clears the old text, sets the hint, switches to numeric input
	 * for the two phone keys, and puts the cursor after any existing value.
	 */
	private void showTextEditor(FormField item){
		editText.setVisibility(View.VISIBLE);
		optionsPickerLayout.setVisibility(View.GONE);
		singlePickerLayout.setVisibility(View.GONE);
		timePickerLayout.setVisibility(View.GONE);
		
		//编辑框设置与弹出键盘
		editText.setText("");
		editText.setHint(item.placeholder);
		if(item.key.equals("phone") || item.key.equals("emergency_phone")){
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else{
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		
		if(TextUtils.isEmpty(item.value) == false){
			editText.setText(item.value);
			//获取光标的位置
			editText.setSelection(item.value.length());
		}
		
		// The keyboard is hidden first, then focus moves to editText and the keyboard is shown for
		// it, so the keyboard is attached to the edit box.
		hideKeyboard();
		editText.requestFocus();
		applyStatusBarOffset(editText);
	}
	
	/**
	 * Shows a single wheel with options1. For valueType 5 and 6, options1 is rangeLabels, but the
	 * start position is still looked up in item.options, and saveCurrentItem reads the answer back
	 * from item.options at the same position.
	 */
	private void showSinglePicker(ArrayList<String> options1,FormField item){
		hideKeyboard();
		editText.setVisibility(View.GONE);
		optionsPickerLayout.setVisibility(View.GONE);
		singlePickerLayout.setVisibility(View.VISIBLE);
		timePickerLayout.setVisibility(View.GONE);
		
		// 选项1
		optionsWheel1.setLabel("");
		optionsWheel1.setVisibility(View.VISIBLE);
		optionsWheel1.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(options1, 8));
		//WheelView控件的选项列表选中的位置
		String value = item.value;
		if(item.valueType == 5 || item.valueType == 6){
			if(item.key.equals("height")){
				// An unset height or weight is cleared so that it matches no option and the wheel
				// starts at its first entry.
				if(TextUtils.isEmpty(value) || "0".equals(value)){
					value = "";
				}
			}
			if(item.key.equals("weight")){
				if(TextUtils.isEmpty(value) || "0".equals(value)){
					value = "";
				}
			}
		}
		
		if(item.key.equals("sex")){	//性别
			// The stored sex code is turned into its display text before the lookup, because the
			// options hold text and not codes.
			value = ProfileUtils.getGenderTextFromString(this, value);
		}
		int selPos = FormField.indexOf(item.options, value);
		// A value with no match starts the wheel at position 0.
		if(selPos == -1){
			selPos = 0;
		}
		optionsWheel1.setCurrentItem(selPos);
		optionsWheel1.setCyclic(false);
		
		optionsWheel2.setVisibility(View.GONE);
		optionsWheel3.setVisibility(View.GONE);
	}
	
	/**
	 * Uses the same panel as the single picker but turns on the second wheel. When options2 is
	 * null the second wheel is hidden, although saveCurrentItem still reads options2 for this
	 * field type.
	 */
	private void showDoublePicker(ArrayList<String> options1,ArrayList<String> options2,FormField item){
		hideKeyboard();
		editText.setVisibility(View.GONE);
		optionsPickerLayout.setVisibility(View.GONE);
		singlePickerLayout.setVisibility(View.VISIBLE);
		timePickerLayout.setVisibility(View.GONE);
		
		// 选项1
		optionsWheel1.setLabel("");
		optionsWheel2.setLabel("");
		optionsWheel3.setLabel("");

		optionsWheel1.setVisibility(View.VISIBLE);
		optionsWheel1.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(options1, 8));
		int selPos = FormField.indexOf(item.options, item.value1);
		if (selPos == -1) {
			selPos = 0;
		}
		optionsWheel1.setCurrentItem(selPos);
		optionsWheel1.setCyclic(false);
		
		if (options2 != null) {
			optionsWheel2.setVisibility(View.VISIBLE);
			optionsWheel2.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(options2, 10));
			selPos = FormField.indexOf(item.options2, item.value2);
			if (selPos == -1) {
				selPos = 0;
			}
			optionsWheel2.setCurrentItem(selPos);
			optionsWheel2.setCyclic(false);
		} else {
			optionsWheel2.setVisibility(View.GONE);
		}
		
		optionsWheel3.setVisibility(View.GONE);
	}
	
	/**
	 * Splits the stored seconds into wheel positions, for example 3725 gives h1 = 1, h2 = (3725 -
	 * 3600) / 60 = 2 and h3 = 5. Positions equal the numbers because the lists built in
	 * showCurrentItem start at 0. An empty value counts as 0, and a non-numeric value makes
	 * parseInt throw.
	 */
	private void showDurationPicker(ArrayList<String> hours,ArrayList<String> minutes,ArrayList<String> seconds,FormField item){
		hideKeyboard();
		editText.setVisibility(View.GONE);
		optionsPickerLayout.setVisibility(View.GONE);
		singlePickerLayout.setVisibility(View.VISIBLE);
		timePickerLayout.setVisibility(View.GONE);
		
		// 分解时分秒，未填写时按0处理
		int time = TextUtils.isEmpty(item.value) ? 0 : Integer.parseInt(item.value);
		int h1 = time / 3600;
		int h2 = (time - h1 * 3600) / 60;
		int h3 = (time - h1 * 3600 - h2 * 60);

		optionsWheel1.setVisibility(View.VISIBLE);
		optionsWheel1.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(hours, 8));
		optionsWheel1.setLabel(getString(R.string.hour));
		optionsWheel1.setCurrentItem(h1);
		optionsWheel1.setCyclic(false);
		
		if (minutes != null) {
			optionsWheel2.setVisibility(View.VISIBLE);
			optionsWheel2.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(minutes, 10));
			optionsWheel2.setLabel(getString(R.string.minute));
			optionsWheel2.setCurrentItem(h2);
			optionsWheel2.setCyclic(false);
		} else {
			optionsWheel2.setVisibility(View.GONE);
		}
		
		if (seconds != null) {
			optionsWheel3.setVisibility(View.VISIBLE);
			optionsWheel3.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(seconds, 12));
			optionsWheel3.setLabel(getString(R.string.second));
			optionsWheel3.setCurrentItem(h3);
			optionsWheel3.setCyclic(false);
		} else {
			optionsWheel3.setVisibility(View.GONE);
		}
	}
	
	private View createDivider(boolean isAtTop) {
		View divider = new View(this);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(this,1));
		if (isAtTop == true) {
			params.topMargin = AppUtils.dipToPx(this,10);
		}
		divider.setLayoutParams(params);
		//分隔线的颜色
		divider.setBackgroundColor(getResources().getColor(R.color.split_line_gray));
		
		return divider;
	}
	
	//地区选择器
	private void showRegionPicker(FormField item){
		hideKeyboard();
		editText.setVisibility(View.GONE);
		optionsPickerLayout.setVisibility(View.VISIBLE);
		singlePickerLayout.setVisibility(View.GONE);
		timePickerLayout.setVisibility(View.GONE);
		
		provincePicker = new com.bigkoo.pickerview.view.WheelOptions<String>(optionsPickerLayout);

		ArrayList<String> options1Items = AreaData.getProvinceNames();
		if(options1Items == null){
			AreaData.init(this);
			options1Items = AreaData.getProvinceNames();
		}
		ArrayList<ArrayList<String>> options2Items = AreaData.getCityNames();
		
		provincePicker.setPicker(options1Items, options2Items, null, true);
		provincePicker.setCyclic(false);
			
		// The current region is only preselected when both parts are set; the third wheel is
		// unused, so its index stays 0.
		if(!TextUtils.isEmpty(item.value1) && !TextUtils.isEmpty(item.value2) 
				&& !TextUtils.isEmpty(item.value1 + item.value2)){
			int position1 = AreaData.indexOfProvince(this, item.value1);
			int position2 = AreaData.indexOfCity(this, item.value1, item.value2);
			int position3 = 0;
			//设置默认选中的项
			provincePicker.setCurrentItems(position1, position2, position3);
		}
	}
	
	/**
	 * Must run after setContentView, since every lookup here searches the activity's layout. The
	 * pickers created here are replaced when showRegionPicker or showTimePicker opens.
	 */
	private void bindViews(){
		topBarLayout = (RelativeLayout) findViewById(R.id.au_layout_topbar);
		topLeftLayout = (LinearLayout)topBarLayout.findViewById(R.id.ll_top_layout_left);
		topRightLayout = (LinearLayout)topBarLayout.findViewById(R.id.ll_top_layout_right);
		topRightText = (TextView)topBarLayout.findViewById(R.id.tv_top_right);
		topMiddleText = (TextView)topBarLayout.findViewById(R.id.tv_top_middle);
		
		userInfoLayout = (LinearLayout) findViewById(R.id.au_layout_userinfo);
		
		headLayout = (LinearLayout) findViewById(R.id.au_layout_head);
		headImage = (ZmDrawee) findViewById(R.id.au_image_head);
		headImage.setHierarchy(DraweeHierarchyUtils.buildCenterCropHierarchy(getResources(),
				R.mipmap.icon_camera));
		
		editLayout = (RelativeLayout) findViewById(R.id.au_layout_edit);
		buttonLayout = (LinearLayout) findViewById(R.id.lie_layout_button);
		//item.valueType == 1   在修改填写个人信息的时候调用
		editText = (EditText) findViewById(R.id.lie_edittext);	
		optionsPickerLayout = (LinearLayout) findViewById(R.id.lie_optionspicker);//二级联动滚轮（地区）
		singlePickerLayout = (LinearLayout) findViewById(R.id.lie_single_picker);//滚轮的数据显示
		optionsWheel1 = (WheelView) findViewById(R.id.lie_single_options1);
		optionsWheel2 = (WheelView) findViewById(R.id.lie_single_options2);
		optionsWheel3 = (WheelView)findViewById(R.id.lie_single_options3);
		timePickerLayout = (LinearLayout) findViewById(R.id.lie_timepicker);
		
		editLeftText = (TextView)findViewById(R.id.lie_tv_edit_left);
		editTitleText = (TextView)findViewById(R.id.lie_tv_edit_title);
		editRightText = (TextView)findViewById(R.id.lie_tv_edit_right);
		
		topRightText.setText(getString(R.string.save));//save
		topMiddleText.setText(getString(R.string.personal_info));//个人资料
		
		provincePicker = new com.bigkoo.pickerview.view.WheelOptions<String>(optionsPickerLayout);
		timePicker = new com.bigkoo.pickerview.view.WheelTime(timePickerLayout, com.bigkoo.pickerview.TimePickerView.Type.YEAR_MONTH_DAY);
	}
	
	private void bindClickListeners(){
		topLeftLayout.setOnClickListener(this);
		topRightLayout.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		
		editLayout.setOnClickListener(this);
		// Passing null still makes buttonLayout clickable, so taps on the controls area stop there
		// instead of reaching editLayout, whose click closes the panel.
		buttonLayout.setOnClickListener(null);		
		editLeftText.setOnClickListener(this);
		editRightText.setOnClickListener(this);		
	}

	/**
	 * Two-part fields are recorded under key1 and key2, the same keys saveCurrentItem uses, so
	 * hasModifiedValues compares like with like.
	 */
	private void putOriginalValue(FormField item) {
    	switch (item.valueType) {
    	case 4:
    		originalValues.put(item.key1, item.value1);
        	originalValues.put(item.key2, item.value2);
    		break;
    	default:
    		originalValues.put(item.key, item.value);
        	
    	}
    }
	
	/**
	 * Each part is replaced by its matching option entry when found, otherwise kept as stored, and
	 * the two are joined with no separator.
	 */
	private String formatRegion(FormField item) {
		int index1 = FormField.indexOf(item.options, item.value1);
		int index2 = FormField.indexOf(item.options2, item.value2);
		String value1 = index1 == -1 ? item.value1 : item.options.get(index1);
		String value2 = index2 == -1 ? item.value2 : item.options2.get(index2);
		
		return value1 + value2;
	}
	
	/**
	 * The order matters: the country options are filled in before buildItemList draws the rows and
	 * records original values. buildItemList adds views to userInfoLayout.
	 */
	private void reloadItems() {
		items.clear();
		items = UserInfo.getSocialInfoItems(this, userInfo);
    	loadCountryList();
		buildItemList();
	}
	
	//将time时间转换成时分秒显示   				以时分秒的格式显示
	private String formatDuration(FormField item) {
		//得到时间
		int time = Integer.parseInt(item.value);
        int h1 = time / 3600;
        int h2 = (time - h1 * 3600) / 60;
        int h3 = (time - h1 * 3600 - h2 * 60);
        String timeString = "";
        //小时为0时不显示小时
        if (h1 != 0) {
               timeString += (h1 + getString(R.string.hour));
        }

        timeString += h2 + getString(R.string.minute);
        timeString += h3 + getString(R.string.second);

        return timeString;
	}
	
	
	//根据items生成各个表单项的界面
	private void buildItemList() {
		//顶部分隔线
		View divider = createDivider(true);
		userInfoLayout.addView(divider);
		int pos;
		
		for (int index=0; index<items.size();index++) {
			FormField item = items.get(index);
			pos = index;
			putOriginalValue(item); //保存初始的数据，用于判断是否修改
			View view;
			//最后一个元素不显示分隔线
			if (index == items.size() - 1) {
				view = createItemView(item, true);
			}else {	//不是最后一个元素，显示分隔线
				view = createItemView(item, false);
			}						
			view.setTag(pos);
			view.setOnClickListener(new UserInfoTabClickListener(this));
			userInfoLayout.addView(view);	
		}
		
		divider = createDivider(false);
		userInfoLayout.addView(divider);
	}
	
	/**显示索引为currentIndex的表单项*/
	final void showCurrentItem(){
		FormField item = items.get(currentIndex);
		editTitleText.setText(item.title);
		editLayout.setVisibility(View.VISIBLE);
		if(currentIndex == items.size() - 1){
			editRightText.setVisibility(View.GONE);
		}else{
			editRightText.setVisibility(View.VISIBLE);
		}
		switch(item.valueType){
			case 1:
				if(item.key.equals("match_history_record")){
					// The wheels offer 0 to 6 hours and 0 to 59 minutes and seconds, so a wheel
					// position is the same as the number it shows.
					ArrayList<String> models1 = new ArrayList<String>();//小时
					for(int i=0; i<=6; i++){
						models1.add(i+"");
					}
					ArrayList<String> models2 = new ArrayList<String>();//分钟
					for(int i=0; i<60; i++){
						models2.add(i+"");
					}
					ArrayList<String> models3 = new ArrayList<String>();//秒
					for(int i=0; i<60; i++){
						models3.add(i+"");
					}
					showDurationPicker(models1,models2,models3,item);
				}else{
					showTextEditor(item);
				}						
				break;
			//单选项
			case 2:	
				//显示单个选择器，有两个参数，一个 options1显示的内容，一个是当前的表单项
				showSinglePicker((ArrayList<String>)item.options, item);
				break;
			case 3:	
				showTimePicker();
				break;
			case 4:
				if(item.key.equals("province_city")){
					showRegionPicker(item);//显示地区选择器
				}else{
					showDoublePicker((ArrayList<String>)item.options, (ArrayList<String>)item.options2,item);
				}						
				break;
			case 5:
				hideKeyboard();//关闭软键盘
				showSinglePicker((ArrayList<String>)item.rangeLabels, item);
				break;
			case 6:
				hideKeyboard();//关闭软键盘
				showSinglePicker((ArrayList<String>)item.rangeLabels, item);
				break;
		}
	}
	
	/**
	 * Years run from 150 years ago to the current year. With no readable saved date, the wheel
	 * starts at the current month and day 18 years ago.
	 */
	private void showTimePicker(){
		hideKeyboard();
		editText.setVisibility(View.GONE);
		optionsPickerLayout.setVisibility(View.GONE);
		singlePickerLayout.setVisibility(View.GONE);
		timePickerLayout.setVisibility(View.VISIBLE);
		
		// 时间选择控件
		timePicker = new com.bigkoo.pickerview.view.WheelTime(timePickerLayout, com.bigkoo.pickerview.TimePickerView.Type.YEAR_MONTH_DAY);
		// 时间范围-150年前到今年
		Calendar calendar = Calendar.getInstance();
		timePicker.setStartYear(calendar.get(Calendar.YEAR) - 150);
		timePicker.setEndYear(calendar.get(Calendar.YEAR));
		// 获取已填写的日期
		int[] dateParts = AppUtils.parseDateParts(items.get(currentIndex).value);
		if (dateParts == null) {
			// 默认时间
			timePicker.setPicker(calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		} else {
			// 已选时间
			timePicker.setPicker(dateParts[0], dateParts[1] - 1, dateParts[2], calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		}
		timePicker.setCyclic(false);
	}
	
	/**
	 * 如果有已修改的元素则返回true;否则返回false
	 */
	private boolean hasModifiedValues() {
		//遍历修改数据的每项
		for(Map.Entry<String, String> e : modifiedValues.entrySet()){
			//遍历到某个元素之后如果没有发生任何变化，就继续遍历，如果遍历到某个数据发生变化就返回true
	        String key = e.getKey().toString();
	        String ovalue_str = e.getValue().toString();//获取元素的值value
	        String ovalue = originalValues.get(key);//获取原始元素的对应的value值
	        if(ovalue_str.equals(ovalue)){
	        	continue;
	        }
	        else{
	        	return true;
	        }
		}
		return false; 
	}
	
	/**
	 * Does nothing when no view has focus, since there is no window token to hide from.
	 */
	private void hideKeyboard() {
		// 关闭软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * Copies the edit panel's state into the current item, records it in modifiedValues, and then
	 * redraws only that item's row.
	 */
	private void saveCurrentItem(){
		FormField item = items.get(currentIndex);
		switch(item.valueType){
			case 1:
				if(item.key.equals("match_history_record")){
					// Turns the three wheels back into seconds, for example 1, 2 and 5 give 3600 +
					// 120 + 5 = 3725.
					item.value = (optionsWheel1.getCurrentItem()*60*60
					+ optionsWheel2.getCurrentItem()*60 + optionsWheel3.getCurrentItem())+"";
				}else{
					item.value = editText.getText().toString().trim();
				}						
				modifiedValues.put(item.key, item.value);//用于存放发生更改的数据
				break;
			//单选项
			case 2:
				String value = item.options.get(optionsWheel1.getCurrentItem());
				if(item.key.equals("sex")){	//性别
					// Any choice whose text is a suffix of the man string is stored as "1"; every
					// other choice is stored as "2".
					if(getString(R.string.man).endsWith(value)){
						item.value = "1";
					}else{
						item.value = "2";
					}
				}else{
					item.value = value;
				}											
				modifiedValues.put(item.key, item.value);
				break;
			//日期
			case 3:
				// Keeps only the text before the first space of the picker's time and pads it
				// through AppUtils.padDateString.
				String str = timePicker.getTime().split(" ")[0];
				item.value = str;
				item.value = AppUtils.padDateString(item.value);
				modifiedValues.put(item.key, item.value);//日期
				break;
			//有两个数据的表单项
			case 4:
				if (item.key.equals("province_city")) {	//地区
					// The province and city names are looked up from the picker's current
					// positions, not read from the wheels' text.
					item.value1 = AreaData.getProvinceName(this, provincePicker.getCurrentItems()[0]);
					item.value2 = AreaData.getCityName(this, provincePicker.getCurrentItems()[0], provincePicker.getCurrentItems()[1]);
				}else{
					item.value1 = item.options.get(optionsWheel1.getCurrentItem());
					item.value2 = item.options2.get(optionsWheel2.getCurrentItem());	
				}						
				modifiedValues.put(item.key1, item.value1);
				modifiedValues.put(item.key2, item.value2);
				break;
			case 5:
				// Types 5 and 6 show rangeLabels on the wheel but store the entry at the same
				// position in item.options.
				item.value = item.options.get(optionsWheel1.getCurrentItem());
				modifiedValues.put(item.key, item.value);
				break;
			case 6:
				item.value = item.options.get(optionsWheel1.getCurrentItem());
				modifiedValues.put(item.key, item.value);
				break;
		}
		
		
		// 遍历当前项VIEW，并更新数据
		for (int i=0;i<userInfoLayout.getChildCount();i++) {//根据userInfoLayout查到view
			View view = userInfoLayout.getChildAt(i);
			if (view instanceof LinearLayout) {
				Integer id = (Integer)view.getTag();
				if (id != null && id == currentIndex) {//getTag得到对应的currentIndex值
					TextView tvRight = (TextView) view.findViewById(R.id.let_tv_right);
					setValueText(tvRight, items.get(currentIndex), true);
				}
			}
		}
	}
	
	/**
	 * Reads the country.txt asset as a JSON array and adds each entry, as a string, to the options
	 * of the first "country" item, then stops. If the parse fails, the exception is swallowed and
	 * the search goes on to later items.
	 */
	private void loadCountryList() {
		for (int i=0;i<items.size();i++) {
			FormField item = items.get(i);
			if (item.key.equals("country")) {//country就是国家
				//从assets文件夹读文件
				String strCountryList = ImageFileUtils.readAssetFile(this, "country.txt");
				try {
					JSONArray data = new JSONArray(strCountryList);
					for (int j=0;j<data.length();j++) {
						Object province = data.get(j);
						try {
							item.options.add(province.toString());
						}catch(Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}catch(Exception e) {				
				}
			}		
		}
	}
	
	//有未保存的修改时弹出对话框，询问是否保存
	private void confirmDiscard() {
		ConfirmDialog dialog = new ConfirmDialog(this, 
				getString(R.string.note),
				getString(R.string.wl_are_u_save_changes), 
				0, true);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setListener(new UserInfoCallback(this));
		dialog.show();
	}
	
	@Override
	public void onCancel() {
		loadingDialog9.show();
	}	
	
	
	@Override
	public void onUserUpdated(UserInfo user) {
		loadingDialog9.dismiss();
		ZmApplication.getInstance().setUserInfo(user);
		// 重新绑定数据
		userInfo = user;
		reloadItems();
	}

	@Override
	public void onError(String message) {
		loadingDialog9.dismiss();
		AppUtils.showToast(this, message);
	}

	@Override
	public void onComplete() {
		loadingDialog9.dismiss();
		AppUtils.showToast(this, getString(R.string.modify_success));//修改成功
		modifiedValues.clear();
		EventTracker.trackUpdateUserInfo(this, "success");
	}
	
	@Override
	public void onWarning(String message) {
		loadingDialog9.dismiss();
		AppUtils.showToast(this, message);
		EventTracker.trackUpdateUserInfo(this, "fail");
	}
	
	@Override
	public void onClick(View v) {
		// "Done" and "next" both save the current item first; tapping outside the panel closes it
		// without saving.
		switch(v.getId()){
			case R.id.au_layout_head://更换头像
				startActivity(new Intent(this, HeadActivity.class));
				break;
			case R.id.au_layout_edit://点击编辑布局
				//点击编辑布局使其不再显示，修改数据时候再重新显示
				hideKeyboard();
				editLayout.setVisibility(View.GONE);
				break;
			case R.id.lie_tv_edit_left://点击编辑区域中的完成
				saveCurrentItem();
				hideKeyboard();
				editLayout.setVisibility(View.GONE);
				break;
			case R.id.lie_tv_edit_right://点击编辑区域中的下一项
				saveCurrentItem();//将修改的内容保存
				currentIndex++;//点击下一个，将布局显示为下一个布局
				showCurrentItem();
				break;
			case R.id.ll_top_layout_left:// 返回
				hideKeyboard();
				//如果数据没有改变就直接关闭，如果改变过数据就询问是否保存
				if(hasModifiedValues()){
					confirmDiscard();	
				}else{
					finish();
				}
				break;
			case R.id.ll_top_layout_right://保存		
				// validateProfile returns an empty message when the changes can be submitted;
				// otherwise the message is shown and nothing is sent.
				if(AppUtils.isMapNotEmpty(modifiedValues)){//如果修改了项就提交，否则提示没有修改
					//检测是否满足提交条件，若不满足给出相关提示		  
					String msg = ProfileUtils.validateProfile(modifiedValues, this);
					if(TextUtils.isEmpty(msg)){
						//验证通过
						presenter.updateProfile(modifiedValues);//提交用户信息到服务器上
					}else{
						AppUtils.showToast(this, msg);
					}
				}else{//显示无信息修改
					AppUtils.showToast(this, getString(R.string.no_modify_info));
				}	
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_userinfo);
        presenter = new UserProfilePresenter(this, this);
        
	    bindViews();
	    bindClickListeners();
	    
	    loadingDialog9 = new LoadingTipDialog(this, this.getString(R.string.is_requesting));
	    
	    //已有本地用户信息时直接显示，否则从服务器获取
	    if(ZmApplication.getInstance().isActive() 
	    		&& !TextUtils.isEmpty(ZmApplication.getInstance().getUserInfo().zmId)){
	    	userInfo = ZmApplication.getInstance().getUserInfo();//将userInfo存起来进行提交
	    	reloadItems();	    	
	    }else{
	    	presenter.fetchProfile();
	    }
	   
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AreaData.clear();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		userInfo = ZmApplication.getInstance().getUserInfo();
    	//显示头像，没有头像时按性别显示默认头像
	    if (!TextUtils.isEmpty(userInfo.headUrl)) {
			String imageUrl = userInfo.headUrl;
			headImage.setImageURI(Uri.parse(imageUrl));
		} else {
			if (userInfo.sex == 1) {				
				headImage.setImageURI(DraweeHierarchyUtils.buildResourceUri(this, R.mipmap.icon_avator_man));			
			} else {
				headImage.setImageURI(DraweeHierarchyUtils.buildResourceUri(this, R.mipmap.icon_avator_woman));
			}
		}
    }
}
