/*
 * Holds a list of Music entries, which starts empty rather than null, and isloadmore.
 */
package com.melrilio.atcvideokit.bgm.bean;

import com.melrilio.atcvideokit.bgm.Music;

import java.util.ArrayList;
import java.util.List;

public class BGMResult {
    public List<Music> list = new ArrayList<Music>();
    public int isloadmore;

}
