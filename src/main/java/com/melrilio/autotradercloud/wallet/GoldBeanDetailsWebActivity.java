/*
 * Shows the gold bean income and expense statement as an H5 page, with a native tab bar on top
 * that filters by trade type and product type. Initial filter values come from the intent bean and
 * default to "0". Each tab opens a pop menu listing the options stored under its filter constant
 * in mTopFilterData. Trade types come from WalletModel, while product types arrive from an
 * asynchronous request. Picking an option stores its value, reloads the page URL with both
 * filters, and hides the menu. The hide listener then clears mCurrentFilterType and rewrites every
 * tab's label from the stored values.
 */
package com.melrilio.autotradercloud.wallet;

import android.util.SparseArray;
import android.view.View;

import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.wallet.bean.GoldBeanProductTypeBean;
import com.melrilio.autotradercloud.wallet.bean.JumpGoldBeanDetailsBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;

public class GoldBeanDetailsWebActivity extends BaseWebActivity {

    //进行在本地要用到的私有变量
    private ATCTabFilterBar mATCTabFilterBar;
    /**
     * Keyed by FILTER_TRADE_TYPE and FILTER_PRODUCT_TYPE. The product entry stays absent until the
     * product type request succeeds.
     */
    private SparseArray<MultiSection> mTopFilterData;//顶部过滤器的数据（按照显示位置顺序）

    //h5页面的url
    private String paymentDetailUrl = H5UrlUtils.getH5Url(1966)+"spa/wallet/goldbean-details";//收支明细
    private String currentType = "0";

    private static final int FILTER_TRADE_TYPE = 0;//交易类型
    private static final int FILTER_PRODUCT_TYPE = 1;//产品类型

    /**
     * Holds the filter whose pop menu is open, or -1 when none is. onTabClick uses it to tell a
     * second tap on the same tab, which closes the menu, from a switch to another tab.
     */
    private int mCurrentFilterType = -1;

    private String mTradeType = "0";
    private String mProductType = "0";


