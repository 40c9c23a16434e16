// Stand-in for the app's backend: the API of UserReqApi, HomeReqApi, ExecuteReqApi and MsgReqApi, the OSS picture store and the pages the app opens; state in memory, seeded from seed.json.
package com.ixrara.rc.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static final String[] PERSON = ("id uid cid project_cid person_category_name nick_name real_name sex phone pic logo name occupation"
            + " user_name province city area gold_coin silver_coin order credit_score is_review id_card star_desc award_certificate sfz_pic1"
            + " sfz_pic2 feature_id feature_name country price work_year work_year_title age height weight supplier_type grade").split(" ");
    private static final List<String> EDITABLE = Arrays.asList(("cid nick_name real_name sex pic province city area id_card star_desc"
            + " award_certificate sfz_pic1 sfz_pic2 feature_id country price work_year age height weight supplier_type").split(" "));
    private static final List<String> SCENES = Arrays.asList("REGISTER", "FORGET_PASSWORD", "MODIFY_PHONE_NEW");
    // The second tab of each role (producer "1", planner "4", director "10") lists every state from its own up to 16.
    private static final List<String> IN_PROGRESS = Arrays.asList("1", "4", "10");
    private static final Pattern IMG = Pattern.compile("img/([0-9a-fA-F]{6})/[^/]+\\.png"), FAQ = Pattern.compile("faq/(\\w+)\\.html");

    interface Handler { JsonElement on(Req r) throws Fail; }

    static class Fail extends Exception {
        final String errno;
        Fail(String errno, String msg) { super(msg); this.errno = errno; }
    }

    class Req {
        final Map<String, String> params;
        Req(Map<String, String> params) { this.params = params; }
        String get(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }
        JsonObject viewer() { return userOfToken(get("token")); }
        JsonObject user() throws Fail {
            JsonObject u = viewer();
            if (u == null) throw new Fail("401", "请先登录");
            return u;
        }
        /** The user named by user_id, else the caller. */
        JsonObject subject() throws Fail {
            if (get("user_id").isEmpty()) return user();
            return need(one("users", "id", get("user_id")), "用户不存在");
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> loggedOut = new HashSet<>();
    private final Random random = new Random();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject db;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            String seed = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
            db = GSON.fromJson(seed, JsonObject.class);
        }
        userRoutes();
        homeRoutes();
        executeRoutes();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return base; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    /** The SMS code last issued for this scene and mobile, or null. */
    public synchronized String lastCode(String scene, String mobile) { return codes.get(scene + ":" + mobile); }
    /** Paths whose next answer comes this many milliseconds late, as over a slow network. */
    public final Map<String, Long> slow = new java.util.concurrent.ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + s.baseUrl() + "  (-Drc.server=" + s.baseUrl() + " -Drc.oss=" + s.baseUrl().replaceAll("/$", "") + ")");
    }

    // ---------------------------------------------------------------- UserReqApi

    private void userRoutes() {
        on("sms/sendVerifyCode", r -> {
            String scene = r.get("scene"), mobile = phone(r.get("mobile"));
            if (!SCENES.contains(scene)) throw new Fail("1", "未知的验证码类型");
            boolean known = one("users", "username", mobile) != null;
            if ("REGISTER".equals(scene) && known) throw new Fail("1", "该手机号已注册");
            if ("FORGET_PASSWORD".equals(scene) && !known) throw new Fail("1", "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(scene + ":" + mobile, code);
            // The code is printed for whoever runs the server instead of sent by text message.
            System.out.println("[stub] SMS code " + scene + " " + mobile + ": " + code);
            return ok();
        });
        on("register", r -> {
            String name = phone(r.get("username"));
            if (one("users", "username", name) != null) throw new Fail("1", "该手机号已注册");
            String pw = password(r);
            useCode("REGISTER", name, r.get("verifyCode"));
            JsonObject u = obj("id", nextId("users"), "username", name, "password", pw, "created", LocalDate.now().toString());
            u.add("info", obj("phone", name, "is_review", "0"));
            table("users").add(u);
            return ok();
        });
        on("login", r -> {
            JsonObject u = one("users", "username", r.get("username"));
            if (u == null || !str(u, "password").equals(r.get("password"))) throw new Fail("1", "用户名或密码错误");
            JsonObject data = homeInfo(u);
            data.addProperty("token", tokenOf(u));
            loggedOut.remove(tokenOf(u));
            return data;
        });
        on("login/logout", r -> { r.user(); loggedOut.add(r.get("token")); return ok(); });
        on("login/forget_password", r -> {
            JsonObject u = need(one("users", "username", r.get("mobile")), "该手机号未注册");
            String pw = password(r);
            useCode("FORGET_PASSWORD", str(u, "username"), r.get("verifyCode"));
            u.addProperty("password", pw);
            return ok();
        });
        on("set/password", r -> {
            JsonObject u = r.user();
            if (!str(u, "password").equals(r.get("old_password"))) throw new Fail("1", "原密码错误");
            u.addProperty("password", password(r));
            return ok();
        });
        on("register/edit_iphone", r -> {
            JsonObject u = r.user();
            String mobile = phone(r.get("phone_new"));
            JsonObject other = one("users", "username", mobile);
            if (other != null && other != u) throw new Fail("1", "该手机号已被注册");
            useCode("MODIFY_PHONE_NEW", mobile, r.get("code"));
            u.addProperty("username", mobile);
            info(u).addProperty("phone", mobile);
            return ok();
        });
        on("User/get_user", r -> {
            JsonObject u = r.subject(), data = new JsonObject();
            data.add("Home_info", homeInfo(u));
            data.add("PersonInfo", person(u));
            return data;
        });
        on("user/edit", r -> {
            JsonObject info = info(r.user());
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (EDITABLE.contains(e.getKey()) && !("cid".equals(e.getKey()) && e.getValue().isEmpty())) info.addProperty(e.getKey(), e.getValue());
            }
            if (!str(info, "sfz_pic1").isEmpty() && !str(info, "sfz_pic2").isEmpty()) info.addProperty("is_review", "1");
            return ok();
        });
        on("user/get_user_list", r -> {
            r.user();
            String grade = r.get("grade"), features = r.get("feature_id"), mobile = r.get("phone"), prov = r.get("province"), city = r.get("city");
            JsonArray out = new JsonArray();
            for (JsonObject u : all("users")) {
                JsonObject i = info(u);
                if (str(i, "cid").isEmpty() || !str(i, "cid").equals(r.get("cid"))) continue;
                if (!grade.isEmpty() && !grade.equals(str(i, "grade"))) continue;
                if (!features.isEmpty() && Collections.disjoint(ids(features), ids(str(i, "feature_id")))) continue;
                if (!mobile.isEmpty() && !str(i, "phone").contains(mobile)) continue;
                if (!any(prov) && !prov.equals(str(i, "province")) || !any(city) && !city.equals(str(i, "city"))) continue;
                out.add(person(u));
            }
            return out;
        });
        on("works/list", r -> {
            JsonObject viewer = r.viewer();
            String uid = str(r.subject(), "id");
            return page(map(where("videos", v -> uid.equals(str(v, "user_id"))), v -> video(v, viewer)), r, 8);
        });
        on("home/user_related_data", r -> {
            String type = r.get("type");
            return page(map(list(r.subject(), "pics"), p -> type.isEmpty() || type.equals(str(p, "type")) ? obj("file_name", str(p, "file_name")) : null), r, 6);
        });
        on("homeClient/base_place", r -> page(map(list(r.subject(), "venues"), v -> flagged(v)), r, 8));
        on("collect/list", r -> {
            JsonObject u = r.user();
            List<JsonObject> favs = where("favourites", f -> str(f, "user_id").equals(str(u, "id")));
            Collections.reverse(favs);
            return page(map(favs, f -> favourite(f, u)), r, 8);
        });
        on("homeClient/common_problem", r -> pickAll(all("problems"), "title", "url"));
        on("system", r -> pickAll(all("suggest_types"), "id", "title"));
        on("system/add", r -> {
            JsonObject u = r.user();
            if (r.get("content").isEmpty()) throw new Fail("1", "请填写意见内容");
            table("suggestions").add(obj("user_id", str(u, "id"), "type", r.get("type"), "content", r.get("content"), "time", now()));
            return ok();
        });
        on("user/get_work_year", r -> pickAll(all("work_years"), "title", "value"));
        on("user/user_feature", r -> pickAll(where("user_features", f -> str(f, "person_cid").equals(r.get("person_cid"))), "id", "tag"));
        on("user/get_salary", r -> {
            JsonObject salary = need(one("salaries", "cid", r.get("cid")), "暂无该职位的薪资标准");
            JsonObject out = new JsonObject();
            out.add("grade", salary.get("grade"));
            out.addProperty("unit", str(salary, "unit"));
            return out;
        });
        on("homeClient/user_grade", r -> {
            JsonObject salary = one("salaries", "cid", r.get("cid"));
            JsonArray grades = new JsonArray();
            for (int i = 1; salary != null && i <= salary.getAsJsonArray("grade").size(); i++) grades.add(String.valueOf(i));
            return grades;
        });
        on("User/user_type", r -> pickAll(where("user_types", u -> str(u, "parent_id").equals(r.get("parent_id"))), "id", "name"));
    }

    // ---------------------------------------------------------------- HomeReqApi

    private void homeRoutes() {
        on("homeClient/index_skill", r -> {
            JsonObject viewer = r.viewer(), home = new JsonObject();
            home.add("RotationMap", table("rotations"));
            home.add("VideoDemo", arr(map(where("videos", v -> "1".equals(str(v, "is_dp"))), v -> video(v, viewer))));
            if (viewer != null) {
                home.add("Home_info", homeInfo(viewer));
                home.add("PersonInfo", person(viewer));
                home.addProperty("Order", str(info(viewer), "order"));
                home.addProperty("CreditScore", str(info(viewer), "credit_score"));
            }
            return home;
        });
        // limit is the page of the catalogue, eight to a page.
        on("homeClient/video", r -> {
            JsonObject viewer = r.viewer();
            Map<String, String> q = new HashMap<>(r.params);
            q.put("page", r.get("limit"));
            return page(map(all("videos"), v -> video(v, viewer)), new Req(q), 8).get("item");
        });
        on("homeClient/more_video", r -> {
            JsonObject viewer = r.viewer();
            String type = r.get("project_cid"), trade = r.get("profession_cid"), budget = r.get("actual_budget"), features = r.get("feature_id");
            return page(map(where("videos", v -> (type.isEmpty() || type.equals(str(v, "project_cid")))
                    && (trade.isEmpty() || trade.equals(str(v, "profession_cid")))
                    && (budget.isEmpty() || inRange(budget, num(str(v, "actual_budget"))))
                    && (features.isEmpty() || !Collections.disjoint(ids(features), ids(str(v, "feature_id"))))), v -> video(v, viewer)), r, 8);
        });
        on("homeClient/more_case", r -> pickAll(all("news"), "id", "title", "pic", "add_time"));
        on("homeClient/project_type", r -> table("project_types"));
        on("homeClient/base_feature", r -> table("features"));
        on("homeClient/base_industry", r -> table("industries"));
        on("homeClient/movie_info", r -> {
            JsonObject v = need(one("videos", "id", r.get("id")), "作品不存在"), viewer = r.viewer(), info = new JsonObject();
            info.addProperty("collect", String.valueOf(collected(viewer, str(v, "id"))));
            info.add("basis", video(v, viewer));
            info.add("member", arr(map(list(v, "member"), m -> {
                JsonObject group = obj("person_type_name", str(m, "person_type_name"));
                group.add("users", arr(map(strings(m.getAsJsonArray("users")), id -> sub(person(one("users", "id", id))))));
                return group;
            })));
            info.add("device", v.get("device"));
            return info;
        });
        on("collect", r -> {
            JsonObject u = r.user(), v = need(one("videos", "id", r.get("project_id")), "作品不存在");
            if (!collected(u, str(v, "id"))) table("favourites").add(obj("user_id", str(u, "id"), "video_id", str(v, "id"), "time", now()));
            return ok();
        });
        on("collect/cancel", r -> {
            JsonObject u = r.user();
            for (JsonObject f : where("favourites", f -> str(f, "user_id").equals(str(u, "id")) && str(f, "video_id").equals(r.get("project_id")))) table("favourites").remove(f);
            return ok();
        });
        on("budget/list", r -> {
            JsonObject u = r.user();
            if (r.get("obj_name").isEmpty()) throw new Fail("1", "请填写项目名称");
            JsonObject p = obj("id", nextId("projects"), "state", "0", "client", str(u, "id"), "order_number", "RC" + System.currentTimeMillis());
            for (String k : "obj_name obj_type_id feature_id industry_id province city area start_time end_time obj_demand".split(" ")) p.addProperty(k, r.get(k));
            p.addProperty("budget_money", money(num(r.get("budget_money").replace("元", "").replace(",", ""))));
            p.add("users", arr(Collections.singletonList(str(u, "id"))));
            table("projects").add(p);
            return budget(p);
        });
        on("budget", r -> {
            JsonObject u = r.user();
            List<JsonObject> mine = where("projects", p -> member(p, u) || str(p, "client").equals(str(u, "id")));
            if (mine.isEmpty()) throw new Fail("1", "暂无预算");
            return budget(mine.get(mine.size() - 1));
        });
        on("budget/release", r -> {
            JsonObject u = r.user(), p = project(r, u);
            if (num(str(p, "state")) >= 2) throw new Fail("1", "该项目预算已发布");
            p.addProperty("state", "2");
            table("notices").add(obj("project_id", str(p, "id"), "type", "1", "title", "预算清单已发布", "content", "预算清单已发给客户，等待客户确认及付款。",
                    "date_time", now(), "system_prompt", ""));
            table("system_notices").add(obj("user_id", str(p, "client"), "type", "7", "addtime", String.valueOf(System.currentTimeMillis() / 1000),
                    "content", "您的项目《" + str(p, "obj_name") + "》预算清单已发布，请确认并付款。"));
            JsonObject out = basics(p);
            for (String k : "id obj_type_id feature_id industry_id".split(" ")) out.addProperty(k, str(p, k));
            return out;
        });
    }

    // ---------------------------------------------------------------- ExecuteReqApi, MsgReqApi

    private void executeRoutes() {
        // page is the page of the list, eight to a page.
        on("home/core_exec", r -> {
            JsonObject u = r.user();
            String q = r.get("state");
            double lo = num(q), hi = IN_PROGRESS.contains(q) ? 16 : lo;
            return page(map(where("projects", p -> member(p, u) && num(str(p, "state")) >= lo && num(str(p, "state")) <= hi), p -> {
                JsonObject client = info(one("users", "id", str(p, "client"))), row = pick(p, "id", "obj_name", "state", "city", "file");
                row.addProperty("obj_type_name", names("project_types", str(p, "obj_type_id")));
                row.addProperty("user_logo", str(client, "pic"));
                row.addProperty("user_phone", str(client, "phone"));
                return row;
            }), r, 8).get("item");
        });
        on("home/agent_edit_obj", r -> agent(project(r, r.user())));
        on("home/view_budget_list", r -> budget(project(r, r.user())));
        on("home/look_file", r -> {
            JsonObject p = project(r, r.user());
            return arr(map(list(p, "files"), f -> { JsonObject o = f.deepCopy(); o.addProperty("obj_name", str(p, "obj_name")); return o; }));
        });
        on("home/look_all_cast_member", r -> {
            JsonArray groups = new JsonArray();
            for (List<String> g : castGroups(project(r, r.user()))) groups.add(arr(map(g, id -> person(one("users", "id", id)))));
            return groups;
        });
        on("home/project_info", r -> {
            JsonObject p = project(r, r.user()), info = new JsonObject(), notice = new JsonObject();
            info.add("basics", basics(p));
            notice.add("list", pickAll(where("notices", n -> str(n, "project_id").equals(str(p, "id"))), "type", "content"));
            info.add("notice", notice);
            int state = (int) num(str(p, "state"));
            int[] from = {3, 9, 12, 16}, to = {8, 11, 15, 16};
            JsonArray steps = new JsonArray(), times = p.has("steps") ? p.getAsJsonArray("steps") : new JsonArray();
            for (int i = 0; i < 4; i++) {
                steps.add(obj("id", String.valueOf(i + 1), "type", state > to[i] ? "3" : state >= from[i] ? "2" : "1",
                        "date_time", i < times.size() ? times.get(i).getAsString() : ""));
            }
            info.add("project_schedule", steps);
            List<String> cast = new ArrayList<>();
            for (List<String> g : castGroups(p)) cast.addAll(g);
            info.add("cast_member", arr(map(cast, id -> person(one("users", "id", id)))));
            info.add("drama_group_log", arr(map(list(p, "logs"), l -> {
                JsonObject author = one("users", "id", str(l, "user_id")), log = pick(l, "user_id", "content", "date_time"), img = new JsonObject();
                log.addProperty("name", str(info(author), "real_name"));
                log.addProperty("occupation", names("user_types", str(info(author), "cid")));
                img.add("da_img", l.get("imgs"));
                img.add("xiao_img", l.get("imgs"));
                log.add("log_img", img);
                return log;
            })));
            return info;
        });
        on("home/look_all_notice", r -> {
            JsonObject u = r.user();
            List<JsonObject> mine = where("notices", n -> member(one("projects", "id", str(n, "project_id")), u));
            mine.sort((a, b) -> str(b, "date_time").compareTo(str(a, "date_time")));
            return pickAll(mine, "type", "title", "date_time", "system_prompt");
        });
        on("homeClient/notice_system", r -> {
            JsonObject u = r.user();
            List<JsonObject> mine = where("system_notices", n -> str(n, "user_id").equals(str(u, "id")));
            mine.sort((a, b) -> Double.compare(num(str(b, "addtime")), num(str(a, "addtime"))));
            return pickAll(mine, "type", "addtime", "content");
        });
        on("deviceCategory/list", r -> table("device_categories"));
        on("deviceBrands/list", r -> arr(where("device_brands", b -> str(b, "device_cid").equals(r.get("device_cid")))));
        on("feature/brandlist", r -> arr(where("device_models", m -> str(m, "device_brands_id").equals(r.get("device_brands_id")))));
        on("placeCategory/list", r -> table("place_categories"));
    }

    // ---------------------------------------------------------------- derived records

    private JsonObject homeInfo(JsonObject u) {
        long days = ChronoUnit.DAYS.between(LocalDate.parse(str(u, "created")), LocalDate.now());
        return obj("id", str(u, "id"), "username", str(u, "username"), "on_line_days", String.valueOf(days));
    }

    private JsonObject person(JsonObject u) {
        JsonObject i = info(u), p = pick(i, PERSON);
        String category = names("user_types", str(i, "cid"));
        JsonObject year = one("work_years", "value", str(i, "work_year"));
        put(p, "id", str(u, "id"), "uid", str(u, "id"), "project_cid", str(i, "cid"), "person_category_name", category, "occupation", category,
                "feature_name", names("user_features", str(i, "feature_id")), "work_year_title", year == null ? "" : str(year, "title"),
                "name", str(i, "real_name"), "user_name", str(i, "nick_name"), "logo", str(i, "pic"));
        return p;
    }

    private static JsonObject sub(JsonObject person) {
        JsonObject o = pick(person, "name", "grade", "city", "province");
        o.addProperty("head_portrait", str(person, "pic"));
        return o;
    }

    private JsonObject video(JsonObject v, JsonObject viewer) {
        JsonObject o = v.deepCopy(), owner = info(one("users", "id", str(v, "user_id")));
        o.remove("member");
        o.remove("device");
        String type = names("project_types", str(v, "project_cid")), trade = names("industries", str(v, "profession_cid"));
        put(o, "project_cid_name", type, "leixing", type, "profession_cid_name", trade, "hangye", trade, "logo", str(v, "pic"),
                "user_video_logo", str(owner, "pic"), "user_logo", str(owner, "pic"), "author", str(owner, "nick_name"),
                "profession_name", names("user_types", str(owner, "cid")), "is_collect", collected(viewer, str(v, "id")) ? "1" : "0");
        if (!o.has("pic_item")) o.add("pic_item", arr(Collections.singletonList(str(v, "pic"))));
        return o;
    }

    private JsonObject favourite(JsonObject f, JsonObject viewer) {
        JsonObject v = video(one("videos", "id", str(f, "video_id")), viewer);
        return obj("title", str(v, "project_name"), "project_name", str(v, "project_cid_name"), "profession_name", str(v, "profession_cid_name"),
                "create_time", str(f, "time"), "project_id", str(v, "id"), "profession_cid", str(v, "profession_cid"), "pic", str(v, "pic"),
                "user_logo", str(v, "user_logo"), "user_id", str(v, "user_id"));
    }

    private JsonObject basics(JsonObject p) {
        JsonObject b = pick(p, "obj_name", "province", "city", "area", "budget_money", "start_time", "end_time");
        String type = names("project_types", str(p, "obj_type_id"));
        put(b, "obj_type", type, "obj_type_name", type, "feature", names("features", str(p, "feature_id")), "industry", names("industries", str(p, "industry_id")));
        return b;
    }

    /** The agent's sheet of a project: its jobs with their people, devices and venues, and the subtotals they add up to. */
    private JsonObject agent(JsonObject p) {
        JsonObject a = p.has("agent") ? p.getAsJsonObject("agent") : new JsonObject(), out = basics(p);
        for (String k : "order_number timescale shoot_start_time shoot_end_time".split(" ")) out.addProperty(k, str(p, k));
        double users = 0, devices = 0, venues = 0;
        JsonArray jobs = new JsonArray();
        for (JsonObject j : list(a, "job_list")) {
            JsonObject job = flagged(j);
            JsonArray people = new JsonArray();
            for (String id : strings(j.getAsJsonArray("user_list"))) {
                JsonObject person = person(one("users", "id", id));
                users += num(str(person, "price")) * num(str(j, "days"));
                people.add(person);
            }
            job.add("user_list", people);
            jobs.add(job);
        }
        out.add("job_list", jobs);
        if (a.has("device_data")) {
            JsonObject d = a.getAsJsonObject("device_data"), supplier = info(one("users", "id", str(d, "user")));
            JsonObject data = obj("real_name", str(supplier, "real_name"), "phone", str(supplier, "phone"));
            data.add("device_list", arr(map(list(d, "device_list"), x -> flagged(x))));
            for (JsonObject x : list(d, "device_list")) devices += num(str(x, "price")) * num(str(x, "number")) * num(str(x, "days"));
            out.add("device_data", data);
        }
        out.add("venue_data", arr(map(list(a, "venue_data"), g -> {
            JsonObject data = new JsonObject();
            data.add("venue_list", arr(map(list(g, "venue_list"), x -> flagged(x))));
            data.add("user_info", person(one("users", "id", str(g, "user"))));
            return data;
        })));
        for (JsonObject g : list(a, "venue_data")) for (JsonObject x : list(g, "venue_list")) venues += num(str(x, "price")) * num(str(x, "days"));
        put(out, "user_total", money(users), "device_total", money(devices), "venue_total", money(venues));
        return out;
    }

    /** The budget list the client confirms, drawn from the agent's sheet. */
    private JsonObject budget(JsonObject p) {
        JsonObject a = agent(p), b = obj("Id", str(p, "id"));
        b.add("Budget_list", basics(p));
        b.add("Prophase", pickAll(list(a, "job_list"), "title", "grade", "number", "days"));
        for (JsonElement e : b.getAsJsonArray("Prophase")) e.getAsJsonObject().add("name", e.getAsJsonObject().remove("title"));
        JsonObject d = a.has("device_data") ? a.getAsJsonObject("device_data") : new JsonObject();
        b.add("Device", arr(map(list(d, "device_list"), x -> obj("name", (str(x, "title") + " " + str(x, "product_model")).trim(), "number", str(x, "number"), "days", str(x, "days")))));
        List<JsonObject> venues = new ArrayList<>();
        for (JsonObject g : list(a, "venue_data")) venues.addAll(list(g, "venue_list"));
        b.add("Venue", arr(map(venues, x -> obj("venue_category", str(x, "title"), "length", str(x, "length"), "width", str(x, "width"), "height", str(x, "height"), "days", str(x, "days")))));
        double total = num(str(a, "user_total")) + num(str(a, "device_total")) + num(str(a, "venue_total"));
        b.addProperty("Total", total > 0 ? money(total) : str(p, "budget_money"));
        b.add("related_videos", arr(map(where("videos", v -> str(v, "project_cid").equals(str(p, "obj_type_id"))), v -> pick(v, "id", "pic"))));
        return b;
    }

    private List<List<String>> castGroups(JsonObject p) {
        List<List<String>> groups = new ArrayList<>();
        if (p.has("cast")) for (JsonElement g : p.getAsJsonArray("cast")) groups.add(strings(g.getAsJsonArray()));
        return groups;
    }

    private JsonObject project(Req r, JsonObject u) throws Fail {
        JsonObject p = need(one("projects", "id", r.get("id")), "项目不存在");
        if (!member(p, u)) throw new Fail("1", "您不是该项目的成员");
        return p;
    }

    private static boolean member(JsonObject p, JsonObject u) {
        return p != null && u != null && strings(p.getAsJsonArray("users")).contains(str(u, "id"));
    }

    private boolean collected(JsonObject viewer, String videoId) {
        return viewer != null && !where("favourites", f -> str(f, "user_id").equals(str(viewer, "id")) && str(f, "video_id").equals(videoId)).isEmpty();
    }

    // ---------------------------------------------------------------- accounts

    private String tokenOf(JsonObject u) { return str(u, "id") + "." + Integer.toHexString(("rc-stub:" + str(u, "id")).hashCode()); }

    private JsonObject userOfToken(String token) {
        if (token.isEmpty() || loggedOut.contains(token)) return null;
        JsonObject u = one("users", "id", token.split("\\.")[0]);
        return u != null && tokenOf(u).equals(token) ? u : null;
    }

    private static String phone(String mobile) throws Fail {
        if (!mobile.matches("1\\d{10}")) throw new Fail("1", "手机号格式不正确");
        return mobile;
    }

    private static String password(Req r) throws Fail {
        String pw = r.get("password");
        if (pw.length() < 6) throw new Fail("1", "密码至少6位");
        if (!pw.equals(r.get("password1"))) throw new Fail("1", "两次输入的密码不一致");
        return pw;
    }

    private void useCode(String scene, String mobile, String code) throws Fail {
        if (code.isEmpty() || !code.equals(codes.get(scene + ":" + mobile))) throw new Fail("1", "验证码错误");
        codes.remove(scene + ":" + mobile);
    }

    // ---------------------------------------------------------------- state and JSON helpers

    private void on(String path, Handler h) { routes.put(path, h); }

    private JsonArray table(String table) { return db.getAsJsonArray(table); }

    private List<JsonObject> all(String table) { return list(db, table); }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) if (test.test(o)) out.add(o);
        return out;
    }

    private JsonObject one(String table, String key, String value) {
        List<JsonObject> found = where(table, o -> str(o, key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> T need(T found, String msg) throws Fail {
        if (found == null) throw new Fail("1", msg);
        return found;
    }

    private String nextId(String table) {
        int max = 0;
        for (JsonObject o : all(table)) max = Math.max(max, (int) num(str(o, "id")));
        return String.valueOf(max + 1);
    }

    /** The names (or tags) of comma-separated ids in a dictionary, joined by commas. */
    private String names(String table, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids(ids)) {
            JsonObject o = one(table, "id", id);
            if (o != null) out.add(str(o, "name").isEmpty() ? str(o, "tag") : str(o, "name"));
        }
        return String.join(",", out);
    }

    private static JsonObject info(JsonObject u) {
        return u != null && u.has("info") ? u.getAsJsonObject("info") : new JsonObject();
    }

    private static JsonObject ok() { return new JsonObject(); }

    private static JsonObject flagged(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.addProperty("flag", "");
        return c;
    }

    private static JsonObject page(List<JsonObject> items, Req r, int size) {
        int n = r.get("page_size").isEmpty() ? size : Math.max(1, (int) num(r.get("page_size")));
        int from = Math.max(0, ((int) num(r.get("page")) - 1) * n);
        JsonObject out = new JsonObject();
        out.add("item", arr(items.subList(Math.min(from, items.size()), Math.min(from + n, items.size()))));
        return out;
    }

    private static boolean inRange(String code, double amount) {
        double[] bounds = {0, 20000, 50000, 80000, 110000, 150000, 200000, Double.MAX_VALUE};
        int c = (int) num(code);
        return c >= 1 && c <= 7 && amount >= bounds[c - 1] && amount < bounds[c];
    }

    private static boolean any(String place) { return place.isEmpty() || "不限".equals(place); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double num(String v) {
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    private static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String id : csv.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    interface Fn<A> { JsonObject of(A a); }

    /** Maps each item, dropping those mapped to null. */
    private static <A> List<JsonObject> map(List<A> items, Fn<A> f) {
        List<JsonObject> out = new ArrayList<>();
        for (A a : items) { JsonObject o = f.of(a); if (o != null) out.add(o); }
        return out;
    }

    private static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) if (o instanceof JsonElement) a.add((JsonElement) o); else a.add(String.valueOf(o));
        return a;
    }

    private static JsonArray pickAll(List<JsonObject> items, String... keys) { return arr(map(items, o -> pick(o, keys))); }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, str(src, k));
        return o;
    }

    private static JsonObject obj(String... kv) { return put(new JsonObject(), kv); }

    private static JsonObject put(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().replaceFirst("^/", ""), method = x.getRequestMethod();
            byte[] in = readAll(x.getRequestBody());
            Map<String, String> params = params(x.getRequestURI().getRawQuery());
            Handler h = routes.get(path);
            // A PUT is stored under its path with no check of the Authorization header, where OSS
            // verifies the request's signature unless the bucket accepts anonymous writes.
            if ("PUT".equals(method)) {
                synchronized (this) { blobs.put(path, in); }
                x.getResponseHeaders().set("ETag", "\"" + md5(in) + "\"");
                // The id is derived from the path, so repeated uploads to one path share it, while
                // OSS gives each request its own id.
                x.getResponseHeaders().set("x-oss-request-id", md5(path.getBytes(StandardCharsets.UTF_8)));
                send(x, 200, new byte[0]);
            } else if (h != null) {
                String type = x.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) params.putAll(params(new String(in, StandardCharsets.UTF_8)));
                JsonObject env = new JsonObject();
                Long late = slow.remove(path);
                if (late != null) Thread.sleep(late);
                synchronized (this) {
                    try {
                        JsonElement data = h.on(new Req(params));
                        put(env, "errno", "0", "errmsg", "success");
                        env.add("data", data);
                    } catch (Fail f) {
                        put(env, "errno", f.errno, "errmsg", f.getMessage());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        put(env, "errno", "500", "errmsg", "服务器错误：" + e);
                    }
                }
                x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(x, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body;
                synchronized (this) { body = file(x, path, params); }
                if (body == null) send(x, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
                else send(x, 200, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    /** A stored upload, a page of the seed, a news item, a common question, a one-colour picture or a seeded file. */
    private byte[] file(HttpExchange x, String path, Map<String, String> q) throws IOException {
        String html = "text/html; charset=utf-8";
        Matcher faq = FAQ.matcher(path), img = IMG.matcher(path);
        JsonObject pages = db.getAsJsonObject("pages"), files = db.getAsJsonObject("files"), item = null;
        if (blobs.containsKey(path)) {
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            // The type comes from the extension alone, png or otherwise jpeg; OSS serves the
            // Content-Type the object was uploaded with.
            x.getResponseHeaders().set("Content-Type", "png".equals(ext) ? "image/png" : "image/jpeg");
            return blobs.get(path);
        } else if (pages.has(path)) {
            item = pages.getAsJsonObject(path);
        } else if ("h5/detail_app".equals(path)) {
            item = one("news", "id", q.get("id"));
        } else if (faq.matches()) {
            item = one("problems", "id", faq.group(1));
        } else if (img.matches()) {
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(Integer.parseInt(img.group(1), 16)).getRGB();
            for (int i = 0; i < 160; i++) for (int j = 0; j < 120; j++) image.setRGB(i, j, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            x.getResponseHeaders().set("Content-Type", "image/png");
            return out.toByteArray();
        } else if (files.has(path)) {
            JsonObject f = files.getAsJsonObject(path);
            x.getResponseHeaders().set("Content-Type", str(f, "type"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (f.has("zip")) {
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    for (Map.Entry<String, JsonElement> e : f.getAsJsonObject("zip").entrySet()) {
                        zip.putNextEntry(new ZipEntry(e.getKey()));
                        zip.write(e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    }
                }
            } else {
                String hex = str(f, "hex");
                for (int i = 0; i < hex.length(); i += 2) out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
            }
            return out.toByteArray();
        }
        if (item == null) return null;
        x.getResponseHeaders().set("Content-Type", html);
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(item, "title") + "</title></head><body><h3>" + str(item, "title")
                + "</h3><p>" + str(item, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange x, int code, byte[] body) throws IOException {
        boolean empty = body.length == 0 || "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(code, empty ? -1 : body.length);
        if (!empty) x.getResponseBody().write(body);
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
