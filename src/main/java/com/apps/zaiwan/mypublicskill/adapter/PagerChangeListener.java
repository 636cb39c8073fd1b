/*
 * Page-change listener on a skill row's photo pager. It loads later pages' images the first time
 * they are shown and updates the page counter text. getView loads page 0 itself. For any other
 * selected page, this finds the ImageView by its Integer tag. If that view has no drawable yet, it
 * posts an ImageMessage to a new SkillListAdapter.ImageHandler, which displays the picture URL at
 * the same index.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.apps.zaiwan.findskill.model.IndexBean;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final SkillListAdapter adapter;
    final SkillListAdapter.SkillViewHolder holder;
    final IndexBean.Data data;
    final SkillListAdapter.SkillViewHolder currentHolder;
    final int pageCount;

    PagerChangeListener(SkillListAdapter adapter, SkillListAdapter.SkillViewHolder holder, IndexBean.Data data, SkillListAdapter.SkillViewHolder currentHolder, int pageCount) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
        this.currentHolder = currentHolder;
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
        // pages after the first are loaded lazily when they are first shown
        if (position != 0) {
            // getView tags each page ImageView with its index as an Integer, so the autoboxed
            // position matches that tag. The drawable check stops a page from being loaded again
            // when the user swipes back to it.
            ImageView imageView = (ImageView) holder.coursePager.findViewWithTag(position);
            if (imageView.getDrawable() == null) {
                SkillListAdapter.ImageMessage imageMessage = adapter.new ImageMessage();
                imageMessage.imageView = imageView;
                imageMessage.imageUrl = data.getPics().getPicurl().get(position);
                // A new Message has what 0, which is the case ImageHandler handles by displaying
                // the image.
                Message message = new Message();
                message.obj = imageMessage;
                new SkillListAdapter.ImageHandler(adapter).sendMessage(message);
            }
        }
        // position is zero-based and the tip is one-based, so selecting position 2 of 5 pages
        // shows 3/5.
        currentHolder.photoTip.setText((position + 1) + "/" + pageCount);
    }
}
