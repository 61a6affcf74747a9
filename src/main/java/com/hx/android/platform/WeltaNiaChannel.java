/*
 * Base for channel adapters: each instance registers with LifecycleDispatcher when built. Its
 * final success and failure methods wrap a channel result in a WeltaNiaState and hand it to the
 * platform's reporting methods. Login success is the exception: it opens a LoginDialog on the main
 * thread with the access token. Lifecycle logging is on, and events from the SDK's own activities
 * are filtered out.
 */
package com.hx.android.platform;

import android.app.Activity;
import android.support.annotation.Keep;

import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.core.LifecycleDispatcher;
import com.hx.android.event.BRLifecycleListener;
import com.hx.android.ui.LoginDialog;
import com.hx.android.utils.BRUtils;

@Keep
public abstract class WeltaNiaChannel extends WeltaNiaPlatform implements BRLifecycleListener {

    public WeltaNiaChannel() {
        // Every instance joins the dispatcher as soon as it is built, so a subclass needs no
        // registration of its own.
        LifecycleDispatcher.getInstance().addListener(this);
    }

    @Keep
    public final void onInitSuccess() {
        // Goes through onInit, which also signals that login is available.
        super.onInit(WeltaNiaState.success("success"));
    }

    @Keep
    public final void onInitFailure(String message) {
        super.onInit(WeltaNiaState.error(message));
    }

    @Keep
    public final void onLoginSuccess(String accessToken) {
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                LoginDialog.create(accessToken).display();
            }
        });
    }

    @Keep
    public final void onLoginFailure(String message) {
        super.onLogin(WeltaNiaState.error(message), null);
    }

    @Keep
    public final void onUpRoleSuccess(WeltaNiaRole role) {
        super.onUpRole(WeltaNiaState.success("success"), role);
    }

    @Keep
    public final void onUpRoleFailure(WeltaNiaRole role) {
        super.onUpRole(WeltaNiaState.error("failure"), role);
    }

    @Keep
    public final void onPaymentSuccess(WeltaNiaPay pay) {
        // Calls onPayment without super, so a subclass override of onPayment(WeltaNiaState,
        // WeltaNiaPay) still runs; onExit below works the same way.
        onPayment(WeltaNiaState.success("success"), pay);
    }

    @Keep
    public final void onPaymentFailure(WeltaNiaPay pay) {
        onPayment(WeltaNiaState.error("failure"), pay);
    }

    @Keep
    public final void onLogoutSuccess() {
        super.onLogout(WeltaNiaState.success("success"));
    }

    @Keep
    public final void onLogoutFailure() {
        super.onLogout(WeltaNiaState.error("failure"));
    }

    @Keep
    public final void onExitSuccess() {
        onExit(WeltaNiaState.success("success"));
    }

    @Keep
    public final void onExitCancel() {
        onExit(WeltaNiaState.cancel("cancel"));
    }

    @Keep
    @Override
    public boolean isLifecycleLogEnabled() {
        return true;
    }

    @Keep
    @Override
    public final boolean ignoreLifecycleEvent(Activity activity, Event event) {
        // Events from the SDK's own activities are skipped: those under com.weltania.android,
        // com.hx.android or the channel prefix. Anonymous and local classes have a null canonical
        // name and are never skipped.
        String activityName = activity.getClass().getCanonicalName();
        if (activityName != null) {
            // With the default null prefix, only the two fixed prefixes apply.
            String packageName = getChannelPackageNamePrefix();
            return activityName.startsWith("com.weltania.android") || activityName.startsWith("com.hx.android") || (packageName != null && activityName.startsWith(packageName));
        }
        return false;
    }

    @Keep
    protected String getChannelPackageNamePrefix() {
        return null;
    }
}
