/*
 * Click handler on each photo page of a skill row. It opens ImagePreviewActivity on the row's
 * whole picture list, starting at the tapped page.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.mode.PhotosBean;

import java.util.ArrayList;
import java.util.List;

class PhotoPreviewClickListener implements View.OnClickListener {
    final SkillListAdapter adapter;
    final IndexBean.Data data;

    PhotoPreviewClickListener(SkillListAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        List<PhotosBean> list = new ArrayList<PhotosBean>();
        // Each URL is wrapped in a PhotosBean, looping up to getPics().getCount(), so that count
        // must not exceed the size of the picurl list.
        for(int i = 0; i<data.getPics().getCount(); i++) {
            PhotosBean bean = new PhotosBean();
            bean.setPic_path(data.getPics().getPicurl().get(i));
            list.add(bean);
        }
        // The tag is the Integer page index set in getView, so tapping the third photo opens the
        // preview at index 2.
        int position = (Integer) v.getTag();
        ImagePreviewActivity.startPreviewWithContent(adapter.context, position, list, false, true);
    }
}
