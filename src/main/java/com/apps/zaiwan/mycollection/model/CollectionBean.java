package com.apps.zaiwan.mycollection.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * A page of the user's favourite courses (/profile/favorites.json), 10 at most; id is the paging
 * cursor.
 */
public class CollectionBean extends ApiResponse {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	/** A favourite course, with its owner's nickname and avatar and how many users keep it. */
	public static class Data {
		private String id;
		private String rsid;
		private String isrole;
		private String userid;
		private String coverpic;
		private String headpic;
		private String nickname;
		private String skillname;
		private String favorite_num;

		public String getId() {
			return id;
		}

		public String getRsid() {
			return rsid;
		}

		public String getIsrole() {
			return isrole;
		}

		public String getUserid() {
			return userid;
		}

		public String getCoverpic() {
			return coverpic;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getNickname() {
			return nickname;
		}

		public String getSkillname() {
			return skillname;
		}

		public String getFavorite_num() {
			return favorite_num;
		}
	}
}
