/*
 * Stand-in for the app's own server, which can't be had: a small working replacement in plain Java
 * (the JDK's HttpServer and Gson) on 127.0.0.1, started by the tests and the README's start, with
 * the app's server-address setting (net.ServerConfig, system property "ylyh.server") pointed at
 * baseUrl(). It keeps its data in memory: the accounts, with what each user stores, and the
 * catalogue it reads from its data file (server/catalogue.json). LiveApi serves the Retrofit API
 * of this version and the mall (/v61/...), OldApi the older version's /dym/... calls, with the same
 * accounts. No SMS or e-mail goes out: a test reads the codes it issued with lastCode(account).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StubServer {
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject cat;
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    private final HttpServer http;
    private final LiveApi live;
    private final OldApi old;
    private int lastId = 10000;

    StubServer() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/catalogue.json");
        cat = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        in.close();
        live = new LiveApi(this);
        old = new OldApi(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    private static StubServer shared;

    /** The one server of this JVM, started on the first call; tests and the start use it. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** http://127.0.0.1:PORT, without a trailing slash (the form net.ServerConfig takes). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code issued for a phone number or e-mail address, or null. */
    public synchronized String lastCode(String account) {
        return codes.get(account);
    }

    /** The image code last drawn for a phone number (GET /v1/user/captcha.png), or null. */
    public synchronized String lastCaptcha(String tel) {
        return captchas.get(tel);
    }

    /** The import code the older version's account of this e-mail holds, or null. */
    public synchronized String importCode(String email) {
        Account a = find("email", email);
        return a == null ? null : a.importCode;
    }

    /** How often the older version's event call of this path (e.g. /dym/user/remoteNotificationReg) came in. */
    public synchronized int oldEvents(String path) {
        return old.count(path);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        Object out;
        try {
            String token = r.header("Authorization");
            if (token != null && token.startsWith("OAuth2 ")) {
                token = token.substring(7);
            }
            r.user = token == null ? null : tokens.get(token);
            if (r.user == null) {
                // the mall's calls name their user by the older version's uid alone (header yuid)
                r.user = find("uid", r.header("yuid"));
            }
            out = r.path.startsWith("/dym/") || r.path.startsWith("/entrance/") ? old.handle(r) : live.handle(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = null;
            r.status = 500;
        }
        byte[] body;
        if (out instanceof byte[]) {
            body = (byte[]) out;
        } else if (out instanceof String) {
            body = ((String) out).getBytes("UTF-8");
            r.type = "text/html; charset=utf-8";
        } else {
            body = out == null ? new byte[0] : gson.toJson((JsonElement) out).getBytes("UTF-8");
        }
        if (out == null && r.status == 200) {
            r.status = 404;
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.token != null) {
            ex.getResponseHeaders().set("Authorization", r.token);
        }
        ex.sendResponseHeaders(r.status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    // ---- accounts ----

    /** One account, shared by both versions of the app. */
    static class Account {
        int uid;
        int level = 1;
        String tel = "";
        String email = "";
        String pw = "";
        String openId = "";
        String imei;
        String deviceId;
        String third;
        String importCode;
        String demandsSet;
        int credits;
        int feedbackDay;
        Account partner;
        /** The live profile fields the user gave (UserProfile JSON names). */
        JsonObject profile = new JsonObject();
        /** The fields only the older version keeps (its User JSON names). */
        JsonObject old = new JsonObject();
        /** What the user stores, by kind, then by key: records, skills, cart, orders, ... */
        Map<String, Map<String, JsonObject>> data = new HashMap<>();

        Map<String, JsonObject> coll(String kind) {
            Map<String, JsonObject> c = data.get(kind);
            if (c == null) {
                c = new LinkedHashMap<>();
                data.put(kind, c);
            }
            return c;
        }
    }

    int nextId() {
        return ++lastId;
    }

    Account newAccount() {
        Account a = new Account();
        a.uid = nextId();
        accounts.add(a);
        return a;
    }

    /** The account whose tel, email, openId, imei, deviceId or third id equals value. */
    Account find(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            String v = field.equals("tel") ? a.tel : field.equals("email") ? a.email : field.equals("open_id")
                    ? a.openId : field.equals("imei") ? a.imei : field.equals("deviceid") ? a.deviceId
                    : field.equals("third") ? a.third : field.equals("import") ? a.importCode : "" + a.uid;
            if (value.equals(v)) {
                return a;
            }
        }
        return null;
    }

    String login(Account a) {
        String token = hex(16);
        tokens.put(token, a);
        return token;
    }

    /** The stored form of a password: MD5 twice, as the older version sends it. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Issues a 6-digit verification code for the account (a phone number or e-mail). */
    String issueCode(String account) {
        String code = digits(6);
        codes.put(account, code);
        codeTimes.put(account, System.currentTimeMillis());
        return code;
    }

    /** True when code is the one issued for account in the last 30 minutes; it is used up. */
    boolean takeCode(String account, String code) {
        Long t = codeTimes.get(account);
        if (code == null || !code.equals(codes.get(account)) || t == null
                || System.currentTimeMillis() - t > 30 * 60 * 1000L) {
            return false;
        }
        codeTimes.remove(account);
        return true;
    }

    void addCredits(Account a, int credits, String reason) {
        a.credits += credits;
        a.coll("credits_log").put("" + nextId(), obj("createtime", now("yyyy-MM-dd HH:mm"), "reason", reason,
                "credits", credits));
    }

    // ---- catalogue ----

    JsonArray list(String name) {
        return cat.getAsJsonArray(name);
    }

    JsonObject item(String list, String key, String id) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- JSON and dates ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(el(o));
        }
        return a;
    }

    /** True when the array holds value (compared as text). */
    static boolean has(JsonArray a, Object value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    /** The JSON array held in text, or an empty one when text is empty or not an array. */
    static JsonArray parseArr(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The number written in text: a whole one when it has no decimal point. */
    static Number number(String text) {
        return text.contains(".") ? (Number) Double.valueOf(text) : (Number) Long.valueOf(text);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static int today() {
        return Integer.parseInt(now("yyyyMMdd"));
    }

    // ---- requests ----

    /** One request: method, path, parameters (query, form or multipart text), files and headers. */
    static class Req {
        final String method;
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Headers headers;
        Account user;
        String token;
        int status = 200;
        String type = "application/json; charset=utf-8";

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String ct = header("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                multipart(out.toByteArray(), ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                form(out.toString("UTF-8"));
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        private void form(String text) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        /** Text parts go to p (a JSON-quoted string, as Retrofit's Gson converter sends it, is unquoted). */
        private void multipart(byte[] body, String boundary) throws IOException {
            String text = new String(body, "ISO-8859-1");
            String sep = "--" + boundary;
            int at = text.indexOf(sep);
            while (at >= 0) {
                int start = at + sep.length() + 2;
                int next = text.indexOf("\r\n" + sep, start);
                if (next < 0) {
                    break;
                }
                int split = text.indexOf("\r\n\r\n", start);
                if (split > 0 && split < next) {
                    String head = text.substring(start, split);
                    String name = attr(head, "name");
                    byte[] value = text.substring(split + 4, next).getBytes("ISO-8859-1");
                    if (attr(head, "filename") != null) {
                        files.put(files.containsKey(name) ? name + files.size() : name, value);
                    } else if (name != null) {
                        String v = new String(value, "UTF-8");
                        if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                            v = new JsonParser().parse(v).getAsString();
                        }
                        p.put(name, v);
                    }
                }
                at = next + 2;
            }
        }

        private static String attr(String head, String name) {
            int i = head.indexOf(" " + name + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + name + "=\"");
            }
            return i < 0 ? null : head.substring(i + name.length() + 3, head.indexOf('"', i + name.length() + 3));
        }
    }
}
