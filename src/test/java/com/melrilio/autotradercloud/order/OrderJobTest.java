/*
 * Tests the order flows: the list, the web-based order detail, and the native screens the detail
 * page opens through bridge commands (invoices, contract, POS and return report). Photos are added
 * through the shared path of add cell, album choice and photo picker, and each photo is uploaded
 * before the form's submit sends the collected picture list. The remaining tests cover creating an
 * order with a car picked from the deal-car screen and searching orders by phone or name. Here the
 * result is handed back by hand through Robolectric shadows.
 */
package com.melrilio.autotradercloud.order;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.viewimage.ShowImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobTest extends JobTest {

    private OrderListActivity openOrders() throws InterruptedException {
        MainActivity main = logIn();
        JumpPageController.goOrderList(main);
        // JumpPageController opens the list from the main screen, which skips the bench's own
        // entry.
        return next(main, OrderListActivity.class);
    }

    /** The top bar's right buttons: add an order, then search. */
    private static android.view.View topBarButton(Activity orders, int index) {
        // The right buttons container holds the add-order button at index 0 and the search button
        // at index 1.
        return ((android.view.ViewGroup) orders.findViewById(R.id.top_bar).findViewById(R.id.top_bar_right)).getChildAt(index);
    }

    @Test
    public void anOrdersDetailOpensItsInvoicesContractPosAndReturnReport() throws Exception {
        // Puts a photo in the gallery so the picker has an item to tick.
        galleryHasAPhoto();
        OrderListActivity orders = openOrders();
        touchRow(shown(orders, "Honda Accord 2018 1.5T"));
        AllianceOrderPayDetailActivity detail = next(orders, AllianceOrderPayDetailActivity.class);
        // The detail screen loads its web page with the order id taken from the tapped row.
        assertTrue(loadedUrl(detail).endsWith("spa/order/detail-normal?orderid=100001"));

        // A type of 0 opens the invoice upload screen.
        page(detail, "openCxlmInvoice", new JSONObject().put("orderid", 100001).put("type", 0));
        Upload1111OrderInvoicesActivity invoices = next(detail, Upload1111OrderInvoicesActivity.class);
        // no picture yet: 提交 is disabled
        tapDisabled(invoices.findViewById(R.id.bt_submit));
        // Submitting while disabled must not reach the upload endpoint.
        assertTrue(backend.getCalls("/V1/LianMeng/UploadOrderPicInfo.ashx").isEmpty());

        // the add cell (as the grid redraws it 3 s after it opens), 从相册选择, the gallery's photo: it is uploaded
        idle(3000);
        settle();
        // The section's first child holds the grid, and the grid's first cell is the add cell.
        tap(((ViewGroup) ((ViewGroup) invoices.findViewById(R.id.contract_FL)).getChildAt(0)).getChildAt(0));
        tapText(dialog(invoices.getString(R.string.publishcar_photo_select_album)), invoices.getString(R.string.publishcar_photo_select_album));
        PhotoPickerActivity picker = next(invoices, PhotoPickerActivity.class);
        tap(picker.findViewById(R.id.photo_item_iv_check));
        tap(((TitleBar) picker.findViewById(R.id.titlebar)).getRight1());
        // This waits for the image upload, and the settle lets the uploaded path land in the grid
        // before submitting.
        call("/v1/common/UploadImage.ashx");
        settle();
        touch(invoices.findViewById(R.id.bt_submit));
        BackendStub.Call upload = call("/V1/LianMeng/UploadOrderPicInfo.ashx");
        assertEquals("100001", upload.params.get("orderid"));
        // The picture list carries the path from the upload's answer, which shows the photo went
        // through the upload first.
        assertTrue(upload.params.get("piclist"), upload.params.get("piclist").contains("order/100001/invoice.jpg"));
        finished(invoices);

        // A type of 1 opens the contract screen, which loads the order's existing pictures by
        // orderid.
        page(detail, "openCxlmContractInfor", new JSONObject().put("orderid", 100001).put("type", 1));
        ContractInformationActivity contract = next(detail, ContractInformationActivity.class);
        assertEquals("100001", call("/V1/LianMeng/GetDealer_OrdersPicList.ashx").params.get("orderid"));

        // The POS screen shows the POS code it was given.
        page(detail, "openCxlmOrderPos", new JSONObject().put("ordercode", "DD20261210001").put("orderposcode", "POS7788"));
        AllianceOrderPosActivity pos = next(detail, AllianceOrderPosActivity.class);
        shown(pos, "POS7788");

        page(detail, "openCxlmRefundReport", new JSONObject().put("orderid", 100001));
        next(detail, ReturnCarReportActivity.class);
        // The refund report requests the order under the parameter name id, not orderid.
        assertEquals("100001", call("/V1/LianMeng/GerOrderRefundInfoById.ashx").params.get("id"));
    }

    @Test
    public void aContractPhotoLookedAtTakesNoPhotoOfTheTransferSection() throws Exception {
        galleryHasAPhoto();
        OrderListActivity orders = openOrders();
        touchRow(shown(orders, "Honda Accord 2018 1.5T"));
        AllianceOrderPayDetailActivity detail = next(orders, AllianceOrderPayDetailActivity.class);
        page(detail, "openCxlmContractInfor", new JSONObject().put("orderid", 100001).put("type", 0));
        ContractInformationActivity contract = next(detail, ContractInformationActivity.class);
        idle(3000);
        settle();
        // The contract section gets one photo through the add cell.
        addPhoto(contract, cells(contract, R.id.contract_FL).getChildAt(0));
        // the contract's photo looked at large, then a photo for the transfer section
        tap(cells(contract, R.id.contract_FL).getChildAt(0));
        tapText(dialog("查看大图"), "查看大图");
        assertEquals(ShowImageActivity.class.getName(), nextIntent(contract).getComponent().getClassName());
        addPhoto(contract, cells(contract, R.id.transfer_FL).getChildAt(0));

        touch(contract.findViewById(R.id.bt_submit));
        String pics = call("/V1/LianMeng/UploadOrderPicInfo.ashx").params.get("piclist");
        // The split with limit -1 counts every occurrence, including one at the very end. For
        // example, "x P y P" splits into three parts, giving 2. Two occurrences mean one photo per
        // section: viewing the photo full size added no extra photo.
        assertEquals(pics, 2, pics.split("order/100001/invoice.jpg", -1).length - 1);
    }

    /** The section's photo grid. */
    private static ViewGroup cells(Activity activity, int section) {
        // Each section's photo grid is the RecyclerView inside that section's layout.
        return find(activity.findViewById(section), android.support.v7.widget.RecyclerView.class);
    }

    /** The add cell, 从相册选择, the gallery's photo: it is uploaded. */
    private void addPhoto(Activity activity, android.view.View addCell) throws InterruptedException {
        // Clears calls so the UploadImage request waited for is this photo's, not an earlier
        // one's.
        backend.clearCalls();
        tap(addCell);
        tapText(dialog(activity.getString(R.string.publishcar_photo_select_album)), activity.getString(R.string.publishcar_photo_select_album));
        PhotoPickerActivity picker = next(activity, PhotoPickerActivity.class);
        tap(picker.findViewById(R.id.photo_item_iv_check));
        tap(((TitleBar) picker.findViewById(R.id.titlebar)).getRight1());
        call("/v1/common/UploadImage.ashx");
        settle();
    }

    @Test
    public void anOrderIsCreatedWithAPickedCar() throws Exception {
        OrderListActivity orders = openOrders();
        tap(topBarButton(orders, 0));
        OrderCreateActivity create = next(orders, OrderCreateActivity.class);
        page(create, "openCxlmDealCarList", new JSONObject());
        Intent pick = nextIntent(create);
        AllianceDealCarSelectActivity cars = open(AllianceDealCarSelectActivity.class, pick);

        tap(cars.findViewById(R.id.tv_search));
        // An empty search only shows a toast, and no search request is made.
        assertEquals("请填写要搜索的信息", ShadowToast.getTextOfLatestToast());
        backend.clearCalls();
        ((EditText) cars.findViewById(R.id.et_search)).setText("Lavida");
        tap(cars.findViewById(R.id.tv_search));
        // the bench below asks for the dealer's cars too: the search is the request that carries the word
        call("/cpl/carmanage/GetQuoteRepertoryCarList.ashx", "keyword", "Lavida");
        shown(cars, "Volkswagen Lavida 2019 1.5L");
        tapText(cars, "Volkswagen Lavida 2019 1.5L");
        tap(cars.findViewById(R.id.btn_confirm));
        // Confirming sets RESULT_OK. The shadow then delivers that result to the create screen by
        // hand, because the two activities are not linked by a real system.
        assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        settle();
        // The create screen passes the picked car back to its page as the callback's data.
        JSONObject car = toPage(create).getJSONObject("data");
        assertEquals(30001, car.getLong("infoid"));
        assertEquals("Volkswagen Lavida 2019 1.5L", car.getString("carname"));

        // The page's success command opens the pay detail screen for the new order id.
        page(create, "createCxlmOrderSuccess", new JSONObject().put("orderid", 100002));
        AllianceOrderPayDetailActivity paid = next(create, AllianceOrderPayDetailActivity.class);
        assertTrue(loadedUrl(paid).endsWith("orderid=100002"));
    }

    @Test
    public void ordersAreSearchedByTheBuyersPhone() throws Exception {
        OrderListActivity orders = openOrders();
        tap(topBarButton(orders, 1));
        OrderSearchActivity search = next(orders, OrderSearchActivity.class);
        EditText input = find(search.getWindow().getDecorView(), ATCSearchBar.class).getInputEditText();
        backend.clearCalls();
        input.setText("13800000000");
        // The search runs on the keyboard's search action, not when the text changes.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        call("/V1/LianMeng/GetDealer_OrdersList.ashx", "phone", "13800000000");
        touchRow(shown(search, "Honda Accord 2018 1.5T"));
        next(search, AllianceOrderPayDetailActivity.class);
    }

    @Test
    public void aSearchByNameAfterOneByPhoneSendsNoPhone() throws Exception {
        OrderListActivity orders = openOrders();
        tap(topBarButton(orders, 1));
        OrderSearchActivity search = next(orders, OrderSearchActivity.class);
        EditText input = find(search.getWindow().getDecorView(), ATCSearchBar.class).getInputEditText();
        input.setText("13800000000");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        call("/V1/LianMeng/GetDealer_OrdersList.ashx", "phone", "13800000000");
        input.setText("Chen Jie");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The name search must send an empty phone, so the earlier phone search leaves nothing
        // behind.
        assertEquals("", call("/V1/LianMeng/GetDealer_OrdersList.ashx", "name", "Chen Jie").params.get("phone"));
    }
}
