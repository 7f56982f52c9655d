/*
 * Part of the replacement of the app's server, for running and testing the app here: the data
 * store. Shops, types, banners, products and the like come from seed.json; accounts, tokens,
 * addresses, collections, history, comments, posts, orders, queues, pay requests and uploaded
 * files live in memory and change with the calls. Every caller locks the store while it works.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Store {

    /** The String fields of the app's bean/ShopBean.java, in its order. */
    static final String[] SHOP_FIELDS = {"type", "mid", "sharetime", "commentnum", "id", "time", "sid", "title",
            "thumb", "address", "freeamoung", "distribution", "latitude", "longitude", "distance", "account",
            "password", "sn", "browse_count", "phone", "describes", "getip", "more", "publishedimage", "liketime",
            "text", "scope", "headimage", "microphone", "num"};

    /** A call or a queue place with no poll for this long counts as left. */
    static final long ALIVE_MS = 60000;

    final File filesDir;
    final List<JsonObject> shops = new ArrayList<>();
    final JsonArray types, banners, help, mapicons;
    JsonObject version;

    final Map<String, Map<String, String>> users = new LinkedHashMap<>();   // uuid -> user
    final Map<String, String> tokens = new HashMap<>();                     // token -> uuid
    final Map<String, String[]> codes = new HashMap<>();                    // phone -> {code, millis}
    final List<Map<String, String>> addresses = new ArrayList<>();
    final List<Map<String, String>> collects = new ArrayList<>();
    final List<Map<String, String>> browses = new ArrayList<>();
    final Set<String> inShop = new HashSet<>();                              // uuid|sid
    final List<Map<String, String>> comments = new ArrayList<>();           // shop comments
    final List<Map<String, String>> posts = new ArrayList<>();
    final List<Map<String, String>> postComments = new ArrayList<>();
    final Set<String> likes = new HashSet<>();                               // post id|uuid
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<Integer, Map<String, String>> orders = new TreeMap<>();
    final Map<Integer, List<Map<String, String>>> audio = new HashMap<>();
    final List<Map<String, String>> queue = new ArrayList<>();
    final Map<String, Map<String, String>> pays = new LinkedHashMap<>();    // reqsn -> pay request
    final Map<String, byte[]> uploads = new HashMap<>();                    // file name -> bytes

    private int seq = 100;

    Store(File seedFile, File filesDir) throws IOException {
        this.filesDir = filesDir;
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            shops.add(e.getAsJsonObject());
        }
        types = seed.getAsJsonArray("types");
        banners = seed.getAsJsonArray("banners");
        help = seed.getAsJsonArray("help");
        mapicons = seed.getAsJsonArray("mapicons");
        version = seed.getAsJsonObject("version");
        for (Map<String, String> u : records(seed, "users")) {
            users.put(u.get("uuid"), u);
        }
        addresses.addAll(records(seed, "addresses"));
        comments.addAll(records(seed, "comments"));
        posts.addAll(records(seed, "posts"));
        postComments.addAll(records(seed, "postcomments"));
    }

    private static List<Map<String, String>> records(JsonObject seed, String key) {
        List<Map<String, String>> list = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                Map<String, String> r = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    r.put(f.getKey(), f.getValue().getAsString());
                }
                list.add(r);
            }
        }
        return list;
    }

    /** A new id; seeded records use ids below 100. */
    int next() {
        return ++seq;
    }

    JsonObject shop(String sid) {
        for (JsonObject s : shops) {
            if (s.get("sid").getAsString().equals(sid)) {
                return s;
            }
        }
        return null;
    }

    Map<String, String> userByPhone(String phone) {
        for (Map<String, String> u : users.values()) {
            if (u.get("user").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user's uuid for a token, or null. */
    String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    Map<String, String> order(String oid) {
        try {
            return orders.get(Integer.parseInt(oid.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True while the buyer is in the call; a call with no heartbeat for ALIVE_MS ends. */
    boolean inCall(Map<String, String> o) {
        if (!"1".equals(o.get("call"))) {
            return false;
        }
        if (System.currentTimeMillis() - Long.parseLong(o.get("seen")) > ALIVE_MS) {
            o.put("call", "3");
            return false;
        }
        return true;
    }

    void purgeQueue() {
        for (Iterator<Map<String, String>> it = queue.iterator(); it.hasNext(); ) {
            if (System.currentTimeMillis() - Long.parseLong(it.next().get("seen")) > ALIVE_MS) {
                it.remove();
            }
        }
    }

    List<Map<String, String>> audioOf(int oid) {
        List<Map<String, String>> list = audio.get(oid);
        if (list == null) {
            list = new ArrayList<>();
            audio.put(oid, list);
        }
        return list;
    }

    /** Badge count: the user's confirmed orders that are not received yet. */
    int openOrders(String uuid) {
        int n = 0;
        for (Map<String, String> o : orders.values()) {
            if (o.get("uuid").equals(uuid) && "1".equals(o.get("sure")) && !"1".equals(o.get("cancelled"))
                    && !"6".equals(o.get("progress"))) {
                n++;
            }
        }
        return n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss").format(new Date());
    }

    static long secs(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
