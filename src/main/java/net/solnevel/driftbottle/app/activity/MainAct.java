/*
 * Renders the home screen for the bottle feature and drives its four image buttons. touchListener
 * receives all touches, plays the press animations and, on release, hands the view to
 * MainClickListener. That listener opens the profile or the message list, shows the throw dialog,
 * or asks BottlePresenter for a bottle. Results come back through onSuccess and onError, keyed by
 * URL, and a fetched bottle opens as a dialog. messageListener takes unread counts from EventBus
 * and updates the badge; initData must run before initView and initListener, since both use the
 * views it finds.
 */
package net.solnevel.driftbottle.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.base.BasePersenterActivity;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.app.module.event.EventBus;
import net.solnevel.driftbottle.app.module.event.EventSubscriber;
import net.solnevel.driftbottle.app.module.rongim.RongImManager;
import net.solnevel.driftbottle.app.util.CommonUtil;
import net.solnevel.driftbottle.app.util.ValueUtil;
import net.solnevel.driftbottle.entity.PublisherEntity;
import net.solnevel.driftbottle.entity.UserInfoEntity;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.user.BottlePresenter;

public class MainAct extends BasePersenterActivity {

    /**
     * Read from MyApplication in initListener; updateHeadImage reads its sex field, so it must be
     * set before updateHeadImage runs, including from onNewIntent.
     */
    private UserInfoEntity userInfo;
    private ImageView titleImage;
    private ImageView throwBottleImage;
    private ImageView pullBottleImage;
    private ImageView messageListImage;
    private TextView unreadNumText;
    /**
     * Never attached with setOnClickListener; touchListener calls it directly on ACTION_UP, and
     * while it is null that dispatch is skipped.
     */
    private MainClickListener clickListener;
    /**
     * Both animations stay null until loadAnimations runs from initListener; touchListener starts
     * them on every press and release.
     */
    private ScaleAnimation pressDownAnim;
    private ScaleAnimation pressUpAnim;
    /**
     * Starts at 0, so the first back press compares the current epoch millis against 0, always
     * exceeds 2000 and only shows the toast.
     */
    private long lastBackTime;

