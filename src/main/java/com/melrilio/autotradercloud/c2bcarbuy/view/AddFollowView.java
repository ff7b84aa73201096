/*
 * Builds a follow-up record form in which two radio groups and a remark box fill one
 * AddTraceRecordParams instance, and submit is enabled only when all three are set. Every listener
 * ends in checkBottomBtnEnable, which copies the remark text into the params and then re-evaluates
 * the button, so the params object is the state the widgets share. Submit hands that same instance
 * to the controller, and the top bar forwards back and record-list actions.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.AddTraceRecordParams;

import java.util.Locale;

public class AddFollowView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    /**
     * Host callbacks; every use below checks it for null first, so without a controller the
     * buttons do nothing.
     */
    private final AddFollowInterface mController;
    @FindView(R.id.tv_follow_stage)
    private TextView mFollowStageTv;
    @FindView(R.id.tv_follow_result)
    private TextView mFollowResultTv;
    @FindView(R.id.tv_add_follow_remark)
    private TextView mAddFollowRemarkTv;
    @FindView(R.id.follow_type_rg)
    private RadioGroup mFollowTypeRg;
    @FindView(R.id.follow_result_rg)
    private RadioGroup mFollowResultRg;
    @FindView(R.id.follow_mark_et)
    private EditText mMarkEt;
    @FindView(R.id.submit_tv)
    private TextView mSubmitTv;
    @FindView(R.id.tv_word_count)
    private TextView mWordsCountTv;
    /**
     * Created once in the constructor and changed in place by every listener; it is never
     * replaced, so the controller sees the latest choices.
     */
    private AddTraceRecordParams mAddTraceRecordParams;

    public AddFollowView(Context context, AddFollowInterface listener) {
        super(context, R.layout.activity_add_follow);
        mController = listener;
        mAddTraceRecordParams = new AddTraceRecordParams();
    }

    @Override
    public void initView() {
        initTopBar();

        initForm();
    }

    private void initForm() {
        mFollowStageTv.setText(StringUtils.toNecessary(mContext.getString(R.string.follow_stage)));
        mFollowResultTv.setText(StringUtils.toNecessary(mContext.getString(R.string.follow_result)));
        mAddFollowRemarkTv.setText(StringUtils.toNecessary(mContext.getString(R.string.add_follow_remark)));

        mFollowTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each listed button id maps to a fixed record type; an unlisted id leaves the
                // previous type untouched instead of clearing it.
                switch (checkedId) {
                    case R.id.rb_appointment_view_car:
                        mAddTraceRecordParams.setRecordtype(17);
                        break;
                    case R.id.rb_has_view_car:
                        mAddTraceRecordParams.setRecordtype(20);
                        break;
                    default:
                        break;
                }
                checkBottomBtnEnable();
            }
        });

        mFollowResultRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Result ids map to fixed state codes; any other id keeps the stored state, and
                // the button check then runs against it.
                switch (checkedId) {
                    case R.id.rb_goon:
                        mAddTraceRecordParams.setState(1);
                        break;
                    case R.id.rb_failed:
                        mAddTraceRecordParams.setState(34);
                        break;
                    case R.id.rb_has_buy:
                        mAddTraceRecordParams.setState(35);
                        break;
                    default:
                        break;
                }
                checkBottomBtnEnable();
            }
        });

        mMarkEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // Counts characters: "ok" gives 2 and shows 2/200 in gray, while 200 or more turns
                // the counter red; the limit is only signalled by colour here.
                int wordsCount = editable.length();
                mWordsCountTv.setText(String.format(Locale.CHINESE, "%d/200", wordsCount));
                if (wordsCount >= 200) {
                    mWordsCountTv.setTextColor(mContext.getResources().getColor(R.color.ColorRed));
                } else {
                    mWordsCountTv.setTextColor(mContext.getResources().getColor(R.color.ColorGray3));
                }

                // Typing keeps the stored remark current, because checkBottomBtnEnable is the only
                // place setRemark is called.
                checkBottomBtnEnable();
            }
        });

        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    // Passes the shared params object itself, the same instance getParams returns.
                    mController.onAddFollowRecord(getParams());
                }
            }
        });
    }

    /**
     * Returns the live instance, not a snapshot, so later edits by the user show up in it.
     */
    public AddTraceRecordParams getParams() {
        return mAddTraceRecordParams;
    }

    /**
     * 检验底部的确定按钮是否可以点击
     */
    private void checkBottomBtnEnable() {
        // The remark is synced first so the check below reads the current text. Example:
        // appointment (17) and failed (34) picked with remark "ok" passes all three tests and
        // enables submit; deleting the text stores an empty remark and disables it again.
        String remark = mMarkEt.getText().toString();
        mAddTraceRecordParams.setRemark(remark);

        if (mAddTraceRecordParams.getRecordtype() > 0
                && mAddTraceRecordParams.getState() > 0
                && !ATCEmptyUtil.isEmpty(mAddTraceRecordParams.getRemark())) {
            mSubmitTv.setEnabled(true);
        } else {
            mSubmitTv.setEnabled(false);

        }

    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.back();
                }
            }
        });

        mTopBar.addRightFunction(mContext.getString(R.string.follow_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.goFollowRecordList();
                }
            }
        });
    }

    /**
     * The view calls back from the back arrow, goFollowRecordList from the right top bar action,
     * and onAddFollowRecord from submit with the params object.
     */
    public interface AddFollowInterface {
        void back();

        void goFollowRecordList();

        void onAddFollowRecord(AddTraceRecordParams mAddTraceRecordParams);
    }
}
