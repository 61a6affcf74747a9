/*
 * Receives Android activity lifecycle callbacks, keeps the list of live activities and the current
 * one, and relays each event to registered BRLifecycleListener objects. For the seven
 * activity-state events, each listener is first asked through ignoreLifecycleEvent whether to skip
 * the event. Except for save-instance-state, a debug line follows for listeners that enable
 * logging. Results, permission answers and configuration changes reach every listener without that
 * filter, and WeltaNiaApi forwards the first two here from the host. The copy-on-write collections
 * let listeners register, unregister or finish activities during a callback without
 * ConcurrentModificationException, because each loop walks a snapshot.
 */
package com.hx.android.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hx.android.event.BRLifecycleListener;
import com.hx.android.utils.BRLogger;
import com.hx.android.utils.BRUtils;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class LifecycleDispatcher implements BRLifecycleListener {

    private static final String TAG = "BRLifecycle";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static LifecycleDispatcher instance = new LifecycleDispatcher();

    public static LifecycleDispatcher getInstance() {
        return instance;
    }

    /**
     * Returns the activity most recently created, started or resumed. If none has been seen yet,
     * it seeds state from BRUtils.getTopActivity by replaying create (with an empty Bundle) and
     * resume to listeners. It then registers for later callbacks on that activity's Application.
     * requireNonNull throws NullPointerException when no top activity is found, before any state
     * changes.
     */
    public static Activity getCurrentActivity() {
        if (BRUtils.isEmpty(getInstance().currentActivity)) {
            Activity activity = Objects.requireNonNull(BRUtils.getTopActivity());
            getInstance().onActivityCreated(activity, new Bundle());
            getInstance().onActivityResumed(activity);
            // Registered only after the replay, because the Application reports only later
            // transitions; the manual create and resume above cover the ones already past. This
            // path runs only while BRUtils.isEmpty reports no current activity.
            activity.getApplication().registerActivityLifecycleCallbacks(getInstance());

        }
        return getInstance().currentActivity;
    }

    /**
     * Kept free of duplicates by the contains check on create; entries leave only on destroy.
     */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    /**
     * A set, so adding the same listener twice keeps one entry; iteration follows insertion order.
     */
    private final Set<BRLifecycleListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Set on create, start and resume; pause, stop and destroy leave it unchanged.
     */
    private Activity currentActivity;

    private LifecycleDispatcher() {
    }

    /**
     * Walks a snapshot, so activities that onActivityDestroyed removes while they finish do not
     * disturb the loop. Each finish() only requests that the activity close.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Listeners that fail BRUtils.isNotEmpty are not added.
     */
    public final void addListener(BRLifecycleListener listener) {
        if (BRUtils.isNotEmpty(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(BRLifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * The activity is recorded and made current before listeners run, so a listener that calls
     * getCurrentActivity or finishAll already sees it.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle saveInstance) {
        currentActivity = activity;
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        for (BRLifecycleListener listener : listeners) {
            if (listener.ignoreLifecycleEvent(activity, BRLifecycleListener.Event.Create)) {
                continue;
            }
            listener.onActivityCreated(activity, saveInstance);
            if (listener.isLifecycleLogEnabled()) {
                BRLogger.d("onActivityCreated: Activity=%s, Listener=%s", activity.getClass().getCanonicalName(), listener);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        for (BRLifecycleListener listener : listeners) {
            if (listener.ignoreLifecycleEvent(activity, BRLifecycleListener.Event.Start)) {
                continue;
            }
            listener.onActivityStarted(activity);
            if (listener.isLifecycleLogEnabled()) {
                BRLogger.d("onActivityStarted: Activity=%s, Listener=%s", activity.getClass().getCanonicalName(), listener);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        for (BRLifecycleListener listener : listeners) {
            if (listener.ignoreLifecycleEvent(activity, BRLifecycleListener.Event.Resume)) {
                continue;
            }
            listener.onActivityResumed(activity);
            if (listener.isLifecycleLogEnabled()) {
                BRLogger.d("onActivityResumed: Activity=%s, Listener=%s", activity.getClass().getCanonicalName(), listener);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (BRLifecycleListener listener : listeners) {
            if (listener.ignoreLifecycleEvent(activity, BRLifecycleListener.Event.Pause)) {
                continue;
            }
            listener.onActivityPaused(activity);
            if (listener.isLifecycleLogEnabled()) {
                BRLogger.d("onActivityPaused: Activity=%s, Listener=%s", activity.getClass().getCanonicalName(), listener);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (BRLifecycleListener listener : listeners) {
            if (listener.ignoreLifecycleEvent(activity, BRLifecycleListener.Event.Stop)) {
                continue;
            }
            listener.onActivityStopped(activity);
            if (listener.isLifecycleLogEnabled()) {
                BRLogger.d("onActivityStopped: Activity=%s, Listener=%s", activity.getClass().getCanonicalName(), listener);
            }
        }
    }

    /**
     * Filtered like the other lifecycle events but logs nothing.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle out) {
        for (BRLifecycleListener listener : listeners) {
            if (listener.ignoreLifecycleEvent(activity, Event.SaveInstanceState)) {
                continue;
            }
            listener.onActivitySaveInstanceState(activity, out);
        }
    }

    /**
     * Removed before listeners run, so finishAll called from a listener no longer reaches this
     * activity.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        for (BRLifecycleListener listener : listeners) {
            if (listener.ignoreLifecycleEvent(activity, BRLifecycleListener.Event.Destroy)) {
                continue;
            }
            listener.onActivityDestroyed(activity);
            if (listener.isLifecycleLogEnabled()) {
                BRLogger.d("onActivityDestroyed: Activity=%s, Listener=%s", activity.getClass().getCanonicalName(), listener);
            }
        }
    }


    /**
     * No activity is passed here to test with ignoreLifecycleEvent, so every listener gets the
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BRLifecycleListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BRLifecycleListener listener : listeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Same unfiltered relay, for configuration changes.
     */
    @Override
    public void onConfiguration(Configuration newConfig) {
        for(BRLifecycleListener listener : listeners){
            listener.onConfiguration(newConfig);
        }
    }
}
