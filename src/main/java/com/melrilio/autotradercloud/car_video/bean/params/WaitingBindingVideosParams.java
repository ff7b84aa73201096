/*
 * Extends the video list parameters so that both map forms also carry infoid or infoidex. Which
 * one is chosen depends on the isrelationcar value already in the map, and the value comes from
 * temInfoId.
 */
package com.melrilio.autotradercloud.car_video.bean.params;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.car_video.constant.VideoRelation;
import com.melrilio.autotradercloud.car_video.model.params.VideoListParams;

import java.util.Map;

/**
 * 待关联视频参数实体
 */

public class WaitingBindingVideosParams extends VideoListParams {
    public long temInfoId;

    @Override
    public Map<String, String> toTmpMap() {
        Map<String, String> tmpParams = super.toTmpMap();
        setInfoIdByIsRelationCar(tmpParams);
        return tmpParams;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> tmpParams = super.toMap();
        setInfoIdByIsRelationCar(tmpParams);
        return tmpParams;
    }

    private void setInfoIdByIsRelationCar(Map<String, String> tmpParams) {
        String infoid = null;
        String infoidex = null;
        // An empty map, or one without isrelationcar, is returned untouched and no id key is
        // added.
        if (ATCEmptyUtil.isEmpty(tmpParams) || ATCEmptyUtil.isEmpty(tmpParams.get("isrelationcar"))){
            return;
        }
        // For ALL ("-1"), temInfoId goes to infoidex; for RELATED ("1"), it goes to infoid. Any
        // other value, such as UNRELATED "0", leaves both null.
        switch (tmpParams.get("isrelationcar")) {
            case VideoRelation.ALL:
                infoidex = String.valueOf(temInfoId);
                break;
            case VideoRelation.RELATED:
                infoid = String.valueOf(temInfoId);
                break;
        }
        // Both keys are written whenever isrelationcar is present, so the key that was not chosen
        // is set to null, replacing anything the parent put.
        tmpParams.put("infoidex", infoidex);
        tmpParams.put("infoid", infoid);
    }
}
