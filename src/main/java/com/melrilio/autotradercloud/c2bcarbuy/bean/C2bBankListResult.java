/*
 * Wraps a list of C2bBankBean entries in one public field.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import java.util.List;

public class C2bBankListResult {
    public List<C2bBankBean> list;
}
