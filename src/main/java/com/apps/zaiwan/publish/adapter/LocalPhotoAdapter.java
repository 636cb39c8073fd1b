/*
 * Renders one square image cell per PhotosBean for a three-column photo grid. The constructor
 * works out the cell side once from the screen width, and getView applies it to each newly
 * inflated row. getView then fills the image with a fixed add-picture icon when the path is the
 * value "-1", or otherwise with the picture loaded through the shared ImageLoader.
 */
package com.apps.zaiwan.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.tools.Logger;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

public class LocalPhotoAdapter extends g<PhotosBean> {

	private Context context;

	/**
	 * image loading option
	 */
	private DisplayImageOptions displayOptions;

    private int screenWidth = 0;

    private int itemSize = 0;

	public LocalPhotoAdapter(Context context) {
		super(context);
		this.context = context;
        displayOptions = ImageOptions.createBitmapOptions(R.drawable.icon);

        // The cast requires the context to be an Activity; any other Context makes the constructor
        // throw ClassCastException.
        screenWidth = ScreenUtil.getScreenWidth((Activity)this.context);

        // Screen width minus 22dp of spacing, split three ways; e.g. on a 1080px screen at density
        // 3, 22dp is 66px, so each cell is (1080 - 66) / 3 = 338px.
        itemSize = (screenWidth - ScreenUtil.dip2px(this.context,22))/3;
    }


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;

		if (convertView == null) {

			holder = new PhotoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pic_photo_select_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic_select_item);
            // The size is set only when a row is first inflated, and recycled rows keep it, which
            // holds because itemSize never changes after construction. The cast assumes the
            // layout's image view sits inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;

			convertView.setTag(holder);
		} else {

			holder = (PhotoViewHolder) convertView.getTag();
		}

		PhotosBean photoBean = getItem(position);
        Logger.debug("appdebug", photoBean.getPic_path());
		if (photoBean != null) {
			if (!TextUtils.isEmpty(photoBean.getPic_path())) {

                if ("-1".equals(photoBean.getPic_path())) { // 加号
                    holder.imageView.setImageResource(R.drawable.icon_add_pic_smal);
                } else {
                    String picPath = photoBean.getPic_path();
                    if (picPath.startsWith("/")) { // 图片
                        picPath = "file://" + picPath;
                    }
                    ImageLoader.getInstance().displayImage(picPath, holder.imageView, displayOptions);
                }
			}

		}

		return convertView;
	}

	class PhotoViewHolder {
		public ImageView imageView;
	}

}
