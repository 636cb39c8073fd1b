package com.jaltevo.apps.comm.model;

/**
 * Another name for {@link ApiResponse}.
 */
public class BaseBean extends ApiResponse {
}
