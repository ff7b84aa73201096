/*
 * Shows a three-column grid of images given as URLs or local paths, downloads the remote ones on a
 * fixed thread pool, and lets the user select images up to a limit. setDownloadUrls turns each
 * string into an ImgDownloadBean in mImgDownloads, a list the adapter holds by the same reference;
 * onViewCreated then builds the adapter and queues a DownloadRunable for each bean still to
 * download. Each runnable hands its URL to ImgDownloadHelp, whose callbacks find the bean again by
 * position through the adapter, update its state and progress, and refresh that cell. Cell clicks
 * return through mImgDownloadItemViewListener, which toggles selection and forwards events to an
 * ImgDownloadFragmentListener, and onDestroy shuts the pool down.
 */
package com.melrilio.autotradercloud.publishcar.imgdownload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.BaseFragment;
import com.melrilio.ahuikit.pull2refresh.GridSpacingItemDecoration;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.FilesDirUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载图片并显示的Fragment
 */

public class ImgDownloadFragment extends BaseFragment {

    /**
     * default check count
     */
    private int mDefaultCheckedCount = 0;
    /**
     * 启动图片下载默认创建的线程数（默认为3）
     */
    private int mDefaultDownloadCount = 3;
    /**
     * limit max check count
     */
    private int mMaxCheckedCount = 0;

    /**
     * img download files dir
     */
    private String SAVE_FILE_PATH = "";
    //fragment listener
    private ImgDownloadFragmentListener mImgDownloadFragmentListener;

    private ImgDownloadAdapter mImgDownloadAdapter;
    private RecyclerView mRecyclerView;//preview image
    private ArrayList<ImgDownloadBean> mImgDownloads;
    private ExecutorService mExecutorService; // thread pool


    /**
     * imgdownload click listener
     */
    private ImgDownloadItemView.ImgDownloadItemViewListener mImgDownloadItemViewListener = new ImgDownloadItemView.ImgDownloadItemViewListener() {
        @Override
        public void onChecked(int position) {
            // Toggles first and checks the limit after; the adapter's selection is not yet
            // updated, so its size counts picks before this tap. With a limit of 3 and 3 picked,
            // the new check gives 3 >= 3 and is undone with a toast; a limit of 0 or less skips
            // the check.
            if (mImgDownloads != null && mImgDownloads.size() > position) {
                ImgDownloadBean bean = mImgDownloads.get(position);
                if (bean != null) {
                    bean.setChecked(!bean.isChecked());
                    if (mMaxCheckedCount > 0) {
                        List<ImgDownloadBean> imgDownloadBeans = getSelectItem();
                        if (imgDownloadBeans != null && imgDownloadBeans.size() >= mMaxCheckedCount && bean.isChecked()) {
                            bean.setChecked(false);
                            ToastUtil.show("您最多只能选择" + mMaxCheckedCount + "张");
                        }
                    }

                    // The adapter's selection is kept in step with the flag, so the order of taps
                    // decides each image's number.
                    if (bean.isChecked()) {
                        mImgDownloadAdapter.addSelected(bean);
                    } else {
                        mImgDownloadAdapter.removeSelected(bean);
                    }
                    mImgDownloadAdapter.notifyDataSetChanged();
                }
            }
            // Called for every tap, including one undone by the limit or one at an out-of-range
            // position.
            if (mImgDownloadFragmentListener != null) {
                mImgDownloadFragmentListener.onItemSelectChange(position);
            }
        }

        @Override
        public void onRetryDownload(int position) {
            startDownload(position);
        }

        @Override
        public void onImageClick(int position) {
            if (mImgDownloadFragmentListener != null) {
                mImgDownloadFragmentListener.onItemClick(position);
            }
        }

        @Override
        public void onShadeClick() {
            if (mImgDownloadFragmentListener != null) {
                mImgDownloadFragmentListener.onShadeClick();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, UIUtil.dip2px(15), false));
        mRecyclerView.setBackgroundResource(R.color.ColorGray1);
        // The download dir is set on every view creation, so a path given to setSaveFilePath
        // earlier is replaced; it holds only if set afterwards.
        SAVE_FILE_PATH = FilesDirUtil.getDownloadPath(getContext());
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData: startDownload reads beans through the adapter, which
        // initRecyclerView creates.
        initView();
        initData();
    }

    private void initView() {
        //init recyclerview
        initRecyclerView();
    }

