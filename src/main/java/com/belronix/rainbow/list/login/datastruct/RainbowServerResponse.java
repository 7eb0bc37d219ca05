/*
 * Holds a server reply's type, message and code. It offers exact string tests on the type and a
 * readable summary.
 */
package com.belronix.rainbow.list.login.datastruct;

public class RainbowServerResponse {
	public static final boolean DEBUG = false;
	public static final String TAG = RainbowServerResponse.class.getSimpleName();
	
	public static final String MSG_TYPE_SUCCESS = "SUCCESS";
	public static final String MSG_TYPE_FAILED = "FAILED";
	public static final String MSG_TYPE_ERROR = "ERROR";
	
	public String type = "";
	public String msg = "";
	public String msgCode = "";
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("Type = ").append(type).append("; ");
		// An empty msgCode is left out, giving for example "Type = SUCCESS; Msg = ok".
		if(msgCode.length()>0){
			sb.append("Msg Code = ").append(msgCode).append("; ");
		}
		sb.append("Msg = ").append(msg);
		return sb.toString();
	}
	
	/**
	 * Type starts as "", so none of the three tests is true until it is set.
	 */
	public boolean isSuccess(){
		return type.equals(MSG_TYPE_SUCCESS);
	}
	public boolean isFailed(){
		return type.equals(MSG_TYPE_FAILED);
	}
	public boolean isError(){
		return type.equals(MSG_TYPE_ERROR);
	}
	
	/**
	 * The code argument must be non-null, since equals is called on it.
	 */
	public boolean responseCodeIs(String code){
		return code.equals(msgCode);
	}
}
