/*
 * Keeps the signed-in user's session in the cmr_rc preferences file, which ProjectAgentCache also
 * uses, and loads region data into App. isLoginExpired compares the stored login time with now
 * and, while the login is still fresh, restores App.token; refreshUserInfo fetches the user on a
 * background thread, caches the user and person as JSON and resets the login time, which
 * getCachedUser and getCachedPersonInfo read back. loadCityData fills the App province, city and
 * area lists on its own thread.
 */
package com.ixrara.rc.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixrara.rc.activity.App;
import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.home.JsonBean;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.mine.CustomerData;
import com.ixrara.rc.model.user.User;
import com.ixrara.rc.model.user.UserService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;

import retrofit2.Response;

public class UserSession {
    private static UserSession instance;
    private static SharedPreferences prefs;

    private UserSession() {

    }

    public static UserSession getInstance() {
        synchronized (UserSession.class) {
            if (instance == null) {
                instance = new UserSession();
                // 获取SharedPreferences对象
                prefs = App.getContext()
                        .getSharedPreferences("cmr_rc", Context.MODE_PRIVATE);
            }
        }
        return instance;
    }

    /**
     * getTimeSpan with a one-day unit gives the gap in whole days, and more than 30 counts as
     * expired. A missing loginTime defaults to 0, so a user who never logged in is always expired;
     * at exactly 30 days the session is still valid.
     */
    public boolean isLoginExpired(){
        //判断是否需要重新登陆
        Long currTime = new Date().getTime();
        Long loginTime = prefs.getLong("loginTime", 0);
        Long span = com.blankj.utilcode.util.TimeUtils.getTimeSpan(currTime, loginTime, 86400000);

        Log.d(
                "LoginUtil",
                "------------------currTime ="
                        + currTime);
        Log.d(
                "LoginUtil",
                "------------------loginTime ="
                        + loginTime);
        Log.d(
                "LoginUtil",
                "------------------span > 30 ="
                        + span);
        if (span > 30) {
            Log.d(
                    "LoginUtil",
                    "------------------span="
                            + span);
            return true;
        } else {
            // App.token is set only on this branch, so an expired session leaves it as it was.
            App.token = prefs.getString("token", "");
        }
        return false;
    }

    public void refreshUserInfo() {
        // execute blocks until the response arrives, so the call runs on a new thread; an
        // unsuccessful response or any exception leaves the cache untouched, and exceptions are
        // only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String>params = new HashMap<>();
                    params.put("token", App.token);
                    Response<BaseEntity<CustomerData>> response = UserService.getInstance()
                            .userRequest(App.getContext())
                            .getUser(params)
                            .execute();
                    if (response.isSuccessful() && response.body() != null) {
                        BaseEntity<CustomerData> userResponse = response.body();
                        CustomerData customerData = userResponse.data;
                        if (customerData != null) {
                            // 获取SharedPreferenced的编辑器
                            SharedPreferences.Editor editor = prefs.edit();
                            Gson gson = new Gson();
                            User baseUser = customerData.getHome_info();
                            PersonInfo personInfo = customerData.getPersonInfo();

                            Log.d("app", "---------------baseUser=" + baseUser);
                            Log.d("app", "---------------personInfo=" + personInfo);

                            editor.putString("baseUser", gson.toJson(baseUser));
                            editor.putString("personInfo", gson.toJson(personInfo));
                            // Storing the current time here restarts the 30-day window checked by
                            // isLoginExpired.
                            editor.putLong("loginTime", new Date().getTime());
                            editor.commit();
                            if (personInfo != null) {
                                App.positionId = personInfo.getCid();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Null when nothing is cached; each call parses a new object.
     */
    public User getCachedUser(){
        String userJson = prefs.getString("baseUser", "");
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(userJson)) {
            return gson.fromJson(userJson, User.class);
        }
        return null;
    }
    public PersonInfo getCachedPersonInfo(){
        String json = prefs.getString("personInfo", "");
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(json)) {
            return gson.fromJson(json, PersonInfo.class);
        }
        return null;
    }
    public void loadCityData(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //  获取json数据
                String JsonData = new AssetReader().readAssetFile(context, "province.json");
                // If the asset cannot be read the string is empty, parsing yields an empty list,
                // and no cities or areas are added.
                ArrayList<JsonBean> jsonBean = parseJsonBeans(JsonData);

                App.setProvinceItems(jsonBean);

                /**
                 * 添加城市数据
                 */
                for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
                    // Lists are appended in province order, so index i of the city and area lists
                    // matches province i given to setProvinceItems, and index c within a
                    // province's area list matches city c.
                    ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                    for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                        String cityName = jsonBean.get(i).getCityList().get(c).getName();
                        cityList.add(cityName);//添加城市
                        ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                        //如果无地区数据，添加空字符串
                        if (jsonBean.get(i).getCityList().get(c).getArea() == null
                                ||jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                            // A city with no areas gets a single empty string, so every city's
                            // area list has at least one entry.
                            city_AreaList.add("");
                        } else {
                            city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                        }
                        province_AreaList.add(city_AreaList);//添加该省所有地区数据
                    }
                    /**
                     * 添加城市数据
                     */
                    App.getCityItems().add(cityList);

                    /**
                     * 添加地区数据
                     */
                    App.getAreaItems().add(province_AreaList);
                }

            }
        }).start();
    }
    /**
     * Each array element is turned back into text and mapped by Gson; an error ends the loop and
     * returns the beans parsed up to that point.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
