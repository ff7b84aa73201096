/*
 * Page-view tracking is woven into the app's screens and network servants through AspectJ
 * around-advice. When a tracked Activity or Fragment is created, a background task looks up its
 * configured PvEntity, matches it against the screen's launch parameters and stores it on the
 * screen through PvListener.setPvEntity. Later advice on onResume, onPause, setMenuVisibility and
 * BaseServant.afterOnReceiveData reads that stored entity back and uses its started, paused and
 * requestSuccess flags to decide when to call PvCore.beginPv and PvCore.endPv. Most advice does
 * its work on ThreadPool after the original method returns, but setMenuVisibility acts on the
 * calling thread before it lets the original method run.
 */
package com.calbedor.statistics.pv.aspectj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calbedor.net.core.AHBaseServant;
import com.calbedor.statistics.pv.Interface.PvListener;
import com.calbedor.statistics.pv.Interface.PvParamListener;
import com.calbedor.statistics.pv.Interface.PvServantListener;
import com.calbedor.statistics.pv.PvCore;
import com.calbedor.statistics.pv.db.PvTable;
import com.calbedor.statistics.pv.entity.PvEntity;
import com.calbedor.statistics.pv.utils.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Holds no per-screen state: everything is kept on the PvEntity stored in each PvListener, and the
 * event map is cached in PvCore.
 */
@Aspect
public class PvTracer {
    /**
     * Set only when the static initializer throws, and passed as the cause when aspectOf finds no
     * instance.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Created once in the static initializer; it stays null only if that creation threw.
     */
    public static PvTracer ajc$perSingletonInstance;
    /**
     * Matches onCreate(Bundle) on every type inside the mainlib packages, so Activities and
     * Fragments alike reach the onCreate advice.
     */
    private final static String POINTCUT_onCreate = "execution(* *.onCreate(android.os.Bundle))"
            + "&& within(com.calbedor.mainlib..*)";
    /**
     * Limited to three base classes, so a subclass is advised only through the base class's own
     * onResume body, for example when it calls super.onResume().
     */
    private final static String POINTCUT_onResume = "(execution(* com.calbedor.mainlib.core.BaseActivity.onResume())"
            + "||execution(* com.calbedor.mainlib.core.BaseFragmentActivity.onResume())"
            + "||execution(* com.calbedor.mainlib.common.view.BaseFragment.onResume())) "
            + "&& within(com.calbedor.mainlib.core.BaseActivity"
            + "||com.calbedor.mainlib.core.BaseFragmentActivity"
            + "||com.calbedor.mainlib.common.view.BaseFragment)";
    private final static String POINTCUT_onPause = "(execution(* com.calbedor.mainlib.core.BaseActivity.onPause())"
            + "||execution(* com.calbedor.mainlib.core.BaseFragmentActivity.onPause())"
            + "||execution(* com.calbedor.mainlib.common.view.BaseFragment.onPause())) "
            + "&& within(com.calbedor.mainlib.core.BaseActivity"
            + "||com.calbedor.mainlib.core.BaseFragmentActivity"
            + "||com.calbedor.mainlib.common.view.BaseFragment)";
    /**
     * Matches setMenuVisibility with any arguments, but the advice reads args[0] as a Boolean only
     * after confirming the target is a Fragment.
     */
    private final static String POINTCUT_setMenuVisibility = "execution(* *.setMenuVisibility(..))"
            + " && within(com.calbedor.mainlib..*)";
    /**
     * Fires after a servant has handled a response, which is when a page that is waiting on a
     * request can start its page view.
     */
    private final static String POINTCUT_afterOnReceiveData = "execution("
            + "* com.calbedor.mainlib.common.net.BaseServant.afterOnReceiveData(..)) "
            + "&& within(com.calbedor.mainlib.common.net..*)";

    /**
     * Static bridge to the private isAuthPlugin, so a caller that holds a PvTracer instance can
     * run the same package check.
     */
    public static boolean ajc$inlineAccessMethod$com_calbedor_statistics_pv_aspectj_PvTracer$com_calbedor_statistics_pv_aspectj_PvTracer$isAuthPlugin(PvTracer tracer,
            String className) {
        return tracer.isAuthPlugin(className);
    }

