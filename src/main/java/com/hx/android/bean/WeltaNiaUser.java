/*
 * Read-only openId and token pair, where getUid returns openId. Nothing here assigns either field,
 * so a new instance returns null from both.
 */
package com.hx.android.bean;

import android.support.annotation.Keep;

@Keep
public class WeltaNiaUser {
	@Keep
	private String openId;
	@Keep
	private String token;

	@Keep
	public String getUid() {
		return openId;
	}

	@Keep
	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "WeltaNiaUser{" +
				"openId='" + openId + '\'' +
				", token='" + token + '\'' +
				'}';
	}
}
