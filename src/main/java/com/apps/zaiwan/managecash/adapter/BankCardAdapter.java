package com.apps.zaiwan.managecash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.zaiwan.managecash.model.BankBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.zw.apps.zaiwan.R;

/**
 * Bank card list. Rows of type "0" use hasbankcard_item, and rows of type "1" use the add-card
 * layout.
 */
public class BankCardAdapter extends g {

	public BankCardAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardHolder holder = null;
		if (null == convertView) {
			holder = new BankCardHolder();
			// View type 1 inflates the card row and fills the holder. View types 2 and 0 inflate
			// addbankcard_layout and leave the holder's views unset.
			switch (getItemViewType(position)) {
			case 1:
				convertView = LayoutInflater.from(a_).inflate(
						R.layout.hasbankcard_item, null);
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.iv_banklogo);
				holder.currentBankView = (ImageView) convertView
						.findViewById(R.id.iv_currentbank);
				holder.bankNameView = (TextView) convertView
						.findViewById(R.id.tv_bankname);
				holder.cardNumberView = (TextView) convertView
						.findViewById(R.id.tv_bankcard);
				break;
			case 2:
			default:
				convertView = LayoutInflater.from(a_).inflate(
						R.layout.addbankcard_layout, null);

				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (BankCardHolder) convertView.getTag();
		}

		BankBean Bank = (BankBean) getItem(position);
		// Only type "1" rows (the add-card layout) get a click that opens BundleBankCardActivity.
		// Type "0" rows get no listener here; they show the card's bank name and number.
		if (!"0".equals(Bank.getType())) {
			if ("1".equals(Bank.getType())) {
				convertView.setOnClickListener(new BankCardItemClickListener(this));
			}
		} else {
			holder.bankNameView.setText(Bank.getBankname());
			holder.cardNumberView.setText(Bank.getBankcard());
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		BankBean Bank = (BankBean) getItem(position);
		// Type "0" maps to 1, "1" maps to 2, and any other value maps to 0.
		return "0".equals(Bank.getType()) ? 1
				: "1".equals(Bank.getType()) ? 2 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	public class BankCardHolder {
		ImageView logoView;
		ImageView currentBankView;
		TextView bankNameView;
		TextView cardNumberView;
	}
}
