/*
 * Lets the user edit a name and return it to the caller. toActivity builds the launch intent with
 * the current name. initView installs a text watcher that enables the update button only for
 * non-empty text, installs a weighted length filter and prefills the field. Tapping update returns
 * the text under EXTRA_NAME with RESULT_OK and finishes; either close control finishes without
 * setting a result.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditOffRoadNameActivity extends BaseActivity {
    private EditText et_name;
    private TextView tv_update;
    public final static String EXTRA_NAME = "extra_name";
    public static Intent toActivity(Context context, String name) {
        Intent intent = new Intent(context, EditOffRoadNameActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_off_road_name_activity;
    }

    @Override
    public void initView() {
        et_name = findViewById(R.id.et_name);
        tv_update = findViewById(R.id.tv_update);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the prefill done by setText, so the update button
                // follows whether the field is empty.
                if (s.length() == 0) {
                    tv_update.setEnabled(false);
                } else {
                    tv_update.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The filter is installed before setText, so the prefilled name is checked too: a name
        // weighing more than 24 is replaced by nothing, and the toast appears.
        setChineseLimit(et_name, 24);
        et_name.setText(getIntent().getStringExtra(EXTRA_NAME));
        tv_update.setOnClickListener(v -> {
            Intent intent = new Intent();

            // getText returns an Editable, so the result is stored as a CharSequence extra rather
            // than a String.
            intent.putExtra(EXTRA_NAME, et_name.getText());
            setResult(RESULT_OK, intent);
            finish();
        });

        findViewById(R.id.tv_close).setOnClickListener(v -> {
            finish();
        });

        if (et_name.getText().length() != 0) {
            tv_update.setEnabled(true);
        } else {
            tv_update.setEnabled(false);
        }
        findViewById(R.id.img_close).setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Counts each matched Chinese char twice, so 24 allows 12 Chinese or 24 letters and digits. It
     * measures the existing text outside the replaced range plus the whole insertion. For
     * example, "ab" plus a pasted "中文" weighs 2 + 4 = 6.
     */
    public void setChineseLimit(EditText editText, int maxLength) {
        // setFilters replaces any filters already set on the field.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // kept is the current text with the range being replaced cut out.
                String kept = dest.subSequence(0, dstart).toString()
                        + dest.subSequence(dend, dest.length()).toString();
                int ChinenseCum = kept.length() + getChineseCount(kept)
                        + source.toString().length() + getChineseCount(source.toString());
                if (ChinenseCum > maxLength) {
                    Toast.makeText(EditOffRoadNameActivity.this,"最多可以输入12个中文或者24个英文字母、数字",Toast.LENGTH_SHORT).show();
                    // An over-limit insertion is dropped whole rather than trimmed; returning an
                    // empty string leaves the text unchanged.
                    source = "";
                }
                return source;
            }
        }});
    }

    @Override
    public void initData() {

    }


    /**
     * Counts characters in the range U+4E00 to U+9FA5. The pattern has no groups, so groupCount is
     * 0 and the inner loop adds one per match; "ab中文" gives 2.
     */
    private int getChineseCount(String content) {
        int count = 0;
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            for (int i = 0; i <= matcher.groupCount(); i++) {
                count++;
            }
        }

        return count;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }
}
