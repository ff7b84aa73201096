/*
 * Static helpers for the customer lead screens, in four groups. Drafts are kept on the device
 * through UserConfigUtil: each save or remove reads the whole list, edits it and writes all of it
 * back, so the newest draft sits first. Server calls set up an HttpUtil.Builder and hand it to
 * BaseModel.doRequest with a Gson TypeToken, so the reply is parsed as BaseResult of the
 * callback's data type. Form and clue-state lists are grouped into tab maps, and filter sections
 * are built from constants, employee database rows or stored clue states. The class keeps no
 * mutable state of its own.
 */
package com.melrilio.autotradercloud.customer.model;

import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.ApprovalFormBean;
import com.melrilio.autotradercloud.customer.bean.ApprovalFormTabBean;
import com.melrilio.autotradercloud.customer.bean.ClueSellerBean;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.customer.bean.FocusCarBean;
import com.melrilio.autotradercloud.customer.bean.PreservationComparisonResultBean;
import com.melrilio.autotradercloud.customer.bean.ReputationComparisonResultBean;
import com.melrilio.autotradercloud.customer.bean.SalesPersonWrapBean;
import com.melrilio.autotradercloud.customer.bean.params.CustomerListParams;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.db.EmployeeDB;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class CustomerModel extends BaseModel {

    /**
     * The paths from here through CLUE_STATE_URL and GET_NEW_CLUE_SELLER_LIST carry no host. The
     * last three are joined to HostHelp.HOST_MCB_API when the class loads.
     */
    private static final String ADD_CUSTOMER_STAGE_URL = "/tradercloud/v101/crm/AddCustomerStagesInfo.ashx";
    private static final String TOP_FORM_URL = "/tradercloud/v101/form/GetApprovalFormData.ashx";
    private static final String BOTTOM_FORM_URL = "/tradercloud/v101/crm/getclueprocessinfo.ashx";
    private static final String ADD_CUSTOMER_URL = "/tradercloud/v101/crm/AddCustomerInfo.ashx";
    private static final String CUSTOMER_MY_LIST_URL = "/tradercloud/v190/crm/getmycluelist.ashx ";
    private static final String CUSTOMER_ALL_LIST_URL = "/tradercloud/v190/crm/getdealercluelist.ashx";
    private static final String ASSIGN_CLUE_SELLER_URL = "/tradercloud/v101/crm/assignclueseller.ashx";
    private static final String ASSIGN_ME_URL = "/tradercloud/v101/crm/assignme.ashx";
    private static final String RELEASE_CLUE_URL = "/tradercloud/v101/crm/releaseclue.ashx";
    private static final String CLUE_STATE_URL = "/tradercloud/v190/crm/getcluestageinfo.ashx";
    private static final String GET_NEW_CLUE_SELLER_LIST = "/tradercloud/v150/crm/GetSellerGroupCustomerStatistics.ashx";
    private static final String GET_REPUTATION_COMPARISON_URL = (HostHelp.HOST_MCB_API) + "/private/userportrait/seriesscore";//口碑对比
    private static final String GET_PRESERVATION_COMPARISON_URL = (HostHelp.HOST_MCB_API) + "/private/userportrait/serieskeeprates";//保值率对比
    private static final String GET_LATELY_CLUE_CAR = (HostHelp.HOST_MCB_API) + "/private/getlatelycluecar";//获取用户最近关注的车


    //删除
    public static void removeCustomerFollowDraft(CustomerOperateDraftBean customerDraftBean) {
        // The list is read, edited and saved again as a whole, so a second caller running at the
        // same moment may overwrite this change.
        LinkedList<CustomerOperateDraftBean> allDrafts = UserConfigUtil.getCustomerFollow();
        Iterator<CustomerOperateDraftBean> iterator = allDrafts.iterator();
        while (iterator.hasNext()) {
            CustomerOperateDraftBean inside = iterator.next();
            // Two drafts match when their mCdrid values are both null or equal and their mType is
            // the same. Only the first match is removed.
            if (inside != null && (inside.mCdrid == null ? customerDraftBean.mCdrid == null : inside.mCdrid.equals(customerDraftBean.mCdrid)) && inside.mType == customerDraftBean.mType) {
                iterator.remove();
                break;
            }
        }
        UserConfigUtil.saveCustomerFollowList(allDrafts);
    }

    //添加
    public static void saveCustomerFollowDraft(CustomerOperateDraftBean bean) {
        LinkedList<CustomerOperateDraftBean> allDrafts = UserConfigUtil.getCustomerFollow();
        Iterator<CustomerOperateDraftBean> iterator = allDrafts.iterator();
        while (iterator.hasNext()) {
            CustomerOperateDraftBean customerDraftBean = iterator.next();
            // An old draft is replaced only when its mCdrid is non-null and equal to the new one
            // and its mType matches. Stored drafts with a null mCdrid are never replaced, so
            // saving such a bean again adds a second copy.
            if (customerDraftBean != null && customerDraftBean.mCdrid != null && customerDraftBean.mCdrid.equals(bean.mCdrid) && customerDraftBean.mType == bean.mType) {
                iterator.remove();
                break;
            }
        }
        // Adding at the head keeps the list newest first. A draft that is saved again moves to the
        // front.
        allDrafts.addFirst(bean);
        UserConfigUtil.saveCustomerFollowList(allDrafts);
    }

    //删除
    public static void removeCustomerDraftByTime(long time) {
        LinkedList<CustomerDraftBean> allDrafts = UserConfigUtil.getCustomerDraft();
        Iterator<CustomerDraftBean> iterator = allDrafts.iterator();
        while (iterator.hasNext()) {
            CustomerDraftBean inside = iterator.next();
            // A draft is found by its time field alone. If two drafts share a time, only the first
            // is removed.
            if (inside != null && inside.time == time) {
                iterator.remove();
                break;
            }
        }
        UserConfigUtil.saveCustomerDraftList(allDrafts);
    }

    //添加或者更新
    public static void saveCustomerDraft(CustomerDraftBean bean) {
        LinkedList<CustomerDraftBean> allDrafts = UserConfigUtil.getCustomerDraft();
        Iterator<CustomerDraftBean> iterator = allDrafts.iterator();
        while (iterator.hasNext()) {
            CustomerDraftBean customerDraftBean = iterator.next();
            if (customerDraftBean == null) {
                continue;
            }
            // This is true only when the stored formdataid is positive and equal to the new
            // bean's. For example, stored 12 and new 12 replace the old draft, while stored 0 and
            // new 0 fall through to the time check.
            if (!(customerDraftBean.formdataid <= 0 || customerDraftBean.formdataid != bean.formdataid)) {
                iterator.remove();
                break;
            } else if (customerDraftBean.time == bean.time) {
                iterator.remove();
                break;
            }
        }
        // The new or updated draft goes to the front whether or not an older copy was removed.
        allDrafts.addFirst(bean);
        UserConfigUtil.saveCustomerDraftList(allDrafts);
    }

    public static List<CustomerDraftBean> getCustomerDraft() {
        return UserConfigUtil.getCustomerDraft();
    }

    public static void addCustomerStage(String tag, Map<String, String> params,
                                        ResponseCallback<List<Integer>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(ADD_CUSTOMER_STAGE_URL)
                .params(params);
        // The role ids are added only when user info is present. Otherwise the stage is posted
        // without them.
        if (UserModel.getUserInfo() != null) {
            builder.param("roleids", UserModel.getUserInfo().roleids);
        }
        doRequest(builder, callback, new TypeToken<BaseResult<List<Integer>>>() {
        }.getType());
    }

    /**
     * 线索分配接口
     *
     * @param tag
     * @param cdrids
     * @param sellerId
     * @param callback
     */
    public static void toAssignClue(String tag, String cdrids, String sellerId,
                                    ResponseCallback<Object> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // cdrids is sent as one string under the "cdrid" key, so several leads must already be
        // joined by the caller.
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(ASSIGN_CLUE_SELLER_URL)
                .param("cdrid", cdrids)
                .param("sellermemberid", sellerId);
        doRequest(builder, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 线索领取至我的线索
     *
     * @param tag
     * @param cdrids
     * @param callback
     */
    public static void toAssignMe(String tag, String cdrids, ResponseCallback<Object> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(ASSIGN_ME_URL)
                .method(HttpUtil.Method.POST)
                .param("cdrid", cdrids);
        doRequest(builder, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 释放线索
     *
     * @param tag
     * @param cdrid
     * @param callback
     */
    public static void toReleaseClue(String tag, String cdrid, ResponseCallback<Object> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(RELEASE_CLUE_URL)
                .method(HttpUtil.Method.POST)
                .param("cdrid", cdrid);
        doRequest(builder, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 获取顶部动态表单数据
     *
     * @param tag
     * @param formId
     * @param callback
     */
    public static void getTopFormData(String tag, String formId,
                                      ResponseCallback<List<ApprovalFormBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.GET)
                .url(TOP_FORM_URL)
                .param("formdataid", formId);
        doRequest(builder, callback, new TypeToken<BaseResult<List<ApprovalFormBean>>>() {
        }.getType());
    }

    /**
     * 获取操作列表权限数据
     *
     * @param tag
     * @param callback
     */
    public static void getProcessInfoPermission(String tag,
                                                ResponseCallback<List<ClueStateBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.GET)
                .url(BOTTOM_FORM_URL);
        // The permission list depends on the role ids, which are sent only when a user is signed
        // in.
        if (UserModel.getUserInfo() != null) {
            builder.param("roleids", UserModel.getUserInfo().roleids);
        }
        doRequest(builder, callback, new TypeToken<BaseResult<List<ClueStateBean>>>() {
        }.getType());
    }

    /**
     * Groups form fields into tabs keyed by dfmname, keeping the order in which each name first
     * appears. Each tab takes its id from the dfmid of the first field with that name. For
     * example, fields A(dfmid 3), B(dfmid 5), A(dfmid 3) give two tabs: A with two fields and id
     * "3", then B with one field. A null or empty list returns an empty map.
     */
    public static LinkedHashMap<String, ApprovalFormTabBean> getTopFormData(List<ApprovalFormBean> list) {
        LinkedHashMap<String, ApprovalFormTabBean> dataMap = new LinkedHashMap<>();
        if (!ATCEmptyUtil.isEmpty(list)) {
            for (ApprovalFormBean approvalFormBean : list) {
                if (!dataMap.containsKey(approvalFormBean.dfmname)) {
                    dataMap.put(approvalFormBean.dfmname,
                            new ApprovalFormTabBean(approvalFormBean.dfmname,
                                    "customerinfo",
                                    new ArrayList<ApprovalFormBean>(),
                                    String.valueOf(approvalFormBean.dfmid)));
                }
                List<ApprovalFormBean> approvalFormBeans = dataMap.get(approvalFormBean.dfmname).getApprovalFormBeanList();
                // The new list made above is what getApprovalFormBeanList is expected to return.
                // The null check only guards against a tab built some other way.
                if (approvalFormBeans != null) {
                    approvalFormBeans.add(approvalFormBean);
                }
            }
        }
        return dataMap;
    }

    /**
     * Groups clue states into "clueprocess" tabs keyed by dpniname, in first-seen order. Every
     * state adds one field to its tab, so duplicate names give a tab with several fields.
     */
    public static LinkedHashMap<String, ApprovalFormTabBean> getBottomFromData(List<ClueStateBean> list) {
        LinkedHashMap<String, ApprovalFormTabBean> dataMap = new LinkedHashMap<>();
        if (!ATCEmptyUtil.isEmpty(list)) {
            for (ClueStateBean clueStateBean : list) {
                if (!dataMap.containsKey(clueStateBean.dpniname)) {
                    dataMap.put(clueStateBean.dpniname,
                            new ApprovalFormTabBean(clueStateBean,
                                    "clueprocess",
                                    new ArrayList<ApprovalFormBean>()));
                }
                List<ApprovalFormBean> approvalFormBeans = dataMap.get(clueStateBean.dpniname)
                        .getApprovalFormBeanList();
                if (approvalFormBeans != null) {
                    approvalFormBeans.add(convert(clueStateBean));
                }
            }
        }
        return dataMap;
    }

    /**
     * The bean made here carries only the display name. No other ClueStateBean field is copied.
     */
    private static ApprovalFormBean convert(ClueStateBean clueStateBean) {
        ApprovalFormBean approvalFormBean = new ApprovalFormBean();
        approvalFormBean.dfmname = clueStateBean.dpniname;
        return approvalFormBean;
    }

    /**
     * 新增、编辑线索接口
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void addEditCustomer(String tag, Map<String, String> params,
                                       ResponseCallback<List<Integer>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(ADD_CUSTOMER_URL)
                .params(params);
        doRequest(builder, callback, new TypeToken<BaseResult<List<Integer>>>() {
        }.getType());
    }

    /**
     * 获取线索列表
     *
     * @param tag
     * @param type     1 公共线索列表线索 2 我的线索列表
     * @param params
     * @param callback
     */
    public static void getCustomerList(String tag, int type, CustomerListParams params,
                                       ResponseCallback<BaseWrapList<CustomerBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Type 2 selects the signed-in user's own list. Any other value, not only 1, selects the
        // dealer-wide list.
        String url = type == 2
                ? CUSTOMER_MY_LIST_URL : CUSTOMER_ALL_LIST_URL;
        builder.tag(tag)
                .url(url)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CustomerBean>>>() {
        }.getType());
    }

    /**
     * 获取线索列表
     *
     * @param tag
     * @param type     1 公共线索列表线索 2 我的线索列表
     * @param params
     * @param callback
     */
    public static void getCustomerListCount(String tag, int type, CustomerListParams params,
                                            ResponseCallback<BaseWrapList> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        String url = type == 2
                ? CUSTOMER_MY_LIST_URL : CUSTOMER_ALL_LIST_URL;
        builder.tag(tag)
                .url(url)
                .params(params.toTmpMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CustomerBean>>>() {
        }.getType());
    }

    /**
     * 获取线索状态数据
     *
     * @param tag
     * @param callback
     */
    public static void getClueStateData(String tag,
                                        ResponseCallback<List<ClueStateBean>> callback) {
        // When no user info is present, no request is sent and the callback is never called. The
        // caller must not wait on it in that case. The same holds for the seller list and both
        // comparison calls below.
        if (UserModel.getUserInfo() != null) {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(tag)
                    .method(HttpUtil.Method.GET)
                    .url(CLUE_STATE_URL);
            doRequest(builder, callback, new TypeToken<BaseResult<List<ClueStateBean>>>() {
            }.getType());
        }
    }

    /**
     * 新版分配线索的销售列表接口
     *
     * @param tag
     * @param callback
     */
    public static void getClueSellerListData(String tag,
                                             ResponseCallback<BaseWrapList<ClueSellerBean>> callback) {
        if (UserModel.getUserInfo() != null) {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(tag)
                    .method(HttpUtil.Method.GET)
                    .url(GET_NEW_CLUE_SELLER_LIST);
            doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ClueSellerBean>>>() {
            }.getType());
        }
    }

    /**
     * 口碑对比
     *
     * @param tag
     * @param ids      多个车系id
     * @param callback
     */
    public static void getReputationComparisonList(String tag, String ids,
                                                   ResponseCallback<ReputationComparisonResultBean> callback) {
        if (UserModel.getUserInfo() != null) {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(tag)
                    .method(HttpUtil.Method.GET)
                    .url(GET_REPUTATION_COMPARISON_URL)
                    .param("ids", ids);
            doRequest(builder, callback, new TypeToken<BaseResult<ReputationComparisonResultBean>>() {
            }.getType());
        }
    }

    /**
     * 保值率对比
     *
     * @param tag
     * @param ids      多个车系id
     * @param callback
     */
    public static void getPreservationComparisonList(String tag, String ids,
                                                     ResponseCallback<PreservationComparisonResultBean> callback) {
        if (UserModel.getUserInfo() != null) {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(tag)
                    .method(HttpUtil.Method.GET)
                    .url(GET_PRESERVATION_COMPARISON_URL)
                    .param("ids", ids);
            doRequest(builder, callback, new TypeToken<BaseResult<PreservationComparisonResultBean>>() {
            }.getType());
        }
    }

    /**
     * 线索列表筛选-最后跟进类型
     */
    public static MultiSection getLastTraceFilterData() {
        return MultiModel.getSectionFromMap(CustomerConstants.CUSTOMER_LAST_TRACE);
    }

    /**
     * 线索列表筛选-预警等级
     */
    public static MultiSection getWarnLevelFilterData() {
        return MultiModel.getSectionFromMap(CustomerConstants.CUSTOMER_WARN_LEVEL);
    }

    /**
     * 线索列表筛选-线索状态:需要将接口数据进行二次处理
     */
    public static MultiSection getClueStatesFilterData(ArrayList<ClueStateBean> list) {
        // Returns null for a null list and an empty section for an empty list, so callers can tell
        // no data from no states. Each item shows dsname and carries tracestate as its value.
        if (list != null) {
            MultiSection section = new MultiSection();
            if (!ATCEmptyUtil.isEmpty(list)) {
                for (ClueStateBean bean : list) {
                    section.addItem(new MultiItem(bean.dsname, String.valueOf(bean.tracestate)));
                }
            }
            return section;
        }
        return null;
    }

    /**
     * 线索列表筛选-最后跟进人
     */
    public static List<MultiSection> getEmployeeFilterData() {
        // Reads the local employee database on the calling thread.
        EmployeeDB db = new EmployeeDB(ContextProvider.getContext());
        List<Employee> list = db.queryAllEmployees();
        return getEmployeesToMultiSections(list);
    }

    public static List<MultiSection> getEmployeesByRoleids(String roleids) {
        EmployeeDB db = new EmployeeDB(ContextProvider.getContext());
        List<Employee> list = db.queryEmployeesByRoleids(roleids);
        return getEmployeesToMultiSections(list);
    }

    /**
     * Sorts employees into sections by their zm letter, for an index-style picker. Employees whose
     * nickname is blank after trimming are left out.
     */
    public static List<MultiSection> getEmployeesToMultiSections(List<Employee> list) {
        List<MultiSection> sectionList = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(list)) {
            // Gson's LinkedHashTreeMap iterates in insertion order. "#" is put first, so its
            // section leads, and letter sections follow in the order employees first show them.
            LinkedHashTreeMap<String, List<Employee>> linkedTreeMap = new LinkedHashTreeMap<>();
            String notMatchLetter = "#";
            linkedTreeMap.put(notMatchLetter, new ArrayList<Employee>());
            for (Employee employee : list) {
                if (!ATCEmptyUtil.isEmpty(employee.nickname.trim())) {
                    String title = employee.zm;
                    // A zm value that StringUtils.validateLetter rejects, such as an empty or
                    // non-letter value, sends the employee to the "#" group.
                    if (StringUtils.validateLetter(title)) {
                        if (!linkedTreeMap.containsKey(title)) {
                            linkedTreeMap.put(title, new ArrayList<Employee>());
                        }
                        linkedTreeMap.get(title).add(employee);
                    } else {
                        linkedTreeMap.get(notMatchLetter).add(employee);
                    }
                }
            }
            if (!ATCEmptyUtil.isEmpty(linkedTreeMap)) {
                for (Map.Entry<String, List<Employee>> entry : linkedTreeMap.entrySet()) {
                    // Empty groups are dropped. If every employee has a valid letter, the "#"
                    // section is not shown.
                    if (!EmptyUtil.isEmpty(entry.getValue())) {
                        MultiSection section = new MultiSection();
                        section.title = entry.getKey();
                        for (Employee employee : entry.getValue()) {
                            // Each item shows the nickname and carries memberid as a string, which
                            // is what filter selections return.
                            section.addItem(new MultiItem(employee.nickname, String.valueOf(employee.memberid)));
                        }
                        sectionList.add(section);
                    }
                }
                return sectionList;
            }
        }
        return sectionList;
    }

    public static LinkedBlockingDeque<String> getCustomerSearchHistory() {
        // All customer searches share one stored key and a limit of 10 entries, whatever the type.
        return UserConfigUtil.getSearchHistory("key_customer_search_record", 10);

    }

    public static void addCustomerSearchHistory(int type, String key) {
        // Empty keys are not recorded, so the history never holds blank searches.
        if (ATCEmptyUtil.isEmpty(key)) {
            return;
        }
        UserConfigUtil.saveSearchRecord("key_customer_search_record", 10, key);
    }

    public static void clearCustomerSearchHistory(int type) {
        UserConfigUtil.clearSearchRecords("key_customer_search_record");
    }

    public static void formatCarName(String carname, TextView textView) {
        if (textView == null) {
            return;
        }
        // carname holds entries separated by "|", each in the form first_second. With one entry,
        // "X_Y" is shown as "X Y". An entry without "_" gives empty text.
        String[] carnames = carname.split("\\|");
        StringBuilder carnameString = new StringBuilder();
        try {
            if (carnames.length == 1) {
                String[] nameParts = carnames[0].split("_");
                if (nameParts.length > 1) {
                    carnameString.append(nameParts[0]);
                    carnameString.append(" ");
                    carnameString.append(nameParts[1]);
                }

                textView.setText(carnameString.toString());
            } else {
                for (String tmp : carnames) {
                    String[] nameParts = tmp.split("_");
                    if (nameParts.length < 2) {
                        continue;
                    }
                    // With several entries, only the part after the first "_" is kept and the
                    // parts are joined with " / ". For example, "A_B|C_D" builds "B / D / " before
                    // the final trim.
                    carnameString.append(nameParts[1]);
                    carnameString.append(" / ");
                }
                // If no entry held an "_", the builder is empty and this delete throws. The catch
                // below logs it, and the text view keeps its old text.
                carnameString.delete(carnameString.length() - 3, carnameString.length() - 1);

                textView.setText(carnameString.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static MultiSection getCustomerListType() {
        return MultiModel.getSectionFromMap(CustomerConstants.CUSTOMER_LIST_TYPE);
    }

    public static void handleDistribution(ItemSelectDialog.OnSubmitListener onSubmitListener) {
        // Loads every employee on an IO thread, then opens the salesman picker on the main thread.
        // The database read stays off the UI thread, while the dialog is shown where views may be
        // touched.
        Observable.create(new ObservableOnSubscribe<List<SalesPersonWrapBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SalesPersonWrapBean>> e) throws Exception {
                List<Employee> employeeList = new EmployeeDB(AppManager.getInstance().getTopActivity()).queryAllEmployees();
                List<SalesPersonWrapBean> salesPersonWrapBeanList = new ArrayList<>();
                if (!ATCEmptyUtil.isEmpty(employeeList)) {
                    for (Employee employee : employeeList) {
                        // Each picker entry pairs memberid, as a string, with the nickname, so the
                        // submit listener gets member ids back.
                        salesPersonWrapBeanList.add(new SalesPersonWrapBean(String.valueOf(employee.memberid), employee.nickname));
                    }
                }
                e.onNext(salesPersonWrapBeanList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SalesPersonWrapBean>>() {
                    @Override
                    public void accept(List<SalesPersonWrapBean> salesPersonWrapBeanList) throws Exception {
                        // The dialog is attached to whichever activity is on top when the data
                        // arrives, which may differ from the one that started the call.
                        DialogUtils.showItemSelect(AppManager.getInstance().getTopActivity(),
                                ContextProvider.getContext().getString(R.string.distribution_salesman),
                                ContextProvider.getContext().getString(R.string.distribution),
                                salesPersonWrapBeanList, onSubmitListener);
                    }
                });
    }

    /**
     * Stores clue states through SPUtils so that isContains(int) can check them later without a
     * request.
     */
    public static void saveClueStatus(List<ClueStateBean> besaVo) {
        SPUtils.saveClueStatus(besaVo);
    }

    public static List<ClueStateBean> getClueStatus() {
        return SPUtils.getClueStatus();
    }

    public static boolean isContains(int tid) {
        // Checks against the stored clue states, so it returns false until saveClueStatus has
        // stored a non-empty list.
        return isContains(tid, getClueStatus());
    }

    /**
     * A linear scan that returns true on the first state whose tid equals the given one. A null or
     * empty list gives false.
     */
    public static boolean isContains(int tid, List<ClueStateBean> clueStatus) {
        if (!ATCEmptyUtil.isEmpty(clueStatus)) {
            for (ClueStateBean bean : clueStatus) {
                if (bean.tid == tid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取用户最近关注的车
     *
     * @param tag
     * @param mobile
     * @param topCount
     * @param callback
     */
    public static void getLatelyClueCar(String tag, String mobile, int topCount,
                                        ResponseCallback<BaseWrapList<FocusCarBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(GET_LATELY_CLUE_CAR)
                .param("mobile", mobile)
                .param("topcount", String.valueOf(topCount));
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<FocusCarBean>>>() {
        }.getType());
    }
}
