/*
 * Locally saved customer draft. initByParam() stamps today's date and parses the JSON form-field
 * list in param to fill the summary fields customer, grade and intentioncar. The intended-car ids
 * are resolved into names through the local brand, series and spec database. Call it after param
 * is set; a summary field whose form field is absent keeps its previous value.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;
import com.melrilio.ucselectcar.db.BrandSeriesSpecDb;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 客户草稿Bean(线索草稿)
 */
public class CustomerDraftBean {
    public String cdrid;
    public String customer;//客户
    public String grade;//客户等级
    public String intentioncar;//意向车型
    public int formdataid;
    public String formJson;
    public String param;
    public long time;
    public String createTime;

    public void initByParam() {
        // Set on every call, even when param is empty and nothing else changes.
        createTime = DateFormatUtils.getYYYYMMDD(System.currentTimeMillis());
        if (!ATCEmptyUtil.isEmpty(param)) {
            // param must hold a JSON array of CustomerFormBean; the anonymous TypeToken keeps the
            // generic element type for Gson.
            List<CustomerFormBean> customerFormBeans = GsonUtil.fromJson(param, new TypeToken<List<CustomerFormBean>>() {
            }.getType());
            if (!ATCEmptyUtil.isEmpty(customerFormBeans)) {
                for (CustomerFormBean formBean : customerFormBeans) {
                    // Null entries in the parsed list are skipped.
                    if (formBean == null) {
                        continue;
                    }
                    // A string switch throws NullPointerException when diccode is null; fields
                    // with any other code are ignored.
                    switch (formBean.diccode) {
                        case "customer":
                            customer = formBean.value;
                            break;
                        case "Grade":
                            grade = formBean.value;
                            break;
                        case "intentioncar":
                            // 值格式: 品牌id_车系id_车型id，多项以|分隔
                            StringBuilder intentioncarValue = new StringBuilder();
                            if (!ATCEmptyUtil.isEmpty(formBean.value)) {
                                String[] carparams = formBean.value.split("\\|");
                                for (String item : carparams) {
                                    String[] params = item.split("_");
                                    // Entries with fewer than three underscore-separated parts are
                                    // skipped, and parts beyond the third are ignored.
                                    if (params.length > 2) {
                                        String brandid = params[0];
                                        String seriesid = params[1];
                                        String specid = params[2];
                                        BrandSeriesSpecDb brandSeriesSpecDb = BrandSeriesSpecDb.getInstance(ContextProvider.getContext());
                                        MBrandsBean brandEntity = new MBrandsBean();
                                        MSeriesBean seriesEntity = new MSeriesBean();
                                        MSpecBean specEntity = new MSpecBean();
                                        // If a parse or lookup throws, each entity not yet
                                        // replaced keeps its empty bean from above, e.g. a bad
                                        // series id leaves the brand fetched but the series blank.
                                        try {
                                            brandEntity = brandSeriesSpecDb.getBrandEntity(Integer.parseInt(brandid));
                                            seriesEntity = brandSeriesSpecDb.getSeriesEntity(Integer.parseInt(seriesid));
                                            specEntity = brandSeriesSpecDb.getSpecEntity(Integer.parseInt(specid));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Appends brand_series_spec names and then a pipe, with a
                                        // missing spec name written as empty; value "1_2_3|4_5_6"
                                        // gives "Brand1_Series2_Spec3|Brand4_Series5_Spec6|"
                                        // before trimming.
                                        intentioncarValue.append(brandEntity.getBrandName()).
                                                append("_").append(seriesEntity.getSeriesName()).
                                                append("_").append(ATCEmptyUtil.isEmpty(specEntity.getSpecName()) ?
                                                "" : specEntity.getSpecName());
                                        intentioncarValue.append("|");
                                    }
                                }
                            }
                            // Removes the trailing pipe left by the last entry; the builder stays
                            // empty when no entry qualified.
                            if (intentioncarValue.length() > 0) {
                                intentioncarValue.deleteCharAt(intentioncarValue.length() - 1);
                            }
                            // Always overwrites intentioncar when this code appears, with an empty
                            // string if nothing was resolved.
                            intentioncar = intentioncarValue.toString();
                            break;
                    }
                }
            }
        }
    }
}
