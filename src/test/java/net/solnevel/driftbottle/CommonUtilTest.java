/*
 * Checks formatTimeAgo against dates made relative to the current clock, written in the server's
 * "yyyy-MM-dd HH:mm:ss" pattern. Recent times become short relative words; older, future or
 * unreadable input comes back unchanged.
 */
package net.solnevel.driftbottle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.solnevel.driftbottle.app.util.CommonUtil;

import static org.junit.Assert.assertEquals;

/** The time shown beside a bottle or message. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    /** The date that lies this many seconds before now, as the server writes it. */
    private static String ago(long seconds) {
        Calendar cal = Calendar.getInstance();
        // Negated so a positive count moves back in time; the cast limits it to about 68 years,
        // far more than any case here.
        cal.add(Calendar.SECOND, (int) -seconds);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }

    private static String format(String date) {
        return CommonUtil.formatTimeAgo(RuntimeEnvironment.getApplication(), date);
    }

    @Test
    public void formatTimeAgo() {
        assertEquals("刚刚", format(ago(10)));
        // 150 s is 2.5 minutes and shows as 2, so minutes are rounded down; 2 h 30 s likewise
        // shows as 2 hours.
        assertEquals("2分钟前", format(ago(150)));
        assertEquals("2小时前", format(ago(2 * 3600 + 30)));
        assertEquals("昨天", format(ago(30 * 3600)));
        // Three days back, one hour ahead (a negative count moves forward), and text that is no
        // date are each expected back exactly as given.
        for (String given : new String[]{ago(3 * 86400), ago(-3600), "not a date"}) {
            assertEquals(given, format(given));
        }
    }
}
