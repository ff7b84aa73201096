/*
 * Switches between three child pages under a bottom tab bar, keyed by the container tag strings.
 * Each page is created on first use and added once; afterwards it is only shown or hidden.
 * mFragments caches the pages and mCurTag is the page on show. The first switch also hides pages
 * the child fragment manager restored, so they do not stack over the new one.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.c2bcarbuy.constant.CarBuyConstants;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.c2bcarbuy.view.BiddingCarView;
import com.melrilio.autotradercloud.purchase_manage.fragment.SCBAuctionFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * C2B bidding page: a bottom tab bar over three pages, the auction car list, my bids and my info.
 * The argument PAGE_INDEX_KEY picks the tab that shows first; a JumpBidingCarBean under the
 * auction list's filter key is handed on to that list.
 */
public class BiddingCarFragment extends BaseFragment implements BiddingCarView.BiddingCarInterface {

    public static final String PAGE_INDEX_KEY = "page_index_key";

    private BiddingCarView mView;
    private final Map<String, Fragment> mFragments = new HashMap<>();
    /**
     * Null until the first page is shown, which marks the first switch.
     */
    private String mCurTag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = new BiddingCarView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView.initTabList(CarBuyModel.getTabList());
        int index = 0;
        if (getArguments() != null) {
            index = getArguments().getInt(PAGE_INDEX_KEY, 0);
        }
        // An out-of-range index falls back to the first tab, e.g. 5 with three tags becomes 0.
        if (index < 0 || index >= CarBuyConstants.TAB_CAR_BUY_CONTAINER_TAGS.length) {
            index = 0;
        }
        switchTab(CarBuyConstants.TAB_CAR_BUY_CONTAINER_TAGS[index]);
    }

    /**
     * Shows the page of the tab tag and marks its tab, the page being made on first use.
     */
    public void switchTab(String tag) {
        // An unknown tag marks no tab but is still passed to showFragment().
        for (int i = 0; i < CarBuyConstants.TAB_CAR_BUY_CONTAINER_TAGS.length; i++) {
            if (CarBuyConstants.TAB_CAR_BUY_CONTAINER_TAGS[i].equals(tag)) {
                mView.setCurrentShowTab(i);
            }
        }
        showFragment(tag);
    }

    private Fragment createFragment(String tag) {
        // Any tag not matched below, the auction tag included, gets the auction list.
        switch (tag) {
            case CarBuyConstants.TAB_MY_PAY_PRICE_CONTAINER:
                return new CarBuyPayPriceFragment();
            case CarBuyConstants.TAB_MY_INFO_CONTAINER:
                return CarBuyMyInfoFragment.newInstance(CarBuyConstants.CAR_BUY_SOURCE);
            default:
                SCBAuctionFragment fragment = new SCBAuctionFragment();
                String filterKey = SCBAuctionFragment.Companion.getKEY_FILTER();
                // Only the filter bean is copied into a fresh bundle, so the page index argument
                // does not reach the auction list.
                if (getArguments() != null && getArguments().getSerializable(filterKey) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(filterKey, getArguments().getSerializable(filterKey));
                    fragment.setArguments(bundle);
                }
                return fragment;
        }
    }

    private void showFragment(String tag) {
        // Selecting the tab already on show does nothing.
        if (tag.equals(mCurTag)) {
            return;
        }
        Fragment fragment = mFragments.get(tag);
        if (fragment == null) {
            // After a restore the child fragment manager may already hold the page; it is cached
            // so that it is shown rather than added a second time.
            fragment = getChildFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                mFragments.put(tag, fragment);
            }
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // On the first switch mCurTag is null, so restored pages other than the target are hidden
        // here.
        if (mCurTag == null) {
            for (String otherTag : CarBuyConstants.TAB_CAR_BUY_CONTAINER_TAGS) {
                Fragment restored = getChildFragmentManager().findFragmentByTag(otherTag);
                if (restored != null && !otherTag.equals(tag)) {
                    transaction.hide(restored);
                }
            }
        }
        if (mCurTag != null && mFragments.get(mCurTag) != null) {
            transaction.hide(mFragments.get(mCurTag));
        }
        if (fragment == null) {
            fragment = createFragment(tag);
            mFragments.put(tag, fragment);
            transaction.add(R.id.bidding_layout_content, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // State loss is allowed, so a tab switch after state saving is not rejected.
        transaction.commitAllowingStateLoss();
        mCurTag = tag;
    }

    @Override
    public void onTabChange(String tabTag) {
        showFragment(tabTag);
    }

    @Override
    public void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
