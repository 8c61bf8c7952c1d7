package com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the geofence screens' dialogs: inflates getLayoutID() into {@link #view}, then calls
 * initView(). The window spans the screen width at getGravity(); isCancel() and isTouchCancel()
 * say whether Back and a touch outside close it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View view;

    public abstract int getLayoutID();

    public abstract void initView();

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isCancel() {
        return true;
    }

    public boolean isTouchCancel() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(isCancel());
        getDialog().setCanceledOnTouchOutside(isTouchCancel());
        view = inflater.inflate(getLayoutID(), container, false);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        window.setAttributes(params);
    }
}
