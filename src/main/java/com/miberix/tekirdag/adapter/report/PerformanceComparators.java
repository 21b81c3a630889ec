/*
 * Supplies one Comparator over PerformanceReportList for each sortable column of the performance
 * table. A static getter hands out each comparator, and each call returns a new, stateless
 * instance. Text fields compare with String.compareTo. Speed fields compare after truncating to
 * int, and duration fields by subtracting ints. Fuel and distance fields use Double.compare. The
 * sortable view binds these by column index, so each getter matches one header position there.
 */
package com.miberix.tekirdag.adapter.report;

import com.miberix.tekirdag.model.PerformanceReportList;

import java.util.Comparator;

/**
 * Holds only static factories and private nested comparator types, so callers reach the
 * comparators solely through the getters.
 */
class PerformanceComparators {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private PerformanceComparators() {
    }

    static Comparator<PerformanceReportList> getPerformanceVehicleComparator() {
        return new PerformanceVehicleComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceDateComparator() {
        return new PerformanceDateComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceAvgSpeedComparator() {
        return new PerformanceAvgSpeedComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceMaxSpeedComparator() {
        return new PerformanceMaxSpeedComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceAvgEngineSpeedComparator() {
        return new PerformanceAvgEngineSpeedComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceMaxEngineSpeedComparator() {
        return new PerformanceMaxEngineSpeedComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceWorkComparator() {
        return new PerformanceWorkComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceConsumptionComparator() {
        return new PerformanceConsumptionComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceOdometerComparator() {
        return new PerformanceOdometerComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceAvgComparator() {
        return new PerformanceAvgComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceDriveTimeComparator() {
        return new PerformanceDriveTimeComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceDriveConsumptionComparator() {
        return new PerformancDriveConsumptionComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceIdleTimeComparator() {
        return new PerformanceIdleTimeComparator();
    }

    static Comparator<PerformanceReportList> getPerformanceIdleConsumptionComparator() {
        return new PerformancIdleConsumptionComparator();
    }

    static Comparator<PerformanceReportList> getPerformancePtoTimeComparator() {
        return new PerformancePtoTimeComparator();
    }

    static Comparator<PerformanceReportList> getPerformancePtoConsumptionComparator() {
        return new PerformancPtoConsumptionComparator();
    }

    private static class PerformanceVehicleComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Compares by character order (case-sensitive), so a vehicle whose text is null raises
            // a NullPointerException during sorting.
            return obj1.getVehicle().compareTo(obj2.getVehicle());
        }
    }

    private static class PerformanceDateComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Dates are compared as text, not parsed, so the order follows characters. It matches
            // time order only when every date string uses the same fixed-width layout with the
            // largest unit first.
            return obj1.getDate().compareTo(obj2.getDate());
        }
    }

    private static class PerformanceAvgSpeedComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Both speeds are truncated to int before subtracting, so values like 42.9 and 42.1
            // both become 42 and compare as equal. Their relative order then rests on the sort
            // being stable.
            return obj1.getAvgSpeed().intValue() - obj2.getAvgSpeed().intValue();
        }
    }

    private static class PerformanceMaxSpeedComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Uses the same truncation as average speed: 88.7 against 90.2 gives 88 - 90 = -2, so
            // the first row sorts before the second.
            return obj1.getMaxSpeed().intValue() - obj2.getMaxSpeed().intValue();
        }
    }

    private static class PerformanceAvgEngineSpeedComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Engine speeds are truncated the same way, matching the whole numbers the table shows
            // for these columns.
            return obj1.getAvgEngineSpeed().intValue() - obj2.getAvgEngineSpeed().intValue();
        }
    }

    private static class PerformanceMaxEngineSpeedComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            return obj1.getMaxEngineSpeed().intValue() - obj2.getMaxEngineSpeed().intValue();
        }
    }

    private static class PerformanceWorkComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // The sign of the int difference gives the order: a work time of 3600 against 1800
            // returns 1800, so the first row sorts after the second when ascending.
            return obj1.getWorkTime() - obj2.getWorkTime();
        }
    }

    private static class PerformanceConsumptionComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Double.compare gives a total order on doubles that also places NaN consistently,
            // which plain subtraction of doubles cascading to int could not.
            return Double.compare(obj1.getTotalFuel(), obj2.getTotalFuel());
        }
    }

    private static class PerformanceOdometerComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Distance keeps its fractional part here, so 12.4 sorts before 12.6, unlike the
            // truncated speed comparisons.
            return Double.compare(obj1.getKm(), obj2.getKm());
        }
    }

    private static class PerformanceAvgComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            return Double.compare(obj1.getAvgFuel(), obj2.getAvgFuel());
        }
    }

    private static class PerformanceDriveTimeComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Drive time is an int and is ordered by the same difference rule as work time.
            return obj1.getDriveTime() - obj2.getDriveTime();
        }
    }

    private static class PerformancDriveConsumptionComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Fuel used while driving is ordered by Double.compare, like the other fuel columns.
            return Double.compare(obj1.getDriveTotalFuel(), obj2.getDriveTotalFuel());
        }
    }

    private static class PerformanceIdleTimeComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // Idle time follows the int difference rule: 0 against 600 returns -600, so an
            // idle-free row sorts first when ascending.
            return obj1.getIdleTime() - obj2.getIdleTime();
        }
    }

    private static class PerformancIdleConsumptionComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            return Double.compare(obj1.getIdleTotalFuel(), obj2.getIdleTotalFuel());
        }
    }

    private static class PerformancePtoTimeComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // PTO time follows the same rule, so rows with no PTO use (0) collect at the top when
            // ascending.
            return obj1.getPtoTime() - obj2.getPtoTime();
        }
    }

    private static class PerformancPtoConsumptionComparator implements Comparator<PerformanceReportList> {
        @Override
        public int compare(PerformanceReportList obj1, PerformanceReportList obj2) {
            // PTO fuel is the last column of the table and is ordered by Double.compare.
            return Double.compare(obj1.getPtoTotalFuel(), obj2.getPtoTotalFuel());
        }
    }
}
