/*
 * Holds one favourite entry as nine text fields with plain accessors and no behaviour of its own.
 */
package com.ixrara.rc.model.mine;

/**
 * 收藏；project_id 为视频 id
 */
public class Favorite {

    /**
     * title, project_name and profession_name are three separate labels; none is built from the
     * others.
     */
    private String title;
    private String project_name;
    private String profession_name;
    /**
     * create_time is kept as text in whatever form it arrives; nothing here parses or formats it.
     */
    private String create_time;
    private String project_id;
    /**
     * profession_cid is stored apart from profession_name, so changing one leaves the other
     * unchanged.
     */
    private String profession_cid;
    /**
     * pic and user_logo are separate image fields; nothing falls back from one to the other.
     */
    private String pic;
    private String user_logo;
    /**
     * user_id is independent of project_id; an entry may carry either without the other.
     */
    private String user_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProfession_cid() {
        return profession_cid;
    }

    public void setProfession_cid(String profession_cid) {
        this.profession_cid = profession_cid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
