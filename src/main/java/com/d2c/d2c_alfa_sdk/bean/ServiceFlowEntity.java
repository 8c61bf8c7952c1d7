package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;

/**
 * Entry of FlowEntity.productServiceList. No caller reads a field from it.
 */
public class ServiceFlowEntity implements Serializable {
}
