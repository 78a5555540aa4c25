/*
 * Receives the result of one API call and turns it into a success or error callback on the
 * presenter that made it. onNext unwraps BodyEntity responses. Status 200 passes the data on,
 * parsed into the subclass's type argument when one is declared. 102 logs the user out, and any
 * other status becomes an error. onError maps network and HTTP failures to user-facing messages.
 * The tag and uuid let RequestSubscriptionManager find and cancel this request.
 */
package net.solnevel.driftbottle.data.net.subscriber;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;

import net.solnevel.driftbottle.app.AppManager;
import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.data.net.ApiParamsMap;
import net.solnevel.driftbottle.entity.BodyEntity;
import net.solnevel.driftbottle.presenter.base.BasePresenter;

import retrofit2.HttpException;
import rx.Subscriber;

public class ApiSubscriber<T> extends Subscriber {
    private BasePresenter callback;
    private String uuid;
    private String tag;
    private ApiParamsMap params;

    public ApiSubscriber(BasePresenter callback, String tag, ApiParamsMap params){
        this.callback = callback;
        // The uuid groups requests by the presenter that made them, and RequestSubscriptionManager
        // cancels by it. It is empty when no presenter is given.
        this.uuid = callback == null ? "" : callback.getRequestTag();
        this.tag = tag;
        this.params = params;
    }

    public String getTag(){
        return this.tag;
    }

    public void notifyError(int msgCode, String msg){
        if (callback != null) {
            callback.notifyError(tag, msgCode, msg);
        }
    }

    public void notifySuccess(Object obj, String msg){
        if (callback != null) {
            callback.notifySuccess(tag, obj, msg);
        }
    }

    public String getUuid(){
        return this.uuid;
    }

    @Override
    public void onCompleted() {
        // Tips: 订阅关系 手动管理，不做自动移除
    }

    @Override
    public void onError(Throwable e) {
        // HTTP errors give their status code; other messages have their last three characters
        // taken as the status, e.g. "HTTP 404" gives 404.
        String errorMsg = e.getMessage();
        Logger.error(this, "ZAndroid", errorMsg);
        // code stays 0 when the message is empty, which falls to the generic message in the last
        // branch below.
        int code = 0;
        String msg = "网络不给力";
        if (!TextUtils.isEmpty(errorMsg))
            try {
                // 取出异常信息后三个字符，即对应的 404 或 500 或其他 code
                code = e instanceof HttpException ? ((HttpException) e).code()
                        : Integer.valueOf(errorMsg.substring(errorMsg.length()-3, errorMsg.length()));
            } catch (Exception ex) {
                // An unknown host is told apart by the request's own exception, not the parse failure.
                if(e instanceof UnknownHostException){
                    msg = "网络不给力，请稍后再试";
                    notifyError(-1, msg);
                    return;
                }
                if(ex instanceof NumberFormatException){
                    msg = "数据解析错误，请稍后再试";
                    notifyError(-1, msg);
                    return;
                }
                notifyError(-1, msg);
                return;
            }
        // For example, 404 gives the lost-request message, 503 the server message, and 0 or any
        // code below 300 the generic one. Every path in onError reports -1 rather than the status
        // code.
        if(300 <= code && code < 500){
            msg = "您的请求迷路了，请稍后再试";
        } else if(code >= 500){
            msg = "服务器异常，请稍后再试";
        } else {
            msg = "网络不给力";
        }

        notifyError(-1, msg);

        // 每次结束内存回收
        if (params != null)
            params = null;
    }

    @Override
    public void onNext(Object obj) {
        if (obj != null){
            // Non-null results that are not a BodyEntity reach no callback at all.
            if (obj instanceof BodyEntity) {
                BodyEntity response = (BodyEntity) obj;
                if (response.getStatusCode() == 200) {
                    // A direct ApiSubscriber instance has raw Subscriber as its generic
                    // superclass, so data is passed on as it is. An anonymous subclass such as new
                    // ApiSubscriber<User>(...){} declares a type argument, and data is parsed into
                    // User.
                    if (!(getClass().getGenericSuperclass() instanceof ParameterizedType)) {
                        notifySuccess(response.getData(), response.getMessage());
                    } else {
                        // 子类声明了泛型参数时，按该类型解析 data
                        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                        notifySuccess(JSONObject.parseObject(response.getData(), type), response.getMessage());
                    }
                } else {
                    // Status 102 logs the user out without notifying the presenter.
                    if(response.getStatusCode() == 102){
                        // 状态码 102 的特殊处理
                        AppManager.getInstance().logout();
                    } else {
                        notifyError(response.getStatusCode(), response.getMessage());
                    }
                }
            }
        } else {
            notifyError(-1, "您的请求迷路了，请稍后再试");
        }


        // 每次结束内存回收
        if (params != null)
            params = null;
    }

}
