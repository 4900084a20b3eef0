/*
 * Edits the user's own race card. The form fields come from an asset config, are partly prefilled
 * from the user info and are shown as list rows. Tapping a row asks the edit manager to show that
 * item, and the manager reports the choice back through onSelect, which refreshes that row. A save
 * goes to the presenter either as a search carrying the logged-in user's default card id or as a
 * new card built from the collected values, and leaving with unsaved edits first shows a
 * confirmation dialog.
 */
package com.welvodex.dongle.racecard.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.racecard.cache.RaceCardCache;
import com.welvodex.dongle.racecard.presenter.RaceCardsPresenter;
import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.AreaData;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.ListViewHelper;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;

public class MyRaceCardActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, IndexCallback {
    /** 用户编辑项content */
    @BindView(R.id.lv_content)
    ListView lvContent;
    /** 标题文字 */
    @BindView(R.id.ltb_tv_middle)
    TextView ltbTvMiddle;

    /** 编辑区域 */
    @BindView(R.id.rl_layout_edit)
    RelativeLayout rlLayoutEdit;

    /** 右上角按钮： 保存 */
    @BindView(R.id.ltb_tv_right)
    TextView ltbTvRight;

    /** 下划线输入框 */
    EditViewManager editManager;
    /**
     * The one list built in loadItemConfig is given to both the edit manager and the row adapter,
     * and onSelect reads it by position.
     */
    private List<FormField> items = new ArrayList<>();

    private RaceCardsPresenter presenter;

    int isSaving = 0;
    RaceCard selectedCard = null;
    RaceCard loadedCard = null;

    /**
     * This is created together with the instance, so it already exists when initEditor hands it to
     * the presenter.
     */
    private RaceCardCallbackAdapter callback = new RaceCardSaveCallback(this);

    /** 隐藏编辑区域 */
    @OnClick(R.id.rl_layout_edit)
    void hideEditViews() {
        editManager.hideEditor();
    }

    /** 保存参赛证信息 */
    @OnClick(R.id.ltb_layout_right)
    void saveCardInfo() {
        // A logged-out user can always save; a logged-in user can save only when there are edited
        // values, and otherwise sees a no-change toast.
        if (!AppUtils.isUserLoggedIn() || editManager.getEditedValues().size() > 0) {
            HashMap<String, String> values = new HashMap<>();
            // title[0] is read only when collection fails, to fill the missing-content toast.
            String[] title = new String[1];
            boolean result = editManager.collectValues(values, title);
            if (result) {
                isSaving = 1;
                if (AppUtils.isUserLoggedIn()) {
                    // When logged in, the sorted values plus the default card id are sent as a
                    // search.
                    TreeMap treeMap = editManager.getSortedValues();
                    treeMap.put("id", "" + ZmApplication.getInstance().getUserInfo().defaultRaceCardId);
                    presenter.searchCards(treeMap);
                } else {
                    // When logged out, a new card of type 1 is built from the collected values and
                    // saved.
                    RaceCard selectedCard = RaceCard.fromHashMap(values);
                    selectedCard.cardType = 1;
                    presenter.saveCard(selectedCard);
                }
            } else {
                AppUtils.showToast(this, getString(R.string.please_check_all_content_has_entered, title[0]));
                isSaving = 0;
            }
        } else {
            Toast.makeText(this, getString(R.string.no_change), Toast.LENGTH_SHORT).show();
        }
    }

    /** 点击返回按钮 */
    @OnClick(R.id.ltb_layout_left)
    void doFinish() {
        isSaving = 1;
        // confirmUnsavedChanges returns true after it has shown its dialog, and that dialog then
        // decides whether to close.
        if (!confirmUnsavedChanges()) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away.
        AppUtils.hideKeyboard(this);
        super.finish();
    }

