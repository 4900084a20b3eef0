/*
 * Draws a bar chart of bars standing on a horizontal baseline, and lets a press select one bar.
 * onDraw computes the axis, draws it, then lays out each bar left to right through one shared
 * Chart object. It draws each bar's label and time below the baseline and its km text above the
 * bar. onTouchEvent hit-tests a press against the same positions, turns the hit bar yellow, sets
 * that bar's km flag, asks for a redraw and reports the 1-based bar number to the
 * OnDownActionListener. Touch and draw share the per-bar paints, the flags and size, so nothing
 * can be hit before the first draw.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ChartView extends View {
	/**
	 * Bar heights in dp, one per bar; it needs an entry for every index below str.length.
	 */
	private double[] data_screen;
	/**
	 * One label per bar; its length sets how many bars drawChart draws.
	 */
	private String[] str;
	/**
	 * Second text line under each bar, drawn 35dp below the baseline.
	 */
	private String[] strTime;
	/**
	 * Text drawn 10dp above each bar's top, hidden for the selected bar.
	 */
	private String[] strKm;
	/**
	 * width comes from the constructor argument, not from measuring, and sets the right end of the
	 * baseline.
	 */
	private int width,height;
	/**
	 * A single Chart is reused for every bar: each loop pass overwrites its height and x before
	 * drawSelf.
	 */
	private Chart chart;
	/**
	 * drawChart points this at one of the per-bar paints, so the gray paint made in the
	 * constructor only takes the 10dp text size before the loop replaces it.
	 */
	private Paint paint;
	/**
	 * Gets the 1-based number of a pressed bar; it has to be set whenever a bar can be hit.
	 */
	private OnDownActionListener mDown = null;
	//左边距
	private int leftSide=30;
	//每个图的边距
	private int margin=0;
	/**
	 * Bar width in px (20dp), copied from chart on every draw.
	 */
	private int zhuziWidth;
	/**
	 * Bar count from the last drawChart; it is 0 before the first draw, so earlier presses hit
	 * nothing.
	 */
	int size=0;
	/**
	 * Running x for bar layout, read back from chart after each bar is placed.
	 */
	private int zhuziStart;
	/**
	 * Baseline ends, recomputed on each draw by fuzhiXY; yStart is also the bottom edge used by
	 * the touch hit-test.
	 */
	private int xStart;
	private int xStop;
	private int yStart;
	private int yStop;
	Paint paintX=new Paint();
	int page=0;
	private Context context;	
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 
	
	/**
	 * Per-bar paints for bars one to seven; a press sets one yellow, and drawChart sets it back to
	 * gray after drawing that bar.
	 */
	private Paint paintOne, paintTwo, paintThree, paintFour, paintFive,
	paintSix, paintServen;
	
	/**
	 * Paints for the km text above each bar; drawChart switches their alpha between 0 (hidden) and
	 * 255.
	 */
	private Paint paintKmOne, paintKmTwo, paintKmThree, paintKmFour, paintKmFive,
    paintKmSix, paintKmServen;
	private boolean flagKm=false;
	/**
	 * One flag per bar, and at most one is true, because every hit case clears the other six; a
	 * true flag hides that bar's km text.
	 */
	private boolean flagKmOne=false;
	private boolean flagKmTwo=false;
	private boolean flagKmThree=false;
	private boolean flagKwFour=false;
	private boolean flagKmFive=false;
	private boolean flagKmSix=false;
	private boolean flagKmServen=false;
	

	/**
	 * The context must be an Activity, since every dp2px call casts it. paintColor runs last
	 * because it uses the stored context for text sizes.
	 */
	public ChartView(Context context, double[] data_screen, String[] str, String[] strTime,int h,int w,String[] strKm, OnDownActionListener mDown) {
		super(context);
		this.context=context;
		this.data_screen = data_screen;
		this.str = str;
		this.strTime=strTime;
		this.width=w;
		this.height=h;
		this.strKm=strKm;
		this.mDown=mDown;
		chart = new Chart();
		paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paintColor();
	}
	
	

	/**
	 * Only ACTION_DOWN is handled; every other action goes to View.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {// 按下时高亮被点中的柱子并回调
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			int x=(int) event.getX();
			int y=(int) event.getY();
			// Bar i spans x from 50+40i to 70+40i dp, which matches drawChart's layout (first bar
			// at 30+20+0 = 50dp, each next one 20dp width plus 20dp margin further on). A hit must
			// also fall between the bar's top (yStart minus its height) and yStart.
			for (int i = 0; i < size; i++) {// i=柱子下标
				switch (i) {
				case 0:
					if (x >= dp2px((Activity) context, 50)
							&& x <= dp2px((Activity) context, 50+20)) {
						
						if (y >= this.yStart - dp2px((Activity) context, data_screen[i])
								&& y <= this.yStart) {
							// Tells the next onDraw that a press chose the highlight, so the last
							// bar is not highlighted by default.
							flag=true;
						paintOne.setColor(Color.YELLOW);
						// Only the pressed bar's km flag is set, so only its km text hides on
						// redraw.
						flagKmOne=true;
						flagKmTwo=false;
						flagKmThree=false;
						flagKwFour=false;
						flagKmFive=false;
						flagKmSix=false;
						flagKmServen=false;
						// which is 1-based: bar 0 is reported as 1.
						which=1;
						// Once set, zuihou stays 1, and from then on the last bar's km text can
						// show.
						zuihou=1;
						// invalidate only schedules a redraw; the listener call below runs before
						// it.
						invalidate();
						}
					}
					break;
				case 1:
					if (x >= dp2px((Activity) context, 50+40)
							&& x <= dp2px((Activity) context, 50+40+20)) {
						if (y >= this.yStart - dp2px((Activity) context, data_screen[i])
								&& y <= this.yStart) {
							flag=true;
							paintTwo.setColor(Color.YELLOW);
							which=2;
							flagKmOne=false;
							flagKmTwo=true;
							flagKmThree=false;
							flagKwFour=false;
							flagKmFive=false;
							flagKmSix=false;
							flagKmServen=false;
							zuihou=1;
							invalidate();
						}
					}
					break;
				case 2:
					if (x >= dp2px((Activity) context, 50+40+40)
							&& x <= dp2px((Activity) context, 50+40+40+20)) {
						if (y >= this.yStart - dp2px((Activity) context, data_screen[i])
								&& y <= this.yStart) {
							flag=true;
							paintThree.setColor(Color.YELLOW);
							which=3;
							flagKmOne=false;
							flagKmTwo=false;
							flagKmThree=true;
							flagKwFour=false;
							flagKmFive=false;
							flagKmSix=false;
							flagKmServen=false;
							zuihou=1;
							invalidate();
						}
					}
					break;
				case 3:
					if (x >= dp2px((Activity) context, 50+40+40+40)
							&& x <= dp2px((Activity) context, 50+40+40+40+20)) {
						if (y >= this.yStart - dp2px((Activity) context, data_screen[i])
								&& y <= this.yStart) {
							flag=true;
							paintFour.setColor(Color.YELLOW);
							which=4;
							flagKmOne=false;
							flagKmTwo=false;
							flagKmThree=false;
							flagKwFour=true;
							flagKmFive=false;
							flagKmSix=false;
							flagKmServen=false;
							zuihou=1;
							invalidate();
						}
					}
					break;
				case 4:
					if (x >= dp2px((Activity) context, 50+40+40+40+40)
							&& x <= dp2px((Activity) context, 50+40+40+40+40+20)) {
						if (y >= this.yStart - dp2px((Activity) context, data_screen[i])
								&& y <= this.yStart) {
							flag=true;
							paintFive.setColor(Color.YELLOW);
							which=5;
							flagKmOne=false;
							flagKmTwo=false;
							flagKmThree=false;
							flagKwFour=false;
							flagKmFive=true;
							flagKmSix=false;
							flagKmServen=false;
							zuihou=1;
							invalidate();
						}
					}
					break;
				case 5:
					if (x >= dp2px((Activity) context, 50+40+40+40+40+40)
							&& x <= dp2px((Activity) context, 50+40+40+40+40+40+20)) {
						if (y >= this.yStart - dp2px((Activity) context, data_screen[i])
								&& y <= this.yStart) {
							flag=true;
							paintSix.setColor(Color.YELLOW);
							which=6;
							flagKmOne=false;
							flagKmTwo=false;
							flagKmThree=false;
							flagKwFour=false;
							flagKmFive=false;
							flagKmSix=true;
							flagKmServen=false;
							zuihou=1;
							invalidate();
						}
					}
					break;
				case 6:
					// 50+40*5+20+40 equals 50+40*6+20 = 310dp, so this is the same 20dp band as
					// the other cases.
					if (x >= dp2px((Activity) context, 50+40+40+40+40+40+40)
							&& x <= dp2px((Activity) context, 50+40+40+40+40+40+20+40)) {
						if (y >= this.yStart - dp2px((Activity) context, data_screen[i])
								&& y <= this.yStart) {
							flag=true;
							paintServen.setColor(Color.YELLOW);
							which=7;
							flagKmOne=false;
							flagKmTwo=false;
							flagKmThree=false;
							flagKwFour=false;
							flagKmFive=false;
							flagKmSix=false;
							flagKmServen=true;
							zuihou=1;
							invalidate();
						}
					}
					break;
				}
			}
			// which is still 0 when no bar was hit, so the listener fires only on a hit.
			if (which!=0) {
				mDown.OnDown(which);		
			}
			// Reset so the next press does not carry an old selection.
			which=0;
			// Returning false from ACTION_DOWN tells Android this view does not want the rest of
			// the gesture, so its MOVE and UP events never reach it.
			return false;
			
		}
		return super.onTouchEvent(event);
	};
	
	/**
	 * 1-based index of the bar hit by the current press, 0 for none.
	 */
	private int which = 0;
	/**
	 * True from a hit until the end of the next onDraw.
	 */
	private boolean flag=false;
	/**
	 * 0 until the first hit; while it is 0, the last bar's km text is hidden.
	 */
	private int zuihou=0;
	/**
	 * 初始化颜色
	 */
	private void paintColor() {
		// Makes 14 paints, all gray and antialiased; here only the km paints get a 10dp text size,
		// and the bar paints get 12dp in drawChart.
		paintOne= new Paint();
		paintTwo= new Paint();
		paintThree= new Paint();
		paintFour= new Paint();
		paintFive= new Paint();
		paintSix= new Paint();
		paintServen= new Paint();
		
		paintKmOne=new Paint();
		paintKmTwo=new Paint();
		paintKmThree=new Paint();
		paintKmFour=new Paint();
		paintKmFive=new Paint();
		paintKmSix=new Paint();
		paintKmServen=new Paint();		
		
		paintOne.setColor(Color.GRAY);
		paintTwo.setColor(Color.GRAY);
		paintThree.setColor(Color.GRAY);
		paintFour.setColor(Color.GRAY);
		paintFive.setColor(Color.GRAY);
		paintSix.setColor(Color.GRAY);
		paintServen.setColor(Color.GRAY);
		
		paintKmOne.setColor(Color.GRAY);
		paintKmTwo.setColor(Color.GRAY);
		paintKmThree.setColor(Color.GRAY);
		paintKmFour.setColor(Color.GRAY);
		paintKmFive.setColor(Color.GRAY);
		paintKmSix.setColor(Color.GRAY);
		paintKmServen.setColor(Color.GRAY);
		
		paintOne.setAntiAlias(true);
		paintTwo.setAntiAlias(true);
		paintThree.setAntiAlias(true);
		paintFour.setAntiAlias(true);
		paintFive.setAntiAlias(true);
		paintSix.setAntiAlias(true);
		paintServen.setAntiAlias(true);
		
		paintKmOne.setAntiAlias(true);
		paintKmTwo.setAntiAlias(true);
		paintKmThree.setAntiAlias(true);
		paintKmFour.setAntiAlias(true);
		paintKmFive.setAntiAlias(true);
		paintKmSix.setAntiAlias(true);
		paintKmServen.setAntiAlias(true);
		
		paintKmOne.setTextSize(dp2px((Activity) context, 10));
		paintKmTwo.setTextSize(dp2px((Activity) context, 10));
		paintKmThree.setTextSize(dp2px((Activity) context, 10));
		paintKmFour.setTextSize(dp2px((Activity) context, 10));
		paintKmFive.setTextSize(dp2px((Activity) context, 10));
		paintKmSix.setTextSize(dp2px((Activity) context, 10));
		paintKmServen.setTextSize(dp2px((Activity) context, 10));
		
	} 
	/**
	 * 赋值XY轴
	 */
	public void fuzhiXY() {
		// The baseline runs the full width less 30dp on each side, at a fixed 155dp from the top.
		// yStart equals yStop, so the line is horizontal; for example, a width of 1080px at
		// density 3 gives x 90 to 990 and y 465.
		xStart = dp2px((Activity) context, leftSide);
		xStop = width - dp2px((Activity) context, leftSide);
		yStart = dp2px((Activity) context, 155);
		yStop = dp2px((Activity) context, 155);
	}
	
	/**
	 * 画坐标轴和原点
	 */
	public void drawXY(Canvas canvas) {
		paintX.setColor(Color.GRAY);
		paintX.setStrokeWidth(dp2px((Activity)context, 1));
		canvas.drawLine(xStart, yStart, xStop, yStop, paintX);
	}
	//根据屏幕分辨率 设置文字大小
	
	public void drawChart(Canvas canvas) {
		paint.setTextSize(dp2px((Activity)context, 10));	
		// The first bar's x is 30dp plus the 20dp width plus a 0 margin, which is 50dp.
		zhuziStart = dp2px((Activity)context, 30);
		chart.setW(dp2px((Activity)context, 20));
		zhuziWidth = chart.getW();
		
		// onTouchEvent reuses size to loop over the bars drawn here.
		size = str.length;
		for (int i = 0; i < size; i++) {
			// Margin restarts at 0 for the first bar; otherwise it would still hold 20dp from the
			// previous draw.
			if (i == 0) {
				margin = 0;
			}
			// Choosing the bar's own paint is what lets a press's yellow show on that bar.
			switch (i) {
			case 0:
				paint = paintOne;
				break;
			case 1:
				paint = paintTwo;
				break;
			case 2:
				paint = paintThree;
				break;
			case 3:
				paint = paintFour;
				break;
			case 4:
				paint = paintFive;
				break;
			case 5:
				paint = paintSix;
				break;
			case 6:
				paint = paintServen;
				break;
			}
			
			
			paint.setTextSize(dp2px((Activity)context, 12));	
			chart.setTotal_y(yStart);
			// Chart gets the baseline y and the bar height in px.
			chart.setH(dp2px((Activity)context, data_screen[i]));
			chart.setX(zhuziStart + zhuziWidth + margin);
			// zhuziStart now holds this bar's x, which is also where its texts start.
			zhuziStart = chart.getX();
			switch (i) {
			case 0:
				// A bar that is not last shows its km text unless it is selected. Case 0 has no
				// else branch, so a single-bar chart draws no km text.
				if (i!=size-1) {
					if (flagKmOne==true) {
						paintKmOne.setAlpha(0);
					}else {
						paintKmOne.setAlpha(255);
					}
					// Drawn 10dp above the bar's top, starting at the bar's x.
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmOne);
				}
				break;
			case 1:
				if (i!=size-1) {
					if (flagKmTwo==true) {
						paintKmTwo.setAlpha(0);
					}else {
						paintKmTwo.setAlpha(255);
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmTwo);
				}else {
					// The last bar's km text stays hidden until any press (zuihou 0) and then
					// follows the same rule. For example, with three bars and no press, bars 0 and
					// 1 show km text and bar 2 does not.
					if (zuihou==0) {
						paintKmTwo.setAlpha(0);
					}else {
						if (flagKmTwo==true) {
							paintKmTwo.setAlpha(0);
						}else {
							paintKmTwo.setAlpha(255);
						}
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmTwo);
				}
				break;
			case 2:
				if (i!=size-1) {
					if (flagKmThree==true) {
						paintKmThree.setAlpha(0);
					}else {
						paintKmThree.setAlpha(255);
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmThree);
				}else {
					if (zuihou==0) {
						paintKmThree.setAlpha(0);
					}else {
						if (flagKmThree==true) {
							paintKmThree.setAlpha(0);
						}else {
							paintKmThree.setAlpha(255);
						}
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmThree);
				}
				break;
			case 3:
				if (i!=size-1) {
					if (flagKwFour==true) {
						paintKmFour.setAlpha(0);
					}else {
						paintKmFour.setAlpha(255);
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmFour);
				}else {
					if (zuihou==0) {
						paintKmFour.setAlpha(0);
					}else {
						if (flagKwFour==true) {
							paintKmFour.setAlpha(0);
						}else {
							paintKmFour.setAlpha(255);
						}
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmFour);
				}
				break;
			case 4:
				if (i!=size-1) {
					if (flagKmFive==true) {
						paintKmFive.setAlpha(0);
					}else {
						paintKmFive.setAlpha(255);
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmFive);
				}else {
					if (zuihou==0) {
						paintKmFive.setAlpha(0);
					}else {
						if (flagKmFive==true) {
							paintKmFive.setAlpha(0);
						}else {
							paintKmFive.setAlpha(255);
						}
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmFive);
				}
				break;
			case 5:
				if (i!=size-1) {
					if (flagKmSix==true) {
						paintKmSix.setAlpha(0);
					}else {
						paintKmSix.setAlpha(255);
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmSix);
				}else {
					if (zuihou==0) {
						paintKmSix.setAlpha(0);
					}else {
						if (flagKmSix==true) {
							paintKmSix.setAlpha(0);
						}else {
							paintKmSix.setAlpha(255);
						}
					}
					canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
							this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmSix);
				}
				break;
			case 6:
				// Bar seven has no i != size-1 check, so it always uses the last-bar rule.
				if (zuihou==0) {
					paintKmServen.setAlpha(0);
				}else {
					if (flagKmServen==true) {
						paintKmServen.setAlpha(0);
					}else {
						paintKmServen.setAlpha(255);
					}
				}
				canvas.drawText(strKm[i], zhuziStart-dp2px((Activity)context, 0),
						this.yStart - dp2px((Activity)context, data_screen[i]+10), paintKmServen);
			}
			
			// With no press behind this draw, the last bar is yellow by default; after a press,
			// only the pressed bar's paint is yellow.
			if (!flag) {
				if (i==size-1) {
					paint.setColor(Color.YELLOW);
				}
			}

			// Bar, label and time share the bar's paint, so a highlighted bar also gets yellow
			// text.
			chart.drawSelf(canvas, paint);
			canvas.drawText(str[i], zhuziStart,
					this.yStart + dp2px((Activity)context, 20), paint);
			canvas.drawText(strTime[i], zhuziStart,
					this.yStart + dp2px((Activity)context, 35), paint);
			// Every bar after the first sits 20dp after the previous one.
			margin = dp2px((Activity)context, 20);
			// Resetting after drawing means a press's yellow lasts for one draw only; a later
			// redraw with no press highlights the last bar again.
			paint.setColor(Color.GRAY);
		}		
	}

	

	/**
	 * 画对象
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// fuzhiXY has to run first because it sets yStart, which both drawing steps and later
		// presses use.
		fuzhiXY();
		drawXY(canvas);
		drawChart(canvas);
		// Clears the press marker so later redraws go back to highlighting the last bar.
		flag=false;

	}

	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	} 

	/**
	 * dp转换px
	 * 
	 * @param activity
	 * @param dp
	 * @return px
	 */
	public static int dp2px(Activity activity, double dp) {
		// Rounds to the nearest px by adding 0.5 before truncating; for example, density 1.5 and
		// 155dp give 232.5 + 0.5, which is 233.
		float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Implemented by the owner to learn which bar (1 to 7) was pressed.
	 */
	public interface OnDownActionListener {
		public void OnDown(int position);
	}

}
