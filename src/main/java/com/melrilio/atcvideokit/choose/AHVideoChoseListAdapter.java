/*
 * Supplies the grid's video cells, each showing a duration and a thumbnail. When the media store's
 * thumbnail file exists, ImageLoader draws it. Otherwise a VideoLoadTask on ThreadPool pulls a
 * frame from the video, memoized in an LruCache keyed by file path, and posts it back to the main
 * thread. Each thumb view's tag holds the path it is bound to, so late results only reach the
 * matching row.
 */
package com.melrilio.atcvideokit.choose;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertsdk.common.universalimageloader.core.ImageLoader;
import com.calbedor.commontools.android.FileUtils;
import com.calbedor.commontools.java.ThreadPool;
import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AHVideoChoseListAdapter extends BaseRecyclerAdapter<AHVideoChoseListAdapter.ViewHolder> {

    private Context mContext;
    private List<AHVideoFileInfo> data = new ArrayList<>();
    private LruCache<String, Bitmap> bitmapCache = null;
    /**
     * Created on the constructing thread, which is the main thread when built from the activity's
     * init, so posts here land on the UI thread.
     */
    private Handler mHandler = null;

    public AHVideoChoseListAdapter(Context context)
    {
        mContext = context;
        // Uses one eighth of the heap limit, in KB. sizeOf measures each bitmap in KB, so this
        // number caps the total size of the entries.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        // For example, a 256 MB heap limit gives 262,144 KB / 8 = 32,768 KB. A 96x96 ARGB_8888
        // bitmap is 36,864 bytes, which counts as 36. Integer division makes a bitmap under 1,024
        // bytes count as 0.
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        mHandler = new Handler();
    }

    @Override
    public AHVideoChoseListAdapter.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ugc_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindVH(final AHVideoChoseListAdapter.ViewHolder holder, int position) {
        final AHVideoFileInfo fileInfo = data.get(position);
        // The tag is set before any async work, and to null for a null entry, so an earlier task
        // for this holder no longer matches.
        holder.thumb.setTag(fileInfo != null ? fileInfo.getFilePath() : null);
        if (fileInfo != null) {
            // Whole seconds are passed on, so 15,999 ms becomes 15.
            holder.duration.setText(Utils.formattedTime(fileInfo.getDuration() / 1000));
            String highlightPath =  fileInfo.getThumbPath();
            final String filePath = fileInfo.getFilePath();
            if(FileUtils.isFileExist(highlightPath))
            {
                ImageLoader.getInstance().displayImage("file://"+highlightPath,holder.thumb);
            }
            else if(!TextUtils.isEmpty(filePath))
            {
                //从视频文件中提取
                ThreadPool.getInstance().execute(new VideoLoadTask<Bitmap>() {
                    @Override
                    public Bitmap load() {

                        Bitmap thumbBmp = getVideoThumbnail(filePath);
                        return  thumbBmp;
                    }
                    @Override
                    public void onLoadFinish(final Bitmap thumbBmp) {
                        // The bitmap is posted to the main thread because onLoadFinish runs on the
                        // pool thread. A holder recycled for another row in the meantime is
                        // skipped. A null bitmap clears the view.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (filePath.equals(holder.thumb.getTag())) {
                                    holder.thumb.setImageBitmap(thumbBmp);
                                }
                            }
                        });
                    }
                });

            }

        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public void addAll(List<AHVideoFileInfo> data) {
        // Replaces the contents rather than appending; the argument must be non-null.
        this.data.clear();
        this.data.addAll(data);
    }

    public AHVideoFileInfo getItem(int pos)
    {
        if(pos>=0 && pos<this.data.size())
        {
            return this.data.get(pos);
        }
        return null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumb;
        private final TextView duration;

        public ViewHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            duration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Runs on pool threads. LruCache's get and put are synchronized, so workers can share the
     * cache.
     */
    public Bitmap getVideoThumbnail(String filePath) {

        Bitmap bitmap =   bitmapCache.get(filePath);
        if(bitmap !=null)
        {
            return  bitmap;
        }

        bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                MediaStore.Video.Thumbnails.MICRO_KIND);
        // A failed extraction is not cached, so the next bind of that row tries again.
        if(bitmap == null)
        {
            return null;
        }
        bitmapCache.put(filePath,bitmap);
        return bitmap;
    }

}
