/*
 * Stand-in replacement for the app's backend (the real one cannot be had): the data and rules
 * behind StoreServer's endpoints. The catalogue comes from seed.json; users, tokens, SMS codes,
 * purchases, orders, comments, collections, praise, history and the rest live in memory for the run.
 * Payment providers are not rebuilt: recharge orders are created but never paid by themselves.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.StoreServer.Fail;
import server.StoreServer.Req;

final class Store {
    static final int NOT_LOGGED_IN = -999, NOT_BOUND = 712, ALREADY_BOUGHT = 716, BALANCE_LOW = 743, FAILED = -1;

    interface Route {
        Object call(Req r);
    }

    /** A file answer: content type and bytes. */
    static final class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class User {
        final String id;
        String mobile, password, unionid = "", nickname, headicon = "", sex = "2", birthday = "";
        BigDecimal balance = BigDecimal.ZERO;
        final Set<String> owned = new LinkedHashSet<>();
        final Map<String, String> collect = new LinkedHashMap<>(), praise = new LinkedHashMap<>(), history = new LinkedHashMap<>();
        final Set<String> chapterPraise = new HashSet<>(), votes = new HashSet<>();
        final List<Map<String, Object>> consume = new ArrayList<>();
        final Map<String, List<String>> concern = new HashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Order {
        final String id, user, orderDate;
        final List<String> goods;
        final BigDecimal price;
        final boolean recharge;
        String status = "0", payDate = "";
        int payType;
        boolean deleted, credited;

        Order(String id, String user, List<String> goods, BigDecimal price, boolean recharge, int payType) {
            this.id = id;
            this.user = user;
            this.goods = goods;
            this.price = price;
            this.recharge = recharge;
            this.payType = payType;
            this.orderDate = now();
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, JsonObject> items = new LinkedHashMap<>();   // products (1,2,3,8), columns (4), topics (6)
    private final List<JsonObject> products = new ArrayList<>(), columns = new ArrayList<>(), topics = new ArrayList<>();
    private final Map<String, JsonObject> authors = new HashMap<>(), parts = new HashMap<>(), channels = new HashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>(), notes = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, List<String>> tags = new HashMap<>(), searches = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>(), cache = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, JsonObject.class);
        } catch (java.io.IOException | NullPointerException e) {
            throw new IllegalStateException("server/seed.json is not on the class path", e);
        }
        for (JsonObject a : list(seed, "authors")) {
            authors.put(str(a, "id"), a);
        }
        for (JsonObject p : list(seed, "products")) {
            p.addProperty("type", str(p, "type"));
            products.add(p);
            items.put(str(p, "id"), p);
            for (JsonObject c : list(p, "chapters")) {
                c.addProperty("owner", str(p, "id"));
                parts.put(str(c, "id"), c);
            }
        }
        for (JsonObject c : list(seed, "columns")) {
            c.addProperty("type", "4");
            columns.add(c);
            items.put(str(c, "id"), c);
            for (JsonObject ch : list(c, "channels")) {
                ch.addProperty("owner", str(c, "id"));
                channels.put(str(ch, "id"), ch);
                for (JsonObject t : list(ch, "contents")) {
                    t.addProperty("owner", str(c, "id"));
                    t.addProperty("channel", str(ch, "id"));
                    t.addProperty("type", str(ch, "type"));
                    parts.put(str(t, "id"), t);
                }
            }
        }
        for (JsonObject t : list(seed, "topics")) {
            t.addProperty("type", "6");
            topics.add(t);
            items.put(str(t, "id"), t);
        }
        for (JsonObject c : list(seed, "comments")) {
            Map<String, Object> m = m("commentid", str(c, "id"), "productId", str(c, "productId"), "userId", "", "name", str(c, "name"),
                    "icon", "avatar-c" + str(c, "id"), "comment", str(c, "comment"), "date", str(c, "date"), "from", str(c, "from"));
            m.put("up", c.get("up").getAsInt());
            m.put("down", c.get("down").getAsInt());
            comments.add(m);
        }
        mainApi();
        userApi();
        columnApi();
    }

    // ------------------------------------------------------------------ MainApi (and BookRequest)

    private void mainApi() {
        routes.put("app/operate/homepage/get.ht", this::home);
        routes.put("app/operate/homepage/getbanner.ht", this::banners);
        routes.put("app/operate/tagPage/appsubmittags.ht", r -> {
            tags.put(who(r), split(r.s("ids")));
            return m();
        });
        routes.put("app/experience/recordorder/getpayinfo.ht", r -> {
            Order o = order(need(r), r.s("orderId"));
            if ("1".equals(o.status)) {
                throw new Fail(FAILED, "订单已支付");
            }
            o.payType = r.i("from", o.payType);
            return payEntity(o);
        });
        routes.put("app/product/productget/getproduct.ht", this::details);
        routes.put("app/experience/recordbuy/receiveproductforfree.ht", r -> {
            User u = need(r);
            JsonObject it = item(r.s("id"));
            if (u.owned.contains(str(it, "id"))) {
                throw new Fail(ALREADY_BOUGHT, "不能重复购买");
            }
            if (price(it).signum() > 0 && !"1".equals(str(it, "isFree"))) {
                throw new Fail(FAILED, "该商品不能免费领取");
            }
            grant(u, it);
            return null;
        });
        routes.put("app/experience/recordnote/appsharenote.ht", r -> {
            JsonObject book = item(r.s("id"));
            User u = user(r);
            String id = String.valueOf(++seq);
            notes.add(m("id", id, "user", u == null ? "" : u.id, "book", str(book, "id"), "text", r.s("text"), "content", r.s("content")));
            return m("title", "《" + str(book, "title") + "》的笔记", "describe", r.s("text"),
                    "shareHtmlPath", r.base + "page/note/" + id + ".html", "iconPath", img(r, "cover-" + str(book, "id")));
        });
        routes.put("app/experience/recorddownload/appdownload.ht", this::downloads);
        routes.put("app/operate/subject/getsubjectlist.ht", r -> page(topics, r).stream().map(t -> subject(t, r)).collect(Collectors.toList()));
        routes.put("app/operate/tagPage/appgettags.ht", r -> m("tagList", list(seed, "tags").stream()
                .map(t -> m("id", str(t, "id"), "value", str(t, "value"))).collect(Collectors.toList())));
        routes.put("app/sys/rechargeprice/list.ht", r -> strings(seed, "recharge"));
        routes.put("app/product/productlist/getcategorylist.ht", r -> list(seed, "categories").stream()
                .filter(c -> r.s("type").isEmpty() || r.s("type").equals(str(c, "type")))
                .map(c -> m("classId", str(c, "classId"), "className", str(c, "className"), "img", img(r, "class-" + str(c, "classId"))))
                .collect(Collectors.toList()));
        routes.put("app/product/productget/appgetproductdirectory.ht", r -> {
            JsonObject p = product(r.s("id"));
            User u = user(r);
            return list(p, "chapters").stream().map(c -> chapter(p, c, u, r)).collect(Collectors.toList());
        });
        routes.put("app/product/productinformation/getinformationlist.ht", this::news);
        routes.put("app/experience/recordsearch/list.ht", r -> m("historyList", searches.getOrDefault(who(r), new ArrayList<>()),
                "hotList", strings(seed, "hotKeywords")));
        routes.put("app/sys/vesion/check", r -> {
            String latest = str(seed.getAsJsonObject("version"), "name");
            boolean update = !r.version.isEmpty() && newer(latest, r.version);
            Map<String, Object> v = m("url", r.base + "page/version/" + latest + ".html", "version", latest);
            flag(v, "Update", update);
            return v;
        });
        routes.put("app/operate/subject/appgetsubjectbind.ht", r -> subject(kind(r.s("id"), "6", "专题不存在"), r));
        routes.put("app/experience/share/getInfo.ht", r -> {
            JsonObject it = item(r.s("id"));
            String id = str(it, "id");
            return m("title", str(it, "title"), "describe", str(it, "subTitle").isEmpty() ? str(it, "describe") : str(it, "subTitle"),
                    "shareHtmlPath", r.base + "page/share/" + id + ".html", "iconPath", img(r, "cover-" + id));
        });
        routes.put("app/product/productlist/getproductlist.ht", this::productList);
        routes.put("app/experience/recordhistory/clear.ht", r -> {
            need(r).history.clear();
            return null;
        });
        routes.put("app/product/productlist/search.ht", r -> {
            String key = r.s("keywords");
            if (key.isEmpty()) {
                return new ArrayList<>();
            }
            List<String> mine = searches.computeIfAbsent(who(r), k -> new ArrayList<>());
            mine.remove(key);
            mine.add(0, key);
            User u = user(r);
            return items.values().stream().filter(it -> matches(it, key)).map(it -> productItem(it, u, r)).collect(Collectors.toList());
        });
        routes.put("app/experience/recordorder/guessYourFavorite.ht", r -> m("goodsList", guess(user(r), who(r), r.s("id"), r)));
        routes.put("app/experience/recordcomment/list.ht", this::comments);
        routes.put("app/experience/recordsearch/clear.ht", r -> {
            searches.remove(who(r));
            return null;
        });
        routes.put("app/experience/recorddownload/appgetdownloadproductlist.ht", r -> {
            JsonObject p = product(r.s("id"));
            User u = user(r);
            return list(p, "chapters").stream().filter(c -> playable(u, p, c)).map(c -> chapter(p, c, u, r)).collect(Collectors.toList());
        });
        routes.put("app/experience/recordcomment/comment.ht", this::comment);
        routes.put("app/experience/recordhistory/list.ht", r -> {
            User u = need(r);
            List<Map<String, Object>> all = new ArrayList<>();
            u.history.forEach((id, time) -> {
                JsonObject it = items.get(id);
                if (typeIn(str(it, "type"), r.s("type"))) {
                    Map<String, Object> p = productItem(it, u, r);
                    p.put("viewTime", time);
                    if (!"4".equals(str(it, "type"))) {
                        p.put("subTitle", author(it));
                    }
                    all.add(0, p);
                }
            });
            return m("historyList", page(all, r));
        });
        routes.put("app/experience/recordcollection/appcollectionorthumbsup.ht", this::collectOrPraise);
        routes.put("app/experience/recordorder/createOrder.ht", r -> {
            User u = need(r);
            JsonObject it = item(r.s("id"));
            if (u.owned.contains(str(it, "id"))) {
                throw new Fail(ALREADY_BOUGHT, "不能重复购买");
            }
            Order o = new Order("P" + (++seq), u.id, List.of(str(it, "id")), price(it), false, r.i("from", 0));
            orders.put(o.id, o);
            return orderData(o, r);
        });
        routes.put("app/experience/recordorder/rechargeorder.ht", r -> {
            User u = need(r);
            BigDecimal price = money(r.s("price"));
            if (price.signum() <= 0 || !strings(seed, "recharge").stream().map(Store::money).anyMatch(price::equals)) {
                throw new Fail(FAILED, "充值金额无效");
            }
            Order o = new Order("R" + (++seq), u.id, List.of(), price, true, r.i("from", 1));
            orders.put(o.id, o);
            System.out.println("[server] recharge order " + o.id + " of " + price + " for user " + u.id + " waits for the payment provider");
            return payEntity(o);
        });
        routes.put("app/experience/recordorder/rechargedone.ht", r -> {
            User u = need(r);
            Order o = order(u, r.s("orderId"));
            if (!o.recharge || !"1".equals(o.status)) {
                throw new Fail(FAILED, "订单未支付");
            }
            if (!o.credited) {
                o.credited = true;
                u.balance = u.balance.add(o.price);
            }
            return m("balance", yuan(u.balance));
        });
        routes.put("app/experience/recordorder/buyproduct.ht", r -> {
            User u = need(r);
            JsonObject it = item(r.s("id"));
            Order o = new Order("P" + (++seq), u.id, List.of(str(it, "id")), price(it), false, 0);
            pay(u, o, it);
            orders.put(o.id, o);
            return m("balance", yuan(u.balance));
        });
        routes.put("app/experience/recordorder/payOrder.ht", r -> {
            User u = need(r);
            Order o = order(u, r.s("orderId"));
            if (o.recharge || "1".equals(o.status)) {
                throw new Fail(FAILED, "订单已支付");
            }
            pay(u, o, item(o.goods.get(0)));
            return null;
        });
        routes.put("app/product/productget/appgetcatelog.ht", r -> {
            JsonObject p = product(r.s("id"));
            List<JsonObject> chs = list(p, "chapters");
            JsonObject c = r.s("chapterid").isEmpty() ? chs.get(0) : parts.get(r.s("chapterid"));
            if (c == null || !str(c, "owner").equals(str(p, "id"))) {
                throw new Fail(FAILED, "章节不存在");
            }
            return chapter(p, c, user(r), r);
        });
    }

    private Object home(Req r) {
        User u = user(r);
        Map<String, Object> d = m("searchKey", str(seed, "searchKey"));
        d.put("articleList", newsSorted().stream().limit(6)
                .map(n -> m("id", str(n, "id"), "title", str(n, "title"), "url", r.base + "page/news/" + str(n, "id") + ".html"))
                .collect(Collectors.toList()));
        d.put("freeList", products.stream().filter(p -> price(p).signum() > 0 && "1".equals(str(p, "isFree")))
                .map(p -> card(p, r)).collect(Collectors.toList()));
        d.put("speciaList", m("amount", String.valueOf(columns.size()), "list", columns.stream().map(c -> {
            Map<String, Object> s = m("id", str(c, "id"), "title", str(c, "title"), "subScription", String.valueOf(subscribers(c)),
                    "author", author(c), "label", str(c, "label"), "subTitle", str(c, "subTitle"),
                    "updateMsg", str(latest(c).get(0), "title"), "img", img(r, "cover-" + str(c, "id")));
            flag(s, "Buy", owns(u, c));
            return s;
        }).collect(Collectors.toList())));
        d.put("themeList", topics.stream().map(t -> m("id", str(t, "id"), "title", str(t, "title"), "subTitle", str(t, "subTitle"),
                "img", img(r, "cover-" + str(t, "id")))).collect(Collectors.toList()));
        d.put("hotList", sorted(products, "heat").stream().limit(4).map(p -> card(p, r)).collect(Collectors.toList()));
        d.put("offerList", products.stream().filter(p -> !str(p, "salePrice").isEmpty()).map(p -> {
            Map<String, Object> c = card(p, r);
            c.put("subTitle", str(p, "subTitle"));
            c.put("price", str(p, "price"));
            c.put("salePrice", str(p, "salePrice"));
            return c;
        }).collect(Collectors.toList()));
        d.put("rankingList", products.stream().sorted(Comparator.comparingInt(this::sales).reversed()).limit(5)
                .map(p -> ranking(p, r)).collect(Collectors.toList()));
        d.put("guessList", guess(u, who(r), "", r));
        return d;
    }

    private Object banners(Req r) {
        User u = user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        int i = 0;
        for (JsonObject b : list(seed, "banners")) {
            String type = str(b, "type"), id = str(b, "id");
            Map<String, Object> m = m("type", type, "id", id, "img", img(r, "banner-" + (++i)), "url", "", "authorId", "", "author", "");
            boolean owned = false;
            if ("5".equals(type) || "9".equals(type)) {
                m.put("url", r.base + "page/news/" + id + ".html");
            } else if ("7".equals(type)) {
                m.put("authorId", id);
                m.put("author", str(authors.get(id), "name"));
            } else if (items.containsKey(id)) {
                m.put("author", author(items.get(id)));
                owned = owns(u, items.get(id));
            }
            flag(m, "Buy", owned);
            list.add(m);
        }
        return m("bannerList", list);
    }

    private Object details(Req r) {
        JsonObject p = product(r.s("id"));
        User u = user(r);
        String id = str(p, "id"), type = str(p, "type");
        visit(u, id);
        List<JsonObject> chs = list(p, "chapters");
        JsonObject first = chs.stream().filter(c -> bool(c, "free")).findFirst().orElse(chs.get(0));
        int seconds = chs.stream().mapToInt(c -> num(c, "seconds")).sum();
        int chars = chs.stream().mapToInt(c -> str(c, "text").length()).sum();
        JsonObject a = authors.get(str(p, "authorId"));
        Map<String, Object> d = m("id", id, "type", type, "title", str(p, "title"), "subTitle", str(p, "subTitle"), "author", author(p),
                "authorId", str(p, "authorId"), "authorIcon", img(r, "avatar-a" + str(p, "authorId")), "img", img(r, "cover-" + id),
                "price", owns(u, p) ? "0" : str(p, "price"), "isFree", str(p, "isFree"), "chapterid", str(first, "id"),
                "directorys", String.valueOf(chs.size()), "score", str(p, "score"), "count", str(p, "count"),
                "words", "1".equals(type) ? String.format(Locale.ROOT, "%.1f", chars / 1000.0) : "",
                "describe", str(p, "describe") + (a == null ? "" : "\n" + str(a, "describe")), "duration", seconds > 0 ? time(seconds) : "",
                "isDZ", u != null && u.praise.containsKey(id) ? "1" : "0", "isCollect", u != null && u.collect.containsKey(id) ? "1" : "0");
        d.put("resUrl", "3".equals(type) ? chapter(p, chs.get(0), u, r).get("resUrl") : "");
        d.put("relatedList", products.stream().filter(o -> o != p && str(o, "type").equals(type)).limit(4)
                .map(o -> m("id", str(o, "id"), "type", str(o, "type"), "title", str(o, "title"), "img", img(r, "cover-" + str(o, "id"))))
                .collect(Collectors.toList()));
        d.put("episodeList", chs.stream().filter(c -> "3".equals(type)).map(c -> m("code", str(c, "id"), "title", str(c, "title"), "timelength", time(num(c, "seconds")),
                "isFree", bool(c, "free") || num(c, "trial") > 0 ? "1" : "0")).collect(Collectors.toList()));
        return d;
    }

    private Object downloads(Req r) {
        User u = need(r);
        JsonObject it = item(r.s("id"));
        String type = str(it, "type");
        List<String> ids = split(r.s("chapterids"));
        List<Map<String, Object>> out = new ArrayList<>();
        if ("4".equals(type)) {
            for (String cid : ids) {
                JsonObject t = parts.get(cid);
                if (t != null && str(t, "owner").equals(str(it, "id")) && (owns(u, it) || bool(t, "trial"))) {
                    Map<String, Object> d = download(it, t, contentUrl(t, r), r);
                    d.put("chapterType", str(t, "type"));
                    out.add(d);
                }
            }
        } else if ("6".equals(type)) {
            throw new Fail(FAILED, "专题不能下载");
        } else if (ids.isEmpty() && "1".equals(type)) {
            if (open(u, it)) {
                Map<String, Object> d = download(it, null, r.base + "book/" + str(it, "id") + ".epub", r);
                d.put("size", mb(epub(it).length));
                out.add(d);
            }
        } else {
            for (JsonObject c : list(it, "chapters")) {
                if ((ids.isEmpty() || ids.contains(str(c, "id"))) && playable(u, it, c)) {
                    Map<String, Object> d = download(it, c, (String) chapter(it, c, u, r).get("resUrl"), r);
                    d.put("chapterType", r.s("chaptertype").isEmpty() ? type : r.s("chaptertype"));
                    out.add(d);
                }
            }
        }
        return out;
    }

    private Map<String, Object> download(JsonObject it, JsonObject part, String url, Req r) {
        String id = str(it, "id");
        int seconds = part == null ? 0 : num(part, "seconds");
        int count = "4".equals(str(it, "type")) ? latest(it).size() : list(it, "chapters").size();
        return m("productId", id, "type", str(it, "type"), "img", img(r, "cover-" + id), "title", str(it, "title"),
                "subTitle", str(it, "subTitle"), "desc", str(it, "describe"), "url", url, "author", author(it), "price", str(it, "price"),
                "chapterId", part == null ? "" : str(part, "id"), "chapterType", str(it, "type"),
                "chapterTitle", part == null ? str(it, "title") : str(part, "title"), "icon", img(r, "avatar-a" + str(it, "authorId")),
                "times", seconds > 0 ? time(seconds) : "", "size", part == null ? "0" : mb(fileSize(part)),
                "playBlues", String.valueOf(count), "dates", part == null ? str(it, "date") : str(part, "date").isEmpty() ? str(it, "date") : str(part, "date"));
    }

    private Object news(Req r) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (JsonObject n : page(newsSorted(), r)) {
            Map<String, Object> day = days.isEmpty() ? null : days.get(days.size() - 1);
            if (day == null || !str(n, "date").equals(day.get("day"))) {
                day = m("day", str(n, "date"), "list", new ArrayList<>());
                days.add(day);
            }
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) day.get("list");
            list.add(m("url", r.base + "page/news/" + str(n, "id") + ".html", "title", str(n, "title"),
                    "className", str(n, "className"), "time", str(n, "time")));
        }
        return days;
    }

    private Object productList(Req r) {
        User u = user(r);
        String code = r.s("type"), classId = r.s("classid"), key = r.s("keywords");
        Predicate<JsonObject> byType;
        switch (code) {
            case "80": byType = p -> "1".equals(str(p, "type")); break;
            case "90": byType = p -> "8".equals(str(p, "type")); break;
            case "120": case "130": byType = p -> "2".equals(str(p, "type")); break;
            case "100": byType = p -> "3".equals(str(p, "type")); break;
            case "40": byType = p -> price(p).signum() > 0 && "1".equals(str(p, "isFree")); break;
            case "50": byType = p -> !str(p, "salePrice").isEmpty(); break;
            case "": case "0": case "110": byType = p -> true; break;
            default: byType = p -> code.equals(str(p, "type"));
        }
        List<JsonObject> list = products.stream().filter(byType)
                .filter(p -> classId.isEmpty() || "0".equals(classId) || classId.equals(str(p, "classId")))
                .filter(p -> key.isEmpty() || matches(p, key)).collect(Collectors.toList());
        if ("2".equals(r.s("orderid"))) {
            list.sort(Comparator.comparing((JsonObject p) -> str(p, "date")).reversed());
        } else {
            list = sorted(list, "heat");
        }
        return m("productList", page(list, r).stream().map(p -> productItem(p, u, r)).collect(Collectors.toList()));
    }

    private List<Map<String, Object>> guess(User u, String who, String exclude, Req r) {
        List<String> liked = tags.getOrDefault(who, tags.getOrDefault("d" + r.uuid, new ArrayList<>()));
        String type = items.containsKey(exclude) ? str(items.get(exclude), "type") : "";
        return products.stream().filter(p -> !str(p, "id").equals(exclude) && (u == null || !u.owned.contains(str(p, "id"))))
                .sorted(Comparator.comparingInt((JsonObject p) -> (int) strings(p, "tags").stream().filter(liked::contains).count() * 2
                        + (str(p, "type").equals(type) ? 1 : 0)).reversed())
                .limit(6).map(p -> ranking(p, r)).collect(Collectors.toList());
    }

    private Object comments(Req r) {
        User u = user(r);
        boolean own = "1".equals(r.s("isown"));
        if (own && u == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Map<String, Object> c = comments.get(i);
            if (own ? u.id.equals(c.get("userId")) : c.get("productId").equals(r.s("id"))) {
                JsonObject p = items.get((String) c.get("productId"));
                Map<String, Object> v = new LinkedHashMap<>(c);
                v.remove("userId");
                User writer = users.get((String) c.get("userId"));
                if (writer != null) {
                    v.put("name", writer.nickname);
                }
                v.put("icon", writer == null ? img(r, (String) c.get("icon")) : writer.headicon.isEmpty() ? img(r, "avatar-u" + writer.id) : writer.headicon);
                v.put("up", String.valueOf(c.get("up")));
                v.put("down", String.valueOf(c.get("down")));
                v.put("productName", str(p, "title"));
                v.put("productAuthor", author(p));
                v.put("productImg", img(r, "cover-" + str(p, "id")));
                v.put("price", str(p, "price"));
                list.add(v);
            }
        }
        return page(list, r);
    }

    private Object comment(Req r) {
        User u = need(r);
        String op = r.s("operation"), commentId = r.s("commentid");
        if (!commentId.isEmpty()) {
            Map<String, Object> c = comments.stream().filter(x -> commentId.equals(x.get("commentid"))).findFirst()
                    .orElseThrow(() -> new Fail(FAILED, "评论不存在"));
            String field = "1".equals(op) ? "up" : "2".equals(op) ? "down" : null;
            if (field == null) {
                throw new Fail(FAILED, "不支持的操作");
            }
            if (u.votes.add(commentId + ":" + op)) {
                c.put(field, (Integer) c.get(field) + 1);
            }
            return null;
        }
        String text = r.s("comment", "content", "text");
        if (text.isEmpty()) {
            throw new Fail(FAILED, "评论内容不能为空");
        }
        JsonObject p = item(r.s("id"));
        Map<String, Object> c = m("commentid", String.valueOf(++seq), "productId", str(p, "id"), "userId", u.id, "name", u.nickname,
                "icon", "", "comment", text, "date", now().substring(0, 10), "from", r.s("from"), "score", r.s("score"));
        c.put("up", 0);
        c.put("down", 0);
        comments.add(c);
        return null;
    }

    private Object collectOrPraise(Req r) {
        User u = need(r);
        String op = r.s("operation"), id = r.s("id");
        if (!Arrays.asList("10", "11", "20", "21").contains(op)) {
            throw new Fail(FAILED, "不支持的操作");
        }
        String chapter = r.s("chapterid");
        if (!chapter.isEmpty()) {
            // AudioPlayActivity praises the chapter it plays
            if (op.startsWith("2") && parts.containsKey(chapter)) {
                if ("20".equals(op)) {
                    u.chapterPraise.add(chapter);
                } else {
                    u.chapterPraise.remove(chapter);
                }
            }
            return null;
        }
        item(id);
        Map<String, String> set = op.startsWith("1") ? u.collect : u.praise;
        if (op.endsWith("0")) {
            set.put(id, now());
        } else {
            set.remove(id);
        }
        return null;
    }

    /** Pays an order with the balance: 716 when owned, 743 when the balance is short. */
    private void pay(User u, Order o, JsonObject it) {
        if (u.owned.contains(str(it, "id"))) {
            throw new Fail(ALREADY_BOUGHT, "不能重复购买");
        }
        BigDecimal price = price(it);
        if (u.balance.compareTo(price) < 0) {
            throw new Fail(BALANCE_LOW, "余额不足");
        }
        u.balance = u.balance.subtract(price);
        o.status = "1";
        o.payDate = now();
        grant(u, it);
        u.consume.add(0, m("id", o.id, "title", str(it, "title"), "type", str(it, "type"), "price", yuan(price), "date", o.payDate,
                "balance", yuan(u.balance)));
    }

    private void grant(User u, JsonObject it) {
        u.owned.add(str(it, "id"));
        for (String p : strings(it, "products")) {      // a topic brings its products
            u.owned.add(p);
        }
    }

    // ------------------------------------------------------------------ UserApi

    private void userApi() {
        routes.put("app/experience/recordbuy/consume.ht", r -> need(r).consume);
        routes.put("app/sys/sysusercommon/appgetuserinfo.ht", r -> login(need(r), r.token, r));
        routes.put("app/experience/recordorder/getOrderList.ht", r -> {
            User u = need(r);
            List<Order> list = orders.values().stream().filter(o -> o.user.equals(u.id) && !o.recharge && !o.deleted).collect(Collectors.toList());
            Collections.reverse(list);
            return page(list, r).stream().map(o -> orderData(o, r)).collect(Collectors.toList());
        });
        routes.put("app/sys/sysusercommon/appupduserinfo.ht", r -> {
            User u = need(r);
            String value = r.s("value");
            switch (r.s("type")) {
                case "1": u.headicon = value; break;
                case "2":
                    if (value.isEmpty()) {
                        throw new Fail(FAILED, "昵称不能为空");
                    }
                    u.nickname = value;
                    break;
                case "3": u.sex = value; break;
                case "4": u.birthday = value; break;
                default: throw new Fail(FAILED, "不支持的修改类型");
            }
            return m();
        });
        routes.put("app/sys/sysmessage/appsendnote.ht", r -> {
            String mobile = mobile(r), type = r.s("type");
            boolean known = byMobile(mobile) != null;
            if ("10".equals(type) && known) {
                throw new Fail(FAILED, "该手机号已注册");
            } else if ("20".equals(type) && !known) {
                throw new Fail(FAILED, "该手机号未注册");
            } else if (!"10".equals(type) && !"20".equals(type)) {
                throw new Fail(FAILED, "不支持的短信类型");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(type + ":" + mobile, code);
            // No text message is sent: the six-digit code only goes to the server's console.
            // Registering or resetting a password needs it read from there, and it stays valid
            // until that step succeeds.
            System.out.println("[server] SMS code for " + mobile + " (type " + type + "): " + code);
            return m();
        });
        routes.put("app/experience/recordorder/operateOrder.ht", r -> {
            Order o = order(need(r), r.s("orderid"));
            if (!"1".equals(r.s("operation"))) {
                throw new Fail(FAILED, "不支持的操作");
            }
            o.deleted = true;
            return m();
        });
        routes.put("app/sys/sysusercommon/appfindpassword.ht", r -> {
            String mobile = mobile(r);
            User u = byMobile(mobile);
            checkCode("20", mobile, r.s("mobilecode", "code", "verifycode"));
            if (u == null || r.s("password").isEmpty()) {
                throw new Fail(FAILED, u == null ? "该手机号未注册" : "密码不能为空");
            }
            u.password = r.s("password");
            sms.remove("20:" + mobile);
            return m();
        });
        routes.put("app/sys/sysusercommon/applogin.ht", r -> {
            String mobile = r.s("mobile"), unionid = r.s("unionid");
            User u;
            if (mobile.isEmpty() && !unionid.isEmpty()) {
                u = users.values().stream().filter(x -> unionid.equals(x.unionid)).findFirst()
                        .orElseThrow(() -> new Fail(NOT_BOUND, "该微信尚未绑定手机号"));
            } else {
                u = byMobile(mobile);
                if (u == null || !u.password.equals(r.s("password"))) {
                    throw new Fail(FAILED, "手机号或密码错误");
                }
                if (!unionid.isEmpty()) {
                    bind(u, unionid, r);
                }
            }
            return login(u, issue(u), r);
        });
        routes.put("app/experience/recorddownload/appuploadpic.ht", r -> {
            need(r);
            byte[] file = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (file == null || file.length == 0) {
                throw new Fail(FAILED, "没有收到图片");
            }
            String name = (++seq) + ".jpg";
            uploads.put(name, file);
            return m("imgurl", r.base + "upload/" + name);
        });
        routes.put("app/experience/recordnote/appgetproductnotelist.ht", r -> {
            User u = need(r);
            Map<String, Integer> counts = new LinkedHashMap<>();
            notes.stream().filter(n -> u.id.equals(n.get("user"))).forEach(n -> counts.merge((String) n.get("book"), 1, Integer::sum));
            List<Map<String, Object>> list = new ArrayList<>();
            counts.forEach((book, n) -> list.add(m("id", book, "title", str(items.get(book), "title"), "author", author(items.get(book)),
                    "img", img(r, "cover-" + book), "noteCount", String.valueOf(n))));
            return page(list, r);
        });
        routes.put("app/sys/sysmessage/appcheckedwithfindpassword.ht", r -> {
            checkCode("20", mobile(r), r.s("mobilecode", "code", "verifycode"));
            return m();
        });
        routes.put("app/sys/sysusercommon/appregister.ht", r -> {
            String mobile = mobile(r), password = r.s("password");
            checkCode("10", mobile, r.s("mobilecode", "code", "verifycode", "verify_code", "smscode"));
            if (byMobile(mobile) != null) {
                throw new Fail(FAILED, "该手机号已注册");
            }
            if (password.isEmpty()) {
                throw new Fail(FAILED, "密码不能为空");
            }
            User u = new User(String.valueOf(++seq));
            u.mobile = mobile;
            u.password = password;
            u.nickname = r.s("nickname").isEmpty() ? "用户" + mobile.substring(mobile.length() - 4) : r.s("nickname");
            u.headicon = r.s("headUrl", "headurl", "head_url");
            u.sex = r.s("sex").isEmpty() ? u.sex : r.s("sex");
            users.put(u.id, u);
            if (!r.s("unionid").isEmpty()) {
                bind(u, r.s("unionid"), r);
            }
            sms.remove("10:" + mobile);
            System.out.println("[server] registered user " + u.id + " (" + mobile + ")");
            return m("useid", u.id, "token", issue(u));
        });
        routes.put("app/experience/recordfeedback/add.ht", r -> {
            if (r.s("advise").isEmpty()) {
                throw new Fail(FAILED, "请填写意见");
            }
            User u = user(r);
            feedback.add(m("user", u == null ? "" : u.id, "contact", r.s("conactiontype"), "advise", r.s("advise"), "time", now()));
            System.out.println("[server] feedback from " + r.s("conactiontype") + ": " + r.s("advise"));
            return null;
        });
        routes.put("app/experience/recordcollection/appgetcollectionlist.ht", r -> marked(r, r.s("orderid").isEmpty() ? need(r).collect : need(r).praise));
        routes.put("app/experience/recordthumbsup/appgetthumpbuplist.ht", r -> marked(r, need(r).praise));
    }

    /** Collected or praised items: type 0 all, 1 read, 2 listen, 3 course; orderid 2 = oldest first. */
    private Object marked(Req r, Map<String, String> set) {
        User u = need(r);
        List<Map<String, Object>> list = new ArrayList<>();
        set.forEach((id, time) -> {
            JsonObject it = items.get(id);
            if (typeIn(str(it, "type"), r.s("type"))) {
                Map<String, Object> p = productItem(it, u, r);
                p.put("times", time);
                list.add(p);
            }
        });
        if (!"2".equals(r.s("orderid"))) {
            Collections.reverse(list);
        }
        return page(list, r);
    }

    private Map<String, Object> login(User u, String token, Req r) {
        String sex = "1".equals(u.sex) ? "男" : "0".equals(u.sex) ? "女" : "2".equals(u.sex) ? "保密" : u.sex;
        return m("token", token, "userid", u.id, "mobile", u.mobile, "nickname", u.nickname,
                "headicon", u.headicon.isEmpty() ? img(r, "avatar-u" + u.id) : u.headicon, "balance", yuan(u.balance), "sex", sex,
                "birthday", u.birthday);
    }

    private void bind(User u, String unionid, Req r) {
        for (User other : users.values()) {
            if (other != u && unionid.equals(other.unionid)) {
                throw new Fail(FAILED, "该微信已绑定其他手机号");
            }
        }
        u.unionid = unionid;
        if (!r.s("headUrl", "headurl", "head_url").isEmpty() && u.headicon.isEmpty()) {
            u.headicon = r.s("headUrl", "headurl", "head_url");
        }
    }

    private String issue(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u);
        return token;
    }

    private void checkCode(String type, String mobile, String code) {
        if (code.isEmpty() || !code.equals(sms.get(type + ":" + mobile))) {
            throw new Fail(FAILED, "验证码错误");
        }
    }

    private static String mobile(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1[0-9]{10}")) {
            throw new Fail(FAILED, "手机号格式不正确");
        }
        return mobile;
    }

    private User byMobile(String mobile) {
        return users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    // ------------------------------------------------------------------ ColumnApi

    private void columnApi() {
        routes.put("app/product/productColumn/appgetcolumninfo.ht", r -> {
            JsonObject c = kind(r.s("id"), "4", "没有该专栏");
            User u = user(r);
            visit(u, str(c, "id"));
            return subscribeData(c, u, r);
        });
        routes.put("app/product/productColumn/appuserpostconcernchannel.ht", r -> {
            User u = need(r);
            JsonObject c = ownedColumn(u, r.s("id"));
            List<String> ids = split(r.s("channelids")).stream().filter(id -> channels.containsKey(id)
                    && str(channels.get(id), "owner").equals(str(c, "id"))).collect(Collectors.toList());
            u.concern.put(str(c, "id"), ids);
            return null;
        });
        routes.put("app/experience/recordbuy/appgetboughtlist.ht", r -> {
            User u = need(r);
            List<String> ids = new ArrayList<>(u.owned);
            Collections.reverse(ids);
            return page(ids.stream().map(items::get).filter(it -> typeIn(str(it, "type"), r.s("type")))
                    .map(it -> m("id", str(it, "id"), "type", str(it, "type"), "title", str(it, "title"), "img", img(r, "cover-" + str(it, "id"))))
                    .collect(Collectors.toList()), r);
        });
        routes.put("app/operate/basicInfoIauthor/appgetauthorinfo.ht", r -> {
            JsonObject a = authors.get(r.s("authorid"));
            if (a == null) {
                throw new Fail(FAILED, "作者不存在");
            }
            User u = user(r);
            return m("id", str(a, "id"), "author", str(a, "name"), "icon", img(r, "avatar-a" + str(a, "id")), "describe", str(a, "describe"),
                    "productList", items.values().stream().filter(it -> str(it, "authorId").equals(str(a, "id")))
                            .map(it -> productItem(it, u, r)).collect(Collectors.toList()));
        });
        routes.put("app/product/productColumn/appgetcolumnbykeywords.ht", r -> {
            User u = user(r);
            return page(columns.stream().filter(c -> r.s("keywords").isEmpty() || matches(c, r.s("keywords"))).collect(Collectors.toList()), r)
                    .stream().map(c -> subscribeData(c, u, r)).collect(Collectors.toList());
        });
        routes.put("app/product/productColumn/appusergetconcernchannel.ht", r -> {
            User u = need(r);
            JsonObject c = ownedColumn(u, r.s("id"));
            List<String> mine = concern(u, c);
            List<Map<String, Object>> in = new ArrayList<>(), out = new ArrayList<>();
            for (JsonObject ch : list(c, "channels")) {
                (mine.contains(str(ch, "id")) ? in : out).add(m("id", str(ch, "id"), "title", str(ch, "title"), "type", str(ch, "type")));
            }
            return m("concernList", in, "unConcernList", out);
        });
        routes.put("app/product/productColumn/appgetisbuycolumnlist.ht", r -> {
            User u = need(r);
            return page(columns.stream().filter(c -> owns(u, c)).collect(Collectors.toList()), r)
                    .stream().map(c -> subscribeData(c, u, r)).collect(Collectors.toList());
        });
        routes.put("app/product/productColumn/getcolumnprobationlist.ht", r -> {
            JsonObject c = kind(r.s("id"), "4", "没有该专栏");
            User u = user(r);
            return page(latest(c).stream().filter(t -> bool(t, "trial")).collect(Collectors.toList()), r).stream().map(t -> {
                Map<String, Object> s = subscribeData(c, u, r);
                s.putAll(m("id", str(t, "id"), "type", str(t, "type"), "title", str(t, "title"), "subTitle", str(t, "subTitle"),
                        "publishdate", str(t, "date"), "url", contentUrl(t, r), "img", img(r, "cover-" + str(t, "id"))));
                return s;
            }).collect(Collectors.toList());
        });
        routes.put("app/product/productColumn/alreadybuyusergetcolumninfo.ht", r -> {
            User u = need(r);
            JsonObject c = ownedColumn(u, r.s("id"));
            visit(u, str(c, "id"));
            List<String> mine = concern(u, c);
            return m("id", str(c, "id"), "title", str(c, "title"), "img", img(r, "cover-" + str(c, "id")), "days", str(c, "days"), "orderid", "1",
                    "list", list(c, "channels").stream().filter(ch -> mine.contains(str(ch, "id")))
                            .map(ch -> m("id", str(ch, "id"), "title", str(ch, "title"), "type", str(ch, "type"))).collect(Collectors.toList()));
        });
        routes.put("app/product/productColumn/alreadybuyusergetcolumnchannellist.ht", r -> {
            User u = need(r);
            JsonObject ch = channels.get(r.s("id"));
            if (ch == null) {
                throw new Fail(FAILED, "频道不存在");
            }
            JsonObject c = ownedColumn(u, str(ch, "owner"));
            List<JsonObject> list = list(ch, "contents");
            list.sort(Comparator.comparing((JsonObject t) -> str(t, "date")));
            if (!"2".equals(r.s("orderid"))) {
                Collections.reverse(list);
            }
            return page(list, r).stream().map(t -> m("id", str(t, "id"), "type", str(t, "type"), "title", str(t, "title"),
                    "subTitle", str(t, "subTitle"), "img", img(r, "cover-" + str(t, "id")), "publishdate", str(t, "date"),
                    "times", num(t, "seconds") > 0 ? time(num(t, "seconds")) : "", "size", mb(fileSize(t)) + "M",
                    "subScription", String.valueOf(subscribers(c)))).collect(Collectors.toList());
        });
        routes.put("app/product/productColumn/appusergetcolumncontenturl.ht", r -> {
            User u = need(r);
            JsonObject t = parts.get(r.s("contentid"));
            if (t == null || !t.has("channel")) {
                throw new Fail(FAILED, "内容不存在");
            }
            if (!bool(t, "trial")) {
                ownedColumn(u, str(t, "owner"));
            }
            return m("url", contentUrl(t, r));
        });
    }

    private Map<String, Object> subscribeData(JsonObject c, User u, Req r) {
        String id = str(c, "id");
        JsonObject last = latest(c).get(0), a = authors.get(str(c, "authorId"));
        JsonObject text = latest(c).stream().filter(t -> "1".equals(str(t, "type"))).findFirst().orElse(last);
        Map<String, Object> s = m("id", id, "type", "4", "title", str(c, "title"), "subTitle", str(c, "subTitle"), "img", img(r, "cover-" + id),
                "price", owns(u, c) ? "0" : str(c, "price"), "cycle", str(c, "cycle"), "author", author(c),
                "anthoricon", img(r, "avatar-a" + str(c, "authorId")), "label", str(c, "label"), "updatemsg", str(last, "title"),
                "subscription", String.valueOf(subscribers(c)), "describe", str(c, "describe"), "authorDescribe", str(a, "describe"),
                "notice", str(c, "notice"), "contentTitle", str(text, "title"), "publishdate", str(text, "date"), "url", contentUrl(text, r));
        s.put("list", latest(c).stream().limit(3).map(t -> m("title", str(t, "title"), "subTitle", str(t, "subTitle"),
                "publishTime", str(t, "date"))).collect(Collectors.toList()));
        flag(s, "Buy", owns(u, c));
        return s;
    }

    private JsonObject ownedColumn(User u, String id) {
        JsonObject c = kind(id, "4", "没有该专栏");
        if (!owns(u, c)) {
            throw new Fail(FAILED, "请先订阅该专栏");
        }
        return c;
    }

    /** The channels a user follows in a column; all of them until the user picks some. */
    private List<String> concern(User u, JsonObject c) {
        List<String> mine = u.concern.get(str(c, "id"));
        return mine == null || mine.isEmpty() ? list(c, "channels").stream().map(ch -> str(ch, "id")).collect(Collectors.toList()) : mine;
    }

    /** All contents of a column, newest first. */
    private List<JsonObject> latest(JsonObject c) {
        return list(c, "channels").stream().flatMap(ch -> list(ch, "contents").stream())
                .sorted(Comparator.comparing((JsonObject t) -> str(t, "date")).reversed()).collect(Collectors.toList());
    }

    private String contentUrl(JsonObject t, Req r) {
        String id = str(t, "id");
        switch (str(t, "type")) {
            case "2": return r.base + "media/mp3/" + id + ".wav";
            // Video contents get a WAV tone here as well, only under a media/mp4/ path. blob()
            // ignores the folder and serves the tone for the content's id, so a player is handed
            // audio with no picture.
            case "3": return r.base + "media/mp4/" + id + ".wav";
            default: return r.base + "page/column/" + id + ".html";
        }
    }

    // ------------------------------------------------------------------ files

    /** The files the replies point at, or null. */
    Blob blob(Req r) {
        String[] seg = r.path.split("/");
        String last = seg[seg.length - 1], name = last.contains(".") ? last.substring(0, last.lastIndexOf('.')) : last;
        switch (seg[0]) {
            case "img":
                int[] size = name.startsWith("banner-") ? new int[]{375, 150} : name.startsWith("avatar-") ? new int[]{96, 96}
                        : name.startsWith("class-") ? new int[]{120, 120} : new int[]{150, 200};
                return new Blob("image/png", cache.computeIfAbsent(r.path, k -> Media.png(name, size[0], size[1])));
            case "upload":
                return uploads.containsKey(last) ? new Blob("image/jpeg", uploads.get(last)) : null;
            case "media": {
                JsonObject part = parts.get(name);
                return part == null || num(part, "seconds") <= 0 ? null : new Blob("audio/wav", media(part));
            }
            case "book": {
                JsonObject p = items.get(seg.length > 2 ? seg[1] : name);
                if (p == null || !"1".equals(str(p, "type"))) {
                    return null;
                }
                if (seg.length == 2) {
                    return new Blob("application/epub+zip", epub(p));
                }
                JsonObject c = parts.get(name);
                return c == null || !str(c, "owner").equals(str(p, "id")) ? null : new Blob("application/zip", zip(c));
            }
            case "page":
                String html = html(seg.length > 1 ? seg[1] : "", name, r);
                return html == null ? null : new Blob("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            default:
                return null;
        }
    }

    private String html(String kind, String id, Req r) {
        JsonObject it = items.get(id), part = parts.get(id);
        switch (kind) {
            case "news":
                return newsSorted().stream().filter(n -> str(n, "id").equals(id)).findFirst()
                        .map(n -> Media.page(str(n, "title"), str(n, "date") + " " + str(n, "time") + "\n" + str(n, "text"), null)).orElse(null);
            case "topic": {
                if (it == null || !"6".equals(str(it, "type"))) {
                    return null;
                }
                StringBuilder links = new StringBuilder("<ul>");
                for (String p : strings(it, "products")) {
                    links.append("<li>").append(Media.esc(str(items.get(p), "title"))).append(" — ").append(Media.esc(author(items.get(p))))
                            .append("</li>");
                }
                return Media.page(str(it, "title"), str(it, "text"), links + "</ul>");
            }
            case "column":
            case "draft":
                return part == null ? null : Media.page(str(part, "title"), str(part, "text"), null);
            case "share":
                return it == null ? null : Media.page(str(it, "title"), author(it) + "\n" + str(it, "describe") + str(it, "text"),
                        "<img src=\"" + img(r, "cover-" + id) + "\" alt=\"\"/>");
            case "note":
                return notes.stream().filter(n -> id.equals(n.get("id"))).findFirst().map(n -> Media.page(
                        "《" + str(items.get((String) n.get("book")), "title") + "》", n.get("text") + "\n" + n.get("content"), null)).orElse(null);
            case "version":
                return Media.page("版本 " + id, "当前最新版本：" + str(seed.getAsJsonObject("version"), "name"), null);
            default:
                return null;
        }
    }

    /**
     * Each part with seconds > 0 is a plain sine tone, not real audio or video. Its pitch is 262
     * Hz times 2^(k/12), with k from 0 to 11 taken from floorMod of the id's hash. For example k =
     * 12 cannot occur, so the highest pitch stays below 524 Hz.
     */
    private byte[] media(JsonObject part) {
        return cache.computeIfAbsent("media/" + str(part, "id"),
                k -> Media.wav(num(part, "seconds"), 262 * Math.pow(2, Math.floorMod(str(part, "id").hashCode(), 12) / 12.0)));
    }

    private byte[] zip(JsonObject c) {
        String owner = str(c, "owner");
        return cache.computeIfAbsent("zip/" + str(c, "id"), k -> Media.chapterZip(str(c, "title"), str(c, "text"), owner + ".png",
                Media.png("cover-" + owner, 150, 200)));
    }

    private byte[] epub(JsonObject p) {
        return cache.computeIfAbsent("epub/" + str(p, "id"), k -> Media.epub(str(p, "id"), str(p, "title"), author(p),
                list(p, "chapters").stream().map(c -> new String[]{str(c, "id"), str(c, "title"), str(c, "text")}).collect(Collectors.toList())));
    }

    /** Size of the file behind a chapter or column content. */
    private int fileSize(JsonObject part) {
        if (num(part, "seconds") > 0) {
            return Media.wavSize(num(part, "seconds"));
        }
        return part.has("channel") ? Media.page(str(part, "title"), str(part, "text"), null).getBytes(StandardCharsets.UTF_8).length : zip(part).length;
    }

    // ------------------------------------------------------------------ shared views and rules

    private Map<String, Object> chapter(JsonObject p, JsonObject c, User u, Req r) {
        String id = str(c, "id"), type = str(p, "type");
        int seconds = num(c, "seconds"), trial = num(c, "trial");
        boolean mine = open(u, p), free = bool(c, "free");
        String url = !(mine || free || trial > 0) ? "" : "1".equals(type) ? r.base + "book/" + str(p, "id") + "/" + id + ".zip"
                : r.base + ("3".equals(type) ? "media/mp4/" : "media/mp3/") + id + ".wav";
        long praises = users.values().stream().filter(x -> x.chapterPraise.contains(id)).count();
        Map<String, Object> m = m("chaptersId", id, "title", str(c, "title"), "resUrl", url, "isFree", free || trial > 0 ? "1" : "0",
                "size", mb(fileSize(c)), "duration", "3".equals(type) ? String.valueOf(mine || free || trial == 0 ? seconds : trial)
                        : seconds > 0 ? time(seconds) : "",
                "totalTime", seconds > 0 ? time(seconds) : "", "manuscript", "2".equals(type) || "8".equals(type) ? r.base + "page/draft/" + id + ".html" : "",
                "amount", String.valueOf(praises), "isDZ", u != null && u.chapterPraise.contains(id) ? "1" : "0");
        flag(m, "Buy", mine);
        return m;
    }

    private Map<String, Object> productItem(JsonObject it, User u, Req r) {
        String id = str(it, "id"), type = str(it, "type");
        int count = "4".equals(type) ? latest(it).size() : "6".equals(type) ? strings(it, "products").size() : list(it, "chapters").size();
        Map<String, Object> m = m("id", id, "type", type, "title", str(it, "title"), "subTitle", str(it, "subTitle"), "author", author(it),
                "img", img(r, "cover-" + id), "price", str(it, "price"), "salePrice", original(it), "playBlues", String.valueOf(count),
                "times", "", "score", str(it, "score"), "label", str(it, "label"), "viewTime", "");
        flag(m, "Buy", owns(u, it));
        return m;
    }

    /** The struck-through price of the sale lists: a daily-price item's salePrice, a limited-free item's own price. */
    private static String original(JsonObject it) {
        return str(it, "salePrice").isEmpty() && "1".equals(str(it, "isFree")) ? str(it, "price") : str(it, "salePrice");
    }

    private Map<String, Object> card(JsonObject p, Req r) {
        return m("id", str(p, "id"), "type", str(p, "type"), "title", str(p, "title"), "author", author(p), "img", img(r, "cover-" + str(p, "id")));
    }

    private Map<String, Object> ranking(JsonObject p, Req r) {
        return m("id", str(p, "id"), "type", str(p, "type"), "title", str(p, "title"), "readers", sales(p) + "人购买",
                "img", img(r, "cover-" + str(p, "id")));
    }

    private Map<String, Object> subject(JsonObject t, Req r) {
        User u = user(r);
        return m("id", str(t, "id"), "type", "6", "title", str(t, "title"), "subTitle", str(t, "subTitle"), "img", img(r, "cover-" + str(t, "id")),
                "price", owns(u, t) ? "0" : str(t, "price"), "url", r.base + "page/topic/" + str(t, "id") + ".html");
    }

    private Map<String, Object> orderData(Order o, Req r) {
        User u = users.get(o.user);
        Map<String, Object> m = m("orderId", o.id, "status", o.status, "orderDate", o.orderDate, "payDate", o.payDate, "price", yuan(o.price));
        m.put("type", o.payType);
        m.put("goodsList", o.goods.stream().map(items::get).map(it -> {
            Map<String, Object> g = productItem(it, u, r);
            g.keySet().retainAll(Arrays.asList("id", "type", "img", "title", "subTitle", "author", "price", "playBlues"));
            return g;
        }).collect(Collectors.toList()));
        return m;
    }

    private static Map<String, Object> payEntity(Order o) {
        return m("orderId", o.id, "price", yuan(o.price), "from", String.valueOf(o.payType), "status", o.status);
    }

    private Order order(User u, String id) {
        Order o = orders.get(id);
        if (o == null || !o.user.equals(u.id) || o.deleted) {
            throw new Fail(FAILED, "订单不存在");
        }
        return o;
    }

    private User user(Req r) {
        return r.token.isEmpty() ? null : tokens.get(r.token);
    }

    private User need(Req r) {
        User u = user(r);
        if (u == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    /** Who a device-level record (tags, searches) belongs to: the user, else the device. */
    private String who(Req r) {
        User u = user(r);
        return u != null ? "u" + u.id : "d" + r.uuid;
    }

    private void visit(User u, String id) {
        if (u != null) {
            u.history.remove(id);
            u.history.put(id, now());
        }
    }

    private JsonObject item(String id) {
        JsonObject it = items.get(id);
        if (it == null) {
            throw new Fail(FAILED, "商品不存在");
        }
        return it;
    }

    private JsonObject product(String id) {
        JsonObject p = item(id);
        if (!p.has("chapters")) {
            throw new Fail(FAILED, "商品不存在");
        }
        return p;
    }

    private JsonObject kind(String id, String type, String missing) {
        JsonObject it = items.get(id);
        if (it == null || !type.equals(str(it, "type"))) {
            throw new Fail(FAILED, missing);
        }
        return it;
    }

    private static boolean owns(User u, JsonObject it) {
        return u != null && u.owned.contains(str(it, "id"));
    }

    /** Whole product open to this user: free of charge or owned. */
    private static boolean open(User u, JsonObject p) {
        return price(p).signum() <= 0 || owns(u, p);
    }

    private static boolean playable(User u, JsonObject p, JsonObject c) {
        return open(u, p) || bool(c, "free");
    }

    private int sales(JsonObject p) {
        return num(p, "sales") + (int) users.values().stream().filter(u -> owns(u, p)).count();
    }

    private int subscribers(JsonObject c) {
        return num(c, "subscription") + (int) users.values().stream().filter(u -> owns(u, c)).count();
    }

    private String author(JsonObject it) {
        return str(authors.get(str(it, "authorId")), "name");
    }

    private boolean matches(JsonObject it, String key) {
        return (str(it, "title") + str(it, "subTitle") + author(it) + str(it, "describe")).contains(key);
    }

    /** Filter by a list type: 0/empty all, 2 also takes audiobooks (8), else the exact type. */
    private static boolean typeIn(String type, String filter) {
        return filter.isEmpty() || "0".equals(filter) || filter.equals(type) || "2".equals(filter) && "8".equals(type);
    }

    private List<JsonObject> newsSorted() {
        return list(seed, "news").stream().sorted(Comparator.comparing((JsonObject n) -> str(n, "date") + str(n, "time")).reversed())
                .collect(Collectors.toList());
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String key) {
        return list.stream().sorted(Comparator.comparingInt((JsonObject p) -> num(p, key)).reversed()).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.i("pagesize", 10)), index = Math.max(1, r.i("pageindex", 1));
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean newer(String latest, String current) {
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0, y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> split(String ids) {
        return Arrays.stream(ids.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static BigDecimal price(JsonObject it) {
        return money(str(it, "price"));
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String yuan(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String mb(int bytes) {
        return String.format(Locale.ROOT, "%.2f", Math.max(0.01, bytes / 1048576.0));
    }

    private static String time(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private String img(Req r, String name) {
        return r.base + "img/" + name + ".png";
    }

    /** Puts a boolean under both names Gson may map it to: isXxx and xxx. */
    private static void flag(Map<String, Object> m, String name, boolean v) {
        m.put("is" + name, v);
        m.put(Character.toLowerCase(name.charAt(0)) + name.substring(1), v);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(k)) {
            o.getAsJsonArray(k).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(k)) {
            o.getAsJsonArray(k).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }
}
