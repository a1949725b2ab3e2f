/*
 * Holds the status block of a station response as Gson maps it: an error string, a numeric code, a
 * description and a message. It has only plain getters and setters.
 */
package com.dorrodex.gasapp;

import com.google.gson.annotations.SerializedName;

public class GasRequestStatus {

    @SerializedName("error")
    private String mError;

    /**
     * Stays 0 when the "code" key is absent from the JSON.
     */
    @SerializedName("code")
    private int mErrorCode;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("message")
    private String mMessage;

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }


}
