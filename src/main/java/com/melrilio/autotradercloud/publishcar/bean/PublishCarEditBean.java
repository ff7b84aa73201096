/*
 * Mutable bean for a car listing under edit, made of plain field accessors plus three helpers that
 * derive other forms from the same state. getFirstPicture reads the comma-separated pictures
 * string. toJSONObject serializes the whole bean with GsonUtil and reparses the text as an
 * org.json JSONObject. toCarEditBean round-trips that JSON into a CarInfoBean and then rewrites
 * its netstatue from status. The bean keeps no invariants between fields; status starts at
 * PublishCarEditModel.STATUS_NEW, editable at false, and every other field at its Java default.
 */
package com.melrilio.autotradercloud.publishcar.bean;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.publishcar.model.PublishCarEditModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishCarEditBean {

    /**
     * Read through isSyncFailed and written through setSyncFailed; false until set.
     */
    private boolean isSyncFailed;

    /**
     * Starts false, so isEditable returns false until setEditable(true) is called.
     */
    private boolean editable = false;

    /**
     * Starts at PublishCarEditModel.STATUS_NEW; toCarEditBean renumbers values 2 to 5 when
     * building netstatue and passes any other value through unchanged.
     */
    private int status = PublishCarEditModel.STATUS_NEW;

    private long saveDate;// 保存时间

    /**
     * From here down, fields have no initializer, so ints read 0, doubles 0.0 and strings null
     * until a setter fills them.
     */
    private int infoid;

    private String carname;

    private int brandid;

    private int seriesid;

    private int specid;

    private String displa;

    private int fueltype;

    private String gearbox;

    private double mileage;

    private int pid;

    private int cid;

    private int transfertimes;

    private int caruse;

    private int colorcode;

    private int isregiste;

    /**
     * Kept as plain text; this class never parses or checks its format.
     */
    private String registedate;

    private int creditid;

    private int iscontainfee;

    private int ispurchasetax;

    private double price;

    private String linkman;

    private int linkmanid;

    private String remark;

    private int outerstate;

    private int innercolor;

    private int innerstate;

    private int actionstate;

    private String briefwords;

    private int keepstate;

    private int registration;

    private int invoice;

    private String syncsites;

    private int isselectedpromise;

    private double saledealerprice;

    /**
     * Comma-separated list of picture entries; getFirstPicture returns the part before the first
     * comma.
     */
    private String pictures;

    private String xs_certify;

    private int isfreecheckcar;

    private int csyinfoid;

    private int ispicchange;

    private int hasrechargeauth;

    private int ispromise;

    private String promisecontent;

    private String examine;

    private String insurance;

    private String taxtime;

    /**
     * Stored as given; isvalidvincode is a separate field that nothing here keeps in step with
     * vincode.
     */
    private String vincode;

    private String brandname;

    private String seriesname;

    private String specname;

    private int specyear;

    private int isvalidvincode;

    /**
     * Public and without accessors, so other code reads and writes it directly.
     */
    public int detectionstatus;

    /**
     * Public yet also exposed through getSynclist and setSynclist; the setter keeps the caller's
     * list object, so later changes to that list show through this bean.
     */
    public List<CarInfoBean.SyncState> synclist;

    private String pname;

    private String cname;

    private String agerange;

    /**
     * Accessors from here down to getAgerange each read or write one field as is, with no checks,
     * conversion or defaults applied.
     */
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

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getDispla() {
        return displa;
    }

    public void setDispla(String displa) {
        this.displa = displa;
    }

    public int getFueltype() {
        return fueltype;
    }

    public void setFueltype(int fueltype) {
        this.fueltype = fueltype;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getTransfertimes() {
        return transfertimes;
    }

    public void setTransfertimes(int transfertimes) {
        this.transfertimes = transfertimes;
    }

    public int getCaruse() {
        return caruse;
    }

    public void setCaruse(int caruse) {
        this.caruse = caruse;
    }

    public int getColorcode() {
        return colorcode;
    }

    public void setColorcode(int colorcode) {
        this.colorcode = colorcode;
    }

    public int getIsregiste() {
        return isregiste;
    }

    public void setIsregiste(int isregiste) {
        this.isregiste = isregiste;
    }

    public String getRegistedate() {
        return registedate;
    }

    public void setRegistedate(String registedate) {
        this.registedate = registedate;
    }

    public int getCreditid() {
        return creditid;
    }

    public void setCreditid(int creditid) {
        this.creditid = creditid;
    }

    public int getIscontainfee() {
        return iscontainfee;
    }

    public void setIscontainfee(int iscontainfee) {
        this.iscontainfee = iscontainfee;
    }

    public int getIspurchasetax() {
        return ispurchasetax;
    }

    public void setIspurchasetax(int ispurchasetax) {
        this.ispurchasetax = ispurchasetax;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public int getLinkmanid() {
        return linkmanid;
    }

    public void setLinkmanid(int linkmanid) {
        this.linkmanid = linkmanid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOuterstate() {
        return outerstate;
    }

    public void setOuterstate(int outerstate) {
        this.outerstate = outerstate;
    }

    public int getInnercolor() {
        return innercolor;
    }

    public void setInnercolor(int innercolor) {
        this.innercolor = innercolor;
    }

    public int getInnerstate() {
        return innerstate;
    }

    public void setInnerstate(int innerstate) {
        this.innerstate = innerstate;
    }

    public int getActionstate() {
        return actionstate;
    }

    public void setActionstate(int actionstate) {
        this.actionstate = actionstate;
    }

    public String getBriefwords() {
        return briefwords;
    }

    public void setBriefwords(String briefwords) {
        this.briefwords = briefwords;
    }

    public int getRegistration() {
        return registration;
    }

    public void setRegistration(int registration) {
        this.registration = registration;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public int getKeepstate() {
        return keepstate;
    }

    public void setKeepstate(int keepstate) {
        this.keepstate = keepstate;
    }

    public String getSyncsites() {
        return syncsites;
    }

    public void setSyncsites(String syncsites) {
        this.syncsites = syncsites;
    }

    public int getIsselectedpromise() {
        return isselectedpromise;
    }

    public void setIsselectedpromise(int isselectedpromise) {
        this.isselectedpromise = isselectedpromise;
    }

    public int getIsvalidvincode() {
        return isvalidvincode;
    }

    public void setIsvalidvincode(int isvalidvincode) {
        this.isvalidvincode = isvalidvincode;
    }

    public double getSaledealerprice() {
        return saledealerprice;
    }

    public void setSaledealerprice(double saledealerprice) {
        this.saledealerprice = saledealerprice;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getXs_certify() {
        return xs_certify;
    }

    public void setXs_certify(String xs_certify) {
        this.xs_certify = xs_certify;
    }

    public int getIsfreecheckcar() {
        return isfreecheckcar;
    }

    public void setIsfreecheckcar(int isfreecheckcar) {
        this.isfreecheckcar = isfreecheckcar;
    }

    public int getCsyinfoid() {
        return csyinfoid;
    }

    public void setCsyinfoid(int csyinfoid) {
        this.csyinfoid = csyinfoid;
    }

    public int getIspicchange() {
        return ispicchange;
    }

    public void setIspicchange(int ispicchange) {
        this.ispicchange = ispicchange;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getTaxtime() {
        return taxtime;
    }

    public void setTaxtime(String taxtime) {
        this.taxtime = taxtime;
    }

    public String getVincode() {
        return vincode;
    }

    public void setVincode(String vincode) {
        this.vincode = vincode;
    }

    public int getHasrechargeauth() {
        return hasrechargeauth;
    }

    public void setHasrechargeauth(int hasrechargeauth) {
        this.hasrechargeauth = hasrechargeauth;
    }

    /**
     * Returns the raw int despite the is-prefix, so callers compare its value themselves rather
     * than treat it as a boolean.
     */
    public int isIspromise() {
        return ispromise;
    }

    public void setIspromise(int ispromise) {
        this.ispromise = ispromise;
    }

    public String getPromisecontent() {
        return promisecontent;
    }

    public void setPromisecontent(String promisecontent) {
        this.promisecontent = promisecontent;
    }

    public long getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(long saveDate) {
        this.saveDate = saveDate;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Returns the raw local status, not the renumbered value that toCarEditBean writes to
     * netstatue.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSyncFailed() {
        return isSyncFailed;
    }

    public void setSyncFailed(boolean syncFailed) {
        isSyncFailed = syncFailed;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public int getSpecyear() {
        return specyear;
    }

    public void setSpecyear(int specyear) {
        this.specyear = specyear;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<CarInfoBean.SyncState> getSynclist() {
        return synclist;
    }

    public void setSynclist(List<CarInfoBean.SyncState> synclist) {
        this.synclist = synclist;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getAgerange() {
        return agerange;
    }

    public void setAgerange(String agerange) {
        this.agerange = agerange;
    }

    /**
     * Returns the first comma-separated entry of pictures, or null when ATCEmptyUtil reports the
     * string empty or it splits to nothing. Example: "a.jpg,b.jpg" gives "a.jpg", while ",b.jpg"
     * gives an empty string because split keeps the leading empty piece.
     */
    public String getFirstPicture() {
        if (!ATCEmptyUtil.isEmpty(pictures)) {
            // String.split drops trailing empty pieces, so a value of only commas such as ",,"
            // yields a zero-length array and the method falls through to null.
            String[] array = pictures.split(",");
            if (array != null && array.length > 0) {
                return array[0];
            }
        }
        return null;
    }

    /**
     * Serializes this bean with GsonUtil and parses the text into an org.json JSONObject; if
     * parsing throws JSONException the trace is printed and null is returned, so callers must
     * check for null.
     */
    public JSONObject toJSONObject() {
        String json = GsonUtil.toJson(this);
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // A parse failure is only logged, not rethrown; the null below is the caller's only
            // signal.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a CarInfoBean by serializing this bean to JSON and reading it back as CarInfoBean, so
     * only values whose JSON keys match CarInfoBean's fields carry over; netstatue is then set
     * from status.
     */
    public CarInfoBean toCarEditBean() {
        // The anonymous TypeToken subclass supplies the target Type for GsonUtil.fromJson.
        CarInfoBean carEditBean = GsonUtil.fromJson(GsonUtil.toJson(this), new TypeToken<CarInfoBean>() {
        }.getType());
        // map the local edit status to the car list's net status
        int netstatue;
        // Example: status 3 gives netstatue 2 and status 5 gives 4, while 1 or 6 fall to the
        // default and keep their value. Both status 2 and status 6 end at 6, so netstatue alone
        // can't tell them apart.
        switch (status) {
            case 2:
                netstatue = 6;
                break;
            case 3:
                netstatue = 2;
                break;
            case 4:
                netstatue = 3;
                break;
            case 5:
                netstatue = 4;
                break;
            default:
                // Any value outside 2 to 5, negative or large, is copied into netstatue unchanged.
                netstatue = status;
                break;
        }
        // Set after the round trip so it replaces whatever netstatue value the JSON copy produced.
        carEditBean.netstatue = netstatue;
        return carEditBean;
    }
}
