/*
 * Supplies the cells of a complex table of lead fee deduction records. The fixed left column shows
 * each row's statistics date, and right-hand columns 1 to 6 show counts and amounts from the same
 * CluesFeeDeductionBean.Item. Titles, column widths and row data come in through setters, and
 * every getter tolerates them being unset: it returns zero rows or an empty width array, or leaves
 * the text untouched. Cells are plain TextViews recycled through convertView, with backgrounds
 * alternating by row parity.
 */
package com.melrilio.autotradercloud.datacenter.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.complextable.BaseComplexTableAdapter;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.datacenter.bean.CluesFeeDeductionBean;

import java.util.List;

/**
 * 线索扣费数据列表
 */

public class CluesFeeDeductionAdapter implements BaseComplexTableAdapter {

    /**
     * Used to create the TextViews and to resolve color resources.
     */
    private Context mContext;

    //表格数据和标题
    private List<CluesFeeDeductionBean.Item> tableDatas;
    /**
     * titles[0] is the left header and titles[column] is the header of a right column, so right
     * headers index the same array by absolute column number.
     */
    private String[] titles;
    /**
     * Handed straight to the table; when unset, getColumnWidths returns an empty array.
     */
    private int[] columnWidths;


    public CluesFeeDeductionAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public int getTitleRowHeight() {
        // The header row is 44dp and every body row is 60dp, both converted to pixels.
        return UIUtil.dip2px(44);
    }

    @Override
    public int getRows() {
        return tableDatas != null ? tableDatas.size() : 0;
    }

    @Override
    public int getRowHeight(int row) {
        return UIUtil.dip2px(60);
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths != null ? columnWidths : new int[0];
    }

    @Override
    public View getRightItemView(View convertView, int row, int column) {
        TextView textView;
        // Color, size and gravity are applied only to newly created views; recycled views keep
        // them, while background and text are set again on each call.
        if (convertView == null) {
            textView = new TextView(mContext);
            textView.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            textView.setGravity(Gravity.CENTER);
        } else {
            textView = (TextView) convertView;
        }
        // Even rows use ColorWhiteH and odd rows ColorWhite, so rows 0 and 2 share a color and row
        // 1 differs.
        if (row % 2 == 0) {
            textView.setBackgroundResource(R.color.ColorWhiteH);
        } else {
            textView.setBackgroundResource(R.color.ColorWhite);
        }
        // When the row is beyond the list, the recycled view keeps whatever text it last showed.
        if (tableDatas != null && tableDatas.size() > row) {
            CluesFeeDeductionBean.Item item = tableDatas.get(row);
            // Columns 1 to 6 map to item fields; column 0 or any column above 6 leaves the text as
            // it was. The cost and return amounts go through an int cast, so any fractional part
            // is dropped before display.
            switch (column) {
                case 1:
                    textView.setText(item.getLeads_all() + "");
                    break;
                case 2:
                    textView.setText(item.getNodeduct_leads() + "");
                    break;
                case 3:
                    textView.setText(item.getDeduct_leads() + "");
                    break;
                case 4:
                    textView.setText((int) item.getCost_jindou() + "");
                    break;
                case 5:
                    textView.setText(item.getSucc_leads() + "");
                    break;
                case 6:
                    textView.setText((int) item.getReturn_jindou() + "");
                    break;
            }
        }
        return textView;

    }

    @Override
    public View getLeftItemView(View convertView, int row) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(mContext);
            textView.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Left cells are vertically centered and left-aligned with 20dp start padding, unlike
            // the fully centered right cells.
            textView.setPadding(UIUtil.dip2px(20), 0, 0, 0);
        } else {
            textView = (TextView) convertView;
        }
        if (row % 2 == 0) {
            textView.setBackgroundResource(R.color.ColorWhiteH);
        } else {
            textView.setBackgroundResource(R.color.ColorWhite);
        }
        if (tableDatas != null && tableDatas.size() > row) {
            // The left column shows the item's statisticsdate string.
            textView.setText(tableDatas.get(row).getStatisticsdate_str());
        }
        return textView;
    }

    @Override
    public View getLeftTitleItemView(View convertView) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(mContext);
            textView.setTextColor(mContext.getResources().getColor(R.color.ColorGray2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(UIUtil.dip2px(20), 0, 0, 0);
            textView.setBackgroundResource(R.color.ColorWhite);
        } else {
            textView = (TextView) convertView;
        }
        // With null or empty titles the left header keeps its previous text.
        if (titles != null && titles.length != 0) {
            textView.setText(titles[0]);
        }
        return textView;
    }

    @Override
    public View getRightTitleItemView(View convertView, int column) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mContext.getResources().getColor(R.color.ColorGray2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            textView.setBackgroundResource(R.color.ColorWhite);

        } else {
            textView = (TextView) convertView;
        }
        // A column index beyond the titles array leaves that header unchanged.
        if (titles != null && titles.length > column) {
            textView.setText(titles[column]);
        }
        return textView;
    }


    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setColumnWidths(int[] columnWidths) {
        this.columnWidths = columnWidths;
    }

    /**
     * The list is stored by reference, without a copy.
     */
    public void setTableData(List<CluesFeeDeductionBean.Item> data) {
        tableDatas = data;
    }
}
