/*
 * Lint-checked int constants naming the lifecycle steps of a page. UNKNOWN is 0, and every other
 * value is a distinct power of two (1, 4, 8 up to 128, with 2 unused). Several states can
 * therefore be held together in one int with bitwise OR and tested with AND.
 */
package com.melrilio.ucrouter.apirouter.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description of AcitivityStatus
 * 页面生命周期状态
 */
@Retention(RetentionPolicy.CLASS)
@IntDef({
        AcitivityStatus.UNKNOWN,
        AcitivityStatus.ON_CREATED,
        AcitivityStatus.ON_STARTED,
        AcitivityStatus.ON_RESUMED,
        AcitivityStatus.ON_PAUSED,
        AcitivityStatus.ON_STOPPED,
        AcitivityStatus.ON_SAVEINSTANCESTATE,
        AcitivityStatus.ON_DESTROYED,
})
public @interface AcitivityStatus {
    int UNKNOWN = 0;             // 未知
    int ON_CREATED = 1;          // oncreate执行
    int ON_STARTED = 1 << 2;     // onstart执行
    int ON_RESUMED = 1 << 3;     // onresume执行
    int ON_PAUSED = 1 << 4;      // onpause执行
    int ON_STOPPED = 1 << 5;     // onstop执行
    int ON_SAVEINSTANCESTATE = 1 << 6; // onsaveinstancestate执行
    int ON_DESTROYED = 1 << 7;   // ondestroy执行
}
