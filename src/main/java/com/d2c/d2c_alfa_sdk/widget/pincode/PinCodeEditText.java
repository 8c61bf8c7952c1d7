package com.d2c.d2c_alfa_sdk.widget.pincode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * PIN / verification-code input: holds up to a fixed number of characters (android:maxLength in
 * the layout, 4 when not given) and tells its listener on every change whether the code is
 * complete (exactly that many characters) or not.
 */
public class PinCodeEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int mCount = 4;
    private inputCompleteListener mListener;

    public PinCodeEditText(Context context) {
        super(context);
        init(null);
    }

    public PinCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PinCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            mCount = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", mCount);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener == null) {
                    return;
                }
                String content = s.toString();
                if (content.length() == mCount) {
                    mListener.inputComplete(PinCodeEditText.this, content);
                } else {
                    mListener.inputNoComplete(PinCodeEditText.this, content);
                }
            }
        });
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        mListener = listener;
    }

    /** The characters entered so far. */
    public String getContent() {
        return getText() == null ? "" : getText().toString();
    }

    /** Puts the given code in the field (cut to the field's length), as if typed. */
    public void setContent(String content) {
        setText(content == null ? "" : content);
        setSelection(getContent().length());
    }

    public void clear() {
        setText("");
    }

    public interface inputCompleteListener {
        void inputComplete(PinCodeEditText pinCodeEditText, String content);

        void inputNoComplete(PinCodeEditText pinCodeEditText, String content);
    }
}
