package com.d2c.d2c_alfa_sdk_library.utils;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;

/**
 * 标题栏工具
 */
public class SystemUiUtils {

    /**
     * Puts a new IovToolbar with the title into the activity's AppCompat action bar as its
     * custom view (replacing the default title and up button) and returns it for the caller to
     * set listeners, texts and menu on. The back area finishes the activity until the caller sets
     * its own listener. Without an action bar (a no-action-bar theme) the toolbar is returned
     * unattached.
     */
    public static IovToolbar showActionBar(final AppCompatActivity activity, CharSequence title) {
        IovToolbar toolbar = new IovToolbar(activity);
        toolbar.setTitle(title);
        toolbar.setHomeAsUpListener(v -> activity.finish());

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setElevation(0);
            actionBar.setCustomView(toolbar, new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The action bar's Toolbar keeps a start inset; drop it so the bar spans the width.
            ViewParent parent = toolbar.getParent();
            if (parent instanceof Toolbar) {
                ((Toolbar) parent).setContentInsetsAbsolute(0, 0);
            }
            actionBar.show();
        }
        return toolbar;
    }
}
