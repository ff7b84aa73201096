/*
 * Feeds BrandSeriesSpecDb one update in the JSON shape it takes and reads it back at three levels:
 * brands grouped by first letter, a brand's series grouped by factory name, and a series' products
 * as specs. The database is the singleton for the Robolectric application, so the update joins the
 * data it already holds rather than replacing it.
 */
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

    /**
     * Three brands: the first with one series and one product, the second with a series but no
     * productlist, and a third whose firstletter is empty and whose serieslist is empty. Ids and
     * numeric fields all arrive as strings.
     */
    private static final String BODY = "{\"result\":{\"brandidlist\":["
            + "{\"brandid\":\"133\",\"brandname\":\"Audi\",\"firstletter\":\"A\",\"logourl\":\"http://logo/133\",\"orderby\":\"1\","
            + " \"serieslist\":[{\"seriesid\":\"18\",\"seriesname\":\"A6L\",\"factoryid\":\"9\",\"factoryname\":\"FAW\","
            + "   \"productlist\":[{\"productid\":\"1001\",\"productname\":\"2019 45 TFSI\",\"productyear\":\"2019\"}]}]},"
            + "{\"brandid\":\"115\",\"brandname\":\"BMW\",\"firstletter\":\"B\",\"logourl\":\"http://logo/115\",\"orderby\":\"2\","
            + " \"serieslist\":[{\"seriesid\":\"65\",\"seriesname\":\"5 Series\",\"factoryid\":\"7\",\"factoryname\":\"BMW Brilliance\"}]},"
            + "{\"brandid\":\"99\",\"brandname\":\"NoLetter\",\"firstletter\":\"\",\"serieslist\":[]}"
            + "]}}";

    @Test
    public void brandsWrittenByAnUpdateAreReadBackGroupedByLetter() throws Exception {
        BrandSeriesSpecDb db = BrandSeriesSpecDb.getInstance(RuntimeEnvironment.getApplication());

        db.updateCarsDb(new JSONObject(BODY));
        Map<String, ArrayList<MBrands>> brands = db.getBrandsEx(false);

        // the shipped data (res/raw/cars) holds 奥迪 under A and 宝马, 奔驰, 别克, 本田 under B: the new brands join them
        assertNotNull(brands);
        // Two entries under A, the brand added here and the one already there, show that the
        // update adds to a letter group instead of replacing it.
        assertEquals(2, brands.get("A").size());
        boolean audi = false;
        for (MBrands brand : brands.get("A")) {
            audi |= brand.getBrandId() == 133 && "Audi".equals(brand.getBrandName()) && "http://logo/133".equals(brand.getBrandLogo());
        }
        assertTrue(audi);
        boolean bmw = false;
        for (MBrands brand : brands.get("B")) {
            bmw |= brand.getBrandId() == 115 && "BMW".equals(brand.getBrandName());
        }
        assertTrue(bmw);
        // The brand with an empty firstletter gets no group of its own under an empty key.
        assertFalse(brands.containsKey(""));

        Map<String, ArrayList<MSeries>> series = db.getSeriesGroup(133, true);
        // Passing true puts an extra entry first under KEY_ALL whose series id is
        // UNRESTRICT_SERIES, ahead of the real series, which are grouped by factoryname.
        assertEquals(BrandSeriesSpecDb.UNRESTRICT_SERIES, series.get(BrandSeriesSpecDb.KEY_ALL).get(0).getSeriesId());
        assertEquals("A6L", series.get("FAW").get(0).getSeriesName());
        // Series 18's productlist entry comes back as a spec, with productname as the spec name.
        assertEquals("2019 45 TFSI", db.getSpecEx(18, false).get(0).getSpecName());
    }
}
