/*
 * Uploads a role. show posts the login token and every field of the role to the role endpoint. A
 * successful reply stores the role in SdkConfig, then reports success with it to the platform's
 * onUpRole. On failure SdkCore's notifyUpRoleEnd gets the error and the role.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.SdkCore;
import com.hx.android.event.BRHttpListener;
import com.hx.android.utils.BRHashMap;
import com.hx.android.utils.BRJson;
import com.hx.android.utils.BRUtils;

import okhttp3.Response;

/**
 * 提交角色 / Uploads the role to the game server
 */
@Keep
public class RoleUploadDialog extends LoadingDialog {

    private final WeltaNiaRole role;

    public RoleUploadDialog(WeltaNiaRole role) {
        super(str(R.string.hx_submitting));
        this.role = role;
    }

    @Override
    public void show() {
        super.show();
        // 令牌加角色的全部字段 / The token plus every field of the role
        BRHashMap params = new BRHashMap("token", SdkConfig.getToken());
        // The role keys are added after the token, so a role field named token would replace it in
        // the sent parameters.
        BRJson.toBRMap(BRJson.toJson(role), params);
        BRUtils.httpPost(SdkConfig.getUserApiUrl("/game/sdk/role"), params, new BRHttpListener(this) {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                checkSuccess(response);
                // The reply's data is never read; only the role passed in is stored.
                SdkConfig.getInstance().setRole(role);
                SdkCore.getPlatform().onUpRole(WeltaNiaState.success("success"), role);
            }

            @Override
            protected void onFailure(Throwable e, String message) {
                SdkCore.getInstance().notifyUpRoleEnd(WeltaNiaState.error(message), role);
            }
        });
    }
}
