/*
 * Holds one system message as three strings. Its type codes 5 to 7 do not overlap Notice's 1 to 4.
 * addtime needs multiplying by 1000 for millisecond APIs, e.g. "60" gives 60000.
 */
package com.ixrara.rc.model.msg;

/**
 * 系统消息；type 5 系统 6 接单 7 发单，addtime 为秒级时间戳
 */
public class NoticeSystem {

    private String type;
    private String addtime;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
