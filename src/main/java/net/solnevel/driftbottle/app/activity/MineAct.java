/*
 * Shows the signed-in user's profile summary and settings rows. User info is read once from
 * MyApplication and rendered by refreshUserInfo into the nickname, head image and age-and-area
 * line, which runs again when a new intent arrives. The four rows share MineClickListener, which
 * opens the data, agreement and password screens or the logout dialog. Back navigation closes this
 * screen and starts MainAct.
 */
package net.solnevel.driftbottle.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.AppManager;
import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.base.BaseActivity;
import net.solnevel.driftbottle.app.base.TitleBarHelper;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.entity.UserInfoEntity;

public class MineAct extends BaseActivity {
    /**
     * Created in initData and attached in initView, so initData must run first or null is
     * registered on every row.
     */
    MineClickListener clickListener;
    /**
     * Set once in initListener; refreshUserInfo dereferences it, so it must be set before
     * refreshUserInfo runs, including from onNewIntent.
     */
    UserInfoEntity userInfo;
    private TextView nicknameText;
    private TextView ageAreaText;
    private TextView versionText;
    private ImageView headImage;
    private RelativeLayout dataLayout;
    private RelativeLayout assignmentLayout;
    private RelativeLayout modifyLayout;
    private RelativeLayout exitLayout;

    @Override
    public void initView() {
        dataLayout.setOnClickListener(clickListener);
        exitLayout.setOnClickListener(clickListener);
        modifyLayout.setOnClickListener(clickListener);
        assignmentLayout.setOnClickListener(clickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine);
        nicknameText = (TextView) findViewById(R.id.mine_nickname);
        ageAreaText = (TextView) findViewById(R.id.mine_ageandarea);
        headImage = (ImageView) findViewById(R.id.mine_head);
        dataLayout = (RelativeLayout) findViewById(R.id.setting_data);
        assignmentLayout = (RelativeLayout) findViewById(R.id.setting_assignment);
        modifyLayout = (RelativeLayout) findViewById(R.id.setting_modify);
        exitLayout = (RelativeLayout) findViewById(R.id.setting_exit);
        versionText = (TextView) findViewById(R.id.tv_version);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.app_theme_color));
        TitleBarHelper.setupTitleBar(this,true,R.string.user_title);
        clickListener=new MineClickListener();
    }

    @Override
    public void initListener() {
        userInfo = MyApplication.getInstance().getUserInfo();
        refreshUserInfo();
        versionText.setText("1.00.00");
    }

    /**
     * Routes by row id: three rows open their own screen and the exit row only opens the
     * confirmation dialog.
     */
    class MineClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.setting_data:
                    startActivity(new Intent(MineAct.this,UserDataAct.class));
                    break;
                case R.id.setting_assignment:
                    startActivity(new Intent(MineAct.this,AgreementAct.class));
                    break;
                case R.id.setting_modify:
                    startActivity(new Intent(MineAct.this,UpdatePassWordAct.class));
                    break;
                case R.id.setting_exit:
                    showLogoutDialog();
                    break;
            }
        }
    }
    private void refreshUserInfo() {
        // TextUtils.isEmpty treats null and "" alike, so either shows the placeholder nickname.
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            nicknameText.setText(userInfo.getNickName());
        } else {
            nicknameText.setText(getResources().getString(R.string.user_nickname_null));
        }
        if (1 == userInfo.getSex()) {
            headImage.setImageResource(R.mipmap.default_head_boy);
        } else if (userInfo.getSex() == 0) {
            headImage.setImageResource(R.mipmap.default_head_girl);
        } else {
            headImage.setImageResource(R.mipmap.default_head);
        }

        StringBuilder ageAndAreaBuilder=new StringBuilder();
        // For age 30 and an address, the line reads 30, the age suffix string, a space, then the
        // address; age 0 or an empty address uses the placeholder strings.
        if(userInfo.getAge()!=0){
            ageAndAreaBuilder.append(userInfo.getAge()).append(getResources().getString(R.string.user_age_type));
        }else{
            ageAndAreaBuilder.append(getResources().getString(R.string.user_age_zreo));
        }
        ageAndAreaBuilder.append(" ");
        if(!TextUtils.isEmpty(userInfo.getAddress())){
            ageAndAreaBuilder.append(userInfo.getAddress());
        }else{
            ageAndAreaBuilder.append(getResources().getString(R.string.user_local_null));
        }

        ageAreaText.setText(ageAndAreaBuilder.toString());

    }

    /**
     * Logout confirmation. Confirm calls AppManager.logout() before dismissing. The close icon and
     * cancel both only dismiss.
     */
    public void showLogoutDialog() {
        final Dialog dialog = new Dialog(this, R.style.alertdialog_transparent);
        dialog.setContentView(R.layout.dialog_alert);
        // Outside touches are ignored, so only the three buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Button confirmBtn = dialog.findViewById(R.id.dialog_confirm);
        Button cancelBtn = dialog.findViewById(R.id.dialog_cancel);
        ImageView imageView = dialog.findViewById(R.id.dialog_exit);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().logout();
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; MainAct is then started explicitly, and when the intent
        // reaches an existing MainAct its onNewIntent redraws the head image.
        super.onBackPressed();
        startActivity(new Intent(this, MainAct.class));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-renders from the stored userInfo field, not from a fresh read of MyApplication.
        super.onNewIntent(intent);
        refreshUserInfo();
    }
}
