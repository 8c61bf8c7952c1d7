/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class EmptyPostEntity {}
