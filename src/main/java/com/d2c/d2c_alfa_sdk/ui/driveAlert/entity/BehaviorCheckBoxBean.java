package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

/**
 * A day of the week with its Chinese and English short name and whether it is selected.
 */
public class BehaviorCheckBoxBean {
    private String chName;
    private String enName;
    private boolean checked;

    public BehaviorCheckBoxBean(String chName, String enName, boolean checked) {
        this.chName = chName;
        this.enName = enName;
        this.checked = checked;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
