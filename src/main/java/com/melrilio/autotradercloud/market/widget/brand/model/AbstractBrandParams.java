/*
 * Request parameters for the brand list call: the setters fill brand, series, level and filter
 * type, and toMap turns them into request fields.
 */
package com.melrilio.autotradercloud.market.widget.brand.model;

import java.util.Map;

public abstract class AbstractBrandParams {
    /**
     * 品牌接口请求参数
     */
    public abstract Map<String, String> toMap();

    public abstract void setBrandId(String brandId);

    public abstract void setSeriesId(String seriesId);

    public abstract void setBrandSeriesByLevel(int level);

    public abstract void setFilterType(int filterType);
}
