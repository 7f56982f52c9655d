/*
 * Part of the replacement of the app's server, for running and testing the app here: answers
 * every MethodId the app posts to /index.php/Callservice, the seller-side admin actions that
 * tests drive, and the pay gateway. Replies are shaped the way the app's parsers read them.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers app calls against the shared Store, holding the Store's lock for each whole request so
 * that lists, orders and the id counter change one call at a time. call first checks the token
 * against the USER and OPTIONAL sets and then the failing set. It then dispatches on the MethodId,
 * passes anything not handled inline to orderCall, and answers 404 when that returns null. An
 * order moves from orderadd (a live call or a queue place) through the admin bill action, confirm
 * and paystart, which records a pay entry under its reqsn for gateway to look up; the order's paid
 * flag is set only by the admin setpaid action. App replies are RtnCode/RtnDes/RtnData maps built
 * by env, while admin and gateway answer with their own ok or retcode maps.
 */
final class Calls {

    /** Calls that act on the caller's own data: a missing or unknown token answers 401. */
    private static final Set<String> USER = new HashSet<>(Arrays.asList("userinfo", "feedbackadd",
            "deliveryaddradd", "deliveryaddrupdate", "deliveryaddrdel", "deliveryaddrdefault", "usercollectadd",
            "usercollectlist", "usercollectdel", "userbrowselist", "userbrowsedelete", "commentadd",
            "mycommentlist", "publishedcommentadd", "like", "orderadd", "heartBeat", "talkup", "orderreject",
            "confirmorder", "paystart", "getpayres", "ordercancel", "orderdel", "orderinfo", "orderupdate",
            "confirmgoods", "myorderlist", "isonline", "audiolist"));
    /** Calls a guest makes too: only an unknown token answers 401, none means a guest. */
    private static final Set<String> OPTIONAL = new HashSet<>(Arrays.asList("deliveryaddrlist", "getwaitpay",
            "userbrowseadd", "userbrowsedel", "getcollected", "publishedinfolist", "shoppublishedinfolist"));
    private static final int PAGE = 10;
    /** Collected and viewed shops come 5 a page: with the seed's 9 shops a user's list can reach a second page. */
    private static final int SHOP_PAGE = 5;

    private final Store st;
    private final SecureRandom rnd = new SecureRandom();
    /** MethodIds that answer a server error until cleared (admin action "fail", for tests). */
    private final Set<String> failing = new HashSet<>();

    Calls(Store st) {
        this.st = st;
    }

