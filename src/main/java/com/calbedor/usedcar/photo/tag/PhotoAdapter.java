/*
 * Pager adapter that shows one editable photo per page and exports the edited set. Each created
 * page gets a ViewHolder with a TagEditor and a sticker overlay; the holder is stored as the
 * view's tag so findConvertView can locate a page by position. Pages count as selected when bound
 * unless setSelectItem excluded them, and mode switches every page between sticker placement (0)
 * and tag editing (1). savePicture renders sticker pages to bitmaps and keeps plain pages as
 * paths, then hands both to a background task that writes files, sets the activity result and
 * posts a PhotoSelectEvent.
 */
package com.calbedor.usedcar.photo.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.tag.label.TagEditor;
import com.calbedor.usedcar.photo.tag.sticker.Addon;
import com.calbedor.usedcar.photo.tag.sticker.MyHighlightView;
import com.calbedor.usedcar.photo.tag.sticker.MyImageViewDrawableOverlay;
import com.calbedor.usedcar.photo.tag.sticker.util.EffectUtil;
import com.calbedor.usedcar.photo.tag.util.FileUtil;
import com.melrilio.atclibrary.event.PhotoSelectEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends PagerAdapter {


    private final Context mContext;
    private final List<String> list;
    /**
     * Every page view created by instantiateItem is appended here; destroyItem only detaches it
     * from the container.
     */
    private List<View> convertViews = new ArrayList<>();
    /**
     * Pages to export, keyed by position; a TreeMap, so savePicture walks them in ascending page
     * order.
     */
    private TreeMap<Integer, ViewHolder> selectItems = new TreeMap<>();
    /**
     * Positions explicitly deselected, so that bindData does not re-add them when the page is
     * created again.
     */
    private final Set<Integer> unselectedPositions = new HashSet<>();

    private View findConvertView(int position) {
        // Scanning from the end returns the most recently created view for a position when older
        // views for it are still in the list.
        for (int i = convertViews.size() - 1; i >= 0; i--) {
            ViewHolder holder = (ViewHolder) convertViews.get(i).getTag();
            if (holder != null && holder.position == position) {
                return convertViews.get(i);
            }
        }
        return null;
    }

    public PhotoAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    public void setList(List<String> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no view for the position has been created; a deselection is recorded in
     * unselectedPositions so it survives the page being rebuilt.
     */
    public void setSelectItem(int position, boolean isSelectState) {
        View item = findConvertView(position);
        if (item != null) {
            ViewHolder viewHolder = (ViewHolder) item.getTag();
            if (isSelectState) {
                if (viewHolder != null) {
                    selectItems.put(position, viewHolder);
                }
                unselectedPositions.remove(position);
            } else {
                selectItems.remove(position);
                unselectedPositions.add(position);
            }
        }
    }

    // 0: 贴纸模式, 1: 标签模式
    private int mode;

    /**
     * Only the page at position has its add-tag flag updated immediately; other pages pick up the
     * mode through setTagState when bindData runs for them.
     */
    public void setMode(int type, int position) {
        this.mode = type;
        //处理当前页
        View current = findConvertView(position);
        if (current != null) {
            View item = current;
            ViewHolder viewHolder = (ViewHolder) item.getTag();
            if (viewHolder != null) {
                setTagState(viewHolder);
            }
        }

        //其他页要屏蔽滑动事件
        for(int i = 0;i < convertViews.size();i++){
            View item = convertViews.get(i);
            ViewHolder viewHolder = (ViewHolder) item.getTag();
            if (viewHolder != null) {
                // Every created page, the current one included, is switched so tag views are
                // enabled only in mode 1 and stickers move only in mode 0.
                viewHolder.tagEditor.setTagViewEnable(mode == 1);
                EffectUtil.setMoveable(viewHolder.position,mode == 0);
            }
        }
    }

    /**
     * Silently ignored when the page at position has no view yet.
     */
    public void updateTagInfo(int position, String text, int direction, int xLocal) {
        View item = findConvertView(position);
        if (item != null) {
            ViewHolder viewHolder = (ViewHolder) item.getTag();
            if (viewHolder != null) {
                updateTagInfo(viewHolder, text, direction, xLocal);
            }
        }
    }

    private void updateTagInfo(ViewHolder viewHolder, String text, int direction, int xLocal) {
        viewHolder.tagEditor.updateTag(text, direction, xLocal);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    public List<String> getList() {
        return list;
    }


    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated for every page; no earlier view is reused.
        View layout = View.inflate(mContext, R.layout.photo_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.root = (RelativeLayout) layout.findViewById(R.id.layout_root);
        viewHolder.imgShow = (ImageView) layout.findViewById(R.id.img_show);
        viewHolder.overlay = (MyImageViewDrawableOverlay) layout.findViewById(R.id.drawable_overlay);

        viewHolder.tagEditor = new TagEditor(viewHolder.root, viewHolder.imgShow, viewHolder.overlay);

        layout.setTag(viewHolder);
        container.addView(layout);
        convertViews.add(layout);
        // bindData sets holder.position, which findConvertView matches on.
        bindData(position, viewHolder);
        return layout;
    }

    private void setTagState(ViewHolder viewHolder) {
        viewHolder.tagEditor.setCanAddTag(mode == 1);
    }

    private void bindData(final int position, final ViewHolder viewHolder) {
        viewHolder.position = position;
        setTagState(viewHolder);
        // A page is marked selected when it is created unless setSelectItem(position, false)
        // removed it.
        if (!unselectedPositions.contains(position)) {
            selectItems.put(position, viewHolder);
        }
        // The loaded bitmap is set on the ImageView directly; a failed load leaves the view as it
        // was.
        ImageLoader.display(mContext, list.get(position),0, viewHolder.imgShow, new ImageLoader.ImageLoadingListener<Bitmap>() {
            @Override
            public void onLoadingComplete(Bitmap bitmap) {
                viewHolder.imgShow.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingFailed() {
            }
        });


        viewHolder.overlay.setOnDrawableEventListener(new MyImageViewDrawableOverlay.OnDrawableEventListener() {
            @Override
            public void onClick(MyHighlightView view) {

            }

            @Override
            public void onMove(MyHighlightView view) {

            }

            @Override
            public void onFocusChange(MyHighlightView omv, MyHighlightView nmv) {

            }

            @Override
            public void onDown(MyHighlightView view) {

            }

            @Override
            public void onSingleTap(MyImageViewDrawableOverlay overlay) {
                // Stickers are tracked by EffectUtil per page position, and only one is allowed
                // per page; further taps show a toast instead.
                if (mode == 0) {
                    // 在原图上添加图标， 这里加入贴图功能， 添加贴图前需要点击在图片上
                    if (EffectUtil.hasSticker(position)) {
                        Toast.makeText(mContext, "一张图片只能添加一张贴纸", Toast.LENGTH_SHORT).show();
                    } else {
                        EffectUtil.addStickerImage(position, viewHolder.overlay, mContext, new EffectUtil.StickerCallback() {
                            @Override
                            public void onRemoveSticker(Addon addon) {

                            }
                        });
                    }
                }


            }
        });
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void savePicture() {

        // Holds either a Bitmap for a page with a sticker or the original path String, in page
        // order; the task branches on the runtime type.
        List<Object> list = new ArrayList<>();
        //1.获取各个选择项
        for (Map.Entry<Integer, ViewHolder> item : selectItems.entrySet()) {
            int key = item.getKey();
            if (EffectUtil.hasSticker(key)) {
                //有贴纸处理保存结果图片
                ViewHolder viewHolder = item.getValue();
                // The overlay is hidden while the drawing cache is built so the capture excludes
                // the overlay's own drawing; EffectUtil.applyOnSave then draws the sticker onto
                // the copy.
                viewHolder.overlay.setVisibility(View.GONE);
                viewHolder.root.buildDrawingCache();
                Bitmap temp = viewHolder.root.getDrawingCache();
                viewHolder.overlay.setVisibility(View.VISIBLE);

                // The capture is scaled into a bitmap the size of the overlay, e.g. 1080x810, so
                // the page is drawn at the overlay's own size before stickers are applied.
                Bitmap bm = Bitmap.createBitmap(viewHolder.overlay.getWidth(), viewHolder.overlay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                RectF rect = new RectF(0, 0, viewHolder.overlay.getWidth(), viewHolder.overlay.getHeight());
                canvas.drawBitmap(temp, null, rect, null);
                EffectUtil.applyOnSave(item.getKey(), canvas, viewHolder.overlay);
                list.add(bm);

            } else {
                //保存原图
                list.add(this.list.get(key));
            }
        }
        //保存图片
        SavePicToFileTask pictureTask = new SavePicToFileTask();
        // File writes run off the main thread; savePicture returns before they finish.
        pictureTask.execute(list);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * position is set in bindData and is the key used by findConvertView, selectItems and
     * EffectUtil.
     */
    private class ViewHolder {

        RelativeLayout root;
        MyImageViewDrawableOverlay overlay;
        ImageView imgShow;
        TagEditor tagEditor;
        int position;
    }

    private class SavePicToFileTask extends AsyncTask<List<Object>, Void, String> {

        private List<Object> list;

        @Override
        protected String doInBackground(List<Object>... params) {
            try {
                // Bitmaps are saved under new names in the cache directory and strings pass
                // through, so pathList keeps the same order as the selected pages.
                list = params[0];
                ArrayList<String> pathList = new ArrayList<>();
                if (list != null) {
                    for (Object item : list) {
                        if (item instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) item;
                            String path = FileUtil.CACHE_IAMGE_DIR + "/" + FileUtil.getLocalPicturePath();
                            FileUtil.saveBitmapToSdCard(bitmap, path);
                            pathList.add(path);
                        } else if (item instanceof String) {
                            pathList.add((String) item);
                        }
                    }
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("data", pathList);
                ((Activity) mContext).setResult(Activity.RESULT_OK, data);

                PhotoSelectEvent selectEvent = new PhotoSelectEvent(PhotoSelectEvent.Source.PHOTO_EDIT);
                selectEvent.setSource(PhotoSelectEvent.Source.PHOTO_EDIT);
                selectEvent.setPaths(pathList);
                // Subscribers on the default EventBus receive the final paths tagged with the
                // PHOTO_EDIT source.
                EventBus.getDefault().post(selectEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute only calls the superclass.
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }


    }

}
