/*
 * Stores pending report URLs in the SQLite table t_ad_pv through one lazily created helper bound
 * to the SDK context. Each static method opens the database, runs its statement and closes it in
 * finally; the exception is fetch(int), whose cursor stays open for the caller. Rows are inserted
 * with failed_count 0. Failures raise failed_count and refresh timestamp, and clearExpiredData
 * removes rows older than a deadline. The write methods save, update and delete are synchronized
 * on the class.
 */
package com.calbedor.advertsdk.common.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;

import java.util.ArrayList;
import java.util.List;

public class AdvertDB extends SQLiteOpenHelper {

    private static AdvertDB instance;
    private static final String DB_NAME = "advert_pv.db";
    private static final int DB_VERSION = 1;

    /**
     * AdvertSDKConfig must already hold a context, because the first database call builds the
     * helper from it.
     */
    private AdvertDB() {
        super(AdvertSDKConfig.getContext(), DB_NAME, null, DB_VERSION);
    }

    private static AdvertDB getInstance() {
        if (instance == null) {
            synchronized (AdvertDB.class) {
                if (instance == null) {
                    instance = new AdvertDB();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AdvertTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 读取数据.
     *
     * @param size 单次读取条数
     * @param justFetchNewData true,则获取最新未上报的.
     */
    public static List<AdvertDBEntity> fetch(int size, boolean justFetchNewData) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        List<AdvertDBEntity> entities = null;

        try {
            database = AdvertDB.getInstance().getReadableDatabase();
            String sql;
            // 使用排序方式.
            if (justFetchNewData) {
                sql = AdvertTable.SELECT_JUST_NEW_DATA_SQL;
            } else {
                sql = AdvertTable.SELECT_SQL;
            }
            // The size fills the LIMIT placeholder as text; for example, size 20 becomes "20",
            // giving at most 20 rows.
            cursor = database.rawQuery(sql, new String[]{String.valueOf(size)});
            if (cursor.getCount() > 0) {
                entities = new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                AdvertDBEntity advertDBEntity = new AdvertDBEntity();
                // Column indexes follow the SELECT order: _id, url, failed_count, pv_id. timeStamp
                // and type are not filled.
                advertDBEntity._id = cursor.getInt(0);
                advertDBEntity.url = cursor.getString(1);
                advertDBEntity.failedCount = cursor.getInt(2);
                advertDBEntity.pvId = cursor.getString(3);
                entities.add(advertDBEntity);
            }
            cursor.close();
            return entities;
        } catch (Exception e) {
            L.e(e.getMessage());
            // 返回出错前已读取的数据.
            return entities;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * 返回的游标由调用方使用, 成功时不关闭数据库.
     */
    public static Cursor fetch(int size) {
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = AdvertDB.getInstance().getReadableDatabase();
            cursor = database.rawQuery(AdvertTable.SELECT_SQL, new String[] {String.valueOf(size)});
            if (cursor != null) {
                L.d("cursor:" + cursor.getCount());
            }
            return cursor;
        } catch (Exception e) {
            L.e(e.getMessage());
            if (database != null) {
                database.close();
            }
            return null;
        }
    }

    /**
     * Inserts each non-null entity with failed_count 0 and its own timeStamp; the type column is
     * not written. No transaction wraps the loop, so rows inserted before an exception remain. It
     * returns true only when the loop completes.
     */
    public static synchronized boolean save(AdvertDBEntity[] entities) {
        if (entities != null && entities.length > 0) {
            SQLiteDatabase database = null;
            try {
                database = AdvertDB.getInstance().getWritableDatabase();
                for (AdvertDBEntity entity : entities) {
                    if (entity != null) {
                        database.execSQL(AdvertTable.INSERT_SQL
                                , new Object[]{entity.url, 0, entity.timeStamp, entity.pvId});
                    }
                }
                return true;
            } catch (Exception e) {
                L.e(e.getMessage());
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
        return false;
    }

    /**
     * Calls with a negative id or a failedCount of zero or less are ignored. The timestamp is set
     * to now, so clearExpiredData measures age from the last failure.
     */
    public static synchronized void update(int _id, int failedCount) {
        if (_id >= 0 && failedCount > 0) {
            SQLiteDatabase database = null;
            try {
                database = AdvertDB.getInstance().getWritableDatabase();
                database.execSQL(AdvertTable.UPDATE_SQL,
                        new Object[]{failedCount, System.currentTimeMillis(), _id});
            } catch (Exception e) {
                L.e(e.getMessage());
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Builds the ids into the SQL text rather than binding them. For example, {3, 7} gives "delete
     * from t_ad_pv where _id in (3,7);".
     */
    public static synchronized void delete(int[] _ids) {
        if (_ids != null && _ids.length > 0) {
            SQLiteDatabase database = null;
            try {
                database = AdvertDB.getInstance().getWritableDatabase();
                String sql = AdvertTable.makeDeleteSql(_ids);
                database.execSQL(sql);
            } catch (Exception e) {
                L.e(e.getMessage());
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Deletes rows whose timestamp is below the deadline. Rows with a NULL timestamp never match,
     * because a comparison with NULL is not true in SQLite.
     */
    public static void clearExpiredData(long deadline) {
        SQLiteDatabase database = null;
        try {
            database = AdvertDB.getInstance().getWritableDatabase();
            database.execSQL(AdvertTable.CLEAR_EXPIRED_DATA_SQL,
                    new Object[] {deadline});
        } catch (Exception e) {
            L.e(e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Carries one table row. fetch fills _id, url, failedCount and pvId, while save reads url,
     * timeStamp and pvId.
     */
    public static class AdvertDBEntity {
        public int _id;
        public String url;
        public int failedCount;
        public long timeStamp;
        public String pvId;
        public int type;

        @Override
        public String toString() {
            return "AdvertDBEntity{" +
                    "_id=" + _id +
                    ", url='" + url + '\'' +
                    ", failedCount=" + failedCount +
                    ", timeStamp=" + timeStamp +
                    ", pvId='" + pvId + '\'' +
                    ", type=" + type +
                    '}';
        }
    }

    // 表结构.
    private static class AdvertTable {
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS t_ad_pv (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "url TEXT NOT NULL, " +
                "failed_count INT NOT NULL, " +
                "timestamp LONG, " +
                "pv_id TEXT, " +
                "type INT " +
                ");";


        /**
         * There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
         */
        public static final String SELECT_SQL = "SELECT _id, url, failed_count, pv_id FROM t_ad_pv "
                + "LIMIT ? OFFSET 0;";
        public static final String INSERT_SQL = "INSERT INTO t_ad_pv(url, failed_count, timestamp, pv_id) "
                + "VALUES(?,?,?,?)";
        public static final String UPDATE_SQL = "UPDATE t_ad_pv SET failed_count = ?, timestamp = ? WHERE _id = ?";

        public static final String SELECT_JUST_NEW_DATA_SQL = "SELECT _id, url, failed_count, pv_id FROM t_ad_pv "
                + "WHERE failed_count = 0 ORDER BY _id DESC LIMIT ? OFFSET 0;";

        public static final String CLEAR_EXPIRED_DATA_SQL = "DELETE FROM t_ad_pv WHERE timestamp < ?";

        /**
         * The caller must pass a non-empty array; otherwise the result is "in ()". delete checks
         * this.
         */
        public static String makeDeleteSql(int[] _ids) {
            StringBuilder builder = new StringBuilder();
            builder.append("delete from t_ad_pv where _id in (");
            for (int i = 0; i < _ids.length; i++) {
                builder.append(_ids[i]);
                if (i < _ids.length - 1) {
                    builder.append(",");
                }
            }
            builder.append(");");
            String sql = builder.toString();
            L.d("advert db, make delete sql:" + sql);
            return sql;
        }
    }
}
