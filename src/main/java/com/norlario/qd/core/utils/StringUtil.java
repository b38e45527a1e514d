/*
 * Static string, list, price and URL helpers. Empty or unparseable price input yields an empty
 * string rather than an exception.
 */
package com.norlario.qd.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class StringUtil {
    //判断字符串是否为空
    public static boolean isEmptyStr(String str) {
        return str == null || str.equals("");
    }

    //判断集合是否为空
    public static boolean noEmptyList(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * Returns str unchanged unless it is null or empty, in which case an empty string is returned,
     * so callers never get null.
     */
    public static String getString(String str) {
        if (str != null && !str.equals("")) {
            return str;
        }
        return "";
    }

    /**
     * 获取元格式的Price，保留两位小数并去掉末尾的0
     *
     * @param price
     * @return
     */
    public static String getPriceYuan(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // Rounds half-up to two places and then strips trailing zeros. For example, "12.345"
            // gives "12.35" and "12.50" gives "12.5". "100" stays "100" because toPlainString
            // avoids the "1E+2" form that stripping produces.
            return new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 功能描述：分转换成元
     *
     * @param price 价格（分）
     * @return
     */
    public static String getPrice(String price) {
        return getPrice(price, 2);
    }

    /**
     * 功能描述：分转换成元
     *
     * @param price 价格（分）
     * @return
     */
    public static String getPrice(String price, int digit) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // Divides the fen amount by 100 as a double, then rounds half-up to digit places. For
            // example, "1250" gives 12.5, which prints as "12.5". new BigDecimal(double) takes the
            // double's exact binary value, so rounding works on that value rather than on the
            // decimal text.
            double yuan = Double.parseDouble(price) / 100;
            return new BigDecimal(yuan).setScale(digit, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 拼接url参数
     *
     * @param url
     * @param key
     * @param value
     * @return
     */
    public static String addUrlParamer(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // Joins with & when the url already contains ?, and with ? otherwise. The value is
        // appended as is, and a null value becomes the text "null".
        if (url.contains("?")) {
            return url + "&" + key + "=" + value;
        } else {
            return url + "?" + key + "=" + value;
        }
    }
}
