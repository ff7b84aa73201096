/*
 * Reads provinces, cities, counties and hot areas from a bundled SQLite database and turns each
 * result row into a bean for a city picker. Each database method gets its handle from
 * openSQLiteDatabase, runs raw SQL, walks the Cursor, closes it, and falls back to an empty list,
 * null, 0 or "" when the database can't be opened or no row matches. A separate list of recently
 * chosen areas is stored as JSON in the SPUtil cache: saveBrowsingHistory writes it and
 * getBrowsingHistory reads it back. getCityMap turns a chosen area into string request parameters.
 * getCityNameById is the only method whose query runs on RxJava schedulers rather than on the
 * calling thread.
 */
package com.melrilio.selectcity.module;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melrilio.atclibrary.db.AssetsDatabaseManager;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.CountyBean;
import com.melrilio.selectcity.bean.HotAreaBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.bean.SearchBean;
import com.melrilio.selectcity.bean.SelectCityBean;
import com.melrilio.selectcity.util.JsonParser;
import com.melrilio.selectcity.util.SPUtil;
import com.melrilio.selectcity.util.StringCheckUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityModel {
    /**
     * Asset database file name that every query in this class passes to openSQLiteDatabase.
     */
    private static final String CITY_DB_NAME = "ChinaCountry.db";

    // 参数Key
    public static String KEY_PROVINCE = "province";
    public static String KEY_CITY = "city";
    public static String KEY_AREANAME = "areaname";
    /**
     * getCityMap fills exactly these three keys (cid, pid, areaid), each with a numeric string or
     * "0".
     */
    public static String KEY_CID = "cid";
    public static String KEY_PID = "pid";
    public static String KEY_AREAID = "areaid";

    /**
     * Preference key under which saveBrowsingHistory stores the JSON array of recent selections
     * and getBrowsingHistory reads it back.
     */
    public static final String KEY_SELECTCITY_RECORD = "SelectCity_Records";

    public static final String SECTION_COUNTRY_VALUE = "全国";
    public static final String SECTION_LOCATION = "当前位置";
    public static final String SECTION_HOTAREA = "热门地区";
    public static final String SECTION_RECORDS = "最近浏览";

    public static final String SECTION_LOCATION_INDEXBAR = "定";
    public static final String SECTION_RECORDS_INDEXBAR = "近";

    /**
     * Builds a whole-country pseudo-province without touching the database: id 0, first letter
     * "*", name SECTION_COUNTRY_VALUE. A new instance is created on each call.
     */
    public static ProvinceBean getCountry(){
        ProvinceBean countryBean = new ProvinceBean();
        countryBean.setPN(SECTION_COUNTRY_VALUE);
        countryBean.setFL("*");
        countryBean.setPI(0);
        return countryBean;
    }

    /**
     * GROUP BY HotId folds all HotArea rows that share a HotId into one result row, so the list
     * holds one HotAreaBean per distinct hot area, ordered by ascending HotId. SQLite fills the
     * non-grouped columns such as HotName from one row of each group.
     */
    public static List<HotAreaBean> getAllHotAreas(Context mContext) {
        List<HotAreaBean> data = new ArrayList<>();
        String sql = "SELECT * FROM HotArea GROUP BY HotId order by HotId ASC;";
        // A null handle means the name was empty or no AssetsDatabaseManager was available; the
        // empty list is then returned unchanged.
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            HotAreaBean hotAreaBean;
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            // getColumnIndex looks columns up by name, which keeps the mapping correct whatever
            // column order SELECT * yields.
            while (cursor.moveToNext()) {
                hotAreaBean = new HotAreaBean();
                hotAreaBean.setHI(cursor.getLong(cursor.getColumnIndex("HotId")));
                hotAreaBean.setHN(cursor.getString(cursor.getColumnIndex("HotName")));
                hotAreaBean.setHotType(cursor.getInt(cursor.getColumnIndex("HotType")));
                hotAreaBean.setHotItemName(cursor.getString(cursor.getColumnIndex("HotItemName")));
                data.add(hotAreaBean);
            }
            // Only the cursor is closed here; the database handle obtained from
            // AssetsDatabaseManager stays open.
            cursor.close();
        }
        return data;
    }

    public static List<ProvinceBean> getAllProvinces(Context mContext) {
        List<ProvinceBean> data = new ArrayList<>();
        // The aliases rename columns to the bean's short names (PI, PN, FL). Three fixed
        // ProvinceIds are excluded, and rows come back sorted by first letter so they can be
        // grouped alphabetically.
        String sql = "select ProvinceId as PI, ProvinceName as PN, FirstCharacter as FL, lat, lng, ProvinceSample as ProvinceSimple, Pinyin, IsMunicipalities from Province where Provinceid not in (820000, 710000, 810000) order by FL;";
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            ProvinceBean pv;
            while (cursor.moveToNext()) {
                pv = new ProvinceBean();
                pv.setPI(cursor.getLong(cursor.getColumnIndex("PI")));
                pv.setPN(cursor.getString(cursor.getColumnIndex("PN")));
                pv.setFL(cursor.getString(cursor.getColumnIndex("FL")));
                pv.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                pv.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                pv.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                pv.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                data.add(pv);
            }
            cursor.close();
        }
        return data;
    }

    public static String getProvinceNameById(long provinceId, Context mContext) {
        String pName = null;
        // The long id is formatted straight into the SQL text, so only digits and a minus sign can
        // reach the query.
        String sql = String.format("select ProvinceName as PN from Province where ProvinceId = %s;", String.valueOf(provinceId));
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            // If several rows matched, moveToLast takes the last one; with no row pName stays
            // null.
            if (cursor.moveToLast()) {
                pName = cursor.getString(cursor.getColumnIndex("PN"));
            }
            cursor.close();
        }
        return pName;
    }

    public static ProvinceBean getProvinceById(long provinceId, Context mContext) {
        // Same column mapping as getAllProvinces, but for a single id; returns null when the id
        // has no row or the database is unavailable.
        String sql = String.format("select ProvinceId as PI, ProvinceName as PN, FirstCharacter as FL, lat, lng, ProvinceSample as ProvinceSimple, Pinyin, IsMunicipalities from Province where ProvinceId = %s;", String.valueOf(provinceId));
        ProvinceBean data = null;
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                data = new ProvinceBean();
                data.setPI(cursor.getLong(cursor.getColumnIndex("PI")));
                data.setPN(cursor.getString(cursor.getColumnIndex("PN")));
                data.setFL(cursor.getString(cursor.getColumnIndex("FL")));
                data.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                data.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                data.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                data.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
            }
            cursor.close();
        }
        return data;
    }

    public static List<CityBean> getCitiesByProvinceId(boolean needAll, long provinceId, Context mContext) {
        List<CityBean> citiesList = new ArrayList<>();
        String sql = "";
        // needAll decides whether the row with CityId 0 is included. The other branch filters it
        // out with CityId <> 0.
        if (needAll) {
            sql = "select CityId as CI, CityName as CN, FirstCharacter as FL, lat, lng, Pinyin, IsMunicipalities from City where ProvinceId = %s order by CityId;";
        } else {
            sql = "select CityId as CI, CityName as CN, FirstCharacter as FL, lat, lng, Pinyin, IsMunicipalities from City where ProvinceId = %s and CityId <> 0 order by CityId;";
        }
        // Fills the single %s of whichever query was chosen. For example, needAll false and
        // provinceId 130000 gives "... where ProvinceId = 130000 and CityId <> 0 order by
        // CityId;".
        sql = String.format(sql, String.valueOf(provinceId));
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            CityBean cb;
            while (cursor.moveToNext()) {
                cb = new CityBean();
                cb.setCI(cursor.getLong(cursor.getColumnIndex("CI")));
                cb.setCN(cursor.getString(cursor.getColumnIndex("CN")));
                cb.setFL(cursor.getString(cursor.getColumnIndex("FL")));
                cb.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                cb.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                cb.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                cb.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                // ProvinceId is not among the selected columns, so the parent id is taken from the
                // argument instead.
                cb.setPI(provinceId);
                citiesList.add(cb);
            }
            cursor.close();
        }
        return citiesList;
    }

    public static List<CountyBean> getCountysByCityId(boolean needAll, long cityId, Context mContext) {
        String sql = "";
        List<CountyBean> countyList = new ArrayList<>();
        // As with cities, needAll keeps or drops the CountyId 0 row. Unlike the city query, SELECT
        // * returns unaliased column names, which the setters below read directly.
        if (needAll) {
            sql = "select * from County where CityId = %s order by CountyId";
        } else {
            sql = "select * from County where CityId = %s and CountyId <> 0 order by CountyId";
        }
        sql = String.format(sql, String.valueOf(cityId));
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            CountyBean cb;
            while (cursor.moveToNext()) {
                cb = new CountyBean();
                cb.setFirstCharacter(cursor.getString(cursor.getColumnIndex("FirstCharacter")));
                cb.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                cb.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                cb.setProvinceId(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                cb.setCityId(cursor.getLong(cursor.getColumnIndex("CityId")));
                cb.setCountyId(cursor.getLong(cursor.getColumnIndex("CountyId")));
                cb.setCountyName(cursor.getString(cursor.getColumnIndex("CountyName")));
                countyList.add(cb);
            }
            cursor.close();
        }
        return countyList;
    }

    public static CountyBean getCountysById(int countyId, Context mContext) {
        CountyBean countyBean = null;
        // Because of the CountyId <> 0 condition, a countyId of 0 always yields null. Otherwise
        // the first matching row is used.
        String sql = "select * from County where CountyId = " + countyId + " and CountyId <> 0 order by CountyId";
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                countyBean = new CountyBean();
                countyBean.setFirstCharacter(cursor.getString(cursor.getColumnIndex("FirstCharacter")));
                countyBean.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                countyBean.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                countyBean.setProvinceId(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                countyBean.setCityId(cursor.getLong(cursor.getColumnIndex("CityId")));
                countyBean.setCountyId(cursor.getLong(cursor.getColumnIndex("CountyId")));
                countyBean.setCountyName(cursor.getString(cursor.getColumnIndex("CountyName")));
            }
            cursor.close();
        }
        return countyBean;
    }

    public static long getMunicipalityId(long provinceId, Context mContext) {
        // No ORDER BY is given, so the CityId returned is whichever row SQLite yields last for
        // that province. The method returns 0 when the province has no cities or the database is
        // unavailable.
        String sql = String.format("select CityId from City where ProvinceId = %s ", String.valueOf(provinceId));
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                long cityId = cursor.getLong(cursor.getColumnIndex("CityId"));
                // The cursor is closed before the early return; the fall-through path closes it
                // below.
                cursor.close();
                return cityId;
            }
            cursor.close();
        }
        return 0;
    }

    /**
     * Returns a SingleSubject subscribed to a Single that queries on Schedulers.io() and delivers
     * on the Android main thread. A SingleSubject keeps its success value, so a caller that
     * subscribes after the query finished still receives the name.
     */
    public static SingleSubject<String> getCityNameById(final long cityId, final Context mContext) {
        final SingleSubject<String> singleSubject = SingleSubject.create();
        // Called with an argument, SingleSubject.create resolves to the static Single.create
        // inherited from Single. It builds a plain Single around this callback, not a second
        // subject.
        SingleSubject.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) {
                SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
                // If the database can't be opened, the emitter is never called, and subscribers of
                // the returned subject receive neither a value nor an error.
                if (db != null) {
                    String sql = String.format("select CityName from City where CityId = %s ", String.valueOf(cityId));
                    String cityName = null;
                    Cursor cursor = db.rawQuery(sql, null);
                    if (cursor.moveToLast()) {
                        cityName = cursor.getString(cursor.getColumnIndex("CityName"));
                    }
                    cursor.close();
                    // A missing name is emitted as "" because RxJava 2 does not allow null values
                    // in onSuccess.
                    e.onSuccess(cityName == null ? "" : cityName);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(singleSubject);
        return singleSubject;
    }

    /**
     * Returns a mixed list of CityBean and ProvinceBean items, so callers must check each
     * element's type. Rows with HotItemId 0 are dropped unless needAll is set, and rows come back
     * in HotItemId order.
     */
    public static List<Object> getProvincesByHotAreasId(boolean needAll, long hotId, Context mContext) {
        List<Object> data = new ArrayList<>();
        String sql;
        if (needAll) {
            sql = String.format("select * from HotArea where HotId = %s order by HotItemId;", String.valueOf(hotId));
        } else {
            sql = String.format("select * from HotArea where HotId = %s and HotItemId <> 0 order by HotItemId;", String.valueOf(hotId));
        }
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                long hotItemId = cursor.getLong(cursor.getColumnIndex("HotItemId"));
                String hotItemName = cursor.getString(cursor.getColumnIndex("HotItemName"));
                long hotAreaId = cursor.getLong(cursor.getColumnIndex("HotId"));
                String firstCharacter = cursor.getString(cursor.getColumnIndex("FirstCharacter"));
                double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
                // Only the ProvinceBean branch records the hot-area id through setHI; the two ids
                // matched here become CityBeans without it.
                if (hotItemId == 440100 || hotItemId == 440300) {
                    // 这两个热门条目是城市而不是省份
                    CityBean cityBean = new CityBean();
                    cityBean.setCI(hotItemId);
                    cityBean.setCN(hotItemName);
                    cityBean.setFL(firstCharacter);
                    cityBean.setLat(lat);
                    cityBean.setLng(lng);
                    data.add(cityBean);
                } else {
                    ProvinceBean province = new ProvinceBean();
                    province.setPI(hotItemId);
                    province.setPN(hotItemName);
                    province.setHI(hotAreaId);
                    province.setFL(firstCharacter);
                    province.setLat(lat);
                    province.setLng(lng);
                    data.add(province);
                }
            }
            cursor.close();
        }
        return data;
    }

    //通过城市名获取城市bean
    public static CityBean getCityByCn(String cityName, Context mContext) {
        // The city name is bound through the ? placeholder, so quotes in it need no escaping.
        // Since the argument is typed String, String.valueOf(null) yields the text "null", and
        // that text is what gets searched. The join adds the province id and name to the city
        // fields.
        CityBean cityBean = null;
        String sql = "select * from Province p, City c where p.ProvinceId = c.ProvinceId and c.CityName = ?;";
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cityName)});
            if (cursor.moveToLast()) {
                cityBean = new CityBean();
                cityBean.setPI(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                cityBean.setPN(cursor.getString(cursor.getColumnIndex("ProvinceName")));
                cityBean.setCI(cursor.getLong(cursor.getColumnIndex("CityId")));
                cityBean.setCN(cursor.getString(cursor.getColumnIndex("CityName")));
                cityBean.setFL(cursor.getString(cursor.getColumnIndex("FirstCharacter")));
                cityBean.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                cityBean.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                cityBean.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                cityBean.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
            }
            cursor.close();
        }
        return cityBean;
    }

    public static long getProvinceIdByCityId(long cityId, Context mContext) {
        // Returns 0 when the city is unknown or the database is unavailable. The id is quoted as a
        // text literal in the SQL, unlike the unquoted ids used elsewhere in this class.
        long provinceId = 0l;
        String sql = String.format("select ProvinceId from City where CityId = '%s';", String.valueOf(cityId));
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                provinceId = cursor.getLong(cursor.getColumnIndex("ProvinceId"));
            }
            cursor.close();
        }
        return provinceId;
    }

    //通过城市Id获取城市bean
    public static CityBean getCityById(long cityId, Context mContext) {
        // Reads only the City table, so the province name (PN) stays unset on the bean;
        // getProvinceAndCityName looks it up separately.
        CityBean cityBean = null;
        String sql = String.format("select * from City where CityId = '%s';", String.valueOf(cityId));
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                cityBean = new CityBean();
                cityBean.setPI(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                cityBean.setCI(cursor.getLong(cursor.getColumnIndex("CityId")));
                cityBean.setCN(cursor.getString(cursor.getColumnIndex("CityName")));
                cityBean.setFL(cursor.getString(cursor.getColumnIndex("FirstCharacter")));
                cityBean.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                cityBean.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                cityBean.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                cityBean.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
            }
            cursor.close();
        }
        return cityBean;
    }

    /**
     * Prefix search over counties, then cities, then provinces, appending all three result sets to
     * one list with no de-duplication. For key "guang" each query matches names or pinyin starting
     * with "guang"; SQLite LIKE ignores ASCII case. Any % or _ in the key also act as wildcards.
     */
    public static List<SearchBean> getSearchKeywords(String key, Context mContext) {
        List<SearchBean> data = new ArrayList<>();
        String sql;
        // Every query below has exactly two ? placeholders (name and pinyin), so this one pair of
        // arguments is reused for all three.
        String[] likeArgs = new String[]{key + "%", key + "%"};
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);

        // 县
        if (db != null) {
            // Counties are filtered first in the subquery, then joined to City and Province to
            // pick up parent ids and names. These county rows carry no lat or lng.
            sql = "SELECT c.ProvinceId AS PI, c.ProvinceName AS PN, b.CityId AS CI, CountyId, CountyName, b.CityName AS CN, a.Pinyin AS PY, a.IsMunicipalities AS IM FROM " +
                    "(SELECT ProvinceId, CityId, CountyId, CountyName, Pinyin, IsMunicipalities FROM County WHERE CountyName like ? OR Pinyin LIKE ?) AS a JOIN " +
                    "City AS b ON a.CityId = b.CityId " +
                    "JOIN Province AS c ON b.ProvinceId = c.ProvinceId";
            Cursor cursor = db.rawQuery(sql, likeArgs);
            SearchBean count;
            while (cursor.moveToNext()) {
                count = new SearchBean();
                count.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IM")));
                count.setPI(cursor.getLong(cursor.getColumnIndex("PI")));
                count.setPN(cursor.getString(cursor.getColumnIndex("PN")));
                count.setCI(cursor.getLong(cursor.getColumnIndex("CI")));
                count.setCountyId(cursor.getLong(cursor.getColumnIndex("CountyId")));
                count.setCountyName(cursor.getString(cursor.getColumnIndex("CountyName")));
                count.setCN(cursor.getString(cursor.getColumnIndex("CN")));
                count.setPinYin(cursor.getString(cursor.getColumnIndex("PY")));
                data.add(count);
            }
            cursor.close();
            // 城市
            sql = "SELECT b.ProvinceId AS PI, b.ProvinceName AS PN, CityId, CityName, a.Pinyin AS PY, a.lat AS LAT, a.lng AS LNG, a.IsMunicipalities AS IM FROM " +
                    "(SELECT ProvinceId, CityId, CityName, Pinyin, lat, lng, IsMunicipalities FROM City WHERE CityName LIKE ? OR Pinyin LIKE ?) AS a JOIN " +
                    "Province AS b ON a.ProvinceId = b.ProvinceId";
            cursor = db.rawQuery(sql, likeArgs);
            while (cursor.moveToNext()) {
                SearchBean cityBean = new SearchBean();
                cityBean.setPI(cursor.getLong(cursor.getColumnIndex("PI")));
                cityBean.setCI(cursor.getLong(cursor.getColumnIndex("CityId")));
                cityBean.setCN(cursor.getString(cursor.getColumnIndex("CityName")));
                cityBean.setPN(cursor.getString(cursor.getColumnIndex("PN")));
                cityBean.setPinYin(cursor.getString(cursor.getColumnIndex("PY")));
                cityBean.setLat(cursor.getDouble(cursor.getColumnIndex("LAT")));
                cityBean.setLng(cursor.getDouble(cursor.getColumnIndex("LNG")));
                cityBean.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IM")));
                data.add(cityBean);
            }
            cursor.close();
            // 省份
            sql = "SELECT * FROM Province WHERE (ProvinceName LIKE ? OR Pinyin LIKE ?) AND IsMunicipalities <> 1;";
            cursor = db.rawQuery(sql, likeArgs);
            while (cursor.moveToNext()) {
                SearchBean province = new SearchBean();
                province.setPI(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                province.setPN(cursor.getString(cursor.getColumnIndex("ProvinceName")));
                province.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                province.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                province.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                province.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                data.add(province);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Keeps the recent list newest first, without duplicates, and capped at three entries. Two
     * entries count as the same area when CountyId, CI and PI all match; names are ignored. A null
     * area leaves the stored list untouched.
     */
    public static void saveBrowsingHistory(SelectCityBean area, Context context) {
        List<SelectCityBean> currentRecords;
        if (area != null) {
            // 读取已有的最近浏览记录
            String recordsStr = SPUtil.getSelectCityCache().getString(KEY_SELECTCITY_RECORD, null);
            if (TextUtils.isEmpty(recordsStr)) {
                currentRecords = new ArrayList<>();
                currentRecords.add(area);
            } else {
                // If the stored text parses to null, the list is not rebuilt, and that null is
                // what gets passed to JsonParser.toJson below.
                currentRecords = JsonParser.fromJson(recordsStr, new TypeToken<List<SelectCityBean>>() {
                }.getType());
                if (currentRecords != null) {
                    SelectCityBean selectCityBean;
                    for (int i = 0; i < currentRecords.size(); i++) {
                        selectCityBean = currentRecords.get(i);
                        if (selectCityBean != null
                                && selectCityBean.getCountyId() == area.getCountyId()
                                && selectCityBean.getCI() == area.getCI()
                                && selectCityBean.getPI() == area.getPI()) {
                            // Removing the earlier copy before inserting at index 0 moves a
                            // repeated area to the front. For example, [A,B,C] with B saved
                            // becomes [B,A,C]. The break stops after the first match.
                            currentRecords.remove(i);
                            break;
                        }
                    }
                    currentRecords.add(0, area);

                    // 只保留最近的3条记录
                    if (currentRecords.size() > 3) {
                        // Example: [A,B,C] with D saved becomes [D,A,B,C], then [D,A,B]. subList
                        // returns a view of the longer list, which is serialized right away.
                        currentRecords = currentRecords.subList(0, 3);
                    }
                }
            }

            SPUtil.getSelectCityCache().saveString(KEY_SELECTCITY_RECORD, JsonParser.toJson(currentRecords));
        }
    }

    /**
     * Returns the newest-first list of at most three entries written by saveBrowsingHistory. If
     * nothing was saved, the null string goes straight to JsonParser.fromJson, and its result for
     * that is returned as is.
     */
    public static List<SelectCityBean> getBrowsingHistory(Context context) {
        String historyStr = SPUtil.getSelectCityCache().getString(KEY_SELECTCITY_RECORD, null);
        return JsonParser.fromJson(historyStr, new TypeToken<List<SelectCityBean>>() {
        }.getType());
    }

    // 将数据放入Map。
    public static HashMap<String, String> getCityMap(SelectCityBean provinceCity) {
        // Every path puts all three keys, so callers can read cid, pid and areaid without null
        // checks. A field that fails StringCheckUtil.isCityOrBrandNeedValue, or a null argument,
        // yields "0". For example, a CI of 130100 that passes the check gives cid "130100".
        HashMap<String, String> map = new HashMap<>();
        if (provinceCity != null) {
            // 城市
            if (StringCheckUtil.isCityOrBrandNeedValue(provinceCity.getCI())) {
                map.put(KEY_CID, String.valueOf(provinceCity.getCI()));
            } else {
                map.put(KEY_CID, "0");
            }
            // 省份
            if (StringCheckUtil.isCityOrBrandNeedValue(provinceCity.getPI())) {
                map.put(KEY_PID, String.valueOf(provinceCity.getPI()));
            } else {
                map.put(KEY_PID, "0");
            }
            // 热门地区
            if (StringCheckUtil.isCityOrBrandNeedValue(provinceCity.getHI())) {
                map.put(KEY_AREAID, String.valueOf(provinceCity.getHI()));
            } else {
                map.put(KEY_AREAID, "0");
            }
        } else {
            map.put(KEY_CID, "0");
            map.put(KEY_PID, "0");
            map.put(KEY_AREAID, "0");
        }
        return map;
    }

    /**
     * Needs two lookups: the city by id, then its province. A city flagged IsMunicipalities = 1
     * returns its own name alone. Otherwise the result is "ProvinceName-CityName", falling back to
     * just the city name when the province row is missing. An unknown city gives "".
     */
    public static String getProvinceAndCityName(long cityId, Context context) {
        CityBean cityBean = getCityById(cityId, context);
        if (cityBean != null) {
            if (cityBean.getIsMunicipalities() == 1) {
                return cityBean.getCN();
            } else {
                ProvinceBean province = CityModel.getProvinceById(cityBean.getPI(), context);
                if (province != null) {
                    return province.getPN() + "-" + cityBean.getCN();
                } else {
                    return cityBean.getCN();
                }
            }
        }
        return "";
    }

    /**
     * 获取附近的城市
     *
     * @param mContext
     * @param cityId       城市ID
     * @param cityName     城市名称
     * @param provinceId   省份ID
     * @param provinceName 省份名称
     * @return
     */
    public static List<SelectCityBean> getNearByCity(Context mContext, long cityId, String cityName,
                                                     long provinceId, String provinceName) {
        // Four hard-coded city ids get hand-written neighbour queries. Any other id lists up to
        // seven other cities of the same province in CityId order. The given city is always added
        // at index 0 afterwards, so the list holds at least that entry even when the database is
        // unavailable.
        List<SelectCityBean> data = new ArrayList<>();
        String sql;
        // The switch compares the id's decimal string, so a cityId of 110100L matches case
        // "110100".
        switch (String.valueOf(cityId)) {
            // 北京
            case "110100":
                // Returns city 120100 plus the first six non-zero cities of province 130000 by
                // CityId, which is at most seven rows, sorted by city id.
                sql =
                        "SELECT p.ProvinceId as pid, p.ProvinceName as pName, p.lat as pLat, p.lng as pLng, c.CityId as cid, c.CityName as cName, c.lat as cLat, c.lng as cLng FROM Province p, City c "
                                +
                                "WHERE p.ProvinceId = c.ProvinceId and (CityId = '120100' OR CityId IN (SELECT CityId FROM City where ProvinceId = '130000' AND CityId != '0' ORDER BY CityId LIMIT 0,6)) ORDER by cid ASC;";
                break;

            // 天津
            case "120100":
                sql =
                        "SELECT p.ProvinceId as pid, p.ProvinceName as pName, p.lat as pLat, p.lng as pLng, c.CityId as cid, c.CityName as cName, c.lat as cLat, c.lng as cLng FROM Province p, City c "
                                +
                                "WHERE p.ProvinceId = c.ProvinceId and (CityId = '110100' OR CityId IN (SELECT CityId FROM City where ProvinceId = '130000' AND CityId != '0' ORDER BY CityId LIMIT 0,6)) ORDER by cid ASC;";
                break;

            // 上海
            case "310100":
                // Returns up to four cities of province 330000 and up to three of province 320000,
                // ordered by province id descending so the 330000 group comes first.
                sql =
                        "SELECT p.ProvinceId as pid, p.ProvinceName as pName, p.lat as pLat, p.lng as pLng, c.CityId as cid, c.CityName as cName, c.lat as cLat, c.lng as cLng FROM Province p, City c "
                                +
                                "WHERE p.ProvinceId = c.ProvinceId and (c.CityId IN (SELECT CityId FROM City where ProvinceId = '330000' AND CityId != '0' ORDER BY CityId LIMIT 0,4) OR c.CityId IN (SELECT CityId FROM City where ProvinceId = '320000' AND CityId != '0' ORDER BY CityId LIMIT 0,3)) ORDER by pid DESC;";
                break;

            // 重庆
            case "500100":
                // Returns the first seven non-zero cities of province 510000, ordered by city id.
                sql =
                        "SELECT p.ProvinceId as pid, p.ProvinceName as pName, p.lat as pLat, p.lng as pLng, c.CityId as cid, c.CityName as cName, c.lat as cLat, c.lng as cLng FROM Province p, City c "
                                +
                                "WHERE p.ProvinceId = c.ProvinceId and c.ProvinceId = '510000' AND c.CityId != '0' ORDER by cid ASC LIMIT 0,7;";

                break;
            default:
                // %1$s and %2$s receive provinceId and cityId as plain decimal longs. For example,
                // 130000 and 130100 give the cities of 130000 other than 130100 and 0, capped at
                // seven.
                sql =
                        String.format("SELECT p.ProvinceId as pid, p.ProvinceName as pName, p.lat as pLat, p.lng as pLng, c.CityId as cid, c.CityName as cName, c.lat as cLat, c.lng as cLng FROM Province p, City c "
                                        + "WHERE p.ProvinceId = c.ProvinceId and c.ProvinceId = %1$s AND c.CityId != %2$s AND c.CityId != '0' ORDER by cid ASC LIMIT 0,7;",
                                provinceId, cityId);

        }
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, mContext);
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            SelectCityBean cb;
            while (cursor.moveToNext()) {
                cb = new SelectCityBean();
                cb.setPI(cursor.getLong(cursor.getColumnIndex("pid")));
                cb.setPN(cursor.getString(cursor.getColumnIndex("pName")));
                cb.setCI(cursor.getLong(cursor.getColumnIndex("cid")));
                cb.setCN(cursor.getString(cursor.getColumnIndex("cName")));
                // The coordinates stored on each neighbour come from the province columns (pLat,
                // pLng), not the city's own.
                cb.setLat(cursor.getDouble(cursor.getColumnIndex("pLat")));
                cb.setLng(cursor.getDouble(cursor.getColumnIndex("pLng")));
                data.add(cb);
            }
            cursor.close();
        }
        // The requested city is built from the arguments alone, so it has no coordinates.
        // Inserting it at index 0 makes it precede every neighbour.
        SelectCityBean cityBean = new SelectCityBean();
        cityBean.setCI(cityId);
        cityBean.setCN(cityName);
        cityBean.setPI(provinceId);
        cityBean.setPN(provinceName);
        data.add(0, cityBean);
        return data;
    }

    protected static SQLiteDatabase openSQLiteDatabase(String dbName, Context mContext) {
        // Returns null for an empty name or when the manager instance is unavailable. Passing the
        // application context keeps the manager from holding the caller's Activity.
        if (TextUtils.isEmpty(dbName) || AssetsDatabaseManager.getInstance(mContext.getApplicationContext()) == null) {
            return null;
        }
        return AssetsDatabaseManager.getInstance(mContext.getApplicationContext()).getDatabase(dbName);
    }
}
