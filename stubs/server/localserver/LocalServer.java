/*
 * Local stand-in for the app's own backend (which can't be had): every path of api/BaseApiService.java under
 * /api/, per-user state in memory, start-up data from seed.json; the replies are the ones the app's callbacks read.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class LocalServer {

    private static final Map<Integer, LocalServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SEED_RESOURCE = "/localserver/seed.json";
    private static final String SEED_FILE = "stubs/server/localserver/seed.json";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();

    // ---- state (rebuilt from the seed by reset()) ----
    private JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Match> matches = new ArrayList<>();
    private int nextUserId;
    private int nextTransaction;
    private String requiredVersion;
    private long daysAhead;

    static final class User {
        String id, username, email, mobile, password, pin, referredBy, imei, ip, version;
        String blockStatus = "Active";
        int balance, welcomeCoin, myCredit, friendCredit, installCredit, referralCredit;
        final Map<String, Counters> daily = new HashMap<>();   // key: task name, lower case
        LocalDate spinDay;
        int remainSpin, successSpin;
        final Set<String> installedPackages = new HashSet<>();
        final List<Map<String, String>> requests = new ArrayList<>();  // the 14 keys of a getDomesticHistory/ row each
        final List<Bet> bets = new ArrayList<>();
    }

    static final class Counters {
        LocalDate day;
        int successImpression, failImpression, successVideo, failVideo;
        int successClick, failClick, successInstall, failInstall;
    }

    static final class Match {
        String id, team1, team2, logo1, logo2, time, coin1, coin2, win1, win2, message;
        LocalDate date;
        String result = "";
        String status = "Upcoming";
    }

    static final class Bet {
        String scheduleId, team, status = "pending";
        int lossPoint, winPoint;
        String logo;
    }

    // =====================================================================================
    // Public API (harness and tests)
    // =====================================================================================

    /** Starts a server bound to 127.0.0.1 (or returns the one already running on that port). */
    public static synchronized LocalServer start(int port) {
        LocalServer running = RUNNING.get(port);
        if (running != null) return running;
        try {
            LocalServer server = new LocalServer(port);
            RUNNING.put(server.port(), server);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the local server on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LocalServer server = start(port);
        System.out.println("Local server running at " + server.baseUrl());
    }

    public void stop() {
        synchronized (LocalServer.class) {
            RUNNING.remove(port());
        }
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** Forgets every user, request and bet and reloads the seed. */
    public synchronized void reset() {
        seed = loadSeed();
        users.clear();
        matches.clear();
        nextUserId = 1;
        nextTransaction = 1001;
        requiredVersion = str(seed, "required_version");
        daysAhead = 0;
        LocalDate today = today();
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            Match match = new Match();
            match.id = str(m, "schedule_id");
            match.team1 = str(m, "team1_name");
            match.team2 = str(m, "team2_name");
            match.logo1 = str(m, "team1_logo");
            match.logo2 = str(m, "team2_logo");
            match.time = str(m, "play_time");
            match.coin1 = str(m, "team1_coin_batting");
            match.coin2 = str(m, "team2_coin_batting");
            match.win1 = str(m, "team1_wincoin");
            match.win2 = str(m, "team2_wincoin");
            match.message = str(m, "batting_message");
            match.date = today.plusDays(m.get("dayOffset").getAsLong());
            matches.add(match);
            if (!str(m, "winner").isEmpty()) settle(match, str(m, "winner"));
        }
    }

    /** Moves the server's date on by one day (new daily counters and spins). */
    public synchronized void nextDay() {
        daysAhead++;
    }

    /** Creates an account as sign-up does (welcome coin credited, no referrer); returns its id. */
    public synchronized String createUser(String name, String mobile, String password, String email) {
        return newUser(name, mobile, password, email, null).id;
    }

    /** The user's balance, or null for an unknown id. */
    public synchronized String balanceOf(String userId) {
        User u = users.get(userId);
        return u == null ? null : String.valueOf(u.balance);
    }

    public synchronized void setBalance(String userId, int balance) {
        users.get(userId).balance = balance;
    }

    /** Version the app must have; "" (the seed default) turns the check off (menu/ then echoes). */
    public synchronized void setRequiredVersion(String versionCode) {
        requiredVersion = versionCode == null ? "" : versionCode.trim();
    }

    /** Back office: enters a match result and settles its bets. */
    public synchronized void setMatchResult(String scheduleId, String winnerTeam) {
        settle(findMatch(scheduleId), winnerTeam);
    }

    /** Back office: moves a payment request to Success or Reject (Reject refunds its points). */
    public synchronized boolean setRequestStatus(String transactionId, String status, String reason) {
        for (User u : users.values()) {
            for (Map<String, String> r : u.requests) {
                if (!r.get("transaction_id").equals(transactionId)) continue;
                if (r.get("status").equalsIgnoreCase("Pending") && status.equalsIgnoreCase("Reject")) {
                    u.balance += Integer.parseInt(r.get("point"));
                }
                r.put("status", status);
                r.put("reason", reason == null ? "" : reason);
                return true;
            }
        }
        return false;
    }

    // =====================================================================================
    // Server plumbing
    // =====================================================================================

    private LocalServer(int port) throws IOException {
        reset();
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/api/", this::handle);
        http.start();
    }

    private void registerRoutes() {
        routes.put("Lon_Log", this::login);
        routes.put("Lon_sig", this::signup);
        routes.put("PHDData", this::googleSignIn);
        routes.put("menu", this::menu);
        routes.put("getDomesticHistory", this::domesticHistory);
        routes.put("getCharges", this::charges);
        routes.put("saveDomesticRequest", this::saveDomesticRequest);
        routes.put("savePaytmRequest", this::savePaytmRequest);
        routes.put("getwalletinfo", this::walletInfo);
        routes.put("getGiftVoucherList", this::giftVoucherList);
        routes.put("getClickConfigs", this::clickConfigs);
        routes.put("getTaskDataBydate", this::taskDataByDate);
        routes.put("getTaskData", this::taskDataByDate);
        routes.put("getTask", this::task);
        routes.put("PHDIMPData", this::impressionData);
        routes.put("PHDCLKData", this::clickData);
        routes.put("PHDVDOData", this::videoData);
        routes.put("PHDINTData", this::installData);
        routes.put("saveSpinData", this::saveSpin);
        routes.put("getSpinPointList", this::spinPointList);
        routes.put("getFaq", this::faq);
        routes.put("getInsurancepolicy", this::insurancePolicy);
        routes.put("getScheduleList", this::scheduleList);
        routes.put("saveIplTaskData", this::saveBet);
        routes.put("getIplTaskHistory", this::betHistory);
        routes.put("getnetworkinfo", this::networkInfo);
        routes.put("shareApp", this::shareApp);
        routes.put("shareTelegram", this::shareTelegram);
        routes.put("shareYoutube", this::shareYoutube);
        routes.put("getScratchCardList", this::scratchCardList);
        routes.put("saveDailyScratchCard", this::saveDailyScratchCard);
        routes.put("saveImpressionData", this::saveImpressionData);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);  // both spellings, no redirect
            Function<Map<String, String>, JsonObject> route = routes.get(path);
            Map<String, String> form = parseForm(exchange);
            JsonObject reply;
            int code = 200;
            if (route == null) {
                reply = fail("Unknown endpoint: " + path);
                code = 404;
            } else {
                synchronized (this) {
                    reply = route.apply(form);
                }
            }
            byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = GSON.toJson(fail("Server error")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** application/x-www-form-urlencoded body (UTF-8) plus any query string. */
    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) decodeInto(query, form);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        }
        decodeInto(new String(buffer.toByteArray(), StandardCharsets.UTF_8), form);
        return form;
    }

    private static void decodeInto(String encoded, Map<String, String> form) throws IOException {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static JsonObject loadSeed() {
        try {
            InputStream in = LocalServer.class.getResourceAsStream(SEED_RESOURCE);
            if (in == null) {
                Path file = Paths.get(System.getProperty("localserver.seed", SEED_FILE));
                in = Files.newInputStream(file);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found (classpath " + SEED_RESOURCE + " or " + SEED_FILE + ")", e);
        }
    }

    // ---- reply helpers (every scalar a JSON string, status + message always) ----

    private static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message) {
        return reply("success", message);
    }

    private static JsonObject fail(String message) {
        return reply("fail", message);
    }

    /** Unknown or empty user_id. */
    private static JsonObject expired() {
        return reply("session_expired", "Your session has expired. Please log in again.");
    }

    /**
     * The app reads balance before status in the replies of getGiftVoucherList/, getIplTaskHistory/
     * and getScheduleList/, so it leads every reply of theirs.
     */
    private static JsonObject withBalanceFirst(User u, JsonObject rest) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", u == null ? "0" : String.valueOf(u.balance));
        for (Map.Entry<String, JsonElement> e : rest.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static void put(JsonObject o, String key, int value) {
        o.addProperty(key, String.valueOf(value));
    }

    private static JsonObject copyOf(JsonObject source) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            if (e.getValue().isJsonPrimitive()) o.addProperty(e.getKey(), e.getValue().getAsString());
            else o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    // ---- seed and state helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject seedObject(String key) {
        return seed.getAsJsonObject(key);
    }

    private int quota(String kind) {
        return seedObject("task").getAsJsonObject("quota").get(kind).getAsInt();
    }

    private int creditFor(String kind) {
        return seedObject("task").getAsJsonObject("credit").get(kind).getAsInt();
    }

    private String taskName() {
        return str(seedObject("task"), "name");
    }

    private LocalDate today() {
        return LocalDate.now().plusDays(daysAhead);  // the server's local time zone
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static Integer parseInt(String s) {
        try {
            return Integer.valueOf(trim(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(double rupees) {
        return BigDecimal.valueOf(rupees).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private User user(Map<String, String> form) {
        return users.get(trim(form.get("user_id")));
    }

    private User findByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private User findByPin(String pin) {
        for (User u : users.values()) if (u.pin.equalsIgnoreCase(pin)) return u;
        return null;
    }

    private User newUser(String name, String mobile, String password, String email, User referrer) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.username = name == null ? "" : name;
        u.mobile = mobile == null ? "" : mobile;
        u.password = password;
        u.email = email == null ? "" : email;
        u.pin = String.format(Locale.ROOT, "PIN%04d", Integer.parseInt(u.id));
        u.welcomeCoin = seedObject("accounts").get("welcome_coin").getAsInt();
        u.balance = u.welcomeCoin;
        if (referrer != null) {  // the referrer earns the bonus into referral_credit (not fixed by the app)
            u.referredBy = referrer.pin;
            int bonus = seedObject("accounts").get("referral_bonus").getAsInt();
            referrer.referralCredit += bonus;
            referrer.balance += bonus;
        }
        users.put(u.id, u);
        return u;
    }

    private static JsonObject account(User u, boolean withEmail) {
        JsonObject c = new JsonObject();
        c.addProperty("id", u.id);
        c.addProperty("username", u.username);
        if (withEmail) c.addProperty("email", u.email);
        c.addProperty("my_pin", u.pin);
        c.addProperty("mobile_no", u.mobile);
        return c;
    }

    /** Today's counters for the task name, matched without case; a new day starts at zero. */
    private Counters counters(User u, String name) {
        String key = (trim(name).isEmpty() ? taskName() : trim(name)).toLowerCase(Locale.ROOT);
        Counters c = u.daily.get(key);
        if (c == null || !c.day.equals(today())) {
            c = new Counters();
            c.day = today();
            u.daily.put(key, c);
        }
        return c;
    }

    private void earn(User u, int amount) {
        u.balance += amount;
        u.myCredit += amount;
    }

    /** A required version newer than the one sent asks for an update (menu/, PHDData/). */
    private boolean needsUpdate(String sentVersion) {
        if (requiredVersion == null || requiredVersion.isEmpty()) return false;
        Integer sent = parseInt(sentVersion), required = parseInt(requiredVersion);
        if (sent != null && required != null) return sent < required;
        return !trim(sentVersion).equals(requiredVersion);
    }

    private JsonObject updateReply() {
        JsonObject r = reply("update", str(seedObject("menu"), "update_message"));
        r.addProperty("package_name", str(seedObject("menu"), "package_name"));
        return r;
    }

    private Match findMatch(String scheduleId) {
        for (Match m : matches) if (m.id.equals(trim(scheduleId))) return m;
        return null;
    }

    private void settle(Match m, String winner) {
        m.result = winner + " won";
        m.status = "Completed";
        for (User u : users.values()) {
            for (Bet b : u.bets) {
                if (!b.scheduleId.equals(m.id) || !b.status.equals("pending")) continue;
                if (b.team.equalsIgnoreCase(winner)) {
                    b.status = "Win";
                    earn(u, b.winPoint);
                } else {
                    b.status = "Loss";
                }
            }
        }
    }

    /** Every play date as yyyy-MM-dd (the app pads the day both to label and to open today's match). */
    private static String playDate(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    private String newRequest(User u, String name, String accountId, int point, String amount, String charge,
                              String chargeType, String chargeAmount, String finalAmount) {
        Map<String, String> r = new LinkedHashMap<>();
        String transactionId = "TXN" + (nextTransaction++);
        r.put("name", name);
        r.put("transaction_id", transactionId);
        r.put("account_id", accountId);
        r.put("point", String.valueOf(point));
        r.put("amount", amount);
        r.put("currency", "Rupee");
        r.put("charge_amount", chargeAmount);
        r.put("charge", charge);
        r.put("charge_type", chargeType);
        r.put("active_percentage", "0");
        r.put("final_amount", finalAmount);
        r.put("status", "Pending");
        r.put("request_date", today().toString());
        r.put("reason", "");
        u.requests.add(r);
        u.balance -= point;
        return transactionId;
    }

    private JsonObject balanceReply(String status, String message, User u) {
        JsonObject r = reply(status, message);
        put(r, "balance", u.balance);
        return r;
    }

    // =====================================================================================
    // Accounts
    // =====================================================================================

    /** Lon_Log/: mobile + password. */
    private JsonObject login(Map<String, String> f) {
        String mobile = trim(f.get("Lon1TouchD"));
        String password = f.get("LonTouch1D");
        User u = findByMobile(mobile);
        if (u == null || u.password == null || !u.password.equals(password)) {
            return fail("Invalid mobile number or password.");
        }
        if (f.get("LonTouchD1") != null) u.imei = f.get("LonTouchD1");
        JsonObject r = ok("Login successful.");
        r.add("content", account(u, false));
        return r;
    }

    /** Lon_sig/: the referral code must be a user's my_pin or the seed's default code. */
    private JsonObject signup(Map<String, String> f) {
        String mobile = trim(f.get("LlonInsD"));
        String name = trim(f.get("LoonInsD"));
        String password = f.get("LonnInsD");
        String code = trim(f.get("LonIinsD"));
        if (mobile.isEmpty() || name.isEmpty() || password == null || password.isEmpty()) {
            return fail("Please fill in every field.");
        }
        if (findByMobile(mobile) != null) return fail("This mobile number is already registered.");
        User referrer = findByPin(code);
        if (referrer == null && !code.equalsIgnoreCase(str(seedObject("accounts"), "default_referral_code"))) {
            return fail("Invalid referral code.");
        }
        User u = newUser(name, mobile, password, "", referrer);
        u.imei = f.get("LonInnsD");
        u.version = f.get("LonInssD");
        u.ip = f.get("LonInsDD");
        JsonObject r = ok("Signup successful.");
        r.add("content", account(u, false));
        return r;
    }

    /** PHDData/: Google sign-in finds the account by email or creates it. */
    private JsonObject googleSignIn(Map<String, String> f) {
        if (needsUpdate(f.get("phdv6"))) return updateReply();
        String email = trim(f.get("phde3"));
        if (email.isEmpty()) return fail("No Google account email was sent.");
        User u = null;
        for (User each : users.values()) if (each.email.equalsIgnoreCase(email)) u = each;
        String mobile = trim(f.get("phdm1"));
        if (u == null && !mobile.isEmpty() && findByMobile(mobile) != null) {
            return fail("This mobile number is already registered.");  // a new account as in Lon_sig/
        }
        if (u == null) {
            String name = trim(f.get("phdu2"));
            // an unknown or empty referral code is ignored here (the code is optional on this path)
            u = newUser(name.isEmpty() ? email.substring(0, Math.max(1, email.indexOf('@'))) : name,
                    trim(f.get("phdm1")), null, email, findByPin(trim(f.get("phdr4"))));
            u.imei = f.get("phdi5");
            u.version = f.get("phdv6");
            u.ip = f.get("phdip7");
        } else if (u.mobile.isEmpty() && !trim(f.get("phdm1")).isEmpty()) {
            u.mobile = trim(f.get("phdm1"));
        }
        JsonObject r = ok("Signup successful.");
        r.add("content", account(u, true));
        return r;
    }

    /** menu/: start-up config; echoes version_code unless a newer version is required. */
    private JsonObject menu(Map<String, String> f) {
        if (needsUpdate(f.get("version_code"))) return updateReply();
        User u = user(f);
        if (u == null) return fail("Please sign in again.");  // fail sends the app back to sign-in
        JsonObject m = seedObject("menu");
        JsonObject r = ok(str(m, "message"));
        put(r, "balance", u.balance);
        for (String key : new String[]{"banner", "full", "video"}) r.add(key, m.get(key).deepCopy());
        for (String key : new String[]{"facebook", "youtube", "static_message"}) r.addProperty(key, str(m, key));
        r.add("join_app", copyOf(m.getAsJsonObject("join_app")));
        r.add("facebook_ad", copyOf(m.getAsJsonObject("facebook_ad")));
        r.addProperty("package_name", str(m, "package_name"));
        r.addProperty("version_code", trim(f.get("version_code")));
        return r;
    }

    // =====================================================================================
    // Tasks and earnings
    // =====================================================================================

    /** getClickConfigs/. */
    private JsonObject clickConfigs(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Counters c = counters(u, f.get("name"));
        JsonObject r = ok("Today's task");
        put(r, "totalImpression", quota("impression"));
        put(r, "successImpression", c.successImpression);
        put(r, "failImpression", c.failImpression);
        put(r, "totalInstall", quota("install"));
        put(r, "successInstall", c.successInstall);
        put(r, "failInstall", c.failInstall);
        put(r, "totalVideo", quota("video"));
        put(r, "successVideo", c.successVideo);
        put(r, "failVideo", c.failVideo);
        put(r, "totalClick", quota("click"));
        put(r, "successClick", c.successClick);
        put(r, "failClick", c.failClick);
        return r;
    }

    /** getTaskDataBydate/; getTaskData/ answers the same. */
    private JsonObject taskDataByDate(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Counters c = counters(u, taskName());
        boolean complete = c.successImpression >= quota("impression") && c.successVideo >= quota("video")
                && c.successClick >= quota("click") && c.successInstall >= quota("install");
        JsonObject content = new JsonObject();
        content.addProperty("name", taskName());
        content.addProperty("isComplete", complete ? "1" : "0");
        JsonObject r = ok("Today's task");
        r.add("content", content);
        return r;
    }

    /** getTask/. */
    private JsonObject task(Map<String, String> f) {
        if (user(f) == null) return expired();
        JsonObject r = ok(str(seedObject("task"), "task_message"));
        r.addProperty("impression_time", str(seedObject("task"), "impression_time"));
        return r;
    }

    /** PHDIMPData/: "1" earns within the quota, "0" (Back) counts a fail and earns nothing. */
    private JsonObject impressionData(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Counters c = counters(u, f.get("phdnm4"));
        int total = quota("impression");
        JsonObject r;
        if ("1".equals(trim(f.get("phdims2")))) {
            if (c.successImpression < total) {
                c.successImpression++;
                earn(u, creditFor("impression"));
                r = ok("Well done! " + creditFor("impression") + " points added.");
            } else {
                r = fail("Today's impression quota is complete. Try again tomorrow.");
            }
        } else {
            c.failImpression++;
            r = fail("Task not completed, no points added.");
        }
        put(r, "balance", u.balance);
        put(r, "totalImpression", total);
        put(r, "successImpression", c.successImpression);
        put(r, "failImpression", c.failImpression);
        put(r, "remainImpression", total - c.successImpression);
        return r;
    }

    /** PHDCLKData/. */
    private JsonObject clickData(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Counters c = counters(u, f.get("phdnm4"));
        JsonObject r;
        if ("1".equals(trim(f.get("phdcs2")))) {
            if (c.successClick < quota("click")) {
                c.successClick++;
                earn(u, creditFor("click"));
                r = ok("Well done! " + creditFor("click") + " points added.");
            } else {
                r = fail("Today's click quota is complete. Try again tomorrow.");
            }
        } else {
            c.failClick++;
            r = fail("Task not completed, no points added.");
        }
        put(r, "balance", u.balance);
        put(r, "totalClick", quota("click"));
        put(r, "successClick", c.successClick);
        put(r, "failClick", c.failClick);
        return r;
    }

    /** PHDVDOData/. An unrewarded close ("0") is answered fail (not fixed by the app). */
    private JsonObject videoData(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Counters c = counters(u, f.get("phdnm4"));
        JsonObject r;
        if ("1".equals(trim(f.get("phdvs2")))) {
            if (c.successVideo < quota("video")) {
                c.successVideo++;
                earn(u, creditFor("video"));
                r = ok("Well done! " + creditFor("video") + " points added.");
            } else {
                r = fail("Today's video quota is complete. Try again tomorrow.");
            }
        } else {
            c.failVideo++;
            r = fail("Video not completed, no points added.");
        }
        put(r, "balance", u.balance);
        put(r, "totalVideo", quota("video"));
        put(r, "successVideo", c.successVideo);
        put(r, "failVideo", c.failVideo);
        return r;
    }

    /** PHDINTData/: never session_expired; credit once per package, within the quota. */
    private JsonObject installData(Map<String, String> f) {
        User u = user(f);
        if (u == null) return fail("Please sign in again.");
        Counters c = counters(u, f.get("phdnm5"));
        String pkg = trim(f.get("phdpn4"));
        JsonObject r;
        if (!"1".equals(trim(f.get("phdins2"))) || pkg.isEmpty()) {
            c.failInstall++;
            r = fail("Install not completed, no points added.");
        } else if (u.installedPackages.contains(pkg)) {
            r = fail("This install was already counted.");
        } else if (c.successInstall >= quota("install")) {
            r = fail("Today's install quota is complete. Try again tomorrow.");
        } else {
            c.successInstall++;
            u.installedPackages.add(pkg);
            int amount = creditFor("install");
            u.balance += amount;
            u.installCredit += amount;
            r = ok("Well done! " + amount + " points added.");
        }
        put(r, "balance", u.balance);
        return r;
    }

    /** saveSpinData/: a daily allowance, a fixed server credit per spin (not fixed by the app). */
    private JsonObject saveSpin(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        if (!today().equals(u.spinDay)) {
            u.spinDay = today();
            u.remainSpin = seedObject("spin").get("per_day").getAsInt();
            u.successSpin = 0;
        }
        JsonObject r;
        if (u.remainSpin <= 0) {
            r = fail("No spins left today. Come back tomorrow.");
        } else if (!"1".equals(trim(f.get("spin_status")))) {
            r = fail("Spin not completed.");
        } else {
            u.remainSpin--;
            u.successSpin++;
            earn(u, creditFor("spin"));
            r = ok("Spin saved: " + creditFor("spin") + " points added.");
        }
        put(r, "balance", u.balance);
        put(r, "remainSpin", u.remainSpin);
        put(r, "successSpin", u.successSpin);
        return r;
    }

    /**
     * getSpinPointList (GET): the spin screen's coin/target/divisor and the 8 wheel values.
     * SpinGameActivity spins directly unless target == (coin / divisor) * k for k in 1..80, in which
     * case it shows an interstitial first and then spins only if coin != target; a zero divisor would
     * crash it. The seed's 100 / 1000 / 10 gives mid 10 and target = 10 * 100, so a tap spins at once.
     */
    private JsonObject spinPointList(Map<String, String> f) {
        JsonObject s = seedObject("spin");
        JsonObject r = ok("Spin points");
        r.addProperty("coin_value", str(s, "coin_value"));
        r.addProperty("target_value", str(s, "target_value"));
        r.addProperty("divisor_value", str(s, "divisor_value"));
        r.addProperty("spin_per_day", str(s, "per_day"));
        r.add("content", s.get("wheel").deepCopy());
        return r;
    }

    /** getScratchCardList: nothing reads it. */
    private JsonObject scratchCardList(Map<String, String> f) {
        if (user(f) == null) return expired();
        JsonObject r = ok("ok");
        r.add("content", new JsonArray());
        return r;
    }

    /** saveDailyScratchCard/: answers, changes nothing (Jackpot reports through PHDIMPData/). */
    private JsonObject saveDailyScratchCard(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        return balanceReply("success", "ok", u);
    }

    /** saveImpressionData/: answers like PHDIMPData/ from today's counters, changes nothing. */
    private JsonObject saveImpressionData(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Counters c = counters(u, f.get("name"));
        JsonObject r = balanceReply("success", "ok", u);
        put(r, "totalImpression", quota("impression"));
        put(r, "successImpression", c.successImpression);
        put(r, "failImpression", c.failImpression);
        put(r, "remainImpression", quota("impression") - c.successImpression);
        return r;
    }

    // =====================================================================================
    // Wallet and payments
    // =====================================================================================

    /** getwalletinfo/. */
    private JsonObject walletInfo(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        int pending = 0, paid = 0;
        for (Map<String, String> req : u.requests) {
            int point = Integer.parseInt(req.get("point"));
            if (req.get("status").equalsIgnoreCase("Pending")) pending += point;
            else if (req.get("status").equalsIgnoreCase("Success")) paid += point;
        }
        JsonObject r = ok("Wallet");
        put(r, "total_credit", u.welcomeCoin + u.myCredit + u.friendCredit + u.installCredit + u.referralCredit);
        put(r, "my_credit", u.myCredit);
        put(r, "welcome_coin", u.welcomeCoin);
        put(r, "friend_credit", u.friendCredit);
        put(r, "install_credit", u.installCredit);
        put(r, "referral_credit", u.referralCredit);
        put(r, "pending_withdrawal", pending);
        put(r, "total_withdrawal", paid);
        return r;
    }

    /** savePaytmRequest/. */
    private JsonObject savePaytmRequest(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Integer point = parseInt(f.get("point"));
        int minimum = seed.get("paytm_minimum_point").getAsInt();
        if (point == null || point <= 0) return fail("Enter the points as a whole number.");
        if (point < minimum) return fail("Minimum withdrawal is " + minimum + " points.");
        if (point > u.balance) return fail("You don't have enough points.");
        String amount = money(point / 100.0);
        newRequest(u, "paytm", u.mobile, point, amount, "0", "percent", "0", amount);
        return balanceReply("success", "Your request for " + point + " points has been received.", u);
    }

    /**
     * saveDomesticRequest/: a transfer and a voucher are told apart by account_id (a transfer sends
     * it, a voucher does not).
     */
    private JsonObject saveDomesticRequest(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Integer point = parseInt(f.get("point"));
        if (point == null || point <= 0) return fail("Enter the points as a whole number.");
        if (point > u.balance) return fail("You don't have enough points.");
        if (f.containsKey("account_id")) {
            // A transfer: deduct point (amount carries the whole balance); the app's own charge formula
            JsonObject charges = seedObject("charges");
            int minimum = Integer.parseInt(str(charges, "minimum_point"));
            if (point < minimum) return fail("Minimum Transfer Points is " + minimum + ".");
            double percent = Double.parseDouble(str(charges, "charge"));
            double rupees = point / 100.0;
            double charge = percent / 100 * rupees;
            newRequest(u, trim(f.get("name")).isEmpty() ? "paytm" : trim(f.get("name")), trim(f.get("account_id")),
                    point, money(rupees), str(charges, "charge"), str(charges, "charge_type"),
                    money(charge), money(rupees - charge));
            return balanceReply("success", "Your transfer request has been received.", u);
        }
        // A voucher: a row of getGiftVoucherList/, looked up by name and point price
        String name = trim(f.get("name"));
        for (JsonElement e : seed.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "name").equalsIgnoreCase(name) && point.toString().equals(str(v, "amount"))) {
                newRequest(u, str(v, "name"), u.mobile, point, str(v, "finalAmount"), str(v, "charge"), "flat",
                        str(v, "charge"), str(v, "finalAmount"));
                return balanceReply("success", "Your " + str(v, "name") + " request has been received.", u);
            }
        }
        return fail("This offer is not available.");
    }

    /** getDomesticHistory/: newest first. */
    private JsonObject domesticHistory(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        JsonObject r = balanceReply("success", "Payment history", u);
        JsonArray content = new JsonArray();
        for (int i = u.requests.size() - 1; i >= 0; i--) {
            JsonObject item = new JsonObject();
            for (Map.Entry<String, String> e : u.requests.get(i).entrySet()) item.addProperty(e.getKey(), e.getValue());
            content.add(item);
        }
        r.add("content", content);
        return r;
    }

    /** getCharges/. */
    private JsonObject charges(Map<String, String> f) {
        if (user(f) == null) return expired();
        JsonObject r = reply("success", "");
        for (Map.Entry<String, JsonElement> e : seedObject("charges").entrySet()) {
            r.addProperty(e.getKey(), e.getValue().getAsString());
        }
        return r;
    }

    /** getGiftVoucherList/: balance always, first. */
    private JsonObject giftVoucherList(Map<String, String> f) {
        User u = user(f);
        if (u == null) return withBalanceFirst(null, expired());
        JsonObject r = ok("Offers");
        JsonArray content = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("vouchers")) content.add(copyOf(e.getAsJsonObject()));
        r.add("content", content);
        return withBalanceFirst(u, r);
    }

    // =====================================================================================
    // Cricket
    // =====================================================================================

    /** getScheduleList/: balance always, first. */
    private JsonObject scheduleList(Map<String, String> f) {
        User u = user(f);
        if (u == null) return withBalanceFirst(null, expired());
        JsonArray content = new JsonArray();
        for (Match m : matches) {
            JsonObject item = new JsonObject();
            item.addProperty("schedule_id", m.id);
            item.addProperty("team1_name", m.team1);
            item.addProperty("team2_name", m.team2);
            item.addProperty("play_date", playDate(m.date));
            item.addProperty("play_time", m.time);
            item.addProperty("result", m.result);
            item.addProperty("match_status", m.status);
            item.addProperty("team1_logo", m.logo1);
            item.addProperty("team2_logo", m.logo2);
            item.addProperty("team1_coin_batting", m.coin1);
            item.addProperty("team2_coin_batting", m.coin2);
            item.addProperty("team1_wincoin", m.win1);
            item.addProperty("team2_wincoin", m.win2);
            item.addProperty("batting_message", m.message);
            content.add(item);
        }
        JsonObject r = ok("Matches");
        r.add("content", content);
        return withBalanceFirst(u, r);
    }

    /** saveIplTaskData/: one bet per match, today's upcoming matches only. */
    private JsonObject saveBet(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        Match m = findMatch(f.get("schedule_id"));
        String team = trim(f.get("team_name"));
        if (m == null) return balanceReply("fail", "Match not found.", u);
        if (!m.status.equals("Upcoming") || !m.result.isEmpty()) return balanceReply("fail", "Match Already Completed", u);
        if (!m.date.equals(today())) return balanceReply("fail", "Please check your today MATCH only!!!.", u);
        String stake, win, logo;
        if (team.equals(m.team1)) {
            stake = m.coin1; win = m.win1; logo = m.logo1;
        } else if (team.equals(m.team2)) {
            stake = m.coin2; win = m.win2; logo = m.logo2;
        } else {
            return balanceReply("fail", "Please select a team.", u);
        }
        if (!stake.equals(trim(f.get("point")))) return balanceReply("fail", "Wrong points for this team.", u);
        for (Bet b : u.bets) if (b.scheduleId.equals(m.id)) return balanceReply("fail", "You already picked a team for this match.", u);
        int point = Integer.parseInt(stake);
        if (point >= u.balance) return balanceReply("fail", "You don't have enough points to play.", u);
        Bet bet = new Bet();
        bet.scheduleId = m.id;
        bet.team = team;
        bet.lossPoint = point;
        bet.winPoint = Integer.parseInt(win);
        bet.logo = logo;
        u.bets.add(bet);
        u.balance -= point;
        return balanceReply("success", "You picked " + team + ". Good luck!", u);
    }

    /** getIplTaskHistory/: balance always, first; newest bet first. */
    private JsonObject betHistory(Map<String, String> f) {
        User u = user(f);
        if (u == null) return withBalanceFirst(null, expired());
        JsonArray content = new JsonArray();
        for (int i = u.bets.size() - 1; i >= 0; i--) {
            Bet b = u.bets.get(i);
            Match m = findMatch(b.scheduleId);
            JsonObject item = new JsonObject();
            item.addProperty("team_name", b.team);
            item.addProperty("win_point", String.valueOf(b.winPoint));
            item.addProperty("loss_point", String.valueOf(b.lossPoint));
            item.addProperty("status", b.status);
            item.addProperty("result", m.result);
            item.addProperty("win_team_logo", b.logo);
            item.addProperty("team2_logo", m.logo2);
            item.addProperty("team1_coin_batting", m.coin1);
            item.addProperty("team1_wincoin", m.win1);
            item.addProperty("team2_coin_batting", m.coin2);
            item.addProperty("team2_wincoin", m.win2);
            item.addProperty("batting_message", m.message);
            item.addProperty("match_status", m.status);
            content.add(item);
        }
        JsonObject r = ok("Your picks");
        r.add("content", content);
        return withBalanceFirst(u, r);
    }

    // =====================================================================================
    // Team, content and sharing
    // =====================================================================================

    /** getnetworkinfo/: the users who signed up with this user's my_pin. */
    private JsonObject networkInfo(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        List<User> team = new ArrayList<>();
        for (User each : users.values()) if (u.pin.equals(each.referredBy)) team.add(each);
        JsonArray content = new JsonArray();
        for (User member : team) {
            int own = 0;
            for (User each : users.values()) if (member.pin.equals(each.referredBy)) own++;
            JsonObject item = new JsonObject();
            item.addProperty("id", member.id);
            item.addProperty("mobile_no", member.mobile);
            item.addProperty("username", member.username);
            item.addProperty("block_status", member.blockStatus);
            put(item, "user_count", own);
            put(item, "total_user_count", team.size());
            put(item, "all_total_user", users.size());
            content.add(item);
        }
        JsonObject r = ok("You have " + team.size() + " members");
        r.add("content", content);
        return r;
    }

    private JsonObject staticList(Map<String, String> f, String seedKey, String message) {
        if (user(f) == null) return expired();
        JsonObject r = ok(message);
        JsonArray content = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(seedKey)) content.add(copyOf(e.getAsJsonObject()));
        r.add("content", content);
        return r;
    }

    /** getFaq/. */
    private JsonObject faq(Map<String, String> f) {
        return staticList(f, "faq", "FAQ");
    }

    /** getInsurancepolicy/. */
    private JsonObject insurancePolicy(Map<String, String> f) {
        return staticList(f, "policies", "Read and share");
    }

    /** shareApp/: the invite text with the user's my_pin. */
    private JsonObject shareApp(Map<String, String> f) {
        User u = user(f);
        if (u == null) return expired();
        return ok(str(seedObject("links"), "share_text").replace("{pin}", u.pin));
    }

    /** shareTelegram/. No credit for joining (not fixed by the app). */
    private JsonObject shareTelegram(Map<String, String> f) {
        if (user(f) == null) return expired();
        return ok(str(seedObject("links"), "telegram"));
    }

    /** shareYoutube/. */
    private JsonObject shareYoutube(Map<String, String> f) {
        if (user(f) == null) return expired();
        return ok(str(seedObject("links"), "youtube"));
    }
}
