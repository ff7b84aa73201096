/*
 * Hosts a registration web page in a web view and answers three JavaScript bridge calls from it.
 * The city and bank calls save the page's callback in mCallback and open a selector in the host
 * activity's drawer. When the user picks, they reply once through that callback and then clear it.
 * The third call reports the outcome and, on status 1, notifies the host activity or the parent
 * fragment, chosen by the source number given to newInstance. The bank list is cached in
 * mMultiSection after the first successful fetch and reused by later bank requests.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;
import android.os.Handler;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bBankBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bBankListResult;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bCityBean;
import com.melrilio.autotradercloud.c2bcarbuy.constant.CarBuyConstants;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.web.BaseWebFragment;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoWebShowFragment extends BaseWebFragment {
    /**
     * Built during field initialisation, so posted runnables run on the looper of the thread that
     * created the fragment rather than inside the bridge call.
     */
    private Handler mHandler = new Handler();
    /**
     * Reply channel for the pending city or bank request. A newer request replaces it, and each
     * finish path uses it once and then sets it to null.
     */
    private JavascriptBridge.Callback mCallback;
    private DrawerLayoutManager mDrawerLayoutManager;
    private static final String SOURCE = "source";
    /**
     * Values 1 and 2 choose how registerSuccess notifies on status 1. The default 0 notifies
     * nobody.
     */
    private int mSource = 0;

    public static MyInfoWebShowFragment newInstance(int type) {
        MyInfoWebShowFragment fragment = new MyInfoWebShowFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments so the value is still there when the fragment is re-created;
        // onCreate reads it back.
        bundle.putInt(SOURCE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSource = getArguments().getInt(SOURCE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The bridge methods are bound before loadUrl, so they are registered before the page can
        // call them.
        chooseCity();
        chooseBank();
        registerSuccess();
        setTabBarHide();
        mAHWebView.loadUrl(CarBuyConstants.REGISTER_URL);
        // Only these two hosts supply the drawer manager that both selectors open in and close.
        if (getActivity() instanceof C2bCarBuyPageActivity) {
            mDrawerLayoutManager = ((C2bCarBuyPageActivity) getActivity()).getDrawerLayoutManager();
        } else if (getActivity() instanceof AuctionAccountRegisterActivity) {
            mDrawerLayoutManager = ((AuctionAccountRegisterActivity) getActivity()).getDrawerLayoutManager();
        }
    }

    private void chooseCity() {
        mAHWebView.getJsb().bindMethod("c2b_choosecity", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object args, JavascriptBridge.Callback callback) {
                // Saved before posting so the city selector's finish callback can reply to this
                // particular page call.
                mCallback = callback;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        C2bCityBean bean = new C2bCityBean();
                        try {
                            // Expects a value object with a required cid and optional cname, pid
                            // and pname. A missing value or cid throws before any field is set;
                            // the error is logged and the selector still opens with an empty bean.
                            if (!ATCEmptyUtil.isEmpty(args)) {
                                JSONObject json = new JSONObject(args.toString());
                                JSONObject item = json.getJSONObject("value");
                                bean.ccode = item.getString("cid");
                                bean.cname = item.optString("cname");
                                bean.pcode = item.optString("pid");
                                bean.pname = item.optString("pname");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showCitySelector(bean);
                    }
                });
            }
        });
    }

    private void chooseBank() {
        mAHWebView.getJsb().bindMethod("c2b_choosebank", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object args, JavascriptBridge.Callback callback) {
                mCallback = callback;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String recentBankId = "";
                        try {
                            // Reads result.bankid from the payload. Missing or unparsable input
                            // leaves recentBankId empty, and the bank selector still opens.
                            if (!ATCEmptyUtil.isEmpty(args)) {
                                JSONObject json = new JSONObject(args.toString());
                                JSONObject item = json.getJSONObject("result");
                                recentBankId = item.optString("bankid");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getBanksList(recentBankId);
                    }
                });
            }
        });
    }

    private void registerSuccess() {
        mAHWebView.getJsb().bindMethod("operationResult", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object args, JavascriptBridge.Callback callback) {
                try {
                    if (!ATCEmptyUtil.isEmpty(args)) {
                        JSONObject json = new JSONObject(args.toString());
                        // optInt yields 0 for a missing or non-numeric status, so only an explicit
                        // 1 leads to a notification.
                        int status = json.optInt("status");
                        if (status == 1) {
                            // Source 1 calls the host activity directly and requires it to be
                            // AuctionAccountRegisterActivity. Source 2 posts a reload of the
                            // parent fragment, which must be CarBuyMyInfoFragment.
                            if (mSource == 1) {
                                ((AuctionAccountRegisterActivity) getActivity()).registerSuccess();
                            } else if (mSource == 2) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CarBuyMyInfoFragment) getParentFragment()).onReload();
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    public void showCitySelector(C2bCityBean bean) {

        C2bCitySelectFragment selectFragment = new C2bCitySelectFragment();
        C2bCitySelectFragment.Builder builder = new C2bCitySelectFragment.Builder();
        // The bean parsed from the page is passed in as the preselected city. The listener both
        // closes the drawer and answers the page.
        builder.setSelectCity(bean).setSelectCityCallbacksListener(new C2bCitySelectFragment.SelectCityCallbacksListener() {
            @Override
            public void onBack() {
                mDrawerLayoutManager.close();
            }

            @Override
            public void finish(C2bCityBean bean) {
                // Closes the drawer first, then replies with status "1" (sent as a string) and a
                // result object holding cid, cname, pid and pname.
                onBack();
                try {
                    JSONObject result = new JSONObject();
                    result.put("status", "1");
                    JSONObject item = new JSONObject();
                    item.put("cid", bean.ccode);
                    item.put("cname", bean.cname);
                    item.put("pid", bean.pcode);
                    item.put("pname", bean.pname);
                    result.put("result", item);
                    mCallback.execute(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCallback = null;
            }
        });
        selectFragment.setSelectCityBuilder(builder);
        SlidingBoxUtils.showC2bCitySelectory(mDrawerLayoutManager, selectFragment);
    }

    /**
     * Bank choices built from the first successful fetch. While this is unset, each bank request
     * fetches again; once set, requests only update the checked item.
     */
    private MultiSection mMultiSection;

    private void getBanksList(final String recentBankId) {
        if (ATCEmptyUtil.isEmpty(mMultiSection)) {
            // this.toString() tags the request with this fragment instance.
            CarBuyModel.getC2bBanks(this.toString(), new ResponseCallback<C2bBankListResult>() {
                @Override
                public void success(C2bBankListResult c2bBankListResult) {
                    if (c2bBankListResult != null && c2bBankListResult.list != null) {
                        // LinkedHashMap keeps the server's order of banks. A repeated bankcode
                        // overwrites the name but keeps the position of its first occurrence.
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        for (C2bBankBean bean : c2bBankListResult.list) {
                            map.put(String.valueOf(bean.bankcode), bean.bankname);
                        }
                        mMultiSection = MultiModel.getSectionFromMap(map);
                        // Choosing this appended entry answers the page with bankid "0".
                        mMultiSection.addItem(new MultiItem("其它", "0"));
                        // Receives the bank id the page last sent, which is empty when the payload
                        // had none.
                        mMultiSection.checkItem(recentBankId);
                        showBanksSelector(mMultiSection);
                    }
                }

                // Nothing is cached or shown here, so the next bank request starts a new fetch.
                @Override
                public void failed(int i, ApiException e) {

                }
            });
        } else {
            mMultiSection.checkItem(recentBankId);
            showBanksSelector(mMultiSection);
        }

    }

    private void showBanksSelector(MultiSection section) {
        SlidingBoxUtils.showSingleSelector(mDrawerLayoutManager, "选择银行", section, new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mDrawerLayoutManager.close();
                    }

                    @Override
                    public void onCheckFinished(List<MultiItem> list) {
                        // Sends the first checked item back to the page, with bankid taken from
                        // its value and bankname from its title, wrapped with status "1" like the
                        // city reply.
                        back();
                        try {
                            MultiItem item = list.get(0);
                            JSONObject result = new JSONObject();
                            result.put("status", "1");
                            JSONObject json = new JSONObject();
                            json.put("bankid", item.value);
                            json.put("bankname", item.title);
                            result.put("result", json);
                            mCallback.execute(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCallback = null;
                    }
                }
        );
    }
}
