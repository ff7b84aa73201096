/*
 * Builds a profit-analysis screen for a car deal. It has twelve numeric inputs, four for income
 * and eight for cost. Their sums give total income, total cost and profit, shown in yuan and in
 * units of ten thousand yuan. A single shared TextWatcher reruns the whole calculation on every
 * edit. Each run checks the totals against the baseline from setData, toggles the error text and
 * the submit button, and copies all figures into the one bean returned by getData. Clicks are
 * passed to the listener given at construction. Call setData before relying on the checks, because
 * the baseline starts at zero.
 */
package com.melrilio.autotradercloud.buycar.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.inputview.ATCInputView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.buycar.bean.ProfitAnalysisBean;

/**
 * The mInit fields change only in setData, while mZongShouRu, mZongChengBen and mJingLiRun are
 * overwritten on every recalculation.
 */
public class ProfitAnalysisView extends BaseView {

    //标题栏
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    //总收入
    @FindView(R.id.zongShouRu_TV)
    private TextView mZongShouRuTV;
    //总收入弹框提示
    @FindView(R.id.zongShouRuExplain_TV)
    private TextView mZongShouRuExplainTV;
    //总收入(万元)
    @FindView(R.id.zongShouRuWan_TV)
    private TextView mZongShouRuWanTV;
    //总成本
    @FindView(R.id.zongChengBen_TV)
    private TextView mZongChengBenTV;
    //总成本弹框提示
    @FindView(R.id.zongChenBenExplain_TV)
    private TextView mZongChenBenExplainTV;
    //总成本(万元)
    @FindView(R.id.zongChengBenWan_TV)
    private TextView mZongChengBenWanTV;
    //利润
    @FindView(R.id.jingLiRun_TV)
    private TextView mJingLiRunTV;
    //买车价
    @FindView(R.id.maiCheJia_V)
    private ATCInputView mMaiCheJiaV;
    //保险收入
    @FindView(R.id.baoXianShouRu_V)
    private ATCInputView mBaoXianShouRuV;
    //金融收入
    @FindView(R.id.jinRongShouRu_V)
    private ATCInputView mJinRongShouRuV;
    //其他收入
    @FindView(R.id.qiTaShouRu_V)
    private ATCInputView mQiTaShouRuV;
    //售车成本
    @FindView(R.id.shouCheChengBen_V)
    private ATCInputView mShouCheChengBenV;
    //资金成本
    @FindView(R.id.ziJinChengBen_V)
    private ATCInputView mZiJinChengBenV;
    //场地租金
    @FindView(R.id.changDiZuJin_V)
    private ATCInputView mChangDiZuJinV;
    //人工成本
    @FindView(R.id.renGongChengBen_V)
    private ATCInputView mRenGongChengBenV;
    //过户费
    @FindView(R.id.guoHuFei_V)
    private ATCInputView mGuoHuFeiV;
    //营销成本
    @FindView(R.id.yingXiaoChengBen_V)
    private ATCInputView mYingXiaoChengBenV;
    //中介费
    @FindView(R.id.zhongJieFei_V)
    private ATCInputView mZhongJieFeiV;
    //其他成本
    @FindView(R.id.qiTaChengBen_V)
    private ATCInputView mQiTaChengBenV;
    //错误提示
    @FindView(R.id.errorTV)
    private TextView mErrorTV;
    //提交按钮
    @FindView(R.id.submit_TV)
    private TextView mSubmitTV;

    //初始的总收入
    private double mInitZongShouRu = 0.0;
    //初始的总成本
    private double mInitZongChengBen = 0.0;
    //总收入
    private double mZongShouRu = 0.0;
    //总成本
    private double mZongChengBen = 0.0;
    //利润
    private double mJingLiRun = 0.0;

    //盈利分析数据
    private ProfitAnalysisBean mProfitAnalysisBean = new ProfitAnalysisBean();

    /**
     * May be null; every click handler checks it first, so taps do nothing when no listener was
     * given.
     */
    private ProfitAnalysisViewListener mListener;

