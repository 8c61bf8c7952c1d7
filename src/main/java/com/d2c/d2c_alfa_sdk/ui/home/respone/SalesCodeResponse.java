package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * Answer of the vehicle factory query. No screen reads a field of it yet, so it holds none.
 */
public class SalesCodeResponse {
}
