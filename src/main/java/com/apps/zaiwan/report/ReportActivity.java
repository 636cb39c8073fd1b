/*
 * Screen for reporting either a user or a piece of content, as chosen by a boolean extra given to
 * start. onCreate reads the extras and shows only the matching list of five reasons. It routes
 * each reason row's clicks to onClick, which records a 1-based selectedType and shows only that
 * row's check icon. The title bar's right button and its layout both send the request, and
 * buildParams then supplies the user id, or the content id and role flag, plus selectedType. A
 * success reply shows a toast and closes the screen, while a failure only shows a toast.
 */
package com.apps.zaiwan.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.zaiwan.report.model.ReportBean;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends SimpleBaseActivity {

    /**
     * Extra keys: start writes them and initExtras reads them back, so both must use the same
     * constants.
     */
    private static final String UID_EXTRA = "report_uid";
    private static final String RSID_EXTRA = "report_rsid";
    private static final String ISROLE_EXTRA = "report_isrole";
    private static final String TYPE_EXTRA = "report_type";

    /**
     * Package-visible so the two click listeners can pass it to sendRequest.
     */
    static String reportUrl = ServerConfig.BASE_URL+"/user/report.json";

    private String uid;
    private String rsid;
    private String isRole;
    /**
     * True for a user report and false for a content report; false is also the default when the
     * extra is absent. It picks both the visible list and the request fields.
     */
    private boolean userReport;

	/**
	 * Holds 1 to 5 for the chosen row of whichever list is shown, and 0 until a row is tapped. It
	 * is sent as-is, so a report submitted with no choice carries type=0.
	 */
	private int selectedType = 0;
    private LinearLayout userLayout;
    private LinearLayout contentLayout;
    /**
     * Check marks indexed by selectedType - 1 and filled in initViews in the same order as the
     * onClick cases.
     */
    private ImageView[] contentIcons = new ImageView[5];
    private ImageView[] userIcons = new ImageView[5];
	
	private RelativeLayout tuixiaoLayout;
	private RelativeLayout saoraoLayout;
	private RelativeLayout weifaLayout;
	private RelativeLayout qinquanLayout;
	private RelativeLayout otherUidLayout;
	private RelativeLayout seqingLayout;
	private RelativeLayout zhengzhiLayout;
	private RelativeLayout dishuLayout;
	private RelativeLayout xujiaLayout;
	private RelativeLayout otherContentLayout;
	//User View
	private ImageView tuixiaoIcon;
	private ImageView saoraoIcon;
	private ImageView weifaIcon;
	private ImageView qinquanIcon;
	private ImageView otherUidIcon;
	//Content
	private ImageView seqingIcon;
	private ImageView zhengzhiIcon;
	private ImageView dishuIcon;
	private ImageView xujiaIcon;
	private ImageView otherContentIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Must run before initViews, which reads userReport to decide which list is visible.
        initExtras();

		initViews();

		// Runs after initViews because it uses the layout fields that method fills; before that
		// they are still null.
		bindListeners();
	}

    private void initExtras() {
        uid = getIntent().getStringExtra(UID_EXTRA);
        rsid = getIntent().getStringExtra(RSID_EXTRA);
        isRole = getIntent().getStringExtra(ISROLE_EXTRA);
        userReport = getIntent().getBooleanExtra(TYPE_EXTRA, false);
    }

    private void initViews() {

        userLayout = (LinearLayout) findViewById(R.id.ll_report_user);
        contentLayout = (LinearLayout) findViewById(R.id.ll_report_content);
        if (userReport) {
            contentLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
        }

		tuixiaoLayout = (RelativeLayout) findViewById(R.id.ll_tuixiao);
		saoraoLayout = (RelativeLayout) findViewById(R.id.ll_saorao);
		weifaLayout = (RelativeLayout) findViewById(R.id.ll_weifa);
		qinquanLayout = (RelativeLayout) findViewById(R.id.ll_qinquan);
		otherUidLayout = (RelativeLayout) findViewById(R.id.ll_other_uid);
		seqingLayout = (RelativeLayout) findViewById(R.id.ll_seqing);
		zhengzhiLayout = (RelativeLayout) findViewById(R.id.ll_zhengzhi);
		dishuLayout = (RelativeLayout) findViewById(R.id.ll_dishu);
		xujiaLayout = (RelativeLayout) findViewById(R.id.ll_xujia);
		otherContentLayout = (RelativeLayout) findViewById(R.id.ll_other_content);
		tuixiaoIcon = (ImageView) findViewById(R.id.iv_tuixiao);
		saoraoIcon = (ImageView) findViewById(R.id.iv_saorao);
		weifaIcon = (ImageView) findViewById(R.id.iv_weifa);
		qinquanIcon = (ImageView) findViewById(R.id.iv_qinquan);
		otherUidIcon = (ImageView) findViewById(R.id.iv_other_uid);
        // This order must match the values in onClick: tuixiao is type 1, so its icon sits at
        // index 0, and so on up to other_uid at index 4.
        userIcons[0] = tuixiaoIcon;
        userIcons[1] = saoraoIcon;
        userIcons[2] = weifaIcon;
        userIcons[3] = qinquanIcon;
        userIcons[4] = otherUidIcon;
		seqingIcon = (ImageView) findViewById(R.id.iv_seqing);
        zhengzhiIcon = (ImageView) findViewById(R.id.iv_zhengzhi);
        dishuIcon = (ImageView) findViewById(R.id.iv_dishu);
        xujiaIcon = (ImageView) findViewById(R.id.iv_xujia);
        otherContentIcon = (ImageView) findViewById(R.id.iv_other_content);
        contentIcons[0] = seqingIcon;
        contentIcons[1] = zhengzhiIcon;
        contentIcons[2] = dishuIcon;
        contentIcons[3] = xujiaIcon;
        contentIcons[4] = otherContentIcon;

	}
	
	private void bindListeners(){
		// The activity itself is the listener; onClick tells the rows apart by view id.
		tuixiaoLayout.setOnClickListener(this);
		saoraoLayout.setOnClickListener(this);
		weifaLayout.setOnClickListener(this);
		qinquanLayout.setOnClickListener(this);
		otherUidLayout.setOnClickListener(this);
		
		seqingLayout.setOnClickListener(this);
		zhengzhiLayout.setOnClickListener(this);
		dishuLayout.setOnClickListener(this);
		xujiaLayout.setOnClickListener(this);
		otherContentLayout.setOnClickListener(this);
	}

    private void updateUserSelection(int selectedType) {
        // Converts the 1-based type to an index. For example, selectedType 3 gives 2, so only
        // userIcons[2] is shown and the other four are hidden; a type of 0 gives -1 and hides all
        // five.
        int selected = selectedType -1;
        for (int i = 0; i < userIcons.length; i++) {
            if (selected == i) {
                userIcons[i].setVisibility(View.VISIBLE);
            } else {
                userIcons[i].setVisibility(View.GONE);
            }
        }
    }

    private void updateContentSelection(int selectedType) {
        // Same 1-based mapping as updateUserSelection, applied to the content list's icons.
        int selected = selectedType -1;
        for (int i = 0; i < userIcons.length; i++) {
            if (selected == i) {
                contentIcons[i].setVisibility(View.VISIBLE);
            } else {
                contentIcons[i].setVisibility(View.GONE);
            }
        }
    }

	@Override
	public void onClick(View v) {
		// The base class sees the click first. Ids not listed below fall to default and leave
		// selectedType and the icons unchanged.
		super.onClick(v);
		switch(v.getId()){
		case R.id.ll_tuixiao:
			selectedType = 1;
			updateUserSelection(selectedType);
			break;
		case R.id.ll_saorao:
			selectedType = 2;
			updateUserSelection(selectedType);
			break;
		case R.id.ll_weifa:
			selectedType = 3;
			updateUserSelection(selectedType);
			break;
		case R.id.ll_qinquan:
			selectedType = 4;
			updateUserSelection(selectedType);
			break;
		case R.id.ll_other_uid:
			selectedType = 5;
			updateUserSelection(selectedType);
			break;
		// Content rows reuse the values 1 to 5, so the number alone doesn't tell the lists apart;
		// userReport decides which id fields accompany it.
		case R.id.ll_seqing:
			selectedType = 1;
			updateContentSelection(selectedType);
			break;
		case R.id.ll_zhengzhi:
			selectedType = 2;
			updateContentSelection(selectedType);
			break;
		case R.id.ll_dishu:
			selectedType = 3;
			updateContentSelection(selectedType);
			break;
		case R.id.ll_xujia:
			selectedType = 4;
			updateContentSelection(selectedType);
			break;
		case R.id.ll_other_content:
			selectedType = 5;
			updateContentSelection(selectedType);
			break;
			default:
				break;
		}
		
	}

	@Override
	public void setLeftButton(RelativeLayout leftLayout, Button leftBtn) {
		
	}

	@Override
	public void setRightButton(RelativeLayout rightLayout, Button rightBtn) {
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("完成");
		rightBtn.setTextColor(getResources().getColor(R.color.white));
		// Both the right layout and the button inside it submit the report through listeners that
		// make the same sendRequest call.
		rightLayout.setOnClickListener(new LayoutClickListener(this));

		rightBtn.setOnClickListener(new ButtonClickListener(this));
	}

	@Override
	public Object getTitleData() {
		return "举报";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.report_activity;
	}

	@Override
	protected Map buildParams(String tag) {
		// Which fields go out depends on userReport. For example, a content report with the third
		// row picked sends rsid, isrole and type=3 with no userid, while a user report sends
		// userid and type only.
		Map<String, String> map = new HashMap<String, String>();
        if (userReport) {
            map.put("userid",uid);
        } else {
            map.put("rsid",rsid);
            map.put("isrole",isRole);
        }
		map.put("type",selectedType+"");
		return map;
	}

	@Override
	protected void onRequestSuccess(String tag, Object response) {

		// Casts without a check, so this relies on the request having been sent with
		// ReportBean.class, as both listeners do.
		String msg = ((ReportBean)response).getMsg();
		// A null or empty server message falls back to a fixed success text.
		if (TextUtils.isEmpty(msg)) {
			msg = "举报成功";
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		// The screen closes only on success; after a failure it stays open with the current
		// selection kept.
		finish();
	}

	@Override
	protected void onRequestFailed(String tag, String errorMsg) {
		String msg = errorMsg;
		// A null or empty error message falls back to a fixed failure text.
		if (TextUtils.isEmpty(msg)) {
			msg = "举报失败";
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onRequestError(String tag, w error) {

	}

    /**
     * Entry point for other screens. buildParams uses only uid for a user report, and only rsid
     * and isRole for a content report, so the other values may be anything.
     */
    public static void start(Context context, String uid, String rsid, String isRole, boolean userReport) {
        Intent intent = new Intent(context,ReportActivity.class);
        intent.putExtra(UID_EXTRA, uid);
        intent.putExtra(RSID_EXTRA, rsid);
        intent.putExtra(ISROLE_EXTRA, isRole);
        intent.putExtra(TYPE_EXTRA, userReport);
        context.startActivity(intent);
    }

}
