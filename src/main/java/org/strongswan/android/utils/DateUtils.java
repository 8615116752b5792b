/*
 * Builds time values as decimal strings for a report window and formats dates for display. toTime
 * gives the current epoch milliseconds. fromTime gives now minus a span chosen by a short code.
 * dateToString turns a count of hours since the epoch into a day-and-month label.
 */
package org.strongswan.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    private static final String TWELVE_HOURS = "12h";
    private static final String TWENTY_FOUR_HOURS = "24h";
    private static final String TWO_DAYS = "2d";
    private static final String THREE_DAYS = "3d";
    private static final String FIVE_DAYS = "5d";
    private static final String SEVEN_DAYS = "7d";

    public static String dateToString(String milliSeconds){
        // The value is given in hours since the epoch.
        long millis =  Long.parseLong(milliSeconds);
        millis = TimeUnit.HOURS.toMillis(millis);
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM.", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String toTime(){
        Date toDate = new Date();
        String finishTime = String.valueOf(toDate.getTime());

        return finishTime;
    }

    public static String fromTime(String type){
        // toTime and fromTime each read the clock separately, so a window built from two calls is
        // off by the few milliseconds between them.
        Date fromDate = new Date();
        // The 12-hour span is the default, so an unknown code still gives now minus 43,200,000 ms.
        // A null code throws NullPointerException in the string switch.
        String startTime= String.valueOf(fromDate.getTime() - TimeUnit.HOURS.toMillis(12));

        switch (type){
            case TWO_DAYS: {
                // Example: "2d" subtracts 172,800,000 ms from the current time.
                startTime = String.valueOf(fromDate.getTime() - (TimeUnit.DAYS.toMillis(2)));
                break;
            }
            case THREE_DAYS: {
                startTime = String.valueOf(fromDate.getTime() - (TimeUnit.DAYS.toMillis(3)));
                break;
            }
            case FIVE_DAYS: {
                startTime = String.valueOf(fromDate.getTime() - (TimeUnit.DAYS.toMillis(5)));
                break;
            }
            case SEVEN_DAYS: {
                startTime = String.valueOf(fromDate.getTime() - (TimeUnit.DAYS.toMillis(7)));
                break;
            }
            case TWENTY_FOUR_HOURS: {
                startTime = String.valueOf(fromDate.getTime() - (TimeUnit.HOURS.toMillis(24)));
                break;
            }
            case TWELVE_HOURS: {
                startTime = String.valueOf(fromDate.getTime() - (TimeUnit.HOURS.toMillis(12)));
                break;
            }
        }

        return startTime;
    }
}
