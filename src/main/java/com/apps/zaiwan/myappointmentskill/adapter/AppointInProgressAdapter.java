/*
 * Binds rows that await or record an agree/refuse decision. getView inflates
 * master_ingrogress_layout only when no recycled view is given, caches the children in a
 * ViewHolder stored as the view's tag, and fills them from the MyAppointBean.Data at that
 * position. Button clicks reach the OrderActionListener from setActionListener through
 * AgreeClickListener and RefuseClickListener. Avatar clicks and title badges go through
 * AppointAvatarClickListener and AppointImageGetter, which read this adapter's a_.
 */
package com.apps.zaiwan.myappointmentskill.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.common.ui.view.CircularImageView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.ui.widget.BaseTextView;
import com.zw.apps.zaiwan.R;

/**
 * 申请中Adapter
 */
public class AppointInProgressAdapter extends g {
    private Html.ImageGetter imageGetter = new AppointImageGetter(this);
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = ImageOptions
            .createDisplayOptions(R.drawable.default_icon);

    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Null until setActionListener runs; both button listeners call it without a check, so a click
     * before then throws NullPointerException.
     */
    OrderActionListener actionListener;

    public interface OrderActionListener {

        /**
         * isAgreed is true from the agree button and false from the refuse button; data is the
         * item that was bound when the listener was made.
         */
        void onOrderAction(MyAppointBean.Data data, boolean isAgreed);
    }

    public class ViewHolder {
        CircularImageView avatar;
        TextView title;
        TextView nickname;
        TextView orderTime;
        TextView refuseButton;
        TextView agreeButton;
        TextView refusedLabel;
        TextView agreedLabel;

        LinearLayout actionLayout;
    }

    public AppointInProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Without a recycled view the layout is inflated and each child is looked up once; a
        // recycled view supplies its holder from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(a_).inflate(
                    R.layout.master_ingrogress_layout, null);
            holder.avatar = (CircularImageView) convertView
                    .findViewById(R.id.circular_userimg);
            // Text views are cast to BaseTextView, so each of these ids must be that class in the
            // layout or the cast throws.
            holder.nickname = (BaseTextView) convertView
                    .findViewById(R.id.tv_username);
            holder.title = (BaseTextView) convertView
                    .findViewById(R.id.tv_title);
            holder.orderTime = (BaseTextView) convertView
                    .findViewById(R.id.ordertime);
            holder.refuseButton = (BaseTextView) convertView
                    .findViewById(R.id.tv_refuse);
            holder.agreeButton = (BaseTextView) convertView
                    .findViewById(R.id.tv_aggree);
            holder.refusedLabel = (BaseTextView) convertView
                    .findViewById(R.id.tv_refused);
            holder.agreedLabel = (BaseTextView) convertView
                    .findViewById(R.id.tv_agreeed);
            holder.actionLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_apply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyAppointBean.Data data = (MyAppointBean.Data) getItem(position);
        imageLoader.displayImage(data.getHeadpic(),
                holder.avatar, displayOptions);
        // Listeners are created on every bind so a recycled row acts on the item it shows now, not
        // the item it showed before.
        holder.avatar.setOnClickListener(new AppointAvatarClickListener(
                this,data));
        holder.nickname.setText(data.getNickname());
        // Cleared first because the following appends add to whatever a recycled row last showed.
        holder.title.setText("");
        // role badge drawn inline before the content
        if ("1".equals(data.getIsrole())) {
            // isrole "1" and "3" pick different img sources; any other value, null included, adds
            // no badge.
            holder.title.append(Html.fromHtml(
                    "<img src=\"2130838230\">",
                    imageGetter, null));
    
        } else if ("3".equals(data.getIsrole())) {
            holder.title.append(Html.fromHtml(
                    "<img src=\"2130838320\">",
                    imageGetter, null));
        }
        holder.title.append("  "+data.getContent());
        holder.orderTime.setText(data.getHoldingtime());
        // Only "100" shows the refuse and agree buttons and attaches their listeners; "101" shows
        // just the agreed label and "201" just the refused one. Any other state leaves these views
        // as last set, which on a recycled row means as its previous item set them.
        if ("100".equals(data.getState())) {//待选择
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.refusedLabel.setVisibility(View.GONE);
            holder.agreedLabel.setVisibility(View.GONE);
            holder.refuseButton.setOnClickListener(new RefuseClickListener(
                    this, data));
            holder.agreeButton
                    .setOnClickListener(new AgreeClickListener(
                            this,data));

        } else if ("101".equals(data.getState())) {
            holder.actionLayout.setVisibility(View.GONE);
            holder.refusedLabel.setVisibility(View.GONE);
            holder.agreedLabel.setVisibility(View.VISIBLE);
        } else if ("201".equals(data.getState())) {
            holder.actionLayout.setVisibility(View.GONE);
            holder.refusedLabel.setVisibility(View.VISIBLE);
            holder.agreedLabel.setVisibility(View.GONE);
        }
        return convertView;
    }

   
}
