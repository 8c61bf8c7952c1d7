package com.d2c.d2c_alfa_sdk.bean;

/**
 * Answer of the off-road detail lookup. No caller reads a field from it.
 */
public class OffRoadDetailBean {
}
