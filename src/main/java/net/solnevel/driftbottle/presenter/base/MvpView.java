package net.solnevel.driftbottle.presenter.base;

/**
 * MVP中的V层接口
 */
public interface MvpView {
    //规范错误回调方法
    void onError2(String type, int code, String msg);

    /**
     * Error callback for failures that carry an object instead of a numeric code.
     */
    void onError3(String type, Object obj, String msg);
}
