/*
 * Fragment base that forwards permission results to PermissionsCheckerUtil. It fires the empty
 * onPv hook whenever the fragment becomes visible: on start when it is not hidden, and on each
 * change from hidden to shown.
 */
package com.melrilio.atclibrary.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.BaseFragment;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;

/**
 * 项目中的fragment基类
 */
public class AHBaseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsCheckerUtil.notifyPermissionsChange(permissions,
                grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void finishSelf() {
        // Pops the top entry of the fragment manager's back stack, which removes this fragment
        // only if it was the last entry added.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment in a show/hide setup skips onPv here and gets it from onHiddenChanged
        // when it is shown.
        if (!isHidden()) {
            onPv();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onPv();
        }
    }

    public void onPv() {
    }
}
