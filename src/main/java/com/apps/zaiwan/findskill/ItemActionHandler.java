/*
 * Forwards the adapter's list-item operations to the fragment: a delete stores the item id and
 * position and sends a "delete" request, a relation button click records the button and view and
 * opens the filter, and a retry scrolls the list back to the top.
 */
package com.apps.zaiwan.findskill;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.apps.zaiwan.findskill.adapter.FindSkillAdapter;
import com.jaltevo.apps.comm.model.ApiResponse;

class ItemActionHandler
    implements FindSkillAdapter.ItemOperationListener
{

    ItemActionHandler(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public void delete(String id, int position)
    {
        // These values are kept on the fragment because requestData receives only a tag, a URL and
        // a response class.
        fragment.deleteId = id;
        fragment.deletePosition = position;
        fragment.requestData("delete", FindSkillFragment.delShowUrl, ApiResponse.class);
    }

    @Override
    public void onRelationButtonClick(View view, Button button)
    {
        fragment.filterButton = button;
        fragment.contentView = view;
        fragment.showFilter(fragment.contentView, fragment.filterButton);
    }

    @Override
    public void onRetry()
    {
        ((ListView)fragment.listView.getRefreshableView()).setSelection(0);
    }

    final FindSkillFragment fragment;
}
