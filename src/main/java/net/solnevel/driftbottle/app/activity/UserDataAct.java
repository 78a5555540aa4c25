/*
 * Profile editing screen for nickname, gender, age and location, all edited on one shared
 * UserInfoEntity held in userInfo. initData inflates the layout, finds the views and builds the
 * single clickListener that initListener attaches, so both initListener and initView depend on
 * initData having run first. initView loads userInfo from MyApplication, reads fromSource from the
 * intent and renders it. The pickers, the gender dialog and the nickname editor write straight
 * into userInfo, and the title bar's complete button sends it through UserInfoPresenter. onSuccess
 * stores the returned entity app-wide and closes the screen. A fromSource of 0 changes four paths:
 * a blank entity is shown, the gender dialog opens, success launches MainAct, and back exits the
 * app.
 */
package net.solnevel.driftbottle.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.AppManager;
import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.base.BasePersenterActivity;
import net.solnevel.driftbottle.app.base.TitleBarHelper;
import net.solnevel.driftbottle.app.dialog.BaseDialog;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.app.module.rongim.RongImManager;
import net.solnevel.driftbottle.app.util.FormValidator;
import net.solnevel.driftbottle.app.view.picker.widget.AddressPicker;
import net.solnevel.driftbottle.app.view.picker.widget.AgePicker;
import net.solnevel.driftbottle.app.view.picker.entity.City;
import net.solnevel.driftbottle.app.view.picker.entity.County;
import net.solnevel.driftbottle.app.view.picker.entity.Province;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.user.UserInfoPresenter;
import net.solnevel.driftbottle.entity.UserInfoEntity;

/**
 * 用户性别、年龄等个人信息
 */

public class UserDataAct extends BasePersenterActivity {

    /**
     * Both icons are set only when a gender dialog binds its view and stay null until then, which
     * is why the confirm case checks them before reading the selection.
     */
    public ImageView boyIcon;
    public ImageView girlIcon;
    TextView nicknameView;
    TextView genderView;
    TextView birthView;
    TextView localView;
    EditText nicknameEdit;
    /**
     * A single instance, created in initData, serves the four rows and every clickable view in the
     * gender dialog, dispatching on the view id.
     */
    UserDataClickListener clickListener;
    /**
     * Loaded from MyApplication in initView and changed in place by every editor; onSuccess
     * replaces it with the entity the server returns.
     */
    UserInfoEntity userInfo;
    // 来源标识，为 0 时保存后进入主页
    private int fromSource = -1;
    // 性别选择窗口
    private BaseDialog genderDialog;


    /**
     * 展示用户信息
     */
    private void showUserInfo() {
        // With fromSource 0 the stored user is discarded in favour of a fresh entity, so every row
        // below starts from its empty or prompt text.
        if (fromSource == 0) {
            userInfo = new UserInfoEntity();
        }
        // Resets nickname editing by hiding and clearing the edit box, so an empty box at save
        // time leaves the nickname unchanged.
        nicknameView.setVisibility(View.VISIBLE);
        nicknameEdit.setVisibility(View.GONE);
        nicknameEdit.setText("");
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            nicknameView.setText(userInfo.getNickName());
        } else {
            nicknameView.setText(getResources().getString(R.string.user_nickname_tip));
        }
        // Sex 1 is shown as male and 0 as female, both in the theme color; any other value shows
        // the unset text in the gray hint color.
        if (1 == userInfo.getSex()) {
            genderView.setText(getResources().getString(R.string.user_gender_male));
            genderView.setTextColor(getResources().getColor(R.color.app_theme_color));
        } else if (0 == userInfo.getSex()) {
            genderView.setText(getResources().getString(R.string.user_gender_female));
            genderView.setTextColor(getResources().getColor(R.color.app_theme_color));
        } else {
            genderView.setText(getResources().getString(R.string.user_gender_null));
            genderView.setTextColor(getResources().getColor(R.color.tx_gray_hint));
        }

