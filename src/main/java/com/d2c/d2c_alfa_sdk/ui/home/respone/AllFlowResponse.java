/*
 * Wraps a list of FlowEntity items; getList returns null, not an empty list, when no list was set.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import com.d2c.d2c_alfa_sdk.bean.FlowEntity;

import java.util.List;

public class AllFlowResponse {

    private List<FlowEntity> list;

    public List<FlowEntity> getList() {
        return list;
    }

    public void setList(List<FlowEntity> list) {
        this.list = list;
    }
}
