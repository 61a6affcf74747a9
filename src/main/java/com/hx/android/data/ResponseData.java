package com.hx.android.data;

import android.support.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器响应 / server reply {"code":0,"msg":..,"data":{..}}
 */
@Keep
public class ResponseData extends JSONObject {

    public ResponseData(String body) throws JSONException {
        super(body);
    }

    /**
     * code为0表示成功 / code 0 means success
     */
    public boolean isSuccess() {
        return optInt("code", -1) == 0;
    }

    /**
     * 响应数据，没有时为空对象 / the data object, empty when absent
     */
    public JSONObject getJson() {
        JSONObject data = optJSONObject("data");
        return data != null ? data : new JSONObject();
    }
}
