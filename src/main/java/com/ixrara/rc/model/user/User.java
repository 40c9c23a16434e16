/*
 * Holds login and registration data as six strings with plain accessors. The same object serves
 * both uses, so any field a given step does not fill simply stays null.
 */
package com.ixrara.rc.model.user;

import java.io.Serializable;

/**
 * 用户基本信息；注册时也带密码和验证码
 */
public class User implements Serializable {

    private String username;
    private String password;
    /**
     * password1 is a second password field kept beside password; nothing here compares the two.
     */
    private String password1;
    private String verifyCode;
    private String token;
    /**
     * on_line_days is text, not a number.
     */
    private String on_line_days;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword1() {
        return password1;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOn_line_days() {
        return on_line_days;
    }

    public void setOn_line_days(String on_line_days) {
        this.on_line_days = on_line_days;
    }

    /**
     * toString prints only username, token and on_line_days; password, password1 and verifyCode
     * never appear in its output.
     */
    @Override
    public String toString() {
        return "User{" +
                "username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", on_line_days='" + on_line_days + '\'' +
                '}';
    }
}
