/*
 * Screen for reviewing and editing a recognised VIN. It reads an optional VinInfoBean from extra
 * "0", fills the view with it, and opens the keyboard. The brand drawer writes the chosen brand,
 * series and first spec into the view's bean and redraws it. onConfirm returns that bean as JSON
 * under "_VinInfoBean". Requests tagged with the class name are cancelled on stop, and the brand
 * view resumes recognition on restart.
 */
package com.melrilio.ucocr;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.ucocr.util.OcrDialogUtils;
import com.melrilio.ucocr.view.OcrVinBrandView;
import com.melrilio.ucocr.view.VinRecognizeView;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucselectcar.adapter.BrandAdapter;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;

import java.util.List;

@Route(path = "/ocr/vinRecognize")
public class VinRecognizeActivity extends AHBaseActivity implements VinRecognizeView.ScanResultInterface {

    private VinRecognizeView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        VinInfoBean itemsData = null;

        if (intent != null) {
            // Without an intent or this extra, itemsData stays null and the view is not filled.
            itemsData = (VinInfoBean) intent.getSerializableExtra("0");
        }

        mView = new VinRecognizeView(this, this);

        mView.initView();

        setContentView(mView.getRootView());

        if (itemsData != null) {
            mView.setItemsData(itemsData);
            // setItemsData must come before updateItemsData, which redraws from the stored bean.
            mView.updateItemsData();
        }

        mView.showKeyBoard();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void back() {
        finishNoAnim();
        overridePendingTransition(R.anim.layout_no_move, R.anim.slide_out_bottom);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancels requests carrying the tag "VinRecognizeActivity".
        HttpUtil.cancel(getRequestTag());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ((OcrVinBrandView) findViewById(R.id.vbv_items)).resumeRecognizeVIN();
    }

    @Override
    public String getRequestTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onConfirm() {

        // Whatever the view holds, including edits from the brand selector, is what gets returned.
        VinInfoBean vinInfoBean = mView.getItemsData();

        String result = GsonUtil.toJson(vinInfoBean);

        setResult(RESULT_OK, new Intent().putExtra("_VinInfoBean", result));

        back();
    }

    @Override
    public void showBrandSelector(int brandId, int seriesId, int specId, String spceName) {


        // The current brand, series and spec are passed in so the selector can start from the
        // present choice.
        OcrDialogUtils.showBrandsSelector(mView.getDrawerLayoutManager(), brandId, seriesId, specId, spceName, new BrandAdapter.OnBrandCallBackListener() {
            @Override
            public void onBack() {
                // Going back only closes the drawer and leaves the data unchanged.
                mView.getDrawerLayoutManager().close();
            }

            @Override
            public void onDone(MBrandsBean brandData, MSeriesBean seriesData, List<MSpecBean> list) {

                mView.getDrawerLayoutManager().close();

                VinInfoBean vinInfoBean = mView.getItemsData();
                // The bean from getItemsData is updated field by field; updateItemsData then
                // redraws it.
                vinInfoBean.brandid = brandData.getBrandId();
                vinInfoBean.brandname = brandData.getBrandName();
                vinInfoBean.seriesid = seriesData.getSeriesId();
                vinInfoBean.seriesname = seriesData.getSeriesName();
                vinInfoBean.seriesname = seriesData.getSeriesName();

                // Only the first spec is used; for example, a list [A, B] sets A's id, name and
                // year. When the list is empty, the spec fields keep their earlier values.
                if (!ATCEmptyUtil.isEmpty(list)) {
                    MSpecBean mSpecBean = list.get(0);
                    vinInfoBean.specid = mSpecBean.getSpecId();
                    vinInfoBean.specname = mSpecBean.getSpecName();
                    vinInfoBean.specyear = mSpecBean.getYear();
                }

                //更新tip文案显示
                mView.updateTipVisible();
                //更新数据
                mView.updateItemsData();
            }
        });
    }

}
