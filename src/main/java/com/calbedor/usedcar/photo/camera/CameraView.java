/*
 * Builds and drives the car-photo camera screen: it inflates a layout, sizes six stacked
 * full-width bands (A to F) from the screen metrics, and forwards button taps to a
 * CameraViewInterface controller. The constructor only inflates and reads metrics, so initView
 * must run before any other method that touches views, because it looks up views, computes band
 * sizes, creates both adapters and applies the first sample. The selected sample index decides
 * which guide overlay (image or hint text) band C shows. The sample button's text doubles as the
 * show/hide state. Captured photo paths are collected in the E adapter and handed back on finish.
 */
package com.calbedor.usedcar.photo.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;

import java.util.ArrayList;

/**
 * 相机布局
 */
public class CameraView implements View.OnClickListener {

    /***
     * Camare功能接口
     */
    public interface CameraViewInterface {
        /**
         * 拍照
         */
        public void takePicture();

        /**
         * 点击了灯光按钮
         */
        public void clickLampView();

        /**
         * 灯光自动
         */
        public void cameraLampAuto();

        /**
         * 灯光开
         */
        public void cameraLampOpen();

        /**
         * 灯光关
         */
        public void cameraLampClose();

        /**
         * 相机切换（包括：前置和后置）
         */
        public void cameraSwitch();

        /***
         * 完成拍照
         */
        public void clickFinish(ArrayList<String> paths);

        /***
         * 返回
         */
        public void clickBack();
    }

    private Context mContext;
    private View rootView;

    /**
     * May stay null; every forwarding branch in onClick checks it, so taps then do nothing apart
     * from local UI changes.
     */
    private CameraViewInterface mController = null;
    //----------------------相片区域布局比例----------------------
    private float photo_crop_h_scale = 0f;
    //----------------------相片区域布局比例----------------------

    //----------------------控件-----------------------------------------------------------start
    private TextView mTVCameraLampAuto, mTVCameraLampOpen, mTVCameraLampClose;
    private ImageView mIvCameraLamp, mIvCameraSwitch;
    private View mVFocusIndex, mVCameraLamp;
    private SurfaceView mSurfaceView;
    private RecyclerView mBRecyclerView, mERecyclerView;
    private CameraBAdapter mBAdapter;
    private CameraEAdapter mEAdapter;

    private TextView mTvPhotographSample, mTvC;
    private RelativeLayout mRlC;
    private CameraBAdapter mPhotographSampleAdapter;

    //----------------------控件-----------------------------------------------------------end

    //-----------------------屏幕信息-----------------------------------
    private int screenWidth = 0;
    /**
     * Screen metrics are read once in the constructor and are not refreshed. All band sizes in
     * calculateWithAndHeight derive from them.
     */
    private int screenHeight = 0;
    private float density = 0;
    //----------------------参数----------------------------------------
    //当前选中的示例图片
    private int mSampleIndex = 0;

