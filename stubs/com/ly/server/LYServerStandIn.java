/*
 * Stand-in for the LY SDK server (the sign-in, billing and config service at LY_SERVER_URL, and the
 * mid-platform pre-order service), not part of this app and not served anywhere. A plain HTTP
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver) at the port of LY_SERVER_URL in
 * src/main/assets/ly_developer_config.properties; it signs with the LY_APPKEY and CHANLE_APPKEY
 * of that file. It answers, from the request, every path the SDK calls:
 *   POST /user/getToken            a stable user id and token for the openid in "extension"
 *   POST /pay/getOrderID           a new order id per order
 *   GET  /sdk/init, /sdk/getAntiAddictTipsText, /user/getInitPara, /sdk/getTimestamp
 *   POST /user/bind/getBindInfo, /user/bind/setDefaultUser, /config/getSlsToken,
 *        /user/device/activate, /pay/vivo/updateOrder ("success" or "fail")
 *   POST /pay/order/pre, /pay/order/accountPreOrder (mid-platform, JSON body; base URL + "/")
 *   GET  any *.html page (agreements, bind pages, real-name page): a plain HTML page
 * A request whose sign is wrong, where the SDK signs, is refused with state 2. Answers are
 * {"state":1,"message":..,"data":..}; a refusal carries its message in "message" and "data".
 * The config answers (the user's real-name and anti-addiction fields, the anti-addiction rules and
 * texts, the server clock) come from the public fields below; reset() restores their defaults.
 * start() is idempotent; stop() ends it. Robolectric may load this class once per sandbox in one
 * JVM; start() in one copy stops the server of another copy first, so the port is free and the
 * answers come from the fields the running test sets.
 */
