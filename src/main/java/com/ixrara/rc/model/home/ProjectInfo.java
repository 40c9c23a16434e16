/*
 * Holds a project's detail record as one Serializable object: a collect string, a Video under
 * basis, member groups and a device list of ProjectSub entries. Both lists start out empty, so a
 * new object returns empty lists rather than null until a setter replaces them. Each Menber group
 * gathers ProjectSub users under a person_type_name.
 */
package com.ixrara.rc.model.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectInfo implements Serializable {

    private String collect;

    private Video basis;

    private List<Menber> member = new ArrayList<>();

    private List<ProjectSub> device = new ArrayList<>();

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public Video getBasis() {
        return basis;
    }

    public void setBasis(Video basis) {
        this.basis = basis;
    }

    public List<Menber> getMember() {
        return member;
    }

    public void setMember(List<Menber> member) {
        this.member = member;
    }

    public List<ProjectSub> getDevice() {
        return device;
    }

    public void setDevice(List<ProjectSub> device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "ProjectInfo{" +
                "collect='" + collect + '\'' +
                ", basis=" + basis +
                ", member=" + member +
                ", device=" + device +
                '}';
    }

    /**
     * Menber is a non-static inner class, so each instance holds a reference to its enclosing
     * ProjectInfo, and Java serialization of a Menber writes that ProjectInfo too. users has no
     * default value and stays null until it is set.
     */
    public class Menber implements Serializable{
        private String person_type_name;
        private List<ProjectSub> users;

        public String getPerson_type_name() {
            return person_type_name;
        }

        public void setPerson_type_name(String person_type_name) {
            this.person_type_name = person_type_name;
        }

        public List<ProjectSub> getUsers() {
            return users;
        }

        public void setUsers(List<ProjectSub> users) {
            this.users = users;
        }

        @Override
        public String toString() {
            return "Menber{" +
                    "person_type_name='" + person_type_name + '\'' +
                    ", users=" + users +
                    '}';
        }
    }


}
