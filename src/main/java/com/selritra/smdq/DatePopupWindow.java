/*
 * Shows a popup that lets the user pick a date and an hour on either the solar or the lunar
 * calendar, and hands the choice back through an EventFinish callback. The date is held twice, in
 * _solarDate and _lunarDate. Every picker change edits the array of the active mode and then
 * converts it into the other, so both stay in step. updatePicker sets each picker's range and
 * month labels from the active array, and it must run before new values are applied. OK reports
 * the solar array as a Date together with the mode flag, while cancel reports null.
 */
package com.selritra.smdq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.selritra.smdq.utils.Mess;
import com.selritra.smdq.utils.EventFinish;
import com.tvimobile.lichvansufree.helper.MyDateHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Registers itself as the value listener of all four pickers, so onValueChange tells them apart by
 * comparing its picker argument with each field.
 */
public class DatePopupWindow extends PopupWindow implements
        NumberPicker.OnValueChangeListener {
    NumberPicker num_year, num_month, num_day, num_time;
    RadioGroup btns_li;
    ImageButton btn_ok, btn_cancel;
    LayoutInflater inflater;

    /**
     * Chosen hour, 0 to 23. It is kept outside both date arrays because the lunar array's fourth
     * slot holds the leap flag, and it applies unchanged to either calendar.
     */
    int time; // 时
    Date date;
    /**
     * Solar date as {day, month 1-12, year, hour}; the hour slot is read only when the pickers are
     * first filled in the constructor.
     */
    int[] _solarDate; // 阳
    /**
     * Lunar date as {day, month, year, leap flag}. A nonzero flag marks the year's leap month and
     * is passed to convertLunar2Solar as a boolean.
     */
    int[] _lunarDate; // 阴

    /**
     * Starts on solar, which is why the constructor fills the pickers from _solarDate.
     */
    private boolean _isSolar = true; // 国历

    public DatePopupWindow(Context context, final EventFinish eventFinish,
                           Date date) {
        super(context);

        inflater = LayoutInflater.from(context);
        this.date = date;

        View view = inflater.inflate(R.layout.pop_date, null);

        btns_li = (RadioGroup) view.findViewById(R.id.pop_date_btns_li);
        btn_cancel = (ImageButton) view.findViewById(R.id.pop_date_btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel passes null, while a confirmed pick always passes a map, so the caller
                // can tell them apart.
                eventFinish.onFinish(null);
                dismiss();
            }
        });

        btn_ok = (ImageButton) view.findViewById(R.id.pop_date_btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("isSolar", _isSolar);
                Calendar target = Calendar.getInstance();
                // Builds the result from the solar array even in lunar mode, which works because
                // each lunar edit ends by converting back into _solarDate. Calendar months are
                // 0-based, hence the minus one: {15, 3, 2010} with time 8 gives 15 March 2010 at
                // 08:00.
                target.set(_solarDate[2], _solarDate[1] - 1, _solarDate[0],
                        time, 0);

                data.put("date", target.getTime());
                eventFinish.onFinish(data);
                dismiss();
            }
        });

        num_year = (NumberPicker) view.findViewById(R.id.numpicker_year);
        num_month = (NumberPicker) view.findViewById(R.id.numpicker_month);
        num_day = (NumberPicker) view.findViewById(R.id.numpicker_date);
        num_time = (NumberPicker) view.findViewById(R.id.numpicker_time);

        setContentView(view);

        // 取当前时间
        Calendar _DateTime = Calendar.getInstance();
        // A null date keeps the current moment.
        if (date != null)
            _DateTime.setTime(date);
        // The year picker ends at 2019, so a later date starts from its day in 2019.
        if (_DateTime.get(Calendar.YEAR) > 2019)
            _DateTime.set(Calendar.YEAR, 2019);
        _solarDate = new int[4];
        _solarDate[0] = _DateTime.get(Calendar.DAY_OF_MONTH);
        _solarDate[1] = _DateTime.get(Calendar.MONTH) + 1;
        _solarDate[2] = _DateTime.get(Calendar.YEAR);
        _solarDate[3] = _DateTime.get(Calendar.HOUR_OF_DAY);
        time = _DateTime.get(Calendar.HOUR_OF_DAY);

        _lunarDate = MyDateHelper.convertSolar2Lunar(_solarDate[0],
                _solarDate[1], _solarDate[2]);

        // 阻止日期在输入框接受焦点
        num_day.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num_day.setOnValueChangedListener(this);
        // 阻止日期在输入框接受焦点
        num_time.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num_time.setOnValueChangedListener(this);
        // Labels are indexed by value, so value h shows h plus the hour suffix; the range set next
        // matches the 24 labels.
        num_time.setDisplayedValues(new String[] {"0点", "1点", "2点", "3点", "4点",
                "5点", "6点", "7点", "8点", "9点", "10点", "11点", "12点", "13点",
                "14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点",
                "22点", "23点"});

        num_time.setMaxValue(23);
        num_time.setMinValue(0);
        // 阻止日期在输入框接受焦点
        num_month
                .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num_month.setOnValueChangedListener(this);
        // 设置年月的范围
        num_year.setMinValue(1901);
        // updatePicker below resets the year range to 1900-2019 in both modes.
        num_year.setMaxValue(2019);
        // 阻止日期在输入框接受焦点
        num_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num_year.setOnValueChangedListener(this);

        // Ranges go in before values so setValue is not clamped against a stale limit; day 31 only
        // sticks once the day maximum is 31.
        updatePicker();
        num_day.setValue(_solarDate[0]);
        num_month.setValue(_solarDate[1]);
        num_year.setValue(_solarDate[2]);
        num_time.setValue(_solarDate[3]);

        // 设置宽度和高度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置窗口可获得焦点
        this.setFocusable(true);
        // 设置窗口的动画
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        btns_li.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each mode switch converts the date into the new calendar first, then rebuilds
                // the ranges, then moves the pickers. updatePicker reads _isSolar and the target
                // array, so this order matters.
                switch (checkedId) {
                    case R.id.pop_date_btn_gong : {
                        _isSolar = true;
                        convertLunarToSolar();
                        updatePicker();
                        num_day.setValue(_solarDate[0]);
                        num_month.setValue(_solarDate[1]);
                        num_year.setValue(_solarDate[2]);
                        num_time.setValue(time);
                        break;
                    }
                    case R.id.pop_date_btn_nong : {
                        _isSolar = false;
                        convertSolarToLunar();
                        updatePicker();

                        // Number of the year's leap month, or 0 when there is none.
                        int Current_leapMonth = MyDateHelper
                                .isLunarLeapYear(_lunarDate[2]);
                        boolean isLeapMonth = Current_leapMonth != 0;

                        num_day.setValue(_lunarDate[0]);

                        // Month labels gain an extra slot right after the leap month, so the leap
                        // month and every month after it sit one picker value higher. With leap
                        // month 4, the leap fourth month shows at value 5 and month 6 at value 7,
                        // while months 1 to 4 keep their own value.
                        if ((isLeapMonth && _lunarDate[1] > Current_leapMonth)
                                || _lunarDate[3] != 0) {
                            num_month.setValue(_lunarDate[1] % 13 + 1);
                        } else {
                            num_month.setValue(_lunarDate[1]);
                        }
                        num_year.setValue(_lunarDate[2]);
                        num_time.setValue(time);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the ranges from the state before the change, then stores newVal into the active
     * array, clamping the day to the month's length, and finally converts into the other calendar.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        updatePicker();

        if (_isSolar) {

            if (picker.equals(num_day)) {
                // Holds the solar date at or after the floor the message names. The picker is
                // moved back because newVal was changed after the picker had already shown it.
                if (_solarDate[2] == 1900 && _solarDate[1] == 1 && newVal < 31) {
                    newVal = 31;
                    Mess.Show("日期选择最小有效时间为公历1900年1月31日,超出无效!");
                    num_day.setValue(newVal);
                }
                _solarDate[0] = newVal;

            } else if (picker.equals(num_month)) {

                // Choosing January while in 1900 lifts a smaller stored day to 31 for the same
                // floor.
                if (_solarDate[2] == 1900 && newVal == 1 && _solarDate[0] < 31) {
                    _solarDate[0] = 31;
                    Mess.Show("日期选择最小有效时间为公历1900年1月31日,超出无效!");
                    num_day.setValue(_solarDate[0]);
                }
                _solarDate[1] = newVal;
                // Sets the day maximum for the new month and pulls a stored day beyond it down, so
                // going from 31 May to June leaves day 30.
                switch (newVal) {
                    case 1 : // 1.3.5.7.8.10.12 是31天
                    case 3 :
                    case 5 :
                    case 7 :
                    case 8 :
                    case 10 :
                    case 12 : {
                        num_day.setMaxValue(31);
                        break;
                    }
                    case 4 : // 4.6.9.11 是30天
                    case 6 :
                    case 9 :
                    case 11 : {
                        if (_solarDate[0] > 30)
                            _solarDate[0] = 30;
                        num_day.setMaxValue(30);
                        break;
                    }
                    case 2 : // 如果是2月，就要查看当前的年份是闰年
                    {
                        // Gregorian leap rule: 2000 and 2016 are leap years, 1900 is not.
                        if ((_solarDate[2] % 4 == 0 && _solarDate[2] % 100 != 0)
                                || _solarDate[2] % 400 == 0) {
                            // 闰年的2月是29天
                            num_day.setMaxValue(29);
                            if (_solarDate[0] > 29)
                                _solarDate[0] = 29;
                        } else {
                            // 平年的二月是28天
                            num_day.setMaxValue(28);
                            if (_solarDate[0] > 28)
                                _solarDate[0] = 28;
                        }
                        break;
                    }
                }
            } else if (picker.equals(num_year)) {

                if (newVal == 1900 && _solarDate[1] == 1 && _solarDate[0] < 31) {
                    _solarDate[0] = 31;
                    Mess.Show("日期选择最小有效时间为公历1900年1月31日,超出无效!");
                    num_day.setValue(_solarDate[0]);
                }
                _solarDate[2] = newVal;
                // Takes the day limit from countSolarDates for the stored month in the new year
                // and clamps the stored day to it.
                num_day.setMaxValue(MyDateHelper.countSolarDates(_solarDate[1], newVal));
                if (_solarDate[0] > num_day.getMaxValue())
                    _solarDate[0] = num_day.getMaxValue();
            } else {
                // Only the hour picker is left at this point.
                time = newVal;
            }
            // Refreshes _lunarDate from the edited solar date so a later switch to lunar starts
            // from it.
            convertSolarToLunar();
        } else {
            if (picker.equals(num_day)) {

                // Caps the day in lunar month 12 of the year picker's top year and moves the
                // picker to match.
                if (_lunarDate[2] == 2019 && _lunarDate[1] == 12 && newVal > 6) {
                    newVal = 6;
                    Mess.Show("日期选择最大有效时间为公历2019年12月31日,超出无效!");
                    num_day.setValue(newVal);
                }

                _lunarDate[0] = newVal;
            } else if (picker.equals(num_month)) {

                if (_lunarDate[2] == 2019 && newVal == 12 && _lunarDate[0] > 6) {
                    _lunarDate[0] = 6;
                    Mess.Show("日期选择最大有效时间为公历2019年12月31日,超出无效!");
                    num_day.setValue(_lunarDate[0]);
                }

                // Turns the picker value back into a month number and leap flag, the inverse of
                // the label shift: with leap month 4, value 5 gives leap month 4, value 7 gives
                // month 6 and value 3 gives month 3.
                int Current_leapMonth = MyDateHelper
                        .isLunarLeapYear(_lunarDate[2]);
                if (Current_leapMonth != 0) {
                    if (newVal == Current_leapMonth + 1) {
                        _lunarDate[3] = 1;
                        _lunarDate[1] = newVal - 1;
                    } else if (newVal > Current_leapMonth + 1) {
                        _lunarDate[3] = 0;
                        _lunarDate[1] = newVal - 1;
                    } else {
                        _lunarDate[3] = 0;
                        _lunarDate[1] = newVal;
                    }
                } else {
                    _lunarDate[3] = 0;
                    _lunarDate[1] = newVal;
                }

                // The leap month's length is looked up by year alone.
                if (_lunarDate[3] != 0) {
                    num_day.setMaxValue(MyDateHelper
                            .countLunarLeapDates(_lunarDate[2]));
                } else {
                    num_day.setMaxValue(MyDateHelper.countLunarDates(
                            _lunarDate[1], _lunarDate[2]));
                }
                if (_lunarDate[0] > num_day.getMaxValue())
                    _lunarDate[0] = num_day.getMaxValue();
            } else if (picker.equals(num_year)) {

                if (newVal == 2019 && _lunarDate[1] == 12 && _lunarDate[0] > 6) {
                    _lunarDate[0] = 6;
                    Mess.Show("日期选择最大有效时间为公历2019年12月31日,超出无效!");
                    num_day.setValue(_lunarDate[0]);
                }

                _lunarDate[2] = newVal;

                int Current_leapMonth = MyDateHelper
                        .isLunarLeapYear(_lunarDate[2]);// 返回0表示没有闰月,否则返回哪个月有闰月
                // Sets the leap flag whenever the stored month equals the new year's leap month,
                // whether or not it was flagged before, and clears it otherwise.
                if (_lunarDate[1] == Current_leapMonth)
                    _lunarDate[3] = 1;
                else
                    _lunarDate[3] = 0;

                num_month.setMinValue(1);
                // Reset to the plain twelve names first. The leap list below replaces it when the
                // year has a leap month.
                num_month.setDisplayedValues(new String[] {"1月", "2月", "3月",
                        "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月",
                        "12月", ""});
                if (Current_leapMonth != 0) {
                    num_month.setMaxValue(13);
                    String[] strMonths = {"1月", "2月", "3月", "4月", "5月", "6月",
                            "7月", "8月", "9月", "10月", "11月", "12月", ""};
                    // (12 + leap) % 13 picks the leap month's own name; leap 4 gives index 3,
                    // which holds the fourth month. Its suffix is cut and the leap prefix added,
                    // the later names move up one slot, and the new label goes in at index leap,
                    // which is picker value leap + 1.
                    String temp = strMonths[(12 + Current_leapMonth) % 13];
                    String strLeapMonth = "闰"
                            + temp.substring(0, temp.length() - 1);
                    for (int i = 11; i >= Current_leapMonth; i--) {
                        strMonths[i + 1] = strMonths[i];
                    }
                    strMonths[Current_leapMonth] = strLeapMonth;
                    num_month.setDisplayedValues(strMonths);
                } else {
                    num_month.setMaxValue(12);
                }

                // Keeps the month inside the new range before its day limit is read.
                if (_lunarDate[1] > num_month.getMaxValue())
                    _lunarDate[1] = num_month.getMaxValue();
                // The same month can be shorter in the new year.
                num_day.setMaxValue(_lunarDate[3] != 0 ? MyDateHelper
                        .countLunarLeapDates(_lunarDate[2]) : MyDateHelper
                        .countLunarDates(_lunarDate[1], _lunarDate[2]));
                if (_lunarDate[0] > num_day.getMaxValue())
                    _lunarDate[0] = num_day.getMaxValue();

                boolean isLeapMonth = Current_leapMonth != 0;

                // This branch moves the day and month pickers itself, because the labels and
                // positions may have shifted for the new year.
                num_day.setValue(_lunarDate[0]);

                if ((isLeapMonth && _lunarDate[1] > Current_leapMonth)
                        || _lunarDate[3] != 0) {
                    num_month.setValue(_lunarDate[1] % 13 + 1);
                } else {
                    num_month.setValue(_lunarDate[1]);
                }
            } else {
                time = newVal;
            }
            // Refreshes _solarDate so OK and a switch back to solar see the lunar edit.
            convertLunarToSolar();
        }

    }

    /**
     * 当切换国历，农历的时候刷新数据
     */
    private void updatePicker() {
        // Runs on every mode switch and at the start of every value change, so it must leave the
        // pickers valid for whichever array _isSolar selects.
        if (_isSolar) {

            int sMonth = _solarDate[1];
            int sYear = _solarDate[2];

            num_day.setMinValue(1);
            num_day.setMaxValue(MyDateHelper.countSolarDates(sMonth, sYear));

            num_month.setMinValue(1);
            num_month.setMaxValue(12);

            // Clears the labels so solar values show as plain numbers.
            num_month.setDisplayedValues(null);
            num_day.setDisplayedValues(null);

            num_year.setMinValue(1900);
            num_year.setMaxValue(2019);

        } else {
            int lMonth = _lunarDate[1];
            int lYear = _lunarDate[2];
            int lLeap = _lunarDate[3];

            int Current_leapMonth = MyDateHelper.isLunarLeapYear(lYear);
            boolean isLeapMonth = Current_leapMonth != 0;

            num_day.setMinValue(1);
            // A flagged leap month takes its length from the leap lookup, not from the month
            // number.
            if (lLeap != 0) {
                num_day.setMaxValue(MyDateHelper.countLunarLeapDates(lYear));
            } else {
                num_day.setMaxValue(MyDateHelper.countLunarDates(lMonth, lYear));
            }

            num_year.setMinValue(1900);
            num_year.setMaxValue(2019);

            // Resets to the twelve plain names; a year without a leap month keeps them with
            // maximum 12.
            num_month.setDisplayedValues(new String[] {"1月", "2月", "3月", "4月",
                    "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月", ""});
            if (isLeapMonth) {
                num_month.setMaxValue(13);
                String[] strMonths = {"1月", "2月", "3月", "4月", "5月", "6月",
                        "7月", "8月", "9月", "10月", "11月", "12月", ""};
                String temp = strMonths[(12 + Current_leapMonth) % 13];
                String strLeapMonth = "闰" + temp.substring(0, temp.length() - 1);
                for (int i = 11; i >= Current_leapMonth; i--) {
                    strMonths[i + 1] = strMonths[i];
                }
                strMonths[Current_leapMonth] = strLeapMonth;
                num_month.setDisplayedValues(strMonths);
            } else {
                num_month.setMaxValue(12);
            }
        }
    }

    /**
     * 把阳历转换到阴历
     */
    private void convertSolarToLunar() {
        _lunarDate = MyDateHelper.convertSolar2Lunar(_solarDate[0],
                _solarDate[1], _solarDate[2]);
    }

    /**
     * 把阴历转换到阳历
     */
    private void convertLunarToSolar() {
        // Passes the leap flag as a boolean, and the result replaces the whole _solarDate array.
        _solarDate = MyDateHelper.convertLunar2Solar(_lunarDate[0],
                _lunarDate[1], _lunarDate[2], _lunarDate[3] != 0);
    }
}
