package com.apps.zaiwan.report.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /user/report.json: only the envelope.
 */
public class ReportBean extends ApiResponse {
}
