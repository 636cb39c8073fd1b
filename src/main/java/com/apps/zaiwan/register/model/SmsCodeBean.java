package com.apps.zaiwan.register.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of the SMS code requests: only the envelope (the code itself goes to the phone).
 */
public class SmsCodeBean extends ApiResponse {
}
