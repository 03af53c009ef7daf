// Stand-in for the app's API server ("scpfe"): channels, computed schedule, contents, actions, search, store, video paths, bookmarks, profiles, household.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

final class Api {
    static final long MIN = 60000L, DAY = 86400000L;

    static final class Data {
        int tokenSeconds, trailerSeconds, liveSegments;
        JsonObject bootstrap;
        Map<String, String> pages;
        List<String> avatars;
        List<User> users;
        List<Channel> channels;
        List<Vod> vod;
        List<Season> seasons;
        List<Person> people;
    }
    static final class User {
        String id, username, password, name, active;
        List<Profile> profiles;
        List<Box> boxes;
        transient Map<String, Long> marks = new HashMap<>();
        transient Set<String> flags = new HashSet<>();
    }
    static final class Profile { String ProfileId, Nickname, Pin, AvatarId, Type; List<String> FavouriteChannels = new ArrayList<>(); }
    static final class Box { String DeviceId, Brand, Model; transient String[] watching; transient long since; }
    static final class Channel {
        String ChannelId, AssetId, ServiceId, Name, PlaybackDisclaimer;
        int Position;
        boolean IsPlaybackEnabled;
        JsonArray Images;
        List<Tpl> programmes = new ArrayList<>();
    }
    static final class Tpl { String Title, SubTitle, Genre, Rating, Description; int minutes, Season, Episode; List<String> Cast = new ArrayList<>(); }
    static final class Vod {
        String ContentId, AssetId, Title, SubTitle, Genre, Rating, Description;
        int Type, Duration, Season, Episode;
        double Price;
        List<Map<String, String>> Offerings = new ArrayList<>();
        List<String> Children = new ArrayList<>();
    }
    static final class Season { String NodeItemId, Title, SubTitle; List<String> Episodes; }
    static final class Person { String NodeItemId, Title, BirthDate, BirthPlace, Description; List<String> AppearsIn; }
    static final class Prog {
        final Channel ch; final Tpl t; final int idx; final long start, end;
        Prog(Channel ch, Tpl t, int idx, long start, long end) { this.ch = ch; this.t = t; this.idx = idx; this.start = start; this.end = end; }
        String id() { return ch.ServiceId + "_" + fmt("yyyyMMddHHmm", start); }
    }
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    final Data d;
    final Map<String, Integer> views = new HashMap<>();
    final Map<String, String> deviceProfile = new HashMap<>();
    private final Gson gson;
    private int seq = 100;

    Api(Data d, Gson gson) { this.d = d; this.gson = gson; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
    static String fmt(String pattern, long t) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }
    static String utc(long t) { return fmt("yyyy-MM-dd'T'HH:mm:ss'Z'", t); }
    static Fail fail(int code, String msg) { return new Fail(code, msg); }
    static <T> T found(T o) { if (o == null) throw fail(404, "not found"); return o; }

