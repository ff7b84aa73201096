/*
 * Holds a list of operation log entries for a car. Each entry carries a type code, its name, an
 * insert time and a dealer user name, all read and written through plain getters and setters.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import java.util.List;

public class CarLogBean {
    public List<LogBean> list;

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing CarLogBean.
     */
    public class LogBean {
        /**
         * The numeric type code, with operationtypename as its display name. Both are stored
         * exactly as set.
         */
        private int operationtype;
        private String operationtypename;
        private String inserttime;
        private String dealerusername;

        public int getOperationtype() {
            return operationtype;
        }

        public void setOperationtype(int operationtype) {
            this.operationtype = operationtype;
        }

        public String getOperationtypename() {
            return operationtypename;
        }

        public void setOperationtypename(String operationtypename) {
            this.operationtypename = operationtypename;
        }

        public String getInserttime() {
            return inserttime;
        }

        public void setInserttime(String inserttime) {
            this.inserttime = inserttime;
        }

        public String getDealerusername() {
            return dealerusername;
        }

        public void setDealerusername(String dealerusername) {
            this.dealerusername = dealerusername;
        }
    }
}
