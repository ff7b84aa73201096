/*
 * Static helpers that build Umeng share media and hand them to ShareAction: shareWeb wraps a link
 * with title, description and a thumbnail, shareImage shares a bitmap, and both funnel into
 * invokeShare, which needs an Activity context. shareWeChatFriendsCircelImage bypasses Umeng and
 * sends several local image files to a fixed external share screen through an explicit Intent.
 */
package com.melrilio.ahshare;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 */
public class AHShareUtil {

    /**
     * 分享网页
     *
     * @param context
     * @param title
     * @param content
     * @param imageUrl
     * @param shareUrl
     * @param shareMedia
     * @param umShareListener
     */
    public static void shareWeb(Context context, String title, String content, String imageUrl, String shareUrl, SHARE_MEDIA shareMedia, UMShareListener umShareListener) {
        // Uses icon_share_default as the thumbnail whenever imageUrl is empty.
        shareWeb(context, title, content, imageUrl, R.drawable.icon_share_default, shareUrl, shareMedia, umShareListener);
    }

    /**
     * 分享网页
     *
     * @param context
     * @param title
     * @param content
     * @param imageUrl
     * @param defaultIcon
     * @param shareUrl
     * @param shareMedia
     * @param umShareListener
     */
    public static void shareWeb(Context context, String title, String content, String imageUrl, int defaultIcon, String shareUrl, SHARE_MEDIA shareMedia, UMShareListener umShareListener) {
        // A null context or target returns without calling the listener.
        if (context == null || shareMedia == null) {
            return;
        }
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(title);
        umWeb.setDescription(content);
        // A non-empty imageUrl becomes the thumbnail; otherwise the drawable resource is used and
        // forced to PNG compression.
        if (!TextUtils.isEmpty(imageUrl)) {
            UMImage thumb = new UMImage(context, imageUrl);
            umWeb.setThumb(thumb);
        } else {
            //默认图标按png格式压缩
            UMImage thumb = new UMImage(context, defaultIcon);
            thumb.compressFormat = Bitmap.CompressFormat.PNG;
            umWeb.setThumb(thumb);
        }
        //invoke share
        invokeShare(context, content, shareMedia, umShareListener, umWeb);
    }

    /**
     * 分享图片，图片本身作为缩略图
     *
     * @param context
     * @param bitmap
     * @param shareMedia
     * @param umShareListener
     */
    public static void shareImage(Context context, Bitmap bitmap, SHARE_MEDIA shareMedia, UMShareListener umShareListener) {
        if (context == null || shareMedia == null) {
            return;
        }
        UMImage umImage = new UMImage(context, bitmap);
        // The image doubles as its own thumbnail, and the text passed on is empty.
        umImage.setThumb(umImage);
        invokeShare(context, "", shareMedia, umShareListener, umImage);
    }

    /**
     * 调用分享
     *
     * @param context
     * @param content
     * @param shareMedia
     * @param umShareListener
     * @param umMedia
     */
    private static void invokeShare(Context context, String content, SHARE_MEDIA shareMedia, UMShareListener umShareListener, UMediaObject umMedia) {
        // Throws ClassCastException unless context is an Activity; the caller's listener receives
        // the share result.
        ShareAction shareAction = new ShareAction((Activity) context).setPlatform(shareMedia).setCallback(umShareListener).withText(content);
        // Only UMWeb and UMImage are attached as media; any other UMediaObject leaves just the
        // text.
        if (umMedia instanceof UMWeb) {
            shareAction.withMedia((UMWeb) umMedia);
        } else if (umMedia instanceof UMImage) {
            shareAction.withMedia((UMImage) umMedia);
        }
        shareAction.share();
    }

    /**
     * 微信分享多图
     *
     * @param activity
     * @param content
     * @param list
     */
    public static void shareWeChatFriendsCircelImage(Activity activity, String content, List<String> list) {
        if (activity == null || list == null) {
            return;
        }
        ArrayList<Uri> imageUriList = new ArrayList<Uri>();
        for (int index = 0; index < list.size(); index++) {
            File file = new File(list.get(index));
            Uri fileUri;
            // From Android N on, file URIs may not leave the app, so each file is inserted into
            // MediaStore and its content URI used; any failure, including a null return from
            // insertImage, makes fileUri null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    //获取添加图片后的URI
                    String name = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    fileUri = Uri.parse(name);
                } catch (Exception e) {
                    e.printStackTrace();
                    fileUri = null;
                }
            } else {
                fileUri = Uri.fromFile(file);
            }
            // Files that failed are dropped without notice, so the intent may carry fewer images
            // than paths, or none.
            if (fileUri != null) {
                LogUtil.d("uri", fileUri.toString());
                imageUriList.add(fileUri);
            }
        }
        try {
            Intent intent = new Intent();
            // setFlags replaces earlier flags, so N and later get only read-URI permission and
            // older versions only NEW_TASK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //添加操作权限
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            //分享图片
            intent.setType("image/*");
            // Explicit component: if that package or activity is absent, startActivity throws and
            // the catch shows the install toast.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriList);
            if (!TextUtils.isEmpty(content)) {
                // The caption extra is added only for non-empty content.
                intent.putExtra("Kdescription", content);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("请确认手机已安装微信客户端，否则无法正常使用！");
        }
    }
}
