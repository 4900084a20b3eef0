/*
 * Full-screen medal viewer built in code: buildIntent packs the list, start index and position
 * flag as extras, onCreate reads them back and builds the layout, and show renders the medal at
 * index. Each tap increments index and calls show, which finishes the activity once index leaves
 * the list.
 */
package com.welvodex.dongle.medal.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.medal.MedalHelper;
import com.welvodex.dongle.medal.model.MedalInfo;
import com.welvodex.dongle.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one medal of a list large, with its name and text; a tap shows the next one, and the last
 * tap closes the screen. With showPosition the place in the list ("2/5") is shown too.
 */
public class WinMedalActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_MEDALS = "medals";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_SHOW_POSITION = "show_position";

    private ArrayList<MedalInfo> medals;
    private int index;
    private boolean showPosition;
    private ZmDrawee image;
    private TextView name;
    private TextView desc;
    private TextView position;

    /**
     * A null index becomes 0, and the list travels as a Serializable extra.
     */
    public static Intent buildIntent(Context context, ArrayList<MedalInfo> medals, Integer index, boolean showPosition) {
        Intent intent = new Intent(context, WinMedalActivity.class);
        intent.putExtra(EXTRA_MEDALS, medals);
        intent.putExtra(EXTRA_INDEX, index == null ? 0 : index.intValue());
        intent.putExtra(EXTRA_SHOW_POSITION, showPosition);
        return intent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list becomes empty, so show finishes at once.
        medals = (ArrayList<MedalInfo>) getIntent().getSerializableExtra(EXTRA_MEDALS);
        if (medals == null) {
            medals = new ArrayList<>();
        }
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        showPosition = getIntent().getBooleanExtra(EXTRA_SHOW_POSITION, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xE6000000);
        // The root is the only view given this listener, and its taps are what advance the medal.
        root.setOnClickListener(this);
        // 200dp is converted to pixels for the square image.
        int side = AppUtils.dipToPx(this, 200);
        image = new ZmDrawee(this);
        root.addView(image, new LinearLayout.LayoutParams(side, side));
        name = text(root, 20);
        desc = text(root, 14);
        position = text(root, 14);
        setContentView(root);
        show();
    }

    /**
     * Adds a centred white label of the given sp size; the call order stacks name, description and
     * position under the image.
     */
    private TextView text(LinearLayout root, int sp) {
        TextView tv = new TextView(this);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        root.addView(tv);
        return tv;
    }

    private void show() {
        // After a tap on the last medal, index equals size, so this closes the screen; a negative
        // start index closes it too.
        if (index < 0 || index >= medals.size()) {
            finish();
            return;
        }
        MedalInfo medal = medals.get(index);
        String url = medal.getImageUrl();
        // An empty URL shows the failure image; otherwise a local file at MedalHelper.getLocalPath
        // is used before the remote URL.
        if (TextUtils.isEmpty(url)) {
            image.setImageResource(R.mipmap.ic_load_medal_fail);
        } else {
            File file = new File(MedalHelper.getLocalPath(url));
            image.setImageURI(file.exists() ? Uri.fromFile(file) : Uri.parse(url));
        }
        name.setText(medal.name);
        desc.setText(medal.desc);
        // The position is 1-based: index 1 of 5 medals shows "2/5"; without showPosition the label
        // is cleared.
        position.setText(showPosition ? (index + 1) + "/" + medals.size() : "");
    }

    @Override
    public void onClick(View v) {
        index++;
        show();
    }
}
