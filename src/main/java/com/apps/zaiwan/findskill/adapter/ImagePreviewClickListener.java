/*
 * Opens a full-screen preview of a card's pictures, starting at the tapped picture, and uses a
 * fade transition.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    ImagePreviewClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        List<PhotosBean> strList = new ArrayList<PhotosBean>();
        // Builds one PhotosBean per picture. getPics().getCount() is the bound, so it must not
        // exceed the number of entries in getPicurl(), because every index below it is read.
        for (int i = 0; i < this.data.getPics().getCount(); ++i) {
            PhotosBean bean = new PhotosBean();
            bean.setPic_path(this.data.getPics().getPicurl().get(i));
            strList.add(bean);
        }
        // The tapped view's tag must hold an Integer, which becomes the preview's starting index;
        // for example, tag 2 opens on the third picture.
        ImagePreviewActivity.startPreviewWithContent(adapter.context,
                ((Integer) v.getTag()).intValue(),
                strList, false, true);
        ((Activity) adapter.context).overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }
}
