/*
 * Holds the promotion and CPC placement codes that a car listing carries, and turns them into
 * flags and localized labels for display. Subclasses supply the listing id, name and getCID value.
 * This class reads betterrecommendtype for the local side and betterdisrecommendtype for the lead
 * side, and maps their numeric codes to strings. Every label method fetches text through
 * ContextProvider and most also read UserModel's dealer info, so both must be ready before a label
 * is built. When the dealer's isBusinessProductsGrayDealer flag is off, the top and priority
 * labels collapse into the generic car recommendation text.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import android.support.annotation.StringRes;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.market.bean.DisRecommendInfosBean;
import com.melrilio.autotradercloud.market.constant.MarketActiveType;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.io.Serializable;
import java.util.List;

public abstract class CarMarketBean extends BaseDelegateBean implements Serializable {
    /**
     * 推广相关信息
     */
    public int localrecommend;  //销售端本地推广标签,1为开通,0为不开通
    public List<DisRecommendInfosBean.DisRecommendInfo> disrecommendinfo;    //线索端本地推广
    /**
     * Besides the codes listed in its comment, the methods below also branch on 11, 12, 21, 22,
     * 41, 42 and 50 to 52, often as the waiting and next-round forms of a family.
     */
    public int betterrecommendtype;  //CPC 0没有开通推广,不为零开通推广。10正在推广的车款，11待推广车款，20快捷推广 30 CPL 40 精确市场
    public int betterdisrecommendtype; //线索端推广,10 优先置顶中 11 等待优先置顶 16 优先推广中 17 等待优先推广 18 下次推送优先推广

    //cpc start
    @Deprecated  //该标签已经废弃
    private int cancpc; //是否能够投放cpc 0 表示 不可以 1表示可以

    /**
     * Each value named here has its own isCpcstatus* check below, and any other value makes all
     * five checks false.
     */
    public int cpcstatus; //       0 未投放 10 投放中 20 暂停 100 待投放 200 已下架
    //cpc end

    public int validdays; //       好车有效天数
    public int recqueueid; //       推荐标识
    /**
     * Treated as a set of bit flags and tested with isActiveType.
     */
    public int activetype;  //售车营销活动


    /**
     * Both constructors only forward to BaseDelegateBean and set none of the promotion fields,
     * which keep their zero defaults until filled.
     */
    public CarMarketBean(int itemViewType) {
        super(itemViewType);
    }

    public CarMarketBean(int itemViewType, Object data) {
        super(itemViewType, data);
    }

    /**
     * Subclasses supply the listing identity and name, and this class keeps only the promotion
     * state.
     */
    public abstract String getInfoId();

    public abstract int getCID();

    public abstract CharSequence getCarName();

    /**
     * 是否推广中
     */
    public boolean isRecommendIng() {
        // Counts as promoting only for the running codes: local 10, 20 or 50, or lead-side 10 or
        // 16. Waiting and next-round codes such as 11 or 17 return false.
        return betterrecommendtype == 10 ||
                betterrecommendtype == 20 ||
                betterrecommendtype == 50 ||
                betterdisrecommendtype == 10 ||
                betterdisrecommendtype == 16;
    }

    /**
     * Returns a label for exactly the codes that isRecommendIng accepts, and an empty string
     * otherwise. The checks run in order, so betterrecommendtype 20 with betterdisrecommendtype 10
     * gets the top or car label, not the quick label.
     */
    public String getRecommendIngStatus() {
        String status = "";
        if (betterrecommendtype == 10 || betterdisrecommendtype == 10) {
            // The top wording is used only when the dealer flag is set, and other dealers see the
            // generic car recommendation wording.
            status = UserModel.getDealerInfo().isBusinessProductsGrayDealer() ? "置顶推荐中" : "车源推荐中";
        } else if (betterrecommendtype == 20) {
            status = "快捷推荐中";
        } else if (betterrecommendtype == 50 || betterdisrecommendtype == 16) {
            status = "优先推荐中";
        }

        return status;
    }

    /**
     * 是否加入本地推广
     */
    public boolean isLocalRecommend() {
        return localrecommend == 1;
    }

    /**
     * 是否加入线索推广
     */
    public boolean isRemoteRecommend() {
        // Only the list's emptiness matters here, and its entries are not inspected.
        return !EmptyUtil.isEmpty(disrecommendinfo);
    }

    /**
     * 是否加入推广（本地线索）
     */
    public boolean isRecommend() {
        // True for any positive code on either side, including the waiting and next-round states,
        // so it is broader than isRecommendIng. Zero or a negative value on both sides means not
        // promoted.
        return betterrecommendtype > 0 || betterdisrecommendtype > 0;
    }

    /**
     * CPC投放中
     */
    public boolean isCpcstatus() {
        return cpcstatus == 10;
    }

    /**
     * 从未投放
     */
    public boolean isCpcstatusNot() {
        return cpcstatus == 0;
    }

    /**
     * 暂停投放
     */
    public boolean isCpcstatusPause() {
        return cpcstatus == 20;
    }

    /**
     * 待投放
     */
    public boolean isCpcstatusAwaitShow() {
        return cpcstatus == 100;
    }

    /**
     * 已下架
     */
    public boolean isCpcstatusGiveOut() {
        return cpcstatus == 200;
    }

    /**
     * Builds a single promotion label. The local switch appends at most one entry, and the
     * lead-side switch runs only when the local switch appended nothing, so the local side wins.
     * Example: betterrecommendtype 40 gives the precision_market text. Betterrecommendtype 12
     * matches no case, so betterdisrecommendtype 17 then yields the priority label, or the generic
     * label when the flag is off. With no match on either side the result is an empty string.
     */
    protected String getPromotionText() {
        StringBuilder sb = new StringBuilder();
        if (betterrecommendtype > 0) {
            switch (betterrecommendtype) {
                case 10:
                case 11:
                    if (UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
                        sb.append(ContextProvider.getContext().getString(R.string.top_recommend)).append("、");
                    } else {
                        sb.append(ContextProvider.getContext().getString(R.string.car_recommend)).append("、");
                    }
                    break;

                case 20:
                case 21:
                    sb.append(ContextProvider.getContext().getString(R.string.cpd_manage_list)).append("、");
                    break;

                case 30:
                    // Code 30 uses the priority_top text whatever the dealer flag is.
                    sb.append(ContextProvider.getContext().getString(R.string.priority_top)).append("、");
                    break;

                case 40:
                case 41:
                    sb.append(ContextProvider.getContext().getString(R.string.precision_market)).append("、");
                    break;

                case 50:
                case 51:
                    if (UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
                        sb.append(ContextProvider.getContext().getString(R.string.priority_recommend)).append("、");
                    } else {
                        sb.append(ContextProvider.getContext().getString(R.string.car_recommend)).append("、");
                    }
                    break;
            }
        }

        /**
         * 本地推广没有结果时才取线索端推广
         */
        if (sb.length() == 0 && betterdisrecommendtype > 0) {
            switch (betterdisrecommendtype) {
                case 10:
                case 11:
                    if (UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
                        sb.append(ContextProvider.getContext().getString(R.string.top_recommend)).append("、");
                    } else {
                        sb.append(ContextProvider.getContext().getString(R.string.car_recommend)).append("、");
                    }
                    break;
                case 16:
                case 17:
                case 18:
                    if (UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
                        sb.append(ContextProvider.getContext().getString(R.string.priority_recommend)).append("、");
                    } else {
                        sb.append(ContextProvider.getContext().getString(R.string.car_recommend)).append("、");
                    }
                    break;
            }
        }

        if (sb.length() > 0) {
            // Drops the one trailing separator. The length check keeps substring from running on
            // an empty builder.
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();

    }

    /**
     * 是否开通CPL推广
     */
    public boolean isCPL() {
        return betterrecommendtype == 30;
    }

    /**
     * 是否开通CPD推广
     */
    public boolean isCPD() {
        // Covers the CPD codes 20, 21 and 22, the same three that getMarketPromoteName labels as
        // running, waiting and next round.
        return betterrecommendtype == 20 ||
                betterrecommendtype == 21 ||
                betterrecommendtype == 22

                ;
    }

    /**
     * 是否开通置顶推广
     */
    public boolean isTopRecommend() {
        // Includes the local codes 10 to 12 and the lead-side codes 10 and 11.
        return betterrecommendtype == 10 ||
                betterrecommendtype == 11 ||
                betterrecommendtype == 12 ||
                betterdisrecommendtype == 10 ||
                betterdisrecommendtype == 11;
    }

    /**
     * 是否优先推广
     */
    public boolean isPriorityRecommend() {
        return betterrecommendtype == 50 ||
                betterrecommendtype == 51 ||
                betterrecommendtype == 52 ||
                betterdisrecommendtype == 16 ||
                betterdisrecommendtype == 17 ||
                betterdisrecommendtype == 18;
    }

    /**
     * 是否开通CPC推广
     */
    public boolean isCpcRecommend() {
        // These are the codes that the label methods show with the precision_market text.
        return betterrecommendtype == 40 ||
                betterrecommendtype == 41 ||
                betterrecommendtype == 42;
    }

    /**
     * 是否有线索营销活动
     */
    public boolean isActiveType(@MarketActiveType int type) {
        // True only when every bit of type is set. Example: activetype 6 matches type 2 (6 & 2 =
        // 2) but not type 1 (6 & 1 = 0), and type 0 always matches.
        return (activetype & type) == type;
    }

    /**
     * 是否是下次推送到本地
     */
    public boolean isWillLocalRecommend() {
        return betterrecommendtype == 12;
    }

    /**
     * 获取本地推广文案
     */
    @Deprecated
    public String getLocalRecommendName() {
        // Codes 1 to 3 get their own texts, and every other value, zero included, falls back to
        // local_recommend.
        String text = "";
        switch (betterrecommendtype) {
            case 1:
                text = ContextProvider.getContext().getString(R.string.local_recommending);
                break;
            case 2:
                text = ContextProvider.getContext().getString(R.string.local_recommend_pre);
                break;
            case 3:
                text = ContextProvider.getContext().getString(R.string.local_recommend_will);
                break;
            default:
                text = ContextProvider.getContext().getString(R.string.local_recommend);
                break;
        }
        return text;
    }

    /**
     * 获取所有推广入口状态
     *
     * @return
     */
    public String getMarketPromoteName() {
        // Starts from the not-promoted text, then lets the local switch and after it the lead-side
        // switch overwrite that value. Because the lead side runs last, a matching lead code
        // replaces any local label. Example: betterrecommendtype 40 with betterdisrecommendtype 16
        // ends as the running form of priority_recommend, not precision_market. Codes that match
        // no case leave the earlier value in place.
        String promoteStr = "未推广";
        //本地
        if (betterrecommendtype > 0) {
            switch (betterrecommendtype) {
                case 0:
                    promoteStr = "未推广";
                    break;
                case 10:
                    // 置顶车源
                    promoteStr = getPromotingName(getGrayDealerPromoteType(R.string.top_recommend));
                    break;
                case 12:
                    // 下次推广置顶车源
                    promoteStr = getPrePromoteName(getGrayDealerPromoteType(R.string.top_recommend));
                    break;
                case 11:
                    //等待置顶车源
                    promoteStr = getPendingPromoteName(getGrayDealerPromoteType(R.string.top_recommend));
                    break;
                case 40:
                    //推广中
                    promoteStr = getPromotingName(R.string.precision_market);
                    break;
                case 42:
                    //下次推广
                    promoteStr = getPrePromoteName(R.string.precision_market);
                    break;
                case 41:
                    //等待推广
                    promoteStr = getPendingPromoteName(R.string.precision_market);

                    break;

                case 30:
                    //CPL推广中
                    promoteStr = ContextProvider.getContext().getString(R.string.priority_top_ongoing);
                    break;

                case 20:
                    //CPD推广中
                    promoteStr = getPromotingName(R.string.cpd_manage_list);
                    break;

                case 22:
                    //CPD下次推广
                    promoteStr = getPrePromoteName(R.string.cpd_manage_list);
                    break;
                case 21:
                    //CPD等待推广
                    promoteStr = getPendingPromoteName(R.string.cpd_manage_list);
                    break;
                case 50:
                    //优先推广中
                    promoteStr = getPromotingName(getGrayDealerPromoteType(R.string.priority_recommend));
                    break;

                case 51:
                    //优先等待推广
                    promoteStr = getPendingPromoteName(getGrayDealerPromoteType(R.string.priority_recommend));
                    break;
                case 52:
                    //优先下次推广
                    promoteStr = getPrePromoteName(getGrayDealerPromoteType(R.string.priority_recommend));
                    break;

            }
        }
        //线索端
        if (betterdisrecommendtype > 0) {
            switch (betterdisrecommendtype) {
                case 10:
                    //置顶车源推广中
                    promoteStr = getPromotingName(getGrayDealerPromoteType(R.string.top_recommend));
                    break;

                case 11:
                    //置顶车源等待推广
                    promoteStr = getPendingPromoteName(getGrayDealerPromoteType(R.string.top_recommend));

                    break;

                case 16:
                    promoteStr = getPromotingName(getGrayDealerPromoteType(R.string.priority_recommend));
                    break;
                case 17:
                    promoteStr = getPendingPromoteName(getGrayDealerPromoteType(R.string.priority_recommend));
                    break;
                case 18:
                    promoteStr = getPrePromoteName(getGrayDealerPromoteType(R.string.priority_recommend));
                    break;

            }
        }
        return promoteStr;
    }

    /**
     * 如果不是灰度，全部都是车源推荐
     * @param grayStr
     * @return
     */
    @StringRes
    public int getGrayDealerPromoteType(@StringRes int grayStr) {
        // Returns only a resource id, and one of the name helpers below resolves it to text.
        // Example: with the flag off, R.string.top_recommend becomes R.string.car_recommend.
        if (UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
            return grayStr;
        }
        return R.string.car_recommend;
    }

    /**
     * These three helpers fill the same resolved label into different format strings:
     * promote_to_do, promote_pending and promote_pre_recommend, giving the running, waiting and
     * next-round variants.
     */
    public String getPromotingName(@StringRes int resId) {
        return ContextProvider.getContext().getString(R.string.promote_to_do, ContextProvider.getContext().getString(resId));
    }

    public String getPendingPromoteName(@StringRes int resId) {
        return ContextProvider.getContext().getString(R.string.promote_pending, ContextProvider.getContext().getString(resId));
    }

    public String getPrePromoteName(@StringRes int resId) {
        return ContextProvider.getContext().getString(R.string.promote_pre_recommend, ContextProvider.getContext().getString(resId));

    }
}
