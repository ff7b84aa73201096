/*
 * Connects a LocationClient to LocationHelper so callers receive a single location fix as a
 * LocationBean. init installs a LocationHelper listener whose init step lazily creates the client
 * and a MyLocationListener, registers the listener and checks location permission. Its callBack
 * step then either starts the client or reports null at once. The first usable fix is converted
 * and handed to the callback, after which the listener is unregistered and the client stopped. The
 * client, its cached options and the listener are static fields shared by the constructor, init
 * and the listener.
 */
package com.melrilio.atclibrary.location;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calbedor.ahkit.utils.AHPermissionUtil;
import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melrilio.atclibrary.provider.ContextProvider;

/**
 * 定位工具类
 */
public class LocationUtil {

    /**
     * Shared across every instance and init. The constructor always replaces the client, while
     * init creates one only when none exists.
     */
    private static LocationClient mLocationClient;
    private static LocationClientOption mClientOption;
    private static MyLocationListener listener;

    /**
     * Builds a client from the provider's context with the default options, overwriting any client
     * init created earlier.
     */
    public LocationUtil() {
        mLocationClient = new LocationClient(ContextProvider.getContext());
        mLocationClient.setLocOption(getDefaultLocationClientOption());
    }

    public static void init(final Context context) {
        LocationHelper.getInstance().setLocationListener(new LocationHelper.LocationListener() {
            // Written by init() and read by callBack(), so init() must run before every callBack()
            // on this listener.
            boolean lacksPermission = false;

            @Override
            public boolean init() {
                // The client is created only once, but the listener may be rebuilt here because
                // onReceiveLocation sets it to null after each delivered fix.
                if (mLocationClient == null) {
                    mLocationClient = new LocationClient(context);
                    mLocationClient.setLocOption(getDefaultLocationClientOption());
                }
                if (listener == null) {
                    listener = new MyLocationListener();
                }
                // Registers on every init() call, matching the unregister that runs after each
                // delivered fix.
                mLocationClient.registerLocationListener(listener);
                try {
                    // Permission counts as lacking only when both fine and coarse location are
                    // missing, so either one is enough to start locating. Any exception from the
                    // check is treated as lacking permission.
                    lacksPermission = AHPermissionUtil.lacksPermissions(context, "android.permission.ACCESS_FINE_LOCATION") && AHPermissionUtil.lacksPermissions(context, "android.permission.ACCESS_COARSE_LOCATION");
                } catch (Exception e) {
                    lacksPermission = true;
                }
                if (lacksPermission) {
                    Toast.makeText(ContextProvider.getContext(), "请确认您是否已经允许该应用进行定位", Toast.LENGTH_SHORT).show();
                }
                // Returns true when permission is lacking, after the toast has been shown.
                return lacksPermission;
            }

            @Override
            public void callBack(LocationHelper.CallBack callBack) {
                // With permission, the callback is stored on the shared listener and the result
                // arrives later from the client. Without permission, the callback gets null
                // immediately and the client is never started.
                if (!lacksPermission) {
                    listener.setCallBack(callBack);
                    mLocationClient.start();
                } else {
                    callBack.onReceiveLocation(null);
                }
            }

        });
    }

    /**
     * 设置LocationClient的一些属性
     *
     * @return LocationClientOption
     */
    private static LocationClientOption getDefaultLocationClientOption() {
        // The options are built only on the first call and then cached, so every client created
        // afterwards receives the same option object. The 3000 ms scan span is set here, yet the
        // listener stops the client after the first usable fix.
        if (mClientOption == null) {
            LocationClientOption option = new LocationClientOption();

            /**
             * 设置定位模式
             * Battery_Saving    低功耗模式
             * Device_Sensors    仅设备(Gps)模式
             * Hight_Accuracy    高精度模式
             */
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            /**
             * 设置发起请求时返回的地址信息的坐标系类型。
             * gcj02 国测局加密坐标
             * bd09ll 百度加密经纬度坐标
             * bd09 百度加密墨卡托坐标
             */
            option.setCoorType("bd09ll");

            /**
             * 设置发起定位请求的间隔，单位：ms(毫秒)
             */
            option.setScanSpan(3000);

            /**
             * 设置发起请求是否返回地址信息
             */
            option.setIsNeedAddress(true);

            /**
             * 设置发起请求时是否返回地址位置信息
             */
            option.setIsNeedLocationDescribe(true);

            /**
             * 设置是否需要返回方向结果
             */
            option.setNeedDeviceDirect(false);

            /**
             * 设置是否开启位置通知
             */
            option.setLocationNotify(false);

            /**
             * 设置app在被杀后是否继续获取位置信息
             */
            option.setIgnoreKillProcess(false);

            /**
             * 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
             */
            option.setIsNeedLocationDescribe(false);

            /**
             * 设置是否需要返回位置POI信息，可以在BDLocation.getPoiList获得到
             */
            option.setIsNeedLocationPoiList(true);

            /**
             * 设置是否收集CRASH信息，默认收集，即参数为false
             */
            option.SetIgnoreCacheException(false);

            /**
             * 设置是否开启gps
             */
            option.setOpenGps(true);

            /**
             * 设置是否需要返回海拔高度
             */
            option.setIsNeedAltitude(false);

            mClientOption = option;
        }

        return mClientOption;
    }


    /**
     * Turns a location from the client into a LocationBean for the callback stored by callBack(),
     * then tears down so each start yields one delivered fix.
     */
    static class MyLocationListener extends BDAbstractLocationListener {
        LocationHelper.CallBack callBack;

        public void setCallBack(LocationHelper.CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 空结果或类型为167的结果不处理
            if (location == null || location.getLocType() == 167) {
                // Ignored results return before the teardown below, so the client stays started
                // and registered and can report again.
                return;
            }
            if (callBack != null) {
                LocationBean locationBean = null;
                if (location != null) {
                    String city = location.getCity();
                    // Removes one trailing 市 from the city name, so 上海市 becomes 上海. A null or
                    // empty city passes through unchanged.
                    if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
                        city = city.substring(0, city.length() - 1);
                    }
                    // Latitude and longitude use the bd09ll coordinate type set in the default
                    // options.
                    locationBean = new LocationBean(location.getLatitude(), location.getLongitude(), location.getAddrStr(), location.getProvince(), location.getDistrict(), city, location.getCityCode());
                }
                // The callback stored by the last callBack() receives the bean; the field is not
                // cleared, so the next request overwrites it.
                callBack.onReceiveLocation(locationBean);
            }
            // Nulling the static listener makes the next init() build and register a new one.
            if (listener != null && mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(listener);
                listener = null;
            }
            // Stop runs even when no callback was set, so in that case the fix is simply dropped.
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
        }
    }
}
