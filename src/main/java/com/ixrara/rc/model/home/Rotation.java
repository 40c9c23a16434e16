/*
 * Holds one banner slide as a picture reference and its description text, both stored unchanged by
 * plain accessors.
 */
package com.ixrara.rc.model.home;

/**
 * 首页轮播图
 */
public class Rotation {

    private String pic;
    private String desc;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
