/*
 * Holds the detail record of one inspected vehicle as private fields behind plain getter/setter
 * pairs, with four static nested beans for picture entries and per-item check results. Nothing
 * computes or validates: every getter hands back the stored value or reference and every setter
 * overwrites it, so unset ints read 0 and unset String, Object and List fields read null. Field
 * declarations are interleaved with the accessors, so a field may be declared well after the
 * methods that use it.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import java.util.List;

public class CarCheckInfoBean {

    /**
     * The four *checkjson fields are typed Object, so whatever was stored comes back uncast;
     * readers must test its runtime type before using it.
     */
    private Object devicecheckjson;
    private Object framecheckjson;
    private Object interiorcheckjson;
    private Object facadecheckjson;
    /**
     * licensenumbernew and licensenewnumber further down are two more independent plate fields
     * with their own accessors; none of the three updates another.
     */
    private String licensenumber;
    private String branchzonename;
    private String fuel;//燃料信息
    private String city;
    private String licensenumbernew;
    private String cardesc;
    private String vin;
    private String vehicletype;//车辆类型
    private String transfernumber;//过户次数
    private String infoversion;
    private String outercolor;//外观颜色
    /**
     * registerdate and the later regdate carry the same note but are separate fields;
     * setRegisterdate leaves regdate untouched, and the reverse holds too.
     */
    private String registerdate;//注册日期
    private String cartitle;
    private String gear;//变速箱
    /**
     * Kept as a String, so any rating it carries is neither parsed nor range-checked here.
     */
    private String star;

    /**
     * Setter for devicecheckjson; its matching getter sits near the end of the outer class, just
     * above the result lists.
     */
    public void setDevicecheckjson(Object devicecheckjson) {
        this.devicecheckjson = devicecheckjson;
    }

    public Object getFramecheckjson() {
        return framecheckjson;
    }

    public void setFramecheckjson(Object framecheckjson) {
        this.framecheckjson = framecheckjson;
    }

    public Object getInteriorcheckjson() {
        return interiorcheckjson;
    }

    public void setInteriorcheckjson(Object interiorcheckjson) {
        this.interiorcheckjson = interiorcheckjson;
    }

    public Object getFacadecheckjson() {
        return facadecheckjson;
    }

    public void setFacadecheckjson(Object facadecheckjson) {
        this.facadecheckjson = facadecheckjson;
    }

    public String getInfoversion() {
        return infoversion;
    }

    public void setInfoversion(String infoversion) {
        this.infoversion = infoversion;
    }

    /**
     * A second block of field declarations starts mid-class; none has an initializer, so their
     * position changes nothing at runtime.
     */
    private String gps;
    private String turbo;//涡轮类型
    private String innercolor;//内饰颜色
    private String regdate;//注册日期
    private String registeprovince;//登记省份
    private String frontcomment;
    private String remark;
    /**
     * modelid is an int, so an absent value reads 0 rather than null.
     */
    private int modelid;
    private String usenature;

    /**
     * servertime is read and written here but declared just below; like begintime and endtime it
     * is kept as an unparsed String.
     */
    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    private String servertime;

    public int getDetailid() {
        return detailid;
    }

    /**
     * Any int is stored as given; there is no range check, so 0 or negative ids pass through.
     */
    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getAuctionid() {
        return auctionid;
    }

    public void setAuctionid(int auctionid) {
        this.auctionid = auctionid;
    }

    /**
     * auctionid is an int here, while CarBuyBean keeps its own auctionid as a String, so moving
     * the value between the two needs an explicit conversion.
     */
    private int auctionid;
    private int channelid;
    private int detailid;

    public String getCartitle() {
        return cartitle;
    }

    /**
     * The parameter is named title but it writes cartitle; there is no separate title field.
     */
    public void setCartitle(String title) {
        this.cartitle = title;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    /**
     * The four section scores are ints, so an absent score reads 0, whereas totalscore is a String
     * that may be null.
     */
    public int getFrameworkscore() {
        return frameworkscore;
    }

    public void setFrameworkscore(int frameworkscore) {
        this.frameworkscore = frameworkscore;
    }

    public int getExteriorscore() {
        return exteriorscore;
    }

    public void setExteriorscore(int exteriorscore) {
        this.exteriorscore = exteriorscore;
    }

    public int getInteriorscore() {
        return interiorscore;
    }

    public void setInteriorscore(int interiorscore) {
        this.interiorscore = interiorscore;
    }

    public int getEquipmentscore() {
        return equipmentscore;
    }

    public void setEquipmentscore(int equipmentscore) {
        this.equipmentscore = equipmentscore;
    }

    private int frameworkscore;
    private int exteriorscore;
    private int interiorscore;
    private int equipmentscore;

    /**
     * level is a free String; no set of allowed values is enforced here.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    private String level;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * carprice is a String while bidprice and dealprice are ints; any arithmetic across them needs
     * carprice parsed first, and Integer.parseInt throws on null or non-numeric text.
     */
    public String getCarprice() {
        return carprice;
    }

    public void setCarprice(String carprice) {
        this.carprice = carprice;
    }

    private String carprice;

    public String getBranchzonename() {
        return branchzonename;
    }

    public void setBranchzonename(String branchzonename) {
        this.branchzonename = branchzonename;
    }


    public String getLicensenumbernew() {
        return licensenumbernew;
    }

    public void setLicensenumbernew(String licensenumbernew) {
        this.licensenumbernew = licensenumbernew;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getUsenature() {
        return usenature;
    }

    public void setUsenature(String usenature) {
        this.usenature = usenature;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    /**
     * distance is a String here, while CarBuyBean reads a distance key into a double; nothing here
     * converts between them.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLicensenaturedesc() {
        return licensenaturedesc;
    }

    public void setLicensenaturedesc(String licensenaturedesc) {
        this.licensenaturedesc = licensenaturedesc;
    }

    public String getColorischange() {
        return colorischange;
    }

    public void setColorischange(String colorischange) {
        this.colorischange = colorischange;
    }

    public String getOutercolor() {
        return outercolor;
    }

    public void setOutercolor(String outercolor) {
        this.outercolor = outercolor;
    }

    public String getSpecialvehicle() {
        return specialvehicle;
    }

    public void setSpecialvehicle(String specialvehicle) {
        this.specialvehicle = specialvehicle;
    }

    public String getApprovedmannednum() {
        return approvedmannednum;
    }

    public void setApprovedmannednum(String approvedmannednum) {
        this.approvedmannednum = approvedmannednum;
    }

    public String getDoornum() {
        return doornum;
    }

    public void setDoornum(String doornum) {
        this.doornum = doornum;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }

    public String getCertificatedate() {
        return certificatedate;
    }

    public void setCertificatedate(String certificatedate) {
        this.certificatedate = certificatedate;
    }

    public String getValidinspection() {
        return validinspection;
    }

    public void setValidinspection(String validinspection) {
        this.validinspection = validinspection;
    }

    public String getFrontcomment() {
        return frontcomment;
    }

    public void setFrontcomment(String frontcomment) {
        this.frontcomment = frontcomment;
    }

    /**
     * transfernumber is kept as a String, so a numeric comparison needs parsing and a null check.
     */
    public String getTransfernumber() {
        return transfernumber;
    }

    public void setTransfernumber(String transfernumber) {
        this.transfernumber = transfernumber;
    }

    public String getForceinsurance() {
        return forceinsurance;
    }

    public void setForceinsurance(String forceinsurance) {
        this.forceinsurance = forceinsurance;
    }

    public String getFactorydate() {
        return factorydate;
    }

    public void setFactorydate(String factorydate) {
        this.factorydate = factorydate;
    }

    public String getInnercolor() {
        return innercolor;
    }

    public void setInnercolor(String innercolor) {
        this.innercolor = innercolor;
    }

    public String getExhaust() {
        return exhaust;
    }

    public void setExhaust(String exhaust) {
        this.exhaust = exhaust;
    }

    public String getTurbo() {
        return turbo;
    }

    public void setTurbo(String turbo) {
        this.turbo = turbo;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    /**
     * From getAbs down to getDrivetype each field is a plain String with a plain accessor pair; no
     * yes/no or count meaning is decoded inside this class.
     */
    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeycount() {
        return keycount;
    }

    public void setKeycount(String keycount) {
        this.keycount = keycount;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getPowersteering() {
        return powersteering;
    }

    public void setPowersteering(String powersteering) {
        this.powersteering = powersteering;
    }

    public String getElectricwindow() {
        return electricwindow;
    }

    public void setElectricwindow(String electricwindow) {
        this.electricwindow = electricwindow;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getAlwheel() {
        return alwheel;
    }

    public void setAlwheel(String alwheel) {
        this.alwheel = alwheel;
    }

    public String getCruise() {
        return cruise;
    }

    public void setCruise(String cruise) {
        this.cruise = cruise;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getRadar() {
        return radar;
    }

    public void setRadar(String radar) {
        this.radar = radar;
    }

    public String getAvsystem() {
        return avsystem;
    }

    public void setAvsystem(String avsystem) {
        this.avsystem = avsystem;
    }

    public String getPowerseat() {
        return powerseat;
    }

    public void setPowerseat(String powerseat) {
        this.powerseat = powerseat;
    }

    public String getHeatedseat() {
        return heatedseat;
    }

    public void setHeatedseat(String heatedseat) {
        this.heatedseat = heatedseat;
    }

    public String getMemoryseat() {
        return memoryseat;
    }

    public void setMemoryseat(String memoryseat) {
        this.memoryseat = memoryseat;
    }

    public String getOtherequipment() {
        return otherequipment;
    }

    public void setOtherequipment(String otherequipment) {
        this.otherequipment = otherequipment;
    }

    public String getAddedequipment() {
        return addedequipment;
    }

    public void setAddedequipment(String addedequipment) {
        this.addedequipment = addedequipment;
    }

    public String getSparetire() {
        return sparetire;
    }

    public void setSparetire(String sparetire) {
        this.sparetire = sparetire;
    }

    public String getDrivetype() {
        return drivetype;
    }

    public void setDrivetype(String drivetype) {
        this.drivetype = drivetype;
    }

    /**
     * Matching getter for setDevicecheckjson near the top of the class; it returns the stored
     * Object uncast.
     */
    public Object getDevicecheckjson() {
        return devicecheckjson;
    }

    /**
     * Each result list is held by reference; interiorresult alone is List<?>, so its elements come
     * back as Object, while the other three are typed to nested beans.
     */
    private List<FrameresultBean> frameresult;
    private List<?> interiorresult;
    private List<FacaderesultBean> facaderesult;
    private List<DeviceresultBean> deviceresult;
    private List<PiclistBean> piclist;
    /**
     * age is an int kept apart from regdate and registerdate; nothing here derives it from either
     * date.
     */
    private int age;
    private String distance;//车辆到本库距离
    private String licensenaturedesc;
    private String colorischange;
    private String specialvehicle;
    private String approvedmannednum;//准乘人数
    private String doornum;//车门数
    private String certificatedate;
    private String validinspection;
    private String forceinsurance;
    private String factorydate;
    private String exhaust;//排放标准
    private String abs;
    private String key;
    private String keycount;
    private String ac;
    private String powersteering;
    private String electricwindow;
    private String seat;
    private String alwheel;
    private String cruise;
    private String radar;
    private String avsystem;
    private String powerseat;
    private String heatedseat;
    private String memoryseat;
    private String otherequipment;
    private String addedequipment;
    private String sparetire;
    private String drivetype;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * begintime and endtime are raw Strings; neither parsing nor their order relative to each
     * other is checked here.
     */
    private String begintime;
    private String endtime;
    private String marketid;

    /**
     * channelbrandid sits beside channelid but is a separate int with its own accessors.
     */
    public int getChannelbrandid() {
        return channelbrandid;
    }

    public void setChannelbrandid(int channelbrandid) {
        this.channelbrandid = channelbrandid;
    }

    private int channelbrandid;

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getMarketid() {
        return marketid;
    }

    public void setMarketid(String marketid) {
        this.marketid = marketid;
    }

    public String getMarketname() {
        return marketname;
    }

    public void setMarketname(String marketname) {
        this.marketname = marketname;
    }

    /**
     * marketid is a String id, while most other ids in this class are ints.
     */
    private String marketname;
    public String getCardesc() {
        return cardesc;
    }

    public void setCardesc(String cardesc) {
        this.cardesc = cardesc;
    }

    public String getRegisteprovince() {
        return registeprovince;
    }

    public void setRegisteprovince(String registeprovince) {
        this.registeprovince = registeprovince;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Accessors for licensenewnumber; licensenumbernew has its own pair higher up, and setting one
     * leaves the other as it was.
     */
    public String getLicensenewnumber() {
        return licensenewnumber;
    }

    public void setLicensenewnumber(String licensenewnumber) {
        this.licensenewnumber = licensenewnumber;
    }

    public String getTotalscore() {
        return totalscore;
    }

    public void setTotalscore(String totalscore) {
        this.totalscore = totalscore;
    }

    public String getLicensenumber() {
        return licensenumber;
    }

    public void setLicensenumber(String licensenumber) {
        this.licensenumber = licensenumber;
    }

    /**
     * Nothing here keeps familyid and modelid in step with familyname and modelname; each is set
     * on its own.
     */
    public int getFamilyid() {
        return familyid;
    }

    public void setFamilyid(int familyid) {
        this.familyid = familyid;
    }

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    /**
     * bidprice and dealprice are ints, so an unset price reads 0 and cannot be told apart from a
     * real zero by the value alone.
     */
    public int getBidprice() {
        return bidprice;
    }

    public void setBidprice(int bidprice) {
        this.bidprice = bidprice;
    }

    public int getDealprice() {
        return dealprice;
    }

    public void setDealprice(int dealprice) {
        this.dealprice = dealprice;
    }

    private String licensenewnumber;
    private String totalscore;
    private int familyid;
    private String brandname;
    private String familyname;
    private String modelname;
    private int bidprice;
    private int dealprice;

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean's list; the same holds for the four result-list getters below.
     */
    public List<PiclistBean> getPiclist() {
        return piclist;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getPiclist.
     */
    public void setPiclist(List<PiclistBean> piclist) {
        this.piclist = piclist;
    }

    public List<DeviceresultBean> getDeviceresult() {
        return deviceresult;
    }

    public void setDeviceresult(List<DeviceresultBean> deviceresult) {
        this.deviceresult = deviceresult;
    }

    public List<FrameresultBean> getFrameresult() {
        return frameresult;
    }

    public void setFrameresult(List<FrameresultBean> frameresult) {
        this.frameresult = frameresult;
    }

    public List<?> getInteriorresult() {
        return interiorresult;
    }

    public void setInteriorresult(List<?> interiorresult) {
        this.interiorresult = interiorresult;
    }

    public List<FacaderesultBean> getFacaderesult() {
        return facaderesult;
    }

    public void setFacaderesult(List<FacaderesultBean> facaderesult) {
        this.facaderesult = facaderesult;
    }


    /**
     * One picture entry: ints for picid, pictype, isvideo, crderno and auctionid plus the picurl
     * String; isvideo is an int, not a boolean, so any truth test on it is up to the reader.
     */
    public static class PiclistBean {
        private int picid;
        private int pictype;
        private int isvideo;
        private String picurl;
        private int crderno;
        private int auctionid;

        public int getPicid() {
            return picid;
        }

        public void setPicid(int picid) {
            this.picid = picid;
        }

        public int getPictype() {
            return pictype;
        }

        public void setPictype(int pictype) {
            this.pictype = pictype;
        }

        public int getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(int isvideo) {
            this.isvideo = isvideo;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public int getCrderno() {
            return crderno;
        }

        public void setCrderno(int crderno) {
            this.crderno = crderno;
        }

        public int getAuctionid() {
            return auctionid;
        }

        public void setAuctionid(int auctionid) {
            this.auctionid = auctionid;
        }
    }

    /**
     * Device result entry whose checklevel is typed Object and checkimgs List<?>, unlike
     * FrameresultBean's int level and List<String> images; code that reads all result types alike
     * must handle both shapes.
     */
    public static class DeviceresultBean {
        private Object checklevel;
        private List<?> checkimgs;
        private String checkname;
        private String checktresult;

        /**
         * Returns checklevel as a plain Object; a reader expecting a number must check its runtime
         * type first.
         */
        public Object getChecklevel() {
            return checklevel;
        }

        public void setChecklevel(Object checklevel) {
            this.checklevel = checklevel;
        }

        public String getCheckname() {
            return checkname;
        }

        public void setCheckname(String checkname) {
            this.checkname = checkname;
        }

        public String getChecktresult() {
            return checktresult;
        }

        public void setChecktresult(String checktresult) {
            this.checktresult = checktresult;
        }

        public List<?> getCheckimgs() {
            return checkimgs;
        }

        public void setCheckimgs(List<?> checkimgs) {
            this.checkimgs = checkimgs;
        }
    }

    /**
     * Frame result entry; it is the only result bean whose checkimgs is typed List<String>, so its
     * images can be read as strings without a cast.
     */
    public static class FrameresultBean {
        private int checklevel;
        private String checkname;
        private String checktresult;
        private List<String> checkimgs;

        /**
         * checklevel is an int here and reads 0 when unset.
         */
        public int getChecklevel() {
            return checklevel;
        }

        public void setChecklevel(int checklevel) {
            this.checklevel = checklevel;
        }

        public String getCheckname() {
            return checkname;
        }

        public void setCheckname(String checkname) {
            this.checkname = checkname;
        }

        public String getChecktresult() {
            return checktresult;
        }

        public void setChecktresult(String checktresult) {
            this.checktresult = checktresult;
        }

        /**
         * Returns the stored list reference, or null if it was never set.
         */
        public List<String> getCheckimgs() {
            return checkimgs;
        }

        public void setCheckimgs(List<String> checkimgs) {
            this.checkimgs = checkimgs;
        }
    }

    /**
     * Facade result entry with the same int checklevel as FrameresultBean but an untyped List<?>
     * for checkimgs.
     */
    public static class FacaderesultBean {
        private int checklevel;
        private String checkname;
        private String checktresult;
        private List<?> checkimgs;

        public int getChecklevel() {
            return checklevel;
        }

        public void setChecklevel(int checklevel) {
            this.checklevel = checklevel;
        }

        public String getCheckname() {
            return checkname;
        }

        public void setCheckname(String checkname) {
            this.checkname = checkname;
        }

        public String getChecktresult() {
            return checktresult;
        }

        public void setChecktresult(String checktresult) {
            this.checktresult = checktresult;
        }

        public List<?> getCheckimgs() {
            return checkimgs;
        }

        /**
         * Stores the given list as is, with no copy and no element check, so any element type is
         * accepted.
         */
        public void setCheckimgs(List<?> checkimgs) {
            this.checkimgs = checkimgs;
        }
    }
}
