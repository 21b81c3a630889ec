/*
 * Part of the stand-in for the tracking service's HTTP API (see TrackingServer): the service's
 * data, read from stubs/data/tracking-data.json, and the figures it computes from positions.
 * Accounts, vehicles, groups, areas and positions are kept in memory and stay mutable, so a
 * test can change them (e.g. an account's refuseCode) while the server runs.
 */
package server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrackingData {
    public List<Firm> firms;
    public List<Account> accounts;
    public List<Group> groups;
    public List<Area> areas;
    public List<Place> places;
    public List<String> positionFields;
    public List<Vehicle> vehicles;

    public static class Firm {
        public int id;
        public String name;
    }

    public static class Account {
        public String name;
        public String password;
        public int firm;
        public int level;
        /** 2, 3 or 5: every call but UserLogin is refused with this result_code. */
        public Integer refuseCode;
        public List<Message> messages = new ArrayList<>();
    }

    public static class Message {
        public int day;
        public String time;
        public String title;
        public String body;
    }

    public static class Group {
        public int id;
        public int firm;
        public String name;
    }

    /** A circle: centre and radius in metres. */
    public static class Area {
        public int id;
        public int firm;
        public String name;
        public double latitude;
        public double longitude;
        public double radius;
    }

    public static class Place {
        public String address;
        public double latitude;
        public double longitude;
    }

    public static class Driver {
        public String name;
        public String driverCode;
        public String address;
        public String identityNo;
        public String licenseNo;
        public String tel1;
        public String tel2;
        public String tel3;
        public String email;
    }

    public static class Vehicle {
        public int deviceId;
        public int firm;
        public int group;
        public String vehicle;
        public String trailer;
        public Driver driver;
        public boolean showInputs;
        public boolean showOneWires;
        public String inputs;
        public String settingsInput;
        public double[] t;
        public int engineTemp;
        public boolean blockEnabled;
        public boolean navEnabled;
        public boolean blocked;
        /** Day relative to today (0 = today) -> rows as listed in positionFields. */
        public Map<String, JsonArray> days;
        /** Parsed rows by day; filled by load. */
        public Map<Integer, List<Position>> history = new LinkedHashMap<>();
        /** Index of the live position in today's history; -1 before the first live call. */
        public int step = -1;

        public List<Position> day(int day) {
            List<Position> rows = history.get(day);
            return rows != null ? rows : new ArrayList<>();
        }
    }

    public static class Position {
        public String time;
        public int seconds;
        public double latitude;
        public double longitude;
        public int speed;
        public int engineSpeed;
        public int angle;
        public double totalKm;
        public double totalFuel;
        public double fuelLevel;
        public int dataType;
        public int gpsOnline;
    }

    /** The figures of one vehicle-day, as the detail and the reports show them. */
    public static class Figures {
        public double km;
        public double fuel;
        public int maxSpeed;
        public int avgSpeed;
        public int maxEngineSpeed;
        public int avgEngineSpeed;
        public int workTime;
        public int driveTime;
        public int idleTime;
        public double driveFuel;
        public double idleFuel;
        public String startTime = "";
        public String stopTime = "";
    }

    public static TrackingData load(String file) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        TrackingData data;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, TrackingData.class);
        }
        for (Vehicle vehicle : data.vehicles) {
            for (Map.Entry<String, JsonArray> day : vehicle.days.entrySet()) {
                List<Position> rows = new ArrayList<>();
                for (int i = 0; i < day.getValue().size(); i++) {
                    rows.add(data.position(day.getValue().get(i).getAsJsonArray()));
                }
                vehicle.history.put(Integer.parseInt(day.getKey()), rows);
            }
        }
        return data;
    }

    private Position position(JsonArray row) {
        Position p = new Position();
        p.time = row.get(positionFields.indexOf("time")).getAsString();
        String[] hms = p.time.split(":");
        p.seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        p.latitude = row.get(positionFields.indexOf("latitude")).getAsDouble();
        p.longitude = row.get(positionFields.indexOf("longitude")).getAsDouble();
        p.speed = row.get(positionFields.indexOf("speed")).getAsInt();
        p.engineSpeed = row.get(positionFields.indexOf("engine_speed")).getAsInt();
        p.angle = row.get(positionFields.indexOf("angle")).getAsInt();
        p.totalKm = row.get(positionFields.indexOf("total_km")).getAsDouble();
        p.totalFuel = row.get(positionFields.indexOf("total_fuel")).getAsDouble();
        p.fuelLevel = row.get(positionFields.indexOf("fuel_level")).getAsDouble();
        p.dataType = row.get(positionFields.indexOf("data_type")).getAsInt();
        p.gpsOnline = row.get(positionFields.indexOf("gps_online")).getAsInt();
        return p;
    }

    public Account account(String name) {
        for (Account account : accounts) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    public String firmName(int firm) {
        for (Firm f : firms) {
            if (f.id == firm) {
                return f.name;
            }
        }
        return "";
    }

    public List<Vehicle> vehicles(int firm) {
        List<Vehicle> list = new ArrayList<>();
        for (Vehicle vehicle : vehicles) {
            if (vehicle.firm == firm) {
                list.add(vehicle);
            }
        }
        return list;
    }

    /** The address of a position is the nearest place of the data, with its distance past 1 km. */
    public String address(double latitude, double longitude) {
        Place nearest = null;
        for (Place place : places) {
            if (nearest == null || km(latitude, longitude, place.latitude, place.longitude)
                    < km(latitude, longitude, nearest.latitude, nearest.longitude)) {
                nearest = place;
            }
        }
        double distance = km(latitude, longitude, nearest.latitude, nearest.longitude);
        return distance < 1 ? nearest.address
                : String.format(Locale.forLanguageTag("tr"), "%s (%.1f km)", nearest.address, distance);
    }

    /** Haversine distance in km. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    public static boolean inside(Area area, Position p) {
        return km(area.latitude, area.longitude, p.latitude, p.longitude) * 1000 <= area.radius;
    }

    /**
     * Icon name of a state: "1.png" moving, "2.png" idle (engine on, standing), "3.png" stopped
     * (engine off), "4.png" no data today, "5.png" no GPS fix.
     */
    public static String icon(Position p, boolean noData) {
        if (noData) {
            return "4.png";
        } else if (p.gpsOnline == 0) {
            return "5.png";
        } else if (p.speed > 0) {
            return "1.png";
        } else if (p.engineSpeed > 0) {
            return "2.png";
        }
        return "3.png";
    }

    /** The map icons are the list icons, but a moving vehicle's name starts with "green". */
    public static String mapIcon(String icon) {
        return icon.equals("1.png") ? "green.png" : icon;
    }

    /**
     * Computes a day's figures from its positions in time order. Each interval between two
     * positions counts as work while the engine runs at its start, as drive when the vehicle is
     * also moving, else as idle; km and fuel are the differences of the counters.
     */
    public static Figures figures(List<Position> rows) {
        Figures f = new Figures();
        if (rows.isEmpty()) {
            return f;
        }
        f.km = rows.get(rows.size() - 1).totalKm - rows.get(0).totalKm;
        f.fuel = rows.get(rows.size() - 1).totalFuel - rows.get(0).totalFuel;
        int speedSum = 0, speedCount = 0, rpmSum = 0, rpmCount = 0;
        for (int i = 0; i < rows.size(); i++) {
            Position p = rows.get(i);
            f.maxSpeed = Math.max(f.maxSpeed, p.speed);
            f.maxEngineSpeed = Math.max(f.maxEngineSpeed, p.engineSpeed);
            if (p.speed > 0) {
                speedSum += p.speed;
                speedCount++;
            }
            if (p.engineSpeed > 0) {
                rpmSum += p.engineSpeed;
                rpmCount++;
                if (f.startTime.equals("")) {
                    f.startTime = p.time;
                }
            }
            if (i == 0) {
                continue;
            }
            Position a = rows.get(i - 1);
            if (a.engineSpeed > 0 && p.engineSpeed == 0) {
                f.stopTime = p.time;
            }
            if (a.engineSpeed > 0) {
                int dt = p.seconds - a.seconds;
                f.workTime += dt;
                if (a.speed > 0) {
                    f.driveTime += dt;
                    f.driveFuel += p.totalFuel - a.totalFuel;
                } else {
                    f.idleTime += dt;
                    f.idleFuel += p.totalFuel - a.totalFuel;
                }
            }
        }
        f.avgSpeed = speedCount == 0 ? 0 : speedSum / speedCount;
        f.avgEngineSpeed = rpmCount == 0 ? 0 : rpmSum / rpmCount;
        return f;
    }
}
