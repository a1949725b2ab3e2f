/*
 * Gson model of a login reply that maps the PHPSESSID field to the session id.
 */
package com.dorrodex.gasapp.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends AbstractResponse {
    @SerializedName("PHPSESSID")
    private String sessionId;

    public LoginResponse(){
        super();
    }

    public String getSessionId() {
        return sessionId;
    }
}
