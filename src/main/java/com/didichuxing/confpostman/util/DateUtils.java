package com.didichuxing.confpostman.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * yyyy-MM-dd, the same form as LocalDate.toString(), so the keys written with it are the ones
     * AccessService reads.
     */
    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static Integer getWeek(Date date) {
        return calendar(date).get(Calendar.WEEK_OF_YEAR);
    }

    public static Integer getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