    /**
     * 初始化
     */
    public CameraView(Context context, CameraViewInterface controller) {
        // Views are not looked up here; getSurfaceView, getFocusIndex and the UI setters return
        // null or throw until initView has run.
        this.mContext = context;
        this.mController = controller;
        //加载布局
        this.rootView = LayoutInflater.from(mContext).inflate(R.layout.ab_activity_camera, null);
        //屏幕的宽度、高度和密度
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Pixel size of the display in its orientation at construction time, e.g. 1080 by 1920
        // with density 3 on a portrait phone.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    /***
     * 获取布局
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * camera 预览窗口
     */
    public SurfaceView getSurfaceView() {
        // Null until initView has run.
        return mSurfaceView;
    }

    public View getFocusIndex() {
        return mVFocusIndex;
    }

    /**
     * 相片区域布局比例
     */
    public float getPhotoCropHScale() {
        // Stays 0 until initView runs; afterwards it is the height of bands A plus B over the
        // screen height, i.e. where the photo band C begins as a fraction of the screen.
        return photo_crop_h_scale;
    }

    /***
     * 初始化布局
     */
    public void initView() {
        // Views must be found before calculateWithAndHeight, which sets adapters on mBRecyclerView
        // and mERecyclerView; setSelectSamplePosition at the end needs mRlC, mTvC and mBAdapter.
        mIvCameraLamp = (ImageView) findView(R.id.flashBtn);
        mIvCameraSwitch = (ImageView) findView(R.id.change);
        mVFocusIndex = findView(R.id.focus_index);
        mSurfaceView = (SurfaceView) findView(R.id.surfaceView);
        mBRecyclerView = (RecyclerView) findView(R.id.camera_rl_b_recycler);
        mERecyclerView = (RecyclerView) findView(R.id.camera_rl_e_recycler);
        mTvPhotographSample = (TextView) findView(R.id.camera_tv_sample);

        mVCameraLamp = findView(R.id.camera_ll_lamp);
        mTVCameraLampAuto = (TextView) findView(R.id.camera_tv_lamp_auto);
        mTVCameraLampOpen = (TextView) findView(R.id.camera_tv_lamp_open);
        mTVCameraLampClose = (TextView) findView(R.id.camera_tv_lamp_close);
        mTvC = (TextView) findView(R.id.camera_tv_c);
        mRlC = (RelativeLayout) findView(R.id.camera_rl_c);

        calculateWithAndHeight();

        // Each id is resolved under the root view; an id missing from the layout makes findView
        // return null and the listener call throw.
        setOnClickListener(R.id.takepicture, R.id.camera_tv_sample, R.id.flashBtn, R.id.camera_tv_lamp_auto, R.id.camera_tv_lamp_open, R.id.camera_tv_lamp_close, R.id.change, R.id.next, R.id.back);

        // mSampleIndex starts at 0, so the first sample is selected and the B list is shown on
        // open.
        setSelectSamplePosition(mSampleIndex);
    }

    /**
     * Only valid after initView, since mTvPhotographSample is null before it.
     */
    public void setHidePhotographSampleButton(boolean isHide) {
        if (isHide) {
            mTvPhotographSample.setVisibility(View.GONE);
        } else {
            mTvPhotographSample.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 适配
     */
    private void calculateWithAndHeight() {
        //计算高度
        //C区域的高度
        int ch = screenWidth * 3 / 4;
        //A区域高度
        int ah = (int) (density * 45);
        //F区域高度
        int fh = 2 * ah;
        //E区域高度
        int eh = ah * 5 / 3;
        //B区域高度
        int bh = (screenHeight - ch - ah - eh - fh) / 2;
        //D区域高度
        int dh = bh;
        // When the two free bands would be shorter than E, the free space is split 2:1 instead of
        // evenly; e.g. 1080x1800 at density 3 leaves 1800-810-135-225-270 = 360, so bh would be
        // 180 < 225, giving dh 120 and bh 240.
        if (bh < eh) {
            dh = (screenHeight - ch - ah - eh - fh) / 3;
            bh = dh * 2;
        }

        // E.g. on 1080x1920 at density 3: ah 135, bh (1920-810-135-225-270)/2 = 240, so the scale
        // is 375/1920 ≈ 0.195.
        photo_crop_h_scale = (float) (ah + bh) / screenHeight;
        // Builds one debug line of all computed sizes and prints it to standard output; the
        // B-visibility part always reads true.
        String config = "w:" + screenWidth + "  h:" + screenHeight + "  density:" + density;
        String ahs = "\nah:" + ah;
        String bhs = "\tbh:" + bh;
        String chs = "\tch:" + ch;
        String dhs = "\tdh:" + dh;
        String ehs = "\teh:" + eh;
        String fhs = "\tfh:" + fh;
        String photo_crop_h_scales = "\tphoto_crop_h_scale:" + photo_crop_h_scale;
        String bMrlVisible = "\t是否显示B模块内容:" + true;
        System.out.println("hcp_camera->" + config + ahs + bhs + chs + dhs + ehs + fhs + photo_crop_h_scales + bMrlVisible);

        // setOnClickListener makes a view clickable even with a null listener, so taps on these
        // bands are handled there instead of falling through to views underneath.
        View bandView = findView(R.id.camera_rl_a);
        bandView.setOnClickListener(null);
        bandView = findView(R.id.camera_rl_b);
        bandView.setOnClickListener(null);
        bandView = findView(R.id.camera_rl_d);
        bandView.setOnClickListener(null);
        bandView = findView(R.id.camera_rl_e);
        bandView.setOnClickListener(null);
        bandView = findView(R.id.camera_rl_f);
        bandView.setOnClickListener(null);

        // The existing LayoutParams objects are changed in place, with no setLayoutParams call, so
        // the new sizes take effect on the next layout pass.
        View tmpView = findView(R.id.camera_rl_a);
        ViewGroup.LayoutParams params = tmpView.getLayoutParams();
        params.width = screenWidth;
        params.height = ah;

        tmpView = findView(R.id.camera_rl_b);
        params = tmpView.getLayoutParams();
        params.width = screenWidth;
        params.height = bh;

        tmpView = findView(R.id.camera_rl_c);
        params = tmpView.getLayoutParams();
        params.width = screenWidth;
        params.height = ch;

        tmpView = findView(R.id.camera_rl_d);
        params = tmpView.getLayoutParams();
        params.width = screenWidth;
        params.height = dh;

        tmpView = findView(R.id.camera_rl_e);
        params = tmpView.getLayoutParams();
        params.width = screenWidth;
        params.height = eh;

        tmpView = findView(R.id.camera_rl_f);
        params = tmpView.getLayoutParams();
        params.width = screenWidth;
        params.height = fh;


        // The capture button is a square of 5/9 of band F; with fh 270 it is 150 px per side.
        int ivTakePictureW = fh * 5 / 9;
        tmpView = findView(R.id.takepicture);
        params = tmpView.getLayoutParams();
        params.width = ivTakePictureW;
        params.height = ivTakePictureW;

        // 10 dp used both as B's left padding and as the gap after each B item, so the first item
        // is inset like the others.
        final int ps_padding = (int) (10 * density);
        findView(R.id.camera_rl_b).setPadding(ps_padding, 0, 0, 0);
        // Sample thumbnails are 4:3 landscape and fill the band height minus padding; with bh 240
        // and padding 30 the item is 280 wide by 210 tall.
        int bItemW = (bh - ps_padding) * 4 / 3;
        // cameraBInterface is a field initializer, so it is already set when it is passed here;
        // taps on a sample go back through it to setSelectSamplePosition.
        mBAdapter = new CameraBAdapter(mContext, CameraModel.getPhotographSampleData(), bItemW, bh - ps_padding);
        mBAdapter.setCameraBInterface(cameraBInterface);
        LinearLayoutManager bLinearLayoutManager = new LinearLayoutManager(mContext);
        bLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBRecyclerView.setLayoutManager(bLinearLayoutManager);
        // Adds ps_padding to the right of every item, spacing samples apart and leaving a gap
        // after the last.
        mBRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = ps_padding;
            }
        });
        mBRecyclerView.setAdapter(mBAdapter);

        // E thumbnails follow the same 4:3 rule without an item decoration; with eh 225 and margin
        // 30 they are 260 wide by 195 tall.
        int emargin = (int) (10 * density);
        int eItemW = (eh - emargin) * 4 / 3;
        mEAdapter = new CameraEAdapter(eItemW, eh - emargin);
        LinearLayoutManager eLinearLayoutManager = new LinearLayoutManager(mContext);
        eLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mERecyclerView.setLayoutManager(eLinearLayoutManager);
        mERecyclerView.setAdapter(mEAdapter);
    }

