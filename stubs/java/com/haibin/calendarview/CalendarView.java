// Stand-in for CalendarView (com.haibin.calendarview): a month of days with arrows to the months around it;
// a tapped day (or one scrolled to) becomes the selected day and goes to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView mTitle;
    private final TextView[] mCells = new TextView[42];
    private int mYear, mMonth;
    private Calendar mSelected;
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelected = new Calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
        mYear = mSelected.getYear();
        mMonth = mSelected.getMonth();
        // The arrow bar and year-month title belong only to this stub; the library's view has no
        // title row and changes month by swiping its pager.
        LinearLayout bar = row();
        bar.addView(cell("<"));
        mTitle = cell("");
        bar.addView(mTitle);
        bar.addView(cell(">"));
        bar.getChildAt(0).setOnClickListener(v -> showMonth(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1));
        bar.getChildAt(2).setOnClickListener(v -> showMonth(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1));
        LinearLayout week = row();
        for (String w : WEEK) {
            week.addView(cell(w));
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                final TextView day = cell("");
                day.setOnClickListener(v -> {
                    if (day.getTag() != null) {
                        select((Integer) day.getTag(), true);
                    }
                });
                mCells[r * 7 + c] = day;
                line.addView(day);
            }
        }
        showMonth(mYear, mMonth);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mTitle.setText(year + "年" + month + "月");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            int day = i - offset + 1;
            boolean inMonth = day >= 1 && day <= days;
            boolean selected = inMonth && year == mSelected.getYear() && month == mSelected.getMonth() && day == mSelected.getDay();
            // Cells outside the month stay blank and can't be tapped here, where the library fills
            // them with the neighbouring months' days in another colour.
            mCells[i].setTag(inMonth ? day : null);
            mCells[i].setText(inMonth ? String.valueOf(day) : "");
            mCells[i].setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(0xFF3E83E5);
            mCells[i].setBackground(selected ? mark : null);
        }
    }

    private void select(int day, boolean isClick) {
        mSelected = new Calendar(mYear, mMonth, day);
        showMonth(mYear, mMonth);
        if (mListener != null) {
            mListener.onCalendarSelect(mSelected, isClick);
        }
    }

    /** Shows and selects that day; a date that doesn't exist is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setLenient(false);
        c.clear();
        c.set(year, month - 1, day);
        try {
            c.getTime();
        } catch (IllegalArgumentException e) {
            return;
        }
        mYear = year;
        mMonth = month;
        select(day, false);
    }

    /** The listener hears of the day selected now, then of each one selected after. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(mSelected, false);
        }
    }

    public interface OnCalendarSelectListener {
        /**
         * Nothing here ever calls this, since no date range is kept; the library calls it for a
         * tapped date outside the range set on it.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
