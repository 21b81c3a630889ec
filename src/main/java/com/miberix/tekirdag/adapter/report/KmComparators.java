/*
 * Comparators for the four sortable columns of the km report table, each ordering KmReportList
 * rows by one field. KmSortableReportView registers the plate, date, km and odometer comparators
 * at indexes 0 to 3, and each getter returns a new instance.
 */
package com.miberix.tekirdag.adapter.report;

import com.miberix.tekirdag.model.KmReportList;

import java.util.Comparator;

/**
 * Kilometre raporu tablosunun sütunları için sıralayıcılar.
 */
class KmComparators {

    private KmComparators() {
        // no instance
    }

    static Comparator<KmReportList> getPlateComparator() {
        return new PlateComparator();
    }

    static Comparator<KmReportList> getDateComparator() {
        return new DateComparator();
    }

    static Comparator<KmReportList> getKmComparator() {
        return new KmComparator();
    }

    static Comparator<KmReportList> getOdoComparator() {
        return new OdoComparator();
    }

    private static class OdoComparator implements Comparator<KmReportList> {

        @Override
        public int compare(KmReportList lhs, KmReportList rhs) {
            // Double.compare gives a total order that includes NaN, unlike subtracting the doubles
            // and casting to int.
            return Double.compare(lhs.getOdometer(), rhs.getOdometer());
        }
    }

    private static class KmComparator implements Comparator<KmReportList>
    {
        @Override
        public int compare(KmReportList lhs, KmReportList rhs) {
            return Double.compare(lhs.getKm(), rhs.getKm());
        }
    }

    private static class DateComparator implements Comparator<KmReportList> {

        @Override
        public int compare(KmReportList lhs, KmReportList rhs) {
            // The date is a string, so sorting is chronological only when every value shares one
            // fixed-width layout with the most significant part first.
            return lhs.getDataDate().compareTo(rhs.getDataDate());
        }
    }

    private static class PlateComparator implements Comparator<KmReportList> {

        @Override
        public int compare(KmReportList lhs, KmReportList rhs) {
            return lhs.getVehicle().compareTo(rhs.getVehicle());
        }
    }
}
