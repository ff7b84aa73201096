/*
 * Static helpers for the short-video feature: they fill recorder Intent extras, send the video
 * service HTTP calls through BaseModel.doRequest, manage drafts and a cached guide clip, and
 * report chosen request failures. The main path is uploadAndPublishVideo. VideoPublisher uploads
 * the file and cover, then bindVideoWithCar posts the result with the dealer's identity. An upload
 * failure with code 500 calls updatePcpopclub, saves the refreshed dealer info and restarts the
 * whole upload. Shared static state is sFrom, which setFrom must set before configVideo copies it,
 * and retry_count, which limits those restarts across calls. Guide-clip data lives in preferences
 * as JSON, written by updateGuideVideo and read by configVideo.
 */
package com.melrilio.autotradercloud.car_video.model;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.melrilio.ahnetwork.download.DownloadUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.atcvideokit.upload.IVideoUploadListener;
import com.melrilio.atcvideokit.upload.VideoPublisher;
import com.melrilio.atcvideokit.upload.VideoUploadUtils;
import com.melrilio.atcvideokit.upload.bean.VideoUploadResultBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.GuideVideoBean;
import com.melrilio.autotradercloud.car_video.bean.PublishVideoParams;
import com.melrilio.autotradercloud.car_video.bean.RegisterBindAccountResultBean;
import com.melrilio.autotradercloud.car_video.bean.TopicLabelBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDraftBean;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingCarsBean;
import com.melrilio.autotradercloud.car_video.db.VideoDraftDB;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.FabricUtil;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

public class CarVideoModel extends BaseModel {

    /**
     * Recording bounds in milliseconds: 5000 minimum, 60000 normal maximum, and 120000 when the
     * dealer has the video equity flag, as chosen in configVideo.
     */
    private static final int MIN_DURATION = 5 * 1000;
    private static final int MAX_DURATION_NORMAL = 60 * 1000;
    private static final int MAX_DURATION_LUXURY = 120 * 1000;

    /**
     * Preference key for the first-time guide flag; isFirstToGuide reads it with a default of
     * true, so a fresh install counts as first time.
     */
    private static final String KEY_GUIDE_FIRST = "key_guide_first";

    /**
     * Despite the key name, the stored value is a Gson JSON of the whole GuideVideoBean (url,
     * size, path); an empty string means nothing is cached.
     */
    private static final String KEY_GUIDE_PATH = "key_guide_path";//引导视频本地路径
    /**
     * Public and not final, so other code can reassign it; registerBindAccount reads the field at
     * call time.
     */
    public static String FIRST_REGISTER_URL = HostHelp.HOST_API_VIDEO + "/private/users/firstregister";

    private static final String PUBLISH_VIDEO_URL = HostHelp.HOST_API_VIDEO + "/private/v2/video/publish";

    private static final String UPDATE_PCPOPCLUB_URL = HostHelp.HOST_API_VIDEO + "/private/users/updatepcpopclub";

    public static final String VIDEO_WELCOME_PROTOCOL = H5UrlUtils.getH5Url(1918) + "spa/car/video-guide";

    private static final String VIDEO_UPDATE = HostHelp.HOST_API_VIDEO + "/private/video/update";

    private static final String GET_TOPIC_LABEL = HostHelp.HOST_API_VIDEO + "/public/video/topic";

    private static final String UPDATE_VIDEO_ID = HostHelp.HOST_API_VIDEO + "/private/users/upvideouid";//更新用户videoid

