package com.apps.zaiwan.findskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;


/**
 * Reply of /user/grant.json: the row's total of 玩贝 given after the gift.
 */
public class RewardBean extends ApiResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /** Gift total. */
    public class Data {

        private String grant;

        public String getGrant() {
            return grant;
        }

        public void setGrant(String grant) {
            this.grant = grant;
        }

    }
}
