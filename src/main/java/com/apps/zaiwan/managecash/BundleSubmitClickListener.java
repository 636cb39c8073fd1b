package com.apps.zaiwan.managecash;

import android.text.TextUtils;
import android.widget.Toast;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.managecash.model.BundPayBean;
import com.zw.apps.zaiwan.R;

/**
 * Checks the bind form before sending the "ali" request to aliPayUrl.
 */
class BundleSubmitClickListener  implements RippleView.RippleCompleteListener{

	final BundleActivity activity;
	BundleSubmitClickListener(BundleActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRippleComplete(RippleView rippleView) {
		// Fields are checked in order: name, ID, aliId, SMS code. Only the first empty one gets a
		// toast, and nothing is sent. Input of only spaces counts as empty because it is trimmed.
		if(TextUtils.isEmpty(activity.nameInput.getText().toString().trim())){
			Toast.makeText(activity.activity, activity.getResources().getString(R.string.nametip), Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(activity.personIdInput.getText().toString().trim())){
			Toast.makeText(activity.activity, activity.getResources().getString(R.string.personidtip), Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(activity.aliIdInput.getText().toString().trim())){
			Toast.makeText(activity.activity, activity.getResources().getString(R.string.aliidtip), Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(activity.codeInput.getText().toString().trim())){
			Toast.makeText(activity.activity, activity.getResources().getString(R.string.smstip), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.sendRequest("ali", activity.aliPayUrl, BundPayBean.class);
	}

}
