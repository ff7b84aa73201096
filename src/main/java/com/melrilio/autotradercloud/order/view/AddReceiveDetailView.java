/*
 * Builds a form of two radio groups and an amount field, and forwards every user action to an
 * AddReceiveDetailInterface controller. The controller supplies data through setClassItemData,
 * setReceiveWay and setPriceInfo, and the first two turn Item lists into radio buttons. A tap
 * writes the chosen flag back into the same Item objects and reports that item, and each text edit
 * reports the raw amount string. The Item lists are shared with the caller, so the checked flags
 * the view flips are the ones the caller sees. The confirm button stays disabled until the
 * controller calls setBottomBtnEnable(true).
 */
package com.melrilio.autotradercloud.order.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.order.AddReceiveDetailActivity;

import java.util.List;

/**
 * 新增入账记录: one choice of the money's class, one of the way it was received and the amount,
 * as the web page's form describes them.
 */
public class AddReceiveDetailView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tv_class_title)
    private TextView mClassTitleTV;
    @FindView(R.id.rg_class)
    private RadioGroup mClassRG;
    @FindView(R.id.tv_receive_way_title)
    private TextView mReceiveWayTitleTV;
    @FindView(R.id.rg_receive_way)
    private RadioGroup mReceiveWayRG;
    @FindView(R.id.tv_price_title)
    private TextView mPriceTitleTV;
    @FindView(R.id.et_price)
    private EditText mPriceET;
    @FindView(R.id.tv_price_unit)
    private TextView mPriceUnitTV;
    @FindView(R.id.btn_reset)
    private Button mResetBtn;
    @FindView(R.id.btn_sure)
    private Button mSureBtn;

    /**
     * Final and set once in the constructor; every listener below calls through it at tap time.
     */
    private final AddReceiveDetailInterface mController;
    /**
     * Kept so reset can clear the checked flags on the same Item objects the groups were built
     * from.
     */
    private List<AddReceiveDetailActivity.Item> mClassItems;
    private List<AddReceiveDetailActivity.Item> mReceiveWayItems;

    public AddReceiveDetailView(Context context, AddReceiveDetailInterface controller) {
        super(context, R.layout.activity_add_receive_detail);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.back();
            }
        });
        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.reset();
            }
        });
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.sure();
            }
        });
        mPriceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including setPriceValue and the empty text set by reset,
                // so the controller also hears edits made in code.
                mController.setPriceResult(s.toString());
            }
        });
        // Confirm starts disabled; only the controller's setBottomBtnEnable call turns it on.
        setBottomBtnEnable(false);
    }

    public void setPageTitle(String title) {
        mTopBar.setTitle(title);
    }

    public void setClassItemData(List<AddReceiveDetailActivity.Item> items) {
        mClassItems = items;
        fillGroup(mClassRG, items, true);
    }

    public void setReceiveWay(List<AddReceiveDetailActivity.Item> items) {
        mReceiveWayItems = items;
        fillGroup(mReceiveWayRG, items, false);
    }

    public void setPriceInfo(AddReceiveDetailActivity.Price price) {
        // A null Price leaves the previous title, hint and unit in place.
        if (price == null) {
            return;
        }
        mPriceTitleTV.setText(price.title);
        mPriceET.setHint(price.placeholder);
        mPriceUnitTV.setText(price.unit);
    }

    public void setPriceValue(String price) {
        // setText fires the text watcher, so the controller also receives this value through
        // setPriceResult.
        mPriceET.setText(price);
    }

    public void setBottomBtnEnable(boolean enable) {
        mSureBtn.setEnabled(enable);
    }

    /**
     * Clears both choices and the amount.
     */
    public void reset() {
        // Clears the Item flags as well as the widgets, so the models and the groups agree after a
        // reset.
        uncheckAll(mClassItems);
        uncheckAll(mReceiveWayItems);
        mClassRG.clearCheck();
        mReceiveWayRG.clearCheck();
        // Setting empty text triggers setPriceResult("") on the controller.
        mPriceET.setText("");
    }

    private void uncheckAll(List<AddReceiveDetailActivity.Item> items) {
        if (items == null) {
            return;
        }
        for (AddReceiveDetailActivity.Item item : items) {
            item.checked = false;
        }
    }

    private void fillGroup(RadioGroup group, final List<AddReceiveDetailActivity.Item> items, final boolean isClass) {
        // Old buttons are removed first, so calling a setter again replaces the buttons rather
        // than appending; a null list leaves the group empty.
        group.removeAllViews();
        if (items == null) {
            return;
        }
        for (final AddReceiveDetailActivity.Item item : items) {
            RadioButton button = new RadioButton(mContext);
            button.setText(item.getName());
            // The button is checked only after it is added, so the RadioGroup tracks it and keeps
            // a single checked child.
            group.addView(button);
            button.setChecked(item.isChecked());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the tapped item: for items A, B and C, tapping B leaves A=false,
                    // B=true and C=false.
                    for (AddReceiveDetailActivity.Item other : items) {
                        other.checked = other == item;
                    }
                    // isClass picks which controller setter reports the choice, since both groups
                    // share this code.
                    if (isClass) {
                        mController.setClassItemResult(item);
                    } else {
                        mController.setReceiveWayResult(item);
                    }
                }
            });
        }
    }

    public interface AddReceiveDetailInterface {
        void back();

        void setClassItemResult(AddReceiveDetailActivity.Item item);

        void setReceiveWayResult(AddReceiveDetailActivity.Item item);

        void setPriceResult(String data);

        void reset();

        void sure();
    }
}
