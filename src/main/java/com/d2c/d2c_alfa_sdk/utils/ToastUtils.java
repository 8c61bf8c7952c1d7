/*
 * Shows a long, horizontally centered toast through one static instance. With an Activity context
 * it inflates a custom layout with a text and an icon chosen by toastState. With any other context
 * it replaces the cached toast with a standard text toast. A null context or an empty message
 * shows nothing.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.R;

/**
 * 系统Toast
 * @description: toast
 */
public class ToastUtils {
    private static Toast mToast;

    /**
     * @param ctx
     * @param msg
     * @param toastState state=-1无图标;state=0成功图标;state=1失败图标;state=2失败图标2;其他值作为背景资源
     */
    public static void showUpdateToastNew(Context ctx, String msg,
                                          int toastState) {
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // One Toast is reused across calls and built from the application context.
        if (mToast == null) {
            mToast = new Toast(ctx.getApplicationContext());
        }
        mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        if (ctx instanceof Activity) {
            View v = View.inflate(ctx.getApplicationContext(), R.layout.layout_my_toast, null);
            TextView mTextToast = (TextView) v.findViewById(R.id.tvContent);
            ImageView ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            // States -1, 0, 1 and 2 pick the icon; any other value is used directly as a
            // background drawable resource id for the icon view.
            if (toastState==-1) {
                ivIcon.setVisibility(View.GONE);
            }else if (toastState==0) {
                ivIcon.setImageResource(R.mipmap.icon_toast_right);
            }else if (toastState==1) {
                ivIcon.setImageResource(R.mipmap.icon_toast_error);
            }else if (toastState == 2) {
                ivIcon.setImageResource(R.mipmap.icon_toast_error2);
            }else {
                ivIcon.setBackgroundResource(toastState);
            }
            mTextToast.setText(msg);
            mToast.setView(v);
        } else {
            // The cached instance is swapped for this plain toast, so a later Activity call sets
            // its custom view on this instance.
            mToast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        mToast.show();
    }
}
