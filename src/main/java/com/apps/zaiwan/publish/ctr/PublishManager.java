/*
 * Publishes a locally saved draft, a publish_info_table row keyed by db_id, to the server as a
 * skill, a student show or a group skill, selected by publishType 1007, 1008 or 1009. The
 * constructor loads the draft and starts the flow. For 1009 without a group id, it first creates a
 * chat group on a worker thread and then uploads pictures; other types upload pictures only when
 * the draft has some. The upload callback stores the returned string in picPaths and runs
 * PublishTask, whose doRequest calls the matching publish method. Each publish method posts a
 * form, messages handler, and sends a local broadcast with the draft id and the outcome.
 */
package com.apps.zaiwan.publish.ctr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.apps.common.database.TableDao;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.jaltevo.apps.comm.base.BaseManager;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.common.PrefsHelper;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.qiniu.upload.QiniuUploader;
import com.jaltevo.apps.comm.request.BaseRequestTask;
import com.jaltevo.apps.comm.request.HttpRequestHelper;
import com.jaltevo.apps.comm.tools.ExceptionHelper;
import com.jaltevo.apps.comm.tools.JsonUtils;
import com.jaltevo.apps.comm.tools.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PublishManager extends BaseManager {

    /**
     * Each publish call uses the plain URL for a new publish and the alt URL when editMode is
     * true; the alt variants also send the draft's rsid.
     */
    private static String RELEASE_SKILLS_URL = ServerConfig.BASE_URL + "/skill/releaseskills.json";
    private static String ALT_RELEASE_SKILLS_URL = ServerConfig.BASE_URL + "/skill/altreleaseskills.json";
    private static String STUDENT_SHOW_SKILLS_URL = ServerConfig.BASE_URL + "/skill/studentshowskills.json";
    private static String RELEASE_SKILLS_GROUP_URL = ServerConfig.BASE_URL + "/skill/releaseskillsgroup.json";
    private static String ALT_RELEASE_SKILLS_GROUP_URL = ServerConfig.BASE_URL + "/skill/altreleaseskillsgroup.json";
    private static String ALT_USER_PIC_URL = ServerConfig.BASE_URL + "/user/altuserpic.json";

    /**
     * Written by PicUploadCallback with the uploader's result. While it is empty, the publish
     * methods send no pics parameter.
     */
    String picPaths = "";
    private boolean editMode = false;
    /**
     * likeNum, isLike and grant are filled from a successful skill or group response, and
     * sendPublishBroadcast adds them only in edit mode.
     */
    private String likeNum;
    private boolean isLike = false;
    private String grant;
    /**
     * Kept on the manager so every retry thread started by GroupCreateTask reads and increases the
     * same count.
     */
    int retryCount = 0;

    /**
     * Gets one message per answered publish: what 1004, 1005 or 10016 with dbId on success for the
     * three types, or 1006 with the server msg on failure.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new PublishStatusHandler(this);

    /**
     * Set by uploadPics and posted as file parts with the publish request. It stays null when the
     * flow publishes without uploading.
     */
    private ArrayList<File> picFiles;
    private int publishType;
    Context context;
    String dbId;
    PublishPlayBean publishBean;
    TableDao dbHelper;

    /**
     * Nothing else needs to be called: constructing the manager loads the draft and starts the
     * publish flow.
     */
    public PublishManager(Context context, int publishType, String publishId, boolean editMode) {
        this.dbId = publishId;
        this.publishType = publishType;
        this.context = context;
        this.dbHelper = new TableDao(this.context);
        this.editMode = editMode;
        loadPublishInfo();
    }

    private void loadPublishInfo() {
        // Takes only the first row whose db_id equals dbId. If there is none, nothing is published
        // and no broadcast is sent.
        List<PublishPlayBean> bs = dbHelper.query(PublishPlayBean.class, "publish_info_table", null, new String[]{"db_id"}, new String[]{dbId}, false, null, false, null, null);
        if (null != bs && bs.size() > 0) {
            this.publishBean = bs.get(0);
            // This local hides the picPaths field. It holds the draft's videopic value, a
            // '|'-separated list of local files, not the uploaded result.
            String picPaths = publishBean.getVideopic();

            // A group skill needs a chat group because its id is sent as groupchatid, and a draft
            // that already has one skips creation. This branch uploads even when the draft has no
            // pictures, while the other types go straight to PublishTask in that case.
            if (publishType == 1009) {
                if (TextUtils.isEmpty(publishBean.getGroupid())) {
                    String name = publishBean.getSkillname();
                    String desc = publishBean.getContent();
                    createGroupThenPublish(name, desc, picPaths);
                } else {
                    uploadPics(picPaths);
                }
            } else {
                if (!TextUtils.isEmpty(picPaths)) {
                    uploadPics(picPaths);
                } else {
                    new PublishTask(context).execute();
                }
            }

        }
    }

    /***
     * 异步创建群组，成功后上传图片并发布
     *
     * @param groupName
     * @param groupDesc
     * @param mPicPaths
     */
    final void createGroupThenPublish(String groupName, String groupDesc, String mPicPaths) {

        // A plain new thread keeps the blocking group call off the caller's thread, and retries
        // come back through this same method.
        new Thread(new GroupCreateTask(this, groupName, groupDesc, mPicPaths)).start();

    }

    /**
     * 上传图片文件
     */
    public void uploadPics(String picPaths) {
        // picFiles is replaced on each call, and this same list is later posted with the publish
        // request.
        picFiles = parsePicPaths(picPaths);
        QiniuUploader qiniuUploader = new QiniuUploader(context);
        // PicUploadCallback continues the flow once the uploader reports it is done.
        qiniuUploader.upload(context, dbId, picFiles, new PicUploadCallback(this));
    }

    /***
     * 发布技能
     */
    public ApiResponse publishSkill(Context context, PublishPlayBean ppb) {
        ApiResponse response = new ApiResponse();
        String jsonString = null;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // The user id parameter is filled from the stored user token preference.
        params.add(new BasicNameValuePair(RequestKeys.USER_ID, PrefsHelper.getString(this.context, PrefKeys.USER_TOKEN)));
        params.add(new BasicNameValuePair("skillid", ppb.getSkillid()));
        params.add(new BasicNameValuePair("skillname", ppb.getSkillname()));
        params.add(new BasicNameValuePair("timelength", ppb.getTime_length()));
        params.add(new BasicNameValuePair("price", ppb.getPrice()));
        params.add(new BasicNameValuePair("cash", ppb.getCash()));
        params.add(new BasicNameValuePair("paytype", ppb.getPaytype2()));
        params.add(new BasicNameValuePair("area", ppb.getArea()));
        params.add(new BasicNameValuePair("area_poi", ppb.getArea_poi()));
        params.add(new BasicNameValuePair("courseinfo", ppb.getSkillinfo()));
        params.add(new BasicNameValuePair("coursecontent", ppb.getContent()));
        if (!TextUtils.isEmpty(this.picPaths)) {
            params.add(new BasicNameValuePair("pics", picPaths));
        }

        try {
            // Edit mode posts to the alt endpoint and adds the draft's rsid.
            if (editMode) {
                params.add(new BasicNameValuePair("rsid", ppb.getRsid()));
                jsonString = HttpRequestHelper.post(context, PublishManager.ALT_RELEASE_SKILLS_URL, params, picFiles);
            } else {
                jsonString = HttpRequestHelper.post(context, PublishManager.RELEASE_SKILLS_URL, params, picFiles);
            }

            JSONObject jsonObject = new JSONObject(jsonString);
            String code = JsonUtils.getString(jsonObject, "code");
            String msg = JsonUtils.getString(jsonObject, "msg");
            // The fallback text is used only by the failure branch below, as the handler message.
            if (TextUtils.isEmpty(msg)) {
                msg = "\u53d1\u5e03\u5931\u8d25";
            }
            Message message = new Message();
            // A missing or empty code sends no handler message and no broadcast, and the response
            // is returned as created.
            if (!TextUtils.isEmpty(code)) {
                // On success, handler gets 1004 with dbId first, and then likeNum, isLike and
                // grant are stored. They must be set before sendPublishBroadcast, which reads them
                // in edit mode.
                if (code.equals("10000")) {
                    message.what = 1004;
                    message.obj = dbId;
                    handler.sendMessage(message);
                    JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
                    String rsid = JsonUtils.getString(dataObject, "rsid");
                    String id = JsonUtils.getString(dataObject, "id");
                    this.likeNum = JsonUtils.getString(dataObject, "like_num");
                    this.isLike = JsonUtils.getBoolean(dataObject, "islike");
                    this.grant = JsonUtils.getString(dataObject, "grant");
                    sendPublishBroadcast(dbId, 1007, "publish_success", rsid, id);
                } else {
                    Logger.info("publish", "failfailfail");
                    message.what = 1006;
                    message.obj = msg;
                    handler.sendMessage(message);
                    sendPublishBroadcast(dbId, 1007, "publish_fail", null, null);
                }
            }
        } catch (Exception e) {
            // Any exception here, from the post or the JSON parsing, goes with the params and raw
            // body to ExceptionHelper.classifyError, whose result is returned; no broadcast
            // follows.
            response = ExceptionHelper.classifyError(response, e, params, jsonString);
        }

        return response;
    }

    /**
     * Splits on a literal '|', escaped because split takes a regex, and skips empty and "-1"
     * entries. For example, "a.jpg|-1||b.jpg" gives files a.jpg and b.jpg, and null or empty input
     * gives an empty list.
     */
    private ArrayList<File> parsePicPaths(String picPaths) {
        ArrayList<File> picFiles = new ArrayList<File>();
        if (!TextUtils.isEmpty(picPaths)) {
            String[] pp = picPaths.split("\\|");
            if (null != pp && pp.length > 0) {
                for (int i = 0; i < pp.length; i++) {
                    if (!TextUtils.isEmpty(pp[i]) && !"-1".equals(pp[i])) {
                        Logger.debug("publishdebug", pp[i]);
                        picFiles.add(new File(pp[i]));
                    }
                }
            }
        }
        return picFiles;
    }

    /***
     * 发布学员展示
     */
    public ApiResponse publishStudentShow(Context context, PublishPlayBean ppb) {
        ApiResponse response = new ApiResponse();
        String jsonString = null;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Unlike publishSkill, this one uses the literal key userid and always posts to the
        // student-show endpoint, with no edit variant.
        params.add(new BasicNameValuePair("userid", PrefsHelper.getString(this.context, PrefKeys.USER_TOKEN)));
        params.add(new BasicNameValuePair("rsid", ppb.getRsid()));
        params.add(new BasicNameValuePair("content", ppb.getContent()));
        params.add(new BasicNameValuePair("isrole", ppb.getLinkisrole()));
        params.add(new BasicNameValuePair("area_poi", ppb.getArea_poi()));
        params.add(new BasicNameValuePair("skillid", ppb.getSkillid()));
        if (!TextUtils.isEmpty(picPaths)) {
            params.add(new BasicNameValuePair("pics", picPaths));
            Logger.debug("publishdebug", "mPicPaths===" + picPaths);
        }
        try {
            jsonString = HttpRequestHelper.post(context, PublishManager.STUDENT_SHOW_SKILLS_URL, params, picFiles);
            Logger.info("publish", jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            String code = JsonUtils.getString(jsonObject, "code");
            String msg = JsonUtils.getString(jsonObject, "msg");
            if (TextUtils.isEmpty(msg)) {
                msg = "\u53d1\u5e03\u5931\u8d25";
            }
            Message message = new Message();
            if (!TextUtils.isEmpty(code)) {
                if (code.equals("10000")) {
                    // The success code for a student show is 1005, with broadcast type 1008;
                    // failure uses the shared 1006.
                    message.what = 1005;
                    message.obj = dbId;
                    handler.sendMessage(message);
                    JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
                    String rsid = JsonUtils.getString(dataObject, "rsid");
                    String id = JsonUtils.getString(dataObject, "id");
                    sendPublishBroadcast(dbId, 1008, "publish_success", rsid, id);
                } else {
                    message.what = 1006;
                    message.obj = msg;
                    handler.sendMessage(message);
                    sendPublishBroadcast(dbId, 1008, "publish_fail", null, null);
                }
            }
        } catch (Exception e) {
            ExceptionHelper.classifyError(response, e, params, jsonString);
        }
        return response;
    }

    /***
     * 发布群组技能
     */
    public ApiResponse publishSkillGroup(Context context, PublishPlayBean ppb) {
        ApiResponse response = new ApiResponse();
        String jsonString = null;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", PrefsHelper.getString(this.context, PrefKeys.USER_TOKEN)));
        params.add(new BasicNameValuePair("skillname", ppb.getSkillname()));
        // The draft time is parsed as a long and divided by 1000 with integer division, so "90000"
        // gives "90" and "1500" gives "1". A null or non-numeric time throws NumberFormatException
        // here, outside the try, so it leaves the method.
        params.add(new BasicNameValuePair("holdingtime", "" + Long.parseLong(ppb.getTime()) / 1000));
        params.add(new BasicNameValuePair("price", "" + ppb.getPrice()));
        params.add(new BasicNameValuePair("cash", ppb.getCash()));
        params.add(new BasicNameValuePair("paytype", ppb.getPaytype2()));

        // jointype comes from getPaytype, while paytype above comes from getPaytype2.
        params.add(new BasicNameValuePair("jointype", ppb.getPaytype()));
        params.add(new BasicNameValuePair("address_poi", ppb.getArea_poi()));
        params.add(new BasicNameValuePair("address", ppb.getArea()));
        params.add(new BasicNameValuePair("scope", ppb.getPersoncount()));
        params.add(new BasicNameValuePair("coursecontent", ppb.getContent()));
        // This is the id that GroupCreateTask stored, or the one the draft already held.
        params.add(new BasicNameValuePair("groupchatid", ppb.getGroupid()));
        params.add(new BasicNameValuePair("skillid", ppb.getSkillid()));
        if (!TextUtils.isEmpty(picPaths)) {
            params.add(new BasicNameValuePair("pics", picPaths));
        }
        try {
            if (editMode) {
                params.add(new BasicNameValuePair("rsid", ppb.getRsid()));
                jsonString = HttpRequestHelper.post(context, PublishManager.ALT_RELEASE_SKILLS_GROUP_URL, params, picFiles);
            } else {
                jsonString = HttpRequestHelper.post(context, PublishManager.RELEASE_SKILLS_GROUP_URL, params, picFiles);
            }
            Logger.debug("publishdebug", jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            String code = JsonUtils.getString(jsonObject, "code");
            String msg = JsonUtils.getString(jsonObject, "msg");
            if (TextUtils.isEmpty(msg)) {
                // The group request has its own fallback text, used only in the failure branch.
                msg = "\u9080\u7ea6\u5931\u8d25";
            }
            Message message = new Message();
            if (!TextUtils.isEmpty(code)) {
                if (code.equals("10000")) {
                    // A group publish succeeds with 10016 and broadcast type 1009.
                    message.what = 10016;
                    message.obj = dbId;
                    handler.sendMessage(message);
                    JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
                    String rsid = JsonUtils.getString(dataObject, "rsid");
                    String id = JsonUtils.getString(dataObject, "id");
                    this.likeNum = JsonUtils.getString(dataObject, "like_num");
                    this.isLike = JsonUtils.getBoolean(dataObject, "islike");
                    this.grant = JsonUtils.getString(dataObject, "grant");
                    sendPublishBroadcast(dbId, 1009, "publish_success", rsid, id);
                } else {
                    message.what = 1006;
                    message.obj = msg;
                    handler.sendMessage(message);
                    sendPublishBroadcast(dbId, 1009, "publish_fail", null, null);
                }
            }

        } catch (Exception e) {
            ExceptionHelper.classifyError(response, e, params, jsonString);
        }
        return response;
    }

    /**
     * Wraps each string in a File as given, without the empty and "-1" filtering that
     * parsePicPaths applies; null or empty input gives an empty list.
     */
    public static ArrayList<File> toFileList(ArrayList<String> picKeys) {
        ArrayList<File> pics = new ArrayList<File>();
        if (null != picKeys && picKeys.size() > 0) {
            for (int i = 0; i < picKeys.size(); i++) {
                pics.add(new File(picKeys.get(i)));
            }
        }

        return pics;
    }

    /**
     * Sends a local broadcast whose action is publish_success or publish_fail. It always carries
     * extra_db_id and publish_type, adds the two ids only when they are non-empty, and in edit
     * mode adds the like and grant fields plus extra_isedit. On a failure in edit mode, those
     * fields hold whatever the last success stored, or null and false if there was none.
     */
    private void sendPublishBroadcast(String publishId, int type, String action, String realId, String skillId) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("extra_db_id", publishId);
        if (!TextUtils.isEmpty(realId)) {
            intent.putExtra("extra_line_id", realId);
        }
        if (!TextUtils.isEmpty(skillId)) {
            intent.putExtra("extra_id", skillId);
        }
        if (editMode) {
            intent.putExtra("extra_islile", isLike);
            intent.putExtra("extra_likenum", likeNum);
            intent.putExtra("extra_isedit", editMode);
            intent.putExtra("extra_grant", grant);
        }
        intent.putExtra("publish_type", type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /***
     * 上传用户头像相关
     */
    public static ApiResponse uploadUserPics(Context context, String userId, String picKeys, ArrayList<File> files) {
        // Separate from the publish flow. On "10000" it sets code 0 with data as the list of
        // pic strings; otherwise it sets 1. message is the server msg either way.
        ApiResponse response = new ApiResponse();
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(RequestKeys.USER_ID, userId));
        if (!TextUtils.isEmpty(picKeys)) {
            params.add(new BasicNameValuePair("pics", picKeys));
        }
        String jsonString = null;

        try {
            // The files go as upload parts, and picKeys, when non-empty, go as the pics field.
            jsonString = HttpRequestHelper.post(context, ALT_USER_PIC_URL, params, files);
            List<String> pics = new ArrayList<String>();
            JSONObject jsonObject = new JSONObject(jsonString);
            String code = JsonUtils.getString(jsonObject, "code");
            String msg = JsonUtils.getString(jsonObject, "msg");
            Logger.info("publish", "jsonString=" + jsonString);
            if (code.equals("10000")) {
                JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
                // The strings in data.pics are copied in order into the list returned as
                // response.data.
                JSONArray array = JsonUtils.getJSONArray(dataObject, "pics");
                for (int i = 0; i < array.length(); i++) {
                    String str = array.getString(i);
                    pics.add(str);
                }
                response.data = pics;
                response.code = 0;
            } else {
                response.code = 1;
            }
            response.message = msg;

        } catch (Exception e) {
            response = ExceptionHelper.classifyError(response, e, params, jsonString);
        }
        return response;
    }

    /**
     * An inner class so doRequest can read publishType and publishBean. It sends 1007, 1008 and
     * 1009 to the matching publish method and returns null for any other type. The outcome is
     * reported inside those methods through handler and broadcasts, so onSuccess and onFailure add
     * nothing.
     */
    class PublishTask extends BaseRequestTask {

        public PublishTask(Context context) {
            super(context);
        }

        @Override
        protected ApiResponse doRequest(String... params) {
            if (publishType == 1007) {
                return publishSkill(PublishManager.this.context, publishBean);
            } else if (publishType == 1008) {
                return publishStudentShow(PublishManager.this.context, publishBean);
            } else if (publishType == 1009) {
                return publishSkillGroup(PublishManager.this.context, publishBean);
            }
            return null;
        }

        @Override
        protected void onSuccess(ApiResponse result) {

        }

        @Override
        protected void onFailure(ApiResponse result) {

        }
    }
}
