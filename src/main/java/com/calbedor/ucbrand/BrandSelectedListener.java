package com.calbedor.ucbrand;

import android.widget.TextView;

import com.calbedor.ucbrand.bean.BrandBean;

public interface BrandSelectedListener {

	/**
	 * 选择好品牌车系对象
	 * @param result
     */
	void onSelectedBrand(BrandBean result);

	/**
	 * 品牌车系返回新的筛选结果 如 全部品牌
	 * @param result
	 * @param childText
     */
	void onFilterResult(BrandBean result, TextView childText);
	
}
