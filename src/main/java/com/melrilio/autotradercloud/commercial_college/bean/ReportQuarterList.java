/*
 * Holds a public list of integer report values, with no logic of its own.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import java.util.List;

public class ReportQuarterList {
   public List<Integer> reports;
}
