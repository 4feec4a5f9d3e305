// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves:
// three linked wheels over a LinkageProvider; turning one refills those after it.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class LinkageWheelLayout extends BaseWheelLayout {

    private final NumberPicker firstWheel;
    private final NumberPicker secondWheel;
    private final NumberPicker thirdWheel;
    private LinkageProvider provider;
    private List<?> first = new ArrayList<>();
    private List<?> second = new ArrayList<>();
    private List<?> third = new ArrayList<>();
    private OnLinkageSelectedListener onLinkageSelectedListener;

    public LinkageWheelLayout(Context context) {
        super(context);
        firstWheel = addWheel((picker, oldVal, newVal) -> fillSecond());
        secondWheel = addWheel((picker, oldVal, newVal) -> fillThird());
        thirdWheel = addWheel((picker, oldVal, newVal) -> selected());
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        firstWheel.setVisibility(provider.firstLevelVisible() ? View.VISIBLE : View.GONE);
        thirdWheel.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        first = provider.provideFirstData();
        // findFirstIndex always gets null and the later wheels restart at row 0 on every refill,
        // because this stub keeps no default values. The library's layout can pre-select default
        // values through the provider's findFirstIndex, findSecondIndex and findThirdIndex.
        fill(firstWheel, texts(first), provider.findFirstIndex(null));
        fillSecond();
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        onLinkageSelectedListener = listener;
    }

    private void fillSecond() {
        second = first.isEmpty() ? new ArrayList<>() : provider.linkageSecondData(firstWheel.getValue());
        fill(secondWheel, texts(second), 0);
        fillThird();
    }

    private void fillThird() {
        third = second.isEmpty() || !provider.thirdLevelVisible() ? new ArrayList<>()
                : provider.linkageThirdData(firstWheel.getValue(), secondWheel.getValue());
        fill(thirdWheel, texts(third), 0);
        selected();
    }

    private void selected() {
        if (onLinkageSelectedListener != null) {
            onLinkageSelectedListener.onLinkageSelected(getFirstItem(), getSecondItem(), getThirdItem());
        }
    }

    public Object getFirstItem() {
        return first.isEmpty() ? null : first.get(firstWheel.getValue());
    }

    public Object getSecondItem() {
        return second.isEmpty() ? null : second.get(secondWheel.getValue());
    }

    public Object getThirdItem() {
        return third.isEmpty() ? null : third.get(thirdWheel.getValue());
    }

    private static List<String> texts(List<?> items) {
        List<String> rows = new ArrayList<>();
        for (Object item : items) {
            rows.add(String.valueOf(item));
        }
        return rows;
    }
}
