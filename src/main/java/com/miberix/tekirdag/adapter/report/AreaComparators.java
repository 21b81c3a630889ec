/*
 * Supplies the ordering used when a column of the area report table is sorted, with one comparator
 * per column, each comparing a single field of two AreaReportList rows. Each static getter hands
 * out a fresh instance on every call, and AreaSortableReportView registers them against column
 * indexes 0 to 9 in its constructor. Whole-number fields are compared by subtracting their int
 * values, decimal fields through Double.compare, and text fields through String.compareTo.
 */
package com.miberix.tekirdag.adapter.report;

import com.miberix.tekirdag.model.AreaReportList;

import java.util.Comparator;

/**
 * Bölge raporu tablosunun sütunları için sıralayıcılar.
 */
class AreaComparators {

    /**
     * Private so the class serves only as a holder of static factory methods.
     */
    private AreaComparators() {
        // no instance
    }

    static Comparator<AreaReportList> getAreaVehicleComparator() {
        return new AreaVehicleComparator();
    }

    static Comparator<AreaReportList> getAreaEntryDateComparator() {
        return new AreaEntryDateComparator();
    }

    static Comparator<AreaReportList> getAreaExitDateComparator() {
        return new AreaExitDateComparator();
    }

    static Comparator<AreaReportList> getAreaOdometerComparator() {
        return new AreaOdometerComparator();
    }

    static Comparator<AreaReportList> getAreaKmComparator() {
        return new AreaKmComparator();
    }

    static Comparator<AreaReportList> getAreaMaxSpeedComparator() {
        return new AreaMaxSpeedComparator();
    }

    static Comparator<AreaReportList> getAreaFuelComparator() {
        return new AreaFuelComparator();
    }

    static Comparator<AreaReportList> getAreaDriverComparator() {
        return new AreaDriverComparator();
    }

    static Comparator<AreaReportList> getAreaDurationComparator() {
        return new AreaDurationComparator();
    }

    static Comparator<AreaReportList> getAreaDamperComparator() {
        return new AreaDamperComparator();
    }

    private static class AreaDamperComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            // The sign of the difference gives the order; damper counts 3 and 5 give -2, so the
            // row with 3 comes first when sorting ascending.
            return (lhs.getDamperCount().intValue() - rhs.getDamperCount().intValue());
        }
    }

    private static class AreaDurationComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            // Duration holds seconds (the adapter renders it as hh:mm:ss), so 3600 against 90
            // gives 3510 and the longer stay sorts later.
            return (lhs.getDuration().intValue() - rhs.getDuration().intValue());
        }
    }

    private static class AreaDriverComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            // String.compareTo compares UTF-16 code units, so uppercase letters sort before
            // lowercase and no locale collation is applied.
            return lhs.getDriver().compareTo(rhs.getDriver());
        }
    }

    private static class AreaFuelComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            // Double.compare orders NaN above every other value and -0.0 below 0.0, giving a
            // consistent total order where the < operator would not.
            return Double.compare(lhs.getFuel(), rhs.getFuel());
        }
    }

    private static class AreaMaxSpeedComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            return (lhs.getMaxSpeed().intValue() - rhs.getMaxSpeed().intValue());
        }
    }

    private static class AreaKmComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            return Double.compare(lhs.getKm(), rhs.getKm());
        }
    }

    private static class AreaOdometerComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            return Double.compare(lhs.getOdometer(), rhs.getOdometer());
        }
    }

    private static class AreaExitDateComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            // Exit times are compared as strings, so the order is chronological only when every
            // value uses the same fixed-width layout with the largest unit first.
            return lhs.getStopTime().compareTo(rhs.getStopTime());
        }
    }

    private static class AreaEntryDateComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            return lhs.getStartTime().compareTo(rhs.getStartTime());
        }
    }

    private static class AreaVehicleComparator implements Comparator<AreaReportList> {

        @Override
        public int compare(AreaReportList lhs, AreaReportList rhs) {
            return lhs.getVehicle().compareTo(rhs.getVehicle());
        }
    }
}