    /**
     * 视频编辑和视频发布来源
     */
    @IntDef({From.EDIT, From.CREATE, From.DETAIL, From.HOME_TOP_BAR, From.LITTLE_HOME_CREATE, From.HAS_PUBLISH_LIST, From.PUBLISH_SUCCESS, From.GUIDE})
    public @interface From {
        int EDIT = 0;//编辑
        int CREATE = 1;//创建视频
        int DETAIL = 2;//从视频详情进入
        int HOME_TOP_BAR = 3;//首页金刚区进入
        int LITTLE_HOME_CREATE = 4;//首页咨询栏二级页面立即发布进入
        int HAS_PUBLISH_LIST = 5;//已发布列表中没有对应车源的视频 点击发布 进入小视频创作页
        int PUBLISH_SUCCESS = 6;//视频发布成功点击发布 进入小视频创作页
        int GUIDE = 7;//引导页点击发布进入小视频创作页
        int STORE_VIDEO_LIST = 8;//店铺小视频页面 点击发布 进入小视频创作页
        int FROM_SCHEME = 9;
        int FROM_PUBLISH_CAR_SUCCESS = 10;//从车源页面的发布成功弹窗中进入
        int FROM_RECOMMEND = 11;//车源推荐进入
        int FROM_GOOD = 12;//好车点进入
        int FROM_ACTIVITY = 13;//活动页面
    }

    /**
     * Last source passed to setFrom. It is static, so it is shared by every screen and stays until
     * the next setFrom; it is 0 (EDIT) if never set.
     */
    @From
    private static int sFrom;

    /**
     * Must run before configVideo, which copies sFrom into the Intent as the "property" extra.
     */
    public static void setFrom(@From int from) {
        sFrom = from;
    }

    /**
     * 补填pcpopclub
     */
    private static void updatePcpopclub(String from, ResponseCallback<JsonObject> callback) {
        // Sends no parameters; the retry branch of uploadAndPublishVideo expects the response
        // object to carry "pcpopclub" and "userid" fields.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(from)
                .url(UPDATE_PCPOPCLUB_URL)
                .method(HttpUtil.Method.POST);
        // The TypeToken gives doRequest the response type to parse into, here BaseResult wrapping
        // a raw JsonObject.
        doRequest(builder,
                callback,
                new TypeToken<BaseResult<JsonObject>>() {
                }.getType());
    }

    /**
     * 配置视频编辑相关数据
     */
    public static void configVideo(Intent intent, boolean isShowGuide, long infoid) {
        // Both values go in as strings, so the receiving screen must read String extras; for
        // example infoid 0 becomes "0".
        intent.putExtra("property", String.valueOf(sFrom));
        intent.putExtra("infoid", String.valueOf(infoid));

        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        // isCloud is true only when dealer info exists and has video equity; missing dealer info
        // falls back to the 60-second cap.
        boolean isCloud = dealerBean != null && dealerBean.isVideoEquity();

        //最短时长：5s  最长时长：1分钟，有视频权益时2分钟
        intent.putExtra("record_config_min_duration", CarVideoModel.MIN_DURATION);
        intent.putExtra("record_config_max_duration", isCloud ? CarVideoModel.MAX_DURATION_LUXURY : CarVideoModel.MAX_DURATION_NORMAL);

        String url = CarVideoModel.getGuideUrl();
        // An empty online "svclip" URL turns the guide off whatever the caller asked for.
        if (ATCEmptyUtil.isEmpty(url)) {
            isShowGuide = false;
        }

        //是否展示引导页
        intent.putExtra("key_show_guide", isShowGuide);
        if (isShowGuide) {
            GuideVideoBean bean = getGuideVideoBean();
            //引导页视频path
            intent.putExtra("key_show_guide_url", (bean != null && !ATCEmptyUtil.isEmpty(bean.path)) ? bean.path : url);
            intent.putExtra("key_show_guide_size", CarVideoModel.getGuideVideoSize());//引导页视频size
            // A later putExtra with the same key replaces this value with the stored first-time
            // flag.
            intent.putExtra("key_show_guide_first", true);//引导页是否是第一次，用来判断跳过的逻辑
            intent.putExtra("key_guide_title", CarVideoModel.getGuideTitle());//引导页视频标题
            intent.putExtra("key_guide_description", CarVideoModel.getGuideDescription());//引导页视频描述

            boolean isFirst = CarVideoModel.isFirstToGuide();
            intent.putExtra("key_show_guide_first", isFirst);
            // Clears the stored flag after the first showing, so every later call passes false for
            // key_show_guide_first.
            if (isFirst) {
                CarVideoModel.setFirstGuide(false);
            }
        }
    }

