package net.solnevel.driftbottle.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 替身：代替无法获得的应用服务端（POST /api/pingping/*，GET /agreement.html），只监听 127.0.0.1。
 * 用户、验证码、token 与漂流瓶都存在内存里；请求与响应体都是 Base64(AES(json))，密码见 StubCipher。
 * 每个响应都是 BodyEntity {statusCode, message, data}：200 成功，102 token 无效，其余状态带提示文字。
 */
public class StubServer {

    private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000; // token 有效期 30 天
    private static final List<String> TOKEN_APIS =
            Arrays.asList("checkToken", "resetPwd", "setPersonaInfo", "throwPP", "getPP");

    private static class User {
        String id, phone, password, imToken;
        String nickName = "", address = "", birthday = "";
        int sex = -1, age = 0;
    }

    private static class Bottle {
        String id, message, sendTime;
        User sender;
    }

    private final Map<String, User> users = new HashMap<>();     // 手机号 → 用户
    private final Map<String, String> codes = new HashMap<>();   // 手机号 → 验证码
    private final Map<String, User> tokens = new HashMap<>();    // token → 用户
    private final Map<String, Long> expiries = new HashMap<>();  // token → 过期时间
    private final List<Bottle> bottles = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.getPort());
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/api/pingping/", s::handleApi);
        s.server.createContext("/agreement.html", s::handleAgreement);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 最近一次为该手机号生成的验证码，给读不到短信的测试用 */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private void handleAgreement(HttpExchange ex) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
                + "<h3>漂流瓶用户协议</h3>"
                + "<p>1. 请遵守法律法规，文明交流，不得发布违法、骚扰或广告内容。</p>"
                + "<p>2. 我们仅为提供服务而保存您的手机号与资料，不会向第三方出售。</p>"
                + "<p>3. 违反本协议的账号可能被限制或注销。</p>"
                + "</body></html>";
        send(ex, "text/html;charset=UTF-8", html);
    }

    private void handleApi(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            String name = ex.getRequestURI().getPath().substring("/api/pingping/".length());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII).trim();
            JSONObject p = body.isEmpty() ? new JSONObject() : JSON.parseObject(
                    new String(StubCipher.decrypt(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = dispatch(name, p, ex.getRequestHeaders().getFirst("token"));
            }
        } catch (Exception e) {
            answer = reply(400, "请求数据有误", null);
        }
        String cipherText = Base64.getEncoder().encodeToString(
                StubCipher.encrypt(answer.toJSONString().getBytes(StandardCharsets.UTF_8)));
        send(ex, "application/json;charset=UTF-8", cipherText);
    }

    private JSONObject dispatch(String name, JSONObject p, String token) {
        String phone = p.getString("phoneNo");
        switch (name) {
            case "code": {
                if (empty(phone)) return fail("请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                // 代替短信：验证码打印到标准输出
                System.out.println("[StubServer] 验证码 " + phone + " (" + p.getString("vCodeType") + "): " + code);
                return ok("验证码已发送", null);
            }
            case "register": {
                if (users.containsKey(phone)) return fail("该手机号已注册");
                if (!checkCode(phone, p.getString("vCode"))) return fail("验证码错误");
                if (empty(p.getString("password"))) return fail("请输入密码");
                User u = new User();
                u.id = String.valueOf(10000 + users.size() + 1);
                u.phone = phone;
                u.password = p.getString("password");
                u.imToken = "im-" + UUID.randomUUID().toString().replace("-", "");
                users.put(phone, u);
                codes.remove(phone);
                return ok("注册成功", null);
            }
            case "login": {
                User u = users.get(phone);
                if (u == null) return fail("该手机号尚未注册");
                if (!u.password.equals(p.getString("password"))) return fail("密码错误");
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, u);
                expiries.put(t, System.currentTimeMillis() + TOKEN_LIFE);
                return ok("登录成功", login(u, t));
            }
            case "resetPwdByPhone": {
                User u = users.get(phone);
                if (u == null) return fail("该手机号尚未注册");
                if (!checkCode(phone, p.getString("vCode"))) return fail("验证码错误");
                if (empty(p.getString("newPwd"))) return fail("请输入新密码");
                u.password = p.getString("newPwd");
                codes.remove(phone);
                return ok("密码已重置", null);
            }
            default:
                break;
        }
        // 以下接口都要有效的 token
        if (!TOKEN_APIS.contains(name)) return reply(404, "接口不存在", null);
        User u = token == null ? null : tokens.get(token);
        if (u != null && expiries.get(token) < System.currentTimeMillis()) {
            tokens.remove(token);
            expiries.remove(token);
            u = null;
        }
        if (u == null) return reply(102, "登录已失效，请重新登录", null);
        switch (name) {
            case "checkToken":
                return ok("token 有效", login(u, token));
            case "resetPwd":
                if (!u.password.equals(p.getString("oldpwd"))) return fail("原密码错误");
                if (empty(p.getString("newPwd"))) return fail("请输入新密码");
                u.password = p.getString("newPwd");
                return ok("密码修改成功", userInfo(u));
            case "setPersonaInfo":
                if (p.containsKey("nickName")) u.nickName = p.getString("nickName");
                if (p.containsKey("address")) u.address = p.getString("address");
                if (p.containsKey("birthday")) u.birthday = p.getString("birthday");
                if (p.containsKey("sex")) u.sex = p.getIntValue("sex");
                if (p.containsKey("age")) u.age = p.getIntValue("age");
                return ok("资料已保存", userInfo(u));
            case "throwPP": {
                if (empty(p.getString("message"))) return fail("瓶子里还没有写内容");
                Bottle b = new Bottle();
                b.id = String.valueOf(bottles.size() + 1);
                b.message = p.getString("message");
                b.sender = u;
                b.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                bottles.add(b);
                return ok("瓶子已扔出", null);
            }
            default: { // getPP
                List<Bottle> others = new ArrayList<>();
                for (Bottle b : bottles) {
                    if (b.sender != u) others.add(b);
                }
                if (others.isEmpty()) return fail("海里还没有漂流瓶，过会儿再来捞吧");
                Bottle b = others.get(random.nextInt(others.size()));
                JSONObject d = new JSONObject();
                d.put("id", b.id);
                d.put("message", b.message);
                d.put("uid", b.sender.id);
                d.put("nickName", b.sender.nickName);
                d.put("sex", b.sender.sex);
                d.put("age", b.sender.age);
                d.put("address", b.sender.address);
                d.put("sendTime", b.sendTime);
                return ok("捞到一个漂流瓶", d);
            }
        }
    }

    private boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    private JSONObject login(User u, String token) {
        JSONObject d = new JSONObject();
        d.put("token", token);
        d.put("expiryTime", expiries.get(token));
        d.put("id", u.id);
        d.put("phone", u.phone);
        d.put("sex", u.sex);
        d.put("smsToken", u.imToken);
        d.put("nickName", u.nickName);
        d.put("age", u.age);
        d.put("address", u.address);
        return d;
    }

    private JSONObject userInfo(User u) {
        JSONObject d = new JSONObject();
        d.put("id", u.id);
        d.put("phone", u.phone);
        d.put("nickName", u.nickName);
        d.put("sex", u.sex);
        d.put("age", u.age);
        d.put("address", u.address);
        d.put("birthday", u.birthday);
        return d;
    }

    private static JSONObject ok(String message, JSONObject data) {
        return reply(200, message, data);
    }

    private static JSONObject fail(String message) {
        return reply(101, message, null);
    }

    /** BodyEntity：没有内容可带时不放 data */
    private static JSONObject reply(int status, String message, JSONObject data) {
        JSONObject r = new JSONObject(true);
        r.put("statusCode", status);
        r.put("message", message);
        if (data != null) r.put("data", data);
        return r;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
