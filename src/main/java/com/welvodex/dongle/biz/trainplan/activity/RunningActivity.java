/*
 * Runs one running session on an AMap map, either as a free run or as one item of a training plan
 * (flagVedio, read from the launch extras). A background thread wakes every 500 ms and posts to
 * `handler` on the main thread. That handler reads the location, step count, timer and pause state
 * kept in static fields of StepService and in the Step store, then draws the route and refreshes
 * distance, time, speed, pace, calories and the GPS-strength dots. The start button runs a
 * countdown that arms StepService. The pause button's label decides whether it pauses, resumes or
 * resets. The end button opens popups that stop tracking, redraw the route coloured by speed and
 * upload it through saveRunningData, whose reply comes back on myHandlerMapData. Voice prompts go
 * through the iFlytek synthesizer and shares go through ShareSDK, with their outcome posted to
 * mHandler.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.trainplan.dao.Step;
import com.welvodex.dongle.biz.trainplan.service.StepDetector;
import com.welvodex.dongle.biz.trainplan.service.StepService;
import com.welvodex.dongle.biz.trainplan.utils.SharePreferenceUtils;
import com.welvodex.dongle.biz.trainplan.view.EyeView;
import com.welvodex.dongle.biz.trainplan.view.RunningDialog;
import com.welvodex.dongle.biz.trainplan.view.SelectPicPopupWindow;
import com.welvodex.dongle.biz.trainplan.view.SharePopupWindow;
import com.welvodex.dongle.biz.trainplan.view.SlideView;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.BitmapUtils;
import com.welvodex.dongle.common.utils.GpsUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.ScreenUtils;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.RunningSaveMapJSONModel;
import com.welvodex.dongle.service.model.RunningSaveMapModel;
import com.welvodex.dongle.service.model.TPContentOneVidelModel;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every button registered in setListener, and as the ShareSDK
 * listener for share outcomes, which it forwards to mHandler.
 */
public class RunningActivity extends Activity implements View.OnClickListener, PlatformActionListener {
    private RelativeLayout running_rl_window_yincang;
    private ImageView running_back_iv, full_screen, xiao_screen;
    private RelativeLayout run_data_rl;
    private Button start_running, btn_pause, btn_end;
    private TextView tv_running, activity_running_peisu, running_avg_sudu, title_bar_tv,
            tv_time, running_calories;

