/*
 * Drives MainActivity through its GameToAndroid entry point under Robolectric. It checks both the
 * string each call returns and the messages sent to the game, which are read back with
 * TestHost.sent. Most tests start the activity with TestHost.launch after TestHost.reset; a few
 * build it with Robolectric directly to control its lifecycle or inspect it right after create.
 * The cases cover orientation from stored player prefs, the splash, device and emulator queries,
 * clipboard pasting after init, chat-app intents, Bugly calls, game info and restart, listener
 * forwarding, pause and resume effects, and exiting on BACK.
 */
package com.unity3d.rjengineb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hx.android.core.LifecycleDispatcher;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.SdkCore;
import com.hx.android.event.BRLifecycleListener;
import com.hx.android.platform.WeltaNiaPlatform;
import com.hx.android.ui.ExitDialog;
import com.hx.android.utils.BRShared;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
    }

    /** Portrait only for "1" in the URL-encoded player prefs. */
    @Test
    public void orientationFromPlayerPrefs() throws Exception {
        // Stored values and expected orientations sit side by side: a missing key, "0", and text
        // that is not JSON all fall back to landscape.
        String[] stored = {"{}", "{\"isPortrait\":\"1\"}", "{\"isPortrait\":\"0\"}", "not json"};
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
        for (int i = 0; i < stored.length; i++) {
            // Written with commit, which is synchronous, so the preference is stored before the
            // next activity is created.
            RuntimeEnvironment.getApplication().getSharedPreferences("com.unity3d.rjengineb.v2.playerprefs", 0).edit()
                    .putString("LocalCache_launcher_ScreenOrientation", URLEncoder.encode(stored[i], "UTF-8")).commit();
            // Each case gets a fresh activity, and create() alone is enough for the requested
            // orientation to be set.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
            assertEquals(stored[i], expected[i], activity.getRequestedOrientation());
        }
    }

    /** GameToAndroid answers, "" for an unknown name, splash hidden. */
    @Test
    public void gameToAndroid() {
        MainActivity activity = TestHost.launch();
        // Known names return their answer as a string, here "False". An unknown GN_ name returns
        // an empty string, not null.
        assertEquals("False", activity.GameToAndroid("hasNotch", ""));
        assertEquals("", activity.GameToAndroid("GN_noSuchMethod", "x"));
        // The splash is the LinearLayout directly under the content view. It disappears only after
        // queued work runs, hence the idle before the second check.
        View splash = child(activity, LinearLayout.class);
        assertEquals(View.VISIBLE, splash.getVisibility());
        activity.GameToAndroid("GN_LaunchApplication", "");
        TestHost.idle();
        assertEquals(View.GONE, splash.getVisibility());
    }

    /** Memory, native data, device info and the emulator check. */
    @Test
    public void deviceQueries() throws Exception {
        MainActivity activity = TestHost.launch();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Total memory is set through the shadow, so the byte count is fixed and can be compared
        // as the decimal string "3894198272".
        memory.totalMem = 3894198272L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("3894198272", activity.GameToAndroid("GN_getTotalMemorySizeInByte", ""));
        JSONObject nativeData = new JSONObject(activity.GameToAndroid("GN_getNativeData", ""));
        assertEquals("1", nativeData.getString("versionCode"));
        assertEquals("rjengineb", nativeData.getString("packageName"));
        assertEquals("1.0", activity.getVersionName());
        // Device info repeats values from the other queries: the same total memory as a number,
        // the CPU string and the stored OAID. isEmulator is false on the default Robolectric
        // build.
        JSONObject info = new JSONObject(activity.GameToAndroid("GN_GetDeviceInfo", ""));
        assertEquals(3894198272L, info.getLong("totalMemory"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(activity.GameToAndroid("GN_getCpuInfo", ""), info.getString("cpu"));
        assertEquals(SdkConfig.getDeviceOAID(), info.getString("oaid"));
        assertFalse(info.getBoolean("isEmulator"));
        assertEquals("False", activity.GameToAndroid("GN_isEmulator", ""));
        // The hardware value "ranchu" alone makes the check report an emulator.
        ShadowBuild.setHardware("ranchu");
        assertEquals("True", activity.GameToAndroid("GN_isEmulator", ""));
        // The hardware is set back to its default, so the next True comes from the fingerprint
        // alone.
        ShadowBuild.setHardware("robolectric");
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:14");
        assertEquals("True", activity.GameToAndroid("GN_isEmulator", ""));
    }

    /** The clipboard is read only after a successful init. */
    @Test
    public void clipboardAfterInit() throws Exception {
        // With the server failing, init does not succeed. The clipboard getter and setter still
        // work, but launching the game must not paste the clipboard contents.
        TestHost.server.failing = true;
        MainActivity activity = TestHost.launch();
        assertEquals("", activity.GameToAndroid("GN_getClipboardText", ""));
        activity.GameToAndroid("GN_setClipboardText", "{\"room\":7}");
        assertEquals("{\"room\":7}", activity.GameToAndroid("GN_getClipboardText", ""));
        activity.GameToAndroid("GN_onLaunchGame", "{\"isBoxGame\":false}");
        assertNull(TestHost.sent("NG_PasteData"));

        TestHost.server.failing = false;
        // Retrying with the server back succeeds. After that, launching a non-box game forwards
        // JSON clipboard text to the game as NG_PasteData.
        TestHost.click("brPositive"); // retry
        assertEquals("success", TestHost.sent("NG_InitResult").getString("code"));
        activity.GameToAndroid("GN_onLaunchGame", "{\"isBoxGame\":false}");
        assertEquals(7, TestHost.sent("NG_PasteData").getInt("room"));
        activity.GameToAndroid("GN_setClipboardText", "plain");
        // A box game receives the clipboard text as NG_BoxGame even when that text is not JSON.
        activity.GameToAndroid("GN_onLaunchGame", "{\"isBoxGame\":true}");
        assertEquals("plain", TestHost.sent("NG_BoxGame").getString("text"));
        // Clears earlier messages so the check below cannot pick up the NG_PasteData sent above.
        UnityPlayer.messages.clear();
        activity.GameToAndroid("GN_onLaunchGame", "{\"isBoxGame\":false}");
        assertNull(TestHost.sent("NG_PasteData")); // plain text is ignored
    }

    /** A missing app is caught. */
    @Test
    public void qqAndWeChat() {
        MainActivity activity = TestHost.launch();
        ShadowActivity shadow = shadowOf(activity);
        // Each row holds a method, its argument, and the URI scheme of the VIEW intent it must
        // start. Every call returns null, and its argument must appear in the intent data.
        String[][] calls = {{"GN_startQQ", "12345", "mqqwpa"}, {"GN_joinQQ", "k1", "mqqopensdkapi"},
                {"GN_joinQQGroup", "678", "mqqapi"}, {"GN_startWX", "", "weixin"},
                {"GN_joinWXGroup", "https://example.com/g", "https"}};
        for (String[] call : calls) {
            assertNull(activity.GameToAndroid(call[0], call[1]));
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(call[2], intent.getData().getScheme());
            assertTrue(intent.getDataString().contains(call[1]));
        }
        // From here on, startActivity throws when no activity resolves the intent. The call must
        // still return null and start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(activity.GameToAndroid("GN_startWX", ""));
        assertNull(shadow.getNextStartedActivity());
    }

    /** Bugly, not started here, logs and drops two calls and keeps scene data. */
    @Test
    public void buglyCalls() {
        MainActivity activity = TestHost.launch();
        // GN_BuglyInit keeps its argument in buglyMsg.
        activity.GameToAndroid("GN_BuglyInit", "appId=1");
        assertEquals("appId=1", BuglyUtil.buglyMsg);
        // The log is cleared so only the warnings from the next two calls are counted.
        ShadowLog.clear();
        activity.GameToAndroid("GN_BuglyPostException", "boom");
        activity.GameToAndroid("GN_BuglySetUserId", "u1");
        assertEquals(2, ShadowLog.getLogsForTag("CrashReport").stream().filter(l -> l.msg.contains("not been initialed")).count());
        // Each key of the JSON object becomes CrashReport user data under the same name, and the
        // call itself returns null.
        assertNull(activity.GameToAndroid("GN_BuglyAddSceneData", "{\"a\":\"1\",\"b\":\"2\"}"));
        assertEquals("1", CrashReport.getUserData(activity, "a"));
        assertEquals("2", CrashReport.getUserData(activity, "b"));
    }

    /** NG_LoadGameInfo; restart as a new task, then exit. */
    @Test
    public void loadGameInfoAndRestart() throws Exception {
        // Asked with no activity on top, it throws and tracks nothing, so exit still finishes all.
        assertThrows(NullPointerException.class, LifecycleDispatcher::getCurrentActivity);
        MainActivity activity = TestHost.launch();
        // Logging in first provides a token, which GN_LoadGameInfo must echo along with the user
        // id, channel code and OAID.
        activity.GameToAndroid("GN_accountLogin", "");
        TestHost.idle();
        JSONObject login = TestHost.sent("NG_LoginResult");
        activity.GameToAndroid("GN_LoadGameInfo", "");
        JSONObject info = TestHost.sent("NG_LoadGameInfo");
        assertEquals(SdkConfig.getUserId(), info.getString("uid"));
        assertEquals(login.getString("token"), info.getString("token"));
        assertEquals(SdkConfig.getChannelCode(), info.getString("channelCode"));
        assertEquals(SdkConfig.getDeviceOAID(), info.getString("oaid"));

        // Restart must launch MainActivity again in a new, cleared task, finish this activity and
        // kill the process.
        activity.GameToAndroid("GN_restartGame", "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Masking keeps only these two flags, so any other flags on the intent do not affect the
        // check.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Forwarding to lifecycle listeners; pause/resume reach the ball and keep-screen-on. */
    @Test
    public void forwardingAndLifecycle() throws Exception {
        // The platform, agreement and a saved account are set before the activity starts, so
        // GN_accountLogin can log in with the remembered account.
        SdkCore.setPlatform(new WeltaNiaPlatform());
        BRShared.getInstance().setAgreed(true);
        BRShared.getInstance().saveAccount("ball", "pw");
        List<String> seen = new ArrayList<>();
        // The listener records each forwarded callback in arrival order, so order and request
        // codes can be checked with one list comparison.
        LifecycleDispatcher.getInstance().addListener(new BRLifecycleListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                seen.add("result " + requestCode);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                seen.add("permissions " + requestCode);
            }

            @Override
            public void onConfiguration(Configuration config) {
                seen.add("configuration");
            }
        });
        // setup runs the activity through to resumed and visible; idle then lets the launch work
        // finish before the login call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.idle();
        MainActivity activity = controller.get();
        activity.GameToAndroid("GN_accountLogin", ""); // quick login with the remembered account
        TestHost.idle();
        assertEquals("success", TestHost.sent("NG_LoginResult").getString("code"));

        Intent request = new Intent("pick");
        // startActivityForResult followed by receiveResult delivers a result with request code 7
        // to the activity, which must pass it on to the listeners.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        activity.onRequestPermissionsResult(8, new String[]{"p"}, new int[]{0});
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        // A configuration change to portrait must reach the listener as onConfiguration.
        controller.configurationChange(config);
        assertEquals(Arrays.asList("result 7", "permissions 8", "configuration"), seen);

        // After login, the ball is the ImageView directly under the content view. Pause hides it
        // and resume shows it again, each taking effect once queued work runs.
        View ball = child(activity, ImageView.class);
        controller.pause();
        TestHost.idle();
        assertEquals(View.GONE, ball.getVisibility());
        controller.resume();
        TestHost.idle();
        assertEquals(View.VISIBLE, ball.getVisibility());
        // The screen stays on while the activity is resumed, and the flag is cleared by the time
        // the activity is stopped.
        assertTrue(keepScreen(activity));
        controller.pause().stop();
        assertFalse(keepScreen(activity));
    }

    /** BACK released (not pressed) asks to exit. */
    @Test
    public void backAsksToExit() throws Exception {
        SdkCore.setPlatform(new WeltaNiaPlatform());
        BRShared.getInstance().setAgreed(true);
        MainActivity activity = TestHost.launch();
        // A BACK press on its own opens no dialog; the exit dialog appears only when the key is
        // released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestHost.idle();
        assertFalse(TestHost.top() instanceof ExitDialog);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestHost.idle();
        assertTrue(TestHost.top() instanceof ExitDialog);
    }

    /**
     * Returns the first direct child of the content view that has the given type. Nested views are
     * not searched, and if nothing matches the test fails.
     */
    private static <T extends View> T child(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * True when the window currently has FLAG_KEEP_SCREEN_ON set.
     */
    private static boolean keepScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
