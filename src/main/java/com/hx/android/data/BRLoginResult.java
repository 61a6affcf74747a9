/*
 * Holds the login reply as BRJson.toBean fills it: user carries userId and a nested tokenInfo
 * holding the token. toBean creates each nested object through its no-argument constructor.
 */
package com.hx.android.data;

import android.support.annotation.Keep;

/**
 * 登录结果 / login result, filled by BRJson.toBean
 */
@Keep
public class BRLoginResult {
    private User user;

    public User getUser() {
        return user;
    }

    @Keep
    public static class User {
        private String userId;
        private TokenInfo tokenInfo;

        public String getUserId() {
            return userId;
        }

        public TokenInfo getTokenInfo() {
            return tokenInfo;
        }
    }

    @Keep
    public static class TokenInfo {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
