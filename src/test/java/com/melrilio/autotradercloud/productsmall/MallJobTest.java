/*
 * Walks a mall purchase from the bench. cartWith logs in, taps the 線上店-labelled item 线上店, builds
 * SchemeActivity from the intent that tap starts, and adds the named product from the mall to the
 * cart. One test checks out and pays with a picture code. The other replaces the product list with
 * a discounted package before the cart opens and checks its price line.
 */
package com.melrilio.autotradercloud.productsmall;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MallJobTest extends JobTest {

    /** 线上店 on the bench → the mall → the product's add button: the cart. */
    private ShoppingCartActivity cartWith(String product) throws InterruptedException {
        MainActivity main = logIn();
        shown(main, "线上店");
        tapItem(main, "线上店");
        // The bench item's intent is opened as SchemeActivity directly, and the mall is the
        // activity that screen starts.
        SchemeActivity link = open(SchemeActivity.class, nextIntent(main));
        ProductsMallActivity mall = next(link, ProductsMallActivity.class);
        shown(mall, product);
        // findViewById returns the first add_IV in the mall's view tree, so the first product's
        // add button is the one tapped.
        tap(mall.findViewById(R.id.add_IV));
        return next(mall, ShoppingCartActivity.class);
    }

    @Test
    public void aProductIsAddedToTheCartCheckedOutAndConfirmedWithTheCode() throws Exception {
        ShoppingCartActivity cart = cartWith("Listing refresh pack");
        // Cart prices are shown in 金豆 with two decimals.
        shown(cart, "80.00金豆");
        tap(cart.findViewById(R.id.to_buy));
        ConfirmOrderActivity confirm = next(cart, ConfirmOrderActivity.class);
        tap(confirm.findViewById(R.id.btn_to_buy));
        BackendStub.Call order = call("/private/addproducts/buyproducts");
        // The order request names the product by its id, 701.
        assertEquals("701", order.params.get("productid"));

        Dialog code = dialog("请输入验证码");
        // the code is sent with the picture's key once the picture has come
        for (int i = 0; i < 100 && ((ImageView) code.findViewById(R.id.verificationCode_IV)).getDrawable() == null; i++) {
            settle();
        }
        ((EditText) code.findViewById(R.id.dialog_input_code_et)).setText("7K3P");
        // The typed code is sent together with vkey, the key that came with the code picture.
        tap(code.findViewById(R.id.dialog_submit));
        BackendStub.Call pay = call("/private/addproducts/paymentconfirm");
        assertEquals("7K3P", pay.params.get("code"));
        assertEquals("vk-20261212", pay.params.get("vkey"));
        // the start data's confirmation answers not paid
        dialog("支付失败");
    }

    @Test
    public void aDiscountedPackageInTheCartShowsItsStruckOriginalPrice() throws Exception {
        // The product list becomes one package, 702, priced 100 and discounted to 90 at 0.9, with
        // two subproducts at the same discount.
        backend.answer("/private/addproducts/getproducts", "{\"result\": {\"productlist\": [{\"productid\": 702, "
                + "\"productname\": \"Refresh bundle\", \"classid\": 1, \"producttype\": 1, \"price\": 100, \"pricestr\": \"100\", "
                + "\"disprice\": 90, \"dispricestr\": \"90\", \"discount\": 0.9, \"iscanbuy\": 1, \"subproducts\": ["
                + "{\"productid\": 7021, \"productname\": \"10 times\", \"price\": 100, \"disprice\": 90, \"discount\": 0.9, \"iscanbuy\": 1}, "
                + "{\"productid\": 7022, \"productname\": \"20 times\", \"price\": 200, \"disprice\": 180, \"discount\": 0.9, \"iscanbuy\": 1}]}]}}");
        // cartWith must run after the answer is set, because the mall loads its list when it
        // opens.
        ShoppingCartActivity cart = cartWith("Refresh bundle");
        // a package row has no stepper: its price line strikes the original price through
        assertEquals("折后价90.00金豆  100.00金豆  9折", ((TextView) cart.findViewById(R.id.price_TV)).getText().toString());
    }
}
