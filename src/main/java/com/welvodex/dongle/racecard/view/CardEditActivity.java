/*
 * Screen for creating or editing a race card through a form whose fields come from a JSON asset
 * file, with the adult or child config chosen by card type. The caller builds the Intent with
 * either a type, for a new card, or an existing card to edit. onCreate binds the views, then
 * initFromIntent parses the fields and builds the EditViewManager and presenter, and initViews
 * fills the title bar and list. Field edits flow back through onSelect into the visible rows.
 * Saving validates through the EditViewManager and sends the result to RaceCardsPresenter, whose
 * replies arrive through the CardEditCallback.
 */
package com.welvodex.dongle.racecard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.racecard.presenter.RaceCardsPresenter;
import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.ListViewHelper;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;

public class CardEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, IndexCallback {
	@BindView(R.id.ll_scroll_content) LinearLayout llScrollContent;
	@BindView(R.id.iv_logo) ImageView ivLogo;
	@BindView(R.id.ltb_tv_middle) TextView ltbTvMiddle;
	@BindView(R.id.ltb_tv_right) TextView ltbTvRight;
	@BindView(R.id.lv_edit_content) ListView lvContent;
	@BindView(R.id.rl_layout_edit) RelativeLayout rlLayoutEdit;
	@BindView(R.id.scroll_view) ScrollView scrollView;

	/**
	 * Owns the editor overlay in rlLayoutEdit and tracks which field values differ from the loaded
	 * card.
	 */
	EditViewManager editManager;
	/**
	 * Form fields parsed from the config asset; the same list backs the ListView, so list
	 * positions and onSelect indexes refer to it.
	 */
	private List<FormField> editItems = new ArrayList<FormField>();

	/**
	 * Card being edited; stays null when the screen was opened by type to create a new card.
	 */
	RaceCard card = null;
	
	private RaceCardsPresenter cardSubmitter;
	private static final String KEY_CARD = "key_card";
	private static final String KEY_CARD_TYPE = "key_card_type";
	
	/**
	 * Card last built from the form by submitCard, kept after the presenter request is sent.
	 */
	private RaceCard savedCard = null;
	
	/**
	 * 1 selects the adult title and config, 2 the child ones; 0 means the Intent carried no type.
	 */
	private int cardType = 0;
	
	boolean saving = false;
	
	public static Intent createIntentByType(Context context, int type) {
		Intent intent = new Intent(context, CardEditActivity.class);
		intent.putExtra(KEY_CARD_TYPE, type);
		return intent;
	}
	
	public static Intent createIntentByCard(Context context, RaceCard card) {
		Intent intent = new Intent(context, CardEditActivity.class);
		intent.putExtra(KEY_CARD, card);
		return intent;
	}
	
	private void initFromIntent(){
		// An Intent from createIntentByCard has no type extra, so the default 0 sends control into
		// the card branch below.
		cardType = getIntent().getIntExtra(KEY_CARD_TYPE, 0);
		if (cardType == 0) {
			card = (RaceCard) getIntent().getSerializableExtra(KEY_CARD);
			if (card.cardType == 1) {
				cardType = 1;
			} else if (card.cardType == 2) {
				cardType = 2;
			} else {
				// cardType stays 0 here, which later gives an empty title and the child config.
				LogUtils.logError(tag, "error intent.");
			}
		}
		
		// Any type other than 1, including 0, falls back to the child config.
		String config_file = "match_card_info_config_child.txt";
		if (cardType == 1) {
			config_file = "match_card_info_config_adult.txt";
		}
		
		String configText = ImageFileUtils.readAssetFile(this, config_file);
		
		editItems = new ArrayList<FormField>();
		// If parsing fails, editItems stays the empty list set just above, and the screen shows no
		// fields.
		try {
			JSONArray jsonArray = new JSONArray(configText);
			editItems = FormField.parseList(this, jsonArray, false);
		} catch (Exception e) {
			e.getMessage();
		}
		editManager = new EditViewManager(this, rlLayoutEdit, editItems, this);
		
		if (card != null) {
			// Pre-fills the editor from the existing card, so later edits are measured against its
			// values.
			editManager.setRaceCard(card, false);
		}
		// The callback field is assigned during construction, before onCreate runs, so it is
		// non-null here.
		cardSubmitter = new RaceCardsPresenter(callback);
	}
	
