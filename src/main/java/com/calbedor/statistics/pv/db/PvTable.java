/*
 * Stores page-view rules in the pvtable SQLite table and reads them back grouped by class name.
 * Each method picks its database the same way: the helper's writable database when
 * PvConfig.IsIrrigationDataModel is true, otherwise the file database from
 * StatisticsDbHelper.getDataBase. addPvRule first reads every existing serverId through
 * getAllServerId, then updates or inserts each item inside one transaction. getAllPvEntity is
 * guarded by a shared static lock, so an overlapping caller gets null instead of waiting.
 */
package com.calbedor.statistics.pv.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calbedor.statistics.pv.PvConfig;
import com.calbedor.statistics.pv.entity.PvDbEntity;
import com.calbedor.statistics.pv.entity.PvEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class PvTable {
    /**
     * Shared by all callers of getAllPvEntity; only that method tests and takes it, so the write
     * path never waits on it.
     */
    private static ReentrantLock reentrantLock = new ReentrantLock();

    public static boolean addPvRule(Context context, ArrayList<PvDbEntity> itemDatas) {
        SQLiteDatabase db = null;

        if (PvConfig.IsIrrigationDataModel)
            db = StatisticsDbHelper.getInstance().getWritableDatabase();
        else
            db = StatisticsDbHelper.getInstance().getDataBase(context);

        if (db == null)
            return false;

        // Read once before the transaction and not updated inside the loop, so an id that is new
        // to the table and appears twice in itemDatas is inserted twice.
        ArrayList<Integer> allServerId = getAllServerId(context);

        try {
            //开始事物，保证数据的安全性
            db.beginTransaction();

            // A null itemDatas throws here inside the try; the exception is caught, the empty
            // transaction is ended and the method returns false.
            int cnt = itemDatas.size();
            for (int i = 0; i < cnt; i++) {
                PvDbEntity item = itemDatas.get(i);
                // Upsert keyed on serverId: a known id rewrites the row's fields, including isDel,
                // while an unknown id adds a new row; the numeric id and isDel are bound as their
                // decimal strings.
                if (allServerId.contains(item.getId()))
                    db.execSQL("update  pvtable set className=?,expression=?,url=?,eventId=?,pageName=?,isDel=? where serverId =?",
                            new String[]{
                                    item.getClassName(), item.getExpression(),
                                    item.getUrl(), item.getEventId(), item.getPageName(), item.getIsDel() + "", item.getId() + ""});
                else
                    db.execSQL("insert into pvtable (serverId,className, expression,url,eventId,pageName,isDel) values (?,?,?,?,?,?,?)",
                            new String[]{
                                    item.getId() + "", item.getClassName(), item.getExpression(),
                                    item.getUrl(), item.getEventId(), item.getPageName(), item.getIsDel() + ""});
            }

            // Without this mark endTransaction rolls back, so an exception on any single item
            // discards the whole batch.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.i("pvtable", e.toString());
        } finally {
            db.endTransaction();
        }

        return false;
    }

    /**
     * Returns an empty list when no database is available or the query throws SQLException.
     */
    private static ArrayList<Integer> getAllServerId(Context context) {
        SQLiteDatabase dataBase;
        if (PvConfig.IsIrrigationDataModel)
            dataBase = StatisticsDbHelper.getInstance().getWritableDatabase();
        else
            dataBase = StatisticsDbHelper.getInstance().getDataBase(context);

        ArrayList<Integer> all = new ArrayList<Integer>();

        if (dataBase == null)
            return all;


        Cursor cur = null;
        try {
            cur = dataBase.rawQuery("select serverId from pvtable ",
                    new String[]{});
            while (cur.moveToNext()) {
                all.add(cur.getInt(0));
            }

            cur.close();
        } catch (SQLException e) {
            Log.i("pvtable", e.toString());

        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
                cur = null;
            }
        }

        return all;
    }

    public static HashMap<String, ArrayList<PvEntity>> getAllPvEntity(Context context) {
        // isLocked is true while any thread, this one included, holds the lock; that caller then
        // gets null, which differs from the empty map returned when no database is available.
        if (reentrantLock.isLocked())
            return null;

        reentrantLock.lock();

        SQLiteDatabase dataBase;

        if (PvConfig.IsIrrigationDataModel)
            dataBase = StatisticsDbHelper.getInstance().getWritableDatabase();
        else
            dataBase = StatisticsDbHelper.getInstance().getDataBase(context);

        HashMap<String, ArrayList<PvEntity>> allItems = new HashMap<String, ArrayList<PvEntity>>();

        if (dataBase == null) {
            reentrantLock.unlock();
            return allItems;
        }

        String className = "";
        Cursor cur = null;
        try {
            // Only rows with isDel=0 are loaded, so rows flagged through addPvRule stay in the
            // table but are skipped here.
            cur = dataBase.rawQuery("select className,expression,url,eventId,pageName from pvtable where isDel=0 ",
                    new String[]{});

            while (cur.moveToNext()) {
                PvEntity entity = new PvEntity();
                entity.setExpression(cur.getString(1));
                entity.setUrl(cur.getString(2));
                entity.setEventId(cur.getString(3));
                entity.setPageName(cur.getString(4));

                className = cur.getString(0);

                // Groups rows by className: two rows with className A yield one key A holding a
                // list of two entities in cursor order.
                if (allItems.containsKey(className))
                    allItems.get(className).add(entity);
                else {
                    ArrayList<PvEntity> items = new ArrayList<PvEntity>();
                    items.add(entity);

                    allItems.put(className, items);
                }
            }

            cur.close();
        } catch (SQLException e) {
            Log.i("pvtable", e.toString());

        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
                cur = null;
            }
            // The unlock sits in finally so that a failed query still frees the lock for later
            // calls.
            reentrantLock.unlock();
        }

        return allItems;
    }
}