    //-----------------------E区域显示编辑缩略图对象-------------------------------------------
    public void addPreviewPhoto(String path) {
        // A no-op before initView. After adding, it scrolls to the last item so the newest photo
        // is visible.
        if (mEAdapter != null) {
            mEAdapter.add(path);
            int size = mEAdapter.getItemCount();
            if (mERecyclerView != null && size > 0) {
                mERecyclerView.scrollToPosition(size - 1);
            }
        }
    }

    public ArrayList<String> getPhotoPaths() {
        // Returns whatever list the E adapter returns, or null before initView; clickFinish
        // receives the same list.
        if (mEAdapter != null) {
            return mEAdapter.getItems();
        }
        return null;
    }

    /**
     * 刷新监听
     */
    private CameraBAdapter.CameraBInterface cameraBInterface = new CameraBAdapter.CameraBInterface() {
        @Override
        public void onClick(int position) {
            // The tapped index is stored so that a later hide/show toggle or showNextSample
            // continues from it.
            mSampleIndex = position;
            setSelectSamplePosition(mSampleIndex);
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The sample button is handled locally, the lamp button toggles its
        // panel and then notifies, and the other ids only forward to the controller.
        int id = view.getId();
        if (id == R.id.takepicture) {
            if (mController != null) {
                mController.takePicture();
            }
        } else if (id == R.id.camera_tv_sample) {
            showPhotographSample();
        } else if (id == R.id.flashBtn) {
            // Any visibility other than GONE, including INVISIBLE, counts as shown here, so the
            // tap hides the panel.
            if (mVCameraLamp.getVisibility() == View.GONE) {
                showLampUI(true);
            } else {
                showLampUI(false);
            }

            if (mController != null) {
                mController.clickLampView();
            }
        } else if (id == R.id.camera_tv_lamp_auto) {
            if (mController != null) {
                mController.cameraLampAuto();
            }
        } else if (id == R.id.camera_tv_lamp_open) {
            if (mController != null) {
                mController.cameraLampOpen();
            }
        } else if (id == R.id.camera_tv_lamp_close) {
            if (mController != null) {
                mController.cameraLampClose();
            }
        } else if (id == R.id.change) {
            if (mController != null) {
                mController.cameraSwitch();
            }
        } else if (id == R.id.next) {
            // Finishing needs both the controller and the E adapter; it passes the adapter's
            // current path list.
            if (mController != null && mEAdapter != null) {
                mController.clickFinish(mEAdapter.getItems());
            }
        } else if (id == R.id.back) {
            if (mController != null) {
                mController.clickBack();
            }
        }
    }

    public void showNextSample() {
        // Advances only while the guide is shown, i.e. the button does not read the "on" text. The
        // index stops at the sample count; at that value setSelectSamplePosition still accepts it
        // and its default case clears the overlay.
        if (!mContext.getString(R.string.camera_sample_on).equals(mTvPhotographSample.getText().toString())) {
            if (mSampleIndex < CameraModel.getPhotographSampleData().size()) {
                mSampleIndex++;
            }
            setSelectSamplePosition(mSampleIndex);
        }
    }

    /**
     * 设置选中的拍照示例
     */
    public void setSelectSamplePosition(int position) {
        // Any position below 0 or above the sample count hides the guide. It clears band C,
        // deselects in both adapters, hides the B list and sets the button to the "on" text, which
        // means tap to show.
        if (position < 0 || position > CameraModel.getPhotographSampleData().size()) {
            //不显示任何参考
            mRlC.setBackgroundResource(0);
            mTvC.setText("");
            if (mBAdapter != null) {
                mBAdapter.setSelectPosition(-1);
            }
            if (mPhotographSampleAdapter != null) {
                mPhotographSampleAdapter.setSelectPosition(-1);
            }
            mBRecyclerView.setVisibility(View.GONE);
            mTvPhotographSample.setText(R.string.camera_sample_on);
        } else {
            // mRlC is null before initView, so in that case nothing is changed on this branch.
            if (mRlC != null) {
                // The "off" text marks the guide as shown; showPhotographSample and showNextSample
                // read this text as the current state.
                mTvPhotographSample.setText(R.string.camera_sample_off);
                if (mBAdapter != null) {
                    mBRecyclerView.setVisibility(View.VISIBLE);
                    mBAdapter.setSelectPosition(position);
                    mBRecyclerView.scrollToPosition(position);
                }

                if (mPhotographSampleAdapter != null) {
                    mPhotographSampleAdapter.setSelectPosition(position);
                }

                // Indexes 0 to 3 and 14 show an image overlay, with 1 and 3 sharing the same
                // image. Indexes 4 to 13 show only a centering hint text, and any other index
                // clears both.
                switch (position) {
                    case 0:
                        mRlC.setBackgroundResource(R.mipmap.photograph_example_1);
                        mTvC.setText("");
                        break;
                    case 1:
                        mRlC.setBackgroundResource(R.mipmap.photograph_example_2);
                        mTvC.setText("");
                        break;
                    case 2:
                        mRlC.setBackgroundResource(R.mipmap.photograph_example_3);
                        mTvC.setText("");
                        break;
                    case 3:
                        mRlC.setBackgroundResource(R.mipmap.photograph_example_2);
                        mTvC.setText("");
                        break;
                    case 4:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("大灯位于相机中间");
                        break;
                    case 5:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("后灯位于相机中间");
                        break;
                    case 6:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("轮胎位于相机中间");
                        break;
                    case 7:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("车门位于相机中间");
                        break;
                    case 8:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("前排空间位于相机中间");
                        break;
                    case 9:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("中控台位于相机中间");
                        break;
                    case 10:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("后排空间位于相机中间");
                        break;
                    case 11:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("仪表盘位于相机中间");
                        break;
                    case 12:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("发动机整体位于相机中间");
                        break;
                    case 13:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("变速杆位于相机中间");
                        break;
                    case 14:
                        mRlC.setBackgroundResource(R.mipmap.photograph_example_4);
                        mTvC.setText("");
                        break;
                    default:
                        mRlC.setBackgroundResource(0);
                        mTvC.setText("");
                        break;
                }
            }
        }
    }

    /**
     * 设置灯光的UI
     */
    public void setLampUI(CameraLamp mCameraLamp) {
        // A null mode is ignored, leaving the current icon and colors.
        if (mCameraLamp == null) {
            return;
        }
        // All three options are reset to white first, so exactly one is then highlighted yellow
        // along with its matching icon. The panel's visibility is not changed here.
        mTVCameraLampAuto.setTextColor(Color.parseColor("#ffffffff"));
        mTVCameraLampOpen.setTextColor(Color.parseColor("#ffffffff"));
        mTVCameraLampClose.setTextColor(Color.parseColor("#ffffffff"));
        switch (mCameraLamp) {
            case AUTO:
                mIvCameraLamp.setImageResource(R.mipmap.lamp_auto);
                mTVCameraLampAuto.setTextColor(Color.parseColor("#ffff00"));
                break;
            case OPEN:
                mIvCameraLamp.setImageResource(R.mipmap.lamp_light);
                mTVCameraLampOpen.setTextColor(Color.parseColor("#ffff00"));
                break;
            case CLOSE:
                mIvCameraLamp.setImageResource(R.mipmap.lamp_close);
                mTVCameraLampClose.setTextColor(Color.parseColor("#ffff00"));
                break;
        }
    }

    /**
     * 显示灯光UI
     */
    public void showLampUI(boolean isvisible) {
        // Called by onClick on the lamp button; it can also be called directly to close the panel
        // after a mode is chosen.
        mVCameraLamp.setVisibility(isvisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示相机切换UI
     */
    public void showCameraSwitchUI(boolean isvisible) {
        // Lets the controller hide the switch button, e.g. when only one camera is available to
        // switch to.
        mIvCameraSwitch.setVisibility(isvisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 摆拍示例界面显示切换
     */
    private void showPhotographSample() {
        // If the button reads "on", the guide is hidden, so tapping restores the last
        // mSampleIndex. Otherwise it passes -1 to hide the guide while keeping mSampleIndex for
        // next time.
        String oStr = mTvPhotographSample.getText().toString();
        if (mContext.getString(R.string.camera_sample_on).equals(oStr)) {
            setSelectSamplePosition(mSampleIndex);
        } else {
            setSelectSamplePosition(-1);
        }
    }

    /********************************************************以下为常用类*************************************************************/

    /**
     * 获取控件信息
     */
    protected <T extends View> T findView(int viewId) {
        // Unchecked cast: a wrong target type only fails with ClassCastException where the result
        // is assigned, and an unknown id yields null.
        return (T) getRootView().findViewById(viewId);
    }

    /**
     * Flash modes matched one-to-one in setLampUI to an icon and a highlighted label.
     */
    public enum CameraLamp {
        AUTO, OPEN, CLOSE
    }

    /**
     * 点击事件
     */
    public void setOnClickListener(View... views) {
        // Registers this object as the listener on each given view, so all taps funnel into
        // onClick.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 点击事件
     */
    public void setOnClickListener(Integer... views) {
        // Each id is looked up under the root view before the listener is set, so it must exist in
        // the inflated layout.
        for (Integer view : views) {
            findView(view).setOnClickListener(this);
        }
    }
}