	private void initViews() {
		String text = "";
		if (cardType == 1) {
			text = getString(R.string.adult_card);
		} else if (cardType == 2) {
			text = getString(R.string.child_card);
		}
		ltbTvMiddle.setText(text);
		ltbTvRight.setText(R.string.save);
		setupList();
		
		if (cardType == 2) {
			// Only child cards get the logo layout listener on the scroll view.
			attachScrollListener();
		}
	}
	
	private void attachScrollListener() {
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LogoLayoutListener(this));
	}
	
	private void setupList() {
		CardItemAdapter adapter = new CardItemAdapter(editItems);
		lvContent.setAdapter(adapter);
		// Measures the list height from the adapter's rows while the list sits inside the
		// ScrollView.
		ListViewHelper.measureListHeight(lvContent, adapter);
		lvContent.setOnItemClickListener(this);
		//to prevent the listview gets the focus, that cause the scrollView beginning with it.
		lvContent.setFocusable(false);
	}

	private RaceCardCallbackAdapter callback = new CardEditCallback(this);

	final void submitCard() {
		// When editing, an unchanged form is not resubmitted; the user only sees a toast.
		if (card != null && editManager.getEditedValues().size() <= 0) {
			Toast.makeText(this, getString(R.string.no_change), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// One-slot array used as an out-parameter: collectValues writes the name of the missing
		// required field into it.
		String[] name_required = new String[1];
		HashMap<String, String> editedValues = new HashMap<String, String>();
		
		if (editManager.collectValues(editedValues, name_required) == true) {
			RaceCard tempCard = RaceCard.fromHashMap(editedValues);
			// Any type other than 1, including 0, is saved as a child card (2).
			tempCard.cardType =  cardType == 1 ? 1 : 2;
			savedCard = tempCard;
			
			if (card != null) {
				TreeMap<String, String> query = editManager.getSortedValues();
				// An existing card is updated by sending its changed values in key order plus its
				// id; a new card is saved whole.
				query.put("id", card.id + "");
				cardSubmitter.searchCards(query);
			} else {
				cardSubmitter.saveCard(savedCard);
			}
		} else {
			AppUtils.showToast(this,
					getString(R.string.please_check_all_content_has_entered,
							name_required[0]));
			saving = false;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent paramKeyEvent) {
		// Back is routed through doFinish so unsaved edits trigger the save prompt, and the event
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// to back to previous screen.
			doFinish();
			return true;
		}
		return super.onKeyUp(keyCode, paramKeyEvent);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		editManager.showItem(position);
	}

	@Override
	public void finish() {
		// Hides the soft keyboard before the Activity closes, so it does not stay open after the
		// screen is gone.
		AppUtils.hideKeyboard(this);
		super.finish();
	}

	@OnClick void hideEditViews() {
		editManager.hideEditor();
	}

	@OnClick void saveCardInfo() {
		submitCard();
	}

	@OnClick void doFinish() {
		// Unsaved edits open a confirm dialog that cannot be dismissed by an outside touch;
		// CardEditDialogCallback decides between saving and closing.
		if (editManager.getEditedValues().size() > 0) {
			//ask for saving info.
			ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.note),
					getString(R.string.save_or_not),
					0, true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setListener(new CardEditDialogCallback(this));
			dialog.show();
		} else {
			finish();
		}
	}

	@Override
	public void onSelect(int fieldNo) {
		// fieldNo indexes editItems; updateDisplay recomputes the field's displayText and color
		// after a selection.
		FormField field = editItems.get(fieldNo);
		FormField.updateDisplay(this, field);
		
		//update the UI
		if (fieldNo < lvContent.getChildCount()) {
			View itemView = lvContent.getChildAt(fieldNo);
			View rightView = itemView.findViewById(R.id.let_tv_right);
			if (rightView != null && rightView instanceof TextView) {
				TextView tvRight = (TextView)rightView;
	        	tvRight.setText(field.displayText);
	        	tvRight.setTextColor(field.color);
			}
		} else {
			Log.w(tag, "max size: " + lvContent.getChildCount()+ ", tmpSaveModifyInfo(), error postion: " + fieldNo);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_card_edit);
		// Views must be bound before initFromIntent, because the EditViewManager receives
		// rlLayoutEdit; initViews then needs the cardType and editItems set there.
		ButterKnife.bind(this);
		
		initFromIntent();
		initViews();
	}
	
	@Override
	protected boolean isKeyBlocked() {
		return true;
	}
}
