/*
 * Bridges a like tap from SkillListAdapter to MyShowFragment: it stores the row's holder, id and
 * data on the fragment, then sends the "praise" request whose reply uses them.
 */
package com.apps.zaiwan.mypublicskill.fragment;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.findskill.model.PraiseBean;
import com.apps.zaiwan.mypublicskill.adapter.SkillListAdapter;

class ShowLikeListener implements SkillListAdapter.OnItemActionListener {

    final MyShowFragment fragment;

    ShowLikeListener(MyShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(IndexBean.Data data, SkillListAdapter.SkillViewHolder holder) {
        fragment.holder = holder;
        fragment.likedId = data.getId();
        fragment.currentData = data;
        fragment.loadData("praise", MyShowFragment.likeUrl, PraiseBean.class);
    }
}
