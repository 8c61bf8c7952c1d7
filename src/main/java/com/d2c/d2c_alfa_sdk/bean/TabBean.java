package com.d2c.d2c_alfa_sdk.bean;

/**
 * One remote-operation button: its label, command id (roId), icon and whether it can be
 * pressed. Lists of these are kept as JSON in shared preferences.
 */
public class TabBean {

    private String text;
    private int roId;
    private int imgId;
    private boolean canClick;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRoId() {
        return roId;
    }

    public void setRoId(int roId) {
        this.roId = roId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
