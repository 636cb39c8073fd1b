/*
 * Re-runs the filter with the button last stored by ItemActionHandler's relation-button callback.
 */
package com.apps.zaiwan.findskill;

import android.view.View;

class RetryClickListener
    implements android.view.View.OnClickListener
{

    RetryClickListener(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.applyFilter(fragment.filterButton);
    }

    final FindSkillFragment fragment;
}
