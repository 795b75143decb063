/*
 * Static helpers that turn numeric strings into display values: formatMoney adds digit grouping
 * and a currency sign, and formatNum rounds to two decimals.
 */
package com.dravivia.shunchef.ui.liveroom.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtils {
    /**
     * Null or empty input yields an empty string. With p=2 the pattern has two optional fraction
     * digits, so "1234" formats as "1,234", gets ".00" appended for lacking a point, and returns
     * "￥1,234.00". Text that is not a number makes parseDouble throw.
     */
    public static String formatMoney(String money, int p) {
        if (money == null || money.length() < 1) {
            return "";
        }
        DecimalFormat df = null;
        double num = Double.parseDouble(money);
        if (p == 0) {
            df = new DecimalFormat("###,###");
        } else {
            StringBuffer s = new StringBuffer();
            s.append("###,###.");
            for (int i = 0; i < p; i++) {
                s.append("#");
            }
            df = new DecimalFormat(s.toString());
        }
        String result = df.format(num);
        if (result.indexOf(".") == -1) {
            return "￥" + result + ".00";
        }
        return "￥" + result;

    }

    public static double formatNum(String num) {
        if (num == null || num.length() < 1) {
            return 0;
        }
        DecimalFormat df = null;
        double s = Double.parseDouble(num);
        // US symbols keep the decimal separator a point, so the text parses back. For example,
        // "3.14159" becomes "3.14" and then 3.14.
        df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String result = df.format(s);
        return Double.parseDouble(result);
    }
}
