/*
 * Builds display strings for list rows and amounts, putting a dash in place of a result that would
 * be blank, and formats money with digit grouping and two decimals.
 */
package com.melrilio.autotradercloud.util;

import android.content.Context;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;

import java.text.DecimalFormat;

public class StringFormatUtils {
    /**
     * Joins car and price with a padded bar only when both are non-empty; the unit follows the
     * price and is dropped along with it. For example ("A4", "25.8", "w") gives "A4  |  25.8w",
     * ("", "25.8", null) gives "25.8", and all empty gives "-".
     */
    public static String formatAppendValue(String car, String price, String unit) {
        StringBuilder sb = new StringBuilder();
        if (!ATCEmptyUtil.isEmpty(car)) {
            sb.append(car);
        }
        if (sb.length() > 0 && !ATCEmptyUtil.isEmpty(price)) {
            sb.append("  ");
            sb.append("|");
            sb.append("  ");
        }
        if (!ATCEmptyUtil.isEmpty(price)) {
            sb.append(price);
            if (!ATCEmptyUtil.isEmpty(unit))
                sb.append(unit);
        }
        String res = sb.toString();
        if (ATCEmptyUtil.isEmpty(res.trim())) res = "-";
        return res;
    }

    public static String formatListValue(Context context, String value) {
        // No header, unit or empty-text resource: returns the value itself, or "-" when it is
        // empty.
        return formatListValue(context, 0, value, 0, 0);
    }

    /**
     * Resource ids of 0 or below mean not set. The dash appears only when nothing at all was
     * appended, so a header with an empty value and no empty-text resource returns just the
     * header.
     */
    public static String formatListValue(Context context, int headerTextRes, String value, int unitTextRes, int valueEmptyRes) {
        StringBuilder sb = new StringBuilder();
        if (headerTextRes > 0) {
            sb.append(context.getString(headerTextRes));
        }
        if (!ATCEmptyUtil.isEmpty(value)) {
            sb.append(value);
            if (unitTextRes > 0) {
                sb.append(context.getString(unitTextRes));
            }
        } else if (valueEmptyRes > 0) {
            sb.append(context.getString(valueEmptyRes));
        }
        if (sb.length() == 0) sb.append("-");
        return sb.toString();
    }

    /**
     * Same as the resource-id version, except that the header is literal text checked with
     * EmptyUtil.
     */
    public static String formatListValue(Context context, String headerText, String value, int unitTextRes, int valueEmptyRes) {
        StringBuilder sb = new StringBuilder();
        if (!EmptyUtil.isEmpty(headerText)) {
            sb.append(headerText);
        }
        if (!ATCEmptyUtil.isEmpty(value)) {
            sb.append(value);
            if (unitTextRes > 0) {
                sb.append(context.getString(unitTextRes));
            }
        } else if (valueEmptyRes > 0) {
            sb.append(context.getString(valueEmptyRes));
        }
        if (sb.length() == 0) sb.append("-");
        return sb.toString();
    }

    /**
     * Groups thousands and always shows two decimals, using the default locale's symbols:
     * 1234567.5 becomes 1,234,567.50 and 0.5 becomes 0.50. DecimalFormat rounds half-even by
     * default, and building one per call means no formatter is shared between threads.
     */
    public static String moneySectionFormat(double number) {
        final String format = "###,###,##0.00";
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(format);
        return df.format(number);
    }

    public static String moneyFormat(double number) {
        return NumberUtils.formatPrice(number);
    }
}
