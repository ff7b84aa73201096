/*
 * Lets a dealer appeal one review by collecting appeal text, an appeal type and up to three
 * captioned pictures, posting them with the review id, and returning EXPLAIN_SUCCESS to the
 * caller. onCreate reads the review id from the jump bean, builds the view and attaches the
 * picture-upload fragment. Unless the stored guide flag is set, it also shows the appeal rules
 * sheet. The view calls back into explain, setComplainType, appealRules and onBack; explain
 * validates the text and each upload state and asks for confirmation before postExplain sends
 * anything. The validation, analytics and JSON helpers all read the fragment's image list at
 * submit time.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.calbedor.ahanalytics.utils.CommonUtil;
import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.analytics.StoreAnalytics;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateExplainBean;
import com.melrilio.autotradercloud.customer.model.StoreModel;
import com.melrilio.autotradercloud.customer.view.EvaluateExplainView;
import com.melrilio.autotradercloud.uploadpic.UploadPicSelectListener;
import com.melrilio.autotradercloud.uploadpic.UploadPictureFragment;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.actionsheet.ProtocolActionSheet;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 点评申诉界面
 */
public class EvaluateExplainActivity extends BaseActivity implements EvaluateExplainView.EvaluateExplainInterface {
    private EvaluateExplainView mView;
    /**
     * Review id sent with the appeal; it stays 0 when the intent carries no
     * JumpEvaluateExplainBean.
     */
    private long mDpId;
    private UploadPictureFragment mUploadPictureFragment;
    /**
     * Selectors for getIsHasPicOrCaptionByType: 0 asks whether any picture has a URL, 1 whether
     * any picture has a caption.
     */
    private static final int IS_HAS_PIC_TYPE = 0;
    private static final int IS_HAS_PIC_CAPTION_TYPE = 1;
    /**
     * Result code set on a successful submit; EvaluateManagerActivity's onActivityResult switches
     * on it to update the appealed row.
     */
    public static final int EXPLAIN_SUCCESS = 101;
    /**
     * Sent unchanged unless the view reports another type through setComplainType.
     */
    private String mComplainType = "5"; // 申诉原因


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpBean bean = getIntentData();
        // Any other jump bean type, or none, leaves mDpId at 0 instead of failing.
        if (bean != null) {
            if (bean instanceof JumpEvaluateExplainBean) {
                JumpEvaluateExplainBean explainBean = (JumpEvaluateExplainBean) bean;
                mDpId = explainBean.getDpId();
            }
        }
        mView = new EvaluateExplainView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Runs after the view is built and set, because the fragment is added into a container id
        // taken from mView.
        initUploadView();
        // The flag is written only by the rules sheet's button, so the sheet keeps appearing on
        // each open until it is confirmed with the checkbox ticked.
        if (!UserConfigUtil.hasShowGuide("key_store_evaluate_appeal_rule_show")) { // 如果没有弹窗过，弹一次规则
            showAppealRulesActionSheet();
        }

    }

    @Override
    public void onBack() {
        // Leaves at once when nothing was typed; otherwise it asks first and finishes only when
        // the dialog reports index 1, the second label passed (quit).
        if (EmptyUtil.isEmpty(mView.getExplainContent())) {
            finish();
        } else {
            DialogUtils.showAlertDialog(this, getResources().getString(R.string.tip), "当前内容尚未提交，确认退出？",
                    2, new AHAlertDialog.AHAlertDialogListener() {
                        @Override
                        public void onItemClickListener(int which, String content) {
                            if (which == 1) {
                                finish();
                            }
                        }
                    }, getResources().getString(R.string.cancel), getResources().getString(R.string.quit));

        }
    }

    @Override
    public void explain() {
        // Stops repeated taps from opening several confirmation dialogs.
        if (ClickUtil.isMultiClick()) return;
        // Whitespace-only text counts as empty here, and the same trimmed text is what postExplain
        // sends.
        if (EmptyUtil.isEmpty(mView.getExplainContent().trim())) {
            ToastUtil.show("请输入申诉理由");
            return;
        }
        List<UploadDataBean> list = mUploadPictureFragment.getImgPathDatas();
        if (list != null && !list.isEmpty()) {
            for (UploadDataBean bean : list) {
                // Every listed image must report upload status 4; a single image in any other
                // state stops the flow with a toast.
                if (bean.getmUploadStatue() != 4) {
                    ToastUtil.show("图片未上传成功，请重新上传");
                    return;
                }
            }
        }
        // postExplain runs only when the dialog reports index 1 (the submit label); any other
        // choice leaves the draft in place.
        DialogUtils.showAlertDialog(this, getResources().getString(R.string.tip), "仅能申述一次，提交后不可修改",
                2, new AHAlertDialog.AHAlertDialogListener() {
                    @Override
                    public void onItemClickListener(int which, String content) {
                        if (which == 1) {
                            postExplain();
                        }
                    }
                },
                getResources().getString(R.string.cancel), getResources().getString(R.string.submit));
    }

    @Override
    public void setComplainType(String complainType) {
        this.mComplainType = complainType;
    }

    @Override
    public void appealRules() {
        if (ClickUtil.isMultiClick()) return;
        showAppealRulesActionSheet();
    }

    /**
     * 点评申诉
     */
    private void postExplain() {
        StoreAnalytics.commonClickEvent(this, getPageName(), "c_app_csy_shop_page_comment_appeal_configure");
        // The confirm analytics event fires only when at least one picture has a URL; its last
        // argument is 1 if any picture has a caption, else 0.
        if (getIsHasPicOrCaptionByType(IS_HAS_PIC_TYPE)) {   // 是否有上传图片
            StoreAnalytics.C_APP_CZY_COMMENT_APPEAL_CONFIRM(this, getPageName(), mDpId, getIsHasPicOrCaptionByType(IS_HAS_PIC_CAPTION_TYPE) ? 1 : 0);
        }
        mView.showLoading();
        // Picture data travels as one JSON string, empty when there are no pictures.
        StoreModel.postEvaluateExplain(getRequestTag(), mDpId, mComplainType, mView.getExplainContent().trim(), getPicInfoJsonStr(), new ResponseCallback<Object>() {
            @Override
            public void success(Object object) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.commit_success), ToastUtil.Type.SUCCESS);
                // On success the result code tells the launching screen to update its row before
                // this screen closes; on failure the screen stays open with loading removed so the
                // user can retry.
                EvaluateExplainActivity.this.setResult(EXPLAIN_SUCCESS);
                EvaluateExplainActivity.this.finish();
            }

            @Override
            public void failed(int i, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.commit_fail), ToastUtil.Type.FAILED);
            }
        });
    }

    /**
     * 申诉规则ActionSheet
     */
    private void showAppealRulesActionSheet() {
        final ProtocolActionSheet protocolActionSheet = new ProtocolActionSheet(this);
        protocolActionSheet.setTitle("点评申诉处理规则（暂行）");
        protocolActionSheet.setProtocolContent(getString(R.string.evaluate_appeal_rules_content));
        protocolActionSheet.setCheckText("下次不再提示");
        // The checkbox starts from the stored flag, so reopening the sheet through appealRules
        // shows the current choice.
        protocolActionSheet.setChecked(UserConfigUtil.hasShowGuide("key_store_evaluate_appeal_rule_show"));

        protocolActionSheet.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written off the main thread; whatever the checkbox shows when the
                // button is pressed becomes the stored value, so unticking it brings the automatic
                // sheet back on the next onCreate.
                ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                    @Override
                    public Object run() {
                        if (protocolActionSheet.isChecked()) {
                            UserConfigUtil.setShowGuide("key_store_evaluate_appeal_rule_show", true);
                        } else {
                            UserConfigUtil.setShowGuide("key_store_evaluate_appeal_rule_show", false);
                        }
                        return null;
                    }
                });
            }
        });
        protocolActionSheet.show();
    }

    /**
     * Upload View初始化
     */
    private void initUploadView() {
        // 图片上传
        mUploadPictureFragment = new UploadPictureFragment(new GridLayoutManager(this, 3));
        // Three columns across the screen with 4:3 tiles, using integer division: a 1080 px wide
        // screen gives 360 x 270 tiles.
        int imgWidth = CommonUtil.getScreenWidth(this) / 3;
        int imgHeight = imgWidth * 3 / 4;
        mUploadPictureFragment.setItemWandH(imgWidth, imgHeight);
        // At most three pictures can be added.
        mUploadPictureFragment.setmMaxCount(3);
        mUploadPictureFragment.setIsInitiativeUpload(true); // 选择完图片自动上传
        mUploadPictureFragment.setIsAddEditImageCaption(true); // 添加图片简介
        mUploadPictureFragment.setDialogDelete(false);
        // Camera and album picks send the same analytics event, told apart by 1 and 0.
        mUploadPictureFragment.setUploadPicSelectListener(new UploadPicSelectListener() {
            @Override
            public void onCamera() {
                StoreAnalytics.C_APP_CZY_COMMENT_APPEAL_PH(EvaluateExplainActivity.this, getPageName(), 1);
            }

            @Override
            public void onAlbum() {
                StoreAnalytics.C_APP_CZY_COMMENT_APPEAL_PH(EvaluateExplainActivity.this, getPageName(), 0);
            }
        });
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(mView.getImageFLId(), mUploadPictureFragment);
        fragmentTransaction.commit();
    }

    /**
     * 获取图片信息 json string
     */
    private String getPicInfoJsonStr() {
        List<UploadDataBean> list = mUploadPictureFragment.getImgPathDatas();
        // No pictures yields an empty string, not "[]".
        if (list == null || list.isEmpty()) return "";
        JSONArray jsonArray = new JSONArray();
        for (UploadDataBean bean : list) {
            // Null entries are skipped; every other entry becomes an object with picUrl and
            // picInfo, so two pictures give a two-element array.
            if (bean != null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("picUrl", bean.getmImgUrl());
                    jo.put("picInfo", bean.getImageCaption());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jo);
            }
        }
        return jsonArray.toString();
    }

    /**
     * 根据类型获取是否含有图片or图片简介
     */
    private boolean getIsHasPicOrCaptionByType(int type) {
        // Returns on the first matching entry; null entries are ignored and any unknown type
        // yields false. Example: for pictures [url only, url plus caption], type 1 finds no
        // caption on the first, then returns true on the second.
        List<UploadDataBean> list = mUploadPictureFragment.getImgPathDatas();
        if (list == null || list.isEmpty()) return false;
        for (UploadDataBean bean : list) {
            if (type == IS_HAS_PIC_TYPE) {
                if (bean != null && !ATCEmptyUtil.isEmpty(bean.getmImgUrl())) {
                    return true;
                }
            } else if (type == IS_HAS_PIC_CAPTION_TYPE) {
                if (bean != null && !ATCEmptyUtil.isEmpty(bean.getImageCaption())) {
                    return true;
                }
            }
        }
        return false;
    }
}
