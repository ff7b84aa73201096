/*
 * Lists the operations on recorded parts: adding one, deleting one, the last or all of them,
 * reading the total duration and listing the file paths.
 */
package com.melrilio.atcvideokit.record;

import com.tencent.ugc.PartInfo;

import java.util.List;

public interface AHUGCPartsManagerAction {

    void addClipInfo(PartInfo partInfo);

    void deleteAllParts();

    void deleteLastPart();

    void deletePart(int i);

    int getDuration();

    List<String> getPartsPathList();
}
