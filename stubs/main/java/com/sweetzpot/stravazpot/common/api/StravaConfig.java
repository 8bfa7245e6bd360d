/*
 * Stand-in for the StravaZpot client of Strava's web API (com.sweetzpot.stravazpot, not served;
 * Strava is a sign-in service). Settings of the API calls: the signed-in token.
 */
package com.sweetzpot.stravazpot.common.api;

public class StravaConfig {

    private final String token;

    private StravaConfig(String token) {
        this.token = token;
    }

    public static Builder withToken(String token) {
        return new Builder(token);
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private final String token;

        Builder(String token) {
            this.token = token;
        }

        public StravaConfig build() {
            return new StravaConfig(token);
        }
    }
}
