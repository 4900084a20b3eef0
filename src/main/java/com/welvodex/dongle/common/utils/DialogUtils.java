/*
 * Static helpers that build and immediately show Android dialogs and pass the user's choice back
 * through listeners or through the small callback interfaces declared at the end of the class.
 * List dialogs give the tapped index to a DialogInterface.OnClickListener. The multi-choice dialog
 * joins the checked labels into one comma-separated string for MultiChoiceCallBack. The date
 * dialog feeds MyDatePickerDialog from a year-month-day string or from today's date. The payment
 * and add-method dialogs swap in a custom layout, size the window from the screen width that
 * ActivityUtil reports, and dismiss themselves after forwarding a tap. No state is kept between
 * calls.
 */
package com.welvodex.dongle.common.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.custom.MyDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The annotation silences lint's API-level warnings for every method in the class, including the
 * themed two-argument AlertDialog.Builder constructor.
 */
@SuppressLint("NewApi")
public class DialogUtils
{

    /**
     * 删除对话框
     * 
     * @param mContext
     * @param mOnClickListener
     */
    public static void alertDelete(Context mContext,
            DialogInterface.OnClickListener mOnClickListener)
    {
        // With a single item, the listener always receives which == 0.
        new AlertDialog.Builder(mContext)
                .setItems(new String[] { "删除" }, mOnClickListener).show();
    }

