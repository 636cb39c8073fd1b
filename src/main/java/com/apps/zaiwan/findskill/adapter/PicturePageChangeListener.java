/*
 * Handles swipes through a card's picture pager. When a page is selected, it queues that page's
 * image to load if it has not loaded yet, and it updates the "n/total" counter shown on
 * otherHolder. Each page's ImageView is found in holder.coursePager by its Integer page index as
 * the tag. Loading is handed off by posting a PendingImage in a Message to a new
 * FindSkillAdapter.ImageLoadHandler.
 */
package com.apps.zaiwan.findskill.adapter;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.apps.zaiwan.findskill.model.IndexBean;

class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
    final int pageCount;
    final FindSkillAdapter.ItemViewHolder holder, otherHolder;
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    PicturePageChangeListener(FindSkillAdapter adapter, FindSkillAdapter.ItemViewHolder holder, IndexBean.Data data,
                              FindSkillAdapter.ItemViewHolder otherHolder, int pageCount) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
        this.otherHolder = otherHolder;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is skipped here, so only later pages are loaded on demand when selected.
        if (position != 0) {
            ImageView targetImageView = ((ImageView) holder.coursePager
                    .findViewWithTag(Integer.valueOf(position)));
            // A null drawable means the image is not loaded yet, so coming back to a loaded page
            // does not queue it again.
            if (targetImageView.getDrawable() == null) {
                FindSkillAdapter.PendingImage pendingImage = adapter.new PendingImage();
                pendingImage.imageView = targetImageView;
                pendingImage.imageUrl = this.data.getPics().getPicurl().get(position);
                Message msg = new Message();
                msg.obj = pendingImage;
                new FindSkillAdapter.ImageLoadHandler(adapter).sendMessage(msg);
            }
        }
        // The counter is one-based: selecting position 2 with pageCount 5 shows "3/5".
        otherHolder.photoTipText.setText((position + 1) + "/" + pageCount);
    }
}
