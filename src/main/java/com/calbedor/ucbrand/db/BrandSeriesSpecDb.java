/*
 * Keeps a local SQLite catalogue of car brands, series and specs, fills it from a JSON payload and
 * reads it back as entity objects and grouped maps. The three tables are linked by FatherId: a
 * CarSpec row's FatherId is a SeriesId, and a CarSeries row's FatherId is a BrandId, so lookups
 * such as getBrand and getSeries walk one level up with two queries. Each database method opens a
 * connection through CarDBManager.getInstance(mContext).openDatabase() and closes it in a finally
 * block, so no connection outlives a call. The grouped readers return LinkedHashMaps whose
 * optional placeholder groups are inserted before any rows, which keeps them first in iteration
 * order. Callers share one instance from getInstance, and its db and cursor fields are reused by
 * the synchronized methods.
 */
package com.calbedor.ucbrand.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single access point for reading and importing the brand, series and spec tables; instances hold
 * no data besides the context and the current connection and cursor.
 */
public class BrandSeriesSpecDb {

    /**
     * Passed to CarDBManager on every call and also used as the lock object by several readers, so
     * it must not be null when those run.
     */
    protected final Context mContext;

    /**
     * Id given to the placeholder entries that stand for no restriction; it is negative, and the
     * importer skips brands and specs whose id is zero or below, so it cannot match an imported
     * brand or spec row.
     */
    public static int UNRESTRICT_BRAND = -1000;
    public static int UNRESTRICT_SERIES = -1000;
    public static int UNRESTRICT_SPEC = -1000;

    /**
     * Display name of the placeholder series that getSeriesGroup puts under KEY_ALL.
     */
    public static final String ALL_SERIES = "全部车系";
    public static final String ALL_SPEC = "全部车型";
    public static final String VALUE_ALL = "全部";
    /**
     * Used as both the group key and the placeholder name for the hot-brand group in the
     * three-flag getBrandsEx.
     */
    public static final String HOT_BRAND = "热门品牌";
    /**
     * Fallback group key in getSeriesGroup for series whose FactoryName is null or empty.
     */
    public static final String KEY_OTHER = "其它";
    /**
     * Map key for the placeholder group; because it is inserted before any rows, it comes first in
     * iteration order.
     */
    public static final String KEY_ALL = "*";
    /**
     * Used as both the group key and the placeholder name for the browse-history group; that group
     * is inserted first when requested.
     */
    public static final String BROSE_BRAND = "历史浏览品牌";

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    protected static BrandSeriesSpecDb mBrandDataDb;
    /**
     * Reassigned at the start of most methods and closed in their finally blocks; querryMaxCarId
     * and fuzzyBrand use a local connection instead.
     */
    protected SQLiteDatabase db;
    /**
     * Closed in the finally blocks; getSeries, getSeriesEntity, getBrandEntity, getSpecEntity and
     * getSpecEntitys read through local Cursor variables and close those inside their try blocks.
     */
    protected Cursor cursor;

    /**
     * Static synchronization keeps two threads from both seeing null and building two instances;
     * only the context from the first call is kept, and later arguments are ignored.
     */
    public synchronized static BrandSeriesSpecDb getInstance(Context mcontext) {
        if (mBrandDataDb == null) {
            mBrandDataDb = new BrandSeriesSpecDb(mcontext);
        }
        return mBrandDataDb;
    }

    /**
     * Only stores the context; no database is opened until a method needs one.
     */
    public BrandSeriesSpecDb(Context mcontext) {
        this.mContext = mcontext;

    }

