/*
 * Keeps the state of an ongoing video creation in static fields that any page can write and read
 * without passing it through intents. All access is synchronized on the class. Pages save the car,
 * topic, activity flag and type as they learn them; the publish side reads the type and the flag
 * and merges car and topic into the recorded bean. Because the state is process-wide, a creation
 * that skips clearCache inherits the previous creation's values.
 */
package com.melrilio.autotradercloud.car_video;

import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;

/**
 * Data held between the start of a video creation (scheme, car result page, H5) and the publish
 * page, while the recorder runs in between: the car the video is for, the topic, the activity
 * flag and the publish type. clearCache() is called before each new creation.
 */
public class VideoTempDataManage {

    private static CarInfoBean sCarInfoBean;
    /**
     * 0 means no topic; getCarVideoBean copies a topic only when this is above 0.
     */
    private static int sTopicId;
    private static String sTopicName;
    private static int sIsActivity;
    /**
     * Null after clearCache until a page saves a type.
     */
    private static VideoPublishActivity.VideoPublishType sVideoType;

    private VideoTempDataManage() {
    }

    public static synchronized void clearCache() {
        // Resets everything to the defaults the readers treat as unset: null car and type, and 0
        // for topic and flag.
        sCarInfoBean = null;
        sTopicId = 0;
        sTopicName = null;
        sIsActivity = 0;
        sVideoType = null;
    }

    public static synchronized void saveCarInfo(CarInfoBean carInfoBean) {
        sCarInfoBean = carInfoBean;
    }

    public static synchronized void saveTopicID(int topicId) {
        sTopicId = topicId;
    }

    public static synchronized void saveTopicName(String topicName) {
        sTopicName = topicName;
    }

    public static synchronized void saveIsActivity(int isActivity) {
        sIsActivity = isActivity;
    }

    public static synchronized int getIsActivity() {
        return sIsActivity;
    }

    public static synchronized void saveVideoType(VideoPublishActivity.VideoPublishType videoType) {
        sVideoType = videoType;
    }

    public static synchronized VideoPublishActivity.VideoPublishType getVideoType() {
        return sVideoType;
    }

    /**
     * Fills a freshly recorded video with the held car and topic, so the publish page opens with
     * them. Fields the recording already carries are kept. Returns the same bean.
     */
    public static synchronized CarVideoBean getCarVideoBean(CarVideoBean carVideoBean) {
        if (carVideoBean == null) {
            return null;
        }
        if (sCarInfoBean != null) {
            // When a car is held, all ten car fields are overwritten from it, nulls included.
            carVideoBean.infoid = sCarInfoBean.infoid;
            carVideoBean.carname = sCarInfoBean.carname;
            carVideoBean.carpic = sCarInfoBean.carpic;
            carVideoBean.price = sCarInfoBean.price;
            carVideoBean.brandid = sCarInfoBean.brandid;
            carVideoBean.brandname = sCarInfoBean.brandname;
            carVideoBean.seriesid = sCarInfoBean.seriesid;
            carVideoBean.seriesname = sCarInfoBean.seriesname;
            carVideoBean.specid = sCarInfoBean.specid;
            carVideoBean.specname = sCarInfoBean.specname;
        }
        // The name is copied along with the id even when saveTopicName was never called, in which
        // case a null name replaces the recorded one.
        if (sTopicId > 0) {
            carVideoBean.topicid = sTopicId;
            carVideoBean.topicname = sTopicName;
        }
        return carVideoBean;
    }
}
