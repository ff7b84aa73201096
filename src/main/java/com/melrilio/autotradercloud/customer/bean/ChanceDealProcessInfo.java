/*
 * Carries a process rate as text and a count of new clue orders.
 */
package com.melrilio.autotradercloud.customer.bean;

public class ChanceDealProcessInfo {
    public String processrate;
    public int newclueordercount;
}
