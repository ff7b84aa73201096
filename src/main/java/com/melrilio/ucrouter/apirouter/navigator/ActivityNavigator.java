/*
 * Contract for starting the routed activity, either plainly or from a given source context with a
 * result callback.
 */
package com.melrilio.ucrouter.apirouter.navigator;

import android.content.Context;

import com.melrilio.ucrouter.apirouter.callback.RouteCallback;

/**
 * Description of ActivityNavigator
 * Activity类型的路由
 *
 */
public interface ActivityNavigator<T> {

    NavigatorBuilder startActivity();

    NavigatorBuilder startActivityForResult(Context source, RouteCallback<T> callback);
}
