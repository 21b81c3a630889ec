/*
 * Stand-in for Google's maps SDK class StreetViewPanoramaLink: a link to a neighbouring
 * panorama. There is no imagery here, so none is ever made.
 */
package com.google.android.gms.maps.model;

public class StreetViewPanoramaLink {
}
