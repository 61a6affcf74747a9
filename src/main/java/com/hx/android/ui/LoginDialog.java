/*
 * Logs a user in through one POST to the login endpoint, with either a channel token or an account
 * and password. Without a token the dialog swaps to the login form, whose submit button sends the
 * typed values. show starts the request at once for a token, or for a quick login when an account
 * is remembered. On success the reply's data goes into SdkConfig, an account login is saved, and
 * onLogin gets a user built from SdkConfig's user id and token. On failure onLogin gets the error
 * and null.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;
import android.widget.EditText;

import com.hx.android.R;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.bean.WeltaNiaUser;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.SdkCore;
import com.hx.android.data.ResponseData;
import com.hx.android.event.BRHttpListener;
import com.hx.android.utils.BRHashMap;
import com.hx.android.utils.BRJson;
import com.hx.android.utils.BRShared;
import com.hx.android.utils.BRUtils;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * 登录弹窗：渠道令牌或账号密码 / Login with a channel token, or the SDK's own account form
 */
@Keep
public class LoginDialog extends LoadingDialog {

    /**
     * 渠道登录 / Channel login with its token
     */
    public static LoginDialog create(String accessToken) {
        // Passing a null token gives the plain account form without quick login.
        return new LoginDialog(accessToken, false);
    }

    /**
     * 账号登录，快速登录时直接用记住的账号 / Account form; quick login uses the remembered account
     */
    public static LoginDialog create(boolean isQuickLogin) {
        return new LoginDialog(null, isQuickLogin);
    }

    private final String accessToken;
    private final boolean isQuickLogin;

    private LoginDialog(String accessToken, boolean isQuickLogin) {
        super(str(R.string.hx_loading_text));
        this.accessToken = accessToken;
        this.isQuickLogin = isQuickLogin;
        if (accessToken == null) {
            // This replaces the loading layout set by the superclass, so the form is what shows.
            setContentView(R.layout.hx_login);
            // The fields are read when the button is pressed, so empty fields are sent as empty
            // strings.
            findViewById(R.id.brSubmit).setOnClickListener(v -> login(
                    ((EditText) findViewById(R.id.brAccount)).getText().toString(),
                    ((EditText) findViewById(R.id.brPassword)).getText().toString()));
        }
    }

    @Override
    public void show() {
        super.show();
        if (accessToken != null) {
            // The token is sent as platformOpenId; this path stores nothing locally.
            post(new BRHashMap("platformOpenId", accessToken));
        } else if (isQuickLogin && BRUtils.isNotEmpty(BRShared.getInstance().getAccount())) {
            // When no account is saved, a quick login sends nothing and leaves the form open for
            // typing.
            login(BRShared.getInstance().getAccount(), BRShared.getInstance().getPassword());
        }
    }

    /**
     * 账号登录，成功后记住账号 / Account login; the account is remembered on success
     */
    private void login(String account, String password) {
        post(new BRHashMap("account", account).put("password", password));
    }

    private void post(BRHashMap params) {
        BRUtils.httpPost(SdkConfig.getUserApiUrl("/game/sdk/login"), params, new BRHttpListener(this) {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                ResponseData data = checkSuccess(response);
                SdkConfig.getInstance().setLoginResult(data.getJson());
                // Only the account path saves credentials, read back from the same params map that
                // was sent.
                if (accessToken == null) {
                    BRShared.getInstance().saveAccount(params.get("account", ""), params.get("password", ""));
                }
                // setLoginResult has already run, so the user id and token come from this reply.
                WeltaNiaUser user = BRJson.toBean(new JSONObject().put("openId", SdkConfig.getUserId())
                        .put("token", SdkConfig.getToken()), new WeltaNiaUser());
                SdkCore.getPlatform().onLogin(WeltaNiaState.success("success"), user);
            }

            @Override
            protected void onFailure(Throwable e, String message) {
                SdkCore.getPlatform().onLogin(WeltaNiaState.error(message), null);
            }
        });
    }
}
