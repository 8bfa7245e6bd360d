/*
 * Stand-in for the StravaZpot client of Strava's web API (com.sweetzpot.stravazpot, not served;
 * Strava is a sign-in service). Settings of the sign-in call; none are used here.
 */
package com.sweetzpot.stravazpot.common.api;

public class AuthenticationConfig {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        public AuthenticationConfig build() {
            return new AuthenticationConfig();
        }
    }
}
