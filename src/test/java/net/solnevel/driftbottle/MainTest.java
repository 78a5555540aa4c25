/*
 * Drives the main screen through two jobs against the stub backend. In the first, one user throws
 * a bottle, a second user signed in on the same screen pulls it, sees the sender's nickname and
 * text, and opens a chat with the sender. In the second, the message-list button opens the
 * conversation list, the unread badge follows counts posted on the app-wide EventBus, and the back
 * key sends the app home instead of closing it. Buttons are pressed with touch events, and intents
 * are checked by resolving them through the manifest.
 */
package net.solnevel.driftbottle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.activity.ConversationAct;
import net.solnevel.driftbottle.app.activity.ConversationListAct;
import net.solnevel.driftbottle.app.activity.MainAct;
import net.solnevel.driftbottle.app.module.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the main screen. */
public class MainTest extends JobTestBase {

    @Test
    public void thrownBottleIsPulledByAnotherUserWhoChatsWithItsSender() throws Exception {
        String sender = newPhone();
        signIn(sender, "abc123", true);
        // Sex 0 on the in-memory user makes the header show the girl head, as the next check
        // expects.
        MyApplication.getInstance().getUserInfo().setSex(0);
        MainAct main = open(MainAct.class);
        ImageView head = (ImageView) main.findViewById(R.id.title_img);
        assertEquals(R.mipmap.default_head_girl, shadowOf(head.getDrawable()).getCreatedFromResId());

        press(main, R.id.bottle_throw);
        Dialog throwDialog = ShadowDialog.getLatestDialog();
        throwDialog.findViewById(R.id.dialog_bt).performClick();
        // Empty content is refused with a toast and the dialog stays open.
        assertEquals(text(R.string.dialog_bottle_throw_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(throwDialog.isShowing());
        ((EditText) throwDialog.findViewById(R.id.dialog_content)).setText("你好，大海");
        throwDialog.findViewById(R.id.dialog_bt).performClick();
        assertFalse(throwDialog.isShowing());
        // The latest dialog is now the loading one; its closing marks the end of the throw.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());

        // A second user's session replaces the first in UserPrefs, so the pull on the same screen
        // runs as that user and can find the first user's bottle.
        signIn(newPhone(), "abc123", true);
        press(main, R.id.bottle_pull);
        // The reply arrives asynchronously; the dialog counts as ready once it holds the user name
        // view.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_name) != null);
        Dialog pulled = ShadowDialog.getLatestDialog();
        // Built the way signIn builds it, "小明" plus the last four digits of the phone, for example
        // 13812345678 gives 小明5678.
        String nickName = "小明" + sender.substring(7);
        assertEquals(nickName, ((TextView) pulled.findViewById(R.id.dialog_user_name)).getText().toString());
        assertEquals("你好，大海", ((TextView) pulled.findViewById(R.id.dialog_content)).getText().toString());

        pulled.findViewById(R.id.dialog_bt).performClick();
        Intent chat = awaitStarted();
        // The intent may not name a class, so it is resolved through the manifest.
        assertEquals(ConversationAct.class.getName(), resolve(chat));
        // Built from the captured intent so its extras reach the chat screen and set its title.
        ConversationAct conversation = Robolectric.buildActivity(ConversationAct.class, chat).setup().get();
        assertEquals(nickName, ((TextView) conversation.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void messageListUnreadBadgeAndBackKey() throws Exception {
        signIn(newPhone(), "abc123", true);
        MainAct main = open(MainAct.class);
        press(main, R.id.img_msg_list);
        assertEquals(ConversationListAct.class.getName(), resolve(awaitStarted()));

        TextView badge = (TextView) main.findViewById(R.id.tv_unread_num);
        EventBus.getInstance().post(MainAct.class, "message_un_read_num", 150);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 150 is shown as "99", so the badge caps at 99.
        assertEquals("99", badge.getText().toString());
        EventBus.getInstance().post(MainAct.class, "message_un_read_num", 0);
        // A count of 0 hides the badge.
        assertEquals(View.GONE, badge.getVisibility());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = awaitStarted();
        // Back starts the home screen and the activity is not finishing, so the app goes to the
        // background instead of closing.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    /** A finger down then up on the view, as MainAct's buttons expect. */
    private static void press(Activity activity, int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event comes 50 ms after the down event at the same point, a complete press for
        // the view's touch handler.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the intent resolves to through the manifest. */
    private static String resolve(Intent intent) {
        // Index 0 means no flags; the activity declared in the manifest for the intent is
        // returned.
        return MyApplication.getInstance().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }
}
