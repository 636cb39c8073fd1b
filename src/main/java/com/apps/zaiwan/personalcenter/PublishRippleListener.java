/*
 * Opens the skill-publishing splash screen from the fragment's activity through the
 * ripple-complete callback, so the launch waits for the publish button's ripple instead of firing
 * on the raw tap.
 */
package com.apps.zaiwan.personalcenter;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.publish.skill.PublishSkillSplashActivity;

class PublishRippleListener implements RippleView.RippleCompleteListener {
    final personalcenterFragment fragment;

    PublishRippleListener(personalcenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        PublishSkillSplashActivity.start(fragment.activity);
    }
}