    /**
     * initView runs here after super; mTextWatcher is already non-null because field initializers
     * run before the constructor body.
     */
    public ProfitAnalysisView(Context context, ProfitAnalysisViewListener listener) {
        super(context, R.layout.activity_profit_analysis);
        mListener = listener;
        initView();
    }

    /**
     * Run once per instance; a second call would attach the shared watcher to each input again and
     * double every recalculation.
     */
    @Override
    public void initView() {

        // Inputs are set to "0" before the watcher is attached, so these writes do not trigger
        // toCalculate and no totals are computed yet.
        mMaiCheJiaV.setValue("0");
        mBaoXianShouRuV.setValue("0");
        mJinRongShouRuV.setValue("0");
        mQiTaShouRuV.setValue("0");
        mShouCheChengBenV.setValue("0");
        mZiJinChengBenV.setValue("0");
        mChangDiZuJinV.setValue("0");
        mRenGongChengBenV.setValue("0");
        mGuoHuFeiV.setValue("0");
        mYingXiaoChengBenV.setValue("0");
        mZhongJieFeiV.setValue("0");
        mQiTaChengBenV.setValue("0");

        // The same watcher serves all twelve inputs, so an edit in any field recomputes
        // everything; a new input needs both a listener here and a term in toCalculate.
        mMaiCheJiaV.getEditText().addTextChangedListener(mTextWatcher);
        mBaoXianShouRuV.getEditText().addTextChangedListener(mTextWatcher);
        mJinRongShouRuV.getEditText().addTextChangedListener(mTextWatcher);
        mQiTaShouRuV.getEditText().addTextChangedListener(mTextWatcher);

        mShouCheChengBenV.getEditText().addTextChangedListener(mTextWatcher);
        mZiJinChengBenV.getEditText().addTextChangedListener(mTextWatcher);
        mChangDiZuJinV.getEditText().addTextChangedListener(mTextWatcher);
        mRenGongChengBenV.getEditText().addTextChangedListener(mTextWatcher);
        mGuoHuFeiV.getEditText().addTextChangedListener(mTextWatcher);
        mYingXiaoChengBenV.getEditText().addTextChangedListener(mTextWatcher);
        mZhongJieFeiV.getEditText().addTextChangedListener(mTextWatcher);
        mQiTaChengBenV.getEditText().addTextChangedListener(mTextWatcher);

        // Submit does not recheck the figures; it relies on toCalculate having disabled the button
        // while an error is shown.
        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubmit();
                }
            }
        });

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        mZongShouRuExplainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTotalIncomeExplain();
                }
            }
        });
        mZongChenBenExplainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTotalCostExplain();
                }
            }
        });
    }

    /**
     * 盈利分析计算
     */
    private void toCalculate() {

        // Empty input counts as zero; non-empty text goes straight to Double.parseDouble, which
        // throws NumberFormatException for text that is not a number.
        double maiCheJia = 0.0;
        if (!TextUtils.isEmpty(mMaiCheJiaV.getValue())) {
            maiCheJia = Double.parseDouble(mMaiCheJiaV.getValue());
        }
        double baoXianShouRu = 0;
        if (!TextUtils.isEmpty(mBaoXianShouRuV.getValue())) {
            baoXianShouRu = Double.parseDouble(mBaoXianShouRuV.getValue());
        }
        double jinRongShouRu = 0;
        if (!TextUtils.isEmpty(mJinRongShouRuV.getValue())) {
            jinRongShouRu = Double.parseDouble(mJinRongShouRuV.getValue());
        }
        double qiTaShouRu = 0;
        if (!TextUtils.isEmpty(mQiTaShouRuV.getValue())) {
            qiTaShouRu = Double.parseDouble(mQiTaShouRuV.getValue());
        }
        // Example: 100000 + 2000 + 3000 + 0 gives total income 105000.
        mZongShouRu = maiCheJia + baoXianShouRu + jinRongShouRu + qiTaShouRu;

        double shouCheChengBen = 0;
        if (!TextUtils.isEmpty(mShouCheChengBenV.getValue())) {
            shouCheChengBen = Double.parseDouble(mShouCheChengBenV.getValue());
        }
        double ziJinChengBen = 0;
        if (!TextUtils.isEmpty(mZiJinChengBenV.getValue())) {
            ziJinChengBen = Double.parseDouble(mZiJinChengBenV.getValue());
        }
        double changDiZuJin = 0;
        if (!TextUtils.isEmpty(mChangDiZuJinV.getValue())) {
            changDiZuJin = Double.parseDouble(mChangDiZuJinV.getValue());
        }
        double renGongChengBen = 0;
        if (!TextUtils.isEmpty(mRenGongChengBenV.getValue())) {
            renGongChengBen = Double.parseDouble(mRenGongChengBenV.getValue());
        }
        double guoHuFei = 0;
        if (!TextUtils.isEmpty(mGuoHuFeiV.getValue())) {
            guoHuFei = Double.parseDouble(mGuoHuFeiV.getValue());
        }
        double yingXiaoChengBen = 0;
        if (!TextUtils.isEmpty(mYingXiaoChengBenV.getValue())) {
            yingXiaoChengBen = Double.parseDouble(mYingXiaoChengBenV.getValue());
        }
        double zhongJieFei = 0;
        if (!TextUtils.isEmpty(mZhongJieFeiV.getValue())) {
            zhongJieFei = Double.parseDouble(mZhongJieFeiV.getValue());
        }
        double qiTaChengBen = 0;
        if (!TextUtils.isEmpty(mQiTaChengBenV.getValue())) {
            qiTaChengBen = Double.parseDouble(mQiTaChengBenV.getValue());
        }
        mZongChengBen = shouCheChengBen + ziJinChengBen + changDiZuJin + renGongChengBen + guoHuFei + yingXiaoChengBen + zhongJieFei + qiTaChengBen;
        // Profit can be negative; income 105000 against cost 110000 gives -5000.
        mJingLiRun = mZongShouRu - mZongChengBen;

        // Totals in yuan get the unit character appended here; the ten-thousand versions below get
        // no suffix from this code.
        mZongShouRuTV.setText(NumberUtils.formatUnitNumber(String.valueOf(mZongShouRu), false, true, 2) + "元");
        mZongChengBenTV.setText(NumberUtils.formatUnitNumber(String.valueOf(mZongChengBen), false, true, 2) + "元");
        // Dividing by 10000 gives the ten-thousand-yuan figure, so 105000 becomes 10.5 before
        // formatting; profit is shown only in this unit.
        mZongShouRuWanTV.setText(NumberUtils.formatUnitNumber(String.valueOf(mZongShouRu / 10000), false, true, 2, true));
        mZongChengBenWanTV.setText(NumberUtils.formatUnitNumber(String.valueOf(mZongChengBen / 10000), false, true, 2, true));
        mJingLiRunTV.setText(NumberUtils.formatUnitNumber(String.valueOf(mJingLiRun / 10000), false, true, 2, true));

        //逻辑核验
        if (mZongChengBen > mZongShouRu) {
            // The checks run in priority order and only the first match shows its message, so cost
            // above income outranks every baseline check.
            mErrorTV.setText("总成本不能大于总收入");
            mErrorTV.setVisibility(View.VISIBLE);
        } else if (mZongShouRu > mInitZongShouRu * 1.1 && mZongChengBen > mInitZongChengBen * 1.2) {
            mErrorTV.setText("您的费用填写过高，请核查");
            mErrorTV.setVisibility(View.VISIBLE);
        } else if (mZongShouRu > mInitZongShouRu * 1.1) {
            mErrorTV.setText("您的收入设置过高，请修改");
            mErrorTV.setVisibility(View.VISIBLE);
        } else if (mZongChengBen > mInitZongChengBen * 1.2) {
            mErrorTV.setText("您的成本设置过高，请修改");
            mErrorTV.setVisibility(View.VISIBLE);
        } else {
            // Each test is strictly greater, so a value equal to a limit passes. With a zero
            // baseline, as before setData, any positive income already fails.
            mErrorTV.setVisibility(View.GONE);
        }
        // The error label's visibility is the single signal that gates submission.
        if (mErrorTV.getVisibility() == View.GONE) {
            mSubmitTV.setEnabled(true);
        } else {
            mSubmitTV.setEnabled(false);
        }

        //缓存数据
        mProfitAnalysisBean.totalIncome = mZongShouRu;
        // The bean is filled even when an error is shown, so getData can return figures that
        // failed validation.
        mProfitAnalysisBean.totalCost = mZongChengBen;
        mProfitAnalysisBean.retainedProfits = mJingLiRun;
        mProfitAnalysisBean.sr_mcj = maiCheJia;
        mProfitAnalysisBean.sr_bxsr = baoXianShouRu;
        mProfitAnalysisBean.sr_jrsr = jinRongShouRu;
        mProfitAnalysisBean.sr_qtsr = qiTaShouRu;
        mProfitAnalysisBean.cb_sccb = shouCheChengBen;
        mProfitAnalysisBean.cb_zjcb = ziJinChengBen;
        mProfitAnalysisBean.cb_cdzj = changDiZuJin;
        mProfitAnalysisBean.cb_rgcb = renGongChengBen;
        mProfitAnalysisBean.cb_ghf = guoHuFei;
        mProfitAnalysisBean.cb_yxcb = yingXiaoChengBen;
        mProfitAnalysisBean.cb_zjf = zhongJieFei;
        mProfitAnalysisBean.cb_qtcb = qiTaChengBen;
    }

    /**
     * Takes the bean's totals as the validation baseline, fills every input with its formatted
     * value, then recalculates. With null, the baseline and the inputs keep their current values
     * and only the recalculation runs.
     */
    public void setData(ProfitAnalysisBean profitAnalysisBean) {

        if (profitAnalysisBean != null) {
            mInitZongShouRu = profitAnalysisBean.totalIncome;
            mInitZongChengBen = profitAnalysisBean.totalCost;

            // Each double becomes a string by concatenation and is formatted to two decimals;
            // toCalculate later reads this formatted text back from the input.
            mMaiCheJiaV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.sr_mcj + "", false, true, 2));
            mBaoXianShouRuV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.sr_bxsr + "", false, true, 2));
            mJinRongShouRuV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.sr_jrsr + "", false, true, 2));
            mQiTaShouRuV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.sr_qtsr  + "", false, true, 2));

            mShouCheChengBenV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.cb_sccb + "", false, true, 2));
            mZiJinChengBenV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.cb_zjcb + "", false, true, 2));
            mChangDiZuJinV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.cb_cdzj + "", false, true, 2));
            mRenGongChengBenV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.cb_rgcb + "", false, true, 2));
            mGuoHuFeiV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.cb_ghf + "", false, true, 2));
            mYingXiaoChengBenV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.cb_yxcb + "", false, true, 2));
            mZhongJieFeiV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.cb_zjf + "", false, true, 2));
            mQiTaChengBenV.setValue(NumberUtils.formatUnitNumber(profitAnalysisBean.cb_qtcb + "", false, true, 2));
        }
        // Called directly so that the labels, the error and the button state match the new data
        // whether or not setValue fires the watcher.
        toCalculate();
    }

    /**
     * Returns the same instance every time; toCalculate keeps mutating it, so a caller holding it
     * sees later edits.
     */
    public ProfitAnalysisBean getData() {
        return mProfitAnalysisBean;
    }

    /**
     * Callbacks raised on the UI thread by the click listeners set up in initView.
     */
    public interface ProfitAnalysisViewListener {
        void onBack();

        void onTotalIncomeExplain();

        void onTotalCostExplain();

        void onSubmit();
    }

    /**
     * Only afterTextChanged does work; the other two methods are required by the interface.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Recomputes from every field, not only the one just edited.
            toCalculate();
        }
    };
}
