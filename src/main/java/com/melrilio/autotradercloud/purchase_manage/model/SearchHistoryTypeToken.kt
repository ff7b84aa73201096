/*
 * Captures the generic type of a deque of nullable search history entries, so Gson can read and
 * write it.
 */
package com.melrilio.autotradercloud.purchase_manage.model

import com.melrilio.autotradercloud.purchase_manage.bean.SearchHistoryBean
import com.google.gson.reflect.TypeToken

import java.util.concurrent.LinkedBlockingDeque

class SearchHistoryTypeToken : TypeToken<LinkedBlockingDeque<SearchHistoryBean?>?>()
