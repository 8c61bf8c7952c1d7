package com.d2c.d2c_alfa_sdk_library.ui;

import androidx.fragment.app.Fragment;

import com.d2c.d2c_alfa_sdk_library.pagelet.LoadingDialog;

/**
 * 基础Fragment：提供与 BaseActivity 相同的加载框 showLoading / hideLoading。
 * The dialog is built once on the hosting activity and closed with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    private LoadingDialog dialog;

    public void showLoading() {
        // Not attached (e.g. a reply arriving after the page was left): nothing to show on.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity());
        }
        dialog.show();
    }

    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // A dialog left showing would leak the activity's window.
        hideLoading();
        dialog = null;
        super.onDestroy();
    }
}
