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
     * Only the first call creates the instance and starts the request. A later call repeats the
     * request with its tag if the last request failed.
     */
    public static CustomerProcessManager getInstance(String tag) {
        if (sInstance == null) {
            synchronized (CustomerProcessManager.class) {
                if (sInstance == null) {
                    sInstance = new CustomerProcessManager(tag);
                }
            }
        } else if (failedCount > 0) {
            failedCount = 0;
            sInstance.requestProcessInfo(tag);
        }
        return sInstance;
    }

    /**
     * Returns false until a request succeeds. After a failure, the request is made again on the
     * next call to getInstance.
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
                // A failure is logged and counted, and the list stays empty until a later request
                // succeeds.
                failedCount++;
                LogUtil.d(tag, e.toString());
            }
        });
    }
}
