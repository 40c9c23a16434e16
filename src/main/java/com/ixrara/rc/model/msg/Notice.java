/*
 * Holds one project message as four strings. type is text, so code matching it compares against
 * "1" to "4" as strings, and an integer comparison needs parsing first. date_time is stored as
 * given, unparsed.
 */
package com.ixrara.rc.model.msg;

/**
 * 项目消息；type 1 通知 2 项目详情 3 注意事项 4 修改意见
 */
public class Notice {

    private String type;
    private String title;
    private String date_time;
    private String system_prompt;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getSystem_prompt() {
        return system_prompt;
    }

    public void setSystem_prompt(String system_prompt) {
        this.system_prompt = system_prompt;
    }
}
