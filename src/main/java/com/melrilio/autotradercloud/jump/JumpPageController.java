package com.melrilio.autotradercloud.jump;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.autotradercloud.JumpMainBean;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.ApprovalCreateActivity;
import com.melrilio.autotradercloud.approval.ApprovalDetailActivity;
import com.melrilio.autotradercloud.approval.ApprovalTypeActivity;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.bean.ApprovalPageType;
import com.melrilio.autotradercloud.approval.bean.ApprovalTypeInfo;
import com.melrilio.autotradercloud.approval.bean.JumpApprovalBean;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.customer.ApprovalFormActivity;
import com.melrilio.autotradercloud.customer.ChanceManageSearchActivity;
import com.melrilio.autotradercloud.customer.bean.ApprovalFormTabBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpApprovalFormBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerListBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerSearchBean;
import com.melrilio.autotradercloud.filter.FilterActivity;
import com.melrilio.autotradercloud.filter.FilterOldActivity;
import com.melrilio.autotradercloud.filter.jump.JumpFilterBean;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.launch.PosterWebActivity;
import com.melrilio.autotradercloud.market.RemoteRecommendWebActivity;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.melrilio.autotradercloud.market.bean.JumpCarSynIngBean;
import com.melrilio.autotradercloud.market.bean.JumpLocalRecommendBean;
import com.melrilio.autotradercloud.market.bean.JumpRemoteRecommendBean;
import com.melrilio.autotradercloud.market.bean.JumpSellCarBean;
import com.melrilio.autotradercloud.my.AboutUsActivity;
import com.melrilio.autotradercloud.my.AboutUsSysActivity;
import com.melrilio.autotradercloud.my.AccountInfoActivity;
import com.melrilio.autotradercloud.my.AddressBookActivity;
import com.melrilio.autotradercloud.my.AddressBookSecondActivity;
import com.melrilio.autotradercloud.my.MessageCenterActivity;
import com.melrilio.autotradercloud.my.MyActivity;
import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.bean.JumpAddressBookBean;
import com.melrilio.autotradercloud.my.bean.JumpAddressSearchBean;
import com.melrilio.autotradercloud.my.bean.JumpMessageItemBean;
import com.melrilio.autotradercloud.my.bean.JumpPasswordModifyBean;
import com.melrilio.autotradercloud.my.bean.MessageItemBean;
import com.melrilio.autotradercloud.my.model.AddressBookModel;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.systest.SystemTestActivity;
import com.melrilio.autotradercloud.user.LoginActivity;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansWebActivity;
import com.melrilio.autotradercloud.wallet.WalletActivity;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.web.OrdinaryWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;
import com.melrilio.autotradercloud.widget.viewimage.AllImageActivity;
import com.melrilio.autotradercloud.widget.viewimage.bean.JumpShowImageBean;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;
import java.util.LinkedHashMap;
import java.util.List;

public class JumpPageController extends BaseJumpController
{

    /**
     * 跳转到主页面
     *
     * @param context
     * @param scheme
     */
    public static void goMainPage(Context context, String scheme)
    {
        // Only the scheme is set. The target activity is whatever JumpMainBean supplies.
        JumpMainBean mJumpMainBean = new JumpMainBean();
        mJumpMainBean.setScheme(scheme);
        jumpPageRealizeMethod(context, mJumpMainBean);
    }

    /**
     * 从登录页面返回到主页面
     *
     * @param context
     */
    public static void goMainPageFromLogin(Context context)
    {
        JumpMainBean mJumpMainBean = new JumpMainBean();
        // The from-login flag lets the main page tell a post-login entry apart from other entries.
        mJumpMainBean.setFromLogin(true);
        jumpPageRealizeMethod(context, mJumpMainBean);
    }

    public static void goMainPage(Context context)
    {
        BaseWebJumpBean mBaseJumpBean = new BaseWebJumpBean();
        mBaseJumpBean.setWhichActivity(MainActivity.class);
        // Unlike goMainPage(Context, String), this form names MainActivity directly with request
        // code -1, and carries no scheme or from-login flag.
        mBaseJumpBean.setmRequestCode(-1);
        jumpPageRealizeMethod(context, mBaseJumpBean);
    }

