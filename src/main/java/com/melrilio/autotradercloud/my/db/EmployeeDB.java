/*
 * Stores and looks up employee rows in the address-book database. insert turns each Employee into
 * ContentValues, adding an uppercase pinyin initial and the full pinyin computed from the
 * nickname, then batch-writes them through the shared helper into the temp sync database. The
 * query methods pass the main database file to the base-class query and map rows back with
 * getResultFromCursor. Only queryAllEmployees and queryEmployeesById order their results, both by
 * pinyin.
 */
package com.melrilio.autotradercloud.my.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrilio.atclibrary.db.BaseDB;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.my.bean.Employee;

import java.util.ArrayList;
import java.util.List;

public class EmployeeDB extends BaseDB {

    public EmployeeDB(Context context) {
        super(AddressBookDbHelper.getInstance(context));
    }

    /**
     * Synchronized on this instance. A null or empty list returns without touching the database.
     * Every element needs a non-null nickname, because getContentValue trims it.
     */
    public synchronized void insert(List<Employee> employeeList) {
        if(ATCEmptyUtil.isEmpty(employeeList)){
            return;
        }
        List<ContentValues> valueList = new ArrayList<>();
        for (Employee employee : employeeList) {
            valueList.add(getContentValue(employee));
        }
        batchInsert(EmployeeTable.TABLE_NAME, valueList);
    }

    public List<Employee> queryAllEmployees() {
        // Sorts on the stored pinyin, which is uppercased on insert, so the order does not depend
        // on the letter case the pinyin helper returns.
        return query(AddressBookDbHelper.getDbFile(), EmployeeTable.TABLE_NAME, null, null, null, null, null, EmployeeTable.C_PINYIN);

    }

    public List<Employee> queryEmployeesById(int deptid) {
        // Despite the method name, this filters on the department id and returns every employee in
        // that department, sorted by pinyin.
        String where = EmployeeTable.C_DEPTID + "=?";
        String[] selectionArgs = new String[]{deptid + ""};

        return query(AddressBookDbHelper.getDbFile(), EmployeeTable.TABLE_NAME, null, where, selectionArgs, null, null, EmployeeTable.C_PINYIN);
    }


    public List<Employee> queryEmployeeByEId(int memberid) {
        // memberid is the primary key, so this list holds at most one employee.
        String where = EmployeeTable.C_MEMBERID + "=?";
        String[] selectionArgs = new String[]{memberid + ""};

        return query(AddressBookDbHelper.getDbFile(), EmployeeTable.TABLE_NAME, null, where, selectionArgs, null, null, null);
    }

    public List<Employee> queryEmployeesByName(String name){
        String where = EmployeeTable.C_NICKNAME + " like ? ";
        // Substring match on nickname: "an" becomes "%an%", which matches "Jianan" and also
        // "ANNA", because SQLite's LIKE ignores case for ASCII letters.
        String[] selectionArgs = new String[]{"%" + name + "%"};

        return query(AddressBookDbHelper.getDbFile(), EmployeeTable.TABLE_NAME, null, where, selectionArgs, null, null, null);
    }

    /**
     * roleids is a comma-joined string, so it is wrapped in commas and matched as a whole id;
     * "1" does not match "12" or "21".
     */
    public List<Employee> queryEmployeesByRoleids(String roleid){
        // Example: a stored roleids of "3,12" becomes ",3,12,". That matches "%,12,%" for roleid
        // 12 but not "%,1,%" for roleid 1.
        String where = "(',' || " + EmployeeTable.C_ROLEIDS + " || ',') like ? ";
        String[] selectionArgs = new String[]{"%," + roleid + ",%"};

        return query(AddressBookDbHelper.getDbFile(), EmployeeTable.TABLE_NAME, null, where, selectionArgs, null, null, null);
    }

    public List<Employee> queryAdminEmployees() {
        String where = EmployeeTable.C_ISADMIN + " = ?";
        // isadmin has integer affinity, so SQLite converts the text argument "1" before comparing,
        // and rows stored as 1 match.
        String[] selectionArgs = new String[]{"1"};

        return query(AddressBookDbHelper.getDbFile(), EmployeeTable.TABLE_NAME, null, where, selectionArgs, null, null, null);
    }

    private ContentValues getContentValue(Employee employee) {
        ContentValues values = new ContentValues();

        values.put(EmployeeTable.C_DEPTID, employee.deptid);
        values.put(EmployeeTable.C_DEPTNAME, employee.deptname);
        values.put(EmployeeTable.C_ISADMIN, employee.isadmin);
        values.put(EmployeeTable.C_ISLEADER, employee.isleader);
        values.put(EmployeeTable.C_ISLOGIN, employee.islogin);
        values.put(EmployeeTable.C_LASTLOGINTIME, employee.lastlogintime);
        values.put(EmployeeTable.C_MEMBERID, employee.memberid);
        values.put(EmployeeTable.C_MNAME, employee.mname);
        values.put(EmployeeTable.C_MOBILE, employee.mobile);
        values.put(EmployeeTable.C_NICKNAME, employee.nickname);
        values.put(EmployeeTable.C_ROLEIDS, employee.roleids);
        values.put(EmployeeTable.C_ROLENAMES, employee.rolenames);
        values.put(EmployeeTable.C_STATUS, employee.status);
        values.put(EmployeeTable.C_STATUSNAME, employee.statusname);
        values.put(EmployeeTable.C_UPDATETIME, employee.updatetime);

        // When the pinyin helper returns an empty value, an empty string is stored. Otherwise the
        // result is uppercased, so ordering by pinyin compares upper-case text only.
        String zimu = StringUtils.getPingYinFirstChar(employee.nickname.trim());
        values.put(EmployeeTable.C_ZM, ATCEmptyUtil.isEmpty(zimu) ? "" : zimu.toUpperCase());

        String pinyin = StringUtils.getPingYin(employee.nickname.trim());
        values.put(EmployeeTable.C_PINYIN, ATCEmptyUtil.isEmpty(pinyin) ? "" : pinyin.toUpperCase());

        return values;
    }

    @Override
    public List getResultFromCursor(Cursor cursor) {

        List<Employee> lin = new ArrayList<Employee>();

        // Reads from the cursor's current position to the end without closing it. Integer columns
        // holding NULL come back as 0.
        while (cursor.moveToNext()) {
            Employee emp = new Employee();
            emp.deptid = cursor.getInt(cursor.getColumnIndex(EmployeeTable.C_DEPTID));
            emp.memberid = cursor.getInt(cursor.getColumnIndex(EmployeeTable.C_MEMBERID));
            emp.isadmin = cursor.getInt(cursor.getColumnIndex(EmployeeTable.C_ISADMIN));
            emp.isleader = cursor.getInt(cursor.getColumnIndex(EmployeeTable.C_ISLEADER));
            emp.islogin = cursor.getInt(cursor.getColumnIndex(EmployeeTable.C_ISLOGIN));
            emp.status = cursor.getInt(cursor.getColumnIndex(EmployeeTable.C_STATUS));

            emp.nickname = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_NICKNAME));
            emp.mname = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_MNAME));
            emp.mobile = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_MOBILE));
            emp.lastlogintime = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_LASTLOGINTIME));
            emp.updatetime = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_UPDATETIME));
            emp.statusname = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_STATUSNAME));
            emp.rolenames = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_ROLENAMES));
            emp.roleids = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_ROLEIDS));
            emp.deptname = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_DEPTNAME));
            emp.zm = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_ZM));
            emp.pinyin = cursor.getString(cursor.getColumnIndex(EmployeeTable.C_PINYIN));

            lin.add(emp);
        }
        return lin;
    }
}
