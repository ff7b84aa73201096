/*
 * Lets the user tick videos car by car in a paged, filterable list and returns the picks to the
 * caller. The picks live in mSelected, keyed by car id, and that map alone is the source of truth.
 * Every loaded page and every tap is mapped back onto the beans by applySelection, so rows redrawn
 * after a refresh, a search or a filter keep their ticks. Each filter (sales person, car name,
 * chosen cars) is written into mParams and then a refresh is started. The view calls back through
 * VWinVideoSelectInterface, and onSure turns mSelected into one SelectVideoBean per car.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.SelectVideoBean;
import com.melrilio.autotradercloud.market.bean.VWinSelectCarBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.VWinPromotionModel;
import com.melrilio.autotradercloud.market.model.params.VWinSelectVideoListParams;
import com.melrilio.autotradercloud.market.view.VWinVideoSelectView;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择视频: the dealer's cars with their videos, to pick the videos of a V-win promotion. One car's
 * videos only, unless the caller allows several cars. The picked videos go back as JSON under
 * {@link #KEY_SELECT_VIDEO_RESULT}.
 */
public class VWinVideoSelectActivity extends BaseActivity implements VWinVideoSelectView.VWinVideoSelectInterface {

    /**
     * Result extra key. Its value is the JSON of a list of SelectVideoBean, one for each car with
     * at least one picked video.
     */
    public static final String KEY_SELECT_VIDEO_RESULT = "key_select_video_result";
    private static final int REQUEST_CODE_FILTER_CAR = 211;

