/*
 * Covers how the app publishes a car from its web forms. A form page sends showComponent, the app
 * shows a native input dialog, and on confirm it sends componentCallback back with the input's
 * uniqueid and value. Other bridge commands cover saving drafts (saleCarInfoCallback), choosing a
 * car from the brand drawer (chooseCarCallback) and the final saleCar that opens the success
 * screen. The helpers input(), enter() and dialog() build those commands and drive the dialogs.
 * The remaining tests follow drafts into the new-car page and the draft box, the gold-bean
 * reminder before a network listing, and editing a refused car from the car list.
 */
package com.melrilio.autotradercloud.publishcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarDraftsActivity;
import com.melrilio.autotradercloud.carmanage.CarJobTest;
import com.melrilio.autotradercloud.carmanage.CarListActivity;
import com.melrilio.autotradercloud.carmanage.DetailEditActivity;
import com.melrilio.autotradercloud.carmanage.DraftEditActivity;
import com.melrilio.autotradercloud.carmanage.MarketCreateActivity;
import com.melrilio.autotradercloud.carmanage.NewCarActivity;
import com.melrilio.autotradercloud.carmanage.PublishCarSuccessActivity;
import com.melrilio.autotradercloud.carmanage.StockCreateActivity;
import com.melrilio.autotradercloud.carmanage.constant.CarConstants;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.ucselectcar.BrandFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a car: the new-car page, the form's native inputs, the drafts. */
public class PublishCarJobTest extends CarJobTest {

    @Test
    public void theBenchsPlusOpensTheNewCarPageAndItsStockForm() throws Exception {
        // newStockCarForm comes from CarJobTest and walks from the bench to the stock form.
        StockCreateActivity form = newStockCarForm(logIn());
        assertTrue(loadedUrl(form).startsWith(CarConstants.H5_URL_STOCK_CREATE));
    }

    @Test
    public void aStockCarIsPublishedThroughTheFormsInputs() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goNewStockCreate(main);
        StockCreateActivity form = next(main, StockCreateActivity.class);

        JSONObject price = input("price", 1, "价格", null);
        page(form, "showComponent", price);
        DialogFragment dialog = dialog(form);
        // Confirming with nothing typed still sends a callback with an empty value. Checking the
        // value is left to the page.
        tap(dialog.getView().findViewById(R.id.dialog_shell_bottom_right_BT));
        JSONObject sent = toPage(form);
        assertEquals("componentCallback", sent.getString("method"));
        assertEquals("", sent.getJSONObject("data").getJSONObject("result").getString("value"));
        // the page finds the price empty and shows the input again with its message
        price.getJSONObject("ext").put("messages", new JSONObject().put("error", "请输入价格"));
        // Sending the same input again reuses the open dialog, which now shows the page's message.
        page(form, "showComponent", price);
        TextView error = dialog.getView().findViewById(R.id.dialog_shell_error_TV);
        assertTrue(error.isShown());
        assertEquals("请输入价格", error.getText().toString());

        // The price's ext is replaced with a fresh one that has no messages. The typed 12.5 must
        // then come back unchanged.
        assertEquals("12.5", enter(form, price.put("ext", input("price", 1, "价格", null).getJSONObject("ext")), "12.5"));
        assertEquals("3.2", enter(form, input("mileage", 1, "表显里程", null), "3.2"));
        // A date input (type 5) is preset to the value given here. Confirming without typing
        // returns that preset.
        JSONObject date = input("firstregtime", 5, "首次上牌", "2019-05");
        date.getJSONObject("ext").put("format", "yyyy-MM").put("min", "2000-01").put("max", "2026-12");
        assertEquals("2019-05", enter(form, date, null));