    /**
     * 提醒对话框
     * 
     * @param mContext
     * @param mOnClickLinson
     */
    public static void alertTip(Context mContext, String msg,
            DialogInterface.OnClickListener mOnClickLinson)
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext,
                AlertDialog.THEME_HOLO_LIGHT);
        // Only a positive button is offered, so the listener runs on confirm, while back or
        // outside taps just close the dialog.
        alertBuilder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提醒")
                .setMessage(msg).setPositiveButton("确认", mOnClickLinson)
                .show();
    }

    /**
     * 退出对话框
     * 
     * @param mContext
     * @param mOnExitClick
     */

    public static void alterExit(Context mContext,
            DialogInterface.OnClickListener mOnExitClick)
    {
        AlertDialog.Builder alerttBuilder = new AlertDialog.Builder(mContext,
                AlertDialog.THEME_HOLO_LIGHT);
        // A null listener on the negative button means cancel only closes the dialog and
        // mOnExitClick is not called.
        alerttBuilder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提醒")
                .setMessage("你真的要退出吗？").setNegativeButton("取消", null)
                .setPositiveButton("确认", mOnExitClick).show();
    }

    /**
     * 解散或退出对话框 state:1,解散 state:2 退出
     * 
     * @param mContext
     * @param state
     * @param mOnClickListener
     */
    public static void alertDeleteOrDismiss(Context mContext, int state,
            DialogInterface.OnClickListener mOnClickListener)
    {
        String[] str = null;
        // Any state other than 1 or 2 leaves str null, and that null array is passed to setItems.
        if (state == 1)
        {
            str = new String[] { "解散" };
        } else if (state == 2)
        {
            str = new String[] { "退出" };
        }
        new AlertDialog.Builder(mContext).setItems(
                str, mOnClickListener).show();

    }

    public static void alterSexSelect(Context mContext,
            DialogInterface.OnClickListener mOnClickListener)
    {
        // The listener's which is 0 for male and 1 for female.
        new AlertDialog.Builder(mContext).setItems(
                new String[] { "男", "女" }, mOnClickListener).show();
    }

    /**
     * 单选弹出对话框方法
     * 
     * @param mContext
     * @param item
     * @param mOnClickListener
     */
    public static void alterSingleSelect(Context mContext, String[] item,
            DialogInterface.OnClickListener mOnClickListener)
    {
        // The index the listener receives is the position in item, so the caller maps it back
        // through the same array.
        new AlertDialog.Builder(mContext)
                .setItems(item, mOnClickListener).show();
    }

    /**
     * 多选弹出对话框方法
     * 
     * @param mContext
     * @param items
     * @param mCallBack
     */
    public static void alterMultiSelect(Context mContext,
            final String[] items, final MultiChoiceCallBack mCallBack)
    {
        // The indices are kept in the order they were checked and are shared by the check listener
        // and the confirm button below.
        final List<Integer> list = new ArrayList<Integer>();
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        // Passing null for the checked array starts every item unchecked, so list begins empty and
        // matches the UI.
        builder.setMultiChoiceItems(items, null,
                new DialogInterface.OnMultiChoiceClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which,
                            boolean isCheck)
                    {
                        if (isCheck)
                        {
                            list.add(which);
                        } else
                        {
                            // 按值移除，而非按下标
                            list.remove(Integer.valueOf(which));
                        }
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Each label is prefixed with a comma, then the first character is dropped:
                // checking index 2 and then 0 of {A,B,C} builds ",C,A", which becomes "C,A".
                String checkString = "";
                for (int i = 0; i < list.size(); i++)
                {
                    checkString += ("," + items[list.get(i)]);
                }
                // When nothing is checked the string stays empty and is passed on as "" without
                // trimming.
                if (!StringUtil.isEmpty(checkString))
                {
                    checkString = checkString.substring(1,
                            checkString.length());
                }

                // The dialog's own which (the button id) is ignored, and only the joined labels
                // reach the callback.
                if (mCallBack != null)
                {
                    mCallBack.onMultiChoice(checkString);
                }
            }
        });

        builder.show();
    }
    
	/**
     * 证件类型选择
     * 
     * @param mContext
     * @param mOnClickListener
     */
    public static void alterIDTypeSelect(Context mContext,
            DialogInterface.OnClickListener mOnClickListener)
    {
        // which is 0 for ID card and 1 for driving licence.
        new AlertDialog.Builder(mContext).setItems(
                new String[] { "身份证", "驾照" }, mOnClickListener).show();
    }

    /**
     * 选择日期的方法
     * 
     * @param mContext
     * */
    public static void selectDate(Context mContext, String strDate,
            DatePickerDialog.OnDateSetListener mOnDateSetListener)
    {
        // strDate must have the form year-month-day with a 1-based month; fewer than three
        // dash-separated parts or non-numeric parts throw from the array access or from parseInt.
        int Year = 0;
        int Month = 0;
        int Day = 0;
        Calendar c = Calendar.getInstance(Locale.CHINA);
        if (!StringUtil.isEmpty(strDate))
        {
            Year = Integer.parseInt(strDate.split("-")[0]);
            Month = Integer.parseInt(strDate.split("-")[1]);
            Day = Integer.parseInt(strDate.split("-")[2]);
        } else
        {
            Year = c.get(Calendar.YEAR);
            // Calendar 的月份从 0 开始，这里转为 1 开始，与日期字符串一致
            Month = c.get(Calendar.MONTH) + 1;
            Day = c.get(Calendar.DAY_OF_MONTH);
        }

        // Month is converted back to the picker's 0-based month, so a string with month 3 opens
        // the picker on index 2.
        MyDatePickerDialog dialog = new MyDatePickerDialog(mContext,
                AlertDialog.THEME_HOLO_LIGHT, mOnDateSetListener, Year,
                Month - 1, Day);

        DatePicker dp = dialog.getDatePicker();

        dialog.setTitle("选择日期");
        // Focus is requested on the picker itself before show so it starts focused.
        dp.setFocusable(true);
        dp.setFocusableInTouchMode(true);
        dp.requestFocus();
        dialog.show();
    }
    
    public static void alertPayMethod(Context context,final PayCallBack callBack){
    	AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is created empty and shown first, and its window content is then replaced by
        // the custom layout.
        dialog.show();
        //注意，要在dialog.show()的后面
        dialog.getWindow().setContentView(R.layout.layout_dialog_pay_method);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp=dialog.getWindow().getAttributes();
        // 630 is the width for any screen width not listed below; listed widths get fixed values,
        // such as 1080 giving 930 and 480 giving 390, which is 150 and 90 pixels narrower.
        lp.width=630;
         DisplayMetrics dm = ActivityUtil.getScreenPixel(context); 
         
         int width=dm.widthPixels;
    	Log.i("zjg", "width :"+width);
    	if(width==1080)
    	{
    	lp.width=930;	
    	}else if(width==480)
    	{
    	lp.width=390;	
    	}else if(width==1440)
    	{
    	lp.width=1290;	
    	}else if(width==540)
    	{
    	lp.width=480;	
    	}
        // The changed width takes effect only once the attributes are written back to the window.
        dialog.getWindow().setAttributes(lp);
        // The views are looked up in the layout set above, so that layout must contain these ids
        // or setOnClickListener fails on null.
        RelativeLayout rlAlipay = (RelativeLayout) dialog.findViewById(R.id.layout_alipay);
		RelativeLayout rlWXPay = (RelativeLayout) dialog.findViewById(R.id.layout_wxpay);
		rlAlipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(callBack!=null){
					callBack.onAlipay();
				}
				// The dialog closes after a tap even when no callback was given.
				dialog.dismiss();
			}
		});

		rlWXPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(callBack!=null){
					callBack.onWXPay();
				}
				dialog.dismiss();
			}
		});
        
        
    }
    
    public static void alertAddMethod(Context context,final AddMethodCallBack callBack){
    	// This follows the same show-then-setContentView steps as alertPayMethod, with a 600
    	// default width and the same per-screen overrides.
    	AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        //注意，要在dialog.show()的后面
        dialog.getWindow().setContentView(R.layout.layout_dialog_add_method);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp=dialog.getWindow().getAttributes();
        lp.width=600;
         DisplayMetrics dm = ActivityUtil.getScreenPixel(context); 
         
         int width=dm.widthPixels;
    	Log.i("zjg", "width :"+width);
    	if(width==1080)
    	{
    	lp.width=930;	
    	}else if(width==480)
    	{
    	lp.width=390;	
    	}else if(width==1440)
    	{
    	lp.width=1290;	
    	}else if(width==540)
    	{
    	lp.width=480;	
    	}
        dialog.getWindow().setAttributes(lp);
        RelativeLayout rlManual = (RelativeLayout) dialog.findViewById(R.id.layout_manual);
		RelativeLayout rlScan = (RelativeLayout) dialog.findViewById(R.id.layout_scan);
		rlManual.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(callBack!=null){
					callBack.onManual();
				}
				// The dialog is dismissed after the callback runs, or on its own when callBack is
				// null.
				dialog.dismiss();
			}
		});

		rlScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(callBack!=null){
					callBack.onScan();
				}
				dialog.dismiss();
			}
		});
        
        
    }

    /**
     * This receives the checked labels joined by commas in the order they were checked, or "" if
     * none were checked.
     */
    public interface MultiChoiceCallBack
    {
        /**
         * @param checkString
         *            选择到的数据
         */
        public void onMultiChoice(String checkString);
    }
    
    /**
     * Exactly one of the two methods runs per dialog, and the dialog then closes.
     */
    public interface PayCallBack{
    	public void onAlipay();
    	public void onWXPay();
    }

    /**
     * One method is called for the tapped option, manual entry or scan, before the dialog closes.
     */
    public interface AddMethodCallBack
    {
        public void onManual();
        public void onScan();
    }
}
