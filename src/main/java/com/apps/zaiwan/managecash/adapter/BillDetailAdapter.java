/*
 * Binds BillBean.Data items to bill_detail_layout rows, reusing recycled rows through a
 * BillDetailHolder kept in the view tag. The unit text and amount colour come from the item's
 * paytype and flag codes. The title is hidden when the item has no detail.
 */
package com.apps.zaiwan.managecash.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.zaiwan.managecash.model.BillBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.zw.apps.zaiwan.R;

public class BillDetailAdapter extends g{

	public BillDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillDetailHolder holder = null;
		// A new row is inflated and its six TextViews are looked up once. Recycled rows take the
		// holder back from their tag.
		if(null == convertView){
			holder = new BillDetailHolder();
			convertView = LayoutInflater.from(a_).inflate(R.layout.bill_detail_layout, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_billcontent);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
			holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			
			convertView.setTag(holder);
		}else{
			holder = (BillDetailHolder) convertView.getTag();
		}
		BillBean.Data data = (BillBean.Data) getItem(position);
		// Paytype "1" shows R.string.wanbei and "2" shows R.string.yuan. Any other value leaves
		// whatever unit text the row already had.
		if("1".equals(data.getPaytype())){
			holder.unitView.setText(a_.getResources().getString(R.string.wanbei));
		}else if("2".equals(data.getPaytype())){
			holder.unitView.setText(a_.getResources().getString(R.string.yuan));
		}
		
		// Flags "1" and "2" pick different colours, and other flags keep the row's current colour.
		if("1".equals(data.getFlag())){
			holder.moneyView.setTextColor(a_.getResources().getColor(R.color.btncolor));
		}else if("2".equals(data.getFlag())){
			holder.moneyView.setTextColor(a_.getResources().getColor(R.color.btncolor_1));
		}
		// Visibility is set both ways because a recycled row may arrive hidden. A null or empty
		// detail hides the title.
		if(TextUtils.isEmpty(data.getDetail())){
			holder.titleView.setVisibility(View.GONE);
		}else{
			holder.titleView.setText(data.getDetail());
			holder.titleView.setVisibility(View.VISIBLE);
		}
		
		
		holder.contentView.setText(data.getNotice());
		holder.moneyView.setText(data.getCointext());
		holder.timeView.setText(data.getUpdatetime());
		holder.statusView.setText(data.getStatetext());
		
		return convertView;
	}
	
	public class BillDetailHolder{
		TextView titleView;
		TextView contentView;
		TextView moneyView;
		TextView unitView;
		TextView statusView;
		TextView timeView;
	}
	
}
