/*
 * Carries an email and password pair as mutable fields.
 */
package com.belronix.rainbow.list.login.datastruct;

public class LoginInfo {
	public String email;
	public String pwd;
	public LoginInfo(){}
	public LoginInfo(String email, String pwd){
		this.email = email;
		this.pwd = pwd;
	}
}
