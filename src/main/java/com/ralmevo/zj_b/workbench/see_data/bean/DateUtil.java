/*
 * Converts compact yyyyMMdd date strings to display forms: month-day only, or year-month-day with
 * dashes. Both methods parse with one format and reformat with another, building new formatters on
 * every call.
 */
package com.ralmevo.zj_b.workbench.see_data.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil{

    //将yyyyMMdd时间格式转化为MM-dd
    public static String formatDateToMD(String olddate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf1=new SimpleDateFormat("MM-dd");
        // Stays empty when parsing fails, so unparseable input yields "" rather than an exception.
        String todate="";
        try {
            Date date = sdf.parse(olddate);
            todate=sdf1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return todate;
    }

    //将yyyyMMdd时间格式转化为yyyy-MM-dd
    public static String formatDateToYMD(String olddate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
        String todate="";
        try {
            Date date = sdf.parse(olddate);
            todate=sdf1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return todate;
    }
}
