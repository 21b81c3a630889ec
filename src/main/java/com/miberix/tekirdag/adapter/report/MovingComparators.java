/*
 * Comparators for the ten columns of the vehicle movement history table, each ordering
 * VehicleHistoryList rows by a single field. Each getter returns a new instance on every call.
 * Whole-number fields such as speed and engine speed are compared by int subtraction, decimal
 * fields through Double.compare, and text fields, including the icon name and date, through
 * String.compareTo. The date comparator orders by getDataDate, while column 4 of
 * MovingReportTableDataAdapter shows getDataTime.
 */
package com.miberix.tekirdag.adapter.report;

import com.miberix.tekirdag.model.VehicleHistoryList;

import java.util.Comparator;

/**
 * Araç hareket raporu tablosunun sütunları için sıralayıcılar.
 */
class MovingComparators {

    private MovingComparators() {
        // no instance
    }

    static Comparator<VehicleHistoryList> getMovingIconComparator() {
        return new MovingIconComparator();
    }

    static Comparator<VehicleHistoryList> getMovingAdressComparator() {
        return new MovingAddressComparator();
    }

    static Comparator<VehicleHistoryList> getMovingSpeedComparator() {
        return new MovingSpeedComparator();
    }

    static Comparator<VehicleHistoryList>getMovingCycleComparator() {
        return new MovingCycleComparator();
    }

    static Comparator<VehicleHistoryList>getMovingFuelComparator() {
        return new MovingFuelComparator();
    }

    static Comparator<VehicleHistoryList> getMovingFuelLevelComparator() {
        return new MovingFuelLevelComparator();
    }

    static Comparator<VehicleHistoryList>getMovingDriverComparator() {
        return new MovingDriverComparator();
    }

    static Comparator<VehicleHistoryList> getMovingTrailerComparator() {
        return new MovingTrailerComparator();
    }

    static Comparator<VehicleHistoryList> getMovingKmComparator() {
        return new MovingKmComparator();
    }

    static Comparator<VehicleHistoryList> getMovingDateComparator() {
        return new MovingDateComparator();
    }

    private static class MovingDateComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            // Date strings compare lexically, which matches time order only for a fixed-width,
            // most-significant-first layout.
            return lhs.getDataDate().compareTo(rhs.getDataDate());
        }
    }

    private static class MovingKmComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            // Total km values compare as doubles, so 12.5 sorts before 100.0 regardless of their
            // text form.
            return Double.compare(lhs.getTotalKm(), rhs.getTotalKm());
        }
    }

    private static class MovingTrailerComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            // Trailer values are the text shown in column 1 of the adapter.
            return lhs.getTrailer().compareTo(rhs.getTrailer());
        }
    }

    private static class MovingDriverComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            return lhs.getDriver().compareTo(rhs.getDriver());
        }
    }

    private static class MovingFuelLevelComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            // Fuel level compares numerically here even though the adapter shows it through
            // toString.
            return Double.compare(lhs.getFuelLevel(), rhs.getFuelLevel());
        }
    }

    private static class MovingFuelComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            return Double.compare(lhs.getTotalFuel(), rhs.getTotalFuel());
        }
    }

    private static class MovingCycleComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            // Engine speeds 1500 and 800 give 700, so the 800 row comes first when ascending.
            return (lhs.getEngineSpeed().intValue() - rhs.getEngineSpeed().intValue());
        }
    }

    private static class MovingAddressComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            // Addresses sort by UTF-16 code units, so uppercase letters precede lowercase.
            return lhs.getAddress().compareTo(rhs.getAddress());
        }
    }

    private static class MovingSpeedComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            // The sign of the speed difference decides the order; 90 against 50 gives 40.
            return (lhs.getSpeed().intValue() - rhs.getSpeed().intValue());
        }
    }

    private static class MovingIconComparator implements Comparator<VehicleHistoryList> {

        @Override
        public int compare(VehicleHistoryList lhs, VehicleHistoryList rhs) {
            // Icon names compare as strings, so "10.png" would sort before "2.png"; for the names
            // "1.png" to "5.png" the order follows the digit.
            return lhs.getIconList().compareTo(rhs.getIconList());
        }
    }
}
