/*
 * Turns a call on a UCRoute-annotated interface method into a routing action. The constructor
 * captures the method's return type, parameter types and annotation. invoke then builds a route
 * for the annotation's path, packs the call's arguments into a Bundle keyed by position, and
 * applies green channel, request code and flags. It picks the outcome from the declared return
 * type: a navigator, a fragment, a started activity or a looked-up service.
 */
package com.melrilio.ucrouter.apirouter.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.apirouter.annotation.UCRoute;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Description of NavigationMethod
 * 路由方法
 */

final class NavigationMethod {
    private Class<?> mReturnType;
    private Class<?>[] mParameterTypes;
    private UCRoute mRoute;

    /**
     * Throws when the method carries no UCRoute, so invoke can rely on mRoute being set.
     */
    NavigationMethod(Method method) {
        mReturnType = method.getReturnType();
        mParameterTypes = method.getParameterTypes();
        for (Annotation anno : method.getAnnotations()) {
            if (anno instanceof UCRoute) {
                mRoute = (UCRoute) anno;
            }
        }
        if (mRoute == null) {
            throw new IllegalArgumentException("no UCRoute annotation found");
        }
    }

    /**
     * True when cls1 equals cls2 or is a subclass or implementation of it; for example
     * (NavigatorImpl, ActivityNavigator) is true and (Fragment, Navigator) is false.
     */
    private static boolean isExtendsOf(Class<?> cls1, Class<?> cls2) {
        return cls1 == cls2 || cls2.isAssignableFrom(cls1);
    }

    private static boolean isNavigator(Class<?> cls) {
        return isExtendsOf(cls, Navigator.class)
                || isExtendsOf(cls, ActivityNavigator.class)
                || isExtendsOf(cls, FragmentNavigator.class)
                || isExtendsOf(cls, ServiceNavigator.class);
    }

    Object invoke(Object[] params) {
        NavigatorBuilder builder = UCRouter.getRouter().build(mRoute.path());
        Bundle bundle = processExtras(params);
        // processExtras never returns null here; an empty bundle from a call with no arguments is
        // skipped, so nothing is added to the builder.
        if (bundle != null && !bundle.isEmpty()) {
            builder.with(bundle);
        }
        Navigator nav = builder.setGreenChannel(mRoute.greenChannel())
                .withRequestCode(mRoute.requestCode())
                .withFlags(mRoute.flags())
                .navigator();

        // Checks run in this order: navigator interfaces, then Fragment subtypes, then void. Any
        // other return type falls through to the service lookup.
        Class<?> clazz = mReturnType;
        if (isNavigator(clazz)) {
            return nav;
        }

        if (isExtendsOf(clazz, Fragment.class)) {
            // Fragment
            return nav.fragment();
        }

        // A void method starts the activity as a side effect of the call.
        if (clazz == void.class) {
            // Activity
            nav.startActivity();
            return nav;
        }

        // Service
        Object obj = UCRouter.getRouter().service(mRoute.path());
        if (obj == null) {
            throw new RuntimeException(new ClassNotFoundException("no route find: " + mRoute.path()));
        }
        Class<?> objCls = obj.getClass();
        // The found object must fit the declared return type, otherwise a wrapped
        // ClassCastException is thrown.
        if (!isExtendsOf(objCls, mReturnType)) {
            throw new RuntimeException(new ClassCastException(
                    "Couldn't convert " + objCls.getCanonicalName() + " to " + mReturnType.getCanonicalName()
            ));
        }
        return obj;
    }

    /**
     * Keys are argument positions as strings, so a call ("a", 5) stores "0" as the string "a" and
     * "1" as the int 5. No arguments, or only null ones, yield an empty bundle.
     */
    private Bundle processExtras(Object[] params) {
        Bundle bundle = new Bundle();
        if (params == null || params.length <= 0) {
            return bundle;
        }
        for (int i = 0; i < params.length; i++) {
            Object param = params[i];
            put(bundle, String.valueOf(i), param);
        }
        return bundle;
    }

    /**
     * Picks the Bundle setter by runtime type. String is tested before CharSequence so strings
     * keep their exact type, and a null value removes the key. An ArrayList is first stored as a
     * string list and falls back to serializable on an exception. Other Serializable types go
     * through putSerializable, and anything else throws IllegalArgumentException.
     */
    public Bundle put(Bundle bundle, String key, Object param) {
        if (param == null) {
            bundle.remove(key);
        } else if (param instanceof String) {
            bundle.putString(key, (String) param);
        } else if (param instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) param);
        } else if (param instanceof Boolean) {
            bundle.putBoolean(key, (boolean) param);
        } else if (param instanceof Long) {
            bundle.putLong(key, (long) param);
        } else if (param instanceof Integer) {
            bundle.putInt(key, (int) param);
        } else if (param instanceof Float) {
            bundle.putFloat(key, (float) param);
        } else if (param instanceof Double) {
            bundle.putDouble(key, (double) param);
        } else if (param instanceof String[]) {
            bundle.putStringArray(key, (String[]) param);
        } else if (param instanceof ArrayList) {
            try {
                bundle.putStringArrayList(key, (ArrayList<String>) param);
            } catch (Exception e) {
                bundle.putSerializable(key, (ArrayList<?>) param);
            }
        } else if (param instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) param);
        } else {
            throw new IllegalArgumentException("not an extra param:" + param);
        }
        return bundle;
    }
}
