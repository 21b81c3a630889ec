package server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import server.TrackingData.Figures;
import server.TrackingData.Position;

/**
 * The report arithmetic of the server stand-in (KmReportList, PerformanceReportList) on a small
 * known day: idle 10 min, drive 30 + 20 min, engine off for an hour.
 */
public class ReportFiguresTest {

    @Test
    public void aDaysFiguresComeFromItsPositions() {
        Figures f = TrackingData.figures(Arrays.asList(
                position("08:00:00", 0, 800, 100.0, 50.0),
                position("08:10:00", 60, 1500, 100.0, 50.5),
                position("08:40:00", 40, 1300, 125.0, 53.0),
                position("09:00:00", 0, 0, 135.0, 54.0),
                position("10:00:00", 0, 0, 135.0, 54.0)));

        assertEquals(35.0, f.km, 1e-9);
        assertEquals(4.0, f.fuel, 1e-9);
        assertEquals(Arrays.asList(60, 50, 1500, 1200), Arrays.asList(f.maxSpeed, f.avgSpeed, f.maxEngineSpeed, f.avgEngineSpeed));
        // Each interval counts by the state at its start: work while the engine runs, drive while moving
        assertEquals(Arrays.asList(3600, 3000, 600), Arrays.asList(f.workTime, f.driveTime, f.idleTime));
        assertEquals(3.5, f.driveFuel, 1e-9);
        assertEquals(0.5, f.idleFuel, 1e-9);
        assertEquals("08:00:00 09:00:00", f.startTime + " " + f.stopTime);
    }

    private static Position position(String time, int speed, int engineSpeed, double totalKm, double totalFuel) {
        Position p = new Position();
        p.time = time;
        String[] hms = time.split(":");
        p.seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        p.speed = speed;
        p.engineSpeed = engineSpeed;
        p.totalKm = totalKm;
        p.totalFuel = totalFuel;
        return p;
    }
}
