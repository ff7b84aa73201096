/*
 * Wraps one OkHttp request, which is a plain GET/POST, a file download or a multipart upload, and
 * delivers progress, success and failure to a listener on the main thread. A caller builds the
 * object, sets headers, a save path or upload data, and a listener, then calls start(). start()
 * resolves the final URL (GET parameters, host check, DNS-to-IP substitution with a Host header,
 * optional https-to-http rewrite), builds mRequest and hands the object to NetworkManager's queue.
 * run() must come after start(), because it enqueues mRequest on the shared OkHttp client.
 * OkHttp's callbacks are routed through NetworkStatisticsAop and then post Messages to a
 * main-looper Handler, while mFinished lets only the first success or failure through and releases
 * the priority slot once.
 */
package com.calbedor.ahnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahnetwork.aop.NetworkStatisticsAop;
import com.calbedor.ahnetwork.httpdns.HttpDNS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.apache.http.conn.ConnectTimeoutException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 基于okhttp的网络请求封装，请求过程由NetworkStatisticsAop进行统计
 */
public class HttpRequest {
    /**
     * GET or POST
     */
    private String mMethod = "GET";
    /**
     * 模拟post请求的参数以及get请求的？后面的值
     */
    private Map<String, String> mParams;
    /**
     * 请求的地址
     */
    private URL mUrl;
    /**
     * Host of the URL before DNS substitution; it is sent as the Host header and reported to
     * HttpDNS. After an https-to-http rewrite it becomes the rewritten URL's host, and it stays
     * null until start() runs.
     */
    private String mHost;
    /**
     * 请求头
     */
    private Map<String, String> mHeaders;

    /**
     * Both callbacks run on the main thread; result is the response body string for plain and
     * upload requests and the save path for downloads.
     */
    public interface HttpRequestListener {
        void onSuccess(HttpRequest request, Object result);

        void onError(HttpRequest httpRequest, HttpError httpError);
    }

    /**
     * 下载文件的进度监听
     */
    public interface FileRequestListener extends HttpRequestListener {
        /**
         * process is the cumulative byte count so far and total is the expected length, which is
         * -1 when the length is unknown (OkHttp's convention, and UploadRequestBody's for an empty
         * file).
         */
        void onProcess(HttpRequest request, long process, long total);
    }

    // 回调统一通过主线程的handler分发
    private static final int PROCESS_MESSAGE = 0x001;
    private static final int SUCCESS_MESSAGE = 0x002;
    private static final int FAIL_MESSAGE = 0x003;
    /**
     * Created in the constructor on the main looper, so callbacks reach the main thread whatever
     * thread built the request.
     */
    private Handler mHandler;
    private HttpRequestListener mHttpRequestListener;
    /**
     * A non-empty save path puts the request in download mode, which takes precedence over any
     * upload settings.
     */
    private String mSavePath;
    /**
     * 服务端返回的错误信息
     */
    private String mErrorMsg;

    /**
     * getError maps the internal codes 700-706 onto these values; any other code, such as an HTTP
     * 404 or 500, becomes UNKNOWN.
     */
    public enum HttpError {
        UNKNOWN,
        CANCEl,
        REPEAT,
        TIMEOUT,
        LOCALERROR,
        SERVERERROR,
        NOCONNECTION,
        NETWORK_ERROR,
        NULL_VALUE,
        SAVE_PATH_NULL,
        UPLOAD_PATH_AND_DATA_NULL
    }

    /**
     * Written by errorResponseHandler on a callback or cancelling thread just before a FAIL
     * message is posted, and read by the main-thread handler.
     */
    private HttpError httpError = HttpError.UNKNOWN;

    /**
     * Built by start() and consumed by run(); cleared once a response or failure has been handled.
     */
    private Request mRequest;
    /**
     * Volatile because cancel() may read it from any thread while an OkHttp callback thread clears
     * it.
     */
    private volatile Call mCall;
    // 本次请求是否已经上报过成功或失败
    private volatile boolean mFinished;
    // 结果的长度
    private long mResultLength;

    // 上传文件的Path跟type和Data跟type必须是成对的
    private String mUploadPath;

