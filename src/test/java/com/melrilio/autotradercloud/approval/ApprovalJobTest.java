/*
 * Drives the approval jobs against BackendStub: answering a pending approval, starting a new one
 * of a picked type, and editing or deleting approval drafts from the draft box. The private
 * helpers each reach a starting screen from a fresh login. Every test checks both the screens it
 * reaches and the parameters of the requests each action sends.
 */
package com.melrilio.autotradercloud.approval;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.DraftActivity;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalJobTest extends JobTest {

    /**
     * The bench's pending entry starts a link intent; SchemeActivity is opened with it and in turn
     * hands over to ApprovalActivity.
     */
    private ApprovalActivity openPending() throws InterruptedException {
        MainActivity main = logIn();
        shown(main, "待我审批");
        tapText(main, "待我审批");
        SchemeActivity link = open(SchemeActivity.class, nextIntent(main));
        return next(link, ApprovalActivity.class);
    }

    private ApprovalDetailActivity openDetail(ApprovalActivity list, String type) throws Exception {
        shown(list, type);
        tapText(list, type);
        ApprovalDetailActivity detail = next(list, ApprovalDetailActivity.class);
        page(detail, "showSuccessView", new JSONObject());
        return detail;
    }

    /** The draft box (its link, autotradercloud://app/draft), on its approval tab. */
    private DraftActivity openApprovalDrafts() throws InterruptedException {
        logIn();
        // The draft box is reached through its link directly, not through the bench.
        DraftActivity drafts = openLink(new Intent(Intent.ACTION_VIEW, Uri.parse("autotradercloud://app/draft")), DraftActivity.class);
        tapText(drafts, drafts.getString(R.string.approval_manager));
        // Switching to the approval tab asks for its list with approvalstatue=10; later tests look
        // for the same value to see the drafts being asked for again.
        assertEquals("10", call("/tradercloud/v100/form/getapprovallist.ashx").params.get("approvalstatue"));
        return drafts;
    }

    /** A finger on the draft's name, which its row takes. */
    private static void touchDraft(DraftActivity drafts, String name) throws InterruptedException {
        View text = shown(drafts, name);
        View row = text;
        // Climbs from the text to the ancestor whose parent is the RecyclerView, which is the row
        // view that handles the touch.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        touch(text, row);
    }

    @Test
    public void aPendingApprovalIsRejectedWithAnEmptyRemarkAndAnotherApproved() throws Exception {
        ApprovalActivity list = openPending();
        ApprovalDetailActivity detail = openDetail(list, "Price change");
        assertTrue(loadedUrl(detail).contains("/approve/detail.html?"));
        // Clears earlier requests so that the operation and list calls checked below come from
        // this rejection alone.
        backend.clearCalls();
        tapText(detail, "驳回");
        Dialog remark = dialog("驳回");
        tapText(remark, "驳回");
        BackendStub.Call reject = call("/tradercloud/v100/form/approvaloperation.ashx");
        // optype tells the two answers apart: 2 for this rejection, 1 for the approval further
        // down.
        assertEquals("2", reject.params.get("optype"));
        // dpdid carries the stub's id for the approval: 7001 here, and 7002 for the car listing
        // below.
        assertEquals("7001", reject.params.get("dpdid"));
        // an empty remark is sent as the prompt's own words
        assertEquals("驳回审批", reject.params.get("remark"));
        finished(detail);
        // the list is asked again, to show the approval's new state
        call("/tradercloud/v100/form/getapprovallist.ashx");

        backend.clearCalls();
        detail = openDetail(list, "Car listing");
        tapText(detail, "同意");
        Dialog input = dialog("同意");
        ((EditText) input.findViewById(R.id.et_input)).setText("价格合理");
        tapText(input, "同意");
        BackendStub.Call agree = call("/tradercloud/v100/form/approvaloperation.ashx");
        assertEquals("1", agree.params.get("optype"));
        assertEquals("7002", agree.params.get("dpdid"));
        assertEquals("价格合理", agree.params.get("remark"));
    }

    @Test
    public void anApprovalIsStartedOfAPickedTypeAndCommitted() throws Exception {
        ApprovalActivity list = openPending();
        tap(list.findViewById(R.id.iv_approval_create));
        ApprovalTypeActivity types = next(list, ApprovalTypeActivity.class);
        // none picked: the next step is disabled and starts nothing
        tapDisabled(findText(types, "下一步"));
        assertNull(shadowOf(types).getNextStartedActivity());

        shown(types, "报销");
        tapText(types, "报销");
        tapText(types, "下一步");
        ApprovalCreateActivity create = next(types, ApprovalCreateActivity.class);
        // The create page's address carries the picked type's dpid, which is 12 for 报销.
        assertTrue(loadedUrl(create), loadedUrl(create).contains("/approve/create.html?") && loadedUrl(create).contains("dpid=12"));
        page(create, "showSuccessView", new JSONObject());
        tapText(create, "提交");
        // The form values come back as the page's answer, and the commit must carry them, so
        // amount 350 appears in the POST below.
        answer(create, toPage(create), new JSONObject().put("formtempletid", "51").put("amount", "350"));
        tapText(dialog("确定"), "确定");
        BackendStub.Call commit = call("/tradercloud/v100/form/commitapproval.ashx");
        assertEquals("POST", commit.method);
        assertEquals("350", commit.params.get("amount"));
        finished(create);
    }

    @Test
    public void anApprovalDraftOpensToBeEditedAndResubmitted() throws Exception {
        DraftActivity drafts = openApprovalDrafts();
        touchDraft(drafts, "请假");
        // The intent is kept so that the edit screen's result can later be handed back to the
        // drafts with it.
        Intent editing = nextIntent(drafts);
        ApprovalCreateActivity edit = open(ApprovalCreateActivity.class, editing);
        // An existing draft opens the edit page rather than the create page, addressed by its
        // formdataid.
        assertTrue(loadedUrl(edit), loadedUrl(edit).contains("/approve/edit.html?") && loadedUrl(edit).contains("formdataid=8050"));
        page(edit, "showSuccessView", new JSONObject());
        tapText(edit, "提交");
        answer(edit, toPage(edit), new JSONObject().put("formtempletid", "41").put("days", "2"));
        tapText(dialog("确定"), "确定");
        // Editing sends updateapproval rather than commitapproval, carrying the changed days
        // value.
        assertEquals("2", call("/tradercloud/v100/form/updateapproval.ashx").params.get("days"));
        finished(edit);
        backend.clearCalls();
        // back in the drafts with the edit page's result: the drafts are asked again
        shadowOf(drafts).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("10", call("/tradercloud/v100/form/getapprovallist.ashx").params.get("approvalstatue"));
    }

    @Test
    public void oneApprovalDraftIsRemovedByAFingerHeldOnItsRow() throws Exception {
        DraftActivity drafts = openApprovalDrafts();
        // the drafts' row swipes no 删除 out: a finger held on the row asks for its deletion
        View row = shown(drafts, "请假");
        Rect seen = new Rect();
        row.getGlobalVisibleRect(seen);
        // One time base serves as the down time of both events, so the view sees them as a single
        // gesture. Between the two events the looper runs 100 ms past the long-press timeout, so
        // the long press fires.
        long now = SystemClock.uptimeMillis();
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        tapText(dialog(drafts.getString(R.string.is_delete_draft)), "确定");
        BackendStub.Call delete = call("/tradercloud/v100/form/deleteapproval.ashx");
        assertEquals("7050", delete.params.get("dpdid"));
        assertEquals("0", delete.params.get("dpndid"));
        settle();
        assertEquals(drafts.getString(R.string.delete_draft_success), ShadowToast.getTextOfLatestToast());
        // After the toast, the deleted draft no longer shows in the list.
        assertFalse(shows(drafts, "请假"));
    }

    @Test
    public void twoApprovalDraftsAreTickedInEditModeAndRemovedTogether() throws Exception {
        DraftActivity drafts = openApprovalDrafts();
        shown(drafts, "报销");
        // Edit mode is entered only after a row has shown, so there is a list to tick.
        tapText(drafts, drafts.getString(R.string.edit));
        // in edit mode a finger on a row ticks it (and opens no editor)
        touchDraft(drafts, "请假");
        touchDraft(drafts, "报销");
        backend.clearCalls();
        tapText(drafts, drafts.getString(R.string.delete));
        // The confirmation text is built from the ticked count, which is 2 here.
        tapText(dialog(drafts.getString(R.string.confirm_del_record, 2)), "确定");
        // Both ids go in one comma-joined did parameter to the v101 list endpoint: 7050 for 请假 and
        // 7051 for 报销.
        assertEquals("7050,7051", call("/tradercloud/v101/form/deleteapprovallist.ashx").params.get("did"));
        // the drafts are asked again
        assertEquals("10", call("/tradercloud/v100/form/getapprovallist.ashx").params.get("approvalstatue"));
    }
}
