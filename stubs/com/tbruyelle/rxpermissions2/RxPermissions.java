// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by any registry): asks for
// runtime permissions through a headless fragment of the Activity and emits the answers as an
// Observable. Permissions already granted (or revoked by policy) are answered at once.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Unlike the library, only requestEachCombined is offered here, and only an Activity can be passed
 * in.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Asks for all permissions and emits one Permission: granted only if every one is granted,
     * with the rationale flag set if any denied one may still be asked for again.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<Permission> known = new ArrayList<>();
                List<String> pending = new ArrayList<>();
                for (String name : permissions) {
                    if (isGranted(name)) {
                        known.add(new Permission(name, true, false));
                    } else if (isRevoked(name)) {
                        known.add(new Permission(name, false, false));
                    } else {
                        pending.add(name);
                    }
                }
                // An empty permission list ends here and emits one granted Permission with an
                // empty name, where the library throws IllegalArgumentException.
                if (pending.isEmpty()) {
                    emitter.onNext(combine(known));
                    emitter.onComplete();
                    return;
                }
                // Every subscription starts its own system request, even for a permission that is
                // already being asked for; the library instead shares the answer that is still
                // pending.
                getFragment().request(pending.toArray(new String[0]), new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(List<Permission> results) {
                        List<Permission> all = new ArrayList<>(known);
                        all.addAll(results);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(combine(all));
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mActivity.getPackageManager().isPermissionRevokedByPolicy(permission, mActivity.getPackageName());
    }

    private static Permission combine(List<Permission> permissions) {
        List<String> names = new ArrayList<>();
        boolean granted = true;
        boolean rationale = false;
        for (Permission p : permissions) {
            names.add(p.name);
            granted &= p.granted;
            rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
        }
        return new Permission(TextUtils.join(", ", names), granted, rationale);
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
