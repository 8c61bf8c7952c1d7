/*
 * Shows a full-screen hint dialog with a transparent background and two tabs. Each tab swaps the
 * hint image and the hint text. When its arguments carry "mapHint" as true, it stores that flag in
 * shared preferences as the view is built. It then calls the OnCloseListener when the view is
 * destroyed, so setListener must be called before that for the callback to reach anyone.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;

public class MapHintDialog extends DialogFragment {
    private TextView tvType1;
    private TextView tvType2;
    private ImageView ivClose;
    private LinearLayout llType1;
    private LinearLayout llType2;
    private View view;
    private ImageView ivHint1;
    private ImageView ivHint2;
    private TextView tvHint;
    private View vType1;
    private View vType2;
    private OnCloseListener listener;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog gets its content, which happens
        // after onCreateView returns, so the title bar is removed here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the inflated layout show, instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.activity_behavior_boundary_map_hint, container, false);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivHint1 = (ImageView) view.findViewById(R.id.ivHint1);
        ivHint2 = (ImageView) view.findViewById(R.id.ivHint2);
        tvHint = (TextView) view.findViewById(R.id.tvHint);
        tvType1 = (TextView) view.findViewById(R.id.tvType1);
        tvType2 = (TextView) view.findViewById(R.id.tvType2);
        llType1 = (LinearLayout) view.findViewById(R.id.llType1);
        llType2 = (LinearLayout) view.findViewById(R.id.llType2);
        vType1 = view.findViewById(R.id.vType1);
        vType2 = view.findViewById(R.id.vType2);
        // Missing arguments, or "mapHint" absent or false, leave the stored preference unchanged;
        // only a true value writes it.
        Bundle bundle = getArguments();
        if (bundle == null){
        }else {
            boolean mapHint = bundle.getBoolean("mapHint",false);
            if (mapHint){
                TXSharedPreferencesUtils.setBoolean("mapHint",true);
            }
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Selects tab one: its label grows to 17 and the other shrinks to 14, the two indicator
        // views swap background colours, and ivHint2 and tvHint switch to the round-hint image and
        // the first content string.
        llType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType1.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvType1.setTextSize(17);
                tvType2.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvType2.setTextSize(14);
                vType2.setBackgroundColor(Color.parseColor("#1c1f2a"));
                vType1.setBackgroundColor(Color.parseColor("#ffffff"));
                ivHint2.setImageResource(R.mipmap.icon_behavior_help_hint_round);
                tvHint.setText(R.string.boundary_map_hint_content1);
            }
        });

        // Mirror of the tab-one handler: label sizes and indicator colours are swapped, and the
        // polygon-hint image and second content string are shown.
        llType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType1.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvType1.setTextSize(14);
                tvType2.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvType2.setTextSize(17);
                vType2.setBackgroundColor(Color.parseColor("#ffffff"));
                vType1.setBackgroundColor(Color.parseColor("#1c1f2a"));
                ivHint2.setImageResource(R.mipmap.icon_behavior_help_hint_polygon);
                tvHint.setText(R.string.boundary_map_hint_content2);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window to the whole display in pixels, so a 1080 x 2340 display gives a 1080 x
        // 2340 dialog, centred by the gravity set next.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // The close callback needs both a true "mapHint" argument and a set listener. It runs
        // before super.onDestroyView, so it also fires whenever the view is torn down for other
        // reasons, such as a configuration change.
        Bundle bundle = getArguments();
        if (bundle == null){
        }else {
            boolean mapHint = bundle.getBoolean("mapHint",false);
            if (mapHint){
                if (listener != null) {
                    listener.onClose();
                }
            }
        }
        super.onDestroyView();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }
}
