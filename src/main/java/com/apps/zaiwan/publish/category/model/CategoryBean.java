package com.apps.zaiwan.publish.category.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * Skill categories from /skill/skills.json (and /skill/skillsandroid.json): each category with its
 * skills. The inner classes are not static, so code builds them as new CategoryBean().new Data().
 */
public class CategoryBean extends ApiResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One category. type is set on the client only: "0" a gender row, "1" a server category,
     * "2" the play-type row of the feed filter.
     */
    public class Data {

        private String type;
        private String skillid;
        private String skillidname;
        private List<Skills> skills;
        private boolean ischecked;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSkillid() {
            return skillid;
        }

        public void setSkillid(String skillid) {
            this.skillid = skillid;
        }

        public String getSkillidname() {
            return skillidname;
        }

        public void setSkillidname(String skillidname) {
            this.skillidname = skillidname;
        }

        public List<Skills> getSkills() {
            return skills;
        }

        public void setSkills(List<Skills> skills) {
            this.skills = skills;
        }

        public boolean ischecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }

    /**
     * One skill of a category. icon1 is the icon's URL when not selected, icon2 when selected.
     * select marks the pick in the publish picker, ischecked the tick in the feed filter.
     */
    public class Skills {

        private String skillid;
        private String skillidname;
        private String icon1;
        private String icon2;
        private boolean select;
        private boolean ischecked;

        public String getSkillid() {
            return skillid;
        }

        public void setSkillid(String skillid) {
            this.skillid = skillid;
        }

        public String getSkillidname() {
            return skillidname;
        }

        public void setSkillidname(String skillidname) {
            this.skillidname = skillidname;
        }

        public String getIcon1() {
            return icon1;
        }

        public String getIcon2() {
            return icon2;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean ischecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
