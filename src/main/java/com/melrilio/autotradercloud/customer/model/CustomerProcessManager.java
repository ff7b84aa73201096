package com.melrilio.autotradercloud.customer.model;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerProcessManager {
    private static CustomerProcessManager sInstance;
    private static List<ClueStateBean> mClueProcessList;
    private static int failedCount;

    private CustomerProcessManager(String tag) {
        mClueProcessList = new ArrayList<>();
        failedCount = 0;
        requestProcessInfo(tag);
    }

    /**
     * Only the first call creates the instance and starts the request. The tag passed on later
     * calls is ignored.
     */
    public static CustomerProcessManager getInstance(String tag) {
        if (sInstance == null) {
            synchronized (CustomerProcessManager.class) {
                if (sInstance == null) {
                    sInstance = new CustomerProcessManager(tag);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns false until the first request succeeds. It keeps returning false after a failure,
     * because the request is made only once.
     */
    public boolean isContains(int tid) {
        if (!ATCEmptyUtil.isEmpty(mClueProcessList)) {
            for (ClueStateBean bean : mClueProcessList) {
                if (bean.tid == tid) {
                    return true;
                }
            }
        }
        return false;
    }

    private void requestProcessInfo(final String tag) {
        CustomerModel.getProcessInfoPermission(tag, new ResponseCallback<List<ClueStateBean>>() {
            @Override
            public void success(List<ClueStateBean> clueStateBeans) {
                // The list is replaced in place, so the static field keeps pointing at the same
                // list.
                mClueProcessList.clear();
                mClueProcessList.addAll(clueStateBeans);
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                // A failure is only logged, and the list stays empty.
                LogUtil.d(tag, e.toString());
            }
        });
    }
}
