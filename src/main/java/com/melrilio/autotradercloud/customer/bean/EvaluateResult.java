/*
 * Holds evaluation tags; the list starts empty rather than null.
 */
package com.melrilio.autotradercloud.customer.bean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateResult {
    public List<EvaluateTag> tags = new ArrayList<>();
}
