/*
 * Fills the profile for the first time, picking sex, birth date and area in their dialogs, then
 * reads back on the test server what the save stored. An invalid nickname must stop the save
 * before any request is sent.
 */
package net.solnevel.driftbottle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import net.solnevel.driftbottle.app.activity.MainAct;
import net.solnevel.driftbottle.app.activity.UserDataAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 7: the first fill of the profile. */
public class UserDataTest extends JobTestBase {

    /**
     * Opens UserDataAct with intent_from_key 0, the same extra that the splash and login are
     * expected to send for an unfilled profile.
     */
    private static UserDataAct openFirstFill(String nickName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDataAct.class)
                .putExtra("intent_from_key", 0);
        UserDataAct act = Robolectric.buildActivity(UserDataAct.class, intent).setup().get();
        tap(act, R.id.nickname_desc);
        type(act, R.id.nickname_desc_edit, nickName);
        return act;
    }

    /** Taps a view of the latest dialog, found by id or else by its text. */
    private static void tapInDialog(int id, String text) {
        // Searches the latest dialog's whole window. View.findViewById gives null for View.NO_ID,
        // so that id always falls back to the first view whose text contains the given text. If no
        // view matches, found.get(0) throws IndexOutOfBoundsException.
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View view = decor.findViewById(id);
        if (view == null) {
            ArrayList<View> found = new ArrayList<>();
            decor.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            view = found.get(0);
        }
        view.performClick();
    }

    @Test
    public void filledProfileIsSavedAndTheMainScreenOpens() throws Exception {
        String phone = newPhone();
        String token = signIn(phone, "abc123", false).getString("token");
        // A birthday is put on the server first; the form never picks one, so the last assertion
        // checks that the save left it as it was.
        call("setPersonaInfo", token, "birthday", "1990-05-01");
        UserDataAct act = openFirstFill("小红");
        tap(act, R.id.gendar_desc);
        tapInDialog(R.id.gendar_girl, null);
        tapInDialog(R.id.layout_confirm, null);
        String ok = act.getString(android.R.string.ok);
        tap(act, R.id.birth_desc);
        // The date and area pickers have no app id for their button, so they are confirmed by the
        // platform's OK text. The values they keep are expected to give age 30 and the address
        // asserted below.
        tapInDialog(View.NO_ID, ok);
        tap(act, R.id.local_desc);
        tapInDialog(View.NO_ID, ok);
        tap(act, R.id.title_right);
        assertEquals(MainAct.class.getName(), awaitStarted().getComponent().getClassName());
        JSONObject user = call("login", null, "phoneNo", phone, "password", "abc123").getJSONObject("data");
        assertEquals("小红", user.getString("nickName"));
        assertEquals(0, user.getIntValue("sex"));
        assertEquals(30, user.getIntValue("age"));
        assertEquals("北京北京市东城区", user.getString("address"));
        // no birthday is picked here, so the one on the server stays
        assertEquals("1990-05-01",
                call("setPersonaInfo", user.getString("token")).getJSONObject("data").getString("birthday"));
    }

    @Test
    public void invalidNicknameStopsTheSave() throws Exception {
        String phone = newPhone();
        signIn(phone, "abc123", false);
        UserDataAct act = openFirstFill("小红!");
        tap(act, R.id.title_right);
        assertEquals(text(R.string.user_nickname_error), ShadowToast.getTextOfLatestToast());
        // no loading dialog: the request was never sent
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(act.isFinishing());
        JSONObject user = call("login", null, "phoneNo", phone, "password", "abc123").getJSONObject("data");
        // The nickname is still the empty string the account started with, so nothing was saved.
        assertEquals("", user.getString("nickName"));
    }
}
