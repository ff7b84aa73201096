/*
 * Builds a dynamic proxy for an interface so that every call on it is handed to a NavigationMethod
 * built from the called Method. Each proxy keeps its own cache, so a given interface method is
 * wrapped only once per proxy, while methods declared by Object are answered by the handler
 * itself.
 */
package com.melrilio.ucrouter.apirouter.navigator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements a route interface: each @UCRoute method call goes through its NavigationMethod.
 */
public final class RouteProxy {

    private RouteProxy() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> navigatorInterface) {
        // Owned by this one proxy: two calls to create with the same interface build two separate
        // caches.
        final Map<Method, NavigationMethod> methods = new HashMap<>();
        return (T) Proxy.newProxyInstance(navigatorInterface.getClassLoader(), new Class<?>[]{navigatorInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            // toString, hashCode and equals run on the handler instance, not the
                            // proxy, so they never reach a NavigationMethod.
                            return method.invoke(this, args);
                        }
                        NavigationMethod navigationMethod;
                        // The lock makes the lookup and the insert one step, so concurrent first
                        // calls to a method share the single stored NavigationMethod.
                        synchronized (methods) {
                            navigationMethod = methods.get(method);
                            if (navigationMethod == null) {
                                navigationMethod = new NavigationMethod(method);
                                methods.put(method, navigationMethod);
                            }
                        }
                        return navigationMethod.invoke(args);
                    }
                });
    }
}
