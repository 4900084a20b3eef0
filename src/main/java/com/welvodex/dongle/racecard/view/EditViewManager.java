/*
 * Drives a one-field-at-a-time editor panel over a shared list of FormField rows. showItem picks a
 * text box, wheel picker, province/city linkage picker, date picker or photo activity by the
 * field's valueType; left/right clicks validate the shown field, write the panel's selection back
 * into that FormField and editedValues, then hide the panel or move on. setItems snapshots the
 * original values and the row indices of sex, birthday and card_type, which syncIdCardFields uses
 * to fill sex and birthday from an ID number. Each saved row is reported through
 * IndexCallback.onSelect, and collectValues and getSortedValues hand the results out.
 */
package com.welvodex.dongle.racecard.view;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.userinfo.view.HeadActivity;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.AreaData;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.ProfileUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class EditViewManager implements View.OnClickListener {
    /**
     * Shared with the caller and mutated in place: saveItem, setRaceCard and handleActivityResult
     * write values straight into these FormField objects.
     */
    private List<FormField> items;
    private ViewGroup container;
    @BindView(R.id.lie_tv_edit_title)
    TextView lieTvEditTitle;
    @BindView(R.id.lie_tv_edit_right)
    TextView lieTvEditRight;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.wheel_single_options_1)
    WheelView wheelSingleOptions1;
    @BindView(R.id.wheel_single_options_2)
    WheelView wheelSingleOptions2;
    @BindView(R.id.wheel_single_options_3)
    WheelView wheelSingleOptions3;
    @BindView(R.id.ll_single_picker)
    LinearLayout llSinglePicker;
    @BindView(R.id.ll_optionspicker_linkage)
    LinearLayout llOptionspickerLinkage;
    @BindView(R.id.ll_date_time_picker)
    LinearLayout llDateTimePicker;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    private Activity activity;

    private UserInfo userInfo;
    /**
     * Keys whose text input goes through ProfileUtils validation in validateItem and whose
     * starting values are kept in originalValues.
     */
    private List<String> cachedKeys = new ArrayList<>();
    private com.bigkoo.pickerview.view.WheelTime datePicker;
    private com.bigkoo.pickerview.view.WheelOptions linkagePicker;

    /**
     * Holds wheelSingleOptions1..3 in that order, so option list i and selected index i map to
     * wheel i; filled by setItems.
     */
    final List<WheelView> wheels = new ArrayList<>();
    private IndexCallback listener;
    private int currentIndex = 0;
    /**
     * Values of validated keys as they were when setItems ran, compared with edits during
     * validation.
     */
    private HashMap<String, String> originalValues = new HashMap<>();
    /**
     * Every value saved by saveItem or syncIdCardFields, keyed by field key (or key1/key2 for
     * linkage fields); read by getEditedValues and getSortedValues.
     */
    private HashMap<String, String> editedValues = new HashMap<>();
    /**
     * Row positions found by setItems; -1 means no such row, which turns off the ID-card sync in
     * syncIdCardFields.
     */
    private int sexIndex = -1;
    private int birthdayIndex = -1;
    private int cardTypeIndex = -1;
    private int cardId;

    private InputFilter nameFilter = new NonDigitInputFilter(this);
    private InputFilter charFilter = new ExcludedTextFilter(this);

    /**
     * Maps cardId as a string to the row whose photo is being picked, so handleActivityResult can
     * find it when the result comes back.
     */
    private HashMap<String, Integer> pendingPositions = new HashMap<>();

    /**
     * Left button: a failed check shows a dialog and drops the edit without saving, while a good
     * one is saved; in both cases the panel closes.
     */
    void goPrevious() {
        final String[] msg = new String[1];
        boolean isOk = validateItem(currentIndex, msg);
        if (!isOk) { // 验证失败
            AppUtils.showMessageDialog(activity, msg[0]);
        } else {
            saveItem(currentIndex);
        }
        hideEditor();
    }

    /**
     * Right button: a failed check only shows a toast and keeps the panel on the same field. The
     * button is hidden on the last row by showItemAt, so currentIndex + 1 stays inside the list
     * when it is reached that way.
     */
    void goNext() {
        final String[] msg = new String[1];
        boolean isOk = validateItem(currentIndex, msg);
        if (!isOk) { // 验证失败
            Toast.makeText(activity, msg[0], Toast.LENGTH_SHORT).show();
        } else {
            saveItem(currentIndex);
            FormField nextItem = items.get(currentIndex + 1);
            if (nextItem.isEditable()) {
                // 进入下一项编辑
                showItemAt(currentIndex + 1, 48);
            } else {
                hideEditor();
            }
        }
    }

    public int getCardId() {
        return cardId;
    }

    public void clearEditedValues() {
        editedValues.clear();
    }

    @OnClick({R.id.lie_tv_edit_left, R.id.lie_tv_edit_right})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lie_tv_edit_left) {
            goPrevious();
        } else if (v.getId() == R.id.lie_tv_edit_right) {
            goNext();
        }
    }

    /**
     * ButterKnife.bind must run before setItems, because setItems adds the bound wheel fields to
     * wheels and a null view would go in otherwise.
     */
    public EditViewManager(Activity activity, ViewGroup container, List<FormField> items,
                           IndexCallback listener) {
        this.container = container;
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        ButterKnife.bind(this, container);
        setItems(items);
    }

    /**
     * Only text fields whose key is in cachedKeys are checked; ProfileUtils returns an error
     * message, and an empty or null message means valid. Every other field passes with the message
     * "ok". outMsg must have at least one slot.
     */
    private boolean validateItem(int index, String[] outMsg) {
        if (outMsg == null) {
            throw new IllegalArgumentException("outMsg must be not mull");
        }

        FormField item = items.get(index);
        boolean isOk;
        if (item.valueType == 1 && cachedKeys.contains(item.key)) { // 文本输入
            String content = edtInput.getText().toString();
            outMsg[0] = ProfileUtils.validateProfileField(originalValues, editedValues, item.key,
                    content, activity);
            isOk = TextUtils.isEmpty(outMsg[0]);
        } else {
            outMsg[0] = "ok";
            isOk = true;
        }
        return isOk;
    }

    public void showItem(int nIndex) {
        showItemAt(nIndex, 0);
    }

    /**
     * Prepares the panel for row nIndex; v is the delay in milliseconds before a picker is built
     * for value types 2, 3, 4 and 5. Types with no case leave the title shown but no panel
     * changed.
     */
    private void showItemAt(int nIndex, int v) {
        FormField item = items.get(nIndex);
        setupFilters(item);
        currentIndex = nIndex;
        boolean isLast = (nIndex == items.size() - 1);
        // Hiding the right button on the last row keeps goNext from reading past the end of items.
        lieTvEditRight.setVisibility(isLast ? View.GONE : View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        String text = item.title;
        lieTvEditTitle.setText(text);
        switch (item.valueType) {
            case 1: // 文本输入
                showItemEditor(item);
                break;
            case 2: // 单选
            case 4: // 联动选择
            case 5:
                AppUtils.hideKeyboard(activity);
                // Value types 2, 4 and 5 share the wheel/linkage setup; LinkageSelectRunnable then
                // chooses the province/city picker or plain wheels by key.
                edtInput.postDelayed(new LinkageSelectRunnable(item), v);
                break;
            case 3: // 日期
                AppUtils.hideKeyboard(activity);
                edtInput.postDelayed(new SingleSelectRunnable(item), v);
                break;
            case 7: // 照片
                hideEditor();
                // The photo editor is launched with cardId as request code; handleActivityResult
                // matches that code and reads this stored row index to know which row gets the
                // returned URL.
                pendingPositions.put(cardId + "", nIndex);
                LogUtils.logDebug("sss", "photo url:" + item.value);
                activity.startActivityForResult(
                        HeadActivity.createIntent(activity, 2, item.title, item.value),
                        cardId);
                break;
        }
    }

    /**
     * Apart from the filters it also points the right button and tvComplete at this class's
     * onClick. Name fields get a 20-character cap plus both custom filters; all other text gets a
     * 60-character cap and only charFilter.
     */
    private void setupFilters(FormField item) {
        View.OnClickListener clickListener = this;
        lieTvEditRight.setOnClickListener(clickListener);
        tvComplete.setOnClickListener(clickListener);
        
        InputFilter[] inputRawFilters = new InputFilter[]{
                new InputFilter.LengthFilter(60),
                charFilter,
        };
        InputFilter[] inputNameFilters = new InputFilter[]{
                new InputFilter.LengthFilter(20),
                charFilter,
                nameFilter,
        };
        InputFilter[] inputFilters = inputRawFilters;
        if ("username".equals(item.key) || "emergency_person".equals(item.key)) {
            inputFilters = inputNameFilters;
        }
        edtInput.setFilters(inputFilters);
    }

    private void showItemEditor(FormField item) {
        // match_history_record is a text-type field but is edited on the three hour/minute/second
        // wheels, and saveItem reads it back from those wheels.
        if (item.key.equals("match_history_record")) { // 从业时间，比赛记录
            List<ArrayList<String>> values = buildDurationLists();
            setupSinglePicker(values, item);
        } else {
            setupTextInput(item);
        }
    }

    /**
     * At most three lists are allowed because there are only three wheels; a null entry leaves its
     * wheel hidden.
     */
    private void setupSinglePicker(List<ArrayList<String>> lists, FormField item) {
        if (lists == null || lists.size() > 3) {
            throw new IllegalArgumentException(
                    "lists is null or lists.size() > 3");
        }

        // 单选
        AppUtils.hideKeyboard(activity);
        showPanel(R.id.ll_single_picker);
        for (WheelView wheel : wheels) {
            wheel.setVisibility(View.GONE);
        }

        int count = lists.size();
        String[] labels = {activity.getString(R.string.only_hour), activity.getString(R.string.minute), activity.getString(R.string.second)};
        // An unparseable or missing value counts as 0 seconds, and a negative one is raised to 0.
        int time = 0;
        try{
            time = Integer.parseInt(item.value);
        } catch (Exception e) {
        }
        time = Math.max(0, time);
        // Splits seconds into wheel positions, e.g. 3725 → hour 1, minute 2, second 5.
        int hour = time / 3600;
        int minutesInSeconds = time - hour * 3600;
        int minute = minutesInSeconds / 60;
        int second = minutesInSeconds - minute * 60;
        int selectedIndexes[] = new int[]{
                hour, minute, second
        };

        for (int i = 0; i < count; ++i) {
            ArrayList<String> list = lists.get(i);
            if (list == null) {
                continue;
            }

            WheelView wheel = wheels.get(i);
            wheel.setVisibility(View.VISIBLE);
            wheel.setTextSize(25);
            wheel.setAdapter(new ArrayWheelAdapter<>(list, list.size()));
            String prompt = labels[i];
            wheel.setLabel(prompt);
            // Clamps to the list's last entry, e.g. 30000 s gives hour 8, which selects 6 on the
            // 0–6 hour wheel.
            int selectItem = Math.min(selectedIndexes[i], list.size() - 1);
            wheel.setCurrentItem(selectItem);
            wheel.setCyclic(false);
        }
    }

    /**
     * Hour wheel holds 0 through 6 (7 entries); minute and second wheels hold 0 through 59.
     * Because the entry text equals its position, the wheel index is the number itself.
     */
    private List<ArrayList<String>> buildDurationLists() {
        ArrayList<String> options1Items = new ArrayList<>();
        for (int i=0; i<=6; ++i) {
            String item = "" + i;
            options1Items.add(item);
        }

        ArrayList<String> options2Items = new ArrayList<>();
        ArrayList<String> options3Items = new ArrayList<>();
        for (int i=0; i<60; ++i) {
            String item = "" + i;
            options2Items.add(item);
            options3Items.add(item);
        }

        List<ArrayList<String>> values = new ArrayList<>();
        values.add(options1Items);
        values.add(options2Items);
        values.add(options3Items);
        return values;
    }

    private void setupTextInput(FormField item) {
        int inputType = EditorInfo.TYPE_CLASS_TEXT; // 普通文本输入

        if (item.key.equals("phone") || item.key.equals("emergency_phone")) {

            inputType = EditorInfo.TYPE_CLASS_PHONE; // 电话类型
        }
        showPanel(R.id.edt_input);
        edtInput.setHint(item.placeholder);
        edtInput.setInputType(inputType);
        // A null or empty value becomes "", and the cursor is then put at the end of the text.
        String content = (!TextUtils.isEmpty(item.value) ? item.value : "");
        edtInput.setText(content);
        edtInput.setSelection(edtInput.getText().toString().length());
        // 打开键盘
        AppUtils.hideKeyboard(activity);
        edtInput.requestFocus();
        AppUtils.showKeyboard(activity, edtInput);

    }

    /**
     * Shows only the panel whose id equals resId and hides the other three; any other id, such as
     * the 0 passed by hideEditor, hides them all. When the single picker ends up hidden its wheels
     * are also emptied of labels and hidden.
     */
    private void showPanel(int resId) {
        int selected = R.id.edt_input;
        edtInput.setVisibility((selected == resId) ? View.VISIBLE : View.GONE);

        selected = R.id.ll_optionspicker_linkage;
        llOptionspickerLinkage.setVisibility(
                (selected == resId) ? View.VISIBLE : View.GONE);

        selected = R.id.ll_single_picker;
        llSinglePicker.setVisibility(
                (selected == resId) ? View.VISIBLE : View.GONE);

        selected = R.id.ll_date_time_picker;
        llDateTimePicker.setVisibility(
                (selected == resId) ? View.VISIBLE : View.GONE);

        if (llSinglePicker.getVisibility() == View.GONE) {
            for (WheelView wheel : wheels) {
                wheel.setLabel("");
                wheel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the current panel state of row index into the FormField and editedValues, by
     * valueType, then reports the row through notifyChanged even when no case matched (e.g.
     * photos). The panel for that row must still be set up, since the wheels, datePicker and
     * linkagePicker are read directly.
     */
    private void saveItem(int index) {
        FormField item = items.get(index);
        switch (item.valueType) {
            case 1: {
                // 文本输入
                if (item.key.equals("match_history_record")) {
	                int time = 0;
	                // Inverse of setupSinglePicker's split: wheels 1, 2, 5 give 1*3600 + 2*60 + 5
	                // = 3725 seconds.
	                time += wheelSingleOptions1.getCurrentItem() * 60 * 60; // 时
	                time += wheelSingleOptions2.getCurrentItem() * 60; // 分
	                time += wheelSingleOptions3.getCurrentItem(); // 秒
	                item.value = time + "";
                } else {
                    item.value = edtInput.getText().toString().trim();
                }

                editedValues.put(item.key, item.value);
                // Runs after editedValues is updated, so a saved card number can refill the sex
                // and birthday rows.
                syncIdCardFields(index);
                break;
            }
            case 2: {
                // 单选
                if (item.hasMappedValues) {
                    item.value =
                            item.values.get(wheelSingleOptions1.getCurrentItem());
                } else {
                    item.value = item.options.get(wheelSingleOptions1.getCurrentItem());
                }

                editedValues.put(item.key, item.value);

                break;
            }
            case 3: {
                // 日期
                item.value = datePicker.getTime();
                // Only the part before the first space is kept, dropping any time part, and is
                // then padded by AppUtils.
                String[] components = item.value.split(" ");
                item.value = components[0];
                item.value = AppUtils.padDateString(item.value);
                editedValues.put(item.key, item.value);
                break;
            }
            case 4: {
                // 联动选择
                if (item.key.equals("province_city")) { // 省份和城市
                    int optionIndex;
                    ArrayList<String> cities;
                    int cityIndex;

                    optionIndex = Integer.valueOf(linkagePicker.getCurrentItems()[0]);
                    item.value1 = AreaData.getProvinceNames().get(optionIndex);

                    cityIndex = Integer.valueOf(linkagePicker.getCurrentItems()[1]);
                    cities = AreaData.getCityNames().get(Integer.valueOf(linkagePicker.getCurrentItems()[0]));
                    // Keeps the city index in [0, cities.size() - 1] for the chosen province, e.g.
                    // index 5 with 3 cities becomes 2.
                    cityIndex = Math.max(0, Math.min(cityIndex, cities.size() - 1));
                    item.value2 = cities.get(cityIndex);
                } else {
                    if (item.hasMappedValues) {
                        item.value1 =
                                item.values.get(wheelSingleOptions1.getCurrentItem());
                    } else {
                        item.value1 = item.options.get(wheelSingleOptions1.getCurrentItem());
                    }
                    if (item.hasMappedValues2) {
                        item.value2 =
                                item.values2.get(wheelSingleOptions2.getCurrentItem());
                    } else {
                        item.value2 = item.options2.get(wheelSingleOptions2.getCurrentItem());
                    }
                }

                editedValues.put(item.key1, item.value1);
                editedValues.put(item.key2, item.value2);
                break;
            }
            case 5: {
                item.value = item.options.get(wheelSingleOptions1.getCurrentItem());
                editedValues.put(item.key, item.value);
                break;
            }
        }
        notifyChanged(index);
    }

    /**
     * Shows the single-picker panel with one wheel per option list from FormField.getOptionLists,
     * each set to the matching entry of getSelectedIndexes. Needs no more than three lists and a
     * selected index for each list.
     */
    void setupWheelOptions(FormField item) {
        showPanel(R.id.ll_single_picker);
        for (WheelView wheel : wheels) {
            wheel.setLabel("");
            wheel.setVisibility(View.GONE);
        }
		List<ArrayList<String>> lists = FormField.getOptionLists(item);
		List<Integer> selectedIndexes = FormField.getSelectedIndexes(item);

		if (lists != null) {
			int count = lists.size();
			for (int i = 0; i < count; ++i) {
				ArrayList<String> list = lists.get(i);
				WheelView wheel = wheels.get(i);
				wheel.setLabel("");
				wheel.setVisibility(View.VISIBLE);
				wheel.setTextSize(25);
				wheel.setAdapter(new ArrayWheelAdapter<>(list, list.size()));
				wheel.setCurrentItem(selectedIndexes.get(i));
				wheel.setCyclic(false);
			}
		}
	}

	private void notifyChanged(int index) {
		if (listener != null) {
			listener.onSelect(index);
		}
	}

	/**
	 * Builds a new linkage picker on each call over AreaData's province and city lists, loading
	 * AreaData first if its province list is still null.
	 */
	void setupLinkagePicker(FormField item) {
		showPanel(R.id.ll_optionspicker_linkage);


		linkagePicker = new com.bigkoo.pickerview.view.WheelOptions<>(llOptionspickerLinkage);

		ArrayList<String> options1Items = AreaData.getProvinceNames();
		if (options1Items == null) {
			AreaData.init(activity);
			options1Items = AreaData.getProvinceNames();
		}
		ArrayList<ArrayList<String>> options2Items = AreaData.getCityNames();
		linkagePicker.setPicker(options1Items, options2Items, null, true);
		linkagePicker.setCyclic(false);

		// 设置默认值
		if (!TextUtils.isEmpty(item.value1) && !TextUtils.isEmpty(item.value2)) {
			// 设置默认值
			int provinceIndex = AreaData.indexOfProvince(ZmApplication.getInstance(), item.value1);
			int cityIndex = AreaData.indexOfCity(ZmApplication.getInstance(), item.value1, item.value2);
			// Lookup results below zero are raised to 0, selecting the first province or city.
			cityIndex = Math.max(0, cityIndex);
			provinceIndex = Math.max(0, provinceIndex);
			linkagePicker.setCurrentItems(provinceIndex, cityIndex, 0);
		}
	}

	/**
	 * After a card_number save, fills sex and birthday from the number, but only when a card_type
	 * row exists and its chosen option label equals the ID-card or driver-card string. Nothing
	 * changes if either derived value is empty or the sex or birthday row is missing.
	 */
	private void syncIdCardFields(int index) {
		FormField item = items.get(index);
		if (!"card_number".equals(item.key)) {
			return;
		}

		if(cardTypeIndex == -1){
			return;
		}

		FormField idCardTypeItem = items.get(cardTypeIndex);
		String idCardType = idCardTypeItem.lookupOption(idCardTypeItem.value);

		if(!ZmApplication.getInstance().getString(R.string.wl_id_card).equals(idCardType) &&
				!ZmApplication.getInstance().getString(R.string.wl_driver_card).equals(idCardType)) {
			return;
		}
		boolean needUpdate = true;
		
		String birthdayValue = AppUtils.getBirthdayFromIdCard(item.value);
		String sexValue = AppUtils.getGenderFromIdCard(item.value);
		if (TextUtils.isEmpty(birthdayValue)
				|| TextUtils.isEmpty(sexValue)) {
			needUpdate = false;
		}

		if (sexIndex == -1 || birthdayIndex == -1) {
			needUpdate = false;
		}

		if (!needUpdate) {
			return;
		}


		items.get(sexIndex).value = sexValue;
		items.get(birthdayIndex).value = birthdayValue;
		// Written under the fixed keys "birthday" and "sex", not the rows' own key fields.
		editedValues.put("birthday", birthdayValue);
		editedValues.put("sex", sexValue);
		notifyChanged(birthdayIndex);
		notifyChanged(sexIndex);
	}

	/**
	 * Years run from 150 years back up to the current year.
	 */
	void setupDatePicker(FormField item) {
		showPanel(R.id.ll_date_time_picker);
		datePicker = new com.bigkoo.pickerview.view.WheelTime(llDateTimePicker, com.bigkoo.pickerview.TimePickerView.Type.YEAR_MONTH_DAY);
		Calendar calendar = Calendar.getInstance();
		int startYear = calendar.get(Calendar.YEAR) - 150;
		datePicker.setStartYear(startYear);
		int endYear = calendar.get(Calendar.YEAR);
		datePicker.setEndYear(endYear);
		
		int[] dateParts = AppUtils.parseDateParts(item.value);
		// With no parseable value the picker opens on today's date 18 years ago.
		if(dateParts == null) { // 获取不到有效的值, 默认为十八年前的今天
			datePicker.setPicker(calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		} else {
			int year, month, day;
			year = dateParts[0];
			// Parsed month is 1-based while the picker takes Calendar's 0-based month, e.g. 5
			// becomes 4.
			month = dateParts[1]-1;
			day = dateParts[2];
			datePicker.setPicker(year, month, day, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		}
		datePicker.setCyclic(false);
	}

	/**
	 * Returns the live map itself, not a copy.
	 */
	public HashMap<String, String> getEditedValues() {
		return editedValues;
	}

	/**
	 * Deferred setup run by showItemAt for value types 2, 4 and 5.
	 */
	private class LinkageSelectRunnable implements Runnable {
		private FormField item;

		public LinkageSelectRunnable(FormField item) {
			this.item = item;
		}

		@Override
		public void run() {
			if (item.key.equals("province_city")) { // 省份和城市
				setupLinkagePicker(item);
			} else {
				setupWheelOptions(item);
			}
		}
	}

	/**
	 * Deferred setup run by showItemAt for the date type 3.
	 */
	private class SingleSelectRunnable implements Runnable {
		private FormField item;

		public SingleSelectRunnable(FormField item) {
			this.item = item;
		}

		@Override
		public void run() {
			setupDatePicker(item);
		}
	}

	/**
	 * Copies a RaceCard into the rows by key. card_type, card_number, sex and birthday are always
	 * written, even when null (sex as the gender number's text); most other keys only when the
	 * card value is non-null. province_city needs both province and city and key1/key2 of
	 * "province"/"city". Rows with other keys are skipped without a display update or
	 * notification. listener must be non-null when notifyRows is true.
	 */
	public void setRaceCard(RaceCard card, boolean notifyRows) {
		cardId = card.id;
		int count = items.size();
		for (int i = 0; i < count; ++i) {
			FormField item = items.get(i);
			if ("username".equals(item.key) && card.userName != null) {
				item.value = card.userName;
			} else if ("card_type".equals(item.key)) {
				item.value = card.idCardType;
			} else if ("card_number".equals(item.key)) {
				item.value = card.idCardNumber;
			} else if ("sex".equals(item.key)) {
				item.value = "" + card.gender;
			} else if ("birthday".equals(item.key)) {
				item.value = card.birthday;
			} else if ("blood_type".equals(item.key) && card.bloodType != null) {
				item.value = card.bloodType;
			} else if ("nationality".equals(item.key) && card.nationality != null) {
				item.value = card.nationality;
			} else if ("province_city".equals(item.key)) { // 省份和城市
				if (card.province != null && card.city != null) {
					if ("province".equals(item.key1)) {
						item.value1 = card.province;
					}
					if ("city".equals(item.key2)) {
						item.value2 = card.city;
					}
				}
			} else if ("career".equals(item.key) && card.career != null) {
				item.value = card.career;
			} else if ("phone".equals(item.key) && card.phone != null) {
				item.value = card.phone;
			} else if ("email".equals(item.key) && card.email != null) {
				item.value = card.email;
			} else if ("address".equals(item.key) && card.mailAddress != null) {
				item.value = card.mailAddress;
			} else if ("emergency_person".equals(item.key) && card.emePerson != null) {
				item.value = card.emePerson;
			} else if ("emergency_phone".equals(item.key) && card.emePersonPhone != null) {
				item.value = card.emePersonPhone;
			} else {
				continue;
			}

			FormField.updateDisplay(activity, item);
			if (notifyRows) {
				listener.onSelect(i);
			}
		}
		// Re-runs setItems so originalValues and the row indices reflect the card just loaded.
		setItems(items);
	}

	/**
	 * Takes the list only for this scan; the items field keeps whatever list it had. When several
	 * rows share a key, the last one's index wins, and an index is left as it was if its key is
	 * absent.
	 */
	public void setItems(List<FormField> items) {
		this.userInfo = ZmApplication.getInstance().getUserInfo();
		this.cachedKeys = ProfileUtils.getProfileFieldKeys();
		this.originalValues.clear();

		int count = items.size();
		for (int i = 0; i < count; ++i) {
			FormField item = items.get(i);
			if (cachedKeys.contains(item.key)) {
				originalValues.put(item.key, item.value);
			}
			if ("sex".equals(item.key)) {
				this.sexIndex = i;
			} else if ("birthday".equals(item.key)) {
				this.birthdayIndex = i;
			} else if("card_type".equals(item.key)) {
				this.cardTypeIndex = i;
			}
		}

		// Appends the three wheels on each call, so the first three entries stay the ones
		// setupSinglePicker and setupWheelOptions address.
		wheels.add(wheelSingleOptions1);
		wheels.add(wheelSingleOptions2);
		wheels.add(wheelSingleOptions3);
	}

	/**
	 * Any result whose request code equals cardId is reported as handled, even when cancelled;
	 * only RESULT_OK stores the "url" extra into the row saved in pendingPositions and notifies
	 * it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		if (requestCode == getCardId()) {
			if (resultCode == Activity.RESULT_OK) {
				int position = pendingPositions.get(cardId+"");
				FormField item = items.get(position);
				item.value = data.getStringExtra("url");

				listener.onSelect(position);
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Copies every row's value into outContent in list order. Stops at the first required row that
	 * is empty and puts its title in outErrMsg[0], leaving outContent partly filled. A linkage row
	 * fails only when both of its values are empty.
	 */
	public boolean collectValues(HashMap<String, String> outContent, String[] outErrMsg) {
		if(outContent == null || outErrMsg == null){
			throw new IllegalArgumentException("outContent and outErrMsg can't be null");
		}
		int count = items.size();
		for (int i = 0; i < count; ++i) {
			FormField item = items.get(i);

			if(item.valueType == 4) { // 联动选择
				if(item.required && TextUtils.isEmpty(item.value1) && TextUtils.isEmpty(item.value2)) {
					outErrMsg[0] = item.title;
					return false;
				}

				outContent.put(item.key1, item.value1);
				outContent.put(item.key2, item.value2);
			} else {
				if(item.required && TextUtils.isEmpty(item.value)) {
					outErrMsg[0] = item.title;
					return false;
				}

				outContent.put(item.key, item.value);
			}
		}

		return true;
	}

	/**
	 * Same entries as editedValues, ordered by key.
	 */
	public TreeMap<String, String> getSortedValues() {
		TreeMap<String, String> values = new TreeMap<>();

		Set<Map.Entry<String, String>> entrySet = editedValues.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			values.put(entry.getKey(), entry.getValue());
		}

		return values;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	/**
	 * Does nothing when the panel is already hidden; otherwise hides the keyboard and panel, and
	 * showPanel(0) hides every sub-panel and wheel so the next showItem starts fresh.
	 */
	public void hideEditor() {
		if (container.getVisibility() == View.VISIBLE) {
            AppUtils.hideKeyboard(activity);
			container.setVisibility(View.GONE);
			// 恢复默认样式
			showPanel(0);
		}
	}
}
