/*
 * Keeps a local car catalogue in three SQLite tables, CarBrand, CarSeries and CarSpec; a series
 * row's FatherId holds its BrandId and a spec row's FatherId holds its SeriesId. updateCarsDb
 * loads a downloaded JSON tree into the opened database. fullQuantityUpdate fills a temporary
 * database from a CarModelBean and then asks CarDBManager to replace the formal one with it. The
 * read methods turn rows into brand, series and spec beans, returned singly, as flat lists or in
 * insertion-ordered groups. Most methods open the database through CarDBManager on each call,
 * share the db and cursor fields, and close both before returning.
 */
package com.melrilio.ucselectcar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melrilio.ucselectcar.Contants;
import com.melrilio.ucselectcar.bean.CarModelBean;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌系列型号数据库操作类
 */
public class BrandSeriesSpecDb {
    /**
     * Map key for the optional leading "all" entry in the grouped results of getBrandsEx,
     * getSeriesGroup and getSpecGroup; it is put into an empty LinkedHashMap, so it always
     * iterates first.
     */
    public static final String KEY_ALL = "*";
    public static final String VALUE_ALL = "全部";
    public static final String ALL_SERIES = "全部车系";
    public static final String ALL_SPEC = "全部车型";
    /**
     * Serves both as the map key and as the display name of the placeholder bean that the two-flag
     * getBrandsEx adds.
     */
    public static final String HOT_BRAND = "热门品牌";

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static BrandSeriesSpecDb mBrandDataDb;
    private final Context mContext;
    /**
     * Shared by most methods, each of which overwrites it on entry and closes it before leaving,
     * so its value only means something within one call; those methods are synchronized on this
     * instance so two calls don't share it.
     */
    private SQLiteDatabase db;
    /**
     * Same sharing rule as db: reassigned by each query method and closed in its finally block.
     */
    private Cursor cursor;

    /**
     * With a null context and no instance yet, this returns null. Otherwise the instance is built
     * once around the application context, so a later call with a different context gets the same
     * object.
     */
    public static synchronized BrandSeriesSpecDb getInstance(Context c) {
        if (mBrandDataDb == null && c != null) {
            mBrandDataDb = new BrandSeriesSpecDb(c.getApplicationContext());
        }
        return mBrandDataDb;
    }

    private BrandSeriesSpecDb(Context c) {
        this.mContext = c;
    }

    /**
     * Returns three maxima joined by commas: the largest SpecId below 100000, the largest below
     * 1000000, and the overall largest. For example, specs 95000 and 2000000 give
     * "95000,95000,2000000". A sub-select with no match yields SQL NULL, which getString returns
     * as null, so an empty table gives "null,null,null". An empty string comes back when the
     * database can't be opened, no row is returned, or the query throws. This method uses local
     * handles and doesn't call closeDb.
     */
    public String querryMaxCarId() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        String strReturn = "";
        try {
            db = CarDBManager.getInstance(mContext).openDatabase();
            if (db == null) {
                return strReturn;
            }
            cursor = db.rawQuery("select (select max(SpecId) as SpecId from CarSpec where specid < 100000) as a," +
                    "(select max(SpecId) as SpecId from CarSpec where specid < 1000000 ) as b," +
                    "(select max(SpecId) as SpecId from CarSpec) as c"
                    , null);
            if (cursor == null || !cursor.moveToNext()) {
                return strReturn;
            }
            strReturn = cursor.getString(0) + "," + cursor.getString(1) + "," + cursor.getString(2);
        } catch (Exception e) {
            return strReturn;
        }
        // Failures while closing are ignored, so the string computed above is still returned.
        try {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
        return strReturn;
    }

