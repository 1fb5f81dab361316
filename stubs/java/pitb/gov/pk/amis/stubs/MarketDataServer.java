/*
 * Stand-in for the market-data server behind Constants.BASE_URL and Constants.SUBMIT_DATA, which
 * can't be had here. It listens on 127.0.0.1 and answers from stubs/market-data.json:
 * - at BASE_URL's path, the commodities and cities, as SyncDataObject reads them;
 * - at SUBMIT_DATA's path, for the form fields cityid, comm_list (comma-joined commodity ids) and
 *   date (MM/dd/yyyy), each asked commodity's price in that city on the newest date the data holds
 *   ("currentdate") and on the asked date ("selecteddate"), 0 where the data has none.
 */
package pitb.gov.pk.amis.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketDataServer {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    static class Data {
        List<Entry> cities;
        List<Entry> commodities;
        List<Price> prices;
    }

    static class Entry {
        int id;
        String name;
        String nameUrdu;
        int quantity;
        String unit;
        String unitUrdu;
    }

    static class Price {
        int city;
        int commodity;
        String date;
        int price;
    }

    private final Data data;
    private final HttpServer server;
    /**
     * Each request's form-encoded body, in the order they came.
     */
    public final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Serves the data file on 127.0.0.1 at a free port, at the paths of the two given URLs.
     */
    public MarketDataServer(String dataFile, String syncUrl, String submitUrl) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(URI.create(syncUrl).getPath(), handler(true));
        server.createContext(URI.create(submitUrl).getPath(), handler(false));
        server.start();
    }

    /**
     * The given URL with its scheme, host and port replaced by this server's.
     */
    public String url(String url) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + URI.create(url).getPath();
    }

    public void stop() {
        server.stop(0);
    }

    private HttpHandler handler(final boolean isSync) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 200;
                String answer;
                try {
                    Map<String, String> form = form(exchange.getRequestBody());
                    answer = new Gson().toJson(isSync ? sync() : prices(form.get("cityid"), form.get("comm_list"), form.get("date")));
                } catch (IllegalArgumentException | DateTimeParseException e) {
                    status = 400;
                    answer = String.valueOf(e.getMessage());
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    /**
     * The first value of each field of a form-encoded body.
     */
    private Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String body = bytes.toString(StandardCharsets.UTF_8);
        bodies.add(body);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.putIfAbsent(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private Map<String, Object> sync() {
        List<Map<String, Object>> commodities = new ArrayList<>();
        for (Entry commodity : data.commodities) {
            commodities.add(row("CropID1", commodity.id, "CropName1", commodity.name, "CropNameUrdu1", commodity.nameUrdu));
        }
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Entry city : data.cities) {
            cities.add(row("CityID1", city.id, "CityName1", city.name, "CityNameUrdu1", city.nameUrdu));
        }
        return row("data", row("commodities", commodities, "cities", cities));
    }

    private Map<String, Object> prices(String cityId, String commodityIds, String date) {
        if (cityId == null || commodityIds == null || date == null) {
            throw new IllegalArgumentException("cityid, comm_list and date are needed");
        }
        Entry city = find(data.cities, cityId);
        LocalDate asked = LocalDate.parse(date, DATE);
        LocalDate newest = LocalDate.MIN;
        for (Price price : data.prices) {
            LocalDate day = LocalDate.parse(price.date, DATE);
            newest = day.isAfter(newest) ? day : newest;
        }
        List<Map<String, Object>> current = new ArrayList<>();
        List<Map<String, Object>> selected = new ArrayList<>();
        for (String commodityId : commodityIds.split(",")) {
            Entry commodity = find(data.commodities, commodityId.trim());
            current.add(row("CityName", city.name, "CityNameUrdu", city.nameUrdu, "Date", newest.format(DATE),
                    "CurrentPrice", price(city, commodity, newest), "CommodityName", commodity.name,
                    "CommodityNameUrdu", commodity.nameUrdu));
            selected.add(row("Date", asked.format(DATE), "SelectedPrice", price(city, commodity, asked),
                    "CommodityName", commodity.name, "CommodityNameUrdu", commodity.nameUrdu,
                    "Quantity", commodity.quantity, "Unit", commodity.unit, "UnitUrdu", commodity.unitUrdu));
        }
        return row("responsedata", row("currentdate", current, "selecteddate", selected));
    }

    private int price(Entry city, Entry commodity, LocalDate day) {
        for (Price price : data.prices) {
            if (price.city == city.id && price.commodity == commodity.id && LocalDate.parse(price.date, DATE).equals(day)) {
                return price.price;
            }
        }
        return 0;
    }

    private static Entry find(List<Entry> entries, String id) {
        for (Entry entry : entries) {
            if (String.valueOf(entry.id).equals(id)) {
                return entry;
            }
        }
        throw new IllegalArgumentException("unknown id " + id);
    }

    private static Map<String, Object> row(Object... namesAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }
}
