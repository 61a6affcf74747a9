/*
 * Exception built from a JSON error reply with "msg" and "code" fields; getMessage appends the
 * code, so msg "Token expired" with code 401 reads "Token expired(401)".
 */
package com.hx.android.error;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BRResponseException extends Exception {

    private final int code;

    public BRResponseException(JSONObject json) throws JSONException {
        super(json.getString("msg"));
        code = json.getInt("code");
    }

    @Override
    public String getMessage() {
        return String.format(Locale.getDefault(), "%s(%d)", super.getMessage(), code);
    }
}
