/*
 * Write-only query for a paged report list: callers set page number, page size, query type, uin
 * and vin. Nothing reads them back, and unset ints stay 0.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class ReportListRequst {

    private int pageNum;
    private int pageSize;
    private int queryType;
    private String uin;
    private String vin;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
