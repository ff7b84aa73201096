/*
 * Builds a side-by-side table of the cars a phone number most recently looked at, with one title
 * column followed by one column per car. initData reads the phone and top count from the jump
 * bean, or closes the page if there is none. getLatelyClueCar fetches the list and turns it into
 * string rows through getValue. It then gives each column the same width and passes the rows,
 * widths and car list to the view. Nothing is shown when the list comes back empty.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.FocusCarBean;
import com.melrilio.autotradercloud.customer.bean.JumpCarConditionComparisonBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CarConditionComparisonView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车况对比活动
 */
public class CarConditionComparisonActivity extends BaseActivity implements CarConditionComparisonView.CarConditionComparisonViewListener {

    //车况对比页面
    private CarConditionComparisonView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarConditionComparisonView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        BaseJumpBean bean = getIntentData();
        // Any other jump bean type, or none, closes the page at once.
        if (bean != null && bean instanceof JumpCarConditionComparisonBean) {
            JumpCarConditionComparisonBean jumpCarConditionComparisonBean = (JumpCarConditionComparisonBean) bean;
            if (jumpCarConditionComparisonBean != null) {
                getLatelyClueCar(jumpCarConditionComparisonBean.getPhone(), jumpCarConditionComparisonBean.getTopcount());
            }
        } else {
            finish();
        }
    }


    private void getLatelyClueCar(String phone, int topCount) {
        mView.showLoading();
        CustomerModel.getLatelyClueCar(getRequestTag(), phone, topCount, new ResponseCallback<BaseWrapList<FocusCarBean>>() {
            @Override
            public void success(BaseWrapList<FocusCarBean> obj) {
                mView.dismissLoading();
                if (obj != null && !ATCEmptyUtil.isEmpty(obj.data)) {
                    // The order of these titles must match the switch cases in getValue: index 0
                    // is years, 1 mileage, 2 price, 3 registration date, 4 displacement, 5
                    // emission standard, 6 transfer count.
                    String[] titles = {"年限(年)", "里程(万公里)", "价格(元)", "上牌时间", "排量(L)", "排放标准", "过户次数"};

                    List<String[]> rows = new ArrayList<>();
                    for (int i = 0; i < titles.length; i++) {
                        // Each row holds one cell more than the car count. For example, with 3
                        // cars a row has 4 cells: the title at 0 and car j at j+1. A null car
                        // leaves its cell null rather than "-", because getValue is not called for
                        // it.
                        String[] args = new String[obj.data.size() + 1];
                        //title
                        args[0] = titles[i];
                        for (int j = 0; j < obj.data.size(); j++) {
                            FocusCarBean bean = obj.data.get(j);
                            if (bean != null) {
                                String value = getValue(bean, i);
                                args[j + 1] = value;
                            }
                        }
                        rows.add(args);
                    }


                    // Every column, including the title column, gets the same 92dp converted to
                    // pixels.
                    int widthPx = UIUtil.dip2px(92);
                    int[] columnWidth = new int[obj.data.size() + 1];
                    for (int i = 0; i < columnWidth.length; i++) {
                        columnWidth[i] = widthPx;
                    }

                    //表格添加空头
                    obj.data.add(0, null);
                    mView.setData(rows, columnWidth, obj.data);
                }
            }

            @Override
            public void failed(int errorCode, ApiException api) {
                mView.dismissLoading();
                ToastUtil.show(api.toString());
            }
        });

    }


    public String getValue(FocusCarBean focusCarBean, int position) {
        // "-" is returned when the bean is null, its infoid is not positive, or the position is
        // outside 0 to 6.
        String value = "-";
        if (focusCarBean != null && focusCarBean.getInfoid() > 0) {
            switch (position) {
                case 0:
                    value = String.valueOf(focusCarBean.getUsedyear());
                    break;
                case 1:
                    value = NumberUtils.formatStripZeroPrice(focusCarBean.getMileage());
                    break;
                case 2:
                    // Only the price gets the 万 suffix; mileage is formatted the same way but
                    // without a unit.
                    value = NumberUtils.formatStripZeroPrice(focusCarBean.getPrice()) + "万";
                    break;
                case 3:
                    value = ATCEmptyUtil.isEmpty(focusCarBean.getRegistedate()) ? "-" :
                            DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss(focusCarBean.getRegistedate()));
                    break;
                case 4:
                    value = ATCEmptyUtil.isEmpty(focusCarBean.getDisplacement()) ? "-" :
                            NumberUtils.formatStripZeroRoundPrice(focusCarBean.getDisplacement());
                    break;
                case 5:
                    value = ATCEmptyUtil.isEmpty(focusCarBean.getEnvironmental()) ? "-" : focusCarBean.getEnvironmental();
                    break;
                case 6:
                    // A transfer count of -1 is shown as "-"; any other value, 0 included, is
                    // shown as a number.
                    value = focusCarBean.getTransfertimes() == -1 ? "-" : String.valueOf(focusCarBean.getTransfertimes());
                    break;
                default:
            }
        }
        return value;
    }


    @Override
    public void onBack() {
        finish();
    }

}
