/*
 * Narrows a shared car brand, series and spec database to one set of spec ids, so the picker lists
 * only the brands, series and specs that contain those specs. The constructor looks up the series
 * of each spec id and then the brand of each of those series, and keeps both maps in fields. The
 * three overridden group queries build an SQL "in (...)" list from those maps. Each query opens
 * the database through CarDBManager and closes it in a finally block. The results are
 * insertion-ordered maps from a section tag (first letter, factory name or model year) to that
 * section's rows.
 */
package com.melrilio.autotradercloud.market.widget.brand;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.ucbrand.db.BrandSeriesSpecDb;
import com.calbedor.ucbrand.db.CarDBManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 品牌选择db
 */
public class ATCMarketBrandDB extends BrandSeriesSpecDb {
    /**
     * Both fields map a parent id to its child ids: mSeriesSpec maps a series id to the given spec
     * ids under it, and mBrandSeries maps a brand id to those series ids. Both are built once in
     * the constructor and read by the group queries. mBrandSeries stays null when the spec lookup
     * returns null.
     */
    private SparseArray<ArrayList<Integer>> mSeriesSpec, mBrandSeries;

    public ATCMarketBrandDB(Context context, List<Integer> specIdList) {
        super(context);
        // This must run first, because the series ids come from the keys of this map. Example:
        // specs [501, 502, 610], where 501 and 502 belong to series 30 and 610 to series 44, give
        // {30:[501,502], 44:[610]}, and [30, 44] is passed to getBrandSeries.
        mSeriesSpec = getSeriesSpec(specIdList);
        // getSeriesSpec returns null when the database can't be opened or the query throws.
        if (mSeriesSpec != null) {
            ArrayList<Integer> seriesIdList = new ArrayList<>();
            for (int i = 0; i < mSeriesSpec.size(); i++) {
                int key = mSeriesSpec.keyAt(i);
                seriesIdList.add(key);
            }
            mBrandSeries = getBrandSeries(seriesIdList);
        }
    }

    /**
     * Groups the given series ids by brand, using FatherId in CarSeries, into a map from brand id
     * to series ids. It returns null only when the database can't be opened. A query exception is
     * logged and the map filled so far is returned.
     */
    public synchronized SparseArray<ArrayList<Integer>> getBrandSeries(List<Integer> seriesIdList) {
        SparseArray<ArrayList<Integer>> mSerisAndBrand = new SparseArray<ArrayList<Integer>>();
        synchronized (mContext) {
            Cursor mCursor;
            try {
                // Builds an inline SQL list such as "(30,44)" from the int ids, adding the closing
                // parenthesis with the last element.
                StringBuffer sb = new StringBuffer();
                sb.append("(");
                for (int i = 0; i < seriesIdList.size(); i++) {
                    if (i == seriesIdList.size() - 1) {
                        sb.append(seriesIdList.get(i) + ")");
                    } else {
                        sb.append(seriesIdList.get(i) + ",");
                    }
                }
                String sqlStr = "select FatherId, SeriesId from CarSeries where SeriesId in " + sb.toString();
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null) {
                    return null;
                }
                mCursor = db.rawQuery(sqlStr, null);
                while (mCursor.moveToNext()) {
                    // The first row for a brand creates its list and later rows with the same
                    // FatherId append to it, so series 30 and 44 of one brand end as
                    // {brand:[30,44]}.
                    ArrayList<Integer> brand = mSerisAndBrand.get(mCursor.getInt(0));
                    if (EmptyUtil.isEmpty(brand)) {
                        brand = new ArrayList<Integer>();
                        mSerisAndBrand.put(mCursor.getInt(0), brand);
                    }
                    brand.add(mCursor.getInt(1));
                }
                if (mCursor != null) {
                    mCursor.close();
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
                // Releases the manager's handle after the raw database close, on every path
                // including the early null return.
                CarDBManager.getInstance(mContext).closeDb();
            }
            return mSerisAndBrand;
        }
    }

    /**
     * Has the same shape as getBrandSeries one level down: it groups spec ids by series, using
     * FatherId in CarSpec. Unlike getBrandSeries, a query exception returns null here rather than
     * a partial map.
     */
    public synchronized SparseArray<ArrayList<Integer>> getSeriesSpec(List<Integer> specIdList) {
        synchronized (mContext) {
            Cursor mCursor;
            try {
                SparseArray<ArrayList<Integer>> mSerisAndSpec = new SparseArray<ArrayList<Integer>>();
                StringBuffer sb = new StringBuffer();
                sb.append("(");
                for (int i = 0; i < specIdList.size(); i++) {
                    if (i == specIdList.size() - 1) {
                        sb.append(specIdList.get(i) + ")");
                    } else {
                        sb.append(specIdList.get(i) + ",");
                    }
                }
                String sqlStr = "select FatherId, SpecId from CarSpec where SpecId in " + sb.toString();
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null) {
                    return null;
                }
                mCursor = db.rawQuery(sqlStr, null);
                while (mCursor.moveToNext()) {
                    // Rows with the same series FatherId share one list, in the order the query
                    // returns them.
                    ArrayList<Integer> spec = mSerisAndSpec.get(mCursor.getInt(0));
                    if (EmptyUtil.isEmpty(spec)) {
                        spec = new ArrayList<Integer>();
                        mSerisAndSpec.put(mCursor.getInt(0), spec);
                    }
                    spec.add(mCursor.getInt(1));
                }
                if (mCursor != null) {
                    mCursor.close();
                }
                return mSerisAndSpec;
            } catch (Exception e) {
                e.printStackTrace();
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
        }
    }

