/*
 * Records one IP's measured speed, its success and failure counts, and its last outcome.
 * calculateScore turns these into a score, and getNewUrl rewrites a URL to use this IP in place of
 * its host.
 */
package com.calbedor.ahnetwork.httpdns.bean;

import android.text.TextUtils;

import java.net.URL;

/**
 * 描述：ip实体，按特定规则计算ip得分，提供重新鉴定最佳ip的方法
 */
public class IpBean{
    public IpBean(String ip){
        this.ip = ip;
    }

    public String ip;//ip地址
    public int sucCount;//成功数
    public int failCount;//失败数
    public boolean lastRequestState = true;//最后一次请求状态
    public double ipSpeed = -1;//ip速度-初始化为-1
    public double score = 0;//ip得分

    /**
     * 鉴定结果，用于唯一评判ip的最终评分
     * score = 速度 + 成功率 + 稳定性
     * @return
     */
    public void calculateScore(){
        // An unmeasured speed (the initial -1) or zero gives a score of 0, whatever the counters
        // say.
        if (ipSpeed > 0){
            double ipSpeedScore = 0;//IP速度评分
            double ipIntegrityScore = 0;//IP完整度评分，总分20分
            int lastRequestStateScore = 0;//最后一次请求状态得分，0或者10

            // A lower speed scores higher; e.g. 200 gives 69.69 - 26.987 * 0.25 = 62.94 and 800
            // gives 48.3 - 5.6 * 4 = 25.9, and the two curves nearly meet at 400 (about 42.70).
            if (ipSpeed <= 400){//速度评分：如果速度在400以下，则分数为69.69-速度所占百分比
                ipSpeedScore = 69.69-26.987*Math.pow(ipSpeed/400,2);
            }else {//速度评分：如果速度大于400，则分数为48.3-速度所占百分比
                ipSpeedScore = 48.3-5.6*Math.pow(ipSpeed/400,2);
            }

            if (failCount == 0 && sucCount == 0){//专为首次访问增加的逻辑
                ipIntegrityScore = 0;
            }else if (failCount == 0 && sucCount > 0){//100%成功的情况很少，可以单独算个系数，
                ipIntegrityScore = 20;
            }else if(failCount > 0 && sucCount <= 0){//100%失败则直接为0分
                ipIntegrityScore = 0;
            }else if (sucCount/failCount > 500){//如果成功率>500，则也是满分
                ipIntegrityScore = 20;
            }else {//计算成功率的得分
                ipIntegrityScore = sucCount/(double)failCount/500*20;
            }
            //最后一次请求状态，成功为10。失败为0
            lastRequestStateScore = lastRequestState ? 10 : 0;
            score = ipSpeedScore + ipIntegrityScore + lastRequestStateScore;
            // A very slow IP can push the speed part negative, e.g. 1600 gives 48.3 - 89.6 =
            // -41.3, so the sum is clamped to 0.
            if (score < 0){
                score = 0;
            }
        }else {
            score = 0;
        }
    }

    /**
     * 获取ip所表示的新url
     * @return
     */
    public URL getNewUrl(URL oldUrl){
        if (oldUrl != null && !TextUtils.isEmpty(ip) && !TextUtils.isEmpty(oldUrl.getHost()) && !TextUtils.isEmpty(oldUrl.toString())){
            String sOldUrl = oldUrl.toString();
            String host = oldUrl.getHost();
            try {
                return new URL(sOldUrl.replace(host, ip));
            } catch (Exception e) {
                return oldUrl;//如果出错，则仍旧使用原url，而不使用ip所表示的新url
            }
        }
        return oldUrl;
    }
}
