/*
 * Lets the statistics code read and replace the PvEntity a page currently runs under.
 */
package com.calbedor.statistics.pv.Interface;

import com.calbedor.statistics.pv.entity.PvEntity;

/**
 * A page (activity or fragment) that takes part in page-view statistics keeps its running rule.
 */
public interface PvListener {
    PvEntity getPvEntity();

    void setPvEntity(PvEntity pvEntity);
}
