/*
 * A dialog that collects a six-character verification code and runs a countdown before the code
 * can be requested again. A hidden EditText takes the typed input, and a text watcher copies each
 * character into one of six display cells. When exactly six characters are present, the watcher
 * passes the code to the OnCodeOver callback, and that callback's reget is called when the user
 * taps the resend view while it is allowed. The caller should set the phone, activity and callback
 * before showing the dialog, call setTime to start the countdown, and call checkSuc, checkError or
 * clearCode to react to the result.
 */
package com.d2c.d2c_alfa_sdk_library.pagelet;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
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

public class CheckCodeDialog extends DialogFragment {


    private static final String TAG = "CheckCodeDialog";
    private EditText inputView;
    private TextView code1;
    private TextView code2;
    private TextView code3;
    private TextView code4;
    private TextView code5;
    private TextView code6;
    private View errorView;
    private View closeView;
    private TextView phoneNumber;
    private String phone;
    private OnCodeOver onCodeOver;
    private TextView regetView;
    /**
     * Supplied from outside through setActivity and passed to KeyBoardUtils, so it should be set
     * before the dialog resumes.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private KeyBoardClick keyBoardClick=new KeyBoardClick();

    /**
     * Starts the countdown with its first tick one second from now. The resend view keeps its
     * current text until that tick runs.
     */
    public void setTime(int time) {
        this.time = time;
        handler.postDelayed(runnable,1000l);
    }

    /**
     * Seconds counted so far in the running countdown, set back to 0 when it finishes.
     */
    private int currentTime;

    /**
     * Length of the countdown in seconds.
     */
    private int time;
    /**
     * Starts as true, so resending is allowed until the first tick of a countdown turns it off.
     */
    private boolean canReget=true;
    /**
     * Set by clearCode so the next text-change pass empties the input and the cells.
     */
    private boolean clear=false;

    private Handler handler=new Handler();
    // 每秒倒计时一次，结束后允许重新获取
    private Runnable runnable=new Runnable() {
        // Each tick adds one second and either ends the countdown or schedules the next tick. For
        // example, with time = 60, the first tick shows "重新获取(59s)". The sixtieth tick shows
        // "重新获取", resets the count and allows resending again.
        @Override
        public void run() {
            currentTime++;
            if(currentTime==time){
                regetView.setText("重新获取");
                currentTime=0;
                canReget=true;

            }else {
                Log.e(TAG, "run: " +currentTime );
                handler.postDelayed(runnable,1000l);
                regetView.setText("重新获取("+(time-currentTime)+"s)");
                canReget=false;
            }
        }
    };

    /**
     * Focuses the input and opens the keyboard each time the dialog comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(inputView!=null) {
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);

            inputView.findFocus();
            inputView.requestFocus();
            KeyBoardUtils.openKeybord(inputView,activity);
            // Removing before adding keeps the watcher registered exactly once, whether it was
            // added in initListener or taken off in onPause.
            inputView.removeTextChangedListener(textWatcher);
            inputView.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard and detaches the watcher while the dialog is not in the foreground,
        // so text changes made then do not fire the callback.
        super.onPause();
        KeyBoardUtils.hideInputForce(activity);
        inputView.removeTextChangedListener(textWatcher);
    }

    public OnCodeOver getOnCodeOver() {
        return onCodeOver;
    }

    public void setOnCodeOver(OnCodeOver onCodeOver) {
        this.onCodeOver = onCodeOver;
    }

    /**
     * Shows the error view. Nothing in this class hides it again.
     */
    public void checkError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Read only when the view is built in initView, so it must be set before the dialog is first
     * shown.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * onCodeOver receives the full six-character code. reget is called when the user asks for a
     * new code while resending is allowed.
     */
    public interface OnCodeOver {
        public void onCodeOver(String code);

        public void reget();
    }

    // 将输入内容逐位显示到六个验证码格子中，输满六位时回调
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Every pass clears all six cells and then refills them from the current text, so deleting
        // characters also empties the cells that follow.
        @Override
        public void afterTextChanged(Editable s) {
            // clearCode's setText(null) lands here. This pass resets the flag and empties the text
            // again, which triggers one more pass with the flag off.
            if(clear){
                clear=false;
                inputView.setText(null);
            }
            String st = inputView.getText().toString();
            int length = st.length();
            code1.setText("");
            code2.setText("");
            code3.setText("");
            code4.setText("");
            code5.setText("");
            code6.setText("");
            // Only the first six characters are shown, because indices above 5 match no case.
            for (int i = 0; i < st.length(); i++) {
                String str = String.valueOf(st.charAt(i));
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
            // The callback fires only when the length is exactly six, so a seventh character does
            // not report the code again. onCodeOver must be set by then.
            if (inputView.getText().toString().length() == 6) {
                onCodeOver.onCodeOver(inputView.getText().toString());

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View view;

    /**
     * Inflates the layout, binds the views and attaches the listeners. Cancelling by touch and by
     * the back key is turned off, so the dialog closes only through the close view or through
     * calls to dismissDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);//禁止在Dialog外部触摸取消。
        setCancelable(false);//禁止返回键取消
        view = inflater.inflate(R.layout.dialog_input_code, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //让弹窗显示在中心
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Removes any pending tick so the countdown cannot update the view after the dialog is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initView(View view) {
        closeView = view.findViewById(R.id.close_view);
        phoneNumber = view.findViewById(R.id.phone_number);
        code1 = view.findViewById(R.id.code1);
        code2 = view.findViewById(R.id.code2);
        code3 = view.findViewById(R.id.code3);
        code4 = view.findViewById(R.id.code4);
        code5 = view.findViewById(R.id.code5);
        code6 = view.findViewById(R.id.code6);
        inputView = view.findViewById(R.id.input);
        errorView = view.findViewById(R.id.code_error);
        regetView = view.findViewById(R.id.reget);
        // Uses the phone value held at creation time. A later setPhone call does not update this
        // text.
        phoneNumber.setText("已发送验证码到  " + phone);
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

    /**
     * Tapping any of the six cells opens the keyboard for the hidden input, since the cells
     * themselves only display text.
     */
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
            public void onClick(View view) {
                // Taps during a countdown are ignored. The caller is expected to call setTime
                // again to start a new one.
                if(canReget) {
                    onCodeOver.reget();
                }
            }
        });
    }

    /**
     * Closes the dialog and hides the keyboard after the code has been accepted.
     */
    public void checkSuc() {
        dismissDialog();
        // A tick still pending after this call moves currentTime to time and ends the countdown.
        currentTime=time-1;
        KeyBoardUtils.hideInputForce(activity);
    }

    public class KeyBoardClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            KeyBoardUtils.openKeybord(inputView,activity);
        }
    }

    /**
     * Sets the flag first so the text-change pass this causes also resets the flag and clears all
     * six cells.
     */
    public void clearCode(){
        clear=true;
        inputView.setText(null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        }catch(IllegalStateException illegalStateException){

        }
    }

    /**
     * Closes the dialog only while the host activity exists and is not finishing. It uses
     * state-loss-tolerant dismissal, so it does not throw after the state has been saved.
     */
    public void dismissDialog(){
        if(getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
