/*
 * Drives the share button of a car on sale's detail screen and checks the paths its share sheet
 * offers. These are posters from the templates the backend lists, a link shared with a prefilled
 * title, and the saved template pictures whose copied text goes on to WeChat. It also checks that
 * the sheet recovers when the new-car price lookup returns no result. Each test starts from
 * shareSheet. That helper opens the detail for ON_SALE, checks the first-time guide pop-up, taps
 * share and confirms that the price request carries the car's specid. The tests then wait for the
 * sheet before tapping in it.
 */
package com.melrilio.autotradercloud.carmanage;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.view.PosterTemplateCellView;
import com.melrilio.autotradercloud.carmanage.widget.CarShareActionSheet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a car on sale from its detail screen's share button. */
public class CarShareJobTest extends CarJobTest {

    /**
     * Returns the detail with the share tap done. The sheet may come only after the price request,
     * so callers wait with until before tapping in it.
     */
    private CarDetailActivity shareSheet() throws Exception {
        CarDetailActivity detail = detail(logIn(), ON_SALE);
        ViewGroup topRight = detail.findViewById(R.id.top_bar_right);
        // The share button is the right group's last child, taken the same way as in
        // sharePictures.
        View share = topRight.getChildAt(topRight.getChildCount() - 1);
        // the first time, the guide points at the share button from under it, centred on it
        View guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(findText(guide, "分享内容已更新"));
        // Compared within one pixel because centreX halves widths with integer division, which can
        // round differently for the two views.
        assertEquals(centreX(share), centreX(guide), 1);
        tap(share);
        // 40001 is the specid in ON_SALE, so the price lookup is keyed on this car's spec.
        assertEquals("40001", call("/api/NewCarPriceInTax.ashx").params.get("specid"));
        return detail;
    }

    /**
     * Horizontal centre on screen: the left edge from getLocationOnScreen plus half the width. For
     * example, left 600 and width 41 give 600 + 20 = 620.
     */
    private static int centreX(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] + view.getWidth() / 2;
    }

    @Test
    public void postersFromTheTemplatesTheBackendOffers() throws Exception {
        CarDetailActivity detail = shareSheet();
        // Waits for one mode to show, then asserts that all five are in the sheet.
        until("the share sheet", () -> dialogShows("海报"));
        for (String mode : new String[] {"海报", "画报", "多图", "模板", "链接"}) {
            assertTrue(mode, dialogShows(mode));
        }
        tapInDialog("海报");
        PosterTemplateListActivity templates = next(detail, PosterTemplateListActivity.class);
        // Awaits the template list request before checking that its names are shown.
        call("/private/car/shareposters/list");
        shown(templates, "年终特惠");
        assertTrue(shows(templates, "新车到店"));

        // Touches the first template cell found. The poster screen's page load follows only after
        // further settling, hence the until.
        touchRow(find(templates.getWindow().getDecorView(), PosterTemplateCellView.class));
        PosterShareActivity poster = next(templates, PosterShareActivity.class);
        until("the poster page", () -> "http://127.0.0.1/poster/P1001.html".equals(loadedUrl(poster)));
    }

    @Test
    public void theSheetStopsLoadingWhenTheNewCarPriceHasNoResult() throws Exception {
        // A null result must neither leave a LoadingProgressDialog showing nor keep the sheet's 链接
        // from appearing; the wait below passes only when both hold.
        backend.answer("/api/NewCarPriceInTax.ashx", "{\"result\": null}");
        shareSheet();
        until("the loading closed", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof LoadingProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return dialogShows("链接");
        });
    }

    @Test
    public void aLinkIsSharedWithATitleToWeChat() throws Exception {
        shareSheet();
        until("the share sheet", () -> dialogShows("链接"));
        tapInDialog("链接");
        // Searches every shown dialog for the CarShareActionSheet's title field; the last one
        // found is kept.
        EditText title = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CarShareActionSheet) {
                title = dialog.findViewById(R.id.et_title_edit);
            }
        }
        // The title is prefilled with the carname from ON_SALE.
        assertTrue(title.getText().toString(), title.getText().toString().contains("Volkswagen Lavida 2019 1.5L"));
        // no WeChat on this device: the WeChat SDK says so through the share stand-in
        tapInDialog("微信好友");
        assertEquals("请安装微信后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTemplatesSavedThenTheCopiedTextGoesOnToWeChat() throws Exception {
        // The picture's URL is on the backend's host, so its download is a request that call can
        // await.
        ShareAllImageActivity pictures = sharePictures(backend.getHost() + "/dealer/1001/front.jpg", "模板");
        call("/dealer/1001/front.jpg");
        settle();
        tap(pictures.findViewById(R.id.img_download_item_selectIV));
        // while the picture still downloads the screen asks the user to wait, who taps again
        for (int i = 0; i < 20 && shadowOf(pictures).peekNextStartedActivity() == null; i++) {
            settle();
            tap(pictures.findViewById(R.id.done_TV));
        }
        ShareModelPreviewActivity preview = next(pictures, ShareModelPreviewActivity.class);

        tap(preview.findViewById(R.id.save_TV));
        until("the saved pictures' text to copy", () -> dialogShows("复制文案并分享"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        tapInDialog("复制文案并分享");
        // The copied text is handed on in an intent for the com.tencent.mm package.
        assertEquals("com.tencent.mm", nextIntent(preview).getComponent().getPackageName());
    }
}
