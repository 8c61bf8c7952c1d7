// Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2, not served by any registry): a
// view-less fragment that makes the system permission request and receives its answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's fragment, this one does not call setRetainInstance(true), so its pending
 * callbacks last only as long as this instance.
 */
public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult(List<Permission> results);
    }

    private final SparseArray<Callback> mCallbacks = new SparseArray<>();
    private int mNextRequestCode = 42;

    void request(String[] permissions, Callback callback) {
        int requestCode = mNextRequestCode++;
        mCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Callback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mCallbacks.remove(requestCode);
        List<Permission> results = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && shouldShowRequestPermissionRationale(permissions[i]);
            results.add(new Permission(permissions[i], granted, rationale));
        }
        callback.onResult(results);
    }
}
