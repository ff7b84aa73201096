/*
 * Covers two lead lists. On the clue list, the follow-up form refuses submission while unfilled,
 * then records the chosen visit and continue options with a remark and closes. On the shop lead
 * list, revealing a phone number moves the lead from the 未联系 tab to the 已查看电话 tab, where the
 * number shows in full beside a follow action.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.junit.Test;

/** Purchase clues and WeChat-shop leads: a follow-up record (an unfilled form once), a lead's phone shown. */
public class FollowLeadJobTest extends JobTest {

    /**
     * Lead list request, counted on each load and reload.
     */
    private static final String LEADS = "/tradercloud/v199/microshop/GetCarCaluationLeadsList.ashx";
    /**
     * Follow-up record request, used to prove that the unfilled form sends nothing.
     */
    private static final String ADD = "/tradercloud/v199/microshop/AddTraceRecord.ashx";

    @Test
    public void aPurchaseClueIsFollowedUp() throws Exception {
        MainActivity main = logIn();
        // the purchase hall's 转买车线索 opens the list so
        JumpPageController.goOptimumClueList(main, 0);
        OptimumClueListActivity list = next(main, OptimumClueListActivity.class);
        tap(shown(list, "跟进"));
        AddFollowActivity follow = next(list, AddFollowActivity.class);

        tapDisabled(follow.findViewById(R.id.submit_tv)); // the unfilled form's 提交 takes no tap
        assertTrue(backend.getCalls(ADD).isEmpty());

        ((RadioButton) follow.findViewById(R.id.rb_appointment_view_car)).setChecked(true);
        ((RadioButton) follow.findViewById(R.id.rb_goon)).setChecked(true);
        ((EditText) follow.findViewById(R.id.follow_mark_et)).setText("Comes to see the car on Saturday");
        touch(follow.findViewById(R.id.submit_tv));
        // dcolid is the followed lead's id. recordtype and state are the codes sent for the two
        // radio choices checked above.
        java.util.Map<String, String> sent = call(ADD).params;
        assertEquals("98001", sent.get("dcolid"));
        assertEquals("17", sent.get("recordtype"));
        assertEquals("1", sent.get("state"));
        assertEquals("Comes to see the car on Saturday", sent.get("remark"));
        settle();
        // A recorded follow-up closes the form.
        assertTrue(follow.isFinishing());
    }

    @Test
    public void aWeChatShopLeadShowsItsPhone() throws Exception {
        MainActivity main = logIn();
        // the purchase hall's 微信小店线索 opens the list so
        JumpPageController.goWeChatShopCarList(main, 1);
        WeChatShopCarListActivity list = next(main, WeChatShopCarListActivity.class);
        call(LEADS);
        // The first load is cleared so the next lead-list call found is the reload after the state
        // change.
        backend.clearCalls();
        tap(shown(list, "查看电话"));
        // 查看电话 first marks the lead by its id, then reloads the list.
        assertEquals("98001", call("/tradercloud/v199/microshop/ModifyLeadState.ashx").params.get("id"));
        call(LEADS); // the list reloads
        // the lead has left 未联系 for 已查看电话, where its phone shows in full
        tapText(list, "已查看电话");
        // Switching to the 已查看电话 tab reloads the list with state 12.
        call(LEADS, "state", "12");
        shown(list, "13912345678");
        shown(list, list.getString(R.string.follow));
    }
}
