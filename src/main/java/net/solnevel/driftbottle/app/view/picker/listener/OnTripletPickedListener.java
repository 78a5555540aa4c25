package net.solnevel.driftbottle.app.view.picker.listener;

/**
 * 三元组选择监听器
 */
public interface OnTripletPickedListener<T> {
    /**
     * Receives the three picked values together, all of the same type T.
     */
    void onTripletPicked(T first, T second, T third);
}
