/*
 * Limits typed text to a non-negative decimal number with at most one dot, at most maxDecimals
 * digits after it, and a value no greater than Integer.MAX_VALUE. The constructor fixes the
 * decimal limit and compiles the character pattern. filter then checks each edit against that
 * pattern, then the dot and leading-zero rules, then the value limit on the combined text.
 */
package com.ixrara.rc.common.feedback.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//输入数字限制
public class DecimalInputFilter implements InputFilter {
    private int maxDecimals = 2;
    Pattern pattern;

    public DecimalInputFilter(int maxDecimals) {
        // Clamps the limit to 0..2, so 5 becomes 2 and -1 becomes 0.
        this.maxDecimals = Math.max(0, Math.min(maxDecimals , 2));
        // Digits with at most one dot, so dest + source always parses as a number.
        pattern= Pattern.compile("[0-9]*\\.?[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText =source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher=pattern.matcher(source);
        if( destText.contains(".")){
            if(!matcher.matches()){
                return "";
            }else{
                if(source.toString().contains(".")) {
                    return "";
                }
            }
            //验证小数位精度
            int index = destText.indexOf(".");
            // Counts the characters from the dot to the edit point. With dest "3.12" and the
            // cursor at the end, 4 - 1 = 3 > 2, so the keystroke is dropped; an edit before the
            // dot gives a length of 0 or less and passes.
            int len = dend - index;
            if (len > maxDecimals) {
                return dest.subSequence(dstart, dend);
            }
        } else{
            if(!matcher.matches()){
                return "";
            }else{
                if( ".".equals(source.toString()) && TextUtils.isEmpty(destText)){
                    return "";
                }
                // Blocks a digit after a lone "0", such as "05"; "0." is still allowed.
                if( !".".equals(source.toString()) && "0".equals(destText)){
                    return "";
                }
            }
        }
        //验证最大值
        double sumText = Double.parseDouble(destText + sourceText);
        if(sumText>Integer.MAX_VALUE){
            return dest.subSequence(dstart, dend);
        }
        // For a plain insertion dstart equals dend, so this returns just sourceText.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
