/*
 * A stand-in for the app's backend API, not the real server. It serves the endpoints of
 * net/UrlStringConfig from in-memory state loaded from stubs/api/data.json, for the Robolectric
 * tests and the start script. SMS codes are not sent anywhere: they are printed and kept for
 * lastCode.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private static final String DATA_FILE = "stubs/api/data.json";
    private static final List<String> USER_PATHS = Arrays.asList(
            "/API/User/add_fankui", "/API/User/login_out", "/API/user/update_pwd");
    private static final List<String> OPEN_PATHS = Arrays.asList(
            "/API/ad/get_adlist", "/API/Index/getinfo", "/API/Index/gglist", "/API/Index/hotdaikuan",
            "/API/News/newslist", "/API/Daikuan/daikuanlist", "/API/Daikuan/daikuanxq");
    private static final String[] LOAN_ITEM = {
            "a_id", "cid", "a_title", "a_pic", "sq_num", "description", "keywords", "shuxing_list"};
    private static final String[] LOAN_DETAIL = {
            "a_id", "cid", "a_title", "a_pic", "link_drss", "sq_num", "cg_num", "description",
            "sq_miaoshu", "sx_miaoshu", "qt_miaoshu", "shuxing_list"};
    private static final String[] NEWS_ITEM = {
            "a_id", "cid", "a_title", "a_pic", "description", "clicknum", "createtime"};

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
    private final Map<String, String> pendingCodes = new HashMap<String, String>();
    private final Map<String, String> sentCodes = new HashMap<String, String>();
    private final List<JSONObject> feedback = new ArrayList<JSONObject>();
    private final SecureRandom random = new SecureRandom();

    private ApiServer(JSONObject data, int port) throws IOException {
        this.data = data;
        for (JSONObject loan : list("loans")) {
            if (loan.getJSONArray("keywords") == null) {
                loan.put("keywords", new JSONArray());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(DATA_FILE));
            JSONObject data = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Feature.OrderedField);
            return new ApiServer(data, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            JSONObject answer;
            synchronized (this) {
                answer = handle(exchange.getRequestURI().getPath(), params);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject handle(String path, Map<String, String> p) {
        if (path.equals("/API/Pass/get_telcode")) return sendCode(param(p, "code_lx"), param(p, "user_tel"));
        if (path.equals("/API/Pass/do_reg")) return register(param(p, "user_tel"), param(p, "send_code"), param(p, "user_pwd"));
        if (path.equals("/API/Pass/do_login")) return passwordLogin(param(p, "user_tel"), param(p, "user_pwd"));
        if (path.equals("/API/Pass/code_login")) return codeLogin(param(p, "user_tel"), param(p, "send_code"));
        if (!USER_PATHS.contains(path) && !OPEN_PATHS.contains(path)) return null;

        String token = param(p, "token");
        JSONObject user = tokens.get(token);
        if (user == null && (token.length() > 0 || USER_PATHS.contains(path))) return answer(1000, "登录已失效", null);

        if (path.equals("/API/User/add_fankui")) {
            String content = param(p, "content");
            if (content.isEmpty()) return fail("请输入反馈内容");
            JSONObject entry = new JSONObject(true);
            entry.put("user_id", user.get("user_id"));
            entry.put("content", content);
            feedback.add(entry);
            return ok("提交成功", new JSONObject());
        }
        if (path.equals("/API/User/login_out")) {
            tokens.remove(token);
            return ok("退出成功", new JSONObject());
        }
        if (path.equals("/API/user/update_pwd")) {
            String pwd = param(p, "user_pwd");
            if (pwd.isEmpty()) return fail("请输入新密码");
            user.put("user_pwd", pwd);
            return ok("修改成功", new JSONObject());
        }
        if (path.equals("/API/ad/get_adlist")) {
            JSONArray ads = new JSONArray();
            for (JSONObject ad : list("ads")) {
                if (param(p, "type_id").equals(ad.getString("type_id"))) ads.add(pick(ad, "title", "url", "pic"));
            }
            return ok("获取成功", ads);
        }
        if (path.equals("/API/Index/getinfo")) {
            long sum = 0;
            for (JSONObject loan : list("loans")) sum += loan.getLongValue("sq_num");
            JSONObject info = new JSONObject(true);
            info.put("sq_num", String.valueOf(sum));
            return ok("获取成功", info);
        }
        if (path.equals("/API/Index/gglist")) {
            JSONArray notices = new JSONArray();
            for (JSONObject notice : list("notices")) notices.add(pick(notice, "a_id", "a_title"));
            return ok("获取成功", notices);
        }
        if (path.equals("/API/Index/hotdaikuan")) {
            List<JSONObject> hot = new ArrayList<JSONObject>();
            for (JSONObject loan : list("loans")) {
                if (loan.getBooleanValue("hot")) hot.add(loan);
            }
            JSONArray rows = page(hot, p, LOAN_ITEM);
            return rows.isEmpty() ? fail("没有更多了") : ok("获取成功", rows);
        }
        if (path.equals("/API/News/newslist")) {
            JSONArray rows = page(list("news"), p, NEWS_ITEM);
            return rows.isEmpty() ? fail("没有更多了") : ok("获取成功", rows);
        }
        if (path.equals("/API/Daikuan/daikuanlist")) {
            List<JSONObject> loans = new ArrayList<JSONObject>();
            for (JSONObject loan : list("loans")) {
                if (param(p, "cid").equals(loan.getString("cid"))) loans.add(loan);
            }
            JSONArray rows = page(loans, p, LOAN_ITEM);
            if (rows.isEmpty()) return fail("暂无数据");
            JSONArray cates = new JSONArray();
            for (JSONObject cate : list("categories")) cates.add(pick(cate, "cid", "class_title"));
            JSONObject result = new JSONObject(true);
            result.put("cate_list", cates);
            result.put("daikuan_list", rows);
            return ok("获取成功", result);
        }
        // /API/Daikuan/daikuanxq
        for (JSONObject loan : list("loans")) {
            if (param(p, "a_id").equals(loan.getString("a_id"))) return ok("获取成功", pick(loan, LOAN_DETAIL));
        }
        return fail("该产品不存在");
    }

    private JSONObject sendCode(String type, String tel) {
        if (!tel.matches("\\d{11}")) return fail("请输入正确的手机号");
        boolean registered = findUser(tel) != null;
        if (type.equals("reg")) {
            if (registered) return fail("该手机号已注册");
        } else if (type.equals("login")) {
            if (!registered) return fail("该手机号未注册");
        } else {
            return fail("验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(tel, code);
        sentCodes.put(tel, code);
        System.out.println("[sms] " + tel + ": " + code);
        return ok("验证码已发送", new JSONObject());
    }

    private JSONObject register(String tel, String code, String pwd) {
        if (!tel.matches("\\d{11}")) return fail("请输入正确的手机号");
        if (findUser(tel) != null) return fail("该手机号已注册");
        if (pwd.isEmpty()) return fail("请输入密码");
        if (!takeCode(tel, code)) return fail("验证码错误");
        int maxId = 0;
        for (JSONObject u : list("users")) maxId = Math.max(maxId, u.getIntValue("user_id"));
        JSONObject user = new JSONObject(true);
        user.put("user_id", String.valueOf(maxId + 1));
        user.put("user_tel", tel);
        user.put("user_pwd", pwd);
        user.put("user_nicheng", "用户" + tel.substring(7));
        user.put("user_head", "");
        data.getJSONArray("users").add(user);
        JSONObject result = new JSONObject(true);
        result.put("user_tel", tel);
        return ok("注册成功", result);
    }

    private JSONObject passwordLogin(String tel, String pwd) {
        JSONObject user = findUser(tel);
        if (user == null || !pwd.equals(user.getString("user_pwd"))) return fail("手机号或密码错误");
        return session(user);
    }

    private JSONObject codeLogin(String tel, String code) {
        JSONObject user = findUser(tel);
        if (user == null) return fail("该手机号未注册");
        if (!takeCode(tel, code)) return fail("验证码错误");
        return session(user);
    }

    private JSONObject session(JSONObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), user);
        JSONObject result = pick(user, "user_id", "user_tel");
        result.put("user_token", token.toString());
        result.put("user_head", user.get("user_head"));
        result.put("user_nicheng", user.get("user_nicheng"));
        return ok("登录成功", result);
    }

    /** A matching code is used up; a wrong one leaves the pending code in place. */
    private boolean takeCode(String tel, String code) {
        String expected = pendingCodes.get(tel);
        if (expected == null || !expected.equals(code)) return false;
        pendingCodes.remove(tel);
        return true;
    }

    private JSONObject findUser(String tel) {
        for (JSONObject user : list("users")) {
            if (tel.equals(user.getString("user_tel"))) return user;
        }
        return null;
    }

    private List<JSONObject> list(String name) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        JSONArray array = data.getJSONArray(name);
        for (int i = 0; array != null && i < array.size(); i++) items.add(array.getJSONObject(i));
        return items;
    }

    private static JSONArray page(List<JSONObject> items, Map<String, String> p, String... keys) {
        int page = number(param(p, "page"), 1);
        int size = number(param(p, "page_size"), 10);
        long from = (long) (page - 1) * size;
        long to = Math.min(items.size(), from + size);
        JSONArray rows = new JSONArray();
        for (long i = from; i < to; i++) rows.add(pick(items.get((int) i), keys));
        return rows;
    }

    private static int number(String text, int fallback) {
        try {
            int n = Integer.parseInt(text);
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject pick(JSONObject source, String... keys) {
        JSONObject result = new JSONObject(true);
        for (String key : keys) result.put(key, source.get(key));
        return result;
    }

    private static String param(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value.trim();
    }

    private static JSONObject ok(String msg, Object payload) {
        return answer(0, msg, payload);
    }

    private static JSONObject fail(String msg) {
        return answer(1, msg, null);
    }

    private static JSONObject answer(int code, String msg, Object payload) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", msg);
        if (payload != null) result.put("data", payload);
        return result;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (!name.isEmpty()) into.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
