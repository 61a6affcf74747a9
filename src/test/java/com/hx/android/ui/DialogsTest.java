/*
 * Drives MainActivity end to end under Robolectric through the game's GameToAndroid entry, then
 * checks the NG_* results found by TestHost.sent and the dialogs TestHost.click presses. It covers
 * init retry, the login notice, the params dialog, role upload and logout, pay, BACK and the
 * default WeltaNiaPlatform flow. Every test starts from TestHost.reset, and each call runs idle so
 * queued work finishes before the asserts. Dialog buttons are pressed by id name.
 */
package com.hx.android.ui;

import static com.unity3d.rjengineb.TestHost.click;
import static com.unity3d.rjengineb.TestHost.idle;
import static com.unity3d.rjengineb.TestHost.launch;
import static com.unity3d.rjengineb.TestHost.sent;
import static com.unity3d.rjengineb.TestHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;


import com.hx.android.R;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.SdkCore;
import com.hx.android.core.WeltaNiaApi;
import com.hx.android.platform.WeltaNiaPlatform;
import com.hx.android.utils.BRUtils;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.unity3d.rjengineb.MainActivity;
import com.unity3d.rjengineb.TestHost;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * roleId "1001" is the valid role. One test swaps it to "0" to provoke the invalid-role toast.
     */
    private static final String ROLE = "{\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverId\":\"1\",\"serverName\":\"S1\"}";

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
    }

    /**
     * The game call goes through the activity the same way the game makes it. idle then flushes
     * the posted work, so results are ready to assert.
     */
    private void call(String method, String params) {
        activity.GameToAndroid(method, params);
        idle();
    }

    /**
     * This returns null when no message was sent for the method, which lets asserts tell "never
     * sent" apart from a code.
     */
    private static String code(String method) throws Exception {
        JSONObject data = sent(method);
        return data == null ? null : data.getString("code");
    }

    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** A failing server gives the retry dialog; login asked meanwhile waits for init. */
    @Test
    public void initRetryThenWaitingLogin() throws Exception {
        List<String> openIds = new ArrayList<>();
        // The interceptor records every platformOpenId form field sent to the server, so the login
        // payload can be compared with the channel's own login below.
        BRUtils.setOkHttp(TestHost.server.redirectingClient().newBuilder().addInterceptor(chain -> {
            FormBody form = (FormBody) chain.request().body();
            for (int i = 0; i < form.size(); i++) {
                if (form.name(i).equals("platformOpenId")) {
                    openIds.add(form.value(i));
                }
            }
            return chain.proceed(chain.request());
        }).build());
        TestHost.server.failing = true;
        activity = launch();
        // Init fails while the server returns 500, shows the retry dialog with "server
        // error(500)", and sends no NG_InitResult.
        assertEquals("server error(500)", TestHost.message());
        assertNull(sent("NG_InitResult"));
        call("GN_accountLogin", "");
        // Login asked before init succeeds sends nothing yet. It only completes after the retry
        // below succeeds.
        assertNull(sent("NG_LoginResult"));

        TestHost.server.failing = false;
        // Pressing retry with the server healthy brings both the init result and the waiting login
        // result.
        click("brPositive");
        assertEquals("success", code("NG_InitResult"));
        JSONObject login = sent("NG_LoginResult");
        assertEquals("success", login.getString("code"));
        assertEquals(SdkConfig.getUserId(), login.getString("uid"));
        assertEquals(SdkConfig.getToken(), login.getString("token"));
        // The server gets the channel's token with its uid, so it can verify the login.
        String[] channel = new String[2];
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                channel[0] = token;
                channel[1] = uid;
            }

            @Override
            public void error(String message) {
            }
        });
        // The first captured platformOpenId is JSON holding the channel's token and uid. It must
        // match what KyzhLib's own login returns.
        JSONObject openId = new JSONObject(openIds.get(0));
        assertEquals(channel[0], openId.getString("token"));
        assertEquals(channel[1], openId.getString("uid"));
    }

    /** The server's login notice shows first, no login meanwhile; closing it logs in. */
    @Test
    public void loginNoticeBeforeLogin() throws Exception {
        TestHost.server.notice = "Hello";
        activity = launch();
        call("GN_accountLogin", "");
        // The notice dialog is on top and login stays pending; only pressing its positive button
        // sends NG_LoginResult.
        assertTrue(top() instanceof LoginNoticeDialog);
        assertEquals("Hello", TestHost.message());
        assertNull(sent("NG_LoginResult"));
        assertFalse(SdkConfig.isLoggedIn());
        click("brPositive");
        assertEquals("success", code("NG_LoginResult"));
    }

    /** An empty AppId shows the params dialog, whose button exits. */
    @Test
    public void emptyAppIdShowsParamsDialog() throws Exception {
        activity = launch();
        // An empty AppId is passed directly to onInit to reach the params dialog. Its button
        // finishes the activity.
        WeltaNiaApi.getInstance().onInit("", "k");
        idle();
        assertEquals(str(R.string.hx_params_empty), TestHost.message());
        click("brPositive");
        assertTrue(activity.isFinishing());
    }

    /** On the channel: role rules, upload, logout cancel and confirm. */
    @Test
    public void roleAndLogout() throws Exception {
        activity = launch();
        call("GN_onEnterGame", ROLE);
        // Entering the game before login is refused with the not-logged-in toast.
        assertEquals(str(R.string.hx_not_login), ShadowToast.getTextOfLatestToast());
        call("GN_accountLogin", "");
        // roleId "0" is rejected with a toast and no NG_UpRoleResult is sent.
        call("GN_onNewRole", ROLE.replace("\"1001\"", "\"0\""));
        assertEquals(str(R.string.hx_role_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(sent("NG_UpRoleResult"));
        call("GN_onEnterGame", ROLE);
        assertEquals("success", code("NG_UpRoleResult"));
        assertEquals("1001", SdkConfig.getRole().getRoleId());

        call("GN_accountLogout", "");
        // Cancelling the confirm dialog reports "cancel" and keeps the session. Confirming reports
        // "success" and ends it.
        click("brNegative");
        assertEquals("cancel", code("NG_LogoutResult"));
        assertTrue(SdkConfig.isLoggedIn());
        call("GN_accountLogout", "");
        click("brPositive");
        assertEquals("success", code("NG_LogoutResult"));
        assertFalse(SdkConfig.isLoggedIn());

        // Switching account in KyzhLib's own interface logs the game out too.
        call("GN_accountLogin", "");
        assertTrue(SdkConfig.isLoggedIn());
        // The channel's change-account listener is private, so reflection reaches it to simulate a
        // switch made in KyzhLib's own screen.
        Field changeAccount = KyzhLib.class.getDeclaredField("changeAmountListener");
        changeAccount.setAccessible(true);
        // Earlier messages are cleared, so the NG_LogoutResult checked next comes from this
        // listener call and not from the logout above.
        UnityPlayer.messages.clear();
        ((LogoutListener) changeAccount.get(null)).success();
        idle();
        assertEquals("success", code("NG_LogoutResult"));
        assertFalse(SdkConfig.isLoggedIn());
    }

    /** An order at the server then KyzhLib, unpaid or paid; a refused order reports "msg(code)". */
    @Test
    public void pay() throws Exception {
        activity = launch();
        call("GN_accountLogin", "");
        String order = "{\"productId\":\"p60\",\"productName\":\"60 Gems\",\"productPrice\":\"600\",\"roleId\":\"1001\",\"serverId\":\"1\"}";
        call("GN_onCallOF", order);
        JSONObject unpaid = sent("NG_PayResult");
        // With KyzhLib unpaid, the order still gets a number from the server but reports "error".
        assertEquals("error", unpaid.getString("code"));
        assertFalse(unpaid.getString("orderNum").isEmpty());

        // The finally block restores the paid flag even if the call throws, so later calls see an
        // unpaid channel again.
        KyzhLib.setPaidForTest(true);
        try {
            call("GN_onCallOF", order);
        } finally {
            KyzhLib.setPaidForTest(false);
        }
        assertEquals("success", code("NG_PayResult"));
        // Each order gets a new orderNum; the paid order's number differs from the unpaid one.
        assertFalse(unpaid.getString("orderNum").equals(sent("NG_PayResult").getString("orderNum")));

        // Replacing "600" with "0" sets productPrice to "0". The server refuses it with code 1005,
        // which surfaces as "invalid price(1005)".
        call("GN_onCallOF", order.replace("600", "0"));
        assertEquals("invalid price(1005)", sent("NG_PayResult").getString("msg"));
    }

    /** BACK reaches the channel (it only logs, the game runs on); the default platform asks, cancel then confirm. */
    @Test
    public void exit() throws Exception {
        activity = launch();
        // On the channel platform, BACK only logs: no exit result is sent and the activity keeps
        // running.
        back();
        assertNull(sent("NG_ExitResult"));
        assertFalse(activity.isFinishing());
        // Switching to the default platform makes BACK open the exit confirm dialog.
        SdkCore.setPlatform(new WeltaNiaPlatform());
        back();
        click("brNegative");
        assertEquals("cancel", code("NG_ExitResult"));
        assertFalse(activity.isFinishing());
        back();
        click("brPositive");
        assertEquals("success", code("NG_ExitResult"));
        assertTrue(activity.isFinishing());
    }

    /** BACK as the device sends it: pressed, then released. */
    private void back() {
        // Both events are sent because SDKUtil acts only on ACTION_UP. The down event alone would
        // change nothing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Default platform: protocol deny then agree, own login form, floating ball, quick login. */
    @Test
    public void defaultPlatform() throws Exception {
        SdkCore.setPlatform(new WeltaNiaPlatform());
        activity = launch();
        // Denying the protocol reports "cancel" and never starts init, so no NG_InitResult follows
        // until the protocol is shown again and agreed.
        click("brNegative");
        assertEquals("cancel", code("NG_ProtocolResult"));
        assertNull(sent("NG_InitResult"));
        WeltaNiaApi.getInstance().showProtocol();
        idle();
        click("brPositive");
        assertEquals("success", code("NG_ProtocolResult"));
        assertEquals("success", code("NG_InitResult"));

        call("GN_accountLogin", "");
        ((EditText) top().findViewById(R.id.brAccount)).setText("player1");
        ((EditText) top().findViewById(R.id.brPassword)).setText("secret");
        click("brSubmit");
        String uid = sent("NG_LoginResult").getString("uid");
        assertEquals(SdkConfig.getUserId(), uid);
        assertEquals(View.VISIBLE, floating().getVisibility());
        // Pausing the activity hides the floating ball that login showed.
        new Instrumentation().callActivityOnPause(activity);
        idle();
        assertEquals(View.GONE, floating().getVisibility());

        // 再次启动：协议已同意，快速登录用记住的账号 / next start: agreed, quick login with the saved account
        TestHost.reset();
        SdkCore.setPlatform(new WeltaNiaPlatform());
        activity = launch();
        assertEquals("success", code("NG_InitResult"));
        call("GN_accountLogin", "");
        assertEquals(uid, sent("NG_LoginResult").getString("uid"));
    }

    /**
     * The floating ball is taken to be the first ImageView child of the content view; null means
     * none is attached.
     */
    private ImageView floating() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                return (ImageView) content.getChildAt(i);
            }
        }
        return null;
    }
}
