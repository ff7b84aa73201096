/*
 * Holds one weekday of a promotion schedule: a checked flag, a weekday key, a display label
 * derived from that key, and an hour-slot string such as "0,1,11-22". valuesToTimes expands that
 * string into a sorted list of hours. The static timesToValues compresses a list of hours back
 * into the same comma-and-range form, so an edited selection can round-trip. getDayOfWeek maps the
 * key to a java.util.Calendar day constant, while isAllTimes and toUserShow read value for
 * display.
 */
package com.melrilio.autotradercloud.market.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Describe: 推广时间段中的星期
 */

public class WeekItemBean implements Serializable {

    private boolean checked = true;//是否勾选
    private String key;
    /**
     * Filled in only through setKey; it stays null when the constructor receives a key outside the
     * seven abbreviations.
     */
    private String day;//key对应的文字信息
    private String value;//时间段，如0,1,2-5

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public WeekItemBean(boolean checked, String key, String value) {
        this.checked = checked;
        // Goes through setKey instead of assigning the field so that day is derived from the key.
        setKey(key);
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        // Only the seven three-letter English abbreviations set day. Any other key, including
        // null, leaves day at its previous value, and the key itself is still stored.
        if(key != null) {
            if ("Mon".equals(key)) {
                setDay("周一");
            } else if ("Tue".equals(key)) {
                setDay("周二");
            } else if ("Wed".equals(key)) {
                setDay("周三");
            } else if ("Thu".equals(key)) {
                setDay("周四");
            } else if ("Fri".equals(key)) {
                setDay("周五");
            } else if ("Sat".equals(key)) {
                setDay("周六");
            } else if ("Sun".equals(key)) {
                setDay("周日");
            }
        }
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 后台时间保存的是0,1,2,3,4,5,6,7,8,9,10,11-22,23格式。0,1,2,3表示0~1,1~2,2~3,3~4点钟,
     * 11-22表示从11点到22点的每个小时。
     *
     * @return
     */
    public ArrayList valuesToTimes() {
        ArrayList times = new ArrayList();
        if (!TextUtils.isEmpty(value)) {
            // Example: "0,3,11-13" yields [0, 3, 11, 12, 13]. Empty pieces, pieces with other
            // characters and pieces with more than one dash are skipped. Ranges include endTime,
            // so a reversed range such as "5-3" adds nothing.
            String[] strings = value.split(",");
            for (int i = 0; i < strings.length; i++) {
                String timeString = strings[i];
                if (!TextUtils.isEmpty(timeString)) {
                    if (TextUtils.isDigitsOnly(timeString)) {
                        times.add(Integer.parseInt(timeString));
                    } else if (timeString.contains("-")) {
                        String[] times_rang = timeString.split("-");
                        if (times_rang.length == 2) {
                            if (TextUtils.isDigitsOnly(times_rang[0]) && TextUtils.isDigitsOnly(times_rang[1])) {
                                int startTime = Integer.parseInt(times_rang[0]);
                                int endTime = Integer.parseInt(times_rang[1]);
                                for (int j = startTime; j < endTime + 1; j++) {
                                    times.add(j);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sorting puts hours from out-of-order pieces in order. Duplicates from overlapping pieces
        // are kept, for example "1,1-2" gives [1, 1, 2].
        Collections.sort(times);
        return times;
    }

    /**
     * @param times
     * @return 合法的返回字符串
     */
    public static String timesToValues(ArrayList<Integer> times) {
        if (times == null) {
            return "";
        }
        // Sorts the caller's list in place, so the argument is reordered as a side effect; an
        // empty list gives an empty string.
        Collections.sort(times);
        StringBuffer buffer = new StringBuffer();
        // -1 means no run is open. start is the first hour of the current run of consecutive hours
        // and end is its last; end stays -1 when the run is a single hour.
        int start = -1;
        int end = -1;
        for (int i = 0; i < times.size(); ) {
            if (start == -1) {
                start = times.get(i);
            }
            // The run grows while the next hour is exactly one more. Trace for [0,1,2,5,7,8]: 0-2
            // closes at 2, 5 stands alone, and 7-8 closes at the end, giving "0-2,5,7-8".
            if (times.size() > i + 1 && times.get(i) + 1 == times.get(i + 1)) {
                end = times.get(i + 1);
                i++;
            } else {
                if (start != -1) {
                    buffer.append(start);
                }
                if (end != -1) {
                    buffer.append("-");
                    buffer.append(end);
                }
                // No comma follows the last element. Equal neighbours are not merged, so [1,1,2]
                // gives "1,1-2".
                if (i != times.size() - 1) {
                    buffer.append(",");
                }
                start = -1;
                end = -1;
                i++;
            }
        }
        return buffer.toString();
    }

    /**
     * 获取具体时间段一周的哪一天
     *
     * @return
     */
    public int getDayOfWeek() {
        // Returns 0 for a null, empty or unrecognised key. No Calendar day constant has that
        // value, since they run from SUNDAY = 1 to SATURDAY = 7.
        if (!TextUtils.isEmpty(key)) {
            if ("Mon".equals(key)) {
                return Calendar.MONDAY;
            } else if ("Tue".equals(key)) {
                return Calendar.TUESDAY;
            } else if ("Wed".equals(key)) {
                return Calendar.WEDNESDAY;
            } else if ("Thu".equals(key)) {
                return Calendar.THURSDAY;
            } else if ("Fri".equals(key)) {
                return Calendar.FRIDAY;
            } else if ("Sat".equals(key)) {
                return Calendar.SATURDAY;
            } else if ("Sun".equals(key)) {
                return Calendar.SUNDAY;
            }
        }
        return 0;
    }

    /**
     * 选择的时间段是否为全天时间
     *
     * @return
     */
    public boolean isAllTimes() {
        // Compares only the exact text "0-23". The same hours written another way, such as
        // "0-11,12-23", return false.
        return !TextUtils.isEmpty(value) && value.equals("0-23");
    }

    /**
     * 将具体的时间段给用户看
     *
     * @return
     */
    public String toUserShow() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(value)) {
            // Each piece is shown as start~(end+1)点 because each listed hour stands for a one-hour
            // slot, so "0,11-22" shows as "0~1点/11~23点".
            String[] times = value.split(",");
            for (int i = 0; i < times.length; i++) {
                String s = times[i];
                if (!TextUtils.isEmpty(s)) {
                    String[] hours = s.split("-");
                    if (hours.length == 1) {
                        if (TextUtils.isDigitsOnly(hours[0])) {
                            buffer.append(hours[0]);
                            buffer.append("~");
                            buffer.append(Integer.parseInt(hours[0]) + 1);
                            buffer.append("点");
                        }
                    } else if (hours.length == 2) {
                        if (TextUtils.isDigitsOnly(hours[1])) {
                            buffer.append(hours[0]);
                            buffer.append("~");
                            buffer.append(Integer.parseInt(hours[1]) + 1);
                            buffer.append("点");
                        }
                    }
                }
                if (i < times.length - 1) {
                    buffer.append("/");
                }
            }
        }
        return buffer.toString();
    }
}