        // A status of 1 means the car was saved. The app closes the form and opens the success
        // screen. carinfo goes across as a JSON string, not an object.
        page(form, "saleCar", new JSONObject().put("status", 1).put("carid", 30009)
                .put("carinfo", new JSONObject().put("carname", "Honda Fit 2019").toString()));
        PublishCarSuccessActivity success = next(form, PublishCarSuccessActivity.class);
        assertTrue(form.isFinishing());
        assertTrue(shows(success, success.getString(R.string.stock_publish_success)));
    }

    @Test
    public void thePriceTypedStaysWhenTheUserComesBackToTheApp() throws Exception {
        StockCreateActivity form = newStockCarForm(logIn());
        page(form, "showComponent", input("price", 1, "价格", "10"));
        DialogFragment dialog = dialog(form);
        View window = dialog.getDialog().getWindow().getDecorView();
        window.dispatchWindowVisibilityChanged(View.VISIBLE);
        ((EditText) dialog.getView().findViewById(R.id.view_input_single_line_EditText)).setText("12.5");
        // the user switches to another app and back: the system hides and shows the window
        window.dispatchWindowVisibilityChanged(View.GONE);
        window.dispatchWindowVisibilityChanged(View.VISIBLE);
        tap(dialog.getView().findViewById(R.id.dialog_shell_bottom_right_BT));
        // The typed 12.5 must survive the window being hidden and shown again.
        assertEquals("12.5", toPage(form).getJSONObject("data").getJSONObject("result").getString("value"));
    }

    @Test
    public void aDraftIsSavedAndReopenedFromTheNewCarPage() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goNewStockCreate(main);
        StockCreateActivity form = next(main, StockCreateActivity.class);
        // Saving for later asks the page for the car's data, and answering saves the draft locally
        // with a success toast.
        tapText(form, form.getString(R.string.tmp_save));
        JSONObject ask = toPage(form);
        assertEquals("saleCarInfoCallback", ask.getString("method"));
        answer(form, ask, new JSONObject().put("carname", "Draft Lavida 2019").put("price", 8.8));
        assertEquals(form.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        JumpPageController.goNewCarActivity(main);
        NewCarActivity newCar = next(main, NewCarActivity.class);
        // The new-car page lists the saved draft by name, and opening it uses the draft editor.
        tapItem(newCar, "Draft Lavida 2019");
        DraftEditActivity draft = next(newCar, DraftEditActivity.class);
        page(draft, "saleCarInfo", null);
        // Asked for the car's data, the draft editor returns the saved draft marked as a draft.
        JSONObject info = toPage(draft).getJSONObject("data");
        assertEquals("Draft Lavida 2019", info.getString("carname"));
        assertEquals(1, info.getInt("isdraft"));
    }

    @Test
    public void theCarPickedForTheFormsBrandRowGoesBackToThePage() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goNewStockCreate(main);
        StockCreateActivity form = next(main, StockCreateActivity.class);
        DrawerLayout drawer = form.findViewById(R.id.activity_base_web_drawerLayout);

        // chooseCar puts a BrandFragment in the right drawer and opens the drawer. Brand, series
        // and spec are then picked in turn.
        page(form, "chooseCar", new JSONObject());
        draw(form);
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.layout_right) instanceof BrandFragment);
        assertTrue(drawer.isDrawerOpen(form.findViewById(R.id.layout_right)));
        tapItem(form, "大众");
        draw(form);
        tapItem(form, "朗逸");
        draw(form);
        tapItem(form, "1.5L 自动舒适版");
        draw(form);

        // Once the spec is picked, the page gets the chosen ids with status 1 and the drawer
        // closes.
        JSONObject answer = toPage(form);
        assertEquals("chooseCarCallback", answer.getString("method"));
        assertEquals(1, answer.getJSONObject("data").getInt("status"));
        JSONObject car = answer.getJSONObject("data").getJSONObject("result");
        assertEquals(1, car.getInt("brandid"));
        assertEquals(614, car.getInt("seriesid"));
        assertEquals(40001, car.getInt("specid"));
        assertFalse(drawer.isDrawerOpen(form.findViewById(R.id.layout_right)));
    }

    @Test
    public void aNetworkCarIsPublishedAfterTheGoldBeanReminder() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goNewCarActivity(main);
        NewCarActivity newCar = next(main, NewCarActivity.class);
        tapText(newCar, newCar.getString(R.string.new_market));
        // Choosing a network listing first fetches the dealer's publish parameters. The reminder
        // is built from their answer.
        call("/tradercloud/v150/dealervm/GetDealerPublicCarParams.ashx");
        String message = newCar.getString(R.string.golden_enough_message, 3, 5, 100);
        // The reminder dialog appears only after the answer is handled. This settles up to 100
        // rounds until it shows the expected message.
        for (int i = 0; i < 100 && (dialog() == null || findText(dialog().getWindow().getDecorView(), message) == null); i++) {
            settle();
        }
        View reminder = dialog().getWindow().getDecorView();
        assertTrue(findText(reminder, message) != null);
        // clickable() climbs from the text to the view that takes the tap.
        tap(clickable(findText(reminder, newCar.getString(R.string.go_on_publish))));
        MarketCreateActivity form = next(newCar, MarketCreateActivity.class);
        assertTrue(loadedUrl(form).startsWith(CarConstants.H5_URL_MARKET_CREATE));

        page(form, "saleCar", new JSONObject().put("status", 1).put("carid", 30010)
                .put("carinfo", new JSONObject().put("carname", "Honda Civic 2020").toString()));
        PublishCarSuccessActivity success = next(form, PublishCarSuccessActivity.class);
        assertTrue(form.isFinishing());
        assertTrue(shows(success, success.getString(R.string.publish_car_success_message)));
    }

    @Test
    public void leavingTheFormSavesADraftWhichTheDraftBoxDeletes() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goNewStockCreate(main);
        StockCreateActivity form = next(main, StockCreateActivity.class);
        // Going back asks whether to save a draft. Choosing save asks the page for the car's data,
        // and the form finishes once that is answered.
        form.onBackPressed();
        settle();
        tap(clickable(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                form.getString(R.string.quit_save_draft))));
        answer(form, toPage(form), new JSONObject().put("carname", "Draft Corolla 2020"));
        assertTrue(form.isFinishing());

        JumpPageController.goNewCarActivity(main);
        NewCarActivity newCar = next(main, NewCarActivity.class);
        tapText(newCar, newCar.getString(R.string.draft_box));
        CarDraftsActivity box = next(newCar, CarDraftsActivity.class);
        ListView list = box.findViewById(R.id.listview);
        View row = clickable(findText(box, "Draft Corolla 2020"));
        // The long press is made by calling the list's listener for row 0. The confirm dialog then
        // deletes the draft.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        tap(clickable(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), box.getString(R.string.sure))));
        assertEquals(box.getString(R.string.delete_draft_success), ShadowToast.getTextOfLatestToast());
        assertFalse(shows(box, "Draft Corolla 2020"));
        // With its only draft gone, the box shows its empty text.
        assertTrue(shows(box, box.getString(R.string.empty_draft_text)));
    }

    @Test
    public void aRefusedCarIsEditedFromTheListAndPublishedAgain() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "车源列表");
        CarListActivity list = follow(main, CarListActivity.class);
        shown(list, "车辆照片与车型不符，请修改后重新提交");
        tapText(list, list.getString(R.string.operation));
        tapInPopup(list.getString(R.string.modify_car));
        DetailEditActivity edit = next(list, DetailEditActivity.class);
        // The edit screen first fetches the refused car's details, and only then loads the form.
        // loaded() waits for that.
        call("/cpl/carmanage/GetQuoteRepertoryCarInfo.ashx", "infoid", "30002");
        assertTrue(loaded(edit).startsWith(CarConstants.H5_URL_STOCK_CREATE));

        page(edit, "saleCarInfo", null);
        JSONObject car = toPage(edit).getJSONObject("data");
        assertEquals(526, car.getInt("seriesid"));
        assertEquals("Zhang Wei", car.getString("linkman"));
        page(edit, "saleCar", new JSONObject().put("status", 1).put("carid", 30002)
                .put("carinfo", car.put("price", 10.2).toString()));
        PublishCarSuccessActivity success = next(edit, PublishCarSuccessActivity.class);
        assertTrue(edit.isFinishing());
        assertTrue(shows(success, success.getString(R.string.stock_publish_success)));
    }

    /** Waits until the screen's web view loads its page (the edit form loads it once the car's detail is answered). */
    static String loaded(Activity activity) throws InterruptedException {
        // Settles up to 100 rounds for a URL. String.valueOf turns a missing URL into the text
        // null, so a startsWith check then fails cleanly instead of throwing.
        for (int i = 0; i < 100 && loadedUrl(activity) == null; i++) {
            settle();
        }
        return String.valueOf(loadedUrl(activity));
    }

    /** A showComponent command of the form: a one-line input (1) or a date (5). */
    static JSONObject input(String key, int type, String title, String value) throws Exception {
        // Both actions, cancel then confirm, are enabled. The confirm button the tests tap is the
        // bottom-right one.
        JSONArray actions = new JSONArray().put(new JSONObject().put("text", "取消").put("status", true))
                .put(new JSONObject().put("text", "确定").put("status", true));
        return new JSONObject().put("uniqueid", key).put("mode", 0).put("controltype", type)
                .put("ext", new JSONObject().put("title", title).put("value", value).put("keyboardtype", 2)
                        .put("maxlength", 10).put("actions", actions));
    }

    /** The page shows the input, the user types the text (if any) and confirms; the value the page gets. */
    static String enter(FragmentActivity form, JSONObject command, String text) throws Exception {
        page(form, "showComponent", command);
        // The input dialog is found by its fragment tag, and each new command reuses the same
        // dialog.
        DialogFragment dialog = dialog(form);
        // the host reports its windows GONE; a device tells the shown dialog's views it is visible
        dialog.getDialog().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        if (text != null) {
            ((EditText) dialog.getView().findViewById(R.id.view_input_single_line_EditText)).setText(text);
        }
        tap(dialog.getView().findViewById(R.id.dialog_shell_bottom_right_BT));
        // The callback must carry the command's uniqueid as its key, so each value reaches the
        // right field on the page.
        JSONObject sent = toPage(form);
        assertEquals("componentCallback", sent.getString("method"));
        JSONObject result = sent.getJSONObject("data").getJSONObject("result");
        assertEquals(command.getString("uniqueid"), result.getString("key"));
        return result.getString("value");
    }

    static DialogFragment dialog(FragmentActivity activity) {
        // Returns null when no dialog with tag 1 is shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
    }
}
