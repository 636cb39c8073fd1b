/*
 * Maps one user JSON object to name, nickname and id, using the keys of the given authType.
 * Missing keys become empty strings, and any other authType leaves all three fields null.
 */
package com.apps.zaiwan.share.model;

import org.json.JSONObject;

/**
 * 分享用户实体类。
 */
public class ShareUser {
	public String name;
	public String nickname;
	public String userId;

	public boolean selected = false;

	public ShareUser(int authType, JSONObject obj) {
		if (authType == 1) { // Tencent
			name = obj.optString("name");
			nickname = obj.optString("nick");
			userId = obj.optString("openid");
		} else if (authType == 2) { // Sina
			name = obj.optString("name");
			nickname = obj.optString("screen_name");
			userId = obj.optString("id");
		}
	}

}
