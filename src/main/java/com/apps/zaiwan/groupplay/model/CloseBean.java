package com.apps.zaiwan.groupplay.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /skill/groupclose.json (closing a group play's sign-up): only code and msg are read.
 */
public class CloseBean extends ApiResponse {
}
