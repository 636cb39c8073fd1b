package com.apps.zaiwan.findskill;

import android.view.View;

import com.zw.apps.zaiwan.R;

class HideHintClickListener
    implements android.view.View.OnClickListener
{

    HideHintClickListener(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    /**
     * Hides the sign-in button and texts and switches the layout to the
     * instruction image.
     */
    @Override
    public void onClick(View view)
    {
        fragment.signButton.setVisibility(View.GONE);
        fragment.signLayout.setBackgroundResource(R.drawable.sign_instruct_icon);
        fragment.signTextView.setVisibility(View.GONE);
        fragment.signBonusText.setVisibility(View.GONE);
    }

    final FindSkillFragment fragment;
}