    private ImageView activity_xianshi_weizhi, activity_yincang_weizhi;
    private RelativeLayout yinsi_rl;
    /**
     * isShare becomes true once a free run has been saved, or once the save has failed. From then
     * on the end button opens the share popup instead of the end-run popup, and the pause button
     * shows backRunning.
     */
    private boolean isPause = false, isRunnningEnd = false, isShare = false;
    private String peisu1;
    private String[] splitStrings;
    /**
     * index picks which of the two bottom buttons setViewChange highlights: 0 for pause, 1 for
     * end. indexVedio is the position in listVideoName of the training item this run belongs to,
     * and it is incremented before moving on to the next item.
     */
    private int index = 0, indexVedio = 0;
    /**
     * onClick compares this label with the pause button's text to recognise the "start a new run"
     * state. It must match the text that myHandlerMapData puts on the button after a save.
     */
    private String backRunning = "返回运动";
    /**
     * Loop condition of the polling thread. Setting it to false ends the loop after the thread's
     * current 500 ms sleep, which also stops the screen updates.
     */
    private boolean isThread = true;
    /**
     * Updated from onCameraChangeFinish and reused by every moveCamera call that follows the
     * runner, so the map keeps whatever zoom the user last chose.
     */
    private float zoomLevel;
    public static int listSize = 0;
    private Marker markerTwoMarker, currentMarker, marker, markerStartRunning,
            startTwoMartker, addMarkerWeiBegin;
    private AMap aMap;
    private MapView mapView;
    private ImageView iv_point_gps_one, iv_point_gps_two, iv_point_gps_three, iv_point_gps_four,
            iv_point_gps_five;
    private BitmapDescriptor iconStartDe, icons, icon;
    /**
     * Last position that was counted into total. It is null until the first located tick, which
     * seeds it so that the first fix adds no distance.
     */
    private LatLng latLng, latLng2;
    private List<Integer> listRed = new ArrayList<Integer>();
    private List<Integer> listGreen = new ArrayList<Integer>();
    private List<Map<String, Object>> listPointList = new ArrayList<Map<String, Object>>();
    /**
     * total is the distance of the current run in metres, summed from consecutive fixes. weight is
     * in kilograms, defaults to 70 and is replaced in onCreate by the stored weight when that is
     * non-zero.
     */
    private double total = 0, weight = 70;
    private double totol = 0;
    private Intent intent;
    private double k;
    /**
     * Snapshot of every stored Step, taken when the user confirms the end of the run. The save
     * paths and the hidden-track view read it afterwards.
     */
    private List<Step> all;
    private List<Integer> listIndex = new ArrayList<Integer>();
    private boolean isEnd = false, isSave = false;
    /**
     * The first three codes are what onComplete, onError and onCancel send to mHandler.
     */
    private int SHARE_PLATE_SUCCESS = 1, SHARE_PLATE_FAILED = 2, SHARE_PLATE_CANCEL = 3,
            SPEEK = 4;
    /**
     * pauseTimeCurrent is the wall-clock time when a pause began and beginTimeCurrent is when it
     * ended. Their difference is added to totalPauseTime on resume.
     */
    private long pauseTime = 0, pauseTimeCurrent = 0, beginTimeCurrent = 0;
    /**
     * Codes the polling thread puts on its message while gpsFlag is false. Only GPS_SUCCESS has an
     * effect: it sets gpsFlag and closes the GPS dialog.
     */
    private int GPS_SUCCESS = 1000, GPS_FAILED = 999;
    /**
     * True once GPS is known to be enabled, either at start or later through the polling thread.
     * The weak-signal counter only runs while it is true.
     */
    private boolean gpsFlag = false;
    private Dialog loadingDialog;
    /**
     * Request code handed to RequestDataFeng so that the save reply can be recognised in
     * myHandlerMapData.
     */
    private int SAVE_DATA_MAP = 8888;
    /**
     * startTimeRunning holds the seconds since the epoch captured when the end button is pressed,
     * and it is sent as runTime. mId comes from the extras and is sent as myId.
     */
    private long startTimeRunning = 0L, mId = 0;
    private Bitmap decodeResource;
    private boolean isGpsRuo = false;
    private TextView ac_running_count;
    /**
     * Seconds part of the current pace. It is kept between ticks so that the whole-kilometre
     * announcement can speak it.
     */
    private int miaoDT;
    private RelativeLayout rl_daojishi;
    private String strdifficulty;
    private MyCount countDaoJishi;
    private String speek;
    private Thread thread;
    private ImageView running_home, running_suoping;
    private RelativeLayout running_suoping_rl;
    private SelectPicPopupWindow menuWindow, window;
    /**
     * Set when the training-target announcement has been spoken. Nothing here clears it, so the
     * announcement is spoken at most once per activity instance.
     */
    private boolean speekDaBiao = false;
    /**
     * Calorie figure sent with a save, derived from the integer part of the calorie text. It keeps
     * its earlier value when the text has no decimal point.
     */
    private String kaluli;
    /**
     * Target distance in kilometres of the current training item, as text. It is parsed with
     * Double.parseDouble wherever it is compared.
     */
    private String biaozhunDistance;
    private EyeView ev;
    private SharePopupWindow sharePopupWindow;
    private List<TPContentOneVidelModel> listVideoName;
    /**
     * Counts consecutive polling ticks without a location. At 500 ms per tick, reaching 15 means
     * about 7.5 s without a fix, which triggers the weak-signal handling.
     */
    private int dingWeiCiShu = 0;
    private long trainid;
    /**
     * True in training mode, read from the "boolean" extra. It decides whether ending saves
     * automatically against a target or asks the user, and whether a save switches the screen into
     * share mode.
     */
    private boolean flagVedio;
    private RunningDialog dialog, distanceDialog, weiDaBiaodistanceDialog;
    /**
     * Average speed in km/h at or above which a free run is refused for saving and the screen is
     * closed.
     */
    private double dataException = 36.0;
    /**
     * Set to 1 while the map is hidden and the track is drawn by EyeView, and to 0 otherwise. It
     * is appended to the share URL as its flag parameter.
     */
    private long pingbiflag = 0L;
    private String videoid, playid;
    /**
     * Run id returned by a successful save and embedded in the share URL. It stays 0 if no save
     * has succeeded.
     */
    private long runnid_running = 0;
    private RelativeLayout fast_slow_rl;
    private LinearLayout ll_pause_end;
    /**
     * Sum in milliseconds of all pauses in the current run. The polling thread subtracts it from
     * the elapsed time.
     */
    private long totalPauseTime = 0L;
    private boolean isSpeekGpsleak = false;// 信号弱时只播放一次声音
    /**
     * Screen coordinates of the route, projected from the map, that EyeView draws while the track
     * is hidden.
     */
    private List<Point> tracks = new ArrayList<Point>();
    /**
     * Created in a field initializer, so it is bound to the main thread and may touch views. Every
     * message runs the location and stats update whatever its `what` is; the code is only checked
     * at the end, for the GPS results.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // StepService.isLocation means the service currently has a location. Without one, the
            // else branch counts missing ticks toward the weak-signal warning.
            if (StepService.isLocation) {
                dingWeiCiShu = 0;
                // isBeginLocation is set when the countdown finishes. Before that, only a marker
                // at the current position is shown and no distance is counted.
                if (StepService.isBeginLocation) {
                    isGpsRuo = false;
                    isSpeekGpsleak = false;
                    btn_pause.setClickable(true);
                    LatLng latLngLine1 = new LatLng(StepService.geoLat, StepService.geoLng);
                    // With no heading, the position icon is decoded once and then cached in icons.
                    // With a heading, a rotated copy of the cached bitmap is made on every tick so
                    // the marker points the way the runner is moving.
                    if (StepService.rotate == 0.0) {
                        if (decodeResource == null) {
                            decodeResource = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.location_marker);
                            icons = BitmapDescriptorFactory.fromBitmap(decodeResource);
                        }
                    } else {
                        System.out.println("方向--》" + StepService.rotate);
                        if (decodeResource == null)
                            decodeResource = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.location_marker);
                        Bitmap rotateBitmap = BitmapUtils.rotateBitmap(decodeResource,
                                (int) StepService.rotate);
                        icons = BitmapDescriptorFactory.fromBitmap(rotateBitmap);
                    }
                    // The old markers are removed first so that only one position marker remains
                    // on the map after this tick.
                    if (marker != null) {
                        marker.remove();
                    }
                    if (addMarkerWeiBegin != null) {
                        addMarkerWeiBegin.remove();
                    }
                    if (latLng2 == null) {
                        System.err.println("---进来了吗");
                        latLng2 = latLngLine1;
                    }
                    if (markerTwoMarker != null) {
                        markerTwoMarker.remove();
                    }
                    // Step.getCurrentStepCount is asked for the step matching the current count.
                    // More than one step is needed before the latest step gets a marker and the
                    // last segment is drawn.
                    if (StepService.count > 1) {
                        if (currentMarker != null) {
                            currentMarker.remove();
                        }
                        if (!isEnd) {
                            Step currentStep = Step.getCurrentStepCount(StepService.count);
                            if (currentStep != null) {
                                double laCurrent = currentStep.latitude;
                                double loCurrent = currentStep.longitude;
                                LatLng laLoCurrent = new LatLng(laCurrent, loCurrent);
                                currentMarker = aMap
                                        .addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                                .icon(icons).position(laLoCurrent));
                            }
                        }
                        if (StepService.count >= 2) {
                            Step endStep = Step.getCurrentStepCount(StepService.count);
                            Step endJianYiStep = Step.getCurrentStepCount(StepService.count - 1);
                            // A segment is drawn only when both of its end steps have pointValid
                            // 1. Each tick adds one more polyline, so the route builds up on the
                            // map piece by piece.
                            if (endStep != null && endJianYiStep != null
                                    && endStep.pointValid == 1 && endJianYiStep.pointValid == 1) {
                                double endLatt = endStep.latitude;
                                double endLoo = endStep.longitude;
                                LatLng latLngend = new LatLng(endLatt, endLoo);
                                double endJianYiLatt = endJianYiStep.latitude;
                                double endJianYiLoo = endJianYiStep.longitude;
                                LatLng latLngendJianYi = new LatLng(endJianYiLatt, endJianYiLoo);
                                aMap.addPolyline(new PolylineOptions().add(latLngendJianYi,
                                        latLngend)
                                        .width(dp2px(3))
                                        .color(0xcc336666)
                                        .geodesic(true));
                            }

                            // The start marker is placed once, at the first stored step. The reset
                            // paths null markerStartRunning so that a new run places it again.
                            if (markerStartRunning == null) {
                                List<Step> allStep = Step.getAll();
                                iconStartDe = BitmapDescriptorFactory
                                        .fromResource(R.drawable.activity_running_start);
                                if (allStep != null && allStep.size() > 0) {
                                    double laone1 = allStep.get(0).latitude;
                                    double loone1 = allStep.get(0).longitude;
                                    LatLng laLoOne = new LatLng(laone1, loone1);
                                    markerStartRunning = aMap.addMarker(new MarkerOptions()
                                            .anchor(0.5f, 0.5f).icon(iconStartDe)
                                            .position(laLoOne));
                                }
                            }
                        }
                    }

                    // 当前的数据点
                    if (latLng2 != null && latLngLine1 != null
                            && latLng2.latitude != latLngLine1.latitude
                            && latLng2.longitude != latLngLine1.longitude) {
                        // Reached only when both the latitude and the longitude differ from
                        // latLng2. A jump of 100 m or more between fixes adds nothing, but latLng2
                        // still moves to the new point, so the next segment is measured from
                        // there.
                        float calculateLineDistance = AMapUtils.calculateLineDistance(latLng2,
                                latLngLine1);
                        System.out.println("震动计步" + total + "当前的距离" + calculateLineDistance);
                        if (calculateLineDistance < 100) {
                            total = total + calculateLineDistance;
                        }
                        // Parses the kilometre text set on the previous tick. Commas are turned
                        // into dots because DecimalFormat may format with a comma decimal
                        // separator. When that value is a whole number above zero, for example
                        // "2", the completed kilometres are spoken together with the last computed
                        // pace parts.
                        double gongli = Double.parseDouble(tv_running.getText().toString()
                                .replace(',', '.'));
                        if (gongli % 1.0 == 0) {
                            if (gongli > 0) {
                                setParam("你已完成" + gongli + "公里" + "当前1公里配速"
                                        + splitStrings[0] + "分" + miaoDT + "秒");
                            }
                        }
                        // In training mode the target is reached once total in kilometres meets
                        // it. For example, a target of "3" is met when total reaches 3000 m.
                        if (flagVedio && !TextUtils.isEmpty(biaozhunDistance)) {
                            double biaoDistance = Double.parseDouble(biaozhunDistance);
                            if (total * 0.001 >= biaoDistance) {
                                if (!speekDaBiao) {
                                    System.out.println("--------->" + total + biaoDistance);
                                    setParam("您已达到" + biaozhunDistance + "公里目标");
                                    speekDaBiao = true;
                                }
                            }
                        }
                        System.out.println("距离" + total * 0.001 + "k" + k);
                        StepDetector.isZhenDong = false;
                        latLng2 = latLngLine1;
                    }
                    // Keeps the camera on the latest stored step at the user's current zoom.
                    if (StepService.count > 1) {
                        Step currentSteppp = Step.getCurrentStepCount(StepService.count);
                        if (currentSteppp != null) {
                            double laCurrenttt = currentSteppp.latitude;
                            double loCurrenttt = currentSteppp.longitude;
                            LatLng laLoCurrent = new LatLng(laCurrenttt, loCurrenttt);
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(laLoCurrent,
                                    zoomLevel));
                        }
                    }
                } else {
                    // 开始跑步前显示当前定位点
                    if (decodeResource == null) {
                        decodeResource = BitmapFactory.decodeResource(getResources(),
                                R.drawable.location_marker);
                        icons = BitmapDescriptorFactory.fromBitmap(decodeResource);
                    }
                    // Before the run starts, a draggable marker follows
                    // StepService.latLngWeiDingWei. After the run has ended (isEnd), nothing new
                    // is placed.
                    if (StepService.latLngWeiDingWei != null) {
                        if (addMarkerWeiBegin != null) {
                            addMarkerWeiBegin.remove();
                        }
                        if (!isEnd) {
                            addMarkerWeiBegin = aMap.addMarker(new MarkerOptions()
                                    .anchor(0.5f, 0.5f).icon(icons)
                                    .position(StepService.latLngWeiDingWei).draggable(true));
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    StepService.latLngWeiDingWei, zoomLevel));
                        }
                    }
                }
                // Runs on every located tick, before or during a run, so the signal dots track
                // StepService.accuracy.
                setGpsPoint();
                // 时间
                tv_time.setText(getFormatTime(StepService.timer));
                // 千米
                tv_running.setText(formatDouble((total * 0.001)));
                // Speed, pace and calories wait until 5 m have been covered. Example: total 1000 m
                // with timer 450000 ms gives 1000 / 450 × 3.6 = 8 km/h.
                if (total * 0.001 >= 0.005) {
                    double avgJunSu = (total / (StepService.timer * 0.001)) * 3.6;
                    if (avgJunSu > 0) {
                        running_avg_sudu.setText(formatDouble(avgJunSu));
                    }
                    if (avgJunSu != 0) {
                        // Pace in minutes per km is 60 / speed. At 8 km/h that is 7.5, formatted
                        // as "7.5", split into "7" and "5"; 0.5 × 60 gives 30, so the display
                        // reads 7'30''. A whole number such as "6" has no dot and leaves the pace
                        // text and splitStrings unchanged.
                        String timePeiSu = formatDouble(60 / avgJunSu);
                        peisu1 = timePeiSu;
                        System.out.println("均速----》" + timePeiSu + timePeiSu.contains("."));
                        if (!TextUtils.isEmpty(timePeiSu) && timePeiSu.contains(".")) {
                            splitStrings = timePeiSu.split("\\.");
                            System.out.println("进来了吗" + splitStrings.length);
                            if (splitStrings.length >= 2) {
                                if (!TextUtils.isEmpty(splitStrings[1])) {
                                    double miaoD = Double.parseDouble("0." + splitStrings[1]);
                                    miaoDT = (int) (miaoD * 60);
                                    System.out.println("配速----》" + miaoDT);
                                    activity_running_peisu.setText(splitStrings[0] + "'" + miaoDT
                                            + "''");
                                }
                            }
                        }
                    }
                    // Calories are weight × kilometres × 1.036. For example, 70 kg × 2 km gives
                    // 145.04, shown as "145.04".
                    running_calories
                            .setText(formatDouble((weight * (total * 0.001) * 1.036)));
                    System.out.println("距离--->" + formatDouble((totol / 1000)));
                }
            } else {
                // The missing-fix counter only advances after GPS is known to be on. Every 15th
                // tick it shows a toast, speaks once (until a located tick clears isSpeekGpsleak),
                // and auto-pauses a running session, then starts counting again.
                isGpsRuo = false;
                if (gpsFlag) {
                    dingWeiCiShu++;
                    if (dingWeiCiShu > 14) {
                        if (!isGpsRuo) {
                            if (!isSpeekGpsleak) {
                                setParam("信号弱请到宽敞的地方去跑步");
                                isSpeekGpsleak = true;
                            }
                            Toast.makeText(RunningActivity.this, "信号弱，请到宽敞的地方去跑步",
                                    Toast.LENGTH_LONG).show();
                            // The auto-pause records pauseTimeCurrent and sets the label to the
                            // resume text, just as a manual pause does. The gap is therefore added
                            // to totalPauseTime when the user resumes.
                            if (StepService.isBeginLocation && !StepService.isPause) {
                                pauseTimeCurrent = System.currentTimeMillis();
                                btn_pause.setText("继续");
                                StepService.isPause = true;
                            }
                            isGpsRuo = true;
                        }
                        dingWeiCiShu = 0;
                    }
                }
            }
            // Closes the GPS dialog once the polling thread sees GPS turned on, for example after
            // the user returns from the settings screen.
            if (msg.what == GPS_SUCCESS) {
                gpsFlag = true;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            if (msg.what == GPS_FAILED) {

            }

        };
    };

    /**
     * 语音合成对象
     */
    private SpeechSynthesizer mTts;

