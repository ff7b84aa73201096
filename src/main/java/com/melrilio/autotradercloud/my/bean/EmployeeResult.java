/*
 * Result holder pairing a list of Employee entries with rowcount and company.
 */
package com.melrilio.autotradercloud.my.bean;

import java.util.List;

public class EmployeeResult {
    public int rowcount;
    public List<Employee> list;
    public String company;
}
