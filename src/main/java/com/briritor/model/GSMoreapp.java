/*
 * Holds eight strings for one more-apps entry, each with a plain getter and setter. All start as
 * "", so a getter returns "" until a setter stores something else.
 */
package com.briritor.model;

import java.io.Serializable;

/**
 * Serializable lets an instance be written with Java serialization, for example into a Bundle with
 * putSerializable.
 */
public class GSMoreapp implements Serializable {

    /**
     * The "" defaults mean unset fields read as empty strings rather than null.
     */
    private String id = "", icon = "", imgurl = "", url = "", devname = "", name = "", size = "", rate = "";

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getUrl() {
        return url;
    }

    public String getDevname() {
        return devname;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getRate() {
        return rate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
