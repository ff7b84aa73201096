/*
 * Holds the filters and paging for a car list request and turns them into a string map in toMap,
 * sending every field and writing unset ids as "0". The sort order and dealer type are fixed at 4
 * and 9 and cannot be changed from outside.
 */
package com.melrilio.autotradercloud.carmanage.model.params;

import java.util.HashMap;
import java.util.Map;

public class AllCarListParams {

	public int brandId;
	public int seriesId;
	public int specId;
	public int pageIndex = 1;
	public int pageSize = 20;
	public int cid;
	public int pid;

	//排序方式
	private int orderby = 4;
	//经销商类型
	private int dealertype = 9;

	public Map<String, String> toMap() {
		Map<String, String> params = new HashMap<>();
		params.put("brandid", String.valueOf(brandId));
		params.put("seriesid", String.valueOf(seriesId));
		params.put("specid", String.valueOf(specId));
		params.put("orderby", String.valueOf(orderby));
		params.put("dealertype", String.valueOf(dealertype));
		params.put("pageindex", String.valueOf(pageIndex));
		params.put("pagesize", String.valueOf(pageSize));
		params.put("cid", String.valueOf(cid));
		params.put("pid", String.valueOf(pid));
		return params;
	}
}
