/*
 * Abstract base activity that sends requests with parameters from the subclass's buildParams(key)
 * and reports through three abstract hooks keyed by the same string. sendRequest sends transport
 * errors to onRequestError, but sendPostRequest sends them to onRequestFailed with the error
 * message.
 */
package com.apps.common.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.a.a.a.ae;
import com.a.a.w;

import java.util.Map;

public abstract class SimpleBaseActivity extends PlayingPhotoToolActivity {
	public boolean enabled = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Empty override, so images handed over by PhotoToolHandler are dropped unless a subclass
	 * overrides it.
	 */
	@Override
	protected void onImageLoaded(Bitmap bitmap, String imagePath) {

	}

	// 子类实现该方法，组装请求参数
	protected abstract Map buildParams(String key);

	/**
	 * 一键执行网络请求
	 * 
	 * @param key
	 *            请求标识
	 * @param url
	 *            接口网络地址
	 * @param clazr
	 *            响应后的bean对象类型
	 */
	public void sendRequest(final String key, String url, Class clazr) {
		ae.a().a(url, buildParams(key), new LoggingRequestCallback(this, key), clazr);
	}

	protected void sendPostRequest(final String key, String url, Class clazr) {
		ae.a().c(url, buildParams(key), new SimpleRequestCallback(this, key), clazr);
	}

	/**
	 * 请求数据请求失败
	 */
	protected abstract void onRequestError(String key, w error);

	/**
	 * 请求数据成功
	 */
	protected abstract void onRequestSuccess(String key, Object object);

	/**
	 * 返回错误信息
	 */
	protected abstract void onRequestFailed(String key, String msg);
}
