/*
 * Lays out the VIN appeal form: the code being appealed, a link to a sample photo, a container for
 * the photo upload, and a submit button. The constructor runs initView, which leaves submit
 * disabled. The controller places its upload fragment through getImageFLId and enables submit with
 * setSubmitBTEnable. Every tap only calls the listener.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * VIN码解除占用: the VIN code, a link to the sample photo, the container of the photo upload and
 * the submit button, enabled once the photo is uploaded.
 */
public class VINCodeRelieveView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tv_vincode)
    private TextView mVinCodeTV;
    @FindView(R.id.tv_demo)
    private TextView mDemoTV;
    @FindView(R.id.fl_image)
    private FrameLayout mImageFL;
    @FindView(R.id.submit_TV)
    private TextView mSubmitTV;

    private final VINCodeRelieveListener mListener;

    public VINCodeRelieveView(Context context, VINCodeRelieveListener listener) {
        super(context, R.layout.activity_vincode_relieve);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setTitle("VIN码申诉");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        mDemoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.viewDemo();
            }
        });
        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSubmit();
            }
        });
        // Submit starts disabled; a disabled view gets no clicks, so onSubmit cannot fire until
        // the controller enables it.
        setSubmitBTEnable(false);
    }

    public void setVINCode(String vinCode) {
        mVinCodeTV.setText(vinCode);
    }

    public void setSubmitBTEnable(boolean enable) {
        mSubmitTV.setEnabled(enable);
    }

    /**
     * Id of the container that takes the upload fragment.
     */
    public int getImageFLId() {
        // Returns the id given in the layout, which a fragment transaction needs in order to find
        // this container.
        return mImageFL.getId();
    }

    public interface VINCodeRelieveListener {
        void onBack();

        void onSubmit();

        void viewDemo();
    }
}
