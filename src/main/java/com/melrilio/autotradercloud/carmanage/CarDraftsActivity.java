/*
 * Shows the locally stored car drafts in a list and keeps it in step with PublishCarEditModel. The
 * list is reloaded through getDraftsCarList on every resume, after a delete confirmed on long
 * press, and when the edit screen opened by a tap returns RESULT_OK. A StatusLayout is set once to
 * its empty state, and each reload only shows or hides it. Both its button and the top bar's back
 * button close the screen.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.adapter.CarDraftsAdapter;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.publishcar.model.PublishCarEditModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.List;

/**
 * 草稿箱列表
 */

public class CarDraftsActivity extends BaseActivity {

    /**
     * Request code for the draft edit screen; onActivityResult reloads only when it sees this same
     * value together with RESULT_OK.
     */
    private static final int EDIT_REQUEST_CODE = 103;

    private TopBar mTopBar;
    private ListView mLV;
    private StatusLayout mEmptyTipSl;

    private CarDraftsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_drafts);
        mTopBar = findViewById(R.id.topBar);
        mLV = findViewById(R.id.listview);
        mEmptyTipSl = findViewById(R.id.emptyTip_TV);
        mEmptyTipSl.setEmptyText(getString(R.string.empty_draft_text), getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty state is fixed here once; after this only the layout's visibility changes,
        // driven by getDraftsCarList.
        mEmptyTipSl.setStatus(StatusLayout.Status.EMPTY);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new CarDraftsAdapter(this);
        mLV.setAdapter(mAdapter);
        mLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem may return null, in which case the tap does nothing.
                CarInfoBean item = mAdapter.getItem(position);
                if (item != null) {
                    JumpPageController.goDraftEdit(CarDraftsActivity.this, item, EDIT_REQUEST_CODE);
                }
            }
        });
        mLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtils.showConfirm(CarDraftsActivity.this, getString(R.string.is_delete_draft),
                        new IConfirmCallback() {

                            @Override
                            public void sure() {
                                // Removal is by the row's list position, so it relies on the
                                // adapter's order matching the model's draft list; the list is
                                // reloaded right after so positions line up again.
                                PublishCarEditModel.removeDraftsCar(position);
                                ToastUtil.show(getString(R.string.delete_draft_success));
                                getDraftsCarList();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                // Returning true consumes the long press, so the item click listener does not also
                // open the editor.
                return true;
            }
        });

        BenchAnalytics.PV_APP_CSY_DRAFT_BOX_CARLIST(this, getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also covers returning from the editor; since onActivityResult
        // runs before onResume, a RESULT_OK return reloads twice.
        getDraftsCarList();
    }

    private void getDraftsCarList() {
        List<CarInfoBean> list = PublishCarEditModel.getDraftsCarList();
        // A null list is treated like an empty one: the empty tip shows, and the adapter still
        // receives the null list.
        if (list == null || list.isEmpty()) {
            mEmptyTipSl.setVisibility(View.VISIBLE);
        } else {
            mEmptyTipSl.setVisibility(View.GONE);
        }
        mAdapter.setListData(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_REQUEST_CODE && resultCode == RESULT_OK){
            getDraftsCarList();
        }
    }
}
