/*
 * Sends an advert's report URLs through AdvertReporter under the current source tag. The rdrqurls
 * are always appended, and the rdpvurls only when addata is non-null. In single-report mode each
 * pvid is reported once per proxy, and a later bean with an already seen pvid only calls
 * AdvertReporter.scheduleNext.
 */
package com.calbedor.advertsdk.common.visibility;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.ReportUrlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告上报上层proxy
 */
public class AdvertReportProxy {

    /**
     * Remembers the pvids already reported; it is created only when single-report mode is on at
     * construction.
     */
    private List<String> singleReportCache = null;
    private ReportUrlHelper.ArrayMerger arrayMerger = new ReportUrlHelper.ArrayMerger();
    private String sourceTag = "";

    public AdvertReportProxy(){
        if(AdvertSDKConfig.isSingleReport){
            singleReportCache = new ArrayList<>();
        }
    }

    /**
     * A null tag is ignored so the tag never becomes null; returning this allows chained calls.
     */
    public AdvertReportProxy setSourceTag(String sourceTag){
        if(sourceTag != null){
            this.sourceTag = sourceTag;
        }
        return this;
    }

    public void reportAdvertPVData(AdvertItemBean bean){
        if(AdvertSDKConfig.isSingleReport){
            if(!singleReportCache.contains(bean.pvid)){
                singleReportCache.add(bean.pvid);
                //上报
                arrayMerger.clear();
                if(bean.addata != null){
                    arrayMerger.append(bean.rdpvurls);
                }
                arrayMerger.append(bean.rdrqurls);
                AdvertReporter.reportWithCache(arrayMerger.merge(), sourceTag);
            }else{
                AdvertReporter.scheduleNext();
            }
        }else{
            //上报
            arrayMerger.clear();
            if(bean.addata != null){
                arrayMerger.append(bean.rdpvurls);
            }
            arrayMerger.append(bean.rdrqurls);
            AdvertReporter.reportWithCache(arrayMerger.merge(), sourceTag);
        }
    }
}
