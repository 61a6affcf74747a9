/*
 * Immutable outcome holding a Code and a message. It can only be made through the three static
 * factories, because the constructor is private.
 */
package com.hx.android.bean;

import android.support.annotation.Keep;

@Keep
public class WeltaNiaState {


	/**
	 * Each factory fixes the code, so code is never null; msg is stored as given, null included.
	 */
	public static WeltaNiaState success(String msg) {
		return new WeltaNiaState(Code.success, msg);
	}

	public static WeltaNiaState cancel(String msg) {
		return new WeltaNiaState(Code.cancel, msg);
	}

	public static WeltaNiaState error(String msg) {
		return new WeltaNiaState(Code.error, msg);
	}

	private final Code code;
	private final String msg;

	private WeltaNiaState(Code code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Keep
	public Code getCode() {
		return code;
	}

	@Keep
	public String getMsg() {
		return msg;
	}

	/**
	 * The checks compare enum constants with ==, which is exact for enums, so exactly one of the
	 * three is true.
	 */
	@Keep
	public boolean isSuccess() {
		return getCode() == Code.success;
	}

	@Keep
	public boolean isCancel() {
		return getCode() == Code.cancel;
	}

	@Keep
	public boolean isError() {
		return getCode() == Code.error;
	}

	@Override
	public String toString() {
		return "WeltaNiaState{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				'}';
	}

	@Keep
	public enum Code {
		success,
		cancel,
		error,
		;
	}
}
