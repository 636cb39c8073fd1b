/*
 * Handles taps on header images added when a recycled header row is rebuilt. It opens content
 * detail for type "1", a user's detail for type "2", and the item's URL in a web view otherwise.
 */
package com.apps.zaiwan.daren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.apps.common.ui.activity.PlayingWebviewActivity;
import com.apps.zaiwan.daren.ContentTypeDetailActivity;
import com.apps.zaiwan.daren.DarenDetailActivity;
import com.apps.zaiwan.daren.model.DaRenBean.Data;

class GridItemClickListener implements OnClickListener{
	final DarenAdapter adapter;

	GridItemClickListener(DarenAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View view) {
		// The tag is the Data that getView attached, and the web-view branch casts the adapter's
		// context to Activity.
		Data data = (Data) view.getTag();
		if("1".equals(data.getType()))
			ContentTypeDetailActivity.launch(adapter.context, data.getId(), data.getFlag(),data.getTitle());
		else if("2".equals(data.getType()))
			DarenDetailActivity.launch(adapter.context, data.getId());
		else 
			PlayingWebviewActivity.start((Activity) adapter.context, data.getUrl(), "");
	}
	
}
