// Stand-in for the shop's backend: serves the app's MyWebService calls from in-memory state seeded by data.json.
package shopbackend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopBackend implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Path DIR = Paths.get(System.getProperty("shopbackend.dir", "stubs/backend"));
    private static final String[][] OPTIONS = {{"size", "sizes"}, {"slice", "slices"}, {"package", "packages"}, {"cocking", "cocking"}};
    private static final Pattern OPTION_PART = Pattern.compile("(sizes|cockings|packages|slices)\\[(\\d+)]\\[(name|price)]");
    private static final Pattern ACCOUNT_PART = Pattern.compile("accounts\\[(\\d+)]\\[\\w+]");

    private final JsonObject db;
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String base;
    private int seq = 1000;

    public static void main(String[] args) throws IOException {
        ShopBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Shop backend stand-in on http://127.0.0.1:" + backend.server.getAddress().getPort() + "/api/");
    }

    public static ShopBackend start(int port) throws IOException {
        return new ShopBackend(port);
    }

    private ShopBackend(int port) throws IOException {
        // data.json is read once and never written back, so every order, edit, login token and
        // upload made through the API is gone when the process stops.
        db = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(DIR.resolve("images"))) {
            for (Path f : files) images.put(f.getFileName().toString(), Files.readAllBytes(f));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/";
        for (JsonObject c : cities()) {
            for (JsonElement s : c.getAsJsonArray("sacrifices"))
                s.getAsJsonObject().addProperty("image_path", base + s.getAsJsonObject().remove("image").getAsString());
            for (JsonElement a : c.getAsJsonArray("accounts"))
                a.getAsJsonObject().addProperty("bank_logo_path", base + str(a.getAsJsonObject(), "bank_logo"));
        }
        for (JsonElement e : db.remove("orders").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            orders.add(addOrder(o, o.get("city_id").getAsString(), str(o, "identifier"), str(o, "status"), str(o, "created_at")));
        }
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Part {
        String name, filename;
        byte[] data;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            route(ex, ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        } catch (Fail f) {
            send(ex, f.code, message(f.getMessage()));
        } catch (NumberFormatException | JsonParseException | IllegalStateException e) {
            send(ex, 422, message("بيانات غير صحيحة: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, message(e.toString()));
        }
        ex.close();
    }

    private void route(HttpExchange ex, String req) throws IOException {
        Matcher m;
        if ((m = match(req, "GET /images/([^/]+)")) != null) {
            byte[] b = images.get(m.group(1));
            if (b == null) throw new Fail(404, "الصورة غير موجودة");
            String type = URLConnection.guessContentTypeFromName(m.group(1));
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
        } else if (match(req, "GET /api/areas") != null) {
            ok(ex, items(db.getAsJsonArray("areas")));
        } else if ((m = match(req, "GET /api/areas/(\\d+)/cities")) != null) {
            ok(ex, items(find(db.getAsJsonArray("areas"), m.group(1), 404, "المنطقة غير موجودة").getAsJsonArray("cities")));
        } else if ((m = match(req, "GET /api/cities/(\\d+)/(sacrifices|about|accounts|contact)")) != null) {
            ok(ex, city(m.group(1)).get(m.group(2)));
        } else if ((m = match(req, "GET /api/sacrifices/(\\d+)")) != null) {
            ok(ex, sacrifice(null, m.group(1), 404));
        } else if (match(req, "GET /api/tax") != null) {
            ok(ex, pick(db, "tax"));
        } else if ((m = match(req, "POST /api/cities/(\\d+)/orders")) != null) {
            JsonObject in = JsonParser.parseString(body(ex)).getAsJsonObject();
            String id;
            do id = String.valueOf(100000 + random.nextInt(900000)); while (order(id, null) != null);
            orders.add(0, addOrder(in, m.group(1), id, "new", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
            JsonObject r = new JsonObject();
            r.addProperty("identifier", id);
            send(ex, 201, data(r));
        } else if (match(req, "POST /api/admin/login") != null) {
            Map<String, String> f = form(body(ex));
            JsonObject admin = db.getAsJsonObject("admin");
            if (!str(admin, "email").equalsIgnoreCase(f.getOrDefault("email", "").trim()) || !str(admin, "password").equals(f.get("password")))
                throw new Fail(422, "البريد الإلكتروني أو كلمة المرور غير صحيحة");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, admin.get("city_id").getAsInt());
            JsonObject r = new JsonObject();
            r.addProperty("token", token);
            r.add("city_id", admin.get("city_id"));
            ok(ex, r);
        } else if (req.matches("(GET|POST|DELETE) /api/admin/.*")) {
            admin(ex, req);
        } else {
            throw new Fail(404, "غير موجود");
        }
    }

    private void admin(HttpExchange ex, String req) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Integer cityId = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (cityId == null) throw new Fail(401, "غير مصرح، يرجى تسجيل الدخول");
        JsonObject c = city(cityId.toString());
        Matcher m;
        if (match(req, "GET /api/admin/orders") != null) {
            String status = form(ex.getRequestURI().getRawQuery()).get("status");
            JsonArray r = new JsonArray();
            for (JsonObject o : orders)
                if (o.get("city_id").getAsInt() == cityId && (status == null || status.equals(str(o, "status"))))
                    r.add(pick(o, "identifier", "user_name", "created_at", "status"));
            ok(ex, r);
        } else if ((m = match(req, "GET /api/admin/orders/([^/]+)")) != null) {
            ok(ex, order(m.group(1), cityId).get("lines"));
        } else if ((m = match(req, "DELETE /api/admin/orders/([^/]+)")) != null) {
            orders.remove(order(m.group(1), cityId));
            send(ex, 200, message("تم حذف الطلب"));
        } else if ((m = match(req, "DELETE /api/admin/sacrifices/(\\d+)")) != null) {
            c.getAsJsonArray("sacrifices").remove(sacrifice(c, m.group(1), 404));
            send(ex, 200, message("تم حذف الذبيحة"));
        } else if ((m = match(req, "POST /api/admin/sacrifices(/(\\d+))?")) != null) {
            JsonObject s;
            if (m.group(2) == null) {
                s = new JsonObject();
                s.addProperty("id", seq++);
            } else {
                s = sacrifice(c, m.group(2), 404);
            }
            saveSacrifice(s, multipart(ex));
            if (m.group(2) == null) c.getAsJsonArray("sacrifices").add(s);
            send(ex, m.group(2) == null ? 201 : 200, data(s));
        } else if (match(req, "POST /api/admin/about") != null) {
            Map<String, String> f = form(body(ex));
            JsonObject about = c.getAsJsonObject("about");
            for (String k : new String[]{"about", "ourway", "work_times"})
                if (f.containsKey(k)) about.getAsJsonObject(k).addProperty("content", f.get(k));
            ok(ex, about);
        } else if (match(req, "POST /api/admin/contact") != null) {
            Map<String, String> f = form(body(ex));
            JsonObject contact = c.getAsJsonObject("contact");
            for (String k : new String[]{"phone", "whatsapp", "telegram", "lat", "lon", "address"})
                if (f.containsKey(k)) contact.addProperty(k, f.get(k));
            ok(ex, contact);
        } else if (match(req, "POST /api/admin/accounts") != null) {
            List<Part> parts = multipart(ex);
            Map<String, String> f = texts(parts);
            JsonArray old = c.getAsJsonArray("accounts"), accounts = new JsonArray();
            TreeMap<Integer, Boolean> rows = new TreeMap<>();
            for (Part p : parts) if ((m = ACCOUNT_PART.matcher(p.name)).matches()) rows.put(Integer.valueOf(m.group(1)), true);
            for (int i : rows.keySet()) {
                JsonObject a = new JsonObject();
                a.addProperty("id", seq++);
                for (String k : new String[]{"bank_name", "bank_username", "bank_account_number", "bank_iban"})
                    a.addProperty(k, f.getOrDefault("accounts[" + i + "][" + k + "]", ""));
                Part logo = file(parts, "accounts[" + i + "][bank_logo]");
                // Without a new logo a row keeps the stored logo of the bank it names (row indices shift on a delete).
                String name = logo != null ? store(logo) : null;
                for (JsonElement o : old)
                    if (name == null && str(a, "bank_name").equals(str(o.getAsJsonObject(), "bank_name"))) name = str(o.getAsJsonObject(), "bank_logo");
                if (name != null) {
                    a.addProperty("bank_logo", name);
                    a.addProperty("bank_logo_path", base + name);
                }
                accounts.add(a);
            }
            c.add("accounts", accounts);
            ok(ex, accounts);
        } else {
            throw new Fail(404, "غير موجود");
        }
    }

    private void saveSacrifice(JsonObject s, List<Part> parts) {
        Map<String, String> f = texts(parts);
        s.addProperty("name", required(f, "name"));
        s.addProperty("description", f.getOrDefault("description", ""));
        s.addProperty("price", money(Double.parseDouble(required(f, "price"))));
        double mince = Double.parseDouble(f.getOrDefault("mincement_price", "0").trim());
        s.addProperty("mincement_price", mince == 0 ? "0" : money(mince));
        for (String k : new String[]{"head", "bowels", "shin"}) s.addProperty(k, "1".equals(f.get(k)));
        Part image = file(parts, "image");
        if (image != null) s.addProperty("image_path", base + store(image));
        Map<String, TreeMap<Integer, JsonObject>> rows = new HashMap<>();
        for (Map.Entry<String, String> e : f.entrySet()) {
            Matcher m = OPTION_PART.matcher(e.getKey());
            if (m.matches())
                rows.computeIfAbsent(m.group(1), k -> new TreeMap<>())
                        .computeIfAbsent(Integer.valueOf(m.group(2)), k -> new JsonObject()).addProperty(m.group(3), e.getValue());
        }
        for (String kind : new String[]{"sizes", "packages", "cockings", "slices"}) {
            JsonArray list = new JsonArray();
            for (JsonObject row : rows.getOrDefault(kind, new TreeMap<>()).values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", seq++);
                o.addProperty("name", row.has("name") ? row.get("name").getAsString() : "");
                o.addProperty("price", money(row.has("price") ? Double.parseDouble(row.get("price").getAsString().trim()) : 0));
                list.add(o);
            }
            s.add(kind.equals("cockings") ? "cocking" : kind, list);
        }
    }

    private JsonObject addOrder(JsonObject in, String cityId, String identifier, String status, String createdAt) {
        JsonObject c = city(cityId);
        JsonArray items = in.getAsJsonArray("items");
        if (items == null || items.size() == 0) throw new Fail(422, "السلة فارغة");
        String areaId = null;
        for (JsonElement a : db.getAsJsonArray("areas"))
            for (JsonElement x : a.getAsJsonObject().getAsJsonArray("cities"))
                if (x == c) areaId = a.getAsJsonObject().get("id").getAsString();
        double tax = Double.parseDouble(str(db, "tax"));
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), l = new JsonObject();
            JsonObject s = sacrifice(null, String.valueOf(num(it, "sacrifice_id", 0)), 422);
            for (String k : new String[]{"user_name", "user_phone", "address", "lat", "lon"}) l.addProperty(k, str(in, k));
            int quantity = num(it, "quantity", 1), minceQuantity = num(it, "mincement_quantity", 0);
            double sum = 0;
            for (String[] kind : OPTIONS) {
                // An option not chosen is absent; any id sent, 0 too, must be one of the sacrifice's.
                String id = str(it, "sacrifice_" + kind[0] + "_id");
                JsonObject o = id == null ? null : find(s.getAsJsonArray(kind[1]), id, 422, "الخيار غير موجود");
                String price = o == null ? "0" : str(o, "price");
                l.addProperty("sacrifice_" + kind[0] + "_name", o == null ? "" : str(o, "name"));
                l.addProperty("sacrifice_" + kind[0] + "_price", price);
                sum += Double.parseDouble(price);
            }
            double total = sum * quantity + Double.parseDouble(str(s, "mincement_price")) * minceQuantity;
            l.addProperty("quantity", String.valueOf(quantity));
            l.addProperty("mincement_quantity", String.valueOf(minceQuantity));
            l.addProperty("price", money(sum * quantity));
            l.addProperty("mincement_price", str(s, "mincement_price"));
            for (String w : new String[]{"wants_shin", "wants_head", "wants_bowels"}) l.addProperty(w, num(it, w, 0) == 1 ? "1" : "0");
            l.addProperty("tax_value", money(total * tax / 100));
            l.addProperty("notes", str(it, "notes"));
            l.addProperty("id", seq++);
            l.addProperty("sacrifice_id", s.get("id").getAsString());
            l.addProperty("area_id", areaId);
            l.addProperty("city_id", c.get("id").getAsString());
            l.addProperty("total_cost", money(total));
            l.add("sacrifice", s.deepCopy());
            l.add("city", pick(c, "id", "name"));
            lines.add(l);
        }
        JsonObject o = new JsonObject();
        o.addProperty("identifier", identifier);
        o.addProperty("user_name", str(in, "user_name"));
        o.addProperty("created_at", createdAt);
        o.addProperty("status", status);
        o.add("city_id", c.get("id"));
        o.add("lines", lines);
        return o;
    }

    private List<JsonObject> cities() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement a : db.getAsJsonArray("areas"))
            for (JsonElement c : a.getAsJsonObject().getAsJsonArray("cities")) r.add(c.getAsJsonObject());
        return r;
    }

    private JsonObject city(String id) {
        for (JsonObject c : cities()) if (c.get("id").getAsString().equals(id)) return c;
        throw new Fail(404, "المدينة غير موجودة");
    }

    private JsonObject sacrifice(JsonObject city, String id, int code) {
        for (JsonObject c : city == null ? cities() : List.of(city))
            for (JsonElement s : c.getAsJsonArray("sacrifices"))
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) return s.getAsJsonObject();
        throw new Fail(code, "الذبيحة غير موجودة");
    }

    private JsonObject order(String identifier, Integer cityId) {
        for (JsonObject o : orders)
            if (o.get("identifier").getAsString().equals(identifier) && (cityId == null || o.get("city_id").getAsInt() == cityId)) return o;
        if (cityId == null) return null;
        throw new Fail(404, "الطلب غير موجود");
    }

    private static JsonObject find(JsonArray list, String id, int code, String error) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail(code, error);
    }

    private static JsonArray items(JsonArray list) {
        JsonArray r = new JsonArray();
        for (JsonElement e : list) r.add(pick(e.getAsJsonObject(), "id", "name"));
        return r;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, from.get(k));
        return r;
    }

    private String store(Part p) {
        String ext = p.filename == null ? "" : p.filename.replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1").toLowerCase(Locale.ROOT);
        String name = "upload" + seq++ + (ext.isEmpty() ? ".png" : ext);
        images.put(name, p.data);
        return name;
    }

    private static Matcher match(String req, String regex) {
        Matcher m = Pattern.compile(regex).matcher(req);
        return m.matches() ? m : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String required(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(422, "الحقل " + key + " مطلوب");
        return v.trim();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject data(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e);
        return o;
    }

    private static void ok(HttpExchange ex, JsonElement e) throws IOException {
        send(ex, 200, data(e));
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null)
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty())
                    m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return m;
    }

    private static List<Part> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) throw new Fail(422, "multipart/form-data مطلوب");
        byte[] body = ("\r\n" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length, next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attribute(head, "name");
            p.filename = attribute(head, "filename");
            p.data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (p.name != null) parts.add(p);
            at = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> texts(List<Part> parts) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Part p : parts) if (p.filename == null) m.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        return m;
    }

    private static Part file(List<Part> parts, String name) {
        for (Part p : parts) if (name.equals(p.name) && p.filename != null && p.data.length > 0) return p;
        return null;
    }
}
