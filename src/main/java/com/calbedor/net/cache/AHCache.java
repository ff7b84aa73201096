/*
 * Keeps response strings per URL in database tables reached through AHNetDBManager, using the
 * table httpCache unless a table name is given. Each row stores the URL as keyword, the content, a
 * cache length in seconds, and an expiry time written as text by timeStamp. readCache first
 * deletes the URL's row if it has expired, then returns its content. writeCache evicts one row
 * when the table is full, then inserts or replaces the URL's row.
 */
package com.calbedor.net.cache;

import com.calbedor.net.cache.db.AHNetDBManager;
import com.calbedor.net.tools.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 框架内部缓存系统
 *
 */
public final class AHCache {

    public static final String defaultTableName = "httpCache";//默认表名
    public static final int FOREVERCACHE = -1;//标识内容永远不过期

    /**
     * Checked only in writeCache, which removes at most one row per write.
     */
    public static int cacheNum = 200;//缓存的请求最大数量

    /**
     * 此接口过期，默认表无需建立
     */
    @Deprecated
    public static void createTables(String...keyWords){
        // Creates one keyword table per argument; with no arguments nothing happens.
        for (String keyWord: keyWords) {
            AHNetDBManager.createKeyWordTableIfNotExist(keyWord);
        }
    }

    public static void clearCache(){
        clearCache(defaultTableName);
    }

    /**
     * 删表
     */
    public static void clearCache(String tableName) {
        L.ii("清除表：" + tableName);
        // Removes every row but keeps the table itself.
        AHNetDBManager.executeWrite("delete from "+ tableName, new String[0]);
    }

    public static String readCache(String url) {
        return readCache(url, defaultTableName);
    }

    /**
     * 读缓存
     */
    public static String readCache(String url, String tableName) {
        //先执行删除语句，删掉过期缓存
        AHNetDBManager.executeWrite("delete from " + tableName + " where keyword=? and cacheTimeLength > 0 and expireTimeStamp" + " <'" + timeStamp(System.currentTimeMillis()) + "'", new String[] {url});
        // Rows whose cacheTimeLength is 0 or below, FOREVERCACHE included, escape the purge above
        // and are returned whatever their expiry. The keyword here is quoted through escapeSql
        // rather than a bound argument.
        return AHNetDBManager.stringForQuery("select content from " + tableName + " where keyword='" + escapeSql(url) + "'");
    }

    /**
     * 写永久缓存
     */
    public static void writeForeverCache(String url, String content) {
        writeCache(url, content, FOREVERCACHE, defaultTableName);
    }

    /**
     * 写缓存
     *
     * @param cacheTimeLength 单位为秒,-1表示永远不会失效
     */
    public static boolean writeCache(String url, String content, int cacheTimeLength) {
        return writeCache(url, content, cacheTimeLength, defaultTableName);
    }

    /**
     * 写缓存
     *
     * @param cacheTimeLength 单位为秒
     */
    public static boolean writeCache(String url, String content, int cacheTimeLength, String tableName) {
        int cacheCount = AHNetDBManager.intForQuery("select count(_id) from " + tableName);
        // Only rows whose length is not FOREVERCACHE can be evicted, earliest expiry first; if
        // every row is permanent, the subquery finds nothing and no row is removed. A permanent
        // row gets the current time as its expiry, which neither the purge nor eviction reads.
        if (cacheCount >= cacheNum) {
            L.ii("缓存数超出限制,删除数据");
            //将cacheTimeLength不为FOREVERCACHE的数据中最早过期的1条删除
            AHNetDBManager.executeWrite("delete from " + tableName + " where _id = (select _id from " + tableName + " where cacheTimeLength != ?" + " ORDER by expireTimeStamp limit 1)", new String[] {String.valueOf(FOREVERCACHE)});
        }
        // Replace overwrites a row with the same keyword. Expiry is now plus seconds, e.g. 60
        // gives now + 60000 ms.
        return AHNetDBManager.executeWrite("replace into " + tableName + " ('keyword', 'content', 'writeTimeStamp', 'cacheTimeLength', 'expireTimeStamp') values ('" + escapeSql(url) + "', ?, current_timestamp, " + cacheTimeLength + ",'" + ((cacheTimeLength == FOREVERCACHE) ? timeStamp(System.currentTimeMillis()) : timeStamp(System.currentTimeMillis() + cacheTimeLength * 1000L)) + "')",    new String[] {content});
    }

    // Year first, so that expiry times compare in time order as strings.
    private static String timeStamp(long millis) {
        // A new formatter is built on each call, using Locale.US and the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }
}
