/*
 * Holds the string keys under which user and app settings are stored and read, so every reader and
 * writer of a setting uses the same string. The fields are public static and not final, so any
 * code can reassign them at runtime.
 */
package com.jaltevo.apps.comm.config;

public class PrefKeys {
	public static String IS_FIRST = "isfirst";
	public static String NICKNAME = "nickname";
	public static String SCHOOL = "school";
	/**
	 * 学校代码
	 */
	public static String SCHOOL_CODE = "schoolcode";
	public static String SEX = "sex";
	public static String USER_ID = "user_id";
	public static String HEAD_URI = "head_uri";
	public static String INTRODUCE = "introduce";
	public static String USER_TOKEN = "usertoken";
	public static String LOCATION = "location";
	public static String USER_PHONE = "user_phone";
	public static String SAVE_PHONE = "save_phone";
	public static String IS_OPEN = "isopen";
	public static String PUSH_SWITCH = "pushswitch";
	public static String USE_QINIU = "use_qiniu";
	public static String APP_VERSION = "app_verson";
	public static String TRADE_NO = "tradeNo";
	public static String IS_ADMIN = "isadmin";
	public static String REWARD = "reward";
	
	public static String DAV = "dav";	
	/**
	 * These four aliases copy the value of the key above them when the class is initialised, so
	 * HEAD_PIC equals "head_uri". Reassigning the original key later does not change its alias.
	 */
	public static String HEAD_PIC = HEAD_URI;
	public static String NICK_NAME = NICKNAME;
	public static String SCHOOL_NAME = SCHOOL;
	public static String TOKEN = USER_TOKEN;
}
