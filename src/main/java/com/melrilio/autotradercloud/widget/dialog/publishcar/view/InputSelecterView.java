/*
 * Grid of selectable options for single, multi and city select components. setData records the
 * control type, parses ext into an InputSelecterTypeBean and flags a refill. initData runs at once
 * if the window is visible, or else at the next show. It sets the column count, works out the
 * checked entries from the bean's value, and gives the adapter its items, checked map and click
 * handler. For city select, the items become cities near the dealer's city plus a trailing flagged
 * entry that opens a city picker drawer in the hosting fragment. getResult turns the adapter's
 * checked map into a JSON array.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.view;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.pull2refresh.GridSpacingItemDecoration;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.widget.dialog.publishcar.adapter.InputSelecterAdapter;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputSelecterTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;
import com.melrilio.selectcity.SelectCityFragment;
import com.melrilio.selectcity.bean.SelectCityBean;
import com.melrilio.selectcity.module.CityModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputSelecterView extends ATCBaseInputView {

    private LinearLayout mRootLL;
    private RecyclerView mRecyclerView;
    /**
     * Height cap in dp, converted to pixels at each measure.
     */
    private final int MAX_HEIGHT = 170;
    @InputShowComponentBean.InputComponentType
    private int mControlType;

    private InputSelecterTypeBean mInputSelecterTypeBean;
    private InputSelecterAdapter mAdapter;

    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    /**
     * Three columns until the bean supplies a positive column count.
     */
    private int mSpanCount = 3;

    private DrawerLayoutManager mDrawerLayoutManager;
    /**
     * Supplies the context (its activity, so it must be attached) and hosts the city picker
     * drawer.
     */
    private final Fragment mFragment;
    private boolean mNeedInit;

    public InputSelecterView(Fragment fragment, DrawerLayoutManager drawerLayoutManager) {
        super(fragment.getActivity());
        setContentView(R.layout.view_input_selecter);
        mDrawerLayoutManager = drawerLayoutManager;
        mFragment = fragment;

        initView();
        initData();
    }

    public void setDrawerLayoutManager(DrawerLayoutManager drawerLayoutManager) {
        mDrawerLayoutManager = drawerLayoutManager;
    }

    @Override
    protected void initView() {
        super.initView();
        mRootLL = (LinearLayout) findView(R.id.view_input_selecter_rootLL);
        mRecyclerView = (RecyclerView) findView(R.id.view_input_selecter_RecyclerView);

        initRecyclerView();

        mAdapter = new InputSelecterAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared before the bean check, so a show after setData with a null bean does not retry.
        mNeedInit = false;
        if (mInputSelecterTypeBean != null && mInputSelecterTypeBean.getData() != null) {
            // Rebuilds the grid only for a positive, different column count; for example, column 4
            // with span 3 gives a 4-column grid, while column 0 keeps 3.
            if (mInputSelecterTypeBean.getColumn() > 0 && mInputSelecterTypeBean.getColumn() != mSpanCount) {
                mSpanCount = mInputSelecterTypeBean.getColumn();
                initRecyclerView();
            }

            // With no dealer info, city select falls back to the bean's own data list.
            CZYDealerBean dealerInfo = UserModel.getDealerInfo();
            Map<String, String> checkedMap = getCheckMap(mInputSelecterTypeBean.getData(), mInputSelecterTypeBean.getValue());
            if (mControlType == InputShowComponentBean.InputComponentType.CITY_SELECT && dealerInfo != null) {
                Map.Entry<String, String> checkType = null;
                //获取选中的城市
                if (!ATCEmptyUtil.isEmpty(checkedMap)) {
                    // getCheckMap puts at most one entry for city select, so the first entry is
                    // the selected city.
                    checkType = checkedMap.entrySet().iterator().next();
                }

                try {
                    List<InputSelecterTypeBean.InputSelecterItemBean> list = new ArrayList<>();
                    List<SelectCityBean> nearByList = CityModel.getNearByCity(getContext(), dealerInfo.cid, dealerInfo.cname
                            , dealerInfo.pid, dealerInfo.pname);

                    boolean isOtherCity = true;//默认在选项里面找不到，就是其他城市

                    // Each nearby city becomes an item keyed by its name with its JSON string as
                    // value; a name match with the selected city clears isOtherCity.
                    for (SelectCityBean citybean : nearByList) {
                        if (!ATCEmptyUtil.isEmpty(checkType) && checkType.getKey().equals(citybean.getCN())) {
                            isOtherCity = false;
                        }
                        list.add(new InputSelecterTypeBean.InputSelecterItemBean(citybean.getCN(), citybean.getJsonString()));
                    }

                    InputSelecterTypeBean.InputSelecterItemBean otherCityItem = null;
                    //思路：只要选中的城市是其他城市的，则显示具体选中的城市，其他情况都是显示其他城市
                    if (ATCEmptyUtil.isEmpty(checkedMap) || !isOtherCity) {
                        // For example, a selected city named in the nearby list, or no selection,
                        // gives the generic other-city label; a selected city absent from the list
                        // is shown by its own name and JSON.
                        otherCityItem = new InputSelecterTypeBean.InputSelecterItemBean(getContext().getString(R.string.other_city), "0");

                    } else {
                        otherCityItem = new InputSelecterTypeBean.InputSelecterItemBean(checkType.getKey(), checkType.getValue());
                    }

                    // Flag 1 marks the trailing entry, the only item whose click opens the city
                    // picker.
                    otherCityItem.setFlag(1);
                    list.add(otherCityItem);

                    mAdapter.setList(list);
                } catch (Exception e) {
                    // A failure in the nearby-city lookup is logged, and the adapter keeps its
                    // previous list.
                    e.printStackTrace();
                }
            } else {
                mAdapter.setList(mInputSelecterTypeBean.getData());
            }

            // Multiple choice is enabled only for MULTI_SELECT; single and city select allow one
            // choice.
            mAdapter.setMultipleChoice(mInputShowComponentBean.getControltype() == InputShowComponentBean.InputComponentType.MULTI_SELECT);
            mAdapter.setmCheckedMap(checkedMap);
            mAdapter.notifyDataSetChanged();
            mAdapter.setControlType(mControlType);
            // The listener acts only for city select; the adapter handles checking for the other
            // types.
            mAdapter.setItemClickListener(new InputSelecterAdapter.ItemClickListener() {
                @Override
                public void itemClick(boolean isChecked, final InputSelecterTypeBean.InputSelecterItemBean itemBean) {
                    if (mControlType == InputShowComponentBean.InputComponentType.CITY_SELECT) {
                        if (itemBean.getFlag() == 1 && mFragment != null) {
                            // On finish, the flagged item takes the picked city's name and JSON,
                            // and the checked map is reduced to that one entry, so getResult
                            // returns only it; onBack just closes the drawer and leaves the
                            // selection as it was.
                            SlidingBoxUtils.showCitySelectForFragment(mFragment, mDrawerLayoutManager, 2311528, new SelectCityBean(), new SelectCityFragment.SelectCityCallbacksListener() {
                                @Override
                                public void onBack() {
                                    mDrawerLayoutManager.close();
                                }

                                @Override
                                public void finish(SelectCityBean bean) {
                                    mDrawerLayoutManager.close();
                                    itemBean.setKey(bean.getCN());
                                    itemBean.setValue(bean.getJsonString());
                                    mAdapter.getmCheckedMap().clear();
                                    mAdapter.getmCheckedMap().put(itemBean.getKey(), itemBean.getValue());
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * The old spacing decoration is removed before adding the new one; otherwise each column
     * change would stack another decoration and add to the spacing.
     */
    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), mSpanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        if (mGridSpacingItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mGridSpacingItemDecoration);
        }
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(mSpanCount, UIUtil.dip2px(10), false);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
    }

    @Override
    public void setData(InputShowComponentBean inputShowComponentBean) {
        super.setData(inputShowComponentBean);
        if (inputShowComponentBean != null) {
            mControlType = inputShowComponentBean.getControltype();
            mInputSelecterTypeBean = inputShowComponentBean.getTypeBean();
            mNeedInit = true;
            if (this.isVisible()) {
                initData();
            }
        }
    }

    @Override
    public Object getResult() {
        JSONArray jsonArray = new JSONArray();
        // The array follows HashMap iteration order, not the order of the items on screen.
        if (mAdapter != null && mAdapter.getmCheckedMap() != null) {
            for (Map.Entry<String, String> entry : mAdapter.getmCheckedMap().entrySet()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("key", entry.getKey());
                    jsonObject.put("value", entry.getValue());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent offers at least 170dp, the root is fixed at exactly 170dp tall;
        // otherwise it keeps wrap height and gets 15dp top and bottom padding.
        if (MeasureSpec.getSize(heightMeasureSpec) >= UIUtil.dip2px(MAX_HEIGHT)) {
            mRootLL.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px
                    (MAX_HEIGHT)));
        } else {
            mRootLL.setPadding(0, UIUtil.dip2px(15), 0, UIUtil.dip2px(15));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * For city select, value is parsed as SelectCityBean JSON and the whole string is stored under
     * the city name. Otherwise value is a comma-separated list; for example, "2,5" with items
     * (A,1), (B,2), (C,5) gives {B:2, C:5}. Matching is exact, so " 5" with a space matches
     * nothing.
     */
    private Map<String, String> getCheckMap(List<InputSelecterTypeBean.InputSelecterItemBean> mInputSelecterItemBeanList, String value) {
        Map<String, String> checkMap = new HashMap<>();

        if (mControlType == InputShowComponentBean.InputComponentType.CITY_SELECT) {
            SelectCityBean cityBean = GsonUtil.fromJson(value, new TypeToken<SelectCityBean>() {
            }.getType());
            if (cityBean != null) {
                checkMap.put(cityBean.getCN(), value);
            }
        } else if (!TextUtils.isEmpty(value)) {
            String[] valueArr = value.split(",");
            if (valueArr != null) {
                List valueList = Arrays.asList(valueArr);
                for (int i = 0; i < mInputSelecterItemBeanList.size(); i++) {
                    if (valueList.contains(mInputSelecterItemBeanList.get(i).getValue())) {
                        checkMap.put(mInputSelecterItemBeanList.get(i).getKey(), mInputSelecterItemBeanList.get(i).getValue());
                    }
                }
            }
        }

        return checkMap;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Reruns only when setData left a refill pending, so showing again keeps the choices made
        // in the adapter.
        if (visibility == View.VISIBLE && mNeedInit) {
            this.initData();
        }
    }

}
