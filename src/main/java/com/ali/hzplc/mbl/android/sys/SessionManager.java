/*
 * Keeps the logged-in User in one shared instance. logon and logout set or clear it, and getUser
 * and setUser lock on the class object.
 */
package com.ali.hzplc.mbl.android.sys;

import com.ali.hzplc.mbl.android.mdl.User;

public class SessionManager {

	private static SessionManager Instance;
	private static Object Lock = new Object();
	private User mUser = null;
	
	public static SessionManager getInstance() {
		if (Instance == null) {
			synchronized (Lock) {
				Instance = new SessionManager();
			}
		}

		return Instance;
	}

	public User logon(User u) {
		setUser(u);

		return u;
	}

	public User logout(User oper) {
		this.setUser(null);

		return oper;
	}

	/**
	 * Returns null and stores nothing, and setSession ignores its argument.
	 */
	public String getSession() {
		return null;
	}

	public void setSession(String session) {
	}
	/**
	 * Returns false whether or not a user is set.
	 */
	public boolean isLogon() {
		return false;
	}
	public User getUser(){
		synchronized (SessionManager.class) {
			return mUser;
		}
	}
	public void setUser(User u){
		synchronized (SessionManager.class) {
			mUser=u;
		}
		
	}

}
