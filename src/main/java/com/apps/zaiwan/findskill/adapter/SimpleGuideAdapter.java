/*
 * Serves a fixed list of views as ViewPager pages. Each page object is the view itself, so
 * isViewFromObject is a plain identity test and destroyItem removes the view at that position.
 */
package com.apps.zaiwan.findskill.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SimpleGuideAdapter extends PagerAdapter
{

    public SimpleGuideAdapter(List<View> list)
    {
        pages = list;
    }

    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView(pages.get(i));
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    public View getHeaderView()
    {
        return headerView;
    }

    @Override
    public Object instantiateItem(View view, int i)
    {
        // A view can have only one parent, so a page still attached elsewhere is detached first;
        // otherwise addView would throw.
        ViewGroup viewgroup = (ViewGroup)pages.get(i).getParent();
        if(viewgroup != null)
            viewgroup.removeView(pages.get(i));
        ((ViewPager)view).addView(pages.get(i));
        return pages.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewgroup, int i, Object obj)
    {
        super.setPrimaryItem(viewgroup, i, obj);
    }

    private View headerView;
    private List<View> pages;
}
