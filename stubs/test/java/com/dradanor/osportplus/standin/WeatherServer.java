/*
 * Stands in for the weather, geocoding, place-search and binding servers the app calls, answering
 * on a loopback HTTP server with a free port. start() reads cities and condition names from the
 * cities.json resource and publishes the base URL in the osport.server.url system property; stop()
 * shuts the server and clears it. Each request goes through handle, which parses the query,
 * resolves a city with lookup and builds the reply for its path. Stored Celsius values are
 * converted to the units asked for, and await pumps the main looper while replies arrive.
 */
package com.dradanor.osportplus.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the servers the app calls: OpenWeatherMap (/data/2.5/find, /weather, /forecast),
 * Nominatim (/reverse), Google Places (/maps/api/place/autocomplete/json, /details/json), Yahoo's
 * YQL weather (/v1/public/yql) and the WeChat binding server (/wechat/qrcode). It answers their
 * paths in their JSON shapes from the cities and forecasts in standin/cities.json, converting the
 * stored Celsius to the units asked for, on 127.0.0.1 only. start() points the app at it through
 * the system property osport.server.url, stop() clears that.
 */
public class WeatherServer {

    public static final String PROPERTY = "osport.server.url";

    private HttpServer server;
    private String baseUrl;
    private JsonObject conditions;
    private final List<JsonObject> cities = new ArrayList<>();

