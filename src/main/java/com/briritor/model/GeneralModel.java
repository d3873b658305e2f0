/*
 * A Serializable node that can hold a list of further GeneralModel nodes in operatorData,
 * alongside an id, name, slug, service id, a check flag, an int icon and a colour string.
 */
package com.briritor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GeneralModel  implements Serializable  {
    /**
     * Starts as an empty list, so getOperatorData does not return null unless setOperatorData is
     * passed null; the setter replaces the list reference rather than adding to it.
     */
    ArrayList<GeneralModel> operatorData=new ArrayList<>();
    String id;
    String name;
    String slug;
    String service_id;
    /**
     * Defaults to false and icon to 0; the string fields have no initializer and stay null until
     * set.
     */
    boolean isCheck;
    int   icon;
    String  colorCode;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public ArrayList<GeneralModel> getOperatorData() {
        return operatorData;
    }

    public void setOperatorData(ArrayList<GeneralModel> operatorData) {
        this.operatorData = operatorData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
