/*
 * Callback for one recognition run: begin, then success with the VinInfoBean, failure or cancel.
 */
package com.melrilio.ucrouter.navigator.Service;

import com.melrilio.ucrouter.data.VinInfoBean;

public interface OcrService {

    void recognizeBegin();

    void recognizeSuccess(VinInfoBean vinInfoBean);

    void recognizeFailed();

    void recognizeCancel();

}
