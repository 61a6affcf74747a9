/*
 * Checks WeltaNiaPlatform's request helpers against the test server. A redirect request comes back
 * through the success listener as an echo of its url, headers and mode. An identify call reports
 * true. With the server failing, the failure listener gets text of the form "msg(code)".
 */
package com.hx.android.platform;

import static org.junit.Assert.assertEquals;

import com.hx.android.event.BRValueListener;
import com.unity3d.rjengineb.TestHost;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Before
    public void setUp() throws Exception {
        // This resets the shared host state, including the server's failing flag set below, so
        // each test starts clean.
        TestHost.reset();
    }

    /** The channel helpers round-trip through the server; a non-zero code fails with "msg(code)". */
    @Test
    public void redirectAndIdentify() throws Exception {
        String[] got = new String[2];
        BRValueListener<String> ok = v -> got[0] = v;
        BRValueListener<String> failed = v -> got[1] = v;
        // Both results land in the shared array: index 0 for success and index 1 for failure.
        // TestHost.idle lets the asynchronous callbacks run before the asserts.
        WeltaNiaPlatform.onReqRedirect("https://game.example/a", WeltaNiaPlatform.ReqMode.postForm,
                Collections.singletonMap("h", "1"), null, ok, failed);
        TestHost.idle();
        JSONObject echo = new JSONObject(got[0]);
        assertEquals("https://game.example/a", echo.getString("url"));
        // Headers come back as their JSON text: the one-entry map h=1 echoes as {"h":"1"}.
        assertEquals("{\"h\":\"1\"}", echo.getString("headers"));
        assertEquals("postForm", echo.getString("type"));

        Boolean[] identified = {null};
        WeltaNiaPlatform.onSendIdentify("open-1", "Name", "110", "pi", WeltaNiaPlatform.PiStatus.success, v -> identified[0] = v);
        TestHost.idle();
        assertEquals(Boolean.TRUE, identified[0]);

        // From here every request fails. A 500 with message "server error" reaches the failure
        // listener as "server error(500)".
        TestHost.server.failing = true;
        WeltaNiaPlatform.onReqRedirect("https://game.example/b", WeltaNiaPlatform.ReqMode.get, null, null, ok, failed);
        TestHost.idle();
        assertEquals("server error(500)", got[1]);
    }
}
