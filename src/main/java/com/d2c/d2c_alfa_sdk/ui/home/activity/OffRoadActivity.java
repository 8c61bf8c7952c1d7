/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

public class OffRoadActivity  {
}
