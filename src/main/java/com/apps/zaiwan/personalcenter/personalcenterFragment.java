/*
 * Shows the signed-in user's profile page. After the view is created it binds the layout, requests
 * the user info, and stays registered with EventBus until onDestroy. A UserBean response fills in
 * the name, balance, introduction, VIP and sex icons and a five-star rating, retires the loading
 * tip, and caches profile fields in preferences. Avatars load through ImageLoader into
 * AvatarLoadListener, which stores the bitmap here and calls blurAvatar. BlurAvatarRunnable then
 * posts BlurApplyRunnable, which paints a blurred copy behind the header. Taps on the avatar and
 * on the list rows go through onClick to other screens.
 */
package com.apps.zaiwan.personalcenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.fragment.SimpleBaseFragment;
import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.common.ui.view.TipView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.arrangement.SetScheduleActivity;
import com.apps.zaiwan.compile.CompileActivity;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.managecash.ManageCashActivity;
import com.apps.zaiwan.myappointmentskill.MasterSkillActivity;
import com.apps.zaiwan.myappointmentskill.MyAppointmentSkillActivity;
import com.apps.zaiwan.mycollection.MyCollectionListActivity;
import com.apps.zaiwan.myfans.MyFansActivity;
import com.apps.zaiwan.mypublicskill.MySkillListActivity;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.personalcenter.model.UserBean;
import com.apps.zaiwan.setting.SettingActivity;
import com.apps.zaiwan.share.platform.ShareUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.util.NumberUtils;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的Fragment
 * 
 */
public class personalcenterFragment extends SimpleBaseFragment {

	/**
	 * Profile endpoint. It is package-visible so that PersonalRefreshListener can request it again
	 * on pull-down.
	 */
	static String userInfoUrl = ServerConfig.BASE_URL + "/profile/userinfo.json";

	/**
	 * Package-visible so that AvatarLoadListener can set the loaded bitmap. A tap on it opens
	 * CompileActivity through onClick.
	 */
	CircularImageView avatarView;

	private TextView nameText, schoolText, coinText;

	private ImageView star1, star2, star3, star4, star5, vipIcon,sexIcon;
	private RippleView sendRipple;

	/**
	 * Target of the blurred avatar, written by BlurApplyRunnable on the UI thread.
	 */
	ImageView headBgView;

	private RelativeLayout centerLayout, userLayout, myIndexLayout,
			appointmentPlayerLayout, mySkillLayout, myAppointmentLayout,
			myCollectionLayout, moneyLayout, courseArrangeLayout, shareLayout,
			settingLayout,myFansLayout;

	private LinearLayout personLayout;

	/**
	 * 下拉刷新控件
	 */
	private PullToRefreshScrollView refreshScrollView;

	private ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	/**
	 * Last bitmap delivered by AvatarLoadListener, and null until the first load.
	 * BlurApplyRunnable reads it when it runs, so a newer load replaces what gets blurred.
	 */
	Bitmap avatarBitmap;

	/**
	 * Null unless the host activity is a MainActivity.
	 */
	private MainActivity mainActivity;
	
	 private TipView loadTipView;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The display options and the image loader must exist before requestData, because a
		// successful reply calls loadAvatar. initViews must also run before the request, because
		// every response callback touches the views.
		displayOptions = ImageOptions
				.createDisplayOptions(R.drawable.default_avatar);
		if (getActivity() instanceof MainActivity){
			mainActivity= (MainActivity) getActivity();
		}

		imageLoader = ImageLoader.getInstance();
		initViews(view);

