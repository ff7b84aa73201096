/*
 * Collects device, screen and network facts as strings, mostly for building ad requests, reading
 * everything through the application context held by AdvertSDKConfig, so initContext must run
 * before any call. Identifiers that survive restarts (Android ID, advertising ID, MAC) are cached
 * in static fields and persisted in shared preferences, then read back from there before the
 * system is asked again. Build strings and density are cached only in memory, while screen size,
 * carrier, network mode, orientation and connectivity are read fresh on each call. Failures fall
 * back to "0" or "" rather than throwing, except where a null system service reaches a
 * dereference.
 */
package com.calbedor.advertsdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.WebView;

import com.calbedor.advertsdk.common.storage.AdvertSPHelper;

    public class AdvertDeviceHelper {

        private static String android_id;
        private static String mac;
        private static String userAgent;
        private static String density;
        private static String os_ver;
        private static String deviceBrand;
        private static String deviceModel;
        private static String aaid;

        /**
         * Looks in memory, then preferences, then system settings, and saves the value only when
         * the lookup returns non-null, so a null result is retried on the next call.
         */
        public static String getAndroid_ID() {
            if (android_id == null) {
                android_id = AdvertSPHelper.getString("ad_android_id", null);
                if (android_id == null) {
                    android_id = Settings.System.getString(AdvertSDKConfig.getContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    if (android_id != null) {
                        AdvertSPHelper.setString("ad_android_id", android_id);
                    }
                }
            }
            return android_id;
        }

        /**
         * The value arrives through a listener, so this returns the field as it stands when the
         * call returns, which is still null if the listener has not fired yet.
         */
        public static String getAAID() {

            if (aaid == null) {
                aaid = AdvertSPHelper.getString("ad_aaid", null);
                if (aaid == null) {
                    AdvertisingIdClient.getAdvertisingId(
                            AdvertSDKConfig.getContext(), new AdvertisingIdClient.AIDListener() {
                        @Override
                        public void onSuccess(String aldId) {
                            aaid = aldId;
                            if (aaid != null) {
                                AdvertSPHelper.setString("ad_aaid", aaid);
                            }

                        }

                        @Override
                        public void onError(String error) {
                            // An error stores "" in memory only, which is non-null, so later calls
                            // in this process skip the lookup and return "", while the next
                            // process tries again.
                            aaid = "";
                        }

                    });
                }
            }
            return aaid;
        }

        public static String getDensity() {
            if (density == null) {
                // Stores the float density as text, for example a density of 2.0 becomes "2.0".
                density = String.valueOf((AdvertSDKConfig.getContext().getResources().getDisplayMetrics().density));
            }
            return density;
        }

        public static String getOS_VER() {
            if (os_ver == null) {
                // Spaces are stripped, so a release of "1 2" is reported as "12"; a null release
                // becomes "".
                os_ver = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE.replace(" ", "");
            }
            return os_ver;
        }

        public static String getDeviceBrand() {
            if (deviceBrand == null) {
                deviceBrand = Build.BRAND == null ? "" : Build.BRAND.replace(" ", "");
            }
            return deviceBrand;
        }

        public static String getDeviceModel() {
            if (deviceModel == null) {
                deviceModel = Build.MODEL == null ? "" : Build.MODEL.replace(" ", "");
            }
            return deviceModel;
        }

        /**
         * Width and height are not cached, so they follow the current configuration, such as a
         * rotation.
         */
        public static int getScreenWidth() {
            return AdvertSDKConfig.getContext().getResources().getDisplayMetrics().widthPixels;
        }

        public static int getScreenHeight() {
            return AdvertSDKConfig.getContext().getResources().getDisplayMetrics().heightPixels;
        }

        /**
         * An empty string counts as missing, so a device that never yields a MAC asks the Wi-Fi
         * service again on every call and never saves anything.
         */
        public static String getMAC() {
            if (mac == null || "".equals(mac)) {
                mac = AdvertSPHelper.getString("ad_mac", null);
                if (mac == null || "".equals(mac)) {
                    mac = getMACAddress();
                    if (mac != null && !"".equals(mac)) {
                        AdvertSPHelper.setString("ad_mac", mac);
                    }
                }
            }
            return mac;
        }

        /**
         * Maps the subscriber ID prefix to a code string, defaulting to "0" when there is no ID,
         * no matching prefix, or no permission.
         */
        public static synchronized String getNetProvider() {
            TelephonyManager iPhoneManager = (TelephonyManager) AdvertSDKConfig.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String NetType = "0";
            try {
                if (iPhoneManager.getSubscriberId() == null) {
                } else {
                    String IMSI = iPhoneManager.getSubscriberId();
                    if (IMSI != null) {
                        // Prefix checks run in order and the first match wins; for example an ID
                        // starting "46001" yields "70123".
                        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
                                || IMSI.startsWith("46007")) {
                            NetType = "7012";
                        } else if (IMSI.startsWith("46001")) {
                            NetType = "70123";
                        } else if (IMSI.startsWith("46003")) {
                            NetType = "70121";
                        }
                    }
                }

            } catch (SecurityException se) {
            }
            return NetType;
        }

        /**
         * Returns "" when the Wi-Fi service or connection info is missing, and null if the
         * connection info reports a null address.
         */
        public static synchronized String getMACAddress() {
            String mac = "";
            WifiManager wifiManager = (WifiManager) AdvertSDKConfig.getContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    mac = wifiInfo.getMacAddress();
                }
                if (mac != null) {
                    mac = mac.trim();
                }
            }
            return mac;
        }

        /**
         * Codes the active network: "1" for Wi-Fi, "2", "3" or "4" by mobile subtype group, and
         * "0" for no network, an unlisted subtype or any exception.
         */
        @SuppressWarnings("deprecation")
        public static synchronized String getNetWorkMode() {
            String mode = "0";
            try {
                ConnectivityManager connManager = (ConnectivityManager) AdvertSDKConfig.getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connManager.getActiveNetworkInfo();
                // Wi-Fi is tested by type before the subtype switch, because the subtype only
                // groups mobile networks.
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    mode = "1";
                } else if (info != null && info.isAvailable()) {
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            mode = "2";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            mode = "3";
                            break;
                        // For example an LTE connection lands here and returns "4".
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            mode = "4";
                            break;
                        default:
                            mode = "0";
                            break;
                    }
                }
            } catch (Exception e) {
            }
            return mode;
        }

        /**
         * Turns the display rotation into degrees as a string, giving "0" when the window service
         * or display is missing.
         */
        public static synchronized String getOri() {
            WindowManager wm = (WindowManager) AdvertSDKConfig.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return "0";
            }
            Display display = wm.getDefaultDisplay();
            String s = "0";
            if (display == null) {
                return s;
            }
            switch (display.getRotation()) {
                case Surface.ROTATION_0:
                    s = "0";
                    break;
                // ROTATION_90 is reported as "270" and ROTATION_270 as "90"; only 0 and 180 keep
                // their own number.
                case Surface.ROTATION_90:
                    s = "270";
                    break;
                case Surface.ROTATION_180:
                    s = "180";
                    break;
                case Surface.ROTATION_270:
                    s = "90";
                    break;
                default:
                    break;
            }
            return s;
        }

        /**
         * True only when an active network exists and reports itself available; no active network
         * gives false.
         */
        public static boolean netIsAvailable() {
            ConnectivityManager conn = (ConnectivityManager) AdvertSDKConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
            return false;
        }

        /**
         * Caches the first non-empty agent for the life of the process.
         */
        public static String getUserAgent() {
            if (userAgent == null || "".equals(userAgent)) {
                // A WebView is created just to read its default agent string, so the first call
                // must run where Android allows a WebView to be built, the main thread.
                WebView webView = new WebView(AdvertSDKConfig.getContext());
                userAgent = webView.getSettings().getUserAgentString();
            }
            return userAgent;
        }
    }
