/*
 * Holds one category record as five strings that start empty, so each getter returns "" rather
 * than null until a setter supplies another value; being Serializable, it can be passed whole
 * through Java serialization.
 */
package com.briritor.model;

import java.io.Serializable;

public class GSCategory implements Serializable {

    /**
     * Every value is kept as text, including the order and status; a setter given null stores
     * null, and the empty default is then lost.
     */
    private String category_id = "", category_name = "", category_image = "", category_order = "", category_status = "";

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_order() {
        return category_order;
    }

    public String getCategory_status() {
        return category_status;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_order(String category_order) {
        this.category_order = category_order;
    }

    public void setCategory_status(String category_status) {
        this.category_status = category_status;
    }

    /**
     * Wraps each value in single quotes, so an empty field prints as ''.
     */
    @Override
    public String toString() {
        return "GSCategory{" +
                "category_id='" + category_id + '\'' +
                ", category_name='" + category_name + '\'' +
                ", category_image='" + category_image + '\'' +
                ", category_order='" + category_order + '\'' +
                ", category_status='" + category_status + '\'' +
                '}';
    }
}
