/*
 * Builds the clue fee deduction screen: a top bar, a floating back icon and a ComplexTableView,
 * with both back controls and the header help icon reporting to a CluesFeeDeductionListener. The
 * owning controller fills the table through setTableData, sets the date range through setDate and
 * passes orientation changes to screenRotation.
 */
package com.melrilio.autotradercloud.datacenter.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.complextable.ComplexTableView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.datacenter.adapter.CluesFeeDeductionAdapter;
import com.melrilio.autotradercloud.datacenter.bean.CluesFeeDeductionBean;

import java.util.List;

public class CluesFeeDeductionView extends BaseView {

    /**
     * May be null, in which case every click handler below does nothing.
     */
    private CluesFeeDeductionListener mListener;

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.back_IV)
    private ImageView mBackIV;
    @FindView(R.id.complexTableView)
    private ComplexTableView mComplexTableView;

    private CluesFeeDeductionAdapter mAdapter;

    public CluesFeeDeductionView(Context context,CluesFeeDeductionListener listener) {
        super(context, R.layout.activity_clues_fee_deduction);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onBack();
                }
            }
        });
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onBack();
                }
            }
        });
        mComplexTableView.setTitle("线索信息扣费概况");
        mComplexTableView.setHeaderIcon(R.drawable.icon_question);
        mComplexTableView.setHeaderIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onHelp();
                }
            }
        });
        // The subtitle starts as the prefix alone; setDate replaces it once both bounds are known.
        mComplexTableView.setSecondTitle("近30日数据：");
    }

    /**
     * Landscape swaps the top bar for the floating back icon and hides the table header; portrait
     * restores both.
     */
    public void screenRotation(boolean landScape) {
        if (landScape) {
            mTopBar.setVisibility(View.GONE);
            mBackIV.setVisibility(View.VISIBLE);
            mComplexTableView.setIsShowHeader(false);
        } else {
            mTopBar.setVisibility(View.VISIBLE);
            mBackIV.setVisibility(View.GONE);
            mComplexTableView.setIsShowHeader(true);
        }
    }

    public void setTableData(String[] titles,int[] widths,List<CluesFeeDeductionBean.Item> list){
        // The adapter is created on the first call and reused, so later calls only replace titles,
        // widths and rows before it is set on the table again.
        if(mAdapter == null){
            mAdapter = new CluesFeeDeductionAdapter(mContext);
        }
        mAdapter.setTitles(titles);
        mAdapter.setColumnWidths(widths);
        mAdapter.setTableData(list);
        mComplexTableView.setAdapter(mAdapter);
    }

    public void setDate(String start, String end) {
        // If either bound is missing, the placeholder subtitle stays as it is.
        if (start == null || end == null) {
            return;
        }
        String date = "近30日数据：" + start.replace("-", "/") + "~" + end.replace("-", "/");
        // The prefix "近30日数据：" is 7 characters long, so the span from 7 to the end that is passed
        // to highLightText covers only the slash-separated date range, shown in ColorGray2.
        SpannableString spannableString = StringUtils.highLightText(date, mContext.getResources().getColor(R.color.ColorGray2), 7, date.length());
        mComplexTableView.setSecondTitle(spannableString);
    }

    public interface CluesFeeDeductionListener{
        void onBack();

        void onHelp();
    }
}
