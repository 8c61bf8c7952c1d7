package com.d2c.d2c_alfa_sdk.bean;

/**
 * Answer of the current-car image lookup. No caller reads a field from it.
 */
public class CarImgResponse {
}
