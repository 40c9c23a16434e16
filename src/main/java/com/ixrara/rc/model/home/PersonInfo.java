/*
 * Holds one person's profile as 38 string fields, each with a getter and setter that store and
 * return the value unchanged, and a toString that lists them all. Nothing converts or validates:
 * coins, scores, age, height, weight and price stay text, and a missing value stays null. The
 * class is Serializable with the default identifier, which Java derives from the class shape, so
 * adding, removing or retyping a field stops earlier serialized copies from reading back. The
 * accessors keep the underscore spelling of their fields, so a rename touches the field, both
 * accessors and its toString entry.
 */
package com.ixrara.rc.model.home;

import java.io.Serializable;

/**
 * 个人详细信息；jobId 只在客户端使用（所在职位）
 */
public class PersonInfo implements Serializable {

    /**
     * id, uid and cid are three separate identifiers; nothing here ties one to another or checks
     * that they are set.
     */
    private String id;
    private String uid;
    private String cid;
    /**
     * project_cid is kept apart from cid, so setting one leaves the other as it was.
     */
    private String project_cid;
    /**
     * person_category_name is stored as its own text and is never derived from cid or project_cid.
     */
    private String person_category_name;
    private String nick_name;
    private String real_name;
    /**
     * sex is free text, with no fixed codes enforced here.
     */
    private String sex;
    private String phone;
    /**
     * pic and logo are two separate image fields; neither falls back to the other when empty.
     */
    private String pic;
    private String logo;
    private String name;
    private String occupation;
    private String user_name;
    /**
     * province, city and area are three free strings; nothing checks that the city lies in the
     * province.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Both coin balances are strings, so arithmetic needs parsing first, and a null or empty value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String gold_coin;
    private String silver_coin;
    private String order;
    /**
     * credit_score is text as well, so comparing two scores as strings orders them by characters:
     * "9" sorts after "10".
     */
    private String credit_score;
    /**
     * is_review holds whatever flag text was set; no value is interpreted here.
     */
    private String is_review;
    private String id_card;
    private String star_desc;
    private String award_certificate;
    /**
     * sfz_pic1 and sfz_pic2 are two independent picture fields; either may be set without the
     * other.
     */
    private String sfz_pic1;
    private String sfz_pic2;
    /**
     * feature_id and feature_name are set separately, so updating the id alone leaves the old name
     * beside it.
     */
    private String feature_id;
    private String feature_name;
    private String country;
    /**
     * price is text, so a value such as "1,000" stays as typed and needs cleaning before numeric
     * use.
     */
    private String price;
    /**
     * work_year and work_year_title likewise have no link kept between them.
     */
    private String work_year;
    private String work_year_title;
    /**
     * age, height and weight carry no unit or range check; any text, an empty string included, is
     * kept.
     */
    private String age;
    private String height;
    private String weight;
    /**
     * supplier_type is stored as given; this class holds no list of allowed values.
     */
    private String supplier_type;
    /**
     * jobId is serialized and printed like every other field, so it travels with any copy of the
     * object.
     */
    private String jobId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getProject_cid() {
        return project_cid;
    }

    public void setProject_cid(String project_cid) {
        this.project_cid = project_cid;
    }

    public String getPerson_category_name() {
        return person_category_name;
    }

    public void setPerson_category_name(String person_category_name) {
        this.person_category_name = person_category_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGold_coin() {
        return gold_coin;
    }

    public void setGold_coin(String gold_coin) {
        this.gold_coin = gold_coin;
    }

    public String getSilver_coin() {
        return silver_coin;
    }

    public void setSilver_coin(String silver_coin) {
        this.silver_coin = silver_coin;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    public String getIs_review() {
        return is_review;
    }

    public void setIs_review(String is_review) {
        this.is_review = is_review;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getStar_desc() {
        return star_desc;
    }

    public void setStar_desc(String star_desc) {
        this.star_desc = star_desc;
    }

    public String getAward_certificate() {
        return award_certificate;
    }

    public void setAward_certificate(String award_certificate) {
        this.award_certificate = award_certificate;
    }

    public String getSfz_pic1() {
        return sfz_pic1;
    }

    public void setSfz_pic1(String sfz_pic1) {
        this.sfz_pic1 = sfz_pic1;
    }

    public String getSfz_pic2() {
        return sfz_pic2;
    }

    public void setSfz_pic2(String sfz_pic2) {
        this.sfz_pic2 = sfz_pic2;
    }

    public String getFeature_id() {
        return feature_id;
    }

    public void setFeature_id(String feature_id) {
        this.feature_id = feature_id;
    }

    public String getFeature_name() {
        return feature_name;
    }

    public void setFeature_name(String feature_name) {
        this.feature_name = feature_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWork_year() {
        return work_year;
    }

    public void setWork_year(String work_year) {
        this.work_year = work_year;
    }

    public String getWork_year_title() {
        return work_year_title;
    }

    public void setWork_year_title(String work_year_title) {
        this.work_year_title = work_year_title;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSupplier_type() {
        return supplier_type;
    }

    public void setSupplier_type(String supplier_type) {
        this.supplier_type = supplier_type;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Builds one line in field order, quoting each value; a null field shows as 'null' in quotes,
     * e.g. phone='null', so the output cannot tell a null from the text null.
     */
    @Override
    public String toString() {
        return "PersonInfo{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", project_cid='" + project_cid + '\'' +
                ", person_category_name='" + person_category_name + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", real_name='" + real_name + '\'' +
                ", sex='" + sex + '\'' +
                ", phone='" + phone + '\'' +
                ", pic='" + pic + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", occupation='" + occupation + '\'' +
                ", user_name='" + user_name + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", gold_coin='" + gold_coin + '\'' +
                ", silver_coin='" + silver_coin + '\'' +
                ", order='" + order + '\'' +
                ", credit_score='" + credit_score + '\'' +
                ", is_review='" + is_review + '\'' +
                ", id_card='" + id_card + '\'' +
                ", star_desc='" + star_desc + '\'' +
                ", award_certificate='" + award_certificate + '\'' +
                ", sfz_pic1='" + sfz_pic1 + '\'' +
                ", sfz_pic2='" + sfz_pic2 + '\'' +
                ", feature_id='" + feature_id + '\'' +
                ", feature_name='" + feature_name + '\'' +
                ", country='" + country + '\'' +
                ", price='" + price + '\'' +
                ", work_year='" + work_year + '\'' +
                ", work_year_title='" + work_year_title + '\'' +
                ", age='" + age + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", supplier_type='" + supplier_type + '\'' +
                ", jobId='" + jobId + '\'' +
                '}';
    }
}
