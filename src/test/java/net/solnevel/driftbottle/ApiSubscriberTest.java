/*
 * Drives ApiSubscriber directly, with no network, by calling onNext and onError with hand-built
 * BodyEntity replies and exceptions, and records what reaches the attached MvpView. A shared
 * BasePresenter gets the recording view attached before each test, and each subscriber reports
 * through it under the type string it was given. The cases cover typed and raw success data, a
 * refusal status, a null reply, status 102 logging the user out, the user message for each kind of
 * failure, and the shared OkHttp client giving up on a server that never answers.
 */
package net.solnevel.driftbottle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.activity.LoginAct;
import net.solnevel.driftbottle.data.net.interceptor.HttpClient;
import net.solnevel.driftbottle.data.net.subscriber.ApiSubscriber;
import net.solnevel.driftbottle.entity.BodyEntity;
import net.solnevel.driftbottle.entity.LoginEntity;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.base.MvpView;

import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How a reply or a failure reaches the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class ApiSubscriberTest {
    private final BasePresenter<MvpView> presenter = new BasePresenter<>();
    /**
     * Last report as "type code msg" for an error or "type msg" for a success; stays null if the
     * view is never called.
     */
    private String told;
    /**
     * The object handed to onSuccess, so a test can check whether it arrived parsed or as raw JSON
     * text.
     */
    private Object data;
    private final MvpView view = new MvpView() {
        @Override
        public void onError(String type, int code, String msg) {
            told = type + " " + code + " " + msg;
        }

        @Override
        public void onSuccess(String type, Object obj, String msg) {
            told = type + " " + msg;
            data = obj;
        }
    };

    @Before
    public void attach() {
        presenter.attachView(view);
    }

    private static BodyEntity reply(int status, String message, String data) {
        BodyEntity body = new BodyEntity();
        body.setStatusCode(status);
        body.setMessage(message);
        body.setData(data);
        return body;
    }

    /**
     * Sends one throwable through a String subscriber of type "api" and returns the line the view
     * was given.
     */
    private String failure(Throwable e) {
        new ApiSubscriber<String>(presenter, "api", null).onError(e);
        return told;
    }

    @Test
    public void successPassesDataTypedOrRaw() {
        String json = "{\"token\":\"t1\",\"sex\":1,\"nickName\":\"小明\"}";
        // The empty braces make an anonymous subclass, which keeps LoginEntity as its type
        // argument at run time, so the data is parsed into a LoginEntity; the plain instance
        // created further down has no such subclass and passes the JSON text through unchanged.
        new ApiSubscriber<LoginEntity>(presenter, "login", null) {
        }.onNext(reply(200, "成功", json));
        assertEquals("login 成功", told);
        LoginEntity login = (LoginEntity) data;
        assertEquals("t1 1 小明", login.getToken() + " " + login.getSex() + " " + login.getNickName());
        new ApiSubscriber<LoginEntity>(presenter, "raw", null).onNext(reply(200, "成功", json));
        assertEquals("raw 成功", told);
        assertEquals(json, data);
    }

    @Test
    public void refusalAndNullReplyReachOnError() {
        new ApiSubscriber<String>(presenter, "register", null).onNext(reply(101, "验证码错误", null));
        assertEquals("register 101 验证码错误", told);
        // A null reply is reported as an error with code -1, the same text a 404 produces.
        new ApiSubscriber<String>(presenter, "code", null).onNext(null);
        assertEquals("code -1 您的请求迷路了，请稍后再试", told);
    }

    @Test
    public void status102LogsOut() {
        // A token is stored first so the test can see that status 102 clears it.
        MyApplication.getInstance().getUserPrefs().setToken("token-1");
        new ApiSubscriber<String>(presenter, "getPP", null).onNext(reply(102, "token 失效", null));
        assertEquals(LoginAct.class.getName(),
                shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyApplication.getInstance().getUserPrefs().getToken());
        // A 102 goes to the login screen instead of the view, so nothing is reported.
        assertNull(told);
    }

    @Test
    public void failuresGiveTheirMessages() {
        // The expected texts give the mapping: a 404, whether only in the message text or as a
        // real HttpException, reads as a lost request; a 500 as a server fault; a failed host
        // lookup as a weak network; a parser complaint as a data error. Each has code -1.
        assertEquals("api -1 您的请求迷路了，请稍后再试", failure(new RuntimeException("HTTP 404")));
        assertEquals("api -1 服务器异常，请稍后再试", failure(new RuntimeException("HTTP 500")));
        assertEquals("api -1 您的请求迷路了，请稍后再试",
                failure(new HttpException(Response.error(404, ResponseBody.create(null, "")))));
        assertEquals("api -1 网络不给力，请稍后再试",
                failure(new UnknownHostException("Unable to resolve host \"example.com\"")));
        assertEquals("api -1 数据解析错误，请稍后再试", failure(new IllegalStateException("syntax error, expect {")));
    }

    @Test
    public void stalledServerTimesOutInSeconds() throws Exception {
        try (ServerSocket stalled = new ServerSocket(0)) { // takes the connection and never answers
            // One-slot array so the lambda can hand back what the call threw.
            Throwable[] thrown = new Throwable[1];
            Thread call = new Thread(() -> {
                try {
                    HttpClient.getInstance().getClient().newCall(new Request.Builder()
                            .url("http://127.0.0.1:" + stalled.getLocalPort() + "/").build()).execute();
                } catch (Throwable e) {
                    thrown[0] = e;
                }
            });
            // A daemon thread will not keep the JVM alive if the call hangs past the wait.
            call.setDaemon(true);
            call.start();
            // Waits at most 20 s; if the call is still running, thrown[0] is still null and the
            // assertion fails.
            call.join(20000);
            // Only a read timeout passes; a connection error or no error at all fails, so the
            // client must have a read timeout under 20 s.
            assertTrue(thrown[0] instanceof SocketTimeoutException);
        }
    }
}
