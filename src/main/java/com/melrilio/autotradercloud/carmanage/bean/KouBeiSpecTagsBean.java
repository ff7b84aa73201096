/*
 * Serializable tree of tag data for one spec: the outer bean holds the spec id, name and an
 * electric flag plus a list of type groups, and each group holds a list of summary entries.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 口碑标签新版数据结构
 */
public class KouBeiSpecTagsBean implements Serializable {

    public List<DimModelPRCTypesBean> DimModelPRCTypes;
    public boolean IsElectric;
    public int SpecId;
    public String SpecName;

    /**
     * This nested type is declared Serializable, so a filled outer bean can be serialized.
     */
    public static class DimModelPRCTypesBean implements Serializable {
        public int TypeKey;
        public String TypeName;
        /**
         * An int flag, unlike the boolean IsElectric on the outer bean.
         */
        public int IsSemantic;
        public List<SummaryBean> Summary;
    }

    /**
     * Reached from the outer bean through lists, so it must stay Serializable too, and the List
     * objects assigned must themselves be serializable for the whole tree to serialize.
     */
    public static class SummaryBean implements Serializable {
        public int ModelSummaryKey;
        public String Combination;
        public int TypeKey;
        public int SentimentKey;
        public int BrandId;
        public int SeriesId;
        public String SeriesName;
        public int SpecId;
        public String SpecName;
        public int Volume;
    }
}
