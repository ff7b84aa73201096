/*
 * Collects the generated route class names from every class-path location of ARouter's route
 * package, whether a folder or a jar. It stores them in ARouter's shared preferences together with
 * the app's current version name and code. Any failure to read the class path or the package info
 * stops the application with an IllegalStateException.
 */
package com.melrilio.autotradercloud;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The host's part of ARouter under Robolectric, for the start command and every test. On a device
 * ARouter finds the route classes that its annotation processor generated
 * (com.alibaba.android.arouter.routes) by reading the APK's dex files, which Robolectric doesn't
 * have. Robolectric makes this application (the manifest's application with "Test" before its name)
 * in place of ATCApplication; before the app starts, it fills ARouter's own route-map cache, the one
 * ARouter reads on a later start of the same version, with the route classes on the class path.
 */
public class TestATCApplication extends ATCApplication {

    @Override
    public void onCreate() {
        // The cache is written before super.onCreate(), so it already exists when ATCApplication's
        // own onCreate runs.
        fillRouteMapCache();
        super.onCreate();
    }

    private void fillRouteMapCache() {
        Set<String> routes = new HashSet<>();
        String folder = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = getClassLoader().getResources(folder);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                // A folder on the class path is listed directly; list() gives null when it cannot
                // be read, and that is taken as no files.
                if ("file".equals(url.getProtocol())) {
                    String[] names = new File(url.toURI()).list();
                    for (String name : names == null ? new String[0] : names) {
                        addRoute(routes, name);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // A jar has no folder listing, so every entry is scanned and only those
                        // under the route folder are kept, with the folder prefix and its slash
                        // cut off.
                        if (name.startsWith(folder + "/")) {
                            addRoute(routes, name.substring(folder.length() + 1));
                        }
                    }
                }
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routes)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (IOException | java.net.URISyntaxException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("ARouter's route map", e);
        }
    }

    /**
     * Only class files directly in the folder count. "X.class" becomes the route package plus
     * ".X", while "sub/X.class" and the folder's own entry are skipped. Names found under several
     * class-path locations collapse into one entry in the set.
     */
    private static void addRoute(Set<String> routes, String fileName) {
        if (fileName.endsWith(".class") && fileName.indexOf('/') < 0) {
            routes.add(Consts.ROUTE_ROOT_PAKCAGE + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
