/*
 * Carries one boolean data result on top of BaseBean, readable directly or through its accessors.
 */
package com.apps.zaiwan.register.model;

import com.jaltevo.apps.comm.model.BaseBean;

public class CheckNikeNameBean extends BaseBean{
	public boolean data;
	public boolean isData() {
		return data;
	}
	public void setData(boolean data) {
		this.data = data;
	}
}
