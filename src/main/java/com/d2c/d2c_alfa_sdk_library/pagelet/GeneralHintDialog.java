/*
 * Non-cancellable prompt dialog fragment that shows an optional icon, title, message and up to two
 * buttons, each part set from the arguments bundle. onCreateView inflates the layout, applies the
 * arguments through initView and then wires the buttons. onStart stretches the window to the
 * display size and centers it. Each button runs its own optional callback and then dismisses the
 * dialog. show swallows IllegalStateException, and dismissDialog skips dismissal when the host
 * activity is gone or finishing.
 */
package com.d2c.d2c_alfa_sdk_library.pagelet;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk_library.R;

/**
 * 通用提示弹窗
 */
public class GeneralHintDialog extends DialogFragment {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private View line, line2;
    private View llbtn;
    /**
     * Both callbacks live only in fields, not in the arguments bundle, and either may stay null,
     * in which case its button just dismisses.
     */
    private OnClickRightListener rightListener;
    private OnClickLeftListener leftListener;
    private View view;


    public GeneralHintDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window features must be requested before content is set, and DialogFragment sets the
        // content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        // Both the outside-touch and back-key cancel paths are turned off, so the dialog closes
        // through its buttons or an explicit dismiss call.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        view = inflater.inflate(R.layout.dialog_general_hint, container,
                false);

        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvRight = (TextView) view.findViewById(R.id.tvRight);
        tvLeft = (TextView) view.findViewById(R.id.tvLeft);
        line = view.findViewById(R.id.line);
        line2 = view.findViewById(R.id.line2);
        llbtn = view.findViewById(R.id.llbtn);

        initView();
        // 设置监听
        initListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Done in onStart because the dialog window exists and has been shown by then; width and
        // height are the full display metrics in pixels.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        // Without arguments every view keeps its layout defaults. The keys are icon (a resource
        // id; 0 hides the image), title, content, left and right. An empty or missing title or
        // content hides that view.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int icon = bundle.getInt("icon", 0);
            if (icon == 0) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(icon);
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

            String left = bundle.getString("left", "");
            String right = bundle.getString("right", "");
            // Button row rules: with no labels the whole row goes and line2 becomes invisible.
            // With one label the other button is hidden and line becomes invisible while keeping
            // its space. With two labels both buttons are shown.
            if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
                llbtn.setVisibility(View.GONE);
                line2.setVisibility(View.INVISIBLE);
            } else if (TextUtils.isEmpty(left)) {
                tvRight.setText(right);
                tvLeft.setVisibility(View.GONE);
                line.setVisibility(View.INVISIBLE);
            } else if (TextUtils.isEmpty(right)) {
                tvLeft.setText(left);
                tvRight.setVisibility(View.GONE);
                line.setVisibility(View.INVISIBLE);
            } else {
                tvLeft.setText(left);
                tvRight.setText(right);
            }
        }
    }

    private void initListener() {

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClickRightListener();
                }
                dismiss();
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClickLeftListener();
                }
                dismiss();
            }
        });
    }

    /**
     * 设置监听
     */
    public void setOnClickRightListener(OnClickRightListener onClickListener) {
        this.rightListener = onClickListener;
    }

    public void setOnClickLeftListener(OnClickLeftListener onClickListener) {
        this.leftListener = onClickListener;
    }

    public interface OnClickRightListener {
        public void onClickRightListener();
    }

    public interface OnClickLeftListener {
        public void onClickLeftListener();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show throws IllegalStateException once the fragment manager has saved its state;
        // the exception is caught and ignored, so the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    public void dismissDialog() {

        // dismissAllowingStateLoss also works after state has been saved; the early return skips
        // it when there is no host activity or it is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
