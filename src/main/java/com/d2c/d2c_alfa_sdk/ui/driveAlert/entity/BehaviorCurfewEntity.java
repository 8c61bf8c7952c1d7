package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

import com.d2c.d2c_alfa_sdk.ui.home.base.BehaviorBaseBean;

/**
 * A curfew alert rule: it alerts when the car is driven within its weekly times. It carries
 * nothing beyond the fields every rule has.
 */
public class BehaviorCurfewEntity extends BehaviorBaseBean {
}
