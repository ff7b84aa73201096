/*
 * Shows a grid of photos that the user can add from the camera or the album, reorder, replace,
 * edit, caption and upload. The photo list lives in mImgDatas and is mirrored into an
 * UploadPictureAdapter built by initRecycler. Picked or edited photos arrive as a PhotoSelectEvent
 * on EventBus. They are compressed in resizeImage, then appended or swapped in, and an upload can
 * follow through startUpload. UpLoadImageHepler runs the upload and reports per-item progress and
 * a final result through listeners, which update item statuses and the fragment-wide upload state.
 * Options copied into the adapter take effect only when initRecycler runs, in onActivityCreated or
 * when the fragment is shown again, so they must be set before then.
 */
package com.melrilio.autotradercloud.uploadpic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.photo.camera.CameraActivity;
import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;
import com.calbedor.usedcar.photo.tag.PhotoProcessActivity;
import com.melrilio.ahuikit.pull2refresh.CustomItemTouchHelperCallback;
import com.melrilio.ahuikit.pull2refresh.ItemTouchCallback;
import com.melrilio.ahuikit.pull2refresh.adapter.RecyclerViewAdapter;
import com.melrilio.atclibrary.event.PhotoSelectEvent;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.manager.ImageManager;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.util.ToolsUtil;
import com.melrilio.autotradercloud.widget.alertview.AlertView;
import com.melrilio.autotradercloud.widget.alertview.OnDismissListener;
import com.melrilio.autotradercloud.widget.alertview.OnItemClickListener;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.uploadpic.UpLoadImageHepler;
import com.melrilio.autotradercloud.widget.uploadpic.UploadNextListener;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传图片界面
 */
public class UploadPictureFragment extends BaseFragment {

    /**
     * Upload-state codes passed to setUploadState and the UploadStateListener. Some methods use
     * the raw numbers 304, 305 and 308 instead of these names, so the values have to stay as they
     * are.
     */
    public static final int UPLOAD_STATE_NOT = 304;      //没有开始上传
    public static final int UPLOAD_STATE_UNDERWAY = 305; //上传中
    public static final int UPLOAD_STATE_FAIL = 306;     //上传失败
    public static final int UPLOAD_STATE_SUCCESS = 307;  //上传成功
    /**
     * Sent to the state listener but never stored in mUploadState; see setUploadState.
     */
    public static final int UPLOAD_STATE_UNDOWNLOAD = 308;  //图片没有下载成功

    /**
     * Both flags go into the camera builder in startCameraActivity.
     */
    private boolean isShowGuide = false;
    private boolean isPhotographGuide = false;

    /**
     * Read each time showEditDialog builds its menu; when true, it adds the corresponding action
     * item.
     */
    private boolean isEdit = false;

    /**
     * Handed to the adapter's show-flag setting in initRecycler. It also gates the move-to-front
     * item in showEditDialog.
     */
    private boolean isCover = false;

    private boolean isChange = false;

    /**
     * True while an edit started by gotoEdit is pending, so that a PHOTO_EDIT event updates
     * existing items instead of adding new ones. It is cleared after any event is handled, and
     * when a camera or album pick is granted.
     */
    private boolean mIsGotoEdit = false;

    /**
     * True while one photo is being replaced. It limits camera and album picks to one image and
     * makes resizeImage replace the item at mChangePosition instead of appending.
     */
    private boolean mIsGotoChange = false;
    /**
     * 是否禁止封面修改
     */
    private boolean mIsProhibitChange = false;
    /**
     * 是否禁止删除第一张图片
     */
    private boolean mIsProhibitFirstDel = false;

    /**
     * Index of the photo being replaced, or -1 when no replacement is pending.
     */
    private int mChangePosition = -1;

    /**
     * Cap on the photo count. Camera and album picks may return at most this value minus the
     * current count.
     */
    private int mMaxCount = 16;

    private Activity mContext;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private UploadPictureAdapter mUploadPictureAdapter;
    /**
     * When set, this takes over taps on existing photos from the built-in retry and edit-sheet
     * handling; taps on the add tile stay internal.
     */
    private RecyclerViewAdapter.OnItemClickListener mOnItemClickListener;
    private UploadDataChangeListener mUploadDataChangeListener;

    private boolean mIsDrag = false;

    /**
     * When true, resizeImage starts an upload as soon as new or replacement photos have been
     * stored.
     */
    private boolean mIsInitiativeUpload = false;

    private int mDefaultResId;

    /**
     * Item width and height passed to the adapter through setWandH in initRecycler.
     */
    private int mWidth;

    private int mHeight;

    /**
     * Endpoint handed to UpLoadImageHepler.upload; only startUpload reads it.
     */
    private String mUploadUrl;

    /**
     * Goes to the adapter. isDialogDelete separately decides whether the edit sheet offers
     * deletion.
     */
    private boolean isDelete = true;

    private boolean isDialogDelete = true;

    /**
     * When true, events are filtered by currentRequestObj and not cancelled, so several instances
     * on one screen can share the bus.
     */
    private boolean isMoreInstanceCoexist = false;//是否多实例共存

    private boolean mIsAddEditImageCaption = false;//是否添加图片描述

    /**
     * 图片上传完成回调
     */
    private UploadFinishListener mUploadFinishListener;

    private UploadStateListener mUploadStateListener;

    /**
     * Created once in initUpload and reused; its two listeners are rebound on every initUpload
     * call.
     */
    private UpLoadImageHepler mUpLoadImageHepler;

    /**
     * Starts at the not-uploaded value and never holds UPLOAD_STATE_UNDOWNLOAD.
     */
    private int mUploadState = 304;

    /**
     * Told which source was chosen before the permission request for that source is made.
     */
    private UploadPicSelectListener mUploadPicSelectListener;

