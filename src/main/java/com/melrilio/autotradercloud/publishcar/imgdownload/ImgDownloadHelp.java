/*
 * Wraps one DownloadUtil.download call for the image at one grid position, turning its callbacks
 * into ImgDownloadResultListener calls that each carry that position. Progress is sent as a whole
 * percent and thinned against mPercent, the last percent reported.
 */
package com.melrilio.autotradercloud.publishcar.imgdownload;

import android.text.TextUtils;

import com.melrilio.ahnetwork.download.DownloadUtil;

public class ImgDownloadHelp {

    // last reported percent
    private int mPercent;
    private int mPosition;

    public ImgDownloadHelp(int position) {
        mPosition = position;
    }

    public void download(String url, String filePath, final ImgDownloadResultListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return;
        }
        // The position doubles as the download id: position 4 gives "4".
        String id = "" + mPosition;
        DownloadUtil.download(id, url, filePath, new DownloadUtil.DownloadListener() {
            @Override
            public void success(String downloadPath) {
                if (listener != null) {
                    listener.downloadSuc(downloadPath, mPosition);
                }
            }

            @Override
            public void progress(long current, long count) {
                double percent;
                if (count > 0) {
                    // Truncated when cast below, so 999 of 1000 bytes gives 99; an unknown total
                    // (count 0 or less) gives -1.
                    percent = current * 1.0 / count * 100;
                } else {
                    percent = -1;
                }
                int progress = (int) percent;
                // report only every 5 percent, plus 1 and 100
                if ((progress - mPercent) < 5 && progress != 1 && progress != 100) {
                    return;
                }
                mPercent = progress;

                if (listener != null) {
                    listener.downloadProgress(current, count, progress, mPosition);
                }

            }

            @Override
            public void failed() {
                if (listener != null) {
                    listener.downloadFail(mPosition);
                }
            }
        });
    }

    public interface ImgDownloadResultListener {
        void downloadSuc(String imgPath, int position);

        void downloadFail(int position);

        void downloadProgress(long current, long count, int percent, int position);
    }

}
