/*
 * Previews a recorded or chosen video and, when asked to cut, lets the user drag a thumbnail strip
 * to pick a start within the part that still leaves a full maximum-length piece. On Next, a worker
 * thread copies that piece without re-encoding via MediaExtractor and MediaMuxer, then saves its
 * first frame as a JPEG cover. The results are posted back to the main thread and returned as
 * videopath, imagepath and videorotation. Thumbnails are also loaded off the main thread and
 * handed to the gallery through the same main-looper handler.
 */
package com.melrilio.atcvideokit.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.upload.VideoUploadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频预处理页：预览拍好或选好的视频；超过最长时长（key_video_if_need_cut）时拖动缩略图选起点，
 * 截出最长时长的一段。下一步时生成封面，以 videopath、imagepath、videorotation 返回
 */
public class AHVideoPreProcessActivity extends AHBaseActivity implements View.OnClickListener {

    private String mVideoPath;
    private boolean mNeedCut;
    /**
     * Maximum clip length in ms, defaulting to 15000 when the caller passes none; it is also the
     * cut length.
     */
    private int mMaxDuration;
    private int mRotation;
    /**
     * The value from VideoUploadUtils.getDuration scaled by 1000, used as ms for the gallery range
     * and thumbnail times.
     */
    private long mDurationMs;
    /**
     * Start of the cut in ms, set only by the gallery seek callback and read when preparing the
     * preview and on Next.
     */
    private long mStartMs;
    /**
     * Set and cleared on the main thread, so a second Next tap while a cut is running is ignored.
     */
    private boolean mProcessing;

