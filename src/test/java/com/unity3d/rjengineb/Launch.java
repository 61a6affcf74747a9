/*
 * Runs MainActivity as a scripted session and prints a transcript. run installs the server's
 * redirecting client into BRUtils before launching, then replays each script line through play and
 * calls report after every step. report prints only the dialogs and toasts that appeared since its
 * last call, tracked by two counters. GN_ lines and back steps end with TestHost.idle, so any
 * dialogs they trigger exist before report runs.
 */
package com.unity3d.rjengineb;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx.android.utils.BRUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: mvn -q test -Dtest=Launch [-Dnotice=TEXT] [-Dcalls=FILE]. Plays the host (the
 * game-server stand-in, with that login notice, an OkHttp client sent to it, MainActivity under
 * the manifest's BRApplication) and the game engine: each line of FILE is "GN_method params",
 * "click ID" or "back". Prints what the game receives, each dialog's text and each toast.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * The activity returned by launch; every script step acts on it.
     */
    private MainActivity activity;
    /**
     * Counts of dialogs and toasts already printed; report starts from these so nothing is printed
     * twice.
     */
    private int dialogs;
    private int toasts;

    @Test
    public void run() throws Exception {
        // Set before launch so requests made during start-up already use it.
        BRUtils.setOkHttp(TestHost.server.redirectingClient());
        TestHost.server.notice = System.getProperty("notice", "");
        activity = TestHost.launch();
        report();
        String calls = System.getProperty("calls", "");
        // With no calls property, only the launch itself is reported.
        for (String line : calls.isEmpty() ? List.<String>of() : Files.readAllLines(Paths.get(calls))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                // Splits at the first space only, so params may contain spaces; for example,
                // GN_setClipboardText {"a": 1} keeps the whole JSON as one argument.
                play(line.trim().split(" ", 2));
                report();
            }
        }
    }

    private void play(String[] call) {
        String params = call.length > 1 ? call[1] : "";
        if (call[0].equals("click")) {
            TestHost.click(params);
        } else if (call[0].equals("back")) {
            // Both down and up events are sent, because the exit prompt appears on release.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            TestHost.idle();
        } else {
            System.out.println("= " + activity.GameToAndroid(call[0], params));
            TestHost.idle();
        }
    }

    private void report() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            StringBuilder text = new StringBuilder();
            texts(shown.get(dialogs).getWindow().getDecorView(), text);
            System.out.println("dialog:" + text);
        }
        // Prints the latest toast's text, then sets the counter to the total number shown so far.
        for (; toasts < ShadowToast.shownToastCount(); toasts = ShadowToast.shownToastCount()) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Collects the text of visible TextViews depth-first, each in brackets. Button labels are
     * included because Button extends TextView.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
