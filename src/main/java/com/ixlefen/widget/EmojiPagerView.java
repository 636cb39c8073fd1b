/*
 * A paged emoji picker. After inflation it splits the drawable ids into 7x3 grid pages, shows them
 * in a ViewPager and keeps a dot indicator in step with the selected page. The pages list, codes,
 * ids and listener are package fields that EmojiPagerAdapter and ItemClickListener read directly.
 * A click on a cell is reported to the listener set by setOnItemClickListener.
 */
package com.ixlefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ixlefen.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiPagerView extends RelativeLayout {
	private final int columnCount = 7; // 列数
	private final int rowCount = 3; // 行数
	Context context;
	/**
	 * Filled once by initPages. The adapter and the click listeners read it by page index.
	 */
	ArrayList<GridView> pages = new ArrayList<GridView>(); // View数组存放的是每一屏显示的内容
	private PagerAdapter adapter = new EmojiPagerAdapter(this); // 适配器
	private ViewPager viewPager;
	int[] emojiResIds = EmojiData.resourceIds;
	String[] emojiCodes;
	private PageIndicator indicator; // 导航指示器
	private int pageCount = 0; // 总页数
	EmojiClickListener listener;

	public EmojiPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The child views must exist before initPages uses the indicator and pager. The page count
	 * must be known before the pages are built.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		viewPager = (ViewPager) findViewById(R.id.emoji_viewpager);
		indicator = (PageIndicator) findViewById(R.id.emoji_flowIndicato);
		emojiCodes = EmojiData.getInstance().getEmojis();
		if (emojiCodes == null) {
			Toast.makeText(context, "读取表情出错 erro -1", Toast.LENGTH_SHORT).show();
			return;
		}

		getPageNum();
		initPages();
	}

	/**
	 * Ceiling division by 21 cells per page. 2 ids give 1 page, 21 give 1, 22 give 2, and 0 give
	 * 0.
	 */
	private void getPageNum() {
		if ((emojiResIds.length) % (columnCount * rowCount) == 0) {
			pageCount = emojiResIds.length / (columnCount * rowCount);
		} else {
			pageCount = ((emojiResIds.length) / (columnCount * rowCount) + 1);
		}
	}

	private void initPages() {
		// i runs across all pages, so each page picks up where the previous page stopped.
		int i = 0;
		int curPage = 0; // 当前页
		indicator.setCount(pageCount);
		for (curPage = 0; curPage < pageCount; curPage++) {

			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(); // data存放的是每一屏中的每一个内容
			for (int myRow = 0; myRow < rowCount * columnCount; myRow++) {
				Map<String, Object> map = new HashMap<String, Object>();

				map.put("PIC", emojiResIds[i]);

				data.add(map);
				i++;
				// the last page may be only partly filled
				if (i >= emojiResIds.length) {
					break;
				}
			}

			GridView gridView = (GridView) LayoutInflater.from(context)
					.inflate(R.layout.emoji_grid, null);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setNumColumns(columnCount);

			SimpleAdapter simpleAdapter = new SimpleAdapter(context, data,
					R.layout.emoji_grid_item, new String[] { "PIC" },
					new int[] { R.id.emoji_item_image });

			gridView.setAdapter(simpleAdapter);
			pages.add(gridView);
		}
		// Each page's listener gets its page index so it can turn a cell position into a global
		// emoji index.
		for (i = 0; i < pages.size(); i++) {
			pages.get(i).setOnItemClickListener(new ItemClickListener(this, i));
		}

		// Set after the pages are built, because getCount reads the pages list.
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int status) {
		}

		@Override
		public void onPageScrolled(int idx, float v, int position) {
		}

		@Override
		public void onPageSelected(int pos) {
			indicator.setSeletion(pos);
		}
	}

	public void setOnItemClickListener(EmojiClickListener listener) {
		this.listener = listener;
	}
}
