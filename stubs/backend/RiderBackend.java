// Stand-in for the rider backend at BuildConfig.SERVER_URL (every URL of ApiMethodClasses) and for the Google
// Directions answers DirectionFinder reads (path maps/api/directions/json). Listens on 127.0.0.1 only; its state
// lives in memory, seeded from rider-data.json ("{base}" there becomes url(), "daysAgo" becomes createdAt/updatedAt).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class RiderBackend {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final List<String> FLOW = Arrays.asList("ASSIGNED", "ACCEPTED", "REACHED_PARTNER", "PICKED_UP", "REACHED_DELIVERY_LOCATION", "DELIVERED");
    private static final double SPEED_KMH = 20;
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("terms", "<html><body><h1>Terms of service</h1><p>Riders deliver orders assigned to them with care.</p></body></html>");
        PAGES.put("privacy", "<html><body><h1>Privacy policy</h1><p>Your location is shared only while you are online.</p></body></html>");
        PAGES.put("register", "<html><body><h1>Become a rider</h1><p>Name <input name=\"name\"></p><p>Mobile <input name=\"mobile\"></p>"
                + "<button id=\"done\" onclick=\"window.Android.onButtonClick('done')\">Submit</button></body></html>");
    }

    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final ZoneId zone = ZoneId.systemDefault();
    private final Instant started = Instant.now();
    private final HttpServer server;
    private final String url;
    private final JsonObject rider, config, coupons;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int seq = 100;

    private RiderBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(RiderBackend.class.getResourceAsStream("rider-data.json").readAllBytes(), UTF_8);
        JsonObject seed = JsonParser.parseString(text.replace("{base}", url)).getAsJsonObject();
        dates(seed);
        rider = seed.getAsJsonObject("rider");
        config = seed.getAsJsonObject("platformConfig");
        coupons = seed.getAsJsonObject("coupons");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("uploads").entrySet())
            uploads.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        for (JsonElement o : seed.getAsJsonArray("orders"))
            orders.put(o.getAsJsonObject().get("_id").getAsString(), order(o.getAsJsonObject(), seed));
        for (JsonElement n : seed.getAsJsonArray("notifications"))
            notifications.add(n.getAsJsonObject());
        for (JsonElement t : seed.getAsJsonArray("tickets"))
            tickets.add(t.getAsJsonObject());
        server.createContext("/", this::handle);
        server.start();
    }

    public static RiderBackend start(int port) {
        try {
            return new RiderBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject order(String id) {
        return orders.get(id);
    }

    public synchronized Map<String, JsonObject> orders() {
        return orders;
    }

    public synchronized JsonObject rider() {
        return rider;
    }

    public synchronized JsonObject config() {
        return config;
    }

    public synchronized List<JsonObject> tickets() {
        return tickets;
    }

    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    public synchronized JsonObject earnings() {
        LocalDate today = LocalDate.now(zone);
        LocalDate[] from = {today, today.with(DayOfWeek.MONDAY), today.withDayOfMonth(1)};
        String[] keys = {"today", "thisWeek", "thismonth"};
        JsonObject money = new JsonObject(), count = new JsonObject(), out = new JsonObject();
        money.addProperty("_id", riderId());
        count.addProperty("_id", riderId());
        for (int i = 0; i < 3; i++) {
            double[] sum = delivered(from[i]);
            money.addProperty(keys[i], sum[0]);
            count.addProperty(keys[i], (int) sum[1]);
        }
        out.add("earnings", money);
        out.add("orders", count);
        return out;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("uploads/")) {
                byte[] file = uploads.get(path.substring(8));
                String mime = URLConnection.guessContentTypeFromName(path);
                if (file == null) json(ex, 404, fail("not_found"));
                else send(ex, 200, mime == null ? "application/octet-stream" : mime, file);
            } else if (PAGES.containsKey(path)) {
                send(ex, 200, "text/html; charset=utf-8", PAGES.get(path).getBytes(UTF_8));
            } else if (path.equals("maps/api/directions/json")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                json(ex, 200, directions(q.get("origin"), q.get("destination")));
            } else {
                boolean multipart = type != null && type.startsWith("multipart/");
                JsonObject in = body.length == 0 || multipart ? new JsonObject() : JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                JsonObject out = open(path, q, in);
                if (out == null && !tokens.contains(ex.getRequestHeaders().getFirst("x-access-token"))) {
                    json(ex, 401, fail("unauthorized"));
                    return;
                }
                if (out == null)
                    out = path.equals("upload/profilePic") ? upload(type, body) : guarded(path, in);
                if (out == null) json(ex, 404, fail("not_found"));
                else json(ex, 200, out);
            }
        } catch (RuntimeException e) {
            json(ex, 500, fail(String.valueOf(e)));
        }
    }

    private JsonObject open(String path, Map<String, String> q, JsonObject in) {
        if (path.equals("platform/config"))
            return ok(config);
        if (path.startsWith("deliveryPartner/loginOtp/")) {
            String mobile = path.substring("deliveryPartner/loginOtp/".length());
            if (!mobile.equals(mobile())) return fail("mobile_not_found");
            otps.put(mobile, String.format("%04d", random.nextInt(10000)));
            return ok("OTP sent");
        }
        if (path.equals("deliveryPartner/otpLogin")) {
            String mobile = q.get("contactNumber");
            if (!mobile().equals(mobile)) return fail("mobile_not_found");
            if (!otps.containsKey(mobile) || !otps.get(mobile).equals(q.get("otp"))) return fail("otp_not_verified");
            return login(str(in, "token"));
        }
        if (path.equals("deliveryPartner/passwordLogin")) {
            if (!mobile().equals(str(in, "contactNumber"))) return fail("mobile_not_found");
            if (!rider.get("password").getAsString().equals(str(in, "password"))) return fail("Incorrect password");
            return login(str(in, "token"));
        }
        if (path.startsWith("deliveryPartner/logoutAll/")) {
            if (!mobile().equals(path.substring("deliveryPartner/logoutAll/".length()))) return fail("mobile_not_found");
            tokens.clear();
            rider.remove("fcmToken");
            rider.addProperty("online", false);
            return ok("Logged out from all devices");
        }
        if (path.equals("deliveryPartner/statusCheck")) {
            JsonObject check = in.getAsJsonObject("deliverPartnerStatusCheck");
            if (!riderId().equals(str(check, "deliveryPartnerID"))) return fail("partner_not_found");
            check.addProperty("createdAt", now());
            rider.getAsJsonArray("statusChecks").add(check);
            rider.add("location", check.get("location"));
            return ok("Status check saved");
        }
        return null;
    }

    private JsonObject guarded(String path, JsonObject in) {
        if (path.startsWith("coupon/details/")) {
            JsonObject coupon = coupons.getAsJsonObject(path.substring("coupon/details/".length())), out = new JsonObject();
            out.addProperty("status", coupon == null ? 404 : 200);
            out.addProperty("message", coupon == null ? "Coupon not found" : "Coupon is valid");
            out.add("data", coupon);
            return out;
        }
        if (path.equals("notification/list"))
            return page(notifications, in, "Data");
        if (path.startsWith("deliveryPartner/earnings/"))
            return page(byDay(true), in, "earnings");
        if (path.equals("deliveryPartner/orders"))
            return page(byDay(false), in, "orders");
        if (path.equals("order/customerFeedback"))
            return rate(in);
        if (path.equals("deliveryPartner/status")) {
            rider.addProperty("online", in.get("status").getAsBoolean());
            return ok(in.get("status").getAsBoolean() ? "You are online" : "You are offline");
        }
        if (path.equals("order/updateStatus"))
            return updateStatus(in);
        if (path.equals("deliveryPartner/profile")) {
            JsonObject out = success();
            out.add("profile", rider.get("profile"));
            out.add("address", rider.get("address"));
            out.addProperty("balance", delivered(LocalDate.MIN)[0]);
            return out;
        }
        if (path.equals("deliveryPartner/dashboard/earning")) {
            JsonObject out = earnings();
            out.addProperty("Success", true);
            out.add("status", rider.get("online"));
            return out;
        }
        if (path.startsWith("deliveryPartner/dashboard/order/"))
            return dashboardOrder();
        if (path.equals("deliveryPartner/updateProfile")) {
            if (in.has("userProfile")) {
                JsonArray assets = in.getAsJsonObject("userProfile").getAsJsonArray("assets");
                for (JsonElement asset : assets) asset.getAsJsonObject().addProperty("primary", true);
                rider.getAsJsonObject("profile").add("assets", assets);
            }
            return ok("Profile updated");
        }
        if (path.startsWith("deliveryPartner/updateAddress/")) {
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("userAddress").entrySet())
                rider.getAsJsonObject("address").add(e.getKey(), e.getValue());
            return ok("Address updated");
        }
        if (path.startsWith("order/details/")) {
            JsonObject r = riderOrder(path.substring("order/details/".length()));
            if (r == null) return fail("Order not found");
            JsonObject out = ok(r);
            trip(out, r);
            out.addProperty("delivery_unit", "km");
            return out;
        }
        if (path.equals("deliveryPartner/updateFCMToken")) {
            if (!rider.has("fcmToken") || !rider.get("fcmToken").getAsString().equals(str(in, "prevToken"))) return fail("token_mismatch");
            rider.addProperty("fcmToken", str(in, "newToken"));
            return ok("Token updated");
        }
        if (path.equals("support/history")) {
            String orderID = str(in, "orderID");
            List<JsonObject> notes = new ArrayList<>();
            for (JsonObject t : tickets)
                if (riderId().equals(str(t, "deliveryPartnerID")) && (orderID == null || orderID.equals(str(t, "orderID"))))
                    for (JsonElement n : t.getAsJsonArray("notes")) notes.add(n.getAsJsonObject());
            notes.sort(Comparator.comparing((JsonObject n) -> n.get("createdAt").getAsString()));
            JsonArray data = new JsonArray();
            notes.forEach(data::add);
            return ok(data);
        }
        if (path.startsWith("support/update/")) {
            JsonObject t = ticket("_id", path.substring("support/update/".length()));
            if (t == null) return fail("Ticket not found");
            return ok(note(t, str(in, "note")));
        }
        if (path.equals("support/create")) {
            JsonObject t = ticket("orderID", str(in, "orderID"));
            if (t == null) {
                t = new JsonObject();
                t.addProperty("_id", "T" + (++seq));
                t.addProperty("deliveryPartnerID", riderId());
                t.addProperty("orderID", str(in, "orderID"));
                t.add("notes", new JsonArray());
                t.addProperty("createdAt", now());
                tickets.add(t);
            }
            return ok(note(t, str(in, "note")));
        }
        return null;
    }

    private JsonObject login(String fcmToken) {
        if (rider.has("fcmToken") && !rider.get("fcmToken").getAsString().equals(fcmToken))
            return ok("ALREADY_LOGGED_IN");
        if (fcmToken != null) rider.addProperty("fcmToken", fcmToken);
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"deliveryPartnerID", "status", "contactNumber"}) data.add(key, rider.get(key));
        JsonObject out = ok(data);
        out.addProperty("token", token);
        out.add("profile", rider.get("profile"));
        return out;
    }

    private JsonObject updateStatus(JsonObject in) {
        JsonObject r = riderOrder(str(in, "orderID"));
        if (r == null) return fail("Order not found");
        String current = r.get("status").getAsString(), next = str(in, "status");
        JsonObject order = r.getAsJsonObject("order");
        int step = FLOW.indexOf(next);
        if (!(step > 0 && FLOW.get(step - 1).equals(current) || "FAILED".equals(next) && "REACHED_DELIVERY_LOCATION".equals(current)))
            return fail("Cannot move the order from " + current + " to " + next);
        if (next.equals("PICKED_UP") && !order.get("status").getAsString().equals("READY"))
            return fail("Order is not ready yet");
        boolean cod = r.getAsJsonObject("paymentDetails").get("cod").getAsBoolean();
        if (next.equals("DELIVERED") && cod && !(in.has("collected") && in.get("collected").getAsBoolean()))
            return fail("Confirm the cash collected first");
        if (next.equals("FAILED") && (str(in, "message") == null || str(in, "message").isEmpty()))
            return fail("Give the reason the delivery failed");
        r.addProperty("status", next);
        r.addProperty("updatedAt", now());
        r.add("location", in.get("location"));
        if (next.equals("PICKED_UP") || next.equals("DELIVERED") || next.equals("FAILED")) order.addProperty("status", next);
        if (next.equals("FAILED")) r.addProperty("message", str(in, "message"));
        if (next.equals("DELIVERED") && cod) r.addProperty("collected", true);
        return ok(next.equals("DELIVERED") ? "Order delivered" : next.equals("FAILED") ? "Delivery marked as failed" : "Order status updated");
    }

    private JsonObject rate(JsonObject in) {
        JsonObject r = riderOrder(str(in, "orderID"));
        if (r == null) return fail("Order not found");
        if (!r.get("status").getAsString().equals("DELIVERED") && !r.get("status").getAsString().equals("FAILED"))
            return fail("Order is not completed yet");
        JsonObject rating = r.has("customerRating") ? r.getAsJsonObject("customerRating") : new JsonObject();
        rating.addProperty("rating", in.get("rating").getAsInt());
        if (in.has("message")) rating.add("message", in.get("message"));
        r.add("customerRating", rating);
        return ok(in.has("message") ? "Review added" : "Rating added");
    }

    private JsonObject dashboardOrder() {
        JsonObject out = success();
        for (JsonObject r : orders.values()) {
            if (riderOrder(r.get("_id").getAsString()) == null || r.get("status").getAsString().matches("DELIVERED|FAILED")) continue;
            JsonObject data = new JsonObject();
            for (String key : new String[]{"_id", "deliveryPartnerID", "status", "createdAt", "updatedAt"}) data.add(key, r.get(key));
            data.add("orderAssigned", r.get("_id"));
            data.addProperty("archived", false);
            data.add("location", rider.get("location"));
            out.add("Data", data);
            out.add("orderAssigned", r.get("order"));
            trip(out, r);
            break;
        }
        return out;
    }

    private List<JsonObject> byDay(boolean deliveredOnly) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject r : riderOrders()) {
            boolean delivered = r.get("status").getAsString().equals("DELIVERED");
            if (deliveredOnly && !delivered) continue;
            JsonObject group = days.computeIfAbsent(DAY.format(day(r)), key -> {
                JsonObject g = new JsonObject();
                g.addProperty("_id", key);
                g.addProperty("totalOrders", 0);
                g.addProperty("totalEarnings", 0.0);
                g.add("tips", new JsonArray());
                g.add("orders", new JsonArray());
                return g;
            });
            JsonObject order = r.getAsJsonObject("order"), item = new JsonObject();
            for (String key : new String[]{"_id", "shortOrderID", "status", "totalAmount", "paidAmount", "userID", "product"}) item.add(key, order.get(key));
            item.addProperty("earning", delivered ? earning(r) : 0);
            item.add("sellerAddress", r.get("sellerAddress"));
            item.add("sellerDetails", r.get("sellerDetails"));
            JsonArray address = new JsonArray();
            address.add(order.get("addressID"));
            item.add("addressID", address);
            group.getAsJsonArray("orders").add(item);
            group.addProperty("totalOrders", group.get("totalOrders").getAsInt() + 1);
            if (delivered) {
                group.addProperty("totalEarnings", round(group.get("totalEarnings").getAsDouble() + earning(r)));
                if (order.get("tipAmount").getAsDouble() > 0) group.getAsJsonArray("tips").add(order.get("tipAmount"));
            }
        }
        return new ArrayList<>(days.values());
    }

    private JsonObject upload(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"file\"")) continue;
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String name = (++seq) + "-" + (m.find() ? m.group(1) : "file").replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1));
            JsonObject out = success();
            out.addProperty("data", url + "uploads/" + name);
            return out;
        }
        return fail("file_missing");
    }

    /**
     * Whatever the request, this stub answers with status OK and a single route whose only leg is
     * a straight line of five evenly spaced points from origin to destination. The distance is
     * great-circle and the time assumes a fixed 20 km/h, with no steps. The Google Directions
     * service instead follows roads, lists steps for each leg, and can answer with other statuses
     * such as ZERO_RESULTS. The API key and every other query parameter are ignored here.
     */
    private JsonObject directions(String origin, String destination) {
        double[] a = latLng(origin), b = latLng(destination);
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= 4; i++) points.add(new double[]{a[0] + (b[0] - a[0]) * i / 4, a[1] + (b[1] - a[1]) * i / 4});
        double meters = meters(a, b);
        int seconds = (int) Math.round(meters / (SPEED_KMH / 3.6));
        long mins = Math.max(1, Math.round(seconds / 60.0));
        JsonObject leg = new JsonObject(), polyline = new JsonObject(), route = new JsonObject(), out = new JsonObject();
        leg.add("distance", textValue(meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.US, "%.1f km", meters / 1000), Math.round(meters)));
        leg.add("duration", textValue(mins + (mins == 1 ? " min" : " mins"), seconds));
        leg.add("start_location", point(a));
        leg.add("end_location", point(b));
        leg.addProperty("start_address", origin.trim());
        leg.addProperty("end_address", destination.trim());
        polyline.addProperty("points", encode(points));
        route.add("overview_polyline", polyline);
        route.add("legs", new JsonArray());
        route.getAsJsonArray("legs").add(leg);
        out.addProperty("status", "OK");
        out.add("routes", new JsonArray());
        out.getAsJsonArray("routes").add(route);
        return out;
    }

    private static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private JsonObject order(JsonObject s, JsonObject seed) {
        String id = s.get("_id").getAsString();
        JsonObject seller = seed.getAsJsonObject("sellers").getAsJsonObject(s.get("seller").getAsString());
        JsonObject order = seed.getAsJsonObject("customers").getAsJsonObject(s.get("customer").getAsString()).deepCopy();
        JsonArray product = new JsonArray();
        double total = 0;
        for (JsonElement item : s.getAsJsonArray("items")) {
            JsonObject p = seed.getAsJsonObject("products").getAsJsonObject(item.getAsJsonArray().get(0).getAsString()).deepCopy();
            int quantity = item.getAsJsonArray().get(1).getAsInt();
            p.addProperty("quantity", quantity);
            p.addProperty("orderId", id);
            p.add("shortOrderId", s.get("shortOrderID"));
            p.add("sellerID", seller.get("sellerDetails"));
            total += p.getAsJsonObject("inventoryID").get("sellPrice").getAsDouble() * quantity;
            product.add(p);
        }
        boolean cod = s.get("cod").getAsBoolean();
        double tax = round(total * 0.05), deliveryCharges = 30, tip = s.get("tip").getAsDouble();
        order.addProperty("_id", id);
        order.add("shortOrderID", s.get("shortOrderID"));
        order.add("status", s.get("orderStatus"));
        order.addProperty("totalAmount", total);
        order.addProperty("discount", 0);
        order.addProperty("tax", tax);
        order.addProperty("deliveryCharges", deliveryCharges);
        order.addProperty("tipAmount", tip);
        order.addProperty("paidAmount", round(total + tax + deliveryCharges + tip));
        order.addProperty("specialInstruction", s.has("specialInstruction") ? s.get("specialInstruction").getAsString() : "");
        order.addProperty("paymentID", cod ? "" : "pay_" + id);
        order.addProperty("paymentSuccess", !cod);
        order.addProperty("shippingAssignment", "deliveryPartner");
        order.add("product", product);
        JsonObject r = new JsonObject(), payment = new JsonObject(), earning = new JsonObject();
        r.addProperty("_id", id);
        r.add("deliveryPartnerID", rider.get("deliveryPartnerID"));
        r.add("status", s.get("status"));
        r.addProperty("message", s.has("message") ? s.get("message").getAsString() : "");
        r.add("createdAt", s.get("createdAt"));
        r.add("updatedAt", s.get("updatedAt"));
        earning.add("earning", s.get("earning"));
        r.add("earning", earning);
        r.add("sellerAddress", seller.get("sellerAddress"));
        r.add("sellerDetails", seller.get("sellerDetails"));
        payment.addProperty("cod", cod);
        payment.add("amount", order.get("paidAmount"));
        r.add("paymentDetails", payment);
        r.addProperty("collected", cod && s.get("status").getAsString().equals("DELIVERED"));
        if (s.has("customerRating")) r.add("customerRating", s.get("customerRating"));
        r.add("order", order);
        return r;
    }

    private void dates(JsonElement e) {
        if (e.isJsonArray())
            for (JsonElement child : e.getAsJsonArray()) dates(child);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("daysAgo")) {
            Instant at = LocalDate.now(zone).minusDays(o.remove("daysAgo").getAsInt()).atTime(10, 0).atZone(zone).toInstant();
            String text = ISO.format(at.isAfter(started) ? started : at);
            o.addProperty("createdAt", text);
            o.addProperty("updatedAt", text);
        }
        for (Map.Entry<String, JsonElement> child : o.entrySet()) dates(child.getValue());
    }

    private JsonObject note(JsonObject ticket, String text) {
        JsonObject note = new JsonObject(), user = new JsonObject();
        JsonObject profile = rider.getAsJsonObject("profile");
        note.addProperty("_id", "N" + (++seq));
        note.add("ticketID", ticket.get("_id"));
        note.addProperty("note", text);
        note.addProperty("type", "partner");
        user.addProperty("name", profile.get("firstName").getAsString() + " " + profile.get("lastName").getAsString());
        note.add("userDetails", user);
        note.addProperty("createdAt", now());
        ticket.getAsJsonArray("notes").add(note);
        return ticket;
    }

    private JsonObject ticket(String key, String value) {
        for (JsonObject t : tickets)
            if (riderId().equals(str(t, "deliveryPartnerID")) && value != null && value.equals(str(t, key))) return t;
        return null;
    }

    private JsonObject riderOrder(String id) {
        JsonObject r = id == null ? null : orders.get(id);
        return r != null && riderId().equals(str(r, "deliveryPartnerID")) ? r : null;
    }

    private List<JsonObject> riderOrders() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : orders.values()) if (riderOrder(r.get("_id").getAsString()) != null) list.add(r);
        list.sort(Comparator.comparing((JsonObject r) -> r.get("updatedAt").getAsString()).reversed());
        return list;
    }

    private double[] delivered(LocalDate from) {
        double[] sum = new double[2];
        for (JsonObject r : riderOrders()) {
            if (r.get("status").getAsString().equals("DELIVERED") && !day(r).isBefore(from)) {
                sum[0] += earning(r);
                sum[1]++;
            }
        }
        sum[0] = round(sum[0]);
        return sum;
    }

    private void trip(JsonObject out, JsonObject r) {
        JsonObject to = r.getAsJsonObject("order").getAsJsonObject("addressID");
        double km = to == null ? 0 : meters(coordinates(r.getAsJsonObject("sellerAddress")), coordinates(to)) / 1000;
        JsonObject distance = new JsonObject();
        distance.addProperty("radians", round(km));
        distance.addProperty("unit", "km");
        out.add("distance", distance);
        out.addProperty("deliveryTime", (int) Math.ceil(km / SPEED_KMH * 60));
    }

    private static JsonObject page(List<JsonObject> all, JsonObject in, String key) {
        int per = in.get("itemPerPage").getAsInt(), from = (in.get("page").getAsInt() - 1) * per;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + per); i++) items.add(all.get(i));
        JsonObject out = success();
        out.add(key, items);
        out.addProperty("totalPages", (all.size() + per - 1) / per);
        out.addProperty("totalCount", all.size());
        return out;
    }

    private String riderId() {
        return rider.get("deliveryPartnerID").getAsString();
    }

    private String mobile() {
        return rider.get("contactNumber").getAsString();
    }

    private LocalDate day(JsonObject r) {
        return Instant.parse(r.get("updatedAt").getAsString()).atZone(zone).toLocalDate();
    }

    private static double earning(JsonObject r) {
        return r.getAsJsonObject("earning").get("earning").getAsDouble();
    }

    private static double[] coordinates(JsonObject address) {
        JsonArray c = address.getAsJsonObject("location").getAsJsonArray("coordinates");
        return new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()};
    }

    /**
     * This stub accepts only "lat,lng" text. Google Directions also accepts addresses and place
     * names. Such input throws here, for example NumberFormatException, and handle turns it into a
     * 500 reply.
     */
    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject point(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&"))
                if (pair.indexOf('=') > 0)
                    q.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), UTF_8), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
        return q;
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("Success", true);
        return out;
    }

    private static JsonObject ok(String data) {
        JsonObject out = success();
        out.addProperty("Data", data);
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = success();
        out.add("Data", data);
        return out;
    }

    private static JsonObject fail(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("Success", false);
        out.addProperty("Error", message);
        out.addProperty("Data", message);
        return out;
    }

    private void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
