/*
 * Part of the stand-in server (see StubServer): the older version's calls (/dym/... and the error
 * log), with the same accounts as the live API. Replies are that version's flat JSON, success code
 * "1000"; the user is the one whose access token the "OAuth2 <token>" header carries (or the uid
 * sent, for the calls the older version makes without it).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.Account;
import static server.StubServer.Req;
import static server.StubServer.has;
import static server.StubServer.md5;
import static server.StubServer.num;
import static server.StubServer.obj;
import static server.StubServer.parseArr;
import static server.StubServer.str;

/**
 * Routes each request by its path, with trailing slashes removed, and takes the user from the
 * request or, failing that, from the "uid" parameter. The first switch serves calls that need no
 * sign-in: trial, registration, login, password reset, catalogue, method search, statistics,
 * comment reading, and event counters that count() reads back. The error log call also checks an
 * MD5 signature first. Any other path needs a user, or it gets code "1004". The second switch then
 * reads and writes that account's profile, its "old" JSON and its named collections, and an
 * unknown path gives null. Comments, event counts and the calendar stamp live only in this object.
 * The stamp rises with each record write, and records() returns the rows stamped after the
 * client's value. Partner notices wait in each account's "notices" collection until
 * /dym/notification/list hands them out and clears them.
 */
class OldApi {
    private final StubServer s;
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, Integer> events = new HashMap<>();
    private long stamp;

    OldApi(StubServer s) {
        this.s = s;
    }

