package com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;

/**
 * Asks before the last corner of the polygon being drawn is taken away. The "number" argument
 * is how many corners there are, so the question names the one that goes.
 */
public class UndoDialog extends BaseDialogFragment {

    private OnClickDelectListener listener;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_undo;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        int number = bundle == null ? 0 : bundle.getInt("number", 0);
        ((TextView) view.findViewById(R.id.tvUndoContent)).setText("确定撤销第" + number + "个点吗？");
        view.findViewById(R.id.tvUndoCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvUndoConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickDelect();
                }
            }
        });
    }

    public void setListener(OnClickDelectListener listener) {
        this.listener = listener;
    }

    public interface OnClickDelectListener {
        void onClickDelect();
    }
}
