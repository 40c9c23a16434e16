/*
 * Formats amount strings as grouped two-decimal yuan labels, and checks and parses amount text.
 */
package com.ixrara.rc.common.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class MoneyFormatter {

    /**
     * Only an amount that passes isValidAmount and is above zero is formatted; inputs such as 0,
     * -5 or 1,234 all give the zero total.
     */
    public static String formatTotal(String amount){
        if(StringUtils.isEmpty(amount)) return "";
        if(parseAmount(amount)>0){
            return String.format("总计：%s元", new DecimalFormat("#,###.00").format(Double.valueOf(amount)));
        }
        return String.format("总计：0元");
    }
    public static String formatMoney(String amount){
        if(StringUtils.isEmpty(amount)) return "";
        // Unlike formatTotal, formatMoney and formatSubtotal do no validation, so text that
        // Double.valueOf rejects throws NumberFormatException; 1234.5 formats as 1,234.50.
        return String.format("%s元",new DecimalFormat("#,###.00").format(Double.valueOf(amount)));
    }
    public static String formatSubtotal(String amount){
        if(StringUtils.isEmpty(amount)) return "";
        return String.format("合计：%s元", new DecimalFormat("#,###.00").format(Double.valueOf(amount)));
    }
    public static boolean isValidAmount(String amount){
        // Accepts a non-negative number with no leading zeros and at most two decimals: 0, 12.,
        // 12.34 match, while 012, 1.234 and -1 do not; a null amount throws.
        String pattern = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(amount);
        return m.matches();
    }

    public static Double parseAmount(String amount) {
        Double a = 0.0;
        // The null check shields isValidAmount; null or invalid text yields 0.0 rather than an
        // error.
        if(amount!=null&&isValidAmount(amount)) {
            try {
                a = new DecimalFormat().parse(amount).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return a;
    }

}