    Object handle(Req r) {
        String p = r.path.replaceAll("/+$", "");
        Account u = r.user != null ? r.user : s.find("uid", r.p("uid"));
        switch (p) {
            case "/dym/user/trial":
                Account a = s.find("deviceid", r.p("deviceid"));
                if (a == null || a.level != 0) {
                    a = s.newAccount();
                    a.level = 0;
                    a.deviceId = r.p("deviceid");
                }
                return login(a);
            case "/dym/user/register":
                if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || r.p("password").isEmpty()) {
                    return res("1001", "请输入正确的E-mail和密码");
                } else if (s.find("email", r.p("email")) != null) {
                    return res("1002", "该E-mail已注册");
                }
                a = u != null && u.level == 0 ? u : s.find("deviceid", r.p("deviceid"));
                a = a != null && a.level == 0 ? a : s.newAccount();
                a.level = 1;
                a.email = r.p("email");
                a.pw = r.p("password");
                a.profile.addProperty("name", r.p("nickname"));
                if (!r.p("thirdid").isEmpty()) {
                    a.third = r.p("third") + ":" + r.p("thirdid");
                    a.profile.addProperty("headimg", r.p("avatar"));
                }
                a.importCode = s.digits(8);
                return login(a);
            case "/dym/user/login":
                a = s.find("email", r.p("email"));
                return a == null || !a.pw.equals(r.p("password")) ? res("1001", "E-mail或密码错误") : login(a);
            case "/dym/user/third":
                a = s.find("third", r.p("third") + ":" + r.p("thirdid"));
                return a == null ? res("3100", "该账号未注册") : login(a);
            case "/dym/password/find":
                a = s.find("email", r.p("email"));
                if (a == null) {
                    return res("1001", "该E-mail未注册");
                }
                s.issueCode(a.email);
                return res("1000", "重置密码的验证码已发送到你的E-mail");
            case "/dym/user/home":
                JsonObject vip = s.cat.getAsJsonObject("vip").deepCopy();
                vip.addProperty("is_vip", u == null ? 0 : num(u.profile, "is_vip"));
                return vip;
            case "/dym/market/items":
                return market();
            case "/dym/treatment/getinfo":
                return details(parseArr(r.p("treatment_type_id")));
            case "/dym/treatment/preparePregnancy":
            case "/dym/treatment/search":
                return methods(r);
            case "/dym/statistics/treatmentStat":
                return stat(parseArr(r.p("treatmentids")));
            case "/dym/statistics/ymTypeRatio":
                return ratio();
            case "/dym/record/percent":
                // without a score: the signed-in user's latest menstrual-type test
                return percent(r.i("test_score", u == null || !u.old.has("test") ? 0 : num(u.old.getAsJsonObject("test"), "score")));
            case "/dym/comment/list":
                return commentList(r.p("treatment_id"), r.i("start", 0), u);
            case "/dym/comment/detail":
                JsonObject c = comment(r.p("comment_id"));
                return c == null ? res("1001", "评论不存在") : thread(c, r.i("start", 0), u);
            case "/dym/market/openTaobaoLink":
                return Pages.page(s, r, "/yz/goods");
            case "/dym/relate/invite":
                return "<html><head><meta charset=\"utf-8\"></head><body><p>你的另一半邀请你关联，邀请码："
                        + r.p("code") + "</p></body></html>";
            case "/dym/device/reg":
            case "/dym/avatar/openApp":
            case "/dym/user/remoteNotificationReg":
                return event(p);
            case "/entrance/errorlog":
                String sign = md5("ylyh" + r.p("appversion") + "Android" + r.p("deviceid") + r.p("date")
                        + "ERROR_LOG_SIGN_KEY_PLACEHOLDER");
                return sign.equals(r.p("sign")) ? event(p) : res("1001", "签名错误");
            default:
                break;
        }
        if (u == null) {
            return res("1004", "请先登录");
        }
        switch (p) {
            case "/dym/record/getinfo":
                JsonObject me = user(u);
                if (u.partner != null) {
                    me.add("partner", user(u.partner));
                }
                return me;
            case "/dym/record/yminfo":
                put(u.profile, "lastymday", r.p("lastYimaDay").replace("-", ""), true);
                put(u.profile, "cycle_length", r.p("yimaCycle"), true);
                put(u.profile, "menstruation_length", r.p("yimaDays"), true);
                put(u.profile, "birthday", r.p("birthday"), false);
                for (String k : new String[]{"egg_prepare_days", "longPeriodDays", "shortPeriodDays", "averageMensDay",
                    "averageYmCycle"}) {
                    put(u.old, k, r.p(k), true);
                }
                put(u.old, "ymType", r.p("yimaType"), false);
                put(u.old, "ymTest", r.p("yimaTest"), false);
                put(u.old, "pregnantedDate", r.p("pregnantedDate"), false);
                return res("1000", "保存成功");
            case "/dym/record/modifynickname":
                put(u.profile, "name", r.p("nickname"), false);
                return res("1000", "修改成功");
            case "/dym/record/setQueryYmdtl":
                List<String> sent = new ArrayList<>();
                for (JsonElement e : parseArr(r.p("ymdata"))) {
                    JsonObject rec = e.getAsJsonObject();
                    sent.add(str(rec, "date"));
                    rec.addProperty("_t", ++stamp);
                    u.coll("record").put(str(rec, "date"), rec);
                }
                return records(u, r.p("client_last_modify_ymdtl").isEmpty() ? 0 : Long.parseLong(r.p("client_last_modify_ymdtl")), sent);
            case "/dym/record/queryymdtl":
                return records(u, 0, new ArrayList<String>());
            case "/dym/record/addCustomSymptomNameManage":
                JsonArray ids = new JsonArray();
                for (JsonElement e : parseArr(r.p("add_custom_symptom_name"))) {
                    JsonObject sym = e.getAsJsonObject();
                    int id = num(sym, "client_symptomid");
                    if (!u.coll("mysymptom").containsKey("" + id)) {
                        id = s.nextId();
                    }
                    sym.addProperty("client_symptomid", id);
                    u.coll("mysymptom").put("" + id, sym);
                    ids.add(obj("client_symptomid", e.getAsJsonObject().get("client_symptomid"), "server_symptomid", id));
                }
                return res("1000", "保存成功", "clientid_serverid", ids);
            case "/dym/record/setCustomSymptomList":
                for (JsonElement e : parseArr(r.p("set_custom_symptomlist"))) {
                    JsonObject rec = u.coll("record").get(str(e.getAsJsonObject(), "date"));
                    u.coll("mysymptomrecord").put(str(e.getAsJsonObject(), "date"), e.getAsJsonObject());
                    if (rec != null) {
                        rec.addProperty("_t", ++stamp);
                    }
                }
                return res("1000", "保存成功");
            case "/dym/record/ymtest":
            case "/dym/record/tizhi":
                for (JsonElement e : parseArr(r.p("data"))) {
                    JsonObject t = e.getAsJsonObject();
                    u.coll("tests").put(str(t, "testtime") + "_" + str(t, "testType"), t);
                    if (p.endsWith("ymtest")) {
                        u.old.add("test", obj("id", u.coll("tests").size(), "score", t.get("score"), "detail",
                                t.get("detail"), "testtime", t.get("testtime"), "user_id", "" + u.uid));
                        u.old.add("ymType", t.get("result"));
                        u.profile.addProperty("ymtest", 1);
                    } else {
                        u.old.add("tizhitest", obj("tizhi", t.get("result"), "testtime", t.get("testtime")));
                    }
                }
                return res("1000", "保存成功");
            case "/dym/record/ybinfo":
                for (JsonElement e : parseArr(r.p("data"))) {
                    u.old.add("ybinfo", e);
                }
                return res("1000", "保存成功");
            case "/dym/record/ybtest":
                JsonArray tests = new JsonArray();
                for (JsonElement e : parseArr(r.p("data"))) {
                    JsonObject t = e.getAsJsonObject();
                    if (num(t, "server_id") == 0) {
                        t.addProperty("server_id", s.nextId());
                    }
                    t.addProperty("has_local_change", 0);
                    u.coll("ybtest").put(str(t, "server_id"), t);
                    u.old.add("ybtest", t);
                    tests.add(t);
                }
                return res("1000", "保存成功", "data", tests);
            case "/dym/things/upload":
                JsonObject out = res("1000", "保存成功");
                for (String kind : new String[]{"things", "things_repeat", "things_logbook"}) {
                    JsonArray rows = parseArr(r.p(kind));
                    for (JsonElement e : rows) {
                        u.coll(kind).put(str(e.getAsJsonObject(), kind.equals("things_repeat") ? "local_id" : "id"), e.getAsJsonObject());
                    }
                    out.add(kind, rows);
                }
                return out;
            case "/dym/things/load":
                out = res("1000", "成功");
                for (String kind : new String[]{"things", "things_repeat", "things_logbook", "custom_tasks"}) {
                    out.add(kind, StubServer.arr(u.coll(kind).values()));
                }
                return out;
            case "/dym/customtask/upload":
                JsonArray tasks = parseArr(r.p("custom_tasks"));
                for (JsonElement e : tasks) {
                    JsonObject t = e.getAsJsonObject();
                    if (num(t, "id") == 0 || num(t, "id") == num(t, "local_id")) {
                        t.addProperty("id", s.nextId());
                    }
                    u.coll("custom_tasks").put(str(t, "id"), t);
                }
                return res("1000", "保存成功", "custom_tasks", tasks);
            case "/dym/treatment/logtreatfinish":
                for (JsonElement e : parseArr(r.p("treat"))) {
                    u.coll("treat").put("" + s.nextId(), e.getAsJsonObject());
                }
                return res("1000", "保存成功");
            case "/dym/treatment/feedback":
                JsonElement fb = new JsonParser().parse(r.p("treatmentsFeedback").isEmpty() ? "{}" : r.p("treatmentsFeedback"));
                for (Map.Entry<String, JsonElement> e : fb.getAsJsonObject().entrySet()) {
                    JsonObject f = e.getValue().getAsJsonObject();
                    if (!str(f, "content").isEmpty() || num(f, "star") > 0) {
                        post(u, str(f, "treatment_id"), str(f, "star"), str(f, "content"), str(f, "pid"), num(f, "category"));
                    }
                }
                u.coll("symptoms_feedback").put("" + s.nextId(), obj("data", r.p("symptomsFeedback")));
                return res("1000", "评价成功");
            case "/dym/comment/post":
                if (r.p("content").isEmpty()) {
                    return res("1001", "请填写内容");
                } else if (!r.p("pid").matches("0?") && comment(r.p("pid")) == null) {
                    return res("1001", "评论不存在");
                }
                post(u, r.p("treatment_id"), r.p("star"), r.p("content"), r.p("pid"), r.i("category", 0));
                return res("1000", "发表成功");
            case "/dym/comment/vote":
            case "/dym/comment/cancelVote":
                JsonObject c = comment(r.p("comment_id"));
                if (c == null) {
                    return res("1001", "评论不存在");
                }
                JsonArray votes = c.getAsJsonArray("votes");
                votes.remove(StubServer.el(u.uid));
                if (p.endsWith("vote")) {
                    votes.add(u.uid);
                }
                return res("1000", "成功");
            case "/dym/upload/headpic":
                if (r.files.isEmpty()) {
                    return res("1001", "请选择图片");
                }
                String file = "/files/headpic" + u.uid + "_" + s.nextId() + ".jpg";
                s.files.put(file, r.files.values().iterator().next());
                u.profile.addProperty("headimg", "http://" + r.header("Host") + file);
                return res("1000", "上传成功", "headpic", u.profile.get("headimg"));
            case "/dym/moduleperms/check":
            case "/dym/user/modulepermscheck":
                boolean ready = r.p("module").equals("xman") ? u.partner != null : u.old.has("ybinfo");
                return res("1000", "成功", "module", r.p("module"), "readyToUse", ready);
            case "/dym/moduleperms/redeemCodeList":
                return res("1000", "成功", "redeemCodes", StubServer.arr(codes(u).values()), "isXmanReadyToUse", u.partner != null);
            case "/dym/moduleperms/redeem":
                return redeem(u, r.p("redeemCode"));
            case "/dym/relate/getInviteBoyfriendLink":
                String code = "";
                for (JsonObject rc : codes(u).values()) {
                    code = num(rc, "status") == 0 && code.isEmpty() ? str(rc, "redeem_code") : code;
                }
                return res("1000", "成功", "boyfriend_invite_link", "http://" + r.header("Host") + "/dym/relate/invite?code=" + code);
            case "/dym/email/inviteBoyfriend":
                if (!r.p("email").contains("@")) {
                    return res("1001", "请输入正确的E-mail");
                }
                u.coll("mails").put("" + s.nextId(), obj("to", r.p("email"), "link", r.p("invite_link")));
                return res("1000", "邀请已发送");
            case "/dym/love":
                JsonArray msgs = new JsonArray();
                JsonArray answers = new JsonArray();
                if (u.partner != null) {
                    for (JsonObject m : u.partner.coll("love").values()) {
                        (m.has("answer") ? answers : msgs).add(obj("type", m.get("type"), "content", m.get("content")));
                    }
                }
                return res("1000", "成功", "star", msgs.size(), "love_express_subject", s.cat.getAsJsonObject("old").get("love"),
                        "love_express_msg", msgs, "love_express_answer", answers, "relation_user", u.partner == null ? null : user(u.partner));
            case "/dym/love/postLove":
            case "/dym/love/postLoveAnswer":
                boolean answer = p.endsWith("Answer");
                String text = r.p(answer ? "love_express_answer" : "love_express");
                if (text.isEmpty()) {
                    return res("1001", "请填写内容");
                }
                u.coll("love").put("" + s.nextId(), obj("type", r.p("type"), "content", text, answer ? "answer" : "msg", true));
                notify(u.partner, "showlove", LiveApi.name(u) + "向你表白了", text);
                return res("1000", u.partner == null ? "已保存，关联另一半后TA就能看到" : "发送成功");
            case "/dym/avatar/event":
            case "/dym/score/getAppInfo":
                return event(p);
            case "/dym/feed/upload":
                JsonArray stored = new JsonArray();
                for (JsonElement e : parseArr(r.p("feeds"))) {
                    JsonObject f = e.getAsJsonObject();
                    if (str(f, "id").isEmpty()) {
                        f.addProperty("id", "" + s.nextId());
                    }
                    f.addProperty("has_local_change", 0);
                    u.coll("feeds").put(str(f, "id"), f);
                    stored.add(f.get("localid"));
                }
                return res("1000", "保存成功", "localid", stored);
            case "/dym/feed/list":
                List<JsonObject> all = new ArrayList<>(u.coll("feeds").values());
                if (u.partner != null) {
                    all.addAll(u.partner.coll("feeds").values());
                }
                JsonArray feeds = new JsonArray();
                for (JsonObject f : all) {
                    JsonObject row = f.deepCopy();
                    row.remove("localid");
                    feeds.add(row);
                }
                return res("1000", "成功", "feeds", feeds, "current_page", 1, "max_page", 1, "total_number", feeds.size());
            case "/dym/notification/list":
                JsonArray notices = StubServer.arr(u.coll("notices").values());
                u.coll("notices").clear();
                return res("1000", "成功", "unreadNotifications", notices);
            default:
                return null;
        }
    }

    // ---- replies ----

    static JsonObject res(String code, String message, Object... more) {
        JsonObject o = obj("code", code, "message", message, "result", code.equals("1000"));
        JsonObject extra = obj(more);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private JsonObject login(Account a) {
        return res("1000", "登录成功", "accesstoken", s.login(a), "uid", "" + a.uid);
    }

    /** A notice for the account's inbox (handed out once by /dym/notification/list); none without an account. */
    private void notify(Account to, String type, String title, String content) {
        if (to != null) {
            String id = "" + s.nextId();
            to.coll("notices").put(id, obj("id", id, "type", type, "title", title, "content", content,
                    "timestamp", System.currentTimeMillis() / 1000, "url", "", "typeId", "", "dependDate", ""));
        }
    }

    int count(String path) {
        Integer n = events.get(path);
        return n == null ? 0 : n;
    }

    private JsonObject event(String path) {
        Integer n = events.get(path);
        events.put(path, n == null ? 1 : n + 1);
        return res("1000", "成功");
    }

    private static void put(JsonObject o, String key, String value, boolean number) {
        if (!value.isEmpty()) {
            o.add(key, StubServer.el(number ? StubServer.number(value) : value));
        }
    }

    /** The account as the older version's User (UserLoad) JSON. */
    private JsonObject user(Account a) {
        JsonObject o = a.old.deepCopy();
        o.addProperty("user_id", "" + a.uid);
        o.addProperty("email", a.email);
        o.addProperty("password", a.pw);
        o.addProperty("nickname", str(a.profile, "name"));
        o.addProperty("avatar", str(a.profile, "headimg"));
        o.addProperty("birthday", str(a.profile, "birthday"));
        o.addProperty("ymcycle", num(a.profile, "cycle_length"));
        o.addProperty("ymdays", num(a.profile, "menstruation_length"));
        o.addProperty("lastymday", num(a.profile, "lastymday") == 0 ? "" : "" + num(a.profile, "lastymday"));
        o.addProperty("gender", num(a.profile, "gender"));
        return o;
    }

    /** The calendar rows changed after the client's stamp (but not those it just sent), with a new stamp. */
    private JsonObject records(Account u, long since, List<String> sent) {
        JsonArray rows = new JsonArray();
        for (JsonObject rec : u.coll("record").values()) {
            if (rec.get("_t").getAsLong() > since && !sent.contains(str(rec, "date"))) {
                JsonObject row = rec.deepCopy();
                row.remove("_t");
                row.addProperty("suid", "" + u.uid);
                JsonObject custom = u.coll("mysymptomrecord").get(str(rec, "date"));
                row.addProperty("custom_records", custom == null ? null : str(custom, "custom_records"));
                rows.add(row);
            }
        }
        JsonArray names = new JsonArray();
        for (JsonObject sym : u.coll("mysymptom").values()) {
            if (num(sym, "isdel") == 0) {
                names.add(obj("customid", sym.get("client_symptomid"), "custom_symptom_name", sym.get("custom_symptom_name"),
                        "symptom_option_name", sym.get("custom_symptom_option_name")));
            }
        }
        return res("1000", "成功", "client_last_modify_ymdtl", "" + stamp, "record", rows, "custom_symptom_name_uesd", names);
    }

    /** The share (in percent) of the tests that score better than this one; the app shows its complement. */
    private JsonObject percent(int score) {
        int better = 0;
        int total = 0;
        int sum = 0;
        for (Account a : s.accounts) {
            if (a.old.has("test")) {
                int other = num(a.old.getAsJsonObject("test"), "score");
                total++;
                sum += other;
                better += other > score ? 1 : 0;
            }
        }
        return obj("percent", "" + (total == 0 ? 0 : better * 100 / total), "myscore", "" + score,
                "avgscore", "" + (total == 0 ? 0 : sum / total));
    }

    private JsonArray ratio() {
        Map<String, Integer> count = new HashMap<>();
        int total = 0;
        for (Account a : s.accounts) {
            String type = str(a.old, "ymType");
            if (!type.isEmpty()) {
                Integer n = count.get(type);
                count.put(type, n == null ? 1 : n + 1);
                total++;
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            out.add(obj("tizhiCode", e.getKey(), "percentage", "" + e.getValue() * 100 / total));
        }
        return out;
    }

    // ---- methods (treatments) ----

    private JsonArray methods() {
        return s.cat.getAsJsonObject("old").getAsJsonArray("methods");
    }

    /**
     * The store of methods, filtered by the types (categories), the period ("cycle"; none = all) and the matters asked for (a list
     * of ids, or an object of id → count), 10 a page; the matters asked for come back as the user's own goals.
     */
    private JsonObject methods(Req r) {
        JsonArray types = parseArr(r.p("types"));
        JsonArray matters = parseArr(r.p("matters"));
        if (r.p("matters").startsWith("{")) {
            for (String id : new JsonParser().parse(r.p("matters")).getAsJsonObject().keySet()) {
                matters.add(id);
            }
        }
        String period = r.p("cycle");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : methods()) {
            JsonObject m = e.getAsJsonObject();
            boolean matter = matters.size() == 0;
            JsonArray matched = new JsonArray();
            for (JsonElement t : matters) {
                if (has(m.getAsJsonArray("matters"), t.getAsString())) {
                    matter = true;
                    matched.add(t.getAsString());
                }
            }
            boolean type = types.size() == 0;
            for (JsonElement t : types) {
                type |= has(m.getAsJsonArray("category"), t.getAsString());
            }
            if (type && matter
                    && (period.isEmpty() || has(m.getAsJsonArray("availablePeriods"), period))) {
                JsonObject item = m.deepCopy();
                item.remove("detail");
                item.add("recommendMatters", matched);
                item.addProperty("reviewsCount", "" + commentCount(str(m, "type_id")));
                found.add(item);
            }
        }
        JsonArray goals = new JsonArray();
        for (JsonElement t : matters) {
            goals.add(t.getAsString());
        }
        int page = Math.max(1, r.i("page", 1));
        return res("1000", "成功", "treatmentCount", found.size(), "items", LiveApi.page(found, page, 10),
                "currentPage", page, "allPage", (found.size() + 9) / 10,
                "select_matters_dimension", goals);
    }

    private JsonObject details(JsonArray wanted) {
        JsonObject out = new JsonObject();
        for (String type : new String[]{"jiankangrenwu", "treatment", "pianfang", "yaoshan"}) {
            out.add(type, new JsonArray());
        }
        for (JsonElement w : wanted) {
            for (JsonElement e : methods()) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "type_id").equals(str(w.getAsJsonObject(), "_id")) && out.has(str(m, "type"))) {
                    out.getAsJsonArray(str(m, "type")).add(m.get("detail"));
                }
            }
        }
        return out;
    }

    /** For each method id: how many users have it among their things. */
    private JsonObject stat(JsonArray ids) {
        JsonArray data = new JsonArray();
        for (JsonElement id : ids) {
            int n = 0;
            for (Account a : s.accounts) {
                for (JsonObject t : a.coll("things").values()) {
                    n += str(t, "type_id").equals(id.getAsString()) && num(t, "status") != 0 ? 1 : 0;
                }
            }
            data.add(obj("treatmentId", id, "count", "" + n, "date", StubServer.now("yyyy-MM-dd")));
        }
        return obj("data", data);
    }

    private JsonObject market() {
        JsonArray items = new JsonArray();
        for (JsonElement ce : s.list("categories")) {
            JsonObject cate = ce.getAsJsonObject();
            JsonArray goods = new JsonArray();
            for (JsonElement ge : s.list("goods")) {
                JsonObject g = ge.getAsJsonObject();
                if (has(g.getAsJsonArray("categories"), str(cate, "type_id"))) {
                    goods.add(obj("id", num(g, "id"), "title", g.get("title"), "image", g.get("icon"),
                            "price", g.get("price"), "url", "http://shop.example/yz/goods?id=" + str(g, "id")));
                }
            }
            if (goods.size() > 0) {
                items.add(obj("id", cate.get("type_id"), "title", cate.get("title"), "description", cate.get("title"),
                        "cover_image", cate.get("img"), "content_images", new JsonArray(), "goods", goods));
            }
        }
        return res("1000", "成功", "items", items);
    }

    // ---- comments ----

    private void post(Account u, String treatment, String star, String content, String pid, int category) {
        comments.add(obj("id", "" + s.nextId(), "uid", "" + u.uid, "treatmentid", treatment, "star", star.isEmpty() ? "0" : star,
                "content", content, "parentid", pid.isEmpty() ? "0" : pid, "category", category,
                "addtime", "" + System.currentTimeMillis() / 1000, "votes", new JsonArray()));
    }

    private JsonObject comment(String id) {
        for (JsonObject c : comments) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private int commentCount(String treatment) {
        int n = 0;
        for (JsonObject c : comments) {
            n += str(c, "treatmentid").equals(treatment) && str(c, "parentid").equals("0") ? 1 : 0;
        }
        return n;
    }

    /** A comment as the older version's CommentList: author, votes and number of replies. */
    private JsonObject view(JsonObject c, Account me) {
        JsonObject o = c.deepCopy();
        JsonArray votes = (JsonArray) o.remove("votes");
        Account author = s.find("uid", str(c, "uid"));
        o.addProperty("nickname", LiveApi.name(author));
        o.addProperty("avatar", str(author.profile, "headimg"));
        int replies = 0;
        for (JsonObject reply : comments) {
            replies += str(reply, "parentid").equals(str(c, "id")) ? 1 : 0;
        }
        o.addProperty("replycount", "" + replies);
        o.add("vote", obj("commentId", c.get("id"), "voteCount", votes.size(), "isVoted", me != null && has(votes, me.uid)));
        return o;
    }

    /** 10 items from start; more is the next start, or "0" at the end. */
    private JsonObject slice(List<JsonObject> all, int start, Account me) {
        JsonArray list = new JsonArray();
        for (int i = start; i < all.size() && list.size() < 10; i++) {
            list.add(view(all.get(i), me));
        }
        return obj("more", start + 10 < all.size() ? "" + (start + 10) : "0", "list", list);
    }

    private JsonObject commentList(String treatment, int start, Account me) {
        List<JsonObject> top = new ArrayList<>();
        int stars = 0;
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (str(c, "treatmentid").equals(treatment) && str(c, "parentid").equals("0")) {
                top.add(c);
                stars += num(c, "star");
            }
        }
        return obj("info", obj("num", "" + top.size(), "score", top.isEmpty() ? "0" : String.format("%.1f", stars / (double) top.size())),
                "comment", slice(top, start, me));
    }

    private JsonObject thread(JsonObject c, int start, Account me) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject reply : comments) {
            if (str(reply, "parentid").equals(str(c, "id"))) {
                replies.add(reply);
            }
        }
        JsonObject o = view(c, me);
        o.add("reply", slice(replies, start, me));
        return o;
    }

    // ---- partner (invitation codes) ----

    private Map<String, JsonObject> codes(Account u) {
        Map<String, JsonObject> codes = u.coll("redeem_codes");
        while (codes.size() < 3) {
            String code = s.hex(8).toUpperCase();
            codes.put(code, obj("redeem_code", code, "create_uid", u.uid, "createtime", StubServer.now("yyyy-MM-dd HH:mm"),
                    "module", "xman", "status", 0, "use_uid", 0, "usetime", ""));
        }
        return codes;
    }

    private JsonObject redeem(Account u, String code) {
        for (Account a : s.accounts) {
            JsonObject rc = a.coll("redeem_codes").get(code.toUpperCase());
            if (rc != null && a != u && num(rc, "status") == 0) {
                rc.addProperty("status", 1);
                rc.addProperty("use_uid", u.uid);
                rc.addProperty("usetime", StubServer.now("yyyy-MM-dd HH:mm"));
                u.partner = a;
                a.partner = u;
                notify(a, "boyfrind_link", "关联成功", LiveApi.name(u) + "已用你的邀请码和你关联");
                return res("1000", "关联成功", "status", "success", "redeemCodeStatus", 1, "module", "xman", "uid", "" + a.uid);
            }
        }
        return res("1000", "邀请码无效或已被使用", "status", "fail", "redeemCodeStatus", 0, "module", "xman");
    }
}
