// Stand-in for Android-PickerView 4.1.x's OptionsPickerView: one to three linked wheels; the second and third
// show the lists that belong to the item chosen on the wheel before.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * setPicker keeps the second- and third-level lists and fills the first wheel. link rebuilds
 * wheels two and three from the current indices, and runs again when wheel one or two turns.
 * returnData reports all three indices, hidden wheels included, whose single empty row reads 0.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private final NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link(wheel2.getValue(), wheel3.getValue());
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link(newVal, wheel3.getValue());
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items2 = options2Items;
        items3 = options3Items;
        setValues(wheel1, texts(options1Items), options.option1);
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        link(options.option2, options.option3);
    }

    /** Fills the second and third wheels from the items chosen on the wheels before them. */
    private void link(int option2, int option3) {
        int i = wheel1.getValue();
        setValues(wheel2, texts(items2 != null && i < items2.size() ? items2.get(i) : null), option2);
        int j = wheel2.getValue();
        List<List<T>> areas = items3 != null && i < items3.size() ? items3.get(i) : null;
        setValues(wheel3, texts(areas != null && j < areas.size() ? areas.get(j) : null), option3);
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), clickView);
        }
    }
}