    private void initData() {
        //init thread pool
        mExecutorService = Executors.newFixedThreadPool(mDefaultDownloadCount);
        //download imgs
        startDownloads();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    private void initRecyclerView() {
        mImgDownloadAdapter = new ImgDownloadAdapter(getContext(), mImgDownloadItemViewListener);
        // The limit and data passed here are whatever the setters stored before the view existed;
        // later setter calls reach the adapter directly.
        mImgDownloadAdapter.setMaxCheckedCount(mMaxCheckedCount);
        mImgDownloadAdapter.setData(mImgDownloads);

        // Span count 3 matches the column count given to the spacing decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mImgDownloadAdapter);
    }

    /**
     * @param downloadUrl comma-separated urls or local paths
     */
    public void setDownloadUrls(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            List<String> imgDownloadBeanList = Arrays.asList(downloadUrl.split(","));
            setDownloadUrls(imgDownloadBeanList);
        }
    }

    public void setDownloadUrls(List<String> downloadUrls) {
        if (downloadUrls != null) {
            if (mImgDownloads == null) {
                mImgDownloads = new ArrayList<>();
            }
            // Cleared and refilled in place, so the adapter, which holds this same list, sees the
            // new beans.
            mImgDownloads.clear();
            //create bean
            for (int i = 0; i < downloadUrls.size(); i++) {
                ImgDownloadBean imgDownloadBean = new ImgDownloadBean();
                // The index stays with the bean as its download id and as the key callbacks use to
                // find it again.
                imgDownloadBean.setPosition(i);
                String downloadUrl = downloadUrls.get(i);
                //save
                if (downloadUrl != null && (downloadUrl.startsWith("http") || downloadUrl.startsWith("https"))) {//网络文件，开启下载
                    imgDownloadBean.setImgUrl(downloadUrl);
                } else {//本地文件直接显示不需要下载
                    imgDownloadBean.setImgPath(downloadUrl);
                    imgDownloadBean.setState(ImgDownloadBean.STATUS_DOWNLOAD_SUC);
                }
                //check the first images by default
                if (i < mDefaultCheckedCount) {
                    imgDownloadBean.setChecked(true);
                }
                mImgDownloads.add(imgDownloadBean);
            }
            //set data
            if (mImgDownloadAdapter != null) {
                mImgDownloadAdapter.setData(mImgDownloads);
            }
            //download
            if (isVisible()) {
                startDownloads();
            }
        }
    }

    public void setDefaultCheckedCount(int checkedCount) {
        mDefaultCheckedCount = checkedCount;
    }

    public void setMaxCheckedCount(int maxCheckedCount) {
        this.mMaxCheckedCount = maxCheckedCount;
        if (mImgDownloadAdapter != null) {
            mImgDownloadAdapter.setMaxCheckedCount(this.mMaxCheckedCount);
        }
    }

    public void setSaveFilePath(String path) {
        this.SAVE_FILE_PATH = path;
    }

