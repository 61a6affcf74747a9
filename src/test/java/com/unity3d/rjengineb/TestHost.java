package com.unity3d.rjengineb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.hx.android.R;
import com.hx.android.core.LifecycleDispatcher;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.SdkCore;
import com.hx.android.core.WeltaNiaApi;
import com.hx.android.utils.BRUtils;
import com.hx.server.GameServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part for tests and Launch: the game-server stand-in, the SDK's singletons made new
 * for each test (Robolectric keeps one class loader, so statics outlive a test), the main looper
 * run until nothing is pending, and the game engine's clicks.
 */
public final class TestHost {

    public static final GameServer server;

    static {
        try {
            server = GameServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestHost() {
    }

    /**
     * Makes the SDK's singletons new, points the SDK's OkHttp client at the server, then runs the
     * manifest's BRApplication.onCreate again so the SDK starts on this test's Application.
     */
    public static void reset() throws Exception {
        renew(LifecycleDispatcher.class);
        renew(SdkConfig.class);
        renew(SdkCore.class);
        Class<?> holder = Class.forName("com.hx.android.core.WeltaNiaApi$Instance");
        Object instance = holder.getEnumConstants()[0];
        Field api = holder.getDeclaredField("instance");
        api.setAccessible(true);
        api.set(instance, create(WeltaNiaApi.class));
        Field application = R.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, null);
        UnityPlayer.messages.clear();
        server.failing = false;
        server.notice = "";
        BRUtils.setOkHttp(server.redirectingClient());
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static void renew(Class<?> clazz) throws Exception {
        Field field = clazz.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, create(clazz));
    }

    private static Object create(Class<?> clazz) throws Exception {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** Builds MainActivity as the launcher does (the manifest's BRApplication ran first). */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper, waiting for OkHttp's calls, until nothing is due within a second. */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 300; i++) {
            main.idle();
            if (BRUtils.getOkHttp().dispatcher().runningCallsCount() > 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            Duration next = main.getNextScheduledTaskTime();
            long wait = next.toMillis() - SystemClock.uptimeMillis();
            if (next.isZero() || wait > 1000) {
                return;
            }
            main.idleFor(Duration.ofMillis(Math.max(0, wait)));
        }
    }

    /** The data of the last message the game received for this method, or null. */
    public static JSONObject sent(String method) throws Exception {
        List<String> messages = UnityPlayer.messages;
        for (int i = messages.size() - 1; i >= 0; i--) {
            JSONObject message = new JSONObject(messages.get(i));
            if (method.equals(message.optString("method"))) {
                return message.optJSONObject("data");
            }
        }
        return null;
    }

    /** The dialog shown last that is still showing, or null. */
    public static Dialog top() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The message of the dialog on top. */
    public static String message() {
        return ((TextView) top().findViewById(R.id.brMessage)).getText().toString();
    }

    /** Clicks the view with that id name in the dialog on top. */
    public static void click(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = top().findViewById(id);
        view.performClick();
        idle();
    }
}
