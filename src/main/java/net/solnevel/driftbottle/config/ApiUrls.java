package net.solnevel.driftbottle.config;

import net.solnevel.driftbottle.app.MyApplication;

/**
 * 接口地址
 */
public class ApiUrls {
    /** 服务端地址，取自 AppConfig */
    public static final String BASE_URL = MyApplication.getInstance().getAppConfig().getUrl();
}
