/*
 * Builds a diagnostics screen. On create it writes app and device details and the local IP into
 * tvDefault, starts one background reachability check per host, and starts a chain of
 * single-packet pings with rising TTL whose hop addresses are appended at the end. Tapping the
 * button runs a download speed test: DownThread reads a file into a shared NetWorkSpeedInfo while
 * DownSpeedThread polls it every 1.5 s and formats progress. Background work reaches the views
 * only by posting messages to mHandler. The report text builds up in the shared msg field, and
 * traceroute state lives in the ttl, traces and ipToPing fields, which carry over from one chained
 * task to the next.
 */
package com.melrilio.autotradercloud.my;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCNetworkUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class AboutUsSysActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvDefault;
    private TextView tvTestHttp;

    private Button btnTestHttp;

    /**
     * Message codes for mHandler: UPDATE_SPEED shows progress text in tvTestHttp, UPDATE_TVDEFALUT
     * replaces the tvDefault text, and UPDATE_COMPLETE re-enables the test button.
     */
    private final static int UPDATE_SPEED = 1;
    private final static int UPDATE_TVDEFALUT = 2;
    private final static int UPDATE_COMPLETE = 3;
    private String url = "https://speedtest.example/download/appspeed/1.jpg";
    /**
     * Used with integer division, so 1500 bytes shows as 1 kb.
     */
    private final int CONTENT_UNIT = 1024;//此值代表字节数意义：1kb

    /**
     * Report text for tvDefault; the reachability threads and getData append to it while holding
     * the activity lock.
     */
    private String msg = "";
    /**
     * Replaced for each test run; both download threads read and write this one object.
     */
    private NetWorkSpeedInfo netWorkSpeedInfo = null;
    private byte[] imageData = null;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views; messages arriving once the activity is finishing are dropped.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case UPDATE_SPEED:
                    if (msg.obj != null) {
                        tvTestHttp.setText(msg.obj.toString());
                    }
                    break;
                case UPDATE_COMPLETE:
                    btnTestHttp.setEnabled(true);
                    break;
                case UPDATE_TVDEFALUT:
                    if (msg.obj != null) {
                        tvDefault.setText(msg.obj.toString());
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aboutus_sys);
        tvDefault = (TextView) findViewById(R.id.tv_default);
        tvTestHttp = (TextView) findViewById(R.id.tv_testhttp);
        btnTestHttp = (Button) findViewById(R.id.btn_testhttp);
        btnTestHttp.setOnClickListener(this);
        tvDefault.setTextIsSelectable(true);
        tvTestHttp.setTextIsSelectable(true);
        // getDefault and getHostIp append synchronously, so their lines come first; lines from the
        // reachability threads and the traceroute follow in whatever order they complete.
        getDefault();
        getHostIp();
        checkReachables();
        // The traceroute starts at the current ttl field (1) and goes up to 30 hops.
        new ExecuteTracerouteAsyncTask(30, "node10.example").execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_testhttp:
                // The button stays disabled until DownThread's finally block posts
                // UPDATE_COMPLETE, so a second test can't be started from the button while one is
                // running.
                btnTestHttp.setEnabled(false);
                textHttp();
                break;
            default:
                break;
        }
    }

    private void getDefault() {
        msg = msg + "-----------------用户相关-----------------" + "\n";
        try {
            // A missing metaData bundle or a failed lookup is swallowed by the empty catch, which
            // only drops the channel lines.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            msg = msg + "umeng: " + appInfo.metaData.getString("UMENG_CHANNEL") + "\n";
            msg = msg + "ums: " + appInfo.metaData.getString("UMS_CHANNELID") + "\n";
        } catch (Exception ex) {
        }
        msg = msg + "UserKey: " + UserModel.getUserKey() + "\n";
        msg = msg + "AppVersionCode: " + SystemUtil.getAppVersionCode(this) + "\n";
        msg = msg + "AppVersionName: " + SystemUtil.getAppVersionName(this) + "\n";
        msg = msg + "-----------------手机相关-----------------" + "\n";
        msg = msg + "Product: " + Build.PRODUCT + "\n";
        msg = msg + "CPU_ABI: " + Build.CPU_ABI + "\n";
        msg = msg + "TAGS: " + Build.TAGS + "\n";
        msg = msg + "VERSION_CODES.BASE: 1\n";
        msg = msg + "MODEL: " + Build.MODEL + "\n";
        msg = msg + "SDK: " + Build.VERSION.SDK + "\n";
        msg = msg + "VERSION.RELEASE: " + Build.VERSION.RELEASE + "\n";
        msg = msg + "DEVICE: " + Build.DEVICE + "\n";
        msg = msg + "DISPLAY: " + Build.DISPLAY + "\n";
        msg = msg + "BRAND: " + Build.BRAND + "\n";
        msg = msg + "BOARD: " + Build.BOARD + "\n";
        msg = msg + "FINGERPRINT: " + Build.FINGERPRINT + "\n";
        msg = msg + "ID: " + Build.ID + "\n";
        msg = msg + "MANUFACTURER: " + Build.MANUFACTURER + "\n";
        msg = msg + "USER: " + Build.USER + "\n";
        tvDefault.setText(msg);
    }

    private void textHttp() {
        // A fresh info object resets counters; DownSpeedThread loops until hadFinishedBytes
        // reaches totalBytes or the download thread finishes.
        netWorkSpeedInfo = new NetWorkSpeedInfo();
        new DownThread().start();
        //启动另外一个线程来检出现在下载了多少内容
        new DownSpeedThread().start();
    }

    private class DownThread extends Thread {

        /**
         * Opens the connection with 20 s connect and read timeouts, records timestamps, then reads
         * one byte at a time, updating the count and speed after every byte and copying bytes into
         * a buffer sized to the content length.
         */
        public void run() {
            InputStream in = null;
            byte[] bt = null;
            int start = 0;
            try {
                Log.d("URL:", url.toString());
                netWorkSpeedInfo.timeOpenCon = System.currentTimeMillis();
                URL downloadUrl = new URL(url);
                URLConnection uc = downloadUrl.openConnection();
                uc.setConnectTimeout(20000);
                uc.setReadTimeout(20000);
                //读取文件的总大小
                int len = uc.getContentLength();
                in = uc.getInputStream();
                start = 0;
                // getContentLength gives -1 when no length is sent; totalBytes then becomes -1, so
                // DownSpeedThread's loop condition fails at once, and the array below gets size 0,
                // so start < len blocks every store.
                netWorkSpeedInfo.totalBytes = len;
                bt = new byte[Math.max(len, 0)];
                netWorkSpeedInfo.timeEndCon = System.currentTimeMillis();
                long start_time = System.currentTimeMillis();
                int c;
                while ((c = in.read()) != -1) {
                    netWorkSpeedInfo.hadFinishedBytes++;
                    // Integer arithmetic: 5000 bytes after 2000 ms gives 5000 / 2000 = 2, times
                    // 1000 = 2000 bytes/s.
                    long temp_time = System.currentTimeMillis() - start_time;
                    //防止为0的情况发生
                    if (temp_time == 0)
                        netWorkSpeedInfo.speed = 1000;
                    else
                        netWorkSpeedInfo.speed = ((netWorkSpeedInfo.hadFinishedBytes)) / temp_time * 1000;
                    if (start < len) {
                        bt[start] = (byte) c;
                        start += 1;
                    }
                }
                netWorkSpeedInfo.timeEndRead = System.currentTimeMillis();
            } catch (Exception e) {
                Log.e("exception : ", e.getMessage() + "");
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (Exception ex) {
                    Log.e("exception : ", ex.getMessage());
                }
                // Runs after success or any exception, so the poller always sees finished and the
                // button is always re-enabled.
                netWorkSpeedInfo.finished = true;
                mHandler.obtainMessage(UPDATE_COMPLETE).sendToTarget();
            }
            // Holds the buffer, filled only up to the failure point if reading stopped early, or
            // null if the failure came before allocation.
            imageData = bt;
        }
    }

    /**
     * Called from DownSpeedThread; it formats a snapshot of the shared info and posts it for the
     * main thread to display.
     */
    private void updateSpeedView() {
        String msg = "";
        msg = "开始连接网络:" + netWorkSpeedInfo.timeOpenCon + "\n";
        msg += "结束连接网络:" + netWorkSpeedInfo.timeEndCon + "\n";
        msg += "下载完成时间:" + netWorkSpeedInfo.timeEndRead + "\n";
        msg += "下载速度:" + (netWorkSpeedInfo.speed / CONTENT_UNIT) + "kb/s" + " -- ";
        msg += "已完成:" + (netWorkSpeedInfo.hadFinishedBytes / CONTENT_UNIT) + "kb" + " -- ";
        msg += "已下载:" + netWorkSpeedInfo.downloadPercent + "%" + "\n";
        msg += "总字节:" + netWorkSpeedInfo.totalBytes / CONTENT_UNIT + "kb" + " -- ";
        // While reading is still in progress timeEndRead is 0, so elapsed time is measured up to
        // now; the result is truncated to whole seconds.
        long time_cost = ((netWorkSpeedInfo.timeEndRead == 0 ? System.currentTimeMillis() : netWorkSpeedInfo.timeEndRead) - netWorkSpeedInfo.timeOpenCon) / 1000;
        // For example, totalBytes 2048000 gives 2000 kb, and over 4 s that shows 500 kb/s; under
        // one second the divisor becomes 1.
        msg += "用时:" + time_cost + "s" + " -- " +
                "平均速度:" + ((netWorkSpeedInfo.totalBytes / CONTENT_UNIT) / (time_cost == 0 ? 1 : time_cost)) + "kb/s";
        Message m = Message.obtain();
        m.obj = msg;
        m.what = UPDATE_SPEED;
        mHandler.sendMessage(m);
    }

    private class DownSpeedThread extends Thread {
        public DownSpeedThread() {
        }

        public void run() {
            // Polls every 1.5 s; stops once the download thread has finished, even short of
            // totalBytes.
            final NetWorkSpeedInfo info = netWorkSpeedInfo;
            while (!info.finished && netWorkSpeedInfo.hadFinishedBytes < netWorkSpeedInfo.totalBytes) {
                // For example, 512000 of 1024000 bytes gives 0.5 × 100 = 50.
                netWorkSpeedInfo.downloadPercent = (int) ((double) netWorkSpeedInfo.hadFinishedBytes / netWorkSpeedInfo.totalBytes * 100);
                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("update", "send the message to update");
                updateSpeedView();
            }
            // A last update is sent only when the count equals the total exactly; a download that
            // stopped short gets no closing update from this thread.
            if (netWorkSpeedInfo.hadFinishedBytes == netWorkSpeedInfo.totalBytes) {
                netWorkSpeedInfo.downloadPercent = (int) ((double) netWorkSpeedInfo.hadFinishedBytes / netWorkSpeedInfo.totalBytes * 100);
                updateSpeedView();
                Log.e("update", ",send the message to update and stop");
            }
        }

    }

    /**
     * Timestamps are System.currentTimeMillis values, where 0 means that point has not been
     * reached; updateSpeedView relies on this for timeEndRead.
     */
    public class NetWorkSpeedInfo {
        //标准这个版本网络速度是通过秒为单位来计算的，这里用long时间就足够了
        public long speed = 0; //byte/s

        public long timeOpenCon = 0; //milli-seconds
        public long timeEndCon = 0; //milli-seconds
        public long timeEndRead = 0; //milli-seconds
        public long hadFinishedBytes = 0;//bytes
        /**
         * Stays 1024 until DownThread stores the real content length, so early percentages are
         * measured against 1024.
         */
        public long totalBytes = 1024;//bytes

        public int networkType = 0;
        public int downloadPercent = 0;//下载百分比
        /**
         * Volatile so the polling thread sees DownThread set it.
         */
        public volatile boolean finished = false;
        public NetWorkSpeedInfo() {
        }
    }


    /**
     * Text matched in the ping tool's output when extracting addresses and times.
     */
    private static final String PARENTHESE_OPEN_PING = "(";
    private static final String PARENTHESE_CLOSE_PING = ")";
    private static final String PING = "PING";
    private static final String FROM_PING = "From";
    private static final String SMALL_FROM_PING = "from";
    private static final String UNREACHABLE_PING = "100%";
    private static final String EXCEED_PING = "exceed";
    private static final String TIME_PING = "time=";
    /**
     * Carried across the chained tasks: each task pings once at the current ttl and adds one entry
     * to traces, and its onPostExecute changes ttl and starts the next task.
     */
    private String ipToPing;
    private float elapsedTime;
    private int ttl = 1;
    private List<TracerouteContainer> traces = new ArrayList<TracerouteContainer>();

    /**
     * One ping per task; the chain goes on only through onPostExecute, which runs on the main
     * thread.
     */
    public class ExecuteTracerouteAsyncTask extends AsyncTask<Void, Void, String> {
        private int maxTtl;
        private String url;

        public ExecuteTracerouteAsyncTask(int maxTtl, String url) {
            this.maxTtl = maxTtl;
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String pingResults = "";

            try {
                pingResults = launchPing(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // An exception or an empty result returns null, and onPostExecute then ends the chain.
            if (TextUtils.isEmpty(pingResults)) {
                return null;
            }
            TracerouteContainer container;
            //If the timeout expires no response is received, but the IP is returned:
            if (pingResults.contains(UNREACHABLE_PING) &&
                    !pingResults.contains(EXCEED_PING)) {

                container = new TracerouteContainer(maxTtl, parseIpFromPing(pingResults), 0, elapsedTime);

            } else {
                // At the final TTL, a reply containing "time=" supplies the delay, for example
                // "time=12.3 ms" parses to 12.3; otherwise the elapsedTime field is used.
                container = new TracerouteContainer(maxTtl, parseIpFromPing(pingResults), 0, ttl == maxTtl && pingResults.contains(TIME_PING) ? Float.parseFloat(parseTimeFromPing(pingResults)) : elapsedTime);
            }
            traces.add(container);
            return pingResults;

        }


        private String launchPing(String url) throws IOException {
            // With the ping tool, -c 1 sends a single echo request and -t sets its TTL.
            String cmd = String.format("ping -c 1 -t %d ", ttl);
            System.nanoTime();
            String result = SystemUtil.execute(cmd + url);
            if (result.equals("")) return null;
            // Only the first hop's run reads the destination address from the "PING host (addr)"
            // header, and later hops are compared with it.
            if (ttl == 1) ipToPing = parseIpToPingFromPing(result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (TextUtils.isEmpty(result)) {
                return;
            }

            // If the newest hop is already the destination before maxTtl, that entry is removed,
            // ttl jumps to maxTtl and one more ping runs; when that ping matches at maxTtl, the
            // list is logged and passed to getData. Otherwise ttl goes up by one per task, and a
            // miss at maxTtl ends the chain with no getData.
            if (traces.get(traces.size() - 1).mIP.equals(ipToPing)) {
                if (ttl < maxTtl) {
                    ttl = maxTtl;
                    traces.remove(traces.size() - 1);
                    new ExecuteTracerouteAsyncTask(maxTtl, url).execute();

                } else {

                    for (TracerouteContainer trace : traces) {
                        Log.v("CommandUtil", "result = " + trace.toString());
                    }
                    getData(traces);

                }

            } else {
                if (ttl < maxTtl) {
                    ttl++;
                    new ExecuteTracerouteAsyncTask(maxTtl, url).execute();
                }
            }
            super.onPostExecute(result);
        }

    }

    /**
     * One ping result; as built in doInBackground, mTTL is the task's maxTtl and mLoss is 0.
     */
    public class TracerouteContainer {

        public int mTTL;
        public String mIP;
        public float mLoss;
        public float mDelay;

        public TracerouteContainer(int ttl, String ip, float loss, float delay) {
            mTTL = ttl;
            mIP = ip;
            mLoss = loss;
            mDelay = delay;
        }

        @Override
        public String toString() {
            return "Ttl:" + mTTL + " " + mIP + " " + "Loss:" + mLoss + " " + "Delay:" + mDelay;
        }
    }

    /**
     * Appended right after the device details; the text view is set only while the activity is not
     * finishing.
     */
    private void getHostIp() {
        msg = msg + "LocalIp: " + ATCNetworkUtil.getLocalIp() + "\n";
        if (!isFinishing()) {
            tvDefault.setText(msg);
        }
    }

    /**
     * Each host is checked on its own thread, so this returns before any result arrives.
     */
    private void checkReachables() {
        msg = msg + "-----------------网络相关-----------------" + "\n";
        checkReachable("node01.example");
        checkReachable("node02.example");
        checkReachable("node03.example");
        checkReachable("node04.example");
        checkReachable("node05.example");
        checkReachable("node06.example");
        checkReachable("node07.example");
        checkReachable("node08.example");
        checkReachable("node09.example");

        checkReachable("static01.example");
        checkReachable("static02.example");
    }

    /**
     * Each host is checked on its own thread; results arrive in any order and append to msg
     * while holding the activity lock.
     */
    private void checkReachable(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret = false;
                try {
                    // A 3000 ms timeout; an IOException, for example from an unknown host, leaves
                    // ret false.
                    ret = InetAddress.getByName(url).isReachable(3000); //单位为毫秒
                } catch (IOException e) {

                }
                String text;
                synchronized (AboutUsSysActivity.this) {
                    msg = msg + url + ":" + ret + "\n";
                    // Copied under the lock so the posted text includes this append and any
                    // earlier ones.
                    text = msg;
                }
                Message updateMessage = Message.obtain();
                updateMessage.obj = text;
                updateMessage.what = UPDATE_TVDEFALUT;
                mHandler.sendMessage(updateMessage);
            }
        }).start();
    }

    /**
     * Called from onPostExecute on the main thread; appends one "USER IP" line per trace and
     * refreshes tvDefault.
     */
    public void getData(List<TracerouteContainer> list) {
        if (list == null && isFinishing()) return;
        synchronized (this) {
            for (TracerouteContainer container: list) {
                msg = msg + "USER IP: " + container.mIP + "\n";
            }
        }
        if (!isFinishing()) {
            tvDefault.setText(msg);
        }
    }


    /**
     * With "From" present, the text after it is taken; a parenthesised address is preferred, else
     * the text up to the line end, cut at ':' or a space. Without "From", the first parenthesised
     * text is used, which is normally the address in the PING header.
     */
    private String parseIpFromPing(String pingResult) {
        String ip;
        if (pingResult.contains(FROM_PING)) {
            // Adding 5 skips "From" and the space after it.
            ip = pingResult.substring(pingResult.indexOf(FROM_PING) + 5);

            if (ip.contains(PARENTHESE_OPEN_PING)) {
                ip = ip.substring(ip.indexOf(PARENTHESE_OPEN_PING) + 1, ip.indexOf(PARENTHESE_CLOSE_PING));
            } else {
                ip = ip.substring(0, ip.indexOf("\n"));
                ip = ip.substring(0, ip.contains(":") ? ip.indexOf(":") : ip.indexOf(" "));
            }

        } else {
            ip = pingResult.substring(pingResult.indexOf(PARENTHESE_OPEN_PING) + 1, pingResult.indexOf(PARENTHESE_CLOSE_PING));
        }
        return ip;
    }

    /**
     * Returns "" when the output has no "PING" header, and ttl-1 comparisons then use that empty
     * string.
     */
    private String parseIpToPingFromPing(String pingResult) {
        String ip = "";
        if (pingResult.contains(PING)) {
            ip = pingResult.substring(pingResult.indexOf(PARENTHESE_OPEN_PING) + 1, pingResult.indexOf(PARENTHESE_CLOSE_PING));
        }
        return ip;
    }

    /**
     * For example, "time=12.3 ms" gives "12.3"; "" when "time=" is absent.
     */
    private String parseTimeFromPing(String pingResult) {
        String time = "";
        if (pingResult.contains(TIME_PING)) {
            time = pingResult.substring(pingResult.indexOf(TIME_PING) + 5);
            time = time.substring(0, time.indexOf(" "));
        }
        return time;
    }
}
