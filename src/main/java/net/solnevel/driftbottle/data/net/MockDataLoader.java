/*
 * Answers a request from a JSON file bundled in the app's assets instead of the network. The file
 * is read and parsed on a new background thread. The outcome is posted to the main looper, where
 * the subscriber is told of success or error as a network response would do.
 */
package net.solnevel.driftbottle.data.net;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.data.net.subscriber.ApiSubscriber;
import net.solnevel.driftbottle.entity.BodyEntity;

/**
 * 读取模拟数据
 */
public class MockDataLoader {

    public static void requestAsync(final ApiSubscriber subscriber) {

        // Bound to the main looper, so every notify call below runs on the UI thread, matching
        // observeOn in NetRequests.
        final Handler handler = new Handler(MyApplication.getInstance().getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The tag becomes a file name with its slashes replaced; for example, tag
                // api/pingping/login reads pseudo_data/api_pingping_login.json.
                final String data = readMockJson(subscriber.getTag().replace("/", "_"));
                Logger.info(this, "ZAndroid", subscriber.getTag(), ":", data);
                final BodyEntity entity = JSON.parseObject(data, BodyEntity.class);
                if (!TextUtils.isEmpty(data)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (entity.getStatusCode() == 200) {
                                // Only an anonymous subclass such as new
                                // ApiSubscriber<LoginEntity>(...) {} keeps its type argument at
                                // run time. That is why the presenters add empty braces; without
                                // them the raw data is passed on.
                                Type genericType = subscriber.getClass().getGenericSuperclass();

                                if (!(genericType instanceof ParameterizedType)) {
                                    subscriber.notifySuccess(entity.getData(), entity.getMessage());
                                } else {
                                    Object jsonObject = JSONObject.parseObject(entity.getData(),
                                            ((ParameterizedType) genericType).getActualTypeArguments()[0]);
                                    subscriber.notifySuccess(jsonObject, entity.getMessage());
                                }
                            } else {
                                subscriber.notifyError(entity.getStatusCode(), entity.getMessage());
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reached when the file is missing, unreadable or empty, since
                            // readMockJson then returns an empty string.
                            subscriber.notifyError(-1, "测试数据已配置，但是没有数据");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Returns the whole asset as UTF-8 text. If opening or reading fails, the error is printed,
     * not thrown, and an empty string comes back.
     */
    private static String readMockJson(String url) {
        InputStream in = null;
        String resultString = "";
        try {
            in = MyApplication.getInstance().getApplicationContext().getResources().getAssets().open("pseudo_data/" + url + ".json");
            byte[] data = new byte[in.available()];

            in.read(data);
            in.close();
            resultString = new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultString;
    }
}
