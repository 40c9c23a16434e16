/*
 * Carries one news item as four text fields with plain accessors. Nothing is parsed, so add_time
 * stays a string that the caller converts, e.g. "60" seconds becomes 60000 ms for Java's
 * millisecond time APIs.
 */
package com.ixrara.rc.model.home;

/**
 * 案例资讯；add_time 为秒级时间戳
 */
public class News {

    private String id;
    private String title;
    private String pic;
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Every field is quoted, so a null title prints as title='null'.
     */
    @Override
    public String toString() {
        return "News{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", add_time='" + add_time + '\'' +
                '}';
    }
}
