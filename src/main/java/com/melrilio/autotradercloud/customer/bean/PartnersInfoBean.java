/*
 * Holds a partner user's extra profile fields and renders the filled ones as a multi-line summary.
 * toString takes the application context from ContextProvider and appends one formatted line,
 * ending in CRLF, for each non-empty name field. It then strips the last separator. The numeric
 * ids are never printed; only platenumbercityid is read, to decide how the plate location is
 * written.
 */
package com.melrilio.autotradercloud.customer.bean;

import android.content.Context;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCCityUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;

/**
 * 伙伴用户字段
 */

public class PartnersInfoBean {
    public int devicetype;//设备类型
    public String devicetypename;

    public int purchaseperiod;//购车时间
    public String purchaseperiodname;

    public int purchasemode;//购车方式
    public String purchasemodename;

    public String platenumber;//车牌号码
    public int platenumberprovinceid;//车牌省份id
    public String platenumberprovincename;
    public int platenumbercityid;// 车牌城市id
    public String platenumbercityname;

    public int provinceid;//省份id
    public String provincename;
    public int cityid;//城市id
    public String cityname;


    public String email;//邮箱

    public String address;//家庭住址

    @Override
    public String toString() {
        // The context is used only when some field is non-empty; each line comes from a string
        // resource template filled with that field's value.
        Context context = ContextProvider.getContext();
        StringBuilder stringBuilder = new StringBuilder();
        if (!ATCEmptyUtil.isEmpty(this.devicetypename)) {
            stringBuilder.append(context.getString(R.string.device_type, devicetypename));
            stringBuilder.append("\r\n");
        }
        if (!ATCEmptyUtil.isEmpty(this.purchaseperiodname)) {
            stringBuilder.append(context.getString(R.string.buy_car_time, this.purchaseperiodname));
            stringBuilder.append("\r\n");
        }
        if (!ATCEmptyUtil.isEmpty(this.purchasemodename)) {
            stringBuilder.append(context.getString(R.string.buy_car_model, this.purchasemodename));
            stringBuilder.append("\r\n");
        }
        if (!ATCEmptyUtil.isEmpty(this.platenumber)) {
            stringBuilder.append(context.getString(R.string.car_number, this.platenumber));
            stringBuilder.append("\r\n");
        }
        // Either half of the plate location is enough to print the line. For a municipality city
        // id, passed as a string, only the city name is shown. Otherwise province and city are
        // joined with no space, and a null half prints as "null": province "A" with a null city
        // gives "Anull".
        if (!ATCEmptyUtil.isEmpty(platenumberprovincename) || !ATCEmptyUtil.isEmpty(platenumbercityname)) {

            String place = ATCCityUtil.isMunicipality(String.valueOf(this.platenumbercityid)) ? this
                    .platenumbercityname : this.platenumberprovincename + this.platenumbercityname;
            stringBuilder.append(context.getString(R.string.number_place, place));
            stringBuilder.append("\r\n");
        }
        if (!ATCEmptyUtil.isEmpty(this.email)) {
            stringBuilder.append(context.getString(R.string.email, this.email));
            stringBuilder.append("\r\n");
        }
        if (!ATCEmptyUtil.isEmpty(this.address)) {
            stringBuilder.append(context.getString(R.string.address, this.address));
            stringBuilder.append("\r\n");
        }
        // The guard returns an empty builder unchanged, because deleting from length minus 2 on an
        // empty builder would throw StringIndexOutOfBoundsException.
        if (!ATCEmptyUtil.isEmpty(stringBuilder)) {
            // drop the trailing "\r\n"
            stringBuilder = stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
        }
        return stringBuilder.toString();
    }
}
