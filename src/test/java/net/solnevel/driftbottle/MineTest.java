/*
 * Checks the user's own page. The header is expected to show the profile held in MyApplication,
 * and each of three setting rows starts its own screen. The agreement screen loads its page from
 * the test server, and logging out after the confirm dialog clears the saved token and finishes
 * the page.
 */
package net.solnevel.driftbottle;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.activity.AgreementAct;
import net.solnevel.driftbottle.app.activity.LoginAct;
import net.solnevel.driftbottle.app.activity.MineAct;
import net.solnevel.driftbottle.app.activity.UpdatePassWordAct;
import net.solnevel.driftbottle.app.activity.UserDataAct;
import net.solnevel.driftbottle.entity.UserInfoEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the user's own page. */
public class MineTest extends JobTestBase {

    @Test
    public void headerShowsTheProfileAndLinksOpenTheirScreens() {
        // The profile is changed on the application's user object before open(MineAct), so the
        // header values asserted below come from these fields.
        UserInfoEntity user = MyApplication.getInstance().getUserInfo();
        user.setNickName("小红");
        user.setSex(1);
        user.setAge(25);
        user.setAddress("北京北京市东城区");
        MineAct mine = open(MineAct.class);
        assertEquals("小红", ((TextView) mine.findViewById(R.id.mine_nickname)).getText().toString());
        // Age and address are expected joined as "<age>岁 <address>": 25 and "北京北京市东城区" give "25岁
        // 北京北京市东城区".
        assertEquals("25岁 北京北京市东城区", ((TextView) mine.findViewById(R.id.mine_ageandarea)).getText().toString());
        ImageView head = (ImageView) mine.findViewById(R.id.mine_head);
        // Sex 1 is expected to pick the boy's default head image, which is checked through the
        // resource the drawable was created from.
        assertEquals(R.mipmap.default_head_boy, shadowOf(head.getDrawable()).getCreatedFromResId());

        // Each tap is followed by awaitStarted, so every intent is consumed before the next tap
        // and each asserted class belongs to its own tap.
        tap(mine, R.id.setting_data);
        assertEquals(UserDataAct.class.getName(), awaitStarted().getComponent().getClassName());
        tap(mine, R.id.setting_modify);
        assertEquals(UpdatePassWordAct.class.getName(), awaitStarted().getComponent().getClassName());
        tap(mine, R.id.setting_assignment);
        assertEquals(AgreementAct.class.getName(), awaitStarted().getComponent().getClassName());

        WebView web = (WebView) open(AgreementAct.class).findViewById(R.id.layout_web);
        assertEquals("http://127.0.0.1:" + server.getPort() + "/agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutAfterConfirmingOpensTheLoginWithoutTheToken() throws Exception {
        signIn(newPhone(), "abc123", true);
        MineAct mine = open(MineAct.class);
        tap(mine, R.id.setting_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button of the dialog that the exit tap showed is clicked directly, and this
        // click is what starts the logout.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(LoginAct.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("", MyApplication.getInstance().getUserPrefs().getToken());
        assertTrue(mine.isFinishing());
    }
}
