/*
 * Holds one car series' reputation scores, read by column index for a comparison table.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.utils.NumberUtils;

public class ReputationComparisonBean {
    public int seriesid;
    public String seriesname;
    public float average; //morecar_all
    public float space; //morecar_kongjian
    public float power; //morecar_dongli
    public float maneuverability; //morecar_caozong
    public float oilconsumption; //morecar_youhao
    public float comfortableness; //morecar_shushi
    public float apperance; //morecar_waiguan
    public float internal; //morecar_neishi
    public float costefficient; //morecar_xingjiabi



    /**
     * Maps a column index to text. Index 0 gives the series name, and 1 to 9 give the scores in
     * field order from average to costefficient, each formatted by NumberUtils. Any other index,
     * negative or above 9, gives an empty string, so a table asking for index 10 gets "".
     * Reordering these cases changes which score appears in which column.
     */
    public String getValue(int index) {
        switch (index) {
            case 0: return seriesname;
            case 1: return NumberUtils.formatStripZeroRoundPrice(average);
            case 2: return NumberUtils.formatStripZeroRoundPrice(space);
            case 3: return NumberUtils.formatStripZeroRoundPrice(power);
            case 4: return NumberUtils.formatStripZeroRoundPrice(maneuverability);
            case 5: return NumberUtils.formatStripZeroRoundPrice(oilconsumption);
            case 6: return NumberUtils.formatStripZeroRoundPrice(comfortableness);
            case 7: return NumberUtils.formatStripZeroRoundPrice(apperance);
            case 8: return NumberUtils.formatStripZeroRoundPrice(internal);
            case 9: return NumberUtils.formatStripZeroRoundPrice(costefficient);
        }
        return "";
    }
}
