/*
 * Shows the appeal form for a personal car clue and sends the appeal. The clue comes from the
 * jump, either whole or as an id that is fetched first; the list of appeal reasons is requested in
 * parallel. After a successful appeal, the page sets RESULT_OK and shows the dialog for the
 * appealing status. Request failures show a toast and leave the page as it is.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.bean.FlagBean;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.bean.ComplaintReasonBean;
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel;
import com.melrilio.autotradercloud.purchase_manage.model.params.PersonalCarListParams;
import com.melrilio.autotradercloud.purchase_manage.view.SCBComplaintView;

import java.util.ArrayList;

/**
 * 投诉: the appeal of a personal car clue. The jump carries the clue (param 0, a C1ClueBean) or
 * only its id (param 0, an Integer, from a push scheme), in which case the clue is fetched first.
 */
public class SCBComplaintActivity extends BaseActivity implements SCBComplaintView.OnComplaintListener {

    /**
     * The status of a clue whose appeal has been handed in.
     */
    private static final int STATUS_APPEALING = 110;

    /**
     * Created in onCreate before any request, so the callbacks can always reach it.
     */
    private SCBComplaintView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SCBComplaintView(this, this);
        setContentView(mView.getRootView());
        BaseJumpBean jumpBean = getIntentData();
        // With no jump, param is null and neither branch runs, so the form gets no clue.
        Object param = jumpBean == null ? null : jumpBean.getParam(0);
        if (param instanceof C1ClueBean) {
            mView.setData((C1ClueBean) param);
        } else if (param instanceof Integer) {
            requestComplaintStatus((Integer) param, new SCBComplaintView.OnRequestComplaintStatus() {
                @Override
                public void onSuccess(C1ClueBean bean) {
                    mView.setData(bean);
                }
            });
        }
        // The reasons are requested whether or not the clue is known yet, and the two requests may
        // finish in either order.
        requestReasons();
    }

    private void requestReasons() {
        PurchaseModel.getComplaintReason(getRequestTag(), new ResponseCallback<BaseWrapList<ComplaintReasonBean>>() {
            @Override
            public void success(BaseWrapList<ComplaintReasonBean> list) {
                // A null list or null data leaves the reason choices unset; the data is copied
                // into a new ArrayList for the view.
                if (list != null && list.data != null) {
                    mView.setComplaintResonData(new ArrayList<>(list.data));
                }
            }

            @Override
            public void failed(int code, ApiException exception) {
                ToastUtil.show(exception.toString());
            }
        });
    }

    /**
     * Fetches the clue of the id again, so its appeal status is the current one.
     */
    @Override
    public void requestComplaintStatus(final int dclsid, final SCBComplaintView.OnRequestComplaintStatus callback) {
        // The list request is filtered by this one id instead of asking for a page.
        PersonalCarListParams params = new PersonalCarListParams();
        params.setDclsid(dclsid);
        C1Model.getDealerClueList(getRequestTag(), params, new ResponseCallback<BaseWrapList<C1ClueBean>>() {
            @Override
            public void success(BaseWrapList<C1ClueBean> list) {
                if (list != null && list.data != null) {
                    for (C1ClueBean bean : list.data) {
                        // Only the clue whose dclsid equals the id is passed on, even if the
                        // response holds other clues.
                        if (bean.dclsid == dclsid) {
                            callback.onSuccess(bean);
                            return;
                        }
                    }
                }
                // When no clue matches, the callback is never called and the form stays empty.
                ToastUtil.show("未找到该车源");
            }

            @Override
            public void failed(int code, ApiException exception) {
                ToastUtil.show(exception.toString());
            }
        });
    }

    @Override
    public void complaintRules() {
        // Opens the agreement page, titled 申诉规则.
        JumpPageController.goOrdinaryWebActivity(this, C1Model.C1_CLUE_AGREEMENT, "申诉规则");
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void addAppeal(int dclsid, int reasontype, String reason, String remark) {
        PurchaseModel.addAppeal(getRequestTag(), dclsid, reasontype, reason, remark, new ResponseCallback<FlagBean>() {
            @Override
            public void success(FlagBean flagBean) {
                // RESULT_OK is set before the dialog, so the opener learns of the appeal however
                // this page closes.
                setResult(RESULT_OK);
                // STATUS_APPEALING (110) lets the dialog show the clue as under appeal.
                mView.showComplaintDialog(STATUS_APPEALING);
            }

            @Override
            public void failed(int code, ApiException exception) {
                // On failure no result is set, and the user may send the form again.
                ToastUtil.show(exception.toString());
            }
        });
    }
}
