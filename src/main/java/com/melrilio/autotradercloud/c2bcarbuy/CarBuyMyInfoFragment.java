/*
 * Loads the user's C2B profile and picks how to show it. After the view exists, getMyInfo requests
 * the profile: dealercode 3 shows a web child fragment, any other code shows a native one and
 * passes it the bean, and error 1003 switches the view to a register-or-bind choice. The two
 * choice buttons open account registration or binding for a result. A result code of 1 or 3 either
 * closes the host activity, when the page source is 5, or reloads the profile. Child fragments are
 * cached by tag and swapped with hide and show.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyMyInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.c2bcarbuy.view.CarBuyMyInfoView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.LinkedHashMap;

/**
 * Description: 我的资料 webview 和 原生 外层控制
 */
public class CarBuyMyInfoFragment extends BaseFragment implements CarBuyMyInfoView.CarBuyMyInfoInterface {

    private static final String PAGE_SOURCE = "page_source";
    /**
     * Request code for the registration and binding screens; onActivityResult checks only
     * resultCode, not this code.
     */
    private static final int MY_INFO_REQUEST_CODE = 1004;

    private CarBuyMyInfoView mView;
    /**
     * Child fragments by tag, web or native, created on first use and kept so later switches reuse
     * them.
     */
    private LinkedHashMap<String, Fragment> mFragments = new LinkedHashMap<>();
    /**
     * Tag of the visible child; it stays empty until the first showFragment, which then adds
     * instead of hiding.
     */
    private String mCurTag = "";
    private int mPageSource;

    /**
     * Stores pageSource in the arguments so it survives re-creation; onCreate reads it back,
     * getting 0 when it is absent.
     */
    public static CarBuyMyInfoFragment newInstance(int pageSource) {
        CarBuyMyInfoFragment fragment = new CarBuyMyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_SOURCE, pageSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPageSource = getArguments().getInt(PAGE_SOURCE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = new CarBuyMyInfoView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts here rather than in onCreate because getMyInfo uses mView, which exists
        // only after onCreateView.
        initData();
    }

    private void initData() {
        getMyInfo();
    }

    @Override
    public void onNoClick() {
        // Repeated quick taps are ignored, so only one target screen opens.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goAuctionAccountRegister(this, MY_INFO_REQUEST_CODE);
    }

    @Override
    public void onYesClick() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goAuctionAccountBinding(this, MY_INFO_REQUEST_CODE);
    }

    private void getMyInfo() {
        mView.showLoading("正在获取数据...");
        CarBuyModel.getMyInfo(getRequestTag(), new ResponseCallback<CarBuyMyInfoBean>() {
            @Override
            public void success(CarBuyMyInfoBean data) {
                mView.dismissLoading();
                if (!ATCEmptyUtil.isEmpty(data)) {
                    mView.setInfoLayoutVisible(true);
                    if (data.dealercode == 3) {
                        showFragment("web");
                    } else {
                        // The cast below holds because showFragment makes a
                        // MyInfoNativeShowFragment for every tag except web; the bean is set right
                        // after the commit, which runs later.
                        showFragment("native");
                        ((MyInfoNativeShowFragment) mFragments.get("native")).setMyInfoBean(data);
                    }
                }
            }

            @Override
            public void failed(int error, ApiException e) {
                mView.dismissLoading();
                // 1003: account not registered yet
                if (error == 1003) {
                    mView.setRegisterSelectShow();
                } else {
                    // Any other failure only shows the exception text and leaves the info layout
                    // as it was.
                    ToastUtil.show(e.toString());
                }
            }
        });
    }

    /**
     * For example, a first call with native adds it and records the tag; a later call with web
     * hides native and adds web; switching back hides web and shows the cached native.
     */
    private void showFragment(String tag) {
        Fragment currentFragment = mFragments.get(tag);
        if (currentFragment == null) {
            switch (tag) {
                case "web":
                    currentFragment = MyInfoWebShowFragment.newInstance(2);
                    break;
                default:
                    currentFragment = new MyInfoNativeShowFragment();
                    break;
            }
            mFragments.put(tag, currentFragment);
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (ATCEmptyUtil.isEmpty(mCurTag)) {
            fragmentTransaction.add(R.id.my_info_layout_content, currentFragment)
                    .commitAllowingStateLoss();
            mCurTag = tag;
            return;
        }
        Fragment fromFragment = mFragments.get(mCurTag);
        // isAdded tells a cached fragment already in the container, which is shown, from one not
        // yet added, which is added.
        if (currentFragment.isAdded()) {
            fragmentTransaction.hide(fromFragment)
                    .show(currentFragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentTransaction.hide(fromFragment)
                    .add(R.id.my_info_layout_content, currentFragment)
                    .commitAllowingStateLoss();
        }
        mCurTag = tag;
    }

    /**
     * Reload entry point that repeats the profile request and its loading indicator.
     */
    public void onReload() {
        getMyInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 1 and 3 act; other codes leave the screen as it is, and page source 5
        // closes the host activity instead of reloading.
        if (resultCode == 3 || resultCode == 1) {
            if (mPageSource == 5){
                getActivity().finish();
            }else {
                getMyInfo();
            }
        }
    }
}
