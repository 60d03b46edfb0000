/*
 * Popup for choosing a course type and a year from two radio groups. At construction, year buttons
 * are added for the current year and the years before it. Reset checks the two "all" buttons. OK
 * reads the checked button of each group, passes the type button's tag and the year button's label
 * to the listener, and then closes.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrivel.xuedu.R;

import java.util.Calendar;

import razerdp.basepopup.BasePopupWindow;

/**
 * 课程筛选：课程类型和年份（"全部"为不限）
 */
public class FilterPop extends BasePopupWindow {
    /**
     * The number of year buttons, counting back from the current year: 4 gives the current year
     * and the three before it.
     */
    private static final int YEARS = 4;
    private OnFilterOKClickListener listener;

    public FilterPop(Context context) {
        super(context);
        RadioGroup type = (RadioGroup) findViewById(R.id.filter_type);
        RadioGroup year = (RadioGroup) findViewById(R.id.filter_year);
        // Years come from the device clock at construction, so a popup kept past the turn of a
        // year still shows the old range.
        int current = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEARS; i++) {
            RadioButton button = new RadioButton(context);
            button.setText(String.valueOf(current - i));
            // RadioGroup gives each added child that has no id a generated one, which is what lets
            // getCheckedRadioButtonId find these buttons.
            year.addView(button);
        }
        findViewById(R.id.filter_reset).setOnClickListener(v -> {
            type.check(R.id.filter_type_all);
            year.check(R.id.filter_year_all);
        });
        findViewById(R.id.filter_ok).setOnClickListener(v -> {
            if (listener != null) {
                // Each group must have a checked button when OK is tapped, because the checked id
                // is looked up as a view. The type is sent as its tag turned into text, and the
                // year as the button's label.
                listener.onFilterOKClick(String.valueOf(findViewById(type.getCheckedRadioButtonId()).getTag()),
                        ((RadioButton) findViewById(year.getCheckedRadioButtonId())).getText().toString());
            }
            dismiss();
        });
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_filter);
    }

    public void setOnFilterOKClickListener(OnFilterOKClickListener listener) {
        this.listener = listener;
    }

    public interface OnFilterOKClickListener {
        void onFilterOKClick(String courseTypeId, String currentYear);
    }
}
