/*
 * Holds one entry of a ranking list as a plain mutable bean: a user name, an image path and five
 * counters, each with a getter and setter, all printed by toString. Every counter is kept as a
 * String, so nothing here parses, rounds or checks a value, and a field that arrives as null stays
 * null.
 */
package com.ixrara.rc.model.home;

/**
 * <p/>
 * Description:
 * 排行榜参数
 */
public class Rankings {
/*
        "username": 用户名
        "txUrl": "A_20180507114.png", 背景图
        "orderNum": "725",  单数
        "biNum": 0.348421,  币数
        "hyNum": null, 海盐数
        "scNum": 10, 收藏量
        "xyNum": 10  喜欢量
*/
    private String username;
    private String txUrl;
    private String orderNum;//单数
    /**
     * Kept as text, so a fractional amount such as 0.348421 reaches callers with all its digits.
     * Any arithmetic or sorting means the caller parses it first.
     */
    private String biNum;//币数
    private String hyNum;//海盐数
    private String scNum;//收藏量
    private String xyNum;//喜欢量

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getBiNum() {
        return biNum;
    }

    public void setBiNum(String biNum) {
        this.biNum = biNum;
    }

    public String getHyNum() {
        return hyNum;
    }

    public void setHyNum(String hyNum) {
        this.hyNum = hyNum;
    }

    public String getScNum() {
        return scNum;
    }

    public void setScNum(String scNum) {
        this.scNum = scNum;
    }

    public String getXyNum() {
        return xyNum;
    }

    public void setXyNum(String xyNum) {
        this.xyNum = xyNum;
    }

    @Override
    public String toString() {
        // Lists txUrl before username, which is not the field order. A null field prints as the
        // word null inside the quotes.
        return "Rankings{" +
                "txUrl='" + txUrl + '\'' +
                ", username='" + username + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", biNum='" + biNum + '\'' +
                ", hyNum='" + hyNum + '\'' +
                ", scNum='" + scNum + '\'' +
                ", xyNum='" + xyNum + '\'' +
                '}';
    }
}
