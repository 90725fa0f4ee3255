/*
 * Formats a Date as year-month-day hour:minute:second in the JVM's default time zone, using a new
 * formatter on each call.
 */
package com.evdevik.ucenter.sso.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 时间格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String parseTime(Date date) {
        return new SimpleDateFormat(TIME_PATTERN).format(date);
    }
}