		requestData("", userInfoUrl, UserBean.class);
		// Registered here and unregistered in onDestroy, so profile edits posted elsewhere reach
		// onEventMainThread for as long as the fragment lives.
		EventBus.getDefault().register(this);

	}

	/**
	 * Applies one profile change delivered through EventBus on the main thread, chosen by type.
	 * Type 0 reloads the avatar from the header URL, 1 sets the nickname, 2 swaps the sex icon, 3
	 * sets the school line, and 11 fetches the whole profile again. Other types and a null event
	 * are ignored.
	 */
	public void onEventMainThread(EventBusBean obj) {
		if (obj != null) {
			switch (obj.getType()) {
			case 0:
				loadAvatar(obj.getHeaderUrl());

				break;
			case 1:
				nameText.setText(obj.getNickname());

				break;

			case 2:
				// Only the string "1" selects centerbog_icon; any other value, null included, gets
				// centergirl_icon. onRequestSuccess uses the same rule.
				if("1".equals(obj.getSex())){
					sexIcon.setBackgroundResource(R.drawable.centerbog_icon);
				} else {
					sexIcon.setBackgroundResource(R.drawable.centergirl_icon);
				}
				
				break;
			case 3:
				schoolText.setText(obj.getSchool());
				break;
			case 11:
				requestData("", userInfoUrl, UserBean.class);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		refreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.sv_center);
		// Pull-down only; the pull-up callback in PersonalRefreshListener is empty.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new PersonalRefreshListener(this));

		centerLayout = (RelativeLayout) view.findViewById(R.id.rl_center);
		userLayout = (RelativeLayout) view.findViewById(R.id.rl_user1);
		
		personLayout = (LinearLayout) view.findViewById(R.id.ll_centerperson);
		 loadTipView = (TipView) view.findViewById(R.id.tipview_load);
		 // The tip spins until a response arrives. A successful UserBean reply stops, hides and
		 // removes it, while failures and errors only stop the spinner.
		 loadTipView.startLoading();
		headBgView = (ImageView) view.findViewById(R.id.iv_headbg);
		vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
		avatarView = (CircularImageView) view.findViewById(R.id.iv_userhead);
		// Each clickable view registers the fragment itself as its listener, so its id must have a
		// case in onClick or the tap is ignored.
		avatarView.setOnClickListener(this);
		avatarView.setBorderWidth(0);

		nameText = (TextView) view.findViewById(R.id.tv_username);
		sexIcon = (ImageView) view.findViewById(R.id.iv_sex);
		coinText = (TextView) view.findViewById(R.id.tv_coin);
		star1 = (ImageView) view.findViewById(R.id.iv_start1);
		star2 = (ImageView) view.findViewById(R.id.iv_start2);
		star3 = (ImageView) view.findViewById(R.id.iv_start3);
		star4 = (ImageView) view.findViewById(R.id.iv_start4);
		star5 = (ImageView) view.findViewById(R.id.iv_start5);

		schoolText = (TextView) view.findViewById(R.id.tv_shcool);

		myIndexLayout = (RelativeLayout) view.findViewById(R.id.rl_myindex);
		appointmentPlayerLayout = (RelativeLayout) view
				.findViewById(R.id.rl_appointmentplayer);
		myIndexLayout.setOnClickListener(this);
		mySkillLayout = (RelativeLayout) view.findViewById(R.id.rl_myskill);
		myAppointmentLayout = (RelativeLayout) view
				.findViewById(R.id.rl_myappointment);
		myCollectionLayout = (RelativeLayout) view
				.findViewById(R.id.rl_mycollection);
		moneyLayout = (RelativeLayout) view.findViewById(R.id.rl_money);
		courseArrangeLayout = (RelativeLayout) view
				.findViewById(R.id.rl_coursearrange);
		shareLayout = (RelativeLayout) view.findViewById(R.id.rl_share);
		settingLayout = (RelativeLayout) view.findViewById(R.id.rl_setting);

		appointmentPlayerLayout.setOnClickListener(this);
		mySkillLayout.setOnClickListener(this);
		myAppointmentLayout.setOnClickListener(this);
		myCollectionLayout.setOnClickListener(this);
		moneyLayout.setOnClickListener(this);
		courseArrangeLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		
		myFansLayout = (RelativeLayout) view.findViewById(R.id.rl_myfans);
		myFansLayout.setOnClickListener(this);
		
		sendRipple = (RippleView) view.findViewById(R.id.rv_centersend);
		
		sendRipple.setOnRippleCompleteListener(new PublishRippleListener(this));

	}

	@Override
	public void onClick(View v) {

		// Dispatches by view id. The own-home row and the fans row pass the user id stored under
		// PrefKeys.USER_ID; the other rows start their screens with only the activity.
		switch (v.getId()) {
		case R.id.iv_userhead:
			CompileActivity.start(activity);
			break;
		case R.id.rl_myindex:
			OtherPersonActivity.launch(activity,PrefsHelper.getString(activity, PrefKeys.USER_ID));
			
			break;
		case R.id.rl_myappointment:
			MyAppointmentSkillActivity.start(activity);
			break;
		case R.id.rl_appointmentplayer:
			MasterSkillActivity.start(activity);
			break;
		case R.id.rl_money:
			ManageCashActivity.start(activity);
			break;
		case R.id.rl_myskill:
			MySkillListActivity.start(activity);
			break;
		case R.id.rl_mycollection:
			MyCollectionListActivity.start(activity);
			break;
		case R.id.rl_coursearrange:
			SetScheduleActivity.start(activity);
			break;
		case R.id.rl_myfans:
			MyFansActivity.start(activity,PrefsHelper.getString(activity, PrefKeys.USER_ID));
			break;
		case R.id.rl_share:
			ShareUtil.shareAppTopic(activity);
			break;
		case R.id.rl_setting:
			SettingActivity.launch(activity);
			break;

		default:
			break;
		}

	}

	@Override
	public void setRightButton(RelativeLayout rightLayout, Button rightBtn) {

	}

	@Override
	public void setLeftButton(RelativeLayout leftLayout, Button leftBtn) {

	}

	@Override
	public void setTitleBar(LinearLayout titleBar) {

	}

	@Override
	public Object getTitleData() {
		return "";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.personcenter_layout;
	}

	@Override
	protected Map getParams() {
		// A new map is built on each call, holding the stored user id under RequestKeys.USER_ID.
		Map map = new HashMap();
		map.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
		return map;

	}

	@Override
	public void onResume() {
		super.onResume();

	}



	/**
	 * Ends the pull-to-refresh and stops the spinner, but leaves the tip view in the layout.
	 */
	@Override
	protected void onRequestFailed(String protocol, String content) {
		refreshScrollView.onRefreshComplete();
		loadTipView.stopLoading();
	}

	@Override
	protected void onRequestSuccess(String protocol, Object obj) {
		
		// Responses of other types are ignored, apart from ending the refresh at the bottom.
		if (obj instanceof UserBean) {
			UserBean bean = (UserBean) obj;

			loadAvatar(bean.getData().getHeadpic());

			nameText.setText(bean.getData().getNickname());
			// The balance is shown as returned, followed by the " 玩贝" suffix.
			coinText.setText(bean.getData().getBalance() + " 玩贝");

			// The introduction is saved first and then read back, so the school line and header
			// height follow the stored value. A non-empty introduction is shown in schoolText and
			// the user block's layout height is set to 248dp; an empty one hides the line and uses
			// 225dp.
			PrefsHelper.putString(activity, PrefKeys.INTRODUCE,
					bean.getData().getIntroduce());

			if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.INTRODUCE))) {
				schoolText.setVisibility(View.VISIBLE);
				schoolText.setText(PrefsHelper.getString(activity, PrefKeys.INTRODUCE));
				LayoutParams params = userLayout.getLayoutParams();
				params.height = ScreenUtil.dip2px(activity, 248);

			} else {
				schoolText.setVisibility(View.GONE);
				LayoutParams params = userLayout.getLayoutParams();
				params.height = ScreenUtil.dip2px(activity, 225);
			}
			
			// The VIP badge is visible only when getDav() equals "1".
			if("1".equals(bean.getData().getDav())){
				vipIcon.setVisibility(View.VISIBLE);
			} else {
				vipIcon.setVisibility(View.GONE);
			}
			
			if("1".equals(bean.getData().getSex())){
				sexIcon.setBackgroundResource(R.drawable.centerbog_icon);
			} else {
				sexIcon.setBackgroundResource(R.drawable.centergirl_icon);
			}
			
			// Converts the rating to half-star steps: eval_num is parsed as a float (0 if parsing
			// fails), doubled, and rounded half up. For example, "3.7" gives 7.4, which rounds to
			// 7, and "4.25" gives 8.5, which rounds to 9.
			int starNum = 0;
			float eval_num = NumberUtils.toFloat(bean.getData()
					.getEval_num(), 0F) * 2F;
			BigDecimal res = new BigDecimal(eval_num).setScale(0,
					BigDecimal.ROUND_HALF_UP);
			starNum = res.intValue();

			// Each 2 is a full star and an odd remainder puts centerhalfstart at the next
			// position; the rest get centergstart_icon. For example, 7 gives three full stars, one
			// half star and one centergstart_icon. Rounded values outside 0..10 reach default and
			// leave the stars as they were.
			switch (starNum) {
			case 10:
				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centerstart_icon);
				star3.setBackgroundResource(R.drawable.centerstart_icon);
				star4.setBackgroundResource(R.drawable.centerstart_icon);
				star5.setBackgroundResource(R.drawable.centerstart_icon);

				break;
			case 9:

				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centerstart_icon);
				star3.setBackgroundResource(R.drawable.centerstart_icon);
				star4.setBackgroundResource(R.drawable.centerstart_icon);
				star5.setBackgroundResource(R.drawable.centerhalfstart);

				break;
			case 8:

				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centerstart_icon);
				star3.setBackgroundResource(R.drawable.centerstart_icon);
				star4.setBackgroundResource(R.drawable.centerstart_icon);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;
			case 7:

				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centerstart_icon);
				star3.setBackgroundResource(R.drawable.centerstart_icon);
				star4.setBackgroundResource(R.drawable.centerhalfstart);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;
			case 6:

				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centerstart_icon);
				star3.setBackgroundResource(R.drawable.centerstart_icon);
				star4.setBackgroundResource(R.drawable.centergstart_icon);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;
			case 5:

				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centerstart_icon);
				star3.setBackgroundResource(R.drawable.centerhalfstart);
				star4.setBackgroundResource(R.drawable.centergstart_icon);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;
			case 4:

				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centerstart_icon);
				star3.setBackgroundResource(R.drawable.centergstart_icon);
				star4.setBackgroundResource(R.drawable.centergstart_icon);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;
			case 3:

				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centerhalfstart);
				star3.setBackgroundResource(R.drawable.centergstart_icon);
				star4.setBackgroundResource(R.drawable.centergstart_icon);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;
			case 2:

				star1.setBackgroundResource(R.drawable.centerstart_icon);
				star2.setBackgroundResource(R.drawable.centergstart_icon);
				star3.setBackgroundResource(R.drawable.centergstart_icon);
				star4.setBackgroundResource(R.drawable.centergstart_icon);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;
			case 1:
				star1.setBackgroundResource(R.drawable.centerhalfstart);
				star2.setBackgroundResource(R.drawable.centergstart_icon);
				star3.setBackgroundResource(R.drawable.centergstart_icon);
				star4.setBackgroundResource(R.drawable.centergstart_icon);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;
			case 0:
				star1.setBackgroundResource(R.drawable.centergstart_icon);
				star2.setBackgroundResource(R.drawable.centergstart_icon);
				star3.setBackgroundResource(R.drawable.centergstart_icon);
				star4.setBackgroundResource(R.drawable.centergstart_icon);
				star5.setBackgroundResource(R.drawable.centergstart_icon);

				break;

			default:
				break;
			}
			 // The first success retires the loading tip: it is removed from centerLayout and the
			 // profile panel is made visible.
			 loadTipView.stopLoading();
	         loadTipView.setVisibility(View.GONE);
			 centerLayout.removeView(loadTipView);
			 personLayout.setVisibility(View.VISIBLE);

			// Caches profile fields in preferences for other screens. The school name goes under
			// SCHOOL and the school value under SCHOOL_CODE.
			PrefsHelper.putString(activity, PrefKeys.HEAD_URI, bean.getData()
					.getHeadpic());
			PrefsHelper.putString(activity, PrefKeys.NICKNAME, bean.getData()
					.getNickname());
			PrefsHelper
					.putString(activity, PrefKeys.SEX, bean.getData().getSex());
			PrefsHelper.putString(activity, PrefKeys.SCHOOL, bean.getData()
					.getSchoolname());
			PrefsHelper
					.putString(activity, PrefKeys.SCHOOL_CODE, bean.getData()
							.getSchool());

		}

		// Runs for every response type, so the refresh indicator stops whatever the payload.
		refreshScrollView.onRefreshComplete();
	}

	@Override
	protected void onRequestError(String url, w error) {
		refreshScrollView.onRefreshComplete();
		loadTipView.stopLoading();
		// A toast with the nonet string appears only when error.b() returns true; otherwise
		// nothing is shown beyond ending the refresh.
		if (error.b()) {
			Toast.makeText(activity, getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Starts a new thread on each call. That thread only hands BlurApplyRunnable to runOnUiThread,
	 * so the blur itself runs on the UI thread.
	 */
	final void blurAvatar() {
		Thread worker = new Thread(new BlurAvatarRunnable(this));
		worker.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		 EventBus.getDefault().unregister(this);
	}

	private void loadAvatar(String url) {
		// The raw headpic value passes through ScreenUtil.getImageUrl, and each call gets a new
		// AvatarLoadListener. loadImage is not bound to a view, so the avatar appears only through
		// onLoadingComplete, using the default_avatar options set in onViewCreated.
		imageLoader.loadImage(ScreenUtil.getImageUrl(url), displayOptions,new AvatarLoadListener(this));
		
		

	}

}
