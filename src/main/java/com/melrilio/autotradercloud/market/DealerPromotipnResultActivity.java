/*
 * Shows promotion statistics for a display window whose ends arrive as integers in yyyyMMdd digit
 * form. onCreate parses both into Dates for the header text and fetches the statistics. The list
 * array of the response is deserialized into beans, and a summary row is appended that carries the
 * total pv with dayofweek set to -1. Load-more does nothing, and refresh refetches the whole
 * range.
 */
package com.melrilio.autotradercloud.market;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.DealerPromotionResultBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotipnResultBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.view.DealerPromotipnResultView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DealerPromotipnResultActivity extends BaseActivity implements DealerPromotipnResultView.DealerPromotipnResultListener {
    private DealerPromotipnResultView mView;
    private int displaybegintime;
    private int displayendtime;
    /**
     * Static, so all instances share one parser for the yyyyMMdd integers.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new DealerPromotipnResultView(this, this);
        setContentView(mView);
        // Without valid extras both times stay 0 and nothing is fetched.
        if (getIntentData() != null && getIntentData() instanceof JumpDealerPromotipnResultBean) {
            displaybegintime = ((JumpDealerPromotipnResultBean) getIntentData()).getDisplaybegintime();
            displayendtime = ((JumpDealerPromotipnResultBean) getIntentData()).getDisplayendtime();
            // The header joins the formatted start and end dates with a tilde.
            mView.setTime(DateFormatUtils.formatDateyyyyMMdd(getDate(displaybegintime)) + "~" + DateFormatUtils.formatDateyyyyMMdd(getDate(displayendtime)));
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        getCityAdvertStatistics();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onBack() {
        finish();
    }

    private void getCityAdvertStatistics() {
        MarketModel.getCityAdvertStatistics(getRequestTag(), displaybegintime, displayendtime, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject dealerAdvertBean) {
                mView.clearStatus();
                if (dealerAdvertBean != null) {
                    // Stays null when there is no list, and the view then receives a wrapper
                    // holding null data.
                    List<DealerPromotionResultBean> list = null;
                    // Skipped if "list" is missing or is not an array.
                    if (dealerAdvertBean.has("list") && dealerAdvertBean.get("list").isJsonArray()) {
                        String json = dealerAdvertBean.get("list").getAsJsonArray().toString();
                        list = GsonUtil.fromJson(json, new TypeToken<ArrayList<DealerPromotionResultBean>>() {
                        }.getType());
                    }
                    if (list != null) {
                        // The summary row goes last, marked by a dayofweek of -1 rather than a day
                        // value and holding sumpv as its pv.
                        DealerPromotionResultBean lastDate = new DealerPromotionResultBean();
                        lastDate.setPv(dealerAdvertBean.get("sumpv").getAsInt());
                        lastDate.setDayofweek(-1);
                        list.add(lastDate);
                    }
                    // The wrapper is always built, so the view is updated even when no list was
                    // parsed.
                    BaseWrapList<DealerPromotionResultBean> result = new BaseWrapList<>();
                    result.data = list;
                    mView.setDataSource(result);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
            }
        });
    }

    /**
     * Parses the integer's decimal digits with the yyyyMMdd pattern. If parsing throws, it prints
     * the ParseException and returns null.
     */
    private Date getDate(int dateInt) {
        Date date = null;
        try {
            date = dateFormat.parse(String.valueOf(dateInt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
