/*
 * Department node for the StructureBean tree widget; getName returns deptname as the display name.
 */
package com.melrilio.autotradercloud.my.bean;

import com.melrilio.autotradercloud.widget.structure.StructureBean;

public class Department extends StructureBean {
    public int deptid;
    public String deptname;
    public String parentcode;
    public String deptcode;

    @Override
    public String getName() {
        return deptname;
    }
}
