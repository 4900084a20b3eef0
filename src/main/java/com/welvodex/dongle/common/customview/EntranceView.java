/*
 * Floating entrance menu: an add button that rotates 45 degrees while up to three labelled rows
 * animate in and out. setEntrances fills the rows. expandEntrances makes the view visible and
 * scales and slides the first two rows into place. collapseEntrances plays the reverse, with
 * EntranceAnimationListener attached to the row that finishes last. Tapping a row icon notifies
 * the EntranceCallback and hides the whole view, and tapping the add button collapses the menu.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;

public class EntranceView extends RelativeLayout implements View.OnClickListener {

    Context context;
    /**
     * Optional. Each click branch checks it for null before notifying.
     */
    EntranceCallback listener;

    @BindView(R.id.ll_entrance_1)
    LinearLayout llEntrance1;
    @BindView(R.id.ll_entrance_2)
    LinearLayout llEntrance2;
    @BindView(R.id.ll_entrance_3)
    LinearLayout llEntrance3;

    @BindView(R.id.iv_entrance_add)
    ImageView ivEntranceAdd;

    @BindView(R.id.iv_entrance_1)
    ImageView ivEntrance1;
    @BindView(R.id.iv_entrance_2)
    ImageView ivEntrance2;
    @BindView(R.id.iv_entrance_3)
    ImageView ivEntrance3;

    @BindView(R.id.tv_entrance_1)
    TextView tvEntrance1;
    @BindView(R.id.tv_entrance_2)
    TextView tvEntrance2;
    @BindView(R.id.tv_entrance_3)
    TextView tvEntrance3;


    public EntranceView(Context context) {
        super(context);
        initView(context);
    }

    public EntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The int argument is a stagger step, not a length: each step adds 100 ms of delay before the
     * 300 ms scale-and-slide. The slide starts x to the right of and y above the row's final spot,
     * then overshoots into place. For example, a width of 720 px at 3x density gives x = 360 - 60
     * = 300.
     */
    private AnimationSet createEnterAnimation(View view, int duration) {

        AnimationSet animationSet = new AnimationSet(false);
        ScaleAnimation scaleAni = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AppUtils.getScreenSize(context);
        // Uses the current laid-out sizes, so calling this before layout gives a width of 0 and a
        // negative x.
        float x = getWidth() / 2 - AppUtils.dipToPx(context, 20f);
        float y = view.getTop() + view.getHeight() / 2 - AppUtils.dipToPx(context, 20f);
        TranslateAnimation translateAni = new TranslateAnimation(x, 0, -y, 0);
        translateAni.setInterpolator(new OvershootInterpolator(1));
        animationSet.addAnimation(scaleAni);
        animationSet.addAnimation(translateAni);
        animationSet.setStartOffset(duration * 100);
        animationSet.setDuration(300);

        return animationSet;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_home_entrance, this);
        // Binding must follow inflation, because the bound ids exist only in the inflated layout.
        ButterKnife.bind(this);
        ivEntranceAdd.setOnClickListener(this);
        ivEntrance1.setOnClickListener(this);
        ivEntrance2.setOnClickListener(this);
        ivEntrance3.setOnClickListener(this);
        // Taps that no clickable child consumes go to EntranceClickListener.
        setOnClickListener(new EntranceClickListener(this));
    }

    /**
     * Reverse of createEnterAnimation: the row shrinks while sliding toward the same offset.
     * fillAfter keeps it shrunk after 300 ms, because the row's own visibility is not changed.
     */
    private AnimationSet createExitAnimation(View view, int duration) {

        AnimationSet animationSet = new AnimationSet(false);
        ScaleAnimation scaleAni = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        float x = getWidth() / 2 - AppUtils.dipToPx(context, 20f);
        float y = view.getTop() + view.getHeight() / 2 - AppUtils.dipToPx(context, 20f);

        TranslateAnimation translateAni = new TranslateAnimation(0, x, 0, -y);
        animationSet.addAnimation(scaleAni);
        animationSet.addAnimation(translateAni);
        animationSet.setStartOffset(duration * 100);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    @Override
    public void onClick(View v) {

        // The add icon reports entrance 0 to EventTracker and then collapses the menu. Each row
        // icon notifies the listener and then hides the whole view with GONE at once, with no exit
        // animation. iv_entrance_1 calls onAddClick, iv_entrance_2 calls onEntrance1Click, and
        // iv_entrance_3 calls onEntrance2Click.
        switch (v.getId()) {
            case R.id.iv_entrance_add:
                EventTracker.trackHomePageEntrance(context, 0);
                collapseEntrances();
                break;
            case R.id.iv_entrance_1:
                if (listener != null) {
                    listener.onAddClick();
                    listener.onHidden();
                }
                setVisibility(View.GONE);
                break;
            case R.id.iv_entrance_2:
                if (listener != null) {
                    listener.onEntrance1Click();
                    listener.onHidden();
                }
                setVisibility(View.GONE);
                break;
            case R.id.iv_entrance_3:
                if (listener != null) {
                    listener.onEntrance2Click();
                    listener.onHidden();
                }
                setVisibility(View.GONE);
                break;
        }
    }

    private RotateAnimation getShowEntranceAni() {

        // Turns the add icon to 45 degrees around its centre in 200 ms and holds it there through
        // fillAfter. getHideEntranceAni is the reverse.
        RotateAnimation rotateAni = new RotateAnimation(0, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAni.setDuration(200);
        rotateAni.setFillAfter(true);

        return rotateAni;
    }

    private RotateAnimation getHideEntranceAni() {

        RotateAnimation rotateAni = new RotateAnimation(45f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAni.setDuration(200);
        rotateAni.setFillAfter(true);

        return rotateAni;
    }

    public void collapseEntrances() {

        ivEntranceAdd.startAnimation(getHideEntranceAni());
        // Clearing running animations first lets a collapse interrupt an expand. Row 1 exits at
        // once and row 2 100 ms later, so only row 2 carries EntranceAnimationListener, which
        // fires when the last exit ends at 400 ms.
        llEntrance1.clearAnimation();
        llEntrance2.clearAnimation();

        llEntrance1.startAnimation(createExitAnimation(llEntrance1, 0));
        AnimationSet animationSet = createExitAnimation(llEntrance2, 1);
        animationSet.setAnimationListener(new EntranceAnimationListener(this));
        llEntrance2.startAnimation(animationSet);
    }

    public void setEntrances(int[] entranceIcons, String[] entranceLabels) {

        // A null array or a length mismatch hides all three rows with INVISIBLE, which keeps their
        // space. Otherwise index i fills row i+1. Entries past the third are ignored, and rows
        // without an entry keep their earlier visibility, so two entries show rows 1 and 2 and
        // leave row 3 as it was.
        if (entranceIcons == null || entranceLabels == null || entranceIcons.length != entranceLabels.length) {
            llEntrance1.setVisibility(View.INVISIBLE);
            llEntrance2.setVisibility(View.INVISIBLE);
            llEntrance3.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < entranceIcons.length; i++) {
                switch (i) {
                    case 0:
                        llEntrance1.setVisibility(View.VISIBLE);
                        ivEntrance1.setImageResource(entranceIcons[i]);
                        tvEntrance1.setText(entranceLabels[i]);
                        break;
                    case 1:
                        llEntrance2.setVisibility(View.VISIBLE);
                        ivEntrance2.setImageResource(entranceIcons[i]);
                        tvEntrance2.setText(entranceLabels[i]);
                        break;
                    case 2:
                        llEntrance3.setVisibility(View.VISIBLE);
                        ivEntrance3.setImageResource(entranceIcons[i]);
                        tvEntrance3.setText(entranceLabels[i]);
                        break;
                }
            }
        }
    }

    public void expandEntrances() {
        setVisibility(View.VISIBLE);

        ivEntranceAdd.clearAnimation();
        ivEntranceAdd.startAnimation(getShowEntranceAni());

        // Clearing removes any fillAfter state left by an exit animation. The order is the reverse
        // of collapse: row 2 starts at once and row 1 100 ms later.
        llEntrance1.clearAnimation();
        llEntrance2.clearAnimation();

        llEntrance2.startAnimation(createEnterAnimation(llEntrance2, 0));
        llEntrance1.startAnimation(createEnterAnimation(llEntrance1, 1));
    }

    public void setOnEntranceButtonClickListener(EntranceCallback listener) {
        this.listener = listener;
    }
}
