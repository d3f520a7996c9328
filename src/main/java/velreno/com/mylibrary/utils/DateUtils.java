/*
 * Parses a date string with the caller's pattern and tells whether a full day has already passed
 * since it, by the device clock.
 */
package velreno.com.mylibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * des 日期工具类
 */

public class DateUtils {
    /**
     * 判断时间是否大于一天
     *
     * @param source 时间
     * @param format 时间格式
     * @return
     */
    public static boolean isTimeLater(String source, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date sourceTime = null;
        // Starts true, so text that fails to parse counts as older than a day.
        boolean isLater = true;
        try {
            sourceTime = sdf.parse(source);
            Date now = new Date();
            // Example: parsed 10:00 yesterday plus 86,400,000 ms is 10:00 today; at 09:00 now that
            // is later, so false.
            long sourceTimeMillis = 24 * 60 * 60 * 1000 + sourceTime.getTime(); //资源时间
            long nowTimeMillis = now.getTime(); //现在时间
            if (sourceTimeMillis > nowTimeMillis) {
                isLater = false;
            } else {
                isLater = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isLater;
    }
}
