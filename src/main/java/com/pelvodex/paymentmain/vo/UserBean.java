/*
 * Immutable user: name, uid, token and session; only the name and uid can be read back.
 */
package com.pelvodex.paymentmain.vo;

public class UserBean {

	private final String name;
	private final String uid;
	private final String token;
	private final String session;

	public UserBean(String name, String uid, String token, String session) {
		this.name = name;
		this.uid = uid;
		this.token = token;
		this.session = session;
	}

	public String getName() {
		return name;
	}

	public String getUid() {
		return uid;
	}
}
