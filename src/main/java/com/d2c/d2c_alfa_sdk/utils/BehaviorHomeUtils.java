/*
 * Declares an empty class with no fields or methods.
 */
package com.d2c.d2c_alfa_sdk.utils;

public class BehaviorHomeUtils {

}