    /**
     * Holds this instance's toString() while it awaits a selection or edit result, and null
     * otherwise.
     */
    private String currentRequestObj;

    /**
     * Lets the caller supply the layout manager; initRecycler keeps it instead of creating the
     * default three-column grid.
     */
    @SuppressLint("ValidFragment")
    public UploadPictureFragment(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * With no layout manager given, initRecycler falls back to a three-column GridLayoutManager.
     */
    public UploadPictureFragment() {

    }

    /**
     * The whole view is a RecyclerView built in code to fill its parent; the adapter is attached
     * later by initRecycler in onActivityCreated.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setBackgroundResource(R.color.ColorWhite);
        return mRecyclerView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycler();
        initUpload();
        // The handler is bound to the main looper, because onActivityCreated runs on the main
        // thread. After three seconds the runnable redraws item 0 through onRefreshByPosition,
        // which does nothing if there is no adapter.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                onRefreshByPosition(0);
            }
        }, 3000);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again builds a new adapter over the same mImgDatas list and rebinds
        // the upload listeners, so settings changed while hidden take effect.
        if (!hidden) {
            initRecycler();
            initUpload();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The registration is guarded against duplicates and lasts until onDestroy or an explicit
        // unregisterEventBus, so paused or hidden instances still receive events.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Public so that a host can detach this subscriber before the fragment is destroyed.
     */
    public void unregisterEventBus() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Seeds the list from the host activity's "path" string-list extra, one bean per path with an
     * empty url and part and status 0. A missing extra leaves the list unchanged.
     */
    private void createData() {
        ArrayList<String> stringArrayListExtra = mContext.getIntent ().getStringArrayListExtra ("path");
        if (stringArrayListExtra != null) {
            for (String img : stringArrayListExtra) {
                mImgDatas.add (new UploadDataBean (img, "", "", 0));
            }
        }
    }


    /**
     * Each call creates a new adapter over the shared mImgDatas list and copies the current
     * settings into it. Settings changed afterwards reach the adapter only on the next call.
     */
    private void initRecycler() {
        mUploadPictureAdapter = new UploadPictureAdapter(mContext, mMaxCount, mImgDatas);
        mUploadPictureAdapter.setOnItemClickListener(mInternalOnItemClickListener);
        mUploadPictureAdapter.setmUploadDataChangeListener(mInternalUploadDataChangeListener);
        mUploadPictureAdapter.setmDownlaodResultListener(nDownlaodResultListener);
        mUploadPictureAdapter.setOnImageCaptionListener(mOnImageCaptionListener);
        mUploadPictureAdapter.setWandH(mWidth, mHeight);
        mUploadPictureAdapter.setIsShowFlag(isCover);
        mUploadPictureAdapter.setmDefaultResId(mDefaultResId);
        mUploadPictureAdapter.setIsHandleFirst(mIsProhibitChange);
        mUploadPictureAdapter.setmIsProhibitFirstDel(mIsProhibitFirstDel);
        mUploadPictureAdapter.setIsDelete(isDelete);
        mUploadPictureAdapter.setIsAddEditImageCaption(mIsAddEditImageCaption);//是否添加图片描述
        if (mLayoutManager == null) {
            mLayoutManager = new GridLayoutManager(mContext, 3);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mUploadPictureAdapter);

        // The drag helper is attached only when dragging was enabled before this call. The reorder
        // rules live in mItemTouchCallback.
        if (mIsDrag) {
            CustomItemTouchHelperCallback callback = new CustomItemTouchHelperCallback(mItemTouchCallback);
            callback.setDrag(true);
            callback.setmDragDirection(2);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    /**
     * Keeps an existing helper, so any upload it is running survives a re-show, and points its
     * callbacks at this instance's listeners.
     */
    private void initUpload() {
        if (mUpLoadImageHepler == null) {
            mUpLoadImageHepler = new UpLoadImageHepler();
        }
        
        mUpLoadImageHepler.setmUploadNextListener(mUploadNextListener);
        mUpLoadImageHepler.setmUploadFinishListener(mInternalUploadFinishCountListener);
    }

    public void startUpload() {
        // With an empty list nothing happens and the state is left untouched.
        if (mImgDatas == null || mImgDatas.isEmpty()) {
            return;
        }

        // The state is set to underway (305) before the helper starts, which makes the item click
        // listener ignore taps. The finish listener later replaces the state and turns off the
        // adapter's uploading mode.
        setUploadState(305);
        setAdapterUploadState(true);
        if (mUpLoadImageHepler != null) {
            mUpLoadImageHepler.upload(mUploadUrl, mImgDatas, mUploadListener_ext);
        }
    }

    /**
     * Retries a single item, as when a failed photo is tapped. Unlike startUpload it changes
     * neither the fragment state nor the adapter's uploading mode.
     */
    public void startUploadByPosition(int position) {
        if (mUploadPictureAdapter == null || mUpLoadImageHepler == null) {
            return;
        }
        mUpLoadImageHepler.uploadByPosition(position, mUploadListener_ext);
    }

    public void setItemClickListener(RecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setmUploadDataChangeListener(UploadDataChangeListener mUploadDataChangeListener) {
        this.mUploadDataChangeListener = mUploadDataChangeListener;
    }

    /**
     * 获取数据url集合 格式{img1,img2,img3}
     *
     * @return
     */
    public String getImgPathStrs() {
        // Joins the local paths of all items with commas and no trailing comma: paths a and b give
        // "a,b", and an empty list gives "". There is no fallback to the url here, unlike
        // getImgPaths.
        if (mUploadPictureAdapter == null) {
            return null;
        }
        List<UploadDataBean> imgPaths = mUploadPictureAdapter.getmImgDatas();
        if (imgPaths == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imgPaths.size(); i++) {
            if (i < imgPaths.size() - 1) {
                sb.append(imgPaths.get(i).getmImgPath() + ",");
            } else {
                sb.append(imgPaths.get(i).getmImgPath());
            }
        }
        return sb.toString();
    }


    /**
     * 获取数据url集合 格式{img1,img2,img3}
     *
     * @return
     */
    public String getPruningImgPathStrs() {
        // Built on getImgPaths, so the url fallback applies and items with neither path nor url
        // are skipped. Each entry is passed through ToolsUtil.httpPathFormatToStort before the
        // comma join.
        ArrayList<String> imgPaths = getImgPaths();
        if (imgPaths == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imgPaths.size(); i++) {
            String path = imgPaths.get(i);
            String imagePosition = ToolsUtil.httpPathFormatToStort(path);
            sb.append(imagePosition);
            if (imgPaths.size() - 1 > i) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 获取数据url集合 切图
     *
     * @return
     */
    public ArrayList<String> getPruningImgPaths() {
        // Rewrites the list returned by getImgPaths in place. That list is freshly built on each
        // call, so mImgDatas is not touched.
        ArrayList<String> imagePaths = getImgPaths();
        if (imagePaths == null) {
            return null;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            imagePaths.set(i, ToolsUtil.httpPathFormatToStort(imagePaths.get(i)));
        }
        return imagePaths;
    }

    /**
     * 获取图片集合，优先取本地路径，没有则取url
     *
     * @return
     */
    public ArrayList<String> getImgPaths() {
        // Takes each item's local path if it is non-empty, otherwise its url. An item with neither
        // is skipped, so indices in the result can differ from adapter positions.
        if (mUploadPictureAdapter == null) {
            return null;
        }
        List<UploadDataBean> imgPaths = mUploadPictureAdapter.getmImgDatas();
        if (imgPaths == null) {
            return null;
        }
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < imgPaths.size(); i++) {
            if (!TextUtils.isEmpty(imgPaths.get(i).getmImgPath())) {
                imgs.add(imgPaths.get(i).getmImgPath());
            } else if (!TextUtils.isEmpty(imgPaths.get(i).getmImgUrl())) {
                imgs.add(imgPaths.get(i).getmImgUrl());
            }
        }
        return imgs;
    }

    /**
     * 获取数据集合
     *
     * @return
     */
    public List<UploadDataBean> getImgPathDatas() {
        if (mUploadPictureAdapter == null) {
            return null;
        }
        return mUploadPictureAdapter.getmImgDatas();
    }

    /**
     * 获取图片数量
     *
     * @return
     */
    public int getImgPathSize() {
        // Counts every item, including ones without a path or url; the add-tile position and the
        // pick limits depend on this count.
        if (mUploadPictureAdapter == null) {
            return 0;
        }
        return mUploadPictureAdapter.getmImgDatas().size();
    }

    /**
     * The last list built by getShowImageBeans. onActivityResult reads edited captions back from
     * it.
     */
    private List<ShowImageBean> mShowImageBeans;

    /**
     * Unlike getImgPaths, every item yields one bean, so bean indices match the adapter position
     * passed to the viewer. An item with neither path nor url keeps the bean's default url.
     */
    private List<ShowImageBean> getShowImageBeans() {
        if (mUploadPictureAdapter == null) {
            return null;
        }
        List<UploadDataBean> imgPaths = mUploadPictureAdapter.getmImgDatas();
        if (imgPaths == null) {
            return null;
        }
        mShowImageBeans = new ArrayList<>();

        for (int i = 0; i < imgPaths.size(); i++) {
            ShowImageBean imageBean = new ShowImageBean();
            imageBean.describe = imgPaths.get(i).getImageCaption();
            if (!TextUtils.isEmpty(imgPaths.get(i).getmImgPath())) {
                imageBean.url = imgPaths.get(i).getmImgPath();
            } else if (!TextUtils.isEmpty(imgPaths.get(i).getmImgUrl())) {
                imageBean.url = imgPaths.get(i).getmImgUrl();
            }
            mShowImageBeans.add(imageBean);
        }
        return mShowImageBeans;
    }

    public void setmLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }

    /**
     * The camera and album limits read this directly, but the adapter sees a new value only at the
     * next initRecycler.
     */
    public void setmMaxCount(int mMaxCount) {
        this.mMaxCount = mMaxCount;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * 根据position替换图片
     *
     * @param position
     * @param path
     */
    public boolean replaceImagePaths(int position, String path) {

        // A successful replacement stores a fresh bean with only the new local path and normal
        // status, so the old item's url and caption are dropped. An out-of-range position, such as
        // the -1 left when no replacement is pending, or an empty path changes nothing and returns
        // false.
        boolean hasChanged = false;
        if (position > -1 && position < mImgDatas.size() && !TextUtils.isEmpty(path) && !path.equals(mImgDatas.get(position))) {
            mImgDatas.set(position, new UploadDataBean(path, "", "", UploadDataBean.STATUS_UPLOAD_NORMAL));
            hasChanged = true;
            // Ends the replacement mode so that later picks append again.
            mIsGotoChange = false;
            mChangePosition = -1;
            if (mUploadPictureAdapter != null) {
                mUploadPictureAdapter.setData(mImgDatas);
            }
        }
        if (hasChanged) {
            setUploadState(UPLOAD_STATE_NOT);
        }
        return hasChanged;
    }

    /**
     * 赋值ImageInfo
     *
     * @param datas
     * @return
     */
    public boolean setImageInfo(List<UploadDataBean> datas) {
        // Adopts the given list object itself as mImgDatas. If there is no adapter yet, the
        // adapter that initRecycler builds later picks it up.
        boolean hasChanged = false;
        int uploadState = UPLOAD_STATE_NOT;
        if (datas != null && !datas.isEmpty()) {
            mImgDatas = datas;

            // 状态取最后一张未上传图片的状态
            for (UploadDataBean data : datas) {
                if (TextUtils.isEmpty(data.getmImgUrl())) {
                    hasChanged = true;
                    if (data.getmUploadStatue() == UploadDataBean.STATUS_UPLOAD_FAIL) {
                        uploadState = UPLOAD_STATE_FAIL;
                    } else {
                        uploadState = UPLOAD_STATE_NOT;
                    }
                }
            }

            if (mUploadPictureAdapter != null) {
                mUploadPictureAdapter.setData(mImgDatas);
            }
            onRefreshAll();
        }
        // If every item has a url, or the input is null or empty, the state becomes
        // UPLOAD_STATE_SUCCESS and false is returned.
        if (hasChanged) {
            setUploadState(uploadState);
        } else {
            setUploadState(UPLOAD_STATE_SUCCESS);
        }

        return hasChanged;
    }

    /**
     * 添加图片
     *
     * @param paths
     */
    public boolean addImagePaths(List<String> paths) {
        // Appends each path as a normal-status bean with an empty url. A null or empty list
        // changes nothing and leaves the state alone.
        boolean hasChanged = false;
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                mImgDatas.add(new UploadDataBean(path, "", "", UploadDataBean.STATUS_UPLOAD_NORMAL));
            }
            hasChanged = true;
            onRefreshAll();
        }
        if (hasChanged) {
            setUploadState(UPLOAD_STATE_NOT);
        }
        return hasChanged;
    }

    /**
     * 以逗号分隔批量添加图片
     *
     * @param paths
     */
    public boolean addImagePaths(String paths) {
        if (TextUtils.isEmpty(paths)) {
            return false;
        }
        boolean hasChanged = false;
        // Java's split drops trailing empty pieces, so "a,b" and "a,b," both add two beans, while
        // an inner empty piece, as in "a,,b", is added as an empty path.
        String[] imgstr = paths.split(",");
        if (imgstr != null && imgstr.length > 0) {
            for (int i = 0; i < imgstr.length; i++) {
                mImgDatas.add(new UploadDataBean(imgstr[i], "", "", UploadDataBean.STATUS_UPLOAD_NORMAL));
            }
            hasChanged = true;
            onRefreshAll();
        }
        if (hasChanged) {
            setUploadState(UPLOAD_STATE_NOT);
        }
        return hasChanged;
    }

    /**
     * 是否有未上传的图片
     *
     * @return
     */
    private boolean haveNoUpload() {
        // An item counts as not uploaded while its url is empty; the scan stops at the first such
        // item.
        boolean isNotUpload = false;
        for (UploadDataBean uploadDataBean : mImgDatas) {
            if (TextUtils.isEmpty(uploadDataBean.getmImgUrl())) {
                isNotUpload = true;
                break;
            }
        }
        return isNotUpload;
    }

    public void removeByPosition(int position) {
        if (mUploadPictureAdapter != null) {
            mUploadPictureAdapter.removeByPosition(position);
        }
    }

    /**
     * 移除全部数据
     */
    public void clearDatas() {
        // Clears the adapter's list and redraws; the upload state is not changed here.
        if (mUploadPictureAdapter != null) {
            mUploadPictureAdapter.getmImgDatas().clear();
            mUploadPictureAdapter.notifyDataSetChanged();
        }
    }

    public void setFirstPager(int position) {
        if (mUploadPictureAdapter != null) {
            // Moves the item to the front. For position 3, it is removed and reinserted at 0, and
            // items 0 to 2 shift one place right. Nothing happens before the adapter exists.
            mImgDatas.add(0, mImgDatas.remove(position));
            mUploadPictureAdapter.setData(mImgDatas);
        }
    }

    private OnImageCaptionListener mOnImageCaptionListener = new OnImageCaptionListener() {
        @Override
        public void onClick() {
        }
    };

    /**
     * 显示相机相册选择框
     */
    public void showSelectPhotoDialog() {
        // Offers camera at index 0 and album at index 1.
        String[] itemStr = new String[] {getString(R.string.publishcar_photo_select_camera), getString(R.string.publishcar_photo_select_album)};
        AlertView alertView = new AlertView(getString(R.string.publishcar_photo_select_title), null, getString(R.string.cancel), null,
                itemStr, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    // Ends any pending replacement and clears the request marker, so a later event
                    // is not taken as a replacement for this instance.
                    case -1:
                        mIsGotoChange = false;
                        mChangePosition = -1;
                        cleanCurrentRequestObj();
                        return;
                    case 0:
                        if (mUploadPicSelectListener != null) {
                            mUploadPicSelectListener.onCamera();
                        }
                        startCameraActivity();
                        break;
                    case 1:
                        if (mUploadPicSelectListener != null) {
                            mUploadPicSelectListener.onAlbum();
                        }
                        gotoAlbum();
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * 跳转到相机界面
     */
    private void startCameraActivity() {
        // The camera opens only after permission is granted, through the host activity's
        // startActivityForResult with request code 0. During a replacement it may return one
        // photo; otherwise it gets the remaining capacity, for example 6 with a cap of 16 and 10
        // photos.
        PermissionsCheckerUtil.requestCameraPermission(mContext, new PermissionsCheckerUtil
                .PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                mIsGotoEdit = false;
                Intent intent = new Intent(mContext, CameraActivity.class);
                CameraActivity.Builder builder = new CameraActivity.Builder();
                builder.setPhotoCount(mIsGotoChange ? 1 : mMaxCount - getImgPathSize());
                builder.setShowGuide(isShowGuide);
                builder.setShowPhotographSample(isPhotographGuide);
                intent.putExtra("Extra_Builder", builder);
                mContext.startActivityForResult(intent, 0);
            }

            @Override
            public void onDenied(String message) {
                ToastUtil.show(R.string.permission_refuse);
            }
        });
    }

    /**
     * 跳转到相册界面
     */
    private void gotoAlbum() {
        // Uses the same limit as the camera. The activity check covers a grant that arrives after
        // the host has finished. The picker is started without a result request.
        PermissionsCheckerUtil.requestReadExtenalStoragePermission(mContext, new PermissionsCheckerUtil
                .PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                mIsGotoEdit = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PhotoPickerActivity.class);
                intent.putExtra("MAX_COUNT", mIsGotoChange ? 1 : mMaxCount - getImgPathSize());
                intent.putExtra("SHOW_CAMERA", false);
                startActivity(intent);
            }

            @Override
            public void onDenied(String message) {
                ToastUtil.show(R.string.permission_refuse);
            }
        });
    }

