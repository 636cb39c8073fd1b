/*
 * Holds the parsed result of a profile request: an ApiResponse whose data list carries Data
 * entries with a person's profile, skill and photo fields. Every field is read and written through
 * plain getters and setters with no checks. The other-person listeners read these entries:
 * nickname, headpic, schoolname and dav for chat; rsid and isrole for course detail; count and
 * photoBeanList for the photo pager, preview and deletion.
 */
package com.apps.zaiwan.otherpersoncenter.model;

import com.apps.common.model.PicsBean;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

public class OtherPersonBean extends ApiResponse {

  /**
   * 返回数据 data 数据
   */
  private List<Data> data;
  
  /**
   * Returns the stored list itself, which may be null if it was never set.
   */
  public List<Data> getData() {
    return data;
  }

  public void setData(List<Data> data) {
    this.data = data;
  }

  /**
   * A non-static inner class, so every Data instance holds a reference to its enclosing
   * OtherPersonBean and needs one to be created. Every scalar field is a String, counts included,
   * so any numeric use needs parsing by the caller.
   */
  public class Data {

    /**
     * The URL or path sent as the head picture to UserUtils.createUser when a chat starts.
     */
    private String headpic;
    private String nickname;
    private String sex;
    private String id;
    private String eval_num;
    private String schoolname;
    private String introduce;
    private String users_num;
    private String isconcern;
    /**
     * Forwarded unparsed to the course detail screen together with rsid.
     */
    private String isrole;
    private String balance;
    /**
     * Passed through to UserUtils.createUser with the other chat details.
     */
    private String dav;
    // 约课内容
    private String content;

    private String type;

    // 距离
    private String distance;

    // 照片数量
    private String count;
    // 技能封面
    private String coverpic;
    // 技能名称
    private String skillname;
    // 技能id
    private String rsid;
    // 他人关注数量
    private String concernother_num;
    // 我关注他的数量
    private String concern_num;

    /**
     * Kept apart from photoBeanList, which is the list the photo listeners use.
     */
    private PicsBean pics;

    /**
     * Backs both preview and deletion. Deletion is refused while it holds exactly one entry, and
     * entries are indexed by the tapped view's Integer tag.
     */
    private List<PhotosBean> photoBeanList;

    public String getBalance() {
      return balance;
    }

    public void setBalance(String balance) {
      this.balance = balance;
    }

    public String getDav() {
      return dav;
    }

    public void setDav(String dav) {
      this.dav = dav;
    }

    public String getIsrole() {
      return isrole;
    }

    public void setIsrole(String isrole) {
      this.isrole = isrole;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getDistance() {
      return distance;
    }

    public void setDistance(String distance) {
      this.distance = distance;
    }

    /**
     * Shown unchanged as the total in the pager tip, so "6" gives "1/6" on the first page.
     */
    public String getCount() {
      return count;
    }

    public void setCount(String count) {
      this.count = count;
    }

    public String getConcernother_num() {
      return concernother_num;
    }

    public void setConcernother_num(String concernother_num) {
      this.concernother_num = concernother_num;
    }

    public PicsBean getPics() {
      return pics;
    }

    public void setPics(PicsBean pics) {
      this.pics = pics;
    }

    public String getConcern_num() {
      return concern_num;
    }

    public void setConcern_num(String concern_num) {
      this.concern_num = concern_num;
    }

    /**
     * Returns the live list, so changes made by callers show up in this entry.
     */
    public List<PhotosBean> getPhotoBeanList() {
      return photoBeanList;
    }

    public void setPhotoBeanList(List<PhotosBean> photoBeanList) {
      this.photoBeanList = photoBeanList;
    }

    /**
     * The skill id, sent as the first argument when the course detail screen opens.
     */
    public String getRsid() {
      return rsid;
    }

    public void setRsid(String rsid) {
      this.rsid = rsid;
    }

    public String getCoverpic() {
      return coverpic;
    }

    public void setCoverpic(String coverpic) {
      this.coverpic = coverpic;
    }

    public String getSkillname() {
      return skillname;
    }

    public void setSkillname(String skillname) {
      this.skillname = skillname;
    }

    public String getHeadpic() {
      return headpic;
    }

    public void setHeadpic(String headpic) {
      this.headpic = headpic;
    }

    public String getNickname() {
      return nickname;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public String getSex() {
      return sex;
    }

    public void setSex(String sex) {
      this.sex = sex;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getEval_num() {
      return eval_num;
    }

    public void setEval_num(String eval_num) {
      this.eval_num = eval_num;
    }

    public String getSchoolname() {
      return schoolname;
    }

    public void setSchoolname(String schoolname) {
      this.schoolname = schoolname;
    }

    public String getIntroduce() {
      return introduce;
    }

    public void setIntroduce(String introduce) {
      this.introduce = introduce;
    }

    public String getUsers_num() {
      return users_num;
    }

    public void setUsers_num(String users_num) {
      this.users_num = users_num;
    }

    public String getIsconcern() {
      return isconcern;
    }

    public void setIsconcern(String isconcern) {
      this.isconcern = isconcern;
    }

    /**
     * Returned exactly as set, with no default, so callers must allow for null.
     */
    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

  }
}
