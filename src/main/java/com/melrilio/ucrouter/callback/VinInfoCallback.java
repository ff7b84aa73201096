/*
 * Subclasses get ready-made result parsing: parseData reads the JSON string stored in the result
 * Intent under VinInfoBean.KEY and deserializes it with Gson into a VinInfoBean, which it returns.
 */
package com.melrilio.ucrouter.callback;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.ucrouter.apirouter.callback.RouteCallback;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.google.gson.reflect.TypeToken;

public abstract class VinInfoCallback extends RouteCallback<VinInfoBean> {
    @Override
    public VinInfoBean parseData(int requestCode, int resultCode, @NonNull Intent data) {
        String dataString = data.getStringExtra(VinInfoBean.KEY);
        VinInfoBean vinInfoBean = GsonUtil.fromJson(dataString, new TypeToken<VinInfoBean>() {
        }.getType());
        return vinInfoBean;
    }
}
