/*
 * Static choice data filled at class load: eight ordered labels, and seven range labels mapped to
 * codes "1" to "7".
 */
package com.ixrara.rc.common.glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionData {
    public static List<String> countries = new ArrayList<String>(){{
        add("韩国");
        add("美国");
        add("中国");
        add("日本");
        add("法国");
        add("意大利");
        add("非洲");
        add("其他");
    }};

    /**
     * Look codes up by label; this HashMap does not iterate in put order.
     */
    public static final Map<String, String> rangeCodes= new HashMap<String, String>() {{
        put("2w以下", "1");
        put("2-5w", "2");
        put("5-8w", "3");
        put("8-11w", "4");
        put("11-15w", "5");
        put("15-20w", "6");
        put("20w以上", "7");
    }};
}
