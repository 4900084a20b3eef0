/*
 * Builds one form row per ItemEntity and picks its widgets by the entity's item type code: an
 * image grid for "4", an ID type picker with a number field for "7", and text or picker widgets
 * for the other codes. The Method value decides which entity property fills each row and receives
 * its edits: defaultValue for applicant, itemVal for orderSignUpInfo. Typed text and choices made
 * in the single-select, multi-select and date dialogs land in the row's widgets, and Keep watchers
 * copy them back into the entity. Image cells start ImageDetailActivity or TakePhotoActivity for a
 * result, so the context must be an Activity. The ID number lives in the static
 * AddNewApplicantActivity.certificatefNum rather than in an entity.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.AddNewApplicantActivity;
import com.welvodex.dongle.biz.signup.activity.ImageDetailActivity;
import com.welvodex.dongle.biz.signup.activity.TakePhotoActivity;
import com.welvodex.dongle.biz.signup.custom.ScrollGridView;
import com.welvodex.dongle.biz.signup.entity.ItemEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddNewApplicantAdapter extends BaseAdapter {

    /**
     * Keep edits these same entity objects in place, so whoever holds this list can read the
     * entered values from it.
     */
    private List<ItemEntity> list;
    private Context context;
    /**
     * Read in every value switch and again by Keep at each edit, so it decides both where a row's
     * value comes from and where edits go.
     */
    private Method method;
    private int selectedItem;

    /**
     * Reassigned on each getView call, so it refers to the grid of the most recently built row.
     */
    private ScrollGridView gridView;
    private String imagePath;

    /**
     * Rebuilt by each image row, so these three fields describe only the last image row built.
     */
    private String url;
    private ArrayList<String> urls;
    private ApplicantImageAdapter applicantImageAdapter;

    /**
     * The list may be null, and getCount then reports no rows.
     */
    public AddNewApplicantAdapter(Context context, List<ItemEntity> list, Method method) {
        this.context = context;
        this.list = list;
        this.method = method;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false for every position stops the list from handling rows as clickable items, so
     * taps reach only the listeners set on each row view and its children.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so a row that scrolls
        // back into view re-reads its entity and gets new listeners.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_add_new_applicant_item, null);
        final TextView tvItemTitle = (TextView) view.findViewById(R.id.tv_item_title);
        final EditText edittext = (EditText) view.findViewById(R.id.edittext);
        final TextView textview = (TextView) view.findViewById(R.id.textview);
        ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        RelativeLayout rlText = (RelativeLayout) view.findViewById(R.id.layout_text);
        final LinearLayout llMultiMedia = (LinearLayout) view.findViewById(R.id.layout_multi_media);
        TextView tvMultiMediaTitle = (TextView) view.findViewById(R.id.tv_multi_title);
        gridView = (ScrollGridView) view.findViewById(R.id.gridview);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_photos);

        LinearLayout llIDType = (LinearLayout) view.findViewById(R.id.layout_id_type);
        final TextView tvIdType = (TextView) view.findViewById(R.id.tv_id_type);
        final EditText etIdNum = (EditText) view.findViewById(R.id.et_id_num);
        TextView tvStar = (TextView) view.findViewById(R.id.tv_star);

        // itemType and itemTitle are later the receivers of equals calls, so both must be
        // non-null.
        final ItemEntity itemEntity = list.get(position);
        String itemType = itemEntity.getItemType();
        final String itemTitle = itemEntity.getItemTitle();
        String isNull = itemEntity.getIsNull();

        tvItemTitle.setText(itemEntity.getItemTitle());

        // Required fields show a star
        if (!StringUtil.isEmpty(isNull)) {
            // An empty or null isNull leaves the star at its layout default; otherwise only the
            // value "1" shows it.
            if (isNull.equals("1")) {
                tvStar.setVisibility(View.VISIBLE);
            } else {
                tvStar.setVisibility(View.GONE);
            }
        }

        if (itemType.equals("4")) {
            llMultiMedia.setVisibility(View.VISIBLE);
            rlText.setVisibility(View.GONE);
            llIDType.setVisibility(View.GONE);
            tvMultiMediaTitle.setText("上传" + itemTitle);
            switch (method) {
                case applicant:
                    url = itemEntity.getDefaultValue();
                    break;
                case orderSignUpInfo:
                    url = itemEntity.getItemVal();
                    break;
            }
            // Paths are stored as one string joined by ";", so "a.jpg;b.jpg" becomes two entries,
            // and an empty or null value gives an empty list.
            urls = new ArrayList<>();

            if (!StringUtil.isEmpty(url)) {
                int length = url.split(";").length;
                for (int i = 0; i < length; i++) {
                    urls.add(url.split(";")[i]);
                }
            }
            applicantImageAdapter = new ApplicantImageAdapter(context, urls);
            gridView.setAdapter(applicantImageAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                    // The path is read again from the entity when the cell is clicked, because the
                    // url field may already hold a later row's value.
                    String path = "";
                    switch (method) {
                        case applicant:
                            path = itemEntity.getDefaultValue();
                            break;
                        case orderSignUpInfo:
                            path = itemEntity.getItemVal();
                            break;
                    }
                    int length = 0;
                    if (!StringUtil.isEmpty(path)) length = path.split(";").length;

                    // With two stored paths, cells 0 and 1 open the detail screen at that index,
                    // and cell 2 or any later cell starts a new photo.
                    if (postion < length) {// existing image: show details
                        Bundle bundle = new Bundle();
                        switch (method) {
                            case applicant:
                                bundle.putString("imagePath", itemEntity.getDefaultValue());
                                break;
                            case orderSignUpInfo:
                                bundle.putString("imagePath", itemEntity.getItemVal());
                                break;
                        }
                        bundle.putInt("index", postion);
                        bundle.putString("itemTitle", itemTitle);
                        // The detail screen receives the whole joined path string and the tapped
                        // index, under request code 2.
                        ActivityUtil.startActivityForResult((Activity) context, ImageDetailActivity.class, bundle, 2);

                    } else {// add button: take a new photo
                        Bundle bundle = new Bundle();
                        // This is the list row position captured from getView, not the grid cell.
                        // It goes out under request code 1.
                        bundle.putInt("position", position);
                        bundle.putString("itemTitle", itemTitle);
                        ActivityUtil.startActivityForResult((Activity) context, TakePhotoActivity.class, bundle, 1);
                    }
                }
            });

        } else if (itemType.equals("7")) {
            llIDType.setVisibility(View.VISIBLE);
            llMultiMedia.setVisibility(View.GONE);
            rlText.setVisibility(View.GONE);
            switch (method) {
                case applicant:
                    // An empty stored type falls back to the fixed default label.
                    if (!StringUtil.isEmpty(itemEntity.getDefaultValue())) {
                        tvIdType.setText(itemEntity.getDefaultValue());
                    } else {
                        tvIdType.setText("身份证");
                    }

                    break;
                case orderSignUpInfo:
                    // For orderSignUpInfo the ID type and number cannot be edited and are drawn in
                    // white at 30% opacity.
                    tvIdType.setEnabled(false);
                    etIdNum.setEnabled(false);
                    tvIdType.setText(itemEntity.getItemVal());
                    etIdNum.setTextColor(Color.parseColor("#FFFFFF"));
                    etIdNum.setAlpha(0.3f);
                    break;
            }
            // Under both methods the number comes from the static field, not from the entity.
            etIdNum.setText(AddNewApplicantActivity.certificatefNum);
        } else {

            rlText.setVisibility(View.VISIBLE);
            llMultiMedia.setVisibility(View.GONE);
            llIDType.setVisibility(View.GONE);

            // Codes "2" and "3" show a read-only text view with an arrow. The dialogs set up
            // further down fill its text.
            if (itemType.equals("2") || itemType.equals("3")) {

                ivArrow.setVisibility(View.VISIBLE);
                textview.setVisibility(View.VISIBLE);
                edittext.setVisibility(View.GONE);
                switch (method) {
                    case applicant:
                        textview.setText(itemEntity.getDefaultValue());
                        break;
                    case orderSignUpInfo:
                        textview.setText(itemEntity.getItemVal());
                        break;
                }
            }

            // Code "6" shows the arrow but keeps an editable field.
            if (itemType.equals("6")) {

                ivArrow.setVisibility(View.VISIBLE);
                textview.setVisibility(View.GONE);
                edittext.setVisibility(View.VISIBLE);
                switch (method) {
                    case applicant:
                        edittext.setText(itemEntity.getDefaultValue());
                        break;
                    case orderSignUpInfo:
                        edittext.setText(itemEntity.getItemVal());
                        break;
                }
            }

            // Codes "0" and "1" get a plain edit field, except for the birthday title, which uses
            // a date picker.
            if (itemType.equals("0") || itemType.equals("1")) {

                if (!itemTitle.equals("生日")) {
                    edittext.setVisibility(View.VISIBLE);

                    if (itemType.equals("0")) {
                        edittext.setInputType(InputType.TYPE_CLASS_TEXT);

                    }

                    if (itemType.equals("1")) {
                        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }

                    // The phone title overrides the input type set just above and limits the field
                    // to 11 characters.
                    if (itemTitle.equals("手机号码")) {
                        edittext.setInputType(InputType.TYPE_CLASS_PHONE);
                        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }

                    ivArrow.setVisibility(View.GONE);
                    textview.setVisibility(View.GONE);

                    switch (method) {
                        case applicant:
                            edittext.setText(itemEntity.getDefaultValue());
                            break;
                        case orderSignUpInfo:
                            edittext.setText(itemEntity.getItemVal());
                            break;
                    }
                } else {
                    // The birthday row shows a text view, and the date picker listener below fills
                    // it.
                    ivArrow.setVisibility(View.VISIBLE);
                    textview.setVisibility(View.VISIBLE);
                    edittext.setVisibility(View.GONE);
                    switch (method) {
                        case applicant:
                            if (!StringUtil.isEmpty(itemEntity.getDefaultValue())) {
                                try {// 如果是时间戳，格式化
                                    // A numeric value is formatted as yyyy-MM-dd through DateUtil.
                                    // Non-numeric text makes parseLong throw, and the raw value is
                                    // then shown unchanged.
                                    long time = Long.parseLong(itemEntity.getDefaultValue());
                                    String date = DateUtil.getDate(time, "yyyy-MM-dd");
                                    textview.setText(date);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    textview.setText(itemEntity.getDefaultValue());
                                }
                            }
                            break;
                        case orderSignUpInfo:
                            // For orderSignUpInfo the stored value is shown as is, with no
                            // timestamp formatting.
                            textview.setText(itemEntity.getItemVal());
                            break;
                    }
                }
            }
        }

        // 单选框点击事件
        if (itemType.equals("2")) {
            // A click anywhere on the row opens the dialog. The chosen option replaces the text
            // view's text, and its Keep watcher writes that text into the entity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemContent holds the options joined by "$", so it must be non-null here.
                    // split takes a regex, in which a bare $ means end of input, hence the escape;
                    // "A$B" yields A and B.
                    final String[] items = itemEntity.getItemContent().split("\\$");
                    DialogUtils.alterSingleSelect(context, items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            textview.setText(items[which]);
                        }
                    });
                }
            });
        }

        // 多选框点击事件
        if (itemType.equals("3")) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String[] items = itemEntity.getItemContent().split("\\$");
                    DialogUtils.alterMultiSelect(context, items, new DialogUtils.MultiChoiceCallBack() {
                        @Override
                        public void onMultiChoice(String str) {
                            // The callback hands back one string already built by DialogUtils, and
                            // it is shown unchanged.
                            textview.setText(str);
                        }
                    });
                }
            });
        }

        // 出生日期点击事件
        if (itemTitle.equals("生日")) {
            // This listener is chosen by the title rather than the item type, and the row's
            // current text is passed as the starting date.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String originalDate = textview.getText().toString().trim();
                    DialogUtils.selectDate(context, originalDate, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // DatePicker months count from zero, so month 0 with day 5 becomes
                            // "01" and "05", giving year-01-05.
                            month = month + 1;
                            String monthStr = (month < 10 ? "0" + month : month + "");
                            String dayStr = (day < 10 ? "0" + day : day + "");
                            textview.setText(year + "-" + monthStr + "-" + dayStr);
                        }
                    });
                }
            });
        }

        // 证件类型点击事件
        tvIdType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row gets this listener, but it can only be reached where the ID section is
                // visible. The options are split on "$" as above.
                final String[] items = itemEntity.getItemContent().split("\\$");
                DialogUtils.alterSingleSelect(context, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvIdType.setText(items[which]);
                    }
                });
            }
        });

        // 证件类型未选中时点击证件号码提示用户选择证件类型
        etIdNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {// 获取焦点
                    // A toast appears when the number field gains focus while the type label still
                    // contains the placeholder text. Typing is not blocked.
                    if (tvIdType.getText().toString().contains("证件类型")) {
                        Toast.makeText(context, "请选择证件类型", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // What the user types or picks goes back where the row is filled from, so a row rebuilt
        // after scrolling off screen shows it again.
        edittext.addTextChangedListener(new Keep(itemEntity));
        // The watchers are added only after the initial setText calls, so filling a row writes
        // nothing back. A birthday timestamp therefore stays in the entity while only its
        // formatted date is displayed, until the user picks a new date.
        textview.addTextChangedListener(new Keep(itemEntity));
        tvIdType.addTextChangedListener(new Keep(itemEntity));
        // Keep(null) sends the number to the static field. Every row's number field gets this
        // watcher, but only code "7" rows set its text.
        etIdNum.addTextChangedListener(new Keep(null));
        return view;
    }

    /** Keeps a row's text in its entity; the ID number (entity null) in the activity's certificatefNum. */
    private class Keep implements TextWatcher {
        /**
         * When this is null, Keep writes to the static ID number instead of an entity.
         */
        private final ItemEntity itemEntity;

        Keep(ItemEntity itemEntity) {
            this.itemEntity = itemEntity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The adapter's current method value is read at each edit, not when the watcher is
            // created.
            if (itemEntity == null) {
                AddNewApplicantActivity.certificatefNum = s.toString();
            } else if (method == Method.applicant) {
                itemEntity.setDefaultValue(s.toString());
            } else {
                itemEntity.setItemVal(s.toString());
            }
        }
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * This does not refresh the list; the caller must call notifyDataSetChanged for the new rows
     * to appear.
     */
    public void setList(List<ItemEntity> list) {
        this.list = list;
    }

    /**
     * applicant reads and writes defaultValue, and orderSignUpInfo reads and writes itemVal.
     */
    public enum Method {applicant, orderSignUpInfo}

}
