/*
 * Gson model of a signup reply: the login fields plus per-field error messages for email, name and
 * password, each left null when the JSON lacks that key.
 */
package com.dorrodex.gasapp.responses;

import com.google.gson.annotations.SerializedName;

public class SignupResponse extends LoginResponse{
    @SerializedName("err_email")
    private String errorEmail;
    @SerializedName("err_name")
    private String errorName;
    @SerializedName("err_password")
    private String errorPassword;

    public SignupResponse(){
        super();
    }

    public String getErrorEmail() {
        return errorEmail;
    }

    public String getErrorName() {
        return errorName;
    }

    public String getErrorPassword() {
        return errorPassword;
    }
}
