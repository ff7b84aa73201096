/*
 * Prepares images for upload and storage: decoding with a sample size chosen from a bounds-only
 * pass, rotating, scaling, JPEG compression under a size limit, and registering saved files with
 * the system media store. The publish and cache writers share one pipeline. resizeImage scales to
 * a target width chosen by computeImageSide. A loop then lowers JPEG quality in steps of 5 until
 * the in-memory encoding is under a KB limit. The bitmap is written at that quality, mostly to a
 * file named by getPhotoFileName, and the scaled copy is recycled. The publishSaveCache methods
 * then read the file's bounds back into a PublishEntity. The only mutable state is a lazily
 * created singleton, which is the receiver for the two instance thumbnail methods.
 */
package com.melrilio.atcvideokit.upload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calbedor.advertsdk.common.universalimageloader.core.ImageLoader;
import com.calbedor.statistics.pv.utils.MD5Util;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atcvideokit.upload.bean.PublishEntity;
import com.melrilio.atcvideokit.utils.DiskUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {
    private static final String TAG = ImageUtils.class
            .getSimpleName();
    /**
     * Created by getInstance on its first call and returned on every later call.
     */
    private static ImageUtils instance = null;

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }


    /**
     * Builds a thumbnail of exactly width x height without decoding the file at full size. A
     * bounds-only pass reads the dimensions. The sample size is the smaller of the two per-axis
     * ratios, at least 1, so the decoded image still covers the requested box. extractThumbnail
     * then fits it to the exact size. Example: a 4000x3000 file at 200x200 gives ratios 20 and 15,
     * so sample size 15 is requested. width and height must be non-zero because they divide the
     * bounds.
     */
    public Bitmap getImageThumbnail(String uri, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        int h = options.outHeight;
        int w = options.outWidth;
        // Must be reset before the second decode, or that decode would again return only bounds
        // and no pixels.
        options.inJustDecodeBounds = false;
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        long stime = System.currentTimeMillis();
        Bitmap bitmap = BitmapFactory.decodeFile(uri, options);
        long etime = System.currentTimeMillis();
        System.out.println("时间1" + (etime - stime));
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        // The intermediate bitmap is freed only when it is not the object being returned, so the
        // caller never receives a recycled bitmap.
        if (bitmap != null && bitmap != thumbnail && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return thumbnail;
    }

    /**
     * Returns the ImageCacheUtils entry for this path. On a miss it builds the thumbnail and
     * stores it in the memory cache and through savaBitmap. The key is the path alone, so a later
     * call with a different width or height gets whatever size was cached first.
     */
    public Bitmap getImageThumbnailCache(String uri, int width, int height) {
        Bitmap bitmap = ImageCacheUtils.getInstance().getCacheBitmap(uri);
        if (bitmap == null) {
            bitmap = getImageThumbnail(uri, width, height);
            ImageCacheUtils.getInstance().addBitmapToMemoryCache(uri, bitmap);
            ImageCacheUtils.getInstance().savaBitmap(uri, bitmap);
        }
        return bitmap;
    }


    /**
     * Decodes the whole file through its file descriptor, then rotates by orientation quarter
     * turns: 1 gives 90 degrees, 2 gives 180. If the file cannot be opened, the stream stays null,
     * nothing is decoded, and rotate passes the null through.
     */
    public static Bitmap getBitmap(String path, int orientation) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        File file = new File(path);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (fs != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, opts);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        bitmap = rotate(bitmap, 90 * orientation);
        return bitmap;
    }

    /**
     * Rotates about the centre into a new bitmap and recycles the source only when a distinct
     * bitmap came back, so callers must use the returned object. Zero degrees or a null bitmap
     * return the input as is. An OutOfMemoryError also leaves the unrotated source as the result.
     */
    public static Bitmap rotate(Bitmap b, int degrees) {
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) b.getWidth() / 2,
                    (float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                        b.getHeight(), m, true);
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {

            }
        }
        return b;
    }

    /**
     * Resizes, compresses and writes the bitmap into the publish photo directory, then records the
     * file's path and measured size in publishEntity. Bitmaps narrower than 1920 are scaled to
     * width 700 and wider ones to 1920. resizeImage only shrinks, so 600 stays 600, 1080 becomes
     * 700 and 3000 becomes 1920.
     */
    public static void publishSaveCache(PublishEntity publishEntity,
                                        Bitmap bitmap) {
        Bitmap imageResized = null;
        if (bitmap.getWidth() < 1920)
            imageResized = resizeImage(bitmap, 700);
        else
            imageResized = resizeImage(bitmap, 1920);//目前图片明文最大1920

        String bigName = getPhotoFileName();
        String cacheName = DiskUtil.SaveDir.getSDCARDPublishPhoto()
                + File.separator + bigName;

        int size = 600, quality = 100;
        // The body runs at least once, so the first attempt is quality 95, and size is whole KB.
        // If 95 gives 800 KB and 90 gives 550 KB, the file is written at 90.
        while (size >= 600) {//当图片要求直传数据太大，压缩到600kb左右
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            quality = quality - 5;
            Log.i("compressQuality", "Quality: " + quality);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            size = stream.toByteArray().length / 1024;
            Log.i("compressQuality", "Size: " + size);
        }
        try {
            // Re-encodes at the quality the loop settled on. A write failure is only logged, and
            // the method carries on with the path.
            FileOutputStream fOut = new FileOutputStream(cacheName);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //将压缩过的图片赋值到任务中
        String path = DiskUtil.SaveDir.getSDCARDPublishPhoto()
                + File.separator + bigName;
        // The scaled copy is freed before the read-back below, which needs only the file header.
        if (imageResized != null && !imageResized.isRecycled()) {
            imageResized.recycle();
            System.gc();
        }
        //压缩图片得出准确长宽
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode of the written file gives the stored dimensions without loading
        // pixels; these are what publishEntity receives.
        BitmapFactory.decodeFile(path, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        publishEntity.setImage(cacheName);
        publishEntity.setHeight(imageHeight);
        publishEntity.setWidth(imageWidth);
    }

    /**
     * @param size 指定图片的最大宽度
     */
    public static void publishSaveCache(String oriImagePath, PublishEntity publishEntity,
                                        Bitmap bitmap, int size) {
        Bitmap imageResized = null;
        imageResized = resizeImage(bitmap, size);
        String fName = getPhotoFileName();
        String cacheName = oriImagePath
                + File.separator + fName;
        int fileMaxSize = 600, quality = 100;
        while (fileMaxSize >= 600) {//当图片要求直传数据太大，压缩到600kb左右
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            quality = quality - 5;
            LogUtil.d("compressQuality", "Quality: " + quality);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            fileMaxSize = stream.toByteArray().length / 1024;
            LogUtil.d("compressQuality", "Size: " + fileMaxSize);
        }
        try {
            FileOutputStream fOut = new FileOutputStream(cacheName);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //将压缩过的图片赋值到任务中
        String path = oriImagePath
                + File.separator + fName;
        if (imageResized != null && !imageResized.isRecycled()) {
            imageResized.recycle();
            System.gc();
        }
        //压缩图片得出准确长宽
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        publishEntity.setImage(cacheName);
        publishEntity.setHeight(imageHeight);
        publishEntity.setWidth(imageWidth);
    }

    /**
     * 小图缓存图片
     */
    public static String saveCacheForSmall(Bitmap bitmap) {
        Bitmap imageResized = null;
        if (bitmap.getWidth() < 500)
            imageResized = resizeImage(bitmap, 300);
        else
            imageResized = resizeImage(bitmap, 500);

        String fName = getPhotoFileName();
        String cacheName = DiskUtil.SaveDir.getSDCARDPublishPhoto()
                + File.separator + fName;

        int fileMaxSize = 150, quality = 100;
        while (fileMaxSize >= 150) {//当图片要求直传数据太大，压缩到150kb左右
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            quality = quality - 5;
            Log.i("compressQuality", "Quality: " + quality);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            fileMaxSize = stream.toByteArray().length / 1024;
            Log.i("compressQuality", "Size: " + fileMaxSize);
        }
        try {
            FileOutputStream fOut = new FileOutputStream(cacheName);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 小图缓存完全路径
        String path = DiskUtil.SaveDir.getSDCARDPublishPhoto()
                + File.separator + fName;
        if (imageResized != null && !imageResized.isRecycled()) {
            imageResized.recycle();
            System.gc();
        }
        return path;
    }

    /**
     * 小图缓存图片，文件名由图片路径的MD5生成
     */
    public static String saveCacheForSmall(Bitmap bitmap, String imgPath) {
        Bitmap imageResized = null;
        if (bitmap.getWidth() < 500)
            imageResized = resizeImage(bitmap, 300);
        else
            imageResized = resizeImage(bitmap, 500);

        String fName = MD5Util.md5(imgPath) + ".jpgTemp";
        LogUtil.i("###########imgPath:" + imgPath + "fname:" + fName);
        String cacheName = DiskUtil.SaveDir.getSDCARDPublishPhoto()
                + File.separator + fName;
        int fileMaxSize = 150, quality = 100;
        while (fileMaxSize >= 150) {//当图片要求直传数据太大，压缩到150kb左右
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            quality = quality - 5;
            Log.i("compressQuality", "Quality: " + quality);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            fileMaxSize = stream.toByteArray().length / 1024;
            Log.i("compressQuality", "Size: " + fileMaxSize);
        }
        try {
            FileOutputStream fOut = new FileOutputStream(cacheName);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //小图缓存完全路径
        String path = DiskUtil.SaveDir.getSDCARDPublishPhoto()
                + File.separator + fName;
        if (imageResized != null && !imageResized.isRecycled()) {
            imageResized.recycle();
            System.gc();
        }
        return path;
    }

    /**
     * Names the file by timestamp in the publish photo directory and hands off to
     * saveCache(Bitmap, String) for resizing and 600 KB compression.
     */
    public static String saveCache(Bitmap bitmap) {
        String imageName = getPhotoFileName();
        String cacheName = DiskUtil.SaveDir.getSDCARDPublishPhoto()
                + File.separator + imageName;
        return saveCache(bitmap, cacheName);
    }


    /**
     * 将图片存入原图缓存目录
     */
    public static String saveCacheForRaw(Bitmap bitmap) {
        String fName = getPhotoFileName();
        String cacheName = DiskUtil.SaveDir.getSDCARDPublishRawPhoto()
                + File.separator + fName;
        return saveCache(bitmap, cacheName);
    }

    /**
     * 将图片保存到指定目录
     */
    public static String saveImage(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return null;
        }
        String imageName = getImageName();
        String cacheName = path + File.separator + imageName;
        return saveCache(bitmap, cacheName);
    }

    /**
     * 更新系统相册数据库
     */
    public static void updatePhotoAblumDB(Context context, String cachePath) {
        try {
            if (context == null || TextUtils.isEmpty(cachePath)) {
                return;
            }
            Context appContext = context.getApplicationContext();
            MediaScannerConnection
                    .scanFile(appContext, new String[]{cachePath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    LogUtil.v(TAG, " path = " + path
                                            + " uri = " + uri);
                                }
                            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Core of the cache writers. Scales to width 700 when narrower than 1920 and to 1920
     * otherwise. Lowers JPEG quality by 5 until the encoding is under 600 KB, then writes at that
     * quality. Returns cacheName whether or not the write succeeded.
     */
    public static String saveCache(Bitmap bitmap, String cacheName) {
        Bitmap imageResized = null;
        if (bitmap.getWidth() < 1920)
            imageResized = resizeImage(bitmap, 700);
        else
            imageResized = resizeImage(bitmap, 1920);// 目前图片明文最大1920

        // 当图片要求直传数据太大，压缩到600kb左右
        int size = 600, quality = 100;
        while (size >= 600) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            quality = quality - 5;
            Log.i("compressQuality", "Quality: " + quality);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            size = stream.toByteArray().length / 1024;
            Log.i("compressQuality", "Size: " + size);
        }

        try {
            FileOutputStream fOut = new FileOutputStream(cacheName);
            imageResized.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // createScaledBitmap may return its input when the size is unchanged, so the identity
        // check keeps the caller's bitmap from being recycled.
        if (imageResized != null && imageResized != bitmap && !imageResized.isRecycled()) {
            imageResized.recycle();
            System.gc();
        }

        return cacheName;
    }

    /**
     * Reads only the file's bounds. The result order is {height, width}, the reverse of
     * computeImageSide's {width, height}.
     */
    public static int[] getImgSize(String cachePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cachePath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        return new int[]{imageHeight, imageWidth};
    }

    /**
     * Scales to the size computeImageSide picks, so the result is never wider than maxSide and
     * keeps roughly the same aspect ratio.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int maxSide) {
        int[] size = computeImageSide(bitmap.getWidth(), bitmap.getHeight(),
                maxSide);
        Bitmap imageResized = Bitmap.createScaledBitmap(bitmap, size[0],
                size[1], true);
        return imageResized;
    }


    /**
     * 按当前时间生成缓存图片文件名
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyy-MM-dd_HH_mm_ss_SSS");
        return dateFormat.format(date) + ".jpgTemp";
    }

    /**
     * Same timestamp pattern as getPhotoFileName, but formatted with Locale.CHINA and ending in
     * .jpg.
     */
    public static String getImageName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyy-MM-dd_HH_mm_ss_SSS", Locale.CHINA);
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * computeImageSide 根据图片实际长宽获取图片调整后的长宽
     *
     * @param width    int 原图实际宽
     * @param height   int 原图实际高
     * @param maxWidth int 需要调整的目标最大值
     * @return int[] 返回的原图目标长宽的数组
     */
    public static int[] computeImageSide(int width, int height, int maxWidth) {
        int[] size = new int[2];
        int temp = width;
        if (width > maxWidth) {// 对宽大于规定的图片进行再次处理
            double radius = width / (maxWidth * 1.0);
            // The ratio is formatted to text and parsed back. The format always uses a point as
            // the decimal separator, so the parse works under any locale.
            DecimalFormat decimalFormat = new DecimalFormat("##.000", new DecimalFormatSymbols(Locale.US));
            radius = Double.parseDouble(decimalFormat.format(radius));
            temp = (int) Math.round((height / radius));
            size[0] = maxWidth;
            size[1] = temp;
        } else {
            size[0] = width;
            size[1] = height;
        }
        return size;
    }


    /**
     * 将目录下的图片写入到相册
     *
     * @param context     上下文对象
     * @param filePath    图片所在目录
     * @param pictureName 图片文件名，同时作为在相册中显示的名称
     */
    public static void saveImageToGallery(Context context, File filePath,
                                          String pictureName) throws FileNotFoundException {
        String filePathName = filePath.getAbsolutePath() + "/" + pictureName;
        File skinImage = new File(filePathName);
        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                skinImage.getAbsolutePath(), pictureName, null);
        // 发送广播
        Intent inScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(skinImage));
        context.sendBroadcast(inScan);
    }

    /**
     * 通过图片的绝对路径读取Exif信息，获取图片的旋转角度
     *
     * @param path 图片的绝对路径
     * @return 旋转角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 加载图片
     *
     * @param limitDecodeWithParentView true:按2的倍数逐步缩小到不超过view大小; false:按宽度比例缩小
     * @return bitmap Bmp
     * @throws FileNotFoundException 文件未找到异常
     */
    public static Bitmap decodeImage(String path, int viewDimensions, boolean limitDecodeWithParentView) throws FileNotFoundException {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(path), null, decodeOptions);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        int realWidth = decodeOptions.outWidth;
        int realHeight = decodeOptions.outHeight;
        decodeOptions.inJustDecodeBounds = false;

        // View的大小
        int viewWidth = viewDimensions;
        int viewHeight = viewDimensions;
        // Turns off density scaling, so the decoded size depends only on the file and
        // inSampleSize.
        decodeOptions.inScaled = false;
        // 在内存紧张时，系统可以释放掉Bitmap的Raw像素空间，这样需要显示的时候，还得重新解析JPG/PNG文件到内存。
        decodeOptions.inPurgeable = true;
        // 和上面的inPurgeable标志位搭配，如果设置了inPurgeable，那么也要设置这个标志位为true。
        decodeOptions.inInputShareable = true;
        // 图片像素抖动 为true的话，对于格式为565的Bitmap，每一个像素都能让其值更靠近24位 真彩色的值
        decodeOptions.inDither = true;
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = null;
        if (realWidth <= viewWidth && realHeight <= viewHeight) {// 小图
            bitmap = BitmapFactory.decodeStream(new FileInputStream(path), null, decodeOptions);
        } else {
            // 大图
            int scale = 1;
            // Halves until halving once more would put both sides under the view. Example with
            // view 1000: 4000x3000 becomes 2000x1500 (scale 2), then 1000x750 (scale 4). Since 500
            // and 375 are both under 1000, the scale is 4.
            if (limitDecodeWithParentView) {
                while (true) {
                    if (realWidth / 2 < viewWidth && realHeight / 2 < viewHeight) { // 缩小后检测宽高
                        break;
                    }
                    // 宽高比例计算为收缩比例
                    realWidth /= 2;
                    realHeight /= 2;
                    scale *= 2;
                }
            } else {
                // Integer width ratio that ignores height: 4000 wide in a 1000 view gives 4. An
                // image narrower than the view but taller gives 0, which BitmapFactory treats as
                // 1.
                scale = realWidth / viewWidth;
            }
            LogUtil.d("hh", "load image scale : " + scale);
            decodeOptions.inSampleSize = scale;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(path), null, decodeOptions);
        }
        return bitmap;
    }

    // 将bitmap压缩至指定的kb以下并且保存到指定路径
    public static void compressImageToSavePath(Bitmap image, String savePath, int maxKb) {
        ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, arrayStream);
        // 循环判断如果压缩后图片是否大于指定kb,大于继续压缩
        while (arrayStream.toByteArray().length / 1024 > maxKb && quality >= 0) {
            arrayStream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, arrayStream);// 按当前质量压缩，把压缩后的数据存放到arrayStream中
            quality -= 2;// 每次都减少2
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savePath);
            fos.write(arrayStream.toByteArray());

            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 将bitmap回收
        image.recycle();
    }

    /**
     * Saves an image already held in ImageLoader's disk cache for url; a cache miss returns null.
     * The file name is the last path segment with any query removed, so a/b/pic.jpg?w=1 gives
     * pic.jpg. Also returns null for an empty url, a missing SD card (with a toast) or an
     * undecodable file.
     */
    public static String saveUrlPicture(Context activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int hasCard = DataCache.getIsHaveSDCARD();
        if (hasCard == 1) {
            String fileName;
            if (url.contains("?")) {
                String urlWithoutQuery = url.substring(0, url.indexOf("?"));
                fileName = urlWithoutQuery.substring(urlWithoutQuery.lastIndexOf('/') + 1);
            } else {
                fileName = url.substring(url.lastIndexOf('/') + 1);
            }
            File cacheFile = ImageLoader.getInstance().getDiskCache().get(url);
            if (cacheFile == null || !cacheFile.exists()) {
                return null;
            } else {
                Bitmap bm = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                if (bm != null) {
                    // fileName now holds saveBitmap's full path, which may carry a numeric prefix
                    // if the name was already taken.
                    fileName = saveBitmap(activity, bm, fileName, true);
                    ToastUtil.show("保存成功");
                    return fileName;
                }
            }
        } else {
            ToastUtil.show("未检测到SD卡");
        }
        return null;
    }

    /**
     * 保存bitmap,并把path插入sqLite
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String filename, boolean isInsertContentProvider) {
        String picturePath = saveBitmap2SDCard(context, bitmap, filename);
        if (isInsertContentProvider)
            insertImageToContentProvider(context, picturePath);
        return picturePath;
    }

    /**
     * 保存图片到sd卡
     */
    public static String saveBitmap2SDCard(Context context, Bitmap bitmap, String name) {
        String finalName = name;
        File file = null;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {    // 文件名重复时变更文件名
            file = new File(DiskUtil.SaveDir.getSDCARD(), finalName);
            if (!file.exists()) {
                break;
            }
            finalName = i + "_" + finalName;
        }
        if (DiskUtil.sdCardHaveSpace()) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    fos.flush();
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "SD卡空间不足，可能会影响使用，请清理SD卡！", Toast.LENGTH_SHORT).show();
        }
        bitmap.recycle();   // bitmap回收
        return file.getPath();
    }

    /**
     * 将保存到sd卡的图片 插入到SqLite
     */
    public static void insertImageToContentProvider(Context context, String filePicture) {
        Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.MediaColumns.TITLE, "示例相册");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "示例相册");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.ORIENTATION, "");
        values.put(MediaStore.MediaColumns.DATA, filePicture);
        values.put(MediaStore.MediaColumns.SIZE, "");
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                cr.insert(EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
