/*
 * Car record with private fields behind plain getters and setters: id, name, picture, mileage,
 * registration date, price, property, years used, displacement, environmental value, transfer
 * count and gearbox. No method does more than read or write its own field, so the values are
 * stored exactly as given, with no checks or conversion.
 */
package com.melrilio.autotradercloud.customer.bean;

public class FocusCarBean {

    private int infoid;
    private String carname;
    private String sourcepic;
    /**
     * Mileage and price are doubles, so fractional values are kept exactly as set, without
     * rounding.
     */
    private double mileage;
    private String registedate;
    private double price;
    private int property;
    private int usedyear;
    /**
     * Displacement and environmental are free text, not numbers.
     */
    private String displacement;
    private String environmental;
    /**
     * Transfer count, like usedyear, is a whole-number int.
     */
    private int transfertimes;
    private String gearbox;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getSourcepic() {
        return sourcepic;
    }

    public void setSourcepic(String sourcepic) {
        this.sourcepic = sourcepic;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getRegistedate() {
        return registedate;
    }

    public void setRegistedate(String registedate) {
        this.registedate = registedate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public int getUsedyear() {
        return usedyear;
    }

    public void setUsedyear(int usedyear) {
        this.usedyear = usedyear;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getEnvironmental() {
        return environmental;
    }

    public void setEnvironmental(String environmental) {
        this.environmental = environmental;
    }

    public int getTransfertimes() {
        return transfertimes;
    }

    public void setTransfertimes(int transfertimes) {
        this.transfertimes = transfertimes;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }
}
