/*
 * Shows a shadowed guide card that opens the C2B package info page when tapped, visible only while
 * the dealer info says the bench guide should be shown.
 */
package com.melrilio.autotradercloud.bench.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;

public class BenchC1ClueBlock extends AbsBenchBlock {

    private RelativeLayout rl_content;

    public BenchC1ClueBlock(Context mContext) {
        super(mContext);
    }

    @Override
    protected View initView() {
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.bench_c1_clue_block, null);
        rl_content = contentView.findViewById(R.id.rl_content);
        UCUIViewUtils.addShadow(rl_content);
        return contentView;
    }

    @Override
    public void refreshBlockData(String tag) {
        // Visibility is recomputed from the dealer info on every refresh. The tap listener is
        // reattached each time with the same behavior, and repeat taps inside the multi-click
        // window are dropped.
        mView.setVisibility(UserModel.getDealerInfo().isShowBenchGuide() ? View.VISIBLE : View.GONE);

        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                JumpPageController.goC2BPackageInfoPage(mContext);
            }
        });
    }
}
