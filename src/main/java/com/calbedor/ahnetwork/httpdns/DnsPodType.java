/*
 * Names the two resolver tiers that Builder and Config choose between.
 */
package com.calbedor.ahnetwork.httpdns;

public enum DnsPodType {
    /**
     * DnsPod Type Free
     */
    Free
    /**
     * DnsPod Type Enterprise
     */
    , Enterprise
}