    /**
     * Returns the largest SpecId below 100000, the largest below 1000000, and the overall largest,
     * joined with commas. For example, with specs 500, 150000 and 2000000 the result is
     * "500,150000,2000000". It returns an empty string if the database cannot be opened, the query
     * yields no row, or an exception is thrown.
     */
    public String querryMaxCarId() {
        String maxid = "";
        try {
            SQLiteDatabase db = CarDBManager.getInstance(mContext)
                    .openDatabase();
            if (db != null) {
                // Three scalar subqueries in a single SELECT return one row with three columns, so
                // a single moveToNext reads all three maxima.
                String sql = "select (select max(SpecId) as SpecId from CarSpec where specid < 100000) as a,"
                        + "(select max(SpecId) as SpecId from CarSpec where specid < 1000000 ) as b,"
                        + "(select max(SpecId) as SpecId from CarSpec) as c";
                Cursor cursor = db.rawQuery(sql, null);
                // The cursor and connection are closed only when a row was read; closeDb in the
                // finally block runs on every path, including a null connection.
                if (cursor != null && cursor.moveToNext()) {
                    maxid = cursor.getString(0) + "," + cursor.getString(1) + ","
                            + cursor.getString(2);
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (db != null) {
                        db.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CarDBManager.getInstance(mContext).closeDb();
        }
        return maxid;
    }

    // 更新数据
    public synchronized void updateCarsDb(JSONObject body) {
        // The connection is kept in the shared db field, so anything that reassigns that field at
        // the same time would be using the same reference. This method is synchronized.
        db = CarDBManager.getInstance(mContext).openDatabase();
        // If no connection can be opened, nothing is imported and no transaction is started.
        if (db == null)
            return;
        // The whole import runs in one transaction, so rows inserted earlier in this call are
        // visible to the duplicate checks later in the same call, and an exception that escapes
        // the loops rolls everything back.
        db.beginTransaction();
        try {
            // Expects result.brandidlist as an array of brands, each with brandid, brandname,
            // firstletter, logourl, orderby and a serieslist; each series has seriesid,
            // seriesname, factoryid, factoryname and a productlist; each product has productid,
            // productname and productyear.
            if (body.isNull("result") == false) {
                JSONArray brandidlist = body.optJSONObject("result")
                        .optJSONArray("brandidlist");
                for (int i = 0; i < brandidlist.length(); i++) {
                    JSONObject brand = brandidlist.optJSONObject(i);
                    String brandId = brand.optString("brandid");
                    String brandName = brand.optString("brandname");
                    String firstLetter = brand.optString("firstletter");
                    String logoUrl = brand.optString("logourl");
                    // This brand-level orderby is later written to every CarSeries row of the
                    // brand, so series are ordered by their brand's value.
                    String orderby = brand.optString("orderby");

                    int nBrandId;
                    // A blank id skips the brand before parseInt runs. A non-numeric id makes
                    // parseInt throw NumberFormatException, which the outer catch handles, so
                    // setTransactionSuccessful is skipped and the whole import is rolled back.
                    if (TextUtils.isEmpty(brandId.trim())) {
                        continue;
                    }
                    nBrandId = Integer.parseInt(brandId);
                    // A brand with no serieslist, a non-positive id, or an empty name or first
                    // letter is skipped entirely, together with its series and specs.
                    if (brand.isNull("serieslist")
                            || nBrandId <= 0
                            || brandName.length() <= 0
                            || firstLetter.length() <= 0)
                        continue;

                    JSONArray serieslist = brand
                            .optJSONArray("serieslist");
                    // Within one brand, specs are written first, then their series, and the brand
                    // row comes last, after all of its series.
                    for (int j = 0; j < serieslist.length(); j++) {
                        JSONObject series = serieslist.optJSONObject(j);
                        String seriesId = series.optString("seriesid");
                        String seriesName = series
                                .optString("seriesname");
                        String factoryId = series
                                .optString("factoryid");
                        String factoryName = series
                                .optString("factoryname");

                        int nSeriesId;
                        if (TextUtils.isEmpty(seriesId.trim())) {
                            continue;
                        }
                        // Like the brand id, a non-numeric series id throws and rolls back the
                        // whole transaction; a blank one only skips this series.
                        nSeriesId = Integer.parseInt(seriesId);

                        // the series itself is stored even when it has no usable products
                        if (!series.isNull("productlist")
                                && nSeriesId > 0
                                && seriesName.length() > 0) {
                            JSONArray productlist = series
                                    .optJSONArray("productlist");
                            for (int n = 0; n < productlist.length(); n++) {
                                JSONObject product = productlist
                                        .optJSONObject(n);
                                String productId = product
                                        .optString("productid");
                                String productName = product
                                        .optString("productname");
                                // A missing or empty productyear is stored as -1. A non-numeric
                                // year throws from parseInt and rolls back the entire import.
                                int productyear = -1;
                                if (TextUtils.isEmpty(product.optString("productyear"))) {
                                    productyear = -1;
                                } else {
                                    productyear = Integer.parseInt(product
                                            .optString("productyear"));
                                }

                                int nProductId;
                                // A blank product id skips this product only; the remaining
                                // products of the series are still processed.
                                if (TextUtils.isEmpty(productId.trim())) {
                                    continue;
                                }
                                nProductId = Integer.parseInt(productId);

                                // Specs with a non-positive id or an empty name are not stored.
                                if (nProductId <= 0
                                        || productName.length() <= 0)
                                    continue;
                                // SQLiteDatabase.insert reports a rejected row by returning -1
                                // instead of throwing, so the loop moves on to the next product.
                                // Unlike series and brands, specs get no existence check before
                                // the insert.
                                try {
                                    {
                                        ContentValues values = new ContentValues();
                                        values.put("SpecId",
                                                nProductId);
                                        values.put("Name", productName);
                                        values.put("Year", productyear);
                                        values.put("FatherId",
                                                nSeriesId);
                                        db.insert("CarSpec", null,values);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            // The series row is written only when its id, name and the brand id
                            // are non-empty strings and no CarSeries row with that id exists yet.
                            // Because this check reads inside the open transaction, a seriesid
                            // repeated later in the same payload is skipped. Example: two entries
                            // with seriesid "12" store only the first.
                            if (!TextUtils.isEmpty(seriesId)
                                    && !TextUtils.isEmpty(seriesName)
                                    && !TextUtils.isEmpty(brandId)
                                    && !this
                                    .IsSeriesIdExist(db, seriesId))// 重复判断
                            {
                                db
                                        .execSQL(
                                                "insert into CarSeries(SeriesId, Name, FatherId,FactoryId,FactoryName,Orderby) values(?, ?, ?,?,?,? )",
                                                new Object[]{seriesId,
                                                        seriesName, brandId,
                                                        factoryId, factoryName,
                                                        orderby});
                            }
                        } catch (SQLException e) {
                            // Catching SQLException here means a failed series insert does not
                            // abort the transaction; the remaining series and the brand are still
                            // processed.
                            e.printStackTrace();
                        }
                    }

                    try {
                        // The brand is inserted when serieslist has at least one element, even if
                        // every series in it was skipped, and only if no CarBrand row with that id
                        // already exists.
                        if (nBrandId > 0 && serieslist.length() > 0
                                && brandName.length() > 0)
                            if (!IsBrandIdExist(db, brandId))// 重复判断
                                db
                                        .execSQL(
                                                "insert into CarBrand(BrandId, Name,FirstLetter,LogoUrl) values(?, ?, ? ,?)",
                                                new Object[]{brandId,
                                                        brandName,
                                                        firstLetter, logoUrl});
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only when no exception escaped the loops; it marks the transaction so that
            // endTransaction commits it instead of rolling it back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction must run before the connection is closed; it commits or rolls back
            // depending on whether setTransactionSuccessful was reached.
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            CarDBManager.getInstance(mContext).closeDb();
        }
    }

    /**
     * 判断车系是否存在
     */
    private boolean IsSeriesIdExist(SQLiteDatabase db, String seriesId) {
        // Counts CarSeries rows with this id on the caller's connection, so it sees uncommitted
        // inserts from the current transaction; an empty cursor counts as not existing.
        boolean flag = false;
        Cursor cursor = db.rawQuery(
                "select count(*) from CarSeries where SeriesId=? ",
                new String[]{seriesId});
        flag = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return flag;
    }

    /**
     * 判断品牌是否存在
     */
    private boolean IsBrandIdExist(SQLiteDatabase db, String BrandId) {
        // Same count-based test against CarBrand, run on the caller's connection so it sees brands
        // inserted earlier in the same import.
        boolean flag = false;
        Cursor cursor = db.rawQuery(
                "select count(*) from CarBrand where BrandId=? ",
                new String[]{BrandId});
        flag = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return flag;
    }

    /**
     * Runs raw SQL without arguments and turns each row into a map from column name to string
     * value, in cursor order; no rows give an empty list, never null.
     */
    private List<HashMap<String, String>> querryTable(SQLiteDatabase db,
                                                      String sql) {
        List<HashMap<String, String>> maps = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            String[] columnNames = cursor.getColumnNames();
            for (String name : columnNames) {
                map.put(name, cursor.getString(cursor.getColumnIndex(name)));
            }
            if (map.size() > 0)
                maps.add(map);
        }
        cursor.close();
        return maps;
    }

    // 精确匹配
    public synchronized HashMap<String, String> fuzzyBrand(String KeyWord) {
        // Exact name lookup: it tries CarBrand first, taking the lowest BrandId among matches,
        // then CarSeries ordered by Orderby, and returns the first row's column map or null. A
        // brand result carries a BrandId key and a series result a SeriesId key, which lets a
        // caller tell them apart.
        if (TextUtils.isEmpty(KeyWord)) {
            return null;
        }
        SQLiteDatabase db = CarDBManager.getInstance(mContext).openDatabase();
        if (db == null)
            return null;
        try {
            List<HashMap<String, String>> mb = null;
            String sql = "";
            if (KeyWord.trim().length() > 0) {
                // The keyword is placed inside a single-quoted SQL literal, so any quote is
                // removed first so that it cannot end the literal early. For example, "a'b" is
                // searched as "ab".
                if ((KeyWord.indexOf("'")) >= 0) {
                    // 匹配到包含转移字符的特殊情况
                    KeyWord = KeyWord.replace("'", "");
                }
                // With SELECT *, the returned map contains every CarBrand column under its own
                // name.
                sql = "SELECT * FROM CarBrand WHERE Name = '" + KeyWord
                        + "' order by BrandId";
                mb = querryTable(db, sql);
                if (mb.size() > 0) {
                    return mb.get(0);
                } else {
                    sql = "SELECT * FROM CarSeries WHERE Name = '" + KeyWord
                            + "' order by Orderby";
                    mb = querryTable(db, sql);
                    if (mb.size() > 0) {
                        return mb.get(0);
                    } else {
                        return null;
                    }
                }
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 获取品牌
     *
     * @param isNeedRestrict 是否需要不限品牌
     */
    public synchronized Map<String, ArrayList<MBrands>> getBrandsEx(boolean isNeedRestrict) {
        Object mSyncObj = new Object();
        synchronized (mSyncObj) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;
                // Insertion order defines display order: the optional KEY_ALL group comes first,
                // then one group per FirstLetter in ascending order. Example: brands with letters
                // A, A, B give {"*": [placeholder], "A": [two brands], "B": [one brand]}.
                Map<String, ArrayList<MBrands>> brandsGroup = new LinkedHashMap<String, ArrayList<MBrands>>();
                ArrayList<MBrands> lstRestrict = new ArrayList<MBrands>();
                if (isNeedRestrict) {
                    lstRestrict.add(new MBrands(UNRESTRICT_BRAND, "不限品牌", ""));
                    brandsGroup.put(KEY_ALL, lstRestrict);
                }
                cursor = db
                        .rawQuery(
                                "select BrandId,Name,FirstLetter,LogoUrl from CarBrand order by FirstLetter asc",
                                null);
                while (cursor.moveToNext()) {
                    String letter = cursor.getString(2);
                    // The first row with a new letter creates that letter's list, and later rows
                    // append to it, so rows keep the database order inside each group.
                    if (!brandsGroup.containsKey(letter)) {
                        ArrayList<MBrands> temp = new ArrayList<MBrands>();
                        temp.add(new MBrands(cursor.getInt(0), cursor
                                .getString(1), cursor.getString(3)));
                        brandsGroup.put(letter, temp);
                    } else {
                        brandsGroup.get(letter).add(
                                new MBrands(cursor.getInt(0), cursor
                                        .getString(1), cursor.getString(3)));
                    }
                }
                // Returning from inside try still runs the finally block, which closes the cursor
                // and connection after the map has been built.
                return brandsGroup;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            // Reached only when the query threw; callers then receive null instead of a partial
            // map.
            return null;
        }
    }

    public synchronized Map<String, ArrayList<MBrands>> getBrandsEx(
            boolean isNeedRestrict, boolean isHotlist, boolean isBuylist) {
        Object mSyncObj = new Object();
        synchronized (mSyncObj) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;
                // The optional groups are inserted in a fixed order, browse history, hot brands,
                // then KEY_ALL, before any letter groups. Each placeholder uses UNRESTRICT_BRAND
                // as its id, and the first two use their own key as the name.
                Map<String, ArrayList<MBrands>> brandsGroup = new LinkedHashMap<String, ArrayList<MBrands>>();
                ArrayList<MBrands> lstHot = new ArrayList<MBrands>();
                if (isBuylist) {
                    ArrayList<MBrands> buylst = new ArrayList<MBrands>();
                    buylst.add(new MBrands(UNRESTRICT_BRAND, BROSE_BRAND, ""));
                    brandsGroup.put(BROSE_BRAND, buylst);
                }
                if (isHotlist) {
                    ArrayList<MBrands> hotlist = new ArrayList<MBrands>();
                    hotlist.add(new MBrands(UNRESTRICT_BRAND, HOT_BRAND, ""));
                    brandsGroup.put(HOT_BRAND, hotlist);
                }
                if (isNeedRestrict) {
                    // Despite the list's name, this list holds the no-restriction placeholder
                    // stored under KEY_ALL.
                    lstHot.add(new MBrands(UNRESTRICT_BRAND, "不限品牌", ""));
                    brandsGroup.put(KEY_ALL, lstHot);
                }
                cursor = db
                        .rawQuery(
                                "select BrandId,Name,FirstLetter,LogoUrl from CarBrand order by FirstLetter asc",
                                null);
                while (cursor.moveToNext()) {
                    String letter = cursor.getString(2);
                    // Grouping works the same way as in the single-flag overload: one list per
                    // first letter, with rows kept in query order.
                    if (!brandsGroup.containsKey(letter)) {
                        ArrayList<MBrands> temp = new ArrayList<MBrands>();
                        temp.add(new MBrands(cursor.getInt(0), cursor
                                .getString(1), cursor.getString(3)));
                        brandsGroup.put(letter, temp);
                    } else {
                        brandsGroup.get(letter).add(
                                new MBrands(cursor.getInt(0), cursor
                                        .getString(1), cursor.getString(3)));
                    }
                }
                return brandsGroup;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 得到车系组
     *
     * @param isNeedRestrict
     *            是否需要不限车系
     */
    public synchronized Map<String, ArrayList<MSeries>> getSeriesGroup(int brandId, boolean isNeedRestrict) {
        // Groups a brand's series by FactoryName, with groups ordered by the first appearance of
        // each factory in Orderby order. It returns null only when no connection opens; on a query
        // error, it returns whatever was grouped up to that point.
        Object mSyncObj = new Object();
        synchronized (mSyncObj) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            if (db == null)
                return null;
            Map<String, ArrayList<MSeries>> seriesGroup = new LinkedHashMap<String, ArrayList<MSeries>>();
            ArrayList<MSeries> lstRestrict = new ArrayList<MSeries>();
            if (isNeedRestrict) {
                lstRestrict
                        .add(new MSeries(UNRESTRICT_SERIES, ALL_SERIES));
                seriesGroup.put(KEY_ALL, lstRestrict);
            }
            try {
                cursor = db
                        .rawQuery(
                                "select SeriesId,Name,FactoryName,FatherId from CarSeries where FatherId=? order by Orderby",
                                new String[]{brandId + ""});
                while (cursor.moveToNext()) {
                    String factoryName = cursor.getString(2);
                    // A null or empty factory name is collected under KEY_OTHER, so no series is
                    // left without a group.
                    if(TextUtils.isEmpty(factoryName))
                        factoryName = KEY_OTHER;
                    if (!seriesGroup.containsKey(factoryName)) {
                        ArrayList<MSeries> temp = new ArrayList<MSeries>();
                        temp.add(new MSeries(cursor.getInt(0), cursor
                                .getString(1)));
                        seriesGroup.put(factoryName, temp);
                    } else {
                        seriesGroup.get(factoryName).add(
                                new MSeries(cursor.getInt(0), cursor
                                        .getString(1)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            // The map is returned even after an exception, so callers may get only the placeholder
            // group or a partial result.
            return seriesGroup;
        }
    }

    /**
     * 列出车系
     *
     * @param isNeedRestrict
     *            是否需要添加不限项
     */
    public synchronized ArrayList<MSeries> getSeriesEx(int brandId, boolean isNeedRestrict) {
        // Flat variant of getSeriesGroup: the optional placeholder comes first, then the brand's
        // series in Orderby order. A query error still returns the list built so far.
        synchronized (mContext) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            if (db == null)
                return null;
            ArrayList<MSeries> seriesLst = new ArrayList<MSeries>();
            if (isNeedRestrict) {
                seriesLst
                        .add(new MSeries(UNRESTRICT_SERIES, "不限车系"));
            }
            try {
                cursor = db
                        .rawQuery(
                                "select SeriesId,Name,FatherId from CarSeries where FatherId=? order by Orderby",
                                new String[]{brandId + ""});
                while (cursor.moveToNext()) {
                    MSeries series = new MSeries();
                    series.setSeriesId(cursor.getInt(0));
                    series.setSeriesName(cursor.getString(1));
                    seriesLst.add(series);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return seriesLst;
        }
    }


    /**
     * Looks up the series' FatherId, then loads that brand. If the series is missing, brandId
     * stays -1, so the second query finds nothing and an MBrands from the no-argument constructor
     * is returned instead of null.
     */
    public synchronized MBrands getBrand(int seriesId){
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;

                int brandId = -1;

                cursor = db
                        .rawQuery(
                                "select FatherId from CarSeries where SeriesId=?  ORDER BY Orderby",
                                new String[]{seriesId + ""});

                // If several rows matched, the last one read would win; the loop just keeps
                // overwriting brandId.
                while (cursor.moveToNext()) {
                    brandId =  cursor.getInt(0);
                }

                // The first cursor is closed before the field is reassigned; otherwise the finally
                // block could close only the second one.
                if (cursor != null) {
                    cursor.close();
                }

                cursor = db
                        .rawQuery(
                                "select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId=?",
                                new String[]{brandId + ""});

                MBrands brands = new MBrands();
                while (cursor.moveToNext()) {
                    brands.setBrandId(cursor.getInt(0));
                    brands.setBrandName(cursor.getString(1));
                    brands.setFirstLetter(cursor.getString(2));
                    brands.setBrandLogo(cursor.getString(3));

                }
                return brands;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }
    /**
     * 通过SpecId获得 series
     */
    public synchronized MSeries getSeries(int specId){
        // Two-step lookup: it reads the spec's FatherId and then loads that series row. If no spec
        // matches, serieId stays -1 and an empty MSeries is returned. It returns null only when
        // the connection fails or an exception is thrown.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;

                int serieId = -1;

                Cursor cursor = db
                        .rawQuery(
                                "select FatherId from CarSpec where SpecId=?",
                                new String[]{specId + ""});

                while (cursor.moveToNext()) {
                    serieId =  cursor.getInt(0);
                }

                if (cursor != null) {
                    cursor.close();
                }

                Cursor seriesCursor = db
                        .rawQuery(
                                "select SeriesId,Name,FatherId,FactoryId,FactoryName from CarSeries where SeriesId=? ORDER BY Orderby",
                                new String[]{serieId + ""});

                MSeries series = new MSeries();
                while (seriesCursor.moveToNext()) {
                    series.setSeriesId(seriesCursor.getInt(0));
                    series.setSeriesName(seriesCursor.getString(1));
                    series.setFatherId(seriesCursor.getInt(2));
                    series.setFactoryId(seriesCursor.getInt(3));
                    series.setFactoryName(seriesCursor.getString(4));
                }

                if (seriesCursor != null) {
                    seriesCursor.close();
                }
                return series;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 列出车型
     */
    public synchronized ArrayList<MSpec> getSpecEx(int fatherId,
                                                   boolean isNeedRestrict) {
        // Lists a series' specs with the newest Year first, after an optional placeholder. The
        // third MSpec argument is read from column 4, YearId; the placeholder gets UNRESTRICT_SPEC
        // there.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;
                ArrayList<MSpec> specLst = new ArrayList<MSpec>();
                if (isNeedRestrict) {
                    specLst.add(new MSpec(UNRESTRICT_SPEC,
                            "不限车型",UNRESTRICT_SPEC));
                }
                cursor = db
                        .rawQuery(
                                "select SpecId,Name,Year,FatherId,YearId,LogoUrl from CarSpec where FatherId = ? order by Year desc",
                                new String[]{fatherId + ""});
                while (cursor.moveToNext()) {
                    specLst.add(new MSpec(cursor.getInt(0), cursor.getString(1),
                            cursor.getInt(4)));
                }
                return specLst;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 获取车系实体
     */
    public synchronized MSeries getSeriesEntity(int seriesId) {
        // Returns an MSeries filled from the matching row, or an unfilled MSeries when no row
        // matches; null means the connection failed or an exception was thrown.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;
                Cursor cursor = db
                        .rawQuery(
                                "select SeriesId,Name,FatherId,FactoryId,FactoryName from CarSeries where SeriesId=? ORDER BY Orderby",
                                new String[]{String.valueOf(seriesId)});

                MSeries series = new MSeries();
                while (cursor.moveToNext()) {
                    series.setSeriesId(cursor.getInt(0));
                    series.setSeriesName(cursor.getString(1));
                    series.setFatherId(cursor.getInt(2));
                    series.setFactoryId(cursor.getInt(3));
                    series.setFactoryName(cursor.getString(4));
                }

                if (cursor != null) {
                    cursor.close();
                }

                return series;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    public synchronized MBrands getBrandEntity(int brandId) {
        // Checked before synchronized (mContext), because synchronizing on a null reference throws
        // NullPointerException.
        if (mContext == null)
            return null;
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;
                Cursor cursor = db
                        .rawQuery(
                                "select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId=?",
                                new String[]{String.valueOf(brandId)});

                // If no row matches, the MBrands from the no-argument constructor is returned as
                // is, not null.
                MBrands brands = new MBrands();
                while (cursor.moveToNext()) {
                    brands.setBrandId(cursor.getInt(0));
                    brands.setBrandName(cursor.getString(1));
                    brands.setFirstLetter(cursor.getString(2));
                    brands.setBrandLogo(cursor.getString(3));
                }
                cursor.close();

                return brands;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 获取车型实体
     */
    public synchronized MSpec getSpecEntity(int specId) {
        // Reads Year as a string, unlike getSpecGroup, which parses it as an int; an unknown id
        // yields an unfilled MSpec.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;

                Cursor specCursor = db
                        .rawQuery(
                                "select SpecId,Name,Year,FatherId from CarSpec where SpecId = ? ",
                                new String[]{String.valueOf(specId)});

                MSpec spec = new MSpec();
                while (specCursor.moveToNext()) {
                    spec.setSpecId(specCursor.getInt(0));
                    spec.setSpecName(specCursor.getString(1));
                    spec.setYear(specCursor.getString(2));
                    spec.setFatherId(specCursor.getInt(3));
                }
                if (specCursor != null) {
                    specCursor.close();
                }

                return spec;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 根据多个车型id获取车型实体
     */
    public synchronized List<MSpec> getSpecEntitys(int[] specIds) {
        synchronized (mContext) {
            List<MSpec> specs;
            try {
                specs = new ArrayList<MSpec>();
                // Builds an IN list from the ids. For example, {101, 205} becomes "(101,205)".
                // Ints need no quoting. An empty array leaves only "(", so rawQuery throws and the
                // method returns null.
                StringBuffer selection = new StringBuffer();
                selection.append("(");
                for (int i = 0; i < specIds.length; i++) {
                    if (i == specIds.length - 1) {
                        selection.append(specIds[i] + ")");
                    } else {
                        selection.append(specIds[i] + ",");
                    }

                }

                String sql = "select SpecId,Name,Year,FatherId from CarSpec where SpecId in "
                        + selection.toString();
                // The connection is opened only after the SQL text is built; rows come back in
                // database order, not in the order of specIds.
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null)
                    return null;
                Cursor cursor = db.rawQuery(sql, null);

                while (cursor.moveToNext()) {
                    MSpec spec = new MSpec();
                    spec.setSpecId(cursor.getInt(0));
                    spec.setSpecName(cursor.getString(1));
                    spec.setYear(cursor.getString(2));
                    spec.setFatherId(cursor.getInt(3));
                    specs.add(spec);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a null array, makes the method return null instead of a
                // partial list.
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return specs;
        }
    }

    /**
     * 综合查询中 使用 车系下面分组排序（年份分组）
     * 传入checkedlst参数，则根据传入的车型列表，check状态
     */
    public synchronized Map<String, ArrayList<MSpec>> getSpecGroup(int fatherId,
                                                                   boolean isNeedRestrict, List<MSpec> checkedLst) {
        // Groups a series' specs by Year plus the suffix "款", newest year first. Example: years
        // 2020, 2020, 2019 give {"*": [placeholder], "2020款": [year entry, spec, spec], "2019款":
        // [year entry, spec]}. The year entries and the KEY_ALL group exist only when
        // isNeedRestrict is true.
        Object sync = new Object();
        synchronized (sync) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            if (db == null)
                return null;

            Map<String, ArrayList<MSpec>> specGroup = new LinkedHashMap<String, ArrayList<MSpec>>();
            ArrayList<MSpec> lstRestrict = new ArrayList<MSpec>();
            if (isNeedRestrict) {
                lstRestrict.add(new MSpec(UNRESTRICT_SPEC,
                        "全部车型",UNRESTRICT_SPEC));
                specGroup.put(KEY_ALL, lstRestrict);
            }

            try {
                cursor = db
                        .rawQuery(
                                "select SpecId,Name,Year,FatherId from CarSpec where FatherId = ? order by Year desc",
                                new String[]{fatherId + ""});

                while (cursor.moveToNext()) {
                    // Year is parsed with Integer.parseInt below; a null or non-numeric Year
                    // throws, and the map is returned with only the groups built before that row.
                    String key = cursor.getString(2) + "款";
                    if (TextUtils.isEmpty(key))
                        key = KEY_OTHER;
                    if (!specGroup.containsKey(key)) {
                        ArrayList<MSpec> temp = new ArrayList<MSpec>();

                        // When a year group is first created, it gets a leading entry with id 0
                        // that stands for every spec of that year, and its check state is restored
                        // like any other entry.
                        if (isNeedRestrict) {
                            MSpec spec = new MSpec(0, key + " 全部",
                                    Integer.parseInt(cursor.getString(2)));
                            spec.setYear(key);
                            initCheckState(spec, checkedLst);
                            temp.add(spec);
                        }
                        MSpec spec = new MSpec(cursor.getInt(0), cursor
                                .getString(1), Integer.parseInt(cursor
                                .getString(2)));
                        spec.setYear(key);
                        // Every entry, including the per-year entry, takes its check flag from
                        // checkedLst by matching on spec name.
                        initCheckState(spec, checkedLst);
                        temp.add(spec);
                        specGroup.put(key, temp);
                    } else {
                        ArrayList<MSpec> templst = specGroup.get(key);
                        MSpec spec = new MSpec(cursor.getInt(0), cursor
                                .getString(1), Integer.parseInt(cursor
                                .getString(2)));
                        spec.setYear(key);
                        initCheckState(spec, checkedLst);
                        templst.add(spec);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            // Returned even after an exception, so the caller may receive a partial grouping; null
            // means only that no connection opened.
            return specGroup;
        }
    }


    /**
     * 综合查询中 使用 车系下面分组排序（年份分组）
     */
    public synchronized Map<String, ArrayList<MSpec>> getSpecGroup(int fatherId,
                                                                   boolean isNeedRestrict) {
        // Passing null skips check-state restoration, so each entry keeps MSpec's default check
        // flag.
        return getSpecGroup(fatherId, isNeedRestrict, null);
    }


    /**
     * Copies the check flag from the first entry in checkedLst whose spec name equals the source's
     * name. Ids are not compared, so two specs with the same name get the same state. A null list,
     * a null source name or no match leaves the source unchanged.
     */
    protected void initCheckState(MSpec source, List<MSpec> checkedLst) {
        if (checkedLst == null || source.getSpecName() == null)
            return;
        for (int i = 0; i < checkedLst.size(); i++) {
            if (source.getSpecName().equals(checkedLst.get(i).getSpecName())) {
                source.setCheck(checkedLst.get(i).isCheck());
                return;
            }
        }
    }



}
