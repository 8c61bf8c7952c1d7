/*
 * Pairs a list of ReportDetailListEntity rows with a numRecords count. The two are stored
 * separately, so numRecords need not equal the list's size.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import com.d2c.d2c_alfa_sdk.bean.ReportDetailListEntity;

import java.util.List;

public class ReportDetailListResponse {

    private List<ReportDetailListEntity> data;
    /**
     * Integer, not int, so a missing count reads as null, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer numRecords;

    public Integer getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
    }


    public List<ReportDetailListEntity> getData() {
        return data;
    }

    public void setData(List<ReportDetailListEntity> data) {
        this.data = data;
    }
}
