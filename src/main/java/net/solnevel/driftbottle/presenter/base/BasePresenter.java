/*
 * Base for presenters: it holds a weakly referenced view and a random UUID that labels this
 * presenter's requests. Results arrive through notifySuccess and notifyError. These pass the
 * results to the view only while it is still attached and otherwise log them. attachView must run
 * before results come in, and after detachView any late results are only logged.
 */
package net.solnevel.driftbottle.presenter.base;

import android.text.TextUtils;

import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.data.net.RequestManager;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 封装Presenter的基础结构，支持与不同的View进行绑定
 */
public class BasePresenter<T> {
    //使用弱引用保存View
    private WeakReference<T> viewRef;

    //Presenter的唯一标识符
    //可用户取消网络请求等操作
    private String requestTag;

    //构造函数
    public BasePresenter() {
        requestTag = UUID.randomUUID().toString();
    }

    /**
     * 获取唯一标识符
     */
    public String getRequestTag() {
        return requestTag;
    }

    /**
     * 建立与View的联系
     */
    public void attachView(T view) {
        // A weak reference lets the view be garbage collected even while a pending request still
        // holds this presenter.
        viewRef = new WeakReference<>(view);
    }

    public void cancelRequest(String requestTag) {
        if (!TextUtils.isEmpty(requestTag)) {
            // The argument is passed as the tag and this presenter's UUID as the uuid; an empty or
            // null tag cancels nothing.
            RequestManager.getInstance().cancelRequest(requestTag, this.requestTag);
        }
    }

    /**
     * 接口失败回调
     *
     * @param msg 返回的错误信息
     */
    public void notifyError(String apiName, int code, String msg) {
        // The cast below requires the view type T to implement MvpView; otherwise it throws
        // ClassCastException.
        if (isViewAttached()) {
            ((MvpView) getView()).onError(apiName, code, msg);
        } else {
            Logger.error(this, "ZAndroid", "An exception has been ruled out 【BaseView】");
        }
    }


    /**
     * 接口成功回调
     *
     * @param msg 返回的信息
     */
    public void notifySuccess(String apiName, Object obj, String msg) {
        if (isViewAttached()) {
            ((MvpView) getView()).onSuccess(apiName, obj, msg);
        } else {
            Logger.error(this, "ZAndroid", "An exception has been ruled out 【BaseView】");
        }
    }

    /**
     * 获取View的引用
     */
    public T getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * 判断是否与View建立了联系
     */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 根据标签取消网络请求
     */
    public void cancelAllRequests() {
        // Sends this presenter's UUID down to RequestSubscriptionManager.cancelByUuid through
        // RequestManager and NetRequests.
        RequestManager.getInstance().cancelByTag(requestTag);
    }

    /**
     * 销毁该Presenter是调用一些操作
     */
    public void onDestroy() {
        detachView();
    }
}
