package com.hx.android.utils;

import static org.junit.Assert.*;

import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.data.BRInitResult;
import com.hx.android.data.BRLoginResult;
import com.hx.android.data.ResponseData;
import com.hx.android.error.BRResponseException;
import com.hx.android.event.BRValueListener;
import com.hx.android.platform.WeltaNiaPlatform;
import com.unity3d.rjengineb.TestHost;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
    }

    /** Calls the platform's protected static helper (its enums are package-private). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void call(String name, String enumName, String constant, Object... args) throws Exception {
        Class<? extends Enum> type = (Class<? extends Enum>) Class.forName(WeltaNiaPlatform.class.getName() + "$" + enumName);
        for (Method m : WeltaNiaPlatform.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                int i = java.util.Arrays.asList(m.getParameterTypes()).indexOf(type);
                args[i] = Enum.valueOf(type, constant);
                m.setAccessible(true);
                m.invoke(null, args);
            }
        }
    }

    @Test
    public void platformRedirectAndIdentify() throws Exception {
        String[] got = new String[2];
        BRValueListener<String> ok = v -> got[0] = v, failed = v -> got[1] = v;
        Map<String, String> headers = Collections.singletonMap("h", "1");
        call("onReqRedirect", "ReqMode", "postForm", "https://game.example/a", null, headers, null, ok, failed);
        TestHost.idle();
        JSONObject echo = new JSONObject(got[0]);
        assertEquals("https://game.example/a", echo.getString("url"));
        assertEquals("{\"h\":\"1\"}", echo.getString("headers"));
        assertEquals("postForm", echo.getString("type"));

        Boolean[] identified = {null};
        BRValueListener<Boolean> done = v -> identified[0] = v;
        call("onSendIdentify", "PiStatus", "success", "open-1", "Name", "110", "pi", null, done);
        TestHost.idle();
        assertEquals(Boolean.TRUE, identified[0]);

        TestHost.server.failing = true;
        call("onReqRedirect", "ReqMode", "get", "https://game.example/b", null, null, null, ok, failed);
        TestHost.idle();
        assertEquals("server error(500)", got[1]);
    }

    @Test
    public void responseCodes() throws Exception {
        ResponseData ok = new ResponseData("{\"code\":0,\"msg\":\"ok\",\"data\":{\"orderNum\":\"n1\"}}");
        assertTrue(ok.isSuccess());
        assertEquals("n1", ok.getJson().getString("orderNum"));
        ResponseData bad = new ResponseData("{\"code\":1004,\"msg\":\"invalid token\"}");
        assertFalse(bad.isSuccess());
        assertEquals(0, bad.getJson().length());
        assertEquals("invalid token(1004)", new BRResponseException(bad).getMessage());
    }

    @Test
    public void beansFromAndToJson() throws Exception {
        BRLoginResult login = BRJson.toBean(new JSONObject(
                "{\"user\":{\"userId\":7,\"tokenInfo\":{\"token\":\"t1\"}},\"extra\":1}"), new BRLoginResult());
        assertEquals("7", login.getUser().getUserId());
        assertEquals("t1", login.getUser().getTokenInfo().getToken());

        BRInitResult init = BRJson.toBean(new JSONObject("{\"loginNotice\":\"true\",\"noticeText\":\"hi\"}"), new BRInitResult());
        assertTrue(init.isLoginNoticeEnabled());
        assertEquals("hi", init.getNoticeText());

        WeltaNiaPay pay = BRJson.toBean(new JSONObject(
                "{\"roleId\":12,\"gender\":\"female\",\"roleEvent\":\"create\",\"orderNum\":\"o9\"}"), new WeltaNiaPay());
        assertEquals("12", pay.getRoleId());
        assertEquals(WeltaNiaRole.Gender.female, pay.getGender());
        assertEquals("o9", pay.getOrderNum());

        JSONObject json = new JSONObject(BRJson.toJson(pay));
        assertEquals("create", json.getString("roleEvent"));
        assertEquals("o9", json.getString("orderNum"));
        assertEquals("12", json.getString("roleId"));
        assertEquals("null", BRJson.toJson(null));

        BRHashMap map = new BRHashMap("AppId", "old");
        BRJson.toBRMap("{\"AppId\":\"10001\",\"ddd\":true}", map);
        assertEquals("10001", map.get("AppId", ""));
        assertEquals(true, map.get("ddd", false));
    }
}