    /**
     * Only the "message_un_read_num" event type is handled and every other type is ignored; a
     * count of 0 hides the badge, and a count such as 5 is written through ValueUtil.capAt99 and
     * made visible.
     */
    private EventSubscriber messageListener = new EventSubscriber(this) {
        @Override
        public void onEvent(String type, Object obj) {
            switch (type) {
                case "message_un_read_num":
                    // The payload is unboxed, so a null payload throws NullPointerException and a
                    // non-Integer payload throws ClassCastException.
                    int num = (int) obj;
                    if(num==0){
                        unreadNumText.setText("");
                        unreadNumText.setVisibility(View.GONE);
                    }else{
                        unreadNumText.setText(""+ ValueUtil.capAt99(num));
                        unreadNumText.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    public BottlePresenter newPresenter() {
        return new BottlePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.app_theme_color));
        setContentView(R.layout.activity_main);
        // Without this registration messageListener never receives counts and the badge keeps its
        // layout state.
        EventBus.getInstance().register(messageListener);
        clickListener=new MainClickListener();
        titleImage=(ImageView) findViewById(R.id.title_img);
        throwBottleImage=(ImageView) findViewById(R.id.bottle_throw);
        pullBottleImage=(ImageView) findViewById(R.id.bottle_pull);
        messageListImage=(ImageView) findViewById(R.id.img_msg_list);
        unreadNumText=(TextView) findViewById(R.id.tv_unread_num);
    }

    @Override
    public void onError(String url, int errorCode, String errorMsg) {
        hideLoading();
        switch (url) {
            case "api/pingping/throwPP":
                showToast(errorMsg);
                break;
            case "api/pingping/getPP":
                showToast(errorMsg);
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object obj, String errorMsg) {
        hideLoading();
        switch (url) {
            case "api/pingping/getPP":
                if (obj != null) {
                    showPulledBottle((PublisherEntity) obj);
                } else {
                    showToast(getString(R.string.dialog_bottle_get_wrong));
                }
                break;
            case "api/pingping/throwPP":
                break;
        }
    }

    @Override
    public void initView() {
        // All four images share one touch listener, which handles both the pressed look and the
        // click routing.
        titleImage.setOnTouchListener(touchListener);
        throwBottleImage.setOnTouchListener(touchListener);
        pullBottleImage.setOnTouchListener(touchListener);
        messageListImage.setOnTouchListener(touchListener);
    }

    @Override
    public void initListener() {
        // userInfo is read before updateHeadImage because that method dereferences it, and the
        // animations used by touchListener are loaded last.
        RongImManager.getInstance().refreshUnreadCount();
        userInfo = MyApplication.getInstance().getUserInfo();
        updateHeadImage();
        loadAnimations();
    }

    /**
     * Maps a view id to its action; the pull case shows loading and starts a fetch whose outcome
     * returns in onSuccess or onError.
     */
    class MainClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.title_img:
                    startActivity(new Intent(MainAct.this,MineAct.class));
                    break;
                case R.id.img_msg_list:
                    openMessageList();
                    break;
                case R.id.bottle_throw:
                    showThrowDialog();
                    break;
                case R.id.bottle_pull:
                    // Loading is cleared by either onSuccess or onError for
                    // "api/pingping/getPP".
                    showLoading();
                    ((BottlePresenter) presenter).fetchPublisher();
                    break;
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Double-press to quit: the first press shows a toast and records the time. A second press
     * within 2000 ms calls finish(). For example, presses at t=0 and t=1500 finish the activity,
     * but t=0 and t=2500 only show the toast again.
     */
    @Override
    public void onBackPressed() {
        long currentBackTime=System.currentTimeMillis();
        if(currentBackTime-lastBackTime>2*1000){
            showToast(getResources().getString(R.string.quit_app));
            lastBackTime=currentBackTime;
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    // Home and back keys send the app to the launcher instead of closing this screen.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateHeadImage();
    }

    private void showPulledBottle(final PublisherEntity publisher){
        // The dialog ignores outside touches, so it closes only through the close icon or the chat
        // button.
        final Dialog dialog = new Dialog(this, R.style.alertdialog_transparent);
        dialog.setContentView(R.layout.dialog_get_bottle);
        dialog.setCanceledOnTouchOutside(false);

        Button startChatBtn=dialog.findViewById(R.id.dialog_bt);
        ImageView exitImg=dialog.findViewById(R.id.dialog_exit);
        TextView contentText=dialog.findViewById(R.id.dialog_content);
        TextView timeText=dialog.findViewById(R.id.dialog_user_time);
        TextView nicknameText=dialog.findViewById(R.id.dialog_user_name);
        TextView ageAndAreaText=dialog.findViewById(R.id.dialog_user_ageandarea);
        ImageView headImage=dialog.findViewById(R.id.dialog_user_head);

        contentText.setText(publisher.getMessage());
        if (publisher!=null){
            // The relative send time is computed and set but the view is hidden right after, so it
            // never shows.
            timeText.setText(CommonUtil.formatTimeAgo(this,publisher.getSendTime()));
            timeText.setVisibility(View.GONE);
            nicknameText.setText(publisher.getNickName());
            // Sex 0 maps to the girl image, 1 to the boy image, and any other value to the generic
            // head.
            if (publisher.getSex() == 0) {
                headImage.setImageResource(R.mipmap.default_head_girl);
            } else if(publisher.getSex()==1){
                headImage.setImageResource(R.mipmap.default_head_boy);
            }else{
                headImage.setImageResource(R.mipmap.default_head);
            }

            // For age 23 and an address, the text is 23 plus the age suffix string, a space, then
            // the address; age 0 or an empty address uses the placeholder strings instead.
            StringBuilder ageAndAreaBuilder=new StringBuilder();
            if(publisher.getAge()!=0){
                ageAndAreaBuilder.append(publisher.getAge()).append(getString(R.string.user_age_type));
            }else{
                ageAndAreaBuilder.append(getResources().getString(R.string.user_age_zreo));
            }
            ageAndAreaBuilder.append(" ");
            if(!TextUtils.isEmpty(publisher.getAddress())){
                ageAndAreaBuilder.append(publisher.getAddress());
            }else{
                ageAndAreaBuilder.append(getResources().getString(R.string.user_local_null));
            }

            ageAndAreaText.setText(ageAndAreaBuilder.toString());
        }

        startChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The user info is pushed to RongImManager before the private conversation opens,
                // with sex sent as a string, for example 1 becomes "1".
                RongImManager.getInstance().refreshUserInfo(publisher.getUid(),publisher.getNickName(),publisher.getSex()+"");
                RongImManager.getInstance().startConversation(MainAct.this, Conversation.ConversationType.PRIVATE,publisher.getUid(), publisher.getNickName());
            }
        });

        exitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void updateHeadImage(){
        // Uses the same sex-to-image mapping as showPulledBottle, with 1 for boy and 0 for girl.
        if (1 == userInfo.getSex()) {
            titleImage.setImageResource(R.mipmap.default_head_boy);
        } else if (userInfo.getSex() == 0) {
            titleImage.setImageResource(R.mipmap.default_head_girl);
        } else {
            titleImage.setImageResource(R.mipmap.default_head);
        }
    }

    /**
     * Shows an input dialog; sending is refused while the text is empty, and on send the dialog
     * closes at once while the request runs.
     */
    private void showThrowDialog(){
        final Dialog dialog = new Dialog(this, R.style.alertdialog_transparent);
        dialog.setContentView(R.layout.dialog_throw_bottle);
        dialog.setCanceledOnTouchOutside(false);

        Button throwConfirmBtn=dialog.findViewById(R.id.dialog_bt);
        ImageView exitImg=dialog.findViewById(R.id.dialog_exit);
        final EditText contentEdit=dialog.findViewById(R.id.dialog_content);

        throwConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content=contentEdit.getEditableText().toString();
                // Empty text only shows a toast, so the dialog stays open with its content for
                // another try.
                if(TextUtils.isEmpty(content)){
                    showToast(getResources().getString(R.string.dialog_bottle_throw_empty));
                }else{
                    // The loading indicator outlives the dialog and is cleared by onSuccess or
                    // onError for "api/pingping/throwPP".
                    showLoading();
                    ((BottlePresenter) presenter).throwBottle(content);
                    dialog.dismiss();
                }
            }
        });

        exitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void loadAnimations(){
        // Both casts require the two anim resources to load as ScaleAnimation; any other root type
        // throws ClassCastException.
        pressDownAnim= (ScaleAnimation) AnimationUtils.loadAnimation(this,R.anim.button_anim_down);
        pressUpAnim= (ScaleAnimation) AnimationUtils.loadAnimation(this,R.anim.button_anim_up);
    }

    private void openMessageList(){
        // Passes a single entry, keyed by the private conversation type name with value false, to
        // startConversationList.
        Map<String, Boolean> supportedConversations = new HashMap<>();
        supportedConversations.put(Conversation.ConversationType.PRIVATE.getName(), false);
        RongImManager.getInstance().startConversationList(getApplicationContext(),supportedConversations);
    }

    /**
     * Consumes every touch by returning true, so the views' own click handling never runs; this is
     * why ACTION_UP calls clickListener itself.
     */
    View.OnTouchListener touchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    v.setSelected(true);
                    v.startAnimation(pressDownAnim);
                    break;
                // Release dispatches the click wherever the finger lifts, because no bounds check
                // is done on the event.
                case MotionEvent.ACTION_UP:
                    v.setSelected(false);
                    v.startAnimation(pressUpAnim);
                    if(clickListener!=null){
                        clickListener.onClick(v);
                    }
                    v.clearAnimation();
                    break;
                // A cancelled gesture restores the unpressed look but dispatches no click.
                case MotionEvent.ACTION_CANCEL:
                    v.setSelected(false);
                    v.startAnimation(pressUpAnim);
                    v.clearAnimation();
                    break;
            }
            return true;
        }
    };
}
