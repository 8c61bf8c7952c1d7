/*
 * Holds the info, warmPromptCn and category strings, each with a plain getter and setter; any of
 * them can come back null when it was never set.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

public class FlowDetailResponse {

    private String info;
    private String warmPromptCn;

    private String category;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getWarmPromptCn() {
        return warmPromptCn;
    }

    public void setWarmPromptCn(String warmPromptCn) {
        this.warmPromptCn = warmPromptCn;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
