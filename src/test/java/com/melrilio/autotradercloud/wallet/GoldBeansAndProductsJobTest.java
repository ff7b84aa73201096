/*
 * Covers the wallet's money flows: buying gold beans with a picture code, ordering a member
 * package, and the benefit, product-record and discount screens reached from the wallet. Some
 * tests change the dealer detail answer to get a wallet row or hint, either through answerDealer
 * or inline. That change must come before openWallet, because the wallet reads the dealer when it
 * opens. buyGoldBeans and pictureOf are steps shared by the two bean tests.
 */
package com.melrilio.autotradercloud.wallet;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.BuyGoldBeanActivity;
import com.melrilio.autotradercloud.productsmall.HistoryDiscountActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoldBeansAndProductsJobTest extends JobTest {

    /** The stand-in answers the start data's dealer with the field set to the value. */
    private void answerDealer(String field, int value) throws Exception {
        // The start data file is read from the working directory of the test run. One field of the
        // dealer answer's result is changed, and the whole answer is registered again for its
        // path.
        String path = "/tradercloud/v1935/dealer/getdealerdetailinfo.ashx";
        JSONObject dealer = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")),
                StandardCharsets.UTF_8)).getJSONObject("paths").getJSONObject(path);
        dealer.getJSONObject("result").put(field, value);
        backend.answer(path, dealer.toString());
    }

    /** The wallet's 购买金豆 → the page's 2000-bean choice → the agreement ticked: the order form. */
    private BuyGoldBeanActivity buyGoldBeans() throws Exception {
        WalletActivity wallet = openWallet();
        tap(wallet.findViewById(R.id.wallet_buy_gold_beans_Btn));
        BuyGoldBeansWebActivity page = next(wallet, BuyGoldBeansWebActivity.class);
        // The bean page's setGoldPayment message carries the chosen 2000 beans with 100 given, and
        // the app answers it by opening the order form.
        page(page, "setGoldPayment", new JSONObject().put("gold", 2000).put("give", 100).put("price", 2000).put("remain", 3800));
        BuyGoldBeanActivity buy = next(page, BuyGoldBeanActivity.class);
        // The agreement is ticked here so each caller gets a form ready to submit.
        tap(buy.findViewById(R.id.cb_service_agreement));
        return buy;
    }

    /** Waits for the code dialog's picture to come. */
    private static void pictureOf(Dialog code) throws InterruptedException {
        // Gives up after 100 settles without failing, leaving a missing picture to the caller's
        // later assertions.
        for (int i = 0; i < 100 && ((ImageView) code.findViewById(R.id.verificationCode_IV)).getDrawable() == null; i++) {
            settle();
        }
    }

    private WalletActivity openWallet() throws InterruptedException {
        MainActivity main = logIn();
        JumpPageController.goWalletActivity(main);
        return next(main, WalletActivity.class);
    }

    @Test
    public void goldBeansAreOrderedWithTheCodeAndGoToTheCashier() throws Exception {
        BuyGoldBeanActivity buy = buyGoldBeans();
        tap(buy.findViewById(R.id.btn_submit));

        Dialog code = dialog("请输入验证码");
        // the code is sent with the picture's key once the picture has come
        pictureOf(code);
        ((EditText) code.findViewById(R.id.dialog_input_code_et)).setText("7K3P");
        tap(code.findViewById(R.id.dialog_submit));
        BackendStub.Call order = call("/tradercloud/v199/dealervm/CreateCarPayOrder.ashx");
        // 2000 beans are ordered as vmamount "2000.00" with two decimals, and the picture's key
        // goes as imagekey.
        assertEquals("2000.00", order.params.get("vmamount"));
        assertEquals("7K3P", order.params.get("code"));
        assertEquals("vk-20261212", order.params.get("imagekey"));
        CashierActivity cashier = next(buy, CashierActivity.class);
        // The cashier web page opens with the order number from the order answer.
        assertEquals("https://cashier.example/csy/web/cashier?orderno=G2026121201", shadowOf(webView(cashier)).getLastLoadedUrl());
    }

    @Test
    public void theCodeDialogClosedBeforeItsPictureCameFetchesNoMorePictures() throws Exception {
        BuyGoldBeanActivity buy = buyGoldBeans();
        Dialog code;
        // a slow network: the stand-in answers nothing while the test holds its list of calls
        synchronized (ReflectionHelpers.<Object>getField(backend, "mCalls")) {
            tap(buy.findViewById(R.id.btn_submit));
            code = dialog("请输入验证码");
            tap(code.findViewById(R.id.iv_close));
        }
        // the picture comes to the closed dialog
        pictureOf(code);
        // The clock moves 180 seconds so that any timed refetch would run; one verifycode call
        // means none was made.
        idle(180 * 1000);
        settle();
        assertEquals(1, backend.getCalls("/public/v198/verifycode").size());
    }

    @Test
    public void aMemberPackageIsOrderedAndGoesToItsPayPage() throws Exception {
        WalletActivity wallet = openWallet();
        tapText(wallet, "会员套餐");
        MemberPackagerListActivity packages = next(wallet, MemberPackagerListActivity.class);
        // The list page's openMemberPackagerOrder message describes the chosen package, and the
        // order screen shows its group name.
        page(packages, "openMemberPackagerOrder", new JSONObject().put("vstype", 3).put("groupname", "Diamond member")
                .put("price", 9800).put("gold", 1000).put("effectivetime", 12));
        MemberPackagerOrderActivity order = next(packages, MemberPackagerOrderActivity.class);
        assertTrue(shows(order, "Diamond member"));
        tap(order.findViewById(R.id.submit_BT));
        // vstype 3 from the message reaches the order request as the string "3".
        assertEquals("3", call("/dealerpackage/v1/createdealerpackageorder.ashx").params.get("vstype"));
        MemberPackagerPayActivity pay = next(order, MemberPackagerPayActivity.class);
        assertEquals("https://cashier.example/csy/web/member-pay?orderno=M2026121201", shadowOf(webView(pay)).getLastLoadedUrl());
    }

    @Test
    public void aMemberBenefitShowsWhatWasSpent() throws Exception {
        // the wallet shows the benefit row to personal managers only: the start data's dealer as one
        backend.answer("/tradercloud/v1935/dealer/getdealerdetailinfo.ashx",
                "{\"result\": {\"dealerid\": 1001, \"companysimple\": \"Sunrise Motors\", "
                + "\"isconfirmmemberprotocol\": 1, \"has_complaint\": 1, \"alliance_info\": {\"isopen\": 1, "
                + "\"status\": 1, \"ppflag\": 10}, \"linkphone\": \"13800000000\", \"hyfxb\": 1, "
                + "\"clueinfo\": {\"paytype\": 1, \"iscanedit\": 1, \"ccscid\": 1}, "
                + "\"salespersonlist\": [{\"salesid\": 2001, \"salesname\": \"Zhang Wei\", "
                + "\"salesphone\": \"13800000000\", \"memberid\": 2001}, {\"salesid\": 2002, "
                + "\"salesname\": \"Liu Yang\", \"salesphone\": \"13800000001\", \"memberid\": 2002}], "
                + "\"company\": \"Sunrise Used Cars Ltd.\", \"kindtype\": 1, \"kindid\": 5, \"kindname\": \"dealer\", "
                + "\"pid\": 110000, \"pname\": \"Beijing\", \"cid\": 110100, \"cname\": \"Beijing\", "
                + "\"address\": \"1 Example Road\", \"linkman\": \"Zhang Wei\", \"linkmobile\": \"13800000000\", "
                + "\"status\": 1, \"isvideoequity\": 0, \"isinsurance\": 1, \"vshop\": 1, \"athm_userid\": 2001, "
                + "\"athm_pcpopclub\": \"stub-video-token\", \"gmaplat\": 39.9, \"gmaplng\": 116.4, "
                + "\"carstockcount\": 3, \"isreputationdealer\": 1, \"advertenable\": 1, \"xsthshop\": 1, "
                + "\"lasttime\": \"2026-12-11 18:00:00\"}}");
        WalletActivity wallet = openWallet();
        tapText(wallet, "会员权益");
        MemberBenefitListActivity benefits = next(wallet, MemberBenefitListActivity.class);
        // The benefit list must load its packages before the 消费明细 row can be tapped.
        call("/private/addproducts/getvalueservicepackage");
        shown(benefits, "消费明细");
        tapText(benefits, "消费明细");
        MemberBenefitDetailsActivity details = next(benefits, MemberBenefitDetailsActivity.class);
        // The detail screen asks for the package's spending by id.
        assertEquals("501", call("/tradercloud/v101/wallet/GetDealerProductPackageDetail.ashx").params.get("id"));
        shown(details, "Honda Accord 2018 1.5T 本地推荐");
    }

    @Test
    public void theProductOverviewLeadsToAProductsRecordsAndItsConsumption() throws Exception {
        WalletActivity wallet = openWallet();
        tapText(wallet, "业务全景");
        ProductPackageOverviewActivity overview = next(wallet, ProductPackageOverviewActivity.class);
        // touchRow is given the view that shown found, and that row's product type 5 is sent with
        // the records request.
        touchRow(shown(overview, "本地推荐"));
        ProductDealRecordActivity records = next(overview, ProductDealRecordActivity.class);
        assertEquals("5", call("/private/addproducts/getproductrecord").params.get("producttype"));
        shown(records, "2026-11-01 09:00:00");
        tapText(records, "2026-11-01 09:00:00");
        ProductConsumptionDetailsActivity consumption = next(records, ProductConsumptionDetailsActivity.class);
        // The consumption screen uses the same package detail request as the benefit details.
        call("/tradercloud/v101/wallet/GetDealerProductPackageDetail.ashx");
        shown(consumption, "Honda Accord 2018 1.5T 本地推荐");
    }

    @Test
    public void theDiscountLogOpensFromTheWalletsHintWithTheDealersDiscounts() throws Exception {
        // the hint shows to a dealer who hasn't confirmed the member protocol: the start data's dealer, unconfirmed
        answerDealer("isconfirmmemberprotocol", 0);
        // answerDealer set isconfirmmemberprotocol to 0 before this point, and the hint needs that
        // to appear.
        WalletActivity wallet = openWallet();
        tap(shown(wallet, "年累计充值1200金豆，当前折扣9折 查看历史折扣"));
        HistoryDiscountActivity log = next(wallet, HistoryDiscountActivity.class);
        shown(log, "年累计充值1200金豆，基础折扣9.5折，诚信联盟会员折上9.5折，当前折扣9折（精准推广、个人线索不享受会员折扣）。");
        assertTrue(shows(log, "专项活动折扣"));
        shown(log, "诚信联盟会员\n折上9.5折");
    }

    @Test
    public void anEmptyLaterPageOfABenefitsSpendingKeepsTheRowsShown() throws Exception {
        // the wallet shows the benefit row to personal managers only: the start data's dealer as one
        answerDealer("kindtype", 1);
        // 20 rows fill page 1 of 2, with a rowcount of 40.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i == 1 ? "" : ", ").append("{rowindex: ").append(i).append(", createtime: '2026-11-15 11:00:00', ")
                    .append("packagenumber: 1, producttype: 5, detail: 'Car ").append(i).append("', type: 1, unit: '次', consum_num: 1}");
        }
        String details = "/tradercloud/v101/wallet/GetDealerProductPackageDetail.ashx";
        // The first entry answers pageindex "1" with the rows; the second entry, without params,
        // answers page 2 with no list.
        backend.answer(details, "[{params: {pageindex: '1'}, result: {pageindex: 1, pagecount: 2, rowcount: 40, list: ["
                + rows + "]}}, {result: {pageindex: 2, pagecount: 2, rowcount: 40}}]");
        WalletActivity wallet = openWallet();
        tapText(wallet, "会员权益");
        MemberBenefitListActivity benefits = next(wallet, MemberBenefitListActivity.class);
        shown(benefits, "消费明细");
        tapText(benefits, "消费明细");
        MemberBenefitDetailsActivity spent = next(benefits, MemberBenefitDetailsActivity.class);
        shown(spent, "Car 1");
        // the user scrolls to the end of the first page: the second one comes, empty
        find(spent.getWindow().getDecorView(), RecyclerView.class).scrollBy(0, 5000);
        // The scroll must have asked for page 2 before its empty answer settles.
        call(details, "pageindex", "2");
        settle();
        // After the empty page, the rows already shown stay, down to Car 20.
        assertTrue(shows(spent, "Car 20"));
    }
}
