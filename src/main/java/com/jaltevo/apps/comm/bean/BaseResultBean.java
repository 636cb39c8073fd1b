package com.jaltevo.apps.comm.bean;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Another name for {@link ApiResponse}.
 */
public class BaseResultBean extends ApiResponse {
}