package com.ly.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class LYServerStandIn {
    private static final String CONFIG = "src/main/assets/ly_developer_config.properties";
    private static final Properties config = loadConfig();
    /** LY_SERVER_URL, e.g. http://127.0.0.1:18080 */
    public static final String BASE_URL = config.getProperty("LY_SERVER_URL", "http://127.0.0.1:18080");
    private static final String APP_KEY = config.getProperty("LY_APPKEY", "");
    private static final String CHANNEL_APP_KEY = config.getProperty("CHANLE_APPKEY", "");

    // /user/getToken: state (1 accepts; 23 and 26 are shown to the user), its message, and the
    // real-name, anti-addiction and QR-login fields of an accepted user
    public static int authState;
    public static String authMessage;
    public static boolean realName;
    public static int age;
    public static int antiAddictType;
    public static String antiAddictDesc;
    public static boolean qrCodeLogin;
    // /pay/getOrderID
    public static int orderState;
    public static String orderMessage;
    // /sdk/getTimestamp: how far this server's clock runs ahead of the device's, in ms
    public static long clockAheadMillis;
    // /sdk/init
    public static int realNamePageFlag;
    public static int playSecondsLimitFlag;
    public static int chargeLimitFlag;
    public static int touristPlaySeconds;
    public static int juvenilesPlaySeconds;
    public static long juvenilesLimitLoginTime;
    public static int reportOnlineSeconds;
    public static int preShowRealNameTipSeconds;
    public static String realNamePageUrl;
    public static String antiAddictTipsPageUrl;
    public static int userBindSwitch;
    public static String userBindUrl;
    public static String userBindWxUrl;
    public static String userUnbindUrl;
    // /sdk/getAntiAddictTipsText: name -> text
    public static final Map<String, String> tipsTexts = new LinkedHashMap<String, String>();
    // /user/getInitPara: name -> value, state and message
    public static final Map<String, String> initParams = new LinkedHashMap<String, String>();
    public static int initParaState;
    public static String initParaMessage;
    // /user/bind/getBindInfo (the user's bind info; userID is added from the request),
    // /user/bind/setDefaultUser
    public static String bindInfo;
    public static int setDefaultUserState;
    // mid-platform pre-order: code (200 accepts) and msg
    public static int mpCode;
    public static String mpMsg;

    /** How many /user/device/activate requests came. */
    public static final AtomicInteger deviceActivations = new AtomicInteger();
    /** The last order id /pay/getOrderID and the mid-platform gave out. */
    public static volatile String lastOrderID;
    public static volatile String lastMpOrderID;

    private static final AtomicLong orderSeq = new AtomicLong(1);
    private static final Map<String, Long> userIds = new HashMap<String, Long>();
    private static HttpServer server;
    private static ExecutorService executor;

    static {
        reset();
    }

    /** Restores the config answers to their defaults. */
    public static synchronized void reset() {
        authState = 1;
        authMessage = "登录验证失败";
        realName = true;
        age = 20;
        antiAddictType = 0;
        antiAddictDesc = "";
        qrCodeLogin = false;
        clockAheadMillis = 0;
        orderState = 1;
        orderMessage = "下单失败";
        realNamePageFlag = 0;
        playSecondsLimitFlag = 0;
        chargeLimitFlag = 0;
        touristPlaySeconds = 3600;
        juvenilesPlaySeconds = 3600;
        juvenilesLimitLoginTime = -1;
        reportOnlineSeconds = 120;
        preShowRealNameTipSeconds = 0;
        realNamePageUrl = BASE_URL + "/realname/index.html";
        antiAddictTipsPageUrl = BASE_URL + "/realname/tips.html";
        userBindSwitch = 1;
        userBindUrl = BASE_URL + "/bind/user.html";
        userBindWxUrl = BASE_URL + "/bind/wx.html";
        userUnbindUrl = BASE_URL + "/bind/unbind.html";
        tipsTexts.clear();
        tipsTexts.put("touristLoginTip", "您当前为游客模式，游戏时长受限，请尽快完成实名认证。");
        tipsTexts.put("touristPreAddictActiveTip", "游客体验时间即将用完，请完成实名认证。");
        tipsTexts.put("touristAddictLimitActiveTip", "游客体验时间已用完，请完成实名认证后继续游戏。");
        tipsTexts.put("touristPreAddictPassiveTip", "游客体验时间即将用完。");
        tipsTexts.put("touristAddictLimitPassiveTip", "游客体验时间已用完。");
        tipsTexts.put("juvenilesSecondsAddictLimitTip", "您今日的游戏时长已用完。");
        tipsTexts.put("juvenilesClockAddictLimitTip", "当前时段未成年人不能进行游戏。");
        initParams.clear();
        initParams.put("serviceQQ", "10001");
        initParams.put("noticeSwitch", "1");
        initParaState = 1;
        initParaMessage = "参数获取失败";
        bindInfo = "{\"isBind\":0}";
        setDefaultUserState = 1;
        mpCode = 200;
        mpMsg = "success";
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        // the HTTP server's dispatcher thread keeps the class loader of the sandbox that started it
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            ClassLoader other = t.getContextClassLoader();
            if (t.getName().equals("HTTP-Dispatcher") && other != null && other != LYServerStandIn.class.getClassLoader()) {
                try {
                    other.loadClass(LYServerStandIn.class.getName()).getMethod("stop").invoke(null);
                } catch (Exception e) {
                    // not a copy of this class: leave it
                }
            }
        }
        try {
            URI uri = URI.create(BASE_URL);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        } catch (Exception e) {
            server = null;
            throw new IllegalStateException("LY server stand-in cannot listen at " + BASE_URL, e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", LYServerStandIn::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** The user id this server gives the channel user openid; the same for the same openid. */
    public static synchronized long userID(String openid) {
        Long id = userIds.get(openid);
        if (id == null) {
            id = 10001L + userIds.size();
            userIds.put(openid, id);
        }
        return id;
    }

    /** The token this server gives the channel user openid. */
    public static String token(String openid) {
        return md5("token" + openid + userID(openid) + APP_KEY);
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.endsWith(".html")) {
                send(ex, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
                        + path + "</h1></body></html>");
                return;
            }
            String answer;
            switch (path) {
                case "/user/getToken":
                    answer = signed(p, false, "appID", "channelID", "extension") ? getToken(p) : badSign();
                    break;
                case "/pay/getOrderID":
                    answer = signed(p, true) ? getOrderID() : badSign();
                    break;
                case "/sdk/init":
                    answer = signed(p, false, "channelId", "deviceID") ? sdkInit() : badSign();
                    break;
                case "/sdk/getAntiAddictTipsText":
                    answer = signed(p, false, "channelId")
                            ? ok(new JSONObject().put("antiAddictTipsTextParam", new JSONObject(tipsTexts))) : badSign();
                    break;
                case "/user/getInitPara":
                    answer = initParaSigned(p) ? getInitPara(p) : badSign();
                    break;
                case "/user/bind/getBindInfo":
                    answer = signed(p, false) ? ok(new JSONObject(bindInfo).put("userID", p.get("userID"))) : badSign();
                    break;
                case "/user/bind/setDefaultUser":
                    answer = signed(p, false) ? state(setDefaultUserState, "设置默认用户失败") : badSign();
                    break;
                case "/config/getSlsToken":
                    answer = signed(p, false, "channelID") ? ok(new JSONObject().put("accessKeyId", "standin-id")
                            .put("accessKeySecret", "standin-secret").put("token", "standin-token")) : badSign();
                    break;
                case "/sdk/getTimestamp":
                    answer = ok(new JSONObject().put("currentTime", System.currentTimeMillis() + clockAheadMillis)
                            .put("curDayDuration", 0).put("totalDuration", 0));
                    break;
                case "/user/device/activate":
                    deviceActivations.incrementAndGet();
                    answer = signed(p, false) ? ok("") : badSign();
                    break;
                case "/pay/vivo/updateOrder":
                    answer = updateOrderSigned(p) ? "success" : "fail";
                    break;
                case "/pay/order/pre":
                case "/pay/order/accountPreOrder":
                    answer = mpPreOrder();
                    break;
                default:
                    send(ex, 404, "text/plain", "not found");
                    return;
            }
            send(ex, 200, answer.startsWith("{") ? "application/json" : "text/plain", answer);
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
                // the client went away
            }
        }
    }

    private static String getToken(Map<String, String> p) throws Exception {
        if (authState != 1) {
            return state(authState, authMessage);
        }
        JSONObject channel = new JSONObject(p.get("extension"));
        String openid = channel.optString("openid");
        if (openid.isEmpty()) {
            return state(0, "no channel user");
        }
        JSONObject data = new JSONObject();
        data.put("userID", userID(openid));
        data.put("sdkUserID", openid);
        data.put("username", channel.optString("name"));
        data.put("token", token(openid));
        data.put("extension", p.get("extension"));
        data.put("adId", "");
        data.put("qrcodeLoginExt", qrCodeLogin ? new JSONObject().put("isQrCodeLogin", true)
                .put("juvenilesLimitLoginTime", juvenilesLimitLoginTime).toString() : "");
        data.put("antiAddictType", antiAddictType);
        data.put("antiAddictDesc", antiAddictDesc);
        data.put("isRealName", realName);
        data.put("age", age);
        return ok(data);
    }

    private static String getOrderID() throws Exception {
        if (orderState != 1) {
            return state(orderState, orderMessage);
        }
        lastOrderID = "LY" + System.currentTimeMillis() + orderSeq.getAndIncrement();
        return ok(new JSONObject().put("orderID", lastOrderID).put("payCallbackUrl", BASE_URL + "/pay/vivo/payCallback"));
    }

    private static String sdkInit() throws Exception {
        JSONObject anti = new JSONObject();
        anti.put("realNamePageFlag", realNamePageFlag);
        anti.put("playSecondsLimitFlag", playSecondsLimitFlag);
        anti.put("chargeLimitFlag", chargeLimitFlag);
        anti.put("touristPlaySeconds", touristPlaySeconds);
        anti.put("juvenilesPlaySeconds", juvenilesPlaySeconds);
        anti.put("juvenilesLimitLoginTime", juvenilesLimitLoginTime);
        anti.put("reportOnlineSeconds", reportOnlineSeconds);
        anti.put("realNamePageUrl", realNamePageUrl);
        anti.put("antiAddtictTipsPageUrl", antiAddictTipsPageUrl);
        anti.put("preShowRealNameTipSeconds", preShowRealNameTipSeconds);
        JSONObject data = new JSONObject();
        data.put("antiAddictParam", anti);
        data.put("evn", "standin");
        data.put("gray-domain", "");
        data.put("userBindSwitch", userBindSwitch);
        data.put("userBindUrl", userBindUrl);
        data.put("userBindWxUrl", userBindWxUrl);
        data.put("userUnbindUrl", userUnbindUrl);
        return ok(data);
    }

    private static String getInitPara(Map<String, String> p) throws Exception {
        if (initParaState != 1) {
            return state(initParaState, initParaMessage);
        }
        JSONObject param = new JSONObject();
        for (int i = 0; p.containsKey("params" + i); i++) {
            String name = p.get("params" + i);
            if (initParams.containsKey(name)) {
                param.put(name, initParams.get(name));
            }
        }
        return new JSONObject().put("state", 1).put("message", "success").put("param", param.toString()).toString();
    }

    private static String mpPreOrder() throws Exception {
        JSONObject answer = new JSONObject().put("code", mpCode).put("msg", mpMsg);
        if (mpCode == 200) {
            lastMpOrderID = "MP" + System.currentTimeMillis() + orderSeq.getAndIncrement();
            answer.put("data", new JSONObject().put("orderId", lastMpOrderID).toString());
        } else {
            answer.put("data", "");
        }
        return answer.toString();
    }

    /** key=value of the given keys (all but sign, sorted, when none given), '&'-joined or not, + LY_APPKEY. */
    private static boolean signed(Map<String, String> p, boolean amp, String... keys) {
        List<String> names = new ArrayList<String>();
        if (keys.length == 0) {
            names.addAll(p.keySet());
            names.remove("sign");
        } else {
            for (String k : keys) {
                names.add(k);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String k : names) {
            if (amp && sb.length() > 0) {
                sb.append('&');
            }
            sb.append(k).append('=').append(p.containsKey(k) ? p.get(k) : "");
        }
        return md5(sb + APP_KEY).equalsIgnoreCase(String.valueOf(p.get("sign")));
    }

    /** channelID, then params0..n in index order. */
    private static boolean initParaSigned(Map<String, String> p) {
        List<String> keys = new ArrayList<String>();
        keys.add("channelID");
        for (int i = 0; p.containsKey("params" + i); i++) {
            keys.add("params" + i);
        }
        return signed(p, false, keys.toArray(new String[0]));
    }

    /** vivo's missed-order update, signed with the channel's app key. */
    private static boolean updateOrderSigned(Map<String, String> p) {
        String s = "cpOrderNumber=" + p.get("cpOrderNumber") + "&orderAmount=" + p.get("orderAmount")
                + "&orderNumber=" + p.get("orderNumber") + "&payTime=" + p.get("payTime") + CHANNEL_APP_KEY;
        return md5(s).equalsIgnoreCase(String.valueOf(p.get("signature")));
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("state", 1).put("message", "success").put("data", data).toString();
    }

    private static String state(int state, String message) throws Exception {
        if (state == 1) {
            return ok("");
        }
        return new JSONObject().put("state", state).put("message", message).put("data", message).toString();
    }

    private static String badSign() throws Exception {
        return state(2, "签名错误");
    }

    /** Query and body params: form encoded, or one JSON object. */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new TreeMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        String body = new String(bos.toByteArray(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                p.put(k, json.optString(k));
            }
        } else {
            parseForm(body, p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Properties loadConfig() {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(CONFIG)) {
            props.load(in);
        } catch (Exception e) {
            // not started from the project dir: the defaults above apply
        }
        return props;
    }
}
