/*
 * Activity lifecycle listener with empty defaults for every callback, so implementers override
 * only what they need. It adds hooks for configuration changes, activity results and permission
 * results. It also has an ignore filter and a log switch, both defaulting to false.
 */
package com.hx.android.event;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Keep;

@Keep
public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {

    enum Event {
        Create, Start, Resume, Pause, Stop, Destroy, SaveInstanceState
    }

    /**
     * Returning true marks an activity and event pair to skip; the default skips nothing.
     */
    default boolean ignoreLifecycleEvent(Activity activity, Event event) {
        return false;
    }

    default boolean isLifecycleLogEnabled() {
        return false;
    }

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    default void onActivityStarted(Activity activity) {
    }

    @Override
    default void onActivityResumed(Activity activity) {
    }

    @Override
    default void onActivityPaused(Activity activity) {
    }

    @Override
    default void onActivityStopped(Activity activity) {
    }

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
    }

    @Keep
    default void onConfiguration(Configuration config) {

    }
    
    @Keep
    default void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Keep
    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
