/*
 * Turns a list of article beans into the banner header of a pull-to-refresh list. Article rows are
 * drawn by a separately registered ArticleListDelegate. The constructor fixes the header delegate
 * and the row delegate once. After that, setBannerData rebuilds the header's titles and images
 * each time it is called, and setItemBannerClickListener only forwards the listener to that same
 * header delegate.
 */
package com.melrilio.autotradercloud.commercial_college.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.commercial_college.adapter.delegate.ArticleListDelegate;
import com.melrilio.autotradercloud.commercial_college.bean.ArticleShareBean;
import com.melrilio.autotradercloud.commercial_college.view.ArticleListView;
import com.melrilio.autotradercloud.widget.adpater.delegate.BannerHeaderDelegate;

import java.util.ArrayList;
import java.util.List;

public class ArticalListAdapter extends AbsWrapListAdapter<List<ArticleShareBean>> {

    private Context mContext;
    private final BannerHeaderDelegate mBannerHeaderDelegate;
    private List<ArticleShareBean> mBannerData;

    public ArticalListAdapter(Context context, ArticleListView.ArticleListInterface clickListener) {
        super(context);
        // The header delegate is kept in a final field because setBannerData and
        // setItemBannerClickListener both work on this one instance after construction.
        mBannerHeaderDelegate = new BannerHeaderDelegate(context, -1);
        setHeaderDelegate(mBannerHeaderDelegate);
        setShowHeader(true);
        // Rows are drawn by an ArticleListDelegate registered as view type 0, which is given the
        // caller's click interface.
        delegatesManager.addDelegate(new ArticleListDelegate(context, clickListener, 0));
        setShowFirstItemAnim(false);
    }

    public void setItemBannerClickListener(BannerHeaderDelegate.OnItemBannerClickListener listener) {
        if (mBannerHeaderDelegate != null) {
            mBannerHeaderDelegate.setItemBannerClickListener(listener);
        }
    }

    /**
     * When the list is empty the header is only hidden, so the header delegate keeps whatever
     * titles and images it last received until a non-empty list arrives.
     */
    public void setBannerData(List<ArticleShareBean> data) {
        if (ATCEmptyUtil.isEmpty(data)) {
            setShowHeader(false);
        } else {
            setShowHeader(true);
            ArrayList<Object> imgs = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            // The images and titles are filled in the same loop so index i of one matches index i
            // of the other, e.g. three beans give three images and three titles in bean order.
            for (ArticleShareBean item : data) {
                imgs.add(item.indexpositionimgurl);
                titles.add(item.articletitle);
            }
            mBannerHeaderDelegate.setTitles(titles);
            mBannerHeaderDelegate.setBannerModel(imgs);
        }

    }
}
