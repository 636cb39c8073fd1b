/*
 * Request callback that builds the sign-in dialog from a SignBean. It inflates sign_dialog_layout,
 * stores its views in PlayingActivity fields, fills text and picture from the bean's days, type
 * and bonus, then opens it through onCreateCustomDialog and posts an EventBusBean of type 11 on
 * the default EventBus.
 */
package com.apps.common.ui.activity;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a.ab;
import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.findskill.model.SignBean;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

class SignInResultCallback implements ab {

    final PlayingActivity activity;

    SignInResultCallback(PlayingActivity activity) {
        this.activity = activity;
    }

    public void requestSuccess(Object object) {
    	// The cast throws ClassCastException if the result is not a SignBean; a null bean or null
    	// data shows nothing and posts no event.
    	SignBean signBean = (SignBean) object;
    	if(signBean != null && signBean.getData() != null) {
    		activity.rootView = LayoutInflater.from(activity.activity).inflate(R.layout.sign_dialog_layout, null);
    		activity.titleText = (TextView) activity.rootView.findViewById(R.id.tv_sign1);
    		activity.titleText.setText("伦家已经\n连续签到" + signBean.getData().getDays() + "天了");
    		activity.subtitleText = (TextView) activity.rootView.findViewById(R.id.tv_sign2);
    		activity.iconView = (ImageView) activity.rootView.findViewById(R.id.zaiwan_girl);
    		activity.titleLayout = (RelativeLayout) activity.rootView.findViewById(R.id.rl_sign);
    		// Type "1" and type "7" each get their own text and picture. Every other value,
    		// including null, takes the last branch with zaiwan_person3_icon.
    		if ("1".equals(signBean.getData().getType())) {
    			activity.subtitleText.setText("今天得了" + signBean.getData().getBonus() + "个玩贝啦~\n么么哒~");
    			activity.iconView.setBackgroundResource(R.drawable.zaiwan_person_icon);
    		} else if("7".equals(signBean.getData().getType())){
    			activity.subtitleText.setText("今天又送伦家" + signBean.getData().getBonus() + "个玩贝~\n哼哼哼~");
    			activity.iconView.setBackgroundResource(R.drawable.zaiwan_person2_icon);
    		} else {
    			activity.subtitleText.setText("今天送伦家" + signBean.getData().getBonus() + "个玩贝~\n不要不要～");
    			activity.iconView.setBackgroundResource(R.drawable.zaiwan_person3_icon);
    		}
    		activity.rightText = (TextView) activity.rootView.findViewById(R.id.tv_sign);
    		activity.rightText.setOnClickListener(new SignDialogCloseListener(this));
    		activity.onCreateCustomDialog(activity.rootView);
    		// activity.dialog is read straight after onCreateCustomDialog, so that call must leave
    		// the field non-null or this line throws NullPointerException.
    		activity.dialog.setCanceledOnTouchOutside(true);
    		activity.eventBean = new EventBusBean();
    		activity.eventBean.setType(11);
    		EventBus.getDefault().post(activity.eventBean);
		}
    }

    public void requestError(w error) {
        if(error.b()) {
        }
    }
}
