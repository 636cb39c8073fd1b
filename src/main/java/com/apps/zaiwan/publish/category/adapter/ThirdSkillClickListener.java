/*
 * Forwards a click on the third skill cell of a row: the view's tag, set by CategoryAdapter to
 * that cell's CategoryBean.Skills, goes to CategoryActivity.onSkillSelected.
 */
package com.apps.zaiwan.publish.category.adapter;

import android.view.View;

import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.category.model.CategoryBean;

class ThirdSkillClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;

    ThirdSkillClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CategoryBean.Skills item = (CategoryBean.Skills) v.getTag();
        ((CategoryActivity) adapter.context).onSkillSelected(item);
    }
}
