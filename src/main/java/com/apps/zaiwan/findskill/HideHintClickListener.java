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
     * Hides the sign-in button and texts (8 is View.GONE) and switches the layout to the
     * instruction image.
     */
    @Override
    public void onClick(View view)
    {
        fragment.signButton.setVisibility(8);
        fragment.signLayout.setBackgroundResource(R.drawable.sign_instruct_icon);
        fragment.signTextView.setVisibility(8);
        fragment.signBonusText.setVisibility(8);
    }

    final FindSkillFragment fragment;
}
