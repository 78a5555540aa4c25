package net.solnevel.driftbottle.presenter.base;

/**
 * MVP中的V层接口
 */
public interface MvpView {
    //规范错误回调方法
    void onError(String type, int code, String msg);

    /**
     * 成功回调：obj 为按订阅者类型解析的 data
     */
    void onSuccess(String type, Object obj, String msg);
}
