/*
 * Shows a dialog for entering a six-digit verification code. A hidden EditText receives the
 * typing, and textWatcher mirrors each character into six display cells. Once the text reaches six
 * characters, the code is passed to the OnCodeOver callback. A Handler runnable, started by
 * setTime, counts down once per second and unlocks the resend link when it finishes. Callers set
 * the phone before the view is created and set OnCodeOver before typing or resend can happen. They
 * then close the dialog with checkSuc, or with dismissDialog when a code is wrong.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk_library.R;
import com.d2c.d2c_alfa_sdk_library.utils.KeyBoardUtils;

/**
 * @ClassName: {@link CheckCodeDialog}
 * @Description: 验证码弹框
 */
public class CheckCodeDialog extends DialogFragment {

    private static final String TAG = "CheckCodeDialog";
    private View view;
    private Activity activity;
    private EditText inputView;
    private View errorView, closeView;
    private TextView phoneNumber;
    private TextView code1, code2, code3, code4, code5, code6, regetView;
    private KeyBoardClick keyBoardClick = new KeyBoardClick();
    private OnCodeOver onCodeOver;
    private String phone;
    /**
     * canReget gates the resend link. clear is a one-shot flag that textWatcher reads to empty the
     * input.
     */
    private boolean canReget = true;
    private boolean clear = false;
    /**
     * time is the countdown length in seconds and currentTime the seconds elapsed; the runnable
     * ends the countdown when the two are equal.
     */
    private int time;
    private int currentTime;//计时
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example with time 60: the first tick makes currentTime 1 and the label shows
            // 重新获取(59s). On the tick where currentTime reaches 60, the label resets, currentTime
            // returns to 0 and no further tick is posted.
            currentTime++;
            if (currentTime != time) {
                Log.e(TAG, "run: " + currentTime);
                handler.postDelayed(runnable, 1000);
                regetView.setText("重新获取(" + (time - currentTime) + "s)");
                canReget = false;
            } else {
                regetView.setText("重新获取");
                currentTime = 0;
                canReget = true;
            }
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTime(int time) {
        this.time = time;
        // This starts the countdown, and the first tick runs one second later. It writes to
        // regetView, so the view must exist by then.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // inputView is null until onCreateView has run. initListener already added the watcher, so
        // removing it before adding keeps exactly one registration.
        if (inputView != null) {
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.findFocus();
            inputView.requestFocus();
            KeyBoardUtils.openKeybord(inputView, activity);
            inputView.removeTextChangedListener(textWatcher);
            inputView.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is detached while paused and reattached in onResume.
        KeyBoardUtils.hideInputForce(activity);
        inputView.removeTextChangedListener(textWatcher);
    }

    public OnCodeOver getOnCodeOver() {
        return onCodeOver;
    }

    public void setOnCodeOver(OnCodeOver onCodeOver) {
        this.onCodeOver = onCodeOver;
    }

    public void checkError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The phone is read only in initView, so it must be set before the dialog's view is created
     * for it to appear in the label.
     */
    public void setPhone(String phone) {
        this.phone = phone;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed and the window made transparent. Back presses and outside taps
        // cannot dismiss the dialog, which leaves the close view, checkSuc and dismissDialog as
        // the ways out.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        view = inflater.inflate(R.layout.dialog_input_code, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER | Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no tick touches regetView after the dialog is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initView(View view) {
        closeView = view.findViewById(R.id.close_view);
        phoneNumber = view.findViewById(R.id.phone_number);
        String content = "已发送验证码到  " + phone;
        code1 = view.findViewById(R.id.code1);
        code2 = view.findViewById(R.id.code2);
        code3 = view.findViewById(R.id.code3);
        code4 = view.findViewById(R.id.code4);
        code5 = view.findViewById(R.id.code5);
        code6 = view.findViewById(R.id.code6);
        inputView = view.findViewById(R.id.input);
        errorView = view.findViewById(R.id.code_error);
        regetView = view.findViewById(R.id.reget);

        phoneNumber.setText(content);
        // Clearing the input here does not reach textWatcher, because initListener attaches it
        // only after initView returns.
        inputView.setText("");
        code1.setText("");
        code2.setText("");
        code3.setText("");
        code4.setText("");
        code5.setText("");
        code6.setText("");
        Log.e(TAG, "inputView.getText(): " + inputView.getText().toString());
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.findFocus();
        inputView.requestFocus();
    }

    private void initListener() {
        inputView.addTextChangedListener(textWatcher);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                KeyBoardUtils.hideInputForce(activity);
            }
        });
        code1.setOnClickListener(keyBoardClick);
        code2.setOnClickListener(keyBoardClick);
        code3.setOnClickListener(keyBoardClick);
        code4.setOnClickListener(keyBoardClick);
        code5.setOnClickListener(keyBoardClick);
        code6.setOnClickListener(keyBoardClick);
        regetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the countdown are ignored. onCodeOver must be set before the
                // countdown ends.
                if (canReget) {
                    onCodeOver.reget();
                }
            }
        });
    }

    public void checkSuc() {
        dismissDialog();
        // Sets the elapsed count one short of time so the next tick reaches time and ends the
        // countdown. For example, time 60 gives 59, then 60, then a reset.
        currentTime = time - 1;
        KeyBoardUtils.hideInputForce(activity);

    }

    /**
     * onCodeOver receives the whole six-character input. reget is called when the resend link is
     * tapped after the countdown.
     */
    public interface OnCodeOver {
        void onCodeOver(String msg);

        void reget();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The flag empties the input once. The nested setText call runs this method again with
            // the flag already off, and that run redraws the blank cells.
            if (clear) {
                clear = false;
                inputView.setText(null);
            }
            String content = inputView.getText().toString();
            int length = content.length();
            code1.setText("");
            code2.setText("");
            code3.setText("");
            code4.setText("");
            code5.setText("");
            code6.setText("");

            // Characters past the sixth have no case and are not shown. For example, "1234" fills
            // code1 to code4 and leaves code5 and code6 blank.
            for (int i = 0; i < content.length(); i++) {
                String str = String.valueOf(content.charAt(i));
                switch (i) {
                    case 0:
                        code1.setText(str);
                        break;
                    case 1:
                        code2.setText(str);
                        break;
                    case 2:
                        code3.setText(str);
                        break;
                    case 3:
                        code4.setText(str);
                        break;
                    case 4:
                        code5.setText(str);
                        break;
                    case 5:
                        code6.setText(str);
                        break;
                }
            }
            // The callback fires every time the text is exactly six characters long, not just once
            // per code.
            if (inputView.getText().toString().length() == 6)
                onCodeOver.onCodeOver(inputView.getText().toString());
        }
    };

    /**
     * The cells are display-only TextViews. Tapping one reopens the keyboard on the hidden input
     * that actually receives the digits.
     */
    public class KeyBoardClick implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            KeyBoardUtils.openKeybord(inputView, activity);
        }
    }

    public void clearCode() {
        clear = true;
        inputView.setText(null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the host's state is saved throws IllegalStateException. It is swallowed
        // here, so the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissDialog() {
        // Dismissal is skipped when the fragment is detached or its activity is finishing.
        // Allowing state loss avoids the same IllegalStateException that show guards against.
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
