/*
 * Stand-in for the tracking service's HTTP API (the form-encoded POST endpoints under
 * /mobilservices/MobileServices.asmx/ that rest/MiberixMobilAPI calls), which cannot be had
 * here. A small HTTP server on 127.0.0.1 that answers each endpoint the app calls from the data
 * in stubs/data/tracking-data.json (see TrackingData), computing lists, filters, details and
 * reports from that data and from the request, with the JSON keys of the app's models. It keeps
 * the state that calls change: live positions, engine blocks and push registrations.
 *
 * In process: TrackingServer server = TrackingServer.start(0); APIModule.urlTekirdag =
 * server.baseUrl(); ... server.stop(). Alone: java server.TrackingServer [port [data file]].
 */
package server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.TrackingData.Account;
import server.TrackingData.Area;
import server.TrackingData.Figures;
import server.TrackingData.Group;
import server.TrackingData.Message;
import server.TrackingData.Position;
import server.TrackingData.Vehicle;

public class TrackingServer {
    public static final String PATH = "/mobilservices/MobileServices.asmx/";
    public static final String DATA_FILE = "stubs/data/tracking-data.json";
    private static final List<String> ENDPOINTS = Arrays.asList("UserLogin", "RegisterPushUser",
            "UnregisterPushUser", "PushMessageList", "GroupList", "VehicleList", "FilterVehicleList",
            "VehicleDetail", "VehicleBlock", "DriverInfo", "VehicleHistoryList", "GeneralReportList",
            "KmReportList", "PerformanceReportList", "AreaList", "AreaReportList");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("M.d.yyyy");

    private final HttpServer http;
    private final TrackingData data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    /** Push registrations: "registration id|user name" -> "platform appVersion". */
    private final Map<String, String> pushUsers = new LinkedHashMap<>();

