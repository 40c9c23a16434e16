/*
 * Pairs a User with a PersonInfo in one serializable record, with a getter and setter for each and
 * a toString that prints both.
 */
package com.ixrara.rc.model.mine;

import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.user.User;

import java.io.Serializable;

public class CustomerData implements Serializable {
/*
Home_info: 基本信息
PersonInfo: 导演详细信息
*/
    private User Home_info;
    /**
     * Named the same as its type. In expression position Java resolves the bare name PersonInfo to
     * this field, so the setter's plain assignment writes the field.
     */
    private PersonInfo PersonInfo;

    public User getHome_info() {
        return Home_info;
    }

    public void setHome_info(User home_info) {
        Home_info = home_info;
    }

    public PersonInfo getPersonInfo() {
        return PersonInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        PersonInfo = personInfo;
    }

    @Override
    public String toString() {
        return "CustomerData{" +
                "Home_info=" + Home_info +
                ", PersonInfo=" + PersonInfo +
                '}';
    }
}
