/*
 * Opens the buy-car report editor from a filled-in input bean, has the page ask for a report, and
 * works the evaluation sheet that appears as a dialog. Picking the second grid cell must replace
 * the default suggestion text and mark only that cell, and the user's edited text is then sent
 * together with the choice's id.
 */
package com.melrilio.autotradercloud.widget;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.buycar.BuyCarReportEditActivity;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The buy-car report's evaluation: one of its choices, whose text the user edits and sends. */
public class CarEvaluateSheetTest extends JobTest {

    @Test
    public void aSecondChoiceIsTheOneCheckedAndItsEditedTextIsSent() throws Exception {
        MainActivity main = logIn();
        // Province, city, mileage, spec and registration date are filled in before the editor is
        // opened with them.
        InputInfoBean info = new InputInfoBean();
        info.pid = 110000;
        info.registecid = 110100;
        info.mileage = "1.5";
        info.specid = "1001";
        info.registedate = "2020-05";
        JumpPageController.goBuyCarReportEditActivity(main, info, 1);
        BuyCarReportEditActivity edit = next(main, BuyCarReportEditActivity.class);

        // The createScbReport message is what opens the sheet, so the latest dialog is taken to be
        // that sheet.
        page(edit, "createScbReport", new JSONObject().put("carname", "car"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText text = sheet.findViewById(R.id.et_content);
        // Before any tap, the first choice's text is already in the field.
        assertEquals("该车车况较好，有利润空间，符合收车条件，建议收车", text.getText().toString());
        GridView choices = sheet.findViewById(R.id.gridView);
        tapCell(choices.getChildAt(1));
        assertEquals("该车车况良好，价格合理，符合收车条件，建议考虑", text.getText().toString());
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Collects every cell whose check icon is shown; the list must be exactly [1], which
            // also proves the first cell lost its mark.
            if (choices.getChildAt(i).findViewById(R.id.iv_item_grid_check).isShown()) {
                marked.add(i);
            }
        }
        assertEquals(Collections.singletonList(1), marked);
        text.setText("车况好");
        tap(sheet.findViewById(R.id.tv_submit));
        BackendStub.Call saved = call("/private/scb/suggest/save");
        // The text sent is the user's edit, not the chosen cell's preset text.
        assertEquals("车况好", saved.params.get("sugcontent"));
        // The cell at index 1 is sent as sugid "2".
        assertEquals("2", saved.params.get("sugid"));
    }
}
