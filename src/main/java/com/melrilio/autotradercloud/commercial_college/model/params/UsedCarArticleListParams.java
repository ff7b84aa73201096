package com.melrilio.autotradercloud.commercial_college.model.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Paged article list of the used car app.
 */
public class UsedCarArticleListParams extends BaseListPageParams {
}
