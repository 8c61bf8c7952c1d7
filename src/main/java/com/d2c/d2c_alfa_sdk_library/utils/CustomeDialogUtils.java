package com.d2c.d2c_alfa_sdk_library.utils;

import android.os.Bundle;

import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;

/**
 * Builds a GeneralHintDialog from its texts and listeners; the caller shows it with
 * show(getFragmentManager(), tag). A null or empty button text hides that button, and with both
 * empty the button row is hidden (see GeneralHintDialog).
 */
public class CustomeDialogUtils {

    /**
     * Two buttons: right (the confirm text) fires rightListener, left (the cancel text) fires
     * leftListener. Either listener may be null; every button closes the dialog.
     */
    public static GeneralHintDialog showDialog(String title, String content, String right, String left,
                                               GeneralHintDialog.OnClickRightListener rightListener,
                                               GeneralHintDialog.OnClickLeftListener leftListener) {
        GeneralHintDialog dialog = new GeneralHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("right", right);
        bundle.putString("left", left);
        dialog.setArguments(bundle);
        dialog.setOnClickRightListener(rightListener);
        dialog.setOnClickLeftListener(leftListener);
        return dialog;
    }

    /**
     * One button, on the right, firing rightListener.
     */
    public static GeneralHintDialog showDialog(String title, String content, String right,
                                               GeneralHintDialog.OnClickRightListener rightListener) {
        return showDialog(title, content, right, null, rightListener, null);
    }

    /**
     * One button, on the left, firing leftListener.
     */
    public static GeneralHintDialog showDialog(String title, String content, String left,
                                               GeneralHintDialog.OnClickLeftListener leftListener) {
        return showDialog(title, content, null, left, null, leftListener);
    }
}
