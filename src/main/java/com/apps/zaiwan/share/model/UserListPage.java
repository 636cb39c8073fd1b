/*
 * Builds a page of ShareUser entries from a user-list JSON response. authType 1 reads the "user"
 * array, 2 reads "info", and any other type, or a missing array, yields an empty list.
 */
package com.apps.zaiwan.share.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jaltevo.apps.comm.model.StateHolder;

/**
 * 分享用户列表分页。
 */
public class UserListPage extends StateHolder {
	public List<ShareUser> users;
	public String nextCursor;
	public String previousCursor;

	public UserListPage(int authType, JSONObject obj) {
		users = new ArrayList<ShareUser>();
		// Absent cursors become empty strings rather than null.
		nextCursor = obj.optString("next_cursor");
		previousCursor = obj.optString("previous_cursor");
		try {
			if (authType == 1) { // Tencent
				if (obj.has("user")) {
					JSONArray usersJson = obj.getJSONArray("user");
					for (int i = 0; i < usersJson.length(); i++) {
						ShareUser syncUser = new ShareUser(authType,
								usersJson.getJSONObject(i));
						users.add(syncUser);
					}
				}
			} else if (authType == 2) { // Sina
				if (obj.has("info")) {
					JSONArray usersJson = obj.getJSONArray("info");
					for (int i = 0; i < usersJson.length(); i++) {
						ShareUser syncUser = new ShareUser(authType,
								usersJson.getJSONObject(i));
						users.add(syncUser);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
