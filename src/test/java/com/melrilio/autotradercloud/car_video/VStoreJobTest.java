/*
 * Drives the video store screens from the video home in four flows: creating a campaign when the
 * store page reports none, cancelling one from the list, passing a scanned coupon code back to the
 * check page, and binding the video account again with an SMS code. Each test starts at
 * videoHome() and moves from screen to screen with next(). It feeds web pages their data with
 * page() and answer(), and checks what reached the backend through call().
 */
package com.melrilio.autotradercloud.car_video;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.little_video.LittleVideoHomeActivity;
import com.melrilio.ucocr.qrcode.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VStoreJobTest extends VideoJobTest {

    @Test
    public void theStoreWithoutCampaignsCreatesOneFromItsForm() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        tap(home.findViewById(R.id.tv_vstore_more));
        VStoreWebActivity store = next(home, VStoreWebActivity.class);
        assertTrue(loadedUrl(store).contains("/shop/v/1001.html"));
        // hasAvtivity 0 makes 活动管理 open the new-campaign form. The next test sends hasAvtivity 1,
        // and the same tap opens the campaign list instead.
        page(store, "videoShopDetail", new JSONObject().put("hasAvtivity", 0));
        tapText(store, "活动管理");

        NewVStoreActivityActivity form = next(store, NewVStoreActivityActivity.class);
        tapText(form, "提交");
        // Submitting hands the form's web page a submitForm request. Answering that request with
        // the entered values is what makes the screen post the create call checked below.
        JSONObject asked = toPage(form);
        assertEquals("submitForm", asked.getString("method"));
        answer(form, asked, new JSONObject().put("title", "Winter coupons").put("coupon_amount", 500));
        // Request parameters come back as strings, so the number 500 sent in the answer is checked
        // as "500".
        Map<String, String> created = call("/private/vshopactive/create").params;
        assertEquals("Winter coupons", created.get("title"));
        assertEquals("500", created.get("coupon_amount"));

        NewVStoreActivityResultActivity result = next(form, NewVStoreActivityResultActivity.class);
        // The log is cleared so the list request found next is the one 查看活动 caused, not one from
        // an earlier screen.
        backend.clearCalls();
        tapText(result, "查看活动");
        next(result, VStoreActiveListActivity.class);
        call("/private/vshopactive/list");
    }

    @Test
    public void aRunningCampaignIsCancelledFromTheStoresList() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        tap(home.findViewById(R.id.tv_vstore_more));
        VStoreWebActivity store = next(home, VStoreWebActivity.class);
        page(store, "videoShopDetail", new JSONObject().put("hasAvtivity", 1));
        tapText(store, "活动管理");
        VStoreActiveListActivity list = next(store, VStoreActiveListActivity.class);
        shown(list, "Winter coupons");
        assertTrue(shows(list, "Autumn test drives"));
        tapText(list, "取消活动");
        tapText(dialog("仍然取消"), "仍然取消");
        // The cancel request is checked only after the confirm dialog's 仍然取消 has been tapped, and
        // it names the campaign under actid.
        assertEquals("7101", call("/private/vshopactive/cancel").params.get("actid"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCouponCodeGoesBackToTheCheckPage() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        tap(home.findViewById(R.id.rl_discount_coupon_check));
        VideoCouponCheckActivity check = next(home, VideoCouponCheckActivity.class);
        page(check, "openCouponQRCode", null);
        CaptureActivity scanner = next(check, CaptureActivity.class);
        // what the scanner decodes from its camera
        ReflectionHelpers.callInstanceMethod(scanner, "handleDecode",
                ReflectionHelpers.ClassParameter.from(String.class, "mvstore-dphb-88001"));
        // Running the main looper lets the decoded code travel back to the check page before its
        // reply is read.
        settle();
        JSONObject answered = toPage(check);
        // The reply to the page is tagged js_ plus the method the page asked with,
        // openCouponQRCode.
        assertEquals("js_openCouponQRCode", answered.getString("responseId"));
        assertEquals("mvstore-dphb-88001", answered.getJSONObject("data").getString("code"));
    }

    @Test
    public void theVideoAccountIsShownAndBoundAgainWithAnSmsCode() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        tapText(home, "已绑定账号：Sunrise Motors");
        com.melrilio.autotradercloud.little_video.LittleVideoAccountActivity account =
                next(home, com.melrilio.autotradercloud.little_video.LittleVideoAccountActivity.class);
        shown(account, "Sunrise Motors");
        tap(account.findViewById(R.id.tv_bind_account));

        BindAccountVerificationActivity bind = next(account, BindAccountVerificationActivity.class);
        // With the mobile field still empty, both buttons are tapped while disabled. The two empty
        // call logs below show that neither tap sent a request.
        tapDisabled(bind.findViewById(R.id.tv_get_code));
        tapDisabled(bind.findViewById(R.id.tv_confirm_btn));
        assertTrue(backend.getCalls("/tradercloud/v101/verificationcode/SendSMS.ashx").isEmpty());
        assertTrue(backend.getCalls("/private/users/firstregister").isEmpty());
        ((android.widget.EditText) bind.findViewById(R.id.et_mobile)).setText("13800000000");
        tap(bind.findViewById(R.id.tv_get_code));
        assertEquals("13800000000", call("/tradercloud/v101/verificationcode/SendSMS.ashx").params.get("mobile"));
        ((android.widget.EditText) bind.findViewById(R.id.et_code)).setText("246810");
        tap(bind.findViewById(R.id.tv_confirm_btn));
        // Confirming sends the typed mobile and the code to firstregister, as mobile and
        // validcode. The result screen is expected after that.
        Map<String, String> registered = call("/private/users/firstregister").params;
        assertEquals("13800000000", registered.get("mobile"));
        assertEquals("246810", registered.get("validcode"));
        next(bind, BindAccountResultActivity.class);
    }
}
