/*
 * Lists the user's other race cards in a swipe list. Tapping a row opens CardEditActivity for that
 * card, and swiping offers a delete that goes through the presenter. The header add button shows a
 * popup for picking an adult or child card, unless the card limit is reached. Data comes back
 * through OtherCardsCallback, which fills the adapter and cardList and toggles the empty view, and
 * the list is reloaded on every resume, so returning from the editor shows fresh data.
 */
package com.welvodex.dongle.racecard.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.model.RaceCardGroup;
import com.welvodex.dongle.racecard.presenter.RaceCardsPresenter;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.util.AppUtils;

public class OtherCardsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /** 其他参赛证listview */
    @BindView(R.id.lv_cards)
    SwipeMenuListView lvCards;

    /** 标题 */
    @BindView(R.id.ltb_tv_middle)
    TextView ltbTvMiddle;

    /** 标题右侧加号 */
    @BindView(R.id.ltb_img_right)
    ImageView ltbImgRight;

    /** 无数据 */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /** 标题左侧返回区域 */
    @BindView(R.id.ltb_layout_left)
    LinearLayout ltbLayoutLeft;

    /** 标题右侧区域 */
    @BindView(R.id.ltb_layout_right)
    LinearLayout ltbLayoutRight;

    /** 加号点击 */
    @OnClick(R.id.ltb_layout_right)
    void addCard(View view) {
        // This is cleared so that closing the popup without a choice is tracked by
        // PopupDismissListener.
        menuItemSelected = false;
        // The limit is order minus one: with order 6 and 5 cards, the toast shows 5 and the popup
        // does not open.
        if (cardList.cards.size() >= cardList.order - 1) {
            Toast.makeText(OtherCardsActivity.this,
                    getString(R.string.max_card_tip,
                            (cardList.order - 1)),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The popup is built only once, sized to the menu's natural size by measuring it
            // unconstrained.
            if (popupMenu == null) {
                menuView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int popupHeight = menuView.getMeasuredHeight();

                int popupWidth = menuView.getMeasuredWidth();

                popupMenu = new PopupWindow(menuView, popupWidth,
                        popupHeight);
                // A background drawable is set so that outside touches can dismiss the popup.
                popupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupMenu.setTouchable(true);
                popupMenu.setOutsideTouchable(true);
            }
            popupMenu.setOnDismissListener(new PopupDismissListener(this));
            int ripx = AppUtils.dipToPx(OtherCardsActivity.this, 8);
            int ripy = AppUtils.dipToPx(OtherCardsActivity.this, 3);
            // This puts the popup's right edge 8dp inside the anchor's right edge: a 200px anchor,
            // a 150px popup and a 16px gap give an x offset of 34px. The popup drops 3dp below the
            // anchor.
            int offsetx = view.getWidth() - popupMenu.getWidth() - ripx;
            // 显示PopupWindow窗口
            if (!popupMenu.isShowing()) {
                popupMenu.showAsDropDown(view, offsetx, ripy);
            }
        }
    }

    /** 返回按钮 */
    @OnClick(R.id.ltb_layout_left)
    void doFinish() {
        finish();
    }

    /**
     * This is empty until loadCardList fills it. Its cards back the swipe-delete positions, and
     * its order sets the card limit.
     */
    RaceCardGroup cardList = new RaceCardGroup();
    private View menuView;
    PopupWindow popupMenu = null;
    RaceCardsPresenter presenter;
    RaceCardListAdapter cardAdapter;
    /**
     * Tells PopupDismissListener whether the popup closed after a type was chosen.
     */
    boolean menuItemSelected = false;

    private void initPresenter() {
        presenter = new RaceCardsPresenter(callback);
    }

    /**
     * One listener serves both the adult and child menu items and tells them apart by view id.
     */
    private View.OnClickListener menuClickListener = new CardTypeMenuClickListener(this);

    /**
     * This is created together with the instance, before onCreate builds the presenter from it.
     */
    private RaceCardCallbackAdapter callback = new OtherCardsCallback(this);

    final void setEmptyState(boolean empty) {
        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        // The menu is inflated without a parent because it becomes a PopupWindow's content.
        menuView = LayoutInflater.from(this).inflate(R.layout.layout_card_type_menu, null);
        menuView.findViewById(R.id.tv_adult).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.tv_child).setOnClickListener(menuClickListener);
        ltbTvMiddle.setText(getString(R.string.other_race_cards));
        ltbImgRight.setVisibility(View.VISIBLE);
        ltbImgRight.setImageResource(R.mipmap.icon_add);
        initList();
    }

    private void initList() {
        // The adapter starts with no cards; OtherCardsCallback supplies them.
        cardAdapter = new RaceCardListAdapter(this, null);
        lvCards.setAdapter(cardAdapter);
        lvCards.setOnItemClickListener(this);

        CardMenuCreator creator = new CardMenuCreator(this);
        lvCards.setMenuCreator(creator);
        lvCards.setOnMenuItemClickListener(new CardMenuItemClickListener(this));
    }

    @Override
    protected boolean isKeyBlocked() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_cards);
        ButterKnife.bind(this);
        initPresenter();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed first so it does not outlive the activity's window.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Null items are skipped; any other item is a RaceCard.
        Object obj = cardAdapter.getItem(i);
        if (obj != null) {
            RaceCard card = (RaceCard) obj;
            startActivity(CardEditActivity.createIntentByCard(this, card));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first one after onCreate and each return
        // from the editor.
        presenter.loadSecondPage();
    }
}