    /**
     * Builds the brand list grouped by first letter, keeping only brands that are keys of
     * mBrandSeries. The optional placeholder sections come first, because a LinkedHashMap keeps
     * insertion order: history, then hot, then "*" for unlimited. Letter sections follow in
     * FirstLetter order. Returns null if the database can't be opened or the query throws.
     */
    @Override
    public synchronized Map<String, ArrayList<MBrands>> getBrandsEx(boolean hasUnlimitedBrand, boolean isHasHot, boolean isHasHistory) {
        synchronized (new Object()) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                if (db == null) {
                    return null;
                }
                Map<String, ArrayList<MBrands>> map = new LinkedHashMap<>();
                ArrayList<MBrands> mCarBrandsList = new ArrayList<>();

                StringBuffer sb = new StringBuffer();
                sb.append("(");
                // Reads mBrandSeries, so this depends on the constructor having filled it.
                for (int i = 0; i < mBrandSeries.size(); i++) {
                    if (i == mBrandSeries.size() - 1) {
                        sb.append(mBrandSeries.keyAt(i) + ")");
                    } else {
                        sb.append(mBrandSeries.keyAt(i) + ",");
                    }
                }

                // Placeholder entries use UNRESTRICT_BRAND as id and an empty logo. The history
                // and hot sections are keyed by their display titles, while the unlimited one is
                // keyed "*".
                if (isHasHistory) {
                    mCarBrandsList = new ArrayList<>();
                    mCarBrandsList.add(new MBrands(UNRESTRICT_BRAND, "历史浏览品牌", ""));
                    map.put("历史浏览品牌", mCarBrandsList);
                }

                if (isHasHot) {
                    mCarBrandsList = new ArrayList<>();
                    mCarBrandsList.add(new MBrands(UNRESTRICT_BRAND, "热门品牌", ""));
                    map.put("热门品牌", mCarBrandsList);
                }
                if (hasUnlimitedBrand) {
                    mCarBrandsList = new ArrayList<>();
                    mCarBrandsList.add(new MBrands(UNRESTRICT_BRAND, "不限品牌", ""));
                    map.put("*", mCarBrandsList);
                }
                String sqlStr = "select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId in " + sb.toString() + "order by FirstLetter asc";
                cursor = db.rawQuery(sqlStr, null);
                while (cursor.moveToNext()) {
                    // FirstLetter is the section key. Rows sharing a letter go into the same list,
                    // so two brands with "B" become one "B" section with two entries in query
                    // order.
                    String tag = cursor.getString(2);
                    if (!map.containsKey(tag)) {
                        mCarBrandsList = new ArrayList<>();
                        mCarBrandsList.add(new MBrands(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                        map.put(tag, mCarBrandsList);
                    } else {
                        ArrayList<MBrands> list = map.get(tag);
                        list.add(new MBrands(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                    }
                }
                return map;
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
     * Lists the series of one brand, grouped by factory name in Orderby order, limited to the
     * series ids kept for that brand in mBrandSeries. Returns null when the database can't be
     * opened; otherwise it returns a map, which is empty when the brand has no kept series.
     */
    @Override
    public synchronized Map<String, ArrayList<MSeries>> getSeriesGroup(int brandId, boolean hasUnlimitedSeries) {
        synchronized (new Object()) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            if (db != null) {
                Map<String, ArrayList<MSeries>> map = new LinkedHashMap<>();
                ArrayList<MSeries> mCarSeriesList = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                sb.append("(");
                // A brand with no series in mBrandSeries yields an empty map, not null. This early
                // return closes the opened database first.
                ArrayList<Integer> series = mBrandSeries == null ? null : mBrandSeries.get(brandId);
                if (series == null) {
                    db.close();
                    CarDBManager.getInstance(mContext).closeDb();
                    return map;
                }
                for (int i = 0; i < series.size(); i++) {
                    if (i == series.size() - 1) {
                        sb.append(series.get(i) + ")");
                    } else {
                        sb.append(series.get(i) + ",");
                    }
                }

                // The "*" entry is added before the query, so it stays the first section.
                if (hasUnlimitedSeries) {
                    mCarSeriesList.add(new MSeries(UNRESTRICT_SERIES, "全部车系"));
                    map.put("*", mCarSeriesList);
                }
                try {
                    String sqlStr = "select SeriesId,Name,FactoryName,FatherId from CarSeries " +
                            "where FatherId=? and SeriesId in " + sb.toString() + " order by Orderby";
                    // brandId is bound as a query argument while the series list is inlined, so a
                    // row must match both filters.
                    cursor = db.rawQuery(sqlStr, new String[]{brandId + ""});
                    while (cursor.moveToNext()) {
                        String tag = cursor.getString(2);
                        // Rows with a null FactoryName are skipped because they have no section
                        // key.
                        if (tag != null) {
                            if (!map.containsKey(tag)) {
                                mCarSeriesList = new ArrayList<>();
                                mCarSeriesList.add(new MSeries(cursor.getInt(0), cursor.getString(1)));
                                map.put(tag, mCarSeriesList);
                            } else {
                                mCarSeriesList = map.get(tag);
                                mCarSeriesList.add(new MSeries(cursor.getInt(0), cursor.getString(1)));
                            }
                        }
                    }
                    return map;
                } catch (Exception e) {
                    // After an exception the sections built so far are still returned below.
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
                return map;
            }
        }
        return null;
    }

    /**
     * Lists the kept specs of one series in model-year sections such as "2019款", newest year
     * first. specList holds the current selection, and initCheckState sets each built MSpec's
     * check state from it. Returns null when the database can't be opened, and an empty map when
     * the series id has no kept specs.
     */
    @Override
    public synchronized Map<String, ArrayList<MSpec>> getSpecGroup(int seriesId, boolean hasUnlimitedSeries, List<MSpec> specList) {
        synchronized (new Object()) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            if (db != null) {
                Map<String, ArrayList<MSpec>> map = new LinkedHashMap<>();
                ArrayList<MSpec> mCarSpecList = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                sb.append("(");
                // A series id missing from mSeriesSpec yields an empty map, not null. This early
                // return closes the opened database first.
                ArrayList<Integer> specIds = mSeriesSpec == null ? null : mSeriesSpec.get(seriesId);
                if (specIds == null) {
                    db.close();
                    CarDBManager.getInstance(mContext).closeDb();
                    return map;
                }
                for (int i = 0; i < specIds.size(); i++) {
                    if (i == specIds.size() - 1) {
                        sb.append(specIds.get(i) + ")");
                    } else {
                        sb.append(specIds.get(i) + ",");
                    }
                }

                // The "*" entry is added first so it precedes every year section.
                if (hasUnlimitedSeries) {
                    mCarSpecList.add(new MSpec(UNRESTRICT_SPEC, "全部车型", UNRESTRICT_SPEC));
                    map.put("*", mCarSpecList);
                }
                try {
                    String sqlStr = "select SpecId,Name,Year,FatherId from CarSpec where FatherId =? and SpecId in " + sb.toString() + "  order by Year desc";
                    cursor = db.rawQuery(sqlStr, new String[]{seriesId + ""});
                    while (cursor.moveToNext()) {
                        // The tag is the Year column text plus "款", so "2019" becomes "2019款".
                        String tag = cursor.getString(2) + "款";
                        if (tag != null) {
                            if (!map.containsKey(tag)) {
                                mCarSpecList = new ArrayList<>();
                                // With hasUnlimitedSeries, each new year section starts with an
                                // id-0 "all of that year" entry carrying the year, ahead of that
                                // year's specs.
                                if (hasUnlimitedSeries) {
                                    // Integer.parseInt throws on a non-numeric Year; the catch
                                    // then leads to returning the map built so far.
                                    MSpec unrestrictSpec = new MSpec(0, tag + " 全部", Integer.parseInt(cursor.getString(2)));
                                    unrestrictSpec.setYear(tag);
                                    initCheckState(unrestrictSpec, specList);
                                    mCarSpecList.add(unrestrictSpec);
                                }
                                MSpec spec = new MSpec(cursor.getInt(0), cursor.getString(1), Integer.parseInt(cursor.getString(2)));
                                spec.setYear(tag);
                                initCheckState(spec, specList);
                                mCarSpecList.add(spec);
                                map.put(tag, mCarSpecList);
                            } else {
                                mCarSpecList = map.get(tag);
                                MSpec spec = new MSpec(cursor.getInt(0), cursor.getString(1), Integer.parseInt(cursor.getString(2)));
                                spec.setYear(tag);
                                initCheckState(spec, specList);
                                mCarSpecList.add(spec);
                            }
                        }
                    }
                    return map;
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
                return map;
            }
        }
        return null;
    }
}
