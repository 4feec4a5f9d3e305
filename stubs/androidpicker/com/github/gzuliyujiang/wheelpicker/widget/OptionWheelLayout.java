// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves:
// one wheel over a list; a row shows its item's text.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionWheelLayout extends BaseWheelLayout {

    private final NumberPicker wheel;
    private List<?> data = new ArrayList<>();

    public OptionWheelLayout(Context context) {
        super(context);
        wheel = addWheel(null);
        fill(wheel, new ArrayList<>(), 0);
    }

    public void setData(List<?> data) {
        this.data = data;
        List<String> rows = new ArrayList<>();
        for (Object item : data) {
            rows.add(String.valueOf(item));
        }
        fill(wheel, rows, 0);
    }

    public int getSelectedPosition() {
        return data.isEmpty() ? -1 : wheel.getValue();
    }

    public Object getSelectedItem() {
        return data.isEmpty() ? null : data.get(wheel.getValue());
    }
}
