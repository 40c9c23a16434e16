/*
 * Wraps PicItem entries under item, each holding just a file_name; nothing here turns that name
 * into a full path or address.
 */
package com.ixrara.rc.model.mine;

import java.util.List;

/**
 * 个人图片列表
 */
public class PersonPic {

    private List<PicItem> item;

    public List<PicItem> getItem() {
        return item;
    }

    public void setItem(List<PicItem> item) {
        this.item = item;
    }

    public static class PicItem {

        private String file_name;

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }
    }
}