    private VWinVideoSelectView mView;
    private final VWinSelectVideoListParams mParams = new VWinSelectVideoListParams();
    /**
     * When false, picks may come from one car only. It is read from intent param 0 and also
     * decides whether the header is shown.
     */
    private boolean mCanSelectMore = true;
    /**
     * The picked videos by car id; kept apart from the list, so that paging and searching don't
     * lose them.
     */
    private final Map<Long, List<Long>> mSelected = new HashMap<>();
    /**
     * Cars picked on the car filter page. They are passed back to that page so it opens with them,
     * and their ids are joined into mParams.infoids.
     */
    private List<VWinSelectCarBean> mFilterCars = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Param 0 is a Boolean for several-car mode and param 1 is a list of SelectVideoBean
        // already picked. A param of any other type is ignored and the default is kept.
        if (getIntentData() != null) {
            Object canSelectMore = getIntentData().getParam(0);
            if (canSelectMore instanceof Boolean) {
                mCanSelectMore = (Boolean) canSelectMore;
            }
            Object selected = getIntentData().getParam(1);
            if (selected instanceof List) {
                for (SelectVideoBean bean : (List<SelectVideoBean>) selected) {
                    List<Long> vids = new ArrayList<>();
                    for (SelectVideoBean.VideoItem item : bean.vids) {
                        vids.add(item.vid);
                    }
                    // A later bean with the same infoid replaces the earlier one's list rather
                    // than merging with it.
                    mSelected.put(bean.infoid, vids);
                }
            }
        }
        // The view must exist before setShowHeader and updateBottom, which both write to it. The
        // first request runs last, so the bottom count shows the carried-in picks at once.
        mView = new VWinVideoSelectView(this, this);
        setContentView(mView);
        mView.setShowHeader(mCanSelectMore);
        updateBottom();
        mView.setRefreshingEnable();
        onRefresh();
    }

    private void requestList() {
        VWinPromotionModel.getSelectVideoListBySelectCar(getRequestTag(), mParams,
                new ListResponseCallback<BaseWrapList<VWinSelectCarBean>>(this, mParams, mView) {
                    @Override
                    public void success(BaseWrapList<VWinSelectCarBean> data) {
                        // Marks each car's videos from mSelected before super.success runs, so the
                        // rows of a new page already show their ticks. A null page or a null list
                        // is passed on untouched.
                        if (data != null && data.data != null) {
                            for (VWinSelectCarBean car : data.data) {
                                applySelection(car);
                            }
                        }
                        super.success(data);
                    }
                });
    }

    /**
     * Copies the picks in mSelected onto one car's beans. Example: the car has videos 11, 12 and
     * 13, and mSelected holds [12, 13] for it; two videos are checked, selectedVideoCount is 2 and
     * isChecked stays false. Only with all three picked is isChecked true, and a car with no
     * videos is never checked.
     */
    private void applySelection(VWinSelectCarBean car) {
        List<Long> vids = mSelected.get(car.infoid);
        int count = 0;
        for (CarVideoBean video : car.videolist) {
            video.checked = vids != null && vids.contains(video.vid);
            if (video.checked) {
                count++;
            }
        }
        car.selectedVideoCount = count;
        car.isChecked = count > 0 && count == car.videolist.size();
    }

    private void setVideoChecked(VWinSelectCarBean car, CarVideoBean video, boolean checked) {
        // In one-car mode, checking a video first drops the picks of every other car. The key set
        // is copied so entries can be removed during the loop. Unchecking never drops other cars.
        if (checked && !mCanSelectMore) {
            for (Long infoId : new ArrayList<>(mSelected.keySet())) {
                if (infoId != car.infoid) {
                    mSelected.remove(infoId);
                }
            }
        }
        List<Long> vids = mSelected.get(car.infoid);
        if (vids == null) {
            vids = new ArrayList<>();
            mSelected.put(car.infoid, vids);
        }
        // Removing first keeps each video id at most once, whether the video is checked again or
        // unchecked.
        vids.remove(video.vid);
        if (checked) {
            vids.add(video.vid);
        }
        // A car whose last pick is dropped leaves the map, so onSure never sends a car with no
        // videos.
        if (vids.isEmpty()) {
            mSelected.remove(car.infoid);
        }
    }

    /**
     * Call this after any change to mSelected. It redoes the beans of every loaded row, then the
     * bottom count, then the list, in that order.
     */
    private void refreshSelection() {
        for (VWinSelectCarBean car : mView.getItems()) {
            applySelection(car);
        }
        updateBottom();
        mView.notifyDataSetChange();
    }

    /**
     * Counts the picks across all cars, loaded or not. For example, two picks on one car and one
     * on another show 3.
     */
    private void updateBottom() {
        int count = 0;
        for (List<Long> vids : mSelected.values()) {
            count += vids.size();
        }
        mView.updateBottomText(getString(R.string.waiting_binding_video_confirm, count));
    }

    @Override
    public void onRefresh() {
        requestList();
    }

    @Override
    public void onLoadMore() {
        requestList();
    }

    /**
     * Only the sales person filter acts: its value goes into mParams.linkmanid and the list
     * reloads. Other menus do nothing.
     */
    @Override
    public void onPopMenuClick(int filterType, String value) {
        if (filterType == VWinVideoSelectView.FILTER_SALE_REPRESENT) {
            mParams.linkmanid = value;
            mView.setRefreshingEnable();
            onRefresh();
        }
    }

    @Override
    public MultiSection getTopFilterData(int type) {
        // Only the sales person menu has data; any other type gets null.
        return type == VWinVideoSelectView.FILTER_SALE_REPRESENT ? MarketModel.getMarketSalesPerson() : null;
    }

    @Override
    public void onExpandBtn(VWinSelectCarBean data) {
        data.isExpand = !data.isExpand;
        mView.notifyDataSetChange();
    }

    @Override
    public void onCheckAll(VWinSelectCarBean data, boolean isCheck) {
        // Applies the same state to every video. Unchecking all therefore removes the car from
        // mSelected, and in one-car mode checking all clears the other cars.
        for (CarVideoBean video : data.videolist) {
            setVideoChecked(data, video, isCheck);
        }
        refreshSelection();
    }

    @Override
    public void onVideoCheckClick(VWinSelectCarBean data, CarVideoBean videoBean) {
        // Inverts the bean's current checked flag, which applySelection keeps in step with
        // mSelected.
        setVideoChecked(data, videoBean, !videoBean.checked);
        refreshSelection();
    }

    @Override
    public void goFilterCar() {
        JumpPageController.goVWinCarSelectList(this, mFilterCars, REQUEST_CODE_FILTER_CAR);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSure() {
        // An empty selection still returns RESULT_OK, with the JSON of an empty list.
        ArrayList<SelectVideoBean> result = new ArrayList<>();
        for (Map.Entry<Long, List<Long>> entry : mSelected.entrySet()) {
            result.add(new SelectVideoBean(entry.getKey(), entry.getValue()));
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECT_VIDEO_RESULT, GsonUtil.toJson(result));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onConfirmClick() {
        onSure();
    }

    @Override
    public void onSearchByText(String text) {
        mParams.carname = text;
        mView.setRefreshingEnable();
        onRefresh();
    }

    @Override
    public void goSearch() {
    }

    @Override
    public void goFilterPage() {
        goFilterCar();
    }

    @Override
    public void onSelectClick(CarVideoBean item) {
        // Finds the video's car among the loaded rows by infoid. If that car is not loaded, the
        // tap does nothing.
        for (VWinSelectCarBean car : mView.getItems()) {
            if (car.infoid == item.infoid) {
                onVideoCheckClick(car, item);
                return;
            }
        }
    }

    /**
     * A tapped video row picks or drops that video, as its check box does.
     */
    @Override
    public void onItemClick(CarVideoBean item, int position) {
        if (item != null) {
            onSelectClick(item);
        }
    }

    @Override
    public void itemClick(BaseDelegateBean bean) {
        // Only video beans open the player; other bean types are ignored.
        if (bean instanceof CarVideoBean) {
            goVideoPlay((CarVideoBean) bean);
        }
    }

    @Override
    public void goVideoPlay(CarVideoBean carVideoBean) {
        JumpPageController.goVideoPlay(this, carVideoBean);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cars picked on the filter page replace the old filter. An extra that is not a list
        // counts as no cars.
        if (requestCode == REQUEST_CODE_FILTER_CAR && resultCode == RESULT_OK && data != null) {
            Object cars = data.getSerializableExtra(VWinSelectCarListActivity.SELECTED_CARS_KEY);
            mFilterCars = cars instanceof List ? (List<VWinSelectCarBean>) cars : new ArrayList<VWinSelectCarBean>();
            // Car ids are joined with commas: cars 3 and 8 give "3,8". No cars gives null, which
            // clears both the filter and its highlight.
            StringBuilder ids = new StringBuilder();
            for (VWinSelectCarBean car : mFilterCars) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(car.getInfoId());
            }
            mParams.infoids = ids.length() == 0 ? null : ids.toString();
            mView.setFilterSelectCarHighLight(ids.length() > 0);
            mView.setRefreshingEnable();
            onRefresh();
        }
    }
}
