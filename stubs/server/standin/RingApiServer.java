/*
 * Stand-in for the ring vendor's API server (not the vendor's code), written from what the app's URLManager,
 * MainActivity, MineFragment and QuitToolDialogFragment send and parse. Serves on 127.0.0.1:8209 (the hosts
 * api.ringsdk.example, api.ringvendor.example and api.vendor.example map to 127.0.0.1 by stubs/hosts):
 *   /requestApi/v144/<endpoint>  JSON API, GET or form POST; answers {"code","message","data"[,"pageNum","pageSize"]},
 *                                success code "000000" (wrdd/checkVip and wrdy/appsdkAuth answer their own shapes)
 *   /files/<ringId>.mp3          a generated short silent MP3 for each ring
 *   /videos/<vid>.mp4            a generated minimal MP4 for each video
 *   /images/<name>.png           a generated solid-colour PNG for any name
 * Real logic over the data file stubs/server/standin/ringapi.json (rings, albums, billboards, categories, videos,
 * comments, replies): list types and levels with paging (guess-you-like albums: the next batch on each call),
 * search, collects per user, play and like counts, SMS-code login, users, feedback, comments and replies. State
 * lives in memory for the JVM.
 * Billing answers stay in force (standin.Billing): checkVip says "0" (not a member), every VIP / CRBT order,
 * open and unsubscribe endpoint answers unpaid, unless Billing.isPaid(user) - set only by a test's own markPaid;
 * a member's price is that of the order that went through (Billing.orderedPaycode).
 * Test hooks: lastSmsCode(phone), feedbacks(), setVipPrice(phone, price), reset().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * All mutable state below is static, and every read or write of it, from request threads and from
 * the test hooks alike, happens inside synchronized (LOCK); start alone is guarded by the class
 * monitor instead, and it touches only the started flag plus whatever reset and StandIns.serve do.
 */
public final class RingApiServer {

    public static final int PORT = 8209;
    /**
     * Every file, video and image URL handed to the app is built on HOST; handle never looks at
     * the Host header, so any host name that resolves to this machine reaches the same routes.
     */
    static final String HOST = "http://api.ringsdk.example:" + PORT;
    /**
     * handle strips this prefix and api switches on the rest, so "/requestApi/v144/ring/list"
     * becomes the key "ring/list".
     */
    static final String PREFIX = "/requestApi/v144/";
    /**
     * Besides being ok()'s code, the same value marks a successful quit in quitRecords and is the
     * status of a good appsdkAuth answer.
     */
    static final String SUCCESS = "000000";
    static final String DATA_FILE = "stubs/server/standin/ringapi.json";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * One lock for all request and test-hook state, so a handler sees data, users, tokens and
     * codes change together, never halfway through a reset.
     */
    private static final Object LOCK = new Object();

    private static boolean started;

    // state, guarded by LOCK
    private static Data data;
    /**
     * Keyed by user id: the phone number for an SMS login, the unionid or uid for a third-party
     * sign-in through user/update.
     */
    private static final Map<String, User> users = new HashMap<>();
    /**
     * collectsOf also adds an empty entry when a user's collects are only read, so this map can
     * hold users who never collected anything.
     */
    private static final Map<String, Set<String>> collects = new HashMap<>(); // userId -> ring ids, in collect order
    private static final Map<String, String> smsCodes = new HashMap<>(); // phone -> last code sent
    /**
     * Written only by user/smsCode; phoneLogin compares it only when the request carries a sid.
     */
    private static final Map<String, String> smsSids = new HashMap<>(); // phone -> sid of the login code
    /**
     * Tokens are never removed except by reset: each phoneLogin and codeAuthToken adds a new one,
     * and earlier tokens for the same phone keep resolving to it.
     */
    private static final Map<String, String> tokens = new HashMap<>(); // access token -> phone
    /**
     * Filled only through setVipPrice; when present it overrides the price checkVip derives from
     * the ordered paycode.
     */
    private static final Map<String, String> vipPrices = new HashMap<>(); // phone -> VIP price in fen
    /**
     * Written only by appsdkAuth's quit callback; the last code reported for a phone wins, whether
     * or not it is SUCCESS.
     */
    private static final Map<String, String> quitRecords = new HashMap<>(); // phone -> code of the last quit record
    private static final List<Map<String, String>> feedbacks = new ArrayList<>();
    /**
     * One counter for comment ids, reply ids and order ids, so ids never repeat within a run: a
     * comment followed by a reply gives "cm1" and then "ym2".
     */
    private static int seq;
    private static int guessServed; // guess-you-like albums handed out so far: each call starts the next batch

    private RingApiServer() {
    }

    // ------------------------------------------------------------------ data file

    static final class Ring {
        /**
         * Fields are filled by Gson from the data file by name; owner ties a DIY ring (type 2) to
         * a user id for ring/query type 2 and user/info's diyCount, and created is compared as
         * text by NEWEST.
         */
        String id, name, singer, contentId, created, owner;
        /**
         * ring/list picks by type (1, 2, or 0 with scene 1, 2 or 3) and level; play and likes
         * start from the file, grow through ring/amount, and are restored by reset reloading the
         * file.
         */
        int type, level, scene, play, likes;
        /**
         * Category types matched against class/rings' classType; a ring listing several types
         * shows up in each of those categories.
         */
        int[] classes;
    }

    /**
     * banner and guess decide membership in album/list types 1 and 2; rings holds ring ids in
     * display order; play grows with every album/detail call and drives the hottest ordering.
     */
    static final class Album {
        String id, name, title, desc, created;
        int play;
        boolean banner, guess;
        List<String> rings;
    }

    /**
     * rings holds ring ids in chart order; billboard/list shows only their names, billboard/songs
     * the full ring entries.
     */
    static final class Billboard {
        String id, name, created;
        List<String> rings;
    }

    /**
     * Only entries with level 0 reach classify; type names the category's image and is the value
     * class/rings matches against Ring.classes.
     */
    static final class ClassEntry {
        String cid, name, title;
        int type, level;
    }

    /**
     * vid is numeric, while requests carry it as text, so lookups compare against
     * String.valueOf(vid).
     */
    static final class Video {
        int vid, play, share;
        String producerId, producer, title, desc, created;
    }

    /**
     * vid links the comment to a Video, cid is what replies and commentLike refer to; comments
     * from sendComment are appended after those from the file.
     */
    static final class Comment {
        String cid, userId, userName, content, created;
        int vid, likes;
    }

