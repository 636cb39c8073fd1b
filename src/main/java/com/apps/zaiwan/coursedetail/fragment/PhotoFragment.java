/*
 * Shows one photo: the layout is inflated without a parent, then once the view exists the
 * "photourl" argument is read and passed with the ImageView to the shared ImageLoader instance for
 * display.
 */
package com.apps.zaiwan.coursedetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

public class PhotoFragment extends Fragment{

	private ImageView photoView;
	private String photoUrl;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.skillphoto_layout, null);
		return convertView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Expects arguments holding a "photourl" string. They are read here rather than in
		// onCreateView because the ImageView has to be found in the finished view first.
		Bundle bundle = getArguments();
		photoView = (ImageView) view.findViewById(R.id.iv_photo);
		photoUrl = bundle.getString("photourl");
		ImageLoader.getInstance().displayImage(photoUrl, photoView);
	}

}
