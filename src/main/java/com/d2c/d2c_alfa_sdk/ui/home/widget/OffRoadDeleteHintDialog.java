/*
 * A non-cancellable confirmation dialog whose content comes entirely from its argument Bundle.
 * onCreateView removes the title bar, makes the window background transparent, inflates the layout
 * and runs initView, which reads the keys "icon", "title", "content", "left" and "right". A
 * missing or empty value hides its view, and both button texts must be present for the two-button
 * row to replace the one-button row. initListener makes each of the two texts call its optional
 * listener and then dismiss. onStart stretches the window to the screen width and centres it, show
 * ignores IllegalStateException, and dismissDialog dismisses while allowing state loss.
 */
package com.d2c.d2c_alfa_sdk.ui.home.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;

/**
 * Callers pass the icon and texts with setArguments before the view is created. With no arguments,
 * initView changes nothing and the layout's own defaults stay.
 */
public class OffRoadDeleteHintDialog extends DialogFragment {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llTwoBtn;
    private TextView tvRight;
    private TextView tvLeft;
    private LinearLayout llOneBtn;

    private View view;

    /**
     * Both listeners are read at click time, so they can be set before or after show; a null
     * listener means the button only dismisses.
     */
    private OnClickRightListener rightListener;
    private OnClickLeftListener leftListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with setCancelable(false), this means neither an outside tap nor the back key
        // closes the dialog; only the buttons or dismissDialog do.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);//设置dialog不可取消

        view = inflater.inflate(R.layout.dialog_offroad_delete, container, false);

        ivIcon = view.findViewById(R.id.ivIcon);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        llTwoBtn = view.findViewById(R.id.llTwoBtn);
        tvRight = view.findViewById(R.id.tvRight);
        tvLeft = view.findViewById(R.id.tvLeft);
        llOneBtn = view.findViewById(R.id.llOneBtn);

        initView();
        initListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This runs after super.onStart has shown the dialog, so the window exists. The width
        // becomes the full display width in pixels (for example 1080 on a 1080-pixel-wide screen)
        // and the current height is kept.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 0 is the default when "icon" is absent, and 0 is never a valid resource id, so it
            // means no icon.
            int iconResId = bundle.getInt("icon", 0);
            if (iconResId == 0) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(iconResId);
            }

            String title = bundle.getString("title", "");
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }

            String content = bundle.getString("content", "");
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }

            String leftText = bundle.getString("left", "");
            String rightText = bundle.getString("right", "");
            // If either text is empty the one-button row is shown. For example, left "Cancel" with
            // right missing still gives llOneBtn, and the tvLeft and tvRight texts are not set.
            if (TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText)) {
                llOneBtn.setVisibility(View.VISIBLE);
                llTwoBtn.setVisibility(View.GONE);
            } else {
                llOneBtn.setVisibility(View.GONE);
                llTwoBtn.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(leftText);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(rightText);
            }
        }
    }

    private void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so its work happens while the dialog is still
                // attached.
                if (rightListener != null)
                    rightListener.onClickRightListener();
                dismiss();
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the right button: callback first, then dismiss.
                if (leftListener != null)
                    leftListener.onClickLeftListener();
                dismiss();
            }
        });

    }

    public void setOnClickRightListener(OnClickRightListener listener) {
        this.rightListener = listener;
    }

    public void setOnClickLeftListener(OnClickLeftListener listener) {
        leftListener = listener;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentManager throws IllegalStateException when a transaction is committed after the
        // activity state is saved. The exception is swallowed here, so in that case the dialog
        // simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            //忽略显示时的状态异常
        }
    }

    public void dismissDialog() {
        // The activity check avoids dismissing against a finishing or detached activity, and
        // dismissAllowingStateLoss avoids the state-saved exception on dismiss.
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface OnClickRightListener {

        void onClickRightListener();
    }

    public interface OnClickLeftListener {
        void onClickLeftListener();
    }

}
