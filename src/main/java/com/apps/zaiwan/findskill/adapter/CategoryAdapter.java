/*
 * Builds list rows from CategoryBean.Data items. Each row is drawn by one of three layouts, or by
 * an empty View, depending on the item's type string. getView inflates a row's views once, caches
 * them in a ViewHolder kept as the view's tag, and on every call repaints them from the item's
 * ischecked flags. For type "1" items, addSkillRows lays out the item's skills four to a row. Taps
 * change those same flags: onClick here toggles a single skill, the three play-type listeners
 * toggle skills 0, 1 and 2 of their item, and TypeCheckListener2 follows the switch. The flags on
 * the data objects are the shared state, so any later rebind redraws whatever a click stored.
 */
package com.apps.zaiwan.findskill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.common.ui.view.RippleState;
import com.apps.zaiwan.publish.category.model.CategoryBean;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.List;

/**
 * Implementing View.OnClickListener lets this adapter serve as the one click handler for every
 * skill TextView that addSkillRows creates; the two ripple callbacks have empty bodies.
 */
public class CategoryAdapter extends com.handmark.pulltorefresh.library.internal.g implements
        View.OnClickListener, RippleState.RippleCompleteListener {

    /**
     * Used for inflating layouts and creating the bare type-4 View; set once in the constructor.
     */
    private Context context;
    /**
     * Row most recently inflated by addSkillRows; each loop pass assigns it and then fills it, so
     * its value only matters within that pass.
     */
    private View rowView;
    private LinearLayout.LayoutParams itemParams;
    /**
     * The context is stored before itemParams is built because the size computation reads
     * this.context.
     */
    public CategoryAdapter(Context context) {
        super(context);
        this.context = context;
        itemParams = new LinearLayout.LayoutParams(ScreenUtil.dp(this.context,90), ScreenUtil.dp(
                this.context, 30));
    }

    /**
     * Maps the item's type string to a view type: "0" gives 1, "1" gives 2, "2" gives 3, and null
     * or any other string gives 4. getView switches on these same numbers and binds on the same
     * strings, so all three must change together.
     */
    @Override
    public int getItemViewType(int position) {
        // Items are taken to be CategoryBean.Data; any other item type fails this cast with a
        // ClassCastException.
        CategoryBean.Data data = (CategoryBean.Data) getItem(position);
        int res_type = (data.getType() != null && data.getType().equals("0")) ? 1
                : (data.getType() != null && data.getType().equals("1")) ? 2
                : (data.getType() != null && data.getType().equals("2")) ? 3
                : 4;
        return res_type;
    }

    /**
     * Must be greater than every value getItemViewType returns. Those values run from 1 to 4, so 5
     * keeps each in range and leaves index 0 unused. The list recycles a convertView only into
     * rows of the same type, which is why the holder fields filled for that type are present when
     * a view is reused.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Binds one row in two phases. First, only when no recycled view is given, it inflates the
     * layout for the row's type and caches the child views in a ViewHolder stored as the tag.
     * Then, on every call, it repaints those views from the item's current data. Because views are
     * reused, the second phase sets both the selected and the unselected look; otherwise a row
     * could keep the state it showed for another item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The type decides which layout is inflated and which holder fields get filled; the
            // fields for the other layouts stay null.
            int itemType = getItemViewType(position);
            switch (itemType) {
                case 1:
                    // View type 1 (data type "0"): a row with an icon, a name, a top image and a
                    // switch.
                    convertView = LayoutInflater.from(context).inflate(R.layout.skillfliter_item_layout, null);
                    holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_type);
                    holder.typeName = (TextView) convertView.findViewById(R.id.tv_skilltypename);
                    holder.topImage = (ImageView) convertView.findViewById(R.id.iv_top);
                    holder.checkSwitch = (CheckBox) convertView.findViewById(R.id.cb_checkswitch);
                    break;
                case 2:
                    // View type 2 (data type "1"): a section name plus a container that
                    // addSkillRows fills with skill rows.
                    convertView = LayoutInflater.from(context).inflate(R.layout.skillfliter_item_layout1, null);
                    holder.sectionName = (TextView) convertView.findViewById(R.id.tv_skilltypename);
                    holder.sectionIcon = (ImageView) convertView.findViewById(R.id.img_type);
                    holder.skillContainer = (LinearLayout) convertView.findViewById(R.id.ll_type);
                    holder.bottomImage = (ImageView) convertView.findViewById(R.id.iv_bottom);
                    break;
                case 3:
                    // View type 3 (data type "2"): three fixed play-type buttons, each a layout
                    // with its own text and icon.
                    convertView = LayoutInflater.from(context).inflate(R.layout.skillfliter_playtypeitem_layout, null);
                    holder.zaiwanLayout = (LinearLayout) convertView.findViewById(R.id.ll_zaiwan);
                    holder.qunwanLayout = (LinearLayout) convertView.findViewById(R.id.ll_qunwan);
                    holder.dnwLayout = (LinearLayout) convertView.findViewById(R.id.ll_dnw);
                    holder.zaiwanText = (TextView) convertView.findViewById(R.id.tv_zaiwan);
                    holder.qunwanText = (TextView) convertView.findViewById(R.id.tv_qunwan);
                    holder.dnwText = (TextView) convertView.findViewById(R.id.tv_dnw);
                    holder.zaiwanIcon = (ImageView) convertView.findViewById(R.id.iv_zaiwan);
                    holder.dnwIcon = (ImageView) convertView.findViewById(R.id.iv_dnw);
                    holder.zaiwanIcon = (ImageView) convertView.findViewById(R.id.iv_zaiwan);
                    holder.qunwanIcon = (ImageView) convertView.findViewById(R.id.iv_qunwan);
                    break;
                case 4:
                    // View type 4: a bare View with nothing bound to it. The binding branches
                    // below skip such items, since their type is none of "0", "1" or "2".
                    convertView = new View(context);
                    break;
            }
            // The holder travels with the view, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            // A recycled view already carries a holder for the same view type, set when it was
            // first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Same item that getItemViewType examined, made final so the listeners created below can
        // hold it.
        final CategoryBean.Data bean = (CategoryBean.Data) getItem(position);
        // Binding uses "0".equals(...) so a null type falls through every branch, which matches
        // view type 4.
        if("0".equals(bean.getType()))
        {
            holder.typeName.setText(bean.getSkillidname());//技能类别
            // Skill id "1" and "2" pick the two gender icons and hide the top image; "all" picks
            // the all icon and shows the top image; any other id sets neither.
            if("1".equals(bean.getSkillid()))//男生
            {
                holder.typeIcon.setBackgroundResource(R.drawable.man_icon);
                holder.topImage.setVisibility(View.GONE);
            }else if("2".equals(bean.getSkillid())){   //女生
                holder.typeIcon.setBackgroundResource(R.drawable.woman_icon);
                holder.topImage.setVisibility(View.GONE);
            }else if("all".equals(bean.getSkillid()))//全部
            {
                holder.typeIcon.setBackgroundResource(R.drawable.indextype_all);
                holder.topImage.setVisibility(View.VISIBLE);
            }
            // The switch's look comes only from its background, chosen from the item's ischecked
            // flag.
            if(bean.ischecked()) //开关是否选中
            {
                holder.checkSwitch.setBackgroundResource(R.drawable.switchopen_icon);
            }else{
                holder.checkSwitch.setBackgroundResource(R.drawable.switchclose_icon);
            }
            // A new listener bound to this bean replaces any earlier one, so a recycled switch
            // writes to the current item rather than to the one it last showed.
            holder.checkSwitch.setOnCheckedChangeListener(new TypeCheckListener2(this,bean));
        }else if("2".equals(bean.getType())){ //play type
            //在玩
            if(!bean.getSkills().get(0).ischecked())
            {
                // Play-type branch: getSkills() must hold at least three entries, and indexes 0, 1
                // and 2 drive the first, second and third buttons. Unchecked shows the unselected
                // background, opaque dark grey text and the plain icon; checked shows the selected
                // background, white text and the selected icon.
                holder.zaiwanLayout.setBackgroundResource(R.drawable.index_unselected_icon);
                holder.zaiwanText.setTextColor(0xff434343);
                holder.zaiwanIcon.setBackgroundResource(R.drawable.indextype_playing);
            }else{
                holder.zaiwanLayout.setBackgroundResource(R.drawable.index_select_icon);
                holder.zaiwanText.setTextColor(0xffffffff);
                holder.zaiwanIcon.setBackgroundResource(R.drawable.zaiwan_select_icon);
            }

            //群玩
            if(!bean.getSkills().get(1).ischecked())
            {
                // Same pattern for the second button, driven by skill 1.
                holder.qunwanLayout.setBackgroundResource(R.drawable.index_unselected_icon);
                holder.qunwanText.setTextColor(0xff434343);
                holder.qunwanIcon.setBackgroundResource(R.drawable.indextype_together);
            }else{
                holder.qunwanLayout.setBackgroundResource(R.drawable.index_select_icon);
                holder.qunwanText.setTextColor(0xffffffff);
                holder.qunwanIcon.setBackgroundResource(R.drawable.quwan_select_icon);
            }
            //点拨玩
            if(!bean.getSkills().get(2).ischecked())
            {
                // Same pattern for the third button, driven by skill 2.
                holder.dnwLayout.setBackgroundResource(R.drawable.index_unselected_icon);
                holder.dnwText.setTextColor(0xff434343);
                holder.dnwIcon.setBackgroundResource(R.drawable.indextype_teaching);
            }else{
                holder.dnwLayout.setBackgroundResource(R.drawable.index_select_icon);
                holder.dnwText.setTextColor(0xffffffff);
                holder.dnwIcon.setBackgroundResource(R.drawable.dnw_select_icon);
            }

            // Each button's tag is the holder, so its click listener can reach the matching text
            // and icon views through v.getTag() without a lookup.
            holder.zaiwanLayout.setTag(holder);
            // Listeners are rebuilt on each bind with the current bean, for the same recycling
            // reason as the switch above.
            holder.zaiwanLayout.setOnClickListener(new ZaiwanClickListener(this,bean));
            holder.qunwanLayout.setTag(holder);
            holder.qunwanLayout.setOnClickListener(new QunwanClickListener(this,bean));
            holder.dnwLayout.setTag(holder);
            holder.dnwLayout.setOnClickListener(new DnwClickListener(this,bean));
        }
        else if("1".equals(bean.getType()))
        {
            // Section branch: the name comes from the item, then its skills are laid out in rows.
            holder.sectionName.setText(bean.getSkillidname());
            // Clearing first matters because addSkillRows only appends; on a recycled view the
            // previous item's rows would otherwise stay above the new ones.
            holder.skillContainer.removeAllViews();
            addSkillRows(context,bean.getSkills(),holder.skillContainer);
        }
        // For view type 4 this is the bare View, returned with nothing bound.
        return convertView;
    }

    /**
     * Shared handler for every skill TextView made by addSkillRows. The tag is the Skills object
     * itself, so a click flips that object's ischecked flag and repaints the view to match. It
     * does not call notifyDataSetChanged, so only the tapped view changes until the next rebind.
     */
    @Override
    public void onClick(View v) {
        try{
            CategoryBean.Skills skill = (CategoryBean.Skills) v.getTag();
            // Only TextViews are repainted and toggled; for any other view nothing changes.
            if(v instanceof TextView)
            {
                TextView textView = (TextView) v;
                // Checked turns to unchecked, with dark grey text and the unselected background;
                // unchecked turns the other way, with white text and the selected background.
                if(skill.ischecked())
                {
                    textView.setTextColor(0xff434343);
                    textView.setBackgroundResource(R.drawable.index_unselected_icon);
                    skill.setIschecked(false);
                }else{
                    textView.setTextColor(0xffffffff);
                    textView.setBackgroundResource(R.drawable.index_select_icon);
                    skill.setIschecked(true);
                }
            }
        }catch(Exception ex){
            // Any failure here, such as a tag that is not a Skills, is printed and the click is
            // otherwise ignored.
            ex.printStackTrace();
        }
    }


    /**
     * Required by RippleState.RippleCompleteListener; both callbacks do nothing.
     */
    @Override
    public void onRippleStart() {

    }

    @Override
    public void onRippleEnd() {

    }

    /**
     * Appends one skillsec_item_layout row per four skills to linearLayout and fills tv_type1 to
     * tv_type4 with the skills' names in list order. Each filled TextView gets its Skills as tag,
     * this adapter as click listener, and colours from the skill's ischecked flag, the same two
     * looks onClick switches between. Nothing is removed here, so callers clear the container
     * first.
     */
    public void addSkillRows(Context context,List<CategoryBean.Skills> sklist,LinearLayout linearLayout)
    {
        try{
            int num,left;
            // A null or empty list adds no rows.
            if (sklist != null && sklist.size() > 0) {
                // The row count is the size divided by four, rounded up. Example: 10 skills give
                // 10 / 4 = 2 and 10 % 4 = 2, so num becomes 3; rows 0 and 1 take indexes 0 to 7
                // and the last row takes 8 and 9.
                num = sklist.size() / 4;
                left = sklist.size() % 4;
                if (left > 0) {
                    num = num + 1;
                }
                for (int i = 0; i < num; i++) {
                    // Inflated without a parent and then added to the container, so each row gets
                    // the container's default layout params.
                    rowView = LayoutInflater.from(context).inflate(R.layout.skillsec_item_layout, null);
                    linearLayout.addView(rowView);
                    // Every row but the last is full, so its four slots use indexes i * 4 + 0 to i
                    // * 4 + 3.
                    if (i != num - 1) // 前面数量整个排
                    {
                        TextView textView1, textView2, textView3, textView4;
                        textView1 = (TextView) rowView.findViewById(R.id.tv_type1);
                        textView2 = (TextView) rowView.findViewById(R.id.tv_type2);
                        textView3 = (TextView) rowView.findViewById(R.id.tv_type3);
                        textView4 = (TextView) rowView.findViewById(R.id.tv_type4);

                        // Names come from getSkillidname of each skill, in list order across the
                        // row.
                        textView1.setText(sklist.get(i * 4 + 0).getSkillidname());
                        textView2.setText(sklist.get(i * 4 + 1).getSkillidname());
                        textView3.setText(sklist.get(i * 4 + 2).getSkillidname());
                        textView4.setText(sklist.get(i * 4 + 3).getSkillidname());

                        // The tag links each view to its Skills object, which onClick reads back
                        // to toggle it.
                        textView1.setTag(sklist.get(i * 4 + 0));
                        textView2.setTag(sklist.get(i * 4 + 1));
                        textView3.setTag(sklist.get(i * 4 + 2));
                        textView4.setTag(sklist.get(i * 4 + 3));

                        // One adapter instance handles clicks for all the skill views.
                        textView1.setOnClickListener(this);
                        textView2.setOnClickListener(this);
                        textView3.setOnClickListener(this);
                        textView4.setOnClickListener(this);

                        // Selected slots get white text on the selected background; unselected
                        // slots get dark grey text on the unselected background.
                        if(sklist.get(i * 4 + 0).ischecked())
                        {
                            textView1.setTextColor(0xffffffff);
                            textView1.setBackgroundResource(R.drawable.index_select_icon);
                        }else{
                            textView1.setTextColor(0xff434343);
                            textView1.setBackgroundResource(R.drawable.index_unselected_icon);
                        }

                        if(sklist.get(i * 4 + 1).ischecked())
                        {
                            textView2.setTextColor(0xffffffff);
                            textView2.setBackgroundResource(R.drawable.index_select_icon);
                        }else{
                            textView2.setTextColor(0xff434343);
                            textView2.setBackgroundResource(R.drawable.index_unselected_icon);
                        }

                        if(sklist.get(i * 4 + 2).ischecked())
                        {
                            textView3.setTextColor(0xffffffff);
                            textView3.setBackgroundResource(R.drawable.index_select_icon);
                        }else{
                            textView3.setTextColor(0xff434343);
                            textView3.setBackgroundResource(R.drawable.index_unselected_icon);
                        }

                        if(sklist.get(i * 4 + 3).ischecked())
                        {
                            textView4.setTextColor(0xffffffff);
                            textView4.setBackgroundResource(R.drawable.index_select_icon);
                        }else{
                            textView4.setTextColor(0xff434343);
                            textView4.setBackgroundResource(R.drawable.index_unselected_icon);
                        }

                    } else if (i == num - 1) {
                        // The last row fills as many slots as left says. left 0 means the size is
                        // a multiple of four, so the last row is full too. Slots past the
                        // remainder are not touched and keep whatever the inflated layout gives
                        // them.
                        switch (left) {
                            case 0:
                                TextView text1, text2, text3, text4;
                                text1 = (TextView) rowView
                                        .findViewById(R.id.tv_type1);
                                text2 = (TextView) rowView
                                        .findViewById(R.id.tv_type2);
                                text3 = (TextView) rowView
                                        .findViewById(R.id.tv_type3);
                                text4 = (TextView) rowView
                                        .findViewById(R.id.tv_type4);
                                text1.setText(sklist.get(i * 4 + 0).getSkillidname());
                                text2.setText(sklist.get(i * 4 + 1).getSkillidname());
                                text3.setText(sklist.get(i * 4 + 2).getSkillidname());
                                text4.setText(sklist.get(i * 4 + 3).getSkillidname());

                                text1.setTag(sklist.get(i * 4 + 0));
                                text2.setTag(sklist.get(i * 4 + 1));
                                text3.setTag(sklist.get(i * 4 + 2));
                                text4.setTag(sklist.get(i * 4 + 3));

                                text1.setOnClickListener(this);
                                text2.setOnClickListener(this);
                                text3.setOnClickListener(this);
                                text4.setOnClickListener(this);

                                if(sklist.get(i * 4 + 0).ischecked())
                                {
                                    text1.setTextColor(0xffffffff);
                                    text1.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    text1.setTextColor(0xff434343);
                                    text1.setBackgroundResource(R.drawable.index_unselected_icon);
                                }

                                if(sklist.get(i * 4 + 1).ischecked())
                                {
                                    text2.setTextColor(0xffffffff);
                                    text2.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    text2.setTextColor(0xff434343);
                                    text2.setBackgroundResource(R.drawable.index_unselected_icon);
                                }

                                if(sklist.get(i * 4 + 2).ischecked())
                                {
                                    text3.setTextColor(0xffffffff);
                                    text3.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    text3.setTextColor(0xff434343);
                                    text3.setBackgroundResource(R.drawable.index_unselected_icon);
                                }

                                if(sklist.get(i * 4 + 3).ischecked())
                                {
                                    text4.setTextColor(0xffffffff);
                                    text4.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    text4.setTextColor(0xff434343);
                                    text4.setBackgroundResource(R.drawable.index_unselected_icon);
                                }
                                break;
                            // One skill remains, so only tv_type1 is filled, from index i * 4.
                            // Example: 9 skills give num 3 and left 1, so index 8 goes here.
                            case 1:
                                TextView text;
                                text = (TextView) rowView
                                        .findViewById(R.id.tv_type1);
                                text.setText(sklist.get(i * 4 + 0).getSkillidname());
                                text.setTag(sklist.get(i * 4 + 0));
                                text.setOnClickListener(this);
                                if(sklist.get(i * 4 + 0).ischecked())
                                {
                                    text.setTextColor(0xffffffff);
                                    text.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    text.setTextColor(0xff434343);
                                    text.setBackgroundResource(R.drawable.index_unselected_icon);
                                }
                                break;
                            // Two skills remain: tv_type1 and tv_type2 take indexes i * 4 and i *
                            // 4 + 1.
                            case 2:
                                TextView textView1, textView2;
                                textView1 = (TextView) rowView.findViewById(R.id.tv_type1);
                                textView2 = (TextView) rowView.findViewById(R.id.tv_type2);
                                textView1.setText(sklist.get(i * 4 + 0).getSkillidname());
                                textView2.setText(sklist.get(i * 4 + 1).getSkillidname());
                                textView1.setTag(sklist.get(i * 4 + 0));
                                textView2.setTag(sklist.get(i * 4 + 1));
                                textView1.setOnClickListener(this);
                                textView2.setOnClickListener(this);
                                if(sklist.get(i * 4 + 0).ischecked())
                                {
                                    textView1.setTextColor(0xffffffff);
                                    textView1.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    textView1.setTextColor(0xff434343);
                                    textView1.setBackgroundResource(R.drawable.index_unselected_icon);
                                }

                                if(sklist.get(i * 4 + 1).ischecked())
                                {
                                    textView2.setTextColor(0xffffffff);
                                    textView2.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    textView2.setTextColor(0xff434343);
                                    textView2.setBackgroundResource(R.drawable.index_unselected_icon);
                                }
                                break;
                            // Three skills remain: tv_type1 to tv_type3 take indexes i * 4 to i *
                            // 4 + 2. Example: 7 skills give num 2 and left 3, so row 1 shows
                            // indexes 4, 5 and 6.
                            case 3:
                                TextView textView11, textView22, textView33;
                                textView11 = (TextView) rowView.findViewById(R.id.tv_type1);
                                textView22 = (TextView) rowView.findViewById(R.id.tv_type2);
                                textView33 = (TextView) rowView.findViewById(R.id.tv_type3);
                                textView11.setText(sklist.get(i * 4 + 0).getSkillidname());
                                textView22.setText(sklist.get(i * 4 + 1).getSkillidname());
                                textView33.setText(sklist.get(i * 4 + 2).getSkillidname());
                                textView11.setTag(sklist.get(i * 4 + 0));
                                textView22.setTag(sklist.get(i * 4 + 1));
                                textView33.setTag(sklist.get(i * 4 + 2));
                                textView11.setOnClickListener(this);
                                textView22.setOnClickListener(this);
                                textView33.setOnClickListener(this);
                                if(sklist.get(i * 4 + 0).ischecked())
                                {
                                    textView11.setTextColor(0xffffffff);
                                    textView11.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    textView11.setTextColor(0xff434343);
                                    textView11.setBackgroundResource(R.drawable.index_unselected_icon);
                                }

                                if(sklist.get(i * 4 + 1).ischecked())
                                {
                                    textView22.setTextColor(0xffffffff);
                                    textView22.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    textView22.setTextColor(0xff434343);
                                    textView22.setBackgroundResource(R.drawable.index_unselected_icon);
                                }

                                if(sklist.get(i * 4 + 2).ischecked())
                                {
                                    textView33.setTextColor(0xffffffff);
                                    textView33.setBackgroundResource(R.drawable.index_select_icon);
                                }else{
                                    textView33.setTextColor(0xff434343);
                                    textView33.setBackgroundResource(R.drawable.index_unselected_icon);
                                }
                                break;
                            default:
                                break;
                        }
                        if (left == 0) {
                            switch (sklist.size()) {
                                case 4:
                                    TextView textView1, textView2, textView3, textView4;
                                    textView1 = (TextView) rowView.findViewById(R.id.tv_type1);
                                    textView2 = (TextView) rowView.findViewById(R.id.tv_type2);
                                    textView3 = (TextView) rowView.findViewById(R.id.tv_type3);
                                    textView4 = (TextView) rowView.findViewById(R.id.tv_type4);

                                    textView1.setText(sklist.get(i * 4 + 0).getSkillidname());
                                    textView2.setText(sklist.get(i * 4 + 1).getSkillidname());
                                    textView3.setText(sklist.get(i * 4 + 2).getSkillidname());
                                    textView4.setText(sklist.get(i * 4 + 3).getSkillidname());

                                    textView1.setTag(sklist.get(i * 4 + 0));
                                    textView2.setTag(sklist.get(i * 4 + 1));
                                    textView3.setTag(sklist.get(i * 4 + 2));
                                    textView4.setTag(sklist.get(i * 4 + 3));

                                    textView1.setOnClickListener(this);
                                    textView2.setOnClickListener(this);
                                    textView3.setOnClickListener(this);
                                    textView4.setOnClickListener(this);

                                    if(sklist.get(i * 4 + 0).ischecked())
                                    {
                                        textView1.setTextColor(0xffffffff);
                                        textView1.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView1.setTextColor(0xff434343);
                                        textView1.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }

                                    if(sklist.get(i * 4 + 1).ischecked())
                                    {
                                        textView2.setTextColor(0xffffffff);
                                        textView2.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView2.setTextColor(0xff434343);
                                        textView2.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }

                                    if(sklist.get(i * 4 + 2).ischecked())
                                    {
                                        textView3.setTextColor(0xffffffff);
                                        textView3.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView3.setTextColor(0xff434343);
                                        textView3.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }

                                    if(sklist.get(i * 4 + 3).ischecked())
                                    {
                                        textView4.setTextColor(0xffffffff);
                                        textView4.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView4.setTextColor(0xff434343);
                                        textView4.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }
                                    break;
                                case 3:
                                    TextView textView11, textView22, textView33;
                                    textView11 = (TextView) rowView.findViewById(R.id.tv_type1);
                                    textView22 = (TextView) rowView.findViewById(R.id.tv_type2);
                                    textView33 = (TextView) rowView.findViewById(R.id.tv_type3);
                                    textView11.setText(sklist.get(i * 4 + 0).getSkillidname());
                                    textView22.setText(sklist.get(i * 4 + 1).getSkillidname());
                                    textView33.setText(sklist.get(i * 4 + 2).getSkillidname());
                                    textView11.setTag(sklist.get(i * 4 + 0));
                                    textView22.setTag(sklist.get(i * 4 + 1));
                                    textView33.setTag(sklist.get(i * 4 + 2));
                                    textView11.setOnClickListener(this);
                                    textView22.setOnClickListener(this);
                                    textView33.setOnClickListener(this);
                                    if(sklist.get(i * 4 + 0).ischecked())
                                    {
                                        textView11.setTextColor(0xffffffff);
                                        textView11.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView11.setTextColor(0xff434343);
                                        textView11.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }

                                    if(sklist.get(i * 4 + 1).ischecked())
                                    {
                                        textView22.setTextColor(0xffffffff);
                                        textView22.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView22.setTextColor(0xff434343);
                                        textView22.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }

                                    if(sklist.get(i * 4 + 2).ischecked())
                                    {
                                        textView33.setTextColor(0xffffffff);
                                        textView33.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView33.setTextColor(0xff434343);
                                        textView33.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }
                                    break;
                                case 2:
                                    TextView textView111, textView222;
                                    textView111 = (TextView) rowView.findViewById(R.id.tv_type1);
                                    textView222 = (TextView) rowView.findViewById(R.id.tv_type2);
                                    textView111.setText(sklist.get(i * 4 + 0).getSkillidname());
                                    textView222.setText(sklist.get(i * 4 + 1).getSkillidname());
                                    textView111.setTag(sklist.get(i * 4 + 0));
                                    textView222.setTag(sklist.get(i * 4 + 1));
                                    textView111.setOnClickListener(this);
                                    textView222.setOnClickListener(this);
                                    if(sklist.get(i * 4 + 0).ischecked())
                                    {
                                        textView111.setTextColor(0xffffffff);
                                        textView111.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView111.setTextColor(0xff434343);
                                        textView111.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }

                                    if(sklist.get(i * 4 + 1).ischecked())
                                    {
                                        textView222.setTextColor(0xffffffff);
                                        textView222.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        textView222.setTextColor(0xff434343);
                                        textView222.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }
                                    break;
                                case 1:
                                    TextView tt = (TextView) rowView
                                            .findViewById(R.id.tv_type1);
                                    tt.setText(sklist.get(i * 4 + 0).getSkillidname());
                                    tt.setTag(sklist.get(i * 4 + 0));
                                    tt.setOnClickListener(this);
                                    if(sklist.get(i * 4 + 0).ischecked())
                                    {
                                        tt.setTextColor(0xffffffff);
                                        tt.setBackgroundResource(R.drawable.index_select_icon);
                                    }else{
                                        tt.setTextColor(0xff434343);
                                        tt.setBackgroundResource(R.drawable.index_unselected_icon);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            // Errors while building rows, such as a null view from findViewById, are printed; rows
            // added before the failure stay in the container.
            e.printStackTrace();
        }
    }

    /**
     * Caches the child views of one row. Which fields are set depends on the layout chosen in
     * getView; the rest stay null. It is static, so it holds no reference to the adapter, and the
     * play-type listeners read it back from the button tags.
     */
    public static class ViewHolder {
        //skillfliter_item_layout
        ImageView typeIcon,topImage;
        TextView typeName;
        CheckBox checkSwitch;

        //skillfliter_item_layout1
        TextView sectionName;
        ImageView sectionIcon,bottomImage;
        /**
         * Receives the rows built by addSkillRows for section items.
         */
        LinearLayout skillContainer;

        //skillfliter_playtypeitem_layout
        LinearLayout zaiwanLayout,qunwanLayout,dnwLayout;
        TextView zaiwanText,qunwanText,dnwText;
        /**
         * Swapped between plain and selected images by getView and by the play-type listeners.
         */
        ImageView zaiwanIcon,dnwIcon,qunwanIcon;
    }
}
