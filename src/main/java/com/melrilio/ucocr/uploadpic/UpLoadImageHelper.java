/*
 * Uploads one local image with a serial number to the dealer cloud host and turns the upload
 * library's callbacks into calls on the single listener currently set. Callers set a listener on
 * the shared instance, then call upload: start fires before the request, and the library's
 * success, fail and progress calls map to uploadSuc, uploadFail and uploadProgress keyed by its
 * localKey. The listener is read when each callback arrives, so replacing it during an upload
 * sends the rest of that upload's callbacks to the new listener.
 */
package com.melrilio.ucocr.uploadpic;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melrilio.ahnetwork.upload.UploadUitl;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.ucocr.bean.BaseResult;
import com.melrilio.ucocr.model.OcrModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 单张图片上传（识别前先把照片传到图片服务器），结果交给当前设置的监听
 */
public class UpLoadImageHelper {

    private static final String UPLOAD_URL = "/tradercloud/v100/common/uploadimage.ashx";
    private static final UpLoadImageHelper sInstance = new UpLoadImageHelper();

    /**
     * One listener for the whole process; while it is null, start and all results are dropped.
     */
    private UploadImageListener mUploadListener;

    public static UpLoadImageHelper getInstance() {
        return sInstance;
    }

    public void setUploadListener(UploadImageListener uploadListener) {
        mUploadListener = uploadListener;
    }

    /**
     * @param position 图片序号，服务端的 serialnum 为序号加 1
     * @param path     本地图片地址，回调里的 sendId
     */
    public void upload(int position, String path) {
        if (mUploadListener != null) {
            mUploadListener.start();
        }
        Map<String, String> param = new HashMap<>();
        // Serial numbers are one-based on the server, so position 0 is sent as "1".
        param.put("serialnum", String.valueOf(position + 1));
        UploadUitl.upload(path, param, OcrModel.getDealerCloudHost() + UPLOAD_URL, UploadUitl.ContentType.IMAGE,
                UploadUitl.FromDataName.IMAGE, new UploadUitl.UploadListener<BaseResult<UploadPicBean>>() {
                    @Override
                    public void success(String localKey, String result) {
                        // An empty body becomes null and is reported as a failure below.
                        BaseResult<UploadPicBean> bean = TextUtils.isEmpty(result) ? null
                                : GsonUtil.<BaseResult<UploadPicBean>>fromJson(result, new TypeToken<BaseResult<UploadPicBean>>() {
                        }.getType());
                        if (mUploadListener == null) {
                            return;
                        }
                        // Success needs a parsed body, return code 0 and a non-null result;
                        // anything else reports the server message, or the default text when the
                        // message is empty or there was no body.
                        if (bean != null && bean.getReturncode() == 0 && bean.getResult() != null) {
                            mUploadListener.uploadSuc(localKey, bean.getResult());
                        } else {
                            mUploadListener.uploadFail(localKey, bean != null && !TextUtils.isEmpty(bean.getMessage())
                                    ? bean.getMessage() : "图片上传失败");
                        }
                    }

                    @Override
                    public void fail(String localKey, String result) {
                        if (mUploadListener != null) {
                            mUploadListener.uploadFail(localKey, TextUtils.isEmpty(result) ? "图片上传失败" : result);
                        }
                    }

                    @Override
                    public void progress(String localKey, long current, long total) {
                        // A total of 0 or less is skipped so the division never divides by zero;
                        // current * 100 is done in long before the cast, e.g. 512 of 2048 bytes
                        // reports 25.
                        if (mUploadListener != null && total > 0) {
                            mUploadListener.uploadProgress(localKey, (int) (current * 100 / total));
                        }
                    }
                });
    }

    public interface UploadImageListener {
        void start();

        void uploadSuc(String sendId, UploadPicBean entity);

        void uploadFail(String sendId, String errorInfo);

        void uploadProgress(String sendId, int progress);
    }
}
