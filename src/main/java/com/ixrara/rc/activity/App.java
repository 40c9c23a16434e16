/*
 * Application subclass that, at process start, stores the application context and hands it to
 * CrashHandler. It asks UserSession to refresh user info only when the login has not expired, then
 * has UserSession load city data. Static fields hold a shared token, a position id, an OSS client
 * and three province/city/area lists, which other code reads and replaces through the static
 * getters and setters.
 */
package com.ixrara.rc.activity;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.ixrara.rc.common.util.CrashHandler;
import com.ixrara.rc.common.util.UserSession;
import com.ixrara.rc.model.home.JsonBean;

import java.util.ArrayList;

public class App extends Application {

    public static String token;
    /**
     * Assigned in onCreate, so getContext returns null if called before the Application has been
     * created.
     */
    private static Context appContext;
    /**
     * The three lists start empty, so the getters return a non-null list until a setter is given
     * null. Each setter stores the passed list itself rather than a copy of it.
     */
    private static ArrayList<JsonBean> provinceItems = new ArrayList<>();
    private static ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private static ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();
    public static String positionId = "";
    public static OSS oss;
    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        CrashHandler.getInstance().init(appContext);

        /**
         * 加载进来时，自动刷新用户信息
         */
        if (!UserSession.getInstance().isLoginExpired()) {
            UserSession.getInstance().refreshUserInfo();
        }
        UserSession.getInstance().loadCityData(appContext);

    }

    public static Context getContext() {
        return appContext;
    }

    public static ArrayList<JsonBean> getProvinceItems() {
        return provinceItems;
    }

    public static void setProvinceItems(ArrayList<JsonBean> items) {
        provinceItems = items;
    }

    public static ArrayList<ArrayList<String>> getCityItems() {
        return cityItems;
    }

    public static void setCityItems(ArrayList<ArrayList<String>> items) {
        cityItems = items;
    }

    public static ArrayList<ArrayList<ArrayList<String>>> getAreaItems() {
        return areaItems;
    }

    public static void setAreaItems(ArrayList<ArrayList<ArrayList<String>>> items) {
        areaItems = items;
    }

}
