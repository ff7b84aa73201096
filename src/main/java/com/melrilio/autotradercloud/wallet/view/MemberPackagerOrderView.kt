/*
 * Builds the order page for a membership package: the package name, a three-line content summary,
 * the total price, and the amount actually payable. A switch can reduce the payable amount by the
 * wallet balance. Back, agreement and submit taps go to the MemberPackagerOrderViewController
 * given to the constructor. setBalance and setMemeberPackagerInfo store their beans in fields that
 * the switch listener reads later, so the deducted amount can be shown only once both are set.
 * Either setter may run first: toggling the switch in setBalance fires the listener, and
 * setMemeberPackagerInfo repeats the deduction itself.
 */
package com.melrilio.autotradercloud.wallet.view

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.UCButton
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseView
import com.melrilio.autotradercloud.util.ArithUtil
import com.melrilio.autotradercloud.wallet.WalletInfoBean
import com.melrilio.autotradercloud.wallet.bean.MemberPackagerBean

/**
 * Des:会员套餐订单页
 */
class MemberPackagerOrderView : BaseView {
    /**
     * Null until setMemeberPackagerInfo runs; while null, the switch listener leaves the payable
     * label unchanged.
     */
    var mMemberPackagerBean: MemberPackagerBean? = null
    /**
     * Set by setBalance, which may store null; a null wallet stops the balance from being
     * deducted.
     */
    var mWalletInfoBean: WalletInfoBean? = null
    val mController: MemberPackagerOrderViewController

    /**
     * The controller is assigned before initView, so the listeners registered there always reach a
     * set controller.
     */
    constructor(context: Context, mController: MemberPackagerOrderViewController) : super(context, R.layout.activity_member_package_order) {
        this.mController = mController
        initView()
    }

    interface MemberPackagerOrderViewController {
        //提交订单
        fun onSubmit()

        //展示协议
        fun onShowAgreement()

        //返回
        fun onBack()
    }

    override fun initView() {
        rootView.findViewById<TopBar>(R.id.topBar).setBackListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mController.onBack()
            }
        })
        rootView.findViewById<TextView>(R.id.agreement_TV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mController.onShowAgreement()
            }
        })
        rootView.findViewById<UCButton>(R.id.submit_BT).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mController.onSubmit()
            }
        })

        // Checking the switch shows price minus balance, floored at 0. Unchecking restores the
        // full price, but only once a package is set.
        rootView.findViewById<Switch>(R.id.availableBalance_SW).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    if (mMemberPackagerBean == null || mWalletInfoBean == null) {
                        return
                    }
                    // 余额足够时实付为0，否则实付为价格减去余额
                    var firstResidue: Double = 0.0
                    // Example: price 100 and balance 30 gives firstResidue 70. Balance 120 skips
                    // this branch, so 0 is shown.
                    if (mWalletInfoBean!!.balance!! < mMemberPackagerBean!!.price) {
                        firstResidue = ArithUtil.sub(mMemberPackagerBean!!.price.toDouble(), mWalletInfoBean?.balance!!)
                    }
                    rootView.findViewById<TextView>(R.id.actualPayment_TV).setText(NumberUtils.formatPrice(firstResidue) + "元")
                } else {
                    mMemberPackagerBean?.let {
                        rootView.findViewById<TextView>(R.id.actualPayment_TV).setText(NumberUtils.formatPrice(
                                mMemberPackagerBean?.price.toString()) + "元")
                    }
                }
            }
        })
    }

    /**
     * 设置余额信息
     */
    fun setBalance(bean: WalletInfoBean?) {
        // The bean is stored before the null check, so a null wallet also clears the balance used
        // for later deductions.
        mWalletInfoBean = bean
        if (bean == null) {
            rootView.findViewById<TextView>(R.id.availableBalance_TV).visibility = View.INVISIBLE
            rootView.findViewById<Switch>(R.id.availableBalance_SW).isEnabled = false
        } else {
            rootView.findViewById<TextView>(R.id.availableBalance_TV).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.availableBalance_TV).text = NumberUtils.formatPrice(bean.balance) + "元"
            // The switch is enabled and checked only for a positive balance. A change in its
            // checked state runs the listener, which recomputes the payable amount.
            rootView.findViewById<Switch>(R.id.availableBalance_SW).isEnabled = bean.balance > 0f
            rootView.findViewById<Switch>(R.id.availableBalance_SW).isChecked = bean.balance > 0f
        }
    }

    /**
     * 设置数据详情
     */
    fun setMemeberPackagerInfo(bean: MemberPackagerBean) {
        mMemberPackagerBean = bean
        rootView.findViewById<TextView>(R.id.productName_TV).text = bean.groupname
        // Builds three numbered lines: the benefit introduction, the product list, and the gold
        // bean count.
        val contentBuffer = StringBuffer()
        contentBuffer.append("1、权益介绍：${bean.introduce_str}\n")
        contentBuffer.append("2、商业产品：${bean.product_list_str}\n")
        contentBuffer.append("3、金豆：${bean.gold}个")
        rootView.findViewById<TextView>(R.id.memberContent_TV).text = contentBuffer.toString()
        rootView.findViewById<TextView>(R.id.totalPrices_TV).text = NumberUtils.formatPrice(bean.price.toString()) + "元"
        // This writes the full price first; if the balance switch is already on with a wallet set,
        // the balance is deducted again below.
        rootView.findViewById<TextView>(R.id.actualPayment_TV).text = NumberUtils.formatPrice(bean.price.toString()) + "元"
        val wallet = mWalletInfoBean
        // Repeats the listener's deduction for a switch that was already checked. Example: price
        // 50 and balance 80 shows 0; balance 20 shows 30.
        if (wallet != null && rootView.findViewById<Switch>(R.id.availableBalance_SW).isChecked) {
            var firstResidue: Double = 0.0
            if (wallet.balance!! < bean.price) {
                firstResidue = ArithUtil.sub(bean.price.toDouble(), wallet.balance!!)
            }
            rootView.findViewById<TextView>(R.id.actualPayment_TV).text = NumberUtils.formatPrice(firstResidue) + "元"
        }
    }
}
