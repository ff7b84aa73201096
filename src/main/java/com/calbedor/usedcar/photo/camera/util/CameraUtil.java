/*
 * CameraUtil builds two full-screen, untitled dialogs on the stored context and holds a comparator
 * for camera preview or picture sizes. showGuide shows one guide image after another on each tap,
 * then closes and reports the dismissal to the given listener. showTip lays out sample photos in a
 * three-column grid; tapping one closes the dialog and passes its position on to the caller. The
 * comparator orders Camera.Size values by pixel area, largest first.
 */
package com.calbedor.usedcar.photo.camera.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.camera.CameraBAdapter;
import com.calbedor.usedcar.photo.camera.CameraModel;

import java.util.Comparator;

public class CameraUtil {

    public Context mContext;

    public CameraUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 照相帮助
     * @param lis
     */
    public void showGuide(DialogInterface.OnDismissListener lis) {
        final Dialog tipsDialog = new Dialog(mContext,
                R.style.camera_dialog_bottom_style);
        tipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        Window window = tipsDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏显示
        tipsDialog.setCancelable(true);
        // The back key can close the dialog, but taps outside it cannot.
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setContentView(R.layout.photo_guide);

        final ImageView imageView = (ImageView) tipsDialog
                .findViewById(R.id.guide_img);
        // The shown index is kept in the view's tag and starts at 0, so getGuideData must hold at
        // least one resource.
        imageView.setBackgroundResource(CameraModel.getGuideData()[0]);
        imageView.setTag(0);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap moves one image forward until the last index; a tap on the last image
                // dismisses. With three images the tag goes 0, then 1, then 2, and the third tap
                // closes the dialog.
                if (v.getTag() instanceof Integer
                        && (int) v.getTag() < CameraModel.getGuideData().length - 1) {
                    int index = (int) v.getTag() + 1;
                    imageView
                            .setBackgroundResource(CameraModel.getGuideData()[index]);
                    imageView.setTag(index);
                } else {
                    tipsDialog.dismiss();
                }
            }
        });

        // The listener fires on any dismissal, including the back key, not only after the last
        // image.
        tipsDialog.setOnDismissListener(lis);
        tipsDialog.show();

    }

    /**
     * 拍照示例提示
     *
     * @param cameraBInterface
     */
    public void showTip(final CameraBAdapter.CameraBInterface cameraBInterface) {
        final Dialog tipsDialog = new Dialog(mContext,
                R.style.camera_dialog_bottom_style);
        tipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        Window window = tipsDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏显示
        tipsDialog.setCancelable(true);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setContentView(R.layout.ab_activity_camera_tip);

        tipsDialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsDialog != null) {
                    tipsDialog.dismiss();
                }
            }
        });

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Ten density-independent pixels converted to pixels; three columns leave four gaps across
        // the width. With width 1080 and density 3, padding is 30, item width is (1080 - 120) / 3
        // = 320 and item height is 240, a 4:3 tile.
        final int ps_padding = (int) (10.0F * dm.density);
        final int itemWidth = (dm.widthPixels - ps_padding * 4) / 3;
        final int itemHeight = itemWidth * 3 / 4;
        RecyclerView recyclerView = (RecyclerView) tipsDialog.findViewById(R.id.camera_tip_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                // Every grid cell gets the padding on its left, right and top, and none below.
                outRect.right = ps_padding;
                outRect.left = ps_padding;
                outRect.top = ps_padding;
                outRect.bottom = 0;
            }
        });
        CameraBAdapter adapter = new CameraBAdapter(mContext, CameraModel.getPhotographSampleData(), itemWidth, itemHeight);
        adapter.setCameraBInterface(new CameraBAdapter.CameraBInterface() {
            @Override
            public void onClick(int position) {
                if (tipsDialog != null) {
                    // The dialog closes before the caller's callback runs, so the caller acts with
                    // the grid already gone.
                    tipsDialog.dismiss();
                }
                // The position is the adapter index of the tapped sample.
                cameraBInterface.onClick(position);
            }
        });
        recyclerView.setAdapter(adapter);
        tipsDialog.show();
    }

    public Comparator cameraSizeComparator = new Comparator<Camera.Size>() {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Area as width times height, in int.
            int ls = lhs.height * lhs.width;
            int rs = rhs.height * rhs.width;
            // A larger area returns -1, so it sorts first. For 1920x1080 against 1280x720 the
            // result is -1; equal areas give 0 and keep no set order.
            if (rs < ls) {
                return -1;
            } else if (rs > ls) {
                return 1;
            } else {
                return 0;
            }
        }
    };



}
