/*
 * Uploads a batch of images with at most three requests in flight. upload resets state, marks
 * every NORMAL or FAIL item WAITING and queues it in mPrepareUploads under its list index, then
 * moves up to three items into mUploadings and starts them. Each success or failure callback maps
 * the local path back to its index, updates that UploadDataBean and notifies UploadListener_ext.
 * uploadNext then starts the next waiting image, or reports finish once both maps are empty. The
 * instance from getInstance keeps this state between calls.
 */
package com.melrilio.autotradercloud.widget.uploadpic;

import android.text.TextUtils;
import android.util.SparseArray;

import com.melrilio.ahnetwork.upload.UploadUitl;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.uploadpic.UploadFinishListener;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpLoadImageHepler {
    /**
     * Shared instance returned by getInstance; its maps and listeners persist between batches
     * until clear.
     */
    private static final UpLoadImageHepler upLoadImageHepler = new UpLoadImageHepler();
    private final int UPLOAD_MAX_COUNT = 3;//最多同时上传3张
    private final String NORMAL_UPLOAD_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v100/common/uploadimage.ashx";
    /**
     * The caller's list itself, not a copy; statuses and URLs are written into its beans, and
     * clear empties it.
     */
    private List<UploadDataBean> mImgDatas;//图片集合
    /**
     * The failure count passed to finish is this map's size; a later success for the same path
     * removes its entry.
     */
    private Map<String, UploadDataBean> mImgDatasFails;//上传失败的图片(存储图片的本地地址为key)
    /**
     * Keyed by index in mImgDatas with the local path as value; SparseArray keeps keys sorted, so
     * keyAt(0) is the lowest waiting index.
     */
    private SparseArray<String> mPrepareUploads;//上传的图片，准备上传的
    /**
     * A path moves here from mPrepareUploads when its request starts and is removed when it ends,
     * so during a batch this holds at most three entries.
     */
    private SparseArray<String> mUploadings;//正在上传的
    private UploadFinishListener mUploadFinishListener;
    private UploadListener_ext mUploadListener_ext;
    private UploadNextListener mUploadNextListener;
    /**
     * Set to the number queued in initdata, or to 1 by uploadByPosition, and reported with
     * mUploadedCount to the finish listener.
     */
    private int mTotleUploadCount;//本次需要上传的总数
    private int mUploadedCount;//已经上传完毕的数量
    /**
     * Keeps the last URL chosen; uploadByPosition reuses it.
     */
    private String mUploadUrl;

    public UpLoadImageHepler() {
        mUploadUrl = NORMAL_UPLOAD_URL;
    }

    public static UpLoadImageHepler getInstance() {
        return upLoadImageHepler;
    }

    /***
     * 批量上传
     */
    public void upload(String serverUrl, List<UploadDataBean> imgDatas, UploadListener_ext uploadListener) {
        // A null or empty list returns before any listener is notified or state is reset.
        if (imgDatas == null || imgDatas.size() <= 0) {
            return;
        }
        // A null or empty serverUrl falls back to the default endpoint.
        if (!ATCEmptyUtil.isEmpty(serverUrl)) {
            this.mUploadUrl = serverUrl;
        } else {
            mUploadUrl = NORMAL_UPLOAD_URL;
        }
        if (mUploadFinishListener != null) {
            mUploadFinishListener.start();
        }
        setmUploadListener_ext(uploadListener);
        this.mImgDatas = imgDatas;
        // If no item is NORMAL or FAIL, nothing is queued, no request starts and no finish
        // callback follows.
        initdata();
        if (mUploadListener_ext != null) {
            mUploadListener_ext.start();
        }

        // upload adds 1 itself, so serialnum for these first uploads is index + 1, as for later
        // uploads.
        int count = Math.min(UPLOAD_MAX_COUNT, mUploadings.size());
        for (int i = 0; i < count; i++) {
            upload(mUploadings.keyAt(i), mUploadings.valueAt(i));
        }
    }

    /***
    根据位置单个上传，会清空其他上传任务，只上传当前的这个
     */
    public void uploadByPosition(int position, UploadListener_ext uploadListener) {
        // Needs an earlier upload call, which creates mUploadings and mPrepareUploads; after
        // clear, mImgDatas is null and this returns.
        if (mImgDatas == null || mImgDatas.isEmpty() || position >= mImgDatas.size()) {
            return;
        }
        setmUploadListener_ext(uploadListener);
        // Emptying both maps means requests still running lose their entries, so their later
        // callbacks find no position and are ignored.
        mUploadings.clear();
        mPrepareUploads.clear();
        mTotleUploadCount = 1;
        // The counts are reset so uploadNext reports 1 of 1 and then calls finish.
        mUploadedCount = 0;
        mImgDatas.get(position).setmUploadStatue(UploadDataBean.STATUS_UPLOAD_WAITING);
        mUploadings.put(position, mImgDatas.get(position).getmImgPath());
        upload(position, mUploadings.get(position));
    }

    /***
     * 取消上传
     */
    public void cancel() {
        // Each path is passed to UploadUitl.cancel as the request key. Clearing the maps
        // afterwards makes any late callback for those paths map to -1 and be dropped. The counts
        // and the finish listener are left as they were.
        if (!ATCEmptyUtil.isEmpty(mUploadings)) {
            for (int i = 0; i < mUploadings.size(); i++) {
                String key = mUploadings.valueAt(i);
                if (!TextUtils.isEmpty(key)) {
                    UploadUitl.cancel(key);
                }
            }
            mUploadings.clear();
        }
        if (!ATCEmptyUtil.isEmpty(mPrepareUploads)) {
            for (int i = 0; i < mPrepareUploads.size(); i++) {
                String key = mPrepareUploads.valueAt(i);
                if (!TextUtils.isEmpty(key)) {
                    UploadUitl.cancel(key);
                }
            }
            mPrepareUploads.clear();
        }
    }

    /***
     * 初始化数据
     */
    private void initdata() {
        // Builds or empties the three collections before queuing items.
        if (mImgDatas == null)
            return;
        if (mImgDatasFails == null) {
            mImgDatasFails = new HashMap<>();
        } else {
            mImgDatasFails.clear();
        }
        if (mPrepareUploads == null) {
            mPrepareUploads = new SparseArray<>();
        } else {
            mPrepareUploads.clear();
        }

        if (mUploadings == null) {
            mUploadings = new SparseArray<>();
        } else {
            mUploadings.clear();
        }

        // Example: statuses SUC, NORMAL, FAIL, NORMAL, NORMAL give mPrepareUploads keys 1, 2, 3
        // and 4 with a total of 4; the loop below moves 1, 2 and 3 into mUploadings and leaves 4
        // waiting.
        for (int i = 0; i < mImgDatas.size(); i++) {
            UploadDataBean imgData = mImgDatas.get(i);
            int uploadStatue = imgData.getmUploadStatue();
            if ((UploadDataBean.STATUS_UPLOAD_FAIL == uploadStatue) || (uploadStatue == UploadDataBean.STATUS_UPLOAD_NORMAL)) { //列队中的不再次列队
                imgData.setmUploadStatue(UploadDataBean.STATUS_UPLOAD_WAITING);
                mPrepareUploads.put(i, imgData.getmImgPath());//参考mImgDatas的索引
            }
        }
        mTotleUploadCount = mPrepareUploads.size();
        mUploadedCount = 0;
        if (mPrepareUploads.size() > 0) {
            int count = mPrepareUploads.size() < UPLOAD_MAX_COUNT ? mPrepareUploads.size() : UPLOAD_MAX_COUNT;//上传的数量
            for (int i = 0; i < count; i++) {
                // Taking index 0 of the shrinking array each time moves the lowest keys first.
                mUploadings.put(mPrepareUploads.keyAt(0), mPrepareUploads.valueAt(0));//参考mImgDatas的索引
                mPrepareUploads.removeAt(0);
            }
        }
    }

    /***
     * @param position 对应图片的序号
     * @param str      图片地址
     */
    private void upload(int position, String str) {
        Map<String, String> param = new HashMap<>();
        param.put("serialnum", String.valueOf(position + 1)); //serialnum为序号加1
        // Each callback locks on this helper, so the maps and counters are changed by one callback
        // at a time.
        UploadUitl.upload(str, param, mUploadUrl, UploadUitl.ContentType.IMAGE, UploadUitl.FromDataName.IMAGE, new UploadUitl.UploadListener<BaseResult<UploadPicBean>>() {
            @Override
            public void success(String localKey, String result) {
                synchronized (UpLoadImageHepler.this) {
                    if (!TextUtils.isEmpty(result)) {
                        // An empty body, JSON that parses to null, or a response without a result
                        // payload all count as a failure.
                        BaseResult<UploadPicBean> temp = GsonUtil.fromJson(result, new TypeToken<BaseResult<UploadPicBean>>() {}.getType());
                        if (temp != null) {
                            if (temp.getResult() != null) {
                                singleUploadSuc(localKey, temp.getResult());
                            } else {
                                singleUploadFail(localKey);
                            }
                        } else {
                            singleUploadFail(localKey);
                        }
                    } else {
                        singleUploadFail(localKey);
                    }
                }
            }

            @Override
            public void fail(String localKey, String result) {
                synchronized (UpLoadImageHepler.this) {
                    singleUploadFail(localKey);
                }
            }

            @Override
            public void progress(String localKey, long current, long total) {
                synchronized (UpLoadImageHepler.this) {
                    // Example: 512 of 2048 bytes gives 51200.0 / 2048 = 25 percent.
                    int percent = (int) ((double) (current * 100) / total);
                    singleUploadProgress(localKey, percent);
                }
            }
        });
    }


    /***
     * 上传下一个
     */
    private void uploadNext(String localKey) {
        if (mImgDatas == null || mImgDatas.size() <= 0) {
            return;
        }
        // Counted for both success and failure, so mUploadedCount reaches mTotleUploadCount once
        // every image has ended either way.
        mUploadedCount++;
        if (mUploadFinishListener != null) {
            mUploadFinishListener.progress(mTotleUploadCount, mUploadedCount);
        }

        if (mUploadings != null && mUploadings.size() > 0) {
            // 清除已处理的
            mUploadings.removeAt(mUploadings.indexOfValue(localKey));
        }
        if (mPrepareUploads != null && mPrepareUploads.size() > 0) {
            // Promotes the lowest waiting index and starts it, so three requests stay in flight
            // while items wait.
            int position = mPrepareUploads.keyAt(0);
            String key = mPrepareUploads.valueAt(0);
            mUploadings.put(position, key);
            mPrepareUploads.removeAt(0);

            upload(position, mUploadings.get(position));
            if (mUploadNextListener != null) {
                mUploadNextListener.uploadNext(position);
            }
        } else {
            // Finish fires only when no request is running and nothing waits; its second argument
            // is the number of failed paths.
            if (mUploadings.size() == 0 && mPrepareUploads.size() == 0) {
                if (mUploadFinishListener != null) {
                    mUploadFinishListener.finish(mImgDatas, mImgDatasFails.size());
                }
            }
        }
    }

    /***
     * 单个上传--成功
     */
    private void singleUploadSuc(String localKey, UploadPicBean result) {
        if (result == null) {
            return;
        }
        // -1 means the path is no longer in flight, for example after cancel or uploadByPosition,
        // and the callback is dropped without being counted.
        int position = getPositionByPath(localKey);
        if (position > -1) {
            mImgDatas.get(position).setmUploadStatue(UploadDataBean.STATUS_UPLOAD_SUC);
            // The response's img is stored as the full URL and msg as the partial URL.
            mImgDatas.get(position).setmImgUrl(result.getImg());
            mImgDatas.get(position).setmImgUrlPart(result.getMsg());
            if (mImgDatasFails != null && mImgDatasFails.containsKey(localKey)) {
                mImgDatasFails.remove(localKey);
            }

            if (mUploadListener_ext != null) {
                mUploadListener_ext.uploadSuc(position);
            }

            uploadNext(localKey);
        }

    }

    /***
     * 单个上传--失败
     */
    private void singleUploadFail(String localKey) {
        int position = getPositionByPath(localKey);
        if (position > -1) {
            mImgDatas.get(position).setmUploadStatue(UploadDataBean.STATUS_UPLOAD_FAIL);
            // Keyed by local path, so repeated failures of one image count once.
            mImgDatasFails.put(localKey, mImgDatas.get(position));

            if (mUploadListener_ext != null) {

                mUploadListener_ext.uploadFail(position);
            }

            uploadNext(localKey);
        }

    }

    /***
     * 单个上传--进度
     */
    private void singleUploadProgress(String localKey, int progress) {
        int position = getPositionByPath(localKey);
        if (position > -1) {
            // Every progress callback also sets the status to UPLOADING.
            mImgDatas.get(position).setmUploadStatue(UploadDataBean.STATUS_UPLOAD_UPLOADING);
            mImgDatas.get(position).setmProgress(progress);
            if (mUploadListener_ext != null) {
                mUploadListener_ext.uploadProgress(position, progress);
            }
        }

    }

    /**
     * Resolves a local path to its index in mImgDatas through mUploadings, returning -1 when the
     * path is not in flight or the index lies outside the list.
     */
    private int getPositionByPath(String localKey) {
        int position = -1;
        int index = mUploadings.indexOfValue(localKey);
        if (index >= 0) {
            int key = mUploadings.keyAt(index);
            if (key >= 0 && mImgDatas != null && mImgDatas.size() > key) {
                position = mUploadings.keyAt(mUploadings.indexOfValue(localKey));
            }
        }
        return position;
    }

    public Map<String, UploadDataBean> getmImgDatasFails() {
        // Returns the live map, which the next upload empties and clear sets to null.
        return mImgDatasFails;
    }

    public void setmUploadFinishListener(UploadFinishListener mUploadFinishListener) {
        this.mUploadFinishListener = mUploadFinishListener;
    }

    public void setmUploadNextListener(UploadNextListener uploadNextListener) {
        this.mUploadNextListener = uploadNextListener;
    }

    public void setmUploadListener_ext(UploadListener_ext uploadListener) {
        this.mUploadListener_ext = uploadListener;
    }

    /**
     * Empties the caller's list as well, since mImgDatas is that list, and drops all listeners; it
     * does not call cancel.
     */
    public void clear() {
        if (mImgDatas != null) {
            mImgDatas.clear();
            mImgDatas = null;
        }
        if (mImgDatasFails != null) {
            mImgDatasFails.clear();
            mImgDatasFails = null;
        }
        if (mPrepareUploads != null) {
            mPrepareUploads.clear();
            mPrepareUploads = null;
        }
        if (mUploadings != null) {
            mUploadings.clear();
            mUploadings = null;
        }
        mUploadFinishListener = null;
        mUploadListener_ext = null;
        mUploadNextListener = null;
    }

    /**
     * Positions are indexes into the list passed to upload, and progress is the percentage
     * computed in upload.
     */
    public interface UploadListener_ext {
        /***
         * @param position     位置
         * @param progress     进度
         */
        void uploadProgress(int position, int progress);

        /***
         * 位置
         */
        void uploadSuc(int position);

        /***
         * @param position 位置
         */
        void uploadFail(int position);

        /**
         * Called once per upload call, after the state is rebuilt and before the first requests
         * start.
         */
        void start();
    }
}
