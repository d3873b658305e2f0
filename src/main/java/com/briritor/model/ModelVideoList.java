/*
 * Carries one video entry as thirteen string fields: the video's id, name, image and video
 * addresses, tag, counters for downloads, views and shares, status and timestamp, plus the
 * uploader's id, name and image address. All start as empty strings, and the plain getters and
 * setters read and replace them one at a time with no checks.
 */
package com.briritor.model;

import java.io.Serializable;

public class ModelVideoList implements Serializable {
    /**
     * The counters are held as text, so any arithmetic on them needs parsing first, and an empty
     * value does not parse as a number.
     */
    private String id = "", name = "", imgurl = "", videourl = "", tag = "", downloads = "", view = "", share = "", status = "", datetime = "", user_id = "", user_name = "", user_imgurl = "";

    public String getDatetime() {
        return datetime;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public String getShare() {
        return share;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_imgurl() {
        return user_imgurl;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getView() {
        return view;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_imgurl(String user_imgurl) {
        this.user_imgurl = user_imgurl;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setView(String view) {
        this.view = view;
    }


    /**
     * Prints the ten video fields in quotes; user_id, user_name and user_imgurl are not part of
     * the output, so entries from different uploaders can print alike.
     */
    @Override
    public String toString() {
        return "ModelVideoList{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", videourl='" + videourl + '\'' +
                ", tag='" + tag + '\'' +
                ", downloads='" + downloads + '\'' +
                ", view='" + view + '\'' +
                ", share='" + share + '\'' +
                ", status='" + status + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}
