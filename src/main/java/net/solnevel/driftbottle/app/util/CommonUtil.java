/*
 * Helpers that read the device id from the telephony service and turn a timestamp string into a
 * relative time label built from string resources.
 */
package net.solnevel.driftbottle.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.solnevel.driftbottle.R;

/**
 * 公共工具类
 */

public class CommonUtil {

    /**
     * 获取设备唯一标识
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context c) {
        // Lint checks for permission and hardware ids are suppressed, and the value from
        // TelephonyManager is returned as is.
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 把时间转换成刚刚、几分钟前、几小时前、昨天，更早的时间原样返回
     *
     * @param dateStr 日期字符串
     */
    public static String formatTimeAgo(Context context, String dateStr) {
        Calendar cal = Calendar.getInstance();
        // The string is parsed as yyyy-MM-dd HH:mm:ss in the default time zone. If parsing fails,
        // prevDate stays 0, so sub becomes seconds since the epoch and the input string is
        // returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = cal.getTimeInMillis();
        long prevDate = 0, sub = 0;
        try {
            prevDate = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            Log.i("dev.user", "error:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // The elapsed seconds choose one bucket: 1 to 59 gives just now, under an hour gives whole
        // minutes (150 s gives 2), under a day gives whole hours, and under two days gives
        // yesterday. Zero, negative values and two days or more fall through to the original
        // string.
        sub = (now - prevDate) / 1000;
        StringBuffer time = new StringBuffer();
        boolean justnow = sub < 60;
        boolean nopast = sub > 0;
        if (justnow & nopast) {
            dateStr = time.append(context.getResources().getString(R.string.publish_justnow)).toString();
        } else if ((sub >= 60) && (sub < 60 * 60)) {
            long minutes = sub / 60;
            dateStr = time.append(minutes + context.getResources().getString(R.string.publish_minute)).toString();
        } else if ((sub >= 60 * 60) && (sub < 60 * 60 * 24)) {
            long hours = sub / (60 * 60);
            dateStr = time.append(hours + context.getResources().getString(R.string.publish_hour)).toString();
        } else if ((sub >= 60 * 60 * 24) && (sub < 60 * 60 * 24 * 2)) {
            dateStr = time.append(context.getResources().getString(R.string.publish_yesterday)).toString();
        }
        return dateStr;
    }
}
