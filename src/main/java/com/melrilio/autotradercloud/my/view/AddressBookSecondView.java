/*
 * Second-level address book page for one department. setData first updates the breadcrumb strip
 * and runs a slide transition, then fills the list and picks the empty or normal status. The
 * transition takes a snapshot of the current list onto a copy view and slides the copy out while
 * the real list slides in, so the old content stays visible while the new items appear. Breadcrumb
 * taps on a Department call the controller's pop, and the search strip forwards to goSearch.
 */
package com.melrilio.autotradercloud.my.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.adapter.AddressBookSecondAdapter;
import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.controller.AddressBookBaseController;
import com.melrilio.autotradercloud.widget.structure.StructureBean;
import com.melrilio.autotradercloud.widget.structure.StructureHorizontalScrollView;

import java.util.List;

public class AddressBookSecondView extends BaseView {

    /**
     * NONE pushes the breadcrumb with no animation; PUSH slides forward and then pushes; POP
     * slides backward and leaves the breadcrumb as it is.
     */
    public enum AnimType {
        NONE, PUSH, POP
    }

    public interface AddressBookSecondInterface extends AddressBookBaseController {

        void back();

        void pop(Department department);

        void goSearch(View view);
    }

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    @FindView(R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;

    @FindView(R.id.structView)
    private StructureHorizontalScrollView mStructureView;

    @FindView(R.id.viewCopy)
    private View mCopyView;

    @FindView(value = R.id.ll_search, click = "goSearch")
    private LinearLayout mSearchLl;

    private AddressBookSecondAdapter mAdapter;

    private final AddressBookSecondInterface mController;

    public AddressBookSecondView(final Context context, final AddressBookSecondInterface controller) {
        super(context, R.layout.activity_address_book_second);
        this.mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        mStructureView.setOnStructureClickListener(new StructureHorizontalScrollView.OnStructureClickListener() {
            @Override
            public void structureClick(final StructureBean bean) {
                // Only Department entries reach pop; other StructureBean types are ignored.
                if (bean instanceof Department) {
                    Department department = (Department) bean;
                    if (mController != null) {
                        mController.pop(department);
                    }
                }
            }
        });
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mAdapter = new AddressBookSecondAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setEnabled(false);
        mAdapter.setShowBottom(false);
    }

    /**
     * With POP the department argument is not used and the breadcrumb strip is not changed here.
     */
    public void addStructureView(final StructureBean department, final AnimType type) {
        LogUtil.d(Thread.currentThread().getName());
        switch (type) {
            case PUSH:
                invokeAnimator(true);
                mStructureView.push(department);
                break;
            case POP:
                invokeAnimator(false);
                break;
            default:
                mStructureView.push(department);
                break;
        }
    }

    public void setData(final Department department, final List<BaseDelegateBean> items, final AnimType type) {
        // Must come before setItems: invokeAnimator takes its snapshot while the list still shows
        // the previous department, and that snapshot is what slides away.
        addStructureView(department, type);
        if (ATCEmptyUtil.isEmpty(items)) {
            mRefreshLayout.setStatus(StatusLayout.Status.EMPTY);
        } else {
            mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
        }
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns on the drawing cache to take a bitmap of the list, puts it on the copy view, then
     * moves both views together over 300 ms. For a 1080 px wide list on push, the copy goes from x
     * 0 to -1080 and the list from 1080 to 0; on pop the signs flip.
     */
    public void invokeAnimator(boolean isPush) {
        mRefreshLayout.setDrawingCacheEnabled(true);
        mCopyView.setVisibility(View.VISIBLE);
        Bitmap bitmap = mRefreshLayout.getDrawingCache();
        mCopyView.setBackgroundDrawable(new BitmapDrawable(bitmap));

        ObjectAnimator fromOffAnim = ObjectAnimator.ofFloat(mCopyView, "x", 0, isPush ? -mRefreshLayout.getWidth() : mRefreshLayout.getWidth());
        ObjectAnimator toOffAnim = ObjectAnimator.ofFloat(mRefreshLayout, "x", isPush ? mRefreshLayout.getWidth() : -mRefreshLayout.getWidth(), 0);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(toOffAnim, fromOffAnim);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Hides the copy and turns the cache off, so the next transition takes a fresh
                // snapshot.
                mCopyView.setVisibility(View.GONE);
                mRefreshLayout.setDrawingCacheEnabled(false);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
    }


    /**
     * Handler named by the click attribute on the search strip.
     */
    private void goSearch(final View v) {
        if (mController != null) {
            mController.goSearch(v);
        }
    }
}
