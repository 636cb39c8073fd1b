/*
 * Holds a result list of skill categories. Each Data item has an id, a name, a state and a
 * selection flag that the list screen sets and clears. Data is a non-static inner class, so each
 * item belongs to an enclosing SkillTypeBean instance.
 */
package com.apps.zaiwan.publish.mode;

import com.jaltevo.apps.comm.bean.BaseResultBean;

import java.util.List;

/**
 * 技能分类
 */
public class SkillTypeBean extends BaseResultBean {

    /**
     * Stays null until setData is called, so callers check for null before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data {
        /**
         * Defaults are "0" for skill_id and "1" for state until a setter overrides them.
         */
        private String skill_id = "0";
        private String skillname;
        private String state = "1";
        /**
         * Only the list screen touches this flag. PublishSkillFirstActivity.onItemClick clears it
         * on every item and then sets it on the tapped one.
         */
        private boolean IsSelected = false;//初始化也是false

        public boolean isIsSelected() {
            return IsSelected;
        }

        public void setIsSelected(boolean isSelected) {
            IsSelected = isSelected;
        }

        public String getSkillname() {
            return skillname;
        }

        public void setSkillname(String skillname) {
            this.skillname = skillname;
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
