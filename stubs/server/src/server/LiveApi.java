/*
 * Part of the stand-in server (see StubServer): the Retrofit API of this version of the app and of
 * the mall, /v61/7.0.0/..., replying {code, msg, data} (success 200000), as /work/coord/endpoints.md
 * and the app's net/ApiService name them; plus the web pages the app opens on its server (cart,
 * order, order list, articles, tips) and the pictures (captcha, uploads, catalogue images).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.StubServer.Account;
import static server.StubServer.Req;
import static server.StubServer.has;
import static server.StubServer.md5;
import static server.StubServer.num;
import static server.StubServer.obj;
import static server.StubServer.parseArr;
import static server.StubServer.str;
import static server.StubServer.today;

class LiveApi {
    static final String[] KINDS = {"menses", "symptoms", "temperatures", "weights", "moods", "ovulations", "sexuals"};
    private final StubServer s;
    private final Map<String, Long> sent = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private final List<JsonObject> goodsComments = new ArrayList<>();

    LiveApi(StubServer s) {
        this.s = s;
        for (JsonElement e : s.list("goods_comments")) {
            goodsComments.add(e.getAsJsonObject());
        }
    }

    Object handle(Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("/v1/user/captcha.png")) {
            String code = s.digits(4);
            s.captchas.put(r.p("tel"), code);
            r.type = "image/png";
            return png(code, 0);
        } else if (path.startsWith("/files/")) {
            r.type = "image/jpeg";
            return s.files.get(path);
        } else if (path.matches(".*\\.(png|jpe?g|gif)")) {
            r.type = "image/png";
            return png(null, path.hashCode());
        }
        String p = path.replaceFirst("^/v61/(7\\.0\\.0/)?", "").replaceAll("/+$", "");
        if (p.startsWith("/") || p.startsWith("article/") || p.startsWith("h5/")) {
            return Pages.page(s, r, p);
        }
        boolean post = r.method.equals("POST");
        Account u = r.user;
        String acc = r.p("tel").isEmpty() ? r.p("email") : r.p("tel");
        String field = r.p("tel").isEmpty() ? "email" : "tel";
        switch (p) {
            case "user/code":
                return sendCode(r, acc, field);
            case "user/register":
                if (s.find(field, acc) != null) {
                    return fail(400202, "该账号已注册，请直接登录");
                } else if (acc.isEmpty() || !s.takeCode(acc, r.p("code"))) {
                    return fail(400201, "验证码错误或已过期");
                }
                Account a = s.newAccount();
                a.tel = field.equals("tel") ? acc : "";
                a.email = field.equals("email") ? acc : "";
                a.pw = md5(md5(r.p("password")));
                s.addCredits(a, s.cat.get("register_credits").getAsInt(), "注册奖励");
                return session(r, a);
            case "user/login":
                a = s.find(field, acc);
                if (a == null || !a.pw.equals(md5(md5(r.p("password"))))) {
                    return fail(400101, "账号或密码错误");
                }
                return session(r, a);
            case "user/reset_password":
                a = s.find(field, acc);
                if (a == null) {
                    return fail(400102, "该账号不存在");
                } else if (!s.takeCode(acc, r.p("code"))) {
                    return fail(400201, "验证码错误或已过期");
                }
                a.pw = md5(md5(r.p("password")));
                return session(r, a);
            case "user/wx_login":
                a = s.find("open_id", r.p("open_id"));
                if (r.p("open_id").isEmpty()) {
                    return fail(400000, "微信授权失败");
                } else if (a == null) {
                    a = s.newAccount();
                    a.openId = r.p("open_id");
                    a.profile.addProperty("name", r.p("name"));
                    a.profile.addProperty("headimg", r.p("headimg"));
                    s.addCredits(a, s.cat.get("register_credits").getAsInt(), "注册奖励");
                }
                return session(r, a);
            case "user/visitor":
                a = s.find("imei", r.p("imei"));
                if (a == null || a.level != 0) {
                    a = s.newAccount();
                    a.level = 0;
                    a.imei = r.p("imei");
                }
                return session(r, a);
            case "user/bind_phone":
                return bindPhone(r, u == null ? s.find("open_id", r.p("open_id")) : u);
            case "hfmall/shop":
                return ok(obj("banner", s.list("banner"), "screen_hfmall", s.list("categories"),
                        "screen_symptom", s.list("symptoms")));
            case "hfmall/hotwords":
                return ok(hotWords());
            case "hfmall/list":
                return ok(page(goodsList(r, u), r.i("p", 1), 10));
            case "hfmall/search":
                return ok(page(search(r.p("k"), u), r.i("p", 1), 10));
            case "hfmall/list/classify":
                return ok(obj("banner", s.list("banner"), "classify", s.list("mall_classify")));
            case "hfmall/shangpin/detail":
                JsonObject g = s.item("goods", "id", r.p("id"));
                return g == null ? fail(400000, "商品不存在") : ok(goodsDetail(g, u));
            case "order/comment":
                if (!post) {
                    return ok(goodsComments(r.p("id"), r.i("type", 0), r.i("p", 0)));
                }
                break;
            case "home/get_article":
                return ok(obj("lists", page(articles(null, r.p("start")), 1, 10), "banner", s.list("banner")));
            case "tag/list":
                return ok(page(articles(r.p("title"), r.p("start")), 1, 10));
            default:
                break;
        }
        if (u == null) {
            return fail(400401, "请先登录");
        }
        switch (p) {
            case "user/bind_wx":
                Account other = s.find("open_id", r.p("open_id"));
                if (r.p("open_id").isEmpty()) {
                    return fail(400000, "微信授权失败");
                } else if (other != null && other != u) {
                    return r.p("is_bind").equals("1") ? session(r, other) : env(400111, "该微信已绑定其他账号", profile(other));
                }
                u.openId = r.p("open_id");
                return ok(profile(u));
            case "user/profile":
                for (String k : new String[]{"name", "birthday", "cycle_length", "menstruation_length", "lastymday", "gender"}) {
                    if (r.p.containsKey(k)) {
                        u.profile.add(k, k.equals("name") || k.equals("birthday") ? StubServer.el(r.p(k))
                                : StubServer.el(StubServer.number(r.p(k))));
                    }
                }
                return ok(profile(u));
            case "user/avatar":
                if (r.files.isEmpty()) {
                    return fail(400000, "请选择图片");
                }
                String file = "/files/avatar" + u.uid + "_" + s.nextId() + ".jpg";
                s.files.put(file, r.files.values().iterator().next());
                u.profile.addProperty("headimg", "http://" + r.header("Host") + file);
                return ok(profile(u));
            case "user/import":
                return importOld(r, u);
            case "user/vip":
                JsonObject vip = s.cat.getAsJsonObject("vip").deepCopy();
                vip.addProperty("is_vip", num(u.profile, "is_vip"));
                return ok(vip);
            case "user/yzlogin":
                String shop = s.login(u);
                return ok(obj("access_token", shop, "cookie_key", "shop_session", "cookie_value", shop, "comment_js", ""));
            case "record/upload":
                JsonObject data = new JsonParser().parse(r.p("data").isEmpty() ? "{}" : r.p("data")).getAsJsonObject();
                for (String kind : KINDS) {
                    for (JsonElement e : data.has(kind) ? data.getAsJsonArray(kind) : new JsonArray()) {
                        putRecord(u, kind, e.getAsJsonObject());
                    }
                }
                for (JsonElement e : data.has("deleted") ? data.getAsJsonArray("deleted") : new JsonArray()) {
                    for (String kind : KINDS) {
                        u.coll(kind).remove(e.getAsString());
                    }
                }
                return ok(null);
            case "record/download":
                JsonObject out = obj("deleted", new JsonArray());
                for (String kind : KINDS) {
                    out.add(kind, StubServer.arr(u.coll(kind).values()));
                }
                return ok(out);
            case "credits":
                return ok(obj("credits", u.credits, "expire_in_7_days", 0));
            case "credits/log":
                List<JsonElement> log = new ArrayList<JsonElement>(u.coll("credits_log").values());
                Collections.reverse(log);
                return ok(page(log, r.i("p", 1), 20));
            case "credits/rewards":
                List<JsonElement> rewards = new ArrayList<>();
                for (JsonElement e : s.list("rewards")) {
                    JsonObject w = e.getAsJsonObject().deepCopy();
                    w.addProperty("stock", stock(w));
                    rewards.add(w);
                }
                return ok(page(rewards, r.i("p", 1), 20));
            case "credits/exchange":
                JsonObject w = s.item("rewards", "id", r.p("id"));
                if (w == null || stock(w) <= 0) {
                    return fail(400000, "该奖品已兑换完");
                } else if (u.credits < num(w, "need_credits")) {
                    return fail(400330, "月亮币不足");
                }
                stock.put(str(w, "id"), stock(w) - 1);
                s.addCredits(u, -num(w, "need_credits"), "兑换" + str(w, "title"));
                u.coll("rewards").put("" + s.nextId(), w);
                return ok(obj("credits", u.credits));
            case "credits/privacy":
                int price = s.cat.get("privacy_credits").getAsInt();
                if (num(u.profile, "is_buy_privacy") == 1) {
                    return ok(profile(u));
                } else if (u.credits < price) {
                    return env(400330, "月亮币不足，需要" + price + "月亮币", profile(u));
                }
                s.addCredits(u, -price, "兑换隐私密码");
                u.profile.addProperty("is_buy_privacy", 1);
                return ok(profile(u));
            case "skill/mine":
                JsonArray owned = new JsonArray();
                for (String id : u.coll("skills").keySet()) {
                    owned.add(skill(s.item("skills", "skill_id", id), u));
                }
                return ok(owned);
            case "skill/detail":
                JsonObject k = s.item("skills", "skill_id", r.p("skill_id"));
                return k == null ? fail(400000, "技能不存在") : ok(skillDetail(k, u));
            case "skill/checkin_brief":
                JsonObject own = u.coll("skills").get(r.p("skill_id"));
                JsonArray days = own == null ? new JsonArray() : own.getAsJsonArray("checkins");
                return ok(obj("count", days.size(), "consecutive_checkin_count", streak(days, true),
                        "last_checkin_time", days.size() == 0 ? 0 : days.get(days.size() - 1).getAsInt()));
            case "skill/checkin":
                return checkIn(u, r.p("skill_id"));
            case "skill/buy":
                k = s.item("skills", "skill_id", r.p("skill_id"));
                if (k == null) {
                    return fail(400000, "技能不存在");
                } else if (u.coll("skills").containsKey(r.p("skill_id"))) {
                    return fail(400000, "已经兑换过该技能");
                } else if (u.credits < num(k, "need_credits")) {
                    return fail(400330, "月亮币不足");
                }
                s.addCredits(u, -num(k, "need_credits"), "兑换技能" + str(k, "title"));
                u.coll("skills").put(r.p("skill_id"), obj("checkins", new JsonArray(), "reminder",
                        obj("time", "20:00", "status", 0)));
                return ok(null);
            case "skill/reminder":
                own = u.coll("skills").get(r.p("skill_id"));
                if (own == null) {
                    return fail(400000, "请先兑换该技能");
                }
                own.add("reminder", obj("time", r.p("time"), "status", r.i("status", 0)));
                return ok(null);
            case "home":
                JsonObject day = s.list("home").get(Math.max(-1, Math.min(3, r.i("period", -1))) + 1).getAsJsonObject();
                return ok(obj("yj", obj("yi", str(day, "yi"), "ji", str(day, "ji")), "foods", obj("food", str(day, "food")),
                        "article", page(articles(null, ""), 1, 3)));
            case "feedback":
                return post ? answer(u, r.p("answers")) : ok(feedback(u));
            case "demand":
                if (post) {
                    JsonObject set = new JsonObject();
                    for (JsonElement e : parseArr(r.p("data"))) {
                        set.add(str(e.getAsJsonObject(), "demand_id"), e);
                    }
                    u.demandsSet = set.toString();
                    return ok(null);
                }
                JsonArray needs = new JsonArray();
                for (JsonElement e : s.list("demands")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    d.addProperty("demand_status", demands(u).contains(str(d, "demand_id")) ? 1 : 0);
                    needs.add(d);
                }
                return ok(obj("has_test", num(u.profile, "ymtest"), "moon_coin", s.cat.get("test_credits"),
                        "is_set", u.demandsSet == null ? 0 : 1, "health_needs", needs));
            case "order/comment_list":
                return ok(orderComments(u, r.p("order_id")));
            case "order/comment":
                return postGoodsComment(r, u);
            case "hfmall/cart/buynow":
            case "hfmall/cart/join_cart":
                return buy(r, u, p.endsWith("buynow"));
            case "hfmall/order":
                JsonObject order = u.coll("orders").get(r.p("book_key"));
                if (order == null) {
                    return fail(400000, "订单不存在");
                }
                if (!order.has("tid")) {
                    order.addProperty("tid", r.p("tid_text"));
                    order.addProperty("paytime", StubServer.now("yyyy-MM-dd HH:mm"));
                    JsonObject goods = s.item("goods", "id", str(order, "goods_id"));
                    goods.addProperty("sold_num", num(goods, "sold_num") + num(order, "num"));
                }
                return ok(null);
            case "support/message/unread":
                int cart = u.coll("cart").size();
                int waiting = 0;
                for (JsonObject o : u.coll("orders").values()) {
                    waiting += o.has("tid") && !o.has("commented") ? 1 : 0;
                }
                return ok(obj("total_unread", waiting, "unread_message", obj("feedback_chat", 0, "fudai_comment", 0,
                        "notice_count", 0, "serviceCount", 0, "has_wait_comment", waiting, "has_cart_goods", cart > 0 ? 1 : 0)));
            default:
                return null;
        }
    }

    // ---- replies ----

    static JsonObject env(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    static JsonObject ok(Object data) {
        return env(200000, "成功", data);
    }

    static JsonObject fail(int code, String msg) {
        return env(code, msg, null);
    }

    static JsonArray page(List<JsonElement> all, int p, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, p - 1) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Logs the account in: the reply carries its profile and, in the Authorization header, its token. */
    private JsonObject session(Req r, Account a) {
        r.token = s.login(a);
        return ok(profile(a));
    }

    JsonObject profile(Account a) {
        JsonObject o = a.profile.deepCopy();
        o.addProperty("name", name(a));
        o.addProperty("uid", a.uid);
        o.addProperty("tel", a.tel);
        o.addProperty("uname", a.tel.isEmpty() ? a.email : a.tel);
        o.addProperty("level", a.level);
        o.addProperty("wechatbind", a.openId.isEmpty() ? 0 : 1);
        o.addProperty("open_id", a.openId);
        o.addProperty("buy_privacy_credits", s.cat.get("privacy_credits").getAsInt());
        return o;
    }

    static String name(Account a) {
        String name = str(a.profile, "name");
        return name.isEmpty() ? "用户" + a.uid : name;
    }

    // ---- accounts ----

    private JsonObject sendCode(Req r, String acc, String field) {
        if (field.equals("tel") ? !acc.matches("1\\d{10}") : !acc.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(400200, field.equals("tel") ? "请输入正确的手机号" : "请输入正确的E-mail");
        }
        Long last = sent.get(acc);
        if (last != null && System.currentTimeMillis() - last < 10 * 60 * 1000L) {
            String captcha = s.captchas.get(acc);
            if (captcha == null || !captcha.equals(r.p("img_code"))) {
                return env(200100, "请输入图片验证码", obj("captchasend", false));
            }
            s.captchas.remove(acc);
        }
        sent.put(acc, System.currentTimeMillis());
        s.issueCode(acc);
        return ok(obj("captchasend", true));
    }

    private JsonObject bindPhone(Req r, Account me) {
        String tel = r.p("tel");
        if (me == null) {
            return fail(400401, "请先登录");
        } else if (!tel.matches("1\\d{10}")) {
            return fail(400200, "请输入正确的手机号");
        } else if (!r.p("code").equals(s.codes.get(tel)) || !s.codeTimes.containsKey(tel)) {
            return fail(400201, "验证码错误或已过期");
        }
        Account other = s.find("tel", tel);
        if (other != null && other != me) {
            if (!r.p("is_bind").equals("1")) {
                return fail(400111, "该手机号已注册，是否绑定？");
            }
            s.takeCode(tel, r.p("code"));
            if (!me.openId.isEmpty()) {
                other.openId = me.openId;
                me.openId = "";
            }
            return session(r, other);
        }
        s.takeCode(tel, r.p("code"));
        me.tel = tel;
        me.level = 1;
        return ok(profile(me));
    }

    /** Brings the older version's calendar rows of another account into this one's record tables. */
    private JsonObject importOld(Req r, Account u) {
        Account o = r.p.containsKey("code") ? s.find("import", r.p("code")) : s.find("email", r.p("email"));
        if (o == null || (!r.p.containsKey("code") && !o.pw.equals(md5(md5(r.p("password")))))) {
            return fail(400301, r.p.containsKey("code") ? "导入码错误" : "E-mail或密码错误");
        }
        int have = 0;
        for (String kind : KINDS) {
            have += u.coll(kind).size();
        }
        if (have > 0 && r.p("is_cover").isEmpty()) {
            return env(400300, "当前账号已有记录", "" + have);
        } else if (r.p("is_cover").equals("3")) {
            for (String kind : KINDS) {
                u.coll(kind).clear();
            }
        }
        int n = 0;
        for (JsonObject rec : o.coll("record").values()) {
            int date = num(rec, "date");
            int ym = num(rec, "ymStatus");
            n += ym > 0 ? putRecord(u, "menses", obj("hfid", "imp" + date + "m", "date", date, "type", ym, "status", 1)) : 0;
            n += num(rec, "weight") > 0 ? putRecord(u, "weights", obj("hfid", "imp" + date + "w", "date", date,
                    "weight", rec.get("weight"), "status", 1)) : 0;
            n += num(rec, "temperature") > 0 ? putRecord(u, "temperatures", obj("hfid", "imp" + date + "t",
                    "date", date, "temperature", rec.get("temperature"), "status", 1)) : 0;
            n += num(rec, "ovulation") > 0 ? putRecord(u, "ovulations", obj("hfid", "imp" + date + "o", "date", date,
                    "ovulation_result", num(rec, "ovulation"), "status", 1)) : 0;
            n += str(rec, "fangshi").equals("true") ? putRecord(u, "sexuals", obj("hfid", "imp" + date + "x",
                    "date", date, "type", 2, "status", 1)) : 0;
            n += !str(rec, "mood").isEmpty() || !str(rec, "diary").isEmpty() ? putRecord(u, "moods", obj("hfid",
                    "imp" + date + "d", "date", date, "mood", num(rec, "mood"), "note", str(rec, "diary"), "status", 1)) : 0;
            JsonArray levels = rec.has("symptomList") && rec.get("symptomList").isJsonArray()
                    ? rec.getAsJsonArray("symptomList") : new JsonArray();
            for (int i = 0; i < levels.size(); i++) {
                n += levels.get(i).getAsInt() > 0 ? putRecord(u, "symptoms", obj("hfid", "imp" + date + "s" + (i + 1),
                        "date", date, "symptom_id", i + 1, "symptom_level", levels.get(i), "status", 1)) : 0;
            }
        }
        for (String k : new String[]{"birthday", "cycle_length", "menstruation_length", "lastymday", "name"}) {
            if (!u.profile.has(k) && o.profile.has(k)) {
                u.profile.add(k, o.profile.get(k));
            }
        }
        u.profile.addProperty("import", 1);
        return ok("" + n);
    }

    private int putRecord(Account u, String kind, JsonObject row) {
        row.addProperty("uid", u.uid);
        u.coll(kind).put(str(row, "hfid"), row);
        return 1;
    }

    // ---- credits, skills, feedback ----

    private int stock(JsonObject reward) {
        Integer left = stock.get(str(reward, "id"));
        return left == null ? num(reward, "stock") : left;
    }

    private List<String> demands(Account u) {
        List<String> ids = new ArrayList<>();
        if (u != null && u.demandsSet != null) {
            ids.addAll(new JsonParser().parse(u.demandsSet).getAsJsonObject().keySet());
        }
        return ids;
    }

    /** Days in a row with a check-in, ending today (or yesterday, when today is not checked in yet and allowed). */
    private static int streak(JsonArray days, boolean fromYesterday) {
        Calendar c = Calendar.getInstance();
        List<Integer> set = new ArrayList<>();
        for (JsonElement e : days) {
            set.add(e.getAsInt());
        }
        if (fromYesterday && !set.contains(today())) {
            c.add(Calendar.DATE, -1);
        }
        int n = 0;
        while (set.contains(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(c.getTime())))) {
            n++;
            c.add(Calendar.DATE, -1);
        }
        return n;
    }

    /** Credits the next check-in of a skill brings: the value for the day of the run it would be (1 to 7). */
    private int nextCredits(JsonObject k, JsonObject own) {
        JsonArray days = own == null ? new JsonArray() : own.getAsJsonArray("checkins");
        int run = days.size() > 0 && days.get(days.size() - 1).getAsInt() == today() ? streak(days, true) : streak(days, true) + 1;
        return k.getAsJsonArray("checkin_credits").get(Math.min(run, 7) - 1).getAsInt();
    }

    JsonObject skill(JsonObject k, Account u) {
        JsonObject own = u == null ? null : u.coll("skills").get(str(k, "skill_id"));
        JsonArray matched = new JsonArray();
        List<String> mine = demands(u);
        for (JsonElement d : k.getAsJsonArray("demands")) {
            if (mine.isEmpty() || mine.contains(d.getAsString())) {
                matched.add(str(s.item("demands", "demand_id", d.getAsString()), "demand_name"));
            }
        }
        boolean today = own != null && has(own.getAsJsonArray("checkins"), today());
        return obj("skill_id", k.get("skill_id"), "title", k.get("title"), "content", k.get("content"),
                "available_periods", k.get("available_periods"), "matched_demands", matched,
                "reminder", own == null ? null : own.get("reminder"), "is_checked_in_today", today ? 1 : 0,
                "checkin_credit", "" + nextCredits(k, own));
    }

    private JsonObject skillDetail(JsonObject k, Account u) {
        JsonObject own = u.coll("skills").get(str(k, "skill_id"));
        JsonObject credits = new JsonObject();
        for (int i = 0; i < 7; i++) {
            credits.addProperty("value" + (i + 1), k.getAsJsonArray("checkin_credits").get(i).getAsString());
        }
        JsonArray evaluations = new JsonArray();
        for (String d : demands(u)) {
            boolean match = has(k.getAsJsonArray("demands"), d);
            evaluations.add(obj("title", str(s.item("demands", "demand_id", d), "demand_name"),
                    "matching_degree", match ? 90 : 30, "matching_level", match ? "high" : "low"));
        }
        return obj("title", k.get("title"), "video", k.get("video"), "image", k.get("image"),
                "need_credits", k.get("need_credits"), "is_redeemed", own == null ? 0 : 1,
                "is_goods_skill", k.get("is_goods_skill"), "reminder", own == null ? null : own.get("reminder"),
                "checkin_credits", credits, "contents", k.get("contents"), "available_periods", k.get("available_periods"),
                "recommend", k.get("recommend"), "rds", obj("evaluations", evaluations));
    }

    private JsonObject checkIn(Account u, String id) {
        JsonObject own = u.coll("skills").get(id);
        if (own == null) {
            return fail(400000, "请先兑换该技能");
        }
        JsonArray days = own.getAsJsonArray("checkins");
        if (has(days, today())) {
            return fail(400340, "今天已经打过卡了");
        }
        JsonObject k = s.item("skills", "skill_id", id);
        int credits = nextCredits(k, own);
        days.add(today());
        s.addCredits(u, credits, "打卡" + str(k, "title"));
        return ok(obj("new_credits", obj("credits", u.credits)));
    }

    private JsonObject feedback(Account u) {
        JsonArray checkins = new JsonArray();
        int total = 0;
        for (Map.Entry<String, JsonObject> e : u.coll("skills").entrySet()) {
            int count = e.getValue().getAsJsonArray("checkins").size();
            total += count;
            checkins.add(obj("title", str(s.item("skills", "skill_id", e.getKey()), "title"), "checkin_count", count));
        }
        return obj("credits", s.cat.get("feedback_credits"), "checkins", checkins, "totalCheckIn", total,
                "titles", u.feedbackDay == today() ? new JsonArray() : s.list("questions"));
    }

    private JsonObject answer(Account u, String answers) {
        if (u.feedbackDay == today()) {
            return fail(400340, "今天已经反馈过了");
        } else if (parseArr(answers).size() == 0) {
            return fail(400000, "请选择答案");
        }
        u.feedbackDay = today();
        u.coll("feedback").put("" + today(), obj("answers", parseArr(answers)));
        int credits = s.cat.get("feedback_credits").getAsInt();
        s.addCredits(u, credits, "每日反馈");
        return ok(obj("new_credits", obj("credits", u.credits)));
    }

    // ---- shop ----

    private JsonArray hotWords() {
        final Map<String, Integer> rank = new HashMap<>(searches);
        for (JsonElement e : s.list("hotwords")) {
            Integer n = rank.get(e.getAsString());
            rank.put(e.getAsString(), n == null ? 1 : n + 1);
        }
        List<String> words = new ArrayList<>(rank.keySet());
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return rank.get(b) - rank.get(a);
            }
        });
        JsonArray out = new JsonArray();
        for (String w : words.subList(0, Math.min(8, words.size()))) {
            out.add(obj("hotwords", w));
        }
        return out;
    }

    JsonObject goodsFeed(JsonObject g) {
        JsonArray skills = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("skills")) {
            skills.add(skill(s.item("skills", "skill_id", id.getAsString()), null));
        }
        return obj("server_id", g.get("id"), "cate", 6, "style", 0, "title", g.get("title"), "description",
                g.get("description"), "icon", g.get("icon"), "price", g.get("price"), "origin_price", g.get("origin_price"),
                "tags", g.get("tags"), "skills", skills);
    }

    private JsonObject skillFeed(JsonObject k, Account u) {
        return obj("server_id", k.get("skill_id"), "cate", 100, "style", 0, "title", k.get("title"),
                "description", k.get("content"), "icon", k.get("image"), "price", "" + num(k, "need_credits"),
                "is_buy", u != null && u.coll("skills").containsKey(str(k, "skill_id")) ? 1 : 0);
    }

    /** One tab of the shop: 1 recommended, 2 skills, 3 goods by category and symptom, else a mall type. */
    private List<JsonElement> goodsList(Req r, Account u) {
        List<JsonObject> goods = new ArrayList<>();
        String type = r.p("type_id");
        String cate = r.p("cate_id");
        String symptom = r.p("symptom_id");
        if (type.equals("2")) {
            List<JsonElement> skills = new ArrayList<>();
            for (JsonElement e : s.list("skills")) {
                skills.add(skillFeed(e.getAsJsonObject(), u));
            }
            return skills;
        }
        for (JsonElement e : s.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean in = type.equals("1") ? g.get("recommend").getAsBoolean() : type.matches("[03]?")
                    ? (cate.matches("-1|") || has(g.getAsJsonArray("categories"), cate))
                    && (symptom.matches("-1|") || has(g.getAsJsonArray("symptoms"), symptom))
                    : has(g.getAsJsonArray("types"), type);
            if (in) {
                goods.add(g);
            }
        }
        final int sort = r.i("sort", 11);
        Collections.sort(goods, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                double d = sort == 21 ? num(b, "added") - num(a, "added") : sort == 31 ? rating(b) - rating(a)
                        : sort == 40 ? price(a) - price(b) : sort == 41 ? price(b) - price(a) : num(b, "sold_num") - num(a, "sold_num");
                return (int) Math.signum(d);
            }
        });
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : goods) {
            out.add(goodsFeed(g));
        }
        return out;
    }

    private static double price(JsonObject g) {
        return Double.parseDouble(str(g, "price"));
    }

    private int rating(JsonObject g) {
        int n = 0;
        for (JsonObject c : goodsComments) {
            n += str(c, "goods_id").equals(str(g, "id")) ? 1 : 0;
        }
        return n;
    }

    private List<JsonElement> search(String k, Account u) {
        List<JsonElement> out = new ArrayList<>();
        if (k.isEmpty()) {
            return out;
        }
        Integer n = searches.get(k);
        searches.put(k, n == null ? 1 : n + 1);
        for (JsonElement e : s.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "title").contains(k) || str(g, "description").contains(k)) {
                out.add(goodsFeed(g));
            }
        }
        for (JsonElement e : s.list("skills")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "title").contains(k) || str(g, "content").contains(k)) {
                out.add(skillFeed(g, u));
            }
        }
        return out;
    }

    /** The articles (with the tag, when given) after the one the cursor "cate_serverId" names. */
    List<JsonElement> articles(String tag, String cursor) {
        List<JsonElement> out = new ArrayList<>();
        boolean after = cursor.isEmpty() || cursor.equals("0");
        for (JsonElement e : s.list("articles")) {
            JsonObject a = e.getAsJsonObject();
            boolean tagged = tag == null;
            for (JsonElement t : a.getAsJsonArray("tags")) {
                tagged |= str(t.getAsJsonObject(), "tag_title").equals(tag);
            }
            if (after && tagged) {
                JsonObject feed = a.deepCopy();
                feed.remove("content");
                out.add(feed);
            }
            after |= cursor.equals(str(a, "cate") + "_" + str(a, "server_id"));
        }
        return out;
    }

    private JsonObject goodsDetail(JsonObject g, Account u) {
        JsonArray groups = new JsonArray();
        JsonArray combos = new JsonArray();
        Map<String, JsonArray> byKey = new LinkedHashMap<>();
        List<String> seen = new ArrayList<>();
        int num = num(g, "quantity");
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            StringBuilder name = new StringBuilder();
            for (JsonElement pe : sku.getAsJsonArray("props")) {
                JsonObject prop = pe.getAsJsonObject();
                String one = str(prop, "kid") + ":" + str(prop, "vid");
                name.append(name.length() == 0 ? "" : ";").append(one);
                if (!byKey.containsKey(str(prop, "kid"))) {
                    byKey.put(str(prop, "kid"), new JsonArray());
                }
                if (!seen.contains(one)) {
                    seen.add(one);
                    JsonArray single = new JsonArray();
                    single.add(prop);
                    byKey.get(str(prop, "kid")).add(obj("sku_id", sku.get("sku_id"), "price", sku.get("price"),
                            "quantity", sku.get("quantity"), "properties_name", one, "properties_name_json", single.toString()));
                }
            }
            num += num(sku, "quantity");
            combos.add(obj("sku_id", sku.get("sku_id"), "price", sku.get("price"), "quantity", sku.get("quantity"),
                    "properties_name", name.toString(), "properties_name_json", sku.get("props").toString()));
        }
        for (JsonArray group : byKey.values()) {
            groups.add(group);
        }
        JsonArray skills = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("skills")) {
            skills.add(skill(s.item("skills", "skill_id", id.getAsString()), u));
        }
        return obj("shangpin_id", g.get("id"), "title", g.get("title"), "price", g.get("price"), "num", num,
                "sold_num", g.get("sold_num"), "is_mark", 0, "buy_quota", g.get("buy_quota"), "alias", g.get("alias"),
                "uid", u == null ? "" : "" + u.uid, "regular", s.cat.get("order_regular"), "goods_url",
                "http://shop.example/yz/goods?id=" + str(g, "id"), "html_content", g.get("html_content"),
                "img_list", g.get("img_list"), "tags", g.get("tags"), "messages", g.get("messages"),
                "recommend", g.get("recommends"), "add_skills", skills, "skus", obj("sku_list", groups, "sku_map", combos),
                "editor_name", g.get("editor_name"), "editor_word", g.get("editor_word"), "editor_img", g.get("editor_img"),
                "is_fudai", 0, "test_type", "", "test_time", "", "js_script", "");
    }

    /** type 0: a preview (first 2), 1: all, 2: those with pictures; p counts from 1 (0 = the preview). */
    private JsonObject goodsComments(String id, int type, int p) {
        List<JsonElement> all = new ArrayList<>();
        List<JsonElement> withImg = new ArrayList<>();
        Map<Integer, Integer> tagCount = new HashMap<>();
        for (int i = goodsComments.size() - 1; i >= 0; i--) {
            JsonObject c = goodsComments.get(i);
            if (!str(c, "goods_id").equals(id)) {
                continue;
            }
            JsonArray tags = new JsonArray();
            for (JsonElement t : c.getAsJsonArray("tags")) {
                JsonObject tag = s.item("comment_tags", "tag_id", t.getAsString());
                tags.add(tag);
                Integer n = tagCount.get(t.getAsInt());
                tagCount.put(t.getAsInt(), n == null ? 1 : n + 1);
            }
            JsonArray imgs = new JsonArray();
            for (JsonElement img : c.getAsJsonArray("imgs")) {
                imgs.add(obj("url", img));
            }
            JsonObject bean = obj("comment_id", c.get("id"), "comment_user", obj("name", c.get("name"),
                    "headimg", c.get("headimg")), "content", c.get("content"), "sku_name", c.get("sku_name"),
                    "reply_content", c.get("reply"), "comment_tags", tags, "imgs", imgs);
            all.add(bean);
            if (imgs.size() > 0) {
                withImg.add(bean);
            }
        }
        final Map<Integer, Integer> counts = tagCount;
        List<Integer> ids = new ArrayList<>(counts.keySet());
        Collections.sort(ids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return counts.get(b) - counts.get(a);
            }
        });
        JsonArray hot = new JsonArray();
        for (Integer tag : ids) {
            hot.add(s.item("comment_tags", "tag_id", "" + tag));
        }
        return obj("all_count", all.size(), "has_img_count", withImg.size(), "hot_tag", hot,
                "comment_list", type == 0 ? page(all, 1, 2) : page(type == 2 ? withImg : all, Math.max(p, 1), 10));
    }

    private JsonObject buy(Req r, Account u, boolean now) {
        JsonObject g = s.item("goods", "id", r.p("goods_id"));
        if (g == null) {
            return fail(400000, "商品不存在");
        }
        JsonObject sku = null;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            sku = str(e.getAsJsonObject(), "sku_id").equals(r.p("sku_id")) ? e.getAsJsonObject() : sku;
        }
        int count = Math.max(1, r.i("num", 1));
        JsonObject held = sku != null ? sku : g;
        if (sku == null && g.getAsJsonArray("skus").size() > 0) {
            return fail(400000, "请选择规格");
        } else if (num(held, "quantity") < count) {
            return fail(400000, "库存不足");
        } else if (count > num(g, "buy_quota") && num(g, "buy_quota") > 0) {
            return fail(400000, "每人限购" + num(g, "buy_quota") + "件");
        }
        String key = "BK" + s.nextId();
        JsonObject line = obj("book_key", key, "goods_id", g.get("id"), "title", g.get("title"), "sku_id", r.p("sku_id"),
                "sku_name", sku == null ? "" : sku.getAsJsonArray("props").get(0).getAsJsonObject().get("v"),
                "price", sku == null ? g.get("price") : sku.get("price"), "num", count,
                "messages", r.p("messages"), "time", StubServer.now("yyyy-MM-dd HH:mm"));
        if (now) {
            held.addProperty("quantity", num(held, "quantity") - count);
        }
        (now ? u.coll("orders") : u.coll("cart")).put(key, line);
        return ok(obj("book_key", key, "url", "http://" + r.header("Host") + (now ? "/yz/order?book_key=" + key : "/yz/cart")));
    }

    private JsonArray orderComments(Account u, String orderId) {
        JsonArray out = new JsonArray();
        JsonObject o = u.coll("orders").get(orderId);
        if (o != null && o.has("tid")) {
            JsonObject g = s.item("goods", "id", str(o, "goods_id"));
            out.add(obj("order_id", orderId, "goods_id", g.get("id"), "goods_img", g.get("icon"), "goods_name",
                    g.get("title"), "is_comment", o.has("commented") ? 0 : 1, "content", o.get("commented"),
                    "comment_option", s.list("comment_options")));
        }
        return out;
    }

    private JsonObject postGoodsComment(Req r, Account u) {
        JsonObject o = u.coll("orders").get(r.p("order_id"));
        if (o == null || !o.has("tid") || !str(o, "goods_id").equals(r.p("goods_id"))) {
            return fail(400000, "订单不存在或未付款");
        } else if (o.has("commented")) {
            return fail(400000, "已经评价过了");
        } else if (r.p("content").isEmpty()) {
            return fail(400000, "请填写评价内容");
        }
        JsonArray imgs = new JsonArray();
        for (byte[] img : r.files.values()) {
            String file = "/files/comment" + s.nextId() + ".jpg";
            s.files.put(file, img);
            imgs.add("http://" + r.header("Host") + file);
        }
        JsonArray tags = new JsonArray();
        for (String t : r.p("tag_ids").split(",")) {
            if (t.trim().matches("\\d+")) {
                tags.add(Integer.parseInt(t.trim()));
            }
        }
        o.addProperty("commented", r.p("content"));
        goodsComments.add(obj("id", "" + s.nextId(), "goods_id", o.get("goods_id"), "name", name(u),
                "headimg", u.profile.get("headimg"), "content", r.p("content"), "sku_name", o.get("sku_name"),
                "reply", "", "tags", tags, "imgs", imgs));
        return ok(s.cat.get("comment_coupon"));
    }

    // ---- pictures ----

    /** A PNG: the digits of text drawn as blocks (the captcha), or a plain tile in a colour from seed. */
    static byte[] png(String text, int seed) throws IOException {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int w = text == null ? 96 : text.length() * 16 + 8;
        BufferedImage img = new BufferedImage(w, text == null ? 96 : 28, BufferedImage.TYPE_INT_RGB);
        int bg = text == null ? 0x808080 | (seed & 0x7f7f7f) : 0xf2f2f2;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int c = bg;
                int d = (x - 4) / 16;
                if (text != null && d < text.length() && x >= 4 && y >= 4 && (x - 4) % 16 < 12 && y < 24) {
                    c = font[text.charAt(d) - '0'].charAt((y - 4) / 4 * 3 + ((x - 4) % 16) / 4) == '1' ? 0x333366 : bg;
                }
                img.setRGB(x, y, c);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
