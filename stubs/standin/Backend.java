// Stand-in for all the servers the app talks to: bootstrap, OAuth2 sign-in, API (scpfe, see Api), images (mage), HLS streams, web pages and set-top boxes.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern SIZE = Pattern.compile("\"size\"\\s*:\\s*\"(\\d+)x(\\d+)\""),
            VALUE = Pattern.compile("<value[^>]*>(.*?)</value>", Pattern.DOTALL),
            CONTROL = Pattern.compile("/iris/([^/]+)/CommandService/control/?");

    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api;
    private final Api.Data d;
    private final String clientId;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Api.User> sessions = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, Object[]> accessTokens = new HashMap<>(); // token -> {user, expiry ms}
    private final List<String> commands = new ArrayList<>();

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/standin/backend.json")) {
            d = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Api.Data.class);
        }
        api = new Api(d, GSON);
        clientId = d.bootstrap.get("app.client_id").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        System.setProperty("java.awt.headless", "true");
        try { return new Backend(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }
    public String bootstrapUrl() { return url() + "/bootstrap"; }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    public synchronized List<String> stbCommands() { return new ArrayList<>(commands); }
    public synchronized void expireAccessTokens() { for (Object[] t : accessTokens.values()) t[1] = 0L; }
    /** Test call: every session ends (as after a sign-out elsewhere); calls are answered 401 and tokens do not refresh. */
    public synchronized void endSessions() { accessTokens.clear(); refreshTokens.clear(); }
    /** Test calls: the user owns the paid item, as after a purchase the stand-in never grants itself; the programme is recorded. */
    public synchronized void grant(String username, String contentId) { named(username).flags.add("buy:" + contentId); }
    public synchronized void recorded(String username, String contentId) { named(username).flags.add("record:" + contentId); }
    /** Test calls: a lineup without channels; tokens issued from now on live the given seconds. */
    public synchronized void dropChannels() { d.channels.clear(); }
    public synchronized void tokenSeconds(int seconds) { d.tokenSeconds = seconds; }
    private Api.User named(String username) {
        for (Api.User u : d.users) if (u.username.equals(username)) return u;
        throw new IllegalArgumentException("no user " + username);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).bootstrapUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            synchronized (this) { route(x); }
        } catch (Api.Fail f) {
            send(x, f.code, "application/json", GSON.toJson(Api.m("error", f.getMessage())));
        } catch (IllegalArgumentException | JsonParseException e) {
            send(x, 400, "application/json", GSON.toJson(Api.m("error", String.valueOf(e.getMessage()))));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "application/json", GSON.toJson(Api.m("error", String.valueOf(e))));
        } finally {
            x.close();
        }
    }

    private void route(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getRawPath().replaceAll("/{2,}", "/"), method = x.getRequestMethod(), host = x.getRequestHeaders().getFirst("Host");
        String base = host == null ? url() : "http://" + host, body = read(x.getRequestBody());
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        long now = System.currentTimeMillis();
        if (p.equals("/bootstrap")) {
            JsonObject b = new JsonParser().parse(GSON.toJson(d.bootstrap)).getAsJsonObject(), state = b.getAsJsonObject("app.state");
            if (q.containsKey("build")) state.addProperty("app.build.version", Long.parseLong(q.get("build")));
            if (q.containsKey("required")) state.addProperty("app.update.required", Boolean.parseBoolean(q.get("required")));
            json(x, 200, b, base);
        } else if (p.startsWith("/oauth2/")) {
            signIn(x, p.substring(8), method, q, body, base, now);
        } else if (p.startsWith("/pages/") && d.pages.containsKey(p.substring(7))) {
            send(x, 200, "text/html; charset=utf-8", html(d.pages.get(p.substring(7))));
        } else if (p.startsWith("/scpfe/")) {
            Api.User u = user(q.get("access_token"), now);
            if (u == null || !clientId.equals(q.get("client_id"))) throw Api.fail(401, "invalid_token");
            Map<String, String> h = new HashMap<>();
            for (String k : new String[]{"X-Core-DeviceId", "X-Core-ProfileId"}) h.put(k, x.getRequestHeaders().getFirst(k));
            Object r = api.call(method, p.substring(7), q, h, body, u, now);
            if (r == null) send(x, 200, null, "");
            else json(x, 200, r, base);
        } else if (p.startsWith("/mage/") || p.startsWith("/img/")) {
            image(x, q.getOrDefault("sourceUri", p), q.get("json"), q.containsKey("format") ? q.get("format") : p.endsWith(".jpg") ? "image/jpeg" : "image/png");
        } else if (p.startsWith("/streams/")) {
            stream(x, p.split("/"), now);
        } else if (p.equals("/iris/mainhandler.ashx") && "discovery".equals(q.get("function"))) {
            StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><STBURLResponse>");
            Api.User u = user(q.get("access_token"), now);
            for (Api.User o : d.users) if (u == null || u == o) for (Api.Box b : o.boxes) s.append("<StbUrl><stbUrl>").append(base).append("/iris/").append(b.DeviceId).append("</stbUrl></StbUrl>");
            send(x, 200, "text/xml; charset=utf-8", s.append("</STBURLResponse>").toString());
        } else if (CONTROL.matcher(p).matches() && method.equals("POST")) {
            Matcher m = CONTROL.matcher(p), v = VALUE.matcher(body);
            m.matches();
            Api.Box b = Api.found(api.box(null, m.group(1)));
            if (!v.find()) throw Api.fail(400, "no value");
            api.command(b, v.group(1), now);
            commands.add(v.group(1));
            send(x, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<m:PushNotificationResponse xmlns:m=\"urn:schemas-nds-com:service:Command:1\"/></s:Body></s:Envelope>");
        } else {
            throw Api.fail(404, "not found: " + p);
        }
    }

    // ---- sign-in: login form and session cookie at the authorize URL, tokens in the redirect fragment, token info, refresh
    private void signIn(HttpExchange x, String what, String method, Map<String, String> q, String body, String base, long now) throws IOException {
        if (what.equals("authorize")) {
            String callback = q.get("redirect_uri"), message = "";
            if (!clientId.equals(q.get("client_id")) || callback == null) throw Api.fail(400, "client_id or redirect_uri wrong");
            Api.User u = sessions.get(cookie(x, "sid"));
            if (method.equals("POST")) {
                Map<String, String> f = form(body);
                u = null;
                for (Api.User o : d.users) if (o.username.equals(f.get("username")) && o.password.equals(f.get("password"))) u = o;
                if (u != null) {
                    String sid = token();
                    sessions.put(sid, u);
                    x.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/; HttpOnly");
                } else message = "<p class=\"error\">Utilizador ou palavra-passe errados.</p>";
            }
            if (u == null) {
                send(x, 200, "text/html; charset=utf-8", html("<h1>Iniciar sessão</h1>" + message + "<form method=\"post\" action=\"/oauth2/authorize?"
                        + esc(x.getRequestURI().getRawQuery()) + "\"><input name=\"username\" placeholder=\"Utilizador\"><input name=\"password\" type=\"password\""
                        + " placeholder=\"Palavra-passe\"><button type=\"submit\">Entrar</button></form>"));
                return;
            }
            String[] t = issue(u, now);
            x.getResponseHeaders().add("Location", callback + "#access_token=" + t[0] + "&refresh_token=" + t[1] + "&expires_in=" + d.tokenSeconds);
            send(x, 302, null, "");
        } else if (what.startsWith("callback/")) {
            send(x, 200, "text/html; charset=utf-8", html("<p>Sessão iniciada.</p>"));
        } else if (what.equals("tokeninfo")) {
            Api.User u = user(q.get("access_token"), now);
            InetAddress a = x.getRemoteAddress().getAddress();
            Object[] t = accessTokens.get(q.get("access_token"));
            json(x, 200, Api.m("status", u == null ? "invalid" : "active", "client_id", clientId, "user_id", u == null ? "" : u.id,
                    "user_display_name", u == null ? null : u.name, "expires_in", t == null ? "0" : String.valueOf(Math.max(0, ((Long) t[1] - now) / 1000)),
                    "home_gateway", String.valueOf(a.isLoopbackAddress() || a.isSiteLocalAddress())), base);
        } else if (what.equals("token")) {
            // The refresh request is read only from the query string and the request body is
            // ignored, whereas under the OAuth 2.0 standard a client sends grant_type and
            // refresh_token form-encoded in the POST body.
            Api.User u = refreshTokens.remove(q.get("refresh_token"));
            if (u == null || !clientId.equals(q.get("client_id")) || !"refresh_token".equals(q.get("grant_type"))) throw Api.fail(400, "invalid_grant");
            String[] t = issue(u, now);
            String life = String.valueOf(d.tokenSeconds);
            json(x, 200, Api.m("access_token", t[0], "refresh_token", t[1], "expires_in", life, "refresh_token_expires_in", life), base);
        } else {
            throw Api.fail(404, "not found");
        }
    }
    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
    private String[] issue(Api.User u, long now) {
        String[] t = {token(), token()};
        accessTokens.put(t[0], new Object[]{u, now + d.tokenSeconds * 1000L});
        refreshTokens.put(t[1], u);
        return t;
    }
    private Api.User user(String accessToken, long now) {
        Object[] t = accessToken == null ? null : accessTokens.get(accessToken);
        return t == null || (Long) t[1] <= now ? null : (Api.User) t[0];
    }
    private static String cookie(HttpExchange x, String name) {
        for (String h : x.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String c : h.split(";")) if (c.trim().startsWith(name + "=")) return c.trim().substring(name.length() + 1);
        return null;
    }

    // ---- images: a solid picture of the asked size and format, its colour taken from the source
    private static void image(HttpExchange x, String source, String effects, String format) throws IOException {
        Matcher m = SIZE.matcher(effects == null ? "" : effects);
        int w = 200, h = 125;
        if (m.find()) { w = Math.max(1, Math.min(2048, Integer.parseInt(m.group(1)))); h = Math.max(1, Math.min(2048, Integer.parseInt(m.group(2)))); }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), java.awt.Color.HSBtoRGB((source.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f));
        boolean jpeg = "image/jpeg".equals(format);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, jpeg ? "jpeg" : "png", out);
        send(x, 200, jpeg ? "image/jpeg" : "image/png", out.toByteArray());
    }

    // ---- HLS: master playlist with 3 variants; media playlists of 6 s segments, fixed with ENDLIST for on-demand, sliding for live
    private void stream(HttpExchange x, String[] s, long now) throws IOException {
        Long secs = s.length > 3 ? api.seconds(s[2]) : null;
        String type = "application/vnd.apple.mpegurl";
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if (secs == null) throw Api.fail(404, "no stream");
        if (s.length == 4 && s[3].equals("master.m3u8")) {
            String[] res = {"640x360", "1280x720", "1920x1080"};
            for (int i = 0; i < 3; i++) b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(800000 * (1 << i)).append(",RESOLUTION=").append(res[i]).append('\n').append(i).append("/index.m3u8\n");
        } else if (s.length == 5 && s[3].matches("[012]") && s[4].equals("index.m3u8")) {
            long first = secs < 0 ? now / 6000 - d.liveSegments + 1 : 0, last = secs < 0 ? now / 6000 : (secs + 5) / 6 - 1;
            b.append("#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n').append(secs < 0 ? "" : "#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (long k = first; k <= last; k++) b.append("#EXTINF:").append(secs < 0 ? 6 : Math.min(6, secs - 6 * k)).append(".0,\n").append(k).append(".ts\n");
            if (secs >= 0) b.append("#EXT-X-ENDLIST\n");
        } else if (s.length == 5 && s[3].matches("[012]") && s[4].matches("\\d+\\.ts")) {
            // Each segment is sent with an empty body, so a player that fetches it gets no media
            // at all, unlike a real HLS server, whose .ts segments carry MPEG-2 transport stream
            // data.
            send(x, 200, "video/mp2t", new byte[0]);
            return;
        } else throw Api.fail(404, "no stream");
        send(x, 200, type, b.toString());
    }

    // ---- plumbing
    private void json(HttpExchange x, int code, Object o, String base) throws IOException {
        send(x, code, "application/json; charset=utf-8", GSON.toJson(o).replace("{base}", base));
    }
    private static void send(HttpExchange x, int code, String type, String body) throws IOException {
        send(x, code, type, body.getBytes(StandardCharsets.UTF_8));
    }
    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
    }
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> r = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) r.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return r;
    }
    private static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); }
    private static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }
}
