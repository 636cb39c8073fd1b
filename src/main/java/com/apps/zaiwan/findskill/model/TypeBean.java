package com.apps.zaiwan.findskill.model;

import java.util.List;

/**
 * A row of the older skill filter list (SkillFilterAdapter): type "0" gender, "1" play type,
 * "2"/"3" skills; checkid names the switch (man, girl, all, zaiwan, qunwan, dnw).
 */
public class TypeBean {

    private String name;
    private String type;
    private String checkid;
    private boolean ischeck;
    private List<TypeItem> typeItemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public List<TypeItem> getTypeItemList() {
        return typeItemList;
    }

    public void setTypeItemList(List<TypeItem> typeItemList) {
        this.typeItemList = typeItemList;
    }

    /** A skill cell inside a row. */
    public class TypeItem {

        private String name;
        private boolean ischecked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean ischecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }

    }
}