    /** One Callservice call: p holds AppData's params; base is the server root the app used. */
    Map<String, Object> call(String m, JsonObject p, String base) {
        synchronized (st) {
            String token = s(p, "token");
            String me = st.userOf(token);
            boolean given = token != null && !token.isEmpty() && !"null".equals(token);
            if (me == null && (USER.contains(m) || given && OPTIONAL.contains(m))) {
                return env(401, "登录已过期，请重新登录", "");
            }
            if (failing.contains(m)) {
                return no("服务器繁忙，请稍后再试");
            }
            double lat = num(p, "latitude", "lat");
            double lng = num(p, "longitude", "lng");
            switch (m) {
                case "getcode":
                    return getcode(s(p, "user"));
                case "customerregist":
                    return register(s(p, "user"), s(p, "code"), s(p, "password"));
                case "login":
                    return login(p);
                case "userinfo": {
                    Map<String, String> u = st.users.get(me);
                    putIf(u, "nickname", s(p, "nickname"));
                    putIf(u, "usersign", s(p, "usersign"));
                    return ok("");
                }
                case "feedbackadd":
                    if (empty(s(p, "title")) || empty(s(p, "text"))) {
                        return no("标题和内容不能为空");
                    }
                    st.feedback.add(rec("id", "" + st.next(), "uuid", me, "title", s(p, "title"),
                            "text", s(p, "text"), "time", Store.now()));
                    return ok("");

                // shops and the data around them, from seed.json
                case "shoptypelist1": {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement e : st.types) {
                        JsonObject t = e.getAsJsonObject();
                        list.add(map("id", str(t, "id"), "name", str(t, "name"), "typeimg", abs(base, str(t, "typeimg"))));
                    }
                    return ok(list);
                }
                case "banner": {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement e : st.banners) {
                        list.add(map("imgurl", e.getAsString()));
                    }
                    return ok(list);
                }
                case "mapimage": {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement e : st.mapicons) {
                        JsonObject t = e.getAsJsonObject();
                        list.add(map("mid", str(t, "mid"), "mapimg", abs(base, str(t, "mapimg")),
                                "describetext", str(t, "describetext")));
                    }
                    return ok(list);
                }
                case "download": {
                    JsonObject v = st.version;
                    return ok(Arrays.asList(map("versioncode", str(v, "versioncode"), "versionname",
                            str(v, "versionname"), "description", str(v, "description"), "url", abs(base, str(v, "url")))));
                }
                case "jmhelp": {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement e : st.help) {
                        list.add(e);
                    }
                    return ok(list);
                }
                case "todaynum": {
                    long newest = 0;
                    for (Map<String, String> post : st.posts) {
                        newest = Math.max(newest, Store.secs(post.get("time")));
                    }
                    return ok("" + newest);
                }
                case "shoplistbydistance":
                    return ok(shops(null, null, lat, lng, 5000, false, 50));
                case "nearshop":
                    return ok(shops(null, null, lat, lng, 5000, true, 8));
                case "shopmallist":
                    return ok(shops(null, null, Double.NaN, Double.NaN, 0, true, 20));
                case "shoplistbytype":
                    return ok(shops(s(p, "id"), null, lat, lng, 0, false, 50));
                case "shopsearch": {
                    String input = s(p, "input");
                    return ok(empty(input) ? new ArrayList<>() : shops(null, input.trim(), lat, lng, 0, false, 50));
                }
                case "getcollected": {
                    JsonObject shop = st.shop(s(p, "sid"));
                    if (shop == null) {
                        return no("店铺不存在");
                    }
                    boolean c = me != null && find(st.collects, me, s(p, "sid")) != null;
                    return ok(map("collected", c ? "1" : "0", "shopstate", str(shop, "shopstate"),
                            "dh_accesstoken", str(shop, "dh_accesstoken")));
                }
                case "devicelist":
                case "shopimg":
                case "getshopinfo":
                case "producthot":
                case "getmicrostate":
                    return shopData(m, st.shop(s(p, "sid")));

                // collections and browse history
                case "usercollectadd": {
                    String sid = s(p, "sid");
                    if (st.shop(sid) == null) {
                        return no("店铺不存在");
                    }
                    Map<String, String> c = find(st.collects, me, sid);
                    if ("1".equals(s(p, "collected")) && c == null) {
                        st.collects.add(rec("id", "" + st.next(), "uuid", me, "sid", sid, "time", Store.now()));
                    } else if ("0".equals(s(p, "collected")) && c != null) {
                        st.collects.remove(c);
                    }
                    return ok("");
                }
                case "usercollectlist":
                case "userbrowselist": {
                    boolean col = m.equals("usercollectlist");
                    List<Map<String, String>> mine = mine(col ? st.collects : st.browses, me);
                    String key = col ? "id" : "time";
                    mine.sort(Comparator.comparingLong((Map<String, String> r) -> lg(r.get(key))).reversed());
                    List<Object> rows = new ArrayList<>();
                    List<Map<String, String>> shown = page(mine, key, s(p, "minid"), s(p, "maxid"));
                    for (Map<String, String> r : shown.subList(0, Math.min(SHOP_PAGE, shown.size()))) {
                        Map<String, Object> row = shopRow(st.shop(r.get("sid")), lat, lng);
                        row.put("id", r.get("id"));
                        row.put("time", r.get("time"));
                        row.put("num", "" + mine.size());
                        rows.add(row);
                    }
                    return ok(rows);
                }
                case "usercollectdel":
                case "userbrowsedelete": {
                    List<String> ids = Arrays.asList(String.valueOf(s(p, "id")).split(","));
                    List<Map<String, String>> list = m.equals("usercollectdel") ? st.collects : st.browses;
                    for (Iterator<Map<String, String>> it = list.iterator(); it.hasNext(); ) {
                        Map<String, String> r = it.next();
                        if (r.get("uuid").equals(me) && ids.contains(r.get("id"))) {
                            it.remove();
                        }
                    }
                    return ok("");
                }
                case "userbrowseadd": {
                    String sid = s(p, "sid");
                    JsonObject shop = st.shop(sid);
                    if (shop == null) {
                        return no("店铺不存在");
                    }
                    shop.addProperty("browse_count", "" + (lg(str(shop, "browse_count")) + 1));
                    if (me != null) {
                        st.browses.remove(find(st.browses, me, sid));
                        st.browses.add(rec("id", "" + st.next(), "uuid", me, "sid", sid,
                                "time", "" + System.currentTimeMillis() / 1000));
                        st.inShop.add(me + "|" + sid);
                    }
                    return ok("");
                }
                case "userbrowsedel":
                    st.inShop.remove(me + "|" + s(p, "sid"));
                    return ok("");

                // addresses
                case "deliveryaddrlist": {
                    if (me == null) {
                        return no("请先登录");
                    }
                    List<Map<String, String>> mine = mine(st.addresses, me);
                    mine.sort(Comparator.comparing((Map<String, String> a) -> !"1".equals(a.get("defaultaddr")))
                            .thenComparingLong(a -> lg(a.get("daid"))));
                    List<Object> rows = new ArrayList<>();
                    for (Map<String, String> a : mine) {
                        rows.add(map("daid", a.get("daid"), "name", a.get("name"), "place", a.get("place"),
                                "phone", a.get("phone"), "postcode", a.get("postcode"), "defaultaddr", a.get("defaultaddr")));
                    }
                    return ok(rows);
                }
                case "deliveryaddradd": {
                    if (empty(s(p, "name")) || empty(s(p, "place")) || empty(s(p, "phone"))) {
                        return no("地址信息不完整");
                    }
                    Map<String, String> a = rec("daid", "" + st.next(), "uuid", me, "name", s(p, "name"),
                            "place", s(p, "place"), "phone", s(p, "phone"), "postcode", String.valueOf(s(p, "postcode")),
                            "defaultaddr", "0");
                    st.addresses.add(a);
                    if ("1".equals(s(p, "defaultaddr")) || defaultAddr(me) == null) {
                        makeDefault(me, a);
                    }
                    return ok("");
                }
                case "deliveryaddrupdate": {
                    Map<String, String> a = address(me, s(p, "daid"));
                    if (a == null) {
                        return no("地址不存在");
                    }
                    for (String k : new String[]{"name", "place", "phone", "postcode"}) {
                        putIf(a, k, s(p, k));
                    }
                    return ok("");
                }
                case "deliveryaddrdel": {
                    Map<String, String> a = address(me, s(p, "daid"));
                    if (a == null) {
                        return no("地址不存在");
                    }
                    st.addresses.remove(a);
                    List<Map<String, String>> rest = mine(st.addresses, me);
                    if ("1".equals(a.get("defaultaddr")) && !rest.isEmpty()) {
                        makeDefault(me, rest.get(0));
                    }
                    return ok("");
                }
                case "deliveryaddrdefault": {
                    Map<String, String> a = address(me, s(p, "daid"));
                    if (a == null) {
                        return no("地址不存在");
                    }
                    makeDefault(me, a);
                    return ok("");
                }

                // shop comments, posts, likes
                case "shopcommentlist": {
                    List<Map<String, String>> list = new ArrayList<>();
                    for (Map<String, String> c : st.comments) {
                        if (c.get("sid").equals(s(p, "sid"))) {
                            list.add(c);
                        }
                    }
                    list.sort(Comparator.comparingLong((Map<String, String> r) -> lg(r.get("id"))).reversed());
                    List<Object> rows = new ArrayList<>();
                    for (Map<String, String> c : page(list, "id", s(p, "minid"), s(p, "maxid"))) {
                        Map<String, Object> row = commentRow(c);
                        row.put("sid", c.get("sid"));
                        row.put("num", "" + list.size());
                        rows.add(row);
                    }
                    return ok(rows);
                }
                case "commentadd": {
                    if (st.shop(s(p, "sid")) == null || empty(s(p, "text"))) {
                        return no("评论内容不能为空");
                    }
                    st.comments.add(rec("id", "" + st.next(), "sid", s(p, "sid"), "uuid", me, "text", s(p, "text"),
                            "time", Store.now()));
                    return ok("");
                }
                case "mycommentlist": {
                    List<Map<String, String>> list = mine(st.comments, me);
                    list.sort(Comparator.comparingLong((Map<String, String> r) -> lg(r.get("id"))).reversed());
                    List<Object> rows = new ArrayList<>();
                    for (Map<String, String> c : list) {
                        JsonObject shop = st.shop(c.get("sid"));
                        rows.add(map("id", c.get("id"), "sid", c.get("sid"), "title", str(shop, "title"),
                                "thumb", str(shop, "thumb"), "text", c.get("text"), "time", c.get("time")));
                    }
                    return ok(rows);
                }
                case "publishedinfolist":
                case "shoppublishedinfolist": {
                    double radius = num(p, "radius");
                    List<Map<String, String>> list = new ArrayList<>();
                    for (Map<String, String> post : st.posts) {
                        JsonObject shop = st.shop(post.get("sid"));
                        boolean near = Double.isNaN(lat) || Double.isNaN(lng) || Double.isNaN(radius) || radius <= 0
                                || distance(shop, lat, lng) <= radius;
                        if (m.equals("publishedinfolist") ? near : post.get("sid").equals(s(p, "sid"))) {
                            list.add(post);
                        }
                    }
                    list.sort(Comparator.comparingLong((Map<String, String> r) -> lg(r.get("id"))).reversed());
                    if (m.equals("publishedinfolist")) {
                        list = page(list, "id", s(p, "minid"), s(p, "maxid"));
                    }
                    List<Object> rows = new ArrayList<>();
                    for (Map<String, String> post : list) {
                        rows.add(postRow(post, me, lat, lng));
                    }
                    return ok(rows);
                }
                case "publishedcommentlist": {
                    List<Object> rows = new ArrayList<>();
                    for (int i = st.postComments.size() - 1; i >= 0; i--) {
                        Map<String, String> c = st.postComments.get(i);
                        if (c.get("pid").equals(s(p, "id"))) {
                            rows.add(commentRow(c));
                        }
                    }
                    return ok(rows);
                }
                case "publishedcommentadd":
                    if (post(s(p, "id")) == null || empty(s(p, "text"))) {
                        return no("评论内容不能为空");
                    }
                    st.postComments.add(rec("id", "" + st.next(), "pid", s(p, "id"), "uuid", me,
                            "text", s(p, "text"), "time", Store.now()));
                    return ok("");
                case "like": {
                    if (post(s(p, "id")) == null) {
                        return no("该发布不存在");
                    }
                    String key = s(p, "id") + "|" + me;
                    if ("-1".equals(s(p, "scope"))) {
                        return st.likes.remove(key) ? ok("") : no("还没有点赞");
                    }
                    return st.likes.add(key) ? ok("") : no("已经点过赞了");
                }

                default:
                    Map<String, Object> r = orderCall(m, p, me, base);
                    return r != null ? r : env(404, "未知的MethodId: " + m, "");
            }
        }
    }

    // ---------- orders, the call queue, bills and payment ----------

    private Map<String, Object> orderCall(String m, JsonObject p, String me, String base) {
        if (m.equals("orderadd")) {
            return orderadd(me, s(p, "sid"));
        }
        if (m.equals("getwaitpay")) {
            Map<String, String> w = null;
            for (Map<String, String> o : st.orders.values()) {
                if (o.get("uuid").equals(me) && "1".equals(o.get("sure")) && o.get("payment_type").matches("[12]")
                        && !"1".equals(o.get("paid")) && !"1".equals(o.get("cancelled"))) {
                    w = o;
                }
            }
            if (w == null) {
                return no("没有待支付的订单");
            }
            JsonObject shop = st.shop(w.get("sid"));
            return ok(map("title", str(shop, "title"), "thumb", str(shop, "thumb"), "totalamount", w.get("totalamount"),
                    "distribution", w.get("distribution"), "oid", w.get("oid"), "place", w.get("place"),
                    "describes", str(shop, "describes"), "sid", w.get("sid"), "phone", str(shop, "phone"),
                    "address", str(shop, "address"), "latitude", str(shop, "latitude"),
                    "longitude", str(shop, "longitude"), "microphone", str(shop, "microphone")));
        }
        if (m.equals("myorderlist")) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> o : st.orders.values()) {
                if (o.get("uuid").equals(me) && "1".equals(o.get("sure")) && !"1".equals(o.get("cancelled"))) {
                    list.add(0, o);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> o : page(list, "oid", s(p, "oid"), null)) {
                rows.add(orderRow(o));
            }
            return ok(rows);
        }
        if (m.equals("getpayres")) {
            Map<String, String> pay = st.pays.get(String.valueOf(s(p, "reqsn")));
            Map<String, String> o = pay == null ? null : st.order(pay.get("oid"));
            if (o == null || !o.get("uuid").equals(me)) {
                return no("没有找到该支付记录");
            }
            boolean paid = "1".equals(o.get("paid"));
            return ok(map("reqsn", pay.get("reqsn"), "trxamt", pay.get("trxamt"), "trxcode", pay.get("trxcode"),
                    "trxstatus", paid ? "0000" : "2000", "errmsg", paid ? "" : "交易未支付"));
        }
        if (m.equals("orderdel") && !empty(s(p, "lineup_id"))) {
            for (Iterator<Map<String, String>> it = st.queue.iterator(); it.hasNext(); ) {
                Map<String, String> q = it.next();
                if (q.get("lineup_id").equals(s(p, "lineup_id")) && q.get("uuid").equals(me)) {
                    it.remove();
                    return ok("");
                }
            }
            return no("没有该排队记录");
        }
        if (!Arrays.asList("heartBeat", "talkup", "orderreject", "confirmorder", "paystart", "ordercancel",
                "orderdel", "orderinfo", "orderupdate", "confirmgoods", "isonline", "audiolist").contains(m)) {
            return null;
        }
        Map<String, String> o = st.order(String.valueOf(s(p, "oid")));
        if (o == null || !o.get("uuid").equals(me)) {
            return m.equals("heartBeat") ? env(402, "通话已结束", "") : no("订单不存在");
        }
        int oid = Integer.parseInt(o.get("oid"));
        switch (m) {
            case "heartBeat": {
                if (!st.inCall(o)) {
                    return env(402, "通话已结束", "");
                }
                o.put("seen", "" + System.currentTimeMillis());
                Map<String, Object> d = new LinkedHashMap<>();
                if (o.get("totalamount") != null) {
                    d.put("totalamount", o.get("totalamount"));
                    d.put("distribution", o.get("distribution"));
                    d.put("remark_type", o.get("remark_type"));
                    d.put("productinfo", "2".equals(o.get("remark_type")) ? abs(base, o.get("productinfo"))
                            : o.get("productinfo"));
                }
                List<Object> audio = audioRows(oid, base);
                if (!audio.isEmpty()) {
                    d.put("audiolist", audio);
                }
                return ok(d);
            }
            case "isonline":
                return ok(map("online", st.inCall(o) ? "1" : "0"));
            case "audiolist":
                return ok(audioRows(oid, base));
            case "orderinfo": {
                boolean live = st.inCall(o);
                List<Object> info = new ArrayList<>();
                if (!"1".equals(o.get("cancelled"))) {
                    String pr = o.get("progress");
                    String progress = pr.equals("5") || pr.equals("6") ? "5" : "3".equals(o.get("call")) ? "3"
                            : "4".equals(o.get("call")) ? "4" : "1".equals(o.get("sure")) ? "2" : "0";
                    info.add(map("oid", o.get("oid"), "amount", o.get("amount"), "totalamount", o.get("totalamount"),
                            "distribution", o.get("distribution"), "freeamoung", str(st.shop(o.get("sid")), "freeamoung"),
                            "progress", progress, "ordersure", o.get("sure")));
                }
                int waiting = 0;
                for (Map<String, String> q : st.queue) {
                    waiting += q.get("sid").equals(o.get("sid")) ? 1 : 0;
                }
                return ok(map("audiolist", audioRows(oid, base), "orderinfo", info,
                        "ranking", map("ranking", live ? "1" : "0"),
                        "totalcount", map("totalcount", "" + ((live ? 1 : 0) + waiting))));
            }
            case "talkup":
                if (st.inCall(o)) {
                    o.put("call", "3");
                }
                return ok("");
            case "orderreject":
                for (String k : new String[]{"totalamount", "amount", "distribution", "remark_type", "productinfo"}) {
                    o.remove(k);
                }
                o.put("progress", "0");
                o.put("sure", "0");
                return ok("");
            case "confirmorder":
                return confirm(o, me, s(p, "daid"), s(p, "payment_type"));
            case "orderupdate": {
                String progress = String.valueOf(s(p, "progress"));
                if (progress.equals("2")) {
                    return confirm(o, me, s(p, "daid"), s(p, "payment_type"));
                } else if (progress.equals("3")) {
                    o.put("call", "3");
                    return ok("");
                } else if (progress.equals("6") && "1".equals(o.get("sure"))) {
                    o.put("progress", "6");
                    return ok("");
                }
                return no("不能把订单改为该状态");
            }
            case "confirmgoods":
                if (!"1".equals(o.get("sure"))) {
                    return no("订单还未确认");
                }
                o.put("progress", "6");
                return ok("");
            case "ordercancel":
                if ("1".equals(o.get("paid"))) {
                    return no("订单已支付，不能取消");
                }
                o.put("cancelled", "1");
                o.put("call", "3");
                return ok("");
            case "orderdel":
                if ("1".equals(o.get("sure"))) {
                    o.put("call", "3");
                } else {
                    st.orders.remove(oid);
                    st.audio.remove(oid);
                }
                return ok("");
            default: // paystart
                if (!"1".equals(o.get("sure"))) {
                    return no("订单还未确认");
                } else if ("1".equals(o.get("paid"))) {
                    return no("订单已支付");
                } else if ("1".equals(o.get("cancelled"))) {
                    return no("订单已取消");
                }
                String type = String.valueOf(s(p, "payment_type"));
                o.put("payment_type", type.matches("[012]") ? type : "0");
                String reqsn = "KB" + o.get("ordernum") + st.next();
                String trxamt = new BigDecimal(o.get("totalamount")).movePointRight(2)
                        .setScale(0, RoundingMode.HALF_UP).toPlainString();
                st.pays.put(reqsn, rec("reqsn", reqsn, "oid", o.get("oid"), "trxamt", trxamt,
                        "trxcode", o.get("payment_type").equals("2") ? "A01" : "W03"));
                JsonObject shop = st.shop(o.get("sid"));
                return ok(map("reqsn", reqsn, "cusid", "990000000000001", "orgid", "990000000000000",
                        "we_appid", "wx0000000000000000", "sub_appid", "", "sub_mchid", "",
                        "wechat_appkey", "stub-wechat-key", "ali_appid", "2088000000000000",
                        "ali_appkey", "stub-alipay-key", "trxamt", trxamt, "body", str(shop, "title"),
                        "remark", o.get("ordernum"), "notify_url", base + "/gateway/notify"));
        }
    }

    private Map<String, Object> orderadd(String me, String sid) {
        JsonObject shop = st.shop(sid);
        if (shop == null) {
            return no("店铺不存在");
        }
        if (!"1".equals(str(shop, "shopstate"))) {
            return no("店铺已打烊");
        }
        st.purgeQueue();
        boolean busy = false;
        for (Map<String, String> o : st.orders.values()) {
            if (o.get("sid").equals(sid) && st.inCall(o)) {
                if (o.get("uuid").equals(me)) {
                    o.put("seen", "" + System.currentTimeMillis());
                    return ok(map("oid", o.get("oid"), "statopen", shop.get("statopen").getAsInt()));
                }
                busy = true;
            }
        }
        List<Map<String, String>> line = new ArrayList<>();
        Map<String, String> mine = null;
        for (Map<String, String> q : st.queue) {
            if (q.get("sid").equals(sid)) {
                line.add(q);
                mine = q.get("uuid").equals(me) ? q : mine;
            }
        }
        if (!busy && (line.isEmpty() || line.get(0) == mine)) {
            st.queue.remove(mine);
            int oid = st.next();
            String ordernum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + oid;
            st.orders.put(oid, rec("oid", "" + oid, "ordernum", ordernum, "uuid", me, "sid", sid,
                    "time", Store.now(), "progress", "0", "call", "1", "seen", "" + System.currentTimeMillis(),
                    "sure", "0", "payment_type", "0", "paid", "0", "cancelled", "0", "daid", "", "place", ""));
            return ok(map("oid", "" + oid, "statopen", shop.get("statopen").getAsInt()));
        }
        if (mine == null) {
            mine = rec("lineup_id", "" + st.next(), "uuid", me, "sid", sid);
            st.queue.add(mine);
            line.add(mine);
        }
        mine.put("seen", "" + System.currentTimeMillis());
        return ok(map("lineup_id", mine.get("lineup_id"), "lineup_num", "" + line.size(),
                "front_lineupnum", "" + line.indexOf(mine)));
    }

    private Map<String, Object> confirm(Map<String, String> o, String me, String daid, String type) {
        if (o.get("totalamount") == null) {
            return no("商家还没有出价");
        }
        if ("1".equals(o.get("cancelled"))) {
            return no("订单已取消");
        }
        Map<String, String> a = address(me, daid);
        a = a != null ? a : defaultAddr(me);
        if (a == null) {
            return no("请先添加收货地址");
        }
        type = String.valueOf(type);
        o.put("sure", "1");
        o.put("progress", "2");
        o.put("payment_type", type.matches("[012]") ? type : "0");
        o.put("daid", a.get("daid"));
        o.put("place", a.get("place"));
        return ok(map("num", "" + st.openOrders(me)));
    }

    private Map<String, Object> orderRow(Map<String, String> o) {
        JsonObject shop = st.shop(o.get("sid"));
        Map<String, Object> r = map("oid", o.get("oid"), "ordernum", o.get("ordernum"), "progress", o.get("progress"),
                "payment_type", o.get("payment_type"), "totalamount", o.get("totalamount"), "amount", o.get("amount"),
                "distribution", o.get("distribution"), "time", o.get("time"), "daid", o.get("daid"),
                "place", empty(o.get("place")) ? str(shop, "address") : o.get("place"));
        for (String k : new String[]{"thumb", "title", "phone", "freeamoung", "type", "mid", "sid", "latitude",
                "longitude", "browse_count", "describes", "headimage", "microphone"}) {
            r.put(k, str(shop, k));
        }
        return r;
    }

    private List<Object> audioRows(int oid, String base) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> a : st.audioOf(oid)) {
            rows.add(map("text", a.get("text"), "appsource", a.get("appsource"), "audio_url",
                    abs(base, a.get("audio_url")), "timelength", a.get("timelength"), "time", a.get("time")));
        }
        return rows;
    }

    /** A voice clip the buyer uploaded to /index.php/Audio (UID = order id). */
    Map<String, Object> buyerAudio(String token, String oid, String timelength, String name, byte[] data,
                                   String base) {
        synchronized (st) {
            String me = st.userOf(token);
            if (me == null) {
                return env(401, "登录已过期，请重新登录", "");
            }
            Map<String, String> o = st.order(String.valueOf(oid));
            if (o == null || !o.get("uuid").equals(me) || data == null) {
                return no("订单不存在");
            }
            String file = "voice_" + o.get("oid") + "_" + st.next() + ".spx";
            st.uploads.put(file, data);
            st.audioOf(Integer.parseInt(o.get("oid"))).add(rec("text", "", "appsource", "1",
                    "audio_url", "/files/" + file, "timelength", empty(timelength) ? "1" : timelength,
                    "time", Store.now()));
            return ok(map("audio_url", base + "/files/" + file));
        }
    }

    /** The user's new head image from /index.php/Image. */
    Map<String, Object> headImage(String token, String name, byte[] data) {
        synchronized (st) {
            String me = st.userOf(token);
            if (me == null) {
                return env(401, "登录已过期，请重新登录", "");
            }
            if (data == null || data.length == 0) {
                return no("没有收到图片");
            }
            String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".png";
            String file = "head_" + me + "_" + st.next() + ext.replaceAll("[^.A-Za-z0-9]", "");
            st.uploads.put(file, data);
            st.users.get(me).put("headimage", "/files/" + file);
            return ok(map("headimage", map("headimage", "/files/" + file)));
        }
    }

    // ---------- the seller's side and the pay gateway ----------

    /**
     * Seller-side actions for tries and tests (no seller app here). The order actions take oid, or
     * sid for that shop's latest order. Besides them:
     * publish (sid, text) posts for a shop now, unpublish (id) takes a post down, and fail
     * (method: MethodIds, comma-separated; none clears) makes those calls answer a server error.
     */
    Map<String, Object> admin(Map<String, String> q) {
        synchronized (st) {
            String action = String.valueOf(q.get("action"));
            Map<String, String> o = st.order(String.valueOf(q.get("oid")));
            for (Map<String, String> x : st.orders.values()) { // no oid: the shop's latest order
                o = q.get("oid") == null && x.get("sid").equals(q.get("sid")) ? x : o;
            }
            switch (action) {
                case "orders":
                    return map("ok", true, "orders", new ArrayList<>(st.orders.values()), "queue", st.queue);
                case "code": {
                    String[] c = st.codes.get(String.valueOf(q.get("user")));
                    return c == null ? map("ok", false, "message", "no code pending for this number") : map("ok", true, "code", c[0]);
                }
                case "setversion":
                    for (String k : new String[]{"versioncode", "versionname", "description", "url"}) {
                        if (q.get(k) != null) {
                            st.version.addProperty(k, q.get(k));
                        }
                    }
                    return map("ok", true, "version", st.version.toString());
                case "hangup": {
                    int n = 0;
                    for (Map<String, String> x : st.orders.values()) {
                        if ((x == o || x.get("sid").equals(q.get("sid"))) && st.inCall(x)) {
                            x.put("call", "4");
                            n++;
                        }
                    }
                    return map("ok", n > 0, "ended", n);
                }
                case "publish": {
                    if (st.shop(String.valueOf(q.get("sid"))) == null) {
                        return map("ok", false, "message", "no such shop");
                    }
                    Map<String, String> post = rec("id", "" + st.next(), "sid", q.get("sid"),
                            "text", String.valueOf(q.get("text")), "time", Store.now(), "publishedimage", "");
                    st.posts.add(post);
                    return map("ok", true, "post", post);
                }
                case "unpublish":
                    return map("ok", st.posts.removeIf(x -> x.get("id").equals(q.get("id"))));
                case "fail":
                    failing.clear();
                    if (q.get("method") != null && !q.get("method").isEmpty()) {
                        failing.addAll(Arrays.asList(q.get("method").split(",")));
                    }
                    return map("ok", true, "failing", failing);
                case "setpaid": {
                    Map<String, String> pay = st.pays.get(String.valueOf(q.get("reqsn")));
                    o = pay != null ? st.order(pay.get("oid")) : o;
                    if (o == null) {
                        return map("ok", false, "message", "no such order");
                    }
                    o.put("paid", "1");
                    return map("ok", true, "order", o);
                }
                default:
                    break;
            }
            if (o == null) {
                return map("ok", false, "message", "unknown action or no such order: " + action);
            }
            if (action.equals("bill")) {
                try {
                    BigDecimal total = new BigDecimal(q.get("totalamount"));
                    BigDecimal dist = new BigDecimal(q.containsKey("distribution") ? q.get("distribution") : "0");
                    String type = q.containsKey("remark_type") ? q.get("remark_type") : "1";
                    String info = String.valueOf(q.get("productinfo"));
                    if (!type.equals("1") && !info.startsWith("/") && !info.startsWith("http")) {
                        info = "/files/" + info;
                    }
                    o.put("totalamount", total.toPlainString());
                    o.put("distribution", dist.toPlainString());
                    o.put("amount", total.subtract(dist).toPlainString());
                    o.put("remark_type", type);
                    o.put("productinfo", info);
                    o.put("progress", "1");
                    o.put("sure", "0");
                    return map("ok", true, "order", o);
                } catch (RuntimeException e) {
                    return map("ok", false, "message", "bill needs a numeric totalamount: " + e);
                }
            } else if (action.equals("accept")) {
                if (!"1".equals(o.get("sure"))) {
                    return map("ok", false, "message", "the buyer has not confirmed this order");
                }
                o.put("progress", "5");
                return map("ok", true, "order", o);
            } else if (action.equals("audio")) {
                String file = q.containsKey("file") ? q.get("file") : "voice1.spx";
                st.audioOf(Integer.parseInt(o.get("oid"))).add(rec("text", String.valueOf(q.get("text")),
                        "appsource", "2", "audio_url", "/files/" + file,
                        "timelength", q.containsKey("timelength") ? q.get("timelength") : "3", "time", Store.now()));
                return map("ok", true, "audiolist", st.audioOf(Integer.parseInt(o.get("oid"))));
            }
            return map("ok", false, "message", "unknown action: " + action);
        }
    }

    /**
     * The pay gateway that http.Pay posts to. It hands out a pay request for a known reqsn and
     * never marks anything paid: billing stays in force.
     */
    Map<String, Object> gateway(Map<String, String> f, String base) {
        synchronized (st) {
            Map<String, Object> r = new LinkedHashMap<>();
            Map<String, String> pay = st.pays.get(String.valueOf(f.get("reqsn")));
            String code = f.containsKey("paytype") ? f.get("paytype") : String.valueOf(f.get("trxcode"));
            boolean wechat = code.equals("2") || code.equals("W03");
            String trxamt = f.get("trxamt");
            if (pay == null) {
                return fail(r, "交易不存在");
            } else if ("1".equals(st.order(pay.get("oid")).get("paid"))) {
                return fail(r, "订单已支付");
            } else if (trxamt != null && !trxamt.equals(pay.get("trxamt"))) {
                return fail(r, "交易金额不符");
            } else if (!wechat && !code.equals("A01")) {
                return fail(r, "不支持的交易类型: " + code);
            }
            String trxid = "T" + System.currentTimeMillis() + st.next();
            r.put("retcode", "SUCCESS");
            r.put("retmsg", "处理成功");
            r.put("cusid", f.getOrDefault("cusid", ""));
            r.put("appid", f.getOrDefault("appid", ""));
            r.put("trxid", trxid);
            r.put("reqsn", pay.get("reqsn"));
            r.put("trxstatus", "2000");
            if (wechat) {
                String nonce = UUID.randomUUID().toString().replace("-", "");
                String ts = "" + System.currentTimeMillis() / 1000;
                String prepay = "wx" + trxid;
                String appid = f.getOrDefault("appid", "");
                String sign = StubServer.md5(prepay + nonce + ts).toUpperCase();
                JsonObject camel = new JsonObject();
                camel.addProperty("appId", appid);
                camel.addProperty("partnerId", "1900000109");
                camel.addProperty("prepayId", prepay);
                camel.addProperty("nonceStr", nonce);
                camel.addProperty("timeStamp", ts);
                camel.addProperty("package", "Sign=WXPay");
                camel.addProperty("paySign", sign);
                JsonObject lower = new JsonObject();
                lower.addProperty("appid", appid);
                lower.addProperty("partnerid", "1900000109");
                lower.addProperty("prepayid", prepay);
                lower.addProperty("noncestr", nonce);
                lower.addProperty("timestamp", ts);
                lower.addProperty("package", "Sign=WXPay");
                lower.addProperty("sign", sign);
                r.put("payinfo", camel.toString());
                r.put("weixinstr", lower.toString());
            } else {
                r.put("payinfo", base + "/gateway/alipay?trxid=" + trxid);
            }
            return r;
        }
    }

    private static Map<String, Object> fail(Map<String, Object> r, String msg) {
        r.put("retcode", "FAIL");
        r.put("retmsg", msg);
        return r;
    }

    // ---------- accounts and shop data ----------

    private Map<String, Object> getcode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return no("手机号不正确");
        }
        String code = String.format("%06d", rnd.nextInt(1000000));
        st.codes.put(phone, new String[]{code, "" + System.currentTimeMillis()});
        // Stands in for the SMS service: the code is printed instead of sent.
        System.out.println("[stubserver] SMS stand-in: verification code for " + phone + " is " + code);
        return env(1, "验证码已发送", "");
    }

    private Map<String, Object> register(String phone, String code, String password) {
        String[] sent = phone == null ? null : st.codes.get(phone);
        if (phone == null || st.userByPhone(phone) != null) {
            return no("该手机号已注册");
        }
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() - Long.parseLong(sent[1]) > 600000) {
            return no("验证码错误或已过期");
        }
        if (password == null || password.length() < 6 || password.length() > 16) {
            return no("密码须为6-16位");
        }
        st.codes.remove(phone);
        String uuid = "" + (10000 + st.next());
        st.users.put(uuid, rec("user", phone, "uuid", uuid, "password", password, "nickname", "", "usersign", "",
                "headimage", ""));
        return env(1, "注册成功", "");
    }

    private Map<String, Object> login(JsonObject p) {
        Map<String, String> u = st.userByPhone(String.valueOf(s(p, "user")));
        if (u == null) {
            return no("该用户不存在，请先注册");
        }
        if (!u.get("password").equals(s(p, "password"))) {
            return no("密码错误，请重新输入");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.get("uuid"));
        putIf(u, "clientid", s(p, "ClientID"));
        return env(1, "登录成功", Arrays.asList(map("user", u.get("user"), "uuid", u.get("uuid"), "token", token,
                "nickname", u.get("nickname"), "usersign", u.get("usersign"), "headimage", u.get("headimage"),
                "num", "" + st.openOrders(u.get("uuid")))));
    }

    private Map<String, Object> shopData(String m, JsonObject shop) {
        if (shop == null) {
            return no("店铺不存在");
        }
        List<Object> rows = new ArrayList<>();
        switch (m) {
            case "devicelist":
                for (JsonElement e : shop.getAsJsonArray("devices")) {
                    rows.add(e);
                }
                return ok(rows);
            case "shopimg":
                for (JsonElement e : shop.getAsJsonArray("pictures")) {
                    rows.add(map("imgurl", e.getAsString()));
                }
                return ok(rows);
            case "getmicrostate":
                return ok(map("microphone", str(shop, "microphone")));
            default:
                List<Object> slides = new ArrayList<>();
                for (JsonElement e : shop.getAsJsonArray("slides")) {
                    slides.add(map("lbimg", e.getAsString()));
                }
                for (JsonElement e : shop.getAsJsonArray("products")) {
                    JsonObject pr = e.getAsJsonObject();
                    if (m.equals("getshopinfo") || "1".equals(str(pr, "hot"))) {
                        rows.add(map("pid", str(pr, "pid"), "pimg", str(pr, "pimg"), "pname", str(pr, "pname"),
                                "price", str(pr, "price"), "format", pr.get("format")));
                    }
                }
                // getshopinfo's parser cuts the reply from the first {"d to the last }: RtnData
                // comes last and starts with "describes".
                return m.equals("producthot") ? ok(rows)
                        : ok(map("describes", str(shop, "describes"), "res", slides, "result", rows));
        }
    }

    private List<Object> shops(String type, String input, double lat, double lng, double within, boolean hot,
                               int limit) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : st.shops) {
            String text = (str(s, "title") + " " + str(s, "address") + " " + str(s, "describes")).toLowerCase();
            if ((type == null || type.equals(str(s, "type"))) && (input == null || text.contains(input.toLowerCase()))
                    && (within <= 0 || distance(s, lat, lng) <= within)) {
                list.add(s);
            }
        }
        if (hot) {
            list.sort(Comparator.comparingLong((JsonObject s) -> -lg(str(s, "browse_count"))));
        } else if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            list.sort(Comparator.comparingLong((JsonObject s) -> distance(s, lat, lng)));
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : list.subList(0, Math.min(limit, list.size()))) {
            rows.add(shopRow(s, lat, lng));
        }
        return rows;
    }

    /** A shop as the app's ShopBean: all its String fields, distance in whole metres. */
    private Map<String, Object> shopRow(JsonObject shop, double lat, double lng) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String f : Store.SHOP_FIELDS) {
            r.put(f, str(shop, f));
        }
        r.put("id", str(shop, "sid"));
        int n = 0;
        for (Map<String, String> c : st.comments) {
            n += c.get("sid").equals(str(shop, "sid")) ? 1 : 0;
        }
        r.put("commentnum", "" + n);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            r.remove("distance");
        } else {
            r.put("distance", "" + distance(shop, lat, lng));
        }
        return r;
    }

    private Map<String, Object> postRow(Map<String, String> post, String me, double lat, double lng) {
        Map<String, Object> r = shopRow(st.shop(post.get("sid")), lat, lng);
        String id = post.get("id");
        int comments = 0;
        for (Map<String, String> c : st.postComments) {
            comments += c.get("pid").equals(id) ? 1 : 0;
        }
        int liked = 0;
        for (String l : st.likes) {
            liked += l.startsWith(id + "|") ? 1 : 0;
        }
        r.put("id", id);
        r.put("text", post.get("text"));
        r.put("time", post.get("time"));
        r.put("sharetime", post.get("time"));
        r.put("publishedimage", post.get("publishedimage"));
        r.put("commentnum", "" + comments);
        r.put("liketime", "" + liked);
        r.put("scope", st.likes.contains(id + "|" + me) ? "1" : "0");
        return r;
    }

    private Map<String, Object> commentRow(Map<String, String> c) {
        Map<String, String> u = st.users.get(c.get("uuid"));
        String phone = u == null ? "" : u.get("user");
        return map("id", c.get("id"), "uuid", c.get("uuid"),
                "user", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone,
                "nickname", u == null ? "" : u.get("nickname"), "headimage", u == null ? "" : u.get("headimage"),
                "text", c.get("text"), "time", c.get("time"));
    }

    private Map<String, String> post(String id) {
        for (Map<String, String> post : st.posts) {
            if (post.get("id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    static long distance(JsonObject shop, double lat, double lng) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(Double.parseDouble(str(shop, "latitude")));
        double dla = la2 - la1;
        double dlo = Math.toRadians(Double.parseDouble(str(shop, "longitude")) - lng);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    // ---------- small helpers ----------

    private List<Map<String, String>> mine(List<Map<String, String>> list, String me) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            if (r.get("uuid").equals(me)) {
                out.add(r);
            }
        }
        return out;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String me, String sid) {
        for (Map<String, String> r : list) {
            if (r.get("uuid").equals(me) && r.get("sid").equals(sid)) {
                return r;
            }
        }
        return null;
    }

    private Map<String, String> address(String me, String daid) {
        for (Map<String, String> a : st.addresses) {
            if (a.get("uuid").equals(me) && a.get("daid").equals(daid)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, String> defaultAddr(String me) {
        for (Map<String, String> a : st.addresses) {
            if (a.get("uuid").equals(me) && "1".equals(a.get("defaultaddr"))) {
                return a;
            }
        }
        return null;
    }

    private void makeDefault(String me, Map<String, String> chosen) {
        for (Map<String, String> a : mine(st.addresses, me)) {
            a.put("defaultaddr", a == chosen ? "1" : "0");
        }
    }

    /** A page of a newest-first list: key below minid (unless "0"), above maxid (unless "0"). */
    private static List<Map<String, String>> page(List<Map<String, String>> list, String key, String minid,
                                                  String maxid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            long v = lg(r.get(key));
            if ((lg(minid) <= 0 || v < lg(minid)) && (lg(maxid) <= 0 || v > lg(maxid)) && out.size() < PAGE) {
                out.add(r);
            }
        }
        return out;
    }

    static Map<String, Object> env(int code, String des, Object data) {
        return map("RtnCode", code, "RtnDes", des, "RtnData", data);
    }

    private static Map<String, Object> ok(Object data) {
        return env(1, "success", data);
    }

    private static Map<String, Object> no(String des) {
        return env(0, des, "");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void putIf(Map<String, String> m, String k, String v) {
        if (v != null) {
            m.put(k, v);
        }
    }

    /** A param as text (numbers too), or null. */
    static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject p, String... keys) {
        for (String k : keys) {
            try {
                return Double.parseDouble(s(p, k).trim());
            } catch (RuntimeException e) {
                // try the next name
            }
        }
        return Double.NaN;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long lg(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** Server-relative paths made absolute where the app reads whole URLs. */
    private static String abs(String base, String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }
}
