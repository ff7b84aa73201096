/*
 * Exercises the purchase hall opened from the main screen: its search across three car lists, its
 * auction block and orders tab, and the brand picker that filters the auction list. Helpers find
 * views by walking parents or children from shown text. picker and closed reproduce the system's
 * part of the activity round trip: picker parcels the list's outgoing intent into the picker, and
 * closed closes the finished picker so its choice reaches the list. Backend requests are read
 * through call() after clearing earlier calls wherever an identical earlier request must not be
 * picked up.
 */
package com.melrilio.autotradercloud.purchase_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.BiddingCarActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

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
        // The recommended list is requested from its first page when the hall opens.
        assertEquals("1", call("/private/scmanage/indexrecommendlist").params.get("pageindex"));

        tapText(hall, "搜索您要找的车");
        PurchaseSearchActivity search = next(hall, PurchaseSearchActivity.class);
        // The search screen loads the hot series before any input; only the request is checked
        // here.
        call("/private/scmanage/hotseries");
        enter(((ATCSearchBar) search.findViewById(R.id.search_bar)).getInputEditText(), "Lavida");

        // One typed name yields three requests. The dealer and personal lists get a numeric series
        // id, while the auction list gets the name as typed.
        assertEquals("78", call("/private/scb/dealerscarlist").params.get("seriesid"));
        assertEquals("Lavida", call("/private/scb/auctioncarlist").params.get("seriesname"));
        assertEquals("78", call("/private/statistics/getdealercluelist").params.get("seriesid"));
        shown(search, "竞拍车源");
        shown(search, "同行车源");
        shown(search, "个人车源");

        // the search box opened again shows the history above the hot series
        tap(((ATCSearchBar) search.findViewById(R.id.search_bar)).getRightButton());
        // Clearing makes the 145 read below belong to the Sylphy search, not the earlier Lavida
        // one.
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
        BiddingCarActivity auctions = openAuctions(hall);
        View name = shown(auctions, "Volkswagen Lavida 2018 1.6L Auction");
        // the row's countdown (the start data's auction ends 8 hours after its server time) shows beside 出价, under the name
        View row = (View) name.getParent();
        TextView countdown = row.findViewById(R.id.tv_car_count_down);
        // The prefix match leaves out the changing rest of the countdown, so the check holds as it
        // ticks.
        assertTrue(countdown.isShown() && countdown.getText().toString().startsWith("距结束0"));
        // overlap compares on-screen rectangles, so this checks that the countdown is laid out
        // clear of both the name and the bid button.
        assertFalse(overlap(countdown, name) || overlap(countdown, row.findViewById(R.id.ucb_buy)));

        tapText(hall, "订单管理");
        BiddingCarActivity orders = next(hall, BiddingCarActivity.class);
        // The orders tab first requests status 0.
        assertEquals("0", call("/V1/TTPai/GetTTPaiSalesBuyOrdersPageList.ashx").params.get("status"));
        shown(orders, "订单号: TTPO202612130001");

        // my info's 去竞拍 turns the page to the auction tab
        tapText(orders, "我的信息");
        // Cleared so the auction-list request read next comes from the tab switch, not from the
        // auction screen opened earlier.
        backend.clearCalls();
        tapText(orders, "去竞拍");
        call("/private/scb/auctioncarlist");
        shown(orders, "Volkswagen Lavida 2018 1.6L Auction");
        // Once 去竞拍 is no longer shown, the page has moved off my info.
        assertFalse(shows(orders, "去竞拍"));
    }

    @Test
    public void theAuctionsSeriesGoesWhenAllSeriesIsPickedAfterIt() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goPurchaseHall(main);
        PurchaseHallActivity hall = next(main, PurchaseHallActivity.class);
        BiddingCarActivity auctions = openAuctions(hall);
        shown(auctions, "Volkswagen Lavida 2018 1.6L Auction");

        tapText(auctions, "品牌车型");
        CarBrandSelectActivity brands = picker(auctions);
        // draw after each tap lays out the newly shown series or spec column before tapText
        // searches it.
        tapCell(brandRow(brands.getWindow().getDecorView(), "奥迪"));
        draw(brands);
        tapText(brands, "A4L");
        draw(brands);
        tapText(brands, "1.5T 自动时尚版");
        closed(brands);
        call("/private/scb/auctioncarlist", "seriesname", "A4L");

        backend.clearCalls();
        // The filter tab now shows the chosen series and spec, so it is tapped by that text to
        // reopen the picker.
        tapText(auctions, "A4L 1.5T 自动时尚版");
        brands = picker(auctions);
        draw(brands);
        tapText(brands, "全部车系");
        closed(brands);
        // Picking 全部车系 after a series must send an empty seriesname rather than keep A4L.
        assertEquals("", call("/private/scb/auctioncarlist").params.get("seriesname"));
    }

    /** The brand picker the list opened, as the system hands it a copy (parcelled) of the list's choice. */
    private CarBrandSelectActivity picker(Activity list) throws InterruptedException {
        // A parcel round trip gives the picker a copy of the intent, so nothing in its extras is
        // the same object the list still holds.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        nextIntent(list).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before the intent is read back.
        parcel.setDataPosition(0);
        return open(CarBrandSelectActivity.class, android.content.Intent.CREATOR.createFromParcel(parcel));
    }

    /** The system ends the picker that finished: its brand reaches the list as it goes. */
    private static void closed(Activity picker) throws InterruptedException {
        // The picker must already have finished itself; the steps below do what the system would
        // then do.
        assertTrue(picker.isFinishing());
        ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(picker), "controller")).close();
        // settle lets the delivered choice update the list before the caller reads its requests.
        settle();
    }

    /** The brand's row in the picker's list (the hot brands above it show the same names). */
    private static View brandRow(View view, String name) {
        // Matches by view id and exact text, checking a view before its children. The first match
        // in child order wins, which is why the full list's row is found rather than the hot
        // brand.
        if (view.getId() == R.id.public_chose_tv_name && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition fails at once for views that are not groups, so a leaf that did not
        // match above returns null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = brandRow(((android.view.ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Uses the global visible rectangles, so views under different parents are compared in the
     * same coordinates.
     */
    private static boolean overlap(View one, View other) {
        Rect oneRect = new Rect();
        Rect otherRect = new Rect();
        one.getGlobalVisibleRect(oneRect);
        other.getGlobalVisibleRect(otherRect);
        return Rect.intersects(oneRect, otherRect);
    }

    /** The 查看全部 of the hall's auction block: the auction list. */
    private BiddingCarActivity openAuctions(PurchaseHallActivity hall) throws Exception {
        // The block is found from one of its cars, then climbed to the ancestor that holds 查看全部.
        View block = shown(hall, "[Beijing.京A***12]Audi A4L 2018 40 TFSI");
        while (block.findViewById(R.id.lookAll_TV) == null) {
            block = (View) block.getParent();
        }
        tap(block.findViewById(R.id.lookAll_TV));
        return next(hall, BiddingCarActivity.class);
    }
}