    public String start() throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("/standin/cities.json"), "UTF-8")).getAsJsonObject();
        conditions = data.getAsJsonObject("conditions");
        for (JsonElement city : data.getAsJsonArray("cities")) {
            cities.add(city.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(PROPERTY);
    }

    /**
     * Replies reach the app on background threads and come back through the main looper: runs it
     * until done holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String units = q.get("units");
        int status = 200;
        JsonObject out = new JsonObject();
        JsonObject city = lookup(q);
        if (path.equals("/data/2.5/find")) {
            List<JsonObject> found = find(q);
            if (found == null) {
                status = 400;
                out.addProperty("cod", "400");
                out.addProperty("message", "Nothing to geocode");
            } else {
                JsonArray list = new JsonArray();
                for (JsonObject c : found) {
                    list.add(current(c, units));
                }
                out.addProperty("message", "like");
                out.addProperty("cod", "200");
                out.addProperty("count", found.size());
                out.add("list", list);
            }
        } else if (path.startsWith("/data/2.5/") && city == null) {
            status = 404;
            out.addProperty("cod", "404");
            out.addProperty("message", "city not found");
        } else if (path.equals("/data/2.5/weather")) {
            out = current(city, units);
        } else if (path.equals("/data/2.5/forecast")) {
            out = forecast(city, units);
        } else if (path.equals("/reverse") && city != null) {
            out.addProperty("place_id", city.get("id").getAsInt());
            // The reverse reply here carries only place_id, name and display_name, whereas
            // Nominatim's also gives the point's coordinates and address details.
            out.addProperty("name", city.get("name").getAsString());
            out.addProperty("display_name", city.get("address").getAsString());
        } else if (path.equals("/maps/api/place/autocomplete/json")) {
            JsonArray predictions = new JsonArray();
            for (JsonObject c : startingWith(q.get("input"))) {
                JsonObject p = new JsonObject();
                p.addProperty("description", c.get("address").getAsString());
                p.addProperty("place_id", "city-" + c.get("id").getAsInt());
                predictions.add(p);
            }
            out.add("predictions", predictions);
            out.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
        } else if (path.equals("/maps/api/place/details/json") && city != null) {
            JsonObject component = new JsonObject();
            // Only one address component is given, holding the city name as both long and short
            // name and with no types array, whereas Google Places lists several typed components.
            component.addProperty("long_name", city.get("name").getAsString());
            component.addProperty("short_name", city.get("name").getAsString());
            JsonArray components = new JsonArray();
            components.add(component);
            JsonObject result = new JsonObject();
            result.add("address_components", components);
            out.add("result", result);
            out.addProperty("status", "OK");
        } else if (path.equals("/v1/public/yql")) {
            out.add("query", yahoo(city));
        } else if (path.equals("/wechat/qrcode")) {
            out = qrCode(JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")));
        } else {
            status = 404;
            out.addProperty("status", "NOT_FOUND");
        }
        String body = out.toString();
        if (q.get("callback") != null && !q.get("callback").isEmpty()) {
            body = q.get("callback") + "(" + body + ")";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /** The city a request names: by id, OpenWeatherMap's q or YQL's woeid/text, else nearest to lat/lon. */
    private JsonObject lookup(Map<String, String> q) {
        String yql = q.get("q");
        if (yql != null && yql.startsWith("select")) {
            Matcher woeid = Pattern.compile("woeid=(\\d+)").matcher(yql);
            Matcher text = Pattern.compile("text=\"([^\"]*)\"").matcher(yql);
            q.remove("q");
            if (woeid.find()) {
                q.put("id", woeid.group(1));
            } else if (text.find()) {
                q.put("q", text.group(1));
            }
        }
        String id = q.containsKey("id") ? q.get("id") : q.get("placeid");
        for (JsonObject c : cities) {
            if (id != null && id.replace("city-", "").equals(c.get("id").getAsString())
                    || id == null && q.get("q") != null
                    && q.get("q").split(",")[0].trim().equalsIgnoreCase(c.get("name").getAsString())) {
                return c;
            }
        }
        List<JsonObject> near = nearest(q);
        return id == null && q.get("q") == null && !near.isEmpty() ? near.get(0) : null;
    }

    /** /find: names starting with q, the city with id, or the cnt nearest to lat/lon; null for none asked. */
    private List<JsonObject> find(Map<String, String> q) {
        if (q.get("q") != null) {
            return q.get("q").trim().isEmpty() ? null : startingWith(q.get("q").trim());
        }
        if (q.get("id") != null) {
            List<JsonObject> one = new ArrayList<>();
            JsonObject city = lookup(q);
            if (city != null) {
                one.add(city);
            }
            return one;
        }
        List<JsonObject> near = nearest(q);
        if (near.isEmpty()) {
            return null;
        }
        int cnt = q.containsKey("cnt") ? Integer.parseInt(q.get("cnt")) : 10;
        return near.subList(0, Math.min(cnt, near.size()));
    }

    private List<JsonObject> startingWith(String prefix) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : cities) {
            if (prefix != null && c.get("name").getAsString().toLowerCase().startsWith(prefix.toLowerCase())) {
                found.add(c);
            }
        }
        return found;
    }

    private List<JsonObject> nearest(Map<String, String> q) {
        List<JsonObject> sorted = new ArrayList<>();
        if (q.get("lat") == null || q.get("lon") == null) {
            return sorted;
        }
        final double lat = Double.parseDouble(q.get("lat"));
        final double lon = Double.parseDouble(q.get("lon"));
        sorted.addAll(cities);
        sorted.sort(Comparator.comparingDouble(c -> {
            double dLat = c.get("lat").getAsDouble() - lat;
            double dLon = (c.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            return dLat * dLat + dLon * dLon;
        }));
        return sorted;
    }

    private JsonObject current(JsonObject city, String units) {
        JsonArray now = city.getAsJsonArray("now");
        JsonObject out = new JsonObject();
        out.addProperty("id", city.get("id").getAsInt());
        out.addProperty("name", city.get("name").getAsString());
        out.add("coord", coord(city));
        out.add("main", main(temperature(now.get(0).getAsDouble(), units), city));
        out.add("weather", condition(now.get(1).getAsInt()));
        return out;
    }

    /** Five days in three-hour steps from today 00:00 UTC; each day runs from its low at 03:00 to its high at 15:00. */
    private JsonObject forecast(JsonObject city, String units) {
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        JsonArray days = city.getAsJsonArray("days");
        for (int d = 0; d < days.size(); d++) {
            JsonArray day = days.get(d).getAsJsonArray();
            double low = day.get(0).getAsDouble();
            double high = day.get(1).getAsDouble();
            for (int h = 0; h < 24; h += 3) {
                // Unlike a real forecast, each three-hour temperature is made up on a cosine
                // between the day's stored low and high: h=3 gives factor (1-cos 0)/2 = 0, the
                // low; h=15 gives (1-cos π)/2 = 1, the high; h=9 gives 0.5, halfway.
                double celsius = low + (high - low) * (1 - Math.cos(Math.PI * (h - 3) / 12)) / 2;
                JsonObject step = new JsonObject();
                step.addProperty("dt", today.plusDays(d).atStartOfDay().toEpochSecond(ZoneOffset.UTC) + h * 3600);
                step.add("main", main(temperature(celsius, units), city));
                step.add("weather", condition(day.get(2).getAsInt()));
                step.addProperty("dt_txt", today.plusDays(d) + String.format(" %02d:00:00", h));
                list.add(step);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", city.get("id").getAsInt());
        c.addProperty("name", city.get("name").getAsString());
        c.add("coord", coord(city));
        JsonObject out = new JsonObject();
        out.addProperty("cod", "200");
        out.addProperty("cnt", list.size());
        out.add("list", list);
        out.add("city", c);
        return out;
    }

    /** Yahoo's weather.forecast reply, in Fahrenheit (Yahoo's default units), one entry per day. */
    private JsonObject yahoo(JsonObject city) {
        JsonObject query = new JsonObject();
        if (city == null) {
            query.addProperty("count", 0);
            query.add("results", null);
            return query;
        }
        JsonObject item = new JsonObject();
        JsonArray now = city.getAsJsonArray("now");
        item.add("condition", yahooDay("temp", now.get(0).getAsDouble(), null, 0, now.get(1).getAsInt()));
        JsonArray forecast = new JsonArray();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        JsonArray days = city.getAsJsonArray("days");
        for (int d = 0; d < days.size(); d++) {
            JsonArray day = days.get(d).getAsJsonArray();
            JsonObject f = yahooDay("low", day.get(0).getAsDouble(), "high", day.get(1).getAsDouble(), day.get(2).getAsInt());
            f.addProperty("date", today.plusDays(d).toString());
            forecast.add(f);
        }
        item.add("forecast", forecast);
        JsonObject location = new JsonObject();
        location.addProperty("city", city.get("name").getAsString());
        JsonObject atmosphere = new JsonObject();
        atmosphere.addProperty("pressure", city.get("pressure").getAsString());
        JsonObject channel = new JsonObject();
        channel.add("location", location);
        channel.add("atmosphere", atmosphere);
        channel.add("item", item);
        JsonObject results = new JsonObject();
        results.add("channel", channel);
        query.addProperty("count", 1);
        query.add("results", results);
        return query;
    }

    private JsonObject yahooDay(String key, double celsius, String key2, double celsius2, int condition) {
        JsonObject out = new JsonObject();
        JsonArray c = conditions.getAsJsonArray(String.valueOf(condition));
        out.addProperty("code", c.get(2).getAsString());
        out.addProperty("text", c.get(1).getAsString());
        out.addProperty(key, String.valueOf(Math.round(temperature(celsius, "imperial"))));
        if (key2 != null) {
            out.addProperty(key2, String.valueOf(Math.round(temperature(celsius2, "imperial"))));
        }
        return out;
    }

    /** The binding server: a QR code URL for the watch whose mac is posted, or state 400 without one. */
    private JsonObject qrCode(JsonElement request) {
        JsonObject out = new JsonObject();
        JsonElement mac = request.isJsonObject() ? request.getAsJsonObject().get("mac") : null;
        if (mac == null || mac.isJsonNull() || mac.getAsString().isEmpty()) {
            out.addProperty("stateCode", 400);
            out.addProperty("msg", "no device");
            return out;
        }
        JsonObject qrc = new JsonObject();
        qrc.addProperty("mac", mac.getAsString());
        qrc.addProperty("wxurl", baseUrl + "/wechat/d/" + UUID.nameUUIDFromBytes(mac.getAsString().getBytes()));
        out.addProperty("stateCode", 200);
        out.addProperty("msg", "ok");
        out.addProperty("data", qrc.toString());
        return out;
    }

    /** OpenWeatherMap's units: metric is Celsius, imperial Fahrenheit, none Kelvin. */
    static double temperature(double celsius, String units) {
        double t = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        return Math.round(t * 100) / 100.0;
    }

    private JsonObject main(double temp, JsonObject city) {
        JsonObject main = new JsonObject();
        main.addProperty("temp", temp);
        main.addProperty("temp_min", temp);
        main.addProperty("temp_max", temp);
        main.addProperty("pressure", city.get("pressure").getAsDouble());
        return main;
    }

    private JsonObject coord(JsonObject city) {
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", city.get("lat").getAsDouble());
        coord.addProperty("lon", city.get("lon").getAsDouble());
        return coord;
    }

    private JsonArray condition(int id) {
        JsonArray c = conditions.getAsJsonArray(String.valueOf(id));
        JsonObject w = new JsonObject();
        w.addProperty("id", id);
        w.addProperty("main", c.get(0).getAsString());
        w.addProperty("description", c.get(1).getAsString());
        JsonArray weather = new JsonArray();
        weather.add(w);
        return weather;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }
}
