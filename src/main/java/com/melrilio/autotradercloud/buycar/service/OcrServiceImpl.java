/*
 * Relays the four stages of VIN recognition (begin, success, failure and cancel) from this
 * router-registered OcrService onto the default EventBus as VinRecognizeEvent objects tagged with
 * a stage string. Subscribers react to the event without holding a reference to this provider,
 * which keeps no state of its own.
 */
package com.melrilio.autotradercloud.buycar.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.melrilio.autotradercloud.buycar.bean.VinRecognizeEvent;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucrouter.navigator.Service.OcrService;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/ocrservice")
public class OcrServiceImpl implements OcrService, IProvider {

    public OcrServiceImpl() {
    }

    @Override
    public void recognizeBegin() {
        EventBus.getDefault().post(new VinRecognizeEvent("recognizeBegin"));
    }

    @Override
    public void recognizeSuccess(VinInfoBean vinInfoBean){
        // Only the success event carries the recognized VIN data; the other three carry just their
        // stage string.
        EventBus.getDefault().post(new VinRecognizeEvent("recognizeSuccess", vinInfoBean));
    }

    @Override
    public void recognizeFailed() {
        EventBus.getDefault().post(new VinRecognizeEvent("recognizeFailed"));
    }

    @Override
    public void recognizeCancel() {
        EventBus.getDefault().post(new VinRecognizeEvent("recognizeCancel"));
    }

    @Override
    public void init(Context mContext) {
    }
}