    /**
     * Receives the save reply. A save counts as successful only when the status equals
     * Config.REQUEST_SUCCESS and the returned flag is "1". In training mode that only shows a
     * toast; a free run switches into share mode.
     */
    private Handler myHandlerMapData = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == SAVE_DATA_MAP) {
                RunningSaveMapModel runningSaveMapModel = (RunningSaveMapModel) msg.obj;
                hideDialog();
                if (runningSaveMapModel != null) {
                    if (Config.REQUEST_SUCCESS.equals(runningSaveMapModel.getStatus())) {
                        RunningSaveMapJSONModel saveModelData = runningSaveMapModel.getData();
                        String flag = saveModelData.getFlag();
                        // Stores the returned run id before checking the flag, so the share URL
                        // uses it whenever the status is a success.
                        runnid_running = saveModelData.getRunId();
                        hideDialog();
                        if ("1".equals(flag)) {
                            Toast.makeText(RunningActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            if (!flagVedio) {
                                btn_end.setText("分享");
                                btn_pause.setText(backRunning);
                                isShare = true;
                                System.out.println("share-----》" + isShare);
                                if (window != null) {
                                    window.dismiss();
                                }
                            }
                        } else {
                            Toast.makeText(RunningActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (msg.what == 0 || msg.what == RequestDataFeng.RESPONSE_DATA_ERROR) {
                // A failed or refused upload still switches the free-run screen into share mode, so
                // the user is not stuck on the end screen.
                Toast.makeText(RunningActivity.this, "上传数据失败", Toast.LENGTH_SHORT).show();
                hideDialog();
                if (!flagVedio) {
                    btn_end.setText("分享");
                    btn_pause.setText(backRunning);
                    isShare = true;
                    System.out.println("share-----》" + isShare);
                    if (window != null) {
                        window.dismiss();
                    }
                }
            }
        };
    };
    // 微信、微博等回调
    private Handler mHandler = new Handler() {
        // Every share outcome closes the share popup and brings back the pause/end buttons that
        // were hidden when it opened.
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SHARE_PLATE_SUCCESS) {
                sharePopupWindow.dismiss();
                ll_pause_end.setVisibility(View.VISIBLE);
                Toast.makeText(RunningActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            } else if (msg.what == SHARE_PLATE_CANCEL) {
                sharePopupWindow.dismiss();
                ll_pause_end.setVisibility(View.VISIBLE);
                Toast.makeText(RunningActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
            } else if (msg.what == SHARE_PLATE_FAILED) {
                sharePopupWindow.dismiss();
                ll_pause_end.setVisibility(View.VISIBLE);
                Toast.makeText(RunningActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        };
    };
    /**
     * Latest result of the GPS-enabled check, written both by runningDialogGps and by the polling
     * thread.
     */
    private boolean gpsEnable = false;

    /**
     * Starts the screen with no extras, so flagVedio stays false and the run is a free run.
     */
    public static void launch(Activity activity) {
        Intent inent1 = new Intent(activity, RunningActivity.class);
        activity.startActivity(inent1);
        AnimationUtils.jumpActivity(activity);
    }

    /**
     * The order matters. Views are bound before listeners are attached. mapView.onCreate runs
     * before init reads the map. Old steps are deleted before the service starts. The polling
     * thread is started before the GPS dialog can appear.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running);
        TitleBarColorUtils.setTitleBarSystemBg(RunningActivity.this, 1, R.id.rl);
        initView();
        setListener();
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        // A stored weight of 0 means none is set, so the default of 70 kg is kept.
        int myWeight = SharePreferenceUtils.getWeight();
        if (myWeight != 0) {
            weight = myWeight;
        }
        System.out.println("-------->runningactivityweight" + SharePreferenceUtils.getWeight()
                + weight);
        // Training extras. The target distance and video id are read only when the index falls
        // inside the video list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flagVedio = bundle.getBoolean("boolean", false);
            listVideoName = (List<TPContentOneVidelModel>) bundle.getSerializable("videoname");
            indexVedio = bundle.getInt("index");
            trainid = bundle.getLong("trainid", 0L);
            strdifficulty = bundle.getString("strdifficulty");
            playid = bundle.getString("playid");
            mId = bundle.getLong("mid", 0L);
            if (indexVedio < listVideoName.size()) {
                videoid = listVideoName.get(indexVedio).getVideoId();
                biaozhunDistance = listVideoName.get(indexVedio).getDistance();
                System.out.println("-------->" + biaozhunDistance + "mId" + mId + ",trainid"
                        + trainid + ",videoid" + videoid);
            }
        }
        if (flagVedio) {
            running_back_iv.setVisibility(View.GONE);
        }
        // The speech utility is registered with the app id before the synthesizer is created,
        // because setParam relies on mTts.
        SpeechUtility.createUtility(RunningActivity.this, "appid=" + "YOUR_IFLYTEK_APPID");
        mTts = SpeechSynthesizer.createSynthesizer(this, null);
        init();
        /**
         * 计步服务
         */
        StepService.timer = 0;
        StepService.startTimer = 0;
        total = 0;
        // Clears any track left from an earlier run so that step counts start from an empty store.
        List<Step> deleteAll = Step.deleteAll();
        if (deleteAll == null) {
            System.out.println("删除成功");
        }
        // StepService.flag tells whether the service is already running. The pause state is reset
        // only when the service is started here.
        if (!StepService.flag) {
            StepService.isPause = false;
            intent = new Intent(RunningActivity.this, StepService.class);
            startService(intent);
        }

        mThread();
        runningDialogGps();
    }

    /**
     * If GPS is off, shows a dialog that cannot be cancelled: its open button goes to the location
     * settings, and its cancel button closes the screen. In training mode the cancel also returns
     * RESULT_OK to the caller. If GPS is already on, gpsFlag is set straight away.
     */
    private void runningDialogGps() {
        gpsEnable = GpsUtils.isGpsEnable(RunningActivity.this);
        if (!gpsEnable) {
            dialog = new RunningDialog(RunningActivity.this, R.style.MyDialog,
                    new CallBackPostDetailListener() {
                        @Override
                        public void onclick(View v) {
                            int id = v.getId();
                            if (id == R.id.running_gps_open) {
                                GpsUtils.openGpsSetting(RunningActivity.this);
                            } else if (id == R.id.running_gps_cancel) {
                                if (!flagVedio) {
                                    finish();
                                } else {
                                    Intent intentContentOne = new Intent(RunningActivity.this,
                                            TrainPlanContentOneActivity.class);
                                    setResult(Activity.RESULT_OK, intentContentOne);
                                    finish();
                                }
                                AnimationUtils.endActivityAnim(RunningActivity.this);
                            }
                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            gpsFlag = true;
        }
    }

    /**
     * Starts the polling thread only if none is referenced. The paths that end a run set isThread
     * to false and null the thread, so a later call here starts a fresh one.
     */
    private void mThread() {
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isThread) {
                        System.out.println("线程龟儿子进来了吗---》");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (StepService.flag) {
                            Message msg = Message.obtain();
                            if (StepService.isBeginLocation && !StepService.isPause) {
                                // Elapsed time is now minus startTimer minus the pauses. Example:
                                // startTimer 10000, now 70000, totalPauseTime 15000 gives timer
                                // 45000. It is not updated while paused, so the clock freezes.
                                if (StepService.startTimer != System.currentTimeMillis()) {
                                    StepService.timer = (System.currentTimeMillis() - StepService.startTimer) - totalPauseTime;
                                }
                            }
                            // GPS is re-checked only until it has once been found enabled.
                            if (!gpsFlag) {
                                gpsEnable = GpsUtils.isGpsEnable(RunningActivity.this);
                                if (gpsEnable) {
                                    msg.what = GPS_SUCCESS;
                                }
                                if (!gpsEnable) {
                                    msg.what = GPS_FAILED;
                                }
                            }
                            // The message is sent on every tick while the service runs, with
                            // `what` left at 0 when no GPS code applies, so the handler refreshes
                            // the screen twice a second.
                            handler.sendMessage(msg);
                        }
                    }
                    System.out.println("线程龟儿子死了---》");
                }
            });
            thread.start();
        }
    }

    private void setListener() {
        full_screen.setOnClickListener(this);
        xiao_screen.setOnClickListener(this);
        running_back_iv.setOnClickListener(this);
        start_running.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_end.setOnClickListener(this);
        activity_yincang_weizhi.setOnClickListener(this);
        activity_xianshi_weizhi.setOnClickListener(this);
        running_home.setOnClickListener(this);
        running_suoping.setOnClickListener(this);
    }

    /**
     * Besides binding views, hooks the slider that unlocks the screen lock overlay and prepares
     * the 6-second start countdown that ticks each second.
     */
    private void initView() {
        mapView = (MapView) findViewById(R.id.map);
        full_screen = (ImageView) findViewById(R.id.activity_full_screen);
        xiao_screen = (ImageView) findViewById(R.id.activity_xiao_screen);
        running_back_iv = (ImageView) findViewById(R.id.running_back_iv);
        run_data_rl = (RelativeLayout) findViewById(R.id.run_data_rl);
        start_running = (Button) findViewById(R.id.start_running);
        title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
        tv_running = (TextView) findViewById(R.id.running_distance);
        tv_time = (TextView) findViewById(R.id.running_time);
        running_calories = (TextView) findViewById(R.id.running_calories);
        activity_running_peisu = (TextView) findViewById(R.id.activity_running_peisu);
        running_avg_sudu = (TextView) findViewById(R.id.running_avg_sudu);
        btn_pause = (Button) findViewById(R.id.btn_pause);
        btn_end = (Button) findViewById(R.id.btn_end);
        ll_pause_end = (LinearLayout) findViewById(R.id.ll_pause_end);
        fast_slow_rl = (RelativeLayout) findViewById(R.id.fast_slow_rl);
        iv_point_gps_one = (ImageView) findViewById(R.id.iv_point_one);
        iv_point_gps_two = (ImageView) findViewById(R.id.iv_point_two);
        iv_point_gps_three = (ImageView) findViewById(R.id.iv_point_three);
        iv_point_gps_four = (ImageView) findViewById(R.id.iv_point_four);
        iv_point_gps_five = (ImageView) findViewById(R.id.iv_point_five);
        activity_xianshi_weizhi = (ImageView) findViewById(R.id.activity_xianshi_weizhi);
        activity_yincang_weizhi = (ImageView) findViewById(R.id.activity_yincang_weizhi);
        yinsi_rl = (RelativeLayout) findViewById(R.id.yinsi_rl);
        ev = (EyeView) findViewById(R.id.ev);
        rl_daojishi = (RelativeLayout) findViewById(R.id.rl_daojishi);
        ac_running_count = (TextView) findViewById(R.id.ac_running_count);
        running_home = (ImageView) findViewById(R.id.running_home);
        running_suoping = (ImageView) findViewById(R.id.running_suoping);
        running_suoping_rl = (RelativeLayout) findViewById(R.id.running_suoping_rl);
        running_rl_window_yincang = (RelativeLayout) findViewById(R.id.running_rl_window_yincang);
        SlideView slideView = (SlideView) findViewById(R.id.slider);
        slideView.setSlideListener(new SlideView.SlideListener() {
            @Override
            public void onDone() {
                running_suoping_rl.setVisibility(View.GONE);
                running_suoping.setVisibility(View.VISIBLE);
                running_rl_window_yincang.setVisibility(View.VISIBLE);
                slideView.reset();
            }
        });
        countDaoJishi = new MyCount(6000, 1000);
    }

    /**
     * On first use the camera is zoomed to level 17 and the zoom buttons are hidden. The camera
     * listener keeps zoomLevel current for the handler's camera moves.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition arg0) {
                zoomLevel = arg0.zoom;
                System.err.println("--当前等级" + zoomLevel);
            }

            @Override
            public void onCameraChange(CameraPosition arg0) {
            }
        });
        // When the map finishes loading, the camera is fitted to every marker on screen, within
        // the screen width and a 220 dp height, with 10 px of padding.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LatLngBounds.Builder buider = LatLngBounds.builder();
                List<Marker> markers = aMap.getMapScreenMarkers();
                for (Marker m : markers) {
                    buider.include(m.getPosition());
                }
                System.out.println("进来了吗----》");
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buider.build(),
                        ScreenUtils.getScreenWidth(RunningActivity.this), (int) dp2px(220), 10));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the MapView, as the map view needs.
        mapView.onResume();// 此方法必须调用
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Stops the polling loop and the service, resets the shared step count and timer in
     * StepService, clears the map, closes any open dialogs and releases the speech synthesizer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        isThread = false;
        if (thread != null) {
            thread = null;
        }
        if (intent != null && StepService.flag) {
            stopService(intent);
        }
        // 计步清零
        StepService.count = 0;
        StepService.timer = 0;
        if (aMap != null) {
            aMap.clear();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (distanceDialog != null) {
            distanceDialog.dismiss();
        }
        hideDialog();
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Full-screen view: the map fills the parent and the stats panel is hidden. After a save
        // the hide-track button is hidden as well.
        if (id == R.id.activity_full_screen) {
            xiao_screen.setVisibility(View.VISIBLE);
            full_screen.setVisibility(View.GONE);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            mapView.setLayoutParams(params);
            run_data_rl.setVisibility(View.GONE);
            if (isSave) {
                activity_yincang_weizhi.setVisibility(View.GONE);
            }
        } else if (id == R.id.activity_xiao_screen) {
            // Back to the normal layout: the map is 326 dp high and the stats panel is shown
            // again.
            full_screen.setVisibility(View.VISIBLE);
            xiao_screen.setVisibility(View.GONE);
            float pxHeight = ScreenUtils.dp2px(RunningActivity.this, 326);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) pxHeight);
            mapView.setLayoutParams(params);
            run_data_rl.setVisibility(View.VISIBLE);
            if (isSave) {
                activity_yincang_weizhi.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.running_back_iv) {
            // Stops polling and the service before leaving, so no tracking continues once the
            // screen is gone.
            isThread = false;
            thread = null;
            if (intent != null && StepService.flag) {
                stopService(intent);
            }
            Intent intentContentOne = new Intent(RunningActivity.this, TrainPlanContentOneActivity.class);
            setResult(Activity.RESULT_OK);
            finish();
            AnimationUtils.endActivityAnim(RunningActivity.this);
        } else if (id == R.id.start_running) {
            // After a training run has ended, this button carries the "返回训练" label. It resets
            // tracking and opens TPReShenActivity for the next training item. Otherwise the button
            // shows the countdown, and MyCount.onFinish starts the run.
            if ("返回训练".equals(start_running.getText().toString())) {
                showProgressDialog("正在加载");
                xunlianPlanSkip();
                indexVedio++;
                Intent intent = new Intent(RunningActivity.this, TPReShenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoname", (Serializable) listVideoName);
                bundle.putInt("index", indexVedio);
                bundle.putLong("trainid", trainid);
                bundle.putString("playid", playid);
                bundle.putLong("mid", mId);
                bundle.putString("strdifficulty", strdifficulty);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                rl_daojishi.setVisibility(View.VISIBLE);
                countDaoJishi.start();
            }
        } else if (id == R.id.btn_pause) {
            // The label read before any change decides the action, and each branch compares that
            // same captured string, so a single tap runs exactly one of the three branches.
            index = 0;
            String strLeft = btn_pause.getText().toString().trim();
            if (!TextUtils.isEmpty(strLeft) && "暂停".equals(strLeft)) {
                pauseTimeCurrent = System.currentTimeMillis();
                btn_pause.setText("继续");
                speek = "暂停跑步";
                setParam(speek);
                StepService.isPause = true;
                System.out.println("----》暂停");
            }

            if (!TextUtils.isEmpty(strLeft) && "继续".equals(strLeft)) {
                beginTimeCurrent = System.currentTimeMillis();
                // Adds the length of this pause to the running total. Example: paused at 100000 ms
                // and resumed at 130000 ms adds 30000.
                totalPauseTime = (beginTimeCurrent - pauseTimeCurrent) + totalPauseTime;
                btn_pause.setText("暂停");
                StepService.isPause = false;
                speek = "继续跑步";
                setParam(speek);
                System.out.println("----》继续了");
            }

            // The backRunning label appears after a save. It resets every counter, StepService
            // field, marker, view and stored step, then restarts the service and the polling
            // thread so that a new run can begin from the start button.
            if (!TextUtils.isEmpty(strLeft) && backRunning.equals(strLeft)) {
                pingbiflag = 0L;
                isShare = false;
                btn_end.setText("结束");
                btn_pause.setText("暂停");
                title_bar_tv.setText("准备就绪");
                tv_time.setText("00:00:00");

                isSpeekGpsleak = false;
                dingWeiCiShu = 0;
                totalPauseTime = 0L;
                StepService.count = 0;
                StepService.timer = 0;
                StepService.tempTime = 0;
                StepService.startTimer = 0;
                beginTimeCurrent = 0;
                pauseTimeCurrent = 0;
                isEnd = false;
                total = 0;
                running_calories.setText("0");
                running_avg_sudu.setText("0");
                activity_running_peisu.setText("00'00''");
                tv_running.setText("0.0");
                yinsi_rl.setVisibility(View.GONE);
                ev.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);

                // These references are nulled together with aMap.clear so that the next run places
                // a fresh start marker.
                markerStartRunning = null;
                startTwoMartker = null;
                isThread = true;
                if (aMap != null) {
                    aMap.clear();
                }
                List<Step> deleteAll = Step.deleteAll();
                if (deleteAll == null) {
                    System.out.println("删除成功");
                }
                if (!StepService.flag) {
                    intent = new Intent(RunningActivity.this, StepService.class);
                    startService(intent);
                }
                mThread();
                ll_pause_end.setVisibility(View.GONE);
                activity_xianshi_weizhi.setVisibility(View.GONE);
                activity_yincang_weizhi.setVisibility(View.GONE);
                start_running.setVisibility(View.VISIBLE);
                running_home.setVisibility(View.GONE);
                running_suoping.setVisibility(View.GONE);
                running_back_iv.setVisibility(View.VISIBLE);
            }
            setViewChange(index);
        } else if (id == R.id.btn_end) {
            // Records the end time in seconds since the epoch, which the save sends as runTime.
            startTimeRunning = System.currentTimeMillis() / 1000;
            index = 1;
            setViewChange(index);
            System.out.println("share--->" + isShare);
            // Less than 0.08 km, that is 80 m, is too short to record. A free run asks whether to
            // quit without saving; a training run asks whether to leave as not completed.
            if (total * 0.001 < 0.08) {
                if (!flagVedio) {
                    showDistanceTaiDuan();
                } else {
                    showWeiDaBiao();
                }
                return;
            }

            // A training run that stops below its target distance goes to the not-completed dialog
            // instead of the end popup.
            if (flagVedio && !TextUtils.isEmpty(biaozhunDistance)) {
                if (total * 0.001 < Double.parseDouble(biaozhunDistance)) {
                    showWeiDaBiao();
                    return;
                }
            }

            if (isShare) {// 说明之前保存过数据，跑步以后直接显示分享按钮，否则就显示保存窗口
                ll_pause_end.setVisibility(View.GONE);
                // After a save, the end button shares instead. The pause/end buttons stay hidden
                // until mHandler or the cancel button brings them back.
                sharePopupWindow = new SharePopupWindow(RunningActivity.this,
                        new CallBackPostDetailListener() {
                            @Override
                            public void onclick(View v) {
                                int id = v.getId();
                                if (id == R.id.share_weibo) {
                                    // The second argument selects share type 4, used for the two
                                    // WeChat targets. The third adds the URL to the text, used for
                                    // Weibo.
                                    showShare(SinaWeibo.NAME, 0, 1);
                                } else if (id == R.id.share_qq) {
                                    showShare(QQ.NAME, 0, 0);
                                } else if (id == R.id.share_weixin) {
                                    // 微信分享直接分享的是url地址，不可以同文字一起
                                    showShare(Wechat.NAME, 1, 0);
                                } else if (id == R.id.share_pengyouquan) {
                                    showShare(WechatMoments.NAME, 1, 0);
                                } else if (id == R.id.share_cancel) {
                                    ll_pause_end.setVisibility(View.VISIBLE);
                                    sharePopupWindow.dismiss();
                                }
                            }
                        });
                // 显示窗口
                sharePopupWindow.showAtLocation((View) RunningActivity.this.findViewById(R.id.run_data_rl),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            } else {
                // The first popup asks to confirm ending the run. Confirming stops all tracking,
                // redraws the finished route and then either saves a training run or asks whether
                // to save a free run.
                menuWindow = new SelectPicPopupWindow(RunningActivity.this,
                        new CallBackPostDetailListener() {
                            @Override
                            public void onclick(View v) {
                                int vId = v.getId();
                                if (vId == R.id.popwindow_sure_end_running) {
                                    speek = "跑步结束";
                                    setParam(speek);
                                    fast_slow_rl.setVisibility(View.VISIBLE);
                                    // isEnd stops the handler from adding position markers.
                                    // Polling and the service are stopped before the snapshot of
                                    // steps is taken.
                                    isEnd = true;
                                    isThread = false;
                                    thread = null;
                                    if (intent != null && StepService.flag) {
                                        stopService(intent);
                                    }

                                    StepService.count = 0;
                                    if (marker != null) {
                                        marker.remove();
                                    }
                                    if (addMarkerWeiBegin != null) {
                                        addMarkerWeiBegin.remove();
                                    }
                                    if (startTwoMartker != null) {
                                        startTwoMartker.remove();
                                    }
                                    if (currentMarker != null) {
                                        currentMarker.remove();
                                    }

                                    StepService.isBeginLocation = false;
                                    StepService.geoLat = 0.0;
                                    StepService.geoLng = 0.0;
                                    StepService.count = 0;
                                    title_bar_tv.setText("跑步结束");
                                    running_suoping.setVisibility(View.GONE);
                                    menuWindow.dismiss();
                                    all = Step.getAll();
                                    System.out.println("看看 集合里面 有数----》" + all.size());
                                    BitmapDescriptor iconStart = BitmapDescriptorFactory
                                            .fromResource(R.drawable.activity_running_start);
                                    BitmapDescriptor iconEnd = BitmapDescriptorFactory
                                            .fromResource(R.drawable.activity_running_end);
                                    aMap.clear();
                                    if (all == null || all.size() < 2) { // 轨迹点不足两个，不绘制轨迹
                                    } else {
                                        aMap.clear();
                                        LatLng latLngLocationStart = new LatLng(
                                                all.get(0).latitude, all.get(0).longitude);
                                        LatLng latLngLocationEnd = new LatLng(
                                                all.get(all.size() - 1).latitude, all.get(
                                                        all.size() - 1).longitude);
                                        // 起始点和终点
                                        aMap.addMarker(new MarkerOptions().icon(iconStart)
                                                .position(latLngLocationStart));
                                        aMap.addMarker(new MarkerOptions().icon(iconEnd).position(
                                                latLngLocationEnd));
                                        // Speed range over steps whose segment is valid. The scan
                                        // starts at index 1, so the first step only supplies the
                                        // starting values, and the last step is never scanned.
                                        double max = all.get(0).speed;
                                        double min = all.get(0).speed;
                                        for (int i = 1; i < all.size() - 1; i++) {
                                            if (all.get(i).pointValid == 1
                                                    && all.get(i + 1).pointValid == 1) {
                                                if (max < all.get(i).speed) {
                                                    max = all.get(i).speed;
                                                }
                                                if (min > all.get(i).speed) {
                                                    min = all.get(i).speed;
                                                }
                                            }
                                        }
                                        double d = (min + max) / 2;
                                        int i1 = (int) (256 / (max - min));
                                        double cha = max - min;
                                        LatLngBounds.Builder buider = LatLngBounds.builder();
                                        for (int i = 0; i < all.size() - 1; i++) {
                                            if (all.get(i).pointValid == 1
                                                    && all.get(i + 1).pointValid == 1) {
                                                // 按速度在最小值和最大值之间的位置着色
                                                int red = (int) ((all.get(i).speed - min) * 255.0f / cha);
                                                // Example: with min 2, max 4 and a speed of 3, red
                                                // is 127 and green 128. Slower segments are greener
                                                // and faster ones redder.
                                                int green = 255 - red;
                                                LatLng latlng1 = new LatLng(all.get(i).latitude,
                                                        all.get(i).longitude);
                                                LatLng latlng2 = new LatLng(all.get(i + 1).latitude,
                                                        all.get(i + 1).longitude);
                                                buider.include(latlng1);
                                                listRed.add(red);
                                                listGreen.add(green);
                                                aMap.addPolyline(new PolylineOptions()
                                                        .add(latlng1, latlng2)
                                                        .width(dp2px(3))
                                                        .color(Color.rgb(red, green, 0)))
                                                        .setGeodesic(true);
                                            }
                                        }
                                        // Fits the coloured route, including the start and end
                                        // markers, into the screen width and a 200 dp height with
                                        // 50 px of padding.
                                        int widthScreen = ScreenUtils
                                                .getScreenWidth(RunningActivity.this);
                                        buider.include(latLngLocationStart).include(
                                                latLngLocationEnd);
                                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                                                buider.build(), widthScreen, (int) (dp2px(200)),
                                                50));
                                    }
                                    // A training run is saved right away as completed (isComplete
                                    // 1), and the start button becomes the link to the next
                                    // training item.
                                    if (flagVedio) {
                                        activity_yincang_weizhi.setVisibility(View.VISIBLE);
                                        ll_pause_end.setVisibility(View.GONE);
                                        start_running.setVisibility(View.VISIBLE);
                                        running_home.setVisibility(View.GONE);
                                        start_running.setText("返回训练");
                                        isSave = true;
                                        String licheng = tv_running.getText().toString();// 路程
                                        String avg = running_avg_sudu.getText().toString();// 平均速度
                                        String calori = running_calories.getText().toString();// 卡路里
                                        // Training mode rounds the calories up from the integer
                                        // part. For example, "145.04" is sent as "146".
                                        if (!TextUtils.isEmpty(calori) && calori.contains(".")) {
                                            String[] splitStrings = calori.split("\\.");
                                            System.out.println("进来了吗" + splitStrings.length);
                                            if (splitStrings.length >= 2) {
                                                int kalu = Integer.parseInt(splitStrings[0]);
                                                kaluli = kalu + 1 + "";
                                            }
                                        }
                                        // 速度和经纬度的集合
                                        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
                                        // Every stored step becomes a map of speed, isSport (its
                                        // pointValid), lo and la, all as strings. The list is sent
                                        // as the JSON map parameter.
                                        for (int i = 0; i < all.size(); i++) {
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("speed", all.get(i).speed + "");
                                            map.put("isSport", all.get(i).pointValid + "");
                                            map.put("lo", all.get(i).longitude + "");
                                            map.put("la", all.get(i).latitude + "");
                                            listMap.add(map);
                                        }
                                        // json 转换
                                        String json = JSON.toJSONString(listMap);
                                        // The levels value and the video id of the current
                                        // training item are parsed as numbers for the save.
                                        String lev = listVideoName.get(indexVedio).getLevels();
                                        long idVideoLong = Long.parseLong(listVideoName.get(
                                                indexVedio).getVideoId());
                                        int lev1 = Integer.parseInt(lev);
                                        saveRunningData(licheng, startTimeRunning, avg, peisu1,
                                                kaluli, json, StepService.timer / 1000, "跑步", mId
                                                        + "", 1, trainid, idVideoLong, 1, lev1);
                                    } else {
                                        // A free run gets a second popup with save and don't-save
                                        // buttons. Not saving shows a toast and closes the screen
                                        // through distanceSubmit.
                                        window = new SelectPicPopupWindow(RunningActivity.this,
                                                new CallBackPostDetailListener() {
                                                    @Override
                                                    public void onclick(View v) {
                                                        int vIdTwo = v.getId();
                                                        if (vIdTwo == R.id.popwindow_sure_end_running) {
                                                            if (window != null) {
                                                                window.dismiss();
                                                            }
                                                            showProgressDialog("正在保存");
                                                            String licheng = tv_running.getText()
                                                                    .toString();
                                                            if (!flagVedio) {
                                                                String sudu = running_avg_sudu
                                                                        .getText().toString();
                                                                if (!TextUtils.isEmpty(sudu)) {
                                                                    double licheng2 = Double
                                                                            .parseDouble(sudu.replace(',', '.'));
                                                                    // An average speed at or above dataException (36
                                                                    // km/h) blocks the save. The screen is then closed
                                                                    // through distanceSubmit with the track discarded.
                                                                    if (licheng2 > 0) {
                                                                        // 平均速度过高视为数据异常，不保存
                                                                        if (licheng2 >= dataException) {
                                                                            Toast
                                                                                    .makeText(
                                                                                            RunningActivity.this,
                                                                                            "检测您的数据有异常，无法进行分享与保存",
                                                                                            Toast.LENGTH_SHORT)
                                                                                    .show();
                                                                            distanceSubmit();
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            running_home.setVisibility(View.VISIBLE);
                                                            isSave = true;
                                                            activity_yincang_weizhi
                                                                    .setVisibility(View.VISIBLE);
                                                            String avg = running_avg_sudu
                                                                    .getText().toString();
                                                            String calori = running_calories
                                                                    .getText().toString();
                                                            // The free-run save sends only the integer part of
                                                            // the calories. For example, "145.04" becomes "145".
                                                            if (!TextUtils.isEmpty(calori)
                                                                    && calori.contains(".")) {
                                                                String[] splitStrings = calori
                                                                        .split("\\.");
                                                                System.out.println("进来了吗"
                                                                        + splitStrings.length);
                                                                if (splitStrings.length >= 2) {
                                                                    kaluli = splitStrings[0];
                                                                }
                                                            }
                                                            // 速度和经纬度的集合
                                                            List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
                                                            // A route is uploaded only when more than two steps
                                                            // were stored. Otherwise the progress dialog is
                                                            // simply closed and nothing is sent.
                                                            if (all != null && all.size() > 2) {
                                                                for (int i = 0; i < all.size(); i++) {
                                                                    Map<String, Object> map = new HashMap<String, Object>();
                                                                    map.put("speed",
                                                                            all.get(i).speed + "");
                                                                    map.put(
                                                                            "isSport",
                                                                            all.get(i).pointValid
                                                                                    + "");
                                                                    map.put("lo",
                                                                            all.get(i).longitude
                                                                                    + "");
                                                                    map.put("la",
                                                                            all.get(i).latitude
                                                                                    + "");
                                                                    listMap.add(map);
                                                                }
                                                                // json 转换

                                                                String json = JSON
                                                                        .toJSONString(listMap);
                                                                if (!flagVedio) {
                                                                    saveRunningData(licheng,
                                                                            startTimeRunning, avg,
                                                                            peisu1, kaluli, json,
                                                                            StepService.timer / 1000,
                                                                            "", "", 1, 0L, 0L, 1, 0);
                                                                }
                                                            } else {
                                                                hideDialog();
                                                            }
                                                        } else if (vIdTwo == R.id.popwindow_goon_running) {
                                                            Toast.makeText(RunningActivity.this,
                                                                    "不保存了", Toast.LENGTH_SHORT)
                                                                    .show();
                                                            window.dismiss();
                                                            distanceSubmit();
                                                        }
                                                    }
                                                });
                                        window.setTextBtn("保存", "不保存");
                                        // 显示窗口
                                        window.showAtLocation((View) RunningActivity.this
                                                .findViewById(R.id.run_data_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                                                0); // 设置layout在PopupWindow中显示的位置
                                    }
                                } else if (vId == R.id.popwindow_goon_running) // 继续跑步
                                {
                                    // Dismisses the popup and leaves tracking running as it was.
                                    Toast.makeText(RunningActivity.this, "继续跑步",
                                            Toast.LENGTH_SHORT).show();
                                    menuWindow.dismiss();
                                }

                            }
                        });
                // 显示窗口
                menuWindow.showAtLocation((View) RunningActivity.this.findViewById(R.id.run_data_rl),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            }
        } else if (id == R.id.activity_yincang_weizhi) {
            // Hides the map and draws the route with EyeView instead. pingbiflag marks the share
            // URL. The old points are cleared so the route is rebuilt from all.
            pingbiflag = 1L;
            EyeView.list.clear();
            tracks.clear();
            activity_yincang_weizhi.setVisibility(View.GONE);
            if (full_screen.getVisibility() == View.VISIBLE) {
                full_screen.setVisibility(View.GONE);
            }
            if (xiao_screen.getVisibility() == View.VISIBLE) {
                xiao_screen.setVisibility(View.GONE);
            }
            float pxHeight = ScreenUtils.dp2px(RunningActivity.this, 326);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) pxHeight);
            mapView.setLayoutParams(params);
            mapView.setVisibility(View.GONE);
            run_data_rl.setVisibility(View.VISIBLE);
            yinsi_rl.setVisibility(View.VISIBLE);
            ev.setVisibility(View.VISIBLE);
            activity_xianshi_weizhi.setVisibility(View.VISIBLE);
            // Each stored step is projected through the map's current projection into a screen
            // point. The final step is added when the loop reaches the second-to-last one, so
            // tracks holds every step.
            if (all != null && all.size() >= 2) {
                for (int i = 0; i < all.size() - 1; i++) {
                    LatLng latLng = new LatLng(all.get(i).latitude, all.get(i).longitude);
                    Point point = aMap.getProjection().toScreenLocation(latLng);
                    tracks.add(point);
                    if (i == all.size() - 2) {
                        LatLng latLng2 = new LatLng(all.get(i + 1).latitude,
                                all.get(i + 1).longitude);
                        Point point2 = aMap.getProjection().toScreenLocation(latLng2);
                        tracks.add(point2);
                    }
                }
            }
            // EyeView is given the points only when there are at least two.
            if (tracks != null && tracks.size() >= 2) {
                System.out.println("--------->tracks" + tracks.size());
                ev.setSize(tracks);
            }
        } else if (id == R.id.activity_xianshi_weizhi) {
            // Leaves the hidden-track view. The map returns at its normal 326 dp height and the
            // stats panel is shown.
            pingbiflag = 0L;
            mapView.setVisibility(View.VISIBLE);
            yinsi_rl.setVisibility(View.GONE);
            activity_xianshi_weizhi.setVisibility(View.GONE);
            activity_yincang_weizhi.setVisibility(View.VISIBLE);
            full_screen.setVisibility(View.VISIBLE);
            xiao_screen.setVisibility(View.GONE);
            float pxHeight = ScreenUtils.dp2px(RunningActivity.this, 326);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) pxHeight);
            mapView.setLayoutParams(params);
            run_data_rl.setVisibility(View.VISIBLE);
        } else if (id == R.id.running_home) {
            // Leaves for the home screen. The stored steps are deleted on a separate thread, and
            // the service, polling, markers and shared StepService state are reset before
            // MainActivity is launched.
            running_suoping.setVisibility(View.GONE);
            new Thread() {
                public void run() {
                    Step.deleteAll();
                };
            }.start();
            isThread = false;
            thread = null;
            isEnd = true;
            if (intent != null && StepService.flag) {
                stopService(intent);
            }
            if (marker != null) {
                marker.remove();
            }
            if (addMarkerWeiBegin != null) {
                addMarkerWeiBegin.remove();
            }
            if (startTwoMartker != null) {
                startTwoMartker.remove();
            }
            if (currentMarker != null) {
                currentMarker.remove();
            }

            if (aMap != null) {
                aMap.clear();
            }

            StepService.isBeginLocation = false;
            StepService.geoLat = 0.0;
            StepService.geoLng = 0.0;
            StepService.count = 0;
            total = 0;
            StepService.timer = 0;
            StepService.tempTime = 0;
            MainActivity.launch(RunningActivity.this);
        } else if (id == R.id.running_suoping) {
            // Shows the lock overlay and hides the other controls. Only the slider's onDone brings
            // them back.
            running_rl_window_yincang.setVisibility(View.INVISIBLE);
            running_suoping.setVisibility(View.GONE);
            running_suoping_rl.setVisibility(View.VISIBLE);
        }
    }

    // 弹窗未达标
    private void showWeiDaBiao() {
        // The confirm button leaves the training item as not completed; the cancel button keeps
        // the run going.
        weiDaBiaodistanceDialog = new RunningDialog(RunningActivity.this, R.style.MyDialog,
                new CallBackPostDetailListener() {
                    @Override
                    public void onclick(View v) {
                        int id = v.getId();
                        if (id == R.id.running_gps_open) {
                            weiDaBiaodistanceDialog.dismiss();
                            // 上传为未达标
                            weiDaBiaoRunning();
                        } else if (id == R.id.running_gps_cancel) {
                            weiDaBiaodistanceDialog.dismiss();
                        }
                    }
                });
        weiDaBiaodistanceDialog.setTitle("温馨提示");
        weiDaBiaodistanceDialog.setContent("您没有完成该科目的标准，是否要离开？");
        weiDaBiaodistanceDialog.setSubmitText("确定");
        weiDaBiaodistanceDialog.show();
    }

    // 未达标离开，上传数据后进入视频信息页
    private void weiDaBiaoRunning() {
        // Uploads a training run as not completed (isComplete 0) and opens
        // TrainPlanVedioInfoActivity for the same plan. With two or fewer stored steps, zeros and
        // an empty map are sent instead.
        String licheng = tv_running.getText().toString();// 路程
        String avg = running_avg_sudu.getText().toString();// 平均速度
        String calori = running_calories.getText().toString();// 卡路里
        if (!TextUtils.isEmpty(calori) && calori.contains(".")) {
            String[] splitStrings = calori.split("\\.");
            System.out.println("进来了吗" + splitStrings.length);
            if (splitStrings.length >= 2) {
                kaluli = splitStrings[0];
            }
        }
        List<Step> all = Step.getAll();
        // 速度和经纬度的集合
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        if (all != null && all.size() > 2) {
            for (int i = 0; i < all.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("speed", all.get(i).speed + "");
                map.put("isSport", all.get(i).pointValid + "");
                map.put("lo", all.get(i).longitude + "");
                map.put("la", all.get(i).latitude + "");
                listMap.add(map);
            }
            // json 转换
            String json = JSON.toJSONString(listMap);
            // The run is uploaded only when a video id was read in onCreate. The move time comes
            // from StepService.timer before xunlianPlanSkip clears it.
            if (!TextUtils.isEmpty(videoid)) {
                long videoidTwo = Long.parseLong(videoid);
                String vedioname = listVideoName.get(indexVedio).getVideoName();
                String lev = listVideoName.get(indexVedio).getLevels();
                int lev1 = Integer.parseInt(lev);
                System.out.println("---------》进来了吗" + videoid + indexVedio + "myid" + mId
                        + ",trainid" + trainid);
                saveRunningData(licheng, startTimeRunning, avg, peisu1, kaluli, json,
                        StepService.timer / 1000, vedioname, mId + "", 1, trainid, videoidTwo, 0,
                        lev1);
            }

            xunlianPlanSkip();
            Intent intent = new Intent(RunningActivity.this, TrainPlanVedioInfoActivity.class);
            intent.putExtra("flag", "0");
            intent.putExtra("trainid", trainid);
            intent.putExtra("mid", mId);
            startActivity(intent);
            finish();
        } else {
            // 未达标，上传的公里数为0、地图信息为空，isComplete=0,离开
            xunlianPlanSkip();
            // xunlianPlanSkip has already reset StepService.timer at this point, so the move time
            // sent here is 0.
            String vedioname = listVideoName.get(indexVedio).getVideoName();
            long videoidTwo = Long.parseLong(videoid);
            int lev1 = Integer.parseInt(listVideoName.get(indexVedio).getLevels());
            saveRunningData("0", startTimeRunning, "0", "0", "0", "", StepService.timer / 1000,
                    vedioname, mId + "", 1, trainid, videoidTwo, 0, lev1);
            Intent intent = new Intent(RunningActivity.this, TrainPlanVedioInfoActivity.class);
            intent.putExtra("flag", "0");
            intent.putExtra("trainid", trainid);
            intent.putExtra("mid", mId);
            startActivity(intent);
            finish();
        }
    }

    // 保存数据；
    private void saveRunningData(String totalKm, long runTime, String speed, String pace,
            String calories, String map, long moveTime, String trainName, String myId,
            int runningFlag, long trainId, long videoId, int isComplete, int levels) {
        // Sends the run to the save endpoint. The reply comes back on myHandlerMapData with
        // SAVE_DATA_MAP, with RESPONSE_DATA_ERROR on a non-success status, or with 0 on failure.
        String saveMap = UrlHosts.getHttpRunAddress() + InterfaceRoute.RUNNING_SAVE_MAP;
        System.out.println("saveMap" + saveMap);
        // The user id is sent both as a form parameter and as the first argument of the request
        // helper.
        RequestParams params = new RequestParams();
        params.put("userId", UserInfoConfig.getId(RunningActivity.this));
        params.put("totalKm", totalKm);
        params.put("runTime", runTime);
        params.put("speed", speed);
        params.put("pace", pace);
        params.put("calories", calories);
        params.put("map", map);
        params.put("moveTime", moveTime);
        params.put("trainName", trainName);
        params.put("myId", myId);
        params.put("runningFlag", runningFlag);
        params.put("trainId", trainId);
        params.put("videoId", videoId);
        params.put("isComplete", isComplete);
        params.put("levels", levels);
        RequestDataFeng.autoParseRequestFeng(UserInfoConfig.getId(RunningActivity.this), params,
                saveMap, RunningSaveMapModel.class, myHandlerMapData, SAVE_DATA_MAP);
    }

    // 弹窗运动距离太短
    private void showDistanceTaiDuan() {
        // The confirm button discards the run and closes the screen; the cancel button keeps the
        // run going.
        distanceDialog = new RunningDialog(RunningActivity.this, R.style.MyDialog,
                new CallBackPostDetailListener() {
                    @Override
                    public void onclick(View v) {
                        int id = v.getId();
                        if (id == R.id.running_gps_open) {
                            distanceDialog.dismiss();
                            distanceSubmit();
                        } else if (id == R.id.running_gps_cancel) {
                            distanceDialog.dismiss();
                        }
                    }
                });
        distanceDialog.setTitle("温馨提示");
        distanceDialog.setContent("运动距离太短，无法记录，确定已经尽力了？");
        distanceDialog.setSubmitText("确定");
        distanceDialog.show();
    }

    /**
     * Performs the same reset as xunlianPlanSkip, then closes the screen with the exit animation.
     * The run is discarded and nothing is uploaded.
     */
    private void distanceSubmit() {
        StepService.isBeginLocation = false;
        StepService.isLocation = false;
        isThread = false;
        thread = null;
        isEnd = false;
        if (intent != null && StepService.flag) {
            stopService(intent);
        }
        StepService.timer = 0;
        StepService.count = 0;
        StepService.geoLat = 0.0;
        StepService.isPause = false;
        StepService.geoLng = 0.0;
        StepService.weiDingWeiLat = 0.0;
        StepService.weiDingWeiLng = 0.0;
        total = 0;
        startTwoMartker = null;
        if (aMap != null) {
            aMap.clear();
        }
        List<Step> deleteAll = Step.deleteAll();
        if (deleteAll == null) {
            System.out.println("删除成功");
        }
        finish();
        AnimationUtils.endActivityAnim(RunningActivity.this);
    }

    /**
     * Index 0 highlights the pause button and index 1 the end button. Any other value leaves both
     * unchanged.
     */
    public void setViewChange(int index) {
        if (index == 0) {
            btn_end.setBackgroundResource(R.drawable.activity_running_end_unselected);
            btn_pause.setBackgroundResource(R.drawable.activity_running_goon_selected);
        } else if (index == 1) {
            btn_end.setBackgroundResource(R.drawable.activity_running_end_selected);
            btn_pause.setBackgroundResource(R.drawable.activity_running_goon_unselected);
        }
    }

    /**
     * Maps accuracy onto five dots: 0 to 20 lights all five, 20 to 50 lights three, and 50 to 90
     * lights two. A value of 0 or below, or above 90, greys them all. The ranges include their
     * upper bound.
     */
    public void setGpsPoint() {
        if (!(StepService.accuracy <= 0) && !(StepService.accuracy > 90)) {
            if (StepService.accuracy > 0 && StepService.accuracy <= 20) {
                iv_point_gps_one.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_two.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_three.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_four.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_five.setBackgroundResource(R.drawable.activity_running_gps_point_green);
            } else if (StepService.accuracy > 20 && StepService.accuracy <= 50) {
                iv_point_gps_one.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_two.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_three.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_four.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
                iv_point_gps_five.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
            } else if (StepService.accuracy > 50 && StepService.accuracy <= 90) {
                iv_point_gps_one.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_two.setBackgroundResource(R.drawable.activity_running_gps_point_green);
                iv_point_gps_three.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
                iv_point_gps_four.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
                iv_point_gps_five.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
            }
        } else {
            iv_point_gps_one.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
            iv_point_gps_two.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
            iv_point_gps_three.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
            iv_point_gps_four.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
            iv_point_gps_five.setBackgroundResource(R.drawable.activity_running_gps_point_grey);
        }
    }

    /**
     * Turns milliseconds into hh:mm:ss with two digits per part. Example: 3725000 gives 3725 s,
     * which is 1 h, 2 min and 5 s, shown as "01:02:05". The hour keeps only its last two digits.
     */
    private String getFormatTime(long time) {
        // 秒
        long l = (time / 1000);
        long second = l % 60;
        long minute = l % 3600 / 60;
        long hour = l / 3600;
        String strSecond = ("00" + second).substring(("00" + second).length() - 2);
        String strMinute = ("00" + minute).substring(("00" + minute).length() - 2);
        String strHour = ("00" + hour).substring(("00" + hour).length() - 2);
        return (strHour + ":" + strMinute + ":" + strSecond);
    }

    /**
     * 格式化输出double
     */
    private String formatDouble(Double doubles) {
        // Keeps up to two decimals and drops trailing zeros; for example, 3.14159 becomes "3.14".
        // A result of "0" is shown as "0.0", matching the reset text of the distance field.
        DecimalFormat equipmentFormat = new DecimalFormat("####.##");
        String distanceStr = equipmentFormat.format(doubles);
        if (distanceStr.equals("0")) {
            distanceStr = "0.0";
        }
        return distanceStr;
    }

    private float dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // The 0.5 rounds the value when a caller casts it to int. Example: 220 dp at density 3
        // gives 660.5, which is cast to 660.
        return dp * scale + 0.5f;
    }

    /**
     * The back button does nothing here. The screen is left only through its own buttons, which
     * stop tracking first.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    // 微信、微博分享
    private void showShare(String platform, int flag, int isWeiBo) {
        // The share text is built from the values currently on screen. The link is the share
        // address plus the saved run id and the hide-track flag.
        String runningKm = tv_running.getText().toString().trim();
        String runningTime = tv_time.getText().toString().trim();
        String runningAvg = running_avg_sudu.getText().toString().trim();
        String runningPeisu = activity_running_peisu.getText().toString().trim();
        String runningKaluli = running_calories.getText().toString().trim();
        String url = Config.shareRunning + runnid_running + "&flag=" + pingbiflag;
        System.out.println("------->share" + url);
        ShareSDK.initSDK(RunningActivity.this);
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform weibo = ShareSDK.getPlatform(platform);
        // Removes the stored account for the platform before sharing.
        weibo.removeAccount(true);
        weibo.setPlatformActionListener(RunningActivity.this);
        sp.setTitle("我用 示例应用 跑了" + runningKm + "公里");
        sp.setImageUrl(Config.LOGON);
        sp.setTitleUrl(url);
        if (isWeiBo == 0) {
            sp.setText("用时：" + runningTime + "\n时速：" + runningAvg + "km/h" + "\n配速："
                    + runningPeisu + "min/km" + "\n消耗：" + runningKaluli + "kcal");
        } else {
            sp.setText("用时：" + runningTime + "\n时速：" + runningAvg + "km/h" + "\n配速："
                    + runningPeisu + "min/km" + "\n消耗：" + runningKaluli + "kcal" + url);
        }

        sp.setUrl(url);
        // Share type 4 is set only when flag is 1, which is the case for the WeChat and WeChat
        // Moments targets.
        if (flag == 1) {
            sp.setShareType(4);
        }
        weibo.share(sp); // 执行分享
    }

    /**
     * Each ShareSDK callback only posts a code to mHandler, which updates the views on the main
     * thread.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        System.out.println("分享取消---》");
        Message message = new Message();
        message.what = SHARE_PLATE_CANCEL;
        mHandler.sendMessage(message);

    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        System.out.println("分享成功---》");
        Message message = new Message();
        message.what = SHARE_PLATE_SUCCESS;
        mHandler.sendMessage(message);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        System.out.println("分享失败---》" + arg2.getMessage());
        Message message = new Message();
        message.what = SHARE_PLATE_FAILED;
        mHandler.sendMessage(message);
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        // Only logs; nothing in the run flow waits for speech to finish.
        @Override
        public void onSpeakBegin() {
            System.out.println("---》开始说话了吗");
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            System.out.println("---》huanchong");
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            System.out.println("---》播放完成");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Sets the voice, speed, volume and cloud engine on every call, then starts speaking the given
     * text.
     */
    private void setParam(String speek) {
        // 设置发音人
        mTts.setParameter("voice_name", "xiaoyan");

        // 设置语速
        mTts.setParameter("speed", "50");

        // 设置音量
        mTts.setParameter("volume", "80");

        // 设置云端
        mTts.setParameter("engine_type", "cloud");

        mTts.startSpeaking(speek, mSynListener);
    }

    /**
     * Stops tracking and clears the service fields, the distance, the map and the stored steps
     * without closing the screen. The two training exits call it before moving on.
     */
    public void xunlianPlanSkip() {
        StepService.isBeginLocation = false;
        StepService.isLocation = false;
        isThread = false;
        thread = null;
        isEnd = false;
        if (intent != null && StepService.flag) {
            stopService(intent);
        }
        StepService.timer = 0;
        StepService.count = 0;
        StepService.geoLat = 0.0;
        StepService.isPause = false;
        StepService.geoLng = 0.0;
        StepService.weiDingWeiLat = 0.0;
        StepService.weiDingWeiLng = 0.0;
        total = 0;
        startTwoMartker = null;
        if (aMap != null) {
            aMap.clear();
        }
        List<Step> deleteAll = Step.deleteAll();
        if (deleteAll == null) {
            System.out.println("删除成功");
        }
    }

    /**
     * Builds a new loading dialog with a spinning image on every call and keeps only the newest
     * one in loadingDialog, which is the one hideDialog closes.
     */
    public void showProgressDialog(String title) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        ImageView iv_dialog = (ImageView) dialogView.findViewById(R.id.iv_dialog);
        tv_title.setText(title);
        // 加载动画
        Animation hyperspaceJumpAnimation = android.view.animation.AnimationUtils.loadAnimation(
                RunningActivity.this, R.anim.load_animation);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        // 显示动画
        iv_dialog.startAnimation(hyperspaceJumpAnimation);
        loadingDialog = new Dialog(this, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        loadingDialog.show();
    }

    public void hideDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The pre-run countdown created in initView. Its ticks show the whole seconds remaining, and
     * its finish starts the run.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Finishing arms StepService and sets startTimer, from which the polling thread
            // measures elapsed time. Only after this do located ticks add distance and draw the
            // route.
            ac_running_count.setText("GO");
            rl_daojishi.setVisibility(View.GONE);
            StepService.isBeginLocation = true;
            title_bar_tv.setText("正在跑步");
            StepService.startTimer = System.currentTimeMillis();
            StepService.timer = 0;
            StepService.tempTime = 0;
            StepService.isPause = false;

            start_running.setVisibility(View.GONE);
            ll_pause_end.setVisibility(View.VISIBLE);
            running_suoping.setVisibility(View.VISIBLE);
            running_back_iv.setVisibility(View.GONE);
            countDaoJishi.cancel();
            speek = "开始跑步";
            setParam(speek);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining whole seconds, computed as milliseconds divided by 1000.
            ac_running_count.setText((millisUntilFinished / 1000) + "");
            System.out.println("------》" + millisUntilFinished / 1000);
        }
    }

}
