/*
 * Holds three values in private fields with plain getters and setters and no validation: a
 * pass-date string, a driving image string and an int ispassed flag. Unset fields stay null or
 * zero.
 */
package com.melrilio.autotradercloud.market.bean;

public class InventoryBean {

    private String passdatedate;
    private String drivingImage;
    private int ispassed;

    public String getPassdatedate() {
        return passdatedate;
    }

    public void setPassdatedate(String passdatedate) {
        this.passdatedate = passdatedate;
    }

    public String getDrivingImage() {
        return drivingImage;
    }

    public void setDrivingImage(String drivingImage) {
        this.drivingImage = drivingImage;
    }

    public int getIspassed() {
        return ispassed;
    }

    public void setIspassed(int ispassed) {
        this.ispassed = ispassed;
    }
}
