/*
 * Claims two clues from the main screen and checks, for each claim, the request sent to the
 * backend and the result screen that opens. The claim helper finds a car's card by its shown text,
 * taps its button, then confirms the dialog. This produces the CreateOrderInfo request the test
 * reads right after.
 */
package com.melrilio.autotradercloud.purchase_manage;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.BuyClueResultActivity;

import org.junit.Test;

/** The package dealer claims a clue from the bench's 线索市场: 领取 → 领取详情 → the result; a clue taken by another dealer once. */
public class ClaimClueJobTest extends JobTest {

    @Test
    public void aClueIsClaimedAndATakenOneIsRefused() throws Exception {
        MainActivity main = logIn();
        claim(main, "Camry Camry 2019 2.0G");
        // call returns the recorded request to that path, so its params are exactly what the app
        // sent for this claim.
        assertEquals("2", call("/V1/CTwoClueSales/CreateOrderInfo.ashx").params.get("type"));
        BuyClueResultActivity done = next(main, BuyClueResultActivity.class);
        shown(done, "领取成功");
        shown(done, "客户信息：13600002222 | 北京 ");

        // Clearing the recorded calls makes the next CreateOrderInfo read belong to the second
        // claim rather than the first.
        backend.clearCalls();
        claim(main, "Accord Accord 2018 1.5T");
        assertEquals("50002", call("/V1/CTwoClueSales/CreateOrderInfo.ashx").params.get("id"));
        BuyClueResultActivity refused = next(main, BuyClueResultActivity.class);
        shown(refused, "该线索已被其他商家领取");
    }

    /** Taps the 领取 of the card that shows the car and confirms the 领取详情 dialog. */
    private void claim(MainActivity main, String car) throws Exception {
        // The car's text view's direct parent is taken as the card, so the 领取 button must sit
        // inside that same layout for findViewById to reach it.
        View card = (View) shown(main, car).getParent();
        tap(card.findViewById(R.id.tv_get));
        // found by its title: after 17:00 the bench's today report may pop up over it
        tapText(dialog("领取详情"), main.getString(R.string.confirm));
    }
}