    private byte[] mUploadData;
    private MimeType mUploadType;
    /**
     * Only takes effect for USEDCAR_FILE_LOG data uploads; file-path uploads are sent as they are.
     */
    private boolean mIsGzip;

    /**
     * Besides its media type, the MIME type picks the form field name and the generated file name
     * in uploadRequestWrapper.
     */
    public enum MimeType {
        USEDCAR_FILE_LOG,
        IMAGE_JPEG,
        IMAGE_PNG
    }

    /**
     * Set in start() from the original host and path, and passed to NetworkManager.requestFinish
     * when the request finishes.
     */
    private Priority mPriority;

    public enum Priority {
        HIGH,
        NORMAL,
        LOW
    }

    /**
     * Media type strings used by getMediaType for the MimeType constant of the same name.
     */
    public static final String USEDCAR_FILE_LOG = "text/plain";
    public static final String IMAGE_JPEG = "image/jpeg";
    public static final String IMAGE_PNG = "image/png";


    public HttpRequest(String method, String url) {
        this(method, url, null);
    }

    /**
     * A null url throws at once, but a malformed one leaves mUrl null, so start() records
     * statistics and returns without building a request or calling the listener. params is stored
     * without a copy.
     */
    public HttpRequest(String method, String url, Map params) {
        if (url == null) {
            throw new IllegalArgumentException("url must have value");
        }
        try {
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        mMethod = method;
        mParams = params;
        mHandler = createHandler();
    }

    /**
     * Static join-point descriptors are filled in by initJoinPoints in the static initializer.
     */
    private static JoinPoint.StaticPart JP_START;

    public void start() {
        // 加入网络统计队列
        try {
            // The statistics queue is joined first, even when the URL turns out to be unusable
            // below.
            JoinPoint point = Factory.makeJP(JP_START, this, this);
            NetworkStatisticsAop.aspectOf().addQueue(point);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        if (mUrl == null) {
            return;
        }
        // Priority comes from the original host and path, before GET parameters are appended or
        // the host is replaced by an IP.
        mPriority = NetworkManager.getPriority(mUrl.getHost(), mUrl.getPath());
        if ("GET".equals(mMethod)) {
            mUrl = handleUrl(mUrl, getParam(mParams));
            if (mUrl == null) {
                return;
            }
        }
        mHost = mUrl.getHost();
        // 主机名校验不通过，就不再进行请求
        if(!TextUtils.isEmpty(mHost) && !HttpsTrustManager.hostNameVerifier(mHost)){
            return;
        }

        // Returns a URL whose host is an IP address, or null when none is available for this host
        // and priority.
        URL httpUrl = HttpDNS.getInstance().getHttp2DnspodUrl(mUrl, mPriority);
        // 域名转ip不为空的话，才改为使用ip的地址，并通过Host头保留原域名
        if(httpUrl != null && !TextUtils.isEmpty(mHost)){
            mUrl = httpUrl;
            // Goes through setHeader, which creates the header map if needed and replaces any Host
            // header the caller set.
            setHeader("Host", mHost);
        }

        // 需要的话将https地址转换为http地址
        if(AHNetWork.getImageLoaderRequestListener() != null && null != mUrl) {
            String url = AHNetWork.getImageLoaderRequestListener().https2HttpUrl(mUrl.toString());
            if(!TextUtils.isEmpty(url)) {
                try {
                    mUrl = new URL(url);
                    mHost =mUrl.getHost();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only one request kind is built: download wins over upload, and upload wins over a plain
        // string request.
        if (!TextUtils.isEmpty(mSavePath)) {// 下载
            mRequest = downRequestWrapper(mUrl, mHeaders);
        } else if (mUploadType != null) {// 上传
            mRequest = uploadRequestWrapper(mUrl, mUploadPath, mUploadData, mUploadType, mParams, mHeaders, new UploadRequestBody());
        } else {
            mRequest = stringRequestWrapper(mMethod, mUrl, mParams, mHeaders);
        }
        // The request waits in NetworkManager's queue; mRequest must already be set at this point
        // because run() uses it.
        NetworkManager.addRequestQueue(this);

    }

    private static JoinPoint.StaticPart JP_RUN;

    /**
     * The statistics start is recorded before the call is enqueued, so it is set before any
     * callback can arrive.
     */
    public void run() {
        // Assumes start() has already built mRequest.
        JoinPoint point = Factory.makeJP(JP_RUN, this, this);
        try {
            // 开始网络请求的统计
            NetworkStatisticsAop.aspectOf().startRequest(point);
            // Cleared so that the first success or failure of this run can be delivered.
            mFinished = false;
            mCall = NetworkManager.getOkHttpClient().newCall(mRequest);
            mCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls both callbacks on its own threads; each one goes through the
                    // statistics wrapper before the real handling.
                    onCallBackFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    onCallBackResponse(call, response);
                }
            });
        } catch (Throwable t) {
            // Rethrows the original throwable unwrapped, checked exceptions included.
            throw sneakyThrow(t);
        }
    }

    private static JoinPoint.StaticPart JP_CALLBACK_FAILURE;

    /**
     * Packs this, the call, the exception and the join point into the closure's state array in
     * that order, and the closure's run unpacks the first three to call handleCallBackFailure. The
     * handling happens only when the statistics aspect invokes the closure.
     */
    private void onCallBackFailure(Call call, IOException e) {
        try {
            JoinPoint point = Factory.makeJP(JP_CALLBACK_FAILURE, this, this, call, e);
            // 由统计切面包裹实际的回调处理
            NetworkStatisticsAop.aspectOf().endResponse(new AroundClosure(new Object[]{this, call, e, point}) {
                @Override
                public Object run(Object[] state) throws Throwable {
                    ((HttpRequest) state[0]).handleCallBackFailure((Call) state[1], (IOException) state[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only the exception and its direct cause are checked. A timeout whose cause is a
     * ConnectException still counts as 701, because the timeout test comes first, while an
     * UnknownHostException falls through to 700. After cancel() the call's failure is dropped,
     * because cancel has already marked the request finished.
     */
    private void handleCallBackFailure(Call call, IOException e) {
        // The error is classified from the exception itself or its cause. 701
        // means a timeout and 702 means no connection; anything else is 700, a generic network
        // error.
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException
                || e.getCause() instanceof SocketTimeoutException || e.getCause() instanceof ConnectTimeoutException) {
            errorResponseHandler(701);
        } else if (e instanceof ConnectException || e.getCause() instanceof ConnectException) {
            errorResponseHandler(702);
        } else {
            errorResponseHandler(700);
        }
        // Dropping the call means a later cancel() finds nothing and reports nothing.
        mCall = null;
        mRequest = null;
    }

    private static JoinPoint.StaticPart JP_CALLBACK_RESPONSE;

    /**
     * Same wrapping as the failure path, with the Response in the state array in place of the
     * exception.
     */
    private void onCallBackResponse(Call call, Response response) {
        try {
            JoinPoint point = Factory.makeJP(JP_CALLBACK_RESPONSE, this, this, call, response);
            // 由统计切面包裹实际的回调处理
            NetworkStatisticsAop.aspectOf().endResponse(new AroundClosure(new Object[]{this, call, response, point}) {
                @Override
                public Object run(Object[] state) throws Throwable {
                    ((HttpRequest) state[0]).handleCallBackResponse((Call) state[1], (Response) state[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A non-2xx response stores the status message and passes the HTTP code, so a 404 ends up as
     * HttpError.UNKNOWN. A null response is treated as a generic network error (700).
     */
    private void handleCallBackResponse(Call call, Response response) {
        if (response != null) {
            if (response.isSuccessful()) {
                if (!TextUtils.isEmpty(mSavePath)) {// 下载文件
                    downResponseHandler(response);
                } else {
                    // Upload responses are handled exactly like plain responses: the body is
                    // delivered as a string.
                    if (mUploadType != null) {// 上传文件
                        stringResponseHandler(response);
                    } else {// 一般请求
                        stringResponseHandler(response);
                    }
                }
            } else {
                mErrorMsg = response.message();
                errorResponseHandler(response.code());
            }
        } else {
            errorResponseHandler(700);
        }
        // 无论成功失败都会走到这里，清理本次请求
        mCall = null;
        mRequest = null;
    }

    /**
     * An IOException while reading leaves result null, so a failed read and an empty body both
     * report 703 (NULL_VALUE).
     */
    private void stringResponseHandler(Response response) {
        String result = null;
        try {
            result = response.body().string();
        } catch (IOException e) {
        }
        if (TextUtils.isEmpty(result)) {
            errorResponseHandler(703);
        } else {
            // A short body (under 1024 characters) that lacks the exact text "\"returncode\": 0,"
            // is kept as mErrorMsg but still delivered as a success. The match is literal,
            // including the space after the colon.
            if(result.length() < 1024 && result.indexOf("\"returncode\": 0,") < 0){
                mErrorMsg  = result;
            }
            // Byte length in the platform charset, which is UTF-8 on Android; for example, a
            // two-character Chinese result counts as 6 bytes.
            mResultLength = result.getBytes().length;
            sendMsg(SUCCESS_MESSAGE, 0, 0, result);
        }
    }

    /**
     * Streams the body into the save file in reads of up to 1024 bytes, emitting each chunk to the
     * file and posting a progress message per read. For a 3000-byte body, progress usually runs
     * 1024, 2048, 3000 with total 3000, though a read may return fewer bytes. Any IOException,
     * including one from opening the file, reports 700.
     */
    private void downResponseHandler(Response response) {
        BufferedSource source = null;
        BufferedSink sink = null;
        try {
            File file = new File(mSavePath);
            ResponseBody body = response.body();
            long total = body.contentLength();
            source = body.source();
            sink = Okio.buffer(Okio.sink(file));
            Buffer buffer = sink.buffer();

            long process = 0;
            long len = 0;
            while ((len = source.read(buffer, 1024)) != -1) {
                sink.emit();
                process += len;
                sendMsg(PROCESS_MESSAGE, process, total, null);
            }
            // Bytes actually written, exposed through getTotal().
            mResultLength = process;
            sink.flush();
            sendMsg(SUCCESS_MESSAGE, 0, 0, mSavePath);
        } catch (IOException e) {
            errorResponseHandler(700);
        } finally {
            try {
                Util.closeQuietly(sink);
                Util.closeQuietly(source);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The lock is the same monitor markFinished uses, so the finished check, the write of
     * httpError and the marking inside sendMsg happen together. A second failure cannot overwrite
     * httpError once the first has been posted.
     */
    private void errorResponseHandler(int code) {
        synchronized (this) {
            if (mFinished) {
                return;
            }
            httpError = getError(code);
            sendMsg(FAIL_MESSAGE, 0, 0, null);
        }
    }

    /**
     * An atomic test-and-set that returns true to exactly one caller after each reset of mFinished
     * in run().
     */
    private synchronized boolean markFinished() {
        if (mFinished) {
            return false;
        }
        mFinished = true;
        return true;
    }

    /**
     * Every SUCCESS or FAIL message releases a slot through NetworkManager.requestFinish. Only
     * the first SUCCESS or FAIL of a request is delivered, so a slot is released once.
     */
    private void sendMsg(int messageCode, long process, long total, String result) {
        // Progress messages are never gated, so only SUCCESS and FAIL depend on the finished flag.
        if ((messageCode == SUCCESS_MESSAGE || messageCode == FAIL_MESSAGE) && !markFinished()) {
            return;
        }
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = messageCode;
            // Values travel in the message's data Bundle; result is null for progress and failure
            // messages.
            msg.getData().putLong("process", process);
            msg.getData().putLong("total", total);
            msg.getData().putString("result", result);
            mHandler.sendMessage(msg);
        }
        if (messageCode == SUCCESS_MESSAGE || messageCode == FAIL_MESSAGE) {
            // The slot is released even when no handler or listener exists, so the queue keeps
            // moving.
            NetworkManager.requestFinish(mPriority);
        }
    }

    /**
     * The listener is read when each message is dispatched, not when it is posted. Progress
     * reaches only a FileRequestListener, and the HttpDNS result is reported only when some
     * listener is set.
     */
    private Handler createHandler() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                long process = 0;
                long total = 0;
                String result = null;
                int code = 0;
                if (msg != null) {
                    code = msg.what;
                    if (msg.getData() != null) {
                        process = msg.getData().getLong("process");
                        total = msg.getData().getLong("total");
                        result = msg.getData().getString("result");
                    }
                }
                switch (code) {
                    case PROCESS_MESSAGE:
                        if (mHttpRequestListener != null) {
                            if (mHttpRequestListener instanceof FileRequestListener) {
                                ((FileRequestListener) mHttpRequestListener).onProcess(HttpRequest.this, process, total);
                            }
                        }
                        break;
                    case SUCCESS_MESSAGE:
                        if (mHttpRequestListener != null) {
                            // HttpDNS receives the original host and the URL actually used, which
                            // may be the IP-based one.
                            HttpDNS.getInstance().httpReqResult(true, mHost, mUrl);
                            mHttpRequestListener.onSuccess(HttpRequest.this, result);
                        }
                        break;
                    case FAIL_MESSAGE:
                        if (mHttpRequestListener != null) {
                            // httpError的最终的结果值统一由getError()方法赋值
                            HttpDNS.getInstance().httpReqResult(false, mHost, mUrl);
                            mHttpRequestListener.onError(HttpRequest.this, httpError);
                        }
                        break;
                }
            }
        };
        return handler;
    }

    /**
     * For example, 701 gives TIMEOUT and 706 gives CANCEl, while an HTTP 500 passed from a
     * non-successful response gives UNKNOWN.
     */
    private HttpError getError(int code) {
        HttpError error = HttpError.UNKNOWN;
        if (code == 700) {// 网络错误
            error = HttpError.NETWORK_ERROR;
        } else if (code == 702) {// 没有网络
            error = HttpError.NOCONNECTION;
        } else if (code == 701) {// 网络连接超时
            error = HttpError.TIMEOUT;
        } else if (code == 703) {// 数据为空
            error = HttpError.NULL_VALUE;
        } else if (code == 704) {// 保存路径为空
            error = HttpError.SAVE_PATH_NULL;
        } else if (code == 705) {//上传路径与数据为空
            error = HttpError.UPLOAD_PATH_AND_DATA_NULL;
        } else if (code == 706) {//取消请求
            error = HttpError.CANCEl;
        }
        return error;
    }

    /**
     * Cancel only acts after run() has created the call. It reports 706 (CANCEl) directly, and
     * any later result for the cancelled call is not reported again.
     */
    public void cancel() {
        // The volatile field is read once, so the null check and the cancel act on the same call
        // even if a callback clears the field at the same moment.
        Call call = mCall;
        if (call != null) {
            call.cancel();
            mCall = null;
            // Reports CANCEl as a failure, which marks the request finished so OkHttp's later
            // failure for this call is dropped.
            errorResponseHandler(706);
        }
    }


    /**
     * 字符串请求包装类
     * Method为POST且有参数时，参数以 application/x-www-form-urlencoded 的形式放在请求体中
     *
     * @param method
     * @param url
     * @param params
     * @param headers
     * @return
     */
    private Request stringRequestWrapper(String method, URL url, Map<String, String> params, Map<String, String> headers) {
        // 地址设置
        Request.Builder builder = new Request.Builder().url(url);
        // params放置
        if ("POST".equals(method) && params != null && params.size() > 0) {
            // A POST with null or empty params gets no body, so Request.Builder leaves the method
            // at its default GET. A GET's params are ignored here because start() already put them
            // in the URL.
            builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded")  //设置文本类型
                    , getParam(params)));
        }
        // headers添加
        if (headers != null) {
            // Replaces every header on the builder with the given map.
            builder.headers(Headers.of(headers));
        }
        return builder.build();
    }

    /**
     * No body is set, so downloads always use GET whatever method the object was created with.
     */
    private Request downRequestWrapper(URL url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        return builder.build();
    }

    /**
     * 上传文件请求封装
     */
    private Request uploadRequestWrapper(URL url, String filePath, byte[] data, MimeType mimeType, Map<String, String> params, Map<String, String> headers, UploadRequestBody uploadRequestBody) {
        // The file part comes first, followed by each parameter as a plain form field. For a GET
        // request, start() has already appended the same params to the URL as well.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MediaType mediaType = getMediaType(mimeType);
        String fileKey = "imagefile";
        if (MimeType.USEDCAR_FILE_LOG.equals(mimeType)) {
            fileKey = "file";// 提交日志的file，提交图片的是imagefile
        }
        // When both a path and data are set, the path wins.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            uploadRequestBody.setFileType(file, mediaType);
            multipartBuilder.addFormDataPart(fileKey, file.getName(), uploadRequestBody);
        } else {
            String fileName = "";
            switch (mimeType) {
                case IMAGE_PNG:
                case IMAGE_JPEG:
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = new Date(System.currentTimeMillis());
                    // The generated name is the 14-digit local time stamp followed by ".jpg" or
                    // ".png".
                    fileName = format.format(date) + (mimeType == MimeType.IMAGE_JPEG ? ".jpg" : ".png");
                    break;
                case USEDCAR_FILE_LOG:
                    fileName = "file.log";
                    if (mIsGzip) {
                        byte[] newData = gZip(data);
                        // If compression fails, gZip returns null and an empty byte array is
                        // uploaded in its place.
                        data = (newData == null) ? new byte[]{} : newData;
                    }
                    break;
                default:
                    break;
            }
            uploadRequestBody.setDataType(data, mediaType);
            multipartBuilder.addFormDataPart(fileKey, fileName, uploadRequestBody);
        }
        //拼接参数
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // Uploads are always sent as POST, whatever method the object was created with.
        builder.post(multipartBuilder.build());

        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        return builder.build();
    }


    /**
     * Falls back to image/jpeg; each MimeType constant maps to the string constant of the same
     * name.
     */
    private MediaType getMediaType(MimeType type) {
        MediaType mediaType = MediaType.parse(IMAGE_JPEG);// 默认JPEG类型
        switch (type) {
            case USEDCAR_FILE_LOG:
                mediaType = MediaType.parse(USEDCAR_FILE_LOG);
                break;
            case IMAGE_JPEG:
                mediaType = MediaType.parse(IMAGE_JPEG);
                break;
            case IMAGE_PNG:
                mediaType = MediaType.parse(IMAGE_PNG);
                break;
        }
        return mediaType;
    }

    /**
     * Returns the GZIP-compressed bytes, or null when any exception occurs, including for null
     * input.
     */
    public static byte[] gZip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return b;
    }


    /**
     * Returns null when the combined string is not a valid URL, which makes start() stop before
     * building a request.
     */
    private URL handleUrl(URL url, String paramStr) {
        String str = "";
        if (!TextUtils.isEmpty(paramStr)) {
            str += (url.getQuery() != null ? "&" : "?") + paramStr;
        }
        URL urlWithParams = null;
        try {
            // Parameters are appended with "?", or with "&" when the URL already has a query.
            urlWithParams = new URL(url.toString() + str);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return urlWithParams;
    }

    /**
     * URL-encodes each key and value as UTF-8, joins the pairs with "&" in the map's iteration
     * order, and drops the trailing "&". For example, {a: "1"} builds "a=1&" (length 4 > 2) and
     * returns "a=1". A null or empty map returns null.
     */
    private String getParam(Map<String, String> params) {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = params.keySet();
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                String value = params.get(key);
                try {
                    key = URLEncoder.encode(key, "utf-8");
                    value = URLEncoder.encode(value, "utf-8");
                } catch (Exception e) {
                    // 编码失败时沿用当前的键值
                }
                sb.append(key + "=");
                sb.append(value);
                sb.append("&");
            }
            String str = sb.toString();
            if (str.length() > 2) {
                return sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
        return null;
    }

    /**
     * 上传文件中间类
     */
    public class UploadRequestBody extends RequestBody {
        private File mFile;
        private byte[] mData;
        private MediaType mContentType;

        public void setFileType(File file, MediaType contentType) {
            mFile = file;
            mContentType = contentType;
        }

        public void setDataType(byte[] data, MediaType contentType) {
            mData = data;
            mContentType = contentType;
        }

        @Override
        public MediaType contentType() {
            return mContentType;
        }

        @Override
        public long contentLength() throws IOException {
            // File.length() is 0 for an empty or missing file, and that case reports -1, meaning
            // unknown length.
            if (mFile != null) {
                long length = mFile.length();
                if (length > 0) {
                    return length;
                }
                return -1;
            } else {
                return mData.length;
            }
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            ByteArrayInputStream in = null;
            try {
                long process = 0;
                long len = 0;
                long total = contentLength();
                if (mFile != null) {
                    source = Okio.source(mFile);
                } else {
                    in = new ByteArrayInputStream(mData);
                    source = Okio.source(in);
                }
                Buffer buffer = sink.buffer();
                while ((len = source.read(buffer, 2 * 1024)) != -1) {
                    sink.emit();
                    process += len;
                    sendMsg(PROCESS_MESSAGE, process, total, null);
                }
                sink.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    Util.closeQuietly(source);
                    Util.closeQuietly(in);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The map is created even when the key or value is empty and therefore not stored.
     */
    public void setHeader(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mHeaders.put(key, value);
        }
    }

    /**
     * The given map is stored as is, so later setHeader calls, including the Host header added in
     * start(), write into the caller's map.
     */
    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public void setHttpRequestListener(HttpRequestListener httpRequestListener) {
        mHttpRequestListener = httpRequestListener;
    }

    /**
     * Setting a path switches the request to download mode in start().
     */
    public void setSavePath(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            throw new IllegalArgumentException("savePath must have value");
        }
        mSavePath = savePath;
    }

    /**
     * Selects upload mode; a file path set here takes precedence over data set through
     * setUploadDataType.
     */
    public void setUploadPathType(String uploadPath, MimeType type) {
        if (TextUtils.isEmpty(uploadPath) || type == null) {
            throw new IllegalArgumentException("uploadPath and uploadType must have value");
        }
        mUploadPath = uploadPath;
        mUploadType = type;
    }


    /**
     * 设置上传的数据及类型
     *
     * @param data
     * @param type
     */
    public void setUploadDataType(byte[] data, MimeType type) {
        setUploadDataType(data, type, false);
    }

    /**
     * Null or empty data throws, so the data branch of uploadRequestWrapper always has bytes to
     * send (or the empty array left when compression fails).
     */
    public void setUploadDataType(byte[] data, MimeType type, boolean isGzip) {
        if (data == null || data.length == 0 || type == null) {
            throw new IllegalArgumentException("uploadData and uploadType must have value");
        }
        mUploadData = data;
        mUploadType = type;
        mIsGzip = isGzip;
    }

    public String getHost() {
        return mHost;
    }

    /**
     * After start() this is the URL actually requested, which may have an IP in place of the host
     * name.
     */
    public URL getUrl() {
        return mUrl;
    }

    public String getMethod() {
        return mMethod;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * Length in bytes of the last successful result: the string body's byte count, or the number
     * of bytes written for a download.
     */
    public long getTotal() {
        return mResultLength;
    }

    public Priority getPriority() {
        return mPriority;
    }

    /**
     * Holds the HTTP status message for a failed response, or a short successful body without the
     * returncode marker.
     */
    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * 不做包装地抛出任意异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked throwables escape without being declared
        // or wrapped. The return type lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }

    /**
     * 初始化网络统计用到的连接点
     */
    private static void initJoinPoints() {
        // Each static part describes one wrapped method by name, declaring type and parameter
        // types; the join points built from them are handed to NetworkStatisticsAop.
        Factory factory = new Factory("HttpRequest.java", HttpRequest.class);
        JP_START = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "start", "com.calbedor.ahnetwork.HttpRequest", "", "", "", "void"), 118);
        JP_RUN = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.calbedor.ahnetwork.HttpRequest", "", "", "", "void"), 165);
        JP_CALLBACK_FAILURE = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "onCallBackFailure", "com.calbedor.ahnetwork.HttpRequest", "okhttp3.Call:java.io.IOException", "call:e", "", "void"), 192);
        JP_CALLBACK_RESPONSE = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "onCallBackResponse", "com.calbedor.ahnetwork.HttpRequest", "okhttp3.Call:okhttp3.Response", "call:response", "", "void"), 211);
    }


    static {
        // Runs once when the class loads, so the join-point fields are set before any start(),
        // run() or callback uses them.
        initJoinPoints();
    }
}
