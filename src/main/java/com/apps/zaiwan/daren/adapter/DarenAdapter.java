/*
 * Builds list rows for a screen of mixed sections, picking a layout from each item's type string:
 * "1" is a horizontal strip of header images, "2" is a two-column grid of picks built by
 * addChoiceRows, "3" is a two-tab bar, "4" is up to three user avatars with names, and any other
 * type gets an empty view. Recycled rows keep the children they already built, so the header and
 * the grid are rebuilt only when headerDirty or choiceDirty is set, and getView clears each flag
 * after binding its row. Taps go to small listener classes that open detail, profile or web
 * screens, or report tab changes through TabChangeListener and selectedTab.
 */
package com.apps.zaiwan.daren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.daren.ContentTypeDetailActivity;
import com.apps.zaiwan.daren.model.DaRenBean.Data;
import com.apps.zaiwan.daren.model.DaRenBean.DarenItem;
import com.handmark.pulltorefresh.library.internal.g;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.List;

/**
 * The adapter is also the click handler for every image that addChoiceRows places.
 */
public class DarenAdapter extends g implements OnClickListener {

    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    /**
     * Width in pixels of each grid image: half the screen width after 21 dp is taken off. Grid
     * images and frames are a third of this value in height.
     */
    private int imageWidth;
    /**
     * Scratch references to the layout params of the row being filled. Editing them changes the
     * views' own params, so nothing is assigned back.
     */
    private RelativeLayout.LayoutParams firstParams;
    private RelativeLayout.LayoutParams secondParams;
    private RelativeLayout.LayoutParams kuang1Params;
    private RelativeLayout.LayoutParams kuang2Params;
    /**
     * Shared by every header image: 150 by 175 dp, with a 7 dp right margin.
     */
    private LinearLayout.LayoutParams itemParams;
    /**
     * Full width (-1 is MATCH_PARENT) by 10 dp, for the divider added below the grid.
     */
    private LinearLayout.LayoutParams dividerParams;
    /**
     * Placeholders for the first, second and third avatar slots of a type "4" row.
     */
    private DisplayImageOptions placeholderOne;
    private DisplayImageOptions placeholderTwo;
    private DisplayImageOptions placeholderThree;
    /**
     * The row that addChoiceRows is currently inflating and filling; it only has meaning during
     * that call.
     */
    private View currentRow;
    /**
     * Set from outside to force the grid row to be rebuilt on its next bind; getView clears it
     * afterwards.
     */
    public boolean choiceDirty = false;
	/**
	 * Must be set through setTabListener before either tab is tapped, because the tab listeners
	 * call it without a null check.
	 */
	TabChangeListener tabListener;
	/**
	 * Works like choiceDirty, but for the header image strip.
	 */
	public boolean headerDirty = false;
	/**
	 * Either 0 or 1. The tab click listeners write it, and getView reads it when binding the tab
	 * row.
	 */
	int selectedTab=0;

	/**
	 * Used to inflate views and to launch screens. Several paths cast it to Activity, so it must
	 * be one.
	 */
	Context context;
	
