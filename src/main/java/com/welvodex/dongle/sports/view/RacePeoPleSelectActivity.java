/*
 * Lets the user choose race cards for a multi-person project and checks that the choice fits the
 * project's sign-up rules. onCreate binds the views with Butter Knife, reads the project and
 * tallies its rules into the adult, child, male and female counters, then creates the presenter
 * and the add menu and requests the card list. The shared cards list is handed to RaceCardAdapter,
 * and confirm indexes it with the adapter's selected positions, so the two must stay aligned.
 * confirm pairs the selected cards with the rules and either opens SignupActivity with
 * comma-joined card ids or shows a message built from the counters. The static needRefresh flag
 * makes onResume reload the cards once.
 */
package com.welvodex.dongle.sports.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.racecard.presenter.RaceCardsPresenter;
import com.welvodex.dongle.racecard.view.RaceCardCallbackAdapter;
import com.welvodex.dongle.sports.adapter.RaceCardAdapter;
import com.welvodex.dongle.sports.model.MatchProject;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks the race cards (participants) for a multi-person project. The selected cards must satisfy
 * projectInfo.signRules.rules.
 */
public class RacePeoPleSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This field is static and shared by every instance. onResume reloads the cards when it is
     * true and then clears it.
     */
    public static boolean needRefresh = false;
    @BindView(R.id.ltw_layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.ltw_layout_right)
    LinearLayout layoutAdd;
    @BindView(R.id.ltw_tv_title)
    TextView tvTitle;
    @BindView(R.id.ltw_tv_right)
    TextView ltwTvRight;
    @BindView(R.id.ltw_img_right)
    ImageView imgAdd;
    @BindView(R.id.arps_listview)
    ListView listview;
    @BindView(R.id.arps_confirm)
    Button btnConfirm;
    private MatchProject projectInfo;
    private RaceCardsPresenter presenter;
    private View menuView;
    RaceCardAdapter cardAdapter;
    PopupWindow popupWindow = null;
    /**
     * This is the upper bound checked before the add menu opens. While it is still 0, tapping add
     * always shows the limit message, because cards.size() >= 0.
     */
    int maxCardCount = 0;

    List<RaceCard> cards = new ArrayList<>();
    /**
     * These four counters are recomputed by countCardTypes from the project's rules. Only the
     * wording of confirm's error message uses them.
     */
    int adultCount = 0;
    int maleCount = 0;
    int childCount = 0;
    int femaleCount = 0;

    /**
     * True when any rule has sex 0 or type 0, meaning no restriction. It switches confirm's
     * message to the "at least" wording in one case.
     */
    boolean hasUnspecified = false;
    boolean menuDismissed = false;

    /**
     * Both this listener and racecardCallback are built during field initialisation, so they
     * receive this activity before onCreate runs.
     */
    private View.OnClickListener menuClickListener = new RaceTypeClickListener(this);

    public static Intent newIntent(Context context, MatchProject projectInfo) {
        Intent intent = new Intent(context, RacePeoPleSelectActivity.class);
        intent.putExtra("project_info", projectInfo);
        return intent;
    }

    private void initData() {
        if (getIntent() != null) {
            projectInfo = (MatchProject) getIntent().getSerializableExtra("project_info");
        }
        // This needs a project with non-null signRules and rules. A missing extra leaves
        // projectInfo null, and this call then fails.
        countCardTypes();
    }

    private void showMessage(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.note), message, 0, false);
        dialog.show();
    }

    private void initMenu() {
        tvTitle.setText(getString(R.string.wl_select_race_people));
        imgAdd.setImageResource(R.mipmap.icon_add_black);
        imgAdd.setVisibility(View.VISIBLE);

        menuView = LayoutInflater.from(this).inflate(R.layout.layout_card_type_menu, null);

        menuView.findViewById(R.id.tv_adult).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.tv_child).setOnClickListener(menuClickListener);
    }

    private void bindListeners() {
        layoutBack.setOnClickListener(this);
        layoutAdd.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private RaceCardCallbackAdapter racecardCallback = new RacePeopleSelectCallback(this);

    private void loadCards() {
        // The add entry is made unclickable before the request starts. The presenter is called
        // with null and 0 as its arguments.
        layoutAdd.setClickable(false);
        presenter.loadCards(null, 0);
    }

    private void showAddMenu() {
        menuDismissed = false;
        // The popup is built once and reused. Measuring with UNSPECIFIED sizes it to the menu's
        // own content.
        if (popupWindow == null) {
            menuView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            int height = menuView.getMeasuredHeight();
            int width = menuView.getMeasuredWidth();
            popupWindow = new PopupWindow(menuView, width, height);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setOnDismissListener(new RacePopupDismissListener(this));
        // This right-aligns the popup under the add entry with an 8dp inset. For example, an add
        // area 120px wide, a popup 80px wide and 8dp = 24px (at 3x density) give xoff 16.
        int xoff = layoutAdd.getWidth() - popupWindow.getWidth() - AppUtils.dipToPx(this, 8.0F);
        int yoff = AppUtils.dipToPx(this, 3.0F);

        // Skipping the call when the popup is already visible stops a second tap from showing it
        // twice.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(layoutAdd, xoff, yoff);
        }
    }

    private void confirm() {
        StringBuilder stringBuilder = new StringBuilder();
        List<Integer> positions = new ArrayList<>();
        positions.addAll(cardAdapter.getSelectedPositions());
        List<Integer> selectedCards = new ArrayList<>();
        int matchCount = 0;
        // The number of selected cards must equal the number of rules before any matching is
        // tried. Otherwise the rule name is recorded as the failure text.
        if (positions.size() == projectInfo.signRules.rules.size()) {
            for (int i = 0; i < projectInfo.signRules.rules.size(); i++) {
                Map<String, Integer> ruleMap = projectInfo.signRules.rules.get(i);
                // Unboxing requires every rule map to contain both "sex" and "type".
                int rule_sex = ruleMap.get("sex");
                int rule_type = ruleMap.get("type");

                // Matching is first-fit. Each rule takes the first remaining selected card that
                // satisfies it, so the result depends on both the rule order and the selection
                // order.
                for (int k = 0; k < positions.size(); k++) {
                    RaceCard card = cards.get(positions.get(k));
                    // A type-0 rule accepts any card and does not check sex.
                    if (rule_type == 0) {//无限制
                        selectedCards.add(card.id);
                        // remove(int) removes by index, not by value. The break right after means
                        // the index shift never affects this loop.
                        positions.remove(k);
                        ++matchCount;
                        break;
                    } else {
                        if (card.cardType == rule_type) {
                            if (rule_sex == 0) {//无限制
                                selectedCards.add(card.id);
                                positions.remove(k);
                                ++matchCount;
                                break;
                            } else {//比较性别是否匹配
                                if (rule_sex == card.gender) {
                                    selectedCards.add(card.id);
                                    positions.remove(k);
                                    ++matchCount;
                                    break;
                                }
                            }
                        }
                    }


                }

            }
            // Example: with rules {type 1, sex 1} and {type 0}, and cards A (adult, gender 2) and
            // B (adult, gender 1), rule one skips A and takes B, rule two takes A, and matchCount
            // is 2.
            if (matchCount != projectInfo.signRules.rules.size()) {
                stringBuilder.append(projectInfo.signRules.ruleName);
            }
        } else {
            stringBuilder.append(projectInfo.signRules.ruleName);
        }

        // An empty builder means every rule was matched. The ids are then joined in rule order,
        // for example "12,15".
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectedCards.size(); i++) {
                if (i == 0) {
                    builder.append(selectedCards.get(i));
                } else {
                    builder.append("," + selectedCards.get(i));
                }
            }
            startActivity(SignupActivity.buildIntent(this, projectInfo, builder.toString()));
        } else {
            StringBuilder sb = new StringBuilder();
            // positions still holds rules.size() entries only when the counts matched but no rule
            // matched at all. A count mismatch makes the sizes differ, so that case gets "please
            // select".
            if (hasUnspecified && positions.size() == projectInfo.signRules.rules.size()) {
                sb.append(getString(R.string.wl_please_select_at_least));
            } else {
                sb.append(getString(R.string.wl_please_select));
            }
            // The general adult line appears only when the gendered rules do not cover every
            // adult. For example, 3 adult rules with 2 male ones give "3 adults" followed by "，2
            // men".
            if (adultCount > 0 && adultCount != maleCount + femaleCount) {
                String tmp = String.format(getString(R.string.wl_select_people_to_match_rule_adult), adultCount);
                sb.append(tmp);
            }

            if (maleCount > 0) {
                String tmp = String.format(getString(R.string.wl_select_people_to_match_rule_adult_man), maleCount);
                // The men line has no leading separator when all adults are gendered, because it
                // then comes first.
                if (adultCount == maleCount + femaleCount) {
                    sb.append(tmp);
                } else {
                    sb.append("，").append(tmp);
                }

            }

            if (femaleCount > 0) {
                String tmp = String.format(getString(R.string.wl_select_people_to_match_rule_adult_women), femaleCount);
                // The women line has no separator only when every adult rule is a female one.
                if (adultCount == femaleCount) {
                    sb.append(tmp);
                } else {
                    sb.append("，").append(tmp);
                }
            }

            if (childCount > 0) {
                String tmp = String.format(getString(R.string.wl_select_people_to_match_rule_child), childCount);
                sb.append("，").append(tmp);
            }

            // If no rule has a type or sex restriction, the whole message becomes "select N race
            // cards", where N is the rule count.
            if (adultCount == 0 && maleCount == 0 && femaleCount == 0 && childCount == 0) {
                sb = new StringBuilder();
                sb.append(String.format(getString(R.string.wl_select_x_race_card), projectInfo.signRules.rules.size()));
            }

            showMessage(sb.toString());

        }
    }

    private void countCardTypes() {
        adultCount = 0;
        maleCount = 0;
        femaleCount = 0;
        childCount = 0;
        // Sex 1 and 2 increment maleCount and femaleCount. Type 1 and 2 increment adultCount and
        // childCount. Sex 0 or type 0 marks the rule as unrestricted.
        for (int i = 0; i < projectInfo.signRules.rules.size(); i++) {
            Map<String, Integer> ruleMap = projectInfo.signRules.rules.get(i);
            int rule_sex = ruleMap.get("sex");
            int rule_type = ruleMap.get("type");

            if (rule_sex == 0 || rule_type == 0) {
                hasUnspecified = true;
            }

            switch (rule_sex) {
                case 1:
                    maleCount++;
                    break;
                case 2:
                    femaleCount++;
                    break;
                default:
                    break;
            }

            switch (rule_type) {
                case 1:
                    adultCount++;
                    break;
                case 2:
                    childCount++;
                    break;
                default:
                    break;
            }
        }
    }

    private void showMaxLimitMessage() {
        String format = getString(R.string.wl_limit_to_max_card_numbers);
        format = String.format(format, maxCardCount);
        showMessage(format);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ltw_layout_back:
                finish();
                break;
            case R.id.ltw_layout_right:
                // The add menu opens only while the loaded cards are below maxCardCount.
                if (cards.size() >= maxCardCount) {
                    showMaxLimitMessage();
                } else {
                    showAddMenu();
                }
                break;
            case R.id.arps_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_people_select);
        // Butter Knife must bind before initMenu and bindListeners touch the annotated view
        // fields.
        ButterKnife.bind(this);
        initData();
        presenter = new RaceCardsPresenter(racecardCallback);
        initMenu();
        bindListeners();
        loadCards();
        // The adapter wraps the same cards list that confirm and the add limit read, so changes to
        // that list show in all three.
        cardAdapter = new RaceCardAdapter(cards, this);
        cardAdapter.setSelectionListener(new RacePeopleCountListener(this));
        listview.setAdapter(cardAdapter);
        listview.setOnItemClickListener(new RaceCardItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs once, and the flag is cleared so that later resumes do not reload again.
        if (needRefresh) {
            loadCards();
            needRefresh = false;
        }
    }
}