    /**
     * cid links the reply to its Comment; sendReply appends new replies after those from the file.
     */
    static final class Reply {
        String rid, cid, userId, userName, content, created;
    }

    /**
     * Root of the data file; Gson builds each List as an ArrayList, which is why sendComment and
     * sendReply can append to them, and reset replaces the whole object, dropping those additions
     * and all count changes.
     */
    static final class Data {
        List<Ring> rings;
        List<Album> albums;
        List<Billboard> billboards;
        List<ClassEntry> classes;
        List<Video> videos;
        List<Comment> comments;
        List<Reply> replies;
    }

    /**
     * accessToken holds only the token from the latest phone login; loginType "1" marks a phone
     * login, whose userId is the phone number.
     */
    static final class User {
        String userId, userName, nickName, loginType, accessToken, imageUrl;
    }

    // ------------------------------------------------------------------ lifecycle and test hooks

    /** Starts the server once per JVM on 127.0.0.1:8209 (daemon threads). */
    public static synchronized void start() {
        // A second call returns at once, so several tests can call start without opening the port
        // twice.
        if (started) {
            return;
        }
        // The data is loaded before the port opens, so the first request already finds it; an
        // unreadable data file throws here and serve is never called.
        reset();
        StandIns.serve(PORT, "RingApiServer", RingApiServer::handle);
        // Set only after serve returns, so if opening the port throws, a later start tries again.
        started = true;
    }

    /** Test hook: reloads the data file and forgets users, collects, codes, tokens, feedback and quit records. */
    public static void reset() {
        synchronized (LOCK) {
            // The path is relative to the JVM's working directory, so tests must run from the
            // directory that contains stubs.
            try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
                data = GSON.fromJson(in, Data.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            }
            // Clearing everything inside the same locked block as the reload means no request can
            // pair the fresh data with old users, tokens or codes.
            users.clear();
            collects.clear();
            smsCodes.clear();
            smsSids.clear();
            tokens.clear();
            vipPrices.clear();
            quitRecords.clear();
            feedbacks.clear();
            seq = 0;
            guessServed = 0;
        }
    }

    /** Test hook: the SMS code last sent to this phone by this server (login, telecom or unicom), or null. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) {
            return smsCodes.get(phone);
        }
    }

    /** Test hook: the feedback received so far (userName, content, type, time). */
    public static List<Map<String, String>> feedbacks() {
        synchronized (LOCK) {
            // A copy, so the caller can read it outside the lock while later feedback keeps
            // arriving.
            return new ArrayList<>(feedbacks);
        }
    }

    /** Test hook: the VIP price (fen, "1000" or "1500") checkVip reports for a paid user; default: the price ordered. */
    public static void setVipPrice(String phone, String price) {
        synchronized (LOCK) {
            // The price is stored as given, without checking that it is "1000" or "1500"; for any
            // other value checkVip's innercode comes from paycode and is null.
            vipPrices.put(phone, price);
        }
    }

