/*
 * Holds three filter option lists that share one item type.
 */
package com.melrilio.autotradercloud.customer.bean;

import java.util.List;

public class ClueFilterArrays<T> {
    public List<T> items;//线索状态
    public List<T> aditems;//车商商誉
    public List<T> fromitems;//线索来源
}
