package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExploreTest extends CustomerJobTest {

    static void dump(Activity a) {
        System.out.println("=== " + a.getClass().getSimpleName());
        dump(a.getWindow().getDecorView(), "");
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) { System.out.println("=== dialog"); dump(d.getWindow().getDecorView(), ""); }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    static void dump(View v, String indent) {
        if (!v.isShown()) return;
        String s = indent + v.getClass().getSimpleName();
        try { if (v.getId() > 0) s += " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    void calls() {
        StringBuilder b = new StringBuilder("CALLS\n");
        for (Object c : backend.getCalls()) { String s = c.toString(); if (!s.matches(".*(getappimage|GetQuoteRepertory|getindexcount|GetCarCaluation|appindexcar|workbench|judgecpm|GetCPL_DealersInfo|IndustryReport|NeedPopWindow|gdcsprs|poptime|dealermember|recommendarticle|GrayRelease|onlineparams|getappparam|CluePoolPage).*")) b.append("  ").append(s).append('\n'); }
        System.out.println(b);
        backend.clearCalls();
    }

    @Test
    public void customers() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "客户管理");
        CustomerListActivity list = nextThroughLink(main, CustomerListActivity.class);
        dump(list);
        calls();
        touchRow(list, "Ms. Li 139****5678 跟进2次");
        CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
        ATCWebView web = detail.findViewById(R.id.webView);
        pageCalls(web, "pushCustomeInfo", new JSONObject("{\"cdrid\":80002,\"customer\":\"Ms. Li\",\"phone\":\"13900005678\",\"canassignseller\":1}"));
        settle(); settle();
        dump(detail);
        calls();
        tap(detail.findViewById(R.id.btn_add_follow));
        FollowUpActivity follow = next(detail, FollowUpActivity.class);
        dump(follow);
        ATCWebView fweb = follow.findViewById(R.id.webView);
        System.out.println("FWEB " + fweb);
        pageCalls(fweb, "showSuccessView", null);
        dump(follow);
        calls();
    }

    @Test
    public void leads() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "新增线索");
        ChanceManageActivity leads = nextThroughLink(main, ChanceManageActivity.class);
        settle();
        dump(leads);
        calls();
    }

    @Test
    public void complaints() throws Exception {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.main_tab_my));
        settle();
        dump(main);
        tapText(main, "投诉建议");
        Activity list = next(main, com.melrilio.autotradercloud.complaint.ComplaintListActivity.class);
        dump(list);
        calls();
    }

    @Test
    public void reviews() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goEvaluateManager(main);
        EvaluateManagerActivity list = next(main, EvaluateManagerActivity.class);
        dump(list);
        calls();
    }

    @Test
    public void loansAndStore() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goCustomerLoans(main);
        Activity loans = next(main, com.melrilio.autotradercloud.customer_loans.CustomerLoansActivity.class);
        dump(loans);
        calls();
        JumpPageController.goStore(main);
        Activity store = next(main, StoreActivity.class);
        dump(store);
        calls();
    }
}
