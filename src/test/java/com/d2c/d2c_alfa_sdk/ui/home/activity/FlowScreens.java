package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.FlowEntity;
import com.d2c.stub.backend.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the package, order and invoice screen tests. */
final class FlowScreens {

    private FlowScreens() {
    }

    /** The seeded car at this index, as the car list hands it on. */
    static CarListResponse.CarListBean car(Backend backend, int index) {
        return new Gson().fromJson(backend.state.getAsJsonArray("cars").get(index), CarListResponse.CarListBean.class);
    }

    /** The goods on offer with this id, as the package list hands it on. */
    static FlowEntity goods(Backend backend, String id) {
        for (JsonElement goods : backend.state.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsString().equals(id)) {
                return new Gson().fromJson(goods, FlowEntity.class);
            }
        }
        return null;
    }

    /** A buy-now order page for this car and package, as the package detail opens it. */
    static Intent buyNow(Backend backend, String goodsId) {
        Intent intent = new Intent();
        intent.putExtra("car_bean", car(backend, 0));
        intent.putExtra("flow_bean", goods(backend, goodsId));
        intent.putExtra("from", 13);
        intent.putExtra("category", "FLOW");
        return intent;
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.tvContent)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root showing this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
