/*
 * Checks the JSON data layer under Robolectric. ResponseData splits a server reply into a success
 * flag, a data object and a message, and BRJson maps JSON objects onto beans, beans back to JSON,
 * and JSON text into a BRHashMap. Every input is a literal JSON string, so each expected value can
 * be read straight off the input.
 */
package com.hx.android.utils;

import static org.junit.Assert.*;

import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.data.BRInitResult;
import com.hx.android.data.BRLoginResult;
import com.hx.android.data.ResponseData;
import com.hx.android.error.BRResponseException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void responseCodes() throws Exception {
        ResponseData ok = new ResponseData("{\"code\":0,\"msg\":\"ok\",\"data\":{\"orderNum\":\"n1\"}}");
        assertTrue(ok.isSuccess());
        assertEquals("n1", ok.getJson().getString("orderNum"));
        ResponseData bad = new ResponseData("{\"code\":1004,\"msg\":\"invalid token\"}");
        assertFalse(bad.isSuccess());
        // A failed reply with no data key is expected to give an empty data object rather than
        // null or an exception.
        assertEquals(0, bad.getJson().length());
        // The exception message is the server message followed by the code in parentheses; here
        // that is "invalid token" and 1004.
        assertEquals("invalid token(1004)", new BRResponseException(bad).getMessage());
    }

    @Test
    public void beansFromAndToJson() throws Exception {
        // The numeric userId 7 must come back as the string "7", and the unknown "extra" key must
        // not stop the mapping.
        BRLoginResult login = BRJson.toBean(new JSONObject(
                "{\"user\":{\"userId\":7,\"tokenInfo\":{\"token\":\"t1\"}},\"extra\":1}"), new BRLoginResult());
        assertEquals("7", login.getUser().getUserId());
        assertEquals("t1", login.getUser().getTokenInfo().getToken());

        // The string "true" is expected to turn on the boolean loginNotice flag.
        BRInitResult init = BRJson.toBean(new JSONObject("{\"loginNotice\":\"true\",\"noticeText\":\"hi\"}"), new BRInitResult());
        assertTrue(init.isLoginNoticeEnabled());
        assertEquals("hi", init.getNoticeText());

        WeltaNiaPay pay = BRJson.toBean(new JSONObject(
                "{\"roleId\":12,\"gender\":\"female\",\"roleEvent\":\"create\",\"orderNum\":\"o9\"}"), new WeltaNiaPay());
        assertEquals("12", pay.getRoleId());
        // The gender text "female" maps to the enum constant of the same name, and the numeric
        // roleId 12 maps to the string "12".
        assertEquals(WeltaNiaRole.Gender.female, pay.getGender());
        assertEquals("o9", pay.getOrderNum());

        JSONObject json = new JSONObject(BRJson.toJson(pay));
        assertEquals("create", json.getString("roleEvent"));
        assertEquals("o9", json.getString("orderNum"));
        assertEquals("12", json.getString("roleId"));
        assertEquals("null", BRJson.toJson(null));

        BRHashMap map = new BRHashMap("AppId", "old");
        // The parsed "10001" replaces the "old" value already stored under AppId. The JSON boolean
        // comes back as a Boolean and is read with false as its default.
        BRJson.toBRMap("{\"AppId\":\"10001\",\"ddd\":true}", map);
        assertEquals("10001", map.get("AppId", ""));
        assertEquals(true, map.get("ddd", false));
    }
}