    /**
     * Only classes whose name starts with com.calbedor are tracked; null or empty names are
     * rejected.
     */
    private boolean isAuthPlugin(String currentClassName) {
        if (TextUtils.isEmpty(currentClassName)) {
            return false;
        }

        return currentClassName.startsWith("com.calbedor");
    }

    /**
     * Attaches a freshly selected PvEntity to a newly created screen and starts its page view at
     * once when no request needs to succeed first.
     */
    @Around(POINTCUT_onCreate)
    public void Pointcut_onCreate(final ProceedingJoinPoint joinPoint) throws Throwable {
        // Runs the screen's own onCreate first, so arguments, intent and PvParamListener values
        // are in place before they are read.
        joinPoint.proceed();
        final Object obj = joinPoint.getThis();
        if (obj == null || !isAuthPlugin(obj.getClass().getName())) {
            return;
        }
        // The lookup can read the database through PvTable, so it runs off the calling thread; the
        // entity is therefore attached some time after onCreate returns.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                        + "  onCreate before");
                PvListener pvListener = null;
                // Screens that do not implement PvListener have nowhere to store an entity, so
                // they are skipped.
                if (PvListener.class.isAssignableFrom(joinPoint.getThis()
                        .getClass())) {
                    pvListener = (PvListener) joinPoint.getThis();
                }
                if (null == pvListener) {
                    return;
                }
                // 获取埋点参数
                HashMap<String, String> pvArgsMap = null;
                HashMap<String, String> pvContentId = null;
                // Extra parameters and content ids from PvParamListener are merged into the
                // entity's maps further down.
                if (PvParamListener.class.isAssignableFrom(joinPoint.getThis()
                        .getClass())) {
                    pvArgsMap = ((PvParamListener) joinPoint.getThis()).getPvArgs();
                    pvContentId = ((PvParamListener) joinPoint.getThis()).getPvContentId();
                }
                String strBundle = "";
                // Builds the string that configured expressions are matched against: a Fragment's
                // arguments, or for an Activity the intent's URI query if it has data, otherwise
                // its extras.
                if (Fragment.class.isAssignableFrom(joinPoint.getThis()
                        .getClass())) {
                    Bundle bl = ((Fragment) joinPoint.getThis()).getArguments();
                    strBundle = generateParam(bl);
                } else if (Activity.class.isAssignableFrom(joinPoint.getThis()
                        .getClass())) {
                    Intent intent = ((Activity) joinPoint.getThis())
                            .getIntent();
                    Uri data = intent.getData();
                    if (data != null) {
                        strBundle = data.getQuery();
                    } else {
                        Bundle bundle;
                        // A failure while reading or formatting the extras leaves strBundle as the
                        // empty string.
                        try {
                            bundle = intent.getExtras();
                            strBundle = generateParam(bundle);
                        } catch (Exception e) {
                        }
                    }
                }

                // getQuery can return null, and Pattern.matches below needs a non-null input, so
                // null becomes the empty string.
                if (null == strBundle) {
                    strBundle = "";
                }

                // The event map is loaded from PvTable only the first time and then cached in
                // PvCore; if loading yields null, nothing is tracked for this screen.
                if (PvCore.getPvEventMap() == null) {
                    PvCore.printTestLog("map0 is null");
                    HashMap<String, ArrayList<PvEntity>> pvMap = null;
                    pvMap = PvTable.getAllPvEntity(PvCore.getApplicationContext());
                    if (pvMap == null) {
                        PvCore.printTestLog("map1 is null");
                        return;
                    }
                    PvCore.printTestLog("map1 is not null");
                    PvCore.setPvEventMap(pvMap);
                }
                if (PvCore.getPvEventMap() == null) {
                    PvCore.printTestLog("map2 is not null");
                    return;
                }
                String activityName = joinPoint.getThis().getClass().getName();

                // Configuration is keyed by the screen's fully qualified class name; a class with
                // no entry is not tracked.
                ArrayList<PvEntity> pvEntities = PvCore.getPvEventMap().get(activityName);
                if (pvEntities == null) {
                    return;
                }
                // 无表达式的配置作为默认项，有表达式的按参数正则匹配
                PvEntity pvEntity = null;
                // An entity without an expression is a fallback that a later fallback replaces,
                // and the first entity whose expression fully matches wins. Example: [A no
                // expression, B "id=\\d+", C no expression] with "id=5" gives B; with "x=1", B
                // fails and C replaces A, giving C.
                for (PvEntity entity : pvEntities) {
                    String expression = entity.getExpression();
                    if (!TextUtils.isEmpty(expression)) {

                        if (Pattern.matches(expression, strBundle)) {
                            pvEntity = entity;
                            break;
                        }
                    } else {
                        pvEntity = entity;
                    }
                }

                if (pvEntity == null) {
                    return;
                }

                // Flags and parameters are set on the result of clone() rather than on the entity
                // held in the event map.
                PvEntity pvEntityClone = null;
                try {
                    pvEntityClone = (PvEntity) pvEntity.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                if (null == pvEntityClone) {
                    PvCore.printTestLog("pvEntityClone=null");
                    return;
                }

                if (null != pvArgsMap) {
                    pvEntityClone.getParamsMap().putAll(pvArgsMap);
                }

                if (null != pvContentId) {
                    pvEntityClone.getContentIdMap().putAll(pvContentId);
                }
                pvEntityClone.setClassName(joinPoint.getThis().getClass().getName());

                // An empty URL means no request has to succeed first, so the entity counts as
                // successful now. A Fragment starts only if its menu is visible; an Activity
                // starts immediately.
                if (TextUtils.isEmpty(pvEntityClone.getUrl())) {
                    pvEntityClone.setRequestSuccess(true);
                    if (Fragment.class.isAssignableFrom(joinPoint.getThis()
                            .getClass())) {
                        Fragment fragment = (Fragment) joinPoint.getThis();
                        boolean isVisible = fragment.isMenuVisible();
                        if (isVisible) {
                            PvCore.beginPv(pvEntityClone);
                            pvEntityClone.setStarted(true);
                        }

                    } else if (Activity.class.isAssignableFrom(joinPoint.getThis()
                            .getClass())) {
                        PvCore.beginPv(pvEntityClone);
                        pvEntityClone.setStarted(true);
                    }
                }
                // Stored whether or not it started; later advice reads it back through
                // getPvEntity.
                pvListener.setPvEntity(pvEntityClone);

                PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                        + "  onCreate after");
            }
        });


    }

    /**
     * Marks the current page's entity as successful when a response arrives for a URL containing
     * its configured one, then restarts its page view.
     */
    @Around(POINTCUT_afterOnReceiveData)
    public void Pointcut_afterOnReceiveData(final ProceedingJoinPoint joinPoint) throws Throwable {
        joinPoint.proceed();
        final Object obj = joinPoint.getThis();
        if (null == obj) {
            return;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                        + "  afterOnReceiveData before");
                // The pointcut restricts this advice to BaseServant, which this cast treats as an
                // AHBaseServant.
                AHBaseServant servant = (AHBaseServant) obj;
                if (null == servant) {
                    return;
                }
                PvCore.printTestLog("afterOnReceiveData URL=" + servant.getUrl());
                PvServantListener servantListener = null;
                if (servant instanceof PvServantListener) {
                    servantListener = (PvServantListener) servant;
                }
                if (null == servantListener) {
                    return;
                }
                // 判断当前请求的接口是否在埋点范围内
                Object currentInterface = servantListener.getPvCurrentInterface();
                if (currentInterface == null || !isAuthPlugin(currentInterface.getClass().getName())) {
                    return;
                }
                PvListener listener = null;
                if (PvListener.class.isAssignableFrom(currentInterface.getClass())) {
                    listener = (PvListener) currentInterface;
                }
                if (null == listener) {
                    return;
                }
                // false lets a hidden Fragment's entity through, so its success flag is still
                // recorded for when setMenuVisibility(true) arrives.
                PvEntity pvEntityClone = getPvEntityByClassType(currentInterface,
                        false);
                if (pvEntityClone == null) {
                    return;
                }

                // Containment check, e.g. servant URL "/api/list?page=1" against configured
                // "/api/list" matches.
                boolean urlMatch = getIsUrlMatch(servant.getUrl(), pvEntityClone.getUrl());
                if (!urlMatch) {
                    return;
                }
                // Each matching response ends a running page view and begins a new one, unless the
                // page is paused; a hidden Fragment only gets its success flag.
                pvEntityClone.setRequestSuccess(true);
                if (Fragment.class.isAssignableFrom(currentInterface
                        .getClass())) {
                    Fragment fragment = (Fragment) currentInterface;
                    boolean isVisible = fragment.isMenuVisible();
                    if (isVisible) {
                        if (pvEntityClone.isStarted()) {
                            PvCore.endPv(pvEntityClone);
                            pvEntityClone.setStarted(false);
                        }
                        if (!pvEntityClone.isPaused()) {
                            PvCore.beginPv(pvEntityClone);
                            pvEntityClone.setStarted(true);
                        }
                    }

                } else if (Activity.class.isAssignableFrom(currentInterface
                        .getClass())) {
                    if (pvEntityClone.isStarted()) {
                        PvCore.endPv(pvEntityClone);
                        pvEntityClone.setStarted(false);
                    }
                    if (!pvEntityClone.isPaused()) {
                        PvCore.beginPv(pvEntityClone);
                        pvEntityClone.setStarted(true);
                    }
                }
                PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                        + "  afterOnReceiveData after");
            }
        });


    }

    /**
     * 判断接口连接是否匹配
     */
    private boolean getIsUrlMatch(String url, String pvEntityUrl) {
        // Either value being null or empty gives false, so an entity without a configured URL
        // never matches a response.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pvEntityUrl)) {
            return false;
        }
        // 只判断url是否包含配置的url
        return url.contains(pvEntityUrl);
    }

    /**
     * 通过类型获取PV实体，并获取参数 是否必须fragment的menuVisibility true
     */
    private PvEntity getPvEntityByClassType(Object obj, boolean mustBeMenuVisible) {
        // Returns the entity stored on the listener itself, so flag changes made by callers
        // persist on the screen.
        if (obj == null) {
            return null;
        }
        PvListener pvListener = null;
        PvEntity pvEntity = null;
        HashMap<String, String> pvArgsMap = null;
        if (PvListener.class.isAssignableFrom(obj.getClass())) {
            pvListener = (PvListener) obj;
        }
        if (pvListener == null) {
            return null;
        }

        // With mustBeMenuVisible, a Fragment whose menu is hidden yields null, so onResume and
        // onPause leave hidden Fragments alone.
        if (Fragment.class.isAssignableFrom(obj.getClass())) {
            if (mustBeMenuVisible) {
                if (((Fragment) obj).isMenuVisible()) {
                    pvEntity = pvListener.getPvEntity();
                }
            } else {
                pvEntity = pvListener.getPvEntity();
            }
        } else {
            pvEntity = pvListener.getPvEntity();
        }
        // An entity with no event id is treated as untracked.
        if (pvEntity != null && TextUtils.isEmpty(pvEntity.getEventId())) {
            pvEntity = null;
        }

        if (pvEntity != null) {
            // 获取埋点参数
            if (PvParamListener.class.isAssignableFrom(obj.getClass())) {
                pvArgsMap = ((PvParamListener) obj).getPvArgs();
            }
            // When the screen supplies parameters, they replace the entity's current parameters
            // instead of being merged with them.
            if (null != pvArgsMap) {
                if (pvEntity.getParamsMap() != null) {
                    pvEntity.getParamsMap().clear();
                }
                pvEntity.getParamsMap().putAll(pvArgsMap);
            }
        }
        return pvEntity;
    }

    /**
     * Runs on the calling thread before the original method, so fragment visibility changes start
     * and stop page views immediately.
     */
    @Around(POINTCUT_setMenuVisibility)
    public void Pointcut_setMenuVisibility(ProceedingJoinPoint joinPoint) throws Throwable {
        Object thisObj = joinPoint.getThis();
        if (thisObj == null || !isAuthPlugin(thisObj.getClass().getName())) {
            // Each exit path calls proceed exactly once, so the original setMenuVisibility always
            // runs.
            joinPoint.proceed();
            return;
        }

        PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                + "  setMenuVisibility before");
        PvListener pvListener = null;
        if (PvListener.class.isAssignableFrom(joinPoint.getThis().getClass())) {
            pvListener = (PvListener) joinPoint.getThis();
        }
        if (null == pvListener) {
            joinPoint.proceed();
            return;
        }

        if (Fragment.class.isAssignableFrom(joinPoint.getThis().getClass())) {
            Object[] args = joinPoint.getArgs();
            // The first argument is the new visibility flag of
            // Fragment.setMenuVisibility(boolean).
            boolean visible = (Boolean) args[0];
            PvEntity pvEntityClone = pvListener.getPvEntity();
            if (pvEntityClone == null) {
                joinPoint.proceed();
                return;
            }
            // Becoming visible starts the page view only after its request has succeeded and if it
            // is not already running, and clears paused.
            if (visible) {
                if (pvEntityClone.isRequestSuccess() && !pvEntityClone.isStarted()) {

                    PvCore.beginPv(pvEntityClone);
                    pvEntityClone.setStarted(true);
                    pvEntityClone.setPaused(false);

                }
            } else {
                // Becoming hidden ends a running page view and sets paused, which stops
                // afterOnReceiveData from restarting it.
                if (pvEntityClone.isRequestSuccess() && pvEntityClone.isStarted()) {
                    PvCore.endPv(pvEntityClone);
                    pvEntityClone.setStarted(false);
                    pvEntityClone.setPaused(true);
                }
            }
        }

        PvCore.printTestLog(joinPoint.getThis().getClass().getName() + "  setMenuVisibility after");
        // Non-Fragment listeners fall through here without any tracking.
        joinPoint.proceed();
    }

    @Around(POINTCUT_onResume)
    public void Pointcut_onResume(final ProceedingJoinPoint joinPoint) throws Throwable {
        joinPoint.proceed();
        final Object obj = joinPoint.getThis();
        if (obj == null || !isAuthPlugin(obj.getClass().getName())) {
            return;
        }

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                        + "  onResume before");

                // Resumes only a page view that onPause or a hide paused, whose request succeeded
                // and which is not running; a hidden Fragment gets null here.
                PvEntity pvEntityClone = getPvEntityByClassType(obj, true);
                if (pvEntityClone != null && pvEntityClone.isPaused() && pvEntityClone.isRequestSuccess()
                        && !pvEntityClone.isStarted()) {
                    pvEntityClone.setPaused(false);
                    PvCore.beginPv(pvEntityClone);
                    pvEntityClone.setStarted(true);
                }

                PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                        + "  onResume after");
            }
        });


    }

    @Around(POINTCUT_onPause)
    public void Pointcut_onPause(final ProceedingJoinPoint joinPoint) throws Throwable {
        joinPoint.proceed();
        final Object obj = joinPoint.getThis();
        if (obj == null || !isAuthPlugin(obj.getClass().getName())) {
            return;
        }

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                        + "  onPause before");

                PvListener pvListener = null;
                if (PvListener.class.isAssignableFrom(joinPoint.getThis()
                        .getClass())) {
                    pvListener = (PvListener) joinPoint.getThis();
                }
                if (null == pvListener) {
                    return;
                }

                // Stops a running, unpaused page view and marks it paused so the matching onResume
                // can begin it again.
                PvEntity pvEntityClone = getPvEntityByClassType(obj, true);
                if (pvEntityClone != null && pvEntityClone.isStarted() && !pvEntityClone.isPaused()) {
                    pvEntityClone.setPaused(true);
                    PvCore.endPv(pvEntityClone);
                    pvEntityClone.setStarted(false);
                }

                PvCore.printTestLog(joinPoint.getThis().getClass().getName()
                        + "  onPause after");
            }
        });


    }

    /**
     * Joins a bundle into "key=value&key=value" form, e.g. {id=5, type=a} becomes "id=5&type=a" in
     * the bundle's key order; a null or empty bundle gives the empty string.
     */
    private String generateParam(Bundle bundle) {
        String strBundle;
        if (null != bundle) {
            StringBuilder sb = new StringBuilder();
            try {
                for (String key : bundle.keySet()) {
                    sb.append(key);
                    sb.append("=");
                    // A null value throws here, and the catch turns the whole result into the
                    // empty string.
                    sb.append(bundle.get(key).toString());
                    sb.append("&");
                }
                // Drops the trailing "&" that the loop adds after the last pair.
                strBundle = TextUtils.isEmpty(sb) ? "" : sb.toString()
                        .substring(0, sb.length() - 1);

            } catch (Throwable e) {
                strBundle = "";
            }
        } else {
            strBundle = "";
        }

        return strBundle;
    }

    /**
     * Returns the single instance, or throws NoAspectBoundException carrying the failure cause if
     * creating it failed.
     */
    public static PvTracer aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.calbedor.statistics.pv.aspectj.PvTracer",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    static {
        // Any Throwable from creating the instance is kept rather than rethrown, so class loading
        // still succeeds.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new PvTracer();
    }
}
