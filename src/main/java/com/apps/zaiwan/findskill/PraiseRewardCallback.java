/*
 * Turns the adapter's follow and unfollow clicks into server requests. Each click first records
 * the row's view holder, id and data on the fragment. A follow then sends a "praise" request, and
 * an unfollow sends a "reward" request to the grant URL.
 */
package com.apps.zaiwan.findskill;

import com.apps.zaiwan.findskill.adapter.FindSkillAdapter;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.findskill.model.PraiseBean;
import com.apps.zaiwan.findskill.model.RewardBean;

class PraiseRewardCallback
    implements FindSkillAdapter.FollowActionListener
{

    PraiseRewardCallback(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public void onFollowClick(IndexBean.Data data, FindSkillAdapter.ItemViewHolder itemviewholder)
    {
        // requestData takes no row argument, so the row context is passed through these fields
        // instead.
        fragment.currentHolder = itemviewholder;
        fragment.currentPraiseId = data.getId();
        fragment.currentData = data;
        fragment.requestData("praise", FindSkillFragment.altLikeUrl, PraiseBean.class);
    }

    @Override
    public void onUnfollowClick(IndexBean.Data data, FindSkillAdapter.ItemViewHolder itemviewholder)
    {
        fragment.currentHolder = itemviewholder;
        fragment.currentPraiseId = data.getId();
        fragment.currentData = data;
        fragment.requestData("reward", FindSkillFragment.grantUrl, RewardBean.class);
    }

    final FindSkillFragment fragment;
}
