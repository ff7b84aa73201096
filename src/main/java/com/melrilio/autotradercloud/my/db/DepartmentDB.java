/*
 * Reads and writes department rows. Inserts go through the shared helper, so they write to the
 * temp sync database, while queries pass the main database file to the base-class query.
 * Departments become ContentValues on the way in, and getResultFromCursor maps rows back into
 * Department objects.
 */
package com.melrilio.autotradercloud.my.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrilio.atclibrary.db.BaseDB;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.my.bean.Department;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDB extends BaseDB {


    public DepartmentDB(Context context) {
        super(AddressBookDbHelper.getInstance(context));
    }

    /**
     * Synchronized on this instance so that concurrent inserts through it don't interleave. A null
     * or empty list writes nothing.
     */
    public synchronized void insert(List<Department> departmentList) {
        if(ATCEmptyUtil.isEmpty(departmentList)){
            return;
        }
        List<ContentValues> valueList = new ArrayList<>();
        for (Department department : departmentList) {
            valueList.add(getContentValue(department));
        }
        batchInsert(DepartmentTable.TABLE_NAME, valueList);
    }

    public List<Department> queryDepartmentsByCode(String deptCode) {
        String where = DepartmentTable.C_DEPTCODE + "=?";
        String[] selectionArgs = new String[]{deptCode};
        // Matches deptcode exactly. The column is not unique, so the result is a list that may be
        // empty.
        List<Department> departList = query(AddressBookDbHelper.getDbFile(), DepartmentTable.TABLE_NAME, null, where, selectionArgs, null, null, null);

        return departList;
    }

    public List<Department> queryDepartmentsByParentCode(String parentCode) {
        String where = DepartmentTable.C_PARENTCODE + "=?";
        String[] selectionArgs = new String[]{parentCode};
        // Returns only one level: rows whose parentcode equals the given code, not their
        // descendants.
        List<Department> departList = query(AddressBookDbHelper.getDbFile(), DepartmentTable.TABLE_NAME, null, where, selectionArgs, null, null, null);

        return departList;
    }

    public void delTable() {
        delTable(DepartmentTable.TABLE_NAME);
    }

    private ContentValues getContentValue(Department department) {
        ContentValues values = new ContentValues();

        values.put(DepartmentTable.C_DEPTID, department.deptid);
        values.put(DepartmentTable.C_DEPTCODE, department.deptcode);
        values.put(DepartmentTable.C_DEPTNAME, department.deptname);
        values.put(DepartmentTable.C_PARENTCODE, department.parentcode);

        return values;
    }

    @Override
    public List getResultFromCursor(Cursor cursor) {

        List<Department> lin = new ArrayList<Department>();

        // Reads from the cursor's current position to the end and leaves the cursor open for the
        // caller.
        while (cursor.moveToNext()) {
            Department dept = new Department();
            dept.deptid = cursor.getInt(cursor.getColumnIndex(DepartmentTable.C_DEPTID));
            dept.deptcode = cursor.getString(cursor.getColumnIndex(DepartmentTable.C_DEPTCODE));
            dept.deptname = cursor.getString(cursor.getColumnIndex(DepartmentTable.C_DEPTNAME));
            dept.parentcode = cursor.getString(cursor.getColumnIndex(DepartmentTable.C_PARENTCODE));

            lin.add(dept);
        }
        return lin;
    }
}