    // ------------------------------------------------------------------ dispatch

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // getPath is the decoded path; the query string plays no part in routing.
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && path.endsWith(".mp3")) {
                // For example "/files/r12.mp3" gives the id "r12"; the silent MP3 is sent only
                // when a ring with that id exists, otherwise 404.
                String id = path.substring("/files/".length(), path.length() - ".mp3".length());
                boolean known;
                // Looked up under the lock because reset may swap data at the same time.
                synchronized (LOCK) {
                    known = ring(id) != null;
                }
                sendFile(ex, known, "audio/mpeg", SILENT_MP3);
            } else if (path.startsWith("/videos/") && path.endsWith(".mp4")) {
                String vid = path.substring("/videos/".length(), path.length() - ".mp4".length());
                boolean known;
                synchronized (LOCK) {
                    known = video(vid) != null;
                }
                sendFile(ex, known, "video/mp4", EMPTY_MP4);
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                // Any image name is accepted, so every album, billboard, category, video and user
                // picture URL built by image() resolves to the same PNG.
                sendFile(ex, true, "image/png", SOLID_PNG);
            } else if (path.startsWith(PREFIX)) {
                // Parameters are read before taking the lock, so reading the request body does not
                // hold up other requests.
                Map<String, String> p = StandIns.params(ex);
                Object answer;
                // Only the endpoint logic runs under the lock; the answer is serialised and sent
                // after it is released.
                synchronized (LOCK) {
                    answer = api(path.substring(PREFIX.length()), p);
                }
                // api gives null only for an endpoint name it does not know.
                if (answer == null) {
                    StandIns.sendJson(ex, 404, GSON.toJson(fail("404", "接口不存在")));
                } else {
                    StandIns.sendJson(ex, 200, GSON.toJson(answer));
                }
            } else {
                StandIns.sendJson(ex, 404, GSON.toJson(fail("404", "接口不存在")));
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from an endpoint or from parameter parsing becomes a 500 with
            // the same code/message shape as fail.
            StandIns.sendJson(ex, 500, GSON.toJson(fail("500", "服务器内部错误")));
        }
    }

    private static void sendFile(HttpExchange ex, boolean known, String type, byte[] body) throws IOException {
        if (known) {
            StandIns.send(ex, 200, type, body);
        } else {
            StandIns.send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Missing or unparsable numbers fall back to the defaults given to num; ring/list defaults
     * pageNo to 1 because its pages count from 1, every other list counts from 0.
     */
    private static Object api(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            // 铃声
            case "ring/list":
                return ringList(p.get("userId"), p.get("listType"), num(p.get("level"), 0),
                        num(p.get("pageSize"), 20), num(p.get("pageNo"), 1));
            case "ring/search":
                return ringSearch(num(p.get("searchType"), 0), p.get("keyword"));
            case "ring/query":
                return ringQuery(num(p.get("queryType"), 0), p.get("userId"),
                        num(p.get("pageSize"), 20), num(p.get("pageNo"), 0));
            case "ring/amount":
                return ringAmount(p.get("ringId"), p.get("type"));
            case "ring/collect":
                return collect(p.get("type"), p.get("userId"), p.get("ringId"));
            // 歌单、榜单
            case "album/list":
                return albumList(num(p.get("type"), 0), num(p.get("pageSize"), 20), num(p.get("pageNo"), 0));
            case "album/detail":
                return albumDetail(p.get("albumId"));
            case "billboard/list":
                return billboardList();
            case "billboard/songs":
                return billboardSongs(p.get("billboardId"));
            // 分类
            case "class/classify":
                return classify();
            case "class/types":
                return classTypes();
            case "class/rings":
                return classRings(num(p.get("classType"), -1), num(p.get("pageSize"), 20), num(p.get("pageNo"), 0));
            // 视频
            case "video/list":
                return videoList(num(p.get("pageSize"), 20), num(p.get("pageNo"), 0));
            case "video/comments":
                return comments(p.get("vid"), num(p.get("pageSize"), 20), num(p.get("pageNo"), 0));
            case "video/commentLike":
                return commentLike(p.get("cid"));
            case "video/sendComment":
                return sendComment(p.get("vid"), p.get("userId"), p.get("content"));
            case "video/replies":
                return replies(p.get("cid"), num(p.get("pageSize"), 20), num(p.get("pageNo"), 0));
            case "video/sendReply":
                return sendReply(p.get("cid"), p.get("userId"), p.get("content"));
            // 用户
            case "user/smsCode":
                return smsCode(p.get("phone"), true);
            case "user/phoneLogin":
                return phoneLogin(p.get("code"), p.get("phone"), p.get("sid"));
            case "user/update":
                return updateUser(p);
            case "user/get":
                return getUser(p.get("userId"));
            case "user/info":
                return userInfo(p.get("userId"));
            case "user/feedback":
                return feedback(p.get("userName"), p.get("content"), p.get("type"));
            // 电信
            case "telecom/applyCode":
            // Both telecom code requests store a code the same way and return no sid.
            case "telecom/applyOpenCrbtCode":
                return smsCode(p.get("phone"), false);
            case "telecom/confirmCode":
            case "telecom/openCrbt":
                // Both telecom confirmations consume the SMS code and then defer to Billing.
                return confirmOrder(p.get("phone"), p.get("code"));
            case "telecom/setCrbt":
                // The ring must exist, then the user id must be paid; no SMS code is involved.
                return ring(p.get("ringId")) == null ? fail("100005", "铃声不存在") : paidOnly(p.get("userId"));
            case "telecom/unsubVip":
                return unsub(p.get("phone"));
            case "telecom/isCrbt":
                // isCrbt asks Billing about the phone, queryIsVip about the user id; a third-party
                // user id counts as paid only if a test marked that id itself.
                return paidOnly(p.get("phone"));
            case "telecom/queryIsVip":
                return paidOnly(p.get("userId"));
            // 联通
            case "unicom/sendLoginCode":
                return smsCode(p.get("phone"), false);
            case "unicom/codeAuthToken":
                return codeAuthToken(p.get("phone"), p.get("code"));
            case "unicom/queryUserInfo":
                return queryUserInfo(p.get("access_token"));
            case "unicom/openAccount":
                // openAccount needs both a matching code and a valid token; the code is checked
                // here but not removed.
                return codeMatches(p.get("phone"), p.get("code")) ? tokenOrder(p.get("access_token"))
                        : fail("100002", "验证码错误");
            case "unicom/orderVip":
                return tokenOrder(p.get("access_token"));
            case "unicom/buyVipTone":
                return ring(p.get("ringId")) == null ? fail("100005", "铃声不存在") : tokenOrder(p.get("access_token"));
            case "unicom/unsubVip":
                // The token is looked up first, then the phone it was issued to is unsubscribed.
                return tokens.containsKey(str(p.get("access_token")))
                        ? unsub(tokens.get(p.get("access_token"))) : fail("200003", "授权无效，请重新验证");
            // 会员鉴权
            case "wrdd/checkVip":
                return checkVip(p.get("phone"));
            // appsdkAuth gets the whole parameter map because which keys it reads depends on
            // method and callback.
            case "wrdy/appsdkAuth":
                return appsdkAuth(p);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ rings

    private static Map<String, Object> ringList(String userId, String listType, int level, int pageSize, int pageNo) {
        List<Ring> list = new ArrayList<>();
        // A missing listType becomes "" and falls to the default case.
        String type = str(listType);
        for (Ring r : data.rings) {
            // Level 0 means no level filter.
            if (level != 0 && r.level != level) {
                continue;
            }
            boolean take;
            switch (type) {
                case "1": // 彩铃
                case "10":
                case "11":
                    take = r.type == 1;
                    break;
                case "2": // DIY
                    take = r.type == 2;
                    break;
                case "111": // 来电铃声
                    take = r.type == 0 && r.scene == 1;
                    break;
                case "112": // 短信铃声
                case "12":
                    take = r.type == 0 && r.scene == 2;
                    break;
                case "113": // 闹钟铃声
                case "13":
                    take = r.type == 0 && r.scene == 3;
                    break;
                // The default also covers any unknown listType, taking every ring that is not DIY.
                default: // 0 随机、3/6 最新、4/7 最热、5 精选
                    take = r.type != 2;
            }
            if (take) {
                list.add(r);
            }
        }
        // List type "0" keeps the data file's order, nothing is shuffled; types 2, 3 and 6 sort
        // newest first, 5 by likes, and every other value, known or not, hottest first.
        switch (type) {
            case "2":
            case "3":
            case "6":
                list.sort(NEWEST);
                break;
            case "5":
                // Most likes first, ties by ascending id.
                list.sort(Comparator.comparingInt((Ring r) -> -r.likes).thenComparing(r -> r.id));
                break;
            case "0":
                break;
            default:
                list.sort(HOTTEST);
        }
        // 页码从1开始，0也是第一页
        int page = Math.max(pageNo, 1);
        // pageNo 2 with pageSize 20 gives page index 1, rings 21 to 40 of the sorted list, and
        // pageNum is reported as 2; the other list endpoints report 0-based pages.
        return okList(ringsJson(page(list, page - 1, pageSize), userId), page, pageSize);
    }

    private static Map<String, Object> ringSearch(int searchType, String keyword) {
        // Matching is a case-insensitive substring test on the trimmed keyword.
        String key = str(keyword).trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return fail("100001", "请输入搜索内容");
        }
        List<Ring> list = new ArrayList<>();
        for (Ring r : data.rings) {
            boolean byName = r.name.toLowerCase(Locale.ROOT).contains(key);
            boolean bySinger = r.singer.toLowerCase(Locale.ROOT).contains(key);
            // searchType 1 matches names only, 2 singers only, any other value either one.
            if (searchType == 1 ? byName : searchType == 2 ? bySinger : byName || bySinger) {
                list.add(r);
            }
        }
        list.sort(HOTTEST);
        // Search results are not paged, and with no user id every collect flag is false.
        return ok(ringsJson(list, null));
    }

    private static Map<String, Object> ringQuery(int queryType, String userId, int pageSize, int pageNo) {
        // Login is checked only as a non-empty userId; the id need not belong to a registered
        // user.
        if (str(userId).isEmpty()) {
            return fail("100003", "请先登录");
        }
        List<Ring> list = new ArrayList<>();
        // A ring collected again keeps its first position, because adding an existing element
        // leaves a LinkedHashSet's order as it was.
        if (queryType == 6) { // 收藏，最近收藏的在前
            for (String id : collectsOf(userId)) {
                // Collects are stored oldest first, so inserting each at the front gives newest
                // first: collecting a, b, c lists c, b, a.
                list.add(0, ring(id));
            }
        } else if (queryType == 2) { // 自己的DIY铃声
            for (Ring r : data.rings) {
                if (r.type == 2 && userId.equals(r.owner)) {
                    list.add(r);
                }
            }
            list.sort(NEWEST);
        }
        // Any queryType other than 6 or 2 gives an empty page with a success code.
        int page = Math.max(pageNo, 0);
        return okList(ringsJson(page(list, page, pageSize), userId), page, pageSize);
    }

    private static Map<String, Object> ringAmount(String ringId, String type) {
        Ring r = ring(ringId);
        if (r == null) {
            return fail("100005", "铃声不存在");
        }
        // "0" adds a like, "1" a play; plays also move the ring up in every HOTTEST ordering until
        // reset.
        if ("0".equals(type)) {
            r.likes++;
        } else if ("1".equals(type)) {
            r.play++;
        } else {
            return fail("100001", "参数错误");
        }
        // With Gson's default settings a null data is left out of the JSON, so this answer carries
        // only code and message.
        return ok(null);
    }

    private static Map<String, Object> collect(String type, String userId, String ringId) {
        if (str(userId).isEmpty()) {
            return fail("100003", "请先登录");
        }
        if (ring(ringId) == null) {
            return fail("100005", "铃声不存在");
        }
        // Adding a ring already collected, or removing one not collected, changes nothing and
        // still answers success.
        if ("1".equals(type)) {
            collectsOf(userId).add(ringId);
        } else if ("0".equals(type)) {
            collectsOf(userId).remove(ringId);
        } else {
            return fail("100001", "参数错误");
        }
        return ok(null);
    }

    /**
     * Creates and stores an empty set on first use, even when the caller only reads it.
     */
    private static Set<String> collectsOf(String userId) {
        Set<String> set = collects.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            collects.put(userId, set);
        }
        return set;
    }

    /**
     * Most plays first, ties by ascending id: plays 50, 80, 80 on ids b, c, a give a, c, b.
     */
    private static final Comparator<Ring> HOTTEST = Comparator.comparingInt((Ring r) -> -r.play).thenComparing(r -> r.id);
    /**
     * Dates are compared as text, so the order is by time only while every created value uses the
     * same fixed-width layout; only that comparison is reversed, ties still go by ascending id.
     */
    private static final Comparator<Ring> NEWEST = Comparator.comparing((Ring r) -> r.created).reversed()
            .thenComparing(r -> r.id);

    private static List<Map<String, Object>> ringsJson(List<Ring> rings, String userId) {
        // Without a user id every collect flag is false, and no entry is created in collects.
        Set<String> collected = str(userId).isEmpty() ? Collections.<String>emptySet() : collectsOf(userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Ring r : rings) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ringId", r.id);
            m.put("ringName", r.name);
            m.put("ringContentId", r.contentId);
            // These URLs point back at this server's /files route, which serves the MP3 only while
            // the ring exists.
            m.put("ringDownloadUrl", HOST + "/files/" + r.id + ".mp3");
            m.put("ringProducer", r.singer);
            m.put("ringPlayAmount", String.valueOf(r.play));
            m.put("ringClickRate", String.valueOf(r.likes));
            m.put("ringType", r.type);
            m.put("operateType", r.type == 1 ? 3 : 0);
            m.put("collect", collected.contains(r.id));
            // No per-user like state is kept; ring/amount only raises the shared count, so this
            // flag is always false.
            m.put("likes", false);
            out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ albums and billboards

    private static Map<String, Object> albumList(int type, int pageSize, int pageNo) {
        List<Album> list = new ArrayList<>();
        for (Album a : data.albums) {
            // Type 1 keeps banner albums only, type 2 guess-you-like albums only, every other type
            // all albums.
            if ((type == 1 && !a.banner) || (type == 2 && !a.guess)) {
                continue;
            }
            list.add(a);
        }
        // Types 3 and 5 sort by created text, newest first, with ties by id; types not named here
        // keep the file's order.
        if (type == 3 || type == 5) { // 最新
            list.sort(Comparator.comparing((Album a) -> a.created).reversed().thenComparing(a -> a.id));
        } else if (type == 4 || type == 6 || type == 7) { // 最热、排行
            list.sort(Comparator.comparingInt((Album a) -> -a.play).thenComparing(a -> a.id));
        } else if (type == 2 && !list.isEmpty()) { // 猜你喜欢：每次换一批，轮流
            // With 5 guess albums and pageSize 2, successive calls show a0 a1, then a2 a3, then a4
            // a0, since the list is rotated left by the albums already served.
            Collections.rotate(list, -(guessServed % list.size()));
            // The counter moves by what one page can show; a page size of 0 or less adds nothing
            // or subtracts, so the next call does not move forward.
            guessServed += Math.min(pageSize, list.size());
        }
        // Paging applies after the rotation, so page 1 of a guess call is the batch after the one
        // this call starts with.
        int page = Math.max(pageNo, 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Album a : page(list, page, pageSize)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("albumId", a.id);
            m.put("albumName", a.name);
            m.put("albumTitle", a.title);
            m.put("albumSmallDesc", a.desc);
            m.put("albumPlayCount", String.valueOf(a.play));
            m.put("albumSmallImageUrl", image("album_" + a.id + "_small"));
            m.put("albumBigImageUrl", image("album_" + a.id + "_big"));
            out.add(m);
        }
        return okList(out, page, pageSize);
    }

    private static Map<String, Object> albumDetail(String albumId) {
        for (Album a : data.albums) {
            if (a.id.equals(albumId)) {
                // Viewing an album's detail counts as one play, which moves it up in the hottest
                // album lists.
                a.play++;
                // Rings come in the order the album lists them, with no collect flags.
                return ok(ringsJson(rings(a.rings), null));
            }
        }
        return fail("100005", "歌单不存在");
    }

    private static Map<String, Object> billboardList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Billboard b : data.billboards) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("billboard_id", b.id);
            m.put("billboard_name", b.name);
            m.put("image_url", image("billboard_" + b.id));
            m.put("createTime", b.created);
            List<Map<String, Object>> songs = new ArrayList<>();
            for (Ring r : rings(b.rings)) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("song_name", r.name);
                songs.add(s);
            }
            m.put("musicItemList", songs);
            out.add(m);
        }
        // All billboards come back as a single page: pageNum 1 and pageSize equal to their count.
        return okList(out, 1, out.size());
    }

    private static Map<String, Object> billboardSongs(String billboardId) {
        for (Billboard b : data.billboards) {
            if (b.id.equals(billboardId)) {
                // Rings come in chart order, with no collect flags.
                return ok(ringsJson(rings(b.rings), null));
            }
        }
        return fail("100005", "榜单不存在");
    }

    // ------------------------------------------------------------------ categories

    private static Map<String, Object> classify() {
        // 分类页只列普通分类，VIP专区走会员判断
        List<ClassEntry> list = new ArrayList<>();
        for (ClassEntry c : data.classes) {
            // Only level 0 entries are listed here; class/types returns every level.
            if (c.level == 0) {
                list.add(c);
            }
        }
        return ok(classesJson(list));
    }

    private static Map<String, Object> classTypes() {
        return ok(classesJson(data.classes));
    }

    private static List<Map<String, Object>> classesJson(List<ClassEntry> classes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (ClassEntry c : classes) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", c.cid);
            m.put("className", c.name);
            m.put("classTitle", c.title);
            m.put("classPhotoUrl", image("class_" + c.type));
            m.put("classType", c.type);
            m.put("classLevel", c.level);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> classRings(int classType, int pageSize, int pageNo) {
        List<Ring> list = new ArrayList<>();
        for (Ring r : data.rings) {
            // A missing or unparsable classType becomes -1, which matches no ring unless the data
            // file uses -1 as a category.
            for (int c : r.classes) {
                if (c == classType) {
                    list.add(r);
                    break;
                }
            }
        }
        // Hottest first, and without a user every collect flag is false.
        list.sort(HOTTEST);
        int page = Math.max(pageNo, 0);
        return okList(ringsJson(page(list, page, pageSize), null), page, pageSize);
    }

    // ------------------------------------------------------------------ videos

    private static Map<String, Object> videoList(int pageSize, int pageNo) {
        int page = Math.max(pageNo, 0);
        List<Map<String, Object>> out = new ArrayList<>();
        // Videos keep the file's order; a page size of 0 or less on page 0 returns them all.
        for (Video v : page(data.videos, page, pageSize)) {
            // Counted on every call, so comments added by sendComment show up at once.
            int count = 0;
            for (Comment c : data.comments) {
                if (c.vid == v.vid) {
                    count++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("vid", v.vid);
            m.put("producerId", v.producerId);
            m.put("videoProducer", v.producer);
            m.put("videoState", 1);
            m.put("videoTitle", v.title);
            m.put("videoDesc", v.desc);
            m.put("videoUrl", HOST + "/videos/" + v.vid + ".mp4");
            m.put("videoImageUrl", image("video_" + v.vid));
            m.put("videoPlayCount", v.play);
            m.put("videoShareCount", v.share);
            m.put("videoCommentCount", count);
            m.put("videoCreateTime", v.created);
            out.add(m);
        }
        return okList(out, page, pageSize);
    }

    private static Map<String, Object> comments(String vid, int pageSize, int pageNo) {
        // Ids are matched as text, so "07" does not find video 7.
        if (video(vid) == null) {
            return fail("100005", "视频不存在");
        }
        List<Comment> list = new ArrayList<>();
        for (Comment c : data.comments) {
            if (String.valueOf(c.vid).equals(vid)) {
                // Inserting at the front reverses stored order, which is oldest first because
                // sendComment appends.
                list.add(0, c); // 最新的在前
            }
        }
        int page = Math.max(pageNo, 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : page(list, page, pageSize)) {
            int replyCount = 0;
            // Counts come from all replies, including ones added by sendReply.
            for (Reply r : data.replies) {
                if (r.cid.equals(c.cid)) {
                    replyCount++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", c.cid);
            m.put("userName", c.userName);
            m.put("userImageUrl", image("user"));
            m.put("content", c.content);
            m.put("createTime", c.created);
            m.put("likesCount", c.likes);
            m.put("replyCount", replyCount);
            out.add(m);
        }
        return okList(out, page, pageSize);
    }

    private static Map<String, Object> commentLike(String cid) {
        Comment c = comment(cid);
        if (c == null) {
            return fail("100005", "评论不存在");
        }
        c.likes++;
        return ok(null);
    }

    private static Map<String, Object> sendComment(String vid, String userId, String content) {
        Video v = video(vid);
        if (v == null) {
            return fail("100005", "视频不存在");
        }
        // Content that is missing or only whitespace is refused; the stored content is not
        // trimmed.
        if (str(content).trim().isEmpty()) {
            return fail("100001", "评论内容不能为空");
        }
        Comment c = new Comment();
        // The shared counter keeps comment ids apart from reply and order ids.
        c.cid = "cm" + (++seq);
        c.vid = v.vid;
        // The user id is stored as given; it does not have to belong to a registered user.
        c.userId = str(userId);
        c.userName = displayName(userId);
        c.content = content;
        // The current time in the JVM's default time zone, to the minute.
        c.created = now("yyyy-MM-dd HH:mm");
        data.comments.add(c);
        return ok(null);
    }

    private static Map<String, Object> replies(String cid, int pageSize, int pageNo) {
        if (comment(cid) == null) {
            return fail("100005", "评论不存在");
        }
        List<Reply> list = new ArrayList<>();
        for (Reply r : data.replies) {
            if (r.cid.equals(cid)) {
                list.add(0, r); // 最新的在前
            }
        }
        int page = Math.max(pageNo, 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Reply r : page(list, page, pageSize)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rid", r.rid);
            m.put("cid", r.cid);
            m.put("userName", r.userName);
            m.put("userImageUrl", image("user"));
            m.put("content", r.content);
            m.put("createTime", r.created);
            out.add(m);
        }
        return okList(out, page, pageSize);
    }

    private static Map<String, Object> sendReply(String cid, String userId, String content) {
        if (comment(cid) == null) {
            return fail("100005", "评论不存在");
        }
        if (str(content).trim().isEmpty()) {
            return fail("100001", "回复内容不能为空");
        }
        Reply r = new Reply();
        // Drawn from the same counter as comment ids, so "cm" and "ym" ids never share a number in
        // one run.
        r.rid = "ym" + (++seq);
        r.cid = cid;
        r.userId = str(userId);
        r.userName = displayName(userId);
        r.content = content;
        r.created = now("yyyy-MM-dd HH:mm");
        data.replies.add(r);
        return ok(null);
    }

    /**
     * A registered user shows as their nickname, a missing id as the guest name, and an
     * unregistered id as the id itself.
     */
    private static String displayName(String userId) {
        User u = users.get(str(userId));
        if (u != null) {
            return u.nickName;
        }
        return str(userId).isEmpty() ? "游客" : userId;
    }

    // ------------------------------------------------------------------ users

    /** Sends (here: stores) a new 6-digit code for the phone; the login code also gets a sid. */
    private static Map<String, Object> smsCode(String phone, boolean login) {
        // Only an 11-digit number starting with 1 passes, such as 13800001234.
        if (!isPhone(phone)) {
            return fail("100001", "手机号码格式不对");
        }
        // A random number below one million, zero-padded to six digits, so 42 becomes "000042"; it
        // replaces the phone's earlier code whichever endpoint sent that one.
        smsCodes.put(phone, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        // Telecom and unicom requests return no sid and leave any earlier login sid in place.
        if (!login) {
            return ok(null);
        }
        String sid = hex(16);
        smsSids.put(phone, sid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sid", sid);
        return ok(m);
    }

    private static boolean codeMatches(String phone, String code) {
        // A missing or empty code never matches, even if no code was stored.
        return !str(code).isEmpty() && code.equals(smsCodes.get(str(phone)));
    }

    /** SMS-code login; an unknown phone is registered on its first login. */
    private static Map<String, Object> phoneLogin(String code, String phone, String sid) {
        if (!isPhone(phone)) {
            return fail("100001", "手机号码格式不对");
        }
        // The sid is compared only when the request sends one; a request without it passes on the
        // code alone.
        if (!codeMatches(phone, code) || (sid != null && !sid.equals(smsSids.get(phone)))) {
            return fail("100002", "验证码错误");
        }
        // Code and sid are removed on success, so each code logs in once.
        smsCodes.remove(phone);
        smsSids.remove(phone);
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.userId = phone;
            u.userName = phone;
            // The last four digits name a new user: 13800001234 becomes 铃声用户1234.
            u.nickName = "铃声用户" + phone.substring(phone.length() - 4);
            u.loginType = "1";
            users.put(phone, u);
        }
        // Every login issues a fresh token; the earlier ones stay in tokens.
        u.accessToken = newToken(phone);
        return ok(loginJson(u));
    }

    /** Third-party (WeChat / QQ / Weibo) sign-in: creates or updates the user from the platform's fields. */
    private static Map<String, Object> updateUser(Map<String, String> p) {
        // When a unionid key is present it wins even if empty, and the request then fails even if
        // uid is set.
        String id = p.containsKey("unionid") ? p.get("unionid") : p.get("uid");
        if (str(id).isEmpty()) {
            return fail("100001", "参数错误");
        }
        User u = users.get(id);
        if (u == null) {
            u = new User();
            u.userId = id;
            u.userName = id;
            users.put(id, u);
        }
        // Without screen_name the nickname falls back to the id; it is overwritten on each
        // sign-in.
        u.nickName = p.containsKey("screen_name") ? p.get("screen_name") : id;
        u.loginType = str(p.get("loginType"));
        // May be null, in which case user/info shows the generated user image.
        u.imageUrl = p.get("profile_image_url");
        return ok(null);
    }

    private static Map<String, Object> getUser(String userId) {
        User u = users.get(str(userId));
        return u == null ? fail("100003", "用户不存在") : ok(loginJson(u));
    }

    private static Map<String, Object> loginJson(User u) {
        // Paid is asked of Billing by user id, which for a phone login is the phone number.
        boolean paid = Billing.isPaid(u.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.userName);
        m.put("userNickName", u.nickName);
        m.put("userState", 1);
        m.put("userLevel", paid ? 1 : 0);
        m.put("userType", 0);
        m.put("userLoginType", u.loginType);
        m.put("accessToken", u.accessToken);
        // A paid user gets the current year and month; an unpaid one an empty string.
        m.put("vipDate", paid ? now("yyyy-MM") : "");
        return m;
    }

    private static Map<String, Object> userInfo(String userId) {
        User u = users.get(str(userId));
        if (u == null) {
            return fail("100003", "用户不存在");
        }
        // Counted from the data file's DIY rings owned by this id.
        int diy = 0;
        for (Ring r : data.rings) {
            if (r.type == 2 && u.userId.equals(r.owner)) {
                diy++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.userName);
        m.put("userNickName", u.nickName);
        // Only phone logins report a phone, since their user id is the number.
        m.put("userPhone", "1".equals(u.loginType) ? u.userId : "");
        m.put("userImageUrl", u.imageUrl != null ? u.imageUrl : image("user"));
        m.put("userImageSmall", image("user"));
        m.put("userSex", 0);
        // Reading the count goes through collectsOf, so it also creates an empty collects entry
        // for this user.
        m.put("collectCount", collectsOf(u.userId).size());
        m.put("diyCount", diy);
        return ok(m);
    }

    private static Map<String, Object> feedback(String userName, String content, String type) {
        if (str(content).trim().isEmpty()) {
            return fail("100001", "反馈内容不能为空");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userName", str(userName));
        f.put("content", content);
        f.put("type", str(type));
        f.put("time", now("yyyy-MM-dd HH:mm:ss"));
        // Kept only in memory for feedbacks() to read; nothing is checked about userName or type.
        feedbacks.add(f);
        return ok(null);
    }

    // ------------------------------------------------------------------ CRBT / VIP orders (billing stays in force)

    private static Map<String, Object> paidOnly(String user) {
        // Whether any order, open or query succeeds depends only on Billing.
        return Billing.isPaid(user) ? ok(null) : fail("200001", "用户未开通或未完成支付");
    }

    /** Telecom VIP order / CRBT opening confirmed with the SMS code. */
    private static Map<String, Object> confirmOrder(String phone, String code) {
        if (!codeMatches(phone, code)) {
            return fail("100002", "验证码错误");
        }
        // The code is used up before billing is asked, so an unpaid attempt still needs a new code
        // to retry.
        smsCodes.remove(phone);
        return paidOnly(phone);
    }

    private static Map<String, Object> unsub(String phone) {
        // Unsubscribing needs a paid user, and Billing.cancel makes every later paid check fail
        // until a test marks the user again.
        if (!Billing.isPaid(phone)) {
            return fail("200002", "未开通会员，无需退订");
        }
        Billing.cancel(phone);
        return ok(null);
    }

    private static Map<String, Object> codeAuthToken(String phone, String code) {
        if (!codeMatches(phone, code)) {
            return fail("100002", "验证码错误");
        }
        // The code is used up and a new token is bound to the phone; no user record is created
        // here.
        smsCodes.remove(phone);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", newToken(phone));
        return ok(m);
    }

    private static Map<String, Object> queryUserInfo(String token) {
        if (!tokens.containsKey(str(token))) {
            return fail("200003", "授权无效，请重新验证");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("netType", 4);
        return ok(m);
    }

    /** Unicom order (open CRBT account, VIP, CRBT tone) for the phone the token was issued to. */
    private static Map<String, Object> tokenOrder(String token) {
        // The token stands for the phone it was issued to, and that phone's billing decides the
        // answer.
        String phone = tokens.get(str(token));
        if (phone == null) {
            return fail("200003", "授权无效，请重新验证");
        }
        return paidOnly(phone);
    }

    private static String newToken(String phone) {
        // 32 random hex digits, bound to the phone until reset.
        String token = hex(32);
        tokens.put(token, phone);
        return token;
    }

    // ------------------------------------------------------------------ checkVip, appsdkAuth

    /** ResultModel: code = VIP price in fen for a member, "0" otherwise; message "100000" = quit this month. */
    private static Map<String, Object> checkVip(String phone) {
        Map<String, Object> m = new LinkedHashMap<>();
        // A missing phone gives an empty code with no innercode, unlike the "0" of an unpaid user.
        if (str(phone).isEmpty()) {
            m.put("code", "");
            m.put("message", "缺少手机号码");
            return m;
        }
        if (Billing.isPaid(phone)) {
            // A setVipPrice value wins; otherwise an order with the 1500 paycode gives "1500", and
            // any other case, including a test's markPaid with no order at all, gives "1000".
            String price = vipPrices.containsKey(phone) ? vipPrices.get(phone)
                    : paycode("1500").equals(Billing.orderedPaycode(phone)) ? "1500" : "1000";
            m.put("code", price);
            // A successful quit callback also cancels billing, so "100000" shows only when the
            // user has been marked paid again after that quit.
            m.put("message", SUCCESS.equals(quitRecords.get(phone)) ? "100000" : SUCCESS);
            m.put("innercode", paycode(price));
        } else {
            m.put("code", "0");
            m.put("message", "未开通会员");
            m.put("innercode", "");
        }
        return m;
    }

    /** QuitOrderModel: order data for a quit (method=quit) or an order (method=order), or the quit record. */
    private static Map<String, Object> appsdkAuth(Map<String, String> p) {
        String phone = str(p.get("phone"));
        String price = str(p.get("price"));
        String method = str(p.get("method"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (phone.isEmpty()) {
            m.put("status", "-201");
            m.put("message", "缺少手机号码");
            return m;
        }
        // A quit call that carries the callback marker, or that cpid, is a report of a quit result
        // rather than a request for quit data.
        if ("quit".equals(method) && ("quit".equals(p.get("callback")) || "1029".equals(p.get("cpid")))) {
            // 记录退订结果
            String code = str(p.get("code"));
            // Whatever code arrives is recorded and answered with SUCCESS; only a SUCCESS code
            // also cancels billing.
            quitRecords.put(phone, code);
            if (SUCCESS.equals(code)) {
                Billing.cancel(phone);
            }
            m.put("status", SUCCESS);
            return m;
        }
        // Apart from the callback above, only quit and order requests are served.
        if (!"quit".equals(method) && !"order".equals(method)) {
            m.put("status", "-200");
            m.put("message", "参数错误");
            return m;
        }
        // Only the prices "1000" and "1500" have a paycode; any other price is refused.
        if (paycode(price) == null) {
            m.put("status", "-203");
            m.put("message", "价格无效");
            return m;
        }
        // A quit after a successful recorded quit is refused while the user stays unpaid.
        if ("quit".equals(method) && SUCCESS.equals(quitRecords.get(phone)) && !Billing.isPaid(phone)) {
            m.put("status", "-2031");
            m.put("message", "已经退订");
            return m;
        }
        m.put("status", SUCCESS);
        m.put("usercode", phone);
        m.put("clientid", "86009527");
        m.put("key", "6b3f9a1c2d8e4f70");
        m.put("keyversion", "1");
        m.put("ordertype", "3");
        // Order ids are the current time to the second plus four digits of the shared counter
        // modulo 10000: counter 12 gives "0012", counter 10000 gives "0000".
        m.put("orderid", "LR" + now("yyyyMMddHHmmss") + String.format(Locale.ROOT, "%04d", ++seq % 10000));
        m.put("paytype", 1);
        m.put("paycode", paycode(price));
        if ("order".equals(method)) {
            // A price of 1500 fen picks the higher tier; every other accepted price is 1000.
            boolean honor = "1500".equals(price);
            m.put("tradeName", honor ? "懒人荣耀会员" : "懒人体验会员");
            // The price here is in yuan, the fen amount divided by 100: 1500 gives "15", 1000
            // gives "10".
            m.put("price", honor ? "15" : "10");
            m.put("servicePhone", "4008001234");
        }
        return m;
    }

    /**
     * Maps the two accepted prices to their paycodes and anything else to null, which appsdkAuth
     * rejects; checkVip compares the ordered paycode against paycode("1500").
     */
    private static String paycode(String price) {
        if ("1000".equals(price)) {
            return "9002100001";
        } else if ("1500".equals(price)) {
            return "9002150001";
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", SUCCESS);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    /**
     * pageNum and pageSize echo what the endpoint used, 1-based for ring/list and 0-based
     * elsewhere.
     */
    private static Map<String, Object> okList(List<?> data, int pageNum, int pageSize) {
        Map<String, Object> m = ok(data);
        m.put("pageNum", pageNum);
        m.put("pageSize", pageSize);
        return m;
    }

    /**
     * Failures carry no data key at all.
     */
    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** Page index (0-based) of the list; a page size of 0 or less means all. */
    private static <T> List<T> page(List<T> list, int index, int pageSize) {
        // With pageSize 0 or less, page 0 is the whole list itself, not a copy, and any other page
        // is empty.
        if (pageSize <= 0) {
            return index == 0 ? list : Collections.<T>emptyList();
        }
        // For 45 items and pageSize 20, index 2 starts at 40 and returns 5 items; index 3 starts
        // at 60 and returns nothing.
        int from = index * pageSize;
        if (from >= list.size()) {
            return Collections.emptyList();
        }
        // A copy, so later changes to the data lists do not alter a page already taken.
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /**
     * A null id matches nothing and gives null.
     */
    private static Ring ring(String id) {
        for (Ring r : data.rings) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static List<Ring> rings(List<String> ids) {
        List<Ring> list = new ArrayList<>();
        for (String id : ids) {
            // An id with no ring in the data adds a null element.
            list.add(ring(id));
        }
        return list;
    }

    private static Video video(String vid) {
        for (Video v : data.videos) {
            if (String.valueOf(v.vid).equals(vid)) {
                return v;
            }
        }
        return null;
    }

    private static Comment comment(String cid) {
        for (Comment c : data.comments) {
            if (c.cid.equals(cid)) {
                return c;
            }
        }
        return null;
    }

    private static String image(String name) {
        return HOST + "/images/" + name + ".png";
    }

    private static boolean isPhone(String phone) {
        // Exactly 11 digits, the first being 1.
        return phone != null && phone.matches("1\\d{10}");
    }

    private static int num(String s, int def) {
        try {
            // Surrounding spaces are ignored: " 3 " gives 3, while null, "" or "abc" give def.
            return Integer.parseInt(str(s).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String now(String pattern) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads;
        // times are in the JVM's default time zone.
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static String hex(int length) {
        StringBuilder sb = new StringBuilder();
        // One random hex digit per step until the length is reached.
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ generated files

    /** About one second of silence: 39 frames of MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono. */
    static final byte[] SILENT_MP3 = silentMp3(39);
    /** A 16x16 light green PNG, one solid shape that shows on the app's light backgrounds. */
    static final byte[] SOLID_PNG = solidPng(16);
    /** A minimal MP4: ftyp and a movie header without tracks. */
    static final byte[] EMPTY_MP4 = emptyMp4();

    private static byte[] silentMp3(int frames) {
        // 144 * 128000 / 44100 is 417.96 and integer division truncates it to 417.
        int frameLength = 144 * 128000 / 44100; // 417 bytes, no padding
        // 39 frames of 417 bytes give 16263 bytes; everything after each 4-byte header stays zero.
        byte[] out = new byte[frames * frameLength];
        for (int i = 0; i < frames; i++) {
            int o = i * frameLength;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xFB; // MPEG-1, Layer III, no CRC
            out[o + 2] = (byte) 0x90; // 128 kbit/s, 44.1 kHz
            out[o + 3] = (byte) 0xC0; // mono
            // zero side info and main data decode to silence
        }
        return out;
    }

    private static byte[] solidPng(int size) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            // Each row is one filter byte plus 3 bytes per pixel, 49 bytes at size 16, 784 bytes
            // for the whole image.
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                raw.write(0xC5);
                raw.write(0xE1);
                raw.write(0xA5);
            }
        }
        // A default Deflater writes a zlib stream, the format PNG's IDAT data needs.
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // deflate fills at most the buffer each pass, so this loops until the whole compressed
        // stream has been collected.
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The fixed 8-byte PNG signature.
        png.write(0x89);
        png.write('P');
        png.write('N');
        png.write('G');
        png.write(0x0D);
        png.write(0x0A);
        png.write(0x1A);
        png.write(0x0A);
        // The last three IHDR bytes (compression, filter, interlace) stay 0.
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, size);
        putInt(ihdr, 4, size);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type: RGB
        pngChunk(png, "IHDR", ihdr);
        pngChunk(png, "IDAT", idat.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /**
     * Each chunk is a big-endian length, the 4-byte type, the data, then a CRC-32 over type and
     * data but not the length.
     */
    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] body) {
        byte[] head = new byte[8];
        putInt(head, 0, body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, head, 4, 4);
        png.write(head, 0, 8);
        png.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        byte[] c = new byte[4];
        // CRC32.getValue is a long; the cast keeps its low 32 bits, which is all the CRC has.
        putInt(c, 0, (int) crc.getValue());
        png.write(c, 0, 4);
    }

    private static byte[] emptyMp4() {
        // A 24-byte ftyp box followed by a 116-byte moov box, 140 bytes in all.
        byte[] out = new byte[24 + 116];
        putInt(out, 0, 24);
        putAscii(out, 4, "ftypisom");
        // Minor version, between the major brand and the compatible brands "isom" and "mp41".
        putInt(out, 12, 0x200);
        putAscii(out, 16, "isommp41");
        int moov = 24;
        // 116 is the 8-byte moov header plus the 108-byte mvhd box inside it.
        putInt(out, moov, 116);
        putAscii(out, moov + 4, "moov");
        int mvhd = moov + 8;
        putInt(out, mvhd, 108);
        putAscii(out, mvhd + 4, "mvhd");
        // version/flags, creation and modification time stay 0
        putInt(out, mvhd + 20, 1000); // timescale
        // After the 8-byte box header, version/flags and the two 4-byte times, timescale sits at
        // offset 20 and duration at 24.
        putInt(out, mvhd + 24, 0); // duration
        putInt(out, mvhd + 28, 0x00010000); // rate 1.0
        // Volume is 8.8 fixed point, so 1.0 is the byte pair 0x01 0x00.
        out[mvhd + 32] = 0x01; // volume 1.0
        // The matrix starts after the 2-byte volume and 10 reserved bytes, at offset 44.
        int matrix = mvhd + 44;
        putInt(out, matrix, 0x00010000);
        putInt(out, matrix + 16, 0x00010000);
        // The unity matrix's three diagonal entries: two in 16.16 fixed point, the last,
        // 0x40000000, is 1.0 in 2.30.
        putInt(out, matrix + 32, 0x40000000);
        // The 24 bytes before this stay zero; next track id is the last field, at 104, ending the
        // 108-byte box.
        putInt(out, mvhd + 104, 1); // next track id
        return out;
    }

    /**
     * Big-endian, as PNG and MP4 headers both require.
     */
    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    /**
     * Writes no length prefix; the caller chooses offsets so the text fits.
     */
    private static void putAscii(byte[] b, int off, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, b, off, bytes.length);
    }
}
