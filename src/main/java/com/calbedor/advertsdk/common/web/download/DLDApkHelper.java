/*
 * Works out file names for APK downloads and starts their installation. A name comes from the URL
 * path, from a Content-Disposition header, or from a hash of the URL when neither gives one.
 * invokeInstall hands a clone of the task to AdvertUIManager and then opens the system installer
 * on the saved file. PackageManager supplies the package name of an archive and tells whether a
 * package is installed.
 */
package com.calbedor.advertsdk.common.web.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.calbedor.advertsdk.common.util.L;

import java.io.File;
import java.net.URLDecoder;

public class DLDApkHelper {
    
    /**
     * Builds "Download" plus the non-negative hash plus ".apk", so equal URLs give equal names; a
     * null url hashes to 0 and gives "Download0.apk".
     */
    public static String makeDefaultApkNameFromUrl(String url) {
        StringBuilder result = new StringBuilder();
        result.append("Download");
        result.append(hash(url));
        result.append(".apk");
        return result.toString();
    }
    
    public static String findApkNameFromUrl(String url) {
        String result = null;
        url = URLDecoder.decode(url);
        if (url != null && url.startsWith("http")) {
            int posApk = url.lastIndexOf(".apk");
            if (posApk > 0) {
                int start = posApk - 1;
                // The scan stops before index 0, so a URL with no separator in that range returns
                // null.
                while (start > 0) {
                    char c = url.charAt(start);
                    if ('/' == c 
                            || '=' == c 
                            || '?' == c
                            || ':' == c) {
                        // An empty stem such as "/.apk" leaves the result null.
                        if (start + 1 < posApk) {
                            result = url.substring(start + 1, posApk + ".apk".length());
                        }
                        break;
                    }
                    start--;
                }
            } 
        }
        return result;
    }
    
    /**
     * Prefers "filename*=" over "filename=" and takes everything after the match up to the end of
     * the header; a match at index 0 is ignored because the test is startF > 0.
     */
    public static String parseFileNameFromContentDisposition(String contentDisposition) {
        String result = null;
        String filenameStar = "filename*=";
        String filename = "filename=";
        if(!TextUtils.isEmpty(contentDisposition)){
            int startF = contentDisposition.indexOf(filenameStar);
            if(startF > 0){
                result = contentDisposition.substring(startF + filenameStar.length(), contentDisposition.length());
            }else{
                startF = contentDisposition.indexOf(filename);
                if (startF > 0) {
                    result = contentDisposition.substring(startF + filename.length(), contentDisposition.length());
                }
            }
        }
        if(!TextUtils.isEmpty(result)){
            // Drops spaces, quotes and the UTF-8'' charset prefix, so "attachment;
            // filename*=UTF-8''app.apk" gives "app.apk"; percent escapes stay as they are.
            result = result.replaceAll(" ","").replaceAll("\"","").replaceAll("UTF-8''","").replaceAll("utf-8''","");
            // Keeping only the text after the last slash or backslash stops a header name from
            // carrying a directory path.
            int sep = Math.max(result.lastIndexOf('/'), result.lastIndexOf('\\'));
            if (sep >= 0) {
                result = result.substring(sep + 1);
            }
        }
        return result;
    }
    
    /**
     * Uses the 31-multiplier sum that String.hashCode uses and wraps on overflow; the mask clears
     * the sign bit, so -5 becomes 2147483643.
     */
    public static int hash(String hashString) {
        int hash = 0;
        if (hashString != null) {
            for (int i = 0; i < hashString.length(); ++i) {
                hash = hash * 31 + hashString.charAt(i);
            }
        }
        return Integer.MAX_VALUE & hash;
    }
    
    public static void invokeInstall(Context context, final DLDTaskDesc taskDesc) {
        if (context != null && taskDesc != null
                && !TextUtils.isEmpty(taskDesc.savePath)
                && !TextUtils.isEmpty(taskDesc.packageName)) {
        	// The listener and the file path are both taken from the clone, not from the caller's
        	// task.
        	DLDTaskDesc copy = taskDesc.clone();
            Intent install = new Intent();  
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            install.setAction(Intent.ACTION_VIEW);
            File file = new File(copy.savePath);
            // Nothing happens when the saved file is missing.
            if (file.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A file:// uri may not leave the app from Android 7 on; the installer reads
                    // the file through the app's file provider.
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a provider declared for this app under the
                    // ".fileProvider" suffix.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                if (uri != null) {
                	// The listener is registered before the installer activity starts.
                	AdvertUIManager.getInstance().registerAppInstallListener(copy);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(install);
                }
            }
        }
    }
    
    public static String getPackageName(Context context,String apkPath){
        String packageName = null;
        if(!TextUtils.isEmpty(apkPath)){
            PackageManager pm = context.getPackageManager();
            // Flag 1 is PackageManager.GET_ACTIVITIES; the call returns null for an archive it
            // cannot parse.
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, 1);
            if(pkgInfo != null){
                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                if(appInfo != null) {
                    packageName = appInfo.packageName;
                }
            }
        }
        L.d("ad_pv", "get package name:" + packageName);
        return packageName;
    }
    
    /** 
     * Check if application is installed
     * @param context
     * @param packageName
     * @return true:already installed
     */  
    public static boolean isPackageInstalled(Context context,String packageName) {  
       try {  
            // A package that is not installed throws NameNotFoundException, which is turned into
            // false.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi == null ? false : true;  
       } catch (PackageManager.NameNotFoundException e) {  
        return false;  
       }  
    }  
}
