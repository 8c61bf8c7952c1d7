/*
 * Checks that the protocol screen loads the URL passed in "load_Url" into its WebView with
 * JavaScript on, and shows the "title" extra as its heading. The intent mirrors how the "Me" page
 * opens the help centre.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void showsThePageItIsAskedForUnderItsTitle() {
        // As the "Me" page opens the help centre.
        Intent intent = new Intent().putExtra("title", "帮助说明").putExtra("load_Url", GetHostUtils.getHelpCenterUrl());
        // setup() runs the activity through create, start and resume, so the WebView has already
        // been asked to load before the asserts read it.
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(GetHostUtils.getHelpCenterUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The title is found by collecting every text under the decor view, so the test does not
        // depend on which view shows it.
        assertTrue(TestSupport.texts(activity.getWindow().getDecorView()).contains("帮助说明"));
    }
}
