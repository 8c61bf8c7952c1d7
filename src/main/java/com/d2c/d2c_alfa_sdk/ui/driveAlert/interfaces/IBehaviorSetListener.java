package com.d2c.d2c_alfa_sdk.ui.driveAlert.interfaces;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;

import java.util.List;

/**
 * Told by MyTimeCommonCheckUtil.handleDetailPageData how the times of a rule about to be saved
 * sit against the other stored rules of its kind.
 */
public interface IBehaviorSetListener {

    /**
     * The times overlap those of other active rules and the user chose to go on: these are the
     * stored slots that clash, so the caller can switch their rules off.
     */
    void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> beanList);

    /**
     * No overlap: the rule can be saved as it is.
     */
    void onNoAlertConflictHandle();
}
