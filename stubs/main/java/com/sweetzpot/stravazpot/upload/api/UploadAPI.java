/*
 * Stand-in for the StravaZpot client of Strava's web API (com.sweetzpot.stravazpot, not served;
 * Strava is a sign-in service). Uploading an activity file: the upload is checked and kept here, and
 * its status tells whether it was taken.
 */
package com.sweetzpot.stravazpot.upload.api;

import com.sweetzpot.stravazpot.common.api.StravaConfig;
import com.sweetzpot.stravazpot.upload.model.DataType;
import com.sweetzpot.stravazpot.upload.model.UploadActivityType;
import com.sweetzpot.stravazpot.upload.model.UploadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadAPI {

    /** An upload as it was taken. */
    public static class Upload {
        public File file;
        public DataType dataType;
        public UploadActivityType activityType;
        public String name;
        public String description;
        public boolean isPrivate;
        public boolean hasTrainer;
        public boolean isCommute;
        public String externalID;
    }

    private static final List<Upload> uploads = new ArrayList<>();

    private final StravaConfig config;

    public UploadAPI(StravaConfig config) {
        this.config = config;
    }

    public static synchronized List<Upload> getUploads() {
        return new ArrayList<>(uploads);
    }

    public UploadRequest uploadFile(File file) {
        Upload upload = new Upload();
        upload.file = file;
        return new UploadRequest(upload);
    }

    public class UploadRequest {
        private final Upload upload;

        UploadRequest(Upload upload) {
            this.upload = upload;
        }

        public UploadRequest withDataType(DataType dataType) {
            upload.dataType = dataType;
            return this;
        }

        public UploadRequest withActivityType(UploadActivityType activityType) {
            upload.activityType = activityType;
            return this;
        }

        public UploadRequest withName(String name) {
            upload.name = name;
            return this;
        }

        public UploadRequest withDescription(String description) {
            upload.description = description;
            return this;
        }

        public UploadRequest isPrivate(boolean isPrivate) {
            upload.isPrivate = isPrivate;
            return this;
        }

        public UploadRequest hasTrainer(boolean hasTrainer) {
            upload.hasTrainer = hasTrainer;
            return this;
        }

        public UploadRequest isCommute(boolean isCommute) {
            upload.isCommute = isCommute;
            return this;
        }

        public UploadRequest withExternalID(String externalID) {
            upload.externalID = externalID;
            return this;
        }

        /**
         * Null without a token, as a refused sign-in; a status with an error when there is no
         * file to read; otherwise the upload is kept and its status says it is being processed.
         */
        public UploadStatus execute() {
            if (config.getToken() == null || config.getToken().isEmpty()) {
                return null;
            }
            synchronized (UploadAPI.class) {
                long id = uploads.size() + 1;
                if (!upload.file.isFile()) {
                    return new UploadStatus(id, upload.externalID, "File not found: " + upload.file, "There was an error processing your activity.");
                }
                uploads.add(upload);
                return new UploadStatus(id, upload.externalID, null, "Your activity is still being processed.");
            }
        }
    }
}
