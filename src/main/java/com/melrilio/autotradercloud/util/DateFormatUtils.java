/*
 * Converts between date strings in fixed patterns, Date objects, millisecond or second counts and
 * readable elapsed-time text such as relative ages, countdowns and day ranges. Parsing goes
 * through the shared static formatters, and several methods then read the calendar left on that
 * formatter by the last parse, so the parse must run first. Most helpers feed a null Date or empty
 * string through to an empty or null result rather than throwing. Relative-time methods compare
 * against System.currentTimeMillis() at the moment of the call.
 */
package com.melrilio.autotradercloud.util;

import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

	/**
	 * Shared formatter instances reused by many methods below; a parse on one of them also leaves
	 * the parsed fields in that formatter's Calendar, which some methods read right after.
	 */
	public static SimpleDateFormat hhmmDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
	public static SimpleDateFormat hhmmDateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
	public static SimpleDateFormat hhmmDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
	public static SimpleDateFormat yyMMddDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
	public static SimpleDateFormat yyMMDateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINESE);
	public static SimpleDateFormat yyMMDateCNFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINESE);
	public static SimpleDateFormat yyDateCNFormat = new SimpleDateFormat("yyyy年", Locale.CHINESE);
	public static SimpleDateFormat MMddDateCNFormat = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
	public static SimpleDateFormat MMDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINESE);
	public static SimpleDateFormat yyMMddDateCNFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
	public static SimpleDateFormat yyMMddHHmmDateCNFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINESE);

	/**
	 * 格式化时间
	 */
	public static String actDataFormat(String time) {
		// Reformats a "yyyy-MM-dd HH:mm:ss" string to "yyyy-MM-dd"; empty or unparsable input
		// gives "" because the parse yields null and the Date formatter maps null to "".
		return formatDateyyyyMMdd(getDateyyyyMMddHHmmss(time));
	}

	public static String actDataFormatMonth(String time) {
		return formatDateyyyyMM(getDateyyyyMMddHHmmss(time));
	}

	public static String actDataFormatYear(String time) {
		// Expects "yyyy-MM" input, not a full timestamp, and returns null rather than "" when it
		// cannot parse, because formatDateyyyy maps null to null.
		return formatDateyyyy(getDateyyyyMM(time));
	}

	public static String formatDateyyyyMMddDot(Date date) {
		if (date == null)
			return "";

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
		return dateFormat.format(date);
	}

	public static String actDataFormatMinute(String time) {
		// Unlike actDataFormat, this returns null on empty or unparsable input, since
		// formatDateyyyyMMddHHmm returns null for a null Date.
		return formatDateyyyyMMddHHmm(getDateyyyyMMddHHmmss(time));
	}

	/**
	 * 格式化年月
	 */
	public static String formatDateyyyyMM(Date date) {
		if (date == null)
			return "";

		return yyMMDateFormat.format(date);
	}

	/**
	 * 格式化中文年月
	 */
	public static String formatCNDateyyyyMM(Date date) {
		if (date == null)
			return "";

		return yyMMDateCNFormat.format(date);
	}

	/**
	 * 格式化中文年月日
	 */
	public static String formatCNDateyyyyMMdd(Date date) {
		if (date == null)
			return "";

		return yyMMddDateCNFormat.format(date);
	}

	/**
	 * 格式化中文年月日 时 分
	 */
	public static String formatCNDateyyyyMMddHHmm(Date date) {
		if (date == null)
			return "";

		return yyMMddHHmmDateCNFormat.format(date);
	}

	/**
	 * 格式化中文 月日
	 */
	public static String formatCNDateMMdd(Date date) {
		if (date == null)
			return "";

		return MMddDateCNFormat.format(date);
	}

	/**
	 * 格式化中文年
	 */
	public static String formatCNDateyyyy(Date date) {
		if (date == null)
			return "";

		return yyDateCNFormat.format(date);
	}

	/**
	 * 格式化年月日
	 */
	public static String formatDateyyyyMMdd(long date) {
		Date mDate = new Date(date);
		// The long is read as milliseconds since the epoch, as the Date constructor requires.
		return formatDateyyyyMMdd(mDate);
	}

	public static String formatDateyyyyMMdd(Date date) {
		if (date == null)
			return "";

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		return dateFormat.format(date);
	}

	/**
	 * 格式化年月日时分
	 */
	public static String formatDateyyyyMMddHHmm(Date date) {
		if (date == null)
			return null;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
		return dateFormat.format(date);
	}

	/**
	 * 格式化年月日时分秒
	 */
	public static String formatDateyyyyMMddHHmmss(Date date) {
		if (date == null)
			return null;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		return dateFormat.format(date);
	}

	/**
	 * 格式化年
	 */
	public static String formatDateyyyy(Date date) {
		if (date == null)
			return null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.CHINESE);
		return dateFormat.format(date);
	}

	/**
	 * 格式化月日
	 */
	public static String formatDateMMdd(Date date) {
		if (date == null)

			return "";
		return MMDateFormat.format(date);
	}

	/**
	 * 获取date
	 */
	public static Date getDateyyyyMMddHHmmss(String time) {
		if (ATCEmptyUtil.isEmpty(time))
			return null;
		try {
			// The formatter is lenient by default, so out-of-range fields roll over (month 13
			// becomes January of the next year), and parse(String) ignores text after the pattern;
			// a ParseException is printed and null returned.
			return hhmmDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Date getDateyyyyMMddHHmm(String time) {
		if (ATCEmptyUtil.isEmpty(time))
			return null;
		try {
			return hhmmDateFormat3.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Date getDateyyyyMM(String time) {
		if (ATCEmptyUtil.isEmpty(time))
			return null;
		try {
			return yyMMDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取date
	 */
	public static Date getDateyyyyMMddHHmmss2(String time) {
		if (ATCEmptyUtil.isEmpty(time))
			return null;
		try {
			return hhmmDateFormat2.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Date getDateyyyyMMdd(String time) {
		if (ATCEmptyUtil.isEmpty(time))
			return null;
		try {
			return yyMMddDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String formatDateHHmm(String date) {
		// 当前参数为空，直接返回
		if (ATCEmptyUtil.isEmpty(date))
			return null;
		try {
			// The returned Date is discarded: the parse is done only so the formatter's Calendar
			// holds the parsed fields that formatDatHHmm reads next; on failure the input string
			// is returned unchanged.
			hhmmDateFormat.parse(date);
			date = formatDatHHmm(hhmmDateFormat);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatDateHHmm(long time) {
		// Round-trips through the full timestamp pattern so the String overload can extract hour
		// and minute in the default time zone.
		String date = formatDateyyyyMMddHHmmss(new Date(time));
		date = formatDateHHmm(date);
		return date;
	}

	/**
	 * Zero-pads hour and minute to two digits from the given formatter's Calendar, e.g. hour 9 and
	 * minute 5 give "09:05".
	 */
	private static String formatDatHHmm(SimpleDateFormat hmmSdf) {
		Calendar calendar = hmmSdf.getCalendar();
		String dateHour = "";
		String dateMinute = "";
		int hourTemp = calendar.get(Calendar.HOUR_OF_DAY);
		if (hourTemp < 10) {
			dateHour = "0" + hourTemp;
		} else {
			dateHour = String.valueOf(hourTemp);
		}
		int minuteTemp = calendar.get(Calendar.MINUTE);
		if (minuteTemp < 10) {
			dateMinute = "0" + minuteTemp;
		} else {
			dateMinute = String.valueOf(minuteTemp);
		}
		return dateHour + ":" + dateMinute;
	}

	/**
	 * 获取到的日期 得到间隔时间
	 *
	 * @param time
	 * @return
	 */
	public static String getDistanceTime(Date time) {
		if (time == null) {
			return null;
		}
		StringBuilder dateString = new StringBuilder();
		long date1 = time.getTime();
		long date2 = System.currentTimeMillis();
		// A time already in the past gives only "—"; the breakdown below is a countdown to a
		// future time.
		if (date2 > date1) {
			dateString.append("—");
		} else {
			long timeInterval = date1 - date2;
			// Splits the remaining milliseconds into whole days, then hours and minutes of the
			// remainder; e.g. 1 day 2 h 30 min 40 s ahead gives "1天2小时30分" with the seconds
			// dropped.
			long day = timeInterval / (24 * 60 * 60 * 1000);
			long hour = (timeInterval - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			long min = ((timeInterval - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) / (60 * 1000);
			// From three days on, hours and minutes are not shown, so 4 days 5 h ahead prints
			// "4天0小时0分".
			if (day >= 3) {
				dateString.append(day);
				dateString.append("天0小时0分");
			} else {
				dateString.append(day);
				dateString.append("天");
				dateString.append(hour);
				dateString.append("小时");
				dateString.append(min);
				dateString.append("分");
			}
		}
		return dateString.toString();
	}

	public static String formatDistanceTimeStr(long seconds) {
		return formatDistanceTimeStr(seconds, Locale.getDefault());
	}

	public static String formatDistanceTimeStr(long seconds, Locale locale) {
		StringBuilder dateString = new StringBuilder();
		String second;
		String min;
		String hour;
		// Locale.equals is exact, so only "zh" or "zh_CN" pick the Chinese units; any other
		// locale, including other Chinese regions, gets "s", "m", "h".
		if (Locale.CHINESE.equals(locale) || Locale.SIMPLIFIED_CHINESE.equals(locale) || Locale.CHINA.equals(locale)) {
			second = "秒";
			min = "分钟";
			hour = "小时";
		} else {
			second = "s";
			min = "m";
			hour = "h";
		}

		// Example: 3725 seconds gives hours 1 and mins 2, so the last branch prints "1h2m"; 45
		// gives "45s", 3599 gives "59m", and over 999 hours gives "999+h".
		long hours = seconds / 3600;
		long mins = (seconds - hours * 3600) / 60;

		if (seconds < 60) {
			dateString.append(seconds);
			dateString.append(second);
		} else if (hours < 1) {
			dateString.append(mins);
			dateString.append(min);
		} else if (hours > 999) {
			dateString.append("999+");
			dateString.append(hour);
		} else {
			dateString.append(hours);
			dateString.append(hour);
			dateString.append(mins);
			dateString.append(min);
		}

		return dateString.toString();
	}

	public static int getDistanceHours(Date time) {
		if (time == null) {
			return 0;
		}
		StringBuilder dateString = new StringBuilder();
		long date1 = time.getTime();
		long date2 = System.currentTimeMillis();
		// A future time counts as zero hours; past times are floored to whole hours elapsed.
		if (date2 < date1) {
			return 0;
		} else {
			long timeInterval = date2 - date1;
			return (int) (timeInterval / (60 * 60 * 1000));
		}
	}

	public static int transSecondsToHours(long seconds) {
		if (seconds < 0) {
			return 0;
		}
		// Floors to whole hours, e.g. 7199 seconds gives 1; negative input gives 0.
		return (int) (seconds / (60 * 60));
	}

	public static long getDistanceDays(Date time) {
		if (time == null) {
			return 0;
		}
		long date1 = time.getTime();
		long date2 = System.currentTimeMillis();
		// Not clamped: a future time gives a negative interval, and integer division truncates
		// toward zero, so 1.5 days ahead gives -1.
		long timeInterval = date2 - date1;
		return timeInterval / (24 * 60 * 60 * 1000);
	}

	public static String getDate(long mill) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(mill));
	}

	public static String getYYYYMMDD(long mill) {
		return yyMMddDateFormat.format(new Date(mill));
	}

	/**
	 * 计算日期间隔
	 *
	 * @param startTimestamp
	 * @param endTimestamp
	 * @return
	 */
	public static final int daysBetween(long startTimestamp, long endTimestamp) {
		// Both timestamps are moved to midnight of their own day in the default time zone, so only
		// the calendar dates count, e.g. 23:00 one day to 01:00 the next gives 1.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startTimestamp);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(endTimestamp);
		c2.set(Calendar.HOUR_OF_DAY, 0);
		c2.set(Calendar.MINUTE, 0);
		c2.set(Calendar.SECOND, 0);
		// Milliseconds are not cleared, but each value is cut to whole seconds before subtracting;
		// the absolute value makes the argument order irrelevant.
		return Math.abs(((int) (c2.getTime().getTime() / 1000) - (int) (c.getTime().getTime() / 1000)) / 3600 / 24);
	}

	/**
	 * 得到时间间隔
	 *
	 * @param time
	 * @return
	 */
	public static String formatDistanceTime(Date time) {
		if (time == null) {
			return null;
		}
		StringBuilder dateString = new StringBuilder();
		long date1 = time.getTime();
		long date2 = System.currentTimeMillis();
		// A future time gives "—"; past times are bucketed: under a minute "刚刚", under an hour
		// minutes, under a day hours, under seven days days, otherwise the plain "yyyy-MM-dd"
		// date.
		if (date2 < date1) {
			dateString.append("—");
		} else {
			long timeInterval = date2 - date1;
			if (timeInterval < 1 * 60 * 1000) {
				dateString.append("刚刚");
			} else if (timeInterval < 60 * 60 * 1000) {
				dateString.append((int) (timeInterval / (60 * 1000)));
				dateString.append("分钟前");
			} else if (timeInterval < 24 * 60 * 60 * 1000) {
				// Each bucket floors its unit, e.g. 90 minutes ago prints "1小时前".
				dateString.append((int) (timeInterval / (60 * 60 * 1000)));
				dateString.append("小时前");
			} else if (timeInterval < 7 * 24 * 60 * 60 * 1000) {
				dateString.append((int) (timeInterval / (24 * 60 * 60 * 1000)));
				dateString.append("天前");
			} else {
				dateString.append(formatDateyyyyMMdd(time));
			}
		}
		return dateString.toString();
	}

	/**
	 * 得到时间间隔
	 *
	 * @param time
	 * @return
	 */
	public static String formatDistanceTimeHHmmss(String time) {
		if (time == null) {
			return null;
		}
		StringBuilder dateString = new StringBuilder();

		long date1;
		try {
			date1 = hhmmDateFormat.parse(time).getTime();
			long date2 = System.currentTimeMillis();
			long timeInterval = date1 - date2;
			// Counts down to a future time as "HH:mm:ss"; hours are not wrapped at 24, so 30 hours
			// prints "30:00:00", and a time not in the future returns "0".
			if (date2 < date1) {
				long hour = timeInterval / (60 * 60 * 1000);
				long minute = (timeInterval - hour * (60 * 60 * 1000)) / (60 * 1000);
				long second = (timeInterval - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;

				dateString.append(hour < 10 ? "0" + hour : hour);
				dateString.append(":");
				dateString.append(minute < 10 ? "0" + minute : minute);
				dateString.append(":");
				dateString.append(second < 10 ? "0" + second : second);
			} else {
				return "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateString.toString();
	}

	/**
	 * 时间 毫秒 转 小时:分钟:秒.
	 *
	 * @param time
	 * @return
	 */
	public static String formatTimeHHmmss(long time) {
		StringBuilder dateString = new StringBuilder();
		// Splits a millisecond duration into hours, minutes and seconds, each padded to two
		// digits, e.g. 3723000 gives "01:02:03".
		long hour = time / (60 * 60 * 1000);
		long minute = (time - hour * (60 * 60 * 1000)) / (60 * 1000);
		long second = (time - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;

		dateString.append(hour < 10 ? "0" + hour : hour);
		dateString.append(":");
		dateString.append(minute < 10 ? "0" + minute : minute);
		dateString.append(":");
		dateString.append(second < 10 ? "0" + second : second);
		return dateString.toString();
	}

	/**
	 * 得到时间间隔
	 *
	 * @return
	 */
	public static long formatDistanceTime(String time1, String time2) {
		if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
			return 0;
		}
		long date1;
		long date2;
		try {
			date1 = hhmmDateFormat.parse(time1).getTime();
			date2 = hhmmDateFormat.parse(time2).getTime();
			// Milliseconds from time1 to time2, clamped to 0 when time2 is earlier; empty or
			// unparsable input also gives 0.
			long timeInterval = date2 - date1;
			if (timeInterval < 0) {
				timeInterval = 0;
			}
			return timeInterval;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * @param time 时间
	 * @return 距今年数
	 */
	public static int getDistatnceCurrentYears(String time) {
		int year = 0;
		try {
			hhmmDateFormat.parse(time);
			// Reads the parsed year from the shared formatter's Calendar, so the parse must come
			// first; a parse failure leaves the result at 0.
			year = formatDistanceYears(hhmmDateFormat.getCalendar(), Calendar.getInstance());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return year;
	}

	/**
	 * @param time 时间
	 * @return 距今年数
	 */
	public static int getDistatnceCurrentYearsForyyyyMM(String time) {
		int year = 0;
		try {
			yyMMDateFormat.parse(time);
			year = formatDistanceYears(yyMMDateFormat.getCalendar(), Calendar.getInstance());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return year;
	}

	/**
	 * @param time1 时间1
	 * @param time2 时间2
	 * @return 时间间隔 年
	 */
	public static int formatDistanceYears(Calendar time1, Calendar time2) {
		int year1 = time1.get(Calendar.YEAR);
		int year2 = time2.get(Calendar.YEAR);
		// Compares only the year fields, so a December date of last year against January now
		// counts as 1 year.
		return Math.abs(year1 - year2);
	}

	public static String getDateInterval(String date) {
		String dateInterval = "";
		if (!ATCEmptyUtil.isEmpty(date)) {
			// Maps a range label to "start|end" in "yyyy-MM-dd", always ending yesterday, e.g.
			// "近7日" runs from seven days ago to yesterday; "不限" and any unknown label give "".
			switch (date) {
				case "不限":
					dateInterval = "";
					break;
				case "昨日":
					dateInterval = getCurCutDay(1) + "|" + getCurCutDay(1);
					break;
				case "近7日":
					dateInterval = getCurCutDay(7) + "|" + getCurCutDay(1);
					break;
				case "近30日":

					String curCutDay = getCurCutDay(30);
					if (curCutDay.contains("2019-02")) {
						curCutDay = "2019-03-01";
					}
					dateInterval = curCutDay + "|" + getCurCutDay(1);
					break;
			}
		}
		return dateInterval;
	}

	public static String getCurCutDay(int day) {
		Calendar c = Calendar.getInstance();
		// Subtracts whole days from now in the default time zone; a negative argument moves
		// forward instead.
		c.add(Calendar.DATE, -day);
		Date date = c.getTime();
		return yyMMddDateFormat.format(date);
	}

	public static String getCurPlusDay(int day) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);
		Date date = c.getTime();
		return yyMMddDateFormat.format(date);
	}

	public static Calendar getyyMMddCalendar(String time) {
		try {
			yyMMddDateFormat.parse(time);
			// Returns the shared formatter's own Calendar, not a copy, so a later parse or format
			// on yyMMddDateFormat changes it; a parse failure returns null.
			return yyMMddDateFormat.getCalendar();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getCurDate() {
		return yyMMddDateFormat.format(Calendar.getInstance().getTime());
	}

	/**
	 * @param addDay    需要增加得日期
	 * @param calendar  当前日期
	 * @return 日期
	 * @deprecated use {@link DateFormatUtils#getDistanceTime(int, Calendar)}.
	 */
	@Deprecated
	public static String getLaterTime(int addDay, Calendar calendar) {
		// Delegates unchanged, including the mutation of the passed calendar.
		return getDistanceTime(addDay, calendar);
	}

	/**
	 * @param addDay   需要增加得日期
	 * @param calendar 当前日期
	 * @return 日期
	 */
	public static String getDistanceTime(int addDay, Calendar calendar) {
		return getDistanceTime(addDay, calendar, yyMMddDateFormat);
	}

	/**
	 * @param addDay    需要增加得日期
	 * @param calendar  当前日期
	 * @param formatSdf 需要格式化的类型
	 * @return 日期
	 */
	public static String getDistanceTime(int addDay, Calendar calendar, DateFormat formatSdf) {
		if (calendar == null) {
			return "";
		}
		// Adds to the caller's Calendar itself, so the passed object is left at the shifted date
		// after the call.
		calendar.add(Calendar.DAY_OF_MONTH, addDay);
		return formatSdf.format(calendar.getTime());
	}

	/**
	 * 获取间隔后的日期
	 *
	 * @param type      增加的单位 "year"、"month"，其他按天
	 * @param addDay    需要增加的数量
	 * @param calendar  当前日期
	 * @param formatSdf 需要格式化的类型
	 * @return 日期
	 */
	public static String getDistanceTime(String type, int addDay, Calendar calendar, DateFormat formatSdf) {
		if (calendar == null) {
			return "";
		}
		// Any type other than "month" or "year", including null or empty, shifts by days;
		// Calendar.add clamps to the last valid day, so one month after the 31st of January lands
		// at the end of February.
		int addType = Calendar.DAY_OF_MONTH;
		if (!EmptyUtil.isEmpty(type)) {
			switch (type) {
				case "month":
					addType = Calendar.MONTH;
					break;
				case "year":
					addType = Calendar.YEAR;
					break;
			}
		}
		calendar.add(addType, addDay);
		return formatSdf.format(calendar.getTime());
	}
}