        // An age of 0 counts as unset and shows the change prompt instead of a number.
        if (userInfo.getAge() != 0) {
            birthView.setText(userInfo.getAge() + "");
        } else {
            birthView.setText(getResources().getString(R.string.user_change));
        }
        if (!TextUtils.isEmpty(userInfo.getAddress())) {
            localView.setText(userInfo.getAddress());
        } else {
            localView.setText(getResources().getString(R.string.user_change));
        }
    }

    public UserInfoPresenter newPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_theme_color));
        setContentView(R.layout.activity_userdata);
        nicknameEdit = (EditText) findViewById(R.id.nickname_desc_edit);
        nicknameView = (TextView) findViewById(R.id.nickname_desc);
        genderView = (TextView) findViewById(R.id.gendar_desc);
        birthView = (TextView) findViewById(R.id.birth_desc);
        localView = (TextView) findViewById(R.id.local_desc);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_theme_color));
        clickListener = new UserDataClickListener();
    }

    /**
     * Only a failed setPersonaInfo call is handled: it ends the loading state started by the
     * complete button and toasts the server message. Errors from other APIs are ignored.
     */
    @Override
    public void onError(String api, int errno, String errorMsg) {
        // 更新用户信息失败
        switch (api) {
            case "api/pingping/setPersonaInfo":
                hideLoading();
                showToast(errorMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String api, Object data, String msg) {
        switch (api) {
            case "api/pingping/setPersonaInfo":
                hideLoading();
                // The returned data is cast to UserInfoEntity and replaces the local copy, then
                // goes to MyApplication and to the nickname and sex preferences, after which
                // RongImManager.setCurrentUser is called.
                userInfo = (UserInfoEntity) data;
                MyApplication.getInstance().setUserInfo(userInfo);
                MyApplication.getInstance().getUserPrefs().setNickName(userInfo.getNickName());
                MyApplication.getInstance().getUserPrefs().setSex(userInfo.getSex());
                RongImManager.getInstance().setCurrentUser();
                // When fromSource is 0, MainAct is started before this screen finishes; otherwise
                // the screen just closes.
                if (fromSource == 0) {
                    startActivity(new Intent(UserDataAct.this, MainAct.class));
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {
        birthView.setOnClickListener(clickListener);
        genderView.setOnClickListener(clickListener);
        localView.setOnClickListener(clickListener);
        nicknameView.setOnClickListener(clickListener);
        TitleBarHelper.init(this, true, R.string.user_title, R.string.btn_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit box text is what gets saved, not the label; it stays empty unless the
                // user tapped the nickname row and typed.
                String nickName = nicknameEdit.getEditableText().toString();
                if (!TextUtils.isEmpty(nickName)) {
                    // A failed check aborts the save without sending a request, because
                    // FormValidator has already shown the reason as a toast.
                    if (FormValidator.validateNickname(UserDataAct.this, nickName)) {
                        userInfo.setNickName(nickName);
                    } else {
                        return;
                    }
                }
                // The loading state stays visible until onSuccess or onError for this API hides
                // it.
                showLoading();
                String token = MyApplication.getInstance().getUserPrefs().getToken();
                ((UserInfoPresenter) presenter).updateUserInfo(token, userInfo, "");
            }
        });
        // The title bar back button goes through onBackPressed, so it follows the same fromSource
        // rule as the system back key.
        TitleBarHelper.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void initView() {
        userInfo = MyApplication.getInstance().getUserInfo();
        // A missing extra gives -1, which takes the normal path everywhere; only 0 takes the
        // special path.
        fromSource = getIntent().getIntExtra("intent_from_key", -1);
        showUserInfo();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onBackPressed() {
        // With fromSource 0, back asks AppManager to exit the app instead of only closing this
        // screen.
        if (fromSource == 0) {
            AppManager.getInstance().exitApp();
        } else {
            finish();
        }
    }

    class UserDataClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nickname_desc:
                    // Tapping the label swaps it for the edit box and uses the current label text
                    // as the hint. When no nickname is set, that hint is the nickname tip text.
                    nicknameView.setVisibility(View.GONE);
                    nicknameEdit.setVisibility(View.VISIBLE);
                    String text = nicknameView.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        nicknameEdit.setHint(text);
                    }
                    // Each tap sets a new focus listener, which replaces the previous one. When
                    // the box loses focus, its text is copied back to the label, even if empty,
                    // and the label is shown again.
                    nicknameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean focus) {
                            if (!focus) {
                                String text = nicknameEdit.getEditableText().toString();
                                nicknameView.setVisibility(View.VISIBLE);
                                nicknameEdit.setVisibility(View.GONE);
                                nicknameView.setText(text);
                            }
                        }
                    });
                    break;
                case R.id.gendar_desc:
                    // The tip toast appears on every tap, but the selection dialog opens only when
                    // fromSource is 0; otherwise gender cannot be changed here.
                    showToast(getString(R.string.user_gender_tip));
                    if (fromSource == 0) {
                        // Each tap builds a new dialog. Its confirm, cancel and two icon views
                        // reuse clickListener, so the cases below handle them, and the boy icon
                        // starts out selected.
                        genderDialog = new BaseDialog(UserDataAct.this, R.layout.dialog_view_gendar) {
                            @Override
                            public void bindView(View view) {
                                // The icons are fields so the confirm and toggle cases can read
                                // the current dialog's selection.
                                boyIcon = view.findViewById(R.id.gendar_boy);
                                girlIcon = view.findViewById(R.id.gendar_girl);
                                LinearLayout ok = view.findViewById(R.id.layout_confirm);
                                LinearLayout no = view.findViewById(R.id.layout_cancel);
                                no.setOnClickListener(clickListener);
                                ok.setOnClickListener(clickListener);
                                boyIcon.setOnClickListener(clickListener);
                                girlIcon.setOnClickListener(clickListener);
                                boyIcon.setSelected(true);
                            }
                        };
                        // The dialog uses a height ratio of 0.45 and is shown at the bottom with
                        // the display animation.
                        genderDialog.setHeightRatio(0.45);
                        genderDialog.showDialog(R.style.dialog_display_anim, Gravity.BOTTOM);
                        genderDialog.removeKeyListener();
                    }
                    break;
                case R.id.layout_cancel:
                    // Cancel closes the dialog without touching userInfo or the label.
                    genderDialog.dismissDialog();
                    break;
                case R.id.layout_confirm:
                    // Confirm copies the selected icon into userInfo, 1 for boy and 0 for girl,
                    // and sets the label text to match.
                    if (boyIcon != null && boyIcon.isSelected()) {
                        genderView.setText("男");
                        userInfo.setSex(1);
                    }
                    if (girlIcon != null && girlIcon.isSelected()) {
                        genderView.setText("女");
                        userInfo.setSex(0);
                    }
                    genderDialog.dismissDialog();
                    break;
                // Each toggle clears the other icon, so at most one is selected when confirm is
                // pressed.
                case R.id.gendar_boy:
                    boyIcon.setSelected(true);
                    girlIcon.setSelected(false);
                    break;
                case R.id.gendar_girl:
                    boyIcon.setSelected(false);
                    girlIcon.setSelected(true);
                    break;
                case R.id.birth_desc:
                    // A new age wheel is built on each tap. It offers 1 to 99 in steps of 1 and
                    // always starts at 30, not at the user's current age.
                    AgePicker picker = new AgePicker(UserDataAct.this);
                    picker.setTextSizeAutoFit(true);
                    picker.setCanLoop(false);
                    picker.setUseWeight(true);
                    picker.setWheelModeEnabled(true);
                    picker.setDividerRatio(0.9f);
                    picker.setOffset(2);
                    picker.setRange(1, 99, 1);
                    picker.setSelectedItem(30);
                    picker.setLabel(getString(R.string.user_age_type));
                    picker.setOnAgePickListener(new AgePicker.AgePickListener() {
                        @Override
                        public void onPicked(int index, Number item) {
                            // The picked number is both shown and stored; it can never be 0 here
                            // because the range starts at 1.
                            birthView.setText(item.intValue() + "");
                            userInfo.setAge(item.intValue());
                        }
                    });
                    picker.show();
                    break;
                case R.id.local_desc:
                    AddressPicker addressPicker = new AddressPicker(UserDataAct.this);
                    // The province and county columns are both kept visible.
                    addressPicker.setHideProvince(false);
                    addressPicker.setHideCounty(false);
                    addressPicker.setOnAddressPickListener(new AddressPicker.AddressPickListener() {
                        @Override
                        public void onAddressInitFailed() {
                            Log.i("dev.user", "数据初始化失败");
                        }

                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            // When no city level is picked, the county is shown and stored as the
                            // area, and the address joins the province and county names with no
                            // separator, so province A and county B give AB. The city field keeps
                            // whatever it held before.
                            if (city == null) {
                                Log.i("dev.user", province.getAreaName() + county.getAreaName());
                                localView.setText(county.getAreaName());
                                userInfo.setArea(county.getAreaName());
                                userInfo.setProvience(province.getAreaName());
                                userInfo.setAddress(province.getAreaName() + county.getAreaName());
                            } else {
                                Log.i("dev.user", province.getAreaName() + city.getAreaName() + county.getAreaName());
                                // With a city picked, the label shows the city, while the stored
                                // address joins the province, city and county names.
                                localView.setText(city.getAreaName());
                                userInfo.setCity(city.getAreaName());
                                userInfo.setArea(county.getAreaName());
                                userInfo.setProvience(province.getAreaName());
                                userInfo.setAddress(province.getAreaName() + city.getAreaName() + county.getAreaName());
                            }
                        }
                    });
                    // The picker opens on the saved province, city and area when an area exists,
                    // otherwise on a fixed two-level default.
                    if (!TextUtils.isEmpty(userInfo.getArea())) {
                        addressPicker.execute(userInfo.getProvience(), userInfo.getCity(), userInfo.getArea());
                    } else {
                        addressPicker.execute("北京", "东城区");
                    }
                    break;
            }
        }
    }
}