    /** The app's request dates: yyyy-MM-dd'T'HH:mm:ss.SSSZ, with the '+' of the offset possibly decoded to a space. */
    static long date(String s) {
        if (s == null) throw fail(400, "missing date");
        s = s.trim().replace(' ', '+').replaceAll("Z$", "+0000");
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ"}) {
            try { return new SimpleDateFormat(p, Locale.ROOT).parse(s).getTime(); } catch (ParseException e) { /* next pattern */ }
        }
        throw fail(400, "bad date " + s);
    }

    // ---- computed schedule: each channel repeats its programme list from 00:00 UTC every day, the last one cut at midnight
    List<Prog> day(Channel c, long day) {
        List<Prog> r = new ArrayList<>();
        int n = c.programmes.size();
        for (long t = day, i = 0; n > 0 && t < day + DAY; i++) {
            Tpl p = c.programmes.get((int) (i % n));
            long e = Math.min(t + p.minutes * MIN, day + DAY);
            r.add(new Prog(c, p, (int) (i % n), t, e));
            t = e;
        }
        return r;
    }
    List<Prog> range(Collection<Channel> chs, long min, long max, boolean overlap) {
        List<Prog> r = new ArrayList<>();
        for (Channel c : chs)
            for (long day = Math.floorDiv(min, DAY) * DAY; day < max; day += DAY)
                for (Prog p : day(c, day))
                    if (overlap ? p.start < max && p.end > min : p.start >= min && p.end <= max) r.add(p);
        r.sort((a, b) -> a.start != b.start ? Long.compare(a.start, b.start) : a.ch.Position - b.ch.Position);
        return r;
    }
    Prog prog(String id) {
        int k = id.lastIndexOf('_');
        Channel c = k < 0 ? null : channel(id.substring(0, k), null);
        if (c == null) return null;
        long t;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            t = f.parse(id.substring(k + 1)).getTime();
        } catch (ParseException e) { return null; }
        for (Prog p : day(c, Math.floorDiv(t, DAY) * DAY)) if (p.start == t) return p;
        return null;
    }
    Prog next(Channel c, Tpl t, long now) {
        for (Prog p : range(Collections.singletonList(c), now, now + 8 * DAY, true)) if (p.t == t) return p;
        return null;
    }

    // ---- lookups
    Channel channel(String serviceId, String assetId) {
        for (Channel c : d.channels) if (c.ServiceId.equals(serviceId) || c.AssetId.equals(assetId)) return c;
        return null;
    }
    Vod vod(String id) {
        for (Vod v : d.vod) if (v.ContentId.equals(id) || id.equals(v.AssetId)) return v;
        return null;
    }
    Season seasonOf(String contentId) {
        for (Season s : d.seasons) if (s.Episodes.contains(contentId) || s.NodeItemId.equals(contentId)) return s;
        return null;
    }
    Person person(String id) {
        for (Person p : d.people) if (p.NodeItemId.equals(id)) return p;
        return null;
    }
    Profile profile(User u, String id) {
        for (Profile p : u.profiles) if (p.ProfileId.equals(id)) return p;
        throw fail(404, "no profile " + id);
    }
    Box box(User u, String id) {
        for (User o : d.users) if (u == null || u == o) for (Box b : o.boxes) if (b.DeviceId.equals(id)) return b;
        return null;
    }
    Profile activeProfile(User u) { return u.active != null ? profile(u, u.active) : u.profiles.isEmpty() ? null : u.profiles.get(0); }
    boolean owns(User u, Vod v) {
        if (v.Price == 0 || u.flags.contains("buy:" + v.ContentId)) return true;
        for (Vod b : d.vod) if (b.Children.contains(v.ContentId) && u.flags.contains("buy:" + b.ContentId)) return true;
        return false;
    }
    long mark(User u, String id) { Long b = u.marks.get(id); return b == null ? 0 : b; }
    /** Seconds of media behind an asset: -1 for a live channel, null if unknown. */
    Long seconds(String assetId) {
        if (channel(null, assetId) != null) return -1L;
        Prog p = assetId.startsWith("EPG_") ? prog(assetId.substring(4)) : null;
        if (p != null) return (p.end - p.start) / 1000;
        Vod v = vod(assetId);
        if (v != null && assetId.equals(v.AssetId)) return (long) v.Duration;
        return trailerOf(assetId) != null ? (long) d.trailerSeconds : null;
    }
    Vod trailerOf(String assetId) {
        for (Vod v : d.vod) for (Map<String, String> o : v.Offerings) if (assetId.equals(o.get("PreviewAssetId"))) return v;
        return null;
    }

    // ---- JSON shapes the app reads
    Map<String, Object> channel(Channel c, User u) {
        Profile p = activeProfile(u);
        return m("ChannelId", c.ChannelId, "AssetId", c.AssetId, "ServiceId", c.ServiceId, "Name", c.Name, "Position", c.Position,
                "Images", c.Images, "PersonalSettings", m("IsPlaybackEnabled", c.IsPlaybackEnabled, "IsSubscribed", c.IsPlaybackEnabled,
                        "PlaybackDisclaimer", c.PlaybackDisclaimer, "IsFavourite", p != null && p.FavouriteChannels.contains(c.ServiceId)));
    }
    static Map<String, Object> meta(String title, String sub, String desc, int season, int episode, long duration, String genre, String rating) {
        return m("Title", title, "SubTitle", sub, "Description", desc, "Season", season, "Episode", episode, "Duration", duration,
                "GenreDisplay", genre, "RatingDisplay", rating);
    }
    static List<Object> images(String key) {
        return Collections.singletonList(m("ImageId", key, "Type", 1, "Url", "{base}/img/" + key.toLowerCase(Locale.ROOT) + ".jpg"));
    }
    static Map<String, Object> act(String action, String name, String path, Object params, Object props) {
        return m("Action", action, "Name", name, "SubmitAction", path == null ? null : m("Path", path, "Parameters", params), "Properties", props);
    }
    Map<String, Object> toggle(User u, String op, String id, String path, String on, String onName, String off, String offName) {
        boolean set = u.flags.contains(op + ":" + id);
        return act(set ? off : on, set ? offName : onName, path + op, null, null);
    }

    Map<String, Object> content(Prog p, User u, long now) {
        String id = p.id(), path = "/contents/" + id + "/actions/";
        boolean past = p.end <= now, onAir = p.start <= now && !past, rec = u.flags.contains("record:" + id), ent = p.ch.IsPlaybackEnabled;
        List<Object> a = new ArrayList<>();
        if (ent && onAir) a.add(act("startover", "Recomeçar", null, null, null));
        if (ent && (onAir || past)) a.add(act("watch", "Ver", null, null, null));
        if (ent && past && mark(u, id) > 0) a.add(act("resume", "Retomar", null, null, null));
        if (!past) a.add(act(rec ? "cancel_record" : "record", rec ? "Cancelar gravação" : "Gravar", path + "record", null, null));
        else if (rec) a.add(act("DELETE_SINGLE_RECORDING", "Apagar gravação", path + "record", null, null));
        a.add(toggle(u, "like", id, path, "like", "Gosto", "unlike", "Retirar gosto"));
        Tpl t = p.t;
        return m("ContentId", id, "AssetId", "EPG_" + id, "Type", 4,
                "Metadata", meta(t.Title, t.SubTitle, t.Description, t.Season, t.Episode, (p.end - p.start) / 1000, t.Genre, t.Rating),
                "Images", images(p.ch.ServiceId + "-" + p.idx), "UtcDateTimeStart", utc(p.start), "UtcDateTimeEnd", utc(p.end),
                "AiringChannel", channel(p.ch, u), "Disclaimer", p.ch.PlaybackDisclaimer, "NumberOfViews", views.getOrDefault("EPG_" + id, 0),
                "PersonalSettings", m("IsPlaybackEnabled", ent && (onAir || past), "IsSubscribed", ent, "PlaybackDisclaimer", p.ch.PlaybackDisclaimer,
                        "IsRecordingPlanned", rec && !past, "IsRecordingCompleted", rec && past, "IsLiked", u.flags.contains("like:" + id),
                        "LastBookmark", mark(u, id)),
                "Actions", a);
    }
    Map<String, Object> content(Vod v, User u) {
        boolean own = owns(u, v), playable = own && v.AssetId != null;
        String price = String.format(Locale.ROOT, "%.2f", v.Price), path = "/contents/" + v.ContentId + "/actions/";
        List<Object> a = new ArrayList<>();
        // the app looks up the offering of a VOD watch/resume/trailer action by its OfferingId property
        Object offer = Collections.singletonList(m("Name", "OfferingId", "Value", v.Offerings.isEmpty() ? "OF_" + v.ContentId : v.Offerings.get(0).get("OfferingId")));
        if (playable) a.add(act("watch", "Ver", null, null, offer));
        if (playable && mark(u, v.ContentId) > 0) a.add(act("resume", "Retomar", null, null, offer));
        if (!own) a.add(act("buy", (v.Children.isEmpty() ? "Alugar por " : "Comprar por ") + price + " €", path + "buy",
                Collections.singletonList(m("Name", "Price", "Value", price, "IsProvidedByUser", false)), null));
        if (!v.Offerings.isEmpty()) a.add(act("watch_trailer", "Trailer", null, null, offer));
        a.add(toggle(u, "like", v.ContentId, path, "like", "Gosto", "unlike", "Retirar gosto"));
        List<Object> packs = new ArrayList<>();
        for (Vod b : d.vod) if (b.Children.contains(v.ContentId))
            packs.add(act("go_to_main_asset", b.Title, null, null, Collections.singletonList(m("Name", "ParentContentId", "Value", b.ContentId))));
        if (!packs.isEmpty()) { Map<String, Object> menu = act("packs", "Packs", null, null, null); menu.put("SubActions", packs); a.add(menu); }
        return m("ContentId", v.ContentId, "AssetId", v.AssetId, "Type", v.Type,
                "Metadata", meta(v.Title, v.SubTitle, v.Description, v.Season, v.Episode, v.Duration, v.Genre, v.Rating),
                "Images", images(v.ContentId), "Offerings", v.Offerings, "NumberOfViews", views.getOrDefault(v.AssetId, 0),
                "PersonalSettings", m("IsPlaybackEnabled", playable, "IsSubscribed", own, "PlaybackDisclaimer", own ? null : "Disponível por " + price + " €",
                        "IsLiked", u.flags.contains("like:" + v.ContentId), "LastBookmark", mark(u, v.ContentId)),
                "Actions", a);
    }
    Map<String, Object> content(String id, User u, long now) {
        Vod v = vod(id);
        if (v != null && v.ContentId.equals(id)) return content(v, u);
        Prog p = prog(id);
        return p == null ? null : content(p, u, now);
    }
    static Map<String, Object> node(Map<String, Object> c, int sort) {
        Map<?, ?> md = (Map<?, ?>) c.get("Metadata");
        return m("NodeItemId", "N_" + c.get("ContentId"), "Type", 1, "Title", md.get("Title"), "SubTitle", md.get("SubTitle"), "SortOrder", sort,
                "TileImage", ((List<?>) c.get("Images")).get(0), "Content", c);
    }
    List<Object> nodes(List<String> ids, User u, long now) {
        List<Object> r = new ArrayList<>();
        for (String id : ids) r.add(node(found(content(id, u, now)), r.size() + 1));
        return r;
    }
    Map<String, Object> node(Person p, User u, long now, boolean full) {
        Map<String, Object> n = m("NodeItemId", p.NodeItemId, "Type", 11, "Title", p.Title, "TileImage", images(p.NodeItemId).get(0),
                "Topic", m("Type", 2, "TopicId", p.NodeItemId, "Name", p.Title, "BirthDate", p.BirthDate, "BirthPlace", p.BirthPlace, "Description", p.Description));
        if (!full) return n;
        List<Object> in = nodes(p.AppearsIn, u, now);
        for (Channel c : d.channels) for (Tpl t : c.programmes) {
            Prog next = t.Cast.contains(p.NodeItemId) ? next(c, t, now) : null;
            if (next != null) in.add(node(content(next, u, now), in.size() + 1));
        }
        n.put("SubNodeItems", in);
        n.put("Actions", Collections.singletonList(toggle(u, "follow", p.NodeItemId, "/nodeItems/" + p.NodeItemId + "/actions/", "follow", "Seguir", "unfollow", "Deixar de seguir")));
        return n;
    }
    Map<String, Object> node(Season s, User u, long now) {
        return m("NodeItemId", s.NodeItemId, "Type", 9, "Title", s.Title, "SubTitle", s.SubTitle, "TileImage", images(s.NodeItemId).get(0),
                "SubNodeItems", nodes(s.Episodes, u, now));
    }
    Map<String, Object> profile(Profile p) {
        return m("ProfileId", p.ProfileId, "Nickname", p.Nickname, "Pin", p.Pin, "Type", p.Type, "Avatar", avatar(p.AvatarId), "FavouriteChannels", p.FavouriteChannels);
    }
    static Map<String, Object> avatar(String id) {
        return m("AvatarId", id, "Type", 1, "Image", m("ImageId", id, "Type", 1, "Url", "{base}/img/avatar-" + id.toLowerCase(Locale.ROOT) + ".png"));
    }

    // ---- the calls; path is relative to the scpfe base, ids in the path become "*" in the route key
    static final Set<String> WORDS = new HashSet<>(Arrays.asList(("channels schedule range contents search items detail actions grid bookmark nodeItems store"
            + " root children assets video hls path avatars users profile info profiles activate favouriteChannels set households devices sync notifications push").split(" ")));

    Object call(String method, String path, Map<String, String> q, Map<String, String> h, String body, User u, long now) {
        List<String> ids = new ArrayList<>();
        StringBuilder key = new StringBuilder(method);
        String[] seg = path.split("/");
        for (int i = 0; i < seg.length; i++) {
            boolean word = WORDS.contains(seg[i]);
            key.append(i == 0 ? " " : "/").append(word ? seg[i] : "*");
            if (!word) ids.add(seg[i]);
        }
        String id = ids.isEmpty() ? null : ids.get(0);
        switch (key.toString()) {
            case "GET channels": {
                List<Object> r = new ArrayList<>();
                List<Channel> cs = new ArrayList<>(d.channels);
                cs.sort(Comparator.comparingInt(c -> c.Position));
                for (Channel c : cs) r.add(channel(c, u));
                return r;
            }
            case "GET schedule/range/contents": {
                long min = date(q.get("minDate")), max = date(q.get("maxDate"));
                if (max < min || max - min > 62 * DAY) throw fail(400, "bad date window");
                List<Channel> cs = new ArrayList<>();
                for (String s : String.valueOf(q.get("channels")).split(",")) if (channel(s.trim(), null) != null) cs.add(channel(s.trim(), null));
                List<Object> r = new ArrayList<>();
                for (Prog p : range(cs, min, max, !"false".equals(q.get("isDateInclusive")))) r.add(content(p, u, now));
                return r;
            }
            case "GET search/items": return search(q.get("keyword"), u, now);
            case "GET contents/*/detail": return found(content(id, u, now));
            case "GET contents/*/actions": {
                if (person(id) != null) return node(person(id), u, now, true).get("Actions");
                return found(content(id.replaceFirst("^N_", ""), u, now)).get("Actions");
            }
            case "GET contents/*/grid/items": return grid(id, u, now);
            case "GET nodeItems/*/detail": {
                if (person(id) != null) return node(person(id), u, now, true);
                Season s = seasonOf(id);
                if (s != null && s.NodeItemId.equals(id)) return node(s, u, now);
                Map<String, Object> c = found(id.startsWith("N_") ? content(id.substring(2), u, now) : null);
                Map<String, Object> n = node(c, 0);
                n.put("Actions", c.get("Actions"));
                return n;
            }
            case "POST contents/*/bookmark": {
                found(content(id, u, now));
                Map<?, ?> b = gson.fromJson(body, Map.class);
                Object pos = b == null ? null : b.get("Bookmark");
                if (!(pos instanceof Number) || ((Number) pos).longValue() < 0) throw fail(400, "Bookmark must be seconds >= 0");
                u.marks.put(id, ((Number) pos).longValue());
                return null;
            }
            case "POST contents/*/actions/*": return submit(id, ids.get(1), u, now);
            case "POST nodeItems/*/actions/*": {
                found(person(id));
                if (!ids.get(1).equals("follow")) throw fail(404, "unknown action");
                flip(u, "follow:" + id);
                return null;
            }
            case "GET store/root/items": {
                List<Object> r = new ArrayList<>();
                for (Vod v : d.vod) if (!v.Children.isEmpty()) r.add(node(content(v, u), r.size() + 1));
                for (Season s : d.seasons) { Map<String, Object> n = node(s, u, now); n.put("SortOrder", r.size() + 1); r.add(n); }
                return r;
            }
            case "GET store/*/children/items": {
                Season s = seasonOf(id);
                if (s != null && s.NodeItemId.equals(id)) return node(s, u, now);
                Vod b = found(vod(id.replaceFirst("^N_", "")));
                if (b.Children.isEmpty()) throw fail(404, "not a bundle");
                Map<String, Object> n = node(content(b, u), 0);
                n.put("SubNodeItems", nodes(b.Children, u, now));
                return n;
            }
            case "GET assets/*/video/hls/path": return videopath(id, u, now);
            case "GET avatars": {
                List<Object> r = new ArrayList<>();
                for (String a : d.avatars) r.add(avatar(a));
                return r;
            }
            case "GET users/*/profile/info": {
                household(u, id);
                String dev = h.get("X-Core-DeviceId"), active = dev == null ? null : deviceProfile.get(dev);
                List<Object> list = new ArrayList<>();
                boolean mine = false;
                for (Profile p : u.profiles) { list.add(profile(p)); mine |= p.ProfileId.equals(active); }
                return m("ActiveProfileId", mine ? active : null, "ProfileList", list, "ServiceAccount", u.id);
            }
            case "GET profiles/*": return profile(profile(u, id));
            case "POST profiles": {
                Profile in = parse(body, Profile.class), p = new Profile();
                p.ProfileId = "P" + seq++;
                edit(p, in, true);
                u.profiles.add(p);
                return profile(p);
            }
            case "PUT profiles/*": {
                Profile p = profile(u, id);
                edit(p, parse(body, Profile.class), false);
                return profile(p);
            }
            case "POST profiles/*/activate": {
                Profile p = profile(u, id);
                String dev = h.get("X-Core-DeviceId");
                Map<?, ?> b = body.isEmpty() ? null : gson.fromJson(body, Map.class);
                if (dev == null || dev.isEmpty()) throw fail(400, "X-Core-DeviceId missing");
                if (p.Pin != null && !p.Pin.isEmpty() && !p.Pin.equals(b == null ? null : b.get("Code"))) throw fail(403, "wrong PIN");
                deviceProfile.put(dev, p.ProfileId);
                u.active = p.ProfileId;
                return null;
            }
            case "PUT profiles/*/favouriteChannels/set": {
                Profile p = profile(u, id);
                if (!id.equals(h.get("X-Core-ProfileId"))) throw fail(400, "X-Core-ProfileId must match the path");
                Map<?, ?>[] favs = parse(body, Map[].class);
                for (Map<?, ?> f : favs) if (f == null || channel(String.valueOf(f.get("ServiceId")), null) == null) throw fail(400, "unknown channel");
                for (Map<?, ?> f : favs) {
                    String s = (String) f.get("ServiceId");
                    p.FavouriteChannels.remove(s);
                    if (Boolean.TRUE.equals(f.get("IsFavourite"))) p.FavouriteChannels.add(s);
                }
                return null;
            }
            case "GET households/*/devices": {
                List<Object> r = new ArrayList<>();
                for (Box b : household(u, id).boxes)
                    r.add(m("DeviceId", b.DeviceId, "FriendlyName", b.DeviceId.replaceAll("(..)(?!$)", "$1:"), "Brand", b.Brand, "Model", b.Model,
                            "DeviceFamily", 1, "Tags", Collections.singletonList("iris"), "ActiveProfileId", deviceProfile.get(b.DeviceId),
                            "ExtraProperties", new ArrayList<>()));
                return r;
            }
            case "GET households/*/devices/*/sync": return sync(found(box(household(u, id), ids.get(1))), u, now);
            case "POST households/*/devices/*/notifications/push": found(box(household(u, id), ids.get(1))); return null;
            default: throw fail(404, "no such call: " + key);
        }
    }

    private <T> T parse(String body, Class<T> type) {
        T r = gson.fromJson(body, type);
        if (r == null) throw fail(400, "body missing");
        return r;
    }
    private static void flip(User u, String flag) { if (!u.flags.remove(flag)) u.flags.add(flag); }
    private static User household(User u, String id) { if (!"me".equals(id)) throw fail(404, "unknown household"); return u; }

    /** ProfileCreate carries Type as a name ("default", "legacy", "kids"); profiles store and return the code. */
    private void edit(Profile p, Profile in, boolean create) {
        List<String> types = Arrays.asList("default", "legacy", "kids");
        if (in.Type != null) {
            int t = types.indexOf(in.Type.toLowerCase(Locale.ROOT));
            if (t < 0 && !in.Type.matches("[012]")) throw fail(400, "bad Type");
            p.Type = t < 0 ? in.Type : String.valueOf(t);
        } else if (create) p.Type = "0";
        if (in.Nickname != null && !in.Nickname.trim().isEmpty()) p.Nickname = in.Nickname.trim();
        else if (create) throw fail(400, "Nickname missing");
        if (in.AvatarId != null && !d.avatars.contains(in.AvatarId)) throw fail(400, "unknown avatar");
        if (in.AvatarId != null || create) p.AvatarId = in.AvatarId != null ? in.AvatarId : d.avatars.get(0);
        if (in.Pin != null || create) p.Pin = in.Pin != null ? in.Pin : "";
    }

    private Object submit(String id, String op, User u, long now) {
        Prog p = prog(id);
        Vod v = p == null ? vod(id) : null;
        if (p == null && (v == null || !v.ContentId.equals(id))) throw fail(404, "no content " + id);
        if (op.equals("like")) flip(u, "like:" + id);
        else if (op.equals("record") && p != null) {
            if (p.end <= now && !u.flags.contains("record:" + id)) throw fail(409, "already aired");
            flip(u, "record:" + id);
        } else if (op.equals("buy") && v != null) {
            // billing is not stood in for: a purchase is always refused (unpaid); tests grant ownership through Backend.grant
            throw fail(402, "payment refused");
        } else throw fail(404, "unknown action " + op);
        return null;
    }

    private Object grid(String id, User u, long now) {
        List<Object> r = new ArrayList<>();
        Prog p = prog(id);
        Vod v = p == null ? found(vod(id)) : null;
        List<String> cast = new ArrayList<>();
        if (p != null) {
            for (Prog o : range(Collections.singletonList(p.ch), now, now + 7 * DAY, true))
                if (o.t == p.t && o.start != p.start && r.size() < 5) r.add(node(content(o, u, now), r.size() + 1));
            cast.addAll(p.t.Cast);
        } else {
            Season s = seasonOf(v.ContentId);
            if (s != null) r.add(node(s, u, now));
            for (Person x : d.people) if (x.AppearsIn.contains(v.ContentId)) cast.add(x.NodeItemId);
            for (Vod o : d.vod)
                if (o != v && o.Genre != null && o.Genre.equals(v.Genre) && seasonOf(o.ContentId) == null) r.add(node(content(o, u), r.size() + 1));
        }
        for (String c : cast) r.add(node(found(person(c)), u, now, false));
        return r;
    }

    private Object search(String keyword, User u, long now) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Object> r = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Channel c : d.channels) for (Tpl t : new LinkedHashSet<>(c.programmes)) {
                Prog next = t.Title.toLowerCase(Locale.ROOT).contains(k) ? next(c, t, now) : null;
                if (next != null) r.add(node(content(next, u, now), r.size() + 1));
            }
            for (Vod v : d.vod)
                if (v.Title.toLowerCase(Locale.ROOT).contains(k) && seasonOf(v.ContentId) == null) r.add(node(content(v, u), r.size() + 1));
            for (Season s : d.seasons) if (s.Title.toLowerCase(Locale.ROOT).contains(k)) r.add(node(s, u, now));
            for (Person p : d.people) if (p.Title.toLowerCase(Locale.ROOT).contains(k)) r.add(node(p, u, now, false));
        }
        return m("TotalResults", r.size(), "CriteriaMatch", Collections.singletonList(keyword == null ? "" : keyword), "Results", r);
    }

    private Object videopath(String assetId, User u, long now) {
        Channel c = channel(null, assetId);
        Prog p = assetId.startsWith("EPG_") ? prog(assetId.substring(4)) : null;
        Vod v = vod(assetId), trailer = trailerOf(assetId);
        String stream = assetId;
        if (p != null) {
            if (p.start > now) throw fail(404, "not aired yet");
            c = p.ch;
            if (p.end > now) stream = c.AssetId;
        } else if (v != null && assetId.equals(v.AssetId)) {
            if (!owns(u, v)) throw fail(403, "not rented");
        } else if (c == null && trailer == null) throw fail(404, "no asset " + assetId);
        if (c != null && !c.IsPlaybackEnabled) throw fail(403, c.PlaybackDisclaimer);
        views.merge(assetId, 1, Integer::sum);
        return m("Path", "{base}/streams/" + stream + "/master.m3u8", "Offset", 0, "SessionId", UUID.randomUUID().toString());
    }

    /** A set-top box command: the SOAP value split on "/%/" gives the content type (6), service (10), event (11) and asset code (12). */
    void command(Box b, String value, long now) {
        String[] f = value.split("/%/", -1);
        if (f.length < 13) throw fail(400, "bad value");
        if (f[6].equals("5") || f[6].equals("6")) { b.watching = f; b.since = now; }
    }
    private Object sync(Box b, User u, long now) {
        Map<String, Object> r = m("IsConnected", true, "StartOffset", 0L);
        String[] f = b.watching;
        Map<String, Object> c = null;
        if (f != null && f[6].equals("6") && channel(f[10], null) != null) {
            Channel ch = channel(f[10], null);
            for (Prog p : range(Collections.singletonList(ch), now, now + 1, true)) c = content(p, u, now);
            r.put("WatchingChannelId", ch.ServiceId);
            r.put("Watching", m("ServiceId", ch.ServiceId, "AssetId", ch.AssetId, "ContentType", 4, "ContentId", c == null ? null : c.get("ContentId"),
                    "NodeItemId", c == null ? null : "N_" + c.get("ContentId")));
        } else if (f != null && f[6].equals("5")) {
            String code = f[12].replaceFirst("^preview:", "");
            Vod v = vod(code) != null ? vod(code) : trailerOf(code);
            if (v != null) c = content(v, u);
            r.put("Watching", m("AssetId", code, "ContentId", v == null ? null : v.ContentId, "ContentType", v == null ? 1 : v.Type,
                    "IsWatchingPreview", f[12].startsWith("preview:"), "PreviewAssetId", f[12].startsWith("preview:") ? code : null,
                    "NodeItemId", v == null ? null : "N_" + v.ContentId));
        }
        if (c != null) {
            r.put("WatchingContentType", c.get("Type"));
            r.put("WatchingNodeItemId", "N_" + c.get("ContentId"));
            r.put("NodeItems", Collections.singletonList(node(c, 1)));
        }
        if (f != null) r.put("StartWatching", utc(b.since));
        return r;
    }
}
