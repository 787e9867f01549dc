// Stand-in for the remote API (test class path only): the data file and the answers computed from
// it. JSON names follow the app's model classes (@SerializedName).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class StubData {
    /** Items per page of every paged list. */
    static final int PAGE_SIZE = 3;
    static final String RESOURCE = "/stub-server-data.json";

    /** An HTTP error with its JSON body. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonObject body;
        HttpError(int code, JsonObject body) { super(body.toString()); this.code = code; this.body = body; }
        HttpError(int code, String message) { this(code, fail(message)); }
    }

    final String base;
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> posts, stories, highlights, broadcasts, channels;

    StubData(JsonObject root, String base) {
        this.base = base;
        for (JsonElement e : root.getAsJsonArray("users")) users.put(lng(e, "pk"), e.getAsJsonObject());
        posts = list(root, "posts");
        posts.sort(Comparator.comparingLong((JsonObject p) -> lng(p, "taken_at")).reversed());
        stories = list(root, "stories");
        stories.sort(Comparator.comparingLong(s -> lng(s, "taken_at")));
        highlights = list(root, "highlights");
        broadcasts = list(root, "broadcasts");
        channels = list(root, "igtv_channels");
    }

    /** Reads the data file: the class path resource, else the file named by stub.server.data or the source tree's. */
    static JsonObject load() throws IOException {
        InputStream in = StubData.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            File f = new File(System.getProperty("stub.server.data", "stubs/server/data/stub-server-data.json"));
            in = new FileInputStream(f);
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- small helpers ----
    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("status", "fail");
        return o;
    }
    static JsonObject ok(JsonObject o) { o.addProperty("status", "ok"); return o; }
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }
    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new com.google.gson.JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new com.google.gson.JsonPrimitive((Boolean) v);
        if (v instanceof List) { JsonArray a = new JsonArray(); for (Object x : (List<?>) v) a.add(json(x)); return a; }
        return new com.google.gson.JsonPrimitive(v.toString());
    }
    static long lng(JsonElement o, String k) { return o.getAsJsonObject().get(k).getAsLong(); }
    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
    private static List<JsonObject> list(JsonObject root, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (root.has(k)) for (JsonElement e : root.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }
    private static <T> List<T> where(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }
    private static <T> List<JsonObject> map(List<T> l, Function<T, JsonObject> f) { return l.stream().map(f).collect(Collectors.toList()); }

    // ---- users ----
    JsonObject user(long pk) {
        JsonObject u = users.get(pk);
        if (u == null) throw new HttpError(404, "User not found");
        return u;
    }
    JsonObject userByName(String name) {
        for (JsonObject u : users.values()) if (str(u, "username").equalsIgnoreCase(name)) return u;
        return null;
    }
    /** A user named by pk (digits) or else by username; 404 when unknown. */
    JsonObject userRef(String ref) {
        if (ref.matches("\\d{1,18}")) return user(Long.parseLong(ref));
        JsonObject u = userByName(ref);
        if (u == null) throw new HttpError(404, "User not found");
        return u;
    }
    List<Long> following(long pk) {
        List<Long> l = new ArrayList<>();
        JsonObject u = user(pk);
        if (u.has("following")) for (JsonElement e : u.getAsJsonArray("following")) l.add(e.getAsLong());
        return l;
    }
    String imageUrl(String name, int w, int h) { return base + "media/" + name + ".jpg?w=" + w + "&h=" + h; }

    /** The short user object (InstaUser). */
    JsonObject userJson(JsonObject u) {
        String name = str(u, "username");
        return obj("pk", lng(u, "pk"), "username", name, "full_name", str(u, "full_name"),
                "profile_pic_url", imageUrl("avatar_" + name, 150, 150), "profile_pic_id", lng(u, "pk") + "_pic",
                "is_private", u.has("is_private") && u.get("is_private").getAsBoolean());
    }
    JsonObject userJson(long pk) { return userJson(user(pk)); }

    /** The user object with counts, for the info calls and the current user. */
    JsonObject userInfo(JsonObject u) {
        long pk = lng(u, "pk");
        JsonObject o = userJson(u);
        o.addProperty("follower_count", users.keySet().stream().filter(p -> following(p).contains(pk)).count());
        o.addProperty("following_count", following(pk).size());
        o.addProperty("media_count", where(posts, p -> lng(p, "user") == pk).size());
        return ok(obj("user", o));
    }

    List<JsonObject> searchUsers(String q) {
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) return new ArrayList<>();
        return map(where(new ArrayList<>(users.values()), u -> str(u, "username").toLowerCase(Locale.ROOT).contains(needle)
                || str(u, "full_name").toLowerCase(Locale.ROOT).contains(needle)), this::userJson);
    }

    // ---- media ----
    /** Fields of one medium from "name WxH" (image) or "name.mp4 WxH" (video). */
    JsonObject medium(String spec) {
        String[] parts = spec.trim().split("\\s+");
        String[] size = parts[1].split("x");
        int w = Integer.parseInt(size[0]), h = Integer.parseInt(size[1]);
        boolean video = parts[0].endsWith(".mp4");
        String name = video ? parts[0].substring(0, parts[0].length() - 4) : parts[0];
        JsonArray candidates = new JsonArray();
        candidates.add(obj("url", imageUrl(name, w, h), "width", w, "height", h));
        if (w > 320) {
            int sh = Math.max(1, Math.round(h * 320f / w));
            candidates.add(obj("url", imageUrl(name, 320, sh), "width", 320, "height", sh));
        }
        JsonObject o = obj("media_type", video ? 2 : 1, "original_width", w, "original_height", h,
                "image_versions2", obj("candidates", candidates));
        if (video) {
            JsonArray versions = new JsonArray();
            versions.add(obj("type", 101, "width", w, "height", h, "url", base + "media/" + name + ".mp4"));
            o.add("video_versions", versions);
            // Every video gets has_audio true and a fixed video_duration of 1.0, whatever the
            // clip; the live service reports each video's own audio and length.
            o.addProperty("has_audio", true);
            o.addProperty("video_duration", 1.0);
        }
        return o;
    }

    private static void merge(JsonObject into, JsonObject from) { for (String k : from.keySet()) into.add(k, from.get(k)); }

    /** A post as FeedItem: one medium gives type 1 or 2, several a carousel (8). */
    JsonObject post(JsonObject p) {
        long pk = lng(p, "pk"), owner = lng(p, "user");
        JsonObject user = userJson(owner);
        // has_liked is always false here, while the live service reports whether the signed-in
        // user has liked the post.
        JsonObject o = obj("taken_at", lng(p, "taken_at"), "pk", pk, "id", pk + "_" + owner, "code", str(p, "code"),
                "user", user, "like_count", lng(p, "likes"), "has_liked", false,
                "caption", obj("pk", pk * 10, "text", str(p, "caption"), "user", user, "created_at", lng(p, "taken_at")));
        JsonArray media = p.getAsJsonArray("media");
        if (media.size() == 1) {
            merge(o, medium(media.get(0).getAsString()));
        } else {
            JsonArray children = new JsonArray();
            for (int i = 0; i < media.size(); i++) {
                long cpk = pk * 100 + i + 1;
                JsonObject c = obj("pk", cpk, "id", cpk + "_" + owner, "carousel_parent_id", pk + "_" + owner);
                merge(c, medium(media.get(i).getAsString()));
                children.add(c);
            }
            o.addProperty("media_type", 8);
            o.addProperty("carousel_media_count", media.size());
            o.add("carousel_media", children);
        }
        return o;
    }

    JsonObject postByCode(String code) {
        for (JsonObject p : posts) if (code.equals(str(p, "code"))) return ok(obj("items", List.of(post(p)), "num_results", 1));
        throw new HttpError(404, "Media not found");
    }

    /** A story or highlight item as TrayItem. */
    JsonObject trayItem(JsonObject s, long owner) {
        long pk = lng(s, "pk");
        JsonObject o = obj("pk", pk, "id", pk + "_" + owner, "taken_at", lng(s, "taken_at"),
                "expiring_at", lng(s, "taken_at") + 86400, "user", userJson(owner));
        merge(o, medium(str(s, "media")));
        if (!o.has("has_audio")) o.addProperty("has_audio", false);
        return o;
    }

    List<JsonObject> storyItems(long owner) {
        return map(where(stories, s -> lng(s, "user") == owner), s -> trayItem(s, owner));
    }

    /** ResultReelMedia of one user's story. */
    JsonObject reel(long owner) {
        List<JsonObject> items = storyItems(owner);
        long latest = items.isEmpty() ? 0 : lng(items.get(items.size() - 1), "taken_at");
        return obj("id", owner, "latest_reel_media", latest, "user", userJson(owner), "items", items, "media_count", items.size());
    }

    // ---- broadcasts ----
    JsonObject broadcast(JsonObject b) {
        long id = lng(b, "id"), t = lng(b, "published_time");
        String mpd = base + "media/broadcast_" + id + ".mpd";
        String[] cover = str(b, "cover").split("\\s+")[1].split("x");
        // viewer_count is always 3 and the DASH manifest is a static one-second clip, whereas the
        // live service reports a broadcast's actual audience and stream.
        return obj("id", id, "broadcast_status", str(b, "status"), "dash_manifest", manifest("broadcast_" + id), "expire_at", t + 86400,
                "cover_frame_url", imageUrl(str(b, "cover").split("\\s+")[0], Integer.parseInt(cover[0]), Integer.parseInt(cover[1])),
                "dash_playback_url", mpd, "dash_abr_playback_url", mpd, "broadcast_owner", userJson(lng(b, "user")),
                "published_time", t, "viewer_count", 3);
    }
    /** The DASH manifest (MPD) of a broadcast: one video representation whose BaseURL is media/<name>.mp4. */
    String manifest(String name) {
        return "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT1S\"><Period><AdaptationSet contentType=\"video\" mimeType=\"video/mp4\">"
                + "<Representation id=\"1\" bandwidth=\"100000\"><BaseURL>" + base + "media/" + name + ".mp4</BaseURL>"
                + "</Representation></AdaptationSet></Period></MPD>";
    }
    private List<JsonObject> casts(String status, Predicate<Long> owner) {
        return map(where(broadcasts, b -> status.equals(str(b, "status")) && owner.test(lng(b, "user"))), this::broadcast);
    }
    /** A PostLiveItem for one post-live broadcast. */
    private JsonObject postLiveItem(JsonObject cast) {
        return obj("pk", "post_live_" + lng(cast.getAsJsonObject("broadcast_owner"), "pk"),
                "user", cast.get("broadcast_owner"), "broadcasts", List.of(cast), "post_live_broadcasts", List.of());
    }

    /** BROADCAST_LIVE: live and post-live broadcasts of the accounts the user follows. */
    JsonObject liveBroadcasts(long me) {
        List<Long> f = following(me);
        return ok(obj("broadcasts", casts("active", f::contains),
                "post_live_broadcasts", map(casts("post_live", f::contains), this::postLiveItem)));
    }

    /** REELS_TRAY: the user and followed accounts that have stories, newest first, plus broadcasts. */
    JsonObject reelsTray(long me) {
        List<Long> who = new ArrayList<>(following(me));
        who.add(0, me);
        List<JsonObject> tray = new ArrayList<>();
        for (long pk : who) if (!storyItems(pk).isEmpty()) tray.add(reel(pk));
        tray.sort(Comparator.comparingLong((JsonObject r) -> lng(r, "latest_reel_media")).reversed());
        return ok(obj("tray", tray, "broadcasts", casts("active", who::contains),
                "post_live", obj("post_live_items", map(casts("post_live", who::contains), this::postLiveItem))));
    }

    /** STORY_USER: ReelsInfo of one user. */
    JsonObject userStory(long pk) {
        user(pk);
        List<JsonObject> live = casts("active", p -> p == pk), post = casts("post_live", p -> p == pk);
        return ok(obj("reel", storyItems(pk).isEmpty() ? null : reel(pk),
                "broadcast", live.isEmpty() ? null : live.get(0),
                "post_live_item", post.isEmpty() ? null : obj("pk", "post_live_" + pk, "user", userJson(pk), "broadcasts", post)));
    }

    // ---- highlights ----
    private JsonObject highlight(JsonObject h) {
        long owner = lng(h, "user");
        String[] c = str(h, "cover").split("\\s+");
        String[] size = c[1].split("x");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : h.getAsJsonArray("items")) items.add(trayItem(e.getAsJsonObject(), owner));
        return obj("id", str(h, "id"), "title", str(h, "title"), "user", userJson(owner), "items", items,
                "media_count", items.size(), "cover_media", obj("cropped_image_version",
                        obj("url", imageUrl(c[0], Integer.parseInt(size[0]), Integer.parseInt(size[1])),
                                "width", Integer.parseInt(size[0]), "height", Integer.parseInt(size[1]))));
    }

    /** HIGHLIGHTS_USER: the user's highlights and, when the user has videos, the tv channel. */
    JsonObject highlightsTray(long pk) {
        user(pk);
        List<JsonObject> videos = map(where(posts, p -> lng(p, "user") == pk), this::post);
        videos.removeIf(v -> v.get("media_type").getAsInt() != 2);
        JsonObject tv = null;
        if (!videos.isEmpty()) {
            videos.forEach(v -> v.addProperty("has_audio", true));
            tv = obj("id", "user_" + pk, "title", str(user(pk), "username"), "user", userJson(pk), "items", videos);
        }
        return ok(obj("tray", map(where(highlights, h -> lng(h, "user") == pk), this::highlight), "tv_channel", tv));
    }

    /** HIGHLIGHTS_MEDIA: {"reels": {id: highlight}} for the ids asked for. */
    JsonObject highlightMedia(List<String> ids) {
        JsonObject reels = new JsonObject();
        for (String id : ids) for (JsonObject h : highlights) if (id.equals(str(h, "id"))) reels.add(id, highlight(h));
        if (reels.size() == 0) throw new HttpError(404, "Highlight not found");
        return ok(obj("reels", reels));
    }

    // ---- lists and pages ----
    /** One page after max_id (the id of the previous page's last item): items under key, next_max_id, more_available. */
    static JsonObject page(List<JsonObject> all, String maxId, String key, Function<JsonObject, JsonElement> wrap) {
        int from = 0;
        if (maxId != null && !maxId.isEmpty()) {
            from = -1;
            for (int i = 0; i < all.size(); i++) if (maxId.equals(str(all.get(i), "id"))) from = i + 1;
            if (from < 0) throw new HttpError(404, "Unknown max_id " + maxId);
        }
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (JsonObject o : all.subList(from, to)) items.add(wrap.apply(o));
        boolean more = to < all.size();
        // next_max_id is simply the id of the page's last item and page() looks it up again in the
        // full list, whereas the live service's paging cursor need not be an item id.
        return ok(obj(key, items, "num_results", items.size(), "more_available", more,
                "next_max_id", more ? str(all.get(to - 1), "id") : null));
    }

    List<JsonObject> postsBy(Predicate<Long> owner) { return map(where(posts, p -> owner.test(lng(p, "user"))), this::post); }

    JsonObject timeline(long me, String maxId) {
        List<Long> f = following(me);
        return page(postsBy(u -> u == me || f.contains(u)), maxId, "feed_items", p -> obj("media_or_ad", p));
    }

    JsonObject userFeed(long pk, String maxId) {
        user(pk);
        JsonObject o = page(postsBy(u -> u == pk), maxId, "items", p -> p);
        o.add("user", userJson(pk));
        return o;
    }

    /** Explore: everyone else's posts, most liked first. */
    JsonObject explore(long me, String maxId) {
        List<JsonObject> l = postsBy(u -> u != me);
        l.sort(Comparator.comparingLong((JsonObject p) -> lng(p, "like_count")).reversed());
        return page(l, maxId, "items", p -> obj("media", p));
    }

    // ---- IGTV ----
    /** A channel by id or type: the data file's channels, "user_<pk>", or "user"/"my_channel" for the signed-in user. */
    private JsonObject channelInfo(String id, long me) {
        for (JsonObject c : channels) if (id.equals(str(c, "id")) || id.equals(str(c, "type"))) return c;
        long pk = id.equals("user") || id.equals("my_channel") ? me
                : id.matches("user_\\d{1,18}") ? Long.parseLong(id.substring(5)) : -1;
        if (pk < 0) throw new HttpError(404, "Channel not found");
        return obj("id", "user_" + pk, "type", "user", "title", str(user(pk), "username"));
    }
    private List<JsonObject> channelVideos(JsonObject c, long me) {
        String type = str(c, "type");
        List<Long> f = following(me);
        List<JsonObject> l = postsBy(u -> type.equals("popular") || (type.equals("chrono_following") ? f.contains(u)
                : str(c, "id").equals("user_" + u)));
        l.removeIf(v -> v.get("media_type").getAsInt() != 2);
        if (type.equals("popular")) l.sort(Comparator.comparingLong((JsonObject p) -> lng(p, "like_count")).reversed());
        return l;
    }

    /** One page of a channel as IgtvChannel: id, type, title, items, max_id (next page), more_available. */
    JsonObject channel(String id, String maxId, long me) {
        JsonObject c = channelInfo(id, me);
        JsonObject p = page(channelVideos(c, me), maxId, "items", v -> v);
        JsonObject o = obj("id", str(c, "id"), "type", str(c, "type"), "title", str(c, "title"),
                "items", p.get("items"), "max_id", p.get("next_max_id"), "more_available", p.get("more_available"));
        return ok(o);
    }

    JsonObject tvGuide(long me) {
        List<JsonObject> l = map(channels, c -> channel(str(c, "id"), null, me));
        l.forEach(c -> c.remove("status"));
        JsonObject mine = channel("user_" + me, null, me);
        mine.remove("status");
        return ok(obj("channels", l, "my_channel", mine));
    }
}