	/**
	 * Receives the index, 0 or 1, of the tab the user taps.
	 */
	public static interface TabChangeListener{
		public void onTabChanged(int tabIndex);
	}
	
	
	public DarenAdapter(Context context) {
		super(context);
		this.context = context;

		// For example, on a 1080-pixel screen where dip2px(21) returns 63, this gives (1080 - 63)
		// / 2 = 508 by integer division.
		imageWidth = (ScreenUtil.getScreenWidth((Activity) this.context)-ScreenUtil.dip2px(this.context, 21))/2;
		imageLoader = ImageLoader.getInstance();
		defaultOptions = ImageOptions.createBitmapOptions(R.drawable.default_color);
		itemParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(this.context, 150),ScreenUtil.dip2px(this.context, 175));
		itemParams.rightMargin = ScreenUtil.dip2px(this.context, 7);
		dividerParams = new LinearLayout.LayoutParams(-1,ScreenUtil.dip2px(this.context, 10));
		placeholderOne = ImageOptions.createDisplayOptions(R.drawable.one);
		placeholderTwo = ImageOptions.createDisplayOptions(R.drawable.two);
		placeholderThree = ImageOptions.createDisplayOptions(R.drawable.three);
		
	}

	public int getSelectedTab() {
		return selectedTab;
	}

	public void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
	}

	public void setTabListener(TabChangeListener tabListener){
		this.tabListener = tabListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Type strings "1" to "5" map to the numbers 1 to 5. Any other value, including null,
		// gives 6, which getView renders as an empty View.
		DarenItem item = (DarenItem) getItem(position);
		return "1".equals(item.getType()) ? 1 : "2".equals(item.getType()) ? 2
				: "3".equals(item.getType()) ? 3 : "4".equals(item.getType()) ? 4
						: ("5".equals(item.getType())) ? 5 : 6;
	}

	@Override
	public int getViewTypeCount() {
		// Types run from 1 to 6, and the count must be larger than the largest type, hence 7.
		return 7;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		// A recycled view always comes from the same type, so its tag holds a holder with the
		// fields that type filled in.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case 1:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.darenheader_layout, null);
				holder.rowContainer = (LinearLayout) convertView
						.findViewById(R.id.ll_header);
				break;
			case 2:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.darenchoice_layout, null);
				holder.rowContainer = (LinearLayout) convertView
						.findViewById(R.id.ll_choice);
				break;
			case 3:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.darentab_layout, null);
				holder.zaiwanText = (TextView) convertView.findViewById(R.id.tv_zaiwan);
				holder.introText = (TextView) convertView.findViewById(R.id.tv_introduce);
				holder.tabLine1 = (ImageView) convertView.findViewById(R.id.iv_tabline1);
				holder.tabLine2 = (ImageView) convertView.findViewById(R.id.iv_tabline2);
				break;
			case 4:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.darenshow_item_layout, null);
				holder.firstAvatar = (ImageView) convertView.findViewById(R.id.iv_firstpeople);
				holder.secondAvatar = (ImageView) convertView.findViewById(R.id.iv_twopeople);
				holder.thirdAvatar = (ImageView) convertView.findViewById(R.id.iv_threepeople);
				holder.firstName = (TextView) convertView.findViewById(R.id.tv_darenname1);
				holder.secondName = (TextView) convertView.findViewById(R.id.tv_darenname2);
				holder.thirdName = (TextView) convertView.findViewById(R.id.tv_darenname3);
				break;
			default:
				// Types 5 and 6 get a bare View whose holder stays empty, and no branch below
				// touches them.
				convertView = new View(context);
				break;
			}
			// Keeping the holder on the view's tag means the lookups above run only when the row
			// is first inflated.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DarenItem item = (DarenItem) getItem(position);

		// A fresh header row has no children and is always filled. A recycled one is refilled only
		// when headerDirty is set; otherwise its images stay as they were.
		if ("1".equals(item.getType())) {
			List<Data> dataList = item.getDataList();
			if (holder.rowContainer.getChildCount() > 0) {
				if (headerDirty == true) {
					// The old images are removed first, so a refill does not stack duplicates next
					// to them.
					holder.rowContainer.removeAllViews();
					for (int i = 0; i < dataList.size(); i++) {
						ImageView imageView = new ImageView(context);
						// The tag carries the Data that the click listener reads.
						imageView.setTag(item.getDataList().get(i));
						imageView.setLayoutParams(itemParams);
						imageView.setScaleType(ScaleType.CENTER_CROP);
						imageView.setOnClickListener(new GridItemClickListener(this));
						imageLoader.displayImage(item.getDataList().get(i).getPics(),
								imageView, defaultOptions);
						holder.rowContainer.addView(imageView);
					}
				}

			} else {
				for (int i = 0; i < dataList.size(); i++) {
					ImageView imageView = new ImageView(context);
					imageView.setTag(item.getDataList().get(i));
					imageView.setLayoutParams(itemParams);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					imageView.setOnClickListener(new ChoiceItemClickListener(this));
					imageLoader.displayImage(item.getDataList().get(i).getPics(),
							imageView, defaultOptions);
					holder.rowContainer.addView(imageView);
				}
			}
			// Cleared on every header bind, even when nothing was rebuilt.
			headerDirty = false;
		} else if ("2".equals(item.getType())) {// 达人精选
			// Same rule as the header: a recycled grid is rebuilt only when choiceDirty is set.
			if (holder.rowContainer.getChildCount() > 0) {
				if (choiceDirty == true) {
					holder.rowContainer.removeAllViews();
					addChoiceRows(context, item.getDataList(),
							holder.rowContainer);
					// A 10 dp light grey strip is added after the rows to close the grid.
					TextView tv = new TextView(context);
					tv.setLayoutParams(dividerParams);
					tv.setBackgroundColor(0xfff1f1f1);
					holder.rowContainer.addView(tv);
				}
			} else {
				holder.rowContainer.removeAllViews();
				addChoiceRows(context, item.getDataList(),
						holder.rowContainer);
				TextView tv = new TextView(context);
				tv.setLayoutParams(dividerParams);
				tv.setBackgroundColor(0xfff1f1f1);
				holder.rowContainer.addView(tv);
			}
			// Cleared after any bind of the grid row.
			choiceDirty = false;
		} else if ("3".equals(item.getType())) {
			// The selected tab is shown by colouring its line and clearing the other line's
			// background.
			if (selectedTab == 0) {
				holder.tabLine1.setBackgroundResource(R.color.btncolor);
				holder.tabLine2.setBackgroundResource(0);
			} else {
				holder.tabLine2.setBackgroundResource(R.color.btncolor);
				holder.tabLine1.setBackgroundResource(0);
			}
			// New listeners are attached on each bind and capture this row's holder.
			holder.zaiwanText.setOnClickListener(new FirstTabClickListener(this, holder));
			holder.introText.setOnClickListener(new SecondTabClickListener(this, holder));
		} else if ("4".equals(item.getType())) {
			// The number of users decides how many avatar and name slots are shown. Other sizes,
			// including 0 or more than 3, leave the slots as they were.
			switch (item.getDataList().size()) {
			case 1:
				holder.firstAvatar.setVisibility(View.VISIBLE);
				holder.secondAvatar.setVisibility(View.GONE);
				holder.thirdAvatar.setVisibility(View.GONE);
				holder.firstName.setVisibility(View.VISIBLE);
				holder.secondName.setVisibility(View.GONE);
				holder.thirdName.setVisibility(View.GONE);
				imageLoader.displayImage(item.getDataList().get(0).getHeadpic(), holder.firstAvatar, placeholderOne);
				holder.firstName.setText(item.getDataList().get(0).getNickname());
				holder.firstAvatar.setOnClickListener(new SoloUserClickListener(this, item));
				break;
			case 2:
				holder.firstAvatar.setVisibility(View.VISIBLE);
				holder.secondAvatar.setVisibility(View.VISIBLE);
				holder.thirdAvatar.setVisibility(View.GONE);
				holder.firstName.setVisibility(View.VISIBLE);
				holder.secondName.setVisibility(View.VISIBLE);
				holder.thirdName.setVisibility(View.GONE);
				imageLoader.displayImage(item.getDataList().get(0).getHeadpic(), holder.firstAvatar, placeholderOne);
				holder.firstName.setText(item.getDataList().get(0).getNickname());
				imageLoader.displayImage(item.getDataList().get(1).getHeadpic(), holder.secondAvatar, placeholderTwo);
				holder.secondName.setText(item.getDataList().get(1).getNickname());
				holder.firstAvatar.setOnClickListener(new PairFirstUserClickListener(this, item));
				holder.secondAvatar.setOnClickListener(new PairSecondUserClickListener(this, item));
				break;
			case 3:
				holder.firstAvatar.setVisibility(View.VISIBLE);
				holder.secondAvatar.setVisibility(View.VISIBLE);
				holder.thirdAvatar.setVisibility(View.VISIBLE);
				holder.firstName.setVisibility(View.VISIBLE);
				holder.secondName.setVisibility(View.VISIBLE);
				holder.thirdName.setVisibility(View.VISIBLE);
				imageLoader.displayImage(item.getDataList().get(0).getHeadpic(), holder.firstAvatar, placeholderOne);
				holder.firstName.setText(item.getDataList().get(0).getNickname());
				imageLoader.displayImage(item.getDataList().get(1).getHeadpic(), holder.secondAvatar, placeholderTwo);
				holder.secondName.setText(item.getDataList().get(1).getNickname());
				imageLoader.displayImage(item.getDataList().get(2).getHeadpic(), holder.thirdAvatar, placeholderThree);
				holder.thirdName.setText(item.getDataList().get(2).getNickname());
				holder.firstAvatar.setOnClickListener(new TrioFirstUserClickListener(this, item));
				holder.secondAvatar.setOnClickListener(new TrioSecondUserClickListener(this, item));
				holder.thirdAvatar.setOnClickListener(new TrioThirdUserClickListener(this, item));
				break;

			default:
				break;
			}
		} 

		return convertView;
	}

	/**
	 * 动态向rowContainer中添加View,每行两个item
	 */
	public void addChoiceRows(Context context, List<Data> datas,
			LinearLayout rowContainer) {

		// Any exception is printed and stops the loop, so the rows added so far stay in place.
		try {
			// Null or empty data adds no rows.
			if (datas == null ||datas.size()==0)
				return;

			// The number of rows is the item count halved and rounded up. For 5 items, 5 / 2 = 2,
			// plus 1 for the remainder, gives 3 rows, and the last row holds item 4 alone. For 4
			// items there are exactly 2 full rows.
			int even_odd = datas.size() % 2;// 除2余数;
			int count = datas.size() / 2;// 需要添加view的条数.
			if (even_odd > 0)
				count = count + 1;

			for (int i = 0; i < count; i++) {
				// Each row is inflated fresh and added before it is filled; row i shows items 2i
				// and 2i+1.
				currentRow = LayoutInflater.from(context).inflate(
						R.layout.darenchoice_item_layout, null);
				rowContainer.addView(currentRow);
				// Every row except the last is full, so both images and both frames are shown and
				// sized, and both images are bound to their items.
				if (i != count - 1) {// 不是最后一条row时

					final ImageView iv_first = (ImageView) currentRow
							.findViewById(R.id.iv_first);
					final ImageView iv_two = (ImageView) currentRow
							.findViewById(R.id.iv_two);
					final ImageView iv_kuang1 = (ImageView) currentRow
							.findViewById(R.id.iv_kuang1);
					final ImageView iv_kuang2 = (ImageView) currentRow
							.findViewById(R.id.iv_kuang2);
					iv_kuang1.setVisibility(View.VISIBLE);
					iv_kuang2.setVisibility(View.VISIBLE);
					firstParams = (LayoutParams) iv_first.getLayoutParams();
					firstParams.width = imageWidth;
					// With imageWidth 508, each image and frame becomes 508 by 169 pixels.
					firstParams.height = imageWidth/3;
					kuang1Params = (LayoutParams) iv_kuang1.getLayoutParams();
					kuang1Params.width = imageWidth;
					kuang1Params.height =imageWidth/3;
					kuang2Params = (LayoutParams) iv_kuang2.getLayoutParams();
					kuang2Params.width = imageWidth;
					kuang2Params.height = imageWidth/3;
					secondParams = (LayoutParams) iv_two.getLayoutParams();
					secondParams.width = imageWidth;
					secondParams.height = imageWidth/3;
					imageLoader.displayImage(datas.get(2 * i + 0).getPics(), iv_first,
							defaultOptions);
					imageLoader.displayImage(datas.get(2 * i + 1).getPics(), iv_two,
							defaultOptions);
					iv_first.setTag(datas.get(2 * i + 0));
					iv_two.setTag(datas.get(2 * i + 1));
					// Taps are handled by this adapter's own onClick.
					iv_first.setOnClickListener(this);
					iv_two.setOnClickListener(this);

				} else if (i == count - 1) {
					// With an even count, the last row is filled the same way as a full row.
					if (even_odd == 0) {// datas.size()%2运算时除尽,最后一行有两个item.

						final ImageView iv_first = (ImageView) currentRow
								.findViewById(R.id.iv_first);
						final ImageView iv_two = (ImageView) currentRow
								.findViewById(R.id.iv_two);
						iv_first.setTag(datas.get(2 * i + 0));
						iv_two.setTag(datas.get(2 * i + 1));
						iv_first.setOnClickListener(this);
						iv_two.setOnClickListener(this);

						final ImageView iv_kuang1 = (ImageView) currentRow
								.findViewById(R.id.iv_kuang1);
						final ImageView iv_kuang2 = (ImageView) currentRow
								.findViewById(R.id.iv_kuang2);
						iv_kuang1.setVisibility(View.VISIBLE);
						iv_kuang2.setVisibility(View.VISIBLE);
						kuang1Params = (LayoutParams) iv_kuang1.getLayoutParams();
						kuang1Params.width = imageWidth;
						kuang1Params.height = imageWidth/3;
						kuang2Params = (LayoutParams) iv_kuang2.getLayoutParams();
						kuang2Params.width = imageWidth;
						kuang2Params.height = imageWidth/3;
						firstParams = (LayoutParams) iv_first.getLayoutParams();
						firstParams.width = imageWidth;
						firstParams.height = imageWidth/3;
						secondParams = (LayoutParams) iv_two.getLayoutParams();
						secondParams.width = imageWidth;
						secondParams.height = imageWidth/3;
						imageLoader.displayImage(datas.get(2 * i + 0).getPics(), iv_first,
								defaultOptions);
						imageLoader.displayImage(datas.get(2 * i + 1).getPics(), iv_two,
								defaultOptions);

					} else if (even_odd == 1) {// 最后一行只有一个item

						// With an odd count, only the left image is bound and the right frame is
						// hidden; the right image view keeps its inflated state.
						final ImageView iv_first = (ImageView) currentRow
								.findViewById(R.id.iv_first);
						iv_first.setTag(datas.get(2 * i + 0));
						iv_first.setOnClickListener(this);

						final ImageView iv_kuang1 = (ImageView) currentRow
								.findViewById(R.id.iv_kuang1);
						final ImageView iv_kuang2 = (ImageView) currentRow
								.findViewById(R.id.iv_kuang2);
						iv_kuang2.setVisibility(View.GONE);
						iv_kuang1.setVisibility(View.VISIBLE);
						kuang1Params = (LayoutParams) iv_kuang1.getLayoutParams();
						kuang1Params.width = imageWidth;
						kuang1Params.height = imageWidth/3;
						imageLoader.displayImage(datas.get(2 * i + 0).getPics(), iv_first,
								defaultOptions);
						firstParams = (LayoutParams) iv_first.getLayoutParams();
						firstParams.width = imageWidth;
						firstParams.height = imageWidth/3;
						
					}

				}

				// datas.size()为偶数时,按数据总数再设置一次
				if (even_odd == 0) {
					// This check runs for every row of an even list but acts only when there are
					// exactly two items. In that case it binds the single row again with the same
					// items, frames and sizes.
					if (datas.size() == 2) {
						final ImageView iv_first = (ImageView) currentRow
								.findViewById(R.id.iv_first);
						final ImageView iv_two = (ImageView) currentRow
								.findViewById(R.id.iv_two);
						iv_first.setTag(datas.get(2 * i + 0));
						iv_two.setTag(datas.get(2 * i + 1));
						iv_first.setOnClickListener(this);
						iv_two.setOnClickListener(this);

						final ImageView iv_kuang1 = (ImageView) currentRow
								.findViewById(R.id.iv_kuang1);
						final ImageView iv_kuang2 = (ImageView) currentRow
								.findViewById(R.id.iv_kuang2);
						iv_kuang1.setVisibility(View.VISIBLE);
						iv_kuang2.setVisibility(View.VISIBLE);
						imageLoader.displayImage(datas.get(2 * i + 0).getPics(), iv_first,
								defaultOptions);
						imageLoader.displayImage(datas.get(2 * i + 1).getPics(), iv_two,
								defaultOptions);
						firstParams = (LayoutParams) iv_first.getLayoutParams();
						firstParams.width = imageWidth;
						firstParams.height = imageWidth/3;
						secondParams = (LayoutParams) iv_two.getLayoutParams();
						secondParams.width = imageWidth;
						secondParams.height = imageWidth/3;
					} else if (datas.size() == 1) {
						final ImageView iv_first = (ImageView) currentRow
								.findViewById(R.id.iv_first);
						iv_first.setTag(datas.get(2 * i + 0));
						iv_first.setOnClickListener(this);

						final ImageView iv_kuang1 = (ImageView) currentRow
								.findViewById(R.id.iv_kuang1);
						final ImageView iv_kuang2 = (ImageView) currentRow
								.findViewById(R.id.iv_kuang2);
						iv_kuang1.setVisibility(View.VISIBLE);
						iv_kuang2.setVisibility(View.GONE);
						kuang1Params = (LayoutParams) iv_kuang1.getLayoutParams();
						kuang1Params.width = imageWidth;
						kuang1Params.height = imageWidth/3;
						imageLoader.displayImage(datas.get(2 * i + 0).getPics(), iv_first,
								defaultOptions);
						firstParams = (LayoutParams) iv_first.getLayoutParams();
						firstParams.width = imageWidth;
						firstParams.height = imageWidth/3;

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Opens content detail for the tapped grid item, using its skill id, flag "2" and its
		// title. A missing or wrong tag ends in a printed exception rather than a crash.
		try {
			final Data data = (Data) v.getTag();
			ContentTypeDetailActivity.launch(context, data.getSkillid(), "2",data.getTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Caches child views for each row type: rowContainer for types 1 and 2, the tab texts and
	 * lines for type 3, and the three avatars and names for type 4.
	 */
	static class ViewHolder {

		LinearLayout rowContainer;
		
		TextView zaiwanText;
		TextView introText;
		ImageView firstAvatar;
		ImageView secondAvatar;
		ImageView thirdAvatar;
		TextView firstName;
		TextView secondName;
		TextView thirdName;
		
		ImageView tabLine1;
		ImageView tabLine2;
		
		ImageView spareImageOne;
		ImageView spareImageTwo;


	}
	
}
