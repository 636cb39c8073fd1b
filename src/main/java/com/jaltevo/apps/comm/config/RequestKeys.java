/*
 * Holds the parameter names sent with server requests, so each call site uses the same spelling
 * for a field. Several constants share a name with a constant in PrefKeys but not its value.
 */
package com.jaltevo.apps.comm.config;

public class RequestKeys {
	public static String ID = "id";
	/**
	 * This is "userid", while PrefKeys.USER_ID is "user_id", so the two constants are not
	 * interchangeable even though they share a name.
	 */
	public static String USER_ID = "userid";
	public static String LAST_ID = "lastid";
	public static String RS_ID = "rsid";
	public static String SCHOOL = "school";
	public static String SEX = "sex";
	public static String USER_TOKEN = "usertoken";
	public static String NICKNAME = "nickname";
	public static String SKILL_ID = "skillid";
	public static String SHOW_ID = "showid";
	public static String PASSWORD = "password";
	public static String USERNAME = "username";
	public static String CONTENT = "content";
	public static String EVAL_NUM = "eval_num";
	public static String STRANGER_ID = "strangerid";
	public static String DEVICE_ID = "deviceid";
	public static String DETAIL_TYPE = "detailtype";
	public static String FLAG = "flag";
	public static String ACTION = "action";
	public static String INTRODUCE = "introduce";
	public static String MOBILE = "mobile";
	public static String CODE = "code";
	public static String ADDRESS_POI = "address_poi";
	public static String POI = "poi";
	public static String IS_ROLE = "isrole";
	public static String REASON = "reason";
	public static String SERVICE = "service";
	public static String ROLE = "role";
	public static String PIC_URL = "picurl";
	public static String LIST_TYPE = "listtype";
	/**
	 * The server-side trade number goes out under "out_trade_no", while PrefKeys stores the local
	 * value under "tradeNo".
	 */
	public static String OUT_TRADE_NO = "out_trade_no";
	/**
	 * 开户人
	 */
	public static String PERSON_NAME = "personname";
	/**
	 * 银行卡号
	 */
	public static String PERSON_ID = "personid";
	/**
	 * 支付宝账号
	 */
	public static String ALIPAY = "alipay";
	/**
	 * 提现
	 */
	public static String CASH = "cash";
}
