/*
 * Ties a request to the page object whose page-view its answer starts.
 */
package com.calbedor.statistics.pv.Interface;

/**
 * A request whose answer starts a page-view names the page (the interface object) it serves.
 */
public interface PvServantListener {
    Object getPvCurrentInterface();
}
