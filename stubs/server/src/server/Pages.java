/*
 * Part of the stand-in server (see StubServer): the plain web pages the app opens on its server in
 * its web views, drawn from the stored state: the cart, an order and its payment (never made: see /yz/pay), the order list,
 * articles and the tips of a cycle phase.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StubServer.Account;
import static server.StubServer.Req;
import static server.StubServer.num;
import static server.StubServer.str;

/**
 * Builds the HTML for the app's web-view paths from StubServer's catalogue and the caller's
 * account, wrapped in a UTF-8 page; a null result makes serve answer 404. Without a token the user
 * is looked up from the shop_session cookie. Opening /yz/order moves a cart line into orders under
 * its book_key, and an order shows as paid only once it has a tid.
 */
class Pages {

    static String page(StubServer s, Req r, String p) {
        Account u = r.user;
        String cookie = r.header("Cookie");
        if (u == null && cookie != null && cookie.contains("shop_session=")) {
            u = s.tokens.get(cookie.replaceAll(".*shop_session=([^;]*).*", "$1"));
        }
        StringBuilder b = new StringBuilder();
        if (p.startsWith("article/")) {
            JsonObject a = null;
            for (JsonElement e : s.list("articles")) {
                a = str(e.getAsJsonObject(), "server_id").equals(p.substring(8)) ? e.getAsJsonObject() : a;
            }
            if (a == null) {
                return null;
            }
            b.append("<h2>").append(str(a, "title")).append("</h2><p>").append(str(a, "content")).append("</p>");
        } else if (p.startsWith("h5/")) {
            int period = Math.max(-1, Math.min(3, r.i("period", -1)));
            JsonObject day = s.list("home").get(period + 1).getAsJsonObject();
            b.append(p.startsWith("h5/yiji") ? "<h2>宜</h2><p>" + str(day, "yi") + "</p><h2>忌</h2><p>" + str(day, "ji")
                    : "<h2>推荐食材</h2><p>" + str(day, "food")).append("</p>");
        } else if (p.equals("/yz/goods")) {
            JsonObject g = s.item("goods", "id", r.p.containsKey("tid") ? r.p("tid") : r.p("id"));
            if (g == null) {
                return null;
            }
            b.append("<h2>").append(str(g, "title")).append("</h2><p>¥").append(str(g, "price")).append("</p>")
                    .append(str(g, "html_content"));
        } else if (u == null && p.matches("/yz/(cart|order|paid)|/youzan/orderlist")) {
            b.append("<p>请先登录</p>");
        } else if (p.equals("/yz/cart")) {
            b.append("<h2>购物车</h2>");
            for (JsonObject line : u.coll("cart").values()) {
                b.append(line(line)).append(" <a href=\"/yz/order?book_key=").append(str(line, "book_key")).append("\">结算</a><br>");
            }
        } else if (p.equals("/yz/order")) {
            String key = r.p("book_key");
            JsonObject order = u.coll("orders").get(key);
            JsonObject line = u.coll("cart").get(key);
            if (order == null && line != null) {
                u.coll("cart").remove(key);
                u.coll("orders").put(key, line);
                order = line;
            }
            if (order == null) {
                return null;
            }
            b.append("<h2>确认订单</h2>").append(line(order)).append("<p>合计 ¥")
                    .append(String.format("%.2f", Double.parseDouble(str(order, "price")) * num(order, "num")))
                    .append("</p>").append(order.has("tid") ? "已付款" : "<a href=\"/yz/pay?book_key=" + key + "\">去付款</a>");
        } else if (p.equals("/yz/pay")) {
            // a payment stand-in takes no money: the order stays unpaid, and only a test loads /yz/paid itself
            b.append("<h2>支付未完成</h2><p>此处不能付款，订单仍为待付款</p>");
        } else if (p.equals("/yz/paid")) {
            b.append("<h2>订单已提交</h2><p>订单号 ").append(r.p("tid")).append("</p>");
        } else if (p.equals("/youzan/orderlist")) {
            b.append("<h2>我的订单</h2>");
            for (JsonObject order : u.coll("orders").values()) {
                b.append(line(order)).append(order.has("tid") ? " 已付款" : " 待付款").append("<br>");
            }
        } else if (r.method.equals("GET")) {
            b.append("<p>").append(p).append("</p>");
        } else {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"></head><body>" + b + "</body></html>";
    }

    private static String line(JsonObject line) {
        return str(line, "title") + " " + str(line, "sku_name") + " ¥" + str(line, "price") + " x" + str(line, "num");
    }
}
