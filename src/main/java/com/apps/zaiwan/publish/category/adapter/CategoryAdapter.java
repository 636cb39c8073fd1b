/*
 * Builds one list row per skill category: the category name on top and, below it, that category's
 * skills in rows of three cells, each with an icon and a name. getView keeps the name view and
 * grid container in a holder stored in the row's tag, but it empties the grid and inflates fresh
 * skill rows on every bind. Each filled cell stores its CategoryBean.Skills object as its view
 * tag. The three click listener classes read that tag back and pass the skill to onSkillSelected
 * on the context, cast to CategoryActivity, so the constructor must receive that activity.
 */
package com.apps.zaiwan.publish.category.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.zaiwan.publish.category.model.CategoryBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

import java.util.List;

public class CategoryAdapter extends g<CategoryBean.Data> {

    /**
     * Package-visible so the click listeners can reach it; they cast it to CategoryActivity, which
     * throws ClassCastException for any other Context.
     */
    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public CategoryAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        // Holder pattern: the first bind inflates the row and caches its two views in the tag, and
        // a recycled view gets them back from the tag without calling findViewById again.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = this.inflater.inflate(R.layout.skill_category_item_layout, null);
            holder.skillGrid = (LinearLayout) convertView.findViewById(R.id.ll_skill_grid);
            holder.categoryName = (TextView) convertView.findViewById(R.id.tv_skill_category_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        CategoryBean.Data data = getItem(position);

        // An empty name clears the TextView, so a recycled row does not keep the text it
        // already held.
        if (!TextUtils.isEmpty(data.getSkillidname())) {
            holder.categoryName.setText(data.getSkillidname());
        } else {
            holder.categoryName.setText("");
        }
        List<CategoryBean.Skills> list = data.getSkills();

        // three skills per row
        int rows = 0;
        // Ceiling division by 3: 7 skills give 7/3 + 1 = 3 rows and 6 give exactly 2. A null or
        // empty list leaves rows at 0, so the loop below adds nothing.
        if (null != list && list.size() > 0) {
            if (list.size() % 3 == 0) {
                rows = list.size() / 3;
            } else {
                rows = list.size() / 3 + 1;
            }
        }
        // Removing the old skill rows first matters because the holder is reused; without it a
        // recycled row would keep the previous category's rows and grow on each bind.
        holder.skillGrid.removeAllViews();
        for (int i = 0; i < rows; i++) {
            // Row i shows the skills at indexes 3i, 3i+1 and 3i+2; for example, row 1 shows items
            // 3, 4 and 5.
            View child_view = this.inflater.inflate(R.layout.skill_category_item, null);
            LinearLayout gridParent = (LinearLayout) child_view.findViewById(R.id.ll_grid_parent);
            holder.skillGrid.addView(gridParent);
            LinearLayout gridItem1 = (LinearLayout) child_view.findViewById(R.id.ll_grid_item1);
            ImageView icon1 = (ImageView) child_view.findViewById(R.id.iv_grid_icon1);
            TextView skillname1 = (TextView) child_view.findViewById(R.id.tv_grid_skillname1);

            LinearLayout gridItem2 = (LinearLayout) child_view.findViewById(R.id.ll_grid_item2);
            ImageView icon2 = (ImageView) child_view.findViewById(R.id.iv_grid_icon2);
            TextView skillname2 = (TextView) child_view.findViewById(R.id.tv_grid_skillname2);

            LinearLayout gridItem3 = (LinearLayout) child_view.findViewById(R.id.ll_grid_item3);
            ImageView icon3 = (ImageView) child_view.findViewById(R.id.iv_grid_icon3);
            TextView skillname3 = (TextView) child_view.findViewById(R.id.tv_grid_skillname3);

            // A cell is filled only if its index exists. Otherwise it is set INVISIBLE rather than
            // GONE, so it still takes its width and the cells of a short last row line up with the
            // rows above. With 7 skills, row 2 fills cell 1 with item 6 and hides cells 2 and 3.
            if (list.size() > i * 3) {
                // This tag is what the click listener reads and hands to onSkillSelected.
                gridItem1.setTag(list.get(i * 3));
                gridItem1.setVisibility(View.VISIBLE);
                // A selected skill shows its icon2 URL with btncolor text, and an unselected one
                // shows icon1 with fontcolor.
                if (list.get(i * 3).isSelect()) {
                    imageLoader.displayImage(list.get(i * 3).getIcon2(), icon1);
                    skillname1.setTextColor(context.getResources().getColor(R.color.btncolor));
                } else {
                    imageLoader.displayImage(list.get(i * 3).getIcon1(), icon1);
                    skillname1.setTextColor(context.getResources().getColor(R.color.fontcolor));
                }
                skillname1.setText(list.get(i * 3).getSkillidname());
                // A new listener is created for each cell on every bind, and it finds its skill
                // only through the clicked view's tag.
                gridItem1.setOnClickListener(new FirstSkillClickListener(this));
            } else {
                gridItem1.setVisibility(View.INVISIBLE);
            }

            // Same rule for the second cell, index 3i + 1.
            if (list.size() > i * 3 + 1) {
                gridItem2.setTag(list.get(i * 3 + 1));
                gridItem2.setVisibility(View.VISIBLE);
                if (list.get(i * 3 + 1).isSelect()) {
                    imageLoader.displayImage(list.get(i * 3 + 1).getIcon2(), icon2);
                    skillname2.setTextColor(context.getResources().getColor(R.color.btncolor));
                } else {
                    imageLoader.displayImage(list.get(i * 3 + 1).getIcon1(), icon2);
                    skillname2.setTextColor(context.getResources().getColor(R.color.fontcolor));
                }
                skillname2.setText(list.get(i * 3 + 1).getSkillidname());
                gridItem2.setOnClickListener(new SecondSkillClickListener(this));
            } else {
                gridItem2.setVisibility(View.INVISIBLE);
            }

            // Same rule for the third cell, index 3i + 2.
            if (list.size() > i * 3 + 2) {
                gridItem3.setTag(list.get(i * 3 + 2));
                gridItem3.setVisibility(View.VISIBLE);
                if (list.get(i * 3 + 2).isSelect()) {
                    imageLoader.displayImage(list.get(i * 3 + 2).getIcon2(), icon3);
                    skillname3.setTextColor(context.getResources().getColor(R.color.btncolor));
                } else {
                    imageLoader.displayImage(list.get(i * 3 + 2).getIcon1(), icon3);
                    skillname3.setTextColor(context.getResources().getColor(R.color.fontcolor));
                }
                skillname3.setText(list.get(i * 3 + 2).getSkillidname());
                gridItem3.setOnClickListener(new ThirdSkillClickListener(this));
            } else {
                gridItem3.setVisibility(View.INVISIBLE);
            }

        }
        return convertView;
    }

    /**
     * Holds only the name view and the grid container, because the per-skill cell views are
     * rebuilt on each bind and never cached.
     */
    class CategoryViewHolder {
        public TextView categoryName;
        public LinearLayout skillGrid;
    }

}
