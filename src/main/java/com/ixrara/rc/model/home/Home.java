/*
 * Holds the home-page data that the home request receives through Gson: user info, banner rotation
 * items, recommended videos, personal info, and order and credit-score strings. Field names match
 * JSON keys exactly, and no field has an initializer, so a key missing from the response leaves
 * its field null.
 */
package com.ixrara.rc.model.home;

import com.ixrara.rc.model.user.User;

import java.util.List;

/**
 * 首页信息
 */

@SuppressWarnings("unused")
public class Home {
    /**
     * 信息主体
     */
    private User Home_info;

    /**
     * 轮播图
     */
    private List<Rotation> RotationMap;

    /**
     * 推荐视频列表
     */
    private List<Video> VideoDemo;

    /**
     * 个人信息
     */
    private PersonInfo PersonInfo;

    /**
     * 订单
     */
    private String Order;

    /**
     * 信用积分
     */
    private String CreditScore;

    public User getHome_info() {
        return Home_info;
    }

    public void setHome_info(User home_info) {
        Home_info = home_info;
    }

    /**
     * ExecuteService loops over this list for the banner, turning each Rotation's picture and
     * description into one page.
     */
    public List<Rotation> getRotationMap() {
        return RotationMap;
    }

    public void setRotationMap(List<Rotation> rotationMap) {
        RotationMap = rotationMap;
    }

    /**
     * Passed unchanged to VideoListAdapter for the home list view.
     */
    public List<Video> getVideoDemo() {
        return VideoDemo;
    }

    public void setVideoDemo(List<Video> videoDemo) {
        VideoDemo = videoDemo;
    }

    public PersonInfo getPersonInfo() {
        return PersonInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        PersonInfo = personInfo;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public String getCreditScore() {
        return CreditScore;
    }

    public void setCreditScore(String creditScore) {
        CreditScore = creditScore;
    }

    /**
     * Logged in full when the home request succeeds.
     */
    @Override
    public String toString() {
        return "Home{" +
                "Home_info=" + Home_info +
                ", RotationMap=" + RotationMap +
                ", VideoDemo=" + VideoDemo +
                ", PersonInfo=" + PersonInfo +
                ", Order='" + Order + '\'' +
                ", CreditScore='" + CreditScore + '\'' +
                '}';
    }
}
