/*
 * The list's Data rows can be put into a Parcel to pass between screens. writeToParcel writes
 * eight strings and CREATOR reads them back in the same order. A rebuilt Data always starts with
 * select false, so the choice made on one screen is not carried to the next.
 */
package com.apps.zaiwan.publish.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.ArrayList;

/**
 * The skills a user can link a playing post to (/skill/userplayskills.json), one page per reply.
 */
public class SkillBean extends ApiResponse {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * One skill: its id and role, name, cover picture URL, paging cursor and its owner (the
     * master). select is the single choice on the link screen and is not parceled.
     */
    public static class Data implements Parcelable {

        /**
         * createFromParcel must read in exactly the order writeToParcel writes: rsid, isrole,
         * skillname, coverpic, lastid, masterid, masternickname, masterheadpic. Swapping two lines
         * on only one side would put one field's string into another field without any error.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                Data data = new Data();
                data.rsid = source.readString();
                data.isrole = source.readString();
                data.skillname = source.readString();
                data.coverpic = source.readString();
                data.lastid = source.readString();
                data.masterid = source.readString();
                data.masternickname = source.readString();
                data.masterheadpic = source.readString();
                return data;
            }

            @Override
            public Data[] newArray(int size) {
                // Returns an array of nulls of the given size, which Parcel uses when it reads a
                // typed array of Data.
                return new Data[size];
            }
        };

        private String rsid;
        private String isrole;
        private String skillname;
        private String coverpic;
        private String lastid;
        private String masterid;
        private String masternickname;
        private String masterheadpic;
        private boolean select;

        @Override
        public int describeContents() {
            // Returns 0 because the contents hold only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rsid);
            dest.writeString(isrole);
            dest.writeString(skillname);
            dest.writeString(coverpic);
            dest.writeString(lastid);
            dest.writeString(masterid);
            dest.writeString(masternickname);
            dest.writeString(masterheadpic);
        }

        public String getRsid() {
            return rsid;
        }

        public void setRsid(String rsid) {
            this.rsid = rsid;
        }

        public String getIsrole() {
            return isrole;
        }

        public void setIsrole(String isrole) {
            this.isrole = isrole;
        }

        public String getSkillname() {
            return skillname;
        }

        public void setSkillname(String skillname) {
            this.skillname = skillname;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public String getMasterid() {
            return masterid;
        }

        public void setMasterid(String masterid) {
            this.masterid = masterid;
        }

        public String getMasternickname() {
            return masternickname;
        }

        public void setMasternickname(String masternickname) {
            this.masternickname = masternickname;
        }

        public String getMasterheadpic() {
            return masterheadpic;
        }

        public void setMasterheadpic(String masterheadpic) {
            this.masterheadpic = masterheadpic;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Set only in memory. A screen that passes this Data on must carry the choice some other
         * way.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
