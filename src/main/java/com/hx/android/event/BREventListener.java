/*
 * Callback contract through which the SDK reports the end of init, login, protocol consent,
 * logout, exit, role upload and payment. Each method gets a WeltaNiaState; the login, role and
 * payment methods also get the object involved.
 */
package com.hx.android.event;

import android.support.annotation.Keep;

import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.bean.WeltaNiaUser;

@Keep
public interface BREventListener {

    @Keep
    void onInitFinished(WeltaNiaState state);

    @Keep
    void onLoginFinished(WeltaNiaState state, WeltaNiaUser user);

    @Keep
    void onProtocolEnd(WeltaNiaState state);

    @Keep
    void onLogoutFinished(WeltaNiaState state);

    @Keep
    void onExitFinished(WeltaNiaState state);

    @Keep
    void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role);

    @Keep
    void onPayFinished(WeltaNiaState state, WeltaNiaPay pay);
}
