package com.melrilio.autotradercloud.carinsurance;

/**
 * 车险服务
 */
public class Constants {
    /**
     * Base address for the insurance page; CarInsuranceActivity adds its query parameters to it.
     */
    public static final String URL = "https://j.insurance.example/insurance/input/index";

}
