/*
 * Native form for adding a receipt record to a web page. The page passes in its ATCWebView and a
 * JSData object, the form definition plus initial values, as intent params 0 and 1. Initial values
 * are copied into data.result and used to preselect items. Each pick or price edit then writes
 * into data.result and rechecks whether the confirm button is enabled. On confirm, the whole
 * JSData is serialized to JSON and sent back through the web view's bridge method "bindPayRecord".
 */
package com.melrilio.autotradercloud.order;

import android.os.Bundle;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;
import com.melrilio.autotradercloud.order.view.AddReceiveDetailView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 新增入账记录
 */

public class AddReceiveDetailActivity extends BaseActivity implements AddReceiveDetailView.AddReceiveDetailInterface {
    /**
     * Name of the JS bridge method that receives the finished record.
     */
    private final String METHOD_PAY_RECORD = "bindPayRecord";

    private AddReceiveDetailView mView;
    private JSData mJsData;
    private ATCWebView mATCWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new AddReceiveDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        BaseJumpBean baseJumpBean = getIntentData();
        if (null != baseJumpBean) {
            try {
                // If the casts fail, the exception is only logged and the fields stay null.
                mATCWebView = (ATCWebView) baseJumpBean.getParam(0);
                mJsData = (JSData) baseJumpBean.getParam(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initData();
    }

    private void initData() {
        // initData expects mJsData and its form, category, paytype and price parts to be present,
        // because only setDefaultValue checks for null.
        setDefaultValue(mJsData);
        mView.setPageTitle(mJsData.form.title);
        mView.setClassItemData(mJsData.form.category.list);
        mView.setReceiveWay(mJsData.form.paytype.list);
        mView.setPriceInfo(mJsData.form.price);
    }

    private void setDefaultValue(JSData data) {
        // Without initialize no result object is created, so nothing is preselected.
        if (null == data || null == data.data || null == data.data.initialize) {
            return;
        }
        Initialize initialize = data.data.initialize;
        Result result = new Result();
        result.category = initialize.category;
        result.id = initialize.id;
        result.paytype = initialize.paytype;
        result.price = initialize.price;
        data.data.result = result;
        if (null != data.form) {
            if (null != data.form.category && null != data.form.category.list) {
                for (Item item : data.form.category.list) {
                    // An item is checked when its value equals the initial category. For example,
                    // initialize.category 2 marks only the item with value 2.
                    item.checked = item.value == data.data.initialize.category;
                }
            }

            if (null != data.form.paytype && null != data.form.paytype.list) {
                for (Item item : data.form.paytype.list) {
                    item.checked = item.value == data.data.initialize.paytype;
                }
            }

            // The price field is prefilled only when a form is present.
            mView.setPriceValue(data.data.initialize.price);
        }
    }

    @Override
    public void back() {
        onBackPressedSupport();
    }

    @Override
    public void setClassItemResult(Item item) {//0,1,2,3,4
        // Each picker callback updates data.result, so sure() sends the edited values, not the
        // initial ones.
        mJsData.data.result.category = item.value;
        checkBtnEnable();
    }

    @Override
    public void setReceiveWayResult(Item item) {//0,1,2,3,4,5
        mJsData.data.result.paytype = item.value;
        checkBtnEnable();
    }

    @Override
    public void setPriceResult(String data) {
        mJsData.data.result.price = data;
        checkBtnEnable();
    }

    private void checkBtnEnable() {
        // Confirm needs a category and a pay type of at least 0 and a non-empty price string.
        boolean baseValidate = mJsData.data.result.category >= 0 && mJsData.data.result.paytype >= 0 && !ATCEmptyUtil.isEmpty(mJsData.data.result.price);
        boolean validate = false;
        try {
            // The price must also parse as a number above zero. For example, "12.5" passes, "0"
            // gives 0.0 and fails, and "abc" throws, which leaves validate false.
            validate = Double.valueOf(mJsData.data.result.price) > 0.0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mView.setBottomBtnEnable(baseValidate && validate);
    }

    @Override
    public void reset() {
        // ClickUtil.isMultiClick drops rapid repeat taps.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        mView.reset();
    }

    @Override
    public void sure() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (null != mATCWebView) {
            JSONObject json = new JSONObject();
            try {
                // If the Gson output cannot be parsed, the empty JSONObject created above is sent
                // instead.
                json = new JSONObject(GsonUtil.toJson(mJsData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mATCWebView.getJsb().invoke(METHOD_PAY_RECORD, json, null);
        }

        // The record goes back through the JS bridge call, so the activity result is only
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    public enum ClassItem implements IGridFilterItemBean {
        CAR_PRICE("车款", 0),
        NICE_GOOD("精品", 1),
        SERVICE_FEE("服务费", 2),
        TRANSFER_FEE("过户费", 3),
        OTHER("其它", 4);

        private int value;
        private String name;
        /**
         * One static selection is shared by all constants, so check() on one constant unchecks the
         * one checked before it.
         */
        private static ClassItem sChecked;

        ClassItem(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return this.name;
        }

        public void check() {
            sChecked = this;
        }

        @Override
        public boolean isChecked() {
            return null != sChecked && sChecked == this;
        }
    }

    public enum ReceiveMoneyWay implements IGridFilterItemBean {
        WX("微信", 0),
        ALIPAY("支付宝", 0),
        UNION("银联卡", 0),
        CREDIT("信用卡", 0),
        CASH("现金", 0),
        OTHER("其它", 0);
        private int value;
        private String name;
        private static ReceiveMoneyWay sChecked;

        ReceiveMoneyWay(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public void check() {
            sChecked = this;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public boolean isChecked() {
            return null != sChecked && sChecked == this;
        }
    }

    /**
     * These classes mirror the JSON from the web page. Gson maps them both ways by field name.
     */
    public class JSData {
        public Form form;
        public Data data;
    }

    public class Form {
        public String title;
        public Category category;
        public Category paytype;
        public Price price;
    }

    public class Category {
        public String title;
        public List<Item> list = new ArrayList<Item>();
    }

    public class Item implements IGridFilterItemBean {
        public String text;
        public int value;
        public boolean checked;

        public Item(String text, int value) {
            this.text = text;
            this.value = value;
        }

        @Override
        public String getName() {
            return text;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }
    }

    public class Price {
        public String title;
        public String placeholder;
        public String unit;
    }

    public class Data {
        public Initialize initialize;
        public Result result;
    }

    public class Initialize {
        public int category;
        public String price;
        public int id;
        public int paytype;
    }

    /**
     * This has the same shape as Initialize. It holds the user's current choices, starts from the
     * initial values, and is serialized in sure().
     */
    public class Result {
        public int category;
        public String price;
        public int id;
        public int paytype;
    }
}
