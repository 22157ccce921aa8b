/*
 * Stand-in for the news host (part of StubServer, see there): feed, detail, related articles,
 * comments and replies, source profiles, push articles and likes, over the articles of news.tsv.
 * Pages follow the request's page_count/page_size and max_id; comments are generated from the
 * article id, the same on every run; likes and views are counted while the server runs.
 */
package server;

import static server.StubServer.hash;
import static server.StubServer.m;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

final class StubNews {
    private static final String[] NAMES = {"Ana", "Ben", "Chloe", "Dev", "Elif", "Femi", "Grace", "Hiro", "Ines", "Jonas", "Kemi", "Luca"};
    private static final String[] SAYS = {"Thanks for the heads-up.", "Same here, it changed fast this afternoon.",
            "The forecast was spot on last time.", "Hope it clears up before the weekend.", "Stay safe, everyone.",
            "Good to know, I will plan around it.", "This happens every year around now.", "Great summary, short and clear."};

    /** A row of news.tsv. */
    private record Article(String id, long published, String sid, String source, String[] area, String title, String summary) {}

    private final List<Article> articles = new ArrayList<>();
    private final Map<String, Integer> likes = new ConcurrentHashMap<>(), views = new ConcurrentHashMap<>();

    StubNews(StubServer s, List<String[]> rows) {
        for (String[] f : rows) {
            articles.add(new Article(f[0], Instant.parse(f[1]).getEpochSecond(), f[2], f[3], f[4].split("\\|"), f[5], f[6]));
        }
        articles.sort(Comparator.comparingLong(Article::published).reversed());
        Map<String, Function<StubServer.Req, Object>> routes = s.routes;
        routes.put("/news/feed", this::feed);
        routes.put("/news/detail", this::detail);
        routes.put("/news/related", this::related);
        routes.put("/", this::related);
        routes.put("/news/comments", this::comments);
        routes.put("/comment/replies", this::replies);
        routes.put("/source/profile", this::profile);
        routes.put("/news/push", this::push);
        routes.put("/news/store", r -> ok(m("count", s.gson.fromJson(r.s("list", "[]"), List.class).size())));
        routes.put("/news/like", r -> ok(m("like_count", like(r.s("news_id", ""), r.s("is_like", "1")))));
        routes.put("/comment/like", r -> ok(m("like_count", like(r.s("comment_id", ""), r.s("like", "1")))));
        routes.put("/news/view", r -> ok(m("content", List.of(), "max_id", r.s("content_id", ""),
                "views", views.merge(r.s("content_id", ""), 1, Integer::sum))));
        routes.put("/news/page", this::webPage);
    }

    private static Map<String, Object> ok(Object data) { return m("code", 0, "message", "success", "data", data); }

