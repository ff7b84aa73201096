package com.melrilio.autotradercloud.widget;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.buycar.BuyCarReportEditActivity;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The action sheet's content container holds what a sheet inflates into it (the buy-car evaluation). */
public class CarEvaluateSheetTest extends JobTest {

    @Test
    public void theEvaluationSheetShowsItsChoicesAndSendsTheText() throws Exception {
        MainActivity main = logIn();
        InputInfoBean info = new InputInfoBean();
        info.pid = 110000;
        info.registecid = 110100;
        info.mileage = "1.5";
        info.specid = "1001";
        info.registedate = "2020-05";
        JumpPageController.goBuyCarReportEditActivity(main, info, 1);
        BuyCarReportEditActivity edit = next(main, BuyCarReportEditActivity.class);

        page(edit, "createScbReport", new JSONObject().put("carname", "car"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText text = sheet.findViewById(R.id.et_content);
        assertEquals("该车车况较好，有利润空间，符合收车条件，建议收车", text.getText().toString());
        text.setText("车况好");
        tap(sheet.findViewById(R.id.tv_submit));
        assertEquals("车况好", call("/private/scb/suggest/save").params.get("sugcontent"));
    }
}
