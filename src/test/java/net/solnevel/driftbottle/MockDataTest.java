/*
 * Runs the password login with the data source switched by a system property. In that mode the
 * token is expected to come from the bundled mock answer, even though the phone was never
 * registered on the server.
 */
package net.solnevel.driftbottle;

import org.junit.After;
import org.junit.Test;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.activity.MainAct;
import net.solnevel.driftbottle.app.activity.PassWordLoginAct;

import static org.junit.Assert.assertEquals;

/** Job 10: in mock data mode requests are answered from assets/pseudo_data. */
public class MockDataTest extends JobTestBase {

    /**
     * Clears the property and reloads the config after each test, so later tests in the same
     * process talk to the server again.
     */
    @After
    public void backToTheServer() {
        System.clearProperty("driftbottle.dataSource");
        MyApplication.getInstance().getAppConfig().loadConfig();
    }

    @Test
    public void loginIsAnsweredFromTheBundledFile() {
        // The property only takes effect through the loadConfig call that follows it.
        System.setProperty("driftbottle.dataSource", "1");
        MyApplication.getInstance().getAppConfig().loadConfig();
        grantPhoneState();
        PassWordLoginAct act = open(PassWordLoginAct.class);
        // this phone is not registered on the server, which would refuse the login
        type(act, R.id.edit_phone, newPhone());
        type(act, R.id.edit_password, "abc123");
        tap(act, R.id.btn_login);
        assertEquals(MainAct.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("mock-token-5f2c8a1e", MyApplication.getInstance().getUserPrefs().getToken());
    }
}
