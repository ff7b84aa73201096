/*
 * Shows an action-sheet for picking photos (delete, camera or album) and routes each choice to a
 * car camera screen, the system camera, a driving-licence camera route or a photo picker, all
 * behind runtime permission checks. Settings come from the nested Builder, whose create() builds
 * the manager, and the manager registers itself on the default EventBus when it is built. Photos
 * taken with the system camera come back through onActivityResult, which posts a PhotoSelectEvent.
 * That event, like any other PhotoSelectEvent, reaches onEventMainThread, where the paths are
 * compressed and handed to the SelectPicPathListener as UploadDataBean items. The instance stays
 * registered until unregisterEventBus is called.
 */
package com.melrilio.autotradercloud.uploadpic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.calbedor.usedcar.photo.camera.CameraActivity;
import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;
import com.melrilio.atclibrary.event.PhotoSelectEvent;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.manager.ImageManager;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.uploadpic.util.UploadPicUtil;
import com.melrilio.autotradercloud.util.ImageUtil;
import com.melrilio.autotradercloud.widget.alertview.AlertView;
import com.melrilio.autotradercloud.widget.alertview.OnItemClickListener;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.navigator.OcrNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadPicManager {
    /**
     * Request code for the system camera; onActivityResult matches it through the literal 100.
     */
    private static final int SELECT_PIC_BY_TACK_PHOTO = 100;

    /**
     * Shared settings read by every flow; replaced by a default Builder if null when the dialog is
     * shown.
     */
    private Builder mBuilder;


    public UploadPicManager(final Builder builder) {
        mBuilder = builder;
        // Registering here means a PhotoSelectEvent posted at any time after construction is
        // handled by this instance.
        registerEventBus();
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    public void showSelectPhotoDialog(BaseFragment fragment) {
        // Guards against a detached or finishing host before the dialog needs its Activity for
        // strings and display.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            showSelectPhotoDialog(null, fragment);
        }
    }

    public void showSelectPhotoDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            showSelectPhotoDialog(activity, null);
        }
    }

    /**
     * Exactly one of activity and fragment is non-null; the original pair is passed on so that
     * each launcher can start activities from the correct host.
     */
    private void showSelectPhotoDialog(final Activity activity, final BaseFragment fragment) {

        final Activity finalActivity;
        if(activity==null){
            finalActivity = fragment.getActivity();
        }else {
            finalActivity = activity;
        }

        if (mBuilder == null) {
            mBuilder = new Builder();
        }

        String[] otherButtons;
        // Button order decides the click positions: without delete, 0 is camera and 1 is album;
        // with delete, 0 is delete, 1 is camera and 2 is album.
        if (!mBuilder.isShowDel) {
            otherButtons = new String[]{finalActivity.getString(R.string.publishcar_photo_select_camera), finalActivity.getString(R.string.publishcar_photo_select_album)};
        } else {
            otherButtons = new String[]{finalActivity.getString(R.string.cardetail_delete), finalActivity.getString(R.string.publishcar_photo_select_camera), finalActivity.getString(R.string.publishcar_photo_select_album)};
        }

        String title = null;
        if (mBuilder.isCarImg) {
            title = finalActivity.getString(R.string.publishcar_photo_select_title);
        }

       final AlertView alertView = new AlertView(title, null, finalActivity.getString(R.string.cancel), null, otherButtons, finalActivity, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Positions are mapped back to actions by checking isShowDel again, so this switch
                // must stay in step with the button arrays built above.
                switch (position) {
                    case 0:
                        if (!mBuilder.isShowDel) {
                            startCamera(activity,fragment);
                        } else {
                            if (mBuilder != null && mBuilder.mDeletePicListener != null) {
                                mBuilder.mDeletePicListener.del();
                            }
                        }
                        break;
                    case 1:
                        if (!mBuilder.isShowDel) {
                            gotoAlbum(activity,fragment);
                        }else {
                            startCamera(activity,fragment);
                        }
                        break;
                    case 2:
                            gotoAlbum(activity,fragment);
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * POSTING delivers on the poster's thread, so the handler switches to the UI thread itself;
     * priority 10 makes it run before lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.POSTING)
    public void onEventMainThread(final PhotoSelectEvent photoSelectEvent) {
        // Events are ignored unless the Builder context is an Activity, because runOnUiThread and
        // the loading dialog need one.
        if (mBuilder.context!=null&&mBuilder.context instanceof Activity) {
            ((Activity) mBuilder.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null or empty path lists are dropped, so no compression or listener call
                    // happens for them.
                    if(photoSelectEvent != null && photoSelectEvent.getPaths() != null && photoSelectEvent.getPaths().size() > 0) {
                        resizeImage(photoSelectEvent.getPaths());
                    }
                }
            });
        }
    }

    /**
     * Shows a loading dialog, compresses all paths with the shared ImageManager limits, then on
     * success hides the dialog, shows a toast and converts the new paths into UploadDataBean items
     * for the listener.
     */
    private void resizeImage(List<String> paths) {
        DialogUtils.showLoadingDialog(mBuilder.getContext(), "图片处理中", true);
        ImageManager.getInstance().batchCompression(paths, ImageManager.IMAGE_MAX_SIZE, ImageManager.IMAGE_QUALITY, true, new ImageManager.OnBatchCompressionInterface() {
            @Override
            public void onSucceed(List<String> pathList) {
                DialogUtils.showLoadingDialog(mBuilder.getContext(), "图片处理中", false);
                ToastUtil.show("处理完成", ToastUtil.Type.SUCCESS);
                if (mBuilder != null && mBuilder.mSelectPicPathListener != null) {
                    mBuilder.mSelectPicPathListener.result(UploadPicUtil.pathToBean(pathList));
                }
            }
        });
    }

    private void startCamera(Activity activity,BaseFragment fragment) {
        // A camera type that matches no case starts nothing.
        switch (mBuilder.getCameraType()) {
            case CameraType.CAR:
                startCarCameraActivity(activity,fragment);
                break;
            case CameraType.SYSTEM:
                startSystemCamera(activity,fragment);
                break;
            case CameraType.DRIVING_LICENSE:
                startDrivingLicenseCamera(activity,fragment);
                break;
        }
    }
    /**
     * 跳拍照界面
     */
    private void startCarCameraActivity(Activity activity,BaseFragment fragment) {
       final Activity finalActivity;
        if(activity!=null){
            finalActivity = activity;
        }else {
            finalActivity = fragment.getActivity();
        }
        PermissionsCheckerUtil.requestCameraPermission(finalActivity, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(finalActivity, CameraActivity.class);
                CameraActivity.Builder builder = new CameraActivity.Builder();
                // Remaining slots: one when replacing a single photo, otherwise the limit minus
                // what is already uploaded, for example 9 − 3 = 6.
                builder.setPhotoCount(mBuilder.mIsGotoChange ? 1 : mBuilder.mMaxCount - mBuilder.mUploadedCount);
                builder.setShowGuide(mBuilder.isShowGuide);
                builder.setShowPhotographSample(mBuilder.isPhotographGuide);
                builder.setEditPhotoActivity(mBuilder.isEdit);
                intent.putExtra("Extra_Builder", builder);
                if(activity!=null) {
                    // Request code 0 is not handled by onActivityResult, which only reacts to 100.
                    activity.startActivityForResult(intent, 0);
                }else {
                    fragment.startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onDenied(String permission) {
                ToastUtil.show(R.string.permission_refuse);
            }
        });

    }

    /**
     * 驾驶证拍照
     */
    private void startDrivingLicenseCamera(final Activity activity,BaseFragment fragment) {
        PermissionsCheckerUtil.requestCameraPermission(activity==null?fragment.getActivity():activity, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                // Launched through the router with a slide-in transition and no request code, so
                // no result reaches onActivityResult.
                UCRouter.getRouter().create(OcrNavigator.class).toDrivingLicenseCamera().startActivity().withTransition(R.anim.abc_slide_in_bottom,R
                        .anim.layout_no_move);
            }

            @Override
            public void onDenied(String permission) {
                ToastUtil.show(R.string.permission_refuse);
            }
        });

    }

    /**
     * Output target of the last system-camera launch; set before the camera starts and read, then
     * cleared, in onActivityResult.
     */
    private Uri photoUri;

    /**
     * 拍照
     */
    private void startSystemCamera(Activity activity,BaseFragment fragment) {
        final Activity finalActivity;
        if(activity!=null){
            finalActivity = activity;
        }else {
            finalActivity = fragment.getActivity();
        }
        PermissionsCheckerUtil.requestCameraPermission(finalActivity, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                // The name is built from Date.toString(), so two shots within the same second
                // produce the same file name.
                String fileName = "IMG_" + new Date() + ".jpg";
                // The app image folder is created on demand so the camera has a place to write the
                // file.
                File folder = new File(FilePathUtil.getFilePath("sd_root_app", "image"));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String fileFullName = folder.getAbsolutePath() + File.separator + fileName;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, fileFullName);
                    photoUri = finalActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    photoUri = Uri.fromFile(new File(fileFullName));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                if(activity!=null) {
                    activity.startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
                }else{
                    fragment.startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
                }
            }

            @Override
            public void onDenied(String permission) {
                ToastUtil.show(R.string.permission_refuse);
            }
        });


    }

    private void gotoAlbum(Activity activity,BaseFragment fragment) {
        final Activity finalActivity;
        if(activity!=null){
            finalActivity = activity;
        }else {
            finalActivity = fragment.getActivity();
        }
        PermissionsCheckerUtil.requestReadExtenalStoragePermission(finalActivity, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(finalActivity, PhotoPickerActivity.class);
                // Same count rule as the car camera: one when replacing, otherwise the limit minus
                // the uploaded count.
                intent.putExtra("MAX_COUNT", mBuilder.mIsGotoChange ? 1 : mBuilder.mMaxCount - mBuilder.mUploadedCount);
                intent.putExtra("SHOW_CAMERA", false);
                intent.putExtra("edit_needed", mBuilder.isEdit);
                if(activity!=null){
                    // Started without a request code, so selections do not return through
                    // onActivityResult; in this class results arrive only as a PhotoSelectEvent
                    // handled by onEventMainThread.
                    activity.startActivity(intent);
                }else {
                    fragment.startActivity(intent);
                }
            }

            @Override
            public void onDenied(String permission) {
                ToastUtil.show(R.string.permission_refuse);
            }
        });

    }

    public void registerEventBus() {
        // The check makes repeated calls harmless; EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Must be forwarded from the host's onActivityResult, because the camera was started from that
     * host and not from this class.
     */
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Turns the saved camera URI into a file path and posts it as a CAMERA_ADD
                    // event, which goes back through onEventMainThread for compression and
                    // delivery.
                    if (photoUri != null) {
                        String filePath = ImageUtil.getRealFilePath(activity, photoUri);
                        if (filePath != null) {
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(filePath);
                            PhotoSelectEvent event = new PhotoSelectEvent(PhotoSelectEvent.Source.CAMERA_ADD);
                            event.setPaths(paths);
                            EventBus.getDefault().post(event);
                        }
                    }
                    // Cleared even when no path could be resolved; on a cancelled shot (not
                    // RESULT_OK) the old URI is left as it is.
                    photoUri = null;
            }
        }
    }

    public static class Builder {
        private SelectPicPathListener mSelectPicPathListener;
        private DeletePicListener mDeletePicListener;
        /**
         * When true, both the camera and the picker are limited to a single photo.
         */
        private boolean mIsGotoChange;
        /**
         * Used for the loading dialog and the UI-thread switch; event handling only works when it
         * is an Activity.
         */
        private Context context;
        private
        @CameraType
        int mCameraType;
        private boolean isEdit;
        private boolean isShowGuide;
        private boolean isPhotographGuide;
        //最大限制值（包括已上传已和当前加入的）
        private int mMaxCount;
        //已上传的图片数量
        private int mUploadedCount;
        private boolean isShowDel;//显示删除
        private boolean isCarImg;//是否是车辆信息图片

        public Builder setEdit(boolean edit) {
            isEdit = edit;
            return this;
        }

        public Builder setmIsGotoChange(boolean mIsGotoChange) {
            this.mIsGotoChange = mIsGotoChange;
            return this;
        }

        public Builder setShowGuide(boolean showGuide) {
            isShowGuide = showGuide;
            return this;
        }

        public Builder setPhotographGuide(boolean photographGuide) {
            isPhotographGuide = photographGuide;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            mMaxCount = maxCount;
            return this;
        }

        public Builder setmUploadedCount(int mUploadedCount) {
            this.mUploadedCount = mUploadedCount;
            return this;
        }

        public Builder setSelectPicPathListener(SelectPicPathListener selectPicPathListener) {
            mSelectPicPathListener = selectPicPathListener;
            return this;
        }

        public Builder setmDeletePicListener(DeletePicListener deletePicListener) {
            mDeletePicListener = deletePicListener;
            return this;
        }

        public Builder setShowDel(boolean showDel) {
            isShowDel = showDel;
            return this;
        }

        public Builder setCarImg(boolean carImg) {
            isCarImg = carImg;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCameraType(@CameraType int mCameraType) {
            this.mCameraType = mCameraType;
            return this;
        }

        @CameraType
        public int getCameraType() {
            return mCameraType;
        }

        /**
         * Building the manager registers it on the EventBus straight away.
         */
        public UploadPicManager create() {
            return new UploadPicManager(this);
        }
    }

    /**
     * Called when the delete item, shown only with setShowDel(true), is tapped.
     */
    public interface DeletePicListener {
        void del();
    }

    /**
     * Receives the compressed photos, one UploadDataBean per resulting path.
     */
    public interface SelectPicPathListener {
        void result(List<UploadDataBean> pathList);
    }
}