    public static void goLoginPage(Context context)
    {
        BaseJumpBean mBaseJumpBean = new BaseJumpBean();
        mBaseJumpBean.setmRequestCode(-1);
        mBaseJumpBean.setWhichActivity(LoginActivity.class);
        // Login from elsewhere in the app slides up from the bottom. The launch variant below
        // fades in instead, and both keep the old page still.
        mBaseJumpBean.setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, mBaseJumpBean);

    }

    public static void goLaunchLoginPage(Context context)
    {
        BaseJumpBean mBaseJumpBean = new BaseJumpBean();
        mBaseJumpBean.setWhichActivity(LoginActivity.class);
        mBaseJumpBean.setmRequestCode(-1);
        mBaseJumpBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, mBaseJumpBean);
    }


    /**
     * A null callback opens the address book in NORMAL mode. A non-null callback switches to
     * SELECTED mode, attaches the callback and adds the slide-up animation. Both modes use request
     * code 100.
     */
    public static void goAddressBook(Context context, BaseJSEvent.EmployeeSelectCallback selectCallback)
    {
        JumpAddressBookBean mJumpAddressBean = new JumpAddressBookBean();
        mJumpAddressBean.setWhichActivity(AddressBookActivity.class);
        mJumpAddressBean.setmRequestCode(100);
        if (selectCallback == null)
        {
            mJumpAddressBean.setType(AddressBookModel.AddressBookPageType.NORMAL);
            jumpPageRealizeMethod(context, mJumpAddressBean);
        } else
        {
            mJumpAddressBean.setType(AddressBookModel.AddressBookPageType.SELECTED);
            mJumpAddressBean.setSelectCallback(selectCallback);
            mJumpAddressBean.setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
            jumpPageRealizeMethod(context, mJumpAddressBean);
        }
    }


    public static void goAddressBook(Context context)
    {
        // Delegating with null keeps the plain entry point in NORMAL mode.
        goAddressBook(context, null);
    }

    /**
     * 账号信息
     *
     * @param context
     */
    public static void goAccountInfo(Context context)
    {
        simpleJump(context, AccountInfoActivity.class);
    }

    /**
     * 修改密码
     */
    public static void goPasswordModify(Context context, String userName, String userPassword, UserBean userBean)
    {
        // The user name, password and user bean are handed over in the jump bean as passed, with
        // no checks made here.
        JumpPasswordModifyBean mJumpPasswordModifyBean = new JumpPasswordModifyBean();
        mJumpPasswordModifyBean.setUserName(userName);
        mJumpPasswordModifyBean.setPassword(userPassword);
        mJumpPasswordModifyBean.setUserBean(userBean);
        jumpPageRealizeMethod(context, mJumpPasswordModifyBean);
    }


    /**
     * 跳转到搜索界面
     *
     * @param context
     * @param addressBookPageType
     */
    public static void goSearchAddressBook(Context context, AddressBookModel.AddressBookPageType addressBookPageType)
    {
        JumpAddressSearchBean mJumpAddressSearchBean = new JumpAddressSearchBean();
        // Request code 100 matches the other address-book jumps, so one result handler can serve
        // the book, its search and its sub-departments.
        mJumpAddressSearchBean.setmRequestCode(100);
        mJumpAddressSearchBean.setType(addressBookPageType);
        mJumpAddressSearchBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, mJumpAddressSearchBean);
    }

    /*跳转到下级组织*/
    public static void goAddressBookSecond(Context context, Department department, AddressBookModel.AddressBookPageType mAddressBookType)
    {
        JumpAddressBookBean jumpAddressBook = new JumpAddressBookBean();
        jumpAddressBook.setWhichActivity(AddressBookSecondActivity.class);
        jumpAddressBook.setDepartment(department);
        jumpAddressBook.setType(mAddressBookType);
        // This jump shares request code 100 with the other address-book pages, and passes the
        // caller's page type through so selection mode carries into the sub-level.
        jumpAddressBook.setmRequestCode(100);
        jumpPageRealizeMethod(context, jumpAddressBook);
    }

    /**
     * 跳转到新增审批界面 列表
     *
     * @param mFragment
     */
    public static void goApprovalType(Fragment mFragment)
    {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(ApprovalTypeActivity.class);
        // Request code 1001 is shared with approval create, approval edit and the market sell-car
        // jump. A caller's result handler cannot tell these apart by code alone.
        bean.setmRequestCode(1001);
        // The Fragment variant goes through jumpPageRealizeMethodForFragment, so the result is
        // delivered to the fragment rather than its activity.
        jumpPageRealizeMethodForFragment(mFragment, bean);
    }

    /**
     * 跳转到新增审批界面 列表
     *
     * @param activity
     */
    public static void goApprovalType(Activity activity)
    {
        BaseJumpBean bean = new BaseJumpBean();
        bean.setWhichActivity(ApprovalTypeActivity.class);
        bean.setmRequestCode(1001);
        jumpPageRealizeMethod(activity, bean);
    }

    @Deprecated
    public static void goOldFilterForm(Fragment fragment, FilterParams mFilterParam, int filterType, int requestCode)
    {
        // This is the deprecated filter page. filterType is passed through only on this path,
        // since the current FilterActivity jumps do not set it.
        JumpFilterBean bean = new JumpFilterBean();
        bean.setWhichActivity(FilterOldActivity.class);
        bean.setFilterJson(mFilterParam);
        bean.setFilterType(filterType);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    @Deprecated
    public static void goOldFilterForm(Context context, FilterParams mFilterParam, int filterType, int requestCode)
    {
        JumpFilterBean bean = new JumpFilterBean();
        bean.setWhichActivity(FilterOldActivity.class);
        bean.setFilterJson(mFilterParam);
        bean.setFilterType(filterType);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goFilterForm(Fragment fragment, FilterParams mFilterParam, int requestCode)
    {
        JumpFilterBean bean = new JumpFilterBean();
        bean.setWhichActivity(FilterActivity.class);
        bean.setFilterJson(mFilterParam);
        bean.setmRequestCode(requestCode);
        // The current filter page always slides up from the bottom, unlike the deprecated form.
        bean.setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    public static void goShowImageText(Context context, List<ShowImageBean> list, int index, boolean isEditCaptions)
    {
        JumpShowImageBean bean = new JumpShowImageBean();
        // The caption-edit flag lets the viewer edit image captions. index picks the starting
        // image in the list.
        bean.setAddEditCaption(isEditCaptions);
        bean.setShowImageBeanList(list);
        bean.setIndex(index);
        jumpPageRealizeMethod(context, bean);
    }

    public static void goShowImageText(Fragment fragment, List<ShowImageBean> list, int index, boolean isEditCaptions)
    {
        JumpShowImageBean bean = new JumpShowImageBean();
        bean.setAddEditCaption(isEditCaptions);
        bean.setShowImageBeanList(list);
        bean.setIndex(index);
        jumpPageRealizeMethodForFragment(fragment, bean);
    }

    public static void goFilterForm(Context context, FilterParams mFilterParam, int requestCode)
    {
        JumpFilterBean bean = new JumpFilterBean();
        bean.setWhichActivity(FilterActivity.class);
        bean.setFilterJson(mFilterParam);
        bean.setmRequestCode(requestCode);
        bean.setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 浏览多个大图
     *
     * @param context
     * @param urls
     * @param index
     */
    public static void goShowImage(Context context, List<String> urls, int index)
    {

        JumpShowImageBean mJumpShowImageBean = new JumpShowImageBean();
        // This passes plain URLs instead of ShowImageBean items, and no caption editing.
        mJumpShowImageBean.setUrls(urls);
        mJumpShowImageBean.setIndex(index);
        jumpPageRealizeMethod(context, mJumpShowImageBean);
    }

    public static void goShowAllImage(Context context, List<String> urls, int index)
    {
        JumpShowImageBean bean = new JumpShowImageBean();
        bean.setWhichActivity(AllImageActivity.class);
        bean.setUrls(urls);
        // The index argument is stored as the request code here, not through setIndex as
        // goShowImage does.
        bean.setmRequestCode(index);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 关于我们（移动部提供的系统信息）
     *
     * @param context
     */
    public static void goAboutUsSystem(Context context)
    {
        // A JumpShowImageBean is used only as a carrier for the target activity. No image data is
        // set on it.
        JumpShowImageBean bean = new JumpShowImageBean();
        bean.setWhichActivity(AboutUsSysActivity.class);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 跳转到审批创建界面
     *
     * @param context
     * @param bean
     */
    public static void goCreateApproval(Context context, ApprovalTypeInfo bean)
    {
        JumpApprovalBean jumpBean = new JumpApprovalBean();
        jumpBean.setWhichActivity(ApprovalCreateActivity.class);
        // Create and edit both target ApprovalCreateActivity. The page type, CREATE or EDIT, is
        // what tells that page which mode to run in. Create carries an ApprovalTypeInfo, while
        // edit carries an ApprovalBean.
        jumpBean.setPageType(ApprovalPageType.CREATE);
        jumpBean.setApprovalTypeInfo(bean);
        jumpBean.setmRequestCode(1001);
        jumpPageRealizeMethod(context, jumpBean);
    }

    /**
     * 跳转到审批编辑界面
     *
     * @param activity
     * @param bean
     */
    public static void goApprovalEdit(Activity activity, ApprovalBean bean)
    {
        // Editing requires permission 3000202. Without it the user sees a confirm dialog built
        // from activity string resources, and no page opens. Keep the check before the bean is
        // built so a denied user never reaches the edit screen.
        if (!UserPermissionsManage.hasPermission(3000202)) {
            DialogUtils.showConfirm(activity, activity.getString(R.string.no_permission),
                    activity.getString(R.string.i_know), null);
            return;
        }
        JumpApprovalBean jumpBean = new JumpApprovalBean();
        jumpBean.setWhichActivity(ApprovalCreateActivity.class);
        jumpBean.setPageType(ApprovalPageType.EDIT);
        jumpBean.setApprovalBean(bean);
        jumpBean.setmRequestCode(1001);
        jumpPageRealizeMethod(activity, jumpBean);
    }

    /**
     * 跳转到审批编辑界面
     *
     * @param fragment
     * @param bean
     */
    public static void goApprovalEdit(Fragment fragment, ApprovalBean bean)
    {
        // This is the same permission gate as the Activity overload. The dialog is anchored to
        // fragment.getActivity(), so this path expects the fragment to be attached when called.
        if (!UserPermissionsManage.hasPermission(3000202)) {
            DialogUtils.showConfirm(fragment.getActivity(), fragment.getString(R.string.no_permission),
                    fragment.getString(R.string.i_know), null);
            return;
        }
        JumpApprovalBean jumpBean = new JumpApprovalBean();
        jumpBean.setWhichActivity(ApprovalCreateActivity.class);
        jumpBean.setPageType(ApprovalPageType.EDIT);
        jumpBean.setApprovalBean(bean);
        jumpBean.setmRequestCode(1001);
        jumpPageRealizeMethodForFragment(fragment, jumpBean);
    }

    public static void goApprovalDetail(Fragment fragment, ApprovalBean bean)
    {
        // The short overload always shows the detail operation buttons.
        goApprovalDetail(fragment, bean, true);
    }

    public static void goApprovalDetail(Fragment fragment, ApprovalBean bean, boolean showDetailOpBtn)
    {
        JumpApprovalBean jumpBean = new JumpApprovalBean();
        jumpBean.setWhichActivity(ApprovalDetailActivity.class);
        // Approval detail uses request code 1003, distinct from the 1001 used by the create and
        // edit flows.
        jumpBean.setmRequestCode(1003);
        jumpBean.setApprovalBean(bean);
        jumpBean.setShowDetailOpBtn(showDetailOpBtn);
        jumpPageRealizeMethodForFragment(fragment, jumpBean);
    }

    /**
     * 跳转到售车页面 上架
     *
     * @param context
     */
    @Deprecated
    public static void goMarketSellCar(Context context, JSMarketCarDetailBean bean)
    {
        // The target activity comes from JumpSellCarBean itself, since none is set here.
        JumpSellCarBean jumpBean = new JumpSellCarBean();
        jumpBean.setmRequestCode(1001);
        jumpBean.setMarketBean(bean);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goMessageCenter(Context context)
    {
        simpleJump(context, MessageCenterActivity.class);
    }

    /**
     * The source argument is constrained by the MessageItemBean.Source annotation.
     */
    public static void goMessageDetails(Context context, int noticeid, int infoLevel, @MessageItemBean.Source int source, int readSource)
    {
        MessageItemBean bean = new MessageItemBean();
        bean.noticeid = noticeid;
        bean.source = source;
        bean.readsourc = readSource;
        bean.infolevel = infoLevel;
        // Request code -1 is passed for message details opened from a Context. The fields are
        // copied into a new MessageItemBean, so only noticeid, source, readsourc and infolevel are
        // set on it.
        goMessageDetails(context, -1, bean);
    }

    private static void goMessageDetails(Context context, int requestCode, MessageItemBean mMessageItemBean)
    {
        JumpMessageItemBean mJumpMessageItemBean = new JumpMessageItemBean();
        mJumpMessageItemBean.setmRequestCode(requestCode);
        mJumpMessageItemBean.setmMessageItemBean(mMessageItemBean);
        jumpPageRealizeMethod(context, mJumpMessageItemBean);
    }

    /**
     * The Fragment overload takes a ready-made bean and a caller-chosen request code, unlike the
     * Context path which fixes -1.
     */
    public static void goMessageDetails(Fragment fragment, int requestCode, MessageItemBean mMessageItemBean)
    {
        JumpMessageItemBean mJumpMessageItemBean = new JumpMessageItemBean();
        mJumpMessageItemBean.setmRequestCode(requestCode);
        mJumpMessageItemBean.setmMessageItemBean(mMessageItemBean);
        jumpPageRealizeMethodForFragment(fragment, mJumpMessageItemBean);
    }

    public static void goSystemTest(Context context)
    {
        simpleJump(context, SystemTestActivity.class);
    }

    public static void goCustomerForm(Context context, LinkedHashMap<String, ApprovalFormTabBean> formTabBeans, int selectPos, CustomerBean customerBean)
    {
        JumpApprovalFormBean jumpBean = new JumpApprovalFormBean();
        // The CUSTOMER type selects the customer variant of ApprovalFormActivity. formTabBeans is
        // a LinkedHashMap so tab order follows insertion order, which selectPos indexes into.
        jumpBean.setType(ApprovalFormActivity.Type.CUSTOMER);
        jumpBean.setWhichActivity(ApprovalFormActivity.class);
        jumpBean.setFormListData(formTabBeans);
        jumpBean.setSelectPos(selectPos);
        jumpBean.setCustomerBean(customerBean);

        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goMarketCarIng(Context context, CarSynState carSynState, String carId, String price, List<SyncWebsiteBean> mSyncWebsiteBeans)
    {
        JumpCarSynIngBean mJumpCarSynIngBean = new JumpCarSynIngBean();
        mJumpCarSynIngBean.setCarSynType(carSynState);
        mJumpCarSynIngBean.setInfoId(carId);
        mJumpCarSynIngBean.setPrice(price);
        mJumpCarSynIngBean.setWebsiteList(mSyncWebsiteBeans);
        jumpPageRealizeMethod(context, mJumpCarSynIngBean);
    }

    public static void goMarketCarIng(Context context, CarSynState carSynState, String carId, String price, List<SyncWebsiteBean> mSyncWebsiteBeans,int requestCode)
    {
        JumpCarSynIngBean mJumpCarSynIngBean = new JumpCarSynIngBean();
        mJumpCarSynIngBean.setCarSynType(carSynState);
        mJumpCarSynIngBean.setInfoId(carId);
        mJumpCarSynIngBean.setPrice(price);
        // This matches the five-argument overload except that it also sets the caller's request
        // code. The other overload leaves the bean's default request code.
        mJumpCarSynIngBean.setmRequestCode(requestCode);
        mJumpCarSynIngBean.setWebsiteList(mSyncWebsiteBeans);

        jumpPageRealizeMethod(context, mJumpCarSynIngBean);
    }

    public static void goMarketCarIng(Context context)
    {
        // The no-argument form sends state NULL, an empty car id, price "0" and a null website
        // list. The target page has to accept these empty values.
        goMarketCarIng(context, CarSynState.NULL, "", "0", null);
    }

    public static void goWalletActivity(Context context)
    {
        goWalletActivity(context, new StatisticParamBean());
    }

    public static void goWalletActivity(Context context, StatisticParamBean paramBean)
    {
        // Wallet access is gated on permission 1000007. When it is missing and the context is an
        // Activity, a confirm dialog is shown. Any other Context, such as an application context,
        // gets no jump and no dialog, so the call does nothing.
        if (UserPermissionsManage
                .hasPermission(1000007))
        {
            // The bean is declared as BaseJumpBean but built as BaseWebJumpBean. Only BaseJumpBean
            // setters are used here, so either type satisfies this code.
            BaseJumpBean mJumpBean = new BaseWebJumpBean();
            mJumpBean.setmRequestCode(-1);
            mJumpBean.setWhichActivity(WalletActivity.class);
            // The statistic bean rides along as a generic param. The one-argument overload always
            // passes a fresh StatisticParamBean, so paramBean is non-null on that path.
            mJumpBean.putParam(paramBean);
            jumpPageRealizeMethod(context, mJumpBean);
        } else if (context instanceof Activity)
        {
            DialogUtils.showConfirm((Activity) context, "您没有钱包权限，请联系管理员", "我知道了", null);
        }
    }

    public static void goOrdinaryWebActivity(Context context, String loadUrl, String pageTitle)
    {
        goOrdinaryWebActivity(context, loadUrl, pageTitle, false);
    }

    public static void goOrdinaryWebActivity(Context context, String loadUrl, String pageTitle, boolean supportWebBack)
    {
        // The shorter overloads default web-back, scroll title and screenshot support to false.
        goOrdinaryWebActivity(context, loadUrl, pageTitle, supportWebBack, false, false);
    }

    public static void goOrdinaryWebActivity(Context context, String loadUrl, String pageTitle, boolean supportWebBack, boolean scrollTitleEnable,
                                             boolean screenShotEnable)
    {
        BaseWebJumpBean command = new BaseWebJumpBean();
        command.setWhichActivity(OrdinaryWebActivity.class);
        command.setLoadUrl(loadUrl);
        command.setPageTitle(pageTitle);
        command.setSupportWebBack(supportWebBack);
        command.setScrollTitleEnable(scrollTitleEnable);
        command.setScreenShotEnable(screenShotEnable);
        jumpPageRealizeMethod(context, command);
    }

    /**
     * This overload sets control-back instead of scroll title and screenshot, which stay at their
     * defaults.
     */
    public static void goOrdinaryWebActivity(Context mContext, String loadUrl, String pageTitle, boolean supportWebBack, boolean isSupportControlBack)
    {
        BaseWebJumpBean command = new BaseWebJumpBean();
        command.setWhichActivity(OrdinaryWebActivity.class);
        command.setLoadUrl(loadUrl);
        command.setPageTitle(pageTitle);
        command.setSupportWebBack(supportWebBack);
        command.setSupportWebControlBack(isSupportControlBack);
        jumpPageRealizeMethod(mContext, command);
    }

    public static void goPosterWebActivity(Context mContext, String loadUrl, String pageTitle, int requestCode)
    {
        BaseWebJumpBean command = new BaseWebJumpBean();
        command.setWhichActivity(PosterWebActivity.class);
        command.setmRequestCode(requestCode);
        command.setLoadUrl(loadUrl);
        command.setPageTitle(pageTitle);
        // The poster page always enables web back navigation, whatever the caller wants.
        command.setSupportWebBack(true);
        jumpPageRealizeMethod(mContext, command);
    }

    public static void goAboutUs(Context context)
    {
        simpleJump(context, AboutUsActivity.class);
    }

    public static void goMyCenter(Context context)
    {
        simpleJump(context, MyActivity.class);
    }

    /*我的车源点击直达*/
    public static void goLocalRecommend(Context context, long infoId, String carName, int validDays)
    {
        // infoId is a long here, while goRemoteRecommend takes the id as a String.
        JumpLocalRecommendBean mJumpLocalRecommendBean = new JumpLocalRecommendBean();
        mJumpLocalRecommendBean.setCarId(infoId);
        mJumpLocalRecommendBean.setCarName(carName);
        mJumpLocalRecommendBean.setValidays(validDays);
        jumpPageRealizeMethod(context, mJumpLocalRecommendBean);
    }

    /*沉睡车托管详情*/
    public static void goRemoteRecommend(Context context, String carName, String infoId)
    {
        JumpRemoteRecommendBean mJumpBean = new JumpRemoteRecommendBean();
        mJumpBean.setCarName(carName);
        mJumpBean.setInfoId(infoId);
        mJumpBean.setWhichActivity(RemoteRecommendWebActivity.class);
        jumpPageRealizeMethod(context, mJumpBean);
    }


    public static void goBuyGoldBeansWebActivity(Context context)
    {
        // The default request code here is 0, not the -1 used by several other jumps in this
        // class.
        goBuyGoldBeansWebActivity(context, 0);
    }

    public static void goBuyGoldBeansWebActivity(Context context, int requestCode)
    {
        goBuyGoldBeansWebActivity(context, requestCode, new StatisticParamBean(), null);
    }

    public static void goBuyGoldBeansWebActivity(Context context, int requestCode, StatisticParamBean paramBean, Class<?> backActivity)
    {
        // This uses the same permission 1000007 as the wallet. A user without it can neither open
        // the wallet nor buy gold beans, and gets the same dialog, again only when the context is
        // an Activity.
        if (UserPermissionsManage
                .hasPermission(1000007))
        {
            BaseWebJumpBean mJumpBean = new BaseWebJumpBean();
            mJumpBean.setWhichActivity(BuyGoldBeansWebActivity.class);
            mJumpBean.setmRequestCode(requestCode);
            mJumpBean.putParam(paramBean);
            // backActivity is optional. It is only added as a param when supplied, so the target
            // page sees it only for callers that name a return activity. The shorter overloads
            // always pass null here.
            if (backActivity != null)
            {
                mJumpBean.putParam(backActivity);
            }
            jumpPageRealizeMethod(context, mJumpBean);
        } else if (context instanceof Activity)
        {
            DialogUtils.showConfirm((Activity) context, "您没有钱包权限，请联系管理员", "我知道了", null);
        }
    }

    /**
     * 客户搜索
     *
     * @param context
     * @param currentShowType
     */
    public static void goCustomerSearch(Context context, int currentShowType)
    {
        JumpCustomerSearchBean mJumpCustomerSearchBean = new JumpCustomerSearchBean();
        mJumpCustomerSearchBean.setCurrentShowType(currentShowType);
        // Both search pages fade in over a still background, matching the address-book search.
        mJumpCustomerSearchBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, mJumpCustomerSearchBean);
    }

    /**
     * 机会搜索
     *
     * @param context
     */
    public static void goCMSearch(Context context)
    {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(ChanceManageSearchActivity.class);
        baseJumpBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, baseJumpBean);
    }


    /**
     * 具体客户列表
     *
     * @param context
     * @param type
     */
    public static void goCustomerList(Context context, int type)
    {
        goCustomerList(context, type, null);
    }

    public static void goCustomerList(Context context, int type, String code)
    {
        JumpCustomerListBean mJumpCustomerListBean = new JumpCustomerListBean();
        mJumpCustomerListBean.setCurrentShowType(type);
        // A null code, as passed by the two-argument overload, leaves the trace state code unset.
        mJumpCustomerListBean.setTraceStateCode(code);
        jumpPageRealizeMethod(context, mJumpCustomerListBean);
    }

    /**
     * 添加客户
     */
    public static void goAddCustomer(Context context)
    {
        goAddCustomer(context, false, null);
    }

}
