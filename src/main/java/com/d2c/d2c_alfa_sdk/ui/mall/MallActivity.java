/*
 * Builds a demo screen with an action bar whose back arrow closes the activity, and buttons that
 * open three dialogs. The hint dialog's callbacks do nothing. The date wheel writes the picked
 * date into tv_select_date. The time wheel is created with the text currently in that date view
 * and writes the picked time into tv_select_time. The presenter comes from bindPresenter, and
 * initData does nothing.
 */
package com.d2c.d2c_alfa_sdk.ui.mall;

import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.pagelet.DateWheelDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.TimeWheelDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class MallActivity extends BaseMvpActivity<MallPresenter> implements MallContract.view {
    @Override
    protected MallPresenter bindPresenter() {
        return new MallPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "商城")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        findViewById(R.id.tv_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both button callbacks are empty, so choosing either one triggers no action on
                // this screen; the dialog is shown through getFragmentManager under the tag "a".
                CustomeDialogUtils.showDialog("Title", "我也不知道写什么", "确定", null, new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {

                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {

                    }
                }).show(getFragmentManager(), "a");
            }
        });

        final TextView tv_date = findViewById(R.id.tv_date);
        // Kept in a field rather than a local because the time button's listener reads its text
        // later.
        tv_select_date = findViewById(R.id.tv_select_date);

        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and listener are built on each click, so no selection carries over
                // between openings.
                DateWheelDialog dialog = new DateWheelDialog(MallActivity.this, "");
                dialog.setOnListener(new DateWheelDialog.OnListener() {
                    @Override
                    public void on(String date) {
                        tv_select_date.setText(date);
                    }
                });
                dialog.show();
            }
        });


        tv_select_time = findViewById(R.id.tv_select_time);

        findViewById(R.id.tv_time_hm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever text the date view holds at click time, so the time dialog sees
                // the date picked earlier, or the view's initial text if none was picked. The
                // timeDifference argument of the callback is ignored.
                TimeWheelDialog dialog = new TimeWheelDialog(MallActivity.this, tv_select_date.getText().toString(), 10);
                dialog.setOnListener(new TimeWheelDialog.OnListener() {
                    @Override
                    public void on(String time, long timeDifference) {
                        tv_select_time.setText(time);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * Both are assigned in initView before any click listener can read them.
     */
    private TextView tv_select_date;
    private TextView tv_select_time;

    @Override
    public void initData() {

    }

}
