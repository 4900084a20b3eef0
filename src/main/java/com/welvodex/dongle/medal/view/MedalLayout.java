/*
 * Arranges medal cells in a fixed-column grid, binds each cell's image, color filter and name from
 * a MedalInfo list, and opens a medal detail screen when a cell is tapped. setMedalList reuses,
 * inflates or hides child views to match the list. onMeasure and onLayout then start a new row
 * every `columns` child indexes and spread each row's cells across the width. A tap is copied from
 * ACTION_UP in onTouchEvent, and performClick, which the clickable base view triggers after that
 * event, hit-tests the stored point to find the medal. For a won medal, the detail screen receives
 * MyMedalsActivity's static won-medal list and the tapped medal's position in it.
 */
package com.welvodex.dongle.medal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.DraweeHierarchyUtils;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.medal.MedalHelper;
import com.welvodex.dongle.medal.cache.MedalCache;
import com.welvodex.dongle.medal.model.MedalInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MedalLayout extends ViewGroup {

    /**
     * Gap in pixels added between rows. It is read from styled attribute index 0 and defaults to
     * 0.
     */
    private int verticalSpacing = 0;
    /**
     * Number of cells per row, which styled attribute index 1 may override. Both measure and
     * layout start a new row at every child index divisible by this value.
     */
    private int columns = 3;

    /**
     * Copy of the last ACTION_UP event. performClick reads it to locate the tapped cell and then
     * clears it.
     */
    private MotionEvent pendingClickEvent;

    /**
     * List last passed to setMedalList. Child i shows medals.get(i), and performClick relies on
     * that match.
     */
    private List<MedalInfo> medals;

    private OnMedalClickListener itemClickListener;

    public MedalLayout(Context context) {
        this(context, null);
    }

    public MedalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position within R.styleable.MedalLayout: index 0 as a dimension
        // and index 1 as an int. The TypedArray is recycled right after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MedalLayout);
        verticalSpacing = ta.getDimensionPixelSize(0, 0);
        columns = ta.getInt(1, columns);
        ta.recycle();

        // Being clickable lets the base onTouchEvent turn a tap into a performClick call, which
        // drives medal selection.
        setClickable(true);
    }

    /**
     * Returns v's position among the children, matched by identity, or -1 when v is null or not a
     * child.
     */
    private int findChildIndex(View v) {
        final int N = getChildCount();
        for (int i = 0; i < N; i++) {
            if (getChildAt(i) == v) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first non-GONE child whose hit rectangle, in this layout's coordinates, contains
     * the point, or null when the point lands in padding or gaps.
     */
    private View findChildAt(int x, int y) {
        int size = getChildCount();
        View child = null;
        Rect bounds;
        for (int i = 0; i < size; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                bounds = new Rect();
                child.getHitRect(bounds);
                if (bounds.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * The image source is chosen in this order: a bundled resource from MedalCache keyed by medal
     * name; a failure placeholder when the URL is empty; the downloaded file at
     * MedalHelper.getLocalPath(url) when it exists; otherwise the remote URL.
     */
    private void bindMedal(View view, MedalInfo medalInfo) {

        ZmDrawee drawee = (ZmDrawee) view.findViewById(R.id.zm_medal);

        if (MedalCache.getInstance().containsKey(medalInfo.name)) {
            drawee.setImageURI(DraweeHierarchyUtils.buildResourceUri(ZmApplication.getInstance(),
                    MedalCache.getInstance().getResId(medalInfo.name)));
        } else {
            String url = medalInfo.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                drawee.setImageResource(R.mipmap.ic_load_medal_fail);
            } else {
                final File file = new File(MedalHelper.getLocalPath(url));
                if (file.exists()) {
                    drawee.setImageURI(Uri.fromFile(file));
                } else {
                    drawee.setImageURI(Uri.parse(url));
                }
            }
        }

        // Won medals get saturation 1, the identity matrix, so their colors are unchanged. Other
        // medals are set to saturation 0 and then post-concatenated with
        // MedalHelper.GRAY_COLOR_MATRIX.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(medalInfo.isWon() ? 1 : 0);
        if (!medalInfo.isWon()) {
            ColorMatrix grayColorMatrix = new ColorMatrix(MedalHelper.GRAY_COLOR_MATRIX);
            cm.postConcat(grayColorMatrix);
        }
        drawee.setColorFilter(new ColorMatrixColorFilter(cm));

        TextView tvMedalShit = (TextView) view.findViewById(R.id.tv_medal_shit);
        tvMedalShit.setText(medalInfo.name);
    }

    /**
     * These three overrides give every child MarginLayoutParams, so the margin branches in
     * onMeasure and onLayout apply.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int x = paddingLeft;
        int y = getPaddingTop();

        int childHeight = 0;

        final int size = getChildCount();

        // The horizontal gap comes from the first child's width, which treats all cells as equal
        // width. Example: a 300px inner width, 3 columns and 80px cells give (300 - 240) / 2 =
        // 30px; each cell's left edge is then shifted by its column index times this gap.
        final int spacingHorizontal;
        if (size > 0) {
            View child = getChildAt(0);
            final int childWidth = child.getMeasuredWidth();
            final int layoutWidth = r - l - paddingLeft - paddingRight;
            spacingHorizontal = (layoutWidth - columns * childWidth) / (columns - 1);
        } else {
            spacingHorizontal = 0;
        }

        // x advances by each cell's width plus margins. childHeight tracks the tallest cell of the
        // current row, margins included, and becomes the vertical step when the next row starts.
        for (int i = 0; i < size; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childw = child.getMeasuredWidth();
                int childh = child.getMeasuredHeight();

                ViewGroup.LayoutParams lp = child.getLayoutParams();

                int cl, ct, cr, cb;
                int lpWidth = childw;
                int lpHeight = childh;

                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams p = (MarginLayoutParams) lp;
                    cl = x + p.leftMargin;
                    ct = y + p.topMargin;
                    cr = x + p.leftMargin + childw;
                    cb = y + p.topMargin + childh;

                    lpWidth += p.leftMargin + p.rightMargin;
                    lpHeight += p.topMargin + p.bottomMargin;
                } else {
                    cl = x;
                    ct = y;
                    cr = cl + childw;
                    cb = ct + childh;
                }

                int nl = cl, nt = ct, nr = cr, nb = cb;
                int height = childHeight;

                // At a row start, x returns to the left padding, y moves down by the spacing plus
                // the finished row's height, and the cell's bounds are recomputed from the new
                // origin. height is reset to 0 so the new row's maximum starts from this cell.
                if (i % columns == 0 && i > 0) {
                    x = paddingLeft;
                    y += verticalSpacing + childHeight;

                    height = 0;
                    if (lp instanceof MarginLayoutParams) {
                        MarginLayoutParams p = (MarginLayoutParams) lp;
                        nl = x + p.leftMargin;
                        nt = y + p.topMargin;
                        nr = x + p.leftMargin + childw;
                        nb = y + p.topMargin + childh;
                    } else {
                        nl = x;
                        nt = y;
                        nr = nl + childw;
                        nb = nt + childh;
                    }
                }

                // Only the horizontal edges get the column offset; top and bottom come straight
                // from the row origin plus margins.
                cl = nl + (i % columns) * spacingHorizontal;
                cr = nr + (i % columns) * spacingHorizontal;
                child.layout(cl, nt, cr, nb);

                //更新childHeight
                childHeight = Math.max(height, lpHeight);

                x += lpWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // y holds the top of the current row, starting at the top padding, and is passed as the
        // height already used when measuring children with margins.
        int y = getPaddingTop();

        int childHeight = 0;
        int paddingBottom = getPaddingBottom();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int size = getChildCount();
        // GONE children are skipped but still use up an index, so row breaks follow child
        // positions. setMedalList only hides trailing children, which keeps the rows aligned.
        for (int i = 0; i < size; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childh = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, y);

                MarginLayoutParams p = (MarginLayoutParams) lp;
                childh += p.topMargin + p.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            childh += child.getMeasuredHeight();

            // 换行：累加上一行的高度
            if (i % columns == 0 && i > 0) {
                // Uses the same index rule as onLayout. Example: 7 children, 3 columns, 100px
                // cells, 20px spacing and 10px top and bottom padding put the third row at y = 10
                // + 120 + 120 = 250, and the final height is 250 + 100 + 10 = 360.
                y += verticalSpacing + childHeight;
                childHeight = 0;
            }
            childHeight = Math.max(childHeight, childh);
        }

        // An EXACTLY spec keeps the given height; any other mode uses the content height, even
        // past an AT_MOST limit. The width is always the spec size.
        int measuredHeight;
        if (MeasureSpec.EXACTLY == heightMode) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = y + childHeight + paddingBottom;
        }
        setMeasuredDimension(widthSize, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The event is copied with obtain because the framework may recycle the original after
            // dispatch, and performClick reads it later.
            pendingClickEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // With no recorded tap, for example a programmatic click, the base behavior runs.
        if (pendingClickEvent == null) {
            return super.performClick();
        }

        int x = (int) pendingClickEvent.getX();
        int y = (int) pendingClickEvent.getY();
        // Clearing the copy means each tap is handled only once.
        pendingClickEvent = null;

        View child = findChildAt(x, y);
        int index = findChildIndex(child);

        if (child != null) {
            MedalInfo medalInfo = medals.get(index);
            if (medalInfo != null) {
                Context context = getContext();
                ArrayList<MedalInfo> winMedals;
                int realIndex = 0;
                // For a won medal, realIndex ends as the last position in the shared won list
                // whose subtype equals the tapped medal's, and stays 0 if none match. Otherwise
                // the detail screen gets a one-item list at index 0.
                if (medalInfo.isWon() && MyMedalsActivity.winMedals != null) {
                    winMedals = MyMedalsActivity.winMedals;
                    final int size = winMedals.size();
                    String medalSubType = medalInfo.getSubType();
                    for (int i = 0; i < size; i++) {
                        MedalInfo realMedalInfo = winMedals.get(i);
                        realIndex = (medalSubType != null && medalSubType.equals(realMedalInfo.getSubType()))
                                ? i : realIndex;
                    }
                } else {
                    winMedals = new ArrayList<>();
                    winMedals.add(medalInfo);
                }

                EventTracker.trackMedalClick(getContext(), medalInfo.name, medalInfo.isWon());
                context.startActivity(WinMedalActivity.buildIntent(context, winMedals, Integer.valueOf(realIndex), true));
            } else {
                LogUtils.logInfo("medal-log", "medalInfo is null, pos: " + index);
            }
        }

        // Returns true whether or not a cell was hit.
        return true;
    }

    /**
     * Rebinds the first min(list size, child count) children and makes them visible, inflates new
     * cells for extra medals, and hides surplus children with GONE, so views are reused across
     * calls. Example: 5 children and 3 medals leave children 3 and 4 hidden. A null list leaves
     * the children unchanged.
     */
    public void setMedalList(List<MedalInfo> medalList) {
        medals = medalList;

        if (medals != null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            final int size = medals.size();
            final int childCount = getChildCount();
            final int minCount = Math.min(size, childCount);

            for (int i = 0; i < minCount; i++) {
                MedalInfo medalInfo = medals.get(i);
                View child = getChildAt(i);
                bindMedal(child, medalInfo);
                child.setVisibility(VISIBLE);
            }

            for (int i = childCount; i < size; i++) {
                MedalInfo medalInfo = medals.get(i);
                View child = inflater.inflate(R.layout.layout_medal, this, false);
                bindMedal(child, medalInfo);
                addView(child);
            }

            for (int i = size; i < childCount; i++) {
                View child = getChildAt(i);
                child.setVisibility(GONE);
            }
        }
    }

    public void setOnItemClickListener(OnMedalClickListener l) {
        itemClickListener = l;
    }
}
