/*
 * Holds the reply of a like toggle: the row's like state and its like count after the change. The
 * count is a String, and data is null when the reply has no data key.
 */
package com.apps.zaiwan.findskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;


/**
 * Reply of /skill/altlike.json: the like state after the toggle and the like count.
 */
public class PraiseBean extends ApiResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /** Like state. */
    public class Data {

        private boolean islike;
        private String like_num;

        public boolean islike() {
            return islike;
        }

        public void setIslike(boolean islike) {
            this.islike = islike;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

    }
}
