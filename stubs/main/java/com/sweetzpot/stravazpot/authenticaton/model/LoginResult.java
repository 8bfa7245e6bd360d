/*
 * Stand-in for the StravaZpot client of Strava's web API (com.sweetzpot.stravazpot, not served;
 * Strava is a sign-in service). The token a sign-in hands back.
 */
package com.sweetzpot.stravazpot.authenticaton.model;

public class LoginResult {

    private final String token;

    public LoginResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
