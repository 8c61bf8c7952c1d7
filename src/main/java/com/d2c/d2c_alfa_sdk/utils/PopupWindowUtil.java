/*
 * Places a popup next to an anchor view, below it when the measured content fits under it and
 * above it otherwise, with the popup's right edge at the screen's right edge.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.view.View;

/**
 * @description: PopupWindow 计算工具类
 */
public class PopupWindowUtil {

    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size.
        contentView.measure(0, 0);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();

        // E.g. screen height 1920, anchor top 1500, anchor height 100, popup height 400: only 320
        // px remain below, so y becomes 1500 - 400 = 1100.
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    }
