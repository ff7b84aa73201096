package com.calbedor.advertsdk.common.bean;

import java.util.List;

/**
 * @Description: 广告各个ui元素信息
 */
public class AdvertUIBean {
    // 单张的背景 ； 图片广告的背景；
    public AdvertCommonPartBean background;

    // 图片广告中，背景是否有虚化的版本，窗口底部展示、全屏的图片等；
    public AdvertCommonPartBean imgextend;

    // a(文字跑马灯列表原子a1)
    public AdvertCommonPartBean title;

    // a1,文字广告(无操作按钮) (title、description)；
    public AdvertCommonPartBean description;

    // a2,文字广告右侧可点击按钮；
    public AdvertCommonPartBean subtitle;

    // a1 长/短视频的内容；
    public AdvertCommonPartBean video;

    // b1,多图列表的原子；
    public List<AdvertCommonPartBean> imgs;

    // a1、 图片素材（gif图 过度版本）；
    public AdvertCommonPartBean gif;

    // c、单个图片素材（jpeg、png等图片）；
    public AdvertCommonPartBean img;

    // c, 外链文件（静态h5/静态图片/图标/音频/视频），通用化、暂时没有使用场景；
    public AdvertCommonPartBean file;

    // 复合广告(多个大组件合并)
    public List<AdvertUIBean> combines;

    // 预留，按钮区可以添加多个按钮，按钮内的图文信息；
    public List<AdvertCommonPartBean> buttons;

    // 图片广告的多图列表，b2***Extend
    public List<AdvertCommonPartBean> imgsextend;

    // 预留，预留的软广时，参考的具体信息；
    public AdvertAddInfoBean info;
}
