package stubapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP API, which can't be had here: serves the paths ApiUrls builds from
 * stubs/api/data.json, every answer computed from the request. Customers, orders, SMS codes and
 * tokens live in memory until stop(). See stubs/api/README.md.
 */
public final class StubApiServer {

    private static HttpServer server;
    private static Map<String, Object> data;
    private static long clockOffset;
    private static int orderCounter;
    private static final Map<String, String[]> tokens = new HashMap<>();
    private static final Map<String, Map<String, Object>> orders = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Random random = new Random();

    private StubApiServer() {
    }

    /**
     * Starts on the port of the first argument, else of the system property stubapi.port, else
     * 8089.
     */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubapi.port", 8089));
        System.out.println("Stub API on http://127.0.0.1:" + port);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 takes a free one) with fresh data; returns the port.
     */
    @SuppressWarnings("unchecked")
    public static synchronized int start(int port) throws IOException {
        stop();
        String file = System.getProperty("stubapi.data", "stubs/api/data.json");
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        clockOffset = 0;
        orderCounter = 1000;
        tokens.clear();
        orders.clear();
        smsCodes.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubApiServer::exchange);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Moves the server's clock on, so orders move through their statuses without waiting.
     */
    public static void advanceMinutes(int minutes) {
        clockOffset += minutes * 60000L;
    }

    /**
     * The SMS code last sent to a mobile number (also written to stdout), or null.
     */
    public static String smsCode(String mobileNumber) {
        return smsCodes.get(mobileNumber);
    }

    private static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---- HTTP ----

    static final class ApiException extends RuntimeException {
        final int status;
        final String type;

        ApiException(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    static ApiException notFound(String message) {
        return new ApiException(404, "ApiObjectDoesNotExistException", message);
    }

    static ApiException invalid(String message) {
        return new ApiException(400, "ApiValidationException", message);
    }

    /**
     * A request: its method, query and body parameters (JSON object or form) and headers.
     */
    static final class Req {
        String method;
        String host;
        String auth;
        final Map<String, Object> params = new LinkedHashMap<>();

        String get(String name) {
            Object value = params.get(name);
            if (value instanceof Number && num(value) % 1 == 0) {
                return String.valueOf((long) num(value));
            }
            return value == null ? null : value.toString();
        }

        int getInt(String name, int fallback) {
            String value = get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.host = "http://" + ex.getRequestHeaders().getFirst("Host");
            req.auth = ex.getRequestHeaders().getFirst("Authorization");
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            String text = read(ex.getRequestBody()).trim();
            if (text.startsWith("{")) {
                req.params.putAll(map(Json.parse(text)));
            } else {
                parseForm(text, req.params);
            }
            body = route(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"), req);
        } catch (ApiException e) {
            status = e.status;
            body = obj("exceptionType", e.type, "message", e.getMessage());
        } catch (IllegalArgumentException e) {
            status = 400;
            body = obj("exceptionType", "ApiValidationException", "message", String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = obj("exceptionType", "ApiException", "message", String.valueOf(e));
        }
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parseForm(String text, Map<String, Object> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String[] match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount() + 1];
        for (int g = 0; g <= m.groupCount(); g++) {
            groups[g] = m.group(g);
        }
        return groups;
    }

    // ---- routes ----

    private static Object route(String path, Req req) {
        if (path.equals("/configuration/getmobilecountries")) {
            List<Object> countries = new ArrayList<>();
            for (Map<String, Object> c : maps(data.get("countries"))) {
                countries.add(without(c, "configuration", "cities", "areas", "vendors", "services", "cms", "vouchers", "customers", "mobileProviders", "translations", "localEvents"));
            }
            return page(countries, countries.size());
        }
        if (path.equals("/uploads/update.json")) {
            return data.get("update");
        }
        String[] m = match(path, "/api/([a-zA-Z]+)(/.*)");
        if (m == null) {
            throw notFound("No path " + path);
        }
        Map<String, Object> c = null;
        for (Map<String, Object> country : maps(data.get("countries"))) {
            if (str(country.get("code")).equalsIgnoreCase(m[1])) {
                c = country;
            }
        }
        if (c == null) {
            throw notFound("Country " + m[1] + " does not exist");
        }
        synchronized (StubApiServer.class) {
            return countryRoute(c, m[2], req);
        }
    }

    private static Object countryRoute(Map<String, Object> c, String path, Req req) {
        String[] m;
        switch (path) {
            case "/configuration":
                return c.get("configuration");
            case "/session":
                return obj("sessionId", UUID.randomUUID().toString(), "countryCode", str(c.get("code")), "serverTime", String.valueOf(now()));
            case "/translations":
                return c.get("translations");
            case "/cities":
                return page(list(c.get("cities")), -1);
            case "/areas/geocoding":
                return areasGeocoding(c, req);
            case "/areas/geocoding_reverse":
            case "/addresses/geocoding_reverse":
                return reverse(c, req, path.startsWith("/addresses"));
            case "/addresses/geocoding":
                return addressesGeocoding(c, req);
            case "/addresses/extended_details":
                return address(c, findArea(c, req.getInt("extended_details_id", 0)), "");
            case "/locations/geometry": {
                Map<String, Object> a = findArea(c, req.getInt("area_id", 0));
                double lat = num(a.get("latitude")), lng = num(a.get("longitude"));
                return obj("areaId", a.get("id"), "polygon", lists(lists(lat - 0.01, lng - 0.01), lists(lat - 0.01, lng + 0.01), lists(lat + 0.01, lng + 0.01), lists(lat + 0.01, lng - 0.01)));
            }
            case "/vendors":
                return vendors(c, areaVendors(c, req), req);
            case "/favorite/vendors": {
                List<Object> favorites = list(customer(c, req).get("favoriteVendorIds"));
                List<Map<String, Object>> result = new ArrayList<>();
                for (Map<String, Object> v : areaVendors(c, req)) {
                    if (favorites.contains(v.get("id"))) {
                        result.add(v);
                    }
                }
                return vendors(c, result, req);
            }
            case "/customised-group/vendors": {
                List<Map<String, Object>> result = new ArrayList<>();
                for (Map<String, Object> v : areaVendors(c, req)) {
                    if (Boolean.TRUE.equals(v.get("isPromoted"))) {
                        result.add(v);
                    }
                }
                return vendors(c, result, req);
            }
            case "/discounts": {
                List<Object> deals = new ArrayList<>();
                for (Map<String, Object> v : areaVendors(c, req)) {
                    deals.addAll(list(v.get("deals")));
                }
                return page(deals, -1);
            }
            case "/vendors/metadata": {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> v : areaVendors(c, req)) {
                    items.add(metaData(v));
                }
                return page(items, -1);
            }
            case "/reviews":
                return reviews(c, req);
            case "/vouchers": {
                int vendorId = req.getInt("vendor_id", 0);
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> voucher : maps(c.get("vouchers"))) {
                    if (vendorId == 0 || voucher.get("vendorId") == null || num(voucher.get("vendorId")) == vendorId) {
                        items.add(without(voucher, "vendorId"));
                    }
                }
                return page(items, -1);
            }
            case "/wallet/balance":
                return obj("balance", customer(c, req).get("walletBalance"), "currencyCode", c.get("currencyCode"));
            case "/cms":
                return page(list(c.get("cms")), -1);
            case "/cms/authentication-cas-info":
                return obj("casEnabled", "false", "url", req.host + "/api/" + c.get("code") + "/cms");
            case "/services":
                return page(list(c.get("services")), -1);
            case "/oauth2/token":
            case "/social-login":
                return login(c, req, path.equals("/social-login"));
            case "/orders/calculate":
                return calculate(c, req.params);
            case "/orders":
            case "/orders/guest_order":
                return placeOrder(c, req, path.equals("/orders"));
            case "/orders/order_history":
                return orderHistory(c, req);
        }
        if ((m = match(path, "/vendors/(\\d+)")) != null) {
            return vendorOut(c, findVendor(c, Integer.parseInt(m[1])), true);
        }
        if ((m = match(path, "/vendors/(\\d+)/metadata")) != null) {
            return metaData(findVendor(c, Integer.parseInt(m[1])));
        }
        if ((m = match(path, "/vendors/(\\d+)/products")) != null) {
            return products(findVendor(c, Integer.parseInt(m[1])), req);
        }
        if ((m = match(path, "/orders/([^/]+)/(info|status|status/delayed|tracking)")) != null) {
            return order(c, findOrder(c, m[1]), m[2], req);
        }
        if ((m = match(path, "/customers(/.*)?")) != null) {
            return customers(c, m[1] == null ? "" : m[1], req);
        }
        if ((m = match(path, "/newsletter/(subscribe|unsubscribe)")) != null) {
            return obj("email", req.get("email"), "subscribed", m[1].equals("subscribe"));
        }
        if ((m = match(path, "/payments/directpay(/.*)")) != null) {
            return directPay(c, m[1], req);
        }
        throw notFound("No path " + path);
    }

    // ---- places ----

    private static Map<String, Object> findArea(Map<String, Object> c, int id) {
        for (Map<String, Object> a : maps(c.get("areas"))) {
            if (num(a.get("id")) == id) {
                return a;
            }
        }
        throw notFound("area_id " + id + " does not exist");
    }

    private static Map<String, Object> findCity(Map<String, Object> c, int id) {
        for (Map<String, Object> city : maps(c.get("cities"))) {
            if (num(city.get("id")) == id) {
                return city;
            }
        }
        throw notFound("city_id " + id + " does not exist");
    }

    private static Map<String, Object> nearestArea(Map<String, Object> c, double lat, double lng) {
        Map<String, Object> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map<String, Object> a : maps(c.get("areas"))) {
            double dLat = num(a.get("latitude")) - lat;
            double dLng = (num(a.get("longitude")) - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < bestDistance) {
                bestDistance = dLat * dLat + dLng * dLng;
                best = a;
            }
        }
        return best;
    }

    /**
     * The area the request names by area_id, or the nearest to its latitude/longitude, or null.
     */
    private static Map<String, Object> requestArea(Map<String, Object> c, Req req) {
        if (req.get("area_id") != null && !req.get("area_id").isEmpty()) {
            return findArea(c, req.getInt("area_id", 0));
        }
        if (req.get("latitude") != null && req.get("longitude") != null) {
            return nearestArea(c, Double.parseDouble(req.get("latitude")), Double.parseDouble(req.get("longitude")));
        }
        return null;
    }

    private static Object areasGeocoding(Map<String, Object> c, Req req) {
        if (req.get("area_id") != null) {
            return page(lists(findArea(c, req.getInt("area_id", 0))), -1);
        }
        int cityId = req.getInt("city_id", 0);
        if (cityId != 0) {
            findCity(c, cityId);
        }
        String name = req.get("name") == null ? "" : req.get("name").toLowerCase();
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> a : maps(c.get("areas"))) {
            if ((cityId == 0 || num(a.get("cityId")) == cityId) && str(a.get("name")).toLowerCase().contains(name)) {
                result.add(a);
            }
        }
        sort(result, "name", false);
        return page(result, -1);
    }

    private static Object reverse(Map<String, Object> c, Req req, boolean withAddress) {
        Map<String, Object> a = nearestArea(c, Double.parseDouble(req.get("latitude")), Double.parseDouble(req.get("longitude")));
        String cityName = str(findCity(c, (int) num(a.get("cityId"))).get("name"));
        Map<String, Object> item = obj("cityLabel", cityName, "areaInfo", obj("label", a.get("name"), "cityName", cityName, "area", a));
        if (withAddress) {
            item.put("address", address(c, a, ""));
        }
        return page(lists(item), -1);
    }

    private static Map<String, Object> address(Map<String, Object> c, Map<String, Object> a, String street) {
        String label = (street.isEmpty() ? "" : street + ", ") + a.get("zipCode") + " " + a.get("name");
        return obj("id", a.get("id"), "extendedDetailsId", String.valueOf(a.get("id")), "label", label, "areaId", a.get("id"), "cityId", a.get("cityId"),
                "zipCode", a.get("zipCode"), "latitude", a.get("latitude"), "longitude", a.get("longitude"), "area", a);
    }

    /**
     * Addresses for a typed street: one per area of the city whose name or zip code it contains,
     * else one in the previous area, else one per area of the city.
     */
    private static Object addressesGeocoding(Map<String, Object> c, Req req) {
        String name = req.get("name") == null ? "" : req.get("name");
        int cityId = req.getInt("city_id", 0);
        List<Object> result = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> a : maps(c.get("areas"))) {
            if (cityId == 0 || num(a.get("cityId")) == cityId) {
                Map<String, Object> item = address(c, a, name);
                all.add(item);
                if (name.toLowerCase().contains(str(a.get("name")).toLowerCase()) || name.contains(str(a.get("zipCode")))) {
                    result.add(item);
                }
            }
        }
        if (result.isEmpty() && req.getInt("area_id", 0) > 0) {
            result.add(address(c, findArea(c, req.getInt("area_id", 0)), name));
        }
        return page(result.isEmpty() ? all : result, -1);
    }

    // ---- vendors ----

    private static Map<String, Object> findVendor(Map<String, Object> c, int id) {
        for (Map<String, Object> v : maps(c.get("vendors"))) {
            if (num(v.get("id")) == id) {
                return v;
            }
        }
        throw notFound("vendor_id " + id + " does not exist");
    }

    private static List<Map<String, Object>> areaVendors(Map<String, Object> c, Req req) {
        Map<String, Object> area = requestArea(c, req);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> v : maps(c.get("vendors"))) {
            if (area == null || list(v.get("areaIds")).contains(area.get("id"))) {
                result.add(v);
            }
        }
        return result;
    }

    private static Object vendors(Map<String, Object> c, List<Map<String, Object>> found, Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : found) {
            out.add(vendorOut(c, v, false));
        }
        String sort = req.get("sort") == null ? "" : req.get("sort");
        if (sort.equals("rating_desc")) {
            sort(out, "rating", true);
        } else if (sort.equals("minimum_order_amount_asc")) {
            sort(out, "minimumOrderAmount", false);
        } else if (sort.equals("minimum_delivery_fee_asc")) {
            sort(out, "deliveryFee", false);
        } else if (sort.equals("minimum_delivery_time_asc")) {
            sort(out, "minimumDeliveryTime", false);
        }
        Map<String, Object> area = requestArea(c, req);
        List<Object> events = new ArrayList<>();
        for (Map<String, Object> event : maps(c.get("localEvents"))) {
            if (area != null && list(event.get("areaIds")).contains(area.get("id"))) {
                events.add(without(event, "areaIds"));
            }
        }
        return obj("count", out.size(), "vendors", out, "localEvents", events, "trackingData", "vendors:" + (area == null ? "all" : area.get("id")) + ":" + sort);
    }

    /**
     * A vendor as the app reads it: rating and review count from its reviews, its city, its
     * metadata; with details also its menus, schedule and search flag.
     */
    private static Map<String, Object> vendorOut(Map<String, Object> c, Map<String, Object> v, boolean details) {
        Map<String, Object> out = without(v, "areaIds", "reviews", "menus", "openingHours", "pickupHours", "pickupAvailable", "searchEnabled");
        List<Map<String, Object>> reviews = list(v.get("reviews"));
        double sum = 0;
        for (Map<String, Object> r : reviews) {
            sum += num(r.get("rating"));
        }
        out.put("rating", reviews.isEmpty() ? 0.0 : Math.round(sum * 10 / reviews.size()) / 10.0);
        out.put("reviewCount", reviews.size());
        Map<String, Object> area = findArea(c, (int) num(list(v.get("areaIds")).get(0)));
        out.put("city", findCity(c, (int) num(area.get("cityId"))));
        out.put("metaData", metaData(v));
        if (details) {
            out.put("menus", v.get("menus"));
            out.put("schedule", obj("open", v.get("open"), "pickupAvailable", v.get("pickupAvailable"), "openingHours", v.get("openingHours"), "pickupHours", v.get("pickupHours")));
            out.put("details", obj("searchEnabled", v.get("searchEnabled")));
        }
        return out;
    }

    private static Map<String, Object> metaData(Map<String, Object> v) {
        boolean open = Boolean.TRUE.equals(v.get("open"));
        return obj("vendorId", v.get("id"), "showError", !open, "message", open ? "" : v.get("name") + " is closed now");
    }

    private static Object reviews(Map<String, Object> c, Req req) {
        Map<String, Object> v = findVendor(c, req.getInt("vendor_id", 0));
        List<Map<String, Object>> reviews = list(v.get("reviews"));
        if (req.method.equals("POST")) {
            Map<String, Object> customer = customer(c, req);
            Map<String, Object> review = obj("authorName", customer.get("firstName"), "rating", num(req.params.get("rating")), "title", req.get("title"), "comment", req.get("comment"), "date", isoDate(now()));
            reviews.add(0, review);
            return review;
        }
        int offset = req.getInt("offset", 0);
        int limit = req.getInt("limit", 10);
        return page(new ArrayList<Object>(reviews.subList(Math.min(offset, reviews.size()), Math.min(offset + limit, reviews.size()))), reviews.size());
    }

    /**
     * Products of a vendor whose name contains the query, in the menu and category given, paged.
     */
    private static Object products(Map<String, Object> v, Req req) {
        String query = req.get("query") == null ? "" : req.get("query").toLowerCase();
        int menuId = req.getInt("menu_id", 0), categoryId = req.getInt("menu_category_id", 0);
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> menu : maps(v.get("menus"))) {
            for (Map<String, Object> category : maps(menu.get("categories"))) {
                if ((menuId == 0 || num(menu.get("id")) == menuId) && (categoryId == 0 || num(category.get("id")) == categoryId)) {
                    for (Map<String, Object> p : maps(category.get("products"))) {
                        if (str(p.get("name")).toLowerCase().contains(query)) {
                            found.add(p);
                        }
                    }
                }
            }
        }
        int offset = req.getInt("offset", 0), limit = req.getInt("limit", 25);
        return obj("vendorId", v.get("id"), "totalCount", found.size(), "pageSize", limit,
                "products", new ArrayList<>(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))));
    }

    // ---- orders ----

    /**
     * Prices a cart: each line is its variation's price plus its options' prices times the
     * quantity; options must keep each choice group within its minimum and maximum. A voucher
     * code takes its discount off the subtotal at a vendor that accepts vouchers; the delivery fee
     * is added.
     */
    private static Map<String, Object> calculate(Map<String, Object> c, Map<String, Object> body) {
        Map<String, Object> v = findVendor(c, (int) num(body.get("vendorId")));
        List<Object> lines = new ArrayList<>();
        double subtotal = 0;
        for (Map<String, Object> item : maps(body.get("products"))) {
            Map<String, Object> product = findProduct(v, (int) num(item.get("productId")));
            List<Map<String, Object>> variations = list(product.get("variations"));
            Map<String, Object> variation = variations.get(0);
            for (Map<String, Object> candidate : variations) {
                if (item.get("variationId") != null && num(candidate.get("id")) == num(item.get("variationId"))) {
                    variation = candidate;
                }
            }
            List<Object> optionIds = item.get("optionIds") == null ? new ArrayList<>() : list(item.get("optionIds"));
            double unit = num(variation.get("price"));
            StringBuilder names = new StringBuilder();
            int matched = 0;
            for (Map<String, Object> choice : maps(variation.get("toppings"))) {
                int picked = 0;
                for (Map<String, Object> option : maps(choice.get("options"))) {
                    if (containsNumber(optionIds, num(option.get("id")))) {
                        picked++;
                        unit += num(option.get("price"));
                        names.append(names.length() > 0 ? ", " : "").append(option.get("name"));
                    }
                }
                if (picked < num(choice.get("minimum")) || picked > num(choice.get("maximum"))) {
                    throw invalid(choice.get("name") + " takes " + (int) num(choice.get("minimum")) + " to " + (int) num(choice.get("maximum")) + " options");
                }
                matched += picked;
            }
            if (matched != optionIds.size()) {
                throw invalid("Unknown option for product " + product.get("id"));
            }
            int quantity = (int) num(item.get("quantity"));
            if (quantity < 1) {
                throw invalid("Quantity must be at least 1");
            }
            subtotal += unit * quantity;
            lines.add(obj("productId", product.get("id"), "quantity", quantity, "name", product.get("name"),
                    "options", variations.size() > 1 ? variation.get("name") : "", "serverOptions", names.toString(),
                    "price", money(unit), "totalPrice", money(unit * quantity)));
        }
        double discount = 0;
        Map<String, Object> voucher = null;
        String code = body.get("voucher") == null ? "" : str(body.get("voucher"));
        if (!code.isEmpty()) {
            for (Map<String, Object> candidate : maps(c.get("vouchers"))) {
                if (str(candidate.get("code")).equalsIgnoreCase(code) && (candidate.get("vendorId") == null || num(candidate.get("vendorId")) == num(v.get("id")))) {
                    voucher = without(candidate, "vendorId");
                }
            }
            if (voucher == null || !Boolean.TRUE.equals(v.get("acceptsVouchers"))) {
                throw new ApiException(400, "ApiVoucherInvalidException", "Voucher " + code + " is not valid");
            }
            discount = "percentage".equals(voucher.get("type")) ? subtotal * num(voucher.get("value")) / 100 : Math.min(subtotal, num(voucher.get("value")));
        }
        double fee = num(v.get("deliveryFee"));
        return obj("vendorId", v.get("id"), "products", lines, "subtotal", money(subtotal), "deliveryFee", fee, "discount", money(discount),
                "total", money(subtotal - discount + fee), "minimumOrderAmount", v.get("minimumOrderAmount"),
                "belowMinimumOrder", subtotal < num(v.get("minimumOrderAmount")), "voucher", voucher);
    }

    private static Map<String, Object> findProduct(Map<String, Object> v, int id) {
        for (Map<String, Object> menu : maps(v.get("menus"))) {
            for (Map<String, Object> category : maps(menu.get("categories"))) {
                for (Map<String, Object> p : maps(category.get("products"))) {
                    if (num(p.get("id")) == id) {
                        return p;
                    }
                }
            }
        }
        throw notFound("product_id " + id + " does not exist");
    }

    private static Object placeOrder(Map<String, Object> c, Req req, boolean loggedIn) {
        Map<String, Object> customer = loggedIn ? customer(c, req) : null;
        String email = loggedIn ? str(customer.get("email")) : req.get("email");
        if (email == null || email.isEmpty()) {
            throw invalid("email is required");
        }
        Map<String, Object> cart = calculate(c, req.params);
        Map<String, Object> v = findVendor(c, (int) num(req.params.get("vendorId")));
        if (!Boolean.TRUE.equals(v.get("open"))) {
            throw new ApiException(400, "ApiVendorClosedException", v.get("name") + " is closed now");
        }
        if (list(cart.get("products")).isEmpty() || Boolean.TRUE.equals(cart.get("belowMinimumOrder"))) {
            throw new ApiException(400, "ApiMinimumOrderException", "The minimum order is " + v.get("minimumOrderAmount"));
        }
        Map<String, Object> area = requestArea(c, req);
        if (area == null) {
            area = findArea(c, (int) num(list(v.get("areaIds")).get(0)));
        }
        String code = c.get("code") + "-" + (++orderCounter);
        orders.put(code, obj("code", code, "vendorId", v.get("id"), "email", email, "placedAt", now(), "cart", cart, "area", area,
                "paymentType", req.get("paymentType"), "paid", false));
        if (customer != null) {
            list(customer.get("orderCodes")).add(0, code);
        }
        return obj("orderCode", code, "total", cart.get("total"), "email", email);
    }

    private static Map<String, Object> findOrder(Map<String, Object> c, String code) {
        Map<String, Object> order = orders.get(code);
        if (order == null || !code.startsWith(c.get("code") + "-")) {
            throw notFound("order " + code + " does not exist");
        }
        return order;
    }

    /**
     * Status by minutes since placing: 1 placed, 4 accepted from 1, 12 on its way from 3, 15
     * rider arrived from 10, 92 delivered from 12.
     */
    private static Map<String, Object> status(Map<String, Object> order) {
        double minutes = (now() - num(order.get("placedAt"))) / 60000.0;
        int code = minutes < 1 ? 1 : minutes < 3 ? 4 : minutes < 10 ? 12 : minutes < 12 ? 15 : 92;
        String text = code == 1 ? "Order received" : code == 4 ? "Accepted by the restaurant" : code == 12 ? "Your rider is on the way"
                : code == 15 ? "Your rider has arrived" : "Delivered";
        return obj("code", code, "text", text, "minutesLeft", (int) Math.max(0, Math.ceil(12 - minutes)), "progress", (int) Math.min(100, minutes * 100 / 12));
    }

    private static Object order(Map<String, Object> c, Map<String, Object> order, String what, Req req) {
        Map<String, Object> status = status(order);
        Map<String, Object> v = findVendor(c, (int) num(order.get("vendorId")));
        Map<String, Object> area = map(order.get("area"));
        Map<String, Object> vendorAt = obj("name", v.get("name"), "latitude", v.get("latitude"), "longitude", v.get("longitude"));
        Map<String, Object> customerAt = obj("name", area.get("name"), "latitude", area.get("latitude"), "longitude", area.get("longitude"));
        if (what.equals("info")) {
            String include = req.get("include") == null ? "" : req.get("include");
            return obj("order", obj("orderId", order.get("code"), "code", order.get("code"), "total", map(order.get("cart")).get("total")),
                    "statusDisplay", obj("code", status.get("code"), "text", status.get("text")),
                    "vendor", include.contains("vendor") ? vendorOut(c, v, false) : null,
                    "products", include.contains("vendor_cart") ? map(order.get("cart")).get("products") : null,
                    "vendorCoordinates", vendorAt, "customerCoordinates", customerAt);
        }
        if (what.equals("tracking")) {
            double minutes = (now() - num(order.get("placedAt"))) / 60000.0;
            double f = Math.max(0, Math.min(1, (minutes - 3) / 7));
            Map<String, Object> rider = obj("name", "rider", "latitude", num(vendorAt.get("latitude")) + f * (num(customerAt.get("latitude")) - num(vendorAt.get("latitude"))),
                    "longitude", num(vendorAt.get("longitude")) + f * (num(customerAt.get("longitude")) - num(vendorAt.get("longitude"))));
            return obj("orderCode", order.get("code"), "statusCode", status.get("code"), "progress", status.get("progress"),
                    "vendor", vendorAt, "customer", customerAt, "rider", rider);
        }
        return obj("orderCode", order.get("code"), "statusDisplay", obj("code", status.get("code"), "text", status.get("text")),
                "minutesLeft", status.get("minutesLeft"), "progress", status.get("progress"), "delayed", what.endsWith("delayed"));
    }

    private static Object orderHistory(Map<String, Object> c, Req req) {
        List<Object> items = new ArrayList<>();
        for (Object code : list(customer(c, req).get("orderCodes"))) {
            Map<String, Object> order = orders.get(str(code));
            Map<String, Object> status = status(order);
            items.add(obj("orderCode", code, "vendorId", order.get("vendorId"), "vendorName", findVendor(c, (int) num(order.get("vendorId"))).get("name"),
                    "total", map(order.get("cart")).get("total"), "statusDisplay", obj("code", status.get("code"), "text", status.get("text"))));
        }
        int offset = req.getInt("offset", 0), limit = req.getInt("limit", 10);
        return page(new ArrayList<>(items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()))), items.size());
    }

    // ---- customers ----

    private static Map<String, Object> findCustomer(Map<String, Object> c, String email) {
        for (Map<String, Object> customer : maps(c.get("customers"))) {
            if (str(customer.get("email")).equalsIgnoreCase(email)) {
                return customer;
            }
        }
        return null;
    }

    /**
     * The customer whose token the Authorization header carries ("Bearer <token>"), else 401.
     */
    private static Map<String, Object> customer(Map<String, Object> c, Req req) {
        String token = req.auth == null ? "" : req.auth.replaceFirst("(?i)^bearer\\s+", "");
        String[] owner = tokens.get(token);
        Map<String, Object> customer = owner != null && owner[0].equals(c.get("code")) ? findCustomer(c, owner[1]) : null;
        if (customer == null) {
            throw new ApiException(401, "ApiUnauthorizedException", "Log in first");
        }
        return customer;
    }

    private static Map<String, Object> token(Map<String, Object> c, Map<String, Object> customer) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        tokens.put(access, new String[]{str(c.get("code")), customer == null ? "" : str(customer.get("email"))});
        tokens.put("refresh:" + refresh, tokens.get(access));
        return obj("accessToken", access, "refreshToken", refresh, "tokenType", "bearer", "expiresIn", 3600);
    }

    private static Map<String, Object> publicCustomer(Map<String, Object> customer) {
        return without(customer, "password", "cards", "mobiles", "orderCodes", "resetCode");
    }

    /**
     * grant_type password (username, password), refresh_token (refresh_token), or a client token
     * for no user; social login finds or creates the customer of the email.
     */
    private static Object login(Map<String, Object> c, Req req, boolean social) {
        if (social) {
            Map<String, Object> customer = findCustomer(c, req.get("email"));
            if (customer == null) {
                customer = newCustomer(c, req);
            }
            return token(c, customer);
        }
        String grant = req.get("grant_type") == null ? "password" : req.get("grant_type");
        if (grant.equals("refresh_token")) {
            String[] owner = tokens.get("refresh:" + req.get("refresh_token"));
            if (owner == null) {
                throw new ApiException(401, "ApiUnauthorizedException", "Unknown refresh token");
            }
            return token(c, findCustomer(c, owner[1]));
        }
        if (grant.equals("client_credentials")) {
            return token(c, null);
        }
        String user = req.get("username") != null ? req.get("username") : req.get("email");
        Map<String, Object> customer = user == null ? null : findCustomer(c, user);
        if (customer == null || !str(customer.get("password")).equals(req.get("password"))) {
            throw new ApiException(401, "ApiInvalidCredentialsException", "Wrong email or password");
        }
        return token(c, customer);
    }

    private static Map<String, Object> newCustomer(Map<String, Object> c, Req req) {
        String email = req.get("email");
        if (email == null || !email.contains("@")) {
            throw invalid("A valid email is required");
        }
        if (findCustomer(c, email) != null) {
            throw new ApiException(409, "ApiObjectAlreadyExistsException", "A customer with email " + email + " exists");
        }
        List<Map<String, Object>> all = list(c.get("customers"));
        Map<String, Object> customer = obj("id", 1 + all.size(), "email", email, "password", req.get("password"), "firstName", req.get("firstName"),
                "lastName", req.get("lastName"), "mobileNumber", req.get("mobileNumber"), "mobileVerified", false, "walletBalance", 0,
                "favoriteVendorIds", new ArrayList<>(), "addresses", new ArrayList<>(), "cards", new ArrayList<>(), "mobiles", new ArrayList<>(), "orderCodes", new ArrayList<>());
        all.add(customer);
        return customer;
    }

    private static Object customers(Map<String, Object> c, String path, Req req) {
        String[] m;
        switch (path) {
            case "":
                if (req.method.equals("POST") && str(req.get("password")).isEmpty()) {
                    throw invalid("A password is required");
                }
                return publicCustomer(req.method.equals("POST") ? newCustomer(c, req) : customer(c, req));
            case "/password": {
                Map<String, Object> customer = customer(c, req);
                if (req.get("oldPassword") != null && !req.get("oldPassword").equals(customer.get("password"))) {
                    throw new ApiException(401, "ApiInvalidCredentialsException", "Wrong password");
                }
                customer.put("password", req.get("password"));
                return obj("oauth_access_token", token(c, customer));
            }
            case "/reset": {
                Map<String, Object> customer = findCustomer(c, req.get("email"));
                if (customer == null || customer.get("resetCode") == null || !customer.get("resetCode").equals(req.get("code"))) {
                    throw invalid("Wrong reset code");
                }
                customer.put("password", req.get("password"));
                customer.remove("resetCode");
                return token(c, customer);
            }
            case "/email-check":
                return obj("email", req.get("email"), "exists", findCustomer(c, req.get("email")) != null);
            case "/mobilephone": {
                String number = req.get("mobileNumber");
                if (number == null || number.isEmpty()) {
                    throw invalid("mobileNumber is required");
                }
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(number, code);
                System.out.println("SMS to " + number + ": your code is " + code);
                return obj("mobileNumber", number, "message", "Code sent");
            }
            case "/verification": {
                String number = req.get("mobileNumber");
                if (number == null || smsCodes.get(number) == null || !smsCodes.get(number).equals(req.get("code"))) {
                    throw new ApiException(400, "ApiInvalidVerificationCodeException", "Wrong code");
                }
                smsCodes.remove(number);
                if (req.auth != null) {
                    Map<String, Object> customer = customer(c, req);
                    customer.put("mobileNumber", number);
                    customer.put("mobileVerified", true);
                }
                return obj("mobileNumber", number, "verified", true);
            }
            case "/confirmation": {
                Map<String, Object> customer = customer(c, req);
                customer.put("confirmed", true);
                return publicCustomer(customer);
            }
            case "/request-help":
                return obj("ticketId", String.valueOf(Math.abs(UUID.randomUUID().hashCode())), "message", req.get("message"));
            case "/addresses": {
                Map<String, Object> customer = customer(c, req);
                List<Map<String, Object>> addresses = list(customer.get("addresses"));
                if (req.method.equals("POST")) {
                    Map<String, Object> address = new LinkedHashMap<>(req.params);
                    address.remove("nocache");
                    address.put("id", 1 + addresses.size() + (int) num(customer.get("id")) * 100);
                    addresses.add(address);
                    return address;
                }
                int vendorId = req.getInt("vendor_id", 0);
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> address : addresses) {
                    if (vendorId == 0 || list(findVendor(c, vendorId).get("areaIds")).contains(address.get("areaId"))) {
                        items.add(address);
                    }
                }
                return page(items, -1);
            }
        }
        if ((m = match(path, "/addresses/(\\d+)")) != null) {
            List<Map<String, Object>> addresses = list(customer(c, req).get("addresses"));
            for (Map<String, Object> address : addresses) {
                if (num(address.get("id")) == Integer.parseInt(m[1])) {
                    if (req.method.equals("DELETE")) {
                        addresses.remove(address);
                    } else if (!req.method.equals("GET")) {
                        address.putAll(req.params);
                        address.put("id", Long.valueOf(m[1]));
                        address.remove("nocache");
                    }
                    return address;
                }
            }
            throw notFound("address " + m[1] + " does not exist");
        }
        if ((m = match(path, "/forgot_password/(.+)")) != null) {
            Map<String, Object> customer = findCustomer(c, m[1]);
            if (customer == null) {
                throw notFound("customer " + m[1] + " does not exist");
            }
            customer.put("resetCode", String.format("%06d", random.nextInt(1000000)));
            System.out.println("Password reset code for " + m[1] + ": " + customer.get("resetCode"));
            return obj("email", m[1], "message", "Reset code sent");
        }
        throw notFound("No path /customers" + path);
    }

    // ---- direct pay ----

    private static Object directPay(Map<String, Object> c, String path, Req req) {
        String[] m;
        if (path.equals("/mobileproviders")) {
            return page(list(c.get("mobileProviders")), -1);
        }
        if ((m = match(path, "/payment_(card|mobile)/([^/]+)(?:/(\\w+))?")) != null) {
            Map<String, Object> order = findOrder(c, m[2]);
            if (m[1].equals("card") && m[3] != null && !m[3].equals("0")) {
                findItem(list(customer(c, req).get("cards")), m[3]);
            }
            order.put("paid", true);
            return obj("orderCode", order.get("code"), "paid", true);
        }
        Map<String, Object> customer = customer(c, req);
        if ((m = match(path, "/(cards|mobiles)")) != null) {
            List<Map<String, Object>> items = list(customer.get(m[1]));
            if (req.method.equals("POST")) {
                String number = req.get(m[1].equals("cards") ? "cardNumber" : "mobileNumber");
                if (number == null || number.length() < 4) {
                    throw invalid("A number is required");
                }
                String name = m[1].equals("cards") ? "Card ending " + number.substring(number.length() - 4) : number;
                Map<String, Object> item = obj("id", m[1].substring(0, 1) + (items.size() + 1), "name", name);
                items.add(item);
                return item;
            }
            return page(new ArrayList<Object>(items), -1);
        }
        if ((m = match(path, "/(card|mobile)s?/(\\w+)")) != null) {
            List<Map<String, Object>> items = list(customer.get(m[1] + "s"));
            Map<String, Object> item = findItem(items, m[2]);
            if (req.method.equals("DELETE")) {
                items.remove(item);
            }
            return item;
        }
        throw notFound("No path /payments/directpay" + path);
    }

    private static Map<String, Object> findItem(List<Map<String, Object>> items, String id) {
        for (Map<String, Object> item : items) {
            if (str(item.get("id")).equals(id)) {
                return item;
            }
        }
        throw notFound(id + " does not exist");
    }

    // ---- helpers ----

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            map.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        return map;
    }

    static List<Object> lists(Object... items) {
        List<Object> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    /**
     * {"count": items on this page, "totalCount": all items (the page's size if -1), "items": [...]}.
     */
    static Map<String, Object> page(List<?> items, int total) {
        return obj("count", items.size(), "totalCount", total < 0 ? items.size() : total, "items", items);
    }

    static Map<String, Object> without(Map<String, Object> source, String... keys) {
        Map<String, Object> copy = new LinkedHashMap<>(source);
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        if (!(o instanceof Map)) {
            throw invalid("Object expected");
        }
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Object o) {
        return o == null ? new ArrayList<T>() : (List<T>) o;
    }

    static List<Map<String, Object>> maps(Object o) {
        return list(o);
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            throw invalid("Number expected: " + o);
        }
    }

    private static boolean containsNumber(List<Object> values, double value) {
        for (Object o : values) {
            if (num(o) == value) {
                return true;
            }
        }
        return false;
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String isoDate(long millis) {
        return java.time.Instant.ofEpochMilli(millis).toString();
    }

    private static void sort(List<Map<String, Object>> items, final String key, final boolean descending) {
        Collections.sort(items, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int order = a.get(key) instanceof String ? str(a.get(key)).compareToIgnoreCase(str(b.get(key))) : Double.compare(num(a.get(key)), num(b.get(key)));
                return descending ? -order : order;
            }
        });
    }
}
