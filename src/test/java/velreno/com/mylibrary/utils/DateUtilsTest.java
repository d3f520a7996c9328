/*
 * Checks that DateUtils.isTimeLater is false for a time 23 hours ago, true for one 25 hours ago,
 * and true for text the format cannot parse.
 */
package velreno.com.mylibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilsTest {

    @Test
    public void laterOnlyAfterADayOrForUnparsableText() {
        String format = "yyyy-MM-dd HH:mm:ss";
        long hour = 60 * 60 * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        assertFalse(DateUtils.isTimeLater(sdf.format(new Date(System.currentTimeMillis() - 23 * hour)), format));
        assertTrue(DateUtils.isTimeLater(sdf.format(new Date(System.currentTimeMillis() - 25 * hour)), format));
        assertTrue(DateUtils.isTimeLater("昨天", format));
    }
}
