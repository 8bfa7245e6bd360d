/*
 * Stand-in for the StravaZpot client of Strava's web API (com.sweetzpot.stravazpot, not served;
 * Strava is a sign-in service). The sports an upload can be.
 */
package com.sweetzpot.stravazpot.upload.model;

public enum UploadActivityType {
    WALK, RUN, RIDE, HIKE, SWIM
}