    /**
     * Builds one MultiItem per non-null employee. Display text cuts the nickname to 8 chars plus
     * "...", then "*" and the mobile. For example nickname "ABCDEFGHIJ" and mobile "138" give
     * "ABCDEFGH...*138", while the second argument keeps "ABCDEFGHIJ*138". A null list returns
     * null; an empty list returns an empty section.
     */
    public static MultiSection getEmployee(List<Employee> list) {
        if (list == null) {
            return null;
        }
        MultiSection section = new MultiSection();
        StringBuilder name;
        Employee bean;
        name = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (bean != null) {
                // The builder is reused, so it is cleared for each employee to keep names from
                // running together.
                name.setLength(0);
                String userName = bean.nickname;
                if (!ATCEmptyUtil.isEmpty(userName)) {
                    if (userName.length() > 8) {
                        name.append(userName.substring(0, 8));
                        name.append("...");
                    } else {
                        name.append(userName);
                    }
                    name.append("*");
                }
                name.append(bean.mobile);
                // The third argument marks the item as admin only when isadmin is exactly 1.
                section.addItem(new MultiItem(name.toString(), userName + "*" + bean.mobile, bean.isadmin == 1));
            }
        }
        return section;
    }

    /**
     * When dealer info is null, no request is sent and the callback is never called, so callers
     * get no response at all in that case.
     */
    public static void registerBindAccount(String from, String mobile, int registerType,
                                           String validCode, ResponseCallback<RegisterBindAccountResultBean> callback) {
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null) {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(from)
                    .url(FIRST_REGISTER_URL)
                    .method(HttpUtil.Method.POST)
                    .param("mobile", mobile)
                    .param("logo", dealerInfo.logo)
                    .param("companysimple", dealerInfo.companysimple)
                    .param("registetype", String.valueOf(registerType))
                    .param("validcode", validCode);
            doRequest(builder,
                    callback,
                    new TypeToken<BaseResult<RegisterBindAccountResultBean>>() {
                    }.getType());
        }
    }

    /**
     * Posts all fields from PublishVideoParams.toMap(); the public overload below passes the video
     * path as the request tag.
     */
    private static void bindVideoWithCar(String from, PublishVideoParams params, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(from)
                .url(PUBLISH_VIDEO_URL)
                .method(HttpUtil.Method.POST)
                .params(params.toMap());
        doRequest(builder,
                callback,
                new TypeToken<BaseResult<JsonObject>>() {
                }.getType());
    }

    public interface IPublishOnlyListener {
        void onPublishSuccess(int videoId);

        void onPublishFailed(String msg);
    }

    /**
     * Writes userid and pcpopclub from dealer info into the caller's params object before posting;
     * without dealer info those fields keep whatever params already held.
     */
    public static void bindVideoWithCar(@NonNull PublishVideoParams params, IPublishOnlyListener listener) {
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null) {
            params.userid = dealerInfo.athm_userid;
            params.pcpopclub = dealerInfo.athm_pcpopclub;
        }
        bindVideoWithCar(params.videopath, params, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                // videoId stays 0 when the response lacks "videoid", cannot be read as an int, or
                // data is null; the caught exception still leads to onPublishSuccess(0).
                int videoId = 0;
                try {
                    videoId = data.get("videoid").getAsInt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onPublishSuccess(videoId);
                }
            }

            @Override
            public void failed(int statusCode, ApiException exception) {
                if (listener != null) {
                    // Passes ApiException.toString(), which includes the class name, not only the
                    // message.
                    listener.onPublishFailed(exception.toString());
                }
            }
        });
    }

    /**
     * 删除草稿箱视频
     */
    public static void deleteVideo(int infoid, String path) {
        // The draft row is removed first, so the query below sees only other drafts; only they can
        // keep the file alive.
        VideoDraftDB db = new VideoDraftDB(ContextProvider.getContext());
        db.deleteByInfoId(infoid);//删除草稿箱
        File file = new File(path);
        String paf = file.getParent();
        boolean isRemove = false;//是否可以删除视频
        // Only files inside the recorder's output directory may be deleted; a video whose parent
        // directory differs is never removed here.
        if (paf.equals(VideoUploadUtils.getVideoRecordPath())) {
            //视频为录制生成 需判断是否仍被其他草稿使用
            isRemove = true;
            List<VideoDraftBean> list = db.queryAllVideos();
            for (int i = 0; i < list.size(); i++) {
                VideoDraftBean bean = list.get(i);
                if (bean.carInfoBean != null && bean.carInfoBean.videolist != null && !bean.carInfoBean.videolist.isEmpty()) {
                    // Only the first entry of each draft's videolist is compared with path. An
                    // empty videolist is skipped.
                    CarVideoBean videoBean = bean.carInfoBean.videolist.get(0);
                    if (videoBean != null && path.equals(videoBean.playurl)) {
                        //如果草稿列表中仍包含当前视频，则不能被删除
                        isRemove = false;
                        break;
                    }
                }
            }
        }
        if (isRemove) {
            FileUtil.delete(new File(path));
        }
    }

    /**
     * uploadAndPublishVideo calls onStart after publish() is invoked, onPublishing with progress
     * text, then onPublishFinish or onPublishFailed. A 500 failure that leads to a re-upload calls
     * onStart again for the new attempt.
     */
    public interface CarVideoPublishListener {

        void onStart();

        void onPublishing(String msg);

        void onPublishFinish(int videoId);

        // 1 发布失败 2 多次尝试无效
        void onPublishFailed(@VideoPublishFailedType int retry, VideoUploadResultBean videoBean, String msg);
    }

    /**
     * Only PUBLISH_FAILED comes with the upload result bean; UPLOAD_FAILED and RETRY_FAILED pass
     * null for it.
     */
    @IntDef({VideoPublishFailedType.UPLOAD_FAILED, VideoPublishFailedType.PUBLISH_FAILED, VideoPublishFailedType.RETRY_FAILED})
    public @interface VideoPublishFailedType {
        //上传视频失败不再尝试
        int UPLOAD_FAILED = 0;
        //发布失败可以尝试
        int PUBLISH_FAILED = 1;
        //多次尝试无效
        int RETRY_FAILED = 2;
    }

    /**
     * Static, so all uploads share one budget. Each 500 failure lowers it, and success, a non-500
     * failure or running out resets it to 3. Starting from 3: first 500 gives 2 and a retry,
     * second gives 1 and a retry, third gives 0 and RETRY_FAILED.
     */
    private static int retry_count = 3;

    public static void uploadAndPublishVideo(@NonNull CarInfoBean carInfoBean,
                                             String videoPath,
                                             String content,
                                             String imgPath,
                                             int topicId,
                                             int videotype,
                                             int direction,
                                             CarVideoPublishListener listener) {
        // Read fresh on each call, which is why the re-upload after saving refreshed dealer info
        // uses the new pcpopclub.
        String pcpopclub = "";
        if (UserModel.getDealerInfo() != null) {
            pcpopclub = UserModel.getDealerInfo().athm_pcpopclub;
        }
        VideoPublisher.Builder builder = new VideoPublisher.Builder();
        builder.videoPath(videoPath)
                .imgPath(imgPath)
                .pcpopclub(pcpopclub)
                .publishListener(new IVideoUploadListener() {

                    @Override
                    public void onUploadSuccess(VideoUploadResultBean bean, String imgurl) {
                        // Reset on success so the next upload starts with the full retry budget.
                        retry_count = 3;
                        bean.imgurl = imgurl;
                        // The upload's mediaid and url are bound to the car together with the
                        // caller's text, cover URL, topic and type; videoPath later acts as the
                        // request tag.
                        PublishVideoParams params = new PublishVideoParams(carInfoBean, bean.mediaid, videoPath, content, bean.url, imgurl, topicId, videotype);
                        params.direction = direction;
                        bindVideoWithCar(params, new IPublishOnlyListener() {
                            @Override
                            public void onPublishSuccess(int videoId) {
                                if (listener != null) {
                                    listener.onPublishFinish(videoId);
                                }
                            }

                            @Override
                            public void onPublishFailed(String msg) {
                                if (listener != null) {
                                    listener.onPublishFailed(VideoPublishFailedType.PUBLISH_FAILED, bean, msg);
                                }
                            }
                        });
                    }

                    /**
                     * @param failCode 失败码，500时尝试补填pcpopclub后重新上传
                     */
                    @Override
                    public void onUploadFail(int failCode, String msg) {
                        // Only code 500 takes the refresh-and-retry path; every other code resets
                        // the budget and reports UPLOAD_FAILED at once.
                        if (failCode == 500) {
                            retry_count--;
                            if (retry_count > 0) {
                                updatePcpopclub(videoPath, new ResponseCallback<JsonObject>() {
                                    @Override
                                    public void success(JsonObject data) {
                                        if (data != null) {
                                            try {
                                                // A missing field makes get return null, and the
                                                // next call throws; the catch below turns that into
                                                // UPLOAD_FAILED with the exception message.
                                                String pcpopclub = data.get("pcpopclub").getAsString();
                                                int athm_userid = data.get("userid").getAsInt();
                                                CZYDealerBean dealerInfo = UserModel.getDealerInfo();
                                                if (dealerInfo != null) {
                                                    dealerInfo.athm_pcpopclub = pcpopclub;
                                                    dealerInfo.athm_userid = athm_userid;
                                                    UserModel.saveDealerInfo(dealerInfo);
                                                    // Re-entry happens only after the refreshed dealer
                                                    // info is saved, because the recursive call reads
                                                    // athm_pcpopclub again from
                                                    // UserModel.getDealerInfo(). If the dealer info is
                                                    // null here, nothing is re-uploaded and the listener
                                                    // is told the upload failed.
                                                    uploadAndPublishVideo(carInfoBean, videoPath, content, imgPath, topicId, videotype, direction, listener);
                                                } else if (listener != null) {
                                                    listener.onPublishFailed(VideoPublishFailedType.UPLOAD_FAILED, null, "dealer info is null");
                                                }
                                            } catch (Exception e) {
                                                if (listener != null) {
                                                    listener.onPublishFailed(VideoPublishFailedType.UPLOAD_FAILED, null, e.getMessage());
                                                }
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onPublishFailed(VideoPublishFailedType.UPLOAD_FAILED, null, "update pcpopclub result is null");
                                            }
                                        }
                                    }

                                    @Override
                                    public void failed(int code, ApiException exception) {
                                        if (listener != null) {
                                            listener.onPublishFailed(VideoPublishFailedType.UPLOAD_FAILED, null, exception.toString());
                                        }
                                    }
                                });
                            } else {
                                // Budget used up: reset it for later uploads and report
                                // RETRY_FAILED with the account details from getRetryMsg.
                                retry_count = 3;
                                if (listener != null) {
                                    listener.onPublishFailed(VideoPublishFailedType.RETRY_FAILED, null, getRetryMsg(msg));
                                }
                            }
                        } else {
                            retry_count = 3;
                            if (listener != null) {
                                listener.onPublishFailed(VideoPublishFailedType.UPLOAD_FAILED, null, msg);
                            }
                        }
                    }


                    @Override
                    public void onUploadVideoing(float uploadProgress) {
                        if (listener != null) {
                            // The 0-to-1 fraction becomes an integer percent by truncation; for
                            // example 0.456 gives 45.
                            listener.onPublishing(ContextProvider.getContext().getString(R.string.video_uploading, (int) (uploadProgress * 100)));
                        }
                    }

                    @Override
                    public void onUploadImgIng(float uploadProgress) {
                        if (listener != null) {
                            listener.onPublishing(ContextProvider.getContext().getString(R.string.image_uploading, (int) (uploadProgress * 100)));
                        }
                    }
                });
        // onStart is sent only after publish() has been invoked on the built publisher.
        builder.build().publish();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Builds the text shown when retries run out: merchant ID, user ID, mobile and the error, each
     * on its own CRLF line, then a prompt to screenshot and contact an advisor.
     */
    private static String getRetryMsg(String msg) {
        UserBean bean = UserModel.getUserInfo();
        StringBuilder builder = new StringBuilder();
        builder.append("商家ID：");
        builder.append(bean.dealerid);
        builder.append("\r\n");
        builder.append("用户ID：");
        builder.append(bean.memberid);
        builder.append("\r\n");
        builder.append("手机号：");
        builder.append(bean.mobile);
        builder.append("\r\n");
        builder.append("错误信息：");
        builder.append(msg);
        builder.append("\r\n");
        builder.append("请截屏联系顾问!");
        return builder.toString();
    }

    /**
     * Redownloads the guide clip when the cached URL is empty, differs from the online one, or its
     * local file is gone. On Wi-Fi it downloads into a "guide" folder and stores the path on
     * success. Otherwise, or on failure, it saves the bean with an empty path. The next call then
     * finds no file and tries again.
     */
    public static void updateGuideVideo() {
        String url = getGuideUrl();
        String size = getGuideVideoSize();

        GuideVideoBean bean = getGuideVideoBean();
        String oldUrl = bean.url;

        // An empty online URL returns early and leaves any stored bean as it is.
        if (ATCEmptyUtil.isEmpty(url)) {
            return;
        }

        boolean isExist = false;
        if (!ATCEmptyUtil.isEmpty(bean.path)) {
            File file = new File(bean.path);
            isExist = file.exists();
        }

        if (ATCEmptyUtil.isEmpty(oldUrl) || !oldUrl.equals(url) || !isExist) {
            //不相等则重新下载
            bean.url = url;
            bean.size = size;
            // Clearing the path makes configVideo use the new remote URL until a download
            // finishes.
            bean.path = "";//重置path

            //从服务器获取到的新数据后，下载到本地
            if (NetworkUtil.isWifi(ContextProvider.getContext())) {
                //wifi下默认下载一份到本地
                File dir = new File(FilePathUtil.getSDCardAppPath(ContextProvider.getContext().getString(R.string.little_video_path)), "guide");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The local file name is the last part of the URL, taken by
                // StringUtils.getUrlEndFileName.
                File file = new File(dir, StringUtils.getUrlEndFileName(bean.url));
                DownloadUtil.download(null, bean.url, file.getAbsolutePath(), new DownloadUtil.DownloadListener() {
                    @Override
                    public void success(String filepPath) {
                        // The download callback may come later; only then is the local path saved
                        // along with the new url and size.
                        bean.path = filepPath;
                        CarVideoModel.setGuideVideoBean(bean);
                    }

                    @Override
                    public void progress(long progress, long total) {

                    }

                    @Override
                    public void failed() {
                        // Saves url and size with an empty path, so configVideo streams the remote
                        // URL and the next update retries the download.
                        CarVideoModel.setGuideVideoBean(bean);
                    }
                });
            } else {
                CarVideoModel.setGuideVideoBean(bean);
            }
        }
    }

    public static String getGuideTitle() {
        return LaunchModel.getOnlineParam("svdemotitle");
    }

    public static String getGuideDescription() {
        return LaunchModel.getOnlineParam("svdemodesc");
    }

    /**
     * The stored JSON is read first; when nothing is stored, a fresh bean is returned so callers
     * get an object instead of null.
     */
    public static GuideVideoBean getGuideVideoBean() {
        //优先读取本地的
        String data = SPUtils.get(KEY_GUIDE_PATH);
        GuideVideoBean bean;
        if (!ATCEmptyUtil.isEmpty(data)) {
            bean = GsonUtil.fromJson(data, new TypeToken<GuideVideoBean>() {
            }.getType());
        } else {
            bean = new GuideVideoBean();
        }
        return bean;
    }

    /**
     * A null bean is stored as an empty string, which getGuideVideoBean treats as nothing cached.
     */
    public static void setGuideVideoBean(GuideVideoBean bean) {
        String json;
        if (bean != null) {
            json = GsonUtil.toJson(bean);
        } else {
            json = "";
        }
        SPUtils.save(KEY_GUIDE_PATH, json);
    }

    public static String getGuideUrl() {
        return LaunchModel.getOnlineParam("svclip");
    }

    public static String getGuideVideoSize() {
        return LaunchModel.getOnlineParam("svclipsize");
    }

    public static String getLittleVideoWelcomeBg() {
        return LaunchModel.getOnlineParam("svimg");
    }

    public static boolean isFirstToGuide() {
        return SPUtils.getSpUtil().getBoolean(KEY_GUIDE_FIRST, true);
    }

    public static void setFirstGuide(boolean isFirst) {
        SPUtils.getSpUtil().saveBoolean(KEY_GUIDE_FIRST, isFirst);
    }

    /**
     * 城市/车名/价格，非空字段以/拼接返回
     */
    public static String formatVideoTitle(CarInfoBean bean) {
        StringBuilder builder = new StringBuilder();
        CZYDealerBean dealerBean = UserModel.getDealerInfo();

        // The city uses the car's cname first and falls back to the dealer's cname. Each later
        // part gets a "/" only when text comes before it. For example empty car cname, dealer
        // cname "A" and carname "B" give "A/B", then "/" and the price put into the _price_unit
        // string.
        if (!EmptyUtil.isEmpty(bean.cname)) {
            builder.append(bean.cname);
        } else if (dealerBean != null && !EmptyUtil.isEmpty(dealerBean.cname)) {
            builder.append(dealerBean.cname);
        }

        if (!EmptyUtil.isEmpty(bean.carname)) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(bean.carname);
        }

        if (!EmptyUtil.isEmpty(bean.price)) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(ContextProvider.getContext().getString(R.string._price_unit, NumberUtils.formatUnitNumber(String.valueOf(bean.price), false, true, 2)));
        }

        return builder.toString();
    }

    /**
     * Keeps the LinkedHashMap's insertion order; each entry's value is the item's display text and
     * its key the second argument. A null or empty map returns null.
     */
    public static MultiSection getMultiSection(LinkedHashMap<String, String> tagMaps) {
        if (ATCEmptyUtil.isEmpty(tagMaps)) {
            return null;
        }
        MultiSection section = new MultiSection();
        Set set = tagMaps.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            section.addItem(new MultiItem(entry.getValue(), entry.getKey()));
        }
        return section;
    }

    /**
     * 待绑定车辆
     */
    public static void getWaittingBindingCarList(String from, Map<String, String> params, ResponseCallback<BaseWrapList<WaitingBindingCarsBean>> callback) {
        // A relative path with no HostHelp prefix and no method set, so whatever HttpUtil.Builder
        // uses by default applies here.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(from)
                .url("/cpl/carmanage/GetQuoteRepertoryCarList.ashx")
                .params(params);
        doRequest(builder,
                callback,
                new TypeToken<BaseResult<BaseWrapList<WaitingBindingCarsBean>>>() {
                }.getType());

    }

    /**
     * 图片净宽度
     */
    public static int getVideoImageWidth() {
        // Screen width minus 15dp margins on both sides and six 1.5dp gaps, divided by 3. For
        // example a 1080px screen at density 2 gives (1080 - 60 - 18) / 3 = 334.
        return (UIUtil.getScreenWidth(ContextProvider.getContext()) - UIUtil.dip2px(15) * 2 - UIUtil.dip2px(1.5f) * 6) / 3;
    }

    public static int getVideoImageHeight() {
        // Height is 1.25 times the width, truncated; 334 gives 417.
        return (int) (getVideoImageWidth() * 1.25f);
    }


    /**
     * The key gets the dealerid appended, so each dealer keeps its own values; key "k" with
     * dealerid 12 becomes "k12". Without dealer info the bare key is used, so save and read must
     * happen in the same dealer state to match.
     */
    public static void saveString(String key, String value) {
        CZYDealerBean bean = UserModel.getDealerInfo();
        if (bean != null) {
            key = key + bean.dealerid;
        }
        UserConfigUtil.saveString(key, value);
    }

    public static String getString(String key) {
        CZYDealerBean bean = UserModel.getDealerInfo();
        if (bean != null) {
            key = key + bean.dealerid;
        }
        return UserConfigUtil.getString(key);
    }

    /**
     * 检查权限
     */
    public static boolean checkVideoNeedPermissions(Context context) {
        // Runtime permissions start at API 23 (M); on older devices the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionsCheckerUtil.hasAllPermissions(context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return true;
    }

    /**
     * 编辑修改视频
     */
    public static void updataVideoEdit(String from, long videoid, long infoid, int seriesid, int specid, int videotype,
                                       ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();

        // All ids are sent as strings through "" + concatenation.
        builder.method(HttpUtil.Method.POST)
                .url(VIDEO_UPDATE)
                .tag(from)
                .param("videoid", "" + videoid)
                .param("infoid", "" + infoid)
                .param("seriesid", "" + seriesid)
                .param("specid", "" + specid)
                .param("videotype", "" + videotype);
        doRequest(builder,
                callback,
                new TypeToken<BaseResult>() {
                }.getType());
    }

    /**
     * 获取话题标签
     *
     * @param ishot 是否热门
     */
    public static void getTopicLabel(String tag, int ishot, ResponseCallback<BaseWrapList<TopicLabelBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No method is set, unlike the POST calls in this class, so the builder's default applies.
        builder.url(GET_TOPIC_LABEL)
                .tag(tag)
                .param("ishot", String.valueOf(ishot));

        doRequest(builder,
                callback,
                new TypeToken<BaseResult<BaseWrapList<TopicLabelBean>>>() {
                }.getType());
    }

    //网络错误
    private static int NETWORK_ERROR_PRIORITY = 0x00ED07;
    private static String NETWORK_ERROR_TAG = "视频发布异常";

    /**
     * Sends to FabricUtil only requests to the video endpoints, with priority 0 and the "video
     * publish error" tag; a null builder or empty URL is ignored. This class's own endpoints and
     * the token URL must match exactly, while the upload and check endpoints match by suffix, so
     * any host counts.
     */
    public static void networkErrorGather(HttpUtil.Builder builder, BaseResult result, Response response, Throwable throwable) {
        if (builder == null || TextUtils.isEmpty(builder.getUrl())) {
            return;
        }
        //过滤小视频上传异常
        if (VIDEO_UPDATE.equals(builder.getUrl())
                || PUBLISH_VIDEO_URL.equals(builder.getUrl())//发布视频
                || UPDATE_PCPOPCLUB_URL.equals(builder.getUrl())//补填pcpopclub
                || builder.getUrl().equals("https://video-client.example/100/video/getvideotoken")//获取token
                || builder.getUrl().endsWith("/api/media/resume/check")//检查token有效性
                || builder.getUrl().endsWith("/api/media/synchrony/resume/upload")//上传全景小视频
                || builder.getUrl().endsWith("/api/media/smallvideo/resume/upload")) {//上传视频
            FabricUtil.reportAppRequest(builder, result, response, throwable, 0, NETWORK_ERROR_TAG);
        }
    }

    /**
     * 更新用户VIDEOID
     */
    public static void updateVideoId(String tag, String mobile, String logo, String companysimple, int registetype,
                                     String validcode, ResponseCallback<RegisterBindAccountResultBean> callback) {

        HttpUtil.Builder builder = new HttpUtil.Builder();

        // Same parameters as registerBindAccount, but logo and companysimple come from the caller,
        // there is no dealer-info check, and the post goes to UPDATE_VIDEO_ID.
        builder.method(HttpUtil.Method.POST)
                .tag(tag)
                .url(UPDATE_VIDEO_ID)
                .param("mobile", mobile)
                .param("logo", logo)
                .param("companysimple", companysimple)
                .param("registetype", String.valueOf(registetype))
                .param("validcode", validcode);

        doRequest(builder,
                callback,
                new TypeToken<BaseResult<RegisterBindAccountResultBean>>() {
                }.getType());
    }
}
