// Stand-in for Android-PickerView 4.1.x's TimePickerView: a wheel for each shown part of the date
// (year to seconds), kept within the range date.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Each shown part of the date gets a platform NumberPicker wheel here, while Android-PickerView
 * draws its own WheelView for each part.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] minimums = new int[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) date.setTimeInMillis(options.date.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) continue;
            final int index = i;
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(FIELDS[index], minimums[index] + newVal);
                }
            });
        }
        select(Calendar.YEAR, date.get(Calendar.YEAR));
    }

    /** Sets one part of the date (keeping the day within its month and the date within the range), then refills the wheels. */
    private void select(int field, int value) {
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        Calendar start = options.startDate, end = options.endDate;
        if (start != null && date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (end != null && date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
        boolean atStart = start != null, atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i], v = date.get(f);
            int min = atStart ? start.get(f) : f == Calendar.YEAR ? 1900 : date.getActualMinimum(f);
            int max = atEnd ? end.get(f) : f == Calendar.YEAR ? 2100 : date.getActualMaximum(f);
            atStart &= v == min;
            atEnd &= v == max;
            if (wheels[i] == null) continue;
            String[] texts = new String[max - min + 1];
            for (int k = 0; k < texts.length; k++) {
                texts[k] = (f == Calendar.MONTH ? min + k + 1 : min + k) + LABELS[i];
            }
            minimums[i] = min;
            setValues(wheels[i], texts, v - min);
        }
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(date.getTime(), clickView);
    }
}