    private VideoView mVideoView;
    private VideoThumbnailsGallery mGallery;
    /**
     * Worker threads post their results through this handler so views are touched only on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preprocess);
        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra("key_video_editor_path");
        mNeedCut = intent.getBooleanExtra("key_video_if_need_cut", false);
        mMaxDuration = intent.getIntExtra("record_config_max_duration", 15000);
        mRotation = intent.getIntExtra("videorotation", 0);
        mDurationMs = VideoUploadUtils.getDuration(mVideoPath) * 1000L;

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        TextView tip = (TextView) findViewById(R.id.tv_duration);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mGallery = (VideoThumbnailsGallery) findViewById(R.id.video_thumbnail_gallery);

        if (mNeedCut) {
            tip.setText(getString(R.string.video_cut_tip, mMaxDuration / 1000));
            // The gallery spans only the startable range. A 40000 ms video with a 15000 ms limit
            // gives starts from 0 to 25000, and a video shorter than the limit gives a range of 0.
            mGallery.setTotalDurationMs(Math.max(0, mDurationMs - mMaxDuration));
            mGallery.setVideoProgressSeekListener(new VideoThumbnailsGallery.VideoProgressSeekListener() {
                @Override
                public void onVideoProgressSeek(long progressTime) {
                    mStartMs = progressTime;
                    mVideoView.seekTo((int) progressTime);
                }
            });
            loadThumbnails();
        } else {
            tip.setVisibility(View.GONE);
            mGallery.setVisibility(View.GONE);
        }

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                // Every preparation jumps back to the chosen start, so the looping preview begins
                // at the cut point.
                mVideoView.seekTo((int) mStartMs);
                mVideoView.start();
            }
        });
        mVideoView.setVideoPath(mVideoPath);
    }

    private void loadThumbnails() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> thumbnails = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(mVideoPath);
                    int count = VideoThumbnailsGallery.FIX_THUMBNAIL_COUNT;
                    for (int i = 0; i < count; i++) {
                        // mDurationMs*1000 converts ms to the microseconds getFrameAtTime expects,
                        // and frames are spaced evenly at i/count of the length. If count were 10
                        // for a 20000 ms video, frame i would be taken at 2,000,000*i µs.
                        // Multiplying before dividing keeps the precision.
                        Bitmap frame = retriever.getFrameAtTime(mDurationMs * 1000 * i / count);
                        if (frame != null) {
                            // Frames that cannot be decoded are skipped, so the list may hold
                            // fewer than count bitmaps.
                            thumbnails.add(frame);
                        }
                    }
                } catch (RuntimeException e) {
                    // On failure, whatever frames were collected are still posted, possibly an
                    // empty list.
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that is already closing is not updated with the late result.
                        if (!isFinishing()) {
                            mGallery.setThumbnails(thumbnails);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_confirm) {
            next();
        }
    }

    private void next() {
        if (mProcessing) {
            return;
        }
        mProcessing = true;
        mVideoView.pause();
        // The start is captured on the main thread before the worker starts, so seeks made during
        // processing cannot change the range.
        final long startMs = mNeedCut ? mStartMs : 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String videoPath = mVideoPath;
                if (mNeedCut) {
                    // Both bounds are converted from ms to microseconds. A start of 5000 with a
                    // 15000 limit cuts 5,000,000 to 20,000,000 µs.
                    videoPath = cutVideo(mVideoPath, startMs * 1000, (startMs + mMaxDuration) * 1000);
                }
                final String resultVideo = videoPath;
                // A cover is attempted only when a video path exists; a failed cover still returns
                // the video, with a null imagepath.
                final String cover = resultVideo != null ? saveCover(resultVideo) : null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProcessing = false;
                        // On failure the screen stays open, and because mProcessing has been
                        // cleared, Next can be tried again.
                        if (resultVideo == null) {
                            ToastUtil.show(getString(R.string.video_process_failed));
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra("videopath", resultVideo);
                        data.putExtra("imagepath", cover);
                        data.putExtra("videorotation", mRotation);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * 截取 [startUs, endUs) 的音视频数据（不重新编码），返回新文件路径，失败时为 null
     */
    private static String cutVideo(String srcPath, long startUs, long endUs) {
        // The current time in ms makes each cut file name distinct within the record folder.
        String outPath = VideoUploadUtils.getVideoRecordPath() + File.separator + "car_video_cut_" + System.currentTimeMillis() + ".mp4";
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each extractor track index to the index the muxer assigned, because writes must
            // use the muxer's numbering.
            int[] trackMap = new int[trackCount];
            // The buffer is 1 MiB, or the largest KEY_MAX_INPUT_SIZE any track declares if that is
            // bigger, so every sample fits.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // Every track is selected, so audio and video samples come out interleaved in time
                // order and are copied together.
                extractor.selectTrack(i);
                trackMap[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Seeking to the previous sync sample makes the copy start on a key frame at or before
            // startUs, so the first video frame can be decoded.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                long sampleTime = extractor.getSampleTime();
                // The copy stops at the end of data or at the first sample at or after endUs, so
                // the window is half-open.
                if (info.size < 0 || sampleTime < 0 || sampleTime >= endUs) {
                    break;
                }
                // Times are shifted to start at zero. With a start of 5,000,000 µs, a sample at
                // 5,040,000 becomes 40,000, and a sample at 4,900,000 (included because of the
                // sync seek) is clamped to 0.
                info.presentationTimeUs = Math.max(0, sampleTime - startUs);
                // The extractor's sync flag is translated to the muxer's key-frame flag so that
                // key frames stay marked in the output.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return outPath;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A partly written output file is removed so that no broken clip is left behind.
            new File(outPath).delete();
            return null;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    /**
     * 取第一帧作封面，保存在视频旁边
     */
    private static String saveCover(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileOutputStream out = null;
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            // Every ".mp4" in the path is removed before the suffix is added, so
            // /x/car_video_cut_1.mp4 gives /x/car_video_cut_1_cover.jpg, saved as a JPEG at
            // quality 90.
            String coverPath = videoPath.replace(".mp4", "") + "_cover.jpg";
            out = new FileOutputStream(coverPath);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return coverPath;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops while the screen is in the background; onPrepared seeks back to the start
        // when the video is prepared again.
        mVideoView.pause();
    }
}
