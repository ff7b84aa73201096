/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. Keeps the list of recorded clips.
 */
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    private final List<PartInfo> mParts = new ArrayList<>();

    public synchronized void addClipInfo(PartInfo partInfo) {
        if (partInfo != null) {
            mParts.add(partInfo);
        }
    }

    public synchronized void deleteAllParts() {
        mParts.clear();
    }

    public synchronized void deleteLastPart() {
        if (!mParts.isEmpty()) {
            mParts.remove(mParts.size() - 1);
        }
    }

    public synchronized void deletePart(int index) {
        if (index >= 0 && index < mParts.size()) {
            mParts.remove(index);
        }
    }

    /**
     * Total length of the clips, in milliseconds.
     */
    public synchronized int getDuration() {
        int duration = 0;
        for (PartInfo part : mParts) {
            duration += part.duration;
        }
        return duration;
    }

    public synchronized List<String> getPartsPathList() {
        List<String> paths = new ArrayList<>();
        for (PartInfo part : mParts) {
            paths.add(part.path);
        }
        return paths;
    }
}
