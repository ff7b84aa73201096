/*
 * Covers the clue platform reached from the main screen: a city's clues with a follow-up, one
 * day's clues taken from the clue details, and the purchase settings with their city picker.
 * openHome logs in and jumps straight to the platform's home screen. The tests check the city and
 * date parameters of the list requests and what the screens show from the answers. The follow-up
 * page is driven through its bridge message.
 */
package com.melrilio.autotradercloud.clue_platform;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CluePlatformJobTest extends JobTest {

    private C1HomeActivity openHome() throws InterruptedException {
        MainActivity main = logIn();
        JumpPageController.goC1HomeActivity(main);
        return next(main, C1HomeActivity.class);
    }

    @Test
    public void aCitysCluesAreOpenedFromTheCitiesAndOneIsFollowedUp() throws Exception {
        C1HomeActivity home = openHome();
        shown(home, "当前收车城市数");
        tapText(home, "当前收车城市数");
        C1CityManageActivity cities = next(home, C1CityManageActivity.class);
        shown(cities, "Tianjin");
        tap(cities.findViewById(R.id.tv_clue_detail));
        C1ManagerActivity clues = next(cities, C1ManagerActivity.class);
        // A city's clues are asked for by that city's cid, 110100.
        assertEquals("110100", call("/private/statistics/getdealercluelist").params.get("cid"));
        shown(clues, "跟进");

        tap(clues.findViewById(R.id.fl_follow));
        C1AddFollowActivity follow = next(clues, C1AddFollowActivity.class);
        assertTrue(loadedUrl(follow), loadedUrl(follow).contains("id=1"));
        // The page reports success with the bridge message addClueSuccess, and that must close the
        // follow-up screen.
        page(follow, "addClueSuccess", new JSONObject());
        finished(follow);
    }

    @Test
    public void aDaysCluesOpenFromTheClueDetails() throws Exception {
        C1HomeActivity home = openHome();
        shown(home, "线索总数量");
        tapText(home, "线索总数量");
        C1ClueDetailsListActivity days = next(home, C1ClueDetailsListActivity.class);
        // the day 2026-12-12 had 5 clues: its clues, that day's only
        shown(days, "5");
        // Tapping a day's count filters on that one day, so begindate and enddate are both
        // 20261212.
        tapText(days, "5");
        C1ManagerActivity clues = next(days, C1ManagerActivity.class);
        BackendStub.Call list = call("/private/statistics/getdealercluelist");
        assertEquals("20261212", list.params.get("begindate"));
        assertEquals("20261212", list.params.get("enddate"));
        shown(clues, "139****6677 Tianjin");
        shown(clues, "创建时间：2026-12-11 14:05:00");
    }

    @Test
    public void thePurchaseSettingsPriceThePickedCitiesAndArePaused() throws Exception {
        C1HomeActivity home = openHome();
        shown(home, "去收车");
        tapText(home, "去收车");
        C1ClueProcurementSettingActivity settings = next(home, C1ClueProcurementSettingActivity.class);
        assertEquals("110100", call("/private/statistics/getcluebasepricelist").params.get("cids"));
        // The price is shown per clue for each city that has one.
        shown(settings, "Beijing 20.00金豆/条");

        tap(settings.findViewById(R.id.tv_select_city));
        // The city picker is started for a result, so the test opens it by hand from the intent
        // that was sent and later hands its result back.
        android.content.Intent pickIntent = nextIntent(settings);
        C1ClueCitySelectActivity pick = open(C1ClueCitySelectActivity.class, pickIntent);
        // Calls are cleared here so the lookup after the pick sees only the request caused by the
        // new cities.
        backend.clearCalls();
        // the cities that have a price start picked
        tap(pick.findViewById(R.id.submit_BT));
        // The picker's result code and intent are handed to the settings screen as a returning
        // result would be. The settle after it lets the price reload run.
        shadowOf(settings).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        settle();
        // Both picked cities are sent in one request, joined by a comma.
        call("/private/statistics/getcluebasepricelist", "cids", "110100,120100");

        tap(settings.findViewById(R.id.btn_confirm));
        // Confirming only shows the paused notice.
        dialog("该功能已暂停使用");
    }
}