    /**
     * 显示编辑选择框
     *
     * @param position
     */
    private void showEditDialog(final int position) {
        // View is always offered first. Move to front needs cover support, no cover lock and a
        // photo other than the first. Edit, change and delete follow their flags. For the first
        // photo, all three are withheld while the cover is locked, and delete is also withheld
        // while first-delete is forbidden.
        final List<String> itemStrs = new ArrayList<>();
        final String[] array;

        itemStrs.add(getString(R.string.publishcar_photo_edit_scan));

        if (!mIsProhibitChange && isCover && position != 0) {
            itemStrs.add(getString(R.string.publishcar_photo_edit_fiorst));
        }

        if (position != 0) {
            if (isEdit) {
                itemStrs.add(getString(R.string.publishcar_photo_edit_cover));
            }
            if (isChange) {
                itemStrs.add(getString(R.string.publishcar_photo_edit_change));
            }
            if (isDialogDelete) {
                itemStrs.add(getString(R.string.publishcar_photo_edit_del));
            }
        } else {
            if (!mIsProhibitChange) {
                if (isEdit) {
                    itemStrs.add(getString(R.string.publishcar_photo_edit_cover));
                }
                if (isChange) {
                    itemStrs.add(getString(R.string.publishcar_photo_edit_change));
                }
                if (!mIsProhibitFirstDel && isDialogDelete) {
                    itemStrs.add(getString(R.string.publishcar_photo_edit_del));
                }
            }
        }

        // When viewing is the only action, the viewer opens directly and no sheet is shown.
        if (itemStrs.size() == 1 && getString(R.string.publishcar_photo_edit_scan).equals(itemStrs.get(0))) {
            JumpPageController.goShowImageText(this, getShowImageBeans(), position, mIsAddEditImageCaption);
        } else {
            array = itemStrs.toArray(new String[itemStrs.size()]);
            AlertView alertView = new AlertView(null, null, getString(R.string.cancel), null, array, mContext,
                    AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position1) {

                    // The action is chosen by comparing the tapped label with fixed texts. A label
                    // matching none of them does nothing, so the resource strings and these
                    // literals must stay identical.
                    if (position1 > -1) {
                        String itemStr = "";
                        if (array.length > position1) {
                            itemStr = array[position1];
                        }
                        if (itemStr != null) {
                            if (itemStr.equals("设为封面")) {
                                setFirstPager(position);
                            } else if (itemStr.equals("遮挡隐私")) {
                                gotoEdit(position);
                            } else if (itemStr.equals("删除")) {
                                removeByPosition(position);
                            } else if (itemStr.equals("更换照片")) {
                                // Choosing replacement only records the position and marker. The
                                // camera or album sheet is opened by the dismiss listener below.
                                mIsGotoChange = true;
                                mChangePosition = position;
                                setCurrentRequestObj();
                            } else if (itemStr.equals("查看大图")) {
                                JumpPageController.goShowImageText(UploadPictureFragment.this, getShowImageBeans(), position, mIsAddEditImageCaption);
                            }
                        }
                    } else {
                        // Cancelling the edit sheet drops any marker left set.
                        cleanCurrentRequestObj();
                    }
                }
            });
            alertView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    // Opens the selection sheet when the edit sheet closes with a replacement
                    // pending.
                    if (mIsGotoChange) {
                        showSelectPhotoDialog();
                    }
                }
            });
            alertView.show();
        }
    }

    /**
     * Does nothing unless the fragment is attached. It sends the list from getImgPaths and the
     * tapped index, and sets mIsGotoEdit and the marker so the returned PHOTO_EDIT event is
     * applied through changeImageInfo.
     */
    public void gotoEdit(int index) {
        if (isAdded()) {
            mIsGotoEdit = true;
            setCurrentRequestObj();
            Intent intent = new Intent(mContext, PhotoProcessActivity.class);
            intent.putStringArrayListExtra("key_data", getImgPaths());
            intent.putExtra("key_index", index);
            startActivity(intent);
        }
    }
    
    /**
     * The instance's toString() is the identity compared in onEventMainThread.
     */
    private void setCurrentRequestObj() {
        currentRequestObj = toString();
    }

    private void cleanCurrentRequestObj() {
        currentRequestObj = null;
    }

    /**
     * Runs on the posting thread at priority 100, because EventBus allows cancelEventDelivery only
     * from POSTING handlers; the list work is handed to the UI thread. Without coexisting
     * instances, the event is cancelled so lower-priority subscribers never receive it.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void onEventMainThread(final PhotoSelectEvent photoSelectEvent) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With several instances sharing one bus, only the instance whose toString() was
                // stored when it started a photo selection or edit consumes the event; the others
                // return here without clearing their own marker.
                if (isMoreInstanceCoexist && !UploadPictureFragment.this.toString().equals(currentRequestObj)) {
                    return;
                }
                // Missing or empty path lists are ignored, but the edit flag and marker are still
                // cleared below. An edit result counts only while mIsGotoEdit is set; every other
                // event, including an edit result without that flag, is treated as newly picked
                // photos and compressed.
                if (photoSelectEvent != null && photoSelectEvent.getPaths() != null && photoSelectEvent.getPaths().size() > 0) {
                    if (photoSelectEvent.getSource() == PhotoSelectEvent.Source.PHOTO_EDIT && mIsGotoEdit) {
                        boolean hasChanged = changeImageInfo(photoSelectEvent.getPaths());
                        if (hasChanged) {
                            if (mUploadPictureAdapter != null) {
                                mUploadPictureAdapter.notifyDataSetChanged();
                            }
                            setUploadState(UPLOAD_STATE_NOT);
                        }
                    } else {
                        resizeImage(photoSelectEvent.getPaths());
                    }
                }
                mIsGotoEdit = false;
                currentRequestObj = null;//消费事件，清除标记
            }
        });
        if (!isMoreInstanceCoexist) {
            EventBus.getDefault().cancelEventDelivery(photoSelectEvent);
        }
    }

    /**
     * Edited paths are applied position by position, and only when the returned list has exactly
     * as many entries as mImgDatas. An entry is taken if it is not an http or https address and
     * differs from the stored path; that item loses its url and part and returns to normal status
     * so it uploads again. For stored [a, b] and returned [a, b2], only item 1 changes.
     */
    private boolean changeImageInfo(List<String> paths) {
        boolean hasChange = false;
        if (paths != null && mImgDatas != null && paths.size() > 0 && paths.size() == mImgDatas.size()) {
            for (int i = 0; i < paths.size(); i++) {
                if (!StringUtils.isHttpOrHttps(paths.get(i)) && !paths.get(i).equals(mImgDatas.get(i).getmImgPath())) {
                    mImgDatas.get(i).setmImgUrl("");
                    mImgDatas.get(i).setmImgUrlPart("");
                    mImgDatas.get(i).setmImgPath(paths.get(i));
                    mImgDatas.get(i).setmUploadStatue(UploadDataBean.STATUS_UPLOAD_NORMAL);
                    hasChange = true;
                }
            }
        }
        return hasChange;
    }

    /**
     * Shows a loading dialog while ImageManager compresses the files to its size and quality
     * limits. On success the dialog closes, and the results are either swapped in at
     * mChangePosition, using only the first file, or appended.
     */
    private void resizeImage(final List<String> paths) {

        showProgressDialog(mContext.getString(R.string.loading));
        ImageManager.getInstance().batchCompression(paths, ImageManager.IMAGE_MAX_SIZE, ImageManager.IMAGE_QUALITY, true,
                new ImageManager.OnBatchCompressionInterface() {
                    @Override
                    public void onSucceed(List<String> fileNames) {
                        dismissProgressDialog();
                        boolean hasChanged;
                        if (mIsGotoChange) {
                            hasChanged = replaceImagePaths(mChangePosition, fileNames.get(0));
                        } else {
                            hasChanged = addImagePaths(fileNames);
                        }

                        // The redraw and the automatic upload happen only if something actually
                        // changed.
                        if (hasChanged && mUploadPictureAdapter != null) {
                            mUploadPictureAdapter.notifyDataSetChanged();
                        }

                        if (hasChanged && mIsInitiativeUpload) {
                            startUpload();
                        }
                    }
                });
    }

    public int getUploadState() {
        return mUploadState;
    }

    /**
     * The listener hears every state, including 308, but 308 is never stored, so getUploadState
     * keeps reporting the upload state. The download listener relies on this to re-announce the
     * stored state once failed downloads recover.
     */
    public int setUploadState(int uploadState) {
        if (mUploadStateListener != null) {
            mUploadStateListener.state(uploadState);
        }
        if (uploadState != 308) {
            mUploadState = uploadState;
        }
        return mUploadState;
    }

    /**
     * Shared by the adapter, which is built over it. Mutations here are followed by setData or a
     * notify call.
     */
    private List<UploadDataBean> mImgDatas = new ArrayList<>();

    private ItemTouchCallback mItemTouchCallback = new ItemTouchCallback() {

        @Override
        public void onDrag(RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder toViewHolder) {
            // A move touching position 0 is refused while the cover is locked. While the grid is
            // below the cap, a move to or from an index past the last photo, which is the add
            // tile, is refused: with 5 photos and a cap of 16, index 5 never moves.
            int srcPosition = srcViewHolder.getAdapterPosition();
            int toPosition = toViewHolder.getAdapterPosition();
            if (mIsProhibitChange && (srcPosition == 0 || toPosition == 0)) {
                return;
            }

            if (mImgDatas.size() < mMaxCount && (srcPosition > mImgDatas.size() - 1 || toPosition > mImgDatas.size() - 1)) {
                return;
            }
            dragSwap(srcPosition, toPosition);

            mUploadPictureAdapter.notifyItemMoved(srcPosition, toPosition);
            // When the front changes, the cover flag goes to the holder now at 0 and is removed
            // from the holder that just left it. If first-delete is forbidden, the close buttons
            // are swapped the same way.
            if (srcPosition == 0 || toPosition == 0) {
                mUploadPictureAdapter.showFlag((UploadPictureAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0), true);
                mUploadPictureAdapter.showFlag((UploadPictureAdapter.ViewHolder) (srcPosition == 0 ? srcViewHolder : toViewHolder), false);

                if (ismIsProhibitFirstDel()) {
                    mUploadPictureAdapter.showClose((UploadPictureAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0),
                            false);
                    mUploadPictureAdapter.showClose((UploadPictureAdapter.ViewHolder) (srcPosition != 0 ? toViewHolder : srcViewHolder), true);
                }
            }
        }
    };

    /**
     * Scrolls so that the item the helper is about to upload comes into view.
     */
    private UploadNextListener mUploadNextListener = new UploadNextListener() {
        @Override
        public void uploadNext(int nextItem) {

            if (mLayoutManager == null) {
                return;
            }

            mLayoutManager.scrollToPosition(nextItem);
        }
    };

    /**
     * Remove then insert: moving 0 to 2 on [a, b, c] gives [b, c, a], the same order that
     * notifyItemMoved shows.
     */
    private void dragSwap(int fromPosition, int toPosition) {
        UploadDataBean srcImgData = mImgDatas.remove(fromPosition);
        mImgDatas.add(toPosition, srcImgData);
    }

    private RecyclerViewAdapter.OnItemClickListener mInternalOnItemClickListener = new RecyclerViewAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Valid positions run from 0 to the photo count, the last one being the add tile. Taps
            // are ignored while an upload is underway.
            if (position < 0 || position > getImgPathSize()) {
                return;
            }
            if (getUploadState() == UPLOAD_STATE_UNDERWAY) {
                return;
            }

            // The add tile exists only below the cap: with 3 photos and a cap of 16, position 3
            // opens the picker sheet and marks this instance as the requester.
            if (getImgPathSize() < mMaxCount && position == getImgPathSize()) {
                // The marker is set only when a photo selection is about to start.
                setCurrentRequestObj();
                showSelectPhotoDialog();
            } else {
                if (mOnItemClickListener != null) {
                    // Even for the external listener, the first photo cannot be tapped while the
                    // cover is locked.
                    if (mIsProhibitChange && position == 0) { //是否禁止第一张图片修改
                        return;
                    }
                    mOnItemClickListener.onItemClick(view, position);
                } else {
                    if (getImgPathDatas() != null && getImgPathDatas().size() > position) {
                        if (getImgPathDatas().get(position) != null) {
                            Log.i("upload", "onGridItemClick***********state = " + getImgPathDatas().get(position).getmUploadStatue());
                        }
                    }

                    Log.i("upload", "onGridItemClick***********state = " + mUploadPictureAdapter.getItemCount());
                    // A photo that has not downloaded is redrawn through onRefreshByPosition, a
                    // failed upload is retried on its own, and any other photo opens the edit
                    // sheet.
                    if (!getImgPathDatas().get(position).isDownload()) {
                        onRefreshByPosition(position);
                    } else if (getImgPathDatas().get(position).getmUploadStatue() == UploadDataBean.STATUS_UPLOAD_FAIL) {
                        startUploadByPosition(position);
                    } else {
                        showEditDialog(position);
                    }
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
            // Long presses are forwarded for photos but never for the add tile.
            if (getImgPathSize() >= mMaxCount || position != getImgPathSize()) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(view, position);
                }
            }
        }
    };


    private UploadFinishListener mInternalUploadFinishCountListener = new UploadFinishListener() {
        @Override
        public void start() {
            if (mUploadFinishListener != null) {
                mUploadFinishListener.start();
            }
        }

        @Override
        public void finish(List<UploadDataBean> data, int result) {
            // Any positive result marks the batch as failed; zero or less counts as success.
            if (result > 0) {

                setUploadState(UPLOAD_STATE_FAIL);
            } else {
                setUploadState(UPLOAD_STATE_SUCCESS);
            }

            // The adapter leaves uploading mode before the external listener hears the result.
            setAdapterUploadState(false);
            if (mUploadFinishListener != null) {
                mUploadFinishListener.finish(data, result);
            }
        }

        @Override
        public void progress(int percent, int finishCount) {
            if (mUploadFinishListener != null) {
                mUploadFinishListener.progress(percent, finishCount);
            }
        }
    };

    private UploadDataChangeListener mInternalUploadDataChangeListener = new UploadDataChangeListener() {
        @Override
        public void onCount(int count) {

            // When the adapter reports an empty list, the state resets to not-uploaded before the
            // count is forwarded.
            if (count == 0) {
                setUploadState(UPLOAD_STATE_NOT);
            }
            if (mUploadDataChangeListener != null) {
                mUploadDataChangeListener.onCount(count);
            }
        }
    };

    public void setIsPhotographGuide(boolean isPhotographGuide) {
        this.isPhotographGuide = isPhotographGuide;
    }

    public void setIsShowGuide(boolean isShowGuide) {
        this.isShowGuide = isShowGuide;
    }

    /**
     * 设置是否主动上传
     *
     * @param initiativeUpload
     */
    public void setIsInitiativeUpload(boolean initiativeUpload) {
        mIsInitiativeUpload = initiativeUpload;
    }

    public void setmDefaultResId(int resId) {
        this.mDefaultResId = resId;
    }

    /**
     * 是否支持拖动
     *
     * @param isDrag
     */
    public void setIsSupportGrag(boolean isDrag) {
        // Read only in initRecycler, so it must be set before the fragment builds its grid.
        mIsDrag = isDrag;
    }

    public void setItemWandH(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    /**
     * 外部设置是否支持编辑
     *
     * @param isEdit
     */
    public void setIsSupportEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * 外部设置是否支持设置封面
     *
     * @param isCover
     */
    public void setIsSupportCover(boolean isCover) {
        this.isCover = isCover;
    }

    /**
     * 外部设置是否支持更换图片
     *
     * @param isChange
     */
    public void setIsSupportChange(boolean isChange) {
        this.isChange = isChange;
    }

    /**
     * 外部设置是否禁止修改封面（第一张图片） true禁止
     */
    public void setIsSupportCoverProhibitChange(boolean isCover) {
        // Read both by the adapter, through initRecycler, and directly by the menu, click and drag
        // logic.
        this.mIsProhibitChange = isCover;
    }

    public void setUploadFinishListener(UploadFinishListener listener) {
        mUploadFinishListener = listener;
    }

    public void setmUploadStateListener(UploadStateListener listener) {
        this.mUploadStateListener = listener;
    }

    public void setUploadPicSelectListener(UploadPicSelectListener listener) {
        this.mUploadPicSelectListener = listener;
    }

    public void onRefreshAll() {
        if (mUploadPictureAdapter != null) {
            mUploadPictureAdapter.notifyDataSetChanged();
        }
    }

    private void onRefreshByPosition(int position) {
        if (mUploadPictureAdapter != null) {
            mUploadPictureAdapter.notifyItemChanged(position);
        }
    }

    private UploadPictureAdapter.DownlaodResultListener nDownlaodResultListener = new UploadPictureAdapter.DownlaodResultListener() {

        @Override
        public void suc(String path) {
            // On success the path leaves the failure list. Once no failures remain, the stored
            // state is re-sent so the listener no longer shows the not-downloaded state.
            if (mDownloasFail.contains(path)) {
                mDownloasFail.remove(path);
            }
            if (mDownloasFail.isEmpty()) {
                setUploadState(mUploadState);
            }
        }

        @Override
        public void fail(String path) {
            // Each failing path is recorded once; the listener is told 308 while mUploadState
            // keeps its value.
            if (!mDownloasFail.contains(path)) {
                mDownloasFail.add(path);
            }
            setUploadState(UPLOAD_STATE_UNDOWNLOAD);
        }
    };

    /**
     * Switched on by startUpload and off by the finish listener.
     */
    private void setAdapterUploadState(boolean isUpload) {
        if (mUploadPictureAdapter != null) {
            mUploadPictureAdapter.setUploading(isUpload);
        }
    }

    public boolean ismIsProhibitFirstDel() {
        return mIsProhibitFirstDel;
    }

    public void setmIsProhibitFirstDel(boolean mIsProhibitFirstDel) {
        this.mIsProhibitFirstDel = mIsProhibitFirstDel;
    }

    private List<String> mDownloasFail = new ArrayList<>();

    private void showProgressDialog(String msg) {
        DialogUtils.showLoadingDialog(getContext(), msg, true);
        LogUtil.d("loaging" , "1");
    }

    private void dismissProgressDialog() {
        // Hiding uses the same DialogUtils call with false.
        DialogUtils.showLoadingDialog(getContext() , null , false);
        LogUtil.d("loaging" , "2");
    }

    private UpLoadImageHepler.UploadListener_ext mUploadListener_ext = new UpLoadImageHepler.UploadListener_ext() {

        @Override
        public void start() {
            LogUtil.i("upload", "start-----" + Thread.currentThread().getName());
            onRefreshAll();
        }

        @Override
        public void uploadSuc(int position) {
            // Each callback sets the status on the adapter's item at the reported position and
            // redraws only that row.
            mUploadPictureAdapter.getItem(position).setmUploadStatue(UploadDataBean.STATUS_UPLOAD_SUC);
            LogUtil.i("upload", "uploadSuc-----" + Thread.currentThread().getName());
            onRefreshByPosition(position);
        }

        @Override
        public void uploadFail(int position) {
            mUploadPictureAdapter.getItem(position).setmUploadStatue(UploadDataBean.STATUS_UPLOAD_FAIL);
            LogUtil.i("upload", "uploadFail-----" + Thread.currentThread().getName());
            onRefreshByPosition(position);
        }

        @Override
        public void uploadProgress(int position, int progress) {
            UploadDataBean bean = mUploadPictureAdapter.getItem(position);
            // Any progress report also marks the item as uploading.
            bean.setmUploadStatue(UploadDataBean.STATUS_UPLOAD_UPLOADING);
            bean.setmProgress(progress);
            LogUtil.i("upload", "uploadProgress-----" + progress);
            onRefreshByPosition(position);
        }
    };

    public void setUploadUrl(String uploadUrl) {
        this.mUploadUrl = uploadUrl;
    }

    /**
     * Only asks the helper to cancel; it does not itself change mUploadState or the adapter's
     * uploading mode.
     */
    public void cancelUpload() {
        if (mUpLoadImageHepler != null) {
            mUpLoadImageHepler.cancel();
        }
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isDialogDelete() {
        return isDialogDelete;
    }

    public void setDialogDelete(boolean dialogDelete) {
        isDialogDelete = dialogDelete;
    }

    /**
     * Decides both the marker check and whether events are cancelled in onEventMainThread.
     */
    public void setIsMoreInstanceCoexist(boolean isMoreInstanceCoexist) {
        this.isMoreInstanceCoexist = isMoreInstanceCoexist;
    }

    public void setIsAddEditImageCaption(boolean isAddEditImageCaption) {
        mIsAddEditImageCaption = isAddEditImageCaption;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Copies captions edited in the viewer back onto the photos, and needs caption mode, an OK
        // result and non-empty lists. Captions from mShowImageBeans are keyed by url. Each bean
        // takes the caption matching its local path first, else its url. Empty captions are
        // skipped, so they never overwrite an existing caption.
        if (resultCode == Activity.RESULT_OK && mIsAddEditImageCaption && !ATCEmptyUtil.isEmpty(mShowImageBeans)
                && !ATCEmptyUtil.isEmpty(mImgDatas)) {
            Map<String, String> map = new HashMap<>();
            for (ShowImageBean bean : mShowImageBeans) {
                if (bean != null && !ATCEmptyUtil.isEmpty(bean.describe)) {
                    map.put(bean.url, bean.describe);
                }
            }
            for (UploadDataBean bean : mImgDatas) {
                if (bean != null) {
                    if (map.get(bean.getmImgPath()) != null) {
                        bean.setImageCaption(map.get(bean.getmImgPath()));
                    } else if (map.get(bean.getmImgUrl()) != null) {
                        bean.setImageCaption(map.get(bean.getmImgUrl()));
                    }
                }
            }
            mUploadPictureAdapter.notifyDataSetChanged();
        }
    }
}
