/*
 * Navigation parameters for opening the car detail screen. The constructor fixes the target to
 * CarDetailActivity. Callers set the listing id, the entry source, whether to show the market
 * activity dialog and the large-image mode. Source declares the source codes as an IntDef with
 * SOURCE retention, so it serves only for compile-time checks.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import android.support.annotation.IntDef;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JumpCarDetailBean extends BaseJumpBean {


    public String infoId;

    //车源来源
    public int source;
    //标记车源详情从车源市场活动跳转而来，为了显示车源市场活动跳转活动dialog
    public boolean showMarketActionDialog;

    //标记车源详情大图展示模式
    public int showModel;

    public JumpCarDetailBean() {
        // Setting the target here means every instance opens CarDetailActivity without the caller
        // choosing an activity.
        setWhichActivity(CarDetailActivity.class);
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isShowMarketActionDialog() {
        return showMarketActionDialog;
    }

    public void setShowMarketActionDialog(boolean showMarketActionDialog) {
        this.showMarketActionDialog = showMarketActionDialog;
    }

    @IntDef({Source.CAR_MANAGE_LIST,
            Source.CAR_MANAGE_SEARCH_LIST,
            Source.CAR_MICRO_SHOP_HOME_RECOMMEND,
            Source.CAR_MICRO_SHOP_HOME_ALL,
            Source.CAR_MICRO_SHOP_BUY_LIST,
            Source.CAR_MICRO_SHOP_PRICE_REDUCTION,
            Source.CAR_MARKET,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
        //车源管理列表进入车源详情
        int CAR_MANAGE_LIST = 0;
        //车源管理搜索页进入车源详情
        int CAR_MANAGE_SEARCH_LIST = 1;
        //微店主页推荐车源（复用价格低的车源推荐）
        int CAR_MICRO_SHOP_HOME_RECOMMEND = 3;
        //微店主页在售车源
        int CAR_MICRO_SHOP_HOME_ALL = 4;
        //求购车源
        int CAR_MICRO_SHOP_BUY_LIST = 5;
        //超本地以上降价车源
        int CAR_MICRO_SHOP_PRICE_REDUCTION = 6;
        //其他
        int OTHER = 7;
        //车源市场
        int CAR_MARKET = 8;


    }
}