    private Article find(String id) {
        return articles.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    private int like(String id, String on) {
        return likes.merge(id, "0".equals(on) ? -1 : 1, Integer::sum) + hash(id, "likes") % 300;
    }

    private Map<String, Object> json(Article a, StubServer.Req r) {
        return m("id", a.id, "title", a.title, "summary", a.summary, "link", r.base() + "news/page?id=" + a.id,
                "published_time", a.published, "like_count", hash(a.id, "likes") % 300 + likes.getOrDefault(a.id, 0),
                "comment_count", commentCount(a.id),
                "source", m("id", a.sid, "title", a.source, "icon_url", "", "area_level1", a.area[0],
                        "area_level2", a.area[1], "area_level3", a.area[2]));
    }

    /**
     * The page of [list] at page_count * page_size; past the first page a known max_id (the last
     * article of the first page, which the feed keeps as its cursor) anchors the count after it.
     */
    private Map<String, Object> page(List<Article> list, StubServer.Req r, int defSize) {
        int size = r.i("page_size", defSize), count = r.i("page_count", 0);
        String maxId = r.s("max_id", "");
        int after = count == 0 ? -1 : list.indexOf(find(maxId));
        int from = Math.min(list.size(), after >= 0 ? after + 1 + (count - 1) * size : count * size);
        List<Object> content = new ArrayList<>();
        for (Article a : list.subList(from, Math.min(list.size(), from + size))) content.add(json(a, r));
        String last = content.isEmpty() ? maxId : list.get(from + content.size() - 1).id;
        return m("content", content, "max_id", last);
    }

    /** POST news/feed: newest first, the reader's own city, then state, then country ahead of the rest. */
    private Object feed(StubServer.Req r) {
        String[] levels = {r.s("level1", ""), r.s("level2", ""), r.s("level3", "")};
        List<Article> ranked = new ArrayList<>(articles);
        ranked.sort(Comparator.comparingInt((Article a) -> -near(a, levels)));
        return ok(page(ranked, r, 30));
    }

    private static int near(Article a, String[] levels) {
        for (int i = 2; i >= 0; i--) if (!levels[i].isEmpty() && a.area[i].equalsIgnoreCase(levels[i])) return i + 1;
        return 0;
    }

    /** POST news/detail: one article by news_id. */
    private Object detail(StubServer.Req r) {
        Article a = find(r.s("news_id", ""));
        return a == null ? m("code", 404, "message", "no such article") : ok(json(a, r));
    }

    /** GET news/related (or the base URL): other articles sharing words with q, or the article's title, or its area. */
    private Object related(StubServer.Req r) {
        Article self = find(r.s("nid", ""));
        String q = r.s("q", self != null ? self.title : "");
        List<String> words = Arrays.stream(q.toLowerCase(Locale.ROOT).split("\\W+")).filter(w -> w.length() > 3).toList();
        List<Article> others = new ArrayList<>(articles);
        others.remove(self);
        others.sort(Comparator.comparingInt((Article a) -> -(int) words.stream()
                .filter(w -> (a.title + " " + a.summary).toLowerCase(Locale.ROOT).contains(w)).count() * 10
                - (self != null ? near(a, self.area) : 0)));
        List<Object> content = new ArrayList<>();
        for (Article a : others.subList(0, Math.min(others.size(), r.i("page_size", 10)))) content.add(json(a, r));
        return ok(m("content", content, "max_id", content.isEmpty() ? "" : others.get(content.size() - 1).id));
    }

    private static int commentCount(String newsId) { return 3 + hash(newsId, "comments") % 10; }

    /** Comment [i] (from 1) of an article, with its first two replies. */
    private Map<String, Object> comment(Article a, int i, boolean withReplies) {
        String id = a.id + "-c" + i;
        int h = hash(id), replies = h % 4;
        Map<String, Object> c = m("id", id, "news_id", a.id, "uid", "u" + (1000 + h % 9000), "parent_id", "", "reply_id", "",
                "comment_content", SAYS[h % SAYS.length], "status", 1, "audit_status", 1,
                "like_count", h % 50 + likes.getOrDefault(id, 0), "reply_count", replies,
                "create_time", a.published + 600L * i + h % 500, "title", a.title, "big_image_src", "",
                "api_time", System.currentTimeMillis() / 1000, "photo_url", "", "display_name", NAMES[h % NAMES.length]);
        if (withReplies) c.put("reply", replies(a, i, 0, Math.min(2, replies)));
        return c;
    }

    private List<Object> replies(Article a, int i, int from, int to) {
        String cid = a.id + "-c" + i;
        List<Object> out = new ArrayList<>();
        for (int j = from + 1; j <= to; j++) {
            String id = cid + "-r" + j, to0 = j == 1 ? cid : cid + "-r" + (j - 1);
            int h = hash(id);
            out.add(m("id", id, "news_id", a.id, "uid", "u" + (1000 + h % 9000), "parent_id", cid, "reply_id", to0,
                    "comment_content", SAYS[h % SAYS.length], "status", 1, "audit_status", 1,
                    "like_count", h % 20 + likes.getOrDefault(id, 0), "create_time", a.published + 600L * i + 300L * j + h % 200,
                    "photo_url", "", "display_name", NAMES[h % NAMES.length],
                    "reply_name", NAMES[hash(to0) % NAMES.length]));
        }
        return out;
    }

    /** POST news/comments: news_id, page_size, page_count. */
    private Object comments(StubServer.Req r) {
        Article a = find(r.s("news_id", ""));
        if (a == null) return m("code", 404, "message", "no such article");
        int n = commentCount(a.id), size = r.i("page_size", 20), from = Math.min(n, r.i("page_count", 0) * size);
        List<Object> data = new ArrayList<>();
        for (int i = from + 1; i <= Math.min(n, from + size); i++) data.add(comment(a, i, true));
        return ok(m("comment_count", n, "comment_data", data));
    }

    /** POST comment/replies: comment_id ("<news id>-c<n>"), page_size, page_count. */
    private Object replies(StubServer.Req r) {
        String cid = r.s("comment_id", "");
        int cut = cid.lastIndexOf("-c");
        Article a = cut < 0 ? null : find(cid.substring(0, cut));
        int i = a == null ? 0 : Integer.parseInt(cid.substring(cut + 2));
        if (a == null || i < 1 || i > commentCount(a.id)) return m("code", 404, "message", "no such comment");
        int n = hash(cid) % 4, size = r.i("page_size", 30), from = Math.min(n, r.i("page_count", 0) * size);
        return ok(m("comments", comment(a, i, false), "reply", replies(a, i, from, Math.min(n, from + size))));
    }

    /**
     * POST source/profile: sid, page_count, page_size, max_id; the profile (on the first page only) is summed from
     * the source's articles.
     */
    private Object profile(StubServer.Req r) {
        String sid = r.s("sid", "");
        List<Article> own = articles.stream().filter(a -> a.sid.equals(sid)).toList();
        if (own.isEmpty()) return m("code", 404, "message", "no such source");
        int seen = own.stream().mapToInt(a -> views.getOrDefault(a.id, 0)).sum();
        Map<String, Object> data = page(own, r, 30);
        String site = own.get(0).source.toLowerCase(Locale.ROOT).replaceAll("\\W+", "") + ".example";
        if (r.i("page_count", 0) == 0) data.put("profile", m("id", sid, "title", own.get(0).source, "icon_url", "",
                "website", "https://" + site, "email", "news@" + site, "phone_number", "+1 555 01" + (10 + hash(sid) % 90),
                "address", own.get(0).area[2] + ", " + own.get(0).area[1] + ", " + own.get(0).area[0],
                "follow", 1000 + hash(sid, "follow") % 90000, "views", 5000 + hash(sid, "views") % 500000 + seen,
                "post", own.size(), "about", own.get(0).source + ": " + own.size() + " stories, the latest on "
                        + own.get(0).area[2] + "."));
        return ok(data);
    }

    /** POST news/push: count articles for the push type, a different run each day. */
    private Object push(StubServer.Req r) {
        int n = Math.max(1, r.i("count", 1)), type = r.i("type", 1);
        int start = (int) ((System.currentTimeMillis() / 86400000L * 7 + type * 3) % articles.size());
        List<Object> content = new ArrayList<>();
        for (int i = 0; i < Math.min(n, articles.size()); i++) content.add(json(articles.get((start + i) % articles.size()), r));
        return ok(m("content", content, "max_id", articles.get((start + content.size() - 1) % articles.size()).id));
    }

    /** GET news/page?id: the article as a web page, for the detail screen's web view. */
    private Object webPage(StubServer.Req r) {
        Article a = find(r.s("id", ""));
        if (a == null) return "<html><body><p>No such article.</p></body></html>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(a.title) + "</title></head><body>"
                + "<h1>" + esc(a.title) + "</h1><p>" + esc(a.source) + " · " + esc(a.area[2]) + " · "
                + Instant.ofEpochSecond(a.published) + "</p><p>" + esc(a.summary) + "</p></body></html>";
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