    private TrackingServer(int port, TrackingData data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::handle);
        http.start();
    }

    public static TrackingServer start(int port) throws IOException {
        return start(port, DATA_FILE);
    }

    public static TrackingServer start(int port, String dataFile) throws IOException {
        return new TrackingServer(port, TrackingData.load(dataFile));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's APIModule takes (ends with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        http.stop(0);
    }

    public TrackingData data() {
        return data;
    }

    public Account account(String name) {
        return data.account(name);
    }

    public Map<String, String> pushUsers() {
        return pushUsers;
    }

    public static void main(String[] args) throws IOException {
        TrackingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : DATA_FILE);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, Object> reply = null;
        if (ENDPOINTS.contains(name)) {
            Map<String, String> form = form(exchange.getRequestBody());
            synchronized (this) {
                reply = answer(name, form);
            }
        }
        byte[] body = (reply == null ? "{}" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private Map<String, Object> answer(String name, Map<String, String> f) {
        if (name.equals("UnregisterPushUser")) {
            // The app sends no password here: it removes the user's registration of the device, or
            // all of the device's registrations when the user name is empty (sign-out)
            String device = f.get("registirationId") + "|";
            boolean removed = pushUsers.keySet().removeIf(key -> key.equals(device + f.get("userName"))
                    || f.get("userName").isEmpty() && key.startsWith(device));
            return result(removed, 0, "", removed ? "Bildirim kaydı silindi." : "Bildirim kaydı bulunamadı.");
        }
        Account account = data.account(f.get("userName"));
        if (account == null || !account.password.equals(f.get("userPassword"))) {
            return refused(0, "Giriş Başarısız", "Kullanıcı adı veya şifre hatalı.");
        }
        if (account.refuseCode != null && !name.equals("UserLogin")) {
            switch (account.refuseCode) {
                case 2:
                    return refused(2, "Hesap Kaldırıldı", "Bu kullanıcı hesabı kapatıldı ve cihazdan kaldırılacak.");
                case 3:
                    return refused(3, "Oturum Sonlandı", "Oturumunuz sonlandırıldı, lütfen yeniden giriş yapın.");
                default:
                    return refused(account.refuseCode, "Hesap Askıda", "Hesabınız geçici olarak kullanıma kapatıldı.");
            }
        }
        switch (name) {
            case "UserLogin":
                return user(account, "Giriş başarılı.");
            case "RegisterPushUser":
                pushUsers.put(f.get("registirationId") + "|" + account.name, f.get("platformType") + " " + f.get("appVersion"));
                return user(account, "Bildirim kaydı yapıldı.");
            case "PushMessageList":
                return pushMessages(account);
            case "GroupList":
                List<Object> groups = new ArrayList<>();
                for (Group group : data.groups) {
                    if (group.firm == account.firm) {
                        groups.add(map("data_id", group.id, "group_name", group.name));
                    }
                }
                return ok("group_list", groups);
            case "AreaList":
                List<Object> areas = new ArrayList<>();
                for (Area area : data.areas) {
                    if (area.firm == account.firm) {
                        areas.add(map("id", area.id, "area_name", area.name));
                    }
                }
                return ok("area_list", areas);
            case "VehicleList":
            case "FilterVehicleList":
                return vehicleList(account, f.get("param"));
            case "AreaReportList":
                return areaReport(account, f);
            case "KmReportList":
            case "PerformanceReportList":
                return rangeReport(account, f, name.equals("KmReportList"));
        }
        Vehicle vehicle = vehicle(account, f.get("deviceId"));
        if (vehicle == null) {
            return denied();
        }
        switch (name) {
            case "VehicleDetail":
                advance(vehicle);
                return ok("vehicle_detail", detail(vehicle));
            case "VehicleBlock":
                if (!vehicle.blockEnabled) {
                    return refused(0, "Motor Blokajı", "Bu araçta motor blokajı kullanılamıyor.");
                }
                vehicle.blocked = Boolean.parseBoolean(f.get("blockStatus"));
                return result(true, 0, "", vehicle.blocked ? "Motor blokaj komutu gönderildi." : "Motor blokajı kaldırıldı.");
            case "DriverInfo":
                if (vehicle.driver == null) {
                    return refused(0, "Sürücü Bilgisi", "Bu araca tanımlı sürücü bulunmuyor.");
                }
                return ok("driver_info", vehicle.driver);
            default:
                Integer day = day(f.get("reportDate"));
                if (day == null) {
                    return badDate();
                }
                // GeneralReportList keeps the event types asked for, e.g. "(0,2,0,0,5,0,0)"
                boolean all = name.equals("VehicleHistoryList");
                List<Integer> types = new ArrayList<>();
                for (String type : all ? new String[0] : f.get("reportTypes").replaceAll("[() ]", "").split(",")) {
                    types.add(Integer.parseInt(type));
                }
                List<Object> rows = new ArrayList<>();
                List<Position> positions = vehicle.day(day);
                for (int i = 0; i < positions.size(); i++) {
                    if (all || types.contains(positions.get(i).dataType)) {
                        rows.add(history(vehicle, day, i));
                    }
                }
                return list("vehicle_history_list", rows);
        }
    }

    private Map<String, Object> pushMessages(Account account) {
        List<Message> messages = new ArrayList<>(account.messages);
        // Newest first
        messages.sort((a, b) -> a.day != b.day ? b.day - a.day : b.time.compareTo(a.time));
        List<Object> rows = new ArrayList<>();
        for (Message message : messages) {
            rows.add(map("message_title", message.title, "message_body", message.body,
                    "created_date", date(message.day) + " " + message.time));
        }
        if (rows.isEmpty()) {
            Map<String, Object> reply = refused(0, "Bildirimler", "Bildiriminiz bulunmuyor.");
            reply.put("push_message_list", rows);
            return reply;
        }
        return ok("push_message_list", rows);
    }

    /** VehicleList and FilterVehicleList: every live call moves the firm's vehicles one step. */
    private Map<String, Object> vehicleList(Account account, String param) {
        List<String> states = new ArrayList<>();
        List<Integer> groups = new ArrayList<>();
        if (param != null) {
            // "(moving,stopped,idle,no-gps,no-data),(group ids)", e.g. "(1,0,1,0,0),(11,12)"
            Matcher m = Pattern.compile("\\(([01,]*)\\),\\(([0-9,]*)\\)").matcher(param.replace(" ", ""));
            if (!m.matches() || m.group(1).split(",").length != 5) {
                return refused(0, "Filtre", "Filtre biçimi hatalı.");
            }
            String[] bits = m.group(1).split(",");
            String[] icons = {"1.png", "3.png", "2.png", "5.png", "4.png"};
            for (int i = 0; i < 5; i++) {
                if (bits[i].equals("1")) {
                    states.add(icons[i]);
                }
            }
            for (String id : m.group(2).split(",")) {
                if (!id.isEmpty()) {
                    groups.add(Integer.parseInt(id));
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Vehicle vehicle : data.vehicles(account.firm)) {
            advance(vehicle);
            Map<String, Object> row = listItem(vehicle);
            if ((states.isEmpty() || states.contains(row.get("icon_list")))
                    && (groups.isEmpty() || groups.contains(vehicle.group))) {
                rows.add(row);
            }
        }
        return ok("vehicle_list", rows);
    }

    private Map<String, Object> rangeReport(Account account, Map<String, String> f, boolean km) {
        List<Vehicle> vehicles = scope(account, f);
        if (vehicles == null) {
            return denied();
        }
        Integer first = day(f.get("reportStartDate"));
        Integer last = day(f.get("reportEndDate"));
        if (first == null || last == null) {
            return badDate();
        }
        if (last < first || last - first > 30) {
            return refused(0, "Tarih Aralığı", "Tarih aralığı 1 ile 31 gün arasında olmalıdır.");
        }
        List<Object> rows = new ArrayList<>();
        for (int day = first; day <= last; day++) {
            for (Vehicle vehicle : vehicles) {
                List<Position> p = vehicle.day(day);
                if (p.isEmpty()) {
                    continue;
                }
                Figures fig = TrackingData.figures(p);
                if (km) {
                    rows.add(map("data_date", date(day), "device_id", vehicle.deviceId, "vehicle", vehicle.vehicle,
                            "first_km", p.get(0).totalKm, "last_km", p.get(p.size() - 1).totalKm,
                            "km", round(fig.km), "odometer", p.get(p.size() - 1).totalKm));
                } else {
                    rows.add(map("date", date(day), "record_number", p.size(), "vehicle", vehicle.vehicle,
                            "avg_speed", fig.avgSpeed, "max_speed", fig.maxSpeed,
                            "avg_engine_speed", fig.avgEngineSpeed, "max_engine_speed", fig.maxEngineSpeed,
                            "work_time", fig.workTime, "km", round(fig.km), "total_fuel", round(fig.fuel),
                            "avg_fuel", fig.km > 0 ? round(fig.fuel * 100 / fig.km) : 0.0,
                            "drive_time", fig.driveTime, "drive_total_fuel", round(fig.driveFuel),
                            "idle_time", fig.idleTime, "idle_total_fuel", round(fig.idleFuel),
                            "pto_time", 0, "pto_total_fuel", 0.0));
                }
            }
        }
        return list(km ? "km_report_list" : "performance_report_list", rows);
    }

    /** Entries into and exits from a circular area on one day, for a vehicle or a group. */
    private Map<String, Object> areaReport(Account account, Map<String, String> f) {
        Area area = null;
        for (Area a : data.areas) {
            if (a.firm == account.firm && String.valueOf(a.id).equals(f.get("areaId"))) {
                area = a;
            }
        }
        List<Vehicle> vehicles = scope(account, f);
        if (area == null || vehicles == null) {
            return denied();
        }
        Integer day = day(f.get("reportDate"));
        if (day == null) {
            return badDate();
        }
        List<Object> rows = new ArrayList<>();
        for (Vehicle vehicle : vehicles) {
            List<Position> p = vehicle.day(day);
            // A visit is a run of positions inside the area; one still inside at the day's last
            // position has no exit time.
            int entry = -1;
            for (int i = 0; i <= p.size(); i++) {
                boolean inside = i < p.size() && TrackingData.inside(area, p.get(i));
                if (inside && entry < 0) {
                    entry = i;
                } else if (!inside && entry >= 0) {
                    Position in = p.get(entry), out = p.get(i - 1);
                    int maxSpeed = 0, stops = 0;
                    for (int j = entry; j < i; j++) {
                        maxSpeed = Math.max(maxSpeed, p.get(j).speed);
                        stops += p.get(j).dataType == 5 ? 1 : 0;
                    }
                    rows.add(map("record_number", rows.size() + 1, "vehicle", vehicle.vehicle,
                            "driver", vehicle.driver == null ? "" : vehicle.driver.name,
                            "start_time", in.time, "stop_time", i < p.size() ? out.time : "",
                            "duration", out.seconds - in.seconds, "km", round(out.totalKm - in.totalKm),
                            "fuel", round(out.totalFuel - in.totalFuel), "max_speed", maxSpeed,
                            "damper_count", stops, "odometer", out.totalKm));
                    entry = -1;
                }
            }
        }
        return list("area_report_list", rows);
    }

    /** The vehicles of a report: one device (deviceId) or a group (groupId); null if not allowed. */
    private List<Vehicle> scope(Account account, Map<String, String> f) {
        String deviceId = f.get("deviceId");
        if (deviceId != null && !deviceId.isEmpty()) {
            Vehicle vehicle = vehicle(account, deviceId);
            return vehicle == null ? null : new ArrayList<>(Arrays.asList(vehicle));
        }
        List<Vehicle> vehicles = new ArrayList<>();
        for (Group group : data.groups) {
            if (group.firm == account.firm && String.valueOf(group.id).equals(f.get("groupId"))) {
                for (Vehicle vehicle : data.vehicles(account.firm)) {
                    if (vehicle.group == group.id) {
                        vehicles.add(vehicle);
                    }
                }
                return vehicles;
            }
        }
        return null;
    }

    private Vehicle vehicle(Account account, String deviceId) {
        for (Vehicle vehicle : data.vehicles(account.firm)) {
            if (String.valueOf(vehicle.deviceId).equals(deviceId)) {
                return vehicle;
            }
        }
        return null;
    }

    /** Moves a vehicle one step along today's history, starting over after the last one. */
    private static void advance(Vehicle vehicle) {
        int count = vehicle.day(0).size();
        if (count > 0) {
            vehicle.step = (vehicle.step + 1) % count;
        }
    }

    /** The day of the live position: today, or the latest earlier day when today has no data. */
    private static int liveDay(Vehicle vehicle) {
        int day = Integer.MIN_VALUE;
        for (int d : vehicle.history.keySet()) {
            if (d <= 0 && d > day) {
                day = d;
            }
        }
        return day;
    }

    private static Position live(Vehicle vehicle) {
        int day = liveDay(vehicle);
        List<Position> p = vehicle.day(day);
        return day == 0 ? p.get(Math.max(vehicle.step, 0)) : p.get(p.size() - 1);
    }

    private Map<String, Object> listItem(Vehicle vehicle) {
        Position p = live(vehicle);
        String icon = TrackingData.icon(p, liveDay(vehicle) != 0);
        return map("device_id", vehicle.deviceId, "vehicle", vehicle.vehicle, "trailer", vehicle.trailer,
                "driver", vehicle.driver == null ? "" : vehicle.driver.name,
                "address", data.address(p.latitude, p.longitude),
                "data_date", date(liveDay(vehicle)), "data_time", p.time,
                "latitude", p.latitude, "longitude", p.longitude, "speed", p.speed, "angle", p.angle,
                "icon_list", icon, "icon_map", TrackingData.mapIcon(icon),
                "show_inputs", vehicle.showInputs, "show_one_wires", vehicle.showOneWires,
                "inputs", vehicle.inputs, "settings_input", vehicle.settingsInput,
                "t1", vehicle.t[0], "t2", vehicle.t[1], "t3", vehicle.t[2], "t4", vehicle.t[3]);
    }

    /** The list item plus the day's figures so far (today's history up to the live position). */
    private Map<String, Object> detail(Vehicle vehicle) {
        Position p = live(vehicle);
        List<Position> today = vehicle.day(0);
        Figures fig = TrackingData.figures(today.isEmpty() ? today : today.subList(0, vehicle.step + 1));
        Map<String, Object> detail = listItem(vehicle);
        detail.putAll(map("is_vehicle_running", p.engineSpeed > 0 ? 1 : 0, "is_gps_active", p.gpsOnline,
                "total_km", p.totalKm, "total_fuel", p.totalFuel, "engine_speed", p.engineSpeed,
                "fuel_level", (int) Math.round(p.fuelLevel), "engine_temp", vehicle.engineTemp,
                "daily_km", round(fig.km), "daily_fuel", round(fig.fuel), "max_speed", fig.maxSpeed,
                "start_time", fig.startTime, "stop_time", fig.stopTime, "last_stop_time", fig.stopTime,
                "daily_work", hhmm(fig.workTime), "daily_drive_time", hhmm(fig.driveTime),
                "daily_idle_time", hhmm(fig.idleTime),
                "blocked", vehicle.blocked, "block_enabled", vehicle.blockEnabled,
                "nav_enabled", vehicle.navEnabled, "navigation", false));
        return detail;
    }

    private Map<String, Object> history(Vehicle vehicle, int day, int i) {
        Position p = vehicle.day(day).get(i);
        String icon = TrackingData.icon(p, false);
        return map("id", i + 1, "record_number", i + 1, "device_id", vehicle.deviceId,
                "data_date", date(day), "data_time", p.time, "data_type", p.dataType,
                "latitude", p.latitude, "longitude", p.longitude, "speed", p.speed, "angle", p.angle,
                "engine_speed", p.engineSpeed, "is_vehicle_running", p.engineSpeed > 0 ? 1 : 0,
                "gps_online", p.gpsOnline, "total_km", p.totalKm, "total_fuel", p.totalFuel,
                "fuel_level", p.fuelLevel, "address", data.address(p.latitude, p.longitude),
                "driver", vehicle.driver == null ? "" : vehicle.driver.name, "trailer", vehicle.trailer,
                "icon_list", icon, "icon_map", TrackingData.mapIcon(icon));
    }

    /** A request date "M.d.yyyy" as a day relative to today; null if it does not parse. */
    private static Integer day(String date) {
        try {
            return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date, REQUEST_DATE));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String date(int day) {
        return LocalDate.now().plusDays(day).format(DATE);
    }

    private static String hhmm(int seconds) {
        return String.format("%02d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> result(boolean status, int code, String title, String message) {
        return map("result_status", status, "result_title", title, "result_message", message, "result_code", code);
    }

    private static Map<String, Object> refused(int code, String title, String message) {
        return result(false, code, title, message);
    }

    private static Map<String, Object> ok(String key, Object payload) {
        Map<String, Object> reply = result(true, 0, "", "");
        reply.put(key, payload);
        return reply;
    }

    /** A report list: result_status false with a message when nothing matched. */
    private static Map<String, Object> list(String key, List<Object> rows) {
        Map<String, Object> reply = rows.isEmpty()
                ? refused(0, "Kayıt Bulunamadı", "Seçilen kriterlere uygun kayıt bulunamadı.") : ok(key, rows);
        reply.put(key, rows);
        return reply;
    }

    private Map<String, Object> user(Account account, String message) {
        Map<String, Object> reply = result(true, 0, "", message);
        reply.put("firm_name", data.firmName(account.firm));
        reply.put("authory_level", account.level);
        return reply;
    }

    private static Map<String, Object> denied() {
        return refused(0, "Yetkisiz İşlem", "Bu kayda erişim yetkiniz bulunmuyor.");
    }

    private static Map<String, Object> badDate() {
        return refused(0, "Hatalı Tarih", "Tarih biçimi hatalı.");
    }
}
