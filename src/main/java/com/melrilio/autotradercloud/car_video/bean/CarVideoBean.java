/*
 * Holds one dealer video record with its bound car, series, review and play fields, and presents
 * it through VideoDataCell so that list and player code can read it like other video types. As a
 * BaseDelegateBean, each instance also carries a delegate type and an optional object, which the
 * constructors pass to the superclass. It is Serializable, so it can be passed whole between
 * screens. Like calls do nothing for this type, and whether the share button shows depends on
 * status.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.io.Serializable;

public class CarVideoBean extends BaseDelegateBean implements VideoDataCell, Serializable {

    public long infoid;
    public String mediaid;
    public String videoid_str;
    public boolean checked;
    public long vid;
    public long videoid;
    public String videoimg;
    public String videoimg_thumb;
    public int videolength;
    public String videopath;
    public String videotitle;
    public int direction;
    public String des;
    public int brandid;
    public String brandname;
    public String carname;
    public String carpic;
    public double price;
    public int seriesid;
    public String seriesname;
    public int specid;
    public String specname;
    public long playcount;
    public String creattime;
    public String playurl;
    public int width;
    public int height;
    //审核状态
    public int markingstatus;
    public String reasonname;
    //视频类型
    public int videotype;
    public String location;
    public int comcount;
    public long carpv;
    // 话题id
    public int topicid;
    // 话题名称
    public String topicname;
    //是否选中
    public boolean isChecked = false;
    /**
     * Starts at -1, and isShowShareBtn is true only when this is exactly 1, so a freshly built
     * bean never shows the share button.
     */
    public int status = -1;//视频状态
    // 视频合集id, set when the video stands for a family of videos
    public String video_family_id;

    /**
     * True only when playurl is non-empty and begins with "http"; a value starting with "https"
     * also passes, while an empty value or a local file path returns false.
     */
    public boolean isUpload() {
        return !EmptyUtil.isEmpty(playurl) && playurl.startsWith("http");
    }

    /**
     * Prefers the thumbnail and falls back to the full image when the thumbnail is empty;
     * getVideoImage below always returns the full image instead.
     */
    public String getVideoImg() {
        if (!ATCEmptyUtil.isEmpty(videoimg_thumb)) {
            return videoimg_thumb;
        }
        return videoimg;
    }

    /**
     * Uses delegate type 9 with no attached object, going through the one-argument constructor.
     */
    public CarVideoBean() {
        this(9);
    }

    public CarVideoBean(int type) {
        this(type, null);
    }

    public CarVideoBean(int _type, Object _object) {
        super(_type, _object);
    }

    @Override
    public long getVid() {
        return vid;
    }

    @Override
    public long getVideoId() {
        return videoid;
    }

    @Override
    public long getInfoId() {
        return infoid;
    }

    @Override
    public String getVideoImage() {
        return videoimg;
    }

    @Override
    public String getPlayUrl() {
        return playurl;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public String getBusinessShort() {
        // Reads the short company name of the current dealer from UserModel rather than from this
        // record, so every CarVideoBean reports the same value at a given moment.
        return UserModel.getDealerInfo().companysimple;
    }

    public String getVideo_family_id() {
        return video_family_id;
    }

    /**
     * The bound series as text; null when the video is bound to no series.
     */
    public String getSeries_id() {
        // Any value of 0 or below gives null, so 42 becomes "42" and -1 becomes null.
        return seriesid > 0 ? String.valueOf(seriesid) : null;
    }

    @Override
    public String getCarName() {
        return carname;
    }

    @Override
    public double getCarPrice() {
        return price;
    }

    @Override
    public String getVideoTitle() {
        return videotitle;
    }

    @Override
    public int getLikeCount() {
        // This type keeps no like state: the count is always 0, and isLike always reports -1.
        return 0;
    }

    @Override
    public void setLikeCount(int likeCount) {
    }

    @Override
    public int isLike() {
        return -1;
    }

    @Override
    public void setIsLike(int isLike) {
    }

    @Override
    public boolean isShowVWinBtn() {
        // Every instance shows the VWin button and hides the like button, whatever its fields
        // hold.
        return true;
    }

    @Override
    public boolean isShowLikeBtn() {
        return false;
    }

    @Override
    public boolean isShowShareBtn() {
        return status == 1;
    }
}
