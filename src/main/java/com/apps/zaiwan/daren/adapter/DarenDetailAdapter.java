/*
 * Binds DarenDetailBean.Data items to rows of the daren_detail_item layout: each row gets an
 * avatar, a nickname with an optional gender icon, a content text, up to two fixed-size picture
 * thumbnails and a colour theme chosen by position. The constructor works out the thumbnail size
 * once from the screen width and sets up the shared image loader and its two option sets. getView
 * then reuses a ViewHolder cached in the row's tag. Taps go to FirstImageClickListener,
 * SecondImageClickListener and UserClickListener, which use the context held in a_ to open a
 * picture preview or the user's page.
 */
package com.apps.zaiwan.daren.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.daren.model.DarenDetailBean;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;

public class DarenDetailAdapter extends com.handmark.pulltorefresh.library.internal.g<DarenDetailBean.Data> {

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	/**
	 * Options for the content thumbnails, built around default_icon.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions defaultImageOptions;
	/**
	 * Options for the avatar, built with createBitmapOptions around default_avatar.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions defaultImageBitmap;
	private int screenWidth;
	/**
	 * Scratch references to the thumbnails' layout params, overwritten on every getView call; they
	 * carry nothing from one row to the next.
	 */
	private RelativeLayout.LayoutParams first, second;

	/**
	 * Thumbnail size in pixels, fixed in the constructor and applied to both pictures of every
	 * row.
	 */
	private int itemWidth, itemHeight;

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and its child views looked up only when no recycled row is
		// supplied; a recycled row brings its holder back through getTag.
		if ( convertView == null ) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from( a_ ).inflate( R.layout.daren_detail_item, null );
			holder.avatarView = (ImageView) convertView.findViewById( R.id.iv_userhead );
			holder.avatarFrame = (ImageView) convertView.findViewById( R.id.touxiang_frame_icon );
			holder.leftImage = (ImageView) convertView.findViewById( R.id.iv_content_type_item_left );
			holder.rightImage = (ImageView) convertView.findViewById( R.id.iv_content_type_item_right );
			holder.descText = (TextView) convertView.findViewById( R.id.tv_content_type_item_desc );
			holder.nameText = (TextView) convertView.findViewById( R.id.tv_content_type_item_name );
			holder.titleLayout = (RelativeLayout) convertView.findViewById( R.id.rl_content_type_item_title );
			holder.titleBg = (ImageView) convertView.findViewById( R.id.iv_title_bg );
			holder.arrowText = (TextView) convertView.findViewById( R.id.iv_arrow_to_right );
			convertView.setTag( holder );
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Avatar frame and title background cycle through four colours
		if ( ( position + 1 ) % 4 == 1 ) {
			holder.avatarFrame.setImageResource( R.drawable.avatar_red_kuang );
			holder.titleBg.setImageResource( R.drawable.title_bg_red );
		} else if ( ( position + 1 ) % 4 == 2 ) {
			holder.avatarFrame.setImageResource( R.drawable.avatar_blue_kuang );
			holder.titleBg.setImageResource( R.drawable.title_bg_blue );
		} else if ( ( position + 1 ) % 4 == 3 ) {
			holder.avatarFrame.setImageResource( R.drawable.avatar_green_kuang );
			holder.titleBg.setImageResource( R.drawable.title_bg_green );
		} else if ( ( position + 1 ) % 4 == 0 ) {
			holder.avatarFrame.setImageResource( R.drawable.avatar_orange_kuang );
			holder.titleBg.setImageResource( R.drawable.title_bg_orange );
		}

		DarenDetailBean.Data item = getItem( position );
		// The params objects belong to the views and are changed in place. This runs on every
		// bind, so no recycled row keeps a stale size.
		first = (RelativeLayout.LayoutParams) holder.leftImage.getLayoutParams();
		first.width = itemWidth;
		first.height = itemHeight;
		second = (RelativeLayout.LayoutParams) holder.rightImage.getLayoutParams();
		second.width = itemWidth;
		second.height = itemHeight;

