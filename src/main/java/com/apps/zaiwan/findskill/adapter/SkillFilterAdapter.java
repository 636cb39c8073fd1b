/*
 * Builds the rows of a filter list from TypeBean entries. getItemViewType maps each bean's type
 * string to a layout choice. getView inflates a row or reuses a recycled one, then fills in the
 * name, the icon and the switch image; for type "1" it also rebuilds a grid of sub-item labels
 * through addTypeItems. The adapter is the click listener for every sub-item label: onClick flips
 * the TypeItem stored in the label's tag and recolors the label. Switch changes go through
 * TypeCheckListener, which writes the bean's check flag and calls notifyDataSetChanged, so getView
 * runs again and shows or hides the grid from that flag. Beans are read with getItem and cast, so
 * the items must be TypeBean instances.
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

import com.apps.zaiwan.findskill.model.TypeBean;
import com.zw.apps.zaiwan.R;

import java.util.List;

public class SkillFilterAdapter extends com.handmark.pulltorefresh.library.internal.g implements View.OnClickListener{
    /**
     * Used to inflate layouts and look up colors in getView, addTypeItems and onClick.
     */
    private Context context;

    /**
     * The same Context goes to the superclass constructor and into the field above.
     */
    public SkillFilterAdapter(Context c) {
        super(c);
        this.context = c;
    }


    /**
     * Maps type "2" to 1, "1" to 2, "3" to 3, and anything else to 4, including "0" and a null
     * type. A null type compares false in each equals call, so it reaches 4 rather than throwing.
     * Only the value 1 picks a different layout in getView.
     */
    @Override
    public int getItemViewType(int position) {
        TypeBean sb = (TypeBean) getItem(position);
        if ("2".equals(sb.getType())) {
            return 1;
        } else if ("1".equals(sb.getType())) {
            return 2;
        } else if ("3".equals(sb.getType())) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Must be larger than the highest value getItemViewType returns, which is 4, so that recycled
     * rows are pooled per type. The value 0 is never returned.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only when no recycled row is passed in. A recycled convertView was
        // made for the same view type, so its stored holder matches its layout.
        if (convertView == null) {
            holder = new ViewHolder();
            // The sex layout (view type 1) is inflated for type "2"; every other view type gets the
            // sub-item layout, which is the only one that fills typeContainer.
            switch (getItemViewType(position)) {
                case 1:
                    //性别选择
                    convertView = LayoutInflater.from(context).inflate(R.layout.skillfliter_sexitem_layout, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_skilltypename);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.img_type);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkswitch);
                    holder.bottomIcon = (ImageView) convertView.findViewById(R.id.iv_bottom);
                    break;
                case 2:
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.skillfliter_item_layout1, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_skilltypename);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.img_type);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkswitch);
                    holder.typeContainer = (LinearLayout) convertView.findViewById(R.id.ll_type);
                    holder.bottomIcon = (ImageView) convertView.findViewById(R.id.iv_bottom);
                    break;

            }

            // The holder is kept in the view's tag so later calls that get this view back as
            // convertView can skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is read again here because the binding below runs for both new and recycled
        // rows.
        TypeBean sb = (TypeBean) getItem(position);
        holder.nameView.setText(sb.getName());
        // Type "0" rows take their icon from checkid, and "girl" is the only value that shows
        // bottomIcon. A checkid other than man, girl or all leaves the icon and bottomIcon as they
        // already were.
        if ("0".equals(sb.getType())) {
            if ("man".equals(sb.getCheckid())) {
                holder.iconView.setBackgroundResource(R.drawable.man_icon);
                holder.bottomIcon.setVisibility(View.GONE);
            } else if ("girl".equals(sb.getCheckid())) {
                holder.iconView.setBackgroundResource(R.drawable.woman_icon);
                holder.bottomIcon.setVisibility(View.VISIBLE);
            } else if ("all".equals(sb.getCheckid())) {
                holder.iconView.setBackgroundResource(R.drawable.indextype_all);
                holder.bottomIcon.setVisibility(View.GONE);
            }
        } else if ("1".equals(sb.getType())) {
            // Type "1" rows choose one of three icons by checkid, and only "dnw" shows bottomIcon.
            if ("zaiwan".equals(sb.getCheckid())) {
                holder.iconView.setBackgroundResource(R.drawable.indextype_playing);
                holder.bottomIcon.setVisibility(View.GONE);
            } else if ("qunwan".equals(sb.getCheckid())) {
                holder.bottomIcon.setVisibility(View.GONE);
                holder.iconView.setBackgroundResource(R.drawable.indextype_together);
            } else if ("dnw".equals(sb.getCheckid())) {
                holder.bottomIcon.setVisibility(View.VISIBLE);
                holder.iconView.setBackgroundResource(R.drawable.indextype_teaching);
            }

            // The container is cleared first because a recycled row still holds the label rows of
            // the bean it showed before. Without this, addTypeItems would append a second grid
            // below the old one.
            holder.typeContainer.removeAllViews();
            addTypeItems(context, sb.getTypeItemList(), holder.typeContainer);
        }
        // The switch is drawn by swapping its background rather than by the CheckBox's own checked
        // state, so the bean's ischeck flag decides what the user sees. For type "1" the same flag
        // also shows or hides the sub-item grid. The typeContainer calls are limited to type "1"
        // because the sex layout used for type "2" leaves that field null.
        if (sb.ischeck()) {
            holder.checkBox.setBackgroundResource(R.drawable.switchopen_icon);
            if ("1".equals(sb.getType())) {
                holder.typeContainer.setVisibility(View.VISIBLE);
            }
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.switchclose_icon);
            if ("1".equals(sb.getType())) {
                holder.typeContainer.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind, so a recycled CheckBox reports to the bean it
        // now shows rather than to the one it showed before.
        holder.checkBox.setOnCheckedChangeListener(new TypeCheckListener(this, sb));
        return convertView;
    }



    /**
     * Holds the row that addTypeItems inflated most recently. Only addTypeItems writes and reads
     * it, one row at a time.
     */
    private View rowView;
    /**
     * Handles taps on the sub-item labels that addTypeItems wires up. Each label's tag is the
     * TypeItem it shows, so toggling the flag here changes the data the next grid rebuild reads.
     * Checked labels get btncolor and unchecked ones get fontcolor.
     */
    @Override
    public void onClick(View v) {
        TypeBean.TypeItem t=(TypeBean.TypeItem)v.getTag();
        // Every view that addTypeItems registers is a TextView, so this branch runs for each of
        // them.
        if(v instanceof TextView){
            TextView tv=(TextView)v;
            if(t.ischecked()){
                tv.setTextColor(context.getResources().getColor(R.color.fontcolor));
                t.setIschecked(false);
            }else{
                tv.setTextColor(context.getResources().getColor(R.color.btncolor));
                t.setIschecked(true);
            }
        }
    }

    /**
     * Caches the child views of one row. typeContainer is set only by the sub-item layout branch,
     * so it stays null in rows inflated from the sex layout.
     */
    public static class ViewHolder {

        TextView nameView;
        ImageView iconView;
        CheckBox checkBox;
        LinearLayout typeContainer;
        ImageView bottomIcon;
    }

    // Lays out the sub-items in rows of four; the last row only fills as many cells as items remain
    public void addTypeItems(Context context, List<TypeBean.TypeItem> data, LinearLayout container) {
        // Any exception thrown while building rows is printed and swallowed, and rows already
        // added to the container stay there. A null or empty list adds nothing, which leaves the
        // container empty after getView's removeAllViews.
        try {
            if(data!=null&&data.size()>0){
                // The row count is size / 4 rounded up. For example, 10 items give 10 / 4 = 2 full
                // rows and left = 2, so data_count becomes 3.
                int one_size=4;
                int data_count = data.size() / one_size;
                int left = data.size() % one_size;
                if (left > 0) {
                    data_count = data_count + 1;
                }
                // Item k of row i sits at index i*4 + k, so row 0 takes items 0 to 3 and row 1
                // takes items 4 to 7.
                for (int i = 0; i < data_count; i++) {
                    rowView= LayoutInflater.from(context).inflate(R.layout.skillsec_item_layout, null);
                    // The row is added before its labels are filled in; its cells are found by the
                    // fixed ids tv_type1 to tv_type4.
                    container.addView(rowView);
                    // Every row before the last is full, so all four cells get an item.
                    if(i!=data_count-1){
                        TextView tv1=(TextView)rowView.findViewById(R.id.tv_type1);
                        TextView tv2=(TextView)rowView.findViewById(R.id.tv_type2);
                        TextView tv3 =(TextView)rowView.findViewById(R.id.tv_type3);
                        TextView tv4=(TextView)rowView.findViewById(R.id.tv_type4);
                        tv1.setText(data.get(i*4+0).getName());
                        tv2.setText(data.get(i*4+1).getName());
                        tv3.setText(data.get(i*4+2).getName());
                        tv4.setText(data.get(i*4+3).getName());
                        // The tag ties each label to its TypeItem; onClick reads it back from the
                        // clicked view.
                        tv1.setTag(data.get(i*4+0));
                        tv2.setTag(data.get(i*4+1));
                        tv3.setTag(data.get(i*4+2));
                        tv4.setTag(data.get(i*4+3));
                        tv1.setOnClickListener(this);
                        tv2.setOnClickListener(this);
                        tv3.setOnClickListener(this);
                        tv4.setOnClickListener(this);
                        // Colors are recomputed from ischecked on every rebuild, so a label tapped
                        // earlier keeps its highlight when getView runs again.
                        if(data.get(i*4+0).ischecked()){//初始化设置
                            tv1.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                        }else{
                            tv1.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                        }
                        if(data.get(i*4+1).ischecked()){
                            tv2.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                        }else{
                            tv2.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                        }
                        if(data.get(i*4+2).ischecked()){
                            tv3.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                        }else{
                            tv3.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                        }
                        if(data.get(i*4+3).ischecked()){
                            tv4.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                        }else{
                            tv4.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                        }
                    }else if(i==data_count-1){
                        // A left of 1 to 3 is the number of cells the last row fills, starting
                        // from tv_type1.
                        if (left == 1) {
                            TextView tv1 = (TextView) rowView
                                    .findViewById(R.id.tv_type1);
                            tv1.setText(data.get(i*4+0)
                                    .getName());
                            tv1.setTag(data.get(i*4+0));
                            tv1.setOnClickListener(this);
                            if(data.get(i*4+0).ischecked()){
                                tv1.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                            }else{
                                tv1.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                            }
                        } else if (left == 2) {
                            TextView tv1=(TextView)rowView.findViewById(R.id.tv_type1);
                            TextView tv2=(TextView)rowView.findViewById(R.id.tv_type2);
                            tv1.setText(data.get(i*4+0).getName());
                            tv2.setText(data.get(i*4+1).getName());
                            tv1.setTag(data.get(i*4+0));
                            tv2.setTag(data.get(i*4+1));
                            tv1.setOnClickListener(this);
                            tv2.setOnClickListener(this);
                            if(data.get(i*4+0).ischecked()){
                                tv1.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                            }else{
                                tv1.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                            }
                            if(data.get(i*4+1).ischecked()){
                                tv2.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                            }else{
                                tv2.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                            }
                        } else if (left== 3) {
                            TextView tv1=(TextView)rowView.findViewById(R.id.tv_type1);
                            TextView tv2=(TextView)rowView.findViewById(R.id.tv_type2);
                            TextView tv3=(TextView)rowView.findViewById(R.id.tv_type3);
                            tv1.setText(data.get(i*4+0).getName());
                            tv2.setText(data.get(i*4+1).getName());
                            tv3.setText(data.get(i*4+2).getName());
                            tv1.setTag(data.get(i*4+0));
                            tv2.setTag(data.get(i*4+1));
                            tv3.setTag(data.get(i*4+2));
                            tv1.setOnClickListener(this);
                            tv2.setOnClickListener(this);
                            tv3.setOnClickListener(this);
                            if(data.get(i*4+0).ischecked()){
                                tv1.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                            }else{
                                tv1.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                            }
                            if(data.get(i*4+1).ischecked()){
                                tv2.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                            }else{
                                tv2.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                            }
                            if(data.get(i*4+2).ischecked()){
                                tv3.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                            }else{
                                tv3.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                            }
                        }
                        // When the size is a multiple of four, the last row is full. For example,
                        // with 8 items i = 1 and 8 - 1*4 = 4, so the case 4 branch fills items 4
                        // to 7.
                        if(left==0){
                            // number of items left for this last row
                            switch (data.size() - i * one_size) {
                                case 1: {//余数为1

                                    TextView tv1 = (TextView) rowView
                                            .findViewById(R.id.tv_type1);
                                    tv1.setText(data.get(i*4+0)
                                            .getName());
                                    tv1.setTag(data.get(i*4+0));
                                    tv1.setOnClickListener(this);
                                    if(data.get(i*4+0).ischecked()){
                                       tv1.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv1.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                }
                                break;

                                case 2: {//余数为2
                                    TextView tv1 = (TextView) rowView
                                            .findViewById(R.id.tv_type1);
                                    TextView tv2 = (TextView) rowView
                                            .findViewById(R.id.tv_type2);
                                    tv1.setText(data.get(i*4+0)
                                            .getName());
                                    tv2.setText(data.get(i*4+1)
                                            .getName());
                                    tv1.setTag(data.get(i*4+0));
                                    tv2.setTag(data.get(i*4+1));
                                    tv1.setOnClickListener(this);
                                    tv2.setOnClickListener(this);
                                    if(data.get(i*4+0).ischecked()){
                                        tv1.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv1.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                    if(data.get(i*4+1).ischecked()){
                                        tv2.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv2.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                }
                                break;

                                case 3: {//余数为3
                                    TextView tv1 = (TextView) rowView
                                            .findViewById(R.id.tv_type1);
                                    TextView tv2 = (TextView) rowView
                                            .findViewById(R.id.tv_type2);
                                    TextView tv3 = (TextView) rowView
                                            .findViewById(R.id.tv_type3);
                                    tv1.setText(data.get(i*4+0)
                                            .getName());
                                    tv2.setText(data.get(i*4+1)
                                            .getName());
                                    tv3.setText(data.get(i*4+2)
                                            .getName());
                                    tv1.setTag(data.get(i*4+0));
                                    tv2.setTag(data.get(i*4+1));
                                    tv3.setTag(data.get(i*4+2));
                                    tv1.setOnClickListener(this);
                                    tv2.setOnClickListener(this);
                                    tv3.setOnClickListener(this);
                                    if(data.get(i*4+0).ischecked()){
                                        tv1.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv1.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                    if(data.get(i*4+1).ischecked()){
                                        tv2.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv2.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                    if(data.get(i*4+2).ischecked()){
                                        tv3.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv3.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                }
                                break;

                                // Applies the same wiring as a full middle row, for a last row
                                // that holds exactly four items.
                                case 4: {//余数为0
                                    TextView tv1 = (TextView) rowView.findViewById(R.id.tv_type1);
                                    TextView tv2 = (TextView) rowView.findViewById(R.id.tv_type2);
                                    TextView tv3 = (TextView) rowView.findViewById(R.id.tv_type3);
                                    TextView tv4 = (TextView) rowView.findViewById(R.id.tv_type4);
                                    tv1.setText(data.get(i*4+0).getName());
                                    tv2.setText(data.get(i*4+1).getName());
                                    tv3.setText(data.get(i*4+2).getName());
                                    tv4.setText(data.get(i*4+3).getName());
                                    tv1.setTag(data.get(i*4+0));
                                    tv2.setTag(data.get(i*4+1));
                                    tv3.setTag(data.get(i*4+2));
                                    tv4.setTag(data.get(i*4+3));
                                    tv1.setOnClickListener(this);
                                    tv2.setOnClickListener(this);
                                    tv3.setOnClickListener(this);
                                    tv4.setOnClickListener(this);
                                    if(data.get(i*4+0).ischecked()){
                                        tv1.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv1.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                    if(data.get(i*4+1).ischecked()){
                                        tv2.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv2.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                    if(data.get(i*4+2).ischecked()){
                                        tv3.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv3.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                    if(data.get(i*4+3).ischecked()){
                                        tv4.setTextColor(this.context.getResources().getColor(R.color.btncolor));
                                    }else{
                                        tv4.setTextColor(this.context.getResources().getColor(R.color.fontcolor));
                                    }
                                }
                                break;

                                default:
                                    break;
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
