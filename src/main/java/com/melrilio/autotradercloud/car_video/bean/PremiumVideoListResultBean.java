/*
 * Models one page of premium videos from a list response: paging counters, a prompt block held in
 * the audio field, and the videos themselves. Each PremiumVideoBean implements VideoDataCell, so
 * code that reads CarVideoBean through that interface can read these too. Unlike CarVideoBean, it
 * keeps real like state and takes its company name from its own field.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.List;

public class PremiumVideoListResultBean {

    public int pagecount;
    public int pageindex;
    public int pagesize;
    public int rowcount;

    public PromptBean audio;
    public List<PremiumVideoBean> list;

    /**
     * Title, image, link and description for the prompt that comes with the page.
     */
    public static class PromptBean {

        public String title;
        public String img;
        public String url;
        public String desc;
    }

    public static class PremiumVideoBean implements VideoDataCell {

        public String commentcount;
        public String playurl;
        public String portrait;
        public int width;
        public String videoimg;
        public String carname;
        public String creattime;
        public int videolength;
        public String nickname;
        public double price;
        public int vid;
        public long videoid;
        public int height;
        public String videotitle;
        public String companysimple;
        public int playcount;
        public int likecount;
        public int islike;
        public int infoid;
        public int bind_brandid;
        public String bind_brandname;
        public int bind_seriesid;
        public String bind_seriesname;
        public int bind_specid;
        public String bind_specname;
        public String mediaid; // 媒体id
        /**
         * Starts at 2 unless assigned.
         */
        public int type = 2;


        @Override
        public long getVideoId() {
            return videoid;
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
            return companysimple;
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
            return likecount;
        }

        /**
         * Writes straight into likecount, so getLikeCount returns the new value at once.
         */
        @Override
        public void setLikeCount(int likeCount) {
            likecount = likeCount;
        }

        @Override
        public int isLike() {
            // Returns -1 while the current dealer's athm_userid is 0, whatever islike holds;
            // otherwise it returns islike as stored. A value set through setIsLike shows only once
            // that id is non-zero.
            return UserModel.getDealerInfo().athm_userid == 0 ? -1 : islike;
        }

        @Override
        public void setIsLike(int isLike) {
            islike = isLike;
        }

        @Override
        public long getInfoId() {
            // Always 0 for premium videos, whatever the infoid and vid fields hold.
            return 0;
        }

        @Override
        public long getVid() {
            return 0;
        }

        @Override
        public boolean isShowShareBtn() {
            // Share and VWin buttons are hidden and the like button is shown, the reverse of
            // CarVideoBean.
            return false;
        }

        @Override
        public boolean isShowVWinBtn() {
            return false;
        }

        @Override
        public boolean isShowLikeBtn() {
            return true;
        }

    }
}
