/*
 * Shows the participant signup form as a vertical stack of cards, one per card group, and submits
 * the entered values. onCreate reads the intent, sizes the viewport, then asks SignUpLoader for
 * the groups; showRaces inflates one card per group, gives each an EditViewManager and records its
 * top and bottom offsets. Scroll stops reported through onRatioChanged use those offsets to snap
 * between cards. doConfirm asks each manager for its values in card order, builds a JSON array
 * string and passes it to the loader, and showPage opens the result screen and finishes.
 */
package com.welvodex.dongle.sports.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.HackVScrollView;
import com.welvodex.dongle.common.customview.ProgressChangeListener;
import com.welvodex.dongle.racecard.view.CardItemAdapter;
import com.welvodex.dongle.racecard.view.EditViewManager;
import com.welvodex.dongle.sports.model.CardGroup;
import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.sports.model.MatchProject;
import com.welvodex.dongle.sports.presenter.SignUpLoader;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.ListViewHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignupActivity extends BaseActivity implements ProgressChangeListener, RaceListView {

	@BindView(R.id.ll_all_content)
	LinearLayout llAllContent;
    @BindView(R.id.ltw_layout_right)
    LinearLayout ltwLayoutRight;
    @BindView(R.id.ltw_tv_title)
	TextView ltwTvTitle;
    @BindView(R.id.ltw_tv_right)
	TextView ltwTvRight;
    @BindView(R.id.rl_layout_edit)
	RelativeLayout rlLayoutEdit;
    @BindView(R.id.scroll_view)
	HackVScrollView scrollView;
    @BindView(R.id.btn_confirm)
	TextView tvConfirm;
	private SignUpLoader presenter;
	private String projectId;
	private String projectCode;
	private String cardIds;
	/**
	 * Manager of the card whose row was tapped last; set by EditItemClickListener and null until
	 * the first tap.
	 */
	EditViewManager currentEditManager;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
		// initData runs first because it creates the presenter used by loadSignupInfo and sets
		// viewportHeight, which setupCardList needs when cards are built.
		initData();
		initViews();
		this.loadSignupInfo();
	}

	private List<CardGroup> cardItems;
	/**
	 * Per-card vertical offsets in the scroll content, filled by bindItems in card order; each
	 * bottom is that card's top plus its height.
	 */
	private List<Integer> itemBottoms = new ArrayList<Integer>();
	private List<Integer> itemTops = new ArrayList<Integer>();
	private List<Integer> itemHeights = new ArrayList<Integer>();
	private int viewportHeight;
	private List<EditViewManager> editManagers = new ArrayList<EditViewManager>();

	private MatchProject project;
	
	/**
	 * The supported way to start this screen, since initData throws when the project ids or
	 * card_ids are missing. cardIds is a comma-separated list of integers such as "3,5", matched
	 * to card groups by position.
	 */
	public static Intent buildIntent(Context context, MatchProject project, String cardIds) {
		Intent intent = new Intent(context, SignupActivity.class);
		intent.putExtra("project_data", project);
		intent.putExtra("card_ids", cardIds);
		return intent;
	}
	
	// Snaps the scroll position to a card edge when the scroll stopped without velocity.
	private void scrollToItem(int y, boolean increase) {
		Log.i("bad-boy", "==========v=0");
		// First case: y lies where a card still covers the whole viewport, from its top to its
		// bottom minus tipHeight, so nothing snaps and the view only moves by one pixel.
		int size = itemBottoms.size();
		
		for(int i=0; i<size; i++) {

			if(y >= itemTops.get(i) && y <= itemBottoms.get(i) - tipHeight) {
				Log.i("bad-boy", "....1");
				scrollView.smoothScrollBy(0, 1);
				return;
			}
		}
		
		// When increase is true, past a card's first band (slideMargin deep, starting at bottom
		// minus tipHeight) the view goes on to the card's bottom; inside that band it settles
		// back. With tipHeight 1560, slideMargin 312 and bottom 2000, y0 is 440, so y 900 scrolls
		// to 2000 and y 600 back to 440.
		if(increase) {
			for(int i=0; i<size; i++) {
				int y0 = itemBottoms.get(i) - tipHeight;
				
				if(y > y0 + slideMargin && y < itemBottoms.get(i)) {
					Log.i("bad-boy", "....2");
					scrollView.smoothScrollTo(0, itemBottoms.get(i));
					return;
				}
				
				if(y > y0 && y < y0 + slideMargin) {
					Log.i("bad-boy", "....3, i: " + i);
					scrollView.smoothScrollTo(0, y0);
					return;
				}
			}
			Log.i("bad-boy", "....up...error...");
		} else {

			// The loop stops at index 1 because a case may target the previous card's top: within
			// slideMargin above a card's top the view settles on that top, and farther up, within
			// tipHeight, it returns to the previous card's top.
			for(int i=size - 1; i>0; i--) {
				int y1 = itemTops.get(i);
				
				if(y < y1 - slideMargin && y > y1 - tipHeight) {
					Log.i("bad-boy", "....4\uff0c y: " + itemTops.get(i - 1) + ", y-1: " + y1 + ", i:" + i);
					scrollView.smoothScrollTo(0, itemTops.get(i - 1));
					return;
				}

				if(y < y1 && y > y1 - slideMargin) {
					Log.i("bad-boy", "....5");
					scrollView.smoothScrollTo(0, itemTops.get(i));
					return;
				}
			}
		}
	}
	
	private void bindGroup(View view, CardGroup group, boolean lastItem) {
		TextView tvRaceType = (TextView) view.findViewById(R.id.tv_race_card_type);
		tvRaceType.setText(group.groupTitle);
		
		String tipText = lastItem ? getString(R.string.no_card_tip) : getString(R.string.more_card_tip);
		TextView tvTip = (TextView)view.findViewById(R.id.tv_bottom_tip);
		tvTip.setText(tipText);
		
		List<FormField> items = group.formItems;
		// group.groupId becomes the manager's card id, which doConfirm writes as apply_card_id.
		setupCardList(view, items, group.groupId);
	}

	/**
	 * Each card gets its own adapter, updater and EditViewManager, all built over the same items
	 * list.
	 */
	private void setupCardList(View container, List<FormField> items, int cardId) {
		ListView listView = (ListView) container.findViewById(R.id.lv_content);
		CardItemAdapter adapter = new CardItemAdapter(items);
		ModelItemUpdater updater = new ModelItemUpdater(this, items, listView);
		EditViewManager editManager = new EditViewManager(this, rlLayoutEdit, items, updater);
		
		listView.setAdapter(adapter);
		ListViewHelper.measureListHeight(listView, adapter);
		listView.setOnItemClickListener(new EditItemClickListener(this, editManager));
		
		// measure(0, 0) passes UNSPECIFIED specs, so the card reports its natural height. If that
		// is below viewportHeight the bottom tip grows to the gap but never below its own height:
		// viewport 1710 and card 1200 give dv 510, so a tip measured at 90 px becomes 510 px.
		container.measure(0, 0);
		int dv = viewportHeight - container.getMeasuredHeight();
		if(dv > 0) {
			View tvBottom = container.findViewById(R.id.tv_bottom_tip);
			ViewGroup.LayoutParams params = tvBottom.getLayoutParams();
			int h = params.height;
			// A negative height is MATCH_PARENT or WRAP_CONTENT, not pixels, so the tip is
			// measured to get a real value.
			if(h < 0) {
				tvBottom.measure(0, 0);
				h = tvBottom.getMeasuredHeight();
			}
			params.height = Math.max(dv, h);
			tvBottom.setLayoutParams(params);
		}
		
		// Managers are added in card order; doConfirm uses the same index into itemTops and
		// cardItems, and onActivityResult offers results in this order.
		editManagers.add(editManager);
		editManager.setCardId(cardId);
	}
	
	/**
	 * Count of cards seen so far per personType, keyed by the type as text; bindItems clears it so
	 * numbering restarts on each rebind.
	 */
	private HashMap<String, Integer> typeCounts = new HashMap<String, Integer>();
	
	/**
	 * Increments the count for this type and formats the type name with it, so two cards of one
	 * type are titled with counts 1 and 2.
	 */
	private String buildCardTypeTip(int personType) {
		
		if(typeCounts.get(""+personType) == null) {
			typeCounts.put(""+personType, 1);
		} else {
			typeCounts.put(""+personType, typeCounts.get(""+personType) + 1);
		}
		
		int count = typeCounts.get(""+personType);
		return getString(R.string.card_type_tip_fomat, CardGroup.cardTypeName(personType), count);
	}
	
	/**
	 * Picks a target for a stop with positive velocity, walking cards from last to index 1. Within
	 * slideMargin above a card's top, a fling goes to the previous top and a slow stop to this
	 * top. Otherwise within tipHeight: past the top, y moves back by tipHeight*ratio*10 but not
	 * beyond the top (tipHeight 1560, ratio 0.05, y 3000, top 2500 gives 2500); before it, the
	 * previous top.
	 */
	private void slideDownScroll(float ratio, int velocity, int y, boolean fling) {
		
		int dd = 0;
		int i = itemBottoms.size() - 1;
		
		for(; i>0; i--) {
			int y0 = itemTops.get(i);

			if(y > y0 - slideMargin && y < y0) {
				Log.i("bad-boy", "下花11");
				
				if(fling) {
					Log.i("bad-boy", "下花112");
					dd = itemTops.get(i-1);
				} else {
					Log.i("bad-boy", "下花113");
					dd = itemTops.get(i);
				}
				
				break;
			}
			
			if(y > y0 - tipHeight) {
				Log.i("bad-boy", "下花22");

				if(y > y0) {
					Log.i("bad-boy", "下花221");
					dd = Math.max(y - (int)(tipHeight * ratio * 10), itemTops.get(i));
				} else {
					Log.i("bad-boy", "下花222");
					dd = itemTops.get(i-1);
				}
				
				break;
			}
		}
		
		// i is 0 only when no card from index 1 matched; then the view moves one pixel if y is
		// past the first card's bottom minus tipHeight. With no cards i starts at -1, so the else
		// branch scrolls to 0.
		if(i == 0) {
			if(y > itemBottoms.get(0) - tipHeight) {
				scrollView.smoothScrollBy(0, 1);
			}
			Log.i("bad-boy", "下花 else ....");
		} else {
			scrollView.smoothScrollTo(0, dd);
		}
	}

	/**
	 * Rebuilds card state from the groups; null, as initViews passes, clears the container. Each
	 * group takes its groupId from cardIdList by position, gets a title, is inflated, bound and
	 * added, then offsets come from its measured height: heights 800 and 600 give tops 0 and 800
	 * and bottoms 800 and 1400.
	 */
	private void bindItems(List<CardGroup> items) {
		typeCounts.clear();
		itemBottoms.clear();
		itemTops.clear();
		itemHeights.clear();
		this.cardItems = items;

		if (items == null) {
			this.llAllContent.removeAllViews();
		} else {
			int t = 0;
			int b = 0;
			int i = 0;
			LayoutInflater inflater = LayoutInflater.from(this);
			for (CardGroup item : items) {
                // Inflated with llAllContent as parent but not attached, so the view gets
                // LinearLayout.LayoutParams, which the single-card branch casts to.
                View view = inflater.inflate(R.layout.layout_sign_list_item, llAllContent, false);

                if(i < cardIdList.size()) {
                    item.groupId = cardIdList.get(i);
                }
                
				// A lone card hides its bottom tip, gets 20 dp of extra bottom margin and a title
				// without a count.
				if (items.size() == 1) {
					view.findViewById(R.id.tv_bottom_tip).setVisibility(View.GONE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
					params.setMargins(params.leftMargin,
							params.topMargin,
							params.rightMargin,
							params.bottomMargin + AppUtils.dipToPx(this, 20.0F));
					item.groupTitle = CardGroup.cardTypeName(item.personType);
				} else {
					item.groupTitle = buildCardTypeTip(item.personType);
				}
				bindGroup(view, item, i == items.size() - 1);
				llAllContent.addView(view);
				
				view.measure(0, 0);
				int itemHeight = view.getMeasuredHeight();
				itemHeights.add(itemHeight);
				itemBottoms.add(b + itemHeight);
				itemTops.add(t);
				i++;
				
				t += itemHeight;
				b += itemHeight;
			}
		}
	}

    private void loadSignupInfo() {
        this.presenter.loadParticipants(projectId, projectCode, cardIds);
    }

	/**
	 * Card ids parsed from card_ids in initData and applied to groups by position in bindItems.
	 */
	private List<Integer> cardIdList = new ArrayList<>();
	@OnClick(R.id.btn_confirm)
	void doConfirm() {
		// Builds one JSON object per card in manager order, for example
		// [{"apply_card_id":3,"k":"v"}]. Values go through JSONObject.quote, which adds the quotes
		// and escapes special characters; field order follows HashMap iteration.
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		int pos = 0;
		// One-slot out parameter: collectValues can fill slot 0, which is read into the error
		// message when it returns false.
		String[] outErrorTitle = new String[1];
		for(EditViewManager editManager : editManagers) {
			HashMap<String, String> itemsMap = new HashMap<String, String>();
			
			// The first card that fails stops the whole submit: the view scrolls to that card's
			// top and a toast names the field, prefixed with the card title when there are several
			// cards, and nothing is sent.
			if(!editManager.collectValues(itemsMap, outErrorTitle)) {

                this.scrollView.smoothScrollTo(0, itemTops.get(pos));

				String errorInfo;
                String pattern = getString(R.string.please_check_all_content_has_entered);
				if(cardItems.size() == 1) {
                    errorInfo = String.format(pattern, outErrorTitle[0]);
				} else {
                    errorInfo = String.format(pattern, cardItems.get(pos).groupTitle + outErrorTitle[0]);
				}
                AppUtils.showToast(this, errorInfo);

				return;
			}
			
			if(pos > 0) {
				builder.append(",");
			}
			builder.append("{");

			builder.append("\"apply_card_id\":").append(editManager.getCardId());
			for(Map.Entry<String, String> entry : itemsMap.entrySet()) {
				builder.append(",\"").append(entry.getKey()).append("\"");
				builder.append(":");
				// String.valueOf turns a null value into the text null before quoting.
				builder.append(JSONObject.quote(String.valueOf(entry.getValue())));
			}
			builder.append("}");
			pos++;
		}
		builder.append("]");
		
		this.presenter.submit(projectId, projectCode, builder.toString());
	}
	
    private void initData() {
        project = (MatchProject) this.getIntent().getSerializableExtra("project_data");
        projectId = project.matchId;
        projectCode = project.id;
        cardIds = this.getIntent().getStringExtra("card_ids");
        if(projectId == null || projectCode== null || cardIds == null) {
            throw new RuntimeException("Should be use SignupActivity.buildIntent() ");
        }
        
        // Entries are trimmed then parsed, so "3, 5" gives 3 and 5; a non-numeric entry throws
        // NumberFormatException out of onCreate.
        String[] cardIdArray = cardIds.split(",");
        if(cardIdArray != null) {
        	for(String id : cardIdArray) {
        		cardIdList.add(Integer.parseInt(id.trim()));
        	}
        }
        presenter = new SignUpLoader(this, this);
        int statusBarHeight = 0;
        // Status bar height comes from the platform dimen resource when it exists, otherwise it
        // stays 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
              statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        // With a 1920 px screen, a 60 px status bar and 50 dp equal to 150 px, viewportHeight is
        // 1710, tipHeight 1560 and slideMargin 312.
        viewportHeight = this.getResources().getDisplayMetrics().heightPixels - statusBarHeight - AppUtils.dipToPx(this, 50.0F);
        tipHeight = viewportHeight - AppUtils.dipToPx(this, 50.0F);
        slideMargin = this.tipHeight / 5;
    }
    
    private void initViews() {
        this.ltwTvTitle.setText(getString(R.string.sign_in_card));
        this.ltwTvRight.setVisibility(View.GONE);
		// Clears the card container before any data has arrived.
		this.bindItems(null);
        // Registers this activity with the scroll view; its callback here is onRatioChanged.
        scrollView.setFlingListener(this);
    }

    int slideMargin;
    private int tipHeight;
    /**
     * Sends the exit broadcast naming the screens that led here; called by showPage before the
     * result screen opens.
     */
    private void finishRelatedActivities() {
    	AppUtils.sendExitBroadcast(this, new String[]{"SportsH5Activity", "MarathonTypeActivity", "RacePeoPleSelectActivity"});
    }

    @Override
    public void showProgress() {
        this.loadingDialog.show();
    }


	/**
	 * A ratio above 0.6 becomes 1000, making the tipHeight*r*10 step in both slide methods always
	 * reach its clamp at the card edge. A speed above 800 either way counts as a fling; negative
	 * velocity goes to slideUpScroll, positive to slideDownScroll, zero to scrollToItem.
	 */
	@Override
	public void onRatioChanged(float r, int v, int y, boolean increase) {
		if(r > 0.6) {
			r = 1000;
		}
		Log.i("bad-boy", "vec: " + v + ", sy: " + y + ", up: " + increase);

		boolean fling = Math.abs(v) > 800;
		if (v < 0) {
			// 上滑
			slideUpScroll(r, v, y, fling);
		} else if(v > 0){
			// 下滑
			slideDownScroll(r, v, y, fling);
		} else {
			scrollToItem(y, increase);
		}
	}

	/**
	 * Walks every card but the last, with y0 as the card's bottom minus tipHeight. Below y0 plus
	 * slideMargin, a fling past y0 goes to the card's bottom, otherwise y advances by
	 * tipHeight*r*10 capped at y0 (tipHeight 1560, r 0.05, y 100, y0 440 gives min(880, 440) =
	 * 440). Anywhere else before the bottom, the target is that bottom.
	 */
	private void slideUpScroll(float r, int v, int y, boolean fling) {
		int dd = 0;
		int size = itemBottoms.size();
		int i = 0;
		for(; i<size-1; i++) {
			int y0 = itemBottoms.get(i) - tipHeight;
			if(y < y0 + slideMargin) {
				if(fling && y > y0) {
					Log.i("bad-boy", "上滑aa");
					dd = itemBottoms.get(i);
				} else {
					Log.i("bad-boy", "上滑bb");
					dd = Math.min((int)(tipHeight * r * 10) + y, y0);
				}
				break;
			}
			
			if(y < y0 + tipHeight) {
				Log.i("bad-boy", "上滑 cc");
				dd = itemBottoms.get(i);
				break;
			}
		}
		
		// i equal to size-1 means y is past every card but the last, so the scroll is left alone.
		if(i < size - 1) {
			Log.i("bad-boy", "上滑: " + dd + ", i=" + i);
			scrollView.smoothScrollTo(0, dd);
		} else {
			Log.i("bad-boy", "上滑 else ....");
		}
	}

	/**
	 * Records a success event, closes the earlier screens, opens the result screen with pageKey as
	 * text, then finishes this one.
	 */
	@Override
	public void showPage(int pageKey) {
		EventTracker.trackSignUpSport(this, getString(R.string.success), project.matchName, project.projectName);
    	this.finishRelatedActivities();
        startActivity(SignUpResultActivity.createIntent(this, "" + pageKey));
        finish();
	}

	@Override
	public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

	@Override
	public void showRaces(List<CardGroup> listCardGroups) {
		this.bindItems(listCardGroups);
	}

	@Override
	public void hideProgress() {
        this.loadingDialog.dismiss();
		
	}

	/**
	 * Records a failed signup event as well as showing the message.
	 */
	@Override
	public void showError(String message) {
		EventTracker.trackSignUpSport(this, getString(R.string.fail), project.matchName, project.projectName);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected boolean isKeyBlocked() {
		return true;
	}

    @Override
    @OnClick
	public void finish() {
    	AppUtils.hideKeyboard(this);
        super.finish();
    }

    @OnClick
    void hideEditViews() {
    	if(this.currentEditManager != null) {
    		this.currentEditManager.hideEditor();
    	}
    }

	/**
	 * Each card manager is offered the result in order; the first that returns true claims it and
	 * the rest are skipped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		for(EditViewManager editManager : editManagers) {
			if(editManager.handleActivityResult(requestCode, resultCode, data)) {
				break;
			}
		}
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // Back is handled on key up and always consumed, so it goes through the keyboard-hiding
        // finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                finish();
                result = true;
            } break;
            default: {
                result = super.onKeyUp(keyCode, event);
            } break;
        }
        return result;
    }
}
