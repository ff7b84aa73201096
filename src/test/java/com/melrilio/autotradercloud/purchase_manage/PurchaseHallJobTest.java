package com.melrilio.autotradercloud.purchase_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.BiddingCarActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.junit.Test;

/** The purchase hall (收车大厅): its recommended cars, then its search by a hot series' name. */
public class PurchaseHallJobTest extends JobTest {

    @Test
    public void theHallSearchesASeriesInTheThreeLists() throws Exception {
        MainActivity main = logIn();
        // the recycle-car link (/recyclecarhall) opens the hall so
        JumpPageController.goPurchaseHall(main);
        PurchaseHallActivity hall = next(main, PurchaseHallActivity.class);
        // the hot series and the shops' cars head the hall, the recommended cars follow
        shown(hall, "Lavida");
        assertEquals("1", call("/private/scmanage/indexrecommendlist").params.get("pageindex"));

        tapText(hall, "搜索您要找的车");
        PurchaseSearchActivity search = next(hall, PurchaseSearchActivity.class);
        call("/private/scmanage/hotseries");
        enter(((ATCSearchBar) search.findViewById(R.id.search_bar)).getInputEditText(), "Lavida");

        assertEquals("78", call("/private/scb/dealerscarlist").params.get("seriesid"));
        assertEquals("Lavida", call("/private/scb/auctioncarlist").params.get("seriesname"));
        assertEquals("78", call("/private/statistics/getdealercluelist").params.get("seriesid"));
        shown(search, "竞拍车源");
        shown(search, "同行车源");
        shown(search, "个人车源");

        // the search box opened again shows the history above the hot series
        tap(((ATCSearchBar) search.findViewById(R.id.search_bar)).getRightButton());
        backend.clearCalls();
        tapText(hall, "搜索您要找的车");
        PurchaseSearchActivity again = next(hall, PurchaseSearchActivity.class);
        enter(((ATCSearchBar) again.findViewById(R.id.search_bar)).getInputEditText(), "Sylphy");
        assertEquals("145", call("/private/scb/dealerscarlist").params.get("seriesid"));
    }

    @Test
    public void theAuctionListAndTheOrdersOpenFromTheHall() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goPurchaseHall(main);
        PurchaseHallActivity hall = next(main, PurchaseHallActivity.class);
        View block = shown(hall, "[Beijing.京A***12]Audi A4L 2018 40 TFSI");
        while (block.findViewById(R.id.lookAll_TV) == null) {
            block = (View) block.getParent();
        }
        tap(block.findViewById(R.id.lookAll_TV));
        BiddingCarActivity auctions = next(hall, BiddingCarActivity.class);
        View name = shown(auctions, "Volkswagen Lavida 2018 1.6L Auction");
        // the row's countdown (the start data's auction ends 8 hours after its server time) shows beside 出价, under the name
        View row = (View) name.getParent();
        TextView countdown = row.findViewById(R.id.tv_car_count_down);
        assertTrue(countdown.isShown() && countdown.getText().toString().startsWith("距结束0"));
        assertFalse(overlap(countdown, name) || overlap(countdown, row.findViewById(R.id.ucb_buy)));

        tapText(hall, "订单管理");
        BiddingCarActivity orders = next(hall, BiddingCarActivity.class);
        assertEquals("0", call("/V1/TTPai/GetTTPaiSalesBuyOrdersPageList.ashx").params.get("status"));
        shown(orders, "订单号: TTPO202612130001");

        // my info's 去竞拍 turns the page to the auction tab
        tapText(orders, "我的信息");
        backend.clearCalls();
        tapText(orders, "去竞拍");
        call("/private/scb/auctioncarlist");
        shown(orders, "Volkswagen Lavida 2018 1.6L Auction");
        assertFalse(shows(orders, "去竞拍"));
    }

    private static boolean overlap(View one, View other) {
        Rect a = new Rect();
        Rect b = new Rect();
        one.getGlobalVisibleRect(a);
        other.getGlobalVisibleRect(b);
        return Rect.intersects(a, b);
    }
}
