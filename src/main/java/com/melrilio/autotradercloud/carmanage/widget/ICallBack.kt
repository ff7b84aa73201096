/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package com.melrilio.autotradercloud.carmanage.widget

interface ICallBack {

    fun callBack()
}