    private String getFilePath(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(SAVE_FILE_PATH)) {
            return "";
        }
        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        return SAVE_FILE_PATH + fileName;
    }


    private ImgDownloadBean getImgDownloadBean(int position) {
        // Beans are read through the adapter, so this gives null until initRecyclerView has run.
        if (mImgDownloadAdapter != null) {
            return mImgDownloadAdapter.getItem(position);
        }
        return null;
    }

    /**
     * Synchronized on the fragment, so refresh calls coming from pool threads run one at a time.
     */
    private synchronized void notifyItemChanged(int position) {
        if (mImgDownloadAdapter != null) {
            mImgDownloadAdapter.notifyItemChanged(position);
        }
    }

    public List<ImgDownloadBean> getSelectItem() {
        // Needs the adapter, so call it only after onViewCreated.
        return mImgDownloadAdapter.getSelectedList();
    }

    public void setSelectedItem(List<ImgDownloadBean> selectedList) {
        // Replaces the adapter's selection without changing any bean's checked flag.
        mImgDownloadAdapter.setSelectedList(selectedList);
        mImgDownloadAdapter.notifyDataSetChanged();
    }

    public List<ImgDownloadBean> getItems() {
        return mImgDownloads;
    }

    public void setImgDownloadFragmentListener(ImgDownloadFragmentListener imgDownloadFragmentListener) {
        this.mImgDownloadFragmentListener = imgDownloadFragmentListener;
    }

    /**
     * 退出页面时关闭线程池
     */
    public void release() {
        if (mExecutorService != null) {
            // shutdownNow interrupts running downloads and drops queued ones; a later
            // startDownload finds the pool shut down and submits nothing.
            mExecutorService.shutdownNow();
        }
    }

    /**
     * start downloading all images
     */
    private void startDownloads() {
        if (mImgDownloads != null) {
            for (int i = 0; i < mImgDownloads.size(); i++) {
                startDownload(i);
            }
        }
    }

    private void startDownload(int position) {
        if (mImgDownloads == null || mImgDownloads.size() <= position)
            return;

        ImgDownloadBean imgDownloadBean = getImgDownloadBean(position);
        if (imgDownloadBean != null) {
            // Only NORMAL or FAIL beans are queued, so local files and downloads under way are
            // skipped. Setting WAITING before submitting keeps a second call, such as a retry tap,
            // from queuing the same bean twice.
            if (imgDownloadBean.getState() == ImgDownloadBean.STATUS_DOWNLOAD_NORMAL || imgDownloadBean.getState() == ImgDownloadBean.STATUS_DOWNLOAD_FAIL) {
                imgDownloadBean.setState(ImgDownloadBean.STATUS_DOWNLOAD_WAITING);
                if (mExecutorService != null && !mExecutorService.isShutdown()) {
                    mExecutorService.submit(new DownloadRunable(imgDownloadBean));
                }
            }
        }
    }


    /**
     * downloads a single image
     */
    class DownloadRunable implements Runnable {
        private ImgDownloadBean imgDownloadBean;

        public DownloadRunable(ImgDownloadBean imgDownloadBean) {
            this.imgDownloadBean = imgDownloadBean;
        }

        @Override
        public void run() {
            if (imgDownloadBean == null)
                return;
            // The state is checked again on the pool thread before any work starts.
            if (imgDownloadBean.getState() == ImgDownloadBean.STATUS_DOWNLOAD_WAITING
                    || imgDownloadBean.getState() == ImgDownloadBean.STATUS_DOWNLOAD_FAIL) {
                final String url = imgDownloadBean.getImgUrl();
                String fileSavePath = getFilePath(url);
                // The toast is shown but the call below still runs; download returns at once on an
                // empty path, so no callback arrives for this bean.
                if (TextUtils.isEmpty(fileSavePath)) {
                    ToastUtil.show("本地文件存储路径异常");
                }

                // A new helper per download carries the bean's position, which each callback
                // passes back for the lookups below.
                ImgDownloadHelp imgDownloadHelp = new ImgDownloadHelp(imgDownloadBean.getPosition());
                imgDownloadHelp.download(url, fileSavePath, new ImgDownloadHelp.ImgDownloadResultListener() {
                    @Override
                    public void downloadSuc(String imgPath, int position) {
                        // The bean is looked up by position through the adapter rather than taken
                        // from the runnable, so the update lands on whatever list the adapter
                        // holds at that moment.
                        ImgDownloadBean imgDownloadBean = getImgDownloadBean(position);
                        //update ui
                        if (imgDownloadBean != null) {
                            imgDownloadBean.setImgPath(imgPath);
                            imgDownloadBean.setState(ImgDownloadBean.STATUS_DOWNLOAD_SUC);
                            notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void downloadFail(int position) {
                        ImgDownloadBean imgDownloadBean = getImgDownloadBean(position);
                        if (imgDownloadBean != null) {
                            imgDownloadBean.setState(ImgDownloadBean.STATUS_DOWNLOAD_FAIL);
                            notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void downloadProgress(long current, long count, int progress, int position) {
                        ImgDownloadBean imgDownloadBean = getImgDownloadBean(position);
                        if (imgDownloadBean != null) {
                            // Every progress report sets LOADING, so bind shows the progress view
                            // from the first report on.
                            imgDownloadBean.setState(ImgDownloadBean.STATUS_DOWNLOAD_LOADING);
                            imgDownloadBean.setProgress(progress);
                            notifyItemChanged(position);
                        }
                    }
                });

            }
        }
    }


    /**
     * Events passed up to the host: a selection toggle, a tap on an image, and a tap on the shade.
     */
    public interface ImgDownloadFragmentListener {
        void onItemSelectChange(int position);

        void onItemClick(int position);

        void onShadeClick();
    }
}