    @Override
    protected boolean isKeyBlocked() {
        return true;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // While the loading dialog is showing, every key on that dialog is consumed, so back
        // cannot dismiss it in the middle of a request.
        if(loadingDialog.isShowing()){
            return true;
        }
        return super.onKey(dialog, keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through doFinish so that unsaved edits are confirmed; returning true stops the
        // default close.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            doFinish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_race_card);
        // The views must be bound before initEditor runs, because it passes rlLayoutEdit to the
        // edit manager.
        ButterKnife.bind(this);

        initEditor();
        setupHeader();
        fetchRemoteCards();
    }

    private void fetchRemoteCards() {
        // The first page is requested only for a logged-in user.
        if (AppUtils.isUserLoggedIn()) {
            presenter.loadFirstPage();
        }
    }

    private void fillUserInfo(List<FormField> items) {
        if (items != null) {
            UserInfo info = ZmApplication.getInstance().getUserInfo();
            // Prefill happens only when the user is not logged in and user info exists. The phone
            // field takes bindPhone, else contactPhone, else keeps its value, and its display is
            // refreshed in every case.
            if (!AppUtils.isUserLoggedIn() && info != null) {
                for (FormField item : items) {
                    if ("phone".equals(item.key)) {
                        if (!TextUtils.isEmpty(info.bindPhone)) {
                            item.value = info.bindPhone;
                        } else if (!TextUtils.isEmpty(info.contactPhone)) {
                            item.value = info.contactPhone;
                        }
                        FormField.updateDisplay(this, item);
                    } else if ("sex".equals(item.key)) {
                        // sex is stored in its string form.
                        item.value = info.sex+ "";
                        FormField.updateDisplay(this, item);
                    }
                }
            }
        }
    }

    private void initEditor() {
        items = loadItemConfig();
        presenter = new RaceCardsPresenter(callback);
        editManager = new EditViewManager(this, rlLayoutEdit, items, this);
        try {
            // The cached default card, if there is one, seeds the editor. Any exception here, such
            // as from missing user info, is swallowed and the form starts from the config alone.
            RaceCard card = RaceCardCache.getCard(ZmApplication.getInstance().getUserInfo().defaultRaceCardId);
            if (card != null) {
                loadedCard = card;
                editManager.setRaceCard(card, false);
            }
        } catch (Exception e) {
        }
    }

    private List<FormField> loadItemConfig() {
        String json = ImageFileUtils.readAssetFile(this, "match_card_info_config_adult.txt");
        // The list starts empty, so a missing or unparsable config gives an empty form rather than
        // a null list; the field is assigned as well as returned.
        items = new ArrayList<>();
        try {
            items = FormField.parseList(this, new JSONArray(json), false);
            fillUserInfo(items);
        } catch (Exception e) {
            String code = e.getMessage();
        }
        return items;
    }

    private void setupHeader() {
        ltbTvMiddle.setText(getString(R.string.sign_in_card));
        ltbTvRight.setText(R.string.save);
        setupList();
    }

    private void setupList() {
        CardItemAdapter adapter = new CardItemAdapter(items);
        lvContent.setAdapter(adapter);
        ListViewHelper.measureListHeight(lvContent, adapter);
        lvContent.setOnItemClickListener(this);
        lvContent.setFocusable(false);
    }

    /** 弹出对话框提示：确认/取消 修改内容，是否需要保存 */
    private boolean confirmUnsavedChanges() {
        // Any edited value counts as a change, and the dialog's CardActionHandler then takes over.
        boolean hasChanges = editManager.getEditedValues().size() > 0;
        if (hasChanges) {
            ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.note), getString(R.string.save_or_not), 0, true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new CardActionHandler(this));
            dialog.show();
        }
        return hasChanges;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        AreaData.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position is passed straight to the edit manager as the item index.
        editManager.showItem(i);
    }

    @Override
    public void onSelect(int item) {
        // item is an index into items, as sent by the edit manager through IndexCallback.
        FormField selected = items.get(item);
        FormField.updateDisplay(this, selected);
        // getChildAt counts laid-out rows, so only positions within the current children are
        // updated and others are logged; with 6 rows laid out, item 6 is logged.
        if (item < lvContent.getChildCount()) {
            View view = lvContent.getChildAt(item).findViewById(R.id.let_tv_right);
            if (view != null && view instanceof TextView) {
                TextView ltr = (TextView) view;
                ltr.setText(selected.displayText);
                ltr.setTextColor(selected.color);
            }
        } else {
            LogUtils.logInfo("bad-boy", "tmpSaveModifyInfo(), error postion: " + item);
        }
    }
}
