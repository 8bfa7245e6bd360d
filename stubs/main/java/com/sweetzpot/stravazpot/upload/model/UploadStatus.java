/*
 * Stand-in for the StravaZpot client of Strava's web API (com.sweetzpot.stravazpot, not served;
 * Strava is a sign-in service). What became of an upload.
 */
package com.sweetzpot.stravazpot.upload.model;

public class UploadStatus {

    private final long id;
    private final String externalID;
    private final String error;
    private final String status;

    public UploadStatus(long id, String externalID, String error, String status) {
        this.id = id;
        this.externalID = externalID;
        this.error = error;
        this.status = status;
    }

    public long getID() {
        return id;
    }

    public String getExternalID() {
        return externalID;
    }

    /** Null when the upload was taken. */
    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }
}
