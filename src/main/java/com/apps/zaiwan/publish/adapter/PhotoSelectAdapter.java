/*
 * Backs a photo-picker grid from a caller-owned PhotosBean list. Position 0 is always drawn as an
 * add-photo tile, and every later position is drawn as a file thumbnail with a selection tick.
 * getView attaches new click listeners on each bind. The tiles call
 * PicSelectActivity.onPhotoSelected, while the tick first stores the tapped view in selectedView
 * and then asks the activity to toggle, so a following updateSelectIcon call repaints just that
 * icon.
 */
package com.apps.zaiwan.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {

	Context context;

	/**
	 * The list is held by reference, not copied, so the caller's changes show after
	 * notifyDataSetChanged.
	 */
	private List<PhotosBean> photos;

	private LayoutInflater inflater;

	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader;

	private int columns = 0;

	private int screenWidth = 0;

	private int itemSize = 0;

	public PhotoSelectAdapter(Context context, List<PhotosBean> photos,
			int columns) {
		this.context = context;
		this.photos = photos;
		this.columns = columns;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance();

		displayOptions = ImageOptions.createBitmapOptions(R.drawable.icon);

		screenWidth = ScreenUtil.getScreenWidth((Activity) this.context);

		// Three cells per row with 4px left over in total for gaps; e.g. a 1080px screen gives
		// (1080 - 4) / 3 = 358px.
		itemSize = (screenWidth - 4) / 3;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end, or a null list, return null instead of throwing, and
		// getView then leaves the cell as it was.
		return photos != null && photos.size() > position ? photos.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;

		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = inflater.inflate(
					R.layout.pic_photo_select_item, null);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.iv_pic_select_item);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.iv_pic_select);
			
			RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) holder.thumbView.getLayoutParams();
			pa.width = itemSize;
			pa.height = itemSize;
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// A null item leaves the recycled view showing whatever it last held.
		final PhotosBean photo = (PhotosBean) getItem(position);
		if (photo != null) {
			// the first item is the add-photo button
			if (position == 0) {
	
				// The add icon is set directly and also requested through the loader under the
				// drawable scheme, with the same display options used for thumbnails.
				holder.thumbView.setImageResource(R.drawable.icon_add_photo_smal);
				 ImageLoader.getInstance().displayImage(
                         ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_add_photo_smal)), holder.thumbView,
                         displayOptions);
				// Hidden here and made visible in the other branch, because a recycled row may
				// come from either kind of cell.
				holder.selectIcon.setVisibility(View.GONE);

				holder.thumbView.setOnClickListener(new PhotoAddClickListener(this,position));

			} else {
				// An empty path skips loading, so a recycled row keeps its previous image.
				if (!TextUtils.isEmpty(photo.getPic_path())) {
					imageLoader.displayImage(
							ImageDownloader.Scheme.FILE.wrap(photo.getPic_path()),
							holder.thumbView, displayOptions);
				}

				holder.selectIcon.setVisibility(View.VISIBLE);
				// Only the value 1 counts as selected; any other value shows the grey tick.
				if (photo.getIs_select() == 1) {
					holder.selectIcon.setImageResource(R.drawable.duihao_3x);
				} else {
					holder.selectIcon.setImageResource(R.drawable.duihaohui_3x);
				}

				// New listeners are created on each bind so that they carry the current position,
				// replacing those left on the recycled views.
				holder.selectIcon.setOnClickListener(new PhotoSelectClickListener(this,position));

				holder.thumbView.setOnClickListener(new PhotoItemClickListener(this,position));

			}
		}

		return convertView;
	}

	class PhotoViewHolder {
		public ImageView thumbView;
		public ImageView selectIcon;
	}

	
	/**
	 * Set by PhotoSelectClickListener on each tick tap, so updateSelectIcon always paints the icon
	 * tapped last.
	 */
	ImageView selectedView;
	/**
	 * 1 shows the selected tick and 0 the grey one; any other value leaves the icon unchanged.
	 */
	public void updateSelectIcon(int i){
		if (i == 1) {
			selectedView.setImageResource(R.drawable.duihao_3x);
		} else if (i==0) {
			selectedView.setImageResource(R.drawable.duihaohui_3x);
		}
	}
}
