/*
 * Adds nothing of its own; all handling is inherited from WXCallbackActivity.
 */
package com.melrilio.autotradercloud.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
