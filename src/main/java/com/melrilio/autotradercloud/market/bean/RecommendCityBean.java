/*
 * Carries a precision-marketing city, its id and name, between screens by writing both fields into
 * a Parcel and rebuilding the bean through CREATOR.
 */
package com.melrilio.autotradercloud.market.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city chosen for precision marketing: its id and name. Handed between screens in intents.
 */
public class RecommendCityBean implements Parcelable {

    private long cid;
    private String cname;

    /**
     * Leaves cid at 0 and cname null until the setters run; writeString takes a null name and
     * reads it back as null.
     */
    public RecommendCityBean() {
    }

    public RecommendCityBean(long cid, String cname) {
        this.cid = cid;
        this.cname = cname;
    }

    /**
     * Reads the long before the string, the same order writeToParcel writes them; changing one
     * order without the other mixes up the fields.
     */
    protected RecommendCityBean(Parcel in) {
        cid = in.readLong();
        cname = in.readString();
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cid);
        dest.writeString(cname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs a static field with this name to rebuild the bean from a Parcel or to make
     * arrays of it.
     */
    public static final Creator<RecommendCityBean> CREATOR = new Creator<RecommendCityBean>() {
        @Override
        public RecommendCityBean createFromParcel(Parcel in) {
            return new RecommendCityBean(in);
        }

        @Override
        public RecommendCityBean[] newArray(int size) {
            return new RecommendCityBean[size];
        }
    };
}
