/*
 * Getui SDK PushService subclass that adds nothing, giving the app its own service class.
 */
package com.melrilio.autotradercloud.base.push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
