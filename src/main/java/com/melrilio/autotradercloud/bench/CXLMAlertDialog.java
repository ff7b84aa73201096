/*
 * Modal notice dialog with a link to an agreement page and a consent button. The back key and
 * outside touches cannot close it, so consent is the only way out: it dismisses the dialog, runs
 * the optional confirm listener and then reports through BenchModel.addCXLMLetter.
 */
package com.melrilio.autotradercloud.bench;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.HostHelp;

/**
 * 传销利盟 告知资源
 */
public class CXLMAlertDialog extends AlertDialog {

    private TextView mCheckAgreementTV;
    private Button mConsentBT;

    /**
     * Opened in an ordinary web page when the agreement text is tapped.
     */
    private String URL_PROTOCOL = HostHelp.HOST_APP_WEB + "/csy/web/v1921/spa/car/shanghan";

    public CXLMAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(R.color.aColorTransparent);
        setContentView(R.layout.dialog_cxlm_alert);
        initView();
    }

    private void initView() {
        mCheckAgreementTV = (TextView) findViewById(R.id.checkAgreement_TV);
        mConsentBT = (Button) findViewById(R.id.consent_BT);

        mCheckAgreementTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageController.goOrdinaryWebActivity(getContext(), URL_PROTOCOL, null);
            }
        });
        mConsentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmClick != null) {
                    mConfirmClick.onClick(v);
                }
                // Runs after dismiss and the listener, with this class's simple name and a null
                // second argument.
                BenchModel.addCXLMLetter(CXLMAlertDialog.class.getSimpleName(), null);
            }
        });
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming every key, back included, keeps the dialog open until consent is
                // tapped.
                return true;
            }
        });
    }

    private View.OnClickListener mConfirmClick;

    /**
     * A later call replaces the previous listener; with none set, consent only dismisses and
     * reports.
     */
    public void setOnConfirmClick(View.OnClickListener listener) {
        mConfirmClick = listener;
    }
}
