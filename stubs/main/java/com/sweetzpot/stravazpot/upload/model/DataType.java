/*
 * Stand-in for the StravaZpot client of Strava's web API (com.sweetzpot.stravazpot, not served;
 * Strava is a sign-in service). The formats of an uploaded file.
 */
package com.sweetzpot.stravazpot.upload.model;

public enum DataType {
    GPX
}
