/*
 * Opens each screen that a car detail page links to: the merchant note, the spec configuration,
 * new-car prices, all cars of the series, and the VIN release form with its photo upload. Each
 * test starts from the ON_SALE car's detail screen and sends a link built from APP, a path and a
 * JSON param through pageLink(). It then follows the started intent to the expected screen and
 * checks the request that the param's values produce.
 */
package com.melrilio.autotradercloud.carmanage;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.uploadpic.UpLoadImageView;
import com.melrilio.autotradercloud.valuation.CarConfigurationActivity;
import com.melrilio.autotradercloud.valuation.NewCarModelPriceActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens that a car detail page's links open (autotradercloud://app/...). */
public class CarLinksJobTest extends CarJobTest {

    /**
     * Scheme and host shared by the links below, each of which adds a path and a JSON param.
     */
    private static final String APP = "autotradercloud://app";

    private CarDetailActivity detail() throws Exception {
        return detail(logIn(), ON_SALE);
    }

    @Test
    public void merchantNoteShowsTheRemark() throws Exception {
        CarDetailActivity detail = detail();
        pageLink(detail, APP + "/merchantsremark?param={\"remark\":\"One owner, full service record\"}");
        MerchantsPostscriptActivity note = follow(detail, MerchantsPostscriptActivity.class);
        shown(note, "One owner, full service record");
    }

    @Test
    public void configurationOfTheCarsSpec() throws Exception {
        CarDetailActivity detail = detail();
        pageLink(detail, APP + "/specconfig?param={\"specid\":40001,\"carname\":\"Volkswagen Lavida 2019 1.5L\",\"type\":0}");
        CarConfigurationActivity config = follow(detail, CarConfigurationActivity.class);
        // The param's numeric specid arrives at the configuration request as the string "40001".
        assertEquals("40001", call("/tradercloud/v190/Assess/getspecconfig.ashx").params.get("specid"));
        shown(config, "1.5T 150马力 L4");
    }

    @Test
    public void newCarPricesOfTheSpecInTheCity() throws Exception {
        CarDetailActivity detail = detail();
        pageLink(detail, APP + "/newcarprice?param={\"specid\":40001,\"cid\":110100}");
        NewCarModelPriceActivity prices = follow(detail, NewCarModelPriceActivity.class);
        Map<String, String> sent = call("/tradercloud/v190/Assess/GetNewCarSpecList.ashx").params;
        assertEquals("40001", sent.get("specid"));
        // Both the spec and the city from the param reach the price request.
        assertEquals("110100", sent.get("cid"));
        shown(prices, "Lavida 2019 1.5L AT Comfort");
    }

    @Test
    public void allCarsOnSaleOfTheSeries() throws Exception {
        CarDetailActivity detail = detail();
        pageLink(detail, APP + "/2sccarlist?param={\"brandid\":1,\"seriesid\":614,\"specid\":40001,\"cid\":110100,\"pid\":110000}");
        AllCarListActivity cars = follow(detail, AllCarListActivity.class);
        // The param's seriesid reaches the car search request.
        Map<String, String> sent = call("/phone/v50/cars/search.ashx").params;
        assertEquals("614", sent.get("seriesid"));
        shown(cars, "BMW 3 Series 2019 320Li");
    }

    @Test
    public void aBoundVinIsReleasedWithAPhoto() throws Exception {
        // The photo is placed in the gallery before the screen opens, so the picker opened later
        // has an image to list.
        galleryHasAPhoto();
        CarDetailActivity detail = detail();
        pageLink(detail, APP + "/vincoderelieve?param={\"vincode\":\"LSVAB4BR9KN123456\"}");
        VINCodeRelieveActivity release = follow(detail, VINCodeRelieveActivity.class);
        assertTrue(shows(release, "LSVAB4BR9KN123456"));
        // Submit starts out disabled while no photo has been uploaded.
        assertTrue(!release.findViewById(R.id.submit_TV).isEnabled());
        tap(find(release.getWindow().getDecorView(), UpLoadImageView.class));
        tapInDialog(release.getString(R.string.publishcar_photo_select_album));
        pickGalleryPhoto(release);
        // The upload's completion enables submit, and until() waits for that instead of a fixed
        // delay.
        until("the photo uploaded", () -> release.findViewById(R.id.submit_TV).isEnabled());
        tap(release.findViewById(R.id.submit_TV));
        Map<String, String> sent = call("/tradercloud/v199/carmanage/AddQuotePriceVincodeAppeal.ashx").params;
        assertEquals("LSVAB4BR9KN123456", sent.get("vincode"));
        assertEquals("dealer/1001/car-photo.jpg", sent.get("pic"));
        next(release, VINCodeRelieveResultActivity.class);
    }
}
