/*
 * Builds a dialog listing one tappable text row per string in the given list, separated by thin
 * dividers, above a cancel row whose text can be replaced. onCreate inflates the layout, finds the
 * container and cancel view, then adds the rows, so the rows exist only after the dialog is
 * created. Each row gets an OptionClickListener that holds this dialog and the row's index, and
 * the cancel row gets a CancelClickListener that holds this dialog.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseDialog;
import com.welvodex.dongle.util.AppUtils;

import java.util.List;

/**
 * 底部列表选项
 */
public class BottomListDialog extends BaseDialog {
    private List<String> items;
    private LinearLayout contentLayout;
    private TextView cancelView;
    private String title;

    /**
     * Context kept from the constructor so that onCreate can build the row and divider views.
     */
    private Context context2;

    public BottomListDialog(Context context, List<String> items) {
        super(context);
        this.items = items;
        this.context2 = context;
    }

    /**
     * The title is not a separate header: onCreate writes it onto the cancel row, and a null or
     * empty title leaves the layout's own cancel text.
     */
    public BottomListDialog(Context context, List<String> items, String title) {
        super(context);
        this.items = items;
        this.context2 = context;
        this.title = title;
    }

    /**
     * The click listener gets the index, not the text, so a selection maps back to the same
     * position in items; each row has 10dp padding on every side and centered 16sp text.
     */
    private TextView createItemView(final int position) {
        TextView textView = new TextView(context2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int dp10 = AppUtils.dipToPx(context2, 10);
        textView.setLayoutParams(params);
        textView.setPadding(dp10, dp10, dp10, dp10);
        textView.setTextColor(ContextCompat.getColor(context2, R.color.color_33));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setText(items.get(position));
        textView.setOnClickListener(new OptionClickListener(this, position));
        return textView;
    }

    /**
     * Dividers go only before rows after the first, so n items give n - 1 dividers: three items
     * lay out as row, divider, row, divider, row. A null list adds nothing and leaves just the
     * cancel row. It needs contentLayout, so it runs only from onCreate.
     */
    private void addItemViews() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    View divideView = createDividerView();
                    contentLayout.addView(divideView);
                }
                TextView textView = createItemView(i);
                contentLayout.addView(textView);
            }
        }
    }

    private View createDividerView() {
        View view = new View(context2);
        // Full width and half a density-independent pixel tall, converted to pixels for the
        // current screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dipToPx(context2, 0.5f));
        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.split_line_gray);
        return view;
    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setSelectListener(OptionCallback selectListener) {
        this.selectListener = selectListener;
    }

    OptionCallback selectListener;
    CancelCallback cancelListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);

        contentLayout = (LinearLayout) findViewById(R.id.db_layout_content);
        cancelView = (TextView) findViewById(R.id.db_tv_cancel);
        if (!TextUtils.isEmpty(title))
            cancelView.setText(title);
        cancelView.setOnClickListener(new CancelClickListener(this));

        addItemViews();
    }
}
