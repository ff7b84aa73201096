/*
 * A common view of a playable video: ids, image, play url, size, car details, like state and three
 * button-visibility switches. CarVideoBean and PremiumVideoBean both implement it, so screens can
 * handle the two the same way.
 */
package com.melrilio.autotradercloud.car_video.bean;

/**
 * 视频单元
 */
public interface VideoDataCell
{
    long getVid();

    long getVideoId();

    long getInfoId();

    String getVideoImage();

    String getPlayUrl();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * 角标信息。。
     */
    String getBusinessShort();

    String getCarName();

    double getCarPrice();

    String getVideoTitle();

    int getLikeCount();

    void setLikeCount(int likeCount);

    int isLike();

    void setIsLike(int isLike);

    boolean isShowShareBtn();

    boolean isShowVWinBtn();

    boolean isShowLikeBtn();
}
