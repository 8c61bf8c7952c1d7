// Stand-in for the uni-app host's io.dcloud.feature.uniapp.common.UniModule (not served by any
// registry): the base of a native plug-in module. The host sets mUniSDKInstance and forwards its
// page's onActivityResult to the module.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class UniModule {

    public AbsSDKInstance mUniSDKInstance;

    /** Results the module does not handle itself end here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