		// A null URL is still passed for an empty headpic, so the loader still handles the view
		// and it does not keep a recycled row's avatar.
		if ( !TextUtils.isEmpty( item.getHeadpic() ) ) {
			imageLoader.displayImage( item.getHeadpic(), holder.avatarView, defaultImageBitmap );
		} else {
			imageLoader.displayImage( null, holder.avatarView, defaultImageBitmap );
		}
		// Empty values are written as "" rather than skipped, because a recycled row would
		// otherwise show the previous item's text. The same applies to the content text below.
		if ( !TextUtils.isEmpty( item.getNickname() ) ) {
			holder.nameText.setText( item.getNickname() );
		} else {
			holder.nameText.setText( "" );
		}
		// Sex "1" and "2" get the male or female icon and label. "0", an empty value and any other
		// code get the neutral TA label, and all of these end with no right-hand icon.
		if ( !TextUtils.isEmpty( item.getSex() ) ) {
			if ( item.getSex().equals( "0" ) ) {
				holder.arrowText.setText( "去TA主页" );
				holder.nameText.setCompoundDrawables( null, null, null, null );
			} else {
				Drawable drawable = null;
				if ( item.getSex().equals( "1" ) ) {
					drawable = a_.getResources().getDrawable( R.drawable.man_icon_white );
					holder.arrowText.setText( "去他主页" );
				} else if ( item.getSex().equals( "2" ) ) {
					drawable = a_.getResources().getDrawable( R.drawable.women_icon_white );
					holder.arrowText.setText( "去她主页" );
				} else {
					holder.arrowText.setText( "去TA主页" );
				}
				if ( drawable != null ) {
					// setCompoundDrawables draws with the drawable's existing bounds, so without
					// setBounds the icon would have zero size.
					drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
				}
				// drawable stays null for unknown sex codes, which clears any icon left from a
				// recycled row.
				holder.nameText.setCompoundDrawables( null, null, drawable, null );
			}
		} else {
			holder.arrowText.setText( "去TA主页" );
			holder.nameText.setCompoundDrawables( null, null, null, null );
		}
		if ( !TextUtils.isEmpty( item.getContent() ) ) {
			holder.descText.setText( item.getContent() );
		} else {
			holder.descText.setText( "" );
		}

		DarenDetailBean.Pics pics = item.getPics();
		if ( pics != null && pics.getPicurl() != null && pics.getPicurl().size() > 0 ) {
			// A new list is built on every bind, so each pair of listeners holds only the current
			// item's photos. Every URL goes in, with its index as position, so the preview can
			// page through all of them even though only two are shown.
			List photos = new ArrayList();
			for ( int i = 0; i < pics.getPicurl().size(); i++ ) {
				PhotosBean photosBean = new PhotosBean();
				photosBean.setPosition( i );
				photosBean.setPic_path( pics.getPicurl().get( i ) );
				photosBean.setPicurl( pics.getPicurl().get( i ) );
				photos.add( photosBean );
			}
			// The first thumbnail is hidden when its URL is empty, even though the list has
			// entries.
			if ( pics.getPicurl().size() > 0 && !TextUtils.isEmpty( pics.getPicurl().get( 0 ) ) ) {
				holder.leftImage.setVisibility( View.VISIBLE );
				imageLoader.displayImage( pics.getPicurl().get( 0 ), holder.leftImage, defaultImageOptions );
				holder.leftImage.setOnClickListener( new FirstImageClickListener( this, photos ) );
			} else {
				holder.leftImage.setVisibility( View.GONE );
			}

			try {
				// A single-URL list hides the right thumbnail; the size check keeps get(1) within
				// range.
				if ( pics.getPicurl().size() > 1 && !TextUtils.isEmpty( pics.getPicurl().get( 1 ) ) ) {
					holder.rightImage.setVisibility( View.VISIBLE );
					imageLoader.displayImage( pics.getPicurl().get( 1 ), holder.rightImage, defaultImageOptions );
					holder.rightImage.setOnClickListener( new SecondImageClickListener( this, photos ) );
				} else {
					holder.rightImage.setVisibility( View.GONE );
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		} else {
			// With no picture list, or an empty one, both thumbnails are hidden.
			holder.leftImage.setVisibility( View.GONE );
			holder.rightImage.setVisibility( View.GONE );
		}
		// The listener is rebuilt on each bind, so a tap on a recycled row always uses the item
		// now shown.
		holder.titleLayout.setOnClickListener( new UserClickListener( this, item ) );
		return convertView;
	}

	public DarenDetailAdapter( Context context ) {
		super( context );
		this.a_ = context;
		// The context is cast to Activity here, so passing any other Context throws
		// ClassCastException.
		screenWidth = ScreenUtil.getScreenWidth( (Activity) context );
		int margin = ScreenUtil.dip2px( context, 35 );
		// Worked: with a 1080 px screen and a 105 px margin, itemWidth = 975 / 2 = 487 and
		// itemHeight = (487 / 7) * 10 = 69 * 10 = 690. That is a 7:10 width-to-height ratio, and
		// dividing before multiplying rounds the height down to a multiple of 10.
		itemWidth = ( screenWidth - margin ) / 2;
		itemHeight = ( itemWidth / 7 ) * 10;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		defaultImageOptions = ImageOptions.createDisplayOptions( R.drawable.default_icon );
		defaultImageBitmap = ImageOptions.createBitmapOptions( R.drawable.default_avatar );
	}

	/**
	 * Caches a row's child views, so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		public ImageView avatarView;
		public ImageView avatarFrame;
		public ImageView leftImage;
		public ImageView rightImage;
		public TextView descText;
		public TextView nameText;
		public TextView arrowText;
		public RelativeLayout titleLayout;
		public ImageView titleBg;

	}

}
