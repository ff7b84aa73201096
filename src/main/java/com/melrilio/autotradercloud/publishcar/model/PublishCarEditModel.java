/*
 * Keeps car-publishing drafts as one JSON list stored through UserConfigUtil under KEY_DRAFT. Each
 * operation loads the whole list through getDraftsCarList, changes it in memory and writes the
 * whole list back. getDraftsCarList also drains a second store, a preferences file keyed by the
 * member id: it converts those entries, appends them to the main list and deletes them there.
 * Because of this, any read can rewrite storage.
 */
package com.melrilio.autotradercloud.publishcar.model;

import android.text.TextUtils;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.SharedPreferencesUtil;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishCarEditModel {

    private static final String KEY_DRAFT = "key_draft";
    public static final String PUBLISH_CAR_DRAFTS = "publishCarDrafts";
    public static int STATUS_NEW = 0;
    /*选中状态 6:草稿箱*/
    public static int STATUS_DRAFTS = 6;

    /**
     * Created lazily on first use and shared by all the static methods.
     */
    private static SharedPreferencesUtil mConfigSP;

    private static SharedPreferencesUtil getSpUtil() {
        if (mConfigSP == null) {
            mConfigSP = SharedPreferencesUtil.create(PUBLISH_CAR_DRAFTS);
        }
        return mConfigSP;
    }

    /**
     * Replaces at most one stored entry: the first that either shares a positive infoid with the
     * bean or has the same saveDate. For example, stored [A(saveDate 100), B(saveDate 200)] plus a
     * bean with infoid 0 and saveDate 200 gives [bean, A]. The saved bean always goes to the front
     * with a fresh modifyDate.
     */
    public static void saveCarToDrafts(CarInfoBean bean) {
        if (bean == null) {
            return;
        }
        List<CarInfoBean> drafts = getDraftsCarList();
        if (drafts != null) {
            for (Iterator<CarInfoBean> it = drafts.iterator(); it.hasNext(); ) {
                CarInfoBean infoBean = it.next();
                if (infoBean != null) {
                    if (bean.infoid > 0 && bean.infoid == infoBean.infoid) {
                        //infoid大于0并且和记录一样，
                        it.remove();
                        break;
                    } else if (bean.saveDate == infoBean.saveDate) {
                        //新建草稿或旧版本新建草稿重复保存
                        it.remove();
                        break;
                    }
                }
            }
        } else {
            // Reached when getDraftsCarList returns null, such as when UserModel has no user info.
            // The bean is still written, as a one-item list.
            drafts = new ArrayList<>();
        }

        bean.modifyDate = System.currentTimeMillis();
        drafts.add(0, bean);
        UserConfigUtil.saveString(KEY_DRAFT, GsonUtil.toJson(drafts));
    }

    /**
     * 获取草稿箱信息
     *
     * @return
     */
    public static List<CarInfoBean> getDraftsCarList() {
        // Returns null when UserModel has no user info. Otherwise it returns a non-null list,
        // which may be empty.
        if (getSpUtil() != null && UserModel.getUserInfo() != null) {
            String jsonStr = getSpUtil().getString(UserModel.getUserInfo().memberid + "", null);
            List<CarInfoBean> drafts = null;
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONArray arr = new JSONArray(jsonStr);
                    JSONObject carJsonObj;
                    //旧版本数据格式转化
                    for (int i = 0; i < arr.length(); i++) {
                        carJsonObj = arr.optJSONObject(i);
                        // Rewrites each ispromise boolean as a number before Gson parsing, so true
                        // becomes 1 and false or absent becomes 0.
                        int b = carJsonObj.optBoolean("ispromise") ? 1 : 0;
                        carJsonObj.remove("ispromise");
                        carJsonObj.put("ispromise", b);
                    }

                    TypeToken<List<CarInfoBean>> tt = new TypeToken<List<CarInfoBean>>() {
                    };
                    drafts = GsonUtil.fromJson(arr.toString(), tt.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            TypeToken<List<CarInfoBean>> tt = new TypeToken<List<CarInfoBean>>() {
            };
            List<CarInfoBean> carDrafts = GsonUtil.fromJson(UserConfigUtil.getString(KEY_DRAFT), tt.getType());
            if (ATCEmptyUtil.isEmpty(carDrafts)) {
                carDrafts = new ArrayList<>();
            }
            if (!ATCEmptyUtil.isEmpty(drafts)) {
                //添加到新版本草稿箱，删除旧版本草稿箱
                carDrafts.addAll(drafts);
                getSpUtil().remove(UserModel.getUserInfo().memberid + "");
                UserConfigUtil.saveString(KEY_DRAFT, GsonUtil.toJson(carDrafts));
            }

            return carDrafts;
        }
        return null;
    }

    /**
     * Indexes refer to positions in the list as loaded. The counter follows the original
     * positions, so a removal doesn't shift later ones. For example, indexs (0, 2) on [A, B, C, D]
     * leaves [B, D]. Out-of-range indexes are ignored.
     */
    public static void removeDraftsCar(Integer... indexs) {
        List<CarInfoBean> drafts = getDraftsCarList();
        if (drafts != null) {
            int index = 0;
            for (Iterator<CarInfoBean> it = drafts.iterator(); it.hasNext(); ) {
                it.next();
                for (int i : indexs) {
                    if (index == i) {
                        it.remove();
                        break;
                    }
                }
                index++;
            }
            UserConfigUtil.saveString(KEY_DRAFT, GsonUtil.toJson(drafts));
        }
    }

    /**
     * Removes only the first entry with that saveDate, and writes the list back even when nothing
     * matched.
     */
    public static void removeDraftCar(long saveDate) {
        List<CarInfoBean> drafts = getDraftsCarList();
        if (drafts != null) {
            for (Iterator<CarInfoBean> it = drafts.iterator(); it.hasNext(); ) {
                CarInfoBean bean = it.next();
                if (bean.saveDate == saveDate) {
                    it.remove();
                    break;
                }
            }
            UserConfigUtil.saveString(KEY_DRAFT, GsonUtil.toJson(drafts));
        }
    }

}
