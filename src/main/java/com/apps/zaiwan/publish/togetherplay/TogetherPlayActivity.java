/*
 * Runs the form screen for publishing a group-play post: theme, category, time, place, head-count
 * bracket, pay mode, price currency, description and up to six pictures. onCreate looks up and
 * wires the views, then fills them from a PublishPlayBean passed in the intent, or from a new
 * empty one. Picker screens report back through onActivityResult, which updates the fields the
 * submit path reads. RippleNextListener checks the fields in order and copies them into the bean.
 * publish then stores the bean in "publish_info_table", sends a local "publish_start" broadcast,
 * starts PublishService with the row id and closes the screen.
 */
package com.apps.zaiwan.publish.togetherplay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.database.TableDao;
import com.apps.common.util.InputUtil;
import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.PlayingGridView;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.activity.LocationDemo;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.PicSelectActivity;
import com.apps.zaiwan.publish.adapter.LocalPhotoAdapter;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.ctr.PublishService;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.apps.zaiwan.publish.togetherplay.view.DateTimeDialog;
import com.apps.zaiwan.publish.togetherplay.view.PickerView;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 发布群玩
 */
public class TogetherPlayActivity extends PlayingTitleAcitivty implements AdapterView.OnItemClickListener {
    /**
     * Request code passed to LocationDemo.start; onActivityResult matches it to read the address
     * and coordinates.
     */
    public static final int REQUEST_LOCATION = 1000;
    /**
     * Static, so every instance shares these values; initData overwrites them with the current
     * screen size.
     */
    public static int screenWidth, screenHeight;

    // 约会主题
    EditText themeEdit;
    // 选择类型
    private TextView skillTypeView;
    // 约会时间
    private TextView timeView;
    // 约会地点
    private TextView addrView;
    // 人数
    private TextView personCountView;
    // 群玩内容字数
    private TextView contentCountView;
    // 约会价格
    private EditText priceEdit;
    // 约会内容
    private EditText contentEdit;
    // AA
    private TextView aaView;
    // 免费
    private TextView freeView;
    // 由用户缴费
    private TextView youPayView;
    // 我缴费
    private TextView mePayView;
    // 下一部按钮
    private RippleView nextButton;
    // 添加图片的图标
    private ImageView addPicIcon;
    // 添加图片的提示
    private TextView addPicText;
    // 选取的图片路径
    private ArrayList<String> photoPaths;
    // 封面图
    private PlayingGridView picGrid;
    /**
     * After each change to photoList, the code calls clearData, addData, setAdapter and
     * notifyDataSetChanged so the grid shows the new list.
     */
    private LocalPhotoAdapter photoAdapter;
    // 2代币
    private TextView wanbeiPayView;
    // 2现金
    private TextView cashPayView;
    // 1玩贝 2现金
    private int priceType = 1;
    ScrollView scrollView;

    /**
     * Built again on each showPersonCountPicker call; the confirm case in onClick reads the
     * selection and dismisses personDialog.
     */
    private PickerView personPicker;
    private AlertDialog personDialog;
    /**
     * Six labels; a label's index plus one is the code kept in personCount, e.g. "5~8人" at index 2
     * is code 3.
     */
    private List<String> personCountOptions;

    /**
     * Add tile, marked by the path "-1". It stays last in photoList while the list has fewer than
     * six entries; buildPicString skips it and onItemClick takes it off before a preview.
     */
    private PhotosBean placeholderPhoto;
    private ArrayList<PhotosBean> photoList;

    /**
     * Carries the form values: it comes from the intent or is created empty, is filled during
     * submission, and is the object publish stores.
     */
    private PublishPlayBean skillBean;

