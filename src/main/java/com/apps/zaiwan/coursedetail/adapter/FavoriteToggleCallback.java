/*
 * Receives the favorite state reported by the activity, stores it on the tapped item, and
 * refreshes the list without rebuilding the header photos.
 */
package com.apps.zaiwan.coursedetail.adapter;

class FavoriteToggleCallback implements CourseDetailAdapter.FavoriteCallback {
	final FavoriteClickListener favoriteClickListener;

	FavoriteToggleCallback(FavoriteClickListener favoriteClickListener) {
		this.favoriteClickListener = favoriteClickListener;
	}

	@Override
	public void onClick(boolean isFavorite) {
		favoriteClickListener.item.setIsfavorite(isFavorite);
		favoriteClickListener.adapter.hidePictures();
	}
}
