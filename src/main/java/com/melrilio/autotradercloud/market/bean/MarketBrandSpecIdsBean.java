/*
 * Turns a comma-separated spec id string into a list of integers.
 */
package com.melrilio.autotradercloud.market.bean;

import com.calbedor.ahkit.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketBrandSpecIdsBean {

    private String specids;

    /**
     * Returns null for empty input, and "12,34" gives [12, 34]. A token that fails to parse, such
     * as " 34" with a space or the empty token in "12,,34", stops parsing, and the ids read so far
     * are returned.
     */
    public List<Integer> getSpecIds() {
        if (!EmptyUtil.isEmpty(specids)) {
            List<Integer> specIds = new ArrayList<>();
            try {
                if(specids.contains(",")){
                    String[] idsSplit = specids.split(",");
                    for (int i = 0; i < idsSplit.length; i++) {
                        specIds.add(Integer.parseInt(idsSplit[i]));
                    }
                }else{
                    specIds.add(Integer.parseInt(specids));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return specIds;
        }
        return null;
    }
}
