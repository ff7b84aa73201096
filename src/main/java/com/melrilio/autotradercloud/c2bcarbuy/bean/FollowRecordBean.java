/*
 * Holds one follow-up record and turns its state and record type into localized labels using a
 * caller-supplied Context.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import android.content.Context;

import com.melrilio.autotradercloud.R;

public class FollowRecordBean {
    public int id;
    public String remark;
    public String membername;
    public String createtime;
    public int dcolid;
    public int memberid;
    /**
     * Expected to hold a FollowStatus constant, which getStateName maps to a label.
     */
    @FollowStatus
    public int state;
    @RecordType
    public int recordtype;

    public String getRecordTypeName(Context context) {
        // 20: car already viewed; anything else counts as an appointment
        if (recordtype == 20) {
            return context.getString(R.string.already_view_car);
        } else {
            return context.getString(R.string.appoint_view_car);
        }
    }

    /**
     * Only GO_ON (1) and SUCCESS (35) get their own labels; FAILED (34) and any other value, such
     * as 0, get the failed label.
     */
    public String getStateName(Context context) {
        switch (state) {
            case FollowStatus.GO_ON:
                return context.getString(R.string.go_on_follow);
            case FollowStatus.SUCCESS:
                return context.getString(R.string.deal);
            default:
                return context.getString(R.string.has_failed);
        }
    }
}
