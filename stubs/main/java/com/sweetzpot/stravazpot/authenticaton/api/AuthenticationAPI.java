/*
 * Stand-in for the StravaZpot client of Strava's web API (com.sweetzpot.stravazpot, not served;
 * Strava is a sign-in service). Trading the code of Strava's sign-in page for a token: here every
 * code is accepted, and the token names the client and the code.
 */
package com.sweetzpot.stravazpot.authenticaton.api;

import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.LoginResult;
import com.sweetzpot.stravazpot.common.api.AuthenticationConfig;

public class AuthenticationAPI {

    public AuthenticationAPI(AuthenticationConfig config) {
    }

    public TokenRequest getTokenForApp(AppCredentials credentials) {
        return new TokenRequest(credentials);
    }

    public static class TokenRequest {
        private final AppCredentials credentials;
        private String code;

        TokenRequest(AppCredentials credentials) {
            this.credentials = credentials;
        }

        public TokenRequest withCode(String code) {
            this.code = code;
            return this;
        }

        public LoginResult execute() {
            return new LoginResult(credentials.getClientID() + ":" + code);
        }
    }
}