    /**
     * 重写init方法
     */
    @Override
    protected void initView() {
        super.initView();
        // Without a JumpGoldBeanDetailsBean both filters stay at "0", which is the unfiltered
        // value.
        if(getIntentData()!=null&&getIntentData() instanceof JumpGoldBeanDetailsBean){
            mTradeType = ((JumpGoldBeanDetailsBean)getIntentData()).getmTradeType();
            mProductType = ((JumpGoldBeanDetailsBean)getIntentData()).getmProductType();
        }
        initTabBar();
        addTopView(mATCTabFilterBar);
        // Once the menu is hidden, either by picking an item or by tapping the open tab again, no
        // filter is marked open and the tab labels are rebuilt from mTradeType and mProductType.
        mBaseWebView.getPopMenu().setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isShow) {
                if (!isShow) {//隐藏
                    mCurrentFilterType = -1;
                    updateAllTabStateByFilter();
                }
            }
        });

        mBaseWebView.getPopMenu().setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object item, int type) {
                // Only MultiItem entries change a filter; any other item type is ignored.
                if(item != null && item instanceof MultiItem) {
                    MultiItem multiItem = (MultiItem) item;
                    menuItemClick(multiItem);
                }
            }
        });
    }

    /**
     * 初始化tabbar
     */
    private void initTabBar(){
        setPageTitle("金豆账户收支明细");
        mBaseWebView.getTopBar().setBottomLineColor(getResources().getColor(R.color.aColorGray6));

        mATCTabFilterBar = new ATCTabFilterBar(this);
        // A zero-height indicator leaves no underline under the selected tab.
        mATCTabFilterBar.setSelectedTabIndicatorHeight(UIUtil.dip2px(0));
        mATCTabFilterBar.setBackgroundColor(getResources().getColor(R.color.UCColorWhite));

        //交易类型，产品名称
        String tradeType = getString(R.string.trade_type);
        String productType = getString(R.string.product_name);

        // If the incoming trade type matches a known option, that option's name labels the tab.
        // The product tab always starts with the generic name because its options are not loaded
        // yet.
        MultiItem multiItem = WalletModel.getGBTradeType().containsItemValue(mTradeType);
        if(multiItem!=null){
            tradeType = multiItem.getName();
        }

        // The filter constant passed here comes back as the tab tag that onTabClick and
        // updateAllTabStateByFilter cast to int.
        mATCTabFilterBar.addTab(tradeType,FILTER_TRADE_TYPE,true,false);
        mATCTabFilterBar.addTab(productType,FILTER_PRODUCT_TYPE,true,false);
        mATCTabFilterBar.setTabMode(ATCTabLayout.MODE_FIXED);
        mATCTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {
            }
        });


        // Runs after the tabs exist, so both filter sections are prepared before the first tab
        // tap.
        initFilterData();
    }


    /**
     * 页面初始化数据的时候调用
     */
    @Override
    protected void initData() {
        // Loads the page once with the filters taken from the intent, or "0" for both.
        loadUrl();
    }

    /**
     * 重写返回事件
     */
    @Override
    public void onBackClick() {
        onCloseClick();
    }

    /**
     * 把url和参数拼起来，再加载
     */
    private void loadUrl(){
        JSUrl jsUrl = new JSUrl(paymentDetailUrl);
        // For example, trade type "0" and product type "0" give the base URL with type=0 and
        // producttype=0 added.
        jsUrl.addParams("type",mTradeType);
        jsUrl.addParams("producttype",mProductType);
        loadUrl(jsUrl.getUrl());
    }

    private void menuItemClick(MultiItem multiItem){

        // mCurrentFilterType still holds the open tab here, because the hide listener only clears
        // it after hidePopMenu below.
        multiItem.setChecked(true);
        try{
            switch (mCurrentFilterType){
                case FILTER_TRADE_TYPE:
                    //更新交易类型
                    mTradeType = multiItem.value;
                    break;
                case FILTER_PRODUCT_TYPE:
                    mProductType = multiItem.value;
                    break;
                // With no open filter neither value changes, but the page is still reloaded.
                default:
                    break;
            }
            loadUrl();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Hiding the menu triggers the state listener from initView, which resets the open filter
        // and relabels the tabs with the newly chosen value.
        mBaseWebView.hidePopMenu();
    }

    /**
     * 顶部Tab的点击事件
     * @param tab
     */
    private void onTabClick(ATCTabLayout.Tab tab){
        int filta_type = (int) tab.getTag();//点击的哪个tab
        // A second tap on the tab whose menu is open closes it. The hide listener then resets
        // mCurrentFilterType, so a third tap opens the menu again.
        if(filta_type == mCurrentFilterType) {//如果已经显示了，则隐藏
            mBaseWebView.hidePopMenu();
            return;
        }
        try{
            switch (filta_type){
                case FILTER_TRADE_TYPE://交易类型
                case FILTER_PRODUCT_TYPE://产品类型
                    // Both tabs share this check, so a product type request that failed earlier is
                    // retried on the next tap on either tab.
                    if(mTopFilterData.get(FILTER_PRODUCT_TYPE) == null){//产品类型数据没有加载时，先加载产品类型数据
                        addProductTypeToFilterData();
                    }
                    showPopMenuByMenuType(tab,filta_type);
                    break;
                default:
                    mBaseWebView.hidePopMenu();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Recorded even for unknown tags, so a repeat tap on such a tab also just hides the menu.
        mCurrentFilterType = filta_type;
    }


    /**
     * 初始化并添加到数据列表中
     */
    private void initFilterData(){
        // Reuses an existing map, so only the trade type entry is replaced.
        if(mTopFilterData==null){//还没有加载过数据
            mTopFilterData = new SparseArray<>();
        }
        mTopFilterData.put(FILTER_TRADE_TYPE,WalletModel.getGBTradeType());//交易类型
        // Gives the trade type section a default checked item before the first menu is shown.
        setFilterDataChecked();

        addProductTypeToFilterData();
    }

    /**
     * 产品类型
     */
    private void addProductTypeToFilterData(){
        // The failure callback does nothing, so the product entry stays absent until a later tap
        // retries.
        WalletModel.getGBProductType(getRequestTag(), new ResponseCallback<GoldBeanProductTypeBean>() {
            @Override
            public void success(GoldBeanProductTypeBean productTypeBean) {
                // A missing response or list leaves no product section stored.
                if(productTypeBean==null||productTypeBean.type_list==null) return;

                ArrayList<GoldBeanProductTypeBean.GlodBeanProductTypeItemBean> productTypeListBeen = productTypeBean.type_list;
                //0表示产品名称全选
                MultiSection multiSection = new MultiSection();

                for(GoldBeanProductTypeBean.GlodBeanProductTypeItemBean goldBeanProductTypeItemBean : productTypeListBeen){
                    if(goldBeanProductTypeItemBean==null) continue;
                    // Items with visible equal to 0 are left out of the menu.
                    if(goldBeanProductTypeItemBean.visible==0) continue;
                    MultiItem multiItem = new MultiItem(goldBeanProductTypeItemBean.title,goldBeanProductTypeItemBean.value);
                    multiSection.addItem(multiItem);

                }

                // Single choice, so picking one product type replaces the previous choice.
                multiSection.isMultiple = false;

                mTopFilterData.put(FILTER_PRODUCT_TYPE,multiSection);
                // Rechecks the first item of every section, including the trade type section, now
                // that the product section exists.
                setFilterDataChecked();
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    private void setFilterDataChecked() {
        for (int i = 0; i < mTopFilterData.size(); i++) {
            int key = mTopFilterData.keyAt(i);
            MultiSection multiSection = mTopFilterData.get(key);
            // The first item of each non-empty section is marked as the default choice; empty or
            // missing sections are skipped.
            if (multiSection != null && multiSection.getSize() > 0)
                multiSection.getItem(0).setChecked();
        }
    }


    /**
     * 根据type 显示列表
     */
    private void showPopMenuByMenuType(ATCTabLayout.Tab tab,int filta_type){

        // Every tab is reset and relabelled first, so only the tapped tab below ends up
        // highlighted with its arrow raised.
        updateAllTabStateByFilter();

        ATCTabItem atcTabItem = (ATCTabItem) tab.getCustomView();
        if( atcTabItem != null){
            atcTabItem.updateTitleArrowState(true);
            atcTabItem.setSelected(true);
        }

        // The menu is anchored to the tab bar and lists the section stored for this filter.
        mBaseWebView.showPopMenu(mATCTabFilterBar, mTopFilterData.get(filta_type));
    }

    /**
     * 更新tabbar的状态
     */
    private void updateAllTabStateByFilter(){
        try {
            for (int i = 0; i < mATCTabFilterBar.getTabCount(); i++) {
                ATCTabLayout.Tab tab = mATCTabFilterBar.getTabAt(i);
                if(tab==null) continue;
                // The tag is the filter constant given to addTab, which decides whether the trade
                // or the product value labels this tab.
                int filta_type = (int) tab.getTag();
                ATCTabItem atcTabItem = (ATCTabItem) tab.getCustomView();
                if(atcTabItem!=null){
                    atcTabItem.updateTitleArrowState(false);
                    atcTabItem.setSelected(false);

                    String value = null;
                    switch (filta_type){
                        case FILTER_TRADE_TYPE://交易类型
                            value = mTradeType;
                            break;
                        case FILTER_PRODUCT_TYPE://产品类型
                            value= mProductType;
                            break;
                        default:
                            break;
                    }
                    updateAndCheckValueState(filta_type,atcTabItem,value);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //更新并校验文字状态
    private void updateAndCheckValueState(int filta_type,ATCTabItem atcTabItem,String value){
        // Leaves the label unchanged when no section data exists yet.
        if(mTopFilterData == null || atcTabItem == null || mTopFilterData.size()<=0) return;

        MultiSection multiSection = mTopFilterData.get(filta_type);
        if(multiSection==null)return;
        // A value missing from the section's options leaves both the checked state and the label
        // as they were.
        MultiItem multiItem = multiSection.containsItemValue(value);
        if(multiItem==null)return;
        multiSection.checkItem(multiItem);
        // "0" means no filter, so the tab shows its generic name. Any other value shows the
        // matched option's title; for example, a chosen trade item titled "X" becomes the trade
        // tab's label.
        if("0".equals(value)){
            switch (filta_type){
                case FILTER_TRADE_TYPE://交易类型
                    atcTabItem.setText(getString(R.string.trade_type));
                    break;
                case FILTER_PRODUCT_TYPE://产品类型
                    atcTabItem.setText(getString(R.string.product_name));
                    break;
                default:
                    break;
            }

        }else{
            atcTabItem.setText(multiItem.title);
        }
    }


}