    // 0 until a time is picked (or the edited bean brings one)
    private long timeMillis = 0;
    // 选中的人数文字
    String pickedCount = "";
    // 1.AA 2.免费 3.我来买单 4.由提出者缴费
    private int payType = 3;
    /**
     * -1 means no bracket chosen; otherwise 1 to 6. Submission and confirmExit both test for -1.
     */
    private int personCount = -1;
    // 是否是编辑
    private boolean isEdit = false;
    // 是否还可以弹出超长提示
    private boolean warnEnabled = true;
    // 数据库存储id
    private long dbId = 0;
    // 编辑的地址
    private String area;
    // 编辑的poi
    private String areaPoi;
    /**
     * Limit passed to PicSelectActivity. Each added picture lowers it by one, so editing a bean
     * with two pictures leaves 4; a 1002 result resets it to 6 and counts again.
     */
    private int remainingPicSlots = 6;
    private TableDao dbHelper;
    /**
     * Runs ScrollTopTask once; onDestroy cancels it so it cannot fire after the activity is gone.
     */
    private Timer scrollTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because fillViews writes into the views that
        // initViews looks up.
        initViews();
        initData();
        scrollTimer = new Timer();
        // One-shot task, scheduled 300 ms after creation.
        scrollTimer.schedule(new ScrollTopTask(this), 300);
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_publish_together);

        skillTypeView = (TextView) findViewById(R.id.edit_skill_type);
        timeView = (TextView) findViewById(R.id.edit_time);
        addrView = (TextView) findViewById(R.id.edit_addr);
        personCountView = (TextView) findViewById(R.id.edit_person_count);
        // 文字数量
        contentCountView = (TextView) findViewById(R.id.tv_together_content_count);
        priceEdit = (EditText) findViewById(R.id.edit_price);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        // 文字数量
        contentEdit.addTextChangedListener(new TextLimitWatcher(2000, contentCountView));
        aaView = (TextView) findViewById(R.id.tv_aa);
        freeView = (TextView) findViewById(R.id.tv_free);
        // Unit label for the price; it switches between "玩贝/人" and "元/人" with priceType.
        priceUnitView = (TextView) findViewById(R.id.tv_price_righ);
        youPayView = (TextView) findViewById(R.id.tv_youpay);
        mePayView = (TextView) findViewById(R.id.tv_mepay);
        nextButton = (RippleView) findViewById(R.id.rv_next);
        addPicIcon = (ImageView) findViewById(R.id.iv_add_pic);
        addPicText = (TextView) findViewById(R.id.tv_add_pic);
        picGrid = (PlayingGridView) findViewById(R.id.gv_third_pic);

        // 2代币
        wanbeiPayView = (TextView) findViewById(R.id.tv_pay_wanbei);
        // 2现金
        cashPayView = (TextView) findViewById(R.id.tv_pay_cash);

        photoAdapter = new LocalPhotoAdapter(activity);
        picGrid.setAdapter(photoAdapter);

        themeEdit = (EditText) findViewById(R.id.edit_theme);
        // No field is passed, so an overlong theme gets the "个字" wording and no leading-zero
        // trimming.
        themeEdit.addTextChangedListener(new TextLimitWatcher(45, (EditText) null));
        // The price watcher gets its own field, which turns on the digit wording and the
        // leading-zero stripping in afterTextChanged.
        priceEdit.addTextChangedListener(new TextLimitWatcher(9, priceEdit));

        // 默认让名称文本框获取焦点
        themeEdit.setFocusable(true);
        initListeners();
    }

    private void initListeners() {
        // Clicks go to this activity's onClick, which calls the base handler first and then
        // switches on the view id.
        themeEdit.setOnClickListener(this);
        skillTypeView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        addrView.setOnClickListener(this);
        personCountView.setOnClickListener(this);
        aaView.setOnClickListener(this);
        freeView.setOnClickListener(this);
        youPayView.setOnClickListener(this);
        mePayView.setOnClickListener(this);
        // Submission does not go through onClick; it runs in RippleNextListener when the ripple on
        // the next button completes.
        nextButton.setOnRippleCompleteListener(new RippleNextListener());
        addPicIcon.setOnClickListener(this);
        addPicText.setOnClickListener(this);
        picGrid.setOnItemClickListener(this);

        cashPayView.setOnClickListener(this);
        wanbeiPayView.setOnClickListener(this);
    }

    private void initData() {
        // Reads the same extra keys that startWithBean writes. start() writes none, so the form
        // opens empty.
        skillBean = getIntent().getParcelableExtra("skill_bean");
        isEdit = getIntent().getBooleanExtra("edit_skill", false);
        if (skillBean == null) {
            skillBean = new PublishPlayBean();
        }
        // Width uses this and height uses activity as the context.
        screenWidth = ScreenUtil.getScreenWidth(this);
        screenHeight = ScreenUtil.getScreenHeight(activity);
        dbHelper = new TableDao(activity);
        // The order of these labels must stay the same as the string comparisons in onClick and
        // the code mapping in fillViews.
        personCountOptions = new ArrayList<>();
        personCountOptions.add("1人");
        personCountOptions.add("2~5人");
        personCountOptions.add("5~8人");
        personCountOptions.add("8~12人");
        personCountOptions.add("12~20人");
        personCountOptions.add("20~50人");
        photoList = new ArrayList<>();
        // 加一个加号图标
        placeholderPhoto = new PhotosBean();
        // "-1" is the marker that onItemClick and buildPicString check for.
        placeholderPhoto.setPic_path("-1");
        photoPaths = new ArrayList<>();
        fillViews();

    }

    /**
     * Copies each non-empty bean field into its view. A new bean leaves every view untouched and
     * keeps the defaults: payType 3, priceType 1, personCount -1.
     */
    private void fillViews() {

        if (!TextUtils.isEmpty(skillBean.getSkillname())) {
            themeEdit.setText(skillBean.getSkillname());
        }
        if (!TextUtils.isEmpty(skillBean.getSkillidname())) {
            skillTypeView.setText(skillBean.getSkillidname());
        }
        // 约会时间
        if (!TextUtils.isEmpty(skillBean.getTime())) {
            // The bean's time is read as seconds, e.g. "1500000000" becomes 1500000000000 ms;
            // formatTime gets seconds back. A non-numeric value throws.
            timeMillis = Long.parseLong(skillBean.getTime()) * 1000L;
            timeView.setText(ScreenUtil.formatTime(timeMillis / 1000));
        }
        // 约会地点
        if (!TextUtils.isEmpty(skillBean.getArea())) {
            addrView.setText(skillBean.getArea());
            area = skillBean.getArea();
            areaPoi = skillBean.getArea_poi();
        }
        // 约会人数
        if (!TextUtils.isEmpty(skillBean.getPersoncount())) {
            // Bracket codes 1 to 6 get their label. Any other number still sets personCount, but
            // the label stays blank.
            personCount = Integer.parseInt(skillBean.getPersoncount());
            if (skillBean.getPersoncount().equals("1")) {
                personCountView.setText("1人");
            } else if (skillBean.getPersoncount().equals("2")) {
                personCountView.setText("2~5人");
            } else if (skillBean.getPersoncount().equals("3")) {
                personCountView.setText("5~8人");
            } else if (skillBean.getPersoncount().equals("4")) {
                personCountView.setText("8~12人");
            } else if (skillBean.getPersoncount().equals("5")) {
                personCountView.setText("12~20人");
            } else if (skillBean.getPersoncount().equals("6")) {
                personCountView.setText("20~50人");
            }
        }
        // 1.AA 2.免费 3.我来买单 4.由提出者缴费
        if (!TextUtils.isEmpty(skillBean.getPaytype())) {
            // Marks the stored pay mode; an unknown code leaves every background as it was.
            payType = Integer.parseInt(skillBean.getPaytype());
            updatePayTypeBackground(payType);
        }
        // 价格
        if (!TextUtils.isEmpty(skillBean.getPrice())) {
            priceEdit.setText(skillBean.getPrice());
        }
        // 内容
        if (!TextUtils.isEmpty(skillBean.getContent())) {
            contentEdit.setText(skillBean.getContent());
        }
        // 图片
        if (!TextUtils.isEmpty(skillBean.getVideopic())) {
            // Pictures are stored as one string joined with "|", the format buildPicString
            // produces. The pipe is escaped because split takes a regular expression.
            String[] picPaths = skillBean.getVideopic().split("\\|");
            if (picPaths != null && picPaths.length > 0) {
                addPicIcon.setVisibility(View.GONE);
                addPicText.setVisibility(View.GONE);
                for (int i = 0; i < picPaths.length; i++) {
                    // Each stored picture uses one slot, so three pictures leave three.
                    remainingPicSlots--;
                    PhotosBean bean = new PhotosBean();
                    bean.setPic_path(picPaths[i]);
                    photoList.add(bean);
                }

                // The add tile is appended only while there is room; six stored pictures give a
                // full grid with no tile.
                if (photoList.size() < 6) {
                    photoList.add(placeholderPhoto);
                }
                photoAdapter.clearData();
                photoAdapter.addData(photoList);
                picGrid.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
            }
        }
        // updateWayBackground clears the price field, which removes the price written above; the
        // priceType branch below writes it again.
        if (!TextUtils.isEmpty(skillBean.getPaytype2())) {
            priceType = Integer.parseInt(skillBean.getPaytype2());
            updateWayBackground(Integer.parseInt(skillBean.getPaytype2()));
        }
        // The amount sits in price for 玩贝 (1) and in cash for 现金 (2). The branch fills the field
        // from the matching bean value and sets the unit label.
        if (priceType == 1) {
            if (!TextUtils.isEmpty(skillBean.getPrice())) {
                priceEdit.setText(skillBean.getPrice());
            }
            priceUnitView.setText("玩贝/人");
        } else if (priceType == 2) {
            if (!TextUtils.isEmpty(skillBean.getCash())) {
                priceEdit.setText(skillBean.getCash());
            }
            priceUnitView.setText("元/人");
        }
    }

    /**
     * 查询本地数据库
     */
    private boolean loadFromDb() {
        // dbId is 0 until publish assigns it, so on a first submit the lookup is skipped and the
        // method returns false. With an id set, it queries by the db_id column and takes the first
        // row.
        if (dbId != 0) {
            // 查找id
            List skillList = dbHelper.query(PublishPlayBean.class,
                    "publish_info_table", null, new String[]{"db_id"}, new String[]{"" + dbId}, false, null, false, null, null);
            if (skillList != null) {
                skillBean = (PublishPlayBean) skillList.get(0);
                if (skillBean != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sent in-process through LocalBroadcastManager with action "publish_start", the row id as a
     * string and type 1009, the same code given to PublishService and CategoryActivity.
     */
    private void sendPublishBroadcast(String uploadDbId) {
        Intent intent = new Intent();
        intent.setAction("publish_start");
        intent.putExtra("extra_db_id", uploadDbId);
        intent.putExtra("publish_type", 1009);
        // The server-side id is attached only when the bean already has one, as with an edited
        // post.
        if (!TextUtils.isEmpty(skillBean.getId())) {
            intent.putExtra("extra_line_id", skillBean.getId());
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * 发布群玩内容
     */
    private void publish(String uploadId) {
        // Any exception from the database, the broadcast or the service start hides the progress,
        // shows "发送失败" and keeps the form open for another try.
        try {
            if (!loadFromDb()) {
                // 数据库创建id
                dbId = System.currentTimeMillis();
                // 把id补充到bean中
                skillBean.setDb_id(dbId + "");
                // The upload status "1" and role "3" are written only when a row is inserted, not
                // on update.
                skillBean.setUploadstatus("1");
                skillBean.setIsrole("3");
                dbHelper.insert("publish_info_table", skillBean);
            } else {
                // 数据库更新
                dbHelper.updateObject("publish_info_table", skillBean, "db_id", dbId + "");
            }
            sendPublishBroadcast(dbId + "");

            Intent publishIntent = new Intent(activity, PublishService.class);
            publishIntent.putExtra("extra_publish_type", 1009);
            // On the insert path this string equals dbId.
            publishIntent.putExtra("extra_publish_id", skillBean.getDb_id());
            publishIntent.putExtra("edit_skill", isEdit);
            startService(publishIntent);
            // The screen closes only after the service has been started without an exception.
            hideProgress();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 时间选择
     */
    public void setSelectedDate(Date date) {
        // Stores the picked moment in milliseconds; any non-zero value passes the time check on
        // submission and counts as an edit in confirmExit.
        timeMillis = date.getTime();
    }

    @Override
    protected void onDestroy() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Confirm button of the head-count dialog. It maps the picked label to codes 1 to 6
            // and closes the dialog; an empty pickedCount leaves the dialog open.
            case R.id.btn_confirm:
                if (!TextUtils.isEmpty(pickedCount)) {
                    personCountView.setText(pickedCount);
                    if (pickedCount.equals("1人")) {
                        personCount = 1;
                    } else if (pickedCount.equals("2~5人")) {
                        personCount = 2;
                    } else if (pickedCount.equals("5~8人")) {
                        personCount = 3;
                    } else if (pickedCount.equals("8~12人")) {
                        personCount = 4;
                    } else if (pickedCount.equals("12~20人")) {
                        personCount = 5;
                    } else if (pickedCount.equals("20~50人")) {
                        personCount = 6;
                    }
                    personDialog.dismiss();
                }
                break;
            case R.id.iv_add_pic:
            case R.id.tv_add_pic:
                // Passes the remaining slot count as the selection limit, with request code 9002.
                PicSelectActivity.start(activity, remainingPicSlots, true, 9002);
                break;
            // 选择时间
            case R.id.edit_time:
                // The dialog opens at the current local time, in the same "yyyy年MM月dd日 HH:mm"
                // pattern.
                String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
                DateTimeDialog timeDialog = new DateTimeDialog(this, time);
                timeDialog.show(timeView);
                break;
            // 类型
            case R.id.tv_pay_cash:
                // Switching currency also empties the price field through updateWayBackground, so
                // the amount has to be entered again.
                priceType = 2;
                updateWayBackground(priceType);
                priceUnitView.setText("元/人");
                break;
            case R.id.tv_pay_wanbei:
                priceType = 1;
                updateWayBackground(priceType);
                priceUnitView.setText("玩贝/人");
                break;
            case R.id.edit_skill_type:
                // Passes the current category id when one is set and null otherwise; the choice
                // comes back as result 10017.
                if (!TextUtils.isEmpty(skillBean.getSkillid())) {
                    CategoryActivity.start(activity, 1009, skillBean.getSkillid());
                } else {
                    CategoryActivity.start(activity, 1009, null);
                }
                break;
            case R.id.edit_addr:
                LocationDemo.start(activity, REQUEST_LOCATION);
                break;
            case R.id.edit_person_count:
                showPersonCountPicker();
                break;
            // 免费
            case R.id.tv_free:
                // Pay-mode codes: 1 AA, 2 free, 3 the poster pays, 4 paid by the proposer; 3 is
                // the default.
                payType = 2;
                updatePayTypeBackground(payType);
                break;
            // aa
            case R.id.tv_aa:
                payType = 1;
                updatePayTypeBackground(payType);
                break;
            // 由提出者缴费
            case R.id.tv_youpay:
                payType = 4;
                updatePayTypeBackground(payType);
                break;
            // 我缴费
            case R.id.tv_mepay:
                payType = 3;
                updatePayTypeBackground(payType);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the four views gets icon_price_aa for codes 1 to 4, and the others get
     * icon_price_free.
     */
    private void updatePayTypeBackground(int payType) {
        switch (payType) {
            case 1:
                aaView.setBackgroundResource(R.drawable.icon_price_aa);
                freeView.setBackgroundResource(R.drawable.icon_price_free);
                youPayView.setBackgroundResource(R.drawable.icon_price_free);
                mePayView.setBackgroundResource(R.drawable.icon_price_free);
                break;
            case 2:
                aaView.setBackgroundResource(R.drawable.icon_price_free);
                freeView.setBackgroundResource(R.drawable.icon_price_aa);
                youPayView.setBackgroundResource(R.drawable.icon_price_free);
                mePayView.setBackgroundResource(R.drawable.icon_price_free);
                break;
            case 3:
                aaView.setBackgroundResource(R.drawable.icon_price_free);
                freeView.setBackgroundResource(R.drawable.icon_price_free);
                youPayView.setBackgroundResource(R.drawable.icon_price_free);
                mePayView.setBackgroundResource(R.drawable.icon_price_aa);
                break;
            case 4:
                aaView.setBackgroundResource(R.drawable.icon_price_free);
                freeView.setBackgroundResource(R.drawable.icon_price_free);
                youPayView.setBackgroundResource(R.drawable.icon_price_aa);
                mePayView.setBackgroundResource(R.drawable.icon_price_free);
                break;
            default:
                break;
        }
    }

    // 类型
    private void updateWayBackground(int type) {
        // Highlights 玩贝 (1) or 现金 (2) and empties the price field in both cases; other codes
        // change nothing.
        switch (type) {
            case 1:
                wanbeiPayView.setBackgroundResource(R.drawable.icon_price_aa);
                cashPayView.setBackgroundResource(R.drawable.icon_price_free);
                priceEdit.setText("");
                break;
            case 2:
                wanbeiPayView.setBackgroundResource(R.drawable.icon_price_free);
                cashPayView.setBackgroundResource(R.drawable.icon_price_aa);
                priceEdit.setText("");
                break;
            default:
                break;

        }
    }

    /**
     * Assigned in initViews and used by fillViews and the currency cases in onClick.
     */
    private TextView priceUnitView;

    private void showPersonCountPicker() {
        // A new dialog view is inflated on each call; its confirm button reports to this
        // activity's onClick.
        LinearLayout daysPickerView = (LinearLayout) getLayoutInflater().inflate(R.layout.pickview_dialog, null);
        personPicker = (PickerView) daysPickerView.findViewById(R.id.days_pv);
        daysPickerView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // 设置初始值
        personPicker.setData(personCountOptions);
        // The default pick is the middle option: 6 / 2 = 3 gives "8~12人", so confirming without
        // moving the picker sets code 4.
        pickedCount = personCountOptions.get(personCountOptions.size() / 2);
        // 监听选择
        personPicker.setOnSelectListener(new PickedValueListener(this));
        personDialog = new AlertDialog.Builder(this).setView(daysPickerView).show();
    }

    // 生成照片路径字符串
    private String buildPicString() {
        // Joins the picture paths with "|" and skips the "-1" tile, e.g. [a, b, -1] gives "a|b".
        // The separator is left out only when the index is 0.
        String pathString = "";
        for (int i = 0; i < photoList.size(); i++) {
            if ("-1".equals(photoList.get(i).getPic_path())) {
                pathString = pathString;
            } else {
                if (i == 0) {
                    pathString = pathString + photoList.get(i).getPic_path();
                } else {
                    pathString = pathString + "|" + photoList.get(i).getPic_path();
                }
            }
        }
        return pathString;
    }

    @Override
    public void setRightButton(RelativeLayout rightLayout, Button rightButton) {
        // Clicks on the title bar's right area are handed to ActivityClickListener.
        rightLayout.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back goes through confirmExit, so an edited form asks before closing.
        confirmExit();
    }

    /**
     * Left title button: no listener is attached.
     */
    @Override
    public void setLeftButton(RelativeLayout leftLayout, Button leftButton) {

    }

    @Override
    public Object getTitleData() {
        // Title text for the base title activity.
        return "发布群玩";
    }

    @Override
    public int getTitleLayout() {
        // Content layout that holds every view id looked up in initViews.
        return R.layout.publish_together_play_layout;
    }

    /**
     * 结束
     */
    final void confirmExit() {
        // Any field off its default asks for confirmation first: text, price, theme, picked
        // pictures, a time, an area, a bracket or a category. An untouched form closes at once.
        if (contentEdit.getText().toString().length() > 0 || photoPaths.size() > 0 ||
                priceEdit.getText().toString().length() > 0
                || themeEdit.getText().toString().length() > 0 || timeMillis != 0 || !TextUtils.isEmpty(area)
                || personCount != -1 || !TextUtils.isEmpty(skillBean.getSkillid())) {
            showDialog("提示", "编辑了这么久，真的就这么放弃了吗？",
                    null, "是", new FinishDialogListener(this), "否", new DismissDialogListener(this));
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the grid's own adapter, so the position matches photoList at the
        // time it was last bound.
        PhotosBean bean = (PhotosBean) parent.getAdapter().getItem(position);
        if (bean != null && !TextUtils.isEmpty(bean.getPic_path())) {
            // The add tile reopens the picker with the remaining slots; a real picture opens the
            // preview at its position.
            if (bean.getPic_path().equals("-1")) {
                PicSelectActivity.start(activity, remainingPicSlots, true, 9002);
            } else {
                // The tile is taken off so the preview gets only real pictures. It is last in the
                // list, so positions do not shift; the 1002 result adds it back.
                if (photoList.contains(placeholderPhoto)) {
                    photoList.remove(placeholderPhoto);
                }
                ImagePreviewActivity.startPreviewWithPaths(activity, position, null, photoList, true);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        // 如果有加号就要删除加号
                        if (photoList.contains(placeholderPhoto)) {
                            photoList.remove(placeholderPhoto);
                        }
                        // 刷新gridview
                        photoPaths = data.getStringArrayListExtra("extra_path_list");
                        if (photoPaths != null && photoPaths.size() > 0) {
                            addPicIcon.setVisibility(View.GONE);
                            addPicText.setVisibility(View.GONE);
                            for (int i = 0; i < photoPaths.size(); i++) {
                                remainingPicSlots--;
                                PhotosBean bean = new PhotosBean();
                                bean.setPic_path(photoPaths.get(i));
                                photoList.add(bean);
                            }

                            if (photoList.size() < 6) {
                                photoList.add(placeholderPhoto);
                            }
                            photoAdapter.clearData();
                            photoAdapter.addData(photoList);
                            picGrid.setAdapter(photoAdapter);
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1003:
                    if (data != null) {
                        String editContent = data.getStringExtra("extra_edit_content");
                        if (!TextUtils.isEmpty(editContent)) {
                            themeEdit.setText(editContent);
                        }
                    }
                    break;
                case 1002:
                    if (data != null) {
                        // Result after a preview: the full remaining list comes back, so the grid
                        // is rebuilt from scratch and the slot count is reset, e.g. 4 returned
                        // pictures leave 2 slots plus the tile.
                        photoPaths = data.getBundleExtra("bundle").getStringArrayList("extra_photo_list");
                        remainingPicSlots = 6;
                        photoList.clear();
                        // When every picture was removed, the grid stays empty and the big add
                        // icon and text show again.
                        if (photoPaths.size() == 0) {
                            addPicIcon.setVisibility(View.VISIBLE);
                            addPicText.setVisibility(View.VISIBLE);
                        } else {
                            for (int i = 0; i < photoPaths.size(); i++) {
                                remainingPicSlots--;
                                PhotosBean bean = new PhotosBean();
                                bean.setPic_path(photoPaths.get(i));
                                photoList.add(bean);
                            }
                            if (photoList.size() < 6) {
                                photoList.add(placeholderPhoto);
                            }
                        }
                    } else {
                        // With no data, the tile removed before the preview is put back.
                        if (photoList.size() < 6) {
                            photoList.add(placeholderPhoto);
                        }
                    }
                    photoAdapter.clearData();
                    photoAdapter.addData(photoList);
                    picGrid.setAdapter(photoAdapter);
                    photoAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_LOCATION:
                    if (data != null) {
                        area = data.getStringExtra("address");
                        // 纬度-经度
                        areaPoi = data.getDoubleExtra("latitude", -1) + "," + data.getDoubleExtra("longitude", -1);
                        addrView.setText(area);
                    }
                    break;
                case 10017:
                    // Sets both the category id and its name. Submission needs the label text and
                    // the id together.
                    if (data.hasExtra("extra_publish_skill_id")) {
                        skillBean.setSkillid(data.getStringExtra("extra_publish_skill_id"));
                        skillTypeView.setText(data.getStringExtra("extra_publish_skill_name"));
                        skillBean.setSkillidname(data.getStringExtra("extra_publish_skill_name"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a blank form with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TogetherPlayActivity.class));
    }

    /**
     * Opens the form pre-filled from bean; isEdit is passed on to PublishService.
     */
    public static void startWithBean(Context context, PublishPlayBean bean, boolean isEdit) {
        Intent intent = new Intent(context, TogetherPlayActivity.class);
        intent.putExtra("skill_bean", bean);
        intent.putExtra("edit_skill", isEdit);
        context.startActivity(intent);
    }

    /**
     * The checks run in form order, and the first failure shows a toast and returns. Values that
     * passed are already on the bean, so a failed attempt leaves earlier fields updated.
     */
    class RippleNextListener implements RippleView.OnRippleCompleteListener {
        @Override
        public void onComplete(RippleView view) {
            switch (view.getId()) {
                case R.id.rv_next:
                    // An empty stored user id closes the screen without saving anything.
                    String userId =  PrefsHelper.getString(activity, PrefKeys.USER_ID);
                    if (TextUtils.isEmpty(userId)) {
                        Toast.makeText(activity, "您的账号正在别处登录", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // 判断约会主题
                    String themeTxt = themeEdit.getText().toString();
                    if (TextUtils.isEmpty(themeTxt)) {
                        Toast.makeText(activity, "请填写邀约主题", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    skillBean.setSkillname(themeTxt);
                    // 约会类型
                    if (TextUtils.isEmpty(skillTypeView.getText().toString())
                            || TextUtils.isEmpty(skillBean.getSkillid())) {
                        Toast.makeText(activity, "请选择群玩类别", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 约会时间
                    if (timeMillis == 0) {
                        Toast.makeText(activity, "选择举办时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Written in milliseconds, even though fillViews reads the bean's time as
                    // seconds.
                    skillBean.setTime(timeMillis + "");
                    // 约会地点
                    if (TextUtils.isEmpty(area)) {
                        Toast.makeText(activity, "请填写邀约地点", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    skillBean.setArea_poi(areaPoi);
                    skillBean.setArea(area);
                    // 约会人数
                    if (personCount == -1) {
                        Toast.makeText(activity, "选择邀约人数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The bracket code is stored (1 to 6), not its label.
                    skillBean.setPersoncount(personCount + "");
                    skillBean.setPaytype(payType + "");
                    // 价钱
                    if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                        Toast.makeText(activity, "请填写报名费用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    skillBean.setPaytype2(priceType + "");
                    // The price watcher allows at most 9 characters, so the largest value,
                    // 999999999, fits in an int. The field accepts only the input its layout
                    // allows, and non-digits would throw here.
                    int price = Integer.parseInt(priceEdit.getText().toString());
                    // Only the chosen currency carries the amount; the other is set to "0".
                    if (priceType == 1) {
                        skillBean.setCash("0");
                        skillBean.setPrice(price + "");
                    } else if (priceType == 2) {
                        skillBean.setCash(price + "");
                        skillBean.setPrice("0");
                    }
                    // 内容
                    String contentTxt = contentEdit.getText().toString();
                    if (TextUtils.isEmpty(contentTxt)) {
                        Toast.makeText(activity, "请填写邀约内容", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (contentTxt.length() < 10) {
                        Toast.makeText(activity, "邀约内容不能少于10个字", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (contentTxt.length() > 2000) {
                        Toast.makeText(activity, "邀约内容最多2000个字哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    skillBean.setContent(contentTxt);
                    // 图片
                    if (photoList.size() <= 0) {
                        Toast.makeText(activity, "不发一张腻害的照片也是不行的！请插入照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    skillBean.setVideopic(buildPicString());
                    skillBean.setUserid(PrefsHelper.getString(activity, PrefKeys.USER_ID));
                    // The progress dialog is hidden inside publish, on success and on failure.
                    showProgress("发送中...");
                    publish(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds a one-time overflow toast to the base watcher. For the price field, it also strips
     * leading zeros.
     */
    class TextLimitWatcher extends InputUtil.TextWatcherBase {

        int limit;
        EditText editField = null;

        public TextLimitWatcher(int i, EditText et) {
            super(i);
            limit = i;
            editField = et;
        }

        public TextLimitWatcher(int i, TextView tv) {
            super(i, tv);
            limit = i;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            int length = s.length();
            // warnEnabled belongs to the activity, so after the first overflow in any field, no
            // watcher shows the toast again on this screen.
            if (length > limit && warnEnabled) {
                warnEnabled = false;
                if (editField != null) {
                    Toast.makeText(activity, "最多可以输入" + limit + "位数字", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "最多可以输入" + limit + "个字哦", Toast.LENGTH_SHORT).show();
                }
            } else if (editField != null && length > 1 && s.toString().startsWith("0")) {
                editField.setText(s.toString().subSequence(1, s.toString().length()));
                editField.setSelection(editField.getText().toString().length());
            }
        }
    }

}
