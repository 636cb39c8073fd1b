/*
 * Forwards a tap on a collection row's right panel to the adapter's ItemActionListener, with the
 * saved position and the item's rsid and isrole, which MyCollectionListActivity uses to build its
 * removal request.
 */
package com.apps.zaiwan.mycollection.adapter;

import android.view.View;

import com.apps.zaiwan.mycollection.model.CollectionBean;

class CollectionItemClickListener implements View.OnClickListener 
{
	final int position;
	final CollectionBean.Data item;
	final CollectionAdapter adapter;

	CollectionItemClickListener(CollectionAdapter adapter, int position, CollectionBean.Data item)
	{
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemAction(v, position, item.getRsid(), item.getIsrole());
	}
}
