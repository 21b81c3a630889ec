package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** FilterVehicleList's param as ListFilterFragment builds it: "(moving,stopped,idle,no-gps,no-data),(group ids)". */
public class FilterVehicleListTest {

    private TrackingServer server;

    @Before
    public void setUp() throws IOException {
        server = TrackingServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void statesAndGroupsPickTheVehicles() throws IOException {
        // At the first call 101 moves, 102 idles, 103 stands, 104 has no GPS fix and 105 no data today
        assertEquals("[101]", filter("(1,0,0,0,0),()"));
        assertEquals("[102, 103]", filter("(0,1,1,0,0),()"));
        assertEquals("[104]", filter("(0,0,0,1,0),()"));
        assertEquals("[105]", filter("(0,0,0,0,1),()"));
        assertEquals("[101, 102, 103, 104, 105]", filter("(0,0,0,0,0),()"));
        // Groups 11 (101, 102) and 12 (103, 104); a vehicle must match the states and the groups
        assertEquals("[103, 104]", filter("(0,0,0,0,0),(12)"));
        assertEquals("[101, 104]", filter("(1,0,0,1,0),(11,12)"));
        assertEquals("refused", filter("(1,0,0,0),()"));
    }

    /** The device ids that FilterVehicleList gives, each call made at the vehicles' first position. */
    private String filter(String param) throws IOException {
        for (TrackingData.Vehicle vehicle : server.data().vehicles) {
            vehicle.step = -1;
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "FilterVehicleList").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("apiKey=k&lang=tr&userName=filo&userPassword=filo2024&param="
                    + URLEncoder.encode(param, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        Map<?, ?> reply = new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), Map.class);
        if (!(Boolean) reply.get("result_status")) {
            return "refused";
        }
        List<Integer> ids = new ArrayList<>();
        for (Object vehicle : (List<?>) reply.get("vehicle_list")) {
            ids.add(((Number) ((Map<?, ?>) vehicle).get("device_id")).intValue());
        }
        return ids.toString();
    }
}
