// Stand-in for Android-PickerView 4.1.x's PickerOptions: what the builders collect for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Defaults are an empty title, index 0 selected, and wheels for year, month and day.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public String textContentTitle = "";
    public int option1, option2, option3;
    public Calendar date, startDate, endDate;
    public boolean[] type = {true, true, true, false, false, false};
    public boolean isDialog;
}