    /**
     * 下载数据后更新数据库
     */
    public synchronized void updateCarsDb(JSONObject carsObj) {
        // Expects brandidlist → serieslist → productlist nesting and writes rows bottom-up: the
        // specs of a series, then that series, and after all its series the brand. A row whose
        // insert raises SQLException is skipped and the rest continue.
        db = CarDBManager.getInstance(mContext).openDatabase();
        if (db == null) {
            return;
        }
        // All inserts share one transaction, so nothing is visible until setTransactionSuccessful
        // is reached and endTransaction commits.
        db.beginTransaction();
        try {
            JSONArray brandList = carsObj.optJSONArray("brandidlist");
            for (int i = 0; i < brandList.length(); i++) {
                JSONObject brandObj = brandList.optJSONObject(i);
                String brandid = brandObj.optString("brandid");
                String brandname = brandObj.optString("brandname");
                String firstletter = brandObj.optString("firstletter");
                String logourl = brandObj.optString("logourl");
                String orderby = brandObj.optString("orderby");
                // A blank id skips the brand. A non-numeric id throws NumberFormatException,
                // caught below, which leaves the loop before setTransactionSuccessful, so every
                // insert of this call is rolled back.
                if (TextUtils.isEmpty(brandid.trim())) {
                    continue;
                }
                int brandId = Integer.parseInt(brandid);
                // A brand is walked only if it has a positive id, a non-empty name and first
                // letter, and a non-null serieslist; any other brand is dropped together with its
                // series and specs.
                if (!brandObj.isNull("serieslist") && brandId > 0 && brandname.length() > 0 && firstletter.length() > 0) {
                    JSONArray seriesList = brandObj.optJSONArray("serieslist");
                    for (int j = 0; j < seriesList.length(); j++) {
                        JSONObject seriesObj = seriesList.optJSONObject(j);
                        String seriesid = seriesObj.optString("seriesid");
                        String seriesname = seriesObj.optString("seriesname");
                        String factoryid = seriesObj.optString("factoryid");
                        String factoryname = seriesObj.optString("factoryname");
                        if (TextUtils.isEmpty(seriesid.trim())) {
                            continue;
                        }
                        int seriesId = Integer.parseInt(seriesid);

                        // Specs are stored only for a series with a positive id, a name and a
                        // non-null productlist. The series row itself is still inserted below even
                        // when this block is skipped.
                        if (!seriesObj.isNull("productlist") && seriesId > 0 && seriesname.length() > 0) {
                            JSONArray productList = seriesObj.optJSONArray("productlist");
                            for (int k = 0; k < productList.length(); k++) {
                                JSONObject productObj = productList.optJSONObject(k);
                                String productid = productObj.optString("productid");
                                String productname = productObj.optString("productname");
                                // -1 marks a missing year. A non-numeric year throws and rolls
                                // back the whole update, as with bad ids.
                                int productYear = -1;
                                if (!TextUtils.isEmpty(productObj.optString("productyear"))) {
                                    productYear = Integer.parseInt(productObj.optString("productyear"));
                                }
                                if (TextUtils.isEmpty(productid.trim())) {
                                    continue;
                                }
                                int specId = Integer.parseInt(productid);
                                // A spec needs a positive id and a name; its FatherId is the
                                // enclosing series id.
                                if (specId > 0 && productname.length() > 0) {
                                    try {
                                        //新增车型
                                    	ContentValues dpCV = new ContentValues();
                                    	dpCV.put("SpecId", specId);
                                    	dpCV.put("Name", productname);
                                    	dpCV.put("Year", productYear);
                                    	dpCV.put("FatherId", seriesId);
                                        db.insert("CarSpec", null, dpCV);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // This check only requires non-empty text, so a series with id 0 still
                        // gets a row. Orderby is taken from the brand object, so every series of
                        // one brand gets that brand's order value.
                        try {
                            //新增车系
                            if (!TextUtils.isEmpty(seriesid) && !TextUtils.isEmpty(seriesname) && !TextUtils.isEmpty(brandid)) {
                                //车系
                                db.execSQL("insert into CarSeries(SeriesId, Name, FatherId,FactoryId,FactoryName,Orderby) values(?, ?, ?,?,?,? )", new Object[]{seriesid, seriesname, brandid, factoryid, factoryname, orderby});
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // The brand row is written only after its series, and only when serieslist had
                    // at least one entry.
                    if (brandId > 0 && seriesList.length() > 0 && brandname.length() > 0) {
                        try {
                            //新增品牌
                            db.execSQL("insert into CarBrand(BrandId, Name,FirstLetter,LogoUrl) values(?, ?, ? ,?)", new Object[]{brandid, brandname, firstletter, logourl});
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            // Reached only when no NumberFormatException ended the loop; without it endTransaction
            // rolls back.
            db.setTransactionSuccessful();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // Commits or rolls back depending on whether the transaction was marked successful,
            // then releases both the local handle and CarDBManager's.
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            CarDBManager.getInstance(mContext).closeDb();
        }
    }

    /**
     * Copies each row into a map from column name to text value, skipping rows with no columns.
     * Numeric columns come back through getString as text, so a BrandId of 33 is read as "33". The
     * cursor is closed here, but the database stays open for the caller.
     */
    private List<HashMap<String, String>> querryTable(SQLiteDatabase db, String sql) {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> data = new HashMap<String, String>();
            for (String columnName : cursor.getColumnNames()) {
                data.put(columnName, cursor.getString(cursor.getColumnIndex(columnName)));
            }
            if (data.size() > 0) {
                list.add(data);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 按名称模糊搜索品牌和车系；名称与品牌完全一致时，追加该品牌下尚未包含的车系
     */
    public synchronized List<Object> fuzzySearchCar(String sourceStr) {
        // The result lists brands whose name contains the text, then series whose name contains it
        // in Orderby order. After those come the other series of any brand named exactly the text.
        // For example, if brand "X" with id 33 has series 1, 2 and 3 and only series 2's name
        // contains "X", the result is brand 33, series 2, then series 1 and 3. Blank input opens
        // and closes the database and returns null.
        SQLiteDatabase db = null;
		List<Object> result = new ArrayList<Object>();
		db = CarDBManager.getInstance(mContext).openDatabase();
		if (sourceStr.trim().length() > 0) {
			// Quotes are removed because the text is placed inside quoted SQL literals below.
			// Input made only of quotes passes the length check and then becomes empty, so LIKE
			// '%%' matches every brand and series.
			if (sourceStr.indexOf("'") >= 0) {
				
				sourceStr = sourceStr.replace("'", "");
			}
        	
			List<HashMap<String, String>> query = querryTable(db, "SELECT * FROM CarBrand WHERE Name LIKE '%" + sourceStr + "%'");
			if (query.size() > 0) {
				HashMap<String, String> hashMap;
				for (int i = 0; i < query.size(); i++) {
					hashMap = query.get(i);
					result.add(new MBrandsBean(hashMap));
				}
			}

			query = querryTable(db, "SELECT * FROM CarSeries WHERE Name LIKE '%" + sourceStr + "%' ORDER BY Orderby");
			if (query.size() > 0) {
				HashMap<String, String> hashMap;
				for (int i = 0; i < query.size(); i++) {
					hashMap = query.get(i);
					result.add(new MSeriesBean(hashMap));
				}
			}
			
			// The block below runs when either exact query has rows, but only the exact brand
			// matches in x add series.
			List<HashMap<String, String>> x = querryTable(db, "SELECT * FROM CarBrand WHERE Name = '" + sourceStr + "' order by BrandId");
			List<HashMap<String, String>> y = querryTable(db, "SELECT * FROM CarSeries WHERE Name = '" + sourceStr + "' order by Orderby");
			if (x.size() > 0 || y.size() > 0) {
				HashMap<String, String> hashMap;
				for (int i = 0; i < x.size(); i++) {
					hashMap = x.get(i);
					MBrandsBean mBrandsBean = new MBrandsBean(hashMap);
					// All series of an exactly named brand are fetched in Orderby order. Each one
					// is appended only if no series with the same id is already in the result;
					// brand entries are passed over in that check.
					List<HashMap<String, String>> z = querryTable(db, "SELECT * FROM CarSeries WHERE FatherId = " + mBrandsBean.getBrandId() + " order by Orderby");
					for (int j = 0; j < z.size(); j++) {
						hashMap = z.get(j);
						MSeriesBean mSeriesBean = new MSeriesBean(hashMap);
						boolean contains = false;
						// Linear scan over everything gathered so far, repeated for each candidate
						// series.
						for (int k = 0; k < result.size(); k++) {
							if (result.get(k) instanceof MBrandsBean) {
								
							} else if (result.get(k) instanceof MSeriesBean) {
								if (((MSeriesBean) result.get(k)).getSeriesId() == mSeriesBean.getSeriesId()) {
									contains = true;
									break;
								}
							}
						}
						if (!contains) {
							result.add(mSeriesBean);
						}
					}
				}
			}
        }

        CarDBManager.getInstance(mContext).closeDb();

        // Callers get null, not an empty list, when nothing matched.
        return result.size() > 0 ? result : null;
    }

    /**
     * Groups all brands by FirstLetter. Rows arrive sorted by letter and the LinkedHashMap keeps
     * insertion order, so the groups iterate alphabetically, after the optional "不限品牌" placeholder
     * under KEY_ALL. For example, brands A1, A2 and B3 give {"*": [placeholder], "A": [A1, A2],
     * "B": [B3]}. Returns null if anything throws.
     */
    public synchronized Map<String, ArrayList<MBrandsBean>> getBrandsEx(boolean bIsGetALLBrands) {
        synchronized (new Object()) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                Map<String, ArrayList<MBrandsBean>> map = new LinkedHashMap<String, ArrayList<MBrandsBean>>();
                ArrayList<MBrandsBean> list = new ArrayList<MBrandsBean>();
                if (bIsGetALLBrands) {
                    list.add(new MBrandsBean(Contants.UNRESTRICT_BRAND, "不限品牌", ""));
                    map.put(KEY_ALL, list);
                }
                cursor = db.rawQuery("select BrandId,Name,FirstLetter,LogoUrl from CarBrand order by FirstLetter asc", null);
                while (cursor.moveToNext()) {
                    // Column 2 is FirstLetter; the first row with a new letter creates that
                    // letter's list, and later rows append to it.
                    String key = cursor.getString(2);
                    if (!map.containsKey(key)) {
                        ArrayList<MBrandsBean> newList = new ArrayList<MBrandsBean>();
                        newList.add(new MBrandsBean(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                        map.put(key, newList);
                    } else {
                        ArrayList<MBrandsBean> findList = map.get(key);
                        findList.add(new MBrandsBean(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                    }
                }
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs after the map has been chosen as the return value, so
                // closing the handles doesn't affect what the caller gets.
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
        }
        return null;
    }

    /**
     * Same grouping as the one-flag overload, but the "all" placeholder is named "全部品牌" and an
     * optional HOT_BRAND group follows it. The hot group holds only a placeholder bean; this
     * method adds no brands to it.
     */
    public synchronized Map<String, ArrayList<MBrandsBean>> getBrandsEx(boolean bIsGetALLBrands, boolean bIsGetHotBrands) {
        synchronized (new Object()) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                Map<String, ArrayList<MBrandsBean>> map = new LinkedHashMap<String, ArrayList<MBrandsBean>>();
                ArrayList<MBrandsBean> list = new ArrayList<MBrandsBean>();
                if (bIsGetALLBrands) {
                    list.add(new MBrandsBean(Contants.UNRESTRICT_BRAND, "全部品牌", ""));
                    map.put(KEY_ALL, list);
                }
                if (bIsGetHotBrands) {
                    ArrayList<MBrandsBean> hotBrands = new ArrayList<MBrandsBean>();
                    hotBrands.add(new MBrandsBean(Contants.UNRESTRICT_BRAND, HOT_BRAND, ""));
                    map.put(HOT_BRAND, hotBrands);
                }
                cursor = db.rawQuery("select BrandId,Name,FirstLetter,LogoUrl from CarBrand order by FirstLetter asc", null);
                while (cursor.moveToNext()) {
                    String key = cursor.getString(2);
                    if (!map.containsKey(key)) {
                        ArrayList<MBrandsBean> newList = new ArrayList<MBrandsBean>();
                        newList.add(new MBrandsBean(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                        map.put(key, newList);
                    } else {
                        ArrayList<MBrandsBean> findList = map.get(key);
                        findList.add(new MBrandsBean(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                    }
                }
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
        }
        return null;
    }

    /**
     * Groups one brand's series by FactoryName, with groups in the order their first series
     * appears under Orderby. For example, series rows (10, F1), (11, F2), (12, F1) give {F1: [10,
     * 12], F2: [11]} after the optional KEY_ALL placeholder. The map is returned even if the query
     * fails, holding whatever was added before the failure.
     */
    public synchronized Map<String, ArrayList<MSeriesBean>> getSeriesGroup(int brandId, boolean bIsGetALLSeries) {
        synchronized (new Object()) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            Map<String, ArrayList<MSeriesBean>> seriesGroup = new LinkedHashMap<String, ArrayList<MSeriesBean>>();
            ArrayList<MSeriesBean> list = new ArrayList<MSeriesBean>();
            if (bIsGetALLSeries) {
                list.add(new MSeriesBean(Contants.UNRESTRICT_SERIES, ALL_SERIES));
                seriesGroup.put(KEY_ALL, list);
            }
            try {
                cursor = db.rawQuery("select SeriesId,Name,FactoryName,FatherId from CarSeries where FatherId=? order by Orderby", new String[]{brandId + ""});
                while (cursor.moveToNext()) {
                    String key = cursor.getString(2);
                    // Series with a null FactoryName are left out of every group.
                    if (key == null)
                        continue;
                    if (!seriesGroup.containsKey(key)) {
                        ArrayList<MSeriesBean> newList = new ArrayList<MSeriesBean>();
                        newList.add(new MSeriesBean(cursor.getInt(0), cursor.getString(1)));
                        seriesGroup.put(key, newList);
                    } else {
                        ArrayList<MSeriesBean> findList = seriesGroup.get(key);
                        findList.add(new MSeriesBean(cursor.getInt(0), cursor.getString(1)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return seriesGroup;
        }
    }

    /**
     * Flat list of one brand's series in Orderby order, led by an optional "不限车系" placeholder. On
     * a query failure the list is returned with whatever rows were read before it.
     */
    public synchronized ArrayList<MSeriesBean> getSeriesEx(int brandId, boolean bIsGetALLSeries) {
        synchronized (mContext) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            ArrayList<MSeriesBean> list = new ArrayList<MSeriesBean>();
            if (bIsGetALLSeries) {
                list.add(new MSeriesBean(Contants.UNRESTRICT_SERIES, "不限车系"));
            }
            try {
                cursor = db.rawQuery("select SeriesId,Name,FatherId from CarSeries where FatherId=? order by Orderby", new String[]{brandId + ""});
                while (cursor.moveToNext()) {
                    MSeriesBean mb = new MSeriesBean();
                    mb.setSeriesId(cursor.getInt(0));
                    mb.setSeriesName(cursor.getString(1));

                    list.add(mb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return list;
        }
    }

    /**
     * 根据车系Id获取所属车品牌实体
     *
     * @param id 车系id
     */
    public synchronized MBrandsBean getBrand(int id) {
        // Takes a SeriesId and resolves its brand in two steps: CarSeries gives the FatherId, then
        // CarBrand is queried by that id. An unknown series leaves fatherId at -1, so the method
        // returns an empty MBrandsBean rather than null. Null comes back only when an exception is
        // thrown.
        synchronized (mContext) {
            MBrandsBean brandBean = null;
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                cursor = db.rawQuery("select FatherId from CarSeries where SeriesId=?  ORDER BY Orderby", new String[]{id + ""});
                int fatherId = -1;
                // If several rows match, the last one's FatherId is used.
                while (cursor.moveToNext()) {
                    fatherId = cursor.getInt(0);
                }
                cursor = db.rawQuery("select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId=?", new String[]{"" + fatherId});
                brandBean = new MBrandsBean();
                // Each matching row overwrites the bean's fields, so with duplicates the last row
                // wins.
                while (cursor.moveToNext()) {
                    brandBean.setBrandId(cursor.getInt(0));
                    brandBean.setBrandName(cursor.getString(1));
                    brandBean.setFirstLetter(cursor.getString(2));
                    brandBean.setBrandLogo(cursor.getString(3));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return brandBean;
        }
    }

    /**
     * The id is matched against CarSpec.SpecId, and that spec's FatherId is then used to load its
     * series. An unknown spec leaves fatherId at -1 and yields an empty MSeriesBean; null comes
     * back only on an exception.
     */
    public synchronized MSeriesBean getSeries(int id) {
        synchronized (mContext) {
            MSeriesBean seriesBean = null;
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                Cursor cu = db.rawQuery("select FatherId from CarSpec where SpecId=?", new String[]{id + ""});
                int fatherId = -1;
                while (cu.moveToNext()) {
                    fatherId = cu.getInt(0);
                }
                cursor = db.rawQuery("select SeriesId,Name,FatherId,FactoryId,FactoryName from CarSeries where SeriesId=? ORDER BY Orderby", new String[]{fatherId + ""});
                seriesBean = new MSeriesBean();
                while (cursor.moveToNext()) {
                    seriesBean.setSeriesId(cursor.getInt(0));
                    seriesBean.setSeriesName(cursor.getString(1));
                    seriesBean.setFatherId(cursor.getInt(2));
                    seriesBean.setFactoryId(cursor.getInt(3));
                    seriesBean.setFactoryName(cursor.getString(4));
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return seriesBean;
        }
    }

    /**
     * Flat list of one series' specs, newest Year first, after an optional "不限车型" placeholder.
     * Each bean's third constructor argument is read from column 4, YearId; neither insert path in
     * this class sets YearId or LogoUrl. Returns null if anything throws.
     */
    public synchronized ArrayList<MSpecBean> getSpecEx(int seriesKey, boolean bIsGetALLSpec) {
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                ArrayList<MSpecBean> list = new ArrayList<MSpecBean>();
                if (bIsGetALLSpec) {
                    list.add(new MSpecBean(Contants.UNRESTRICT_SPEC, "不限车型", Contants.UNRESTRICT_SPEC));
                }
                cursor = db.rawQuery("select SpecId,Name,Year,FatherId,YearId,LogoUrl from CarSpec where FatherId = ? order by Year desc", new String[]{seriesKey + ""});
                while (cursor.moveToNext()) {
                    MSpecBean sb = new MSpecBean(cursor.getInt(0), cursor.getString(1), cursor.getInt(4));
                    list.add(sb);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 根据车系id获取车系实体
     */
    public synchronized MSeriesBean getSeriesEntity(int seriesId) {
        // An unknown id yields an empty MSeriesBean rather than null. Null is returned only on an
        // exception, and with several matching rows the last one's values remain.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                cursor = db.rawQuery("select SeriesId,Name,FatherId,FactoryId,FactoryName from CarSeries where SeriesId=? ORDER BY Orderby", new String[]{String.valueOf(seriesId)});
                MSeriesBean seriesBean = new MSeriesBean();
                while (cursor.moveToNext()) {
                    seriesBean.setSeriesId(cursor.getInt(0));
                    seriesBean.setSeriesName(cursor.getString(1));
                    seriesBean.setFatherId(cursor.getInt(2));
                    seriesBean.setFactoryId(cursor.getInt(3));
                    seriesBean.setFactoryName(cursor.getString(4));
                }
                return seriesBean;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 根据brandId获取品牌实体
     */
    public synchronized MBrandsBean getBrandEntity(int brandId) {
        // Same contract as getSeriesEntity: an empty bean for an unknown id, null only on an
        // exception.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                cursor = db.rawQuery("select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId=?", new String[]{String.valueOf(brandId)});
                MBrandsBean brandBean = new MBrandsBean();
                while (cursor.moveToNext()) {
                    brandBean.setBrandId(cursor.getInt(0));
                    brandBean.setBrandName(cursor.getString(1));
                    brandBean.setFirstLetter(cursor.getString(2));
                    brandBean.setBrandLogo(cursor.getString(3));
                }
                return brandBean;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 根据车SpecId获取车款实体
     */
    public synchronized MSpecBean getSpecEntity(int specId) {
        // Year is read as text, while the insert paths store it as a number. An unknown id gives
        // an empty bean, and null is returned only on an exception.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                cursor = db.rawQuery("select SpecId,Name,Year,FatherId from CarSpec where SpecId = ? ", new String[]{String.valueOf(specId)});
                MSpecBean specBean = new MSpecBean();
                while (cursor.moveToNext()) {
                    specBean.setSpecId(cursor.getInt(0));
                    specBean.setSpecName(cursor.getString(1));
                    specBean.setYear(cursor.getString(2));
                    specBean.setFatherId(cursor.getInt(3));
                }
                return specBean;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 根据多个车SpecId获取车款实体列表
     */
    public synchronized List<MSpecBean> getSpecEntitys(int[] specIds) {
        // Builds a parenthesised list such as "(101,102,103)" for an IN clause. Unknown ids are
        // simply absent from the result, duplicate ids give one row, and row order follows the
        // database rather than the array. An empty array leaves just "(", the statement throws,
        // and the method returns null.
        synchronized (mContext) {
            try {
                List<MSpecBean> returnLi = new ArrayList<>();
                StringBuffer strBuf = new StringBuffer();
                strBuf.append("(");
                for (int i = 0; i < specIds.length; i++) {
                    if (i == specIds.length - 1) {
                        strBuf.append(specIds[i] + ")");
                    } else {
                        strBuf.append(specIds[i] + ",");
                    }
                }
                db = CarDBManager.getInstance(mContext).openDatabase();
                // 列表只由整数拼成，直接写入语句
                cursor = db.rawQuery("select SpecId,Name,Year,FatherId from CarSpec where SpecId in " + strBuf.toString(), null);
                while (cursor.moveToNext()) {
                    MSpecBean specBean = new MSpecBean();
                    specBean.setSpecId(cursor.getInt(0));
                    specBean.setSpecName(cursor.getString(1));
                    specBean.setYear(cursor.getString(2));
                    specBean.setFatherId(cursor.getInt(3));
                    returnLi.add(specBean);
                }
                return returnLi;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * Groups one series' specs by year label, newest first. When bIsGetALLSpec is set, the map
     * starts with the KEY_ALL placeholder and each year group starts with its own "all" bean.
     * Every bean's check flag is copied from checkedList by name. Parsing errors stop the loop,
     * and the map built so far is still returned.
     */
    public synchronized Map<String, ArrayList<MSpecBean>> getSpecGroup(int seriesKey, boolean bIsGetALLSpec, List<MSpecBean> checkedList) {
        synchronized (new Object()) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            Map<String, ArrayList<MSpecBean>> map = new LinkedHashMap<String, ArrayList<MSpecBean>>();
            ArrayList<MSpecBean> allList = new ArrayList<MSpecBean>();
            if (bIsGetALLSpec) {
                allList.add(new MSpecBean(Contants.UNRESTRICT_SPEC, ALL_SPEC, Contants.UNRESTRICT_SPEC));
                map.put(KEY_ALL, allList);
            }
            try {
                cursor = db.rawQuery("select SpecId,Name,Year,FatherId from CarSpec where FatherId = ? order by Year desc", new String[]{seriesKey + ""});
                while (cursor.moveToNext()) {
                    // Year 2021 becomes the key "2021款", and the -1 that updateCarsDb stores for a
                    // missing year becomes "-1款". A null Year gives "null款", and the parseInt
                    // below then throws, ending the grouping early.
                    String key = cursor.getString(2) + "款";
                    if (key == null)
                        continue;
                    if (!map.containsKey(key)) {
                        ArrayList<MSpecBean> newList = new ArrayList<MSpecBean>();
                        if (bIsGetALLSpec) {
                            // The per-year "all" entry uses id 0 and a name such as "2021款 全部". It
                            // is created only once for each year, on that year's first row.
                            MSpecBean allSpecBean = new MSpecBean(0, key + " 全部", Integer.parseInt(cursor.getString(2)));
                            // Overwrites the year with the label, so callers read "2021款" rather
                            // than "2021".
                            allSpecBean.setYear(key);
                            //根据已有选项设置全部选中状态
                            initCheckState(allSpecBean, checkedList);
                            newList.add(allSpecBean);
                        }
                        MSpecBean specBean = new MSpecBean(cursor.getInt(0), cursor.getString(1), Integer.parseInt(cursor.getString(2)));
                        specBean.setYear(key);
                        //根据已有选项设置选中状态
                        initCheckState(specBean, checkedList);
                        newList.add(specBean);
                        map.put(key, newList);
                    } else {
                        ArrayList<MSpecBean> findList = map.get(key);
                        MSpecBean specBean = new MSpecBean(cursor.getInt(0), cursor.getString(1), Integer.parseInt(cursor.getString(2)));
                        specBean.setYear(key);
                        //根据已有选项设置选中状态
                        initCheckState(specBean, checkedList);
                        findList.add(specBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                CarDBManager.getInstance(mContext).closeDb();
            }
            return map;
        }
    }

    /**
     * Same grouping with no prior selection, so every bean keeps its default check state.
     */
    public synchronized Map<String, ArrayList<MSpecBean>> getSpecGroup(int seriesKey, boolean bIsGetALLSpec) {
        return getSpecGroup(seriesKey, bIsGetALLSpec, null);
    }

    /**
     * 根据已有选项设置选项的选中状态
     */
    private void initCheckState(MSpecBean mSpecBean, List<MSpecBean> checkedList) {
        // Copies the check flag from the first entry in checkedList whose name equals this bean's
        // name. A null list, a null name, or no match leaves the flag unchanged.
        if (checkedList == null || mSpecBean.getSpecName() == null) {
            return;
        }
        for (int i = 0; i < checkedList.size(); i++) {
            if (mSpecBean.getSpecName().equals(checkedList.get(i).getSpecName())) {
                mSpecBean.setCheck(checkedList.get(i).isCheck());
                break;
            }
        }
    }

    /**
     * Loads the whole catalogue into a temporary database and, only after that commits, asks
     * CarDBManager to swap it in for the formal database; the swap's result is returned. False is
     * returned for a null context, a null model, an empty brand list, a temporary database that
     * can't be opened, or any exception during the writes. Unlike updateCarsDb, ids and names
     * aren't validated, and each series gets its own Orderby.
     */
    public boolean fullQuantityUpdate(Context context, CarModelBean carModelEntity) {
        if (context != null && carModelEntity != null && carModelEntity.getBrandidlist() != null
                && carModelEntity.getBrandidlist().size() > 0) {
            List<CarModelBean.CarBrandeBean> brandlist = carModelEntity.getBrandidlist();
            db = CarDBManager.getInstance(context).openTempDatabaseEx();
            if (db != null) {
                try {
                    db.beginTransaction();
                    for (int i = 0; i < brandlist.size(); i++) {
                        CarModelBean.CarBrandeBean carBrandeBean = brandlist.get(i);
                        if (carBrandeBean != null) {
                            //车品牌入库
                            ContentValues carBrand = new ContentValues();
                            carBrand.put("BrandId", carBrandeBean.getBrandid());
                            carBrand.put("Name", carBrandeBean.getBrandname());
                            carBrand.put("FirstLetter", carBrandeBean.getFirstletter());
                            carBrand.put("LogoUrl", carBrandeBean.getLogourl());
                            db.insert("CarBrand", null, carBrand);

                            // The brand id becomes FatherId for each series stored under this
                            // brand.
                            int brandId = carBrandeBean.getBrandid();
                            List<CarModelBean.CarSeriesBean> serieslist = carBrandeBean.getSerieslist();
                            // A brand with a null series list is stored on its own.
                            if (serieslist != null) {
                                for (int j = 0; j < serieslist.size(); j++) {
                                    CarModelBean.CarSeriesBean carSeriesBean = serieslist.get(j);
                                    if (carSeriesBean != null) {
                                        //车系入库
                                        ContentValues carSeries = new ContentValues();
                                        carSeries.put("SeriesId", carSeriesBean.getSeriesid());
                                        carSeries.put("Name", carSeriesBean.getSeriesname());
                                        carSeries.put("FatherId", brandId);
                                        carSeries.put("FactoryId", carSeriesBean.getFactoryid());
                                        carSeries.put("FactoryName", carSeriesBean.getFactoryname());
                                        carSeries.put("Orderby", carSeriesBean.getOrderby());
                                        db.insert("CarSeries", null, carSeries);

                                        // The series id becomes FatherId for each spec stored
                                        // under this series.
                                        int seriseId = carSeriesBean.getSeriesid();
                                        List<CarModelBean.CarProductBean> productlist = carSeriesBean.getProductlist();
                                        // A series without a product list is stored without
                                        // specs.
                                        for (int k = 0; productlist != null && k < productlist.size(); k++) {
                                            CarModelBean.CarProductBean carProductBean = productlist.get(k);
                                            if (carProductBean != null) {
                                                //车系Spec入库
                                                ContentValues carSpec = new ContentValues();
                                                carSpec.put("SpecId", carProductBean.getProductid());
                                                carSpec.put("Name", carProductBean.getProductname());
                                                carSpec.put("Year", carProductBean.getProductyear());
                                                carSpec.put("FatherId", seriseId);
                                                db.insert("CarSpec", null, carSpec);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Only reached when every insert ran without throwing; otherwise
                    // endTransaction rolls the temporary database back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    // Returns before the swap; the finally block still ends the transaction and
                    // closes the temporary database.
                    return false;
                } finally {
                    if (db != null) {
                        db.endTransaction();
                        db.close();
                    }
                }

                // Runs only after the temporary database has been committed and closed, so the
                // swap sees the finished data.
                return CarDBManager.getInstance(context).tempDBReplaceFormalDB();
            }
        }
        return false;
    }
}
