// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves:
// a row of wheels, each one Android's NumberPicker, with the look setters the app calls.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout {

    protected final List<NumberPicker> wheels = new ArrayList<>();
    private boolean cyclic;

    public BaseWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    protected NumberPicker addWheel(NumberPicker.OnValueChangeListener listener) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(listener);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.add(wheel);
        return wheel;
    }

    /** Puts the rows on a wheel and stops it on index (kept within the rows); no rows show one blank. */
    protected void fill(NumberPicker wheel, List<String> rows, int index) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(rows.size(), 1) - 1);
        wheel.setDisplayedValues(rows.isEmpty() ? new String[]{""} : rows.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(index, wheel.getMaxValue())));
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void setTextSize(float px) {
        for (NumberPicker wheel : wheels) {
            wheel.setTextSize(px);
        }
    }

    public void setTextColor(int color) {
        for (NumberPicker wheel : wheels) {
            wheel.setTextColor(color);
        }
    }

    public void setCyclicEnabled(boolean enabled) {
        cyclic = enabled;
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(enabled);
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        for (NumberPicker wheel : wheels) {
            wheel.setSelectionDividerHeight(enabled ? Math.max(1, wheel.getSelectionDividerHeight()) : 0);
        }
    }

    public void setIndicatorSize(float px) {
        for (NumberPicker wheel : wheels) {
            wheel.setSelectionDividerHeight((int) px);
        }
    }

    // NumberPicker draws its rows flat, in one colour and weight, three at a time, with its own
    // divider colour: these looks have nothing to change on it.
    public void setSelectedTextColor(int color) {
    }

    public void setSelectedTextBold(boolean bold) {
    }

    public void setIndicatorColor(int color) {
    }

    public void setVisibleItemCount(int count) {
    }

    public void setAtmosphericEnabled(boolean enabled) {
    }

    public void setCurtainEnabled(boolean enabled) {
    }

    public void setCurvedEnabled(boolean enabled) {
    }
}
