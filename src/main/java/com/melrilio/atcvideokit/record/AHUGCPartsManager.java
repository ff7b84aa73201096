/*
 * Wraps an SDK parts manager and forwards each call to it unchanged, so callers use the kit's
 * AHUGCPartsManagerAction interface instead of the SDK type.
 */
package com.melrilio.atcvideokit.record;

import com.tencent.ugc.PartInfo;
import com.tencent.ugc.TXUGCPartsManager;

import java.util.List;

public class AHUGCPartsManager implements AHUGCPartsManagerAction {

    private TXUGCPartsManager mTXUGCPartsManager;

    /**
     * The wrapped manager must be non-null, because every method dereferences it without a check.
     */
    public AHUGCPartsManager(TXUGCPartsManager txugcPartsManager) {
        this.mTXUGCPartsManager = txugcPartsManager;
    }

    @Override
    public void addClipInfo(PartInfo partInfo) {
        mTXUGCPartsManager.addClipInfo(partInfo);
    }

    @Override
    public void deleteAllParts() {
        mTXUGCPartsManager.deleteAllParts();
    }

    @Override
    public void deleteLastPart() {
        mTXUGCPartsManager.deleteLastPart();
    }

    @Override
    public void deletePart(int i) {
        mTXUGCPartsManager.deletePart(i);
    }

    @Override
    public int getDuration() {
        return mTXUGCPartsManager.getDuration();
    }

    @Override
    public List<String> getPartsPathList() {
        return mTXUGCPartsManager.getPartsPathList();
    }
}
