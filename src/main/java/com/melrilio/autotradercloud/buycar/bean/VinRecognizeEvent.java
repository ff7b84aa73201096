/*
 * Event object that pairs a recognition state string with an optional VinInfoBean result.
 */
package com.melrilio.autotradercloud.buycar.bean;

import com.melrilio.ucrouter.data.VinInfoBean;

public class VinRecognizeEvent {
    /**
     * The String members of an annotation type are implicit constants, so they serve as the state
     * values; the annotation itself does not stop other strings from being passed.
     */
    public @interface State {
        String RECOGNIZE_BEGIN = "recognizeBegin";
        String RECOGNIZE_CANCEL = "recognizeCancel";
        String RECOGNIZE_FAILED = "recognizeFailed";
        String RECOGNIZE_SUCCESS = "recognizeSuccess";
    }

    private @State
    String state;
    private VinInfoBean vinInfoBean;

    /**
     * Leaves vinInfoBean null; use the two-argument form when there is a result to carry.
     */
    public VinRecognizeEvent(@State String state) {
        this.state = state;
    }

    public VinRecognizeEvent(@State String state, VinInfoBean vinInfoBean) {
        this.vinInfoBean = vinInfoBean;
        this.state = state;
    }

    public VinInfoBean getVinInfoBean() {
        return vinInfoBean;
    }

    public void setVinInfoBean(VinInfoBean vinInfoBean) {
        this.vinInfoBean = vinInfoBean;
    }

    public @State
    String getState() {
        return state;
    }

    public void setState(@State String state) {
        this.state = state;
    }
}
