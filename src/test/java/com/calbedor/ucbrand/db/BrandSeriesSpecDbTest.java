package com.calbedor.ucbrand.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrandSeriesSpecDbTest {

    private static final String BODY = "{\"result\":{\"brandidlist\":["
            + "{\"brandid\":\"33\",\"brandname\":\"Audi\",\"firstletter\":\"A\",\"logourl\":\"http://logo/33\",\"orderby\":\"1\","
            + " \"serieslist\":[{\"seriesid\":\"18\",\"seriesname\":\"A6L\",\"factoryid\":\"9\",\"factoryname\":\"FAW\","
            + "   \"productlist\":[{\"productid\":\"1001\",\"productname\":\"2019 45 TFSI\",\"productyear\":\"2019\"}]}]},"
            + "{\"brandid\":\"15\",\"brandname\":\"BMW\",\"firstletter\":\"B\",\"logourl\":\"http://logo/15\",\"orderby\":\"2\","
            + " \"serieslist\":[{\"seriesid\":\"65\",\"seriesname\":\"5 Series\",\"factoryid\":\"7\",\"factoryname\":\"BMW Brilliance\"}]},"
            + "{\"brandid\":\"99\",\"brandname\":\"NoLetter\",\"firstletter\":\"\",\"serieslist\":[]}"
            + "]}}";

    @Test
    public void brandsWrittenByAnUpdateAreReadBackGroupedByLetter() throws Exception {
        BrandSeriesSpecDb db = BrandSeriesSpecDb.getInstance(RuntimeEnvironment.getApplication());

        db.updateCarsDb(new JSONObject(BODY));
        Map<String, ArrayList<MBrands>> brands = db.getBrandsEx(false);

        // the shipped data (res/raw/cars) has no brand under A; B holds BMW beside a shipped brand
        assertNotNull(brands);
        assertEquals(1, brands.get("A").size());
        assertEquals("Audi", brands.get("A").get(0).getBrandName());
        assertEquals("http://logo/33", brands.get("A").get(0).getBrandLogo());
        boolean bmw = false;
        for (MBrands brand : brands.get("B")) {
            bmw |= brand.getBrandId() == 15 && "BMW".equals(brand.getBrandName());
        }
        assertTrue(bmw);
        assertFalse(brands.containsKey(""));

        Map<String, ArrayList<MSeries>> series = db.getSeriesGroup(33, true);
        assertEquals(BrandSeriesSpecDb.UNRESTRICT_SERIES, series.get(BrandSeriesSpecDb.KEY_ALL).get(0).getSeriesId());
        assertEquals("A6L", series.get("FAW").get(0).getSeriesName());
        assertEquals("2019 45 TFSI", db.getSpecEx(18, false).get(0).getSpecName());
    }
}
