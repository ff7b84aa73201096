/*
 * Open fragment base class giving subclasses a mutable tab title and tab index.
 */
package com.melrilio.autotradercloud.widget.slidepage

import com.melrilio.autotradercloud.base.BaseFragment

open class BaseSlideTabFragment : BaseFragment() {
    var tabTitle: String = ""
    var tabIndex: Int = 0
}
