/*
 * Builds the app's runtime configuration once, at construction. Server host, port and data source
 * come from system properties with fallbacks, while SSL and debug saving are forced off and the
 * log tag, debug directory name and load date and time are fixed. loadConfig overwrites every
 * field the constructor set, then logs the result through Logger.error, which also queues each
 * line for the file log. getUrl builds the HTTP base address on its first call and caches it, so
 * later reads return that same string.
 */
package net.solnevel.driftbottle.app.module.config;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.solnevel.driftbottle.app.module.log.Logger;

public class AppConfig {

    private String logTag;
    private String debugDirName;
    private String dateText;
    private String timeText;

    private String host;
    private String port;
    private boolean sslEnabled;
    private int dataSource;
    private String webSocketUrl;//webSocket访问的地址
    private boolean debugEnabled = true;//是否保存调试日志
    private String cachedUrl = null;

    public AppConfig() {
        host = "";
        port = "";
        sslEnabled = true;
        // Only loadConfig's values survive, because it reassigns host, port and sslEnabled right
        // after they are set here.
        loadConfig();
    }

    public void loadConfig() {
        // 服务端地址、端口与数据来源可由系统属性设置
        host = System.getProperty("driftbottle.host", "203.0.113.10");
        port = System.getProperty("driftbottle.port", "8081");
        sslEnabled = false;
        // Integer.parseInt throws NumberFormatException if the property holds non-numeric text,
        // which aborts construction.
        dataSource = Integer.parseInt(System.getProperty("driftbottle.dataSource", "0"));
        debugEnabled = false;
        // Reuses the configured host but always uses the ws scheme and a fixed port, independent
        // of port and sslEnabled.
        webSocketUrl = "ws://" + host + ":9898/";

        logTag = "Z-Android";
        debugDirName = "Zhk";

        // Date and time are captured once per load, so FileLogger names every file with this same
        // moment; loading at 14:05:09 gives timeText "14:05:09".
        dateText =  new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        timeText =  new SimpleDateFormat("HH:mm:ss").format(new Date());

        Logger.error(this, "ZAndroid", "----------------------------------配置信息开始----------------------------------");
        Logger.error(this, "ZAndroid", "是否保存DeBug调试日志：" + debugEnabled);
        Logger.error(this, "ZAndroid", "DeBug调试日志主目录：" + debugDirName);
        Logger.error(this, "ZAndroid", "数据来源：" + dataSource);
        Logger.error(this, "ZAndroid", "Url：" + getUrl());
        Logger.error(this, "ZAndroid", "Port：" + port);
        Logger.error(this, "ZAndroid", "SSL：" + sslEnabled);
        Logger.error(this, "ZAndroid", "WebSocketUrl：" + webSocketUrl);
        Logger.error(this, "ZAndroid", "----------------------------------配置信息结束----------------------------------");
    }

    public int getDataSource() {
        return dataSource;
    }

    /**
     * Once built the address is returned from cachedUrl, which nothing here resets, so reassigning
     * host or port afterwards does not change it.
     */
    public String getUrl() {
        if (cachedUrl == null) {
            StringBuilder urlBuilder = new StringBuilder();
            if (sslEnabled) {
                urlBuilder.append("https://");
            } else {
                urlBuilder.append("http://");
            }
            urlBuilder.append(host);
            if (!TextUtils.isEmpty(port)) {
                urlBuilder.append(":");
                urlBuilder.append(port);
            }
            cachedUrl = urlBuilder.toString();
        }
        return cachedUrl;
    }

    public String getDebugDirName() {
        return debugDirName;
    }

    public String getDate() {
        return dateText;
    }

    /**
     *
     * @return 时间 格式为：XX:XX:XX
     */
    public String getTime() {
        return timeText;
    }

}
