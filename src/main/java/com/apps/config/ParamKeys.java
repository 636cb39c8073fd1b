package com.apps.config;

import com.jaltevo.apps.comm.config.RequestKeys;

/**
 * RequestKeys under the names the order screens use; USER_ID and LAST_ID are inherited.
 */
public class ParamKeys extends RequestKeys {
    public static String ORDER_ID = ID;
    /** The list type of /appointment/appointmentdetail.json, as listtype of orderlist.json. */
    public static String ORDER_TYPE = LIST_TYPE;
    /** The action of /appointment/altappointment.json: 1 next step, 2 refuse, 3 cancel. */
    public static String OPERATE = ACTION;
    public static String STATUS = ACTION;
    public static String STATE = ACTION;
    public static String CANCEL_REASON = REASON;
}
