/*
 * Serves a string list to a wheel picker; a null or empty list counts as zero items, and type is
 * stored but not read here.
 */
package com.d2c.d2c_alfa_sdk_library.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;

public class DataAdapter implements WheelAdapter<String> {
    ArrayList<String> list;
    int type;

    public DataAdapter(ArrayList<String> list,int type) {
        this.list = list;
        this.type=type;
    }

    @Override
    public int getItemsCount() {
        if (list != null && !list.isEmpty()) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(String o) {
        // Stays 0 when nothing matches, so an unknown value maps to the first item just like a
        // real match at index 0.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(o)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
