/*
 * Binds read-only appointment rows: getView inflates myappoint_ingrogress_layout only when no
 * recycled view is given, caches its children in a ViewHolder stored as the tag, and fills them
 * from the MyAppointBean.Data at that position. Each row shows the avatar, a shortened nickname, a
 * badge plus content, the state text and the holding time. The avatar is the only clickable part,
 * through RecordAvatarClickListener, and badges come from RecordImageGetter.
 */
package com.apps.zaiwan.myappointmentskill.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.common.ui.view.CircularImageView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.ui.widget.BaseTextView;
import com.zw.apps.zaiwan.R;

public class AppointOverAdapter extends g {
    private Html.ImageGetter imageGetter = new RecordImageGetter(this);
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = ImageOptions
            .createDisplayOptions(R.drawable.default_icon);

    public class ViewHolder {
        TextView status;
        CircularImageView avatar;
        TextView title, nickname, time;
    }

    public AppointOverAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(a_).inflate(
                    R.layout.myappoint_ingrogress_layout, null);

            holder.avatar = (CircularImageView) convertView
                    .findViewById(R.id.circular_userimg);
            holder.nickname = (BaseTextView) convertView
                    .findViewById(R.id.tv_username);
            holder.title = (BaseTextView) convertView
                    .findViewById(R.id.tv_title);
            holder.status = (BaseTextView) convertView
                    .findViewById(R.id.orderstatus);
            holder.time = (BaseTextView) convertView
                    .findViewById(R.id.ordertime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem must return a MyAppointBean.Data here, or the cast throws.
        MyAppointBean.Data data = (MyAppointBean.Data) getItem(position);

        imageLoader.displayImage(data.getHeadpic(),
                holder.avatar, displayOptions);
        // A fresh listener per bind keeps a recycled row's avatar tied to the item it now shows.
        holder.avatar.setOnClickListener(new RecordAvatarClickListener(
                this,data));
        // The nickname is passed through ScreenUtil.truncate with a limit of 6 before display.
        holder.nickname.setText(ScreenUtil.truncate(
                data.getNickname(), 6));
        // Reset before appending, since a recycled row's title still holds its previous text.
        holder.title.setText("");
        // role badge drawn inline before the content
        if ("1".equals(data.getIsrole())) {
            // Only isrole "1" or "3" adds an img; other values, null included, leave just the two
            // spaces and the content.
            holder.title.append(Html.fromHtml(
                    "<img src=\"2130838230\">",
                    imageGetter, null));

        } else if ("3".equals(data.getIsrole())) {
            holder.title.append(Html.fromHtml(
                    "<img src=\"2130838320\">",
                    imageGetter, null));
        }
        holder.title.append("  "+data.getContent());
        // State is shown as the server's statetext; the state code itself is not read here.
        holder.status.setText(data.getStatetext());
        holder.time.setText(data.getHoldingtime());

        return convertView;
    }
}
