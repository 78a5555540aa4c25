/*
 * Shared base for the screen-level job tests, run under Robolectric. A stub backend starts once
 * per test JVM, on the port from the system property driftbottle.port, and stays up for every
 * later subclass. Helpers drive screens as a user does (open, type, tap) and wait for async
 * results by pumping the main looper until a condition holds. call builds and encrypts a request
 * as the app does and decrypts the reply, and signIn uses it to register and log in a fresh phone
 * and then store the session in UserPrefs, so a screen opened afterward finds a logged-in user.
 */
package net.solnevel.driftbottle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.function.BooleanSupplier;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.module.config.UserPrefs;
import net.solnevel.driftbottle.stubs.StubCipher;
import net.solnevel.driftbottle.stubs.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one stub backend for the whole run, on the port the build sets
 * (driftbottle.port), and the steps a user takes on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /**
     * Static so every test class in the run shares one server and the codes it has issued.
     */
    protected static StubServer server;
    private static final Random random = new Random();

    @Before
    public void startServer() throws IOException {
        // Started lazily on the first test; later tests reuse it.
        if (server == null) {
            server = StubServer.start(Integer.getInteger("driftbottle.port"));
        }
    }

    /** Lets the main looper run until the condition holds, for at most 10 s. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Deadline of 10 s from now; past it the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            // Runs queued main-thread work, such as replies posted back from network threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep gives background threads time to progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity that the app starts. */
    protected static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // started activity, not the same one again.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        // Only the latest toast counts; an earlier toast with the same text is not waited for.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through create, start and resume, so its views are ready.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs any work the handler posted, such as a dialog or an intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String newPhone() {
        // "138" plus eight zero-padded digits gives eleven digits, for example nextInt 42 gives
        // "13800000042", a form validatePhone accepts.
        return "138" + String.format("%08d", random.nextInt(100000000));
    }

    /** A call to the stub backend, encrypted as the app sends it; returns the reply's BodyEntity. */
    protected static JSONObject call(String api, String token, Object... keysAndValues) throws IOException {
        JSONObject body = new JSONObject();
        // Arguments are read in pairs, key then value; an odd count runs past the end of the array
        // and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/api/pingping/" + api).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The token travels in a header, as a logged-in request needs.
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            // The JSON is encrypted as UTF-8 bytes and then Base64-encoded, the same form the app
            // sends.
            out.write(Base64.getEncoder().encode(StubCipher.encrypt(body.toJSONString().getBytes(StandardCharsets.UTF_8))));
        }
        try (InputStream in = connection.getInputStream()) {
            // The reply is undone in reverse: Base64-decode, then decrypt, then parse as JSON.
            byte[] reply = StubCipher.decrypt(Base64.getDecoder().decode(in.readAllBytes()));
            return JSON.parseObject(new String(reply, StandardCharsets.UTF_8));
        }
    }

    /** Registers a user, with or without a filled profile, and saves its session as a login does. */
    protected static JSONObject signIn(String phone, String password, boolean withProfile) throws IOException {
        // A register code is requested first so the stub server has one to hand out on the next
        // line.
        call("code", null, "phoneNo", phone, "vCodeType", "register");
        call("register", null, "phoneNo", phone, "password", password, "vCode", server.codeFor(phone));
        JSONObject login = call("login", null, "phoneNo", phone, "password", password).getJSONObject("data");
        if (withProfile) {
            call("setPersonaInfo", login.getString("token"), "nickName", "小明" + phone.substring(7),
                    "sex", 1, "age", 25, "address", "北京北京市东城区");
            // Logged in again so the returned data carries the filled profile, sex included,
            // instead of the unfilled one.
            login = call("login", null, "phoneNo", phone, "password", password).getJSONObject("data");
        }
        // Saved as a real login would, so screens opened afterward act as this user.
        UserPrefs prefs = MyApplication.getInstance().getUserPrefs();
        prefs.setToken(login.getString("token"));
        prefs.setSmsToken(login.getString("smsToken"));
        prefs.setId(login.getString("id"));
        prefs.setPhone(phone);
        prefs.setSex(login.getIntValue("sex"));
        return login;
    }
}
