/*
 * Walks the view class and its superclasses by reflection, stopping before AHBaseView. Each
 * FindView field is set to the view with the annotated id under getRootView(), and click listeners
 * are attached that call a named method. With a null root view nothing is bound, so this has to
 * run after the root view exists.
 */
package com.melrilio.atclibrary.base.annotation;

import android.view.View;

import com.melrilio.atclibrary.base.AHBaseView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Binds the {@link FindView} fields of a view class (and of its super classes) to the views of its
 * root view, and their click methods (a method named by click(), taking a View or nothing).
 */
public class ViewUtil {

    public static void injectBaseView(final AHBaseView baseView) {
        View root = baseView.getRootView();
        if (root == null) {
            return;
        }
        // Stops at AHBaseView, so the fields of AHBaseView and its superclasses are never scanned.
        for (Class<?> clazz = baseView.getClass(); clazz != null && clazz != AHBaseView.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                FindView findView = field.getAnnotation(FindView.class);
                if (findView == null) {
                    continue;
                }
                // An id that is not found sets the field to null instead of failing, and no click
                // listener is attached.
                View view = root.findViewById(findView.value());
                try {
                    field.setAccessible(true);
                    field.set(baseView, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("can't set " + field, e);
                }
                // An empty click() means no listener. The method is looked up here, so a missing
                // name fails at binding time, not on the first click.
                if (view != null && findView.click().length() > 0) {
                    view.setOnClickListener(clickListener(baseView, findView.click()));
                }
            }
        }
    }

    private static View.OnClickListener clickListener(final Object target, final String methodName) {
        final Method method = findMethod(target.getClass(), methodName);
        if (method == null) {
            throw new IllegalStateException("no click method " + methodName + " in " + target.getClass());
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Chosen by parameter count; a one-parameter method receives the clicked view.
                    if (method.getParameterTypes().length == 1) {
                        method.invoke(target, v);
                    } else {
                        method.invoke(target);
                    }
                } catch (Exception e) {
                    // Anything thrown by the method, or by reflection, is rethrown unchecked from
                    // onClick.
                    throw new RuntimeException(e);
                }
            }
        };
    }

    /**
     * Searches from the runtime class upward, private methods included, so a subclass's method
     * wins over a superclass's. When one class declares both a no-argument and a View overload,
     * whichever getDeclaredMethods lists first is used.
     */
    private static Method findMethod(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (m.getName().equals(name) && (params.length == 0 || (params.length == 1 && params[0] == View.class))) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }
}
