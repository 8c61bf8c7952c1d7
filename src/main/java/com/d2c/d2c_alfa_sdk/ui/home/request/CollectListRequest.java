package com.d2c.d2c_alfa_sdk.ui.home.request;

/**
 * Page request for the favourite-address list. Only startPage and pageSize are read, and
 * they go out as the pageNum and pageSize query parameters.
 */
public class CollectListRequest {
    private int startPage;
    private int pageSize;

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
