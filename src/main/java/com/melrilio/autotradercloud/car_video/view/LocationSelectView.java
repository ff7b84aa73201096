/*
 * Builds the store selection screen: a top bar with a close button, a search bar, a "don't show
 * location" option, a store list and an empty state view. Every user action goes to the
 * LocationSelectListener given at construction, which also serves as the base list's wrap
 * interface. Selection is kept on the beans themselves. A click clears every item's checked flag,
 * marks the clicked one and redraws the list, so LocationItemView shows one check mark.
 * setDataSource lets the base class store the data and then switches the empty state view on or
 * off.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.car_video.bean.LocationSelectBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

/**
 * @desc 选择营销门店
 */
public class LocationSelectView extends BaseWrapListView<LocationSelectBean, LocationItemView> {

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    @FindView(R.id.aTCSearchBar)
    private ATCSearchBar mATCSearchBar;

    @FindView(R.id.dontShowLocation_TV)
    private TextView mDontShowLocationTV;

    @FindView(R.id.not_data_TV)
    private LinearLayout mNotDataTV;

    /**
     * The same object as the controller handed to the base class, kept with its narrower type for
     * the screen's own callbacks.
     */
    LocationSelectListener mListener;

    public LocationSelectView(Context context, LocationSelectListener controller) {
        super(context, R.layout.activity_location_select, controller);
        mListener = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        refreshView.setEnabled(false);
        refreshView.addItemDecoration(mContext, true, true, mContext.getResources().getDrawable(R.drawable.divider_list_v));
        setHashMore(false);

        mTopBar.addLeftFunction(R.drawable.nav_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });

        mATCSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button on the right shows only while the box holds at least one
                // character, and it is updated on every edit.
                if(s != null && s.length() > 0){
                    mATCSearchBar.setShowRightButton(true);
                }else {
                    mATCSearchBar.setShowRightButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mATCSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing notifies onCancel first, then empties the box and hides the clear
                // button.
                if(mListener != null){
                    mListener.onCancel();
                }
                mATCSearchBar.setInputText("");
                mATCSearchBar.setShowRightButton(false);
            }
        });

        getAdapter().setOnItemClickListener(new AbsWrapListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, AbsWrapListAdapter baseWrapListAdapter) {
                // Header rows are subtracted to turn the adapter position into a data index; with
                // one header, adapter position 3 maps to data index 2.
                int postion = holder.getAdapterPosition() - baseWrapListAdapter.getHeaderViewsCount();

                // The size check skips clicks on footer rows past the data; a negative index from
                // a header click or an unavailable position is skipped as well.
                if(postion >= 0 && getAdapter().getDataSource() != null && getAdapter().getDataSource().data != null &&
                        getAdapter().getDataSource().data.size() > postion){
                    LocationSelectBean location = (LocationSelectBean) getAdapter().getDataSource().data.get(postion);
                    // The listener is told before the flags change, so it still sees the previous
                    // selection set on the beans.
                    if(mListener != null){
                        mListener.onItemClick(location);
                    }

                    // Clearing every flag before setting the clicked one leaves exactly one item
                    // checked; notifyDataSetChanged then rebinds all rows so old check marks
                    // disappear.
                    for(int i = 0; i < getAdapter().getDataSource().data.size(); i++){
                        LocationSelectBean b = (LocationSelectBean) getAdapter().getDataSource().data.get(i);
                        b.setChecked(false);
                    }
                    location.setChecked(true);

                    baseWrapListAdapter.notifyDataSetChanged();

                }

            }
        });

        mDontShowLocationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onNotShowLocation();
                }
            }
        });

        mATCSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Searching starts only from the keyboard's search action and uses the box's
                    // current text; typing alone never searches.
                    mListener.onSearch(mATCSearchBar.getInputText());
                }
            }
        });

    }

    /**
     * Reads the search box on each call, so it returns the latest typed text, not the last
     * submitted search.
     */
    public String getKeword(){
        return mATCSearchBar.getInputText();
    }

    @Override
    public void setDataSource(BaseWrapList dataSource) {
        super.setDataSource(dataSource);

        // A null source, null data or an empty list all count as no data and show the empty view;
        // any item hides it.
        if(dataSource == null || dataSource.data == null || dataSource.data.isEmpty()){
            showNotData(true);
        }else {
            showNotData(false);
        }

    }

    public void showNotData(boolean flag){
        mNotDataTV.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Extends WrapListInterface so that one object can drive the base list and also receive these
     * screen events.
     */
    public interface LocationSelectListener extends WrapListInterface {

        void onClose();

        void onItemClick(LocationSelectBean location);

        void onNotShowLocation();

        void onSearch(String keyword);

        void onCancel();
    }
}
